/*
 * Holds every backend URL as a static string constant, grouped by feature, and callers pass them
 * to the request helpers; ImageCropFragment, for example, sends UPLOAD_OCR_FILE and then
 * SAVE_OCR_URL through ApiRequestDispatcher. No path begins with "/", so joined to a base that
 * ends in "/" each URL has exactly one slash at the join. Several names hold the same string, so
 * either name reaches the same endpoint.
 */
package com.galtezo.zeocircuit.helper;

/**
 * URLs of the app's backend. Every URL is built from one base URL, BASE_URL, which is the setting
 * "zeocircuit.api.base" (a Java system property, e.g. -Dzeocircuit.api.base=http://localhost:9090/)
 * and points at the local server on this machine (stubs/server) when it is not set. The fields are
 * read once, when this class is first used, so the property must be set before that (on the
 * command line, or in a test before the app starts). Paths ending in "/" take an id after them.
 */
public final class ApiEndpoints {

    /**
     * Must stay declared above the URL fields, because static fields are set in source order and
     * each of those fields reads it.
     */
    public static final String BASE_URL = base();
    /**
     * Two more names for the same string.
     */
    public static final String baseUrl = BASE_URL;
    public static final String apiBaseUrl = BASE_URL;

    private static String base() {
        // A set property is used as it stands, apart from the slash check below.
        String url = System.getProperty("zeocircuit.api.base", "http://localhost:8080/");
        // Appends the slash only when it is missing, e.g. a base ending in "9090" becomes one
        // ending in "9090/", so "auth/login" joins right after the slash.
        return url.endsWith("/") ? url : url + "/";
    }

    // Accounts
    public static final String REGISTER = BASE_URL + "auth/register";
    /**
     * Like REGISTER, these lie under "auth/" and end without a slash.
     */
    public static final String LOGIN = BASE_URL + "auth/login";
    public static final String SOCIAL_LOGIN = BASE_URL + "auth/social_login";
    public static final String FORGOT_PASSWORD = BASE_URL + "auth/forgot_password";
    public static final String CHANGE_PASSWORD = BASE_URL + "auth/change_password";

    // Routes and stops
    public static final String ADD_ROUTE = BASE_URL + "delivery_app";
    /**
     * UPDATE_ROUTE, UPDATE_ROUTE_URL, deleteRouteUrl, ROUTE_URL, ROUTE_BASE_URL and
     * duplicateRouteUrl hold the same string, so these six differ only in name, and whatever tells
     * the actions apart lies with the caller.
     */
    public static final String UPDATE_ROUTE = BASE_URL + "delivery_app/";
    public static final String UPDATE_ROUTE_URL = BASE_URL + "delivery_app/";
    public static final String deleteRouteUrl = BASE_URL + "delivery_app/";
    public static final String ROUTE_URL = BASE_URL + "delivery_app/";
    public static final String ROUTE_BASE_URL = BASE_URL + "delivery_app/";
    public static final String duplicateRouteUrl = BASE_URL + "delivery_app/";
    /**
     * The named "delivery_app/..." paths below carry no trailing slash, unlike the id-taking group
     * above.
     */
    public static final String ROUTE_LIST = BASE_URL + "delivery_app/route_list";
    public static final String ROUTE_DETAILS = BASE_URL + "delivery_app/route_details";
    public static final String OPTIMISE_ROUTE_URL = BASE_URL + "delivery_app/optimise_route";
    public static final String byIdOptimizeUrl = BASE_URL + "delivery_app/optimize_route_by_id";
    public static final String RENAME_ROUTE = BASE_URL + "delivery_app/rename_route";
    public static final String ROUTE_START_URL = BASE_URL + "delivery_app/route_start";
    public static final String UPDATE_ROUTE_END = BASE_URL + "delivery_app/update_route_end";
    public static final String END_BREAK = BASE_URL + "delivery_app/end_break";
    public static final String REMOVE_STOPS = BASE_URL + "delivery_app/remove_stops";
    public static final String STORE_OWNER_ROUTE = BASE_URL + "delivery_app/store_owner_route";
    public static final String ROUTE_FEEDBACK = BASE_URL + "delivery_app/route_feedback";
    public static final String LOCATION_URL = BASE_URL + "delivery_app/locations";
    public static final String ROUTE_REPORT = BASE_URL + "delivery_app/route_report";
    public static final String HISTORY = BASE_URL + "delivery_app/history";
    /**
     * Same string as HISTORY.
     */
    public static final String historyUrl = BASE_URL + "delivery_app/history";
    public static final String PAID_DATES = BASE_URL + "delivery_app/paid_dates";
    /**
     * Unlike the "route_stops/..." paths after stopNotesEndpoint's group that end without a slash,
     * this one and the next three end in "/".
     */
    public static final String EDIT_NOTES = BASE_URL + "route_stops/edit_notes/";
    public static final String stopNotesEndpoint = BASE_URL + "route_stops/notes/";
    public static final String UPDATE_CUSTOMER = BASE_URL + "route_stops/update_customer/";
    public static final String UPDATE_CUSTOMER_DETAILS = BASE_URL + "route_stops/update_customer_details/";
    public static final String verifyQrUrl = BASE_URL + "route_stops/verify_qr/";
    public static final String verifyCustomerUrl = BASE_URL + "route_stops/verify_customer";
    public static final String RESEND_QR_CODE = BASE_URL + "route_stops/resend_qr_code";
    public static final String SEND_ETA = BASE_URL + "route_stops/send_eta";
    public static final String SEND_BULK_ETA = BASE_URL + "route_stops/send_bulk_eta";
    public static final String SEND_TRIP_DETAIL = BASE_URL + "route_stops/send_trip_detail";
    public static final String etaUrl = BASE_URL + "route_stops/eta";
    /**
     * Same string as etaUrl.
     */
    public static final String etaUploadEndpoint = BASE_URL + "route_stops/eta";

    // Favourite places
    public static final String FAVOURITE_LIST = BASE_URL + "stop_favorites";
    public static final String SAVE_FAVOURITE = BASE_URL + "stop_favorites/save";
    /**
     * Same string as SAVE_FAVOURITE.
     */
    public static final String SAVE_FAVOURITE_STOP = BASE_URL + "stop_favorites/save";
    /**
     * Shares the "stop_favorites" prefix with FAVOURITE_LIST but ends in "/".
     */
    public static final String UPDATE_FAVOURITE = BASE_URL + "stop_favorites/";
    public static final String ADD_FAVOURITE_STOPS = BASE_URL + "stop_favorites/add_stops";
    public static final String EXPORT_FAVOURITES = BASE_URL + "stop_favorites/export";
    public static final String FAVOURITE_ORDER = BASE_URL + "stop_favorites/order";

    // User settings, profile and app configuration
    public static final String DEVICE_INFO = BASE_URL + "user/device_info";
    public static final String GET_SETTINGS = BASE_URL + "user/settings";
    public static final String ROUTE_SETTINGS_URL = BASE_URL + "user/route_settings";
    public static final String USER_DETAIL = BASE_URL + "user/user_detail";
    /**
     * USER_DETAIL and USER_DETAILS differ by one letter ("user_detail" and "user_details") and
     * build two different URLs.
     */
    public static final String USER_DETAILS = BASE_URL + "user/user_details";
    public static final String USER_DATA_URL = BASE_URL + "user/user_data";
    public static final String USER_STATUS = BASE_URL + "user/status";
    public static final String UPDATE_SETTINGS = BASE_URL + "user/update_settings";
    /**
     * Same string as UPDATE_SETTINGS.
     */
    public static final String UPDATE_SETTINGS_URL = BASE_URL + "user/update_settings";
    public static final String USER_PREFERENCE = BASE_URL + "user/user_preference";
    /**
     * A different path from UPDATE_SETTINGS: "update_user_settings".
     */
    public static final String UPDATE_USER_SETTINGS = BASE_URL + "user/update_user_settings";
    public static final String UPDATE_CUSTOM_MESSAGE = BASE_URL + "user/update_custom_message";
    /**
     * This field is named url and points at "user/mile_intro".
     */
    public static final String url = BASE_URL + "user/mile_intro";
    public static final String ONBOARDING_URL = BASE_URL + "user/onboarding";
    public static final String SAVE_INDUSTRY = BASE_URL + "user/save_industry";
    public static final String EMPLOYMENT_DETAIL = BASE_URL + "user/employment_detail";
    public static final String DRAW_OVER_SCREEN_URL = BASE_URL + "user/draw_over_screen";
    public static final String UPDATE_PROFILE = BASE_URL + "user/update_profile";
    public static final String DELETE_ACCOUNT = BASE_URL + "user/delete_account";
    public static final String CHECK_COMPANY_URL = BASE_URL + "user/check_company";
    public static final String EMAIL_VERIFICATION = BASE_URL + "user/email_verification";
    public static final String OTP_VERIFICATION = BASE_URL + "user/otp_verification";
    public static final String REFERRAL_URL = BASE_URL + "user/referral";
    public static final String utmTrackingUrl = BASE_URL + "user/utm_tracking";
    public static final String MAP_KEY_ERROR = BASE_URL + "user/map_key_error";
    public static final String COUNTRY_INFO_URL = BASE_URL + "user/country_info";
    public static final String GET_REPORT_COLUMNS = BASE_URL + "user/get_report_columns";
    /**
     * GET_REPORT_COLUMNS, REPORT_COLUMNS and SAVE_REPORT_COLUMNS are three different paths under
     * "user/".
     */
    public static final String REPORT_COLUMNS = BASE_URL + "user/report_columns";
    public static final String SAVE_REPORT_COLUMNS = BASE_URL + "user/save_report_columns";
    public static final String SUPPORT_MESSAGE = BASE_URL + "support/message";
    public static final String PAGE_CONTENT = BASE_URL + "pages/content";

    // Notifications
    public static final String notificationsUrl = BASE_URL + "notifications";
    public static final String NOTIFICATION_COUNT = BASE_URL + "notifications/count";
    /**
     * Shares the "notifications" prefix with notificationsUrl but ends in "/".
     */
    public static final String deleteNotificationUrl = BASE_URL + "notifications/";

    // Files and stop imports
    public static final String UPLOAD_FILE = BASE_URL + "files/upload";
    /**
     * Same string as UPLOAD_FILE.
     */
    public static final String FILE_UPLOAD = BASE_URL + "files/upload";
    public static final String UPLOAD_SPREADSHEET = BASE_URL + "files/upload_spreadsheet";
    public static final String UPLOAD_IMAGE_URL = BASE_URL + "files/upload_image";
    /**
     * ImageCropFragment.upload posts the cropped image here as request 376.
     */
    public static final String UPLOAD_OCR_FILE = BASE_URL + "files/upload_ocr_file";
    public static final String UPLOAD_OCR_IMAGE = BASE_URL + "files/upload_ocr_image";
    /**
     * Same string as UPLOAD_OCR_IMAGE, which is a different path from UPLOAD_OCR_FILE above.
     */
    public static final String ocrImageUploadUrl = BASE_URL + "files/upload_ocr_image";
    public static final String SPREADSHEET_URL = BASE_URL + "imports/spreadsheet";
    public static final String COLUMN_MAPPING = BASE_URL + "imports/column_mapping";
    /**
     * ImageCropFragment posts the uploaded image's URL here as "ocr_url", as request 377.
     */
    public static final String SAVE_OCR_URL = BASE_URL + "imports/save_ocr_url";
    public static final String SUBMIT_OCR_URL = BASE_URL + "imports/submit_ocr_url";
    /**
     * Same string as SUBMIT_OCR_URL, which is a different path from SAVE_OCR_URL.
     */
    public static final String ocrUrlSubmitUrl = BASE_URL + "imports/submit_ocr_url";
    public static final String NANONET_FEEDBACK_URL = BASE_URL + "imports/nanonet_feedback";

    // Mileage tracking
    public static final String TRIPS = BASE_URL + "mileage/trips";
    public static final String SYNC_TRIPS = BASE_URL + "mileage/sync_trips";
    public static final String UPLOAD_TRIPS = BASE_URL + "mileage/upload_trips";
    public static final String CLASSIFY_TRIP = BASE_URL + "mileage/classify_trip";
    /**
     * CLASSIFY_TRIP and UPDATE_TRIP are separate paths under "mileage/".
     */
    public static final String UPDATE_TRIP = BASE_URL + "mileage/update_trip";
    public static final String MILEAGE_SETTINGS = BASE_URL + "mileage/settings";
    public static final String MILEAGE_RESET = BASE_URL + "mileage/reset";
    public static final String TRIP_REPORT = BASE_URL + "mileage/trip_report";
    public static final String EMAIL_TRIP_REPORT = BASE_URL + "mileage/email_trip_report";
    public static final String IMPORT_LOCATION_HISTORY = BASE_URL + "mileage/import_location_history";
    public static final String USER_WORKS = BASE_URL + "mileage/user_works";
    public static final String SAVE_USER_WORKS = BASE_URL + "mileage/save_user_works";

    // Jobs board
    public static final String JOB_LIST = BASE_URL + "jobs";
    public static final String JOB_TYPE_NAMES = BASE_URL + "jobs/type_names";
    /**
     * JOB_DETAIL, JOB_DETAILS_URL and USER_JOB_DETAILS are three different paths: "jobs/detail",
     * "jobs/job_details" and "jobs/user_job_details".
     */
    public static final String JOB_DETAIL = BASE_URL + "jobs/detail";
    public static final String APPLY_JOB = BASE_URL + "jobs/apply";
    public static final String FAVOURITE_JOB = BASE_URL + "jobs/favourite";
    public static final String SAVED_JOBS = BASE_URL + "jobs/saved";
    public static final String appliedJobsUrl = BASE_URL + "jobs/applied";
    public static final String POST_JOB = BASE_URL + "jobs/post";
    public static final String EDIT_JOB = BASE_URL + "jobs/edit";
    public static final String DELETE_JOB = BASE_URL + "jobs/delete";
    public static final String POSTED_JOBS = BASE_URL + "jobs/posted";
    public static final String applicantsUrl = BASE_URL + "jobs/applicants";
    public static final String shortlistUrl = BASE_URL + "jobs/shortlist";
    public static final String JOB_DETAILS_URL = BASE_URL + "jobs/job_details";
    public static final String USER_JOB_DETAILS = BASE_URL + "jobs/user_job_details";
    public static final String JOB_REGISTER_URL = BASE_URL + "jobs/register";
    public static final String JOB_UPDATE_URL = BASE_URL + "jobs/update_registration";
    public static final String JOB_NOTIFICATION_SETTING = BASE_URL + "jobs/notification_setting";

    // Store owners: fleet, invitations, chat
    public static final String FLEET_INFO = BASE_URL + "fleet/info";
    /**
     * Same string as FLEET_INFO.
     */
    public static final String FLEET_INFO_URL = BASE_URL + "fleet/info";
    public static final String acceptInvitation = BASE_URL + "connections/accept_invitation";
    /**
     * Differs from acceptInvitation by the plural: "accept_invitations" and "accept_invitation".
     */
    public static final String ACCEPT_INVITATIONS_URL = BASE_URL + "connections/accept_invitations";
    public static final String AFTER_INVITES_URL = BASE_URL + "connections/after_invites";
    public static final String STORE_OWNERS = BASE_URL + "chat/store_owners";
    public static final String CHAT_MESSAGES = BASE_URL + "chat/messages";
    public static final String CHAT_EVENT = BASE_URL + "chat/event";
    public static final String CHAT_AUTH = BASE_URL + "chat/auth";

    // Referrals and coupons
    public static final String REFERRAL_DATA_URL = BASE_URL + "referrals/data";
    public static final String REFERRAL_INFO = BASE_URL + "referrals/info";
    public static final String REFERRAL_MESSAGE = BASE_URL + "referrals/message";
    public static final String REMINDER_URL = BASE_URL + "referrals/reminder";
    /**
     * Same string as REMINDER_URL; SEND_REMINDER below is a different path.
     */
    public static final String REFERRAL_REMINDER = BASE_URL + "referrals/reminder";
    public static final String SEND_REMINDER = BASE_URL + "referrals/send_reminder";
    public static final String REDEEM_COUPON = BASE_URL + "referrals/redeem_coupon";
    public static final String FACEBOOK_SHARE_STATUS = BASE_URL + "referrals/share_status";

    // Earnings: tips and payment requests
    public static final String ACCOUNT_STATUS_URL = BASE_URL + "earn/account_status";
    public static final String CHECK_ACCOUNT_STATUS = BASE_URL + "earn/check_account_status";
    /**
     * ACCOUNT_STATUS_URL, CHECK_ACCOUNT_STATUS and STRIPE_ACCOUNT_STATUS are three different paths
     * under "earn/".
     */
    public static final String STRIPE_ACCOUNT_STATUS = BASE_URL + "earn/stripe_account_status";
    public static final String TRANSFER_STATUS_URL = BASE_URL + "earn/transfer_status";
    public static final String LINK_ACCOUNT = BASE_URL + "earn/link_account";
    public static final String UPDATE_ACCOUNT = BASE_URL + "earn/update_account";
    public static final String EARNING_DASHBOARD = BASE_URL + "earn/dashboard";
    public static final String TRANSACTION_LIST = BASE_URL + "earn/transactions";
    public static final String TIP_SETTINGS = BASE_URL + "earn/tip_settings";
    public static final String STRIPE_CONNECT_ON_OFF = BASE_URL + "earn/stripe_connect_on_off";

    // Plans and payments
    public static final String PLANS_URL = BASE_URL + "payments/plans";
    public static final String COUPON_APPLY_URL = BASE_URL + "payments/apply_coupon";
    public static final String paymentUrl = BASE_URL + "payments/status";
    /**
     * paymentUrl ("payments/status") and CHECK_STATUS ("payments/check_status") are different
     * paths.
     */
    public static final String CHECK_STATUS = BASE_URL + "payments/check_status";
    public static final String ACTIVATE_SUBSCRIPTION = BASE_URL + "payments/activate_subscription";
    public static final String CANCEL_SUBSCRIPTION = BASE_URL + "payments/cancel_subscription";
    public static final String OFFER_ELIGIBILITY = BASE_URL + "payments/offer_eligibility";
    public static final String STRIPE_CHECKOUT_URL = BASE_URL + "payments/stripe_checkout";
    public static final String STRIPE_RENEWAL_CHECKOUT_URL = BASE_URL + "payments/stripe_renewal_checkout";
    public static final String PAYPAL_PAYMENT = BASE_URL + "payments/paypal";
    public static final String SUBSCRIPTION_HISTORY = BASE_URL + "payments/subscription_histories";
    public static final String PAGBRASIL_PAYMENT = BASE_URL + "payments/pagbrasil";
    public static final String GOOGLE_PURCHASE = BASE_URL + "payments/google_purchase";
}
