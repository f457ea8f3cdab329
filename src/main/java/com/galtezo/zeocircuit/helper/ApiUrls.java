/*
 * Builds the addresses of the mileage report, vehicle, payment, coupon, card and stop-favourite
 * requests, each as a path appended to ApiEndpoints.BASE_URL, so changing that base moves all of
 * them together.
 */
package com.galtezo.zeocircuit.helper;

/**
 * URLs of the mileage reports, the payment flow, saved cards and the favourite toggle of the
 * address pickers, on the base URL of ApiEndpoints.
 */
public final class ApiUrls {

    public static final String MONTHLY_REPORT = ApiEndpoints.BASE_URL + "mileage/monthly_report";
    public static final String MY_VEHICLES = ApiEndpoints.BASE_URL + "mileage/vehicles";
    public static final String FAVOURITE_STOP = ApiEndpoints.BASE_URL + "stop_favorites/save";
    /**
     * Same address as FAVOURITE_STOP, so either name reaches one endpoint.
     */
    public static final String stopFavourite = ApiEndpoints.BASE_URL + "stop_favorites/save";
    /**
     * Like every path here, it has no leading slash, so it relies on BASE_URL ending in "/".
     */
    public static final String COUNTRY_CODE_URL = ApiEndpoints.BASE_URL + "payments/country_code";
    public static final String PAYMENT_URL = ApiEndpoints.BASE_URL + "payments/status";
    public static final String VALIDATE_COUPON_URL = ApiEndpoints.BASE_URL + "payments/validate_coupon";
    public static final String BILLING_INFO_URL = ApiEndpoints.BASE_URL + "payments/billing_info";
    public static final String SETUP_INTENT_URL = ApiEndpoints.BASE_URL + "payments/setup_intent";
    /**
     * Same address as SETUP_INTENT_URL.
     */
    public static final String SETUP_INTENT = ApiEndpoints.BASE_URL + "payments/setup_intent";
    public static final String GET_CARDS = ApiEndpoints.BASE_URL + "payments/cards";
    public static final String ADD_CARD = ApiEndpoints.BASE_URL + "payments/add_card";
    public static final String SET_PRIMARY_CARD = ApiEndpoints.BASE_URL + "payments/set_primary_card";
}
