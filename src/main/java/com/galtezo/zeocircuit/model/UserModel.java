/*
 * Maps a user's JSON record to and from Java fields through Gson. Each @SerializedName gives the
 * exact JSON key, and @Expose marks the field for Gson instances built to skip unmarked fields.
 * Nearly every method reads or writes one field with no checks, so values are whatever the JSON or
 * the last setter stored. Three getters turn null into an empty string, and three fields start as
 * empty strings. Object-typed fields keep whatever shape Gson's untyped parsing produced.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one exists. Gson calls it when
 * deserializing, which means the empty-string initializers below run before JSON values are
 * applied.
 */
public class UserModel {

    /**
     * Filled from key "user_id" and kept apart from id, which comes from key "id". A record can
     * carry both with different values, and each getter returns only its own.
     */
    @Expose
    @SerializedName("user_id")
    private long userId;
    @Expose
    @SerializedName("id")
    private long id;
    /**
     * Starts as "", so a record without this key leaves "". An explicit JSON null replaces it with
     * null, since Gson writes null into non-primitive fields, and getCurrent_login_token returns
     * the field unchanged.
     */
    @Expose
    @SerializedName("current_login_token")
    private String current_login_token="";

    /**
     * Same empty-string start as above. An explicit JSON null is again stored as null, but
     * getProfile_pic maps it back to "".
     */
    @Expose
    @SerializedName("profile_pic")
    private String profile_pic="";
    /**
     * Held as a String, so Gson's String adapter accepts a JSON number too and stores its text: 42
     * in the JSON reads back as "42".
     */
    @Expose
    @SerializedName("store_owner_id")
    private String store_owner_id="";
    public boolean is_show;

    /**
     * Typed Object, so Gson's untyped adapter picks the Java class from the JSON token. A string
     * becomes String, a number Double (1 reads back as 1.0), an object a LinkedTreeMap, an array
     * an ArrayList, true or false a Boolean, and null stays null. Callers check the runtime class
     * before casting.
     */
    @Expose
    @SerializedName("active")
    private Object active;
    /**
     * Object-typed like active, so its runtime class depends on what the JSON holds for "address".
     */
    @Expose
    @SerializedName("address")
    private Object address;
    @Expose
    @SerializedName("app_device_name")
    private String appDeviceName;
    @Expose
    @SerializedName("app_device_os")
    private String appDeviceOs;
    @Expose
    @SerializedName("app_download_date")
    private String appDownloadDate;
    @Expose
    @SerializedName("app_name")
    private String appName;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("auth_token")
    private String authToken;

    @Expose
    @SerializedName("average_time_at_stop")
    private String average_time_at_stop;
    @Expose
    @SerializedName("avoid_params")
    private String avoid_params;

    /**
     * Primitive, so a missing key or a JSON null leaves false. Gson does not write null into
     * primitive fields.
     */
    @Expose
    @SerializedName("cancel_at_period_end")
    private boolean cancel_at_period_end;
    /**
     * Object-typed like active; a numeric country code arrives as a Double, e.g. 91 becomes 91.0.
     */
    @Expose
    @SerializedName("country_code")
    private Object countryCode;
    @Expose
    @SerializedName("country_code_name")
    private Object countryCodeName;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("device_id")
    private String deviceId;
    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("enable_tracking_flag")
    private boolean enable_tracking_flag;


    @Expose
    @SerializedName("firebase_user_token")
    private String firebaseUserToken;

    @Expose
    @SerializedName("font_size")
    private String font_size;
    @Expose
    @SerializedName("job_details_submitted")
    private boolean job_details_submitted;
    @Expose
    @SerializedName("km_miles")
    private String km_miles;
    /**
     * Primitive double, so a missing or null key leaves 0.0. This field alone cannot tell that
     * apart from a real coordinate of 0.0.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("login_status")
    private boolean loginStatus;
    @Expose
    @SerializedName("map_style")
    private String map_style;
    /**
     * Nested JSON object built into ProfileMetaData by Gson. It stays null when the key is absent,
     * so getMetadata can return null.
     */
    @Expose
    @SerializedName("metadata")
    private ProfileMetaData metadata;

    @Expose
    @SerializedName("mileq_notification_flag")
    private boolean mileq_notification_flag;

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("navigation_app")
    private String navigation_app;
    @Expose
    @SerializedName("navigation_overlay")
    private boolean navigation_overlay;
    @Expose
    @SerializedName("notification_status")
    private boolean notification_status;
    @Expose
    @SerializedName("paid")
    private boolean paid;
    @Expose
    @SerializedName("parent_id")
    private Object parentId;
    @Expose
    @SerializedName("phone_no")
    private String phoneNo;
    @Expose
    @SerializedName("places_api_use")
    private String placesApiUse;
    /**
     * Read from key "payment_plan_product", not "plan". userStripeStatus shares the PlanModel type
     * but is filled from its own key, so the two are set independently and can differ.
     */
    @Expose
    @SerializedName("payment_plan_product")
    private PlanModel plan;
    /**
     * Long fields take a JSON integer or a quoted integer such as "12". A value with a fraction
     * such as 3.5 makes Gson fail the whole parse instead of rounding.
     */
    @Expose
    @SerializedName("points")
    private long points;
    @Expose
    @SerializedName("proof_of_delivery")
    private boolean proof_of_delivery;
    @Expose
    @SerializedName("provider")
    private String provider;
    @Expose
    @SerializedName("is_rated")
    private boolean isRated;

    @Expose
    @SerializedName("is_rated_dont_show")
    private boolean isRatedDontShow;

    @Expose
    @SerializedName("referral_coupon_count")
    private long referralCouponCount;
    @Expose
    @SerializedName("referral_code")
    private String referral_code;
    @Expose
    @SerializedName("referral_coupon")
    private String referral_coupon;
    @Expose
    @SerializedName("referred_by")
    private Object referredBy;
    @Expose
    @SerializedName("role")
    private String role;
    /**
     * No rule in this class ties routeCount to routeLimit. Either can hold any long, and the
     * setters accept any value, including one above the other.
     */
    @Expose
    @SerializedName("route_count")
    private long routeCount;
    /**
     * Shares the InfoModel type with subscribedInfo but comes from its own key; a missing key
     * leaves null.
     */
    @Expose
    @SerializedName("route_created_info")
    private InfoModel routeCreatedInfo;
    @Expose
    @SerializedName("route_limit")
    private long routeLimit;
    @Expose
    @SerializedName("saving_widget")
    private SavingModel saving_widget;
    @Expose
    @SerializedName("send_login_screen")
    private boolean sendLoginScreen;

    @Expose
    @SerializedName("show_notes")
    private boolean show_notes;

    @Expose
    @SerializedName("sign_in_count")
    private long sign_in_count;
    @Expose
    @SerializedName("social_uniq_id")
    private Object socialUniqId;
    @Expose
    @SerializedName("store_url")
    private Object storeUrl;

    @Expose
    @SerializedName("stripe_account_status")
    private boolean stripe_account_status;
    @Expose
    @SerializedName("stripe_card_tab")
    private boolean stripe_card_tab;
    @Expose
    @SerializedName("stripe_connect_details_submitted")
    private boolean stripe_connect_details_submitted;
    @Expose
    @SerializedName("stripe_connect_id")
    private String stripe_connect_id;
    /**
     * The key string "subcription" is matched exactly, so changing it would stop Gson filling this
     * field from JSON that uses that key. The field and its accessors keep the same spelling.
     */
    @Expose
    @SerializedName("subcription")
    private PaymentModel subcription;
    @Expose
    @SerializedName("subscribed_info")
    private InfoModel subscribedInfo;
    @Expose
    @SerializedName("theme")
    private String theme;
    @Expose
    @SerializedName("third_party_id")
    private Object thirdPartyId;
    @Expose
    @SerializedName("third_party_name")
    private String thirdPartyName;
    @Expose
    @SerializedName("time_format")
    private String time_format;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_language")
    private String userLanguage;
    /**
     * Same PlanModel type as plan, filled from "user_stripe_status". Unlike most fields it also
     * has a setter, so callers can replace it after parsing.
     */
    @Expose
    @SerializedName("user_stripe_status")
    private PlanModel userStripeStatus;
    @Expose
    @SerializedName("user_time_zone")
    private String user_time_zone;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("vehicle_type")
    private String vehicle_type;

    public boolean isEnable_tracking_flag() {
        return enable_tracking_flag;
    }

    public String getFont_size() {
        return font_size;
    }



    public String getKm_miles() {
        return km_miles;
    }

    public String getTime_format() {
        return time_format;
    }


    public String getAverage_time_at_stop() {
        return average_time_at_stop;
    }

    public String getAvoid_params() {
        return avoid_params;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    /**
     * Returns the raw object Gson built, or whatever setActive stored; see the active field for
     * the classes it can be.
     */
    public Object getActive() {
        return active;
    }

    public Object getAddress() {
        return address;
    }

    public String getAppDeviceName() {
        return appDeviceName;
    }

    public String getAppDeviceOs() {
        return appDeviceOs;
    }

    public String getAppDownloadDate() {
        return appDownloadDate;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Object getCountryCode() {
        return countryCode;
    }

    public Object getCountryCodeName() {
        return countryCodeName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Never returns null: a missing or JSON-null description reads back as "". The field itself
     * still holds null, so only this getter hides it.
     */
    public String getDescription() {
        if(description==null){
            return "";
        }
        return description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirebaseUserToken() {
        return firebaseUserToken;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getMap_style() {
        return map_style;
    }


    public double getLongitude() {
        return longitude;
    }



    public String getName() {
        return name;
    }



    public Object getParentId() {
        return parentId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }



    public String getProvider() {
        return provider;
    }


    public String getReferral_code() {
        return referral_code;
    }

    public Object getReferredBy() {
        return referredBy;
    }

    public String getRole() {
        return role;
    }


    public Object getSocialUniqId() {
        return socialUniqId;
    }

    public Object getStoreUrl() {
        return storeUrl;
    }



    public String getStripe_connect_id() {
        return stripe_connect_id;
    }

    public String getTheme() {
        return theme;
    }

    public Object getThirdPartyId() {
        return thirdPartyId;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public long getPoints() {
        return points;
    }

    public long getReferralCouponCount() {
        return referralCouponCount;
    }

    /**
     * Same null-to-empty mapping as getDescription. An empty result therefore covers both a
     * missing language and an explicit "" in the JSON.
     */
    public String getUserLanguage() {
        if(userLanguage==null){
            return "";
        }
        return userLanguage;
    }




    public String getUsername() {
        return username;
    }

    public long getSign_in_count() {
        return sign_in_count;
    }

    /**
     * Returns null when the record had no "payment_plan_product" object.
     */
    public PlanModel getPlan() {
        return plan;
    }

    public InfoModel getSubscribedInfo() {
        return subscribedInfo;
    }

    public boolean isNavigation_overlay() {
        return navigation_overlay;
    }

    public long getId() {
        return id;
    }

    public boolean isSendLoginScreen() {
        return sendLoginScreen;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public boolean isCancel_at_period_end() {
        return cancel_at_period_end;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getReferral_coupon() {
        return referral_coupon;
    }

    public String getNavigation_app() {
        return navigation_app;
    }

    public ProfileMetaData getMetadata() {
        return metadata;
    }

    public boolean isJob_details_submitted() {
        return job_details_submitted;
    }

    public boolean isMileq_notification_flag() {
        return mileq_notification_flag;
    }

    public boolean isProof_of_delivery() {
        return proof_of_delivery;
    }

    public String getPlacesApiUse() {
        return placesApiUse;
    }

    public SavingModel getSaving_widget() {
        return saving_widget;
    }

    public String getUser_time_zone() {
        return user_time_zone;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public InfoModel getRouteCreatedInfo() {
        return routeCreatedInfo;
    }

    public long getRouteLimit() {
        return routeLimit;
    }

    public long getRouteCount() {
        return routeCount;
    }

    public boolean isStripe_card_tab() {
        return stripe_card_tab;
    }

    public void setSubcription(PaymentModel subcription) {
        this.subcription = subcription;
    }

    /**
     * Returns null unless the JSON had a "subcription" object or setSubcription stored one.
     */
    public PaymentModel getSubcription() {
        return subcription;
    }

    public boolean isStripe_account_status() {
        return stripe_account_status;
    }

    public boolean isStripe_connect_details_submitted() {
        return stripe_connect_details_submitted;
    }

    public PlanModel getUserStripeStatus() {
        return userStripeStatus;
    }

    public boolean isNotification_status() {
        return notification_status;
    }

    /**
     * Guards null the way getDescription does. That matters here because the "" start value is
     * lost when the JSON sends an explicit null.
     */
    public String getProfile_pic() {
        if(profile_pic==null){
            return "";
        }
        return profile_pic;
    }

    public boolean isShow_notes() {
        return show_notes;
    }

    /**
     * Unlike getProfile_pic, this passes null through when the JSON set the field to null.
     */
    public String getCurrent_login_token() {
        return current_login_token;
    }

    public String getStore_owner_id() {
        return store_owner_id;
    }

    /**
     * Replaces the whole PlanModel reference; the previous object is not changed.
     */
    public void setUserStripeStatus(PlanModel userStripeStatus) {
        this.userStripeStatus = userStripeStatus;
    }

    public void setNotification_status(boolean notification_status) {
        this.notification_status = notification_status;
    }

    public void setMetadata(ProfileMetaData metadata) {
        this.metadata = metadata;
    }

    public void setStripe_connect_details_submitted(boolean stripe_connect_details_submitted) {
        this.stripe_connect_details_submitted = stripe_connect_details_submitted;
    }

    public void setStripe_account_status(boolean stripe_account_status) {
        this.stripe_account_status = stripe_account_status;
    }

    public void setStripe_card_tab(boolean stripe_card_tab) {
        this.stripe_card_tab = stripe_card_tab;
    }

    public void setCancel_at_period_end(boolean cancel_at_period_end) {
        this.cancel_at_period_end = cancel_at_period_end;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setSubscribedInfo(InfoModel subscribedInfo) {
        this.subscribedInfo = subscribedInfo;
    }

    public void setPlan(PlanModel plan) {
        this.plan = plan;
    }

    public void setNavigation_app(String navigation_app) {
        this.navigation_app = navigation_app;
    }

    public void setNavigation_overlay(boolean navigation_overlay) {
        this.navigation_overlay = navigation_overlay;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setSendLoginScreen(boolean sendLoginScreen) {
        this.sendLoginScreen = sendLoginScreen;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setProof_of_delivery(boolean proof_of_delivery) {
        this.proof_of_delivery = proof_of_delivery;
    }

    public void setMileq_notification_flag(boolean mileq_notification_flag) {
        this.mileq_notification_flag = mileq_notification_flag;
    }

    public void setJob_details_submitted(boolean job_details_submitted) {
        this.job_details_submitted = job_details_submitted;
    }

    public void setRouteCreatedInfo(InfoModel routeCreatedInfo) {
        this.routeCreatedInfo = routeCreatedInfo;
    }

    public void setRouteLimit(long routeLimit) {
        this.routeLimit = routeLimit;
    }

    public void setRouteCount(long routeCount) {
        this.routeCount = routeCount;
    }

    public void setSaving_widget(SavingModel saving_widget) {
        this.saving_widget = saving_widget;
    }

    public void setPlacesApiUse(String placesApiUse) {
        this.placesApiUse = placesApiUse;
    }

    public void setUser_time_zone(String user_time_zone) {
        this.user_time_zone = user_time_zone;
    }

    public void setReferral_coupon(String referral_coupon) {
        this.referral_coupon = referral_coupon;
    }

    public void setSign_in_count(long sign_in_count) {
        this.sign_in_count = sign_in_count;
    }

    public void setTime_format(String time_format) {
        this.time_format = time_format;
    }

    public void setEnable_tracking_flag(boolean enable_tracking_flag) {
        this.enable_tracking_flag = enable_tracking_flag;
    }

    public void setMap_style(String map_style) {
        this.map_style = map_style;
    }

    public void setFont_size(String font_size) {
        this.font_size = font_size;
    }

    public void setKm_miles(String km_miles) {
        this.km_miles = km_miles;
    }

    public void setAverage_time_at_stop(String average_time_at_stop) {
        this.average_time_at_stop = average_time_at_stop;
    }

    public void setAvoid_params(String avoid_params) {
        this.avoid_params = avoid_params;
    }

    public void setReferredBy(Object referredBy) {
        this.referredBy = referredBy;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setStripe_connect_id(String stripe_connect_id) {
        this.stripe_connect_id = stripe_connect_id;
    }

    public void setStoreUrl(Object storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setSocialUniqId(Object socialUniqId) {
        this.socialUniqId = socialUniqId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReferralCouponCount(long referralCouponCount) {
        this.referralCouponCount = referralCouponCount;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirebaseUserToken(String firebaseUserToken) {
        this.firebaseUserToken = firebaseUserToken;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCountryCode(Object countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryCodeName(Object countryCodeName) {
        this.countryCodeName = countryCodeName;
    }

    public void setAppDownloadDate(String appDownloadDate) {
        this.appDownloadDate = appDownloadDate;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppDeviceOs(String appDeviceOs) {
        this.appDeviceOs = appDeviceOs;
    }

    public void setAppDeviceName(String appDeviceName) {
        this.appDeviceName = appDeviceName;
    }

    /**
     * Accepts any object, so the stored runtime class need not match what Gson would have produced
     * for the same field.
     */
    public void setAddress(Object address) {
        this.address = address;
    }

    public void setActive(Object active) {
        this.active = active;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Stores the argument as given with no range check, so any double, including NaN, is kept.
     */
    public void setLongitude(double LongitudenLakh) {
        this.longitude = LongitudenLakh;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThirdPartyId(Object thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    /**
     * A null argument is stored as null, and getProfile_pic later reports it as "".
     */
    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public void setShow_notes(boolean show_notes) {
        this.show_notes = show_notes;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Unboxes with intValue() and widens to long, so a null argument throws NullPointerException.
     * Overload choice matters: setUserId(5) picks the long version, because widening beats boxing,
     * while setUserId(Integer.valueOf(5)) lands here. Both store 5.
     */
    public void setUserId(Integer id) {
        this.userId = id.intValue();
    }

    /**
     * Preferred by the compiler for int and long arguments. It stores the full long range, while
     * the Integer overload is limited to int values.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCurrent_login_token(String current_login_token) {
        this.current_login_token = current_login_token;
    }

    public void setStore_owner_id(String store_owner_id) {
        this.store_owner_id = store_owner_id;
    }

    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    /**
     * The accessor shares the field's name. Gson reads the field directly, so this method plays no
     * part in parsing.
     */
    public boolean isRated() {
        return isRated;
    }

    /**
     * Writes the isRated field directly.
     */
    public void setRated(boolean rated) {
        isRated = rated;
    }


    public boolean isRatedDontShow() {
        return isRatedDontShow;
    }

    /**
     * Writes the isRatedDontShow field directly, paired with isRatedDontShow().
     */
    public void setRatedDontShow(boolean ratedDontShow) {
        isRatedDontShow = ratedDontShow;
    }

}
