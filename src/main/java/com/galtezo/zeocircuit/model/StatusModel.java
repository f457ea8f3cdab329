/*
 * Holds the fields of a JSON status response, each bound to its key by Gson's @SerializedName: a
 * result flag, a code and a message, many boolean feature switches, display texts, service keys,
 * provider choices, version numbers, ids and a nested data object. Gson fills the fields directly,
 * so the setters serve only code that builds or edits an instance by hand. Some string getters
 * replace null with "" or, for currency, with "USD", while the rest return the raw value, so
 * callers must know which kind they are using. No field is validated or checked against another.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The implicit no-argument constructor lets Gson run the field initializers before it reads the
 * JSON, so a missing is_verified key leaves that flag true instead of false.
 */
public class StatusModel {

    /**
     * Boxed, unlike the other flags, so an absent or JSON-null status key gives null here rather
     * than false.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Explicitly null until the JSON supplies the key; no empty list is substituted anywhere in
     * this class.
     */
    @SerializedName("store_owner_ids")
    @Expose
    private List<Long> storeOwnerIds = null;

    /**
     * Key strings such as this one have no null fallback in their getters and pass through
     * unchanged.
     */
    @SerializedName("goole_api_key")
    @Expose
    private String gooleApiKey;

    @SerializedName("tomtom_api_key")
    @Expose
    private String tomtomApiKey;

    @SerializedName("mapbox_api_key")
    @Expose
    private String mapboxApiKey;

    @SerializedName("stripe_api_key")
    @Expose
    private String stripe_api_key;

    /**
     * Boxed like status, so a response without a code key yields null from getCode, not 0.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("country_code_name")
    @Expose
    private String country_code_name;

    /**
     * Primitive boolean switches like this one read false when their key is missing; is_verified
     * is the only one that starts true.
     */
    @SerializedName("use_google")
    @Expose
    private boolean useGoogle;

    @SerializedName("use_geocode_api")
    @Expose
    private boolean use_geocode_api;

    @SerializedName("use_mapbox")
    @Expose
    private boolean useMapbox;

    /**
     * Held as a double, so a value such as 3.2 keeps its fraction; this class never compares it
     * with version_code.
     */
    @SerializedName("live_android_version")
    @Expose
    private double live_android_version;

    @SerializedName("version_code")
    @Expose
    private double version_code;

    @SerializedName("download_link")
    @Expose
    private String download_link;

    @SerializedName("live_android_version_message")
    @Expose
    private String live_android_version_message;

    @SerializedName("discount_banner")
    @Expose
    private boolean discount_banner;

    @SerializedName("employeer_popup")
    @Expose
    private boolean employeer_popup;

    @SerializedName("employeer_popup_new")
    @Expose
    private boolean employeer_popup_new;

    @SerializedName("support_tab_referral_text")
    @Expose
    private String support_tab_referral_text;

    @SerializedName("common_offer_message")
    @Expose
    private String common_offer_message;

    @SerializedName("facebook_banner_text")
    @Expose
    private String facebook_banner_text;

    @SerializedName("facebook_banner_link")
    @Expose
    private String facebook_banner_link;

    @SerializedName("email_banner")
    @Expose
    private boolean email_banner;

    @SerializedName("stripe_introductory_offer_plan_id")
    @Expose
    private String stripe_introductory_offer_plan_id;

    @SerializedName("google_introductory_offer_plan_id")
    @Expose
    private String google_introductory_offer_plan_id;

    @SerializedName("google_introductory_offer_tag")
    @Expose
    private String google_introductory_offer_tag;

    @SerializedName("google_introductory_offer_text")
    @Expose
    private String google_introductory_offer_text;

    @SerializedName("email_banner_text")
    @Expose
    private String email_banner_text;

    @SerializedName("show_rating_popup")
    @Expose
    private boolean show_rating_popup;

    @SerializedName("data")
    @Expose
    private DataModel dataModel;

    /**
     * Starts true, so both new StatusModel() and JSON lacking is_verified report verified; only an
     * explicit false from the JSON or from setIs_verified clears it.
     */
    @SerializedName("is_verified")
    @Expose
    private boolean is_verified = true;

    @SerializedName("notification_icon")
    @Expose
    private boolean notification_icon;

    @SerializedName("show_google_rating_popup")
    @Expose
    private boolean show_google_rating_popup;

    @SerializedName("onride_referral_popup_status")
    @Expose
    private boolean onride_referral_popup_status;

    @SerializedName("onride_company_name_popup_status")
    @Expose
    private boolean onride_company_name_popup_status;

    @SerializedName("show_mile_intro")
    @Expose
    private boolean show_mile_intro;

    @SerializedName("driver_to_owner_referral_message")
    @Expose
    private boolean driver_to_owner_referral_message;

    @SerializedName("driver_to_owner_referral_message_text")
    @Expose
    private String driver_to_owner_referral_message_text;

    @SerializedName("payment_hold_flag")
    @Expose
    private boolean payment_hold_flag;

    @SerializedName("android_s3_bucket_name")
    @Expose
    private String android_s3_bucket_name;

    @SerializedName("is_email_verification")
    @Expose
    private boolean is_email_verification;

    @SerializedName("ocr_service")
    @Expose
    private String ocr_service;

    @SerializedName("access_key_id")
    @Expose
    private String access_key_id;

    @SerializedName("secret_access_key")
    @Expose
    private String secret_access_key;

    /**
     * Read through getCurrency, which supplies "USD" while this stays null.
     */
    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("map_api_service_provider")
    @Expose
    private String map_api_service_provider;

    @SerializedName("provider")
    @Expose
    private String provider;

    /**
     * Plain int with no range check or named values here; an absent key reads as 0.
     */
    @SerializedName("places_api")
    @Expose
    private int places_api;

    @SerializedName("navigate_by_address")
    @Expose
    private boolean navigate_by_address;

    @SerializedName("on_ride_route_status")
    @Expose
    private int on_ride_route_status;

    @SerializedName("amazon_gift_card_with_google_review")
    @Expose
    private boolean amazon_gift_card_with_google_review;

    @SerializedName("amazon_gift_card_with_google_review_text")
    @Expose
    private String amazon_gift_card_with_google_review_text;

    @SerializedName("use_last_done_plus_one")
    @Expose
    private boolean use_last_done_plus_one;

    /**
     * Reads 0 when the key is absent, since a primitive long cannot be null.
     */
    @SerializedName("user_id")
    @Expose
    private long user_id;

    public String getAccess_key_id() {
        return access_key_id;
    }

    /**
     * Swaps null for "" so the text can be shown or compared without a null check; even after
     * setAmazon_gift_card_with_google_review_text(null) this returns "".
     */
    public String getAmazon_gift_card_with_google_review_text() {
        return amazon_gift_card_with_google_review_text == null
                ? ""
                : amazon_gift_card_with_google_review_text;
    }

    /**
     * Same null-to-"" rule, so an absent key and an empty string look alike to callers.
     */
    public String getAndroid_s3_bucket_name() {
        return android_s3_bucket_name == null ? "" : android_s3_bucket_name;
    }

    /**
     * May be null, so comparing it with == against an int literal unboxes it and throws
     * NullPointerException; equals or a null check avoids that.
     */
    public Integer getCode() {
        return this.code;
    }

    /**
     * Unlike getSupport_tab_referral_text, this returns null when the key was absent.
     */
    public String getCommon_offer_message() {
        return common_offer_message;
    }

    public String getCountry_code_name() {
        return country_code_name == null ? "" : country_code_name;
    }

    /**
     * Falls back to "USD" when the value is null; a present value keeps its case, so "eur" stays
     * "eur", whereas TransactionModel.getCurrency upper-cases.
     */
    public String getCurrency() {
        return currency == null ? "USD" : currency;
    }

    /**
     * Returns the nested object as Gson built it, or null when the data key was absent.
     */
    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * No fallback: returns null when the key was absent.
     */
    public String getDownload_link() {
        return download_link;
    }

    public String getDriver_to_owner_referral_message_text() {
        return driver_to_owner_referral_message_text == null
                ? ""
                : driver_to_owner_referral_message_text;
    }

    public String getEmail_banner_text() {
        return email_banner_text;
    }

    public String getFacebook_banner_link() {
        return facebook_banner_link;
    }

    public String getFacebook_banner_text() {
        return facebook_banner_text;
    }

    /**
     * Returns null if the key was absent, while the tag getter below would return "" in the same
     * case.
     */
    public String getGoogle_introductory_offer_plan_id() {
        return google_introductory_offer_plan_id;
    }

    public String getGoogle_introductory_offer_tag() {
        // Returns "" for null, while the matching plan id and text getters return their raw
        // values.
        return google_introductory_offer_tag == null
                ? ""
                : google_introductory_offer_tag;
    }

    public String getGoogle_introductory_offer_text() {
        return google_introductory_offer_text;
    }

    public String getGooleApiKey() {
        return this.gooleApiKey;
    }

    /**
     * Returns 0.0 when the key was absent, because the field is a primitive double.
     */
    public double getLive_android_version() {
        return live_android_version;
    }

    /**
     * Null-safe like the other text getters, returning "" for a missing message.
     */
    public String getLive_android_version_message() {
        return live_android_version_message == null
                ? ""
                : live_android_version_message;
    }

    /**
     * Returns the raw provider choice; unlike getProvider, it may return null.
     */
    public String getMap_api_service_provider() {
        return map_api_service_provider;
    }

    /**
     * Returned raw and possibly null, like the other key getters.
     */
    public String getMapboxApiKey() {
        return mapboxApiKey;
    }

    public String getMessage() {
        return this.message;
    }

    public String getOcr_service() {
        return ocr_service;
    }

    /**
     * Returns 0 for a missing key; no mapping of values happens here.
     */
    public int getOn_ride_route_status() {
        return on_ride_route_status;
    }

    public int getPlaces_api() {
        return places_api;
    }

    public String getProvider() {
        // Returns "" when provider is null, so JSON without a provider key yields "".
        return provider == null ? "" : provider;
    }

    public String getSecret_access_key() {
        return secret_access_key;
    }

    /**
     * May be null; writing if (getStatus()) unboxes it and throws NullPointerException in that
     * case, while Boolean.TRUE.equals(getStatus()) treats null as false.
     */
    public Boolean getStatus() {
        return this.status;
    }

    /**
     * Returns the field's own list reference, not a copy, and null when the key was absent.
     */
    public List<Long> getStoreOwnerIds() {
        return this.storeOwnerIds;
    }

    public String getStripe_api_key() {
        return stripe_api_key;
    }

    public String getStripe_introductory_offer_plan_id() {
        // Returns "" for null, unlike getStripe_api_key, which can return null.
        return stripe_introductory_offer_plan_id == null
                ? ""
                : stripe_introductory_offer_plan_id;
    }

    public String getSupport_tab_referral_text() {
        return support_tab_referral_text == null
                ? ""
                : support_tab_referral_text;
    }

    public String getTomtomApiKey() {
        return tomtomApiKey;
    }

    /**
     * Returns 0 when no user_id was sent, so within this class 0 cannot be told apart from a
     * missing id.
     */
    public long getUser_id() {
        return user_id;
    }

    /**
     * Returned as the stored double, for example 12.0 for a JSON 12, with no rounding.
     */
    public double getVersion_code() {
        return version_code;
    }

    public boolean isAmazon_gift_card_with_google_review() {
        return amazon_gift_card_with_google_review;
    }

    public boolean isDiscount_banner() {
        return discount_banner;
    }

    public boolean isDriver_to_owner_referral_message() {
        return driver_to_owner_referral_message;
    }

    public boolean isEmail_banner() {
        return email_banner;
    }

    /**
     * employeer_popup and employeer_popup_new are separate keys and flags; neither getter consults
     * the other.
     */
    public boolean isEmployeer_popup() {
        return employeer_popup;
    }

    public boolean isEmployeer_popup_new() {
        return employeer_popup_new;
    }

    public boolean isIs_email_verification() {
        return is_email_verification;
    }

    /**
     * True unless the JSON or setIs_verified supplied false.
     */
    public boolean isIs_verified() {
        return is_verified;
    }

    public boolean isNavigate_by_address() {
        return navigate_by_address;
    }

    public boolean isNotification_icon() {
        return notification_icon;
    }

    public boolean isOnride_company_name_popup_status() {
        return onride_company_name_popup_status;
    }

    public boolean isOnride_referral_popup_status() {
        return onride_referral_popup_status;
    }

    public boolean isPayment_hold_flag() {
        return payment_hold_flag;
    }

    public boolean isShow_google_rating_popup() {
        return show_google_rating_popup;
    }

    public boolean isShow_mile_intro() {
        return show_mile_intro;
    }

    public boolean isShow_rating_popup() {
        return show_rating_popup;
    }

    /**
     * useGoogle, useMapbox and use_geocode_api are independent flags; nothing here keeps them
     * consistent with each other or with map_api_service_provider and provider.
     */
    public boolean isUseGoogle() {
        return this.useGoogle;
    }

    public boolean isUseMapbox() {
        return this.useMapbox;
    }

    public boolean isUse_geocode_api() {
        return use_geocode_api;
    }

    public boolean isUse_last_done_plus_one() {
        return use_last_done_plus_one;
    }

    /**
     * Setters assign exactly what they receive, nulls included; the "" and "USD" defaults are
     * applied only when a getter reads the field.
     */
    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public void setAmazon_gift_card_with_google_review(
            boolean amazon_gift_card_with_google_review
    ) {
        this.amazon_gift_card_with_google_review =
                amazon_gift_card_with_google_review;
    }

    public void setAmazon_gift_card_with_google_review_text(
            String amazon_gift_card_with_google_review_text
    ) {
        this.amazon_gift_card_with_google_review_text =
                amazon_gift_card_with_google_review_text;
    }

    public void setAndroid_s3_bucket_name(String android_s3_bucket_name) {
        this.android_s3_bucket_name = android_s3_bucket_name;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setCommon_offer_message(String common_offer_message) {
        this.common_offer_message = common_offer_message;
    }

    public void setCountry_code_name(String country_code_name) {
        this.country_code_name = country_code_name;
    }

    /**
     * Passing null here makes getCurrency return "USD" again.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Replaces the nested object reference; null is accepted and later returned by getDataModel.
     */
    public void setDataModel(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setDiscount_banner(boolean discount_banner) {
        this.discount_banner = discount_banner;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setDriver_to_owner_referral_message(
            boolean driver_to_owner_referral_message
    ) {
        this.driver_to_owner_referral_message =
                driver_to_owner_referral_message;
    }

    public void setDriver_to_owner_referral_message_text(
            String driver_to_owner_referral_message_text
    ) {
        this.driver_to_owner_referral_message_text =
                driver_to_owner_referral_message_text;
    }

    public void setEmail_banner(boolean email_banner) {
        this.email_banner = email_banner;
    }

    public void setEmail_banner_text(String email_banner_text) {
        this.email_banner_text = email_banner_text;
    }

    public void setEmployeer_popup(boolean employeer_popup) {
        this.employeer_popup = employeer_popup;
    }

    public void setEmployeer_popup_new(boolean employeer_popup_new) {
        this.employeer_popup_new = employeer_popup_new;
    }

    public void setFacebook_banner_link(String facebook_banner_link) {
        this.facebook_banner_link = facebook_banner_link;
    }

    public void setFacebook_banner_text(String facebook_banner_text) {
        this.facebook_banner_text = facebook_banner_text;
    }

    public void setGoogle_introductory_offer_plan_id(
            String google_introductory_offer_plan_id
    ) {
        this.google_introductory_offer_plan_id =
                google_introductory_offer_plan_id;
    }

    public void setGoogle_introductory_offer_tag(
            String google_introductory_offer_tag
    ) {
        this.google_introductory_offer_tag = google_introductory_offer_tag;
    }

    public void setGoogle_introductory_offer_text(
            String google_introductory_offer_text
    ) {
        this.google_introductory_offer_text = google_introductory_offer_text;
    }

    public void setGooleApiKey(String gooleApiKey) {
        this.gooleApiKey = gooleApiKey;
    }

    public void setIs_email_verification(boolean is_email_verification) {
        this.is_email_verification = is_email_verification;
    }

    /**
     * Passing false overrides the true default set by the field initializer.
     */
    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    /**
     * No range or format check; any double, including a negative one, is stored.
     */
    public void setLive_android_version(double live_android_version) {
        this.live_android_version = live_android_version;
    }

    public void setLive_android_version_message(
            String live_android_version_message
    ) {
        this.live_android_version_message = live_android_version_message;
    }

    public void setMap_api_service_provider(String map_api_service_provider) {
        this.map_api_service_provider = map_api_service_provider;
    }

    public void setMapboxApiKey(String mapboxApiKey) {
        this.mapboxApiKey = mapboxApiKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNavigate_by_address(boolean navigate_by_address) {
        this.navigate_by_address = navigate_by_address;
    }

    public void setNotification_icon(boolean notification_icon) {
        this.notification_icon = notification_icon;
    }

    public void setOcr_service(String ocr_service) {
        this.ocr_service = ocr_service;
    }

    public void setOn_ride_route_status(int on_ride_route_status) {
        this.on_ride_route_status = on_ride_route_status;
    }

    public void setOnride_company_name_popup_status(
            boolean onride_company_name_popup_status
    ) {
        this.onride_company_name_popup_status =
                onride_company_name_popup_status;
    }

    public void setOnride_referral_popup_status(boolean onride_referral_popup_status) {
        this.onride_referral_popup_status = onride_referral_popup_status;
    }

    public void setPayment_hold_flag(boolean payment_hold_flag) {
        this.payment_hold_flag = payment_hold_flag;
    }

    public void setPlaces_api(int places_api) {
        this.places_api = places_api;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSecret_access_key(String secret_access_key) {
        this.secret_access_key = secret_access_key;
    }

    public void setShow_google_rating_popup(boolean show_google_rating_popup) {
        this.show_google_rating_popup = show_google_rating_popup;
    }

    public void setShow_mile_intro(boolean show_mile_intro) {
        this.show_mile_intro = show_mile_intro;
    }

    public void setShow_rating_popup(boolean show_rating_popup) {
        this.show_rating_popup = show_rating_popup;
    }

    /**
     * Accepts null, which getStatus then returns as is.
     */
    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Keeps the given list reference, so later changes to that list are seen through
     * getStoreOwnerIds.
     */
    public void setStoreOwnerIds(List<Long> storeOwnerIds) {
        this.storeOwnerIds = storeOwnerIds;
    }

    public void setStripe_api_key(String stripe_api_key) {
        this.stripe_api_key = stripe_api_key;
    }

    public void setStripe_introductory_offer_plan_id(
            String stripe_introductory_offer_plan_id
    ) {
        this.stripe_introductory_offer_plan_id =
                stripe_introductory_offer_plan_id;
    }

    public void setSupport_tab_referral_text(
            String support_tab_referral_text
    ) {
        this.support_tab_referral_text = support_tab_referral_text;
    }

    public void setTomtomApiKey(String tomtomApiKey) {
        this.tomtomApiKey = tomtomApiKey;
    }

    public void setUseGoogle(boolean useGoogle) {
        this.useGoogle = useGoogle;
    }

    public void setUseMapbox(boolean useMapbox) {
        this.useMapbox = useMapbox;
    }

    public void setUse_geocode_api(boolean use_geocode_api) {
        this.use_geocode_api = use_geocode_api;
    }

    public void setUse_last_done_plus_one(boolean use_last_done_plus_one) {
        this.use_last_done_plus_one = use_last_done_plus_one;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Stored unchanged; no check against live_android_version is made.
     */
    public void setVersion_code(double version_code) {
        this.version_code = version_code;
    }
}
