package com.galtezo.zeocircuit.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.OffLinePOD;
import com.galtezo.zeocircuit.model.RouteStopTripMetadata;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.Stop;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.msebera.android.httpclient.Header;
import events.ZoomDoneEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The app's shared constants and helpers: preference keys (one key string per stored value,
 * whatever name a screen uses for it), screen navigation, connectivity, date, time, address and
 * phone formatting, file names and the proof-of-delivery uploads. Preferences go through
 * PrefsHelper, so they live in the "appdata" file unless a key says otherwise.
 */
public abstract class AppConstant {
    // ---------------------------------------------------------------- preference keys

    // Current position, written by the location updates
    public static final String CURRENT_LAT = "latitude";
    public static final String CURRENT_LATITUDE = "latitude";
    public static final String KEY_CURRENT_LAT = "latitude";
    public static final String KEY_CURRENT_LATITUDE = "latitude";
    public static final String KEY_LATITUDE = "latitude";
    public static final String LAT = "latitude";
    public static final String LATITUDE = "latitude";
    public static final String LAT_KEY = "latitude";
    public static final String PREFS_CURRENT_LATITUDE = "latitude";
    public static final String latitudeKey = "latitude";
    public static final String CURRENT_LNG = "longitude";
    public static final String CURRENT_LONGITUDE = "longitude";
    public static final String KEY_CURRENT_LNG = "longitude";
    public static final String KEY_CURRENT_LONGITUDE = "longitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String LNG = "longitude";
    public static final String LONGITUDE = "longitude";
    public static final String LNG_KEY = "longitude";
    public static final String PREFS_CURRENT_LONGITUDE = "longitude";
    public static final String longitudeKey = "longitude";

    // App theme: "0" light, "1" dark, "" or "2" follows the system
    public static final String THEME = "theme";
    public static final String THEME_MODE = "theme";
    public static final String APP_THEME = "theme";
    public static final String theme_mode = "theme";
    public static final String KEY_THEME = "theme";
    public static final String DARK_MODE = "theme";
    public static final String MAP_THEME = "theme";
    public static final String KEY_MAP_THEME = "theme";
    public static final String MAP_STYLE_KEY = "theme";
    public static final String TIME_DISPLAY_PREF = "theme";

    // Navigation app: "google", "here_map", "tomtom", "waze", "sygic", ...
    public static final String NAVIGATION_APP = "map_type";
    public static final String KEY_NAVIGATION_APP = "map_type";
    public static final String PREFS_MAP_APP = "map_type";
    public static final String selected_map_type = "map_type";

    // Map style, an int: 0 normal, 1 satellite
    public static final String MAP_STYLE = "map_style_type";
    public static final String map_style = "map_style_type";
    public static final String MAP_TYPE = "map_style_type";
    public static final String KEY_MAP_TYPE = "map_style_type";
    public static final String MAP_MODE = "map_style_type";
    public static final String MAP_TYPE_KEY = "map_style_type";
    public static final String MapType = "map_style_type";

    // Distance unit: "km" or "mi"
    public static final String KM_MILES = "km_mi_unit";
    public static final String DISTANCE_UNIT = "km_mi_unit";
    public static final String KEY_DISTANCE_UNIT = "km_mi_unit";
    public static final String DISTANCE_UNIT_KEY = "km_mi_unit";
    public static final String distanceUnitKey = "km_mi_unit";
    public static final String distance_unit = "km_mi_unit";
    public static final String PREF_METRIC_UNIT = "metric_unit";

    // Vehicle: "car", "bike", "foot", "scooter", "truck"
    public static final String VEHICLE_TYPE = "vehicle_type";
    public static final String vehicle_type = "vehicle_type";
    public static final String PREFS_DRIVE_MODE = "vehicle_type";

    // Time format: "12" or "24"
    public static final String TIME_FORMAT = "time_format";

    // Default minutes spent at a stop, as a string
    public static final String STOP_DURATION = "stop_time";
    public static final String default_stop_duration = "stop_time";
    public static final String STOP_DURATION_KEY = "stop_time";
    public static final String KEY_STOP_MINUTES = "stop_time";
    public static final String DEFAULT_STOP_DURATION = "stop_time";
    public static final String defaultStopDuration = "stop_time";
    public static final String STOP_DURATION_PREF = "stop_time";
    public static final String pref_default_stop_duration = "stop_time";
    public static final String KEY_STOP_DURATION = "stop_time";
    public static final String STOP_TIME_KEY = "stop_time";
    public static final String AVERAGE_TIME_AT_STOP = "stop_time";
    public static final String AVERAGE_TIME_STOP = "stop_time";
    public static final String PLAN_ID = "stop_time";

    // Stop notes shown: "Yes" or "No"
    public static final String SHOW_NOTES = "is_show_note";
    public static final String NOTES_KEY = "is_show_note";
    public static final String NOTE = "is_show_note";
    public static final String NOTES_VISIBILITY = "is_show_note";
    public static final String ON_STOP_NOTE = "is_show_note";
    public static final String SHOW_STOP_NOTES = "is_show_note";
    public static final String show_notes = "is_show_note";

    // Roads to avoid
    public static final String AVOID_HIGHWAY = "avoid_type_highway";
    public static final String HIGHWAY_KEY = "avoid_type_highway";
    public static final String AVOID_TRUNK = "avoid_type_trunk";
    public static final String TRUNK_KEY = "avoid_type_trunk";
    public static final String AVOID_BRIDGE = "avoid_type_bridge";
    public static final String BRIDGE_KEY = "avoid_type_bridge";
    public static final String AVOID_FORD = "avoid_type_ford";
    public static final String FORD_KEY = "avoid_type_ford";
    public static final String AVOID_TUNNEL = "avoid_type_tunnel";
    public static final String TUNNEL_KEY = "avoid_type_tunnel";
    public static final String AVOID_FERRY = "avoid_type_ferry";
    public static final String FERRY_KEY = "avoid_type_ferry";

    // Country code (ISO) of the current position; the phone code lists match it
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String COUNTRY_CODE = "country_code";
    public static final String COUNTRY = "country_code";
    public static final String PREF_COUNTRY = "country_code";
    public static final String KEY_COUNTRY = "country_code";
    public static final String COUNTRY_KEY = "country_code";
    public static final String USER_COUNTRY = "country_code";
    public static final String REGION_CODE = "country_code";
    public static final String PREF_COUNTRY_ISO = "country_code";
    public static final String country = "country_code";
    public static final String COUNTRY_FLAG_KEY = "country_code";
    public static final String LANGUAGE = "country_code";
    public static final String LOCALE = "country_code";
    public static final String SELECTED_LANGUAGE = "country_code";
    public static final String VALHALLA_LANGUAGE = "country_code";

    // Country code the server answers with, sent back as country_code_name
    public static final String COUNTRY_CODE_NAME = "country_code_name";
    public static final String KEY_COUNTRY_CODE_NAME = "country_code_name";
    public static final String COUNTRY_CODE_KEY = "country_code_name";
    public static final String PREF_COUNTRY_CODE = "country_code_name";
    public static final String COUNTRY_NAME = "country_name";
    public static final String COUNTRY_NAME_KEY = "country_name";
    public static final String KEY_POSTAL_CODE = "postal_code";

    // Service keys from the app-config reply
    public static final String GOOGLE_API_KEY = "google_api_key";
    public static final String GOOGLE_MAP_KEY = "google_api_key";
    public static final String GOOGLE_PLACES_KEY = "google_api_key";
    public static final String KEY_GOOGLE_API_KEY = "google_api_key";
    public static final String KEY_GOOGLE_MAP = "google_api_key";
    public static final String MAPS_KEY = "google_api_key";
    public static final String MAP_API_KEY = "google_api_key";
    public static final String MAPBOX_API_KEY = "mapbox_api_key";
    public static final String MAPBOX_ACCESS_TOKEN = "mapbox_api_key";
    public static final String TOMTOM_API_KEY = "tomtom_api_key";
    public static final String STRIPE_API_KEY = "stripe_api_key";
    public static final String ACCESS_KEY_ID = "aws_access_key";
    public static final String SECRET_ACCESS_KEY = "aws_secret_key";
    public static final String PLACES_API = "places_api";
    public static final String SUGGESTION_LIST_SOURCE = "places_api";
    public static final String search_api_type = "places_api";
    public static final String LOCATION_API_TYPE = "places_api";
    public static final String MAP_SERVICE_PROVIDER = "places_api";
    public static final String NAVIGATE_BY_ADDRESS = "navigate_by_address";
    public static final String PLACE_ID_NAVIGATION = "navigate_by_address";
    public static final String PREFS_STOP_PLACE_ID = "navigate_by_address";
    public static final String DISCOUNT_BANNER = "discount_banner";
    public static final String EMAIL_BANNER = "email_banner";
    public static final String SHOW_EMAIL_BANNER = "email_banner";
    public static final String EMAIL_BANNER_TEXT = "email_banner_text";
    public static final String COMMON_OFFER_MESSAGE = "common_offer_message";

    // Gates: a guest must log in, an unpaid user must pay
    public static final String NEED_LOGIN_NEW = "need_login_new";
    public static final String needLoginNewKey = "need_login_new";
    public static final String LOGIN_REQUIRED = "need_login_new";
    public static final String KEY_IS_LOGGED_IN = "need_login_new";
    public static final String IS_GUEST = "need_login_new";
    public static final String ACCESS_RESTRICTED = "need_login_new";
    public static final String STOP_CARD_RESTRICTED = "need_login_new";
    public static final String enable_pin_verfication = "need_login_new";
    public static final String PREF_SCROLL_GUARD = "need_login_new";
    public static final String NEED_LOGIN_MESSAGE = "need_login_message";
    public static final String needLoginMessageKey = "need_login_message";
    public static final String NEED_PAYMENT_NEW = "need_payment_new";
    public static final String PREFS_NEED_PAYMENT_NEW = "need_payment_new";
    public static final String needPaymentNewKey = "need_payment_new";
    public static final String NEED_PAYMENT = "need_payment_new";
    public static final String PREF_NEED_PAYMENT = "need_payment_new";
    public static final String PREF_PAYMENT_PENDING = "need_payment_new";
    public static final String PAYMENT_REQUIRED = "need_payment_new";
    public static final String paymentRequiredKey = "need_payment_new";
    public static final String IS_LOGGED_IN = "need_payment_new";
    public static final String KEY_HAS_PLAN = "need_payment_new";
    public static final String enable_otp = "need_payment_new";
    public static final String paymentEnabledKey = "need_payment_new";
    public static final String KEY_PAYMENT_POPUP = "need_payment_new";
    public static final String NEED_PAYMENT_MESSAGE = "need_payment_message";
    public static final String needPaymentMessageKey = "need_payment_message";

    // Cached replies, parsed again as StatusModel
    public static final String PAYMENT_RESPONSE = "payment_response";
    public static final String PLAN_RESPONSE = "payment_response";
    public static final String PLAN_LIST_RESPONSE = "payment_response";
    public static final String PREF_PLAN_DETAILS = "payment_response";
    public static final String KEY_LOGIN_STATUS = "payment_response";
    public static final String STATUS_MODEL_KEY = "payment_response";
    public static final String ACCOUNT_STATUS_RESPONSE = "account_status_response";
    public static final String ACCOUNT_STATUS = "account_status_response";
    public static final String ACCOUNT_STATUS_JSON = "account_status_response";
    public static final String PREF_PENDING_COUPON = "pending_coupon";

    // Savings of the last optimisation
    public static final String TIME_SAVING = "saved_time";
    public static final String saved_time = "saved_time";
    public static final String DISTANCE_SAVING = "saved_distance";
    public static final String saved_distance = "saved_distance";
    public static final String FUEL_COST_SAVING = "saved_money";
    public static final String saved_money = "saved_money";
    public static final String KEY_SAVED_AMOUNT = "saved_money";
    public static final String SHOW_SAVING = "show_saving";
    public static final String show_savings = "show_saving";

    // Route progress
    public static final String KEY_ROUTE_STARTED = "route_started";
    public static final String UNDO_ETA_ENABLED = "undo_eta_enabled";
    public static final String shouldUseRealDone = "undo_eta_enabled";
    public static final String OPTIMIZE_RESTRICTED = "undo_eta_enabled";
    public static final String optimizeFlagKey = "undo_eta_enabled";
    public static final String ROUTE_OPTIMIZED = "route_optimized";
    public static final String routeOptimizedKey = "route_optimized";
    public static final String ROUTE_FLAG = "route_optimized";
    public static final String PENDING_OPTIMIZE = "route_optimized";
    public static final String KEY_ROUTE_REVERSED = "route_reversed";
    public static final String PARTIAL_FROM_CURRENT = "partial_from_current";
    public static final String HAS_DONE_STOPS = "has_done_stops";

    // Account
    public static final String CURRENT_LOGIN_TOKEN = "current_login_token";
    public static final String KEY_CURRENT_LOGIN_TOKEN = "current_login_token";
    public static final String REFERRAL_CODE = "referral_code";
    public static final String REFERRAL_COUPON = "referral_coupon";
    public static final String KEY_DESCRIPTION = "description";
    public static final String IS_RATED = "is_rated";
    public static final String isRatedKey = "is_rated";
    public static final String HIDE_LOCATION_SHARED_MESSAGE = "hide_location_shared_message";
    public static final String KEY_DEMO_MODE = "demo_mode";

    // Earnings: tips and referrals
    public static final String PAYMENT_LINK = "payment_link";
    public static final String QR_CODE = "qrcode";
    public static final String QRCODE_REQ = "qrcode";
    public static final String PAYMENT_QR = "qrcode";
    public static final String SHOW_REFER_FLAG = "show_refer_flag";
    public static final String SHOW_TIP_FLAG = "show_tip_flag";
    public static final String STRIPE_CONNECT_TIP_FLAG = "stripe_connect_tip_flag";

    // Mileage tracking
    public static final String ENABLE_TRACKING_FLAG = "enable_tracking_flag";
    public static final String KEY_MILEAGE_ENABLED = "enable_tracking_flag";
    public static final String PREF_AUTO_TRACKING = "enable_tracking_flag";
    public static final String KEY_STATUS = "enable_tracking_flag";
    public static final String MILEIQ_NOTIFICATION_FLAG = "mileq_notification_flag";
    public static final String KEY_MILEAGE_NOTIFICATION = "mileq_notification_flag";

    // Jobs board
    public static final String JOB_DETAILS_SUBMITTED = "job_details_submitted";
    public static final String JOB_REGISTERED = "job_details_submitted";
    public static final String JOB_REGISTERED_KEY = "job_details_submitted";
    public static final String JOB_TYPE_NAMES = "job_type_names";
    public static final String JOB_TYPES_KEY = "job_type_names";
    public static final String KEY_JOB_TYPES = "job_type_names";

    // Sync
    public static final String KEY_OFFLINE_SYNC_DATA = "offline_sync_data";
    public static final String KEY_PENDING_REQUEST = "pending_request";

    // Keys of the LANGUAGE_SETTING preferences
    public static final String IS_LANGUAGE_SELECTED = "is_language_setting";
    public static final String LANGUAGE_SELECTED = "is_language_setting";
    public static final String LANGUAGE_SET_KEY = "is_language_setting";

    // Values sent with requests
    public static final String APP_VERSION = "32.1";
    public static final String VERSION_NAME = APP_VERSION;
    public static final String DEVICE_NAME = Build.MANUFACTURER + " " + Build.MODEL;
    public static final String deviceName = DEVICE_NAME;
    public static final String DEVICE_OS = "Android " + Build.VERSION.RELEASE;
    public static final String deviceOs = DEVICE_OS;
    public static final String USER_TIME_ZONE = TimeZone.getDefault().getID();
    public static final String timeZone = USER_TIME_ZONE;

    /**
     * Stop and trip times as the server stores them. Fixed width and most significant part first,
     * so two such strings compare in time order.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";
    private static final String[] PARSE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss", DATE_TIME_FORMAT, "yyyy-MM-dd HH:mm", DATE_FORMAT, "dd-MM-yyyy"};

    // ---------------------------------------------------------------- navigation

    /**
     * Adds the fragment on top of the host's fragment container, R.id.main_container in both
     * MainActivity and LoginSignupActivity, and puts it on the back stack under tag, so Back
     * returns to the screen below. The commit allows state loss, as callers open screens from
     * async replies.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(R.id.main_container, fragment, tag).addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public static void openFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag);
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag);
    }

    public static void loadFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag);
    }

    /**
     * The new screen is added over the shown ones, as addFragment does, so the screens below keep
     * their views and state and are not built again when Back closes it.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        addFragment(fragmentManager, fragment, tag);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Place ids open only in Google Maps, so navigating by place id needs that app.
     */
    public static boolean isPlaceNavigationEnabled(Context context) {
        return isAppInstalled(context, "com.google.android.apps.maps");
    }

    // ---------------------------------------------------------------- connectivity and state

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkInternet(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isInternetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Proofs of delivery are uploaded at once when online; otherwise NotificationService sends the
     * stored pod rows later.
     */
    public static boolean canUploadNow(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * False for a missing host or an activity that is finishing or destroyed.
     */
    public static boolean isContextUsable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static boolean isContextValid(Context context) {
        return isContextUsable(context);
    }

    public static boolean canPerformAction(Context context) {
        return isContextUsable(context);
    }

    public static boolean isLoggedIn(Context context) {
        return PrefsHelper.getBoolean2(context, "is_login");
    }

    public static boolean isValidUserId(Context context) {
        return PrefsHelper.getLong(context, "user_id") > 0;
    }

    // ---------------------------------------------------------------- messages and views

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackBar(View view, String message) {
        showSnackbar(view, message);
    }

    public static void showMessage(View view, String message) {
        showSnackbar(view, message);
    }

    /**
     * Animates the view's layout height from one pixel value to another over 300 ms.
     */
    public static ValueAnimator animateHeight(final View view, int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.start();
        return animator;
    }

    /**
     * Animates the view's height as animateHeight does and posts ZoomDoneEvent when it ends.
     */
    public static void animateViewHeight(View view, int fromHeight, int toHeight) {
        animateHeight(view, fromHeight, toHeight).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                EventBus.getDefault().post(new ZoomDoneEvent());
            }
        });
    }

    /**
     * Fades the list's rows in, one after another, on its next layout.
     */
    public static void runLayoutAnimation(RecyclerView recyclerView) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(250);
        recyclerView.setLayoutAnimation(new LayoutAnimationController(fadeIn, 0.1f));
        recyclerView.scheduleLayoutAnimation();
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        runLayoutAnimation(recyclerView);
    }

    public static void refreshRecyclerView(RecyclerView recyclerView) {
        runLayoutAnimation(recyclerView);
    }

    public static void resetRecyclerView(RecyclerView recyclerView) {
        runLayoutAnimation(recyclerView);
    }

    public static void attachSnapHelper(RecyclerView recyclerView) {
        if (recyclerView.getOnFlingListener() == null) {
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Shows the icons of a popup menu and tints them with the theme's primary text colour, so they
     * stay visible in light and dark themes.
     */
    public static void styleMenu(Menu menu, Context context) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        int color = typedValue.resourceId != 0 ? context.getResources().getColor(typedValue.resourceId) : typedValue.data;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }

    public static void applyMenuStyle(Menu menu, Context context) {
        styleMenu(menu, context);
    }

    public static void tintMenuIcons(Menu menu, Context context) {
        styleMenu(menu, context);
    }

    public static void setMenuIconTint(Menu menu, Context context) {
        styleMenu(menu, context);
    }

    public static void showMenuIcons(Menu menu, Context context) {
        styleMenu(menu, context);
    }

    public static void prepareMenu(Menu menu, Context context) {
        styleMenu(menu, context);
    }

    // ---------------------------------------------------------------- language

    /**
     * The language chosen in the app ("language_pref" of the LANGUAGE_SETTING file), "en" when
     * none was chosen.
     */
    public static String getLanguageCode(Context context) {
        return context.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE).getString("language_pref", "en");
    }

    /**
     * The chosen language's name in that language, e.g. "Español" for "es".
     */
    public static String getLanguageName(Context context) {
        Locale locale = new Locale(getLanguageCode(context));
        String name = locale.getDisplayLanguage(locale);
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Puts the chosen language into the context's resources, so strings loaded afterwards come
     * in it. Screens and services call this before they inflate anything.
     */
    public static void applyLocale(Context context) {
        Locale locale = new Locale(getLanguageCode(context));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static void initActivity(Context context) {
        applyLocale(context);
    }

    public static void prepareContext(Context context) {
        applyLocale(context);
    }

    public static void loadSettings(Context context) {
        applyLocale(context);
    }

    // ---------------------------------------------------------------- accounts, offers, analytics

    /**
     * Analytics identity of a user; the analytics SDK is not part of this build, so the identity
     * is only logged.
     */
    public static void identifyUser(Context context, String identity, long userId, String provider) {
        Log.i("AppConstant", "analytics user " + identity + " (" + userId + ", " + provider + ")");
    }

    public static void registerUser(Context context, String identity, long userId, String provider) {
        identifyUser(context, identity, userId, provider);
    }

    public static void initUserProfile(Context context, long userId, String provider) {
        identifyUser(context, userId + "--00", userId, provider);
    }

    /**
     * An offer link carries its coupon code in the offer_link parameter or as its last path
     * segment. The code is kept until MyPlansNewFragment applies it.
     */
    public static void handleOfferLink(Context context, Uri deepLink, PendingDynamicLinkData linkData) {
        String coupon = deepLink.getQueryParameter("offer_link");
        if (coupon == null || coupon.isEmpty()) {
            coupon = deepLink.getLastPathSegment();
        }
        if (coupon != null && !coupon.isEmpty() && !coupon.equals("offer_link")) {
            PrefsHelper.putString(context, PREF_PENDING_COUPON, coupon);
        }
    }

    /**
     * Keys in the app-config reply come Base64-encoded; a value that is not Base64 is kept as it
     * is.
     */
    public static String decodeKey(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    public static String decodeApiKey(String value) {
        return decodeKey(value);
    }

    /**
     * The first number in an offer tag, e.g. "20" for "20% OFF"; null when it has none.
     */
    public static String extractDigits(String offerTag) {
        if (offerTag == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\\d+").matcher(offerTag);
        return matcher.find() ? matcher.group() : null;
    }

    public static String getOfferDiscount(String offerTag) {
        return extractDigits(offerTag);
    }

    public static String getOfferPercentage(String offerTag) {
        return extractDigits(offerTag);
    }

    public static String getOfferTagValue(String offerTag) {
        return extractDigits(offerTag);
    }

    public static String getDiscountFromOfferTag(String offerTag) {
        return extractDigits(offerTag);
    }

    /**
     * Number of stops of the active route, its start and end left out.
     */
    public static long getStopCount(Context context) {
        return Math.max(0, DbHelper.getInstance(context).getOptimizeRoutes().size() - 2);
    }

    /**
     * "time#distance" saved by the last optimisation, e.g. "12#30".
     */
    public static String getSavedTimeAndDistance(Context context) {
        return PrefsHelper.getLong(context, saved_time) + "#" + PrefsHelper.getLong(context, saved_distance);
    }

    /**
     * City of the last known position, "" when it can't be found.
     */
    public static String getCity(Context context) {
        String latitude = PrefsHelper.getString2(context, CURRENT_LATITUDE);
        String longitude = PrefsHelper.getString2(context, CURRENT_LONGITUDE);
        if (latitude.isEmpty() || longitude.isEmpty()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(Double.parseDouble(latitude),
                    Double.parseDouble(longitude), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.d("AppConstant", "no city: " + e.getMessage());
        }
        return "";
    }

    public static String getCurrentCity(Context context) {
        return getCity(context);
    }

    // ---------------------------------------------------------------- validation

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isValidMobile(String phone) {
        return isValidPhone(phone);
    }

    /**
     * A stop time slot, "HH:mm" on a 24-hour clock.
     */
    public static boolean isValidTime(String time) {
        return time != null && time.matches("([01]?\\d|2[0-3]):[0-5]\\d");
    }

    /**
     * True when a stop's arrive_start or arrive_end holds a time, not "", "now" or "anytime".
     */
    public static boolean isTimeSet(String time) {
        return time != null && !time.isEmpty() && !time.equalsIgnoreCase("now") && !time.equalsIgnoreCase("anytime");
    }

    public static boolean hasArrivalTime(String time) {
        return isTimeSet(time);
    }

    public static boolean hasTimeValue(String time) {
        return isTimeSet(time);
    }

    public static boolean isTimeValue(String time) {
        return isTimeSet(time);
    }

    // ---------------------------------------------------------------- phone numbers

    private static final String TWO_DIGIT_CALLING_CODES = ",20,27,30,31,32,33,34,36,39,40,41,43,44,45,46,47,48,49,51,52,53,"
            + "54,55,56,57,58,60,61,62,63,64,65,66,81,82,84,86,90,91,92,93,94,95,98,";

    /**
     * The number after the "+" and the calling code, e.g. "9876543210" for "+919876543210".
     * Calling codes are prefix-free: "1" and "7" are the one-digit ones, the two-digit ones are
     * listed, all others have three digits. A number without "+" is returned as it is.
     */
    public static String getNationalNumber(String phone) {
        if (phone == null || !phone.startsWith("+") || phone.length() < 2) {
            return phone;
        }
        String digits = phone.substring(1);
        int codeLength = 3;
        if (digits.startsWith("1") || digits.startsWith("7")) {
            codeLength = 1;
        } else if (digits.length() >= 2 && TWO_DIGIT_CALLING_CODES.contains("," + digits.substring(0, 2) + ",")) {
            codeLength = 2;
        }
        return digits.length() > codeLength ? digits.substring(codeLength).trim() : digits;
    }

    public static String removeCountryCode(String phone) {
        return getNationalNumber(phone);
    }

    public static String stripCountryCode(String phone) {
        return getNationalNumber(phone);
    }

    public static String getLocalNumber(String phone) {
        return getNationalNumber(phone);
    }

    // ---------------------------------------------------------------- dates and times

    private static String format(String pattern, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        NumberFormat digits = NumberFormat.getIntegerInstance(Locale.ENGLISH);
        digits.setGroupingUsed(false);
        dateFormat.setNumberFormat(digits);
        return dateFormat.format(date);
    }

    /**
     * Reads a date the server or the app wrote (see PARSE_FORMATS); null when none fits.
     */
    private static Date parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return parseWhole(value.trim(), PARSE_FORMATS);
    }

    /**
     * The text read with the first pattern that takes all of it; null when none does.
     */
    private static Date parseWhole(String text, String[] patterns) {
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * The value in the given pattern, or the value itself when it can't be read as a date.
     */
    private static String reformat(String value, String pattern) {
        Date date = parseDate(value);
        return date == null ? (value == null ? "" : value) : format(pattern, date);
    }

    /**
     * "hh:mm a", or "HH:mm" when the time format preference is "24".
     */
    private static String timePattern(Context context) {
        return PrefsHelper.getString2(context, TIME_FORMAT).equalsIgnoreCase("24") ? "HH:mm" : "hh:mm a";
    }

    public static String getCurrentDateTime() {
        return format(DATE_TIME_FORMAT, new Date());
    }

    public static String currentDateTime() {
        return getCurrentDateTime();
    }

    public static String currentTimestamp() {
        return getCurrentDateTime();
    }

    public static String getCurrentTime() {
        return getCurrentDateTime();
    }

    public static String getPurchaseTermTimeCheck() {
        return getCurrentDateTime();
    }

    /**
     * Local time with its zone offset, e.g. "2024-05-01 14:05:09 +0530".
     */
    public static String getDeviceTime() {
        return format(DATE_TIME_FORMAT + " Z", new Date());
    }

    public static String getUtcTime() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getCurrentDate() {
        return format(DATE_FORMAT, new Date());
    }

    public static String getTodayDate() {
        return getCurrentDate();
    }

    public static String getDateStamp() {
        return getCurrentDate();
    }

    public static String getTimestamp() {
        return getCurrentDate();
    }

    /**
     * Seconds since 1970, the unit of optimize_time_unix, last_done_time_unix and the stops'
     * arr_time.
     */
    public static long getCurrentUnixTime() {
        return System.currentTimeMillis() / 1000L;
    }

    public static long currentUnixTime() {
        return getCurrentUnixTime();
    }

    public static long currentOptimizeTime() {
        return getCurrentUnixTime();
    }

    public static long getCurrentSeconds() {
        return getCurrentUnixTime();
    }

    public static long getCurrentTimeSeconds() {
        return getCurrentUnixTime();
    }

    public static long toMillis(long seconds) {
        return seconds * 1000L;
    }

    public static String getDefaultRouteName() {
        return "Route " + format("dd MMM, hh:mm a", new Date());
    }

    public static String getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return format(DISPLAY_DATE_FORMAT, calendar.getTime());
    }

    /**
     * Whole days from a "dd-MM-yyyy" date to today; 0 when the date can't be read.
     */
    public static int daysSince(String date) {
        Date then = parseDate(date);
        return then == null ? 0 : (int) ((System.currentTimeMillis() - then.getTime()) / (24L * 60 * 60 * 1000));
    }

    public static double getDurationInMinutes(String startTime, String endTime) {
        Date start = parseDate(startTime);
        Date end = parseDate(endTime);
        return start == null || end == null ? 0 : (end.getTime() - start.getTime()) / 60000d;
    }

    /**
     * A route created more than noOfDays days ago is locked for users without a plan.
     */
    public static boolean isExpired(String createdAt, int noOfDays) {
        Date created = parseDate(createdAt);
        return created != null && System.currentTimeMillis() - created.getTime() > noOfDays * 24L * 60 * 60 * 1000;
    }

    public static boolean isRouteLocked(String createdAt, int noOfDays) {
        return isExpired(createdAt, noOfDays);
    }

    /** "yyyy-MM-dd", as the history and report requests take it. */
    public static String formatDate(Date date) {
        return format(DATE_FORMAT, date);
    }

    /** A server date for display, e.g. "01 May 2024". */
    public static String formatDate(String date) {
        return reformat(date, DISPLAY_DATE_FORMAT);
    }

    public static String formatDisplayDate(Date date) {
        return format(DISPLAY_DATE_FORMAT, date);
    }

    public static String formatDisplayDate(String date) {
        return formatDate(date);
    }

    public static String formatDateWithContext(Context context, String date) {
        return formatDate(date);
    }

    public static String getDisplayDate(String date) {
        return formatDate(date);
    }

    public static String getDisplayDate(Context context, String date) {
        return formatDate(date);
    }

    public static String getLocalDate(String date, Context context) {
        return formatDate(date);
    }

    public static String getShortDate(String date) {
        return reformat(date, "dd MMM");
    }

    public static String formatTripDate(Context context, String date) {
        return reformat(date, "EEE, " + DISPLAY_DATE_FORMAT);
    }

    public static String formatDayTitle(Date date) {
        return format(DISPLAY_DATE_FORMAT, date);
    }

    public static String formatMonthTitle(Date date) {
        return format("MMMM yyyy", date);
    }

    /** Date and time for display, the time as the time format preference asks. */
    public static String formatDateTime(String dateTime, Context context) {
        return reformat(dateTime, DISPLAY_DATE_FORMAT + ", " + timePattern(context));
    }

    public static String formatDateTime(Context context, String dateTime) {
        return formatDateTime(dateTime, context);
    }

    /** Unix seconds in the server's date-time form. */
    public static String formatDateTime(long seconds) {
        return format(DATE_TIME_FORMAT, new Date(seconds * 1000L));
    }

    /** Any readable date in the server's date-time form. */
    public static String formatDateTime(String dateTime) {
        return reformat(dateTime, DATE_TIME_FORMAT);
    }

    public static String formatTime(Context context, Date date) {
        return format(timePattern(context), date);
    }

    public static String formatTime(Context context, String dateTime) {
        return reformat(dateTime, timePattern(context));
    }

    public static String getDisplayTime(Context context, String dateTime) {
        return formatTime(context, dateTime);
    }

    /**
     * A time of day typed in any common way ("9:30 pm", "21:30", "21:30:00", "9 PM") as the
     * "HH:mm" a stop's time slot takes. Text that is no time comes back unchanged.
     */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        Date date = parseWhole(time.trim().toUpperCase(Locale.ENGLISH), new String[]{"h:mm a", "h:mma", "H:mm:ss", "H:mm", "h a", "ha"});
        return date == null ? time : format("HH:mm", date);
    }

    /**
     * A spreadsheet cell holding a time. Spreadsheet servers may send a time as a fraction of a
     * day (0.5 is noon) or as a date-time; both become "H:mm". Other text is returned as it is.
     */
    public static String parseTime(String serverName, String value) {
        String text = value.trim();
        if (text.matches("\\d*\\.\\d+")) {
            long minutes = Math.round((Double.parseDouble(text) % 1) * 24 * 60);
            return (minutes / 60) % 24 + ":" + String.format(Locale.ENGLISH, "%02d", minutes % 60);
        }
        Date date = text.length() > 10 ? parseDate(text) : null;
        return date == null ? text : format("H:mm", date);
    }

    /** "yyyy-MM-dd~yyyy-MM-dd" for the month of the date. */
    public static String getMonthRange(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String start = formatDate(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return start + "~" + formatDate(calendar.getTime());
    }

    public static String getDayRange(Date date) {
        return formatDate(date) + "~" + formatDate(date);
    }

    /** The month range of a "yyyy-MM-dd" period start. */
    public static String getReportRange(String periodStart) {
        Date date = parseDate(periodStart);
        return getMonthRange(date == null ? new Date() : date);
    }

    public static String getMonthName(String periodStart) {
        Date date = parseDate(periodStart);
        return format("MMMM", date == null ? new Date() : date);
    }

    // ---------------------------------------------------------------- ETA

    /**
     * A stop's ETA in milliseconds: the arrival the ETA task recalculated after a stop was done,
     * else the optimiser's arrival. Both are unix seconds.
     */
    public static long getEtaTime(Context context, RoutesModel stop) {
        long seconds = stop.getUpdated_arr_time() > 0 ? stop.getUpdated_arr_time() : stop.getArr_time();
        return seconds * 1000L;
    }

    public static long getStopEta(Context context, RoutesModel stop) {
        return getEtaTime(context, stop);
    }

    public static long calculateEta(Context context, RoutesModel stop) {
        return getEtaTime(context, stop);
    }

    /**
     * True when the stop's ETA falls on a later day than today.
     */
    public static boolean isNextDay(Context context, RoutesModel stop) {
        Calendar eta = Calendar.getInstance();
        eta.setTimeInMillis(getEtaTime(context, stop));
        Calendar today = Calendar.getInstance();
        return eta.get(Calendar.YEAR) > today.get(Calendar.YEAR)
                || (eta.get(Calendar.YEAR) == today.get(Calendar.YEAR) && eta.get(Calendar.DAY_OF_YEAR) > today.get(Calendar.DAY_OF_YEAR));
    }

    public static boolean isNextDayStop(Context context, RoutesModel stop) {
        return isNextDay(context, stop);
    }

    /** An ETA in milliseconds as a server date-time; "" for none. */
    public static String formatEta(long eta) {
        return eta <= 0 ? "" : format(DATE_TIME_FORMAT, new Date(eta));
    }

    /** A done stop's end_datetime as the ETA it reports, in milliseconds; 0 when unreadable. */
    public static long formatEtaTime(String endDatetime) {
        Date date = parseDate(endDatetime);
        return date == null ? 0 : date.getTime();
    }

    // ---------------------------------------------------------------- stops

    public static boolean isStopInList(List stops, long stopId) {
        for (Object stop : stops) {
            if (((RoutesModel) stop).getId() == stopId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStopNotInList(List stops, long stopId) {
        return !isStopInList(stops, stopId);
    }

    /**
     * The stop's trip metadata, attached to the stop, with "" for the parts not set, to store with
     * the stop when it is marked done.
     */
    public static RouteStopTripMetadata buildTripMetadata(RoutesModel stop) {
        RouteStopTripMetadata metadata = stop.getRoute_stop_trip_metadata();
        metadata.setPod_payment_type_note(metadata.getPod_payment_type_note());
        metadata.setPod_payment_photo_url(metadata.getPod_payment_photo_url());
        stop.setRoute_stop_trip_metadata(metadata);
        return metadata;
    }

    /**
     * Records a stop just marked done in "undo_ids_eta", the comma list of stops done since the
     * ETAs were last computed; every new optimisation empties it.
     */
    public static void handleStopDone(Context context, RoutesModel stop) {
        String ids = PrefsHelper.getString2(context, "undo_ids_eta");
        if (!("," + ids).contains("," + stop.getId() + ",")) {
            PrefsHelper.putString(context, "undo_ids_eta", ids + stop.getId() + ",");
        }
    }

    public static void queueStopSync(Context context, RoutesModel stop) {
        handleStopDone(context, stop);
    }

    // ---------------------------------------------------------------- addresses

    /**
     * Line 1 is the text before the first comma, line 2 the rest ("" when there is none).
     */
    public static String getAddressLine(String address, int line) {
        if (address == null) {
            return "";
        }
        int comma = address.indexOf(',');
        if (line == 1) {
            return comma < 0 ? address.trim() : address.substring(0, comma).trim();
        }
        return comma < 0 ? "" : address.substring(comma + 1).trim();
    }

    public static String getAddressPart(String address, int line) {
        return getAddressLine(address, line);
    }

    public static String formatAddressLine(String address, int line) {
        return getAddressLine(address, line);
    }

    /**
     * The stop's address, led by its house number when that isn't already part of it.
     */
    public static String getAddressText(RoutesModel stop) {
        String address = stop.getAddress() == null ? "" : stop.getAddress();
        String houseNumber = stop.getH_no() == null ? "" : stop.getH_no().trim();
        if (houseNumber.isEmpty() || address.startsWith(houseNumber)) {
            return address;
        }
        return address.isEmpty() ? houseNumber : houseNumber + ", " + address;
    }

    public static String getAddressLine(RoutesModel stop) {
        return getAddressText(stop);
    }

    public static String formatAddress(RoutesModel stop) {
        return getAddressText(stop);
    }

    public static String getFullAddress(RoutesModel stop) {
        return getAddressText(stop);
    }

    public static String getDisplayAddress(Stop stop) {
        return stop.getAddress() == null ? "" : stop.getAddress();
    }

    private static String component(List<AddressComponents> components, String... types) {
        for (String type : types) {
            for (AddressComponents component : components) {
                if (component.getTypes().contains(type)) {
                    return component.getLongName();
                }
            }
        }
        return "";
    }

    /**
     * Copies a geocoder reply's address_components into the stop's address fields.
     */
    public static void fillAddressComponents(RoutesModel stop, List<AddressComponents> components) {
        stop.setH_no(component(components, "street_number", "premise"));
        stop.setStreet(component(components, "route"));
        stop.setLocality(component(components, "sublocality", "sublocality_level_1", "neighborhood"));
        stop.setCity(component(components, "locality", "postal_town", "administrative_area_level_2"));
        stop.setState(component(components, "administrative_area_level_1"));
        stop.setCountry(component(components, "country"));
        stop.setPostal_code(component(components, "postal_code"));
        for (AddressComponents component : components) {
            if (component.getTypes().contains("country") && component.getShortName() != null) {
                stop.setCountry_code(component.getShortName());
            }
        }
    }

    public static void applyAddressComponents(RoutesModel stop, List<AddressComponents> components) {
        fillAddressComponents(stop, components);
    }

    public static void setAddressComponents(RoutesModel stop, List<AddressComponents> components) {
        fillAddressComponents(stop, components);
    }

    public static void applyAddressComponents(Stop stop, List<AddressComponents> components) {
        stop.building = component(components, "street_number", "premise");
        stop.street = component(components, "route");
        stop.locality = component(components, "sublocality", "sublocality_level_1", "neighborhood");
        stop.city = component(components, "locality", "postal_town", "administrative_area_level_2");
        stop.state = component(components, "administrative_area_level_1");
        stop.countryName = component(components, "country");
        stop.postalCode = component(components, "postal_code");
    }

    // ---------------------------------------------------------------- files and images

    /**
     * Copies what the uri points at into a new file in the cache folder. A read or write failure
     * throws UncheckedIOException.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream input = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (input == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Copies the picture and turns it upright: rotation is the clockwise angle its EXIF
     * orientation asks for (see getImageRotation).
     */
    public static File getFileFromUri(Context context, Uri uri, int rotation) {
        File file = getFileFromUri(context, uri);
        if (rotation != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try (OutputStream out = new FileOutputStream(file)) {
                    rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return file;
    }

    public static File getFile(Context context, Uri uri) {
        return getFileFromUri(context, uri);
    }

    public static File createFileFromUri(Context context, Uri uri, int rotation) {
        return getFileFromUri(context, uri, rotation);
    }

    public static File getRotatedFileFromUri(Context context, Uri uri, int rotation) {
        return getFileFromUri(context, uri, rotation);
    }

    public static File getRotatedImageFile(Context context, Uri uri, int rotation) {
        return getFileFromUri(context, uri, rotation);
    }

    public static File getImageFile(Context context, Uri uri, int rotation) {
        return getFileFromUri(context, uri, rotation);
    }

    public static File compressImageFile(Context context, Uri uri, int rotation) {
        return getFileFromUri(context, uri, rotation);
    }

    /**
     * Saves the bitmap as a JPEG in the cache folder and returns its file uri.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.d("AppConstant", "crop not saved: " + e.getMessage());
        }
        return Uri.fromFile(file);
    }

    /**
     * The clockwise angle (0, 90, 180 or 270) that makes the picture at path upright, from its
     * EXIF orientation; 0 when it has none.
     */
    public static int getImageRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            Log.d("AppConstant", "no exif: " + e.getMessage());
        }
        return 0;
    }

    public static int getRotation(String path) {
        return getImageRotation(path);
    }

    public static int getOrientation(String path) {
        return getImageRotation(path);
    }

    public static int getImageOrientation(String path) {
        return getImageRotation(path);
    }

    public static int getExifRotation(String path) {
        return getImageRotation(path);
    }

    public static int getExifOrientation(String path) {
        return getImageRotation(path);
    }

    // ---------------------------------------------------------------- upload names

    /**
     * Storage folder of a kind of upload for this user, e.g. "signature/42/".
     */
    public static String getUploadFolder(Context context, String folder) {
        return folder + "/" + PrefsHelper.getLong(context, "user_id") + "/";
    }

    public static String getUploadPath(Context context, String folder) {
        return getUploadFolder(context, folder);
    }

    public static String getUploadPrefix(Context context, String folder) {
        return getUploadFolder(context, folder);
    }

    public static String getFileNamePrefix(Context context, String folder) {
        return getUploadFolder(context, folder);
    }

    public static String getFilePrefix(Context context, String folder) {
        return getUploadFolder(context, folder);
    }

    public static String getPref(Context context, String folder) {
        return getUploadFolder(context, folder);
    }

    public static String buildFileName(Context context, String folder) {
        return getUploadFolder(context, folder);
    }

    public static String getFileNamePrefix() {
        return getCurrentDate();
    }

    /**
     * Object name within a folder: date, time, the user (the device id for a guest) and the
     * ending, e.g. "2024-05-01_145900_42_ImageOCR". Time parts are zero-padded.
     */
    public static String getFileNameSuffix(Context context, String ending) {
        Calendar calendar = Calendar.getInstance();
        String session = PrefsHelper.getBoolean2(context, "guest_login") ? PrefsHelper.getString2(context, "device_id")
                : String.valueOf(PrefsHelper.getLong(context, "user_id"));
        return getCurrentDate() + "_" + String.format(Locale.ENGLISH, "%02d%02d%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)) + "_" + session + ending;
    }

    public static String getFileSuffix(Context context, String ending) {
        return getFileNameSuffix(context, ending);
    }

    public static String getPrefValue(Context context, String ending) {
        return getFileNameSuffix(context, ending);
    }

    public static String getUploadName(Context context, String ending) {
        return getFileNameSuffix(context, ending);
    }

    public static String buildFileSuffix(Context context, String ending) {
        return getFileNameSuffix(context, ending);
    }

    // ---------------------------------------------------------------- uploads

    /**
     * Public address of the upload storage the app-config reply names ("s3_bucket_name"): the
     * bucket's S3 address, or the value itself when the reply gives a full URL. An upload's URL is
     * this plus its object name.
     */
    public static String getUploadBaseUrl(Context context) {
        String bucket = PrefsHelper.getString2(context, "s3_bucket_name");
        if (bucket.startsWith("http")) {
            return bucket.endsWith("/") ? bucket : bucket + "/";
        }
        return "https://" + bucket + ".s3.amazonaws.com/";
    }

    /**
     * Sends a proof-of-delivery file to the upload storage under its object name (see
     * getUploadBaseUrl). Once it is stored, its pending pod row is removed, so
     * NotificationService doesn't send it again; a failed upload keeps the row for a later try.
     */
    public static void uploadFile(final Context context, File file, final String objectName, boolean fromQueue, long routeId) {
        RequestParams params = new RequestParams();
        try {
            params.put("files", file);
        } catch (FileNotFoundException e) {
            return;
        }
        params.put("file_name", objectName);
        params.put("bucket", PrefsHelper.getString2(context, "s3_bucket_name"));
        params.put("route_id", routeId);
        params.put("auth_token", PrefsHelper.getString2(context, "auth_token"));
        params.put("device_id", PrefsHelper.getString2(context, "device_id"));
        new AsyncHttpClient().post(context, ApiEndpoints.UPLOAD_FILE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                DbHelper.getInstance(context).deletePodByUrl(objectName);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("AppConstant", "upload of " + objectName + " failed (" + statusCode + "), kept for retry");
            }
        });
    }

    public static void uploadSignature(Context context, File file, String objectName, boolean fromQueue, long routeId) {
        uploadFile(context, file, objectName, fromQueue, routeId);
    }

    public static void uploadPhoto(Context context, File file, String objectName, boolean fromQueue, long routeId) {
        uploadFile(context, file, objectName, fromQueue, routeId);
    }

    public static void uploadPaymentPhoto(Context context, File file, String objectName, boolean fromQueue, long routeId) {
        uploadFile(context, file, objectName, fromQueue, routeId);
    }

    public static void uploadPodPayment(Context context, File file, String objectName, boolean fromQueue, long routeId) {
        uploadFile(context, file, objectName, fromQueue, routeId);
    }

    /**
     * Drops a pending pod whose file is gone; it can never be uploaded.
     */
    public static void discardOfflinePod(Context context, OffLinePOD pod, DbHelper dbHelper) {
        dbHelper.deletePodByUrl(pod.web_url);
    }
}
