/*
 * Maps one JSON object onto plain fields through Gson: each @SerializedName gives the JSON key a
 * field is read from and written to, and each @Expose keeps the field in play when Gson is built
 * to skip unmarked fields. Keys from many unrelated payloads share this one class. A response that
 * carries only some of these keys leaves every other field at its initial value. Callers read the
 * result through getters and setters that pass values straight through, except several String
 * getters that turn null into an empty string and getRouteTrip, which substitutes a new RouteTrip.
 * Nothing is shared between instances and no call order is required.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so Gson can use the implicit no-argument one, which runs the field
 * initializers below. That is why a list given new ArrayList<>() starts empty while a list set to
 * null, or one with no initializer, stays null when its key is absent.
 */
public class DataModel {

    /**
     * Nested object with no initializer, so it is null whenever the response lacks this key;
     * callers of getOnride_reminder need a null check.
     */
    @SerializedName("onride_reminder")
    @Expose
    private OnRideReminder onride_reminder;

    /**
     * Primitive long, so a missing key and a key holding 0 both read as 0 and cannot be told
     * apart.
     */
    @SerializedName("unread_connection")
    @Expose
    private long unread_connection;


    /**
     * Starts empty, so getCouponsList returns an empty list rather than null when the key is
     * missing. An explicit JSON null for this key still overwrites it with null, because Gson sets
     * non-primitive fields to whatever it reads.
     */
    @SerializedName("coupons")
    @Expose
    private List<RedeemedModel> coupons = new ArrayList<>();


    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("stripe_account_status")
    @Expose
    private boolean stripe_account_status;

    /**
     * Boxed Integer rather than int, so a missing key leaves null instead of 0; unboxing the
     * getter's result into an int then throws NullPointerException.
     */
    @SerializedName("daily_pass_limit")
    @Expose
    private  Integer daily_pass_limit;

    /**
     * Same boxed rule as daily_pass_limit: null when the key is missing.
     */
    @SerializedName("monthly_pass_limit")
    @Expose
    private  Integer monthly_pass_limit;

    /**
     * Plain int, so unlike the two limits above it reads as 0 when the key is missing.
     */
    @SerializedName("nano_nets_model")
    @Expose
    private  int nano_nets_model;

    @SerializedName("past_subscription")
    @Expose
    private  boolean past_subscription;

    /**
     * The Java name differs from the key account_status. Renaming the field does not affect
     * parsing because the annotation fixes the key, but editing the annotation string changes
     * which key fills it.
     */
    @SerializedName("account_status")
    @Expose
    private AccountStatusModel accountStatus;

    /**
     * The URL strings from here down have raw getters, so each can come back null;
     * report_request_token is the exception, because its getter substitutes an empty string.
     */
    @SerializedName("file_url")
    @Expose
    private String file_url;

    @SerializedName("csv_file_url")
    @Expose
    private String csv_file_url;

    @SerializedName("pdf_url")
    @Expose
    private String pdf_url;

    @SerializedName("report_request_token")
    @Expose
    private String report_request_token;

    @SerializedName("sample_file_url")
    @Expose
    private String sample_file_url;



    @SerializedName("account_link_url")
    @Expose
    private String account_link_url;
    /**
     * The explicit 0 equals the int default, so a missing key and a key holding 0 give the same
     * value.
     */
    @SerializedName("discount_percentage")
    @Expose
    private int discount_percentage = 0;

    /**
     * getPix_code returns this value as is, null included, while getPix_image coalesces its own
     * field to an empty string.
     */
    @SerializedName("pix_code")
    @Expose
    private String pix_code;

    /**
     * Filled from the key route but exposed as route_model through getRoute_model and
     * setRoute_model.
     */
    @SerializedName("route")
    @Expose
    private RoutesModel route_model;


    /**
     * Gson matches keys literally, so this annotation string must stay exactly as the server
     * spells it; changing its spelling would leave the field at 0.
     */
    @SerializedName("driver_coneect_to_store_owner")
    @Expose
    private long driver_coneect_to_store_owner;

    @SerializedName("old_ocr_design")
    @Expose
    private boolean old_ocr_design;

    @SerializedName("stripe_connect_id")
    @Expose
    private String stripe_connect_id;


    /**
     * Separate key from stripe_account_status and stripe_connect_details_submitted; nothing here
     * derives one flag from another.
     */
    @SerializedName("stripe_connect_status")
    @Expose
    private boolean stripe_connect_status;


    @SerializedName("pix_image")
    @Expose
    private String pix_image;

    /**
     * Status and message come from two independent keys and are returned raw, so either can be
     * null while the other is set.
     */
    @SerializedName("google_payment_status")
    @Expose
    private String google_payment_status;

    @SerializedName("google_payment_message")
    @Expose
    private String google_payment_message;
    /**
     * Read through getGoogle_plan_id, which turns null into an empty string.
     */
    @SerializedName("google_plan_id")
    @Expose
    private String google_plan_id;

    @SerializedName("stripe_connect_details_submitted")
    @Expose
    private boolean stripe_connect_details_submitted;

    @SerializedName("transfer_flag")
    @Expose
    private boolean transfer_flag;


    @SerializedName("need_payment")
    @Expose
    private boolean need_payment;

    @SerializedName("show_fleet_tab")
    @Expose
    private boolean show_fleet_tab;


    @SerializedName("content")
    @Expose
    private ContentModel content;

    @SerializedName("share_job_url")
    @Expose
    private String share_job_url;

    /**
     * One PaymentModel from the key subscription; the list of PaymentModel objects under
     * subscription_histories is held separately in invoices_list.
     */
    @SerializedName("subscription")
    @Expose
    private PaymentModel subscription;

    /**
     * Returns the stored list object itself, so a caller that adds or removes entries changes this
     * model's contents.
     */
    public ArrayList<ReportColumnModel> getReport_column_list() {
        return report_column_list;
    }

    public void setReport_column_list(ArrayList<ReportColumnModel> report_column_list) {
        this.report_column_list = report_column_list;
    }

    /**
     * The key here is defualt_columms, spelled exactly as Gson must match it, while the field and
     * its accessors use the name report_column_list. The list starts empty when the key is
     * missing.
     */
    @SerializedName("defualt_columms")
    @Expose

    private ArrayList<ReportColumnModel> report_column_list = new ArrayList<>();



    /**
     * Boolean accessors in this class use the is prefix followed by the field name as written,
     * underscores included.
     */
    public boolean isShow_powerup_popup() {
        return show_powerup_popup;
    }

    public void setShow_powerup_popup(boolean show_powerup_popup) {
        this.show_powerup_popup = show_powerup_popup;
    }

    /**
     * Primitive boolean; false when the key is missing.
     */
    @SerializedName("show_powerup_popup")
    @Expose
    private boolean show_powerup_popup;

    public AccountStatusModel getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatusModel accountStatus) {
        this.accountStatus = accountStatus;
    }


    /**
     * Explicitly null, so getFavouriteJobIds returns null rather than an empty list when the key
     * is missing.
     */
    @SerializedName("favourite_job_ids")
    @Expose
    private List<String> favouriteJobIds = null;


    /**
     * Null by default like the other job lists; only the lists given new ArrayList<>() start
     * empty.
     */
    @SerializedName("posted_jobs")
    @Expose
    private List<JobModel> postedJobs = null;

    @SerializedName("job_details")
    @Expose
    private UserJobModel job_details;

    /**
     * The list of trips from user_trip_array; a single trip from user_trip_hash is stored
     * separately in user_trip_hash.
     */
    @SerializedName("user_trip_array")
    @Expose
    private List<TripModel> userTripArray = null;

    @SerializedName("referred_users")
    @Expose
    private List<UserModel> referredUsers = null;

    public boolean isShow_fleet_tab() {
        return show_fleet_tab;
    }

    public void setShow_fleet_tab(boolean show_fleet_tab) {
        this.show_fleet_tab = show_fleet_tab;
    }

    /**
     * Counter from the key unread; unread_connection, unread_chat_message and total_route_unread
     * are separate keys with their own fields.
     */
    @SerializedName("unread")
    @Expose
    private long unread;

    /**
     * Filled from total_records; total_count is a different key stored in its own field.
     */
    @SerializedName("total_records")
    @Expose
    private long totalRecords;


    /**
     * Double, so fractional values such as 12.5 are kept.
     */
    @SerializedName("total_saving")
    @Expose
    private double totalSaving;

    @SerializedName("total_distance")
    @Expose
    private double totalDistance;

    /**
     * Gson reads a long only from a whole number, so 12 or 12.0 parse but 12.5 makes
     * deserialization of the whole object fail.
     */
    @SerializedName("total_trips")
    @Expose
    private long totalTrips;

    /**
     * Long, under the same whole-number rule as totalTrips, even though totalSaving and
     * totalDistance are doubles.
     */
    @SerializedName("total_sum")
    @Expose
    private long totalSum;

    public StoreOwnerModel getStore_owner() {
        return store_owner;
    }

    public void setStore_owner(StoreOwnerModel store_owner) {
        this.store_owner = store_owner;
    }

    /**
     * One StoreOwnerModel from store_owner; the list from store_owners and the FleetUserModel from
     * store_owner_information are separate fields.
     */
    @SerializedName("store_owner")
    @Expose
    private StoreOwnerModel store_owner;

    public FleetUserModel getStore_owner_information() {
        return store_owner_information;
    }

    public void setStore_owner_information(FleetUserModel store_owner_information) {
        this.store_owner_information = store_owner_information;
    }

    /**
     * Holds a FleetUserModel, not a StoreOwnerModel, even though the key name resembles
     * store_owner.
     */
    @SerializedName("store_owner_information")
    @Expose
    private FleetUserModel store_owner_information;

    /**
     * Read through getRouteTrip, which never returns null; see that getter for the fallback.
     */
    @SerializedName("route_trip")
    @Expose
    private RouteTrip routeTrip;

    public TripModel getUser_trip_hash() {
        return user_trip_hash;
    }

    public void setUser_trip_hash(TripModel user_trip_hash) {
        this.user_trip_hash = user_trip_hash;
    }



    /**
     * One TripModel from user_trip_hash; getUser_trip_hash returns null when the key is missing.
     */
    @SerializedName("user_trip_hash")
    @Expose
    private TripModel user_trip_hash;


    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    public void setBillingInfo(BillingInfo billingInfo) {
        this.billingInfo = billingInfo;
    }

    @SerializedName("billing_info")
    @Expose
    private BillingInfo billingInfo;


    public PaymentInfoModel getPaymentInfoModel() {
        return paymentInfoModel;
    }

    public void setPaymentInfoModel(PaymentInfoModel paymentInfoModel) {
        this.paymentInfoModel = paymentInfoModel;
    }

    /**
     * Filled from payment_info but named paymentInfoModel in Java.
     */
    @SerializedName("payment_info")
    @Expose
    private PaymentInfoModel paymentInfoModel;


    /**
     * getGoogle_introductory_offer_plan_id returns this raw, while the Stripe counterpart's getter
     * turns null into an empty string.
     */
    @SerializedName("google_introductory_offer_plan_id")
    @Expose
    private String google_introductory_offer_plan_id;

    public String getGoogle_introductory_offer_text() {
        return google_introductory_offer_text;
    }

    public void setGoogle_introductory_offer_text(String google_introductory_offer_text) {
        this.google_introductory_offer_text = google_introductory_offer_text;
    }

    @SerializedName("google_introductory_offer_text")
    @Expose
    private String google_introductory_offer_text;

    /**
     * Filled from the key user_working_hour but exposed as userWorksModel.
     */
    @SerializedName("user_working_hour")
    @Expose
    private UserWorksModel userWorksModel;
    /**
     * Starts empty, so getStore_owner_informations returns an empty ArrayList when the key is
     * missing.
     */
    @SerializedName("store_owner_informations")
    @Expose
    private ArrayList<FleetUserModel> store_owner_informations = new ArrayList<>();
    /**
     * The explicit null is the same as leaving the field uninitialised.
     */
    @SerializedName("job_result")
    @Expose
    private JobModel job_result = null;
    /**
     * Starts empty, unlike most other list fields here.
     */
    @SerializedName("store_owners")
    @Expose
    private ArrayList<StoreOwnerModel> store_owners = new ArrayList<>();

    @SerializedName("job_list")
    @Expose
    private List<JobModel> jobList = null;
    /**
     * Filled from the key users but exposed as users_list.
     */
    @SerializedName("users")
    @Expose
    private List<UserModel> users_list = null;
    @SerializedName("user")
    @Expose
    private UserModel user;

    @SerializedName("vehicle")
    @Expose
    private VehicleModel vehicle;



    /**
     * No initializer, so getVehicles returns null, not an empty list, when the key is missing.
     */
    @SerializedName("vehicles")
    @Expose
    private List<VehicleModel> vehicles;

    /**
     * Starts empty, so getPlans is non-null unless the JSON sends an explicit null.
     */
    @SerializedName("plans")
    @Expose
    private List<PlanModel> plans = new ArrayList<>();
    /**
     * Filled from payment_plan_products; no initializer, so it is null when the key is missing.
     */
    @SerializedName("payment_plan_products")
    @Expose
    private List<PlanModel> products_list;

    @SerializedName("product_name")
    @Expose
    private String product_name;

    /**
     * Filled from festival_offer and exposed as festivalplan; a single PlanModel, separate from
     * the plans and products_list lists.
     */
    @SerializedName("festival_offer")
    @Expose
    private PlanModel festivalplan;

    public List<PaymentModel> getInvoices_list() {
        return invoices_list;
    }

    public void setInvoices_list(List<PaymentModel> invoices_list) {
        this.invoices_list = invoices_list;
    }

    /**
     * Filled from subscription_histories but exposed as invoices_list; starts empty.
     */
    @SerializedName("subscription_histories")
    @Expose
    private List<PaymentModel> invoices_list = new ArrayList<>();

    /**
     * Read through getCurrent_active_plan, which turns null into an empty string.
     */
    @SerializedName("current_active_plan")
    @Expose
    private String current_active_plan;

    public String getPix_code() {
        return pix_code;
    }

    public void setPix_code(String pix_code) {
        this.pix_code = pix_code;
    }
    /**
     * Both country-name strings have raw getters and can be null.
     */
    @SerializedName("have_plan_country_name")
    @Expose
    private String have_plan_country_name;

    @SerializedName("route_create_country_name")
    @Expose
    private String route_create_country_name;


    public boolean isNanonets_coupon_used() {
        return nanonets_coupon_used;
    }

    public void setNanonets_coupon_used(boolean nanonets_coupon_used) {
        this.nanonets_coupon_used = nanonets_coupon_used;
    }

    /**
     * Primitive boolean; false when the key is missing.
     */
    @SerializedName("nanonets_coupon_used")
    @Expose

    private boolean nanonets_coupon_used;

    /**
     * Returns the raw interval string, which may be null.
     */
    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public boolean isUser_paid() {
        return user_paid;
    }

    public void setUser_paid(boolean user_paid) {
        this.user_paid = user_paid;
    }

    /**
     * Separate key from is_paid and is_on_paid_plan; each is filled independently and nothing here
     * reconciles them.
     */
    @SerializedName("user_paid")
    @Expose
    private boolean user_paid;
    @SerializedName("interval")
    @Expose
    private String interval;
    /**
     * Count from its own key; nothing here ties it to the size of the routes list.
     */
    @SerializedName("route_count")
    @Expose
    private long route_count;
    /**
     * Sent separately from the classified_trips list, and nothing here keeps the two consistent;
     * use the list itself when its actual length matters.
     */
    @SerializedName("classified_trips_size")
    @Expose
    private long classified_trips_size;

    /**
     * Same rule as classified_trips_size, for the unclassified list.
     */
    @SerializedName("unclassified_trips_size")
    @Expose
    private long unclassified_trips_size;

    @SerializedName("total_route_unread")
    @Expose
    private long total_route_unread;

    /**
     * Null when the key is missing, so check before iterating.
     */
    @SerializedName("classified_trips")
    @Expose
    private List<TripModel> classified_trips = null;

    @SerializedName("unclassified_trips")
    @Expose
    private List<TripModel> unclassified_trips = null;


    /**
     * Coalesces null to an empty string, so callers can call equals or isEmpty on the result
     * without a null check; a missing key and a key holding an empty string look the same here.
     */
    public String getGoogle_plan_id() {
        return google_plan_id == null ? "" : google_plan_id;
    }

    public void setGoogle_plan_id(String google_plan_id) {
        this.google_plan_id = google_plan_id;
    }

    /**
     * Filled from amount; total_amount is a different key with its own field.
     */
    @SerializedName("amount")
    @Expose
    private double amount;

    public double getRefer_and_earn_amount() {
        return refer_and_earn_amount;
    }

    public void setRefer_and_earn_amount(double refer_and_earn_amount) {
        this.refer_and_earn_amount = refer_and_earn_amount;
    }

    public String getRefer_and_earn_currency() {
        return refer_and_earn_currency;
    }

    public void setRefer_and_earn_currency(String refer_and_earn_currency) {
        this.refer_and_earn_currency = refer_and_earn_currency;
    }

    /**
     * Amount and currency arrive under separate keys; nothing here checks that both are present.
     */
    @SerializedName("refer_and_earn_amount")
    @Expose
    private double refer_and_earn_amount;

    @SerializedName("refer_and_earn_currency")
    @Expose
    private String refer_and_earn_currency;
    /**
     * Long, so a fractional JSON value here fails parsing just as for totalSum.
     */
    @SerializedName("payment_referral_sum")
    @Expose
    private long paymentReferralSum;
    @SerializedName("payment_tip_sum")
    @Expose
    private long paymentTipSum;

    public List<InvitesModel> getInvites() {
        return invites;
    }

    public void setInvites(List<InvitesModel> invites) {
        this.invites = invites;
    }

    /**
     * No initializer, so getInvites returns null when the key is missing.
     */
    @SerializedName("invites")
    @Expose
    private List<InvitesModel> invites;


    @SerializedName("coupon_type")
    @Expose
    private String coupon_type;

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public boolean isEligible_for_discount() {
        return eligible_for_discount;
    }

    public void setEligible_for_discount(boolean eligible_for_discount) {
        this.eligible_for_discount = eligible_for_discount;
    }

    /**
     * Separate from the eligible and is_eliable keys; each flag is read on its own.
     */
    @SerializedName("eligible_for_discount")
    @Expose
    private boolean eligible_for_discount;

    @SerializedName("coupon_code")
    @Expose
    private String coupon_code;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("payment_link")
    @Expose
    private String payment_link;

    /**
     * Filled from referral_payout but exposed as referral_payout_list; null when missing.
     */
    @SerializedName("referral_payout")
    @Expose
    private List<ReferralModel> referral_payout_list = null;

    /**
     * Filled from error_stops; null when missing, unlike stop_favourite_list, which starts empty.
     */
    @SerializedName("error_stops")
    @Expose
    private List<RoutesModel> list_error_stops = null;

    @SerializedName("unread_chat_message")
    @Expose
    private long unread_chat_message;

    /**
     * Returns the stored list, which starts empty rather than null.
     */
    public List<RoutesModel> getStop_favourite_list() {
        return stop_favourite_list;
    }

    public void setStop_favourite_list(List<RoutesModel> stop_favourite_list) {
        this.stop_favourite_list = stop_favourite_list;
    }

    /**
     * Filled from the plural key stop_favorites; the single stop_favorite key fills a different
     * field further down.
     */
    @SerializedName("stop_favorites")
    @Expose
    private List<RoutesModel> stop_favourite_list = new ArrayList<>();

    public String getAlready_subscribed_message() {
        return already_subscribed_message;
    }

    public void setAlready_subscribed_message(String already_subscribed_message) {
        this.already_subscribed_message = already_subscribed_message;
    }

    public String getCommon_offer_message() {
        return common_offer_message;
    }

    public void setCommon_offer_message(String common_offer_message) {
        this.common_offer_message = common_offer_message;
    }

    public String getType_message() {
        return type_message;
    }

    public void setType_message(String type_message) {
        this.type_message = type_message;
    }

    /**
     * The three message strings below are returned raw by their getters and may be null.
     */
    @SerializedName("type_message")
    @Expose
    private String type_message;
    @SerializedName("common_offer_message")
    @Expose
    private String common_offer_message;


    @SerializedName("already_subscribed_message")
    @Expose
    private String already_subscribed_message;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Filled from success_stops; null when missing, like list_error_stops.
     */
    @SerializedName("success_stops")
    @Expose
    private List<RoutesModel> list_success_stops = null;

    @SerializedName("notification_messages")
    @Expose
    private List<NotificationModel> notification_messages = null;

    /**
     * Null when missing; referral_social_media_coupon is a single RedeemedModel from a different
     * key.
     */
    @SerializedName("referrer_coupon")
    @Expose
    private List<RedeemedModel> referrer_coupon = null;

    public List<RedeemedModel> getNotRedeemed() {
        return notRedeemed;
    }

    public void setNotRedeemed(List<RedeemedModel> notRedeemed) {
        this.notRedeemed = notRedeemed;
    }

    public List<RedeemedModel> getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(List<RedeemedModel> redeemed) {
        this.redeemed = redeemed;
    }

    /**
     * Accessor names say CouponsList while the field is coupons, read from the key coupons.
     */
    public List<RedeemedModel> getCouponsList() {
        return coupons;
    }

    public void setCouponsList(List<RedeemedModel> coupons) {
        this.coupons = coupons;
    }

    /**
     * Accessor names say PaymentsList while the field is payments.
     */
    public List<PaymentModel> getPaymentsList() {
        return payments;
    }

    public void setPaymentsList(List<PaymentModel> payments) {
        this.payments = payments;
    }

    /**
     * Starts empty, so getPaymentsList is non-null unless the JSON sends an explicit null.
     */
    @SerializedName("payments")
    @Expose
    private List<PaymentModel> payments = new ArrayList<>();


    /**
     * Both redeemed lists default to null, not empty, unlike coupons.
     */
    @SerializedName("not_redeemed")
    @Expose
    private List<RedeemedModel> notRedeemed = null;

    @SerializedName("redeemed")
    @Expose
    private List<RedeemedModel> redeemed = null;

    public List<StoreOwnerModel> getFixed_plan_owner_records() {
        return fixed_plan_owner_records;
    }

    public void setFixed_plan_owner_records(List<StoreOwnerModel> fixed_plan_owner_records) {
        this.fixed_plan_owner_records = fixed_plan_owner_records;
    }

    /**
     * Starts empty when the key is missing.
     */
    @SerializedName("fixed_plan_owner_records")
    @Expose

    private List<StoreOwnerModel> fixed_plan_owner_records = new ArrayList<>();

    public List<TransactionModel> getTransaction_list() {
        return transaction_list;
    }

    public void setTransaction_list(List<TransactionModel> transaction_list) {
        this.transaction_list = transaction_list;
    }

    /**
     * Filled from payment_intent_list but exposed as transaction_list; null when missing.
     */
    @SerializedName("payment_intent_list")
    @Expose
    private List<TransactionModel> transaction_list = null;

    /**
     * Declared as ArrayList, so a setter argument must be an ArrayList, not any List.
     */
    public ArrayList<FleetUserModel> getStore_owner_informations() {
        return store_owner_informations;
    }

    public void setStore_owner_informations(ArrayList<FleetUserModel> store_owner_informations) {
        this.store_owner_informations = store_owner_informations;
    }

    public ArrayList<StoreOwnerModel> getStore_owners() {
        return store_owners;
    }

    public void setStore_owners(ArrayList<StoreOwnerModel> store_owners) {
        this.store_owners = store_owners;
    }

    public List<JobModel> getPostedJobs() {
        return postedJobs;
    }

    public void setPostedJobs(List<JobModel> postedJobs) {
        this.postedJobs = postedJobs;
    }

    public UserJobModel getJob_details() {
        return job_details;
    }

    public void setJob_details(UserJobModel job_details) {
        this.job_details = job_details;
    }

    /**
     * Returns null when the favourite_job_ids key was missing.
     */
    public List<String> getFavouriteJobIds() {
        return favouriteJobIds;
    }

    public void setFavouriteJobIds(List<String> favouriteJobIds) {
        this.favouriteJobIds = favouriteJobIds;
    }

    public List<TripModel> getUserTripArray() {
        return userTripArray;
    }

    public void setUserTripArray(List<TripModel> userTripArray) {
        this.userTripArray = userTripArray;
    }

    public List<UserModel> getReferredUsers() {
        return referredUsers;
    }

    public void setReferredUsers(List<UserModel> referredUsers) {
        this.referredUsers = referredUsers;
    }

    public String getShare_job_url() {
        return share_job_url;
    }

    public void setShare_job_url(String share_job_url) {
        this.share_job_url = share_job_url;
    }

    public List<RedeemedModel> getReferrer_coupon() {
        return referrer_coupon;
    }

    public void setReferrer_coupon(List<RedeemedModel> referrer_coupon) {
        this.referrer_coupon = referrer_coupon;
    }

    public List<JobModel> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobModel> jobList) {
        this.jobList = jobList;
    }

    public UserWorksModel getUserWorksModel() {
        return userWorksModel;
    }

    public void setUserWorksModel(UserWorksModel userWorksModel) {
        this.userWorksModel = userWorksModel;
    }

    /**
     * Returns null when job_result was missing, because of its explicit null initializer.
     */
    public JobModel getJob_result() {
        return job_result;
    }

    public void setJob_result(JobModel job_result) {
        this.job_result = job_result;
    }

    /**
     * Separate from totalSaving, which comes from total_saving.
     */
    @SerializedName("saving")
    @Expose
    private double saving;

    public double getSaving() {
        return saving;
    }

    public void setSaving(double saving) {
        this.saving = saving;
    }

    /**
     * Turns null into an empty string, like getGoogle_plan_id.
     */
    public String getCurrent_active_plan() {
        return current_active_plan == null ? "" : current_active_plan;
    }

    public void setCurrent_active_plan(String current_active_plan) {
        this.current_active_plan = current_active_plan;
    }

    public boolean isCan_create() {
        return can_create;
    }

    public void setCan_create(boolean can_create) {
        this.can_create = can_create;
    }

    @SerializedName("can_create")
    @Expose
    private boolean can_create;

    /**
     * Held as a String, not a boolean, and coalesced to an empty string when null.
     */
    public String getFree_trial_used() {
        return free_trial_used == null ? "" : free_trial_used;
    }

    public void setFree_trial_used(String free_trial_used) {
        this.free_trial_used = free_trial_used;
    }

    @SerializedName("free_trial_used")
    @Expose
    private String free_trial_used;

    /**
     * The key is matched exactly as is_eliable; it is distinct from eligible below and from
     * eligible_for_discount.
     */
    @SerializedName("is_eliable")
    @Expose
    private boolean is_eliable;

    @SerializedName("eligible")
    @Expose
    private boolean eligible;

    public String getHave_plan_country_name() {
        return have_plan_country_name;
    }

    public void setHave_plan_country_name(String have_plan_country_name) {
        this.have_plan_country_name = have_plan_country_name;
    }

    public void setFestivalplan(PlanModel festivalplan) {
        this.festivalplan = festivalplan;
    }

    public PlanModel getFestivalplan() {
        return festivalplan;
    }

    /**
     * Turns null into an empty string.
     */
    public String getPlan_id() {
        return plan_id == null ? "" : plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    @SerializedName("plan_id")
    @Expose
    private String plan_id;

    public List<PlanModel> getProducts_list() {
        return products_list;
    }

    public void setProducts_list(List<PlanModel> products_list) {
        this.products_list = products_list;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPayment_link() {
        return payment_link;
    }

    public void setPayment_link(String payment_link) {
        this.payment_link = payment_link;
    }

    public List<TaskModel> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<TaskModel> tasklist) {
        this.tasklist = tasklist;
    }

    /**
     * Filled from the key tasks but exposed as tasklist; null when missing.
     */
    @SerializedName("tasks")
    @Expose
    private List<TaskModel> tasklist;

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
        this.eligible = eligible;
    }

    /**
     * The is prefix is added in front of the field name, which already starts with is.
     */
    public boolean isIs_eliable() {
        return is_eliable;
    }

    public void setIs_eliable(boolean is_eliable) {
        this.is_eliable = is_eliable;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    @SerializedName("is_paid")
    @Expose
    private boolean is_paid;

    public boolean isIs_on_paid_plan() {
        return is_on_paid_plan;
    }

    public void setIs_on_paid_plan(boolean is_on_paid_plan) {
        this.is_on_paid_plan = is_on_paid_plan;
    }

    /**
     * Independent of is_paid and user_paid.
     */
    @SerializedName("is_on_paid_plan")
    @Expose
    private boolean is_on_paid_plan;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @SerializedName("link")
    @Expose
    private String link;

    public VehicleModel getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleModel vehicle) {
        this.vehicle = vehicle;
    }
    /**
     * Returns null when the vehicles key was missing, since the field has no initializer.
     */
    public  List<VehicleModel> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehicleModel> vehicles) {
        this.vehicles = vehicles;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Returns null when the users key was missing.
     */
    public List<UserModel> getUsers_list() {
        return users_list;
    }

    public void setUsers_list(List<UserModel> users_list) {
        this.users_list = users_list;
    }

    /**
     * Returns the raw tag, possibly null, unlike the coalescing getters elsewhere.
     */
    public String getOffer_tag() {
        return offer_tag;
    }

    public void setOffer_tag(String offer_tag) {
        this.offer_tag = offer_tag;
    }

    @SerializedName("offer_tag")
    @Expose
    private String offer_tag;



    public List<TripModel> getClassified_trips() {
        return classified_trips;
    }

    public void setClassified_trips(List<TripModel> classified_trips) {
        this.classified_trips = classified_trips;
    }

    /**
     * Returns the server-sent count, not classified_trips.size().
     */
    public long getClassified_trips_size() {
        return classified_trips_size;
    }

    public void setClassified_trips_size(long classified_trips_size) {
        this.classified_trips_size = classified_trips_size;
    }

    public long getUnclassified_trips_size() {
        return unclassified_trips_size;
    }

    public void setUnclassified_trips_size(long unclassified_trips_size) {
        this.unclassified_trips_size = unclassified_trips_size;
    }

    public long getUnread_connection() {
        return unread_connection;
    }

    public void setUnread_connection(long unread_connection) {
        this.unread_connection = unread_connection;
    }

    public long getUnread_chat_message() {
        return unread_chat_message;
    }

    public void setUnread_chat_message(long unread_chat_message) {
        this.unread_chat_message = unread_chat_message;
    }

    public List<TripModel> getUnclassified_trips() {
        return unclassified_trips;
    }

    public void setUnclassified_trips(List<TripModel> unclassified_trips) {
        this.unclassified_trips = unclassified_trips;
    }

    public long getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(long totalSum) {
        this.totalSum = totalSum;
    }


    public List<ReferralModel> getReferral_payout_list() {
        return referral_payout_list;
    }

    public void setReferral_payout_list(List<ReferralModel> referral_payout_list) {
        this.referral_payout_list = referral_payout_list;
    }

    public RedeemedModel getReferral_social_media_coupon() {
        return referral_social_media_coupon;
    }

    public void setReferral_social_media_coupon(RedeemedModel referral_social_media_coupon) {
        this.referral_social_media_coupon = referral_social_media_coupon;
    }

    /**
     * Explicit null, so getReferral_social_media_coupon returns null when the key is missing.
     */
    @SerializedName("referral_social_media_coupon")
    @Expose

    private RedeemedModel referral_social_media_coupon = null;


    public ReferralMessageModel getReferral_message() {
        return referral_message;
    }

    public void setReferral_message(ReferralMessageModel referral_message) {
        this.referral_message = referral_message;
    }

    /**
     * Explicit null initializer; getReferral_message returns null when the key is missing.
     */
    @SerializedName("referral_message")
    @Expose
    private ReferralMessageModel referral_message = null;

    public long getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(long totalRecords) {
        this.totalRecords = totalRecords;
    }

    public double getTotalSaving() {
        return totalSaving;
    }

    public void setTotalSaving(double totalSaving) {
        this.totalSaving = totalSaving;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTrips() {
        return totalTrips;
    }

    public void setTotalTrips(long totalTrips) {
        this.totalTrips = totalTrips;
    }

    public List<RoutesModel> getRoutes() {
        return routes;
    }

    public void setRoutes(List<RoutesModel> routes) {
        this.routes = routes;
    }

    /**
     * Starts empty, so getRoutes returns an empty list when the routes key is missing.
     */
    @SerializedName("routes")
    @Expose

    private List<RoutesModel> routes = new ArrayList<>();
    /**
     * Filled from messages but exposed as list_messages; starts empty.
     */
    @SerializedName("messages")
    @Expose
    private ArrayList<MessageModel> list_messages = new ArrayList<>();

    /**
     * Filled from rewind but exposed as list_rewind; starts empty.
     */
    @SerializedName("rewind")
    @Expose
    private ArrayList<RewindModel> list_rewind = new ArrayList<>();

    public long getTotal_count() {
        return total_count;
    }

    public void setTotal_count(long total_count) {
        this.total_count = total_count;
    }

    /**
     * Separate from totalRecords; both are longs from different keys.
     */
    @SerializedName("total_count")
    @Expose
    private long total_count;

    public List<PlanModel> getPlans() {
        return plans;
    }

    public void setPlans(List<PlanModel> plans) {
        this.plans = plans;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public List<RoutesModel> getList_error_stops() {
        return list_error_stops;
    }

    public void setList_error_stops(List<RoutesModel> list_error_stops) {
        this.list_error_stops = list_error_stops;
    }

    public long getUnread() {
        return unread;
    }

    public void setUnread(long unread) {
        this.unread = unread;
    }

    /**
     * Returns the concrete ArrayList itself, so a caller's changes affect this model.
     */
    public ArrayList<MessageModel> getList_messages() {
        return list_messages;
    }

    public ArrayList<RewindModel> getList_rewind() {
        return list_rewind;
    }

    public void setList_messages(ArrayList<MessageModel> list_messages) {
        this.list_messages = list_messages;
    }

    public void setList_rewind(ArrayList<RewindModel> list_rewind) {
        this.list_rewind = list_rewind;
    }

    public List<RoutesModel> getList_success_stops() {
        return list_success_stops;
    }

    public void setList_success_stops(List<RoutesModel> list_success_stops) {
        this.list_success_stops = list_success_stops;
    }

    public List<NotificationModel> getNotification_messages() {
        return notification_messages;
    }

    public void setNotification_messages(List<NotificationModel> notification_messages) {
        this.notification_messages = notification_messages;
    }

    /**
     * Turns null into an empty string, unlike getPix_code.
     */
    public String getPix_image() {
        return pix_image == null ? "" : pix_image;
    }

    public void setPix_image(String pix_image) {
        this.pix_image = pix_image;
    }


    /**
     * May return null; for example, int limit = model.getDaily_pass_limit() throws
     * NullPointerException when the key was missing.
     */
    public Integer getDaily_pass_limit() {
        return daily_pass_limit;
    }

    public void setDaily_pass_limit(Integer daily_pass_limit) {
        this.daily_pass_limit = daily_pass_limit;
    }

    /**
     * May return null, under the same rule as getDaily_pass_limit.
     */
    public Integer getMonthly_pass_limit() {
        return monthly_pass_limit;
    }

    public void setMonthly_pass_limit(Integer monthly_pass_limit) {
        this.monthly_pass_limit = monthly_pass_limit;
    }

    public int getNano_nets_model() {
        return nano_nets_model;
    }

    public void setNano_nets_model(int nano_nets_model) {
        this.nano_nets_model = nano_nets_model;
    }

    public boolean isPast_subscription() {
        return past_subscription;
    }

    public void setPast_subscription(boolean past_subscription) {
        this.past_subscription = past_subscription;
    }

    public long getDriver_coneect_to_store_owner() {
        return driver_coneect_to_store_owner;
    }

    public void setDriver_coneect_to_store_owner(long driver_coneect_to_store_owner) {
        this.driver_coneect_to_store_owner = driver_coneect_to_store_owner;
    }

    public boolean isOld_ocr_design() {
        return old_ocr_design;
    }

    public void setOld_ocr_design(boolean old_ocr_design) {
        this.old_ocr_design = old_ocr_design;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    /**
     * Plain assignment; the trailing blank lines inside the body have no effect.
     */
    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;


    }
    /**
     * Double from total_amount, separate from amount.
     */
    @SerializedName("total_amount")
    @Expose
    private double total_amount;

    public String getGoogle_payment_status() {
        return google_payment_status;
    }

    public void setGoogle_payment_status(String google_payment_status) {
        this.google_payment_status = google_payment_status;
    }

    public String getGoogle_payment_message() {
        return google_payment_message;
    }

    public void setGoogle_payment_message(String google_payment_message) {
        this.google_payment_message = google_payment_message;
    }

    public ContentModel getContent() {
        return content;
    }

    public void setContent(ContentModel content) {
        this.content = content;
    }

    /**
     * Returns null when the key is missing, unlike getStripe_introductory_offer_plan_id.
     */
    public String getGoogle_introductory_offer_plan_id() {
        return google_introductory_offer_plan_id;
    }

    public void setGoogle_introductory_offer_plan_id(String google_introductory_offer_plan_id) {
        this.google_introductory_offer_plan_id = google_introductory_offer_plan_id;
    }

    /**
     * Turns null into an empty string, so a missing key reads as "".
     */
    public String getStripe_introductory_offer_plan_id() {
        return stripe_introductory_offer_plan_id == null ? "" : stripe_introductory_offer_plan_id;
    }

    public void setStripe_introductory_offer_plan_id(String stripe_introductory_offer_plan_id) {
        this.stripe_introductory_offer_plan_id = stripe_introductory_offer_plan_id;
    }

    @SerializedName("stripe_introductory_offer_plan_id")
    @Expose
    private String stripe_introductory_offer_plan_id;

    /**
     * Turns null into an empty string, while getGoogle_introductory_offer_text returns its field
     * raw.
     */
    public String getGoogle_introductory_offer_tag() {
        return google_introductory_offer_tag == null ? "" : google_introductory_offer_tag;
    }

    public void setGoogle_introductory_offer_tag(String google_introductory_offer_tag) {
        this.google_introductory_offer_tag = google_introductory_offer_tag;
    }

    @SerializedName("google_introductory_offer_tag")
    @Expose
    private String google_introductory_offer_tag;


    public boolean isStripe_account_status() {
        return stripe_account_status;
    }

    public void setStripe_account_status(boolean stripe_account_status) {
        this.stripe_account_status = stripe_account_status;
    }

    public boolean isAlready_subscribed_in_other_currency() {
        return already_subscribed_in_other_currency;
    }

    public void setAlready_subscribed_in_other_currency(boolean already_subscribed_in_other_currency) {
        this.already_subscribed_in_other_currency = already_subscribed_in_other_currency;
    }

    /**
     * Primitive boolean; false when the key is missing.
     */
    @SerializedName("already_subscribed_in_other_currency")
    @Expose
    private boolean already_subscribed_in_other_currency;



    public String getAccount_link_url() {
        return account_link_url;
    }

    public void setAccount_link_url(String account_link_url) {
        this.account_link_url = account_link_url;
    }

    public boolean isStripe_connect_details_submitted() {
        return stripe_connect_details_submitted;
    }

    public void setStripe_connect_details_submitted(boolean stripe_connect_details_submitted) {
        this.stripe_connect_details_submitted = stripe_connect_details_submitted;
    }

    public boolean isTransfer_flag() {
        return transfer_flag;
    }

    public void setTransfer_flag(boolean transfer_flag) {
        this.transfer_flag = transfer_flag;
    }



    public int getDiscount_percentage() {
        return discount_percentage;
    }

    public void setDiscount_percentage(int discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    public boolean isNeed_payment() {
        return need_payment;
    }

    public void setNeed_payment(boolean need_payment) {
        this.need_payment = need_payment;
    }


    /**
     * Primitive int, so a missing key reads as 0.
     */
    public int getNo_of_days() {
        return no_of_days;
    }

    public void setNo_of_days(int no_of_days) {
        this.no_of_days = no_of_days;
    }

    public boolean isMultiple_pg() {
        return multiple_pg;
    }

    public void setMultiple_pg(boolean multiple_pg) {
        this.multiple_pg = multiple_pg;
    }

    public String getStripe_connect_id() {
        return stripe_connect_id;
    }

    public void setStripe_connect_id(String stripe_connect_id) {
        this.stripe_connect_id = stripe_connect_id;
    }

    public boolean isStripe_connect_status() {
        return stripe_connect_status;
    }

    public void setStripe_connect_status(boolean stripe_connect_status) {
        this.stripe_connect_status = stripe_connect_status;
    }


    public OnRideReminder getOnride_reminder() {
        return onride_reminder;
    }

    public void setOnride_reminder(OnRideReminder onride_reminder) {
        this.onride_reminder = onride_reminder;
    }


    public String getSample_file_url() {
        return sample_file_url;
    }

    public void setSample_file_url(String sample_file_url) {
        this.sample_file_url = sample_file_url;
    }

    /**
     * Turns null into an empty string, as the ternary getters do, only written as if/else.
     */
    public String getType() {
        if(this.type==null){return "";}
        else { return type;
        }
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getCsv_file_url() {
        return csv_file_url;
    }

    public void setCsv_file_url(String csv_file_url) {
        this.csv_file_url = csv_file_url;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    /**
     * Turns null into an empty string, unlike the URL getters around it.
     */
    public String getReport_request_token() {
        return report_request_token == null ? "" : report_request_token;
    }

    public void setReport_request_token(String report_request_token) {
        this.report_request_token = report_request_token;
    }


    public SavingModel getSaving_widget() {
        return saving_widget;
    }

    public void setSaving_widget(SavingModel saving_widget) {
        this.saving_widget = saving_widget;
    }

    public RoutesModel getRoute_model() {
        return route_model;
    }

    public void setRoute_model(RoutesModel route_model) {
        this.route_model = route_model;
    }

    /**
     * Nested object; null when the key is missing.
     */
    @SerializedName("saving_widget")
    @Expose
    private SavingModel saving_widget;

    /**
     * Turns null into an empty string, so status comparisons need no null check.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Read through getType, which coalesces null.
     */
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * getName returns this raw and it may be null.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("no_of_days")
    @Expose
    private int no_of_days;

    /**
     * Primitive boolean read through isMultiple_pg.
     */
    @SerializedName("multiple_pg")
    @Expose
    private boolean multiple_pg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RoutesModel getRoute_stop() {
        return route_stop;
    }

    public void setRoute_stop(RoutesModel route_stop) {
        this.route_stop = route_stop;
    }

    /**
     * Single RoutesModel from route_stop; several other keys (route, stop_favorite, routes,
     * error_stops, success_stops) also hold RoutesModel data in their own fields.
     */
    @SerializedName("route_stop")
    @Expose
    private RoutesModel route_stop;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @SerializedName("url")
    @Expose
    private String url;


    public RoutesModel getStop_favorite() {
        return stop_favorite;
    }

    public void setStop_favorite(RoutesModel stop_favorite) {
        this.stop_favorite = stop_favorite;
    }

    /**
     * Single stop from stop_favorite; the plural key fills stop_favourite_list.
     */
    @SerializedName("stop_favorite")
    @Expose
    private RoutesModel stop_favorite;

    public PaymentModel getSubscription() {
        return subscription;
    }

    public void setSubscription(PaymentModel subscription) {
        this.subscription = subscription;
    }

    /**
     * When the field is null this returns a new RouteTrip that is not stored, so each such call
     * gives a different object and changes made to it are not kept in this model.
     */
    public RouteTrip getRouteTrip() {
        return  this.routeTrip==null?new RouteTrip():routeTrip;
    }

    /**
     * Passing null restores the fallback in getRouteTrip.
     */
    public void setRouteTrip(RouteTrip routeTrip) {
        this.routeTrip = routeTrip;
    }

    public long getPaymentReferralSum() {
        return paymentReferralSum;
    }

    public void setPaymentReferralSum(long paymentReferralSum) {
        this.paymentReferralSum = paymentReferralSum;
    }

    public long getPaymentTipSum() {
        return paymentTipSum;
    }

    public void setPaymentTipSum(long paymentTipSum) {
        this.paymentTipSum = paymentTipSum;
    }

    /**
     * Returns the server count, independent of getRoutes().size().
     */
    public long getRoute_count() {
        return route_count;
    }

    public void setRoute_count(long route_count) {
        this.route_count = route_count;
    }

    public long getTotal_route_unread() {
        return total_route_unread;
    }

    public void setTotal_route_unread(long total_route_unread) {
        this.total_route_unread = total_route_unread;
    }

    public String getRoute_create_country_name() {
        return route_create_country_name;
    }

    public void setRoute_create_country_name(String route_create_country_name) {
        this.route_create_country_name = route_create_country_name;
    }

}
