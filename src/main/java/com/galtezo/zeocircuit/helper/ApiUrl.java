package com.galtezo.zeocircuit.helper;

/**
 * URLs of the help and support screen, on the base URL of ApiEndpoints.
 */
public final class ApiUrl {

    public static final String CUSTOMER_CARE = ApiEndpoints.BASE_URL + "support/customer_care";
    public static final String REFERRAL_COUPON = ApiEndpoints.BASE_URL + "referrals/coupon";
    public static final String USER_PROFILE = ApiEndpoints.BASE_URL + "user/profile";
}
