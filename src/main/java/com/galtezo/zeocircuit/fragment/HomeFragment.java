package com.galtezo.zeocircuit.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DatabaseReference;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;
import com.moengage.core.Properties;
import events.RemoveStopEvent;
import events.RouteOptimizedEvent;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.RequestParams;
import java.util.Random;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.model.StoreOwnerModel;
import androidx.appcompat.app.AppCompatActivity;
import java.lang.reflect.Type;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.galtezo.zeocircuit.model.MetaModel;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.maps.MapsInitializer;
import com.galtezo.zeocircuit.fragment.connections.RouteCrudSheet;
import events.RouteRestrictedEvent;
import android.view.Gravity;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomerCallSheet;
import com.galtezo.zeocircuit.fragment.stopcard_action.FailedStopSheet;
import com.galtezo.zeocircuit.model.StatusModel;
import events.RouteRefreshEvent;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RatingBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.galtezo.zeocircuit.fragment.connections.StoreOwnerPaymentSheet;
import com.galtezo.zeocircuit.paymentflow.PaymentFlowBottomSheet;
import java.text.DecimalFormat;
import appstate.AppStateConstants;
import android.content.IntentSender;
import android.widget.Toast;
import butterknife.OnClick;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.galtezo.zeocircuit.floating_widget.ChatHeadService;
import com.galtezo.zeocircuit.model.RouteStopTripMetadata;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import com.galtezo.zeocircuit.fragment.happypath.RouteScheduleSheet;
import com.galtezo.zeocircuit.fragment.loadvehicle.GroupMapFragment;
import com.galtezo.zeocircuit.fragment.loadvehicle.LoadVehicleFragment;
import com.galtezo.zeocircuit.fragment.onboarding.OnBoardingOneFrag;
import com.galtezo.zeocircuit.fragment.stopcard_action.StopCardActionSheet;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import events.AddStopsEvent;
import events.StopListEvent;
import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.annotation.SuppressLint;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import butterknife.ButterKnife;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.galtezo.zeocircuit.authentication.SetCompanySheet;
import com.galtezo.zeocircuit.fragment.loadvehicle.ReorganizeSheet;
import com.galtezo.zeocircuit.fragment.loadvehicle.RouteLoopChecker;
import com.galtezo.zeocircuit.fragment.notification.NotificationFragment;
import com.galtezo.zeocircuit.service.NotificationService;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import events.AddressSelectedEvent;
import events.ClearSearchEvent;
import events.ConnectRequestEvent;
import events.GoogleAddressEvent;
import events.InternetChangeEvent;
import events.LocationChangeEvent;
import events.MapTypeEvent;
import events.MarkNextEvent;
import events.OwnerPaymentEvent;
import events.ProfileProgressEvent;
import events.RouteAssignEvent;
import events.RouteEvent;
import events.RouteReadyEvent;
import android.graphics.Point;
import android.graphics.Paint;
import android.view.Display;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.galtezo.zeocircuit.fragment.stopcard_action.QRDeliveryFragment;
import events.FailedStopEvent;
import events.SyncSuccessEvent;
import events.VerifyQrEvent;
import events.QrVerifiedEvent;
import events.WhatsappEvent;
import events.ZoomDoneEvent;
import events.NoteEvent;
import android.text.Html;
import com.galtezo.zeocircuit.fragment.connections.InvitePopupSheet;
import com.galtezo.zeocircuit.fragment.connections.StoreOwnerSmsLimitSheet;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.InvitesModel;
import com.galtezo.zeocircuit.model.LegsModel;
import com.galtezo.zeocircuit.model.OnRideReminder;
import com.galtezo.zeocircuit.model.OwnerRouteSettings;
import com.galtezo.zeocircuit.model.PaymentInfoModel;
import com.galtezo.zeocircuit.model.SavingModel;
import com.galtezo.zeocircuit.model.UserModel;
import events.RouteUpdatedEvent;
import com.galtezo.zeocircuit.helper.RouteProgressUtils;
import com.galtezo.zeocircuit.fragment.linkdelivery.LinkStopFragment;
import android.app.ProgressDialog;
import android.util.TypedValue;
import androidx.annotation.NonNull;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galtezo.zeocircuit.ApiConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class HomeFragment extends BaseFragment {

    /**
     * This request code is public, static and not final. Any code that changes it also changes the
     * value used to match overlay results.
     */
    public static int overlayRequestCode = 1234;
    public String currentAddress;
    public String destinationAddress;
    public String destinationName;

    public int selectedIndex = 0;
    public Runnable refreshRunnable;
    public DatabaseReference databaseRef;
    public LatLngBounds.Builder boundsBuilder;
    public List polylines;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    public Location currentLocation;
    public int mapDefaultHeight;
    public int paddingBottom;

    public int mapWidth, mapHeight;

    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;

    public RoutesModel currentRoute;

    @BindView(R.id.btn_create_first_route)
    Button btn_create_first_route;

    public boolean hasRoutes;

    @BindView(R.id.card_notification)
    CardView card_notification;

    @BindView(R.id.card_plus)
    CardView card_plus;

    @BindView(R.id.card_row)
    CardView card_row;

    @BindView(R.id.card_search)
    CardView card_search;

    @BindView(R.id.card_search_expand)
    CardView card_search_expand;

    @BindView(R.id.card_start_trip_area)
    CardView card_start_trip_area;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.edt_search_stop)
    EditText edt_search_stop;

    public LinearLayoutManager layoutManager;
    public SearchAdapter searchAdapter;
    public RecyclerView.SmoothScroller smoothScroller;
    public List stopList = new ArrayList();

    @BindView(R.id.imgDistance)
    ImageView imgDistance;

    @BindView(R.id.imgMoreHome)
    CardView imgMoreHome;

    @BindView(R.id.imgTripDuration)
    ImageView imgTripDuration;

    @BindView(R.id.img_bell)
    ImageView img_bell;

    @BindView(R.id.img_call)
    LinearLayout img_call;

    @BindView(R.id.img_dot_delivery)
    ImageView img_dot_delivery;

    @BindView(R.id.img_graph)
    ImageView img_graph;

    @BindView(R.id.img_plus)
    ImageView img_plus;

    @BindView(R.id.img_send_location)
    LinearLayout img_send_location;

    @BindView(R.id.img_start_end_time)
    ImageView img_start_end_time;

    @BindView(R.id.img_stop_duration)
    ImageView img_stop_duration;

    @BindView(R.id.img_zoom)
    ImageView img_zoom;

    public CountDownTimer countDownTimer;
    public GoogleMap googleMap;
    public List filteredRoutes;
    public ReferralMessageModel referralMessage;

    @BindView(R.id.lin_account_setup)
    LinearLayout lin_account_setup;

    @BindView(R.id.lin_break_shortly)
    LinearLayout lin_break_shortly;

    @BindView(R.id.lin_parcel_position)
    LinearLayout lin_parcel_position;

    @BindView(R.id.lin_parcel_section)
    LinearLayout lin_parcel_section;

    @BindView(R.id.lin_reach_early)
    LinearLayout lin_reach_early;

    @BindView(R.id.lin_refer_alert)
    LinearLayout lin_refer_alert;

    @BindView(R.id.lin_route_header)
    LinearLayout lin_route_header;

    @BindView(R.id.lin_send_location_multiple)
    LinearLayout lin_send_location_multiple;

    @BindView(R.id.lin_timing)
    LinearLayout lin_timing;

    @BindView(R.id.lin_upcoming_break)
    LinearLayout lin_upcoming_break;

    @BindView(R.id.linearDone)
    RelativeLayout linearDone;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;

    @BindView(R.id.linearNavigation)
    TextView linearNavigation;

    @BindView(R.id.linearNavigationView)
    LinearLayout linearNavigationView;

    @BindView(R.id.linear_customer)
    LinearLayout linear_customer;

    @BindView(R.id.linear_distance_duration)
    LinearLayout linear_distance_duration;

    @BindView(R.id.linear_filled_unfilled_single)
    LinearLayout linear_filled_unfilled_single;

    @BindView(R.id.linear_note)
    LinearLayout linear_note;

    @BindView(R.id.linear_save_detail)
    LinearLayout linear_save_detail;



    public  List<RoutesModel> allStops, routeStops;
    public int editedPosition;

    @BindView(R.id.mapView)
    MapView mapView;

    public DbHelper dbHelper;
    public RoutesModel editedStop;
    public RoutesModel activeRoute;
    public boolean isAddingStop = false;
    public RoutesAdapter routesAdapter;
    public RouteOptimizedEvent loadingDialog;
    public ArrayList routeItems;
    public boolean isCallPending;
    public boolean autoRefresh;

    @BindView(R.id.rec_search)
    RecyclerView rec_search;

    @BindView(R.id.rel_failed_stop)
    RelativeLayout rel_failed_stop;

    @BindView(R.id.rel_map)
    RelativeLayout rel_map;

    @BindView(R.id.rel_parent_activities)
    RelativeLayout rel_parent_activities;

    @BindView(R.id.rel_search_stop)
    RelativeLayout rel_search_stop;

    @BindView(R.id.relative_add_route)
    RelativeLayout relative_add_route;

    @BindView(R.id.relative_graph)
    RelativeLayout relative_graph;

    @BindView(R.id.rv_route)
    RecyclerView rvRoute;

    public List searchResults;
    public FrameLayout frameContainer;
    public String noteKey;
    public Bundle savedState;

    @BindView(R.id.txtAddressTitle)
    TextView txtAddressTitle;

    @BindView(R.id.txtDistance)
    TextView txtDistance;

    @BindView(R.id.txtDuration)
    TextView txtDuration;

    @BindView(R.id.txtETA)
    TextView txtETA;

    @BindView(R.id.txtNoRoute)
    RelativeLayout txtNoRoute;

    @BindView(R.id.txtParcelCount)
    TextView txtParcelCount;
    @BindView(R.id.txt_route_name)
    TextView txtRouteName;

    @BindView(R.id.txtStopsCount)
    TextView txtStopsCount;

    @BindView(R.id.txtTotalDuration)
    TextView txtTotalDuration;

    @BindView(R.id.txtTripDuration)
    TextView txtTripDuration;

    @BindView(R.id.txt_account_setup)
    TextView txt_account_setup;

    @BindView(R.id.txt_activity_count)
    TextView txt_activity_count;

    @BindView(R.id.txt_address_secondline)
    TextView txt_address_secondline;

    @BindView(R.id.txt_break_upcoming_time)
    TextView txt_break_upcoming_time;

    @BindView(R.id.txt_break_upcoming_within)
    TextView txt_break_upcoming_within;

    @BindView(R.id.txt_card_action)
    TextView txt_card_action;

    @BindView(R.id.txt_customer_mobile)
    TextView txt_customer_mobile;

    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;

    @BindView(R.id.txt_distance_new)
    TextView txt_distance_new;

    @BindView(R.id.txt_duration_new)
    TextView txt_duration_new;

    @BindView(R.id.txt_error)
    TextView txt_error;

    @BindView(R.id.txt_extra)
    TextView txt_extra;

    @BindView(R.id.txt_next_day)
    TextView txt_next_day;

    @BindView(R.id.txt_notes)
    TextView txt_notes;

    @BindView(R.id.txt_notification_count)
    TextView txt_notification_count;

    @BindView(R.id.txt_number_single)
    TextView txt_number_single;

    @BindView(R.id.txt_parcel_font)
    TextView txt_parcel_font;

    @BindView(R.id.txt_parcel_position)
    TextView txt_parcel_position;

    @BindView(R.id.txt_reach_early)
    TextView txt_reach_early;

    @BindView(R.id.txt_refer_know_more)
    TextView txt_refer_know_more;

    @BindView(R.id.txt_refer_message)
    TextView txt_refer_message;

    @BindView(R.id.txt_saved_dollar)
    TextView txt_saved_dollar;

    @BindView(R.id.txt_saved_kms)
    TextView txt_saved_kms;

    @BindView(R.id.txt_saved_min)
    TextView txt_saved_min;

    @BindView(R.id.txt_start_end_time)
    TextView txt_start_end_time;

    @BindView(R.id.txt_stop_duration)
    TextView txt_stop_duration;

    @BindView(R.id.txt_stop_type)
    TextView txt_stop_type;

    @BindView(R.id.txt_total_parcel)
    TextView txt_total_parcel;

    public boolean hasUserData;
    public StopNoAdapter stopNoAdapter;
    public boolean isLoading = false, firstLoad = true;

    @BindView(R.id.view_note_single)
    View view_note_single;

    @BindView(R.id.view_on_map)
    View view_on_map;
    public PopupWindow popupWindow;
    public double currentLatitude, currentLongitude;
    /**
     * The retry and sync counters start at zero for each new fragment instance.
     */
    public int retryAttempts = 0;
    public boolean isBottomPaddingEnabled = false;
    public String currentAction = "";
    /**
     * Camera following starts on, so the camera tracks location until something turns it off.
     */
    public boolean isCameraFollowing = true;
    public boolean isCountryRequestPending = false;
    public boolean isPaymentSheetOpen = false;
    public int clickCount = 0;
    public String remainingStopIds = "";
    public boolean callInProgress = false;
    public boolean isDetailsVisible = false;
    /**
     * Both first-load flags start true and are expected to be cleared after the first data load.
     */
    public boolean isFirstLoad = true;
    public boolean hasSkippedStops = false;
    public String selectedStopId = "";
    /**
     * -1 means no stop is selected. Valid positions are indexes into routeStops.
     */
    public int selectedPosition = -1;
    /**
     * -1 means no marker or row is highlighted.
     */
    public int highlightedPosition = -1;
    // current search query, used to filter the stop list
    public String currentQuery = "";
    public boolean isMapReady = false;
    public boolean autoScroll = true;
    public int syncAttempts = 0;
    public boolean isProofPending = false;
    public String pendingMessage = "";
    public boolean isSearching = false;
    public boolean isSyncing = false;
    public boolean isOptimizing = false;
    public boolean isRefreshing = false;
    /**
     * This handler is bound to the main looper, so posted runnables can touch views even when
     * posted from a background callback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // Static accessors used by the nested adapters and callbacks
    public static String accessFormatTime(HomeFragment fragment, long time) {
        return fragment.formatDuration(time);
    }

    public static void accessUpdateBottomCard(HomeFragment fragment) {
        fragment.showStop(fragment.selectedPosition);
    }

    public static String accessFormatStopTime(HomeFragment fragment, int position, boolean force24Hour) {
        return fragment.formatStopTime(position, force24Hour);
    }

    public static String accessFormatAddress(HomeFragment fragment, String address) {
        return AppConstant.getAddressPart(address, 1);
    }

    public static String accessBuildStopLabel(HomeFragment fragment, String label, int index) {
        return fragment.buildStopLabel(label, index);
    }

    public static void accessMoveToStop(HomeFragment fragment, int position) {
        fragment.scrollToStop(position);
    }

    public static void accessDrawPolylines(HomeFragment fragment, List list) {
        fragment.fitMapToPoints(list);
    }

    private void updateOrientationLayout() {
        // Portrait turns auto refresh off and leaves the controls as they are. Landscape hides the
        // zoom, header and search controls and turns auto refresh on. Nothing here shows those
        // controls again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            autoRefresh = false;
            return;
        }
        img_zoom.setVisibility(View.GONE);
        lin_route_header.setVisibility(View.GONE);
        card_search.setVisibility(View.GONE);
        card_search_expand.setVisibility(View.GONE);
        autoRefresh = true;
    }

    public static void accessShowRoutes(HomeFragment fragment, List list) {
        fragment.populateRoutes(list, true);
    }

    public static void accessShowStopDetails(HomeFragment fragment, int position) {
        fragment.showStopCard(position);
    }

    /**
     * This returns the value it assigns, so callers can use it inside an expression.
     */
    public static int setHighlightedPosition(HomeFragment fragment, int position) {
        fragment.highlightedPosition = position;
        return position;
    }

    /**
     * This returns the query it stores, so callers can assign and use it in one expression.
     */
    public static String setCurrentQuery(HomeFragment fragment, String query) {
        fragment.currentQuery = query;
        return query;
    }

    private void initMapView() {

        // The map style comes from the MAP_THEME preference. "1" picks one raw style. An empty
        // value or "2" follows the system night mode, using the same style as "1" when night mode
        // is on. Any other value picks the other style.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                // isMapReady is set to true only when the style could be applied here, with a
                // context attached. onMapLoaded checks it to decide whether the style still has to
                // be applied.
                isMapReady = false;

                if (listener != null) {
                    isMapReady = true;
                    try {
                        // The preference is read again in each condition. It should hold the same
                        // value for all of them while this callback runs.
                        if (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("1")) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                        } else if (!PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equals("") && !PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("2")){
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                        } else {
                            if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                            } else {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                    }
                }

                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // This branch runs only when onMapReady had no listener and skipped
                        // styling. It repeats the same theme rules, so both paths must be kept in
                        // step when a theme value is added.
                        if (!isMapReady) {
                            try {
                                if (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("1")) {
                                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                                } else if (listener != null && (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("2"))) {
                                    if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                                    } else {
                                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_dark));
                                    }
                                } else {
                                    if (listener != null)
                                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_style_json));
                                }
                            } catch (Resources.NotFoundException e) {
                            }
                        }

                        try {
                            // The stored map type is shifted by one before use, so a stored 0 is
                            // passed as 1. Any failure is only logged, and the map keeps its
                            // current type.
                            setMapType(PrefsHelper.getInt2(listener, AppConstant.MAP_TYPE) + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // From Android M on, location permission is granted at runtime, so the
                        // activity asks for it first. Older versions grant it at install time, so
                        // updates can start right away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((MainActivity) listener).requestLocationPermissions();
                        } else {
                            startLocationUpdates();
                        }

                    }
                });


                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        int position;

                        // Markers without a tag carry no stop index. Returning false leaves the
                        // click to the map's default handling.
                        if (marker.getTag() == null) return false;

                        position = (int) marker.getTag();

                        // Restrictions are checked in this order: restricted access, then payment
                        // owed by the owner, then payment owed in general. Only when none apply
                        // does the click move the list.
                        if (PrefsHelper.getBoolean2(listener, AppConstant.ACCESS_RESTRICTED)) {
                            showLoginFlow();
                        } else if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED) && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                            showOwnerPayment();
                        } else if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)) {
                            fetchCountryInfo();
                        } else {

                            smoothScroller.setTargetPosition(position);
                            layoutManager.startSmoothScroll(smoothScroller);

                            // The last stop is never made the active stop by a marker click. The
                            // list is still scrolled to it.
                            if (position != routeStops.size() - 1) {
                                routesAdapter.activeStopIndex = position;
                                rvRoute.getRecycledViewPool().clear();
                                routesAdapter.notifyDataSetChanged();
                            }

                            // The saved search marker is highlighted again only for a position
                            // strictly between the first stop and the last one. A value of 0 or
                            // the last index is skipped.
                            if (PrefsHelper.getInt2(listener, "search_marker_position") > 0 && PrefsHelper.getInt2(listener, "search_marker_position") < routeStops.size() - 1) {
                                addStopMarker(PrefsHelper.getInt2(listener, "search_marker_position"), false);
                            }
                        }

                        // Returning false keeps the map's default marker behaviour, such as
                        // centring on the marker and showing its info window.
                        return false;
                    }
                });
            }
        });

    }

    public static void accessDeleteStop(HomeFragment fragment, int position) {
        fragment.deleteStop(position, fragment.routeStops.get(position));
    }

    public static void accessUpdateSearch(HomeFragment fragment, String text) {
        fragment.searchRoutes(text);
    }

    public static void accessUpdateMarkers(HomeFragment fragment, List list) {
        fragment.markDuplicateLocations(list);
    }

    private void fetchRouteDetails(long route_id) {
        // The route id goes into the query string as a plain long. A long needs no escaping. The
        // response comes back to this fragment through the dispatcher.
        new ApiRequestDispatcher(296, this, true).sendGetRequest(listener, ApiEndpoints.ROUTE_DETAILS + "?route_id=" + route_id, false);
    }

    public static void accessUpdateRouteList(HomeFragment fragment, List list, boolean flag) {
        fragment.populateRoutes(list, flag);
    }

    public static void accessOptimizeRoute(HomeFragment fragment) {
        fragment.onReorganizeClick();
    }

    public static String accessJoinAddress(HomeFragment fragment, String first, String second) {
        return fragment.joinAddress(first, second);
    }

    public static void accessUpdateTripSummary(HomeFragment fragment) {
        fragment.setRouteStatsVisible(1);
    }

    public static void accessUpdateStopDetails(HomeFragment fragment, String first, String second, String third, boolean flag) {
        fragment.requestPartialReorder(first, second, third, flag);
    }

    public static List accessFilterStops(HomeFragment fragment, int type, String query) {
        fragment.searchRoutes(query);
        return fragment.filteredRoutes;
    }

    public static List getFilteredRoutes(HomeFragment fragment) {
        return fragment.filteredRoutes;
    }

    public static Bitmap accessCreateMarkerBitmap(HomeFragment fragment, String label, String color, boolean first, boolean second) {
        return fragment.createMarkerBitmap(label, color, first, second);
    }

    public static void accessScrollToStop(HomeFragment fragment, int position) {
        fragment.scrollToStop(position);
    }

    public static void accessAddMarker(HomeFragment fragment, double latitude, double longitude, String first, String second, String third, int position) {
        fragment.addStopFromLocation(latitude, longitude, first, second, third, position);
    }

    public static void accessLoadRoutes(HomeFragment fragment) {
        fragment.fetchRouteList();
    }

    public static boolean accessAutoRefresh(HomeFragment fragment) {
        return fragment.autoRefresh;
    }

    public static void accessRefreshRoutes(HomeFragment fragment) {
        fragment.refreshRoutes();
    }

    public static void accessHideSearch(HomeFragment fragment) {
        fragment.imgSearchClick();
    }

    public static void accessUpdateStopStatus(HomeFragment fragment, int position) {
        fragment.markStopAsNext(position);
    }

    public static void accessUpdateStopNote(HomeFragment fragment, int position, String note) {
        fragment.updateStopNote(position, note);
    }

    private String formatStopTime(int position, boolean force24Hour) {

        // The computed ETA is written back into the stop model. Calling this method also refreshes
        // the cached eta of that stop.
        long stopETA = AppConstant.getStopEta(listener, routeStops.get(position));
        routeStops.get(position).eta = stopETA;

        Date stopETADate=new Date(stopETA);
        // force24Hour ignores the TIME_FORMAT preference. Minutes are always zero-padded, so 9:05
        // prints as "9:05", not "9:5".
        if(force24Hour){
            return String.format("%d:%02d",
                    stopETADate.getHours(),stopETADate.getMinutes());
        } else {
            if(PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("12")) {

                // Hour 0 becomes 12, so 00:30 prints as "12:30" with the morning suffix. 13:05
                // prints as "1:05" with the afternoon suffix.
                int hr=stopETADate.getHours()%12;
                if(hr==0){
                    hr=12;
                }
                // Noon and later hours share one suffix, so 12:10 prints as "12:10" with the same
                // suffix as 15:10.
                if (stopETADate.getHours()==12){
                    return String.format("%d:%02d",hr,
                            stopETADate.getMinutes()) + " " + getResources().getString(R.string.pm);
                } else if(stopETADate.getHours() > 12){
                    return String.format("%d:%02d",hr,
                            stopETADate.getMinutes()) + " " + getResources().getString(R.string.pm);
                } else {
                    return String.format("%d:%02d",hr,
                            stopETADate.getMinutes()) + " " + getResources().getString(R.string.am);
                }
            } else {
                return String.format("%d:%02d",stopETADate.getHours(),
                        stopETADate.getMinutes());
            }
        }
    }

    public static void accessOpenCreateRouteFlow(HomeFragment fragment) {
        fragment.openCreateRouteFlow();
    }

    public static void accessMoveCameraTo(HomeFragment fragment, LatLng latLng) {
        fragment.zoomToLocation(latLng);
    }

    public static boolean accessIsSameDay(HomeFragment fragment, long first, long second) {
        return fragment.isSameDay(first, second);
    }

    public static void accessShowReferralAlert(HomeFragment fragment) {
        fragment.setReferAlertVisible(true);
    }

    public static void accessShowAccountSetup(HomeFragment fragment) {
        fragment.onAccountSetupClick();
    }

    public static void accessStartTrip(HomeFragment fragment) {
        fragment.startRoute();
    }

    public static void accessClearMap(HomeFragment fragment) {
        fragment.clearMap();
    }

    public static GoogleMap getGoogleMap(HomeFragment fragment) {
        return fragment.googleMap;
    }

    public static Handler getMainHandler(HomeFragment fragment) {
        return fragment.mainHandler;
    }

    private void openCreateRouteFlow() {

        ((MainActivity)listener).restoreOrientation();

        // The add-stop screen starts with two empty lists, so a new route begins with no stops.
        AppConstant.addFragment(getFragmentManager(), new AddStopFragment("stop", new ArrayList<>(), new ArrayList<>(), true), "AddStopFragment");
        ((MainActivity)listener).logAmplitudeEvent("create_new_route_v1", new JSONObject());
        ((MainActivity)listener).logMoEngageEvent("create_new_route_v1", new Properties());
        ((MainActivity) listener).logFirebaseEvent("Create_New_Route", new Bundle());

        // The tracker event carries a fixed event_id in its bundle next to the "Schedule" name.
        Bundle facebookBundle = new Bundle();
        facebookBundle.putString("event_id", "event_facebook_10");
        ((MainActivity) listener).logTrackerEvent("Schedule", facebookBundle);

        AppsFlyerLib.getInstance().logEvent(listener, "Create_New_Route", new HashMap<>());
    }

    /**
     * This returns the map it stores. Passing null clears the reference, and code that reads
     * googleMap has to allow for that.
     */
    public static GoogleMap setGoogleMap(HomeFragment fragment, GoogleMap map) {
        fragment.googleMap = map;
        return map;
    }

    public static FusedLocationProviderClient getFusedLocationClient(HomeFragment fragment) {
        return fragment.fusedLocationClient;
    }

    public static boolean accessIsMapReady(HomeFragment fragment) {
        return fragment.isMapReady;
    }

    public static Location getCurrentLocation(HomeFragment fragment) {
        return fragment.currentLocation;
    }

    /**
     * This overrides the flag that onMapReady sets. Setting it to false makes onMapLoaded apply
     * the style again.
     */
    public static boolean setMapReady(HomeFragment fragment, boolean ready) {
        fragment.isMapReady = ready;
        return ready;
    }
    public Bundle savedInstanceState;
    public SearchAdapter adapter;
    public Location mLastLocation;
    public LocationRequest mLocationRequest;
    public LocationCallback mLocationCallback;
    public ArrayList markerList;
    public boolean canRefresh;
    public String currentText;

    /**
     * Clears the current results first, so an empty query leaves the list empty. A null query
     * throws at isEmpty.
     */
    private void searchRoutes(String query) {
        filteredRoutes.clear();
        rec_search.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
        if (!query.isEmpty()) {
            // Reset before each pass because the predicate below increments it once per stop it
            // sees.
            selectedIndex = 0;
            // Numbers every stop while filtering, matched or not
            Predicate predicate = object -> {
                RoutesModel routesModel = (RoutesModel) object;
                routesModel.stop_position = selectedIndex;
                selectedIndex += 1;
                // Case-insensitive substring match on any of five fields. Null fields are skipped
                // rather than treated as a miss on the whole stop.
                return (routesModel.getAddress() != null && routesModel.getAddress().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getCustomer_name() != null && routesModel.getCustomer_name().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getCustomer_email() != null && routesModel.getCustomer_email().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getCustomer_mobile_number() != null && routesModel.getCustomer_mobile_number().toLowerCase().contains(query.toLowerCase()))
                        || (routesModel.getNotes() != null && routesModel.getNotes().toLowerCase().contains(query.toLowerCase()));
            };
            List newRoutesModels = new ArrayList<>();
            newRoutesModels.addAll(CollectionUtils.select(routeStops, predicate));
            // The result list is replaced, not filled in place, so the list cleared above is no
            // longer the one in use.
            filteredRoutes = newRoutesModels;
            // The view is refreshed a second time only when something matched. Otherwise it stays
            // as cleared above.
            if (newRoutesModels.size() > 0) {
                rec_search.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void callRefreshRouteList(HomeFragment fragment) {
        fragment.refreshRoutes();
    }

    public static void callRefreshMapMarkers(HomeFragment fragment) {
        fragment.markDuplicateLocations(fragment.routeStops);
    }

    public static boolean isLandscapeMode(HomeFragment fragment) {
        return fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void moveCameraTo(HomeFragment fragment, LatLng latLng) {
        fragment.zoomToLocation(latLng);
    }

    public static void updateSearchMarker(HomeFragment fragment, int position, boolean isSelected) {
        fragment.addStopMarker(position, isSelected);
    }

    public static Location setLastLocation(HomeFragment fragment, Location location) {
        fragment.mLastLocation = location;
        return location;
    }

    public static void callUpdateStopViews(HomeFragment fragment) {
        fragment.onRouteRefresh();
    }

    public static void callSelectStop(HomeFragment fragment, int index, boolean flag) {
        fragment.addStopMarker(index, flag);
    }

    public static LocationRequest getLocationRequest(HomeFragment fragment) {
        return fragment.locationRequest;
    }

    public static LocationCallback getLocationCallback(HomeFragment fragment) {
        return fragment.locationCallback;
    }

    public static void callSetTrackingEnabled(HomeFragment fragment, boolean enabled) {
        if (enabled) fragment.startLocationUpdates(); else fragment.stopLocationUpdates();
    }

    public static void callHandleStopAction(HomeFragment fragment, int index, boolean flag, String value) {
        if (flag) fragment.markStopDone(index, false); else fragment.skipOrFailStop(index, value, "");
    }

    /**
     * Current millis plus 0 to 9999 of random jitter. Two calls can still return the same value.
     */
    private long newTimestampId() {
        return System.currentTimeMillis() + new Random().nextInt(10000);
    }

    public static void callLoadRoutes(HomeFragment fragment) {
        fragment.fetchRouteList();
    }

    public static void callRequestLocationUpdates(HomeFragment fragment) {
        fragment.startLocationUpdates();
    }

    public static String callFormatTime(HomeFragment fragment, long time) {
        return fragment.formatDuration(time);
    }

    // Splits a long address at the last comma, else the last space, in its first 30 characters:
    // stopType 1 gives the head, any other value the rest.
    private String buildStopLabel(final String address, final int stopType) {
        String add;
        if (address != null) {
            if (address.length() > 30) {
                String subString = address.substring(0, 30);
                int index = subString.lastIndexOf(",");
                // A comma at position 0 is ignored, and the split falls back to the last space.
                if (index > 0) {

                    add = address.substring(0, index);
                    String newAdd;
                    // Any text after the comma is the tail.
                    if (address.length() > 30) {
                        newAdd = address.substring(add.length() + 1, address.length()).trim();
                        if (stopType == 1) {
                            return add;
                        } else {
                            return newAdd;
                        }
                    } else {
                        if (stopType == 1) {
                            return add;
                        } else if (stopType == 2) {
                            return (newAdd = "");
                        }
                    }

                } else {
                    index = subString.lastIndexOf(" ");
                    if (index > 0) {
                        add = address.substring(0, index);
                        String newAdd;
                        if (address.length() > 30) {
                            newAdd = address.substring(add.length() + 1, address.length()).trim();
                            if (stopType == 1) {
                                return add;
                            } else {
                                return newAdd;
                            }
                        } else {
                            if (stopType == 1) {
                                return add;
                            } else if (stopType == 2) {
                                return (newAdd = "");
                            }
                        }
                    } else {
                        // No comma or space after position 0 in the first 30 chars: the whole
                        // address is the head and the tail is empty.
                        if (stopType == 1) {
                            return address;
                        } else if (stopType == 2) {
                            return (add = "");
                        }
                    }
                }
            } else {
                // Addresses of 30 chars or fewer are never split.
                if (stopType == 1) {
                    return address;
                } else if (stopType == 2) {
                    return (add = "");
                }
            }
        }
        // Reached for a null address and for unhandled types in the branches above.
        return (add = "");
    }

    public final void sendDeviceInfo() {

        // 142 is passed through to the dispatcher with this fragment. Its meaning is not defined
        // here.
        ApiRequestDispatcher apiService = new ApiRequestDispatcher(142, HomeFragment.this, false);

        RequestParams requestParams = new RequestParams();

        requestParams.put("user_time_zone", AppConstant.USER_TIME_ZONE);
        requestParams.put("app_device_os", AppConstant.DEVICE_OS);
        requestParams.put("app_device_name", AppConstant.DEVICE_NAME);
        requestParams.put("latitude", PrefsHelper.getString2(activity, AppConstant.KEY_LATITUDE));
        requestParams.put("longitude", PrefsHelper.getString2(activity, AppConstant.KEY_LONGITUDE));
        requestParams.put("postal_code", PrefsHelper.getString2(activity, AppConstant.KEY_POSTAL_CODE));
        requestParams.put("firebase_user_token", PrefsHelper.getString2(activity, "fcm_token"));
        // The app language comes from its own preference file and defaults to "en". The device
        // language below comes from the system configuration, so the two can differ.
        SharedPreferences prefs = activity.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        String language = prefs.getString("language_pref", "en");
        requestParams.put("user_language", language);
        requestParams.put("app_version", AppConstant.APP_VERSION);
        requestParams.put("places_api_status", "");
        requestParams.put("country_code_name", PrefsHelper.getString2(getActivity(), AppConstant.KEY_COUNTRY_CODE));
        requestParams.put("on_ride_route_id", PrefsHelper.getLong(activity, "latest_route_id"));
        requestParams.put("on_ride_route_updated_at", PrefsHelper.getString2(activity, "update_route_time"));
        String deviceLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();

        requestParams.put("user_device_language", deviceLanguage);
        requestParams.put("apps_flyer_id", AppsFlyerLib.getInstance().getAppsFlyerUID(activity));
        requestParams.put("advertising_id", PrefsHelper.getString2(activity, "gaid"));
        requestParams.put("app_device_os_version", Build.VERSION.RELEASE);

        apiService.sendPostWithParams(activity, ApiEndpoints.DEVICE_INFO, requestParams);

    }

    /**
     * Returns minutes and distance joined by "#", e.g. "12#3.4". Any failure reading the views,
     * such as before they are bound, yields "".
     */
    public String getSavedSummary() {

        try {
            return txt_saved_min.getText().toString() + "#" + txt_saved_kms.getText().toString();
        } catch (Exception e) {
            return "";
        }

    }

    // Index 0 is the start point, the last index the end point, the rest are stops
    public final void addStopMarker(int index) {
        MarkerOptions options = null;
        // Index 0 is checked first, so with a single stop only the start marker is drawn.
        if (index == 0) {
            LatLng latLng = new LatLng(routeStops.get(index).getStartLatitude(),
                    routeStops.get(index).getStartLongitude());
            Bitmap bitmap = createMarkerBitmap("0", "", false, false);
            if (bitmap != null && googleMap != null) {
                options = new MarkerOptions().position(latLng)
                        .title(routeStops.get(index).getStartAddress().split(",")[0])
                        .snippet(routeStops.get(index).getStartAddress())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                bitmap.recycle();
            }
        } else if (index == routeStops.size() - 1) {
            // The end marker is skipped when the end latitude, compared as text, equals the first
            // stop's start latitude. A route that returns to its start therefore shows only one
            // marker there. A null end coordinate also means no end marker.
            if (routeStops.get(index).getEndLatitude() != null
                    && routeStops.get(index).getEndLongitude() != null
                    && !String.valueOf(routeStops.get(index).getEndLatitude())
                    .equals(String.valueOf(routeStops.get(0).getStartLatitude()))) {
                LatLng latLng = new LatLng(routeStops.get(index).getEndLatitude(),
                        routeStops.get(index).getEndLongitude());
                // "0.1" is the label that sets the end marker apart from the start marker "0".
                Bitmap bitmap = createMarkerBitmap("0.1", "", false, false);
                if (bitmap != null && googleMap != null) {
                    options = new MarkerOptions().position(latLng)
                            .title(routeStops.get(index).getEndAddress().split(",")[0])
                            .snippet(routeStops.get(index).getEndAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                    bitmap.recycle();
                }
            }
        } else {
            LatLng latLng = new LatLng(routeStops.get(index).getLatitude(),
                    routeStops.get(index).getLongitude());
            Bitmap bitmap;
            // A skipped stop is drawn with the skip flag and done forced to false, so skip takes
            // precedence over done.
            if (routeStops.get(index).is_skip) {
                bitmap = createMarkerBitmap(String.valueOf(index), routeStops.get(index).getError(), false, true);
            } else {
                bitmap = createMarkerBitmap(String.valueOf(index), routeStops.get(index).getError(),
                        routeStops.get(index).isDone(), false);
            }
            if (bitmap != null && googleMap != null) {
                // The title is the address up to its first comma. The full address goes into the
                // snippet.
                options = new MarkerOptions().position(latLng)
                        .title(routeStops.get(index).getAddress().split(",")[0])
                        .snippet(routeStops.get(index).getAddress())
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                bitmap.recycle();
            }
        }
        // options stays null if the bitmap could not be made, the map is gone, or the end marker
        // was skipped. In that case nothing is added.
        if (options != null) {
            GoogleMap map = googleMap;
            if (map != null) {
                // The tag holds the stop's index into routeStops, so a tapped marker can be mapped
                // back to its stop.
                map.addMarker(options).setTag(index);
            }
        }
    }

    public final void resetRoute() {
        try {
            ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.updating_route), true);
            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(145, this, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("auth_token", PrefsHelper.getString2(listener, "auth_token"));


            jsonObject.put("start_address",currentRoute.getStartAddress());
            jsonObject.put("start_latitude",  currentRoute.getStartLatitude());
            jsonObject.put("start_longitude", currentRoute.getStartLongitude());
            jsonObject.put("start_street", currentRoute.getStart_street());
            jsonObject.put("start_city", currentRoute.getStart_city());
            jsonObject.put("start_state", currentRoute.getStart_state());
            jsonObject.put("start_country", currentRoute.getStart_country());
            jsonObject.put("start_postal_code", currentRoute.getStart_postal_code());
            jsonObject.put("start_address_source", currentRoute.getStart_address_source());
            jsonObject.put("start_google_place_id", currentRoute.getStart_google_place_id());
            jsonObject.put("start_h_no", currentRoute.getStart_h_no());
            jsonObject.put("start_locality", currentRoute.getStart_locality());

            if(currentRoute.getEndAddress()!=null && !currentRoute.getEndAddress().isEmpty()){
                jsonObject.put("end_address",currentRoute.getEndAddress());
                jsonObject.put("end_latitude",  currentRoute.getEndLatitude());
                jsonObject.put("end_longitude", currentRoute.getEndLongitude());
                jsonObject.put("end_street", currentRoute.getEnd_street());
                jsonObject.put("end_city", currentRoute.getEnd_city());
                jsonObject.put("end_state", currentRoute.getEnd_state());
                jsonObject.put("end_country", currentRoute.getEnd_country());
                jsonObject.put("end_postal_code", currentRoute.getEnd_postal_code());
                jsonObject.put("end_address_source", currentRoute.getEnd_address_source());
                jsonObject.put("end_google_place_id", currentRoute.getEnd_google_place_id());
                jsonObject.put("end_h_no", currentRoute.getEnd_h_no());
                jsonObject.put("end_locality", currentRoute.getEnd_locality());
            }else{
                jsonObject.put("end_address","");
                jsonObject.put("end_latitude", "0.0");
                jsonObject.put("end_longitude", "0.0");
                jsonObject.put("end_street","");
                jsonObject.put("end_city", "");
                jsonObject.put("end_state", "");
                jsonObject.put("end_country", "");
                jsonObject.put("end_postal_code", "");
                jsonObject.put("end_address_source", "");
                jsonObject.put("end_google_place_id", "");
                jsonObject.put("end_h_no", "");
                jsonObject.put("end_locality", "");
            }

            String metaData ="";
            String routeTime ="";
            metaData = new Gson().toJson(currentRoute.getRoute_metadata());
            // With a stored start time, auto start is true only when the metadata says so. Without
            // one, empty metadata means auto start.
            if(currentRoute.getStart_time()!=null &&!currentRoute.getStart_time().isEmpty()) {
                routeTime = currentRoute.getStart_time();
                // Gson gives "{}" for metadata with nothing to serialise and "null" for null
                // metadata. With no start time and null metadata, route_start_auto is left out of
                // the request.
                if(metaData.equalsIgnoreCase("{}")){
                    jsonObject.put("route_start_auto", false);
                }
                else if(currentRoute.getRoute_metadata()!=null && currentRoute.getRoute_metadata().isRoute_start_auto()){
                    jsonObject.put("route_start_auto", true);
                }
                else{
                    jsonObject.put("route_start_auto", false);
                }

            }
            else{
                if(metaData.equalsIgnoreCase("{}")){
                    jsonObject.put("route_start_auto", true);
                }
            }

            // With no stored start time the current local time is sent without zero padding.
            // Example: 9:05 goes out as "9:5".
            if(routeTime.isEmpty()){
                Calendar calser = Calendar.getInstance();
                jsonObject.put("start_time",calser.get(Calendar.HOUR_OF_DAY)+":"+ calser.get(Calendar.MINUTE));
                jsonObject.put("start_time_seconds","");
            }else{
                Calendar cal = Calendar.getInstance();
                // routeTime must have the form H:mm. Otherwise parseInt throws, and that exception
                // is not a JSONException.
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(routeTime.split(":")[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(routeTime.split(":")[1]));
                cal.set(Calendar.SECOND, 0);
                long timeInMillis = cal.getTimeInMillis();
                long startFrom  =  System.currentTimeMillis();
                jsonObject.put("start_time", routeTime);
                jsonObject.put("start_time_seconds","");
            }

            jsonObject.put("route_name", currentRoute.getRouteName());
            // The route date comes from prefs, not from currentRoute.
            jsonObject.put("route_date", PrefsHelper.getString2(listener,"latest_route_date"));
            jsonObject.put("route_end_date", currentRoute.getRoute_end_date());
            jsonObject.put("route_end_time", currentRoute.getRoute_end_time());
            jsonObject.put("app_name", "circuit");
            jsonObject.put("device_id", PrefsHelper.getString2(listener,"device_id"));


            jsonObject.put("spreadsheet_url","");
            jsonObject.put("orginal",currentRoute.isOrginal());
            jsonObject.put("return_to_depot",false);
            jsonObject.put("store_owner_id",currentRoute.getStore_owner_id());
            long averageTime = 0L;
            // The average stop time comes from the store-owner list cached as JSON in prefs. The
            // first entry with a matching id wins. It stays 0 when the route has no owner, the
            // cache is empty, or no entry matches.
            if(currentRoute.getStore_owner_id() !=0 && !PrefsHelper.getString2(listener,"fixed_store_owners").isEmpty()){
                Type listType = new TypeToken<List<StoreOwnerModel>>() {
                }.getType();
                List<StoreOwnerModel> storeOwnerModels = new Gson().fromJson(PrefsHelper.getString2(listener,"fixed_store_owners"),listType);
                for (int i = 0; i < storeOwnerModels.size(); i++) {
                    if (storeOwnerModels.get(i).getId() == currentRoute.getStore_owner_id()) {
                        averageTime = storeOwnerModels.get(i).getAverage_time_at_stop();
                        break;
                    }
                }
            }
            JSONArray stops = new JSONArray();
            for (int j = 0; j < allStops.size(); j++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // stop_order is the 1-based position in allStops, so the list order is the
                    // order sent to the server.
                    jsonObject1.put("stop_order", j + 1);
                    // Pickup stops that have no server id yet (0) get an id from createUniqueId.
                    // Any other stop with id 0 is sent with 0.
                    jsonObject1.put("id", allStops.get(j).getStop_type().equalsIgnoreCase("pickup") && allStops.get(j).getId() == 0 ?newTimestampId() :allStops.get(j).getId());
                    jsonObject1.put("address", allStops.get(j).getAddress());
                    jsonObject1.put("latitude", allStops.get(j).getLatitude());
                    jsonObject1.put("longitude", allStops.get(j).getLongitude());
                    jsonObject1.put("notes", allStops.get(j).getNotes());
                    // An empty stop type is sent as "delivery".
                    jsonObject1.put("stop_type", allStops.get(j).getStop_type().isEmpty()?"delivery":allStops.get(j).getStop_type());
                    jsonObject1.put("customer_name", allStops.get(j).getCustomer_name());
                    jsonObject1.put("customer_mobile_number", allStops.get(j).getCustomer_mobile_number());
                    jsonObject1.put("street", allStops.get(j).getStreet());
                    jsonObject1.put("city", allStops.get(j).getCity());
                    jsonObject1.put("state", allStops.get(j).getState());
                    jsonObject1.put("country", allStops.get(j).getCountry());
                    jsonObject1.put("postal_code", allStops.get(j).getPostal_code());
                    jsonObject1.put("customer_email", allStops.get(j).getCustomer_email());
                    jsonObject1.put("stop_source", allStops.get(j).getStop_source());
                    jsonObject1.put("ocr_img_id", allStops.get(j).getOcr_img_id());
                    jsonObject1.put("google_place_id", allStops.get(j).getStop_place_id());
                    jsonObject1.put("h_no", allStops.get(j).getH_no());
                    jsonObject1.put("locality", allStops.get(j).getLocality());
                    jsonObject1.put("customer_mobile_2", allStops.get(j).getCustomer_mobile_2());
                    // A parcel count of 0 is sent as 1.
                    jsonObject1.put("parcel_count", allStops.get(j).getParcel_count()==0?1:allStops.get(j).getParcel_count());
                    jsonObject1.put("parcel_position", allStops.get(j).getParcel_position());
                    jsonObject1.put("box_picture", allStops.get(j).getBox_picture());
                    jsonObject1.put("share_stop_id", allStops.get(j).getShare_stop_id());
                    jsonObject1.put("order_number", allStops.get(j).getOrder_number());
                    if (allStops.get(j).getAddressTyped() != null) {
                        JSONObject addressTyped = new JSONObject();
                        addressTyped.put("delivery_count", allStops.get(j).getAddressTyped().getDelivery_count());
                        addressTyped.put("qr_otp_code", allStops.get(j).getAddressTyped().getQr_otp_code());
                        addressTyped.put("is_verified", allStops.get(j).getAddressTyped().isIs_verified());
                        addressTyped.put("nick_name", allStops.get(j).getAddressTyped().getNick_name());
                        addressTyped.put("geocode_location_type", allStops.get(j).getAddressTyped().getGeocode_location_type());
                        jsonObject1.put("address_typed", addressTyped);
                    }

                    // metadata is always sent as an array, empty when the stop has none.
                    if (allStops.get(j).getList_metadata() != null && allStops.get(j).getList_metadata().size() != 0) {
                        Gson gson = new Gson();
                        String metaDataString = gson.toJson(allStops.get(j).getList_metadata());
                        JSONArray metadataArray = new JSONArray(metaDataString);
                        jsonObject1.put("metadata", metadataArray);

                    } else {
                        JSONArray metadataArray = new JSONArray();
                        Gson gson = new Gson();
                        String metaDataString = gson.toJson(allStops.get(j).getList_metadata());
                        jsonObject1.put("metadata", metadataArray);
                    }
                    // Missing optimize status and arrival bounds get the defaults "normal", "now"
                    // and "anytime". Present values are lowercased.
                    if (allStops.get(j).getOptimize_status()!=null){
                        jsonObject1.put("optimize_status", allStops.get(j).getOptimize_status().toLowerCase());
                    }else{
                        jsonObject1.put("optimize_status", "normal");
                    }
                    if(allStops.get(j).getArrive_start()!=null){
                        jsonObject1.put("arrive_start", allStops.get(j).getArrive_start().toLowerCase());
                    }
                    else{
                        jsonObject1.put("arrive_start", "now");
                    }
                    if(allStops.get(j).getArrive_end()!=null){
                        jsonObject1.put("arrive_end",allStops.get(j).getArrive_end().toLowerCase());
                    }else{
                        jsonObject1.put("arrive_end", "anytime");
                    }
                    // The store owner's average stop time applies only to new stops (id 0) whose
                    // duration was not changed by hand. It is written into the model, so it stays
                    // on allStops after this call.
                    if(averageTime > 0 && allStops.get(j).getId() == 0 &&!allStops.get(j).stopDurationUpdated) {
                        allStops.get(j).setStop_duration(averageTime);
                    }
                    jsonObject1.put("stop_duration",allStops.get(j).getStop_duration(this.listener) );
                    // Times are sent as seconds from now. Both sides open ("now" with "anytime" or
                    // "ASAP") gives earliest 0 and latest 0. Non-open values must read as H:mm.
                    if (allStops.get(j).getArrive_start().equalsIgnoreCase("now")  && (allStops.get(j).getArrive_end().equalsIgnoreCase("anytime") ||allStops.get(j).getArrive_end().equalsIgnoreCase("ASAP"))) {
                        jsonObject1.put("earliest", 0);
                        jsonObject1.put("latest", 0);

                    } else {
                        long differenceSeconds1 = 0;
                        if (allStops.get(j).getArrive_start().equalsIgnoreCase("now") || allStops.get(j).getArrive_end().equalsIgnoreCase("anytime") ||allStops.get(j).getArrive_end().equalsIgnoreCase("ASAP")) {
                            if (allStops.get(j).getArrive_start().equalsIgnoreCase("now")) {
                                try {
                                    // Earliest is written before parsing, so a bad arrive_end
                                    // still leaves earliest 0 on the stop.
                                    jsonObject1.put("earliest", 0);
                                    String time = allStops.get(j).getArrive_end();
                                    Calendar currentDate = Calendar.getInstance();
                                    currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                                    currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                                    currentDate.set(Calendar.SECOND, 0);

                                    Calendar future = Calendar.getInstance();
                                    future.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                    future.set(Calendar.MINUTE, new Date().getMinutes());
                                    // Seconds are set to 1 here but to 0 on the end time, so
                                    // latest comes out one second short. Example: now 14:30, end
                                    // 16:00 gives 5400 - 1 = 5399. An end of 09:00 gives -19801 +
                                    // 86400 = 66599, i.e. tomorrow 09:00.
                                    future.set(Calendar.SECOND, 1);

                                    long time1 = currentDate.getTimeInMillis();
                                    long time2 = future.getTimeInMillis();
                                    differenceSeconds1 = (time1 - time2) / 1000L;
                                    // end time already passed today: it refers to tomorrow
                                    if (differenceSeconds1 < 0) {
                                        differenceSeconds1 = differenceSeconds1 + 86400;
                                    }
                                    jsonObject1.put("latest", differenceSeconds1);
                                } catch (Exception ex) {
                                    // unparsable time: the stop is sent without a time window
                                }
                            } else {
                                try {
                                    String time = allStops.get(j).getArrive_start();
                                    Calendar currentDate = Calendar.getInstance();
                                    currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                                    currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                                    currentDate.set(Calendar.SECOND, 0);

                                    Calendar future = Calendar.getInstance();
                                    future.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                    future.set(Calendar.MINUTE, new Date().getMinutes());
                                    future.set(Calendar.SECOND, 0);

                                    long time1 = currentDate.getTimeInMillis();
                                    long time2 = future.getTimeInMillis();
                                    differenceSeconds1 = (time1 - time2) / 1000L;

                                    // A start that has already passed is clamped to 0 rather than
                                    // moved to tomorrow, as the end time is in the other branch.
                                    differenceSeconds1 = differenceSeconds1<0 ?0 :differenceSeconds1;
                                    jsonObject1.put("earliest", differenceSeconds1);
                                    jsonObject1.put("latest", 0);
                                } catch (Exception ex) {
                                    // unparsable time: the stop is sent without a time window
                                }
                            }
                        } else {
                            try {
                                String time = allStops.get(j).getArrive_start();
                                Calendar currentDate = Calendar.getInstance();
                                currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                                currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                                currentDate.set(Calendar.SECOND, 0);

                                Calendar future = Calendar.getInstance();
                                future.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                future.set(Calendar.MINUTE, new Date().getMinutes());
                                future.set(Calendar.SECOND, 0);

                                long time1 = currentDate.getTimeInMillis();
                                long time2 = future.getTimeInMillis();
                                differenceSeconds1 = (time1 - time2) / 1000L;
                                // Sign of the offset to arrive_start: -1 when the start time has
                                // already passed today, 0 when it is the current minute, 1 when it
                                // is still ahead.
                                int isNumNegative = differenceSeconds1 < 0 ? -1 : (differenceSeconds1 == 0 ? 0 : 1);
                                // start time already passed today: it refers to tomorrow
                                long differenceSeconds = isNumNegative<0 ?differenceSeconds1+86400 :differenceSeconds1;
                                String time5 = allStops.get(j).getArrive_end();
                                Calendar currentDate1 = Calendar.getInstance();
                                currentDate1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time5.split(":")[0]));
                                currentDate1.set(Calendar.MINUTE, Integer.parseInt(time5.split(":")[1]));
                                currentDate1.set(Calendar.SECOND, 0);

                                Calendar future1 = Calendar.getInstance();
                                future1.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                future1.set(Calendar.MINUTE, new Date().getMinutes());
                                future1.set(Calendar.SECOND, 0);

                                long cur = future1.getTimeInMillis();
                                long time6 = currentDate1.getTimeInMillis();
                                differenceSeconds1 = (time6 - cur) / 1000L;
                                // Start and end have both passed today, so the end moves to
                                // tomorrow. The start, also moved a day ahead, is sent as earliest
                                // only if it comes before that end; otherwise the window counts as
                                // already open and earliest is 0.
                                if (differenceSeconds1 < 0 && isNumNegative<0) {
                                    differenceSeconds1 = differenceSeconds1 + 86400;
                                    if(differenceSeconds  <  differenceSeconds1){
                                        jsonObject1.put("earliest", differenceSeconds);
                                    }else{
                                        jsonObject1.put("earliest", 0);
                                    }
                                    jsonObject1.put("latest", differenceSeconds1);

                                } else if(isNumNegative<0 && differenceSeconds1 >300){
                                    jsonObject1.put("earliest", isNumNegative<0 ? 0 : differenceSeconds);
                                    jsonObject1.put("latest", differenceSeconds1);
                                }else if(isNumNegative<0){
                                    jsonObject1.put("earliest", differenceSeconds);
                                    jsonObject1.put("latest", differenceSeconds1 + 86400);
                                }else{


                                    // Start still ahead today, so earliest is its offset. An end
                                    // earlier than the start on the clock means the window crosses
                                    // midnight. Example: now 20:00, window 22:00-02:00 gives
                                    // earliest 7200 and latest -64800 + 86400 = 21600.
                                    jsonObject1.put("earliest", isNumNegative<0 ? 0 : differenceSeconds);
                                    jsonObject1.put("latest", differenceSeconds1);
                                    if(differenceSeconds1 < 0){
                                        jsonObject1.put("latest", differenceSeconds1+86400);
                                    }

                                }
                            } catch (Exception ex) {
                                // unparsable time: the stop is sent without a time window
                            }


                        }
                    }
                }catch(JSONException es){
                    es.printStackTrace();
                }
                stops.put(jsonObject1);
            }
            jsonObject.put("stops", stops);
            jsonObject.put("is_login",!PrefsHelper.getBoolean2(listener,"guest_login"));
            // The PUT goes to UPDATE_ROUTE_URL followed by the route id. The analytics events
            // below are logged as soon as the request is dispatched, whatever its result.
            requestDispatcher.sendPutJson(listener, ApiEndpoints.UPDATE_ROUTE_URL+currentRoute.getId(), jsonObject, true);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "AddRouteFragment");
            bundle.putString("Mode", "Edit Route");
            bundle.putLong("Route_ID", currentRoute.getId());
            if(currentRoute.isOrginal()){
                bundle.putString("Type", "Navigate as original");
            }
            else {
                bundle.putString("Type", "Normal Edit");
            }
            ((MainActivity) listener).logFirebaseEvent("Edit_Route", bundle);
            JSONObject jobj = new JSONObject();
            jobj.put("Mode", "Edit Route");
            jobj.put("Route_ID",  currentRoute.getId());
            if(currentRoute.isOrginal()){
                jobj.put("Type", "Navigate as original");
            }
            else {
                jobj.put("Type", "Normal Edit");
            }
            ((MainActivity) listener).logAmplitudeEvent("edit_route_v1", jobj);

        }
        catch(JSONException e){e.printStackTrace();
        }
    }



    /**
     * Returns 0 instead of throwing when the route or its stop list is missing.
     */
    public long getStopCount() {
        long numberOfStops = 0;
        try {
            numberOfStops = currentRoute.getRouteStopsList().size();
        } catch (Exception e) {
            return 0;
        }
        return numberOfStops;
    }



    /**
     * Index 0 and the last index of routeStops never get a numbered marker, and neither do skipped
     * or done stops. The label is the list index.
     */
    public final void addStopMarker(int index, boolean isSelected) {
        MarkerOptions markerOptions = null;
        if (index != 0 && index != routeStops.size() - 1) {
            LatLng marker;
            marker = new LatLng(routeStops.get(index).getLatitude(), routeStops.get(index).getLongitude());
            if(!routeStops.get(index).is_skip &&!routeStops.get(index).isDone() ) {
                Bitmap icon;
                if ((icon = createMarkerBitmap(String.valueOf(index), isSelected)) != null) {
                    markerOptions = new MarkerOptions()
                            .position(marker)
                            .title(routeStops.get(index).getAddress().split(",")[0])
                            .snippet(routeStops.get(index).getAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(icon));
                    icon.recycle();
                }
            }
        }
        if (markerOptions != null) {
            // The tag stores the index into routeStops on the marker.
            googleMap.addMarker(markerOptions).setTag(index);
        }
    }


    /**
     * The ETA task runs only when there is at least one stop.
     */
    public void startCalculation(){
        if(routeStops != null && routeStops.size() > 0) {
            new EtaUpdateTask().execute();
        }
    }




    /**
     * Renders layout_marker into a bitmap with the title as its label. It returns null on any
     * exception, and the caller then adds no marker.
     */
    public final Bitmap createMarkerBitmap(String title, boolean isSelected) {
        try {
            AppCompatActivity activity = listener;
            if (activity == null) {
                listener = activity;
            }
            View marker = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_marker, null);
            TextView txt = marker.findViewById(R.id.markerTxt);
            ImageView imageView = marker.findViewById(R.id.marker_image);
            txt.setText(title);
            txt.setTextColor(Color.BLACK);
            imageView.setColorFilter(null);
            // Side effect: the selected marker's number is stored as search_marker_position, and
            // any unselected one resets it to 0. The last call wins. When isSelected is true the
            // title must be an integer.
            if (isSelected) {
                imageView.setImageResource(R.drawable.ic_location_selected);
                txt.setTextColor(getResources().getColor(R.color.green));
                PrefsHelper.putInt(listener, "search_marker_position", Integer.valueOf(title));
            } else {
                imageView.setImageResource(R.drawable.ic_location_disabled);
                txt.setTextColor(getResources().getColor(R.color.color_orange));
                PrefsHelper.putInt(listener, "search_marker_position", 0);
            }
            // measure(0, 0) uses unspecified specs, so the view takes its natural size. The bitmap
            // is sized to match.
            marker.measure(0, 0);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            marker.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable drawable = marker.getBackground();
            if (drawable != null)
                drawable.draw(canvas);
            marker.draw(canvas);
            return bitmap;
        } catch (Exception er) {
            return null;
        }
    }

    /**
     * pos is used as the activity request code. On Xiaomi devices the MIUI permission editor is
     * opened whether or not the permission is already granted. If that fails, the system overlay
     * screen is started and a second MIUI editor is also tried, so two screens may open.
     */
    public final void requestOverlayPermission(int pos) {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", listener.getPackageName());
                startActivityForResult(intent, pos);
            } catch (Exception e) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + listener.getPackageName())), pos);

                try {
                    Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    localIntent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    localIntent.putExtra("extra_pkgname", listener.getPackageName());
                    startActivityForResult(localIntent, pos);
                } catch (Exception ex) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + listener.getPackageName())), pos);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(listener)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + listener.getPackageName())), pos);
            }
        }
    }

    public static int OVERLAY_REQUEST_CODE = 1234;

    // Collects the consecutive stops that share the coordinates of the given stop
    public class SameLocationStopsTask extends AsyncTask<RoutesModel, Void, List<RoutesModel>> {

        /**
         * Starts at rmodel.onRidePosition and walks forward through routeStops. It collects each
         * stop whose latitude and longitude equal the given stop's, and stops at the first stop
         * that differs. The coordinates are compared with equals(), so they must match exactly as
         * stored. If onRidePosition is at or past the end of the list, the result is empty.
         */
        @Override
        public List<RoutesModel> doInBackground(RoutesModel... params) {
            RoutesModel rmodel = params[0];
            List<RoutesModel> updatedList = new ArrayList<>();

            for (int i = rmodel.onRidePosition; i < routeStops.size(); i++) {
                RoutesModel temp = routeStops.get(i);
                if (temp.getLatitude().equals(rmodel.getLatitude())
                        && temp.getLongitude().equals(rmodel.getLongitude())) {
                    // Each collected stop gets its own index written back, so the caller can
                    // locate every stop in the group inside routeStops.
                    temp.onRidePosition = i;
                    updatedList.add(temp);
                } else {
                    break;
                }
            }

            return updatedList;
        }

        /**
         * Does nothing beyond the default; callers take the result through get().
         */
        @Override
        public void onPostExecute(List<RoutesModel> updatedList) {
            super.onPostExecute(updatedList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void ContinueRouteEvent(RouteOptimizedEvent event) {
        // An optimize time of zero ends the first-load state before the new route is stored.
        if(event.optimizeTime == 0){
            isFirstLoad = false;
        }
        // Resets the stored progress (done time, started flag, start stop, undo list, frozen ETA)
        // so state from the earlier route does not carry over.
        PrefsHelper.putLong(listener, "optimize_time_unix", event.optimizeTime);
        PrefsHelper.putInt(listener, "last_done_time_unix", 0);
        PrefsHelper.putBoolean(listener, AppConstant.KEY_ROUTE_STARTED, Boolean.FALSE);

        PrefsHelper.putLong(listener, "latest_route_id", event.getRoute().getId());
        PrefsHelper.putString(listener, "latest_route_date", event.getRoute().getRoute_date());
        PrefsHelper.putString(listener, "update_route_time", event.getRoute().getRoute_update_date());
        PrefsHelper.putInt(listener, "start_route_id", 0);
        PrefsHelper.putString(listener, "undo_ids_eta", "");
        PrefsHelper.putBoolean(listener, "eta_frozen", false);
        ((MainActivity) listener).updateTabColors(false);
        rvRoute.setVisibility(View.VISIBLE);
        card_plus.setVisibility(View.VISIBLE);
        // The route header stays hidden while an automatic refresh is running.
        if (!autoRefresh) {
            lin_route_header.setVisibility(View.VISIBLE);
        }
        txtNoRoute.setVisibility(View.GONE);
        rel_search_stop.setVisibility(View.VISIBLE);
        imgMoreHome.setVisibility(View.VISIBLE);
        if (routesAdapter != null) {
            // Clears the shown stops before the load task refills them, so stale rows are not
            // displayed in the meantime.
            routeStops.clear();
            routesAdapter.notifyDataSetChanged();
        }

        loadingDialog = event;
        // The flag passed to LoadRoutesTask is true only for routes with more than 100 stops.
        new LoadRoutesTask(event.getRoute().getRouteStopsList().size() > 100).execute(event.getRoute());
        showSavingWidget();
        relative_add_route.setVisibility(View.GONE);
    }

    public final void sendNavigationOverlaySetting() {
        // Sent only when the network is available; without it the setting is neither sent nor
        // logged.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(275, HomeFragment.this,false);
            RequestParams requestParams = new RequestParams();
            requestParams.put("navigation_overlay", PrefsHelper.getBoolean2(listener, "navigation_overlay"));
            apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPDATE_SETTINGS, requestParams);
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "HomeFragment");
            bundle.putBoolean("Navigation_Overlay", PrefsHelper.getBoolean2(listener, "navigation_overlay"));
             ((MainActivity) listener).logFirebaseEvent("Settings", bundle);
        }
    }

    public void onRouteUpdated(JSONObject object) {
        handleDeletedRoute(object);
    }

    public final void handleDeletedRoute(JSONObject object) {
        try {
            // Only an update to the route stored as latest is applied; others are ignored.
            if (object.optLong("route_id") == PrefsHelper.getLong(listener, "latest_route_id")) {
                Executor executor = Executors.newSingleThreadExecutor();
                // The handler is bound to the main looper so results from the worker thread can be
                // posted back to the UI.
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new CustomerNotesUpdater(HomeFragment.this, object, handler));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showReverseRouteDialog() {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        // Reuses the logout dialog layout; the button and message texts are replaced below.
        dialog.setContentView(R.layout.logout_dialog);
        TextView tvContentLogout = dialog.findViewById(R.id.tvContentLogout);
        Button NoLogout = dialog.findViewById(R.id.NoLogout);
        Button YesLogout = dialog.findViewById(R.id.YesLogout);
        YesLogout.setText(getResources().getString(R.string.reverse_route));
        tvContentLogout.setText(getResources().getString(R.string.are_you_sure_you_want_to_reverse_the_route));
        YesLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                List<RoutesModel> routesModelList = currentRoute.getRouteStopsList();
                Collections.reverse(routesModelList);
                currentRoute.setRouteStopsList(routesModelList);
                String stopIds = "";
                // Walks from the second-to-last entry down to index 1, so the first and last
                // entries are never included and the ids come out in reverse order.
                for (int ii = routeStops.size() - 2; ii > 0; ii--) {
                    stopIds = stopIds + routeStops.get(ii).getId() + ",";
                }
                showRoute(currentRoute, "anticlock", stopIds);
                // Toggles the flag so reversing twice returns it to its earlier value.
                if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_ROUTE_REVERSED)) {
                    PrefsHelper.putBoolean(listener, AppConstant.KEY_ROUTE_REVERSED, Boolean.FALSE);
                } else {
                    PrefsHelper.putBoolean(listener, AppConstant.KEY_ROUTE_REVERSED, Boolean.TRUE);
                }
                Bundle params = new Bundle();
                params.putString("screen_name", "HomeFragment");
                params.putString("Mode", "anticlockwise");
                params.putLong("Route_ID", currentRoute.getId());
                ((MainActivity) listener).logFirebaseEvent("Edit_Route", params);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Mode", "anticlockwise");
                    jsonObject.put("Route_ID", currentRoute.getId());
                    ((MainActivity) listener).logAmplitudeEvent("edit_route_v1", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        NoLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public final void sendCustomerEta(String placeName, double latitude, double longitude, long time, long distance,
                                 String customerName, String customerPhone,long stopId) {

        currentAction = "";
        String countryCode = "";
        if (!PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY_CODE).isEmpty()) {
            String[] stringArray = listener.getResources().getStringArray(R.array.CountryCodes);
            for (int i = 0; i < stringArray.length; i++) {
                String[] temp = stringArray[i].split(",");
                // Each CountryCodes entry is split on commas; the second field is matched against
                // the stored country code and the first becomes the dialing prefix.
                if (temp[1].trim().equals(PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY_CODE).trim())) {
                    countryCode = temp[0];
                    break;
                }
            }
        }
        // Prefix the customer's number with the dialing code unless it already has one.
        if (countryCode.isEmpty() || customerPhone.contains("+")) {
            // currentAction is reused as scratch space for the normalized number and is
            // overwritten on every call.
            currentAction = customerPhone;
        } else if (!customerPhone.substring(0, countryCode.length()).equals(countryCode)) {
            currentAction = "+" + countryCode + customerPhone;
        } else {
            currentAction = "+" + customerPhone;
        }

        try {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(144, this,true);
            JSONObject jsonObject = new JSONObject();
            JSONObject driverLocation = new JSONObject();
            driverLocation.put("address", "");
            driverLocation.put("latitude", PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT));
            driverLocation.put("longitude", PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LNG));
            JSONObject customerLocation = new JSONObject();
            customerLocation.put("address", placeName);
            customerLocation.put("latitude", latitude);
            customerLocation.put("longitude", longitude);
            customerLocation.put("customer_name", customerName.isEmpty() ? "Nimbus Customer" : customerName);
            customerLocation.put("customer_mobile", currentAction);
            jsonObject.put("driver_location", driverLocation);
            jsonObject.put("customer_location", customerLocation);
            // Time and distance are sent as strings, not numbers.
            jsonObject.put("time", time + "");
            jsonObject.put("distance", distance + "");
            jsonObject.put("link", "abc");
            jsonObject.put("stop_id", stopId);
            apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.SEND_ETA, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handlePushAction(String action) {
        // Unknown actions are ignored; the payment popup also requires its preference to be set.
        if (action.equals("payment_popup")) {
            if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_PAYMENT_POPUP)) {
                fetchCountryInfo();
            }
        } else if (action.equals("create_route")) {
            showStopListDialog();
        } else if (action.equals("complete_route")) {
            openCreateRouteFlow();
        }
    }

    public void sendStopEta(RoutesModel routesModel, int pos) {
        if (PrefsHelper.getBoolean2(listener, "is_login")) {
            if (!PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT).isEmpty()) {
                if (PrefsHelper.getString2(listener, "name").isEmpty() ||
                        PrefsHelper.getString2(listener, "phone_no").isEmpty()) {
                    // Without a stored driver name and phone the agent form is shown and nothing
                    // is sent.
                    DeliveryAgentFrag deliveryAgentFrag = new DeliveryAgentFrag(routesModel, pos);
                    deliveryAgentFrag.show(getFragmentManager(), "DeliveryAgentFrag");
                    return;
                }
                // The customer name is sent only when both name and mobile are present; otherwise
                // it is sent as "".
                if (routesModel.getCustomer_name() != null && !routesModel.getCustomer_name().isEmpty() &&
                        routesModel.getCustomer_mobile_number() != null && !routesModel.getCustomer_mobile_number().isEmpty()) {
                    sendLocationUpdate(routesModel.getId(), routesModel.getAddress(), routesModel.getLatitude(), routesModel.getLongitude(),
                            routesModel.getCustomer_name(), routesModel.getCustomer_mobile_number(),
                            PrefsHelper.getString2(listener, "name"),
                            PrefsHelper.getString2(listener, "phone_no"),
                            Double.valueOf(PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT)),
                            Double.valueOf(PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LNG)),
                            routeStops.get(pos - 1).duration, routeStops.get(pos - 1).distance);
                } else {
                    sendLocationUpdate(routesModel.getId(), routesModel.getAddress(), routesModel.getLatitude(), routesModel.getLongitude(),
                            "", routesModel.getCustomer_mobile_number(),
                            PrefsHelper.getString2(listener, "name"),
                            PrefsHelper.getString2(listener, "phone_no"),
                            Double.valueOf(PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT)),
                            Double.valueOf(PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LNG)),
                            routeStops.get(pos - 1).duration, routeStops.get(pos - 1).distance);
                }
            } else {
                AppConstant.showSnackbar(linearMain, "Please Turn on GPS");
            }
        } else {
            showLoginFlow();
        }
    }

    public final void sendBreakEndTime() {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher apiCallDispatcher = new ApiRequestDispatcher(389, this,false);
                RequestParams params = new RequestParams();
                params.put("break_end_time_by_user", PrefsHelper.getLong(listener, "break_actual_end_time"));
                // Requires currentRoute to be set; a failure is printed and the request is not
                // sent.
                params.put("route_id", currentRoute.getId());
                apiCallDispatcher.sendPostWithParams(listener, ApiEndpoints.END_BREAK, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the pending-stop order after the stop at position is completed or skipped, then
     * either reoptimizes the remainder or asks the server for a partial reorder. Any exception is
     * printed and the refresh is dropped.
     */
    public final void reorderRemainingStops(int position) {
        try {
            String oldIds = "";
            // SameLocationStopsTask starts its scan at onRidePosition, so this must be set first
            // or the scan begins at a stale index.
            routeStops.get(position).onRidePosition = position;
            // get() blocks the calling thread until the background scan returns, so samePointStops
            // is complete before the id lists below are built.
            List<RoutesModel> samePointStops = new SameLocationStopsTask().execute(routeStops.get(position)).get();
            long currentId = routeStops.get(position).getId();
            boolean isSkipStop = routeStops.get(position).is_skip;
            // Read before the loops because the next stop's id is placed right after the completed
            // group in the non-skip branch.
            long nextStopId = routeStops.get(routesAdapter.nextStopPosition).getId();

            List<RoutesModel> updatedRouteStopsList = new ArrayList<>();
            int totalStops = routeStops.size();
            // With an end address the last entry is the end stop; leaving it out of totalStops
            // keeps it out of oldIds and out of updatedRouteStopsList.
            if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                totalStops = totalStops - 1;
            }

            long completedId = 0;
            if (isSkipStop) {
                isCameraFollowing = true;
                // Index 0 is never visited, so it never appears in oldIds or in the rebuilt list.
                for (int i = 1; i < totalStops; i++) {

                    if (routeStops.get(i).isDone()) {
                        // Only the last done stop in list order survives as completedId; it
                        // becomes the anchor after "~".
                        completedId = routeStops.get(i).getId();
                    } else if (routeStops.get(i).is_skip && routeStops.get(i).getId() == currentId) {
                        // The skipped stop contributes its whole same-location group; other
                        // skipped stops contribute nothing.
                        for (int j = 0; j < samePointStops.size(); j++) {
                            oldIds = oldIds + samePointStops.get(j).getId() + ",";
                        }
                    } else if (!routeStops.get(i).is_skip) {
                        oldIds = oldIds + routeStops.get(i).getId() + ",";
                    }
                    updatedRouteStopsList.add(routeStops.get(i));
                }

            } else {
                // True once the first pending stop has been replaced by the completed group plus
                // the next stop, so that group is written only once.
                boolean enteredUpper = false;
                for (int i = 1; i < totalStops; i++) {
                    if (routeStops.get(i).isDone() || routeStops.get(i).is_skip) {
                        completedId = routeStops.get(i).getId();
                    } else if (!enteredUpper) {
                        // Example: stops A,B at one point and next stop C give "A,B,C," here;
                        // later iterations skip A, B and C so no id is listed twice.
                        for (int j = 0; j < samePointStops.size(); j++) {
                            oldIds = oldIds + samePointStops.get(j).getId() + ",";
                        }

                        oldIds = oldIds + nextStopId + ",";
                        enteredUpper = true;
                    } else if (!(routeStops.get(i).getId() == currentId || routeStops.get(i).getId() == nextStopId)) {

                        if (AppConstant.isStopNotInList(samePointStops, routeStops.get(i).getId())) {
                            oldIds = oldIds + routeStops.get(i).getId() + ",";
                        }
                    }
                    updatedRouteStopsList.add(routeStops.get(i));
                }
            }
            // Zero means no stop before the end was done, or skipped in the non-skip branch, so
            // the whole route is rebuilt locally instead of partially reordered.
            if (completedId == 0) {
                PrefsHelper.putBoolean(listener, AppConstant.KEY_ROUTE_REVERSED, Boolean.FALSE);
                // An empty address on the last entry means it carries only end-address data; it is
                // promoted to a regular stop and its end fields are cleared.
                if (updatedRouteStopsList.get(updatedRouteStopsList.size() - 1).getAddress().isEmpty()) {
                    RoutesModel endStop = updatedRouteStopsList.get(updatedRouteStopsList.size() - 1);

                    endStop.setAddress(endStop.getEndAddress());
                    endStop.setLatitude(endStop.getEndLatitude());
                    endStop.setLongitude(endStop.getEndLongitude());
                    endStop.setStreet(endStop.getEnd_street());
                    endStop.setCity(endStop.getEnd_city());
                    endStop.setState(endStop.getEnd_state());
                    endStop.setCountry(endStop.getEnd_country());
                    endStop.setPostal_code(endStop.getPostal_code());
                    endStop.setStop_source(endStop.getEnd_address_source());
                    endStop.setStop_place_id(endStop.getEnd_google_place_id());
                    endStop.setH_no(endStop.getEnd_h_no());
                    endStop.setLocality(endStop.getEnd_locality());
                    endStop.setEndAddress("");
                    endStop.setEndLatitude(0.0);
                    endStop.setEndLongitude(0.0);
                    endStop.setEnd_street("");
                    endStop.setEnd_city("");
                    endStop.setEnd_state("");
                    endStop.setEnd_country("");
                    endStop.setEnd_postal_code("");
                    endStop.setEnd_address_source("");
                    endStop.setEnd_google_place_id("");
                    endStop.setEnd_h_no("");
                    endStop.setEnd_locality("");
                    updatedRouteStopsList.set(updatedRouteStopsList.size() - 1, endStop);
                }

                currentRoute.setRouteStopsList(updatedRouteStopsList);
                if (isSkipStop) {
                    // Looks for any other skipped stop outside the completed group; if none exists
                    // the route is optimized as complete.
                    for (int i = 0; i < updatedRouteStopsList.size(); i++) {
                        if (updatedRouteStopsList.get(i).is_skip &&
                                AppConstant.isStopNotInList(samePointStops, updatedRouteStopsList.get(i).getId())) {
                            completedId = updatedRouteStopsList.get(i).getId();
                        }
                    }


                    if (completedId == 0) {
                        optimizeRoutes("complete", "", new JSONObject());
                    } else {
                        // Argument format is "id1,id2,...,~anchorId"; the trailing comma before
                        // "~" comes from the loops above.
                        partialRearrange(oldIds + "~" + completedId, samePointStops);
                    }
                } else {
                    showRoute(currentRoute, "rearrange", oldIds);
                }

            } else {
                partialRearrange(oldIds + "~" + completedId, samePointStops);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendStopsEta(List<RoutesModel> stopsList) {

        try {
            if (PrefsHelper.getBoolean2(listener, "is_login")) {
                if (!PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT).isEmpty()
                        && AppConstant.isNetworkAvailable(listener)) {
                    // Every stop in the batch shares the leg values of the entry before the first
                    // stop, so onRidePosition must already be set, as SameLocationStopsTask does.
                    long distance = routeStops.get(stopsList.get(0).onRidePosition - 1).distance;
                    long duration = routeStops.get(stopsList.get(0).onRidePosition - 1).duration;
                    sendBulkEta(stopsList, distance, duration);
                } else {
                    AppConstant.showSnackbar(linearMain, "Please Turn on GPS");
                }
            } else {
                showLoginFlow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendBulkEta(List<RoutesModel> stopsList, long distance, long duration) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < stopsList.size(); i++) {
            try {
                // Stops without a mobile number are left out; a failure on one stop drops only
                // that stop.
                if (!stopsList.get(i).getCustomer_mobile_number().isEmpty()) {
                    currentAction = "";

                    String countryCode = "";
                    if (!PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY_CODE).isEmpty()) {
                        String[] stringArray = listener.getResources().getStringArray(R.array.CountryCodes);
                        for (int j = 0; j < stringArray.length; j++) {
                            String[] temp = stringArray[j].split(",");
                            if (temp[1].trim().equals(PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY_CODE).trim())) {
                                countryCode = temp[0];
                                break;
                            }
                        }
                    }
                    String phoneNumber = stopsList.get(i).getCustomer_mobile_number();
                    if (countryCode.isEmpty() || phoneNumber.contains("+")) {
                        currentAction = phoneNumber;
                    } else if (!phoneNumber.substring(0, countryCode.length()).equals(countryCode)) {
                        currentAction = "+" + countryCode + phoneNumber;
                    } else {
                        currentAction = "+" + phoneNumber;
                    }

                    JSONObject jsonObject = new JSONObject();
                    JSONObject driverLocation = new JSONObject();
                    driverLocation.put("address", "");
                    driverLocation.put("latitude", PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT));
                    driverLocation.put("longitude", PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LNG));
                    JSONObject customerLocation = new JSONObject();
                    customerLocation.put("address", stopsList.get(i).getAddress());
                    customerLocation.put("latitude", stopsList.get(i).getLatitude());
                    customerLocation.put("longitude", stopsList.get(i).getLongitude());
                    customerLocation.put("customer_name", stopsList.get(i).getCustomer_name().isEmpty() ?
                            "Nimbus Customer" : stopsList.get(i).getCustomer_name());
                    customerLocation.put("customer_mobile", currentAction);
                    jsonObject.put("driver_location", driverLocation);
                    jsonObject.put("customer_location", customerLocation);
                    jsonObject.put("time", duration + "");
                    jsonObject.put("distance", distance + "");
                    jsonObject.put("link", "abc");
                    jsonObject.put("stop_id", stopsList.get(i).getId());
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No request is made when no stop had a mobile number.
        if (jsonArray.length() > 0){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stops", jsonArray);
            new ApiRequestDispatcher(382, this,true).sendPostJson(listener, ApiEndpoints.SEND_BULK_ETA, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }

    /**
     * sendRearrangeIds must contain "~": the part before it becomes reoptimize_stop_ids and the
     * part after it done_stop_id.
     */
    public final void requestPartialReorder(String sendRearrangeIds, String type, String removeStopIds,
                                            boolean isSkipStopsReoptimization) {
        ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.loading), true);
        ApiRequestDispatcher apiCallDispatcher = new ApiRequestDispatcher(130, this, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("route_id", currentRoute.getId());
            jsonObject.put("remove_stop_ids", removeStopIds);
            jsonObject.put("done_stop_id", sendRearrangeIds.split("~")[1]);
            jsonObject.put("remove_type", "partial_reorder");
            jsonObject.put("type", type);
            jsonObject.put("reoptimize_stop_ids", sendRearrangeIds.split("~")[0]);
            // A pending home location is sent once and then cleared, so it applies only to this
            // request.
            if (!PrefsHelper.getString2(listener, "new_home_lat").isEmpty()) {
                jsonObject.put("last_stop_latitude", PrefsHelper.getString2(listener, "new_home_lat"));
                jsonObject.put("last_stop_longitude", PrefsHelper.getString2(listener, "new_home_long"));
                PrefsHelper.putString(listener, "new_home_address", "");
                PrefsHelper.putString(listener, "new_home_lat", "");
                PrefsHelper.putString(listener, "new_home_long", "");
            } else if (!PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT).isEmpty() &&
                    (routeStops.get(1).is_skip || routeStops.get(1).isDone())) {
                jsonObject.put("last_stop_latitude", PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LAT));
                jsonObject.put("last_stop_longitude", PrefsHelper.getString2(listener, AppConstant.KEY_CURRENT_LNG));
            } else {
                jsonObject.put("last_stop_latitude", "0.0");
                jsonObject.put("last_stop_longitude", "0.0");
            }

            jsonObject.put("is_skip_stops_reoptimization", isSkipStopsReoptimization);
            apiCallDispatcher.sendPostJson(listener, ApiEndpoints.REMOVE_STOPS, jsonObject);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
    public ArrayList stopItemList;
    public String routeLabel;



    /**
     * Fills the stop card for routeStops[position]. A position of -1 means nothing is selected and
     * leaves the card as it was. Every click listener captures this position, so the listeners are
     * bound again on each call.
     */
    public void showStop(final int position) {
        if (position == -1) {
            return;
        }
        selectedPosition = position;
        final RoutesModel model = routeStops.get(position);

        // The last entry shows its end address when one is set and falls back to its address
        // otherwise. Every other entry always uses its address.
        if (position == routeStops.size() -1) {
            if (routeStops.get(position).getEndAddress() != null) {
                txtAddressTitle.setText(buildStopLabel(routeStops.get(position).getEndAddress(),1));
                String textTwo = buildStopLabel(routeStops.get(position).getEndAddress(),2);
                if(!textTwo.isEmpty()) {
                    txt_address_secondline.setVisibility(View.VISIBLE);
                    txt_address_secondline.setText(textTwo);
                }else{
                    txt_address_secondline.setVisibility(View.GONE);
                }
            } else {
                txtAddressTitle.setText(buildStopLabel(routeStops.get(position).getAddress(),1));
                String textTwo = buildStopLabel(routeStops.get(position).getAddress(),2);
                if(!textTwo.isEmpty()) {
                    txt_address_secondline.setVisibility(View.VISIBLE);
                    txt_address_secondline.setText(textTwo);
                }else{
                    txt_address_secondline.setVisibility(View.GONE);
                }
            }
        } else {
            txtAddressTitle.setText(buildStopLabel(routeStops.get(position).getAddress(),1));
            String textTwo = buildStopLabel(routeStops.get(position).getAddress(),2);
            if(!textTwo.isEmpty()) {
                txt_address_secondline.setVisibility(View.VISIBLE);
                txt_address_secondline.setText(textTwo);
            }else{
                txt_address_secondline.setVisibility(View.GONE);
            }
        }
        // A null or empty stop type counts as a delivery, and any other type gets the pickup
        // styling. The same rule decides the label further down.
        if (model.getStop_type() != null && !model.getStop_type().isEmpty() && !model.getStop_type().equalsIgnoreCase("delivery")) {
            linear_filled_unfilled_single.setBackground(getResources().getDrawable(R.drawable.ic_pickup));
            txt_number_single.setTextColor(getResources().getColor(R.color.white));
        } else {
            linear_filled_unfilled_single.setBackground(getResources().getDrawable(R.drawable.ic_pick_filled));
            txt_number_single.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // The badge shows the list index itself, so index 0 never appears as a numbered stop.
        txt_number_single.setText("" + position);
        // The distance and duration shown belong to the leg that ends at this stop, so they are
        // read from the entry before it. For example, showing index 3 displays the values stored
        // on index 2. This means position must be at least 1.
        txt_distance_new.setText(formatDistance(routeStops.get(position - 1).distance));
        txt_duration_new.setText(formatDuration(routeStops.get(position - 1).duration));
        // If the next-day check throws, the marker is hidden instead of the error being passed on.
        try {
            if (AppConstant.isNextDayStop(context, routeStops.get(position))) {
                txt_next_day.setVisibility(View.VISIBLE);
            } else {
                txt_next_day.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txt_next_day.setVisibility(View.GONE);
        }

        txtETA.setText(formatStopTime(position, false));
        lin_reach_early.setVisibility(View.GONE);

        // waiting_time is treated as seconds and truncated to whole minutes. For example, 150
        // shows "2 mins", and anything under 60 keeps the row hidden.
        if (!model.isDone() && AppConstant.isTimeValue(model.getArrive_start())) {
            long Diff = model.getWaiting_time() / 60;
            if (Diff > 0) {
                lin_reach_early.setVisibility(View.VISIBLE);
                txt_reach_early.setText( Diff  + " " + getResources().getString(R.string.mins));
            }
        }

        // Status "normal" uses the words "now" and "anytime" to mark an open time window. Any
        // other status uses "now" and "asap" instead. Both arrive values must be non-null here,
        // because equalsIgnoreCase is called on them directly.
        if (model.getOptimize_status() != null) {
            if (model.getOptimize_status().equalsIgnoreCase("normal")) {
                if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("anytime")) {
                    txt_start_end_time.setText(getResources().getString(R.string.no_time_window));
                } else if (!model.getArrive_start().equalsIgnoreCase("now") && !model.getArrive_end().equalsIgnoreCase("anytime")) {
                    txt_start_end_time.setText(model.getArrive_start() + " - " + model.getArrive_end());
                } else if (model.getArrive_start().equalsIgnoreCase("now")) {
                    txt_start_end_time.setText(getResources().getString(R.string.before) + " " + model.getArrive_end());
                } else if (model.getArrive_end().equalsIgnoreCase("Anytime")) {
                    txt_start_end_time.setText(getResources().getString(R.string.after) + " " + model.getArrive_start());
                }
            } else {
                if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("asap")) {
                    txt_start_end_time.setText(getResources().getString(R.string.as_soon_as_possible));
                } else if (!model.getArrive_start().equalsIgnoreCase("now") && !model.getArrive_end().equalsIgnoreCase("asap")) {
                    txt_start_end_time.setText(getResources().getString(R.string.strict_hour) + " " + model.getArrive_start() + " - " + model.getArrive_end());
                } else if (model.getArrive_start().equalsIgnoreCase("now")) {
                    txt_start_end_time.setText(getResources().getString(R.string.between) + " " + model.getArrive_end());
                } else if (model.getArrive_end().equalsIgnoreCase("asap")) {
                    txt_start_end_time.setText(getResources().getString(R.string.asap_from) + " " + model.getArrive_start());
                }
            }

            // Visibility is decided by comparing the rendered text with the no_time_window string,
            // so changing that string or the texts above changes this branch. The "TMRW: " prefix
            // is added only after the colour has been chosen.
            if (txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.no_time_window))) {
                txt_start_end_time.setVisibility(View.GONE);
                img_start_end_time.setVisibility(View.GONE);
            } else {
                if (txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.as_soon_as_possible))) {
                    txt_start_end_time.setTextColor(getResources().getColor(R.color.tw__solid_red));
                } else if (!txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.no_time_window))) {
                    txt_start_end_time.setTextColor(getResources().getColor(R.color.colorCameFrom));
                    if(AppConstant.isNextDayStop(context, model)){
                        txt_start_end_time.setText("TMRW: "+txt_start_end_time.getText());
                    }
                } else {
                    txt_start_end_time.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                txt_start_end_time.setVisibility(View.VISIBLE);
                img_start_end_time.setVisibility(View.VISIBLE);
            }
        } else {
            txt_start_end_time.setVisibility(View.GONE);
        }


        // The parcel section needs a parcel position or more than one parcel. An entry with the
        // route's own id never shows it. The " +N" count appears only when the count is above 1.
        if (model.getParcel_position().isEmpty() && model.getParcel_count() <= 1) {
            lin_parcel_section.setVisibility(View.GONE);
        } else {
            if (model.getId() != currentRoute.getId()) {
                lin_parcel_section.setVisibility(View.VISIBLE);
                lin_parcel_position.setVisibility(View.GONE);
                txt_parcel_font.setVisibility(View.GONE);
                txt_total_parcel.setVisibility(View.GONE);
                if (!model.getParcel_position().isEmpty()) {
                    lin_parcel_position.setVisibility(View.VISIBLE);
                    txt_parcel_position.setText(formatCellCodes(model.getParcel_position()));
                    if (model.getParcel_count() > 1) {
                        txt_parcel_font.setVisibility(View.VISIBLE);
                        txt_total_parcel.setVisibility(View.VISIBLE);
                        txt_total_parcel.setText(" +" + model.getParcel_count());
                    }
                } else {
                    if (model.getParcel_count() > 1) {
                        txt_parcel_font.setVisibility(View.VISIBLE);
                        txt_total_parcel.setVisibility(View.VISIBLE);
                        txt_total_parcel.setText(" +" + model.getParcel_count());
                    }
                }
            } else {
                lin_parcel_section.setVisibility(View.GONE);
            }
        }

        if (model.getNotes() != null && !model.getNotes().isEmpty()) {
            // An empty notes setting is treated like "yes", so notes show until the setting says
            // otherwise.
            if (PrefsHelper.getString2(context, AppConstant.NOTES_VISIBILITY).equalsIgnoreCase("yes") || PrefsHelper.getString2(context, AppConstant.NOTES_VISIBILITY).equalsIgnoreCase("")) {
                linear_note.setVisibility(View.VISIBLE);
            } else {
                linear_note.setVisibility(View.GONE);
            }
            txt_notes.setVisibility(View.VISIBLE);
            txt_notes.setText(model.getNotes());
            view_note_single.setVisibility(View.VISIBLE);
        } else {
            linear_note.setVisibility(View.GONE);
            view_note_single.setVisibility(View.GONE);
        }
        // Both customer fields must be non-null. The call and send-location buttons depend only on
        // the mobile number.
        if (model.getCustomer_name().isEmpty() && model.getCustomer_mobile_number().isEmpty()) {
            linear_customer.setVisibility(View.GONE);
        } else {
            linear_customer.setVisibility(View.VISIBLE);
            if (model.getCustomer_name().isEmpty()) {
                txt_customer_name.setText("");
            } else {
                txt_customer_name.setText(model.getCustomer_name());
            }
            if (model.getCustomer_mobile_number().isEmpty()) {
                img_call.setVisibility(View.GONE);
                img_send_location.setVisibility(View.GONE);
                txt_customer_mobile.setText("");
            } else {
                img_call.setVisibility(View.VISIBLE);
                img_send_location.setVisibility(View.VISIBLE);
                txt_customer_mobile.setText(model.getCustomer_mobile_number());
            }
        }
        // Values are joined with "; ", skipping null, empty and literal "null" texts, and the
        // trailing separator is kept. For example, "A", "null", "B" gives "A; B; ". The row is
        // hidden when nothing is collected.
        if (model.getList_metadata() != null && model.getList_metadata().size() > 0) {
            try {
                String mainVal = "";
                for (int i = 0; i < model.getList_metadata().size(); i++) {
                    if (model.getList_metadata().get(i).getValue() != null && !model.getList_metadata().get(i).getValue().isEmpty() && !model.getList_metadata().get(i).getValue().equalsIgnoreCase("null")) {
                        mainVal = mainVal + model.getList_metadata().get(i).getValue() + "; ";
                    }
                }
                txt_extra.setVisibility(View.VISIBLE);
                txt_extra.setText(mainVal);
                if (mainVal.isEmpty()) {
                    txt_extra.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            txt_extra.setVisibility(View.GONE);
        }

        txt_stop_type.setText(model.getStop_type() != null && !model.getStop_type().isEmpty() ? model.getStop_type().toUpperCase() : "DELIVERY");
        if (txt_stop_type.getText().toString().equalsIgnoreCase("delivery")) {
            img_dot_delivery.setVisibility(View.GONE);
            txt_stop_type.setVisibility(View.GONE);
        } else {
            img_dot_delivery.setVisibility(View.VISIBLE);
            txt_stop_type.setVisibility(View.VISIBLE);
        }

        // Stop duration is hidden only when the last entry carries the route's own id.
        if ((position == routeStops.size() - 1) && routeStops.get(position).getId() == currentRoute.getId()) {
            txt_stop_duration.setVisibility(View.GONE);
            img_stop_duration.setVisibility(View.GONE);
        } else {
            txt_stop_duration.setVisibility(View.VISIBLE);
            img_stop_duration.setVisibility(View.VISIBLE);
            txt_stop_duration.setText(model.getStop_duration(context) + model.getDisPreparation() + " " + getResources().getString(R.string.mins));
        }

        if (position == routeStops.size() - 1 && currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
            rel_failed_stop.setVisibility(View.GONE);
        } else {
            rel_failed_stop.setVisibility(View.VISIBLE);
        }

        // The restricted-card check comes before the payment checks. The owner-payment case only
        // shows a notice and records no pending position. The other blocked cases store the
        // position with "stop_card" so the action can resume later. The open case clears both
        // values to -1 and "" before continuing.
        txt_card_action.setOnClickListener(v -> {
            if (PrefsHelper.getBoolean2(context, AppConstant.STOP_CARD_RESTRICTED)) {
                showLoginFlow();
                pendingPosition = position;
                pendingAction = "stop_card";
            } else if (PrefsHelper.getBoolean2(context, AppConstant.PAYMENT_REQUIRED) && PrefsHelper.getString2(context, "need_payment_type").equalsIgnoreCase("owner")) {
                showOwnerPayment();

            } else if (PrefsHelper.getBoolean2(context, AppConstant.PAYMENT_REQUIRED)) {
                fetchCountryInfo();
                pendingPosition = position;
                pendingAction = "stop_card";
            } else {
                pendingPosition = -1;
                pendingAction = "";
                showStopCard(position);
            }
        });

        linearNavigation.setOnClickListener(v -> {
            navigateToStop(position);
        });

        linearDone.setOnClickListener(v -> {
            // Completion is blocked by the skipped-stop sheet only when the owner setting requires
            // skipped stops to be completed, some stops are skipped, and exactly 2 stops are
            // pending.
            if (currentRoute.getOwner_route_settings().isIs_skip_stops_to_be_completed() && dbHelper.hasSkippedStops() && dbHelper.countPendingStops() == 2) {
                SkipStopPresentAlertSheet skipStopPresentAlertSheet = new SkipStopPresentAlertSheet();
                skipStopPresentAlertSheet.show(getParentFragmentManager(), "SkipStopPresentAlertSheet");
                return;
            }
            isProofPending = false;
            // A route with a store owner takes the proof setting from the owner's route settings.
            // A route without one reads the local "proof_of_delivery" preference. Without proof,
            // the stop is marked done with empty fields.
            if (currentRoute.getStore_owner_id() > 0 && currentRoute.getOwner_route_settings().isProof_of_delivery()) {
                markStopDone(position, false);
            } else if (currentRoute.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(context, "proof_of_delivery")) {
                markStopDone(position, false);
            } else {
                markStopDone(position, "", "", "", false, "", "", "");
            }
        });

        rel_failed_stop.setOnClickListener(v -> {
            onStopFailed(position);
        });

        img_call.setOnClickListener(v -> {
            callCustomer(routeStops.get(position));
        });

        img_send_location.setOnClickListener(v -> {
            sendStopEta(routeStops.get(position), position);
        });

        if (PrefsHelper.getBoolean2(context, "route_started")) {
            linearNavigationView.setVisibility(View.VISIBLE);
        } else {
            linearNavigationView.setVisibility(View.GONE);
        }

        // A grouped entry shows "active/total" stops at the same coordinates, or only the total
        // when no child is active. The single-stop actions are hidden and the multi-stop
        // send-location button is shown instead. Because this block runs last, its visibility
        // settings override the ones made above.
        if (model.parent_activity_count > 0 || model.dont_show == 1) {
            rel_parent_activities.setVisibility(View.VISIBLE);
            int activeChildCount = dbHelper.countActiveChildStops(model.getId());
            if(activeChildCount > 0){
                txt_activity_count.setText(activeChildCount + "/"+dbHelper.countStopsAtLocation(model.getLatitude(),model.getLongitude()));
            }else{
                txt_activity_count.setText("" + dbHelper.countStopsAtLocation(model.getLatitude(),model.getLongitude()));
            }
            txt_card_action.setVisibility(View.GONE);
            linearDone.setVisibility(View.GONE);
            rel_failed_stop.setVisibility(View.GONE);
            lin_send_location_multiple.setVisibility(View.VISIBLE);
        } else {
            rel_parent_activities.setVisibility(View.GONE);
            txt_activity_count.setText("");
            txt_card_action.setVisibility(View.VISIBLE);
            linearDone.setVisibility(View.VISIBLE);
            rel_failed_stop.setVisibility(View.VISIBLE);
            lin_send_location_multiple.setVisibility(View.GONE);
        }

        rel_parent_activities.setOnClickListener(v -> {
        });

        // onRidePosition is set first so the scan starts at this card's index. get() waits for the
        // task's result before passing it on.
        lin_send_location_multiple.setOnClickListener(v -> {
            try {
                model.onRidePosition = position;
                List<RoutesModel> activityList = new SameLocationStopsTask().execute(model).get();
                sendStopsEta(activityList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }



    /**
     * Sends the current text of txtRouteName as the route's new name. It does nothing when
     * offline.
     */
    public final void updateRouteName() {
        if (!AppConstant.isNetworkAvailable(context)) {
            return;
        }
        try {
            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(258, this, false);
            RequestParams params = new RequestParams();
            params.put("route_name", txtRouteName.getText().toString());
            params.put("route_id", currentRoute.getId());
            requestDispatcher.sendPostWithParams(context, ApiEndpoints.RENAME_ROUTE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the first stop whose id matches updatedStop, recounts the open stops, and rebuilds
     * the order so sub-stops follow their parent. When offline it returns before any local change
     * is made.
     */
    public void applyUpdatedStop(int stopId, RoutesModel updatedStop, List<RoutesModel> dependentStops) {
        if (!AppConstant.isNetworkAvailable(context)) {
            return;
        }
        allStops = currentRoute.getRouteStopsList();
        for (int i = 0; i < allStops.size(); i++) {
            if (allStops.get(i).getId() == updatedStop.getId()) {
                allStops.set(i,updatedStop);
                break;
            }
        }

        // Counting starts at index 1, so the first entry is never counted. Entries with the
        // route's own id, done stops and skipped stops are also excluded. The ids keep a trailing
        // comma, for example "12,15,".
        clickCount = 0;
        remainingStopIds = "";
        for (int i = 1; i < routeStops.size(); i++) {
            if (routeStops.get(i).getId() != currentRoute.getId() && !routeStops.get(i).isDone() && !routeStops.get(i).is_skip) {
                clickCount = clickCount + 1;
                remainingStopIds = remainingStopIds + routeStops.get(i).getId() + ",";
            }
        }

        // Top-level stops have share_stop_id 0, and sub-stops carry their parent's id. The updated
        // stop's old sub-stops are dropped here and replaced by dependentStops.
        Predicate predicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                RoutesModel routesModel = (RoutesModel) object;
                return routesModel.getShare_stop_id() == 0;
            }
        };
        List<RoutesModel> routeRedists = new ArrayList<>(CollectionUtils.select(allStops, predicate));
        Predicate subStopPredicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                RoutesModel routesModel = (RoutesModel) object;
                return routesModel.getShare_stop_id() != 0 && routesModel.getShare_stop_id() != updatedStop.getId();
            }
        };
        List<RoutesModel> routeSubStops = new ArrayList<>(CollectionUtils.select(allStops, subStopPredicate));
        routeSubStops.addAll(dependentStops);
        // Rebuild the list so that shared stops follow the stop they belong to
        List<RoutesModel> allFinal = new ArrayList<>();
        for (int i = 0; i < routeRedists.size(); i++) {
            allFinal.add(routeRedists.get(i));
            // Sub-stops are attached only to parents whose typed address has a delivery count
            // above zero. Sub-stops of any other parent are left out of the rebuilt list.
            if (routeRedists.get(i).getAddressTyped().getDelivery_count() > 0) {
                for (int j = 0; j < routeSubStops.size(); j++) {
                    if (routeRedists.get(i).getId() == routeSubStops.get(j).getShare_stop_id()) {
                        allFinal.add(routeSubStops.get(j));
                    }
                }
            }
        }
        // The list is replaced before resetRoute and popSubStops run, so they see the rebuilt
        // order.
        allStops.clear();
        allStops.addAll(allFinal);
        resetRoute();
        popSubStops();
    }


    /**
     * Sends the route id together with the selected store owner's id. It does nothing when
     * offline.
     */
    public void sendStoreOwnerRequest(StoreOwnerModel model) {
        if (!AppConstant.isNetworkAvailable(context)) {
            return;
        }
        ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(358, this, true);
        RequestParams params = new RequestParams();
        params.put("store_owner_id", model.getId());
        params.put("route_id", currentRoute.getId());
        requestDispatcher.sendPostWithParams(context, ApiEndpoints.STORE_OWNER_ROUTE, params);
    }

    // ── Pending stop card ───────────────────────────────────────────────────────────
    public int pendingPosition = -1;
    public String pendingAction = "";

    public String routeStatus;

    public boolean mapLoaded;


    public void showRoute(RoutesModel optimise_unique_token, String asString, String driving) {

        try {

            // Clear old data
            routeItems = new ArrayList<>();

            // Clear saved routes from the database
            dbHelper.clearAllRoutes();

            // Save the route in the database
            dbHelper.saveRouteMaster(listener, optimise_unique_token);

            // Fetch the route from the database
            currentRoute = dbHelper.getRoute();

            // Add items to the route list
            routeItems.add(currentRoute);
            // The route model sits at both ends of routeItems with the stops between them. Adapter
            // positions 1..n are therefore the stops, and a list of size 2 means the route has no
            // stops.
            routeItems.addAll(currentRoute.getRouteStopsList());
            routeItems.add(currentRoute);

            rvRoute.setVisibility(View.VISIBLE);
            card_plus.setVisibility(View.VISIBLE);
            // The header stays hidden in autoRefresh mode, where the stop-number strip is used
            // instead.
            if (!autoRefresh) {
                lin_route_header.setVisibility(View.VISIBLE);
            }
            txtNoRoute.setVisibility(View.GONE);
            rel_search_stop.setVisibility(View.VISIBLE);

            // Only the two route entries are present, so the empty state is shown and the map is
            // cleared instead of building an adapter.
            if (routeItems.size() == 2) {
                showNoRoute();

            } else {
                // Attach a new adapter
                routesAdapter = new RoutesAdapter(routeItems);
                rvRoute.setAdapter(routesAdapter);
                setupStopNoList();
                AppConstant.setupRecyclerView(rvRoute);

                imgMoreHome.setVisibility(View.VISIBLE);
                optimizeRoutes(asString, driving, new JSONObject());

                // Make route-related views visible
                rvRoute.setVisibility(View.VISIBLE);
                card_plus.setVisibility(View.VISIBLE);
                if (!autoRefresh) {
                    lin_route_header.setVisibility(View.VISIBLE);
                }
                txtNoRoute.setVisibility(View.GONE);
                rel_search_stop.setVisibility(View.VISIBLE);

                setRouteStatsVisible(1);
            }

            txtRouteName.setText(currentRoute.getRouteName());
            // Counts stops only; the two route entries in routeItems are not included.
            txtStopsCount.setText(currentRoute.getRouteStopsList().size() + "");


        } catch (Exception e) {
            // Any failure is only logged, so views may be left partly updated.
            Log.d("Exception", "" + e.getMessage());
        }
    }

    public final void showSavingWidget() {
        if (AppConstant.isNetworkAvailable(listener)) {

            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(156, this, false);
            // The route just stored as the latest: a route being loaded is not currentRoute yet.
            String url = ApiEndpoints.ROUTE_URL + PrefsHelper.getLong(listener, "latest_route_id") + "/route_saving_widget";
            apiRequestDispatcher.sendGetRequest(listener, url, true);
        }

    }

    // ══════════════════════════════════════════════════════════════════════════════
    //  STOP CARD
    // ══════════════════════════════════════════════════════════════════════════════

    public void handleStopClick(int position) {
        // 1) Login required → login flow
        if (PrefsHelper.getBoolean2(listener, AppConstant.LOGIN_REQUIRED)) {
            showLoginFlow();
            pendingPosition = position;
            pendingAction = "stop_card";
            return;
        }

        // 2) Payment required → owner payment or payment gate
        if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)
                && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
            showOwnerPayment();
            return;
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)) {
            fetchCountryInfo();
            pendingPosition = position;
            pendingAction = "stop_card";
            return;
        }

        // 3) Otherwise open the card
        pendingPosition = -1;
        pendingAction = "";
        showStopCard(position);
    }

    /**
     * Codes are matched by substring, and each row gets at most one label: the first matching
     * column wins, so R1C1 beats R1C2. Rows 2 and 3 only recognise columns 1 and 2. Empty rows
     * still leave their separators, so "R2C2" gives " " + label + " ". Empty input returns "".
     * Null input throws.
     */
    public final String formatCellCodes(String code) {
        String row1 = "";
        String row2 = "";
        String row3 = "";

        if (code.equalsIgnoreCase("")) {
            return "";
        }

        if (code.contains("R1C1")) {
            row1 = getResources().getString(R.string.upside_rear_wall);
        } else if (code.contains("R1C2")) {
            row1 = getResources().getString(R.string.upside_middle);
        } else if (code.contains("R1C3")) {
            row1 = getResources().getString(R.string.upside_front_wall);
        }

        if (code.contains("R2C1")) {
            row2 = getResources().getString(R.string.center_rear_wall);
        } else if (code.contains("R2C2")) {
            row2 = getResources().getString(R.string.center_middle);
        }

        if (code.contains("R3C1")) {
            row3 = getResources().getString(R.string.downside_rear_wall);
        } else if (code.contains("R3C2")) {
            row3 = getResources().getString(R.string.downside_middle);
        }

        return row1 + " " + row2 + " " + row3;
    }


    public void sendDrawOverPermission() {
        boolean check_permission_granted = true;
        // Below API 23 the overlay permission is not checked at runtime, so true is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            check_permission_granted = Settings.canDrawOverlays(listener);
        }

        ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(321, this, false);
        RequestParams params = new RequestParams();
        params.put("draw_over_screen", Boolean.valueOf(check_permission_granted));
        apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.DRAW_OVER_SCREEN_URL, params);

    }

    public final void showNoRoute() {
        rvRoute.setVisibility(View.GONE);
        card_plus.setVisibility(View.GONE);
        lin_route_header.setVisibility(View.GONE);
        txtNoRoute.setVisibility(View.VISIBLE);
        rel_search_stop.setVisibility(View.GONE);
        imgMoreHome.setVisibility(View.GONE);
        clearMap();
    }

    public final void clearMap() {
        if (googleMap != null) {
            googleMap.clear();
        }
        // Clearing isCallPending makes refreshRoutes and onRouteRefresh do nothing until it is set
        // again.
        isCallPending = false;
        imgDistance.setVisibility(View.GONE);
        txtDistance.setVisibility(View.GONE);
        imgTripDuration.setVisibility(View.GONE);
        txtTripDuration.setVisibility(View.GONE);
        lin_timing.setVisibility(View.GONE);

    }

    /**
     * The payload is stored through insertDoneProgress before any network call, so the completion
     * is kept even when offline. It is posted only when online, and stop events are handled only
     * when online and logged in. Any exception, including a null skipReason, is swallowed, and the
     * call then ends silently.
     */
    public final void submitStopCompletion(long stopId, String arrived, String tempEnd, boolean unloaded,
                                      String sig_url, String photo_url, int progress, String pod, String eta, String skipReason, long next_route_stop_id,
                                      String podPaymentType, String podRemarks, String podPhotoUrl) {

        final JSONObject jsonObject = new JSONObject();
        try {

            if (routesAdapter.canStartRoute()) {
                jsonObject.put("complete_status", true);
            } else {
                jsonObject.put("complete_status", false);
            }
            jsonObject.put("start_datetime", PrefsHelper.getString2(listener, "route_start_time"));
            jsonObject.put("end_datetime", "");
            jsonObject.put("optimize_unique_token", PrefsHelper.getString2(listener, "optimise_unique_token"));

            jsonObject.put("signature_url", sig_url);
            jsonObject.put("photo_url", photo_url);
            jsonObject.put("delivery_note", pod);


            JSONArray routeStopsArray = new JSONArray();

            JSONObject stopObject = new JSONObject();
            stopObject.put("id", stopId);
            stopObject.put("start_datetime", arrived);
            if (progress == 2) {
                stopObject.put("end_datetime", tempEnd);
            } else {
                stopObject.put("end_datetime", tempEnd);
            }

            // A non-empty skipReason overrides the given progress and always sends 4.
            if (skipReason.isEmpty()) {
                stopObject.put("stop_progress", progress);
            } else {
                stopObject.put("stop_progress", 4); // => skip
            }

            // With no stored location the literal string "0.0" is sent for both coordinates, not
            // the numeric value.
            if (PrefsHelper.getString2(listener, AppConstant.LATITUDE).isEmpty()) {
                stopObject.put("user_current_latitude", "0.0");
                stopObject.put("user_current_longitude", "0.0");
            } else {
                stopObject.put("user_current_latitude", PrefsHelper.getString2(listener, AppConstant.LATITUDE)); // mobile device GPS Lat
                stopObject.put("user_current_longitude", PrefsHelper.getString2(listener, AppConstant.LONGITUDE)); // mobile device GPS Long

            }


            stopObject.put("eta_time", eta);
            stopObject.put("reason", skipReason);
            stopObject.put("pod_payment_type", podPaymentType);
            stopObject.put("pod_payment_note", podRemarks);
            stopObject.put("pod_payment_photo_url", podPhotoUrl);

            routeStopsArray.put(stopObject);
            jsonObject.put("route_stops", routeStopsArray);
            jsonObject.put("next_route_stop_id", next_route_stop_id);


            dbHelper.insertDoneProgress(currentRoute.getId(), stopId, jsonObject.toString());


            if (AppConstant.isOnline(listener)) {
                final ApiRequestDispatcher apiRequestDispatcher =
                        new ApiRequestDispatcher(146, this, false, jsonObject, currentRoute.getId(), stopId);

                apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.BASE_URL + "delivery_app/" + currentRoute.getId() + "/add_trip_history", jsonObject);

                if (PrefsHelper.getBoolean2(listener, "is_login")) {
                    emptyHook();
                    handleStopEvent(stopId, progress, skipReason);
                }
            }

        } catch (Exception e) {
        }
    }


    public void hideSaveDetail() {
        img_graph.setImageResource(R.drawable.ic_flag_alt);
        linear_save_detail.setVisibility(View.GONE);
    }


    public void setOriginal(boolean isOriginalRegular) {
        currentRoute.setOrginal(isOriginalRegular);
    }

    public final void fetchDeliveryDetails(long routeId) {

        ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(318, this, true);
        // The query carries the push token, device details and the last stored location.
        String url = "delivery_app_v2/" + routeId + "?firebase_user_token=" + PrefsHelper.getString2(listener, "fcm_token") + "&app_device_os=" + AppConstant.DEVICE_OS + "&app_device_name=" + AppConstant.DEVICE_NAME + "&latitude=" + PrefsHelper.getString2(listener, AppConstant.LATITUDE) + "&longitude=" + PrefsHelper.getString2(listener, AppConstant.LONGITUDE);
        apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.BASE_URL + url, false);

    }


    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // requireView throws if the fragment's view has not been created.
            imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);

        }
    }

    public final void setupStopNoList() {
        // The stop-number strip only exists in autoRefresh mode, and frameContainer must already
        // be set when this runs.
        if (autoRefresh) {
            RecyclerView recyclerStopsNo = frameContainer.findViewById(R.id.recyclerStopsNo);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(listener, LinearLayoutManager.HORIZONTAL, false);
            recyclerStopsNo.setLayoutManager(horizontalLayoutManager);

            // Set the adapter
            stopNoAdapter = new StopNoAdapter();
            recyclerStopsNo.setAdapter(stopNoAdapter);
        }
    }

    public void setupMap() {
        String token = PrefsHelper.getString2(listener, "fcm_token");
        if (token != null) {
            Freshchat.getInstance(listener).setPushRegistrationToken(token);
        }
        txtDistance.setSelected(true);
        txtDuration.setSelected(true);

        // SNAP_TO_START makes a smooth scroll bring the target stop to the top of the list.
        smoothScroller = new LinearSmoothScroller(listener) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManager(listener);
        rvRoute.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged redraws rows without change animations.
        rvRoute.setItemAnimator(null);
        rvRoute.addOnScrollListener(new RouteScrollListener());

        txtDuration.setSelected(true);

    }

    /**
     * currentPosition must be at least 1, because duration and distance come from the previous
     * element. The last index reports the route end address instead of a stop address. The stored
     * latitude and longitude must be numeric, since Double.valueOf throws on an empty or
     * non-numeric string.
     */
    public void refreshStop(RoutesModel routesModel, int currentPosition) {

        if (currentPosition != routeStops.size() - 1) {
            sendLocationUpdate(routesModel.getId(),
                    routesModel.getAddress(),
                    routesModel.getLatitude(),
                    routesModel.getLongitude(),
                    routesModel.getCustomer_name(),
                    routesModel.getCustomer_mobile_number(),
                    PrefsHelper.getString2(listener, "name"),
                    PrefsHelper.getString2(listener, "phone_no"),
                    Double.valueOf(PrefsHelper.getString2(listener, AppConstant.LATITUDE)),
                    Double.valueOf(PrefsHelper.getString2(listener, AppConstant.LONGITUDE)),
                    routeStops.get(currentPosition - 1).duration,
                    routeStops.get(currentPosition - 1).distance);

        } else {
            sendLocationUpdate(routesModel.getId(),
                    routesModel.getEndAddress(),
                    routesModel.getEndLatitude(),
                    routesModel.getEndLongitude(),
                    routesModel.getCustomer_name(),
                    routesModel.getCustomer_mobile_number(),
                    PrefsHelper.getString2(listener, "name"),
                    PrefsHelper.getString2(listener, "phone_no"),
                    Double.valueOf(PrefsHelper.getString2(listener, AppConstant.LATITUDE)),
                    Double.valueOf(PrefsHelper.getString2(listener, AppConstant.LONGITUDE)),
                    routeStops.get(currentPosition - 1).duration,
                    routeStops.get(currentPosition - 1).distance);
        }

        currentRoute = dbHelper.getRoute();
        routesAdapter.notifyItemChanged(currentPosition);
    }


    public final void undoStops(String undoStop) {
        // The undo is sent only when online and is not stored locally.
        if (AppConstant.isOnline(listener)) {
            final ApiRequestDispatcher apiRequestDispatcher =
                    new ApiRequestDispatcher(214, this, false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("optimize_unique_token", PrefsHelper.getString2(listener, "optimise_unique_token"));
                jsonObject.put("undo_stop_ids", undoStop);
                apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.BASE_URL + "delivery_app/" + currentRoute.getId() + "/undo_trip_history", jsonObject);
            } catch (Exception e) {
            }
        }
    }

    public final void setupLayout() {
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // The listener removes itself on the first layout pass, so the map size is measured once.
        // mapWidth and mapHeight stay 0 until that pass runs.
        rel_map.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rel_map.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                mapWidth = rel_map.getMeasuredWidth();
                mapHeight = rel_map.getMeasuredHeight();

            }
        });

        Typeface typeface = Typeface.createFromAsset(listener.getAssets(), "font/roboto_bold.ttf");
        txt_number_single.setTypeface(typeface);

        // A map setup failure is recorded in Crashlytics, and the rest of the layout setup still
        // runs.
        try {
            mapView.onCreate(savedState);
            mapView.onResume();
            MapsInitializer.initialize(listener);
            initMapView();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering only starts once route stops have been loaded. Typing before that has
                // no effect.
                if (routeStops != null && routeStops.size() > 0) {
                    searchRoutes(s.toString());
                }

            }
        });

        rec_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        filteredRoutes = new ArrayList<>();
        searchAdapter = adapter = new SearchAdapter();
        rec_search.setAdapter(searchAdapter);

        updateOrientationLayout();
    }


    public final void showBreakSheet(long breakScheduledStart, long breakEnd) {
        // The tag check keeps repeated triggers from stacking a second break sheet.
        if (getChildFragmentManager().findFragmentByTag("BreakStartedBottomSheet") != null) return;
        BreakStartedBottomSheet sheet = BreakStartedBottomSheet.newInstance(breakScheduledStart, breakEnd);
        sheet.setCancelable(false);
        sheet.setListener(() -> {
            stopLocationUpdates();
            // When ETAs are frozen the routes are not reset after a break, and only timers and the
            // post-break refresh run.
            if (!PrefsHelper.getBoolean2(listener, "eta_frozen")) {
                allStops = currentRoute.getRouteStopsList();
                resetRoute();
            }
            updateBreakStatus();
        });
        sheet.show(getChildFragmentManager(), "BreakStartedBottomSheet");
    }

    public final void applyReferralCode() {
        if (AppConstant.isNetworkAvailable(listener) && !PrefsHelper.getString2(listener, AppConstant.REFERRAL_CODE).isEmpty()) {
            RequestParams params = new RequestParams();
            params.put("referral_code", "" + PrefsHelper.getString2(listener, AppConstant.REFERRAL_CODE));

            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(171, this, false);
            apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.REFERRAL_URL, params);
        }
    }

    /**
     * Equal values count as after: isAfter(5, 5) is true and isAfter(6, 5) is false.
     */
    public final boolean isAfter(long a, long b) {
        return b >= a;
    }

    public final void showCloserAlert() {
        if (PrefsHelper.getBoolean2(listener, "show_closer_alert")) {
            Dialog closerDialog = new Dialog(listener);
            closerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (closerDialog.getWindow() != null) {
                closerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The dialog is not cancelable, so only the close and got-it controls dismiss it.
            closerDialog.setCancelable(false);
            closerDialog.setContentView(R.layout.card_information);

            TextView desc = closerDialog.findViewById(R.id.txt_desc);
            desc.setText(getResources().getString(R.string.dialog_closer_body));

            ImageView close = closerDialog.findViewById(R.id.txt_close);
            close.setOnClickListener(v -> closerDialog.dismiss());
            closerDialog.findViewById(R.id.txt_got_it).setOnClickListener(v -> closerDialog.dismiss());
            closerDialog.show();
        }
    }


    public void setMapType(int selectedType) {
        if (googleMap != null) googleMap.setMapType(selectedType);
    }

    /**
     * Counts only stops from index 1 on, so index 0 is never checked and currentPosition must be
     * at least 1. Stops before currentPosition must all be done or skipped. In the range from
     * currentPosition to the end, exactly one stop may be done or skipped. Example: size 6,
     * currentPosition 3 means indices 1 and 2 are closed and two of indices 3, 4 and 5 are still
     * open.
     */
    public boolean areOtherStopsDone(int currentPosition) {
        Predicate notDoneNorSkipped = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                RoutesModel s = (RoutesModel) object;
                return !s.isDone() && !s.is_skip;
            }
        };

        // Open stops before and after the current position
        List<RoutesModel> beforeStops = new ArrayList<>(
                CollectionUtils.select(routeStops.subList(1, currentPosition), notDoneNorSkipped)
        );

        List<RoutesModel> afterStops = new ArrayList<>(
                CollectionUtils.select(routeStops.subList(currentPosition, routeStops.size()), notDoneNorSkipped)
        );

        // This is the length of the tail range minus one. The current stop is inside that range,
        // so exactly one entry there may be closed.
        int expectedAfterSize = routeStops.size() - currentPosition - 1;

        // Validate counts
        return beforeStops.size() == 0 && afterStops.size() == expectedAfterSize;
    }

    public void handleRouteRemoved(long removedRouteId, int removedPos) {
        // The sheet is shown only when the removed route is the latest stored route.
        if (removedRouteId == PrefsHelper.getLong(listener, "latest_route_id")) {
            RouteCrudSheet crudSheet = new RouteCrudSheet(removedRouteId, removedPos);
            crudSheet.setCancelable(false);
            crudSheet.show(getParentFragmentManager(), "RouteCrudSheet");
        }
    }

    public void refreshRoutes() {

        // The recycled view pool is cleared so every row is rebuilt on this refresh instead of
        // reusing held views. This only happens while isCallPending is set.
        if (isCallPending && routesAdapter != null) {
            rvRoute.getRecycledViewPool().clear();
            routesAdapter.notifyDataSetChanged();
        }
    }

    public final void requestReview(ReviewManager manager, ReviewInfo reviewInfo) {
        if (listener == null) {
            return;
        }

        // After the review flow completes, the popup event is logged only the first time. The
        // rating is submitted on every completion that happens while online.
        manager.launchReviewFlow(listener, reviewInfo).addOnCompleteListener(task -> {
            if (AppConstant.isNetworkAvailable(listener)) {
                if (!PrefsHelper.getBoolean2(listener, "google_popup_shown")) {
                    ((MainActivity) listener).logAmplitudeEvent("google_review_popup_v1", new JSONObject());
                    PrefsHelper.putBoolean(listener, "google_popup_shown", Boolean.TRUE);
                }
                submitRating(0, false, "Google in app Review");
            }
        });
    }

    /**
     * Only 1 shows the stats; any other value hides them all. When the route has started, trip
     * duration replaces the timing area. A new TripTotalsTask starts on every show.
     */
    public final void setRouteStatsVisible(int visibility) {

        if (visibility == 1) {
            imgDistance.setVisibility(View.VISIBLE);
            txtDistance.setVisibility(View.VISIBLE);
            if (PrefsHelper.getBoolean2(listener, "route_started")) {
                imgTripDuration.setVisibility(View.VISIBLE);
                txtTripDuration.setVisibility(View.VISIBLE);
                lin_timing.setVisibility(View.GONE);
                setStartTripAreaVisible(false);
            } else {
                imgTripDuration.setVisibility(View.GONE);
                txtTripDuration.setVisibility(View.GONE);
                lin_timing.setVisibility(View.VISIBLE);
                setStartTripAreaVisible(true);
            }
            TripTotalsTask info = new TripTotalsTask();
            info.execute(new Void[0]);
        } else {
            imgDistance.setVisibility(View.GONE);
            txtDistance.setVisibility(View.GONE);
            imgTripDuration.setVisibility(View.GONE);
            txtTripDuration.setVisibility(View.GONE);
            lin_timing.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RestrictOptimizeEvent(RouteRestrictedEvent event) {
        // The persisted ETA, break and restriction state is reset before the restricted route is
        // reloaded.
        PrefsHelper.putInt(listener, "last_done_time_unix", 0);
        PrefsHelper.putBoolean(listener, AppConstant.OPTIMIZE_RESTRICTED, false);
        PrefsHelper.putString(listener, "undo_ids_eta", "");
        PrefsHelper.putBoolean(listener, "eta_frozen", false);
        PrefsHelper.putBoolean(listener, "break_resolved", false);
        PrefsHelper.putLong(listener, "break_actual_end_time", 0L);
        ((MainActivity) listener).updateTabColors(false);
        rvRoute.setVisibility(View.VISIBLE);
        card_plus.setVisibility(View.VISIBLE);
        if (!autoRefresh) {
            lin_route_header.setVisibility(View.VISIBLE);
        }
        txtNoRoute.setVisibility(View.GONE);
        rel_search_stop.setVisibility(View.VISIBLE);
        imgMoreHome.setVisibility(View.VISIBLE);

        // Stops are cleared in place and the adapter is notified before the new route loads.
        if (routesAdapter != null) {
            routeStops.clear();
            routesAdapter.notifyDataSetChanged();
        }

        pendingMessage = event.getMessage();
        // The flag passed to LoadRoutesTask is true only for routes with more than 100 stops.
        new LoadRoutesTask(event.getRoute().getRouteStopsList().size() > 100).execute(new RoutesModel[]{event.getRoute()});

    }

    public void onRouteRefresh() {
        if (isCallPending && routesAdapter != null) {
            rvRoute.getRecycledViewPool().clear();
            routesAdapter.notifyDataSetChanged();
            setRouteStatsVisible(1);
            // The graph is redrawn only when it is already on screen.
            if (relative_graph.getVisibility() == View.VISIBLE) {
                showGraph();
            }
        }
    }
    public int offsetX;
    public int offsetY;
    public RecyclerView.Adapter routeAdapter;
    public int pendingStopIndex;
    public int currentMode = 0;

    public void handleDeletedStops(List<RoutesModel> routeStops) {
        if (AppConstant.isContextUsable(listener)) {
            stopList = new ArrayList();
            remainingStopIds = "";

            // Deleting a pickup also deletes the stops that share it
            for (int i = 0; i < routeStops.size(); i++) {
                // The cascade runs before the id lists are built so that dependents of a deleted
                // pickup are counted too. It is a single pass: only pickups cascade, so a flagged
                // non-pickup never flags further stops.
                if (routeStops.get(i).getStop_type().equalsIgnoreCase("pickup")) {
                    if (routeStops.get(i).is_deleted) {
                        RoutesModel currentStop = routeStops.get(i);
                        for (int j = 0; j < routeStops.size(); j++) {
                            if (routeStops.get(j).getShare_stop_id() == currentStop.getId()) {
                                routeStops.get(j).is_deleted = true;
                            }
                        }
                    }
                }
            }

            String deletedIds = "";
            for (int j = 0; j < routeStops.size(); j++) {
                if (routeStops.get(j).is_deleted) {
                    deletedIds = deletedIds + routeStops.get(j).getId() + ",";
                    stopList.add(routeStops.get(j).getId());
                } else {
                    remainingStopIds += routeStops.get(j).getId() + ",";
                }
            }

            // Goes ahead only if at least one stop is deleted and at least one remains. With 5
            // stops and 2 deleted it rebuilds; with 0 or all 5 deleted it shows the "at least one
            // stop" dialog and leaves the database untouched.
            if (stopList.size() > 0 && stopList.size() != routeStops.size()) {
                dbHelper.deleteRoutesByIds(stopList);
                dbHelper.updateDeliveryCounts();
                // The route is read again after the rows are deleted and the counts updated, so
                // the rebuild sees the reduced stop set.
                currentRoute = dbHelper.getRoute();

                String result = dbHelper.rebuildRouteSkipping(listener, currentRoute, 0L);
                PrefsHelper.putBoolean(listener, "partial_call_started", true);
                // Read again because the rebuild changes the stored route, and the branch below
                // checks isOrginal on the new one.
                currentRoute = dbHelper.getRoute();

                if (result.contains("~")) {
                    // The rebuild result carries a second part after "~". That part is sent after
                    // the remaining ids, for example "3,7,~" plus the part. Each id in the list
                    // keeps its trailing comma.
                    requestPartialReorder(remainingStopIds + "~" + result.split("~")[1], "partial_rearrange", deletedIds, false);
                } else if (currentRoute.isOrginal()) {
                    removeDeletedStops();
                } else {
                    restartRoute();
                }
            } else {
                showInfoDialog();
            }
        }
    }

    /**
     * Single-button notice: the negative button is hidden, and OK only dismisses it.
     */
    public final void showInfoDialog() {
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alert);
        TextView tvTitle = dialog.findViewById(R.id.alertTitle);
        Button btnNo = dialog.findViewById(R.id.alertNegative);
        Button btnYes = dialog.findViewById(R.id.alertPositive);
        btnNo.setVisibility(View.GONE);
        btnYes.setText(getResources().getString(R.string.ok));
        tvTitle.setText(getResources().getString(R.string.at_least_one_stop) + "\n" + getResources().getString(R.string.cancelling_stop_id));
        btnYes.setOnClickListener(v -> dialog.dismiss());
        btnNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Counts the stops in routeStops that share routeData's place id.
     */
    public int countSamePlaceStops(RoutesModel routeData) {
        return CollectionUtils.countMatches(routeStops, new Predicate() {
            public boolean evaluate(Object object) {
                RoutesModel otherStop = (RoutesModel) object;
                // A null place id on either side never matches, so a stop without one counts 0,
                // even against itself. Otherwise routeData counts itself when it is in routeStops.
                return (routeData.getStop_place_id() == null || otherStop.getStop_place_id() == null) ? false : routeData.getStop_place_id().equals(otherStop.getStop_place_id());
            }
        });
    }

    public void handlePartialDelete(List<RoutesModel> routeStops) {
        if (!AppConstant.isContextUsable(listener)) return;

        stopList = new ArrayList();

        // Deleting a pickup also deletes the stops that share it
        for (int i = 0; i < routeStops.size(); i++) {
            if (routeStops.get(i).getStop_type().equalsIgnoreCase("pickup")) {
                if (routeStops.get(i).is_deleted) {
                    RoutesModel currentStop = routeStops.get(i);
                    for (int j = 0; j < routeStops.size(); j++) {
                        if (routeStops.get(j).getShare_stop_id() == currentStop.getId()) {
                            routeStops.get(j).is_deleted = true;
                        }
                    }
                }
            }
        }

        for (int j = 0; j < routeStops.size(); j++) {
            if (routeStops.get(j).is_deleted) {
                stopList.add(routeStops.get(j).getId());
            }
        }

        if (stopList.size() > 0 && stopList.size() != routeStops.size()) {
            dbHelper.deleteRoutesByIds(stopList);
            dbHelper.updateDeliveryCounts();
            currentRoute = dbHelper.getRoute();

            // Unlike handleDeletedStops, this ignores the rebuild result and always restarts the
            // route.
            dbHelper.rebuildRouteSkipping(listener, currentRoute, 0L);
            PrefsHelper.putBoolean(listener, "partial_call_started", true);
            currentRoute = dbHelper.getRoute();
            restartRoute();
        } else {
            showInfoDialog();
        }
    }

    public void onStopFailed(int position) {
        if (!AppConstant.isContextUsable(listener)) return;

        // While this flag is set, the position and action are staged and the login flow is shown
        // instead of the sheet.
        if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_IS_LOGGED_IN)) {
            pendingPosition = position;
            pendingAction = "failed_stop";
            showLoginFlow();
            return;
        }

        if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_HAS_PLAN)) {
            // The owner payment type shows the owner payment screen without staging, so nothing is
            // replayed afterwards.
            if (PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                showOwnerPayment();
                return;
            }
            pendingPosition = position;
            pendingAction = "failed_stop";
            fetchCountryInfo();
            return;
        }

        // The staged action is cleared before the sheet opens, so it is not replayed later.
        pendingPosition = -1;
        pendingAction = "";

        FailedStopSheet failedStopSheet = new FailedStopSheet(position, routeStops.get(position).getId(), currentRoute.getId(), currentRoute.getOwner_route_settings().isOwner_stop_failed_reason_status(), currentRoute.getOwner_route_settings().getFailed_reason_list());
        failedStopSheet.show(getFragmentManager(), "FailedStopSheet");
    }

    /**
     * Counts the stops in routeStops whose address equals routeData's, by equals.
     */
    public int countSameAddressStops(RoutesModel routeData) {
        return CollectionUtils.countMatches(routeStops, object -> {
            RoutesModel otherStop = (RoutesModel) object;
            return routeData.getAddress().equals(otherStop.getAddress());
        });
    }

    public void callCustomer(RoutesModel routeData) {
        // Both numbers must be present and non-empty for the sheet to open and let the user pick
        // one. Otherwise only getCustomer_mobile_number is dialed.
        if (routeData.getCustomer_mobile_number() != null && !routeData.getCustomer_mobile_number().isEmpty() && routeData.getCustomer_mobile_2() != null && !routeData.getCustomer_mobile_2().isEmpty()) {
            CustomerCallSheet callCustomersSheet = new CustomerCallSheet(PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY), routeData);
            callCustomersSheet.show(getFragmentManager(), "CallCustomersSheet");
        } else {
            // Look up the dial code of the saved country
            String ccp = "";
            if (!PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY).isEmpty()) {
                String[] countryDialCodeList = listener.getResources().getStringArray(R.array.CountryCodes);
                int i = 0;
                while (true) {
                    if (i < countryDialCodeList.length) {
                        // Each CountryCodes entry is split on commas. Field 0 is the dial code,
                        // and field 1 is matched against the saved country after trimming both
                        // sides.
                        String[] fields = countryDialCodeList[i].split(",");
                        if (fields[1].trim().equals(PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY).trim())) {
                            ccp = fields[0];
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "HomeFragment");
            ((MainActivity) listener).logFirebaseEvent("Call_Customer", bundle);
            if (!ccp.isEmpty()) {
                String number = routeData.getCustomer_mobile_number().replace("+", "");
                // Builds the dial URI from the saved country's code. If the number already starts
                // with that code, the code is stripped and one leading 0 is dropped from the rest;
                // otherwise one leading 0 is dropped from the whole number. With ccp "91", both
                // "+9109876543210" and "09876543210" become "tel:+919876543210".
                Intent intent = number.substring(0, ccp.length()).equals(ccp) ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + ccp + (number.substring(ccp.length()).startsWith("0") ? number.substring(ccp.length()).substring(1) : number.substring(ccp.length())))) : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + ccp + (number.startsWith("0") ? number.substring(1) : number)));
                startActivity(intent);
                return;
            }

            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + routeData.getCustomer_mobile_number())));
        }
    }

    public final void requestLocation() {
        isAddingStop = true;
        ReviewManager manager = ReviewManagerFactory.create(listener);
        // A review is requested only when the flow request succeeds. A failure is dropped
        // silently.
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                requestReview(manager, task.getResult());
            }
        });
    }

    public final void placeholderHook() {
    }

    public void duplicateRoute(RoutesModel routeData) {
        if (AppConstant.isContextUsable(listener)) {
            new ApiRequestDispatcher(249, this, true).sendGetRequest(listener, ApiEndpoints.ROUTE_BASE_URL + currentRoute.getId() + "/duplicate", true);
            // Closing the popup also resets the plus icon's rotation, keeping the two in step.
            if (popupWindow != null) {
                popupWindow.dismiss();
                img_plus.setRotation(0);
            }
        }
    }

    public final void setReferAlertVisible(boolean show) {
        if (show) {
            // Expands from 0 to the dimension's height. Collapsing starts from the view's current
            // height, so it also works partway through an expand.
            AppConstant.animateHeight(lin_refer_alert, 0, (int) getResources().getDimension(R.dimen.refer_alert_height));
        } else {
            AppConstant.animateHeight(lin_refer_alert, lin_refer_alert.getHeight(), 0);
        }
    }

    public final void startRoute() {
        if (AppConstant.isContextUsable(listener)) {
            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(258, this, false);
                RequestParams requestParams = new RequestParams();
                requestParams.put("route_start_flag", Boolean.TRUE);
                requestParams.put("route_id", currentRoute.getId());
                requestParams.put("driver_route_start_datetime", AppConstant.formatDateTime(PrefsHelper.getLong(listener, "route_start_time_utc")));
                apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.ROUTE_START_URL, requestParams);
                Bundle bundle = new Bundle();
                bundle.putLong("route_id", currentRoute.getId());
                ((MainActivity) listener).logFirebaseEvent("start_route", bundle);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                JSONObject data = new JSONObject();
                data.put("route_id", currentRoute.getId());
                ((MainActivity) listener).logAmplitudeEvent("start_route_v1", data);
            } catch (Exception ignored) {
            }
        }
    }

    public final void updateBreakStatus() {
        if (!PrefsHelper.getBoolean2(listener, "route_started")) {
            lin_upcoming_break.setVisibility(View.GONE);
            lin_break_shortly.setVisibility(View.GONE);
            return;
        }

        if (PrefsHelper.getBoolean2(listener, "break_resolved")) {
            lin_upcoming_break.setVisibility(View.GONE);
            lin_break_shortly.setVisibility(View.GONE);
            return;
        }

        try {
            int breakIndex = dbHelper.getIndexBeforeFirstBreak();
            // An index outside routeStops, including a negative one, means no break is ahead, and
            // both banners are hidden.
            if (breakIndex < 0 || breakIndex >= routeStops.size()) {
                lin_upcoming_break.setVisibility(View.GONE);
                lin_break_shortly.setVisibility(View.GONE);
                return;
            }

            RoutesModel breakStop = routeStops.get(breakIndex);
            String breakJson = breakStop.getBreakTimeJson();
            if (breakJson == null || breakJson.isEmpty()) {
                lin_upcoming_break.setVisibility(View.GONE);
                lin_break_shortly.setVisibility(View.GONE);
                return;
            }

            JSONObject jsonObject = new JSONObject(breakJson);
            long arrTime = jsonObject.optLong("arr_time");
            long endTime = jsonObject.optLong("end_time");
            long now = AppConstant.getCurrentSeconds();

            // endTime is checked before arrTime, so a break that is already over never opens the
            // break sheet.
            if (now >= endTime) {
                // Break window is over
                lin_upcoming_break.setVisibility(View.GONE);
                lin_break_shortly.setVisibility(View.GONE);
                stopLocationUpdates();

                // break_resolved is set once, so the rearrange starts at most once per break. It
                // is skipped while eta_frozen is set.
                if (!PrefsHelper.getBoolean2(listener, "break_resolved")) {
                    PrefsHelper.putBoolean(listener, "break_resolved", true);
                    if (!PrefsHelper.getBoolean2(listener, "eta_frozen")) startRearrangeTask();
                }
                return;
            }

            if (now >= arrTime) {
                // Break is LIVE right now
                lin_upcoming_break.setVisibility(View.GONE);
                lin_break_shortly.setVisibility(View.GONE);

                // Launch Sheet
                showBreakSheet(arrTime, endTime);
                stopLocationUpdates();
                return;
            }

            // Break is upcoming
            long diffSeconds = arrTime - now;
            long diffMinutes = diffSeconds / 60;
            // Rounds up to whole minutes: 61 s shows as 2 mins, and 3661 s becomes 62 minutes,
            // shown as "1h 2m".
            if (diffSeconds % 60 != 0) diffMinutes++;

            String timeLabel;
            if (diffMinutes >= 60) {
                long hours = diffMinutes / 60;
                long mins = diffMinutes % 60;
                timeLabel = hours + "h " + mins + "m";
            } else {
                timeLabel = diffMinutes + " mins";
            }

            // Within 300 s of the break the "shortly" banner replaces the upcoming one. Exactly
            // one of the two is visible.
            if (diffSeconds <= 300) { // <= 5 mins
                txt_break_upcoming_within.setText(timeLabel);
                lin_break_shortly.setVisibility(View.VISIBLE);
                lin_upcoming_break.setVisibility(View.GONE);
            } else {
                txt_break_upcoming_time.setText(timeLabel);
                lin_upcoming_break.setVisibility(View.VISIBLE);
                lin_break_shortly.setVisibility(View.GONE);
            }
            // Periodic refresh is only started while the break is still ahead, so the label keeps
            // counting down. The past and live branches return without it.
            startPeriodicRefresh();
        } catch (Exception e) {
            e.printStackTrace();
            lin_upcoming_break.setVisibility(View.GONE);
            lin_break_shortly.setVisibility(View.GONE);
        }
    }

    public final void setStartTripAreaVisible(boolean visible) {
        if (visible) {
            card_start_trip_area.setVisibility(View.VISIBLE);
        } else {
            card_start_trip_area.setVisibility(View.GONE);
        }
    }

    public final void showNotPlottedSheet() {
        Predicate predicate = object -> {
            RoutesModel r = (RoutesModel) object;
            // Selects stops that have a non-empty error and are not done. The sheet opens only if
            // at least one matches.
            return !r.getError().isEmpty() && !r.isDone();
        };
        List<RoutesModel> list = new ArrayList<>(CollectionUtils.select(routeStops, predicate));
        if (list.size() > 0) {
            NotPlotBottomSheet notPlotBottomSheet = new NotPlotBottomSheet(list);
            notPlotBottomSheet.show(getFragmentManager(), "NotPlotBottomSheet");
        }
    }

    /**
     * Starts navigation to the route stop at the given index.
     * When the login or plan flow has to come first, stages the index and action instead.
     */
    public final void navigateToStop(int stopIndex) {
        // -- Gate: stage the intent and show the login flow --
        if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_IS_LOGGED_IN)) {
            pendingPosition = stopIndex;
            pendingAction   = "navigate";
            showLoginFlow();
            return;
        }

        if (PrefsHelper.getBoolean2(listener, AppConstant.KEY_HAS_PLAN)) {
            if (PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                showOwnerPayment();
                return;
            }
            pendingPosition = stopIndex;
            pendingAction   = "navigate";
            fetchCountryInfo();
            return;
        }

        // -- Clear any staged action and remember the selected stop --
        pendingPosition = -1;
        pendingAction   = "";

        AppStateConstants.currentPosition = stopIndex;
        hideSaveDetail();

        // Index 1 is the first stop after index 0. Starting it also records the route start time.
        // Every branch stamps stop stopIndex - 1 as started and ended now, so stopIndex must be at
        // least 1.
        if (stopIndex == 1) {
            PrefsHelper.putString(listener, "route_start_time", AppConstant.currentTimestamp());

            routeStops.get(stopIndex - 1).start_datetime = AppConstant.currentTimestamp();
            routeStops.get(stopIndex - 1).end_datetime   = AppConstant.currentTimestamp();

            double lat = routeStops.get(stopIndex).getLatitude();
            double lng = routeStops.get(stopIndex).getLongitude();
            // With only two entries, index 1 is also the last one, so its end coordinates are
            // used, as in the last-stop branch.
            if (routeStops.size() == 2) {
                lat = routeStops.get(stopIndex).getEndLatitude();
                lng = routeStops.get(stopIndex).getEndLongitude();
            }

            // On API 23+ the overlay prompt comes first when drawing over apps isn't allowed and
            // the navigation_overlay preference is on. Otherwise navigation starts directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(listener) && PrefsHelper.getBoolean2(listener, "navigation_overlay")) {
                showOverlayPermissionDialog(lat, lng, routeStops.get(stopIndex).getAddress(), routeStops.get(stopIndex).getStop_source(), routeStops.get(stopIndex).getStop_place_id(), stopIndex);
            } else {
                addStopFromLocation(lat, lng, routeStops.get(stopIndex).getAddress(), routeStops.get(stopIndex).getStop_source(), routeStops.get(stopIndex).getStop_place_id(), stopIndex);
            }

        } else if (stopIndex == routeStops.size() - 1) {
            routeStops.get(stopIndex - 1).start_datetime = AppConstant.currentTimestamp();
            routeStops.get(stopIndex - 1).end_datetime   = AppConstant.currentTimestamp();
            noteKey = AppConstant.currentTimestamp();

            double lat      = routeStops.get(stopIndex).getEndLatitude();
            double lng      = routeStops.get(stopIndex).getEndLongitude();
            String source   = routeStops.get(stopIndex).getStop_source();
            String placeId  = routeStops.get(stopIndex).getStop_place_id();
            // When the route has an end address, its source and place id replace the stop's own
            // values. Coordinates and address still come from the stop's end fields.
            if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                source  = currentRoute.getEnd_address_source();
                placeId = currentRoute.getEnd_google_place_id();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(listener) && PrefsHelper.getBoolean2(listener, "navigation_overlay")) {
                showOverlayPermissionDialog(lat, lng, routeStops.get(stopIndex).getEndAddress(), source, placeId, stopIndex);
            } else {
                addStopFromLocation(lat, lng, routeStops.get(stopIndex).getEndAddress(), source, placeId, stopIndex);
            }

        } else {
            routeStops.get(stopIndex - 1).start_datetime = AppConstant.currentTimestamp();
            routeStops.get(stopIndex - 1).end_datetime   = AppConstant.currentTimestamp();

            double lat = routeStops.get(stopIndex).getLatitude();
            double lng = routeStops.get(stopIndex).getLongitude();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(listener) && PrefsHelper.getBoolean2(listener, "navigation_overlay")) {
                showOverlayPermissionDialog(lat, lng, routeStops.get(stopIndex).getAddress(), routeStops.get(stopIndex).getStop_source(), routeStops.get(stopIndex).getStop_place_id(), stopIndex);
            } else {
                addStopFromLocation(lat, lng, routeStops.get(stopIndex).getAddress(), routeStops.get(stopIndex).getStop_source(), routeStops.get(stopIndex).getStop_place_id(), stopIndex);
            }
        }
    }

    /**
     * Presents the login flow dialog fragment to the operator.
     */
    public final void showLoginFlow() {
        // Shown only when the stored login status parses to a StatusModel with a data model. An
        // empty string skips the parse entirely.
        if (!PrefsHelper.getString2(listener, AppConstant.KEY_LOGIN_STATUS).isEmpty() && new Gson().fromJson(PrefsHelper.getString2(listener, AppConstant.KEY_LOGIN_STATUS), StatusModel.class).getDataModel() != null) {
            // The tag check keeps repeated calls from stacking a second login dialog.
            if (getFragmentManager().findFragmentByTag("LoginFlowFragment") == null) {
                LoginFlowFragment loginFlowFragment = new LoginFlowFragment();
                loginFlowFragment.show(getFragmentManager(), "LoginFlowFragment");
                // Runs 300 ms after the dialog is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvRoute.smoothScrollToPosition(0);
                    }
                }, 300L);
            }
        }
    }

    public void showStopListDialog() {
        // An empty stop_list preference goes straight to openCreateRouteFlow with no dialog.
        if (!PrefsHelper.getString2(listener, "stop_list").isEmpty()) {
            final Dialog dialog = new Dialog(listener);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.alert_two_button);
            TextView tvTitle = dialog.findViewById(R.id.alertTitle);
            tvTitle.setText(listener.getResources().getString(R.string.purchase_stop_msg));
            Button btnYes = dialog.findViewById(R.id.alertNegative);
            btnYes.setText(listener.getResources().getString(R.string.okay));
            Button btnNo = dialog.findViewById(R.id.alertPositive);
            btnNo.setText(listener.getResources().getString(R.string.try_again));
            // Both buttons open route creation. "Try again" first posts a RouteRefreshEvent.
            btnYes.setOnClickListener(v -> {
                dialog.dismiss();
                openCreateRouteFlow();
            });
            btnNo.setOnClickListener(v -> {
                dialog.dismiss();
                EventBus.getDefault().post(new RouteRefreshEvent());
                openCreateRouteFlow();
            });
            dialog.show();
        } else {
            openCreateRouteFlow();
        }
    }

    /**
     * Alerts user that we need the permission on Home Fragment
     */
    public final void showOverlayPermissionDialog(double lat, double lng, String endAddress, String address_source, String googlePlaceId, int position) {
        // The arguments are kept in fields and passed back in the same order by the negative
        // button, which runs after this method returns.
        currentLatitude     = lat;
        currentLongitude    = lng;
        destinationAddress  = endAddress;
        destinationName     = address_source;
        currentAddress      = googlePlaceId;
        pendingStopIndex    = position;

        String message = getResources().getString(R.string.permission_title_2);
        // Xiaomi devices get a different permission message.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            message = getResources().getString(R.string.permission_title_3);
        }

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert);

        TextView tvTitle = dialog.findViewById(R.id.alertTitle);
        tvTitle.setGravity(Gravity.LEFT);

        Button btnNo = dialog.findViewById(R.id.alertNegative);
        Button btnOk = dialog.findViewById(R.id.alertPositive);
        btnOk.setText(getResources().getString(R.string.ok_));
        tvTitle.setText(message);

        btnOk.setOnClickListener(v -> {
            // isAdded is checked because the dialog can outlive the fragment's attachment, and the
            // call needs a live fragment.
            if (isAdded()) requestOverlayPermission(overlayRequestCode);
            dialog.dismiss();
        });

        btnNo.setOnClickListener(v -> {
            addStopFromLocation(currentLatitude, currentLongitude, destinationAddress, destinationName, currentAddress, pendingStopIndex);

            // If the user declines and the permission is still missing, the preference is turned
            // off, so later navigation skips this prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(listener)) {
                PrefsHelper.putBoolean(listener, "navigation_overlay", false);
                sendNavigationOverlaySetting();
            }
            dialog.dismiss();
        });
        dialog.show();
    }
    public RoutesModel route;
    public double distanceValue;
    public int currentPosition;
    public String statusText;
    public int lastPosition;
    public int currentStep = 0;
    public boolean isStopMoved = false;
    public boolean isRouteLoaded = false;
    public boolean isAdapterRefreshed = false;
    public boolean rearrangeFlag = true;
    public boolean isFirstLaunch = true;
    public boolean navigateAfterSkip = false;
    public boolean isFetchingCountryInfo = false;
    public boolean isOwnerPaymentShowing = false;
    public boolean isScreenActive = true;

    public final void fetchCountryInfo() {
        if (isFetchingCountryInfo) return;
        isFetchingCountryInfo = true;
        if (AppConstant.isNetworkAvailable(listener)) {
            String url = ApiEndpoints.COUNTRY_INFO_URL + "?country_code_name="
                    + PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE);
            new ApiRequestDispatcher(316, this, false)
                    .sendGetRequest(listener, url, false);
        }
        // Reset flag after short delay
        new Handler().postDelayed(() -> isFetchingCountryInfo = false, 1000);
    }

    public final void checkAppVersion(final double minVersion, final String message, final String marketUrl){
        try {
            String currentVersion = listener.getPackageManager().getPackageInfo(listener.getPackageName(), 0).versionName;
            if (Double.parseDouble(currentVersion) < minVersion) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(listener);
                alertDialog.setTitle(getResources().getString(R.string.from_zeo_hq));
                alertDialog.setMessage(message);
                alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (marketUrl != null && !marketUrl.isEmpty()) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + listener.getPackageName())));
                            }
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + listener.getPackageName())));
                        }
                        listener.finish();
                    }
                }).setCancelable(false).show();
                alertDialog.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void refreshSubStops() {
        if (isAdded()) {
            Fragment f = getParentFragmentManager().findFragmentByTag("SubStopsFragment");
            if (f != null) {
                ((SubStopsFragment) f).refreshAdapter();
            }
        }
    }

    public void startRouteAndScroll() {
        ((MainActivity) listener).showOfferSheet(currentRoute.getId(), currentRoute.getRouteStopsList().size());
        new Handler().postDelayed(() -> rvRoute.smoothScrollToPosition(0), 300);
    }

    public void markStopAsNext(int position) {
        if (AppConstant.isNetworkAvailable(listener)) {
            Bundle param = new Bundle();
            param.putString("screen_name", "HomeFragment");
            param.putLong("Stop_number", position);
            param.putLong("Route_ID", currentRoute.getId());
            ((MainActivity) listener).logFirebaseEvent("Mark_as_next", param);
            if (PrefsHelper.getBoolean2(listener, AppConstant.LOGIN_REQUIRED)) {
                pendingPosition = position;
                pendingAction = "make_next";
                showLoginFlow();
                return;
            }
            if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)
                    && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                showOwnerPayment();
                return;
            }
            if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)) {

                pendingPosition = position;
                pendingAction = "make_next";
                fetchCountryInfo();
                return;
            }
            pendingPosition = -1; // reset
            pendingAction = "";
            isStopMoved = false;
            if (routeStops.get(position).parent_activity_count > 0L) {
                reorderRemainingStops(position);
                return;
            }
            try {
                long temp = routeStops.get(position).getId();
                boolean isSkip = routeStops.get(position).is_skip;
                long swapFromID = routeStops.get(routesAdapter.nextStopPosition).getId();
                List<RoutesModel> routesModels = new ArrayList<>();
                int sizeToConsider = (currentRoute.getEndAddress() == null || currentRoute.getEndAddress().isEmpty()) ? routeStops.size() : routeStops.size() - 1;
                String appendString = "";
                long initial_position = 0L;
                if (isSkip) {
                    rearrangeFlag = true;
                    for (int i = 1; i < sizeToConsider; i++) {
                        if (routeStops.get(i).isDone()) {
                            initial_position = routeStops.get(i).getId();
                        } else if (routeStops.get(i).is_skip && routeStops.get(i).getId() == temp
                                || !routeStops.get(i).is_skip) {
                            appendString += routeStops.get(i).getId() + ",";
                        }
                        routesModels.add(routeStops.get(i));
                    }
                } else {
                    // the chosen stop goes first, followed by the current next stop
                    boolean firstPending = true;
                    for (int i = 1; i < sizeToConsider; i++) {
                        if (!routeStops.get(i).isDone() && !routeStops.get(i).is_skip) {
                            if (firstPending) {
                                appendString += temp + ",";
                                appendString += swapFromID + ",";
                                firstPending = false;
                            } else if (routeStops.get(i).getId() != temp
                                    && routeStops.get(i).getId() != swapFromID) {
                                appendString += routeStops.get(i).getId() + ",";
                            }
                        } else {
                            initial_position = routeStops.get(i).getId();
                        }
                        routesModels.add(routeStops.get(i));
                    }
                }
                if (initial_position == 0L) {
                    PrefsHelper.putBoolean(listener, AppConstant.HAS_DONE_STOPS, false);
                    if (routesModels.get(routesModels.size() - 1).getAddress().isEmpty()) {
                        RoutesModel routeModel = routesModels.get(routesModels.size() - 1);
                        routeModel.setAddress(routeModel.getEndAddress());
                        routeModel.setLatitude(routeModel.getEndLatitude());
                        routeModel.setLongitude(routeModel.getEndLongitude());
                        routeModel.setStreet(routeModel.getEnd_street());
                        routeModel.setCity(routeModel.getEnd_city());
                        routeModel.setState(routeModel.getEnd_state());
                        routeModel.setCountry(routeModel.getEnd_country());
                        routeModel.setPostal_code(routeModel.getEnd_postal_code());
                        routeModel.setStop_source(routeModel.getEnd_address_source());
                        routeModel.setStop_place_id(routeModel.getEnd_google_place_id());
                        routeModel.setH_no(routeModel.getEnd_h_no());
                        routeModel.setLocality(routeModel.getEnd_locality());
                        routeModel.setEndAddress("");
                        routeModel.setEndLatitude(0.0);
                        routeModel.setEndLongitude(0.0);
                        routeModel.setEnd_street("");
                        routeModel.setEnd_city("");
                        routeModel.setEnd_state("");
                        routeModel.setEnd_country("");
                        routeModel.setEnd_postal_code("");
                        routeModel.setEnd_address_source("");
                        routeModel.setEnd_google_place_id("");
                        routeModel.setEnd_h_no("");
                        routeModel.setEnd_locality("");
                        routesModels.set(routesModels.size() - 1, routeModel);
                    }
                    currentRoute.setRouteStopsList(routesModels);
                    if (isSkip) {/*skipped stop rearrange*/
                        for (int i = 0; i < routesModels.size(); i++) {
                            if (routesModels.get(i).is_skip && routesModels.get(i).getId() != temp) {
                                initial_position = routesModels.get(i).getId();
                            }
                        }
                        if (initial_position == 0L) {
                            optimizeRoutes("complete", "", new JSONObject());
                            return;
                        }
                        rearrangeStops(appendString + "~" + initial_position, isSkip ? temp : 0L);
                        return;
                    }
                    showRoute(currentRoute, "rearrange", appendString);
                    return;
                }
                rearrangeStops(appendString + "~" + initial_position, isSkip ? temp : 0L);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public final void closeSubStops() {
        Fragment existing = getParentFragmentManager().findFragmentByTag("SubStopsFragment");
        if (existing != null) {
            ((SubStopsFragment) existing).resetRoutes();
        }
    }

    public void showPaymentFlow() {
        // prevent duplicate fragment
        if (getParentFragmentManager().findFragmentByTag("PaymentFlowBottomSheet") != null) return;

        PaymentFlowBottomSheet sheet = PaymentFlowBottomSheet.newInstance(
                currentRoute.getId(),
                currentRoute.getRouteStopsList().size());

        sheet.show(getParentFragmentManager(), "PaymentFlowBottomSheet");

        new Handler().postDelayed(new Runnable() {

            public void run() {

                rvRoute.smoothScrollToPosition(0);
            }
        }, 300);

    }

    public final void popSubStops() {
        Fragment existing = getParentFragmentManager().findFragmentByTag("SubStopsFragment");
        if (existing != null) {
            getParentFragmentManager().popBackStack(); // pop back
        }
    }

    public void openGoogleSite() {
        Intent rsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
        startActivity(rsIntent);
    }

    public void markStopDone(int position, boolean isPodAvailable) {
        if (PrefsHelper.getBoolean2(listener, AppConstant.LOGIN_REQUIRED)) {
            showLoginFlow();
            pendingPosition = position;
            pendingAction = "done";
            return;
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)
                && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
            showOwnerPayment();
            return;
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)) {
            fetchCountryInfo();
            pendingPosition = position;
            pendingAction = "done";
            return;
        }
        if (routeStops != null) {
            pendingPosition = -1; // reset
            pendingAction = "";
            new ProofDeliveryOptionFrag(position, isPodAvailable, routeStops.get(position).getId(),
                    currentRoute.getId(),
                    currentRoute.getOwner_route_settings().isPod_collect_payment()
            ).show(getFragmentManager(), "ProofDeliveryOptionFrag");
        }
    }

    public final String formatDistance(long distance) {
        if (PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).equalsIgnoreCase("km")) {
            return new DecimalFormat("##.##").format(distance / 1000.0) + " " + getResources().getString(R.string.km);
        } else {
            return new DecimalFormat("##.##").format((distance / 1609.34)) + " " + getResources().getString(R.string.miles);
        }
    }

    public void openGraphHopperSite() {
        Intent rsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.graphhopper.com"));
        startActivity(rsIntent);
    }
    public final void showRatingDialog() {
        ((MainActivity) listener).restoreOrientation();
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_rating_dialog);
        RatingBar rateUs = dialog.findViewById(R.id.ratingBar);
        CheckBox rateLater = dialog.findViewById(R.id.rate_later_cb);
        ImageView cancelImg = dialog.findViewById(R.id.cancel_img);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rateLater.setOnClickListener(new RatingSubmitListener(this, rateUs, dialog));

        rateUs.setOnRatingBarChangeListener(new RatingBarChangeListener(this, rateUs, dialog, rateLater));
        dialog.show();
    }

    public void onOptionSelected(int viewId) {
        switch (viewId) {
            case R.id.view_list:
                showStopListDialog();
                break;

            case R.id.add_stop:
                ((MainActivity) listener).restoreOrientation();
                AppConstant.addFragment(getFragmentManager(), new AddStopFragment(0, true, "stop", new ArrayList<>(), new ArrayList<>(), false), "AddStopFragment");
                break;
            case R.id.start_route:
                onStartClick();
                break;
            case R.id.complete_route:
                currentRoute.setOrginal(false);
                showRoute(currentRoute, "complete", "");
                break;
            case R.id.optimize_route:
            case R.id.optimise_route:
                currentRoute.setOrginal(false);
                ((MainActivity) listener).updateTabColors(false);
                String remainingAddresses = "";
                if (currentRoute.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                    remainingAddresses = dbHelper.rebuildRouteSkipping(listener, currentRoute, -1L);
                } else {
                    remainingAddresses = dbHelper.rebuildRouteSkipping(listener, currentRoute, 0L);
                }
                PrefsHelper.putBoolean(listener, "partial_call_started", true);
                currentRoute = dbHelper.getRoute();
                routeStops = dbHelper.getOptimizeRoutes();
                if (remainingAddresses.contains("~")) {
                    requestPartialReorder(remainingAddresses, "optimize", "", currentRoute.getOwner_route_settings().isIs_skip_stops_reoptimization());
                } else {
                    optimizeRoutes("complete", "", new JSONObject());
                    PrefsHelper.putBoolean(listener, "route_started", false);
                    PrefsHelper.putInt(listener, "start_route_id", 0);
                }
                break;
            case R.id.reroute:
            case R.id.option_reorder:
                if (currentRoute != null) {
                    ((MainActivity) listener).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new ReRouteFragment(routeStops, currentRoute), "ReRouteFragment");
                }
                break;
            case R.id.reverseRoute:
            case R.id.option_reverseorder:
                showReverseRouteDialog();
                break;
            case R.id.share: {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, currentRoute.getShare_code_url());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                Bundle param = new Bundle();
                param.putString("screen_name", "HomeFragment");
                param.putLong("Route_ID", currentRoute.getId());
                param.putString("Sharing_Mode", "OnRide");
                ((MainActivity) listener).logFirebaseEvent("Share_Route", param);
            }
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            img_plus.setRotation(0);
        }
    }
    public final void showOwnerPayment() {
        if(!isOwnerPaymentShowing) {
            isOwnerPaymentShowing = true;
            DialogFragment sheet = new StoreOwnerPaymentSheet(currentRoute);
            sheet.setCancelable(false);
            sheet.show(getParentFragmentManager(), "StoreOwnerPaymentSheet");
            new Handler().postDelayed(() -> rvRoute.smoothScrollToPosition(0), 300);

            // Reset flag after short delay
            new Handler().postDelayed(() -> isOwnerPaymentShowing = false, 1000);
        }
    }

    public final String formatDuration(long durationSeconds) {
        String durationText = "";
        int allMinute = (int) durationSeconds / 60;
        int roundOfHours = allMinute / 60;
        if (roundOfHours > 0) {
            durationText = durationText + roundOfHours + "h ";
        } else {
            durationText = durationText + "0.0h";
        }
        if (allMinute > 60 && roundOfHours > 0) {
            durationText = durationText + (allMinute - (60 * roundOfHours)) + "m";
        } else {
            durationText = (allMinute - (60 * roundOfHours)) + "m";
        }
        if (allMinute == 60 && roundOfHours == 1) {
            durationText = roundOfHours + "h ";
        }
        return durationText.trim();
    }

    public void lookupCompany(String companyName) {
        if (!AppConstant.isNetworkAvailable(listener)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("company_name", companyName);
        new ApiRequestDispatcher(315, this, true)
                .sendPostWithParams(listener, ApiEndpoints.CHECK_COMPANY_URL, params);
    }

    public final void skipOrFailStop(int position, String failedReasonId, String failProofImage) {
        Bundle param = new Bundle();
        param.putString("screen_name", "HomeFragment");
        param.putLong("Stop_ID", routeStops.get(position).getId());
        param.putLong("Route_ID", currentRoute.getId());
        param.putLong("Stop_No", position);
        if (failedReasonId != null && !failedReasonId.isEmpty()) {
            ((MainActivity) listener).logFirebaseEvent("failed_stop", param);
        } else {
            ((MainActivity) listener).logFirebaseEvent("Skip_Stop", param);
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.LOGIN_REQUIRED)) {
            showLoginFlow();
            return;
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)
                && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
            showOwnerPayment();
            return;
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)) {
            fetchCountryInfo();
            return;
        }
        if (position != routeStops.size() - 1 || currentRoute.getEndAddress() == null || currentRoute.getEndAddress().isEmpty()) {
            RoutesModel routeModel = routeStops.get(position);
            routeModel.is_skip = true;
            routeModel.setFailed_reason(failedReasonId);
            routeModel.setPhoto_url(failProofImage);
            routeStops.set(position, routeModel);
            routesAdapter.currentIndex = position;
            relative_graph.setVisibility(View.INVISIBLE);

            routesAdapter.nextStopPosition = routesAdapter.getNextStopIndex();
            if (routesAdapter.canStartRoute())
                currentRoute.setIs_completed(true);
            routesAdapter.activeStopIndex = routesAdapter.nextStopPosition;

            if (position == 1) {
                routeStops.get(position).start_datetime = PrefsHelper.getString2(listener, "route_start_time");
            } else {
                routeStops.get(position).start_datetime = routeStops.get(position - 1).end_datetime;
            }
            routeStops.get(position).end_datetime = AppConstant.getCurrentDateTime();
            dbHelper.updateStopFailure(routeModel.database_id, 2, failedReasonId, failProofImage);
            boolean otherStopsDone = areOtherStopsDone(position);
            if (otherStopsDone && !PrefsHelper.getBoolean2(listener, "eta_frozen")) {
                long now = AppConstant.getCurrentUnixTime();
                PrefsHelper.putLong(listener, "last_done_time_unix", now);
                startRearrangeTask();
            } else {
                setRouteStatsVisible(1);

                PrefsHelper.putBoolean(listener, "eta_frozen", true);

            }
            submitStopCompletion(routeStops.get(position).getId(),
                    routeStops.get(position).start_datetime,
                    routeStops.get(position).end_datetime,
                    false,
                    "",
                    failProofImage,
                    2,
                    "",
                    AppConstant.formatEta(routeStops.get(position).eta),
                    failedReasonId,
                    position + 1 < routeStops.size() ? routeStops.get(position + 1).getId() : 0L, "", "", "");
            AppStateConstants.currentStopPosition = position;
            if (!isAdapterRefreshed) {
                isAdapterRefreshed = true;
                rvRoute.getRecycledViewPool().clear();
                routesAdapter.notifyDataSetChanged();
            } else {
                routesAdapter.notifyItemChanged(0);
                routesAdapter.notifyItemRangeChanged(position, routeStops.size());
            }
            if (stopNoAdapter != null) {
                stopNoAdapter.notifyDataSetChanged();
            }
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    smoothScroller.setTargetPosition(routesAdapter.nextStopPosition);
                    layoutManager.startSmoothScroll(smoothScroller);
                }
            }, 200);
            fitMapToPoints(decodePolyline(routesAdapter.nextStopPosition, routeStops.get(routesAdapter.nextStopPosition).getPoints_string()));
            addStopMarker(position);
            if (position + 1 < routeStops.size())
                addStopMarker(position + 1);
            if (PrefsHelper.getInt2(listener, "search_marker_position") > 0
                    && PrefsHelper.getInt2(listener, "search_marker_position") < routeStops.size() - 1) {
                addStopMarker(PrefsHelper.getInt2(listener, "search_marker_position"), false);
            }
            populateRoutes(routeStops, false);
            if ((position + 2) < routeStops.size()) {
                LatLng stop1 = new LatLng(routeStops.get(position + 1).getLatitude(), routeStops.get(position + 1).getLongitude());
                LatLng stop2 = new LatLng(routeStops.get(position + 2).getLatitude(), routeStops.get(position + 2).getLongitude());
                double distanceToNextStop = distanceMeters(stop1, stop2);
                boolean hasNoSubstops = (routeStops.get(position + 1).parent_activity_count <= 0L);
                boolean is_sub_stops = (routeStops.get(position + 1).parent_stop_id <= 0L);
                Fragment existing = getParentFragmentManager().findFragmentByTag("SubStopsFragment");
                if (distanceToNextStop <= 40 && hasNoSubstops && is_sub_stops && existing == null) {
                    showCloserAlert();
                }
            }
            if (navigateAfterSkip) {
                pendingPosition = routesAdapter.nextStopPosition; // remember stop to navigate to
                pendingAction = "navigate";
                performPendingAction();
                navigateAfterSkip = false; // reset after handling
            }
            showStop(routesAdapter.nextStopPosition);
        }
        relative_add_route.setVisibility(View.GONE);
        // When all stops are done, allow user to complete the route
        if (routesAdapter.isEmptyRoutes() && (routeStops.get(routeStops.size() - 1).isDone() || routeStops.get(routeStops.size() - 1).is_skip)) {
            relative_add_route.setVisibility(View.VISIBLE);
            completeRoute();
            ((MainActivity) listener).restoreOrientation();
            if (!PrefsHelper.getBoolean2(listener, "show_happy_sad_popup"))
                requestLocation();
            SummaryFragment summaryFragment = SummaryFragment.newInstance(currentRoute.getId(), currentRoute.getRouteName());
            AppConstant.addFragment(getFragmentManager(), summaryFragment, "SummaryFragment");
        }
        closeSubStops();
    }
    public FrameLayout frame;
    public boolean routeEndUpdated = false;

    // Decodes a Google encoded polyline; "[[...]]" strings use the stop's cached points instead
    public final List decodePolyline(int position, String encoded) {

        List points = new ArrayList();
        try {
            // Only a string that both starts with "[[" and ends with "]]" uses the cached points.
            // Anything else, including the empty string, is decoded, and an empty string gives an
            // empty list.
            if (encoded.isEmpty() || !encoded.startsWith("[[") || !encoded.endsWith("]]")) {
                int len = encoded.length();
                int index = 0, lat = 0, lng = 0;
                int chunk;
                int shift, result;
                while (index < len) {
                    shift = 0;
                    result = 0;
                    do {
                        // Each character carries 5 bits after subtracting 63, low bits first, and
                        // a value of 0x20 or more means another character follows. Input that ends
                        // partway through a point throws, and the catch below returns the points
                        // decoded so far.
                        chunk = encoded.charAt(index++) - 63;
                        result |= (chunk & 0x1f) << shift;
                        shift += 5;
                    } while (chunk >= 0x20);
                    // The lowest bit holds the sign, so 2 decodes to +1 and 3 decodes to -1.
                    // Values are deltas added onto the previous point, so "A?" gives lat 0.00001
                    // and lng 0.0.
                    int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                    lat += dlat;
                    shift = 0;
                    result = 0;
                    do {
                        chunk = encoded.charAt(index++) - 63;
                        result |= (chunk & 0x1f) << shift;
                        shift += 5;
                    } while (chunk >= 0x20);
                    int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
                    lng += dlng;
                    double decodedLat = lat / 100000.0;
                    double decodedLng = lng / 100000.0;
                    points.add(new LatLng(decodedLat, decodedLng));
                }
            } else {
                // A position outside routeStops throws, and the catch turns that into an empty
                // list.
                RoutesModel stop = routeStops.get(position);
                if (stop.getTemp_lat_long() != null) {
                    points.addAll(stop.getTemp_lat_long());
                }
            }
        } catch (Exception e) {
        }
        return points;
    }

    public void updateRouteEndTime(String endDate, String endTime) {
        // Without a network nothing is stored, not even locally.
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                dbHelper.updateRouteEndDateTime(endDate, endTime);
                currentRoute.setRoute_end_date(endDate);
                currentRoute.setRoute_end_time(endTime);
                ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(258, this, false);
                RequestParams params = new RequestParams();
                params.put("route_end_date", endDate);
                params.put("route_end_time", endTime);
                params.put("route_id", currentRoute.getId());
                dispatcher.sendPostWithParams(listener, ApiEndpoints.UPDATE_ROUTE_END, params);
                // This is set once the request has been dispatched, whatever the server's
                // response.
                routeEndUpdated = true;
                startRearrangeTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void completeStops(List stops) {
        if (PrefsHelper.getBoolean2(listener, AppConstant.IS_GUEST)) {
            showLoginFlow();
            return;
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.IS_LOGGED_IN) && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
            showOwnerPayment();
            return;
        }
        if (PrefsHelper.getBoolean2(listener, AppConstant.IS_LOGGED_IN)) {
            fetchCountryInfo();
            return;
        }
        // Only reached when the user is neither a guest nor logged in. Each stop is completed at
        // its onRidePosition with empty extra fields.
        for (int index = 0; index < stops.size(); index++) {
            markStopDone(((RoutesModel) stops.get(index)).onRidePosition, "", "", "", false, "", "", "");
        }
    }

    public final double toRadians(double degrees) {
        // Degrees to radians, for example 90 gives about 1.5708.
        return degrees * Math.PI / 180.0;
    }

    public void updateRouteName(String routeName) {
        this.txtRouteName.setText(routeName);
        txtRouteName.setPaintFlags(txtRouteName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The label, database and in-memory route are updated before the route is synced.
        dbHelper.updateRouteName(routeName);
        currentRoute.setRouteName(routeName);
        updateRouteName();
    }

    public final void startPeriodicRefresh() {
        // Any earlier refresh chain is removed first, so only one runnable ever reschedules
        // itself.
        stopLocationUpdates();
        // Refresh every minute
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshRoutes();
                HomeFragment.getMainHandler(HomeFragment.this).postDelayed(this, 60 * 1000);
            }
        };
        // The first refresh runs after one minute, not right away. Each run then posts itself
        // again.
        mainHandler.postDelayed(refreshRunnable, 60 * 1000);
    }

    public final void emptyHook() {

    }

    public final void openStopAddition(String launchAction) {
        AppConstant.addFragment(getFragmentManager(), new AddStopFragment("stop", new ArrayList(), new ArrayList(), true, launchAction), "AddStopFragment");
        ((MainActivity) this.listener).logAmplitudeEvent("create_new_route_v1", new JSONObject());
        ((MainActivity) this.listener).logMoEngageEvent("create_new_route_v1", new Properties());
        ((MainActivity) this.listener).logFirebaseEvent("Create_New_Route", new Bundle());
        Bundle bundle = new Bundle();
        bundle.putString("event_id", "event_facebook_10");
        ((MainActivity) this.listener).logTrackerEvent("Schedule", bundle);
        AppsFlyerLib.getInstance().logEvent(this.listener, "Create_New_Route", new HashMap());
    }

    public final void resetScrollAndStartOverlay() {
        PrefsHelper.putInt(listener, "last_scroll_position", 0);
        if (PrefsHelper.getBoolean2(listener, "navigation_overlay"))
            listener.startService(new Intent(listener, ChatHeadService.class));
    }


    public void deleteStop(int position, RoutesModel routesModel) {
        popSubStops();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "StopDetailFragment");
        bundle.putLong("Stop_ID", routesModel.getId());
        // With no current route, 0 is logged as the route id.
        bundle.putLong("Route_ID", currentRoute != null ? currentRoute.getId() : 0);
        bundle.putLong("Stop_No", position);
        ((MainActivity) listener).logFirebaseEvent("Delete_Stop", bundle);
        ((MainActivity) listener).logAmplitudeEvent("delete_stop_v1", new JSONObject());
        // stopList is rebuilt to hold only the ids deleted by this call.
        stopList = new ArrayList();
        String idsToRemove = "";
        remainingStopIds = "";
        List list = new ArrayList();
        // Index 0 is skipped. Only pending stops are collected: not done, not skipped, and not
        // carrying the route's own id. Done stops can never be deleted here.
        for (int i = 1; i < routeStops.size(); i++) {
            RoutesModel stop = routeStops.get(i);
            if (stop.getId() != currentRoute.getId() && !stop.isDone() && !stop.is_skip) {
                if (stop.getId() == routesModel.getId()) {
                    // This flags the object that routeStops itself holds, so the flag is still
                    // there after this method returns.
                    stop.is_deleted = true;
                }
                list.add(stop);
            }
        }
        // Deleting a pickup also deletes the stops that share it
        for (int index = 0; index < list.size(); index++) {
            // A pickup flagged for deletion also flags every stop whose share_stop_id is the
            // pickup's id. Flags set here are not cascaded again.
            if (((RoutesModel) list.get(index)).getStop_type().equalsIgnoreCase("pickup")) {
                if (((RoutesModel) list.get(index)).is_deleted) {
                    RoutesModel pickUpStop = (RoutesModel) list.get(index);
                    for (int index2 = 0; index2 < list.size(); index2++) {
                        if (((RoutesModel) list.get(index2)).getShare_stop_id() == pickUpStop.getId()) {
                            ((RoutesModel) list.get(index2)).is_deleted = true;
                        }
                    }
                }
            }
        }
        int index;
        for (index = 0; index < list.size(); index++) {
            if (((RoutesModel) list.get(index)).is_deleted) {
                // Both id lists end with a trailing comma, so deleting 5 out of 5, 7, 9 gives "5,"
                // and "7,9,".
                idsToRemove = idsToRemove + ((RoutesModel) list.get(index)).getId() + ",";
                stopList.add(Long.valueOf(((RoutesModel) list.get(index)).getId()));
            } else {
                remainingStopIds = remainingStopIds + ((RoutesModel) list.get(index)).getId() + ",";
            }
        }
        // Nothing is deleted when no pending stop matched, or when the deletion would remove every
        // pending stop.
        if (stopList.size() > 0 && stopList.size() != list.size()) {
            dbHelper.deleteRoutesByIds(stopList);
            dbHelper.updateDeliveryCounts();
            // The route is reloaded before the rebuild and again after it, so the later checks see
            // the rebuilt route.
            currentRoute = dbHelper.getRoute();
            String rebuild = dbHelper.rebuildRouteSkipping(listener, currentRoute, 0L);
            PrefsHelper.putBoolean(listener, "partial_call_started", Boolean.TRUE);
            currentRoute = dbHelper.getRoute();
            // When the rebuild result contains "~", only the part after the first "~" is appended
            // to the remaining ids for the partial reorder.
            if (rebuild.contains("~")) {
                requestPartialReorder(remainingStopIds + "~" + rebuild.split("~")[1], "partial_rearrange", idsToRemove, false);
                return;
            }
            if (currentRoute.isOrginal()) {
                removeDeletedStops();
                return;
            }
            restartRoute();
        }
    }


    public void openAddRoute() {
        ((MainActivity) this.listener).restoreOrientation();
        AppConstant.addFragment(getFragmentManager(), new AddRouteFragment(true, currentRoute, false), "AddRouteFragment");
    }

    public void startLocationUpdates() {
        try {
            // The listeners are registered with the activity, so they run on the main thread.
            // Looper.myLooper() therefore delivers location updates on that looper.
            this.settingsClient.checkLocationSettings(this.locationSettingsRequest).addOnSuccessListener(this.listener, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    HomeFragment.getFusedLocationClient(HomeFragment.this).requestLocationUpdates(HomeFragment.getLocationRequest(HomeFragment.this), HomeFragment.getLocationCallback(HomeFragment.this), Looper.myLooper());
                    if (HomeFragment.getGoogleMap(HomeFragment.this) != null) {
                        HomeFragment.getGoogleMap(HomeFragment.this).setMyLocationEnabled(true);
                        HomeFragment.getGoogleMap(HomeFragment.this).getUiSettings().setMyLocationButtonEnabled(false);
                    }
                }
            }).addOnFailureListener(this.listener, new OnFailureListener() {
                @Override
                public void onFailure(Exception exc) {
                    // This cast assumes every failure is an ApiException.
                    int statusCode = ((ApiException) exc).getStatusCode();
                    // 6 = resolution required
                    if (statusCode == 6) {
                        try {
                            if (exc instanceof ResolvableApiException) {
                                ((ResolvableApiException) exc).startResolutionForResult(HomeFragment.this.listener, 1300);
                            } else {
                                Toast.makeText(HomeFragment.this.listener, exc.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @OnClick(R.id.img_search_close)
    public void imgSearchClick() {
        card_search.setVisibility(View.VISIBLE);
        card_search_expand.setVisibility(View.GONE);
        edt_search.setText("");
    }

    public final double distanceMeters(LatLng p1, LatLng p2) {

        double theta = p1.longitude - p2.longitude;
        double dist = Math.sin(toRadians(p1.latitude)) * Math.sin(
                toRadians(p2.latitude)) + Math.cos(toRadians(p1.latitude)) * Math.cos(toRadians(p2.latitude)) * Math.cos(toRadians(theta));
        dist = Math.acos(dist);
        dist = Math.toDegrees(dist);
        // Each degree of arc is 60 nautical miles, times 1.1515 gives statute miles, and the
        // return converts those to meters. One degree of latitude apart gives about 111,190 m.
        dist = dist * 60 * 1.1515;
        // Meters
        return dist * 1609.344;
    }


    public void openEditRoute() {
        ((MainActivity) this.listener).restoreOrientation();
        AppConstant.addFragment(getFragmentManager(), new AddRouteFragment(false, currentRoute, false), "AddRouteFragment");
    }


    public final void stopLocationUpdates() {
        Runnable runnable = this.refreshRunnable;
        if (runnable != null) {
            // The field is nulled so that repeated calls do nothing.
            this.mainHandler.removeCallbacks(runnable);
            this.refreshRunnable = null;
        }
    }

    public void markStopDone(int position, String signatureUrl, String photoUrl, String deliveryNote, boolean isPodAvailable, String paymentType, String paymentNote, String paymentPhotoUrl) {
        // Index 0 is never marked done. Any call with position <= 0 does nothing at all.
        if (position > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "HomeFragment");
            bundle.putLong("Stop_number", position);
            bundle.putLong("Route_ID", currentRoute.getId());
            ((MainActivity) listener).logFirebaseEvent("Done", bundle);
            Bundle facebookBundle = new Bundle();
            facebookBundle.putString("screen_name", "HomeFragment");
            facebookBundle.putLong("Stop_number", position);
            facebookBundle.putLong("Route_ID", currentRoute.getId());
            facebookBundle.putString("event_id", "event_facebook_21");
            ((MainActivity) listener).logTrackerEvent("Done", facebookBundle);


            if (lin_refer_alert.getHeight() > 0)
                AppConstant.animateHeight(lin_refer_alert, lin_refer_alert.getHeight(), 0);


            // Guest and logged-in users keep the stop as a pending "done" action and stop here.
            // The owner-payment path returns without recording it.
            if (PrefsHelper.getBoolean2(listener, AppConstant.IS_GUEST)) {
                showLoginFlow();
                pendingPosition = position;
                pendingAction = "done";
                return;
            } else if (PrefsHelper.getBoolean2(listener, AppConstant.IS_LOGGED_IN) && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                showOwnerPayment();
                return;
            } else if (PrefsHelper.getBoolean2(listener, AppConstant.IS_LOGGED_IN)) {
                fetchCountryInfo();
                pendingPosition = position;
                pendingAction = "done";
                return;
            }

            // From here on the stop really is completed, so any earlier pending action is dropped.
            pendingPosition = -1;
            pendingAction = "";


            hideSaveDetail();
            relative_graph.setVisibility(View.INVISIBLE);

            // Every stop except the last one takes this branch. The last index goes to the else
            // branch.
            if (position != routeStops.size() - 1) {
                RoutesModel routesModel = routeStops.get(position);


                routesModel.setDone(true);
                routeStops.set(position, routesModel);
                routesAdapter.currentIndex = position;


                // This is always in range here because position is not the last index.
                int nextIndex = position + 1;
                if (nextIndex < routeStops.size()) {

                    routesAdapter.nextStopPosition = routesAdapter.getNextStopIndex();

                    if (routesAdapter.canStartRoute()) {
                        currentRoute.setIs_completed(true);
                    }

                    routesAdapter.activeStopIndex = routesAdapter.nextStopPosition;
                }


                // Stop 1 starts at the stored route start time. Every later stop starts when the
                // stop before it ended.
                if (position == 1) {
                    routeStops.get(position).start_datetime = PrefsHelper.getString2(listener, "route_start_time");
                } else {
                    routeStops.get(position).start_datetime = routeStops.get(position - 1).end_datetime;
                }
                routeStops.get(position).end_datetime = AppConstant.currentDateTime();
                routeStops.get(position).signature_url = signatureUrl;
                routeStops.get(position).photo_url = photoUrl;
                routeStops.get(position).delivery_note = deliveryNote;
                routeStops.get(position).payment_type = paymentType;

                RouteStopTripMetadata metadata = routeStops.get(position).getRoute_stop_trip_metadata();
                metadata.setPod_payment_type_note(paymentNote);
                metadata.setPod_payment_photo_url(paymentPhotoUrl);
                routeStops.get(position).setRoute_stop_trip_metadata(metadata);


                // The database is written first, then the stop is queued for sync, and only then
                // sent to the server.
                dbHelper.updateStopDetails(routesModel.database_id, true, routeStops.get(position).start_datetime, routeStops.get(position).end_datetime, true, signatureUrl, photoUrl, deliveryNote, paymentType, new Gson().toJson(metadata));

                AppConstant.queueStopSync(listener, routeStops.get(position));

                // Once the ETA is frozen, later completions skip recalculation, and the code shown
                // never clears the flag.
                if (canRecalculateEta(position) && !PrefsHelper.getBoolean2(listener, "eta_frozen")) {
                    PrefsHelper.putLong(listener, "last_done_time_unix", AppConstant.currentUnixTime());
                    startRearrangeTask();
                } else {
                    updateEtaStatus(1);
                    PrefsHelper.putBoolean(listener, "eta_frozen", Boolean.TRUE);
                }

                submitStopCompletion(routeStops.get(position).getId(), routeStops.get(position).start_datetime, routeStops.get(position).end_datetime,
                        false, signatureUrl, photoUrl, 1, deliveryNote, AppConstant.formatEta(routeStops.get(position).eta), "", routeStops.get(nextIndex).getId(), paymentType, paymentNote, paymentPhotoUrl);
                AppStateConstants.lastDoneIndex = position;
                isLoading = false;


                // Both branches refresh the list the same way. The first completion also sets
                // isSyncing, and only the last stop resets it.
                if (!isSyncing) {
                    isSyncing = true;
                    rvRoute.getRecycledViewPool().clear();
                    routesAdapter.notifyDataSetChanged();
                } else {
                    rvRoute.getRecycledViewPool().clear();
                    routesAdapter.notifyDataSetChanged();
                }

                // Scroll to the next stop once the list has been refreshed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(routesAdapter.nextStopPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 200);


                // The map fits to the polyline of the stop the adapter picked as next, which may
                // not be nextIndex.
                fitMapToPoints(decodePolyline(routesAdapter.nextStopPosition, routeStops.get(routesAdapter.nextStopPosition).getPoints_string()));

                addStopMarker(position);
                addStopMarker(nextIndex);


                // The search marker is redrawn only for a position strictly between the first and
                // the last stop.
                if (PrefsHelper.getInt2(listener, "search_marker_position") > 0 && PrefsHelper.getInt2(listener, "search_marker_position") < routeStops.size() - 1) {
                    addStopMarker(PrefsHelper.getInt2(listener, "search_marker_position"), false);
                }
                populateRoutes(routeStops, false);


                // This looks at the stop two ahead, and only when it exists and is not done yet.
                int farStopIndex = position + 2;

                if (farStopIndex < routeStops.size()) {
                    if (!routeStops.get(farStopIndex).isDone()) {
                        LatLng current = new LatLng(
                                routeStops.get(nextIndex).getLatitude(),
                                routeStops.get(nextIndex).getLongitude()
                        );


                        LatLng next = new LatLng(
                                routeStops.get(farStopIndex).getLatitude(),
                                routeStops.get(farStopIndex).getLongitude()
                        );

                        long parent_id = routeStops.get(nextIndex).parent_stop_id;
                        long parentID = routeStops.get(nextIndex).parent_activity_count;
                        Fragment open = getParentFragmentManager().findFragmentByTag("SubStopsFragment");

                        // Warn when the next two stops are within 40 meters of each other
                        if (distanceMeters(current, next) <= 40.0 && parentID <= 0 && parent_id <= 0 && open == null) {
                            showCloserAlert();
                        }
                    }
                }
                // After a pending proof, the next stop is queued as a "navigate" action and run
                // immediately.
                if (isProofPending) {
                    pendingPosition = routesAdapter.nextStopPosition;
                    pendingAction = "navigate";

                    performPendingAction();
                    isProofPending = false;
                }


                showStop(routesAdapter.nextStopPosition);

            } else {
                // Last stop of the route
                if (isBottomPaddingEnabled) {
                    onZoomClick();
                }

                RoutesModel routesModel = routeStops.get(position);
                routesModel.setDone(true);
                routeStops.set(position, routesModel);
                routesAdapter.currentIndex = position;

                routeStops.get(position).start_datetime = routeStops.get(position - 1).end_datetime;
                routeStops.get(position).end_datetime = AppConstant.currentDateTime();
                isSyncing = false;


                routeStops.get(position).signature_url = signatureUrl;
                routeStops.get(position).photo_url = photoUrl;
                routeStops.get(position).delivery_note = deliveryNote;
                routeStops.get(position).payment_type = paymentType;
                RouteStopTripMetadata metadata = routeStops.get(position).getRoute_stop_trip_metadata();
                metadata.setPod_payment_type_note(paymentNote);
                metadata.setPod_payment_photo_url(paymentPhotoUrl);

                routeStops.get(position).setRoute_stop_trip_metadata(metadata);
                dbHelper.updateStopDetails(routesModel.database_id, true, routeStops.get(position).start_datetime, routeStops.get(position).end_datetime, true, signatureUrl, photoUrl, deliveryNote, paymentType, new Gson().toJson(metadata));
                AppConstant.queueStopSync(listener, routeStops.get(position));

                if (canRecalculateEta(position) && !PrefsHelper.getBoolean2(listener, "eta_frozen")) {
                    PrefsHelper.putLong(listener, "last_done_time_unix", AppConstant.currentUnixTime());
                    startRearrangeTask();
                } else {
                    updateEtaStatus(1);
                    PrefsHelper.putBoolean(listener, "eta_frozen", Boolean.TRUE);
                }

                // If the last stop has no start time, the previous stop's end time is sent
                // instead.
                submitStopCompletion(routeStops.get(position).getId(), routeStops.get(position).start_datetime.isEmpty() ? routeStops.get(position - 1).end_datetime : routeStops.get(position).start_datetime,
                        routeStops.get(position).end_datetime, true, signatureUrl, photoUrl, 1, deliveryNote, AppConstant.formatEta(routeStops.get(position).eta), "", 0L, paymentType, paymentNote, paymentPhotoUrl);

                RoutesAdapter routesAdapter = this.routesAdapter;
                routesAdapter.nextStopPosition = routesAdapter.getNextStopIndex();
                if (routesAdapter.canStartRoute()) {
                    currentRoute.setIs_completed(true);

                } else {
                    isLoading = false;
                }

                rvRoute.getRecycledViewPool().clear();
                routesAdapter.notifyDataSetChanged();

                // Scroll to the next stop once the list has been refreshed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(routesAdapter.nextStopPosition);
                        layoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 200);

                if (PrefsHelper.getInt2(listener, "search_marker_position") > 0 && PrefsHelper.getInt2(listener, "search_marker_position") < routeStops.size() - 1) {
                    addStopMarker(PrefsHelper.getInt2(listener, "search_marker_position"), false);
                }
            }

            // Refresh adapter
            if (stopNoAdapter != null) {
                stopNoAdapter.notifyDataSetChanged();
            }


            // The add-route panel is hidden after every completion and shown again only when the
            // route is finished.
            relative_add_route.setVisibility(View.GONE);

            // When the last stop is done or skipped, offer adding a route and show the summary
            if (routesAdapter.isEmptyRoutes() && (routeStops.get(routeStops.size() - 1).isDone() || routeStops.get(routeStops.size() - 1).is_skip)) {
                relative_add_route.setVisibility(View.VISIBLE);
                completeRoute();
                ((MainActivity) listener).restoreOrientation();

                if (!PrefsHelper.getBoolean2(listener, "show_happy_sad_popup")) {
                    requestLocation();
                }

                AppConstant.replaceFragment(getParentFragmentManager(),
                        SummaryFragment.newInstance(currentRoute.getId(), currentRoute.getRouteName()),
                        "SummaryFragment");

            }

            closeSubStops();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);

        // Request 1300 only restarts location updates. The overlay request also re-launches
        // navigation with the fields saved before the permission screen opened.
        if (requestCode == 1300) {
            startLocationUpdates();
        } else if (requestCode == overlayRequestCode) {
            // The user came back without granting overlay permission while the preference still
            // asks for it. The preference is turned off and the new value is sent on, so they stay
            // in agreement.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(listener) && PrefsHelper.getBoolean2(listener, "navigation_overlay")) {
                PrefsHelper.putBoolean(listener, "navigation_overlay", Boolean.FALSE);
                sendNavigationOverlaySetting();
            }
            isAddingStop = true;

            addStopFromLocation(currentLatitude, currentLongitude,
                    destinationAddress, destinationName, currentAddress, pendingStopIndex);

        }
    }

    /**
     * Launches the navigation app selected by the NAVIGATION_APP preference. A value that matches
     * no branch falls through to the final Google Maps branch. currentRoute must be non-null,
     * because it is read for analytics first.
     */
    public final void addStopFromLocation(double latitude, double longitude, String address, String name,
                                          String place_id, int position) {

        boolean allow_overlay = false;
        Bundle params = new Bundle();
        params.putString("screen_name", "HomeFragment");
        params.putLong("Stop_number", position);
        params.putLong("Route_ID", currentRoute.getId());
        ((MainActivity) listener).logFirebaseEvent("Navigate", params);

        Bundle facebookParams = new Bundle();
        facebookParams.putString("screen_name", "HomeFragment");
        facebookParams.putLong("Stop_number", position);
        facebookParams.putLong("Route_ID", currentRoute.getId());
        facebookParams.putString("event_id", "event_facebook_20");
        ((MainActivity) listener).logTrackerEvent("Navigate", facebookParams);

        if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("here_map")) {
            try {
                String loc = latitude + "," + longitude;
                Uri navigationIntentUri = Uri.parse("https://share.here.com/r/mylocation/" + loc + "?" + "m=d" + "&t=normal");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                mapIntent.setPackage("com.here.app.maps");
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                isAddingStop = true;
                startActivity(mapIntent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_here_map_app), Toast.LENGTH_LONG).show();
            }
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("tomtom")) {
            try {
                Uri navigationIntentUri = Uri.parse("google.navigation:q=" + address);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                mapIntent.setPackage("com.tomtom.gplay.navapp");
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mapIntent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_tomtom_app), Toast.LENGTH_LONG).show();
            }
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("waze")) {
            try {
                String url = "https://www.waze.com/ul?ll=" + latitude + "," + longitude + "&navigate=yes&zoom=12";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.waze");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_waze_app), Toast.LENGTH_LONG).show();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(marketIntent);
            }
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("sygic")) {
            try {
                // Longitude comes before latitude in this URI. Swapping them points to a different
                // place.
                String uri = "com.sygic.aura://coordinate|" + longitude + "|" + latitude + "|drive";
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                mapIntent.setPackage("com.sygic.aura");
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mapIntent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_sygic_app), Toast.LENGTH_LONG).show();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sygic.aura"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(marketIntent);
            }
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("yandexmaps")) {
            try {
                // The leading "~" leaves the route start empty. The branch below fills it with the
                // saved current position, but only when both saved coordinates are non-empty.
                String uri = "yandexmaps://maps.yandex.ru/?rtext=~" + latitude + "," + longitude + "&rtt=auto";
                if (!PrefsHelper.getString2(listener, AppConstant.CURRENT_LATITUDE).isEmpty() && !PrefsHelper.getString2(listener, AppConstant.CURRENT_LONGITUDE).isEmpty()) {
                    uri = "yandexmaps://maps.yandex.ru/?rtext=" + PrefsHelper.getString2(listener, AppConstant.CURRENT_LATITUDE) + "," + PrefsHelper.getString2(listener, AppConstant.CURRENT_LONGITUDE) + "~" + latitude + "," + longitude + "&rtt=auto";
                }

                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                mapIntent.setPackage("ru.yandex.yandexmaps");
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mapIntent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_sygic_app), Toast.LENGTH_LONG).show();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.yandex.yandexmaps"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(marketIntent);
            }
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("sygic_truck")) {
            try {
                // Same longitude-first order as the other coordinate URI above.
                String uri = "com.sygic.truck://coordinate|" + longitude + "|" + latitude + "|drive";
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                mapIntent.setPackage("com.sygic.truck");
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mapIntent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_sygic_truck_app), Toast.LENGTH_LONG).show();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sygic.truck"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(marketIntent);
            }
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("naver")) {
            try {
                String url = "nmap://navigation?"
                        + "dlat=" + latitude
                        + "&dlng=" + longitude
                        + "&dname=" + Uri.encode(address != null ? address : "")
                        + "&appname=" + listener.getPackageName();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.nhn.android.nmap");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.nmap"));
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(marketIntent);
            }
        } else if (PrefsHelper.getString2(listener, AppConstant.NAVIGATION_APP).equalsIgnoreCase("others")) {
            // This branch never sets allow_overlay, so no overlay starts after a generic map app
            // opens.
            String uri = "geo:" + latitude + "," + longitude;
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

            PackageManager pm = listener.getPackageManager();
            String zeoPackageName = listener.getPackageName();

            // From Android 11, the handlers are listed so that this app's own activity can be left
            // out of the chooser. If nothing else handles geo: URIs, the user is told and no
            // chooser opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                List<ResolveInfo> resInfos = pm.queryIntentActivities(mapIntent, 0);
                boolean foundNonZpackage = false;
                ComponentName zeoComponent = null;

                // Remember this app's own handler so it can be excluded from the chooser
                for (ResolveInfo resolveInfo : resInfos) {
                    ActivityInfo info = resolveInfo.activityInfo;
                    if (!info.packageName.equals(zeoPackageName)) {
                        foundNonZpackage = true;
                    } else {
                        zeoComponent = new ComponentName(info.packageName, info.name);
                    }
                }

                if (!foundNonZpackage) {
                    Toast.makeText(listener, "No map app found", Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    Intent openInIntent = Intent.createChooser(mapIntent, "Open with");
                    if (zeoComponent != null) {
                        openInIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, new ComponentName[]{zeoComponent});
                    }
                    startActivity(openInIntent);
                    // Returning here skips the overlay step at the end of the method.
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(listener, "No map app found", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Below Android 11, the intent starts directly with no exclusion, so any handler, this
            // app included, may take it.
            try {
                startActivity(mapIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, listener.getResources().getString(R.string.no_google_map), Toast.LENGTH_LONG).show();
            }
        } else {
            try {
                Uri navigationIntentUri;
                String DirectionUrl;
                // Navigating by place id needs a non-empty place_id, the PLACE_ID_NAVIGATION
                // preference and the feature check all at once. Otherwise plain coordinates are
                // used.
                if (place_id != null && !place_id.isEmpty() && PrefsHelper.getBoolean2(listener, AppConstant.PLACE_ID_NAVIGATION) && AppConstant.isPlaceNavigationEnabled(listener)) {
                    // For non-car vehicles, dir_action=navigate is left out, so a directions view
                    // opens instead of turn-by-turn guidance.
                    if (!PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).isEmpty() && !PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("car")) {
                        DirectionUrl = "https://www.google.com/maps/dir/?api=1&travelmode=driving&destination=" + URLEncoder.encode(address, "utf8");
                    } else {
                        DirectionUrl = "https://www.google.com/maps/dir/?api=1&dir_action=navigate&travelmode=driving&destination=" + URLEncoder.encode(address, "utf8");
                    }
                    navigationIntentUri = Uri.parse(DirectionUrl + "&destination_place_id=" + place_id);
                } else {
                    // An empty vehicle type or "car" uses mode=d, "bike" uses mode=l, and any
                    // other type sends no mode.
                    if (!PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).isEmpty() && !PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("car")) {
                        if (PrefsHelper.getString2(listener, AppConstant.VEHICLE_TYPE).equalsIgnoreCase("bike")) {
                            navigationIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=l");
                        } else {
                            navigationIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                        }
                    } else {
                        navigationIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=d");
                    }
                }
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mapIntent);
                allow_overlay = true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(listener, getResources().getString(R.string.no_google_map), Toast.LENGTH_LONG).show();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Both branches behave the same. The overlay starts only when a navigation app was
        // actually launched: market fallbacks and failed launches leave allow_overlay false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(listener)) {
            if (allow_overlay) resetScrollAndStartOverlay();
        } else {
            if (allow_overlay) resetScrollAndStartOverlay();
        }
    }

    @OnClick(R.id.btnSetting)
    public void loadVehicle() {
        ((MainActivity) listener).restoreOrientation();
        AppConstant.addFragment(getFragmentManager(), new LoadVehicleFragment(routeStops, currentRoute.getId()), "LoadVehicleFragment");
    }

    public final void stopLocationUpdates2() {
        if (getActivity() != null) {
            // The completion listener is tied to the activity, so nothing is removed once the
            // fragment is detached.
            fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(getActivity(), task -> {

            });
        }
    }

    public void showConfirmDialog(final ArrayList stops) {
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_layout_create_route);

        TextView text = dialog.findViewById(R.id.txtRouteName);
        text.setText(listener.getResources().getString(R.string.are_you_sure_created_new_route));

        Button btnAddNew = dialog.findViewById(R.id.btnAddDest);
        btnAddNew.setText(listener.getResources().getString(R.string.add_new_stop));
        Button btnStart = dialog.findViewById(R.id.btnRefresh);
        btnStart.setText(listener.getResources().getString(R.string.create_new_route));

        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((MainActivity) listener).updateTabColors(false);
                EventBus.getDefault().post(new AddStopsEvent(stops));
                openAddRoute();
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ((MainActivity) listener).updateTabColors(false);
                // The refresh event is posted before the stop list, and subscribers receive them
                // in that order.
                EventBus.getDefault().post(new RouteRefreshEvent());
                EventBus.getDefault().post(new StopListEvent(stops));
                openAddRoute();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.new_route)
    public void newRoute() {
        showStopListDialog();
    }

    public void performPendingAction() {
        // Every stop action needs a valid position. Only "download_report" runs with the position
        // still at -1.
        if (pendingPosition != -1) {
            if (pendingAction.equals("navigate")) {
                navigateToStop(pendingPosition);
            } else if (pendingAction.equals("done")) {
                // On owner-managed routes (store_owner_id > 0), proof of delivery follows the
                // owner's settings. On the user's own routes (store_owner_id == 0), it follows the
                // local preference. Any other id marks the stop done directly.
                if (currentRoute.getStore_owner_id() > 0 && currentRoute.getOwner_route_settings().isProof_of_delivery()) {
                    markStopDone(pendingPosition, false);
                } else if (currentRoute.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(listener, "proof_of_delivery")) {
                    markStopDone(pendingPosition, false);
                } else {
                    markStopDone(pendingPosition, "", "", "", false, "", "", "");
                }
            } else if (pendingAction.equals("stop_card")) {
                showStopCard(pendingPosition);
            } else if (pendingAction.equals("make_next")) {
                markStopAsNext(pendingPosition);
            } else if (pendingAction.equals("failed_stop")) {
                onStopFailed(pendingPosition);
            }
        } else if (pendingAction.equals("download_report")) {
            ((MainActivity) listener).showDownloadSheet(currentRoute.getId(), currentRoute.getRouteName());
        }
    }

    public final boolean hasSubStopsFragment() {
        return getParentFragmentManager().findFragmentByTag("SubStopsFragment") != null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) this.getView().getParent()).setBackgroundColor(0x000000);
    }

    public void showRouteSchedule(String endTimeStr, String routeEndDate) {
        RouteScheduleSheet dialog = new RouteScheduleSheet(endTimeStr, routeEndDate);
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), "RouteScheduleSheet");
    }

    public final void showStopCard(final int position) {
        boolean notLastStop = true;
        boolean hasStop;
        // The last list entry has two roles. If its id equals the route id, there is no stop to
        // act on. Otherwise it stands for the route end, and its stop fields are overwritten in
        // place with the end_* values.
        if (position == routeStops.size() - 1) {
            if (routeStops.get(position).getId() == currentRoute.getId()) {
                notLastStop = false;
                hasStop = false;
            } else {
                routeStops.get(position).setAddress(routeStops.get(position).getEndAddress());
                routeStops.get(position).setLatitude(routeStops.get(position).getEndLatitude());
                routeStops.get(position).setLongitude(routeStops.get(position).getEndLongitude());
                routeStops.get(position).setStop_source(routeStops.get(position).getEnd_address_source());
                routeStops.get(position).setStop_place_id(routeStops.get(position).getEnd_google_place_id());

                routeStops.get(position).setStreet(routeStops.get(position).getEnd_street());
                routeStops.get(position).setCity(routeStops.get(position).getEnd_city());
                routeStops.get(position).setState(routeStops.get(position).getEnd_state());
                routeStops.get(position).setCountry(routeStops.get(position).getEnd_country());
                routeStops.get(position).setPostal_code(routeStops.get(position).getEnd_postal_code());
                routeStops.get(position).setH_no(routeStops.get(position).getEnd_h_no());
                routeStops.get(position).setLocality(routeStops.get(position).getEnd_locality());
                notLastStop = false;
                hasStop = true;
            }
        } else {
            hasStop = true;
        }

        boolean actionsEnabled = true;
        // Actions are enabled only when no stop is active, or when the active stop is the next
        // one. Even then, the last entry stays disabled.
        if (routesAdapter.activeStopIndex == -1 || routesAdapter.nextStopPosition == routesAdapter.activeStopIndex) {
            actionsEnabled = notLastStop;
        } else {
            actionsEnabled = false;
        }

        org.apache.commons.collections.Predicate predicate = new org.apache.commons.collections.Predicate() {
            @Override
            public boolean evaluate(Object o) {
                // Collects the stops that share this stop, meaning those whose share_stop_id
                // equals its id.
                return ((RoutesModel) o).getShare_stop_id() == routeStops.get(position).getId();
            }
        };
        ArrayList share_stops = new ArrayList<>();
        share_stops.addAll(CollectionUtils.select(routeStops, predicate));

        StopCardActionSheet dialog = new StopCardActionSheet(position, routeStops.get(position), hasStop, actionsEnabled, routesAdapter.nextStopPosition, share_stops, currentRoute.isIs_editable());
        dialog.show(getParentFragmentManager(), "StopCardActionSheet");
    }

    public void updateRoute(int position, RoutesModel updatedStop) {
        // The list entry and the row are updated first. The customer fields are then written to
        // the database before the route is reloaded, so currentRoute reflects the write.
        routeStops.set(position, updatedStop);
        routesAdapter.notifyItemChanged(position);

        dbHelper.updateCustomerInfo(updatedStop.getId(),
                updatedStop.getCustomer_name(),
                updatedStop.getCustomer_mobile_number(),
                updatedStop.getCustomer_email());

        currentRoute = dbHelper.getRoute();

        refreshSubStops();
    }

    public final void completeRoute() {
        // With no route loaded, no end-trip analytics are sent.
        if (currentRoute != null) {
            Bundle params = new Bundle();
            params.putLong("Route_ID", currentRoute.getId());
            params.putLong("Number_of_stops_done", dbHelper.countCompletedStops());
            params.putLong("Number_of_stops", currentRoute.getRouteStopsList().size());
            ((MainActivity) listener).logFirebaseEvent("end_trip", params);

            Bundle facebookParams = new Bundle();
            facebookParams.putLong("Route_ID", currentRoute.getId());
            facebookParams.putString("event_id", "event_facebook_22");
            ((MainActivity) listener).logTrackerEvent("end_trip", facebookParams);
        }
    }

    public void openAddRoute2() {
        try {
            // True when any stop is already done or skipped. A null stop list counts as none.
            boolean hasUnorder = false;
            if (routeStops != null) {
                for (int i = 0; i < routeStops.size(); i++) {
                    if (routeStops.get(i).isDone() || routeStops.get(i).is_skip) {
                        hasUnorder = true;
                        break;
                    }
                }
            }

            ((MainActivity) listener).restoreOrientation();
            AppConstant.addFragment(getFragmentManager(), new AddRouteFragment(hasUnorder, currentRoute, false), "AddRouteFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkRouteOptionsThenOptimize(boolean isRouteCreated, int size) {
        // When the owner disables re-optimizing skipped stops and only skipped stops remain, the
        // option sheet is bypassed.
        if (currentRoute.getOwner_route_settings().isIs_skip_stops_reoptimization() && dbHelper.isOnlySkipPresent()) {
            openEditRoute();
        } else if (isRouteCreated && size > 2) {
            EditRouteOptionSheet dialog = new EditRouteOptionSheet(currentRoute.getRouteName());
            dialog.show(getParentFragmentManager(), "EditRouteOptionSheet");
        } else {
            openEditRoute();
        }
    }

    public void optimizeRoutes(String type, String jsonArray, JSONObject optimization_params) {
        // Offline, nothing happens and no message is shown.
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                // Stored optimization results are cleared before the request is sent, so old
                // results never sit next to the new response.
                dbHelper.deleteAllOptimizeRoutes();
                ApiRequestDispatcher volleyPostJsonWithoutB = new ApiRequestDispatcher(120, this, true);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", type);
                jsonObject.put("stop_ids", jsonArray);
                jsonObject.put("grouping", optimization_params);
                volleyPostJsonWithoutB.sendPostJson(listener, ApiEndpoints.apiBaseUrl + "delivery_app_v2/" + currentRoute.getId() + "/optimize_routes_v5", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clearMarkers() {
        AppConstant.addFragment(getParentFragmentManager(), new GroupMapFragment(routeStops, currentRoute), "GroupMapFragment");
    }

    // Stops at the same coordinates as the one before them are hidden and counted on the first stop of the run
    public final void markDuplicateLocations(List stops) {
        // Fewer than two stops cannot contain a duplicate. Stop 0 keeps its flags because the loop
        // starts at index 1 and never resets it.
        if (stops == null || stops.size() < 2) {
            return;
        }
        RoutesModel markerStop = (RoutesModel) stops.get(0);
        int duplicateCount = 1;
        for (int i = 1; i < stops.size(); i++) {
            RoutesModel model = (RoutesModel) stops.get(i);
            model.parent_activity_count = 0;
            model.parent_stop_id = 0;
            model.dont_show = 0;

            // Only consecutive stops with exactly equal stored coordinates are grouped. Pattern A,
            // B, A gives two separate markers for A.
            if (model.getLatitude().equals(markerStop.getLatitude()) && model.getLongitude().equals(markerStop.getLongitude())) {
                duplicateCount++;
                model.dont_show = 1;
                // i - duplicateCount + 1 is the index of the run's first stop. For coordinates A,
                // A, A, B: at i = 2 the count is 3, so the index is 0. Stops 1 and 2 are hidden
                // with parent set to stop 0's id, and stop 0 gets a count of 3.
                model.parent_stop_id = ((RoutesModel) stops.get(i - duplicateCount + 1)).getId();
                ((RoutesModel) stops.get(i - duplicateCount + 1)).parent_activity_count = duplicateCount;
            } else {
                // A new location starts a new run, with this stop as its visible marker and a
                // count of 1.
                markerStop = model;
                duplicateCount = 1;
            }
        }
    }

    @OnClick(R.id.home_account_setup)
    public void onAccountSetupClick() {
        ((MainActivity) listener).restoreOrientation();
        AppConstant.addFragment(getFragmentManager(), new OnBoardingOneFrag(), "OnBoardingOneFrag");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RouteReadyEvent message) {
        firstLoad = false;
        ((MainActivity) listener).updateTabColors(false);
        currentRoute = message.getRoute();
        loadRouteDetails();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChangeEvent(LocationChangeEvent locationChangeEvent) {
        if (googleMap != null) {
            // Fails with a NullPointerException once the map is ready.
            throw null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanSearchEvent(ClearSearchEvent event) {
        // Only positions strictly inside the list are re-marked. With 5 stops, indexes 1 to 3
        // qualify and 0 and 4 never do.
        if (routeStops != null && PrefsHelper.getInt2(listener, "search_marker_position") > 0 && PrefsHelper.getInt2(listener, "search_marker_position") < routeStops.size() - 1) {
            addStopMarker(PrefsHelper.getInt2(listener, "search_marker_position"), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoardingEvent(ProfileProgressEvent event) {
        int progress = PrefsHelper.getInt2(listener, "profile_progress");
        // Setup is counted out of 8 steps. For example, progress 3 gives 300 / 8 = 37 in integer
        // arithmetic, shown as 37%.
        float desiredValue = (progress * 100) / 8;
        int roundedNumber = Math.round(desiredValue);
        txt_account_setup.setText(roundedNumber + "% of account setup " + "completed");

        // Completing all 8 steps hides the banner and stores the same dismiss flag as the manual
        // close.
        if (progress == 8) {
            lin_account_setup.setVisibility(View.GONE);
            PrefsHelper.putInt(listener, "dismiss_setup", 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSatelite(MapTypeEvent event) {
        setMapType(event.getMapType());
    }

    @OnClick(R.id.rippleCurrentLocation)
    public void onCurrentLocationClick() {
        // Coordinates are only present after a first location fix. The longitude is read unchecked
        // because both values are always written together.
        if (!PrefsHelper.getString2(listener, AppConstant.CURRENT_LAT).isEmpty()) {
            if (googleMap != null) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.CURRENT_LAT)), Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.CURRENT_LNG))), 17);
                googleMap.animateCamera(cameraUpdate);
            }
        }
    }

    @OnClick({R.id.setup_dismiss})
    public void onSetupDismiss() {
        lin_account_setup.setVisibility(View.GONE);
        PrefsHelper.putInt(listener, "dismiss_setup", 1);
    }

    @OnClick({R.id.ripple_create_route_btn})
    public void onCreateFirstRouteBtnClick() {
        Bundle params = new Bundle();
        ((MainActivity) listener).logFirebaseEvent("create_first_route_btn", params);
        showStopListDialog();
    }

    @OnClick(R.id.txt_refer_know_more)
    public void onReferKnowMoreClick() {
        if (txt_refer_know_more.getText().toString().equalsIgnoreCase(getResources().getString(R.string.set_now))) {
            new SetCompanySheet().show(getParentFragmentManager(), "SetCompanySheet");
        } else {
            ((MainActivity) listener).restoreOrientation();
            HowItWorksFragment fragment = new HowItWorksFragment(referralMessage);
            AppConstant.addFragment(getFragmentManager(), fragment, "HowItWorksFragment");
        }
    }

    @OnClick(R.id.ripple_refer_dont_show)
    public void onReferDontShow() {
        if (AppConstant.checkInternet(listener)) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(275, this, false);
            RequestParams params = new RequestParams();
            // One button dismisses whichever banner is showing. The banner is identified by its
            // label matching the set_now string.
            if (txt_refer_know_more.getText().toString().equalsIgnoreCase(getResources().getString(R.string.set_now))) {
                params.put("onride_company_name_popup_status", Boolean.FALSE);
            } else {
                params.put("onride_referral_popup_status", Boolean.FALSE);
            }
            dispatcher.sendPostWithParams(listener, ApiEndpoints.UPDATE_USER_SETTINGS, params);
            // The banner collapses from its current height to 0 only when online. Offline, the tap
            // does nothing.
            AppConstant.animateViewHeight(lin_refer_alert, lin_refer_alert.getHeight(), 0);
        }
    }

    @OnClick(R.id.ripple_referral_close)
    public void onReferralClose() {
        AppConstant.animateViewHeight(lin_refer_alert, lin_refer_alert.getHeight(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is reinflated and ButterKnife rebinds, so every @BindView field points at the
        // new views. The map, graph and route list are then rebuilt on them.
        frameContainer.removeAllViewsInLayout();
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_home, null);
        ButterKnife.bind(HomeFragment.this, view);
        frameContainer.addView(view);
        setupLayout();
        setupMap();
        showGraph();
        if (routeStops != null && routeStops.size() > 2) {
            populateRoutes(routeStops, true);
            setRouteStatsVisible(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectRequest(ConnectRequestEvent connectRequestEvent) {
        fetchRouteList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        dbHelper = DbHelper.getInstance(listener);
        savedState = state;
        setupLayout();
        setupMap();
        // Initialize Location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        settingsClient = LocationServices.getSettingsClient(listener);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // The callback can fire after the fragment is detached. It then unregisters itself
                // so no further results arrive.
                if (getActivity() == null) {
                    fusedLocationClient.removeLocationUpdates(this);
                    return;
                }
                currentLocation = locationResult.getLastLocation();
                // The first fix (both coordinates unset) runs the lookup with updateAddress true,
                // which also draws the current marker. Later fixes only refresh the stored
                // coordinates and address. Both coordinates are written before the lookup starts.
                if (PrefsHelper.getString2(getActivity(), AppConstant.CURRENT_LAT).isEmpty() && PrefsHelper.getString2(getActivity(), AppConstant.CURRENT_LNG).isEmpty()) {
                    PrefsHelper.putString(getActivity(), AppConstant.CURRENT_LAT, "" + currentLocation.getLatitude());
                    PrefsHelper.putString(getActivity(), AppConstant.CURRENT_LNG, "" + currentLocation.getLongitude());

                    AddressLookupTask async = new AddressLookupTask(true);
                    async.execute(currentLocation);
                } else {
                    PrefsHelper.putString(getActivity(), AppConstant.CURRENT_LAT, "" + currentLocation.getLatitude());
                    PrefsHelper.putString(getActivity(), AppConstant.CURRENT_LNG, "" + currentLocation.getLongitude());

                    AddressLookupTask async = new AddressLookupTask(false);
                    async.execute(currentLocation);
                }

                // The service is started only if it is not running and the app is not flagged as
                // in the background. Android O and later require startForegroundService. A refused
                // start is swallowed so refreshStops still runs.
                if (listener != null && !((MainActivity) listener).isServiceRunning(NotificationService.class) && !PrefsHelper.getBoolean2(listener, "is_app_in_background")) {
                    Intent serviceIntent = new Intent(listener, NotificationService.class);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            listener.startForegroundService(serviceIntent);
                        } else {
                            listener.startService(serviceIntent);
                        }
                    } catch (Exception allowed) {
                    }
                }

                refreshRoutes();
            }
        };
        // Fixes arrive every 2000 ms at high accuracy. The same request feeds the settings check
        // built below.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
        // The inflated view is wrapped in a FrameLayout so onConfigurationChanged can replace its
        // contents while the container returned to the fragment stays attached.
        frameContainer = new FrameLayout(listener);
        frameContainer.addView(view);

        initFragment();

        if (getActivity() != null && getActivity().getIntent().getExtras() != null && getActivity().getIntent().getBooleanExtra("open_create_route", false) && !((MainActivity) listener).isBannerTracked) {
            ((MainActivity) listener).isBannerTracked = false;
            openNewRoute();
        }
        return frameContainer;
    }

    /**
     * Turns a location into an address label off the main thread. A non-empty label is stored as
     * current_address. updateAddress decides whether the current marker is drawn afterwards.
     */
    public class AddressLookupTask extends AsyncTask<Location, Void, Boolean> {
        public final boolean updateAddress;

        public AddressLookupTask(boolean updateAddress) {
            this.updateAddress = updateAddress;
        }

        @Override
        public Boolean doInBackground(Location... params) {
            String address = buildLabel(params[0].getLatitude() + "", params[0].getLongitude() + "");
            if (!address.isEmpty()) {
                if (getActivity() != null) {
                    PrefsHelper.putString(getActivity(), "current_address", address);
                }
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The task can finish after the fragment is detached, so the marker is only added
            // while an activity is present.
            if (getActivity() != null && updateAddress) {
                addCurrentMarker();
            }
        }
    }

    @OnClick({R.id.notification})
    public void onNotificationClick() {
        txt_notification_count.setVisibility(View.GONE);
        animation_view.setVisibility(View.GONE);
        img_bell.setVisibility(View.VISIBLE);
        ((MainActivity) listener).restoreOrientation();
        AppConstant.addFragment(getFragmentManager(), new NotificationFragment(), "NotificationFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoogleAddressEvent(GoogleAddressEvent event) {
        // Fetched addresses go to an open AddStopFragment first, then to an open AddRouteFragment.
        // Only when neither exists is the user asked where to put them.
        Fragment addStop = getParentFragmentManager().findFragmentByTag("AddStopFragment");
        if (addStop != null) {
            ((AddStopFragment) addStop).addFetchedStops(event.addresses);
        } else {
            Fragment addRoute = getParentFragmentManager().findFragmentByTag("AddRouteFragment");
            if (addRoute != null) {
                ((AddRouteFragment) addRoute).addStops(event.addresses);
            } else {
                final Dialog dialog = new Dialog(listener);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    Drawable d = new ColorDrawable(Color.TRANSPARENT);
                    dialog.getWindow().setBackgroundDrawable(d);
                }
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_question);

                TextView appTitle = dialog.findViewById(R.id.text_title);
                appTitle.setText(getResources().getString(R.string.where_would_you_like_to_add_these_stops));
                Button btnPositive = dialog.findViewById(R.id.dialogButtonYes);
                btnPositive.setText(getResources().getString(R.string.create_new_route));
                Button btnNegative = dialog.findViewById(R.id.dialogButtonNo);
                btnNegative.setText(getResources().getString(R.string.add_to_current_route));
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) listener).updateTabColors(false);
                        // With any done or skipped stop the addresses are appended. Otherwise the
                        // route editor is opened and given the addresses 500 ms later. If the
                        // editor is not found by then, they are not added.
                        if (dbHelper.hasDoneOrSkippedStopsAny()) {
                            appendStops(event.addresses, new ArrayList<>());
                        } else {
                            openEditRoute();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Fragment addRoute = getParentFragmentManager().findFragmentByTag("AddRouteFragment");
                                    if (addRoute != null) {
                                        ((AddRouteFragment) addRoute).addStops(event.addresses);
                                    }
                                }
                            }, 500);
                        }
                        dialog.dismiss();
                    }
                });

                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // An empty stored stop list opens AddStopFragment directly, with the
                        // addresses posted on the bus first. Otherwise the user must confirm
                        // replacing the current route.
                        if (PrefsHelper.getString2(listener, "stop_list").isEmpty()) {
                            ((MainActivity) listener).updateTabColors(false);
                            final EventBus bus = EventBus.getDefault();
                            bus.post(new AddressSelectedEvent(event.addresses));
                            ((MainActivity) listener).restoreOrientation();
                            AppConstant.addFragment(getParentFragmentManager(), new AddStopFragment("stop", new ArrayList<>(), new ArrayList<>(), true), "AddStopFragment");
                        } else {
                            showConfirmDialog(new ArrayList<>(event.addresses));
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteAssignEvent(RouteAssignEvent event) {
        // routeId must be numeric or parseLong throws, and currentRoute must be set. Only an
        // assignment to a different route shows the offer dialog.
        if (Long.parseLong(event.routeId) != currentRoute.getId()) {
            ((MainActivity) listener).showOfferDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakeitAsNext(MarkNextEvent event) {
        markStopAsNext(event.position);
    }

    @OnClick(R.id.card_search)
    public void onSearchStopClick() {
        card_search.setVisibility(View.GONE);
        card_search_expand.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled in onDestroy rather than onDestroyView, so it outlives a view
        // rebuild.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The MapView is destroyed, detached and nulled, and the map is cleared and released.
        // Later callbacks then see null instead of a dead view.
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (mapView != null) {
            ViewGroup parent = (ViewGroup) mapView.getParent();
            if (parent != null) {
                parent.removeView(mapView);
            }
            mapView = null;
        }

        if (rec_search != null) {
            rec_search.setAdapter(null);
            rec_search = null;
        }

        if (googleMap != null) {
            googleMap.clear();
            googleMap = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInternetChange(InternetChangeEvent event) {
        if (PrefsHelper.getBoolean2(listener, "partial_call_started")) {
            fetchDeliveryDetails(PrefsHelper.getLong(listener, "latest_route_id"));
        }
    }

    @OnClick(R.id.ripple_download_map)
    public void onDownlaodMap() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            public Bitmap bitmap;

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                bitmap = snapshot;
                // Each snapshot overwrites MyDownload/route_map.png in app-private storage. It is
                // shared through the FileProvider authority with temporary read permission for the
                // receiving app.
                File mydir = new File(listener.getFilesDir() + "/MyDownload/" + "");

                if (!mydir.exists()) {
                    mydir.mkdirs();
                }

                File fdelete = new File(mydir, "route_map" + ".png");
                if (fdelete.exists()) {
                    fdelete.delete();
                }

                try {
                    FileOutputStream out = new FileOutputStream(fdelete);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    Uri screenshotUri = FileProvider.getUriForFile(listener, "com.galtezo.zeocircuit.fileprovider",
                            fdelete);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };

        // Requires the map to be ready, since googleMap is used without a null check.
        googleMap.snapshot(callback);
    }

    @OnClick(R.id.ripple_reorganize_btn)
    public void onReorganizeClick() {
        // Only editable routes can be reorganized. The sheet is told whether the current stops
        // already form a loop.
        if (currentRoute.isIs_editable()) {
            boolean isAlreadyLoop = RouteLoopChecker.isLoopRoute(routeStops);

            ReorganizeSheet reorganizeSheet = new ReorganizeSheet(isAlreadyLoop);
            reorganizeSheet.show(getParentFragmentManager(), "ReorganizeSheet");
        } else {
            Toast.makeText(listener, "You can't edit this route", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop on every pause and are requested again in onResume, so the 2-second request
        // never runs in the background from here.
        stopLocationUpdates();
        stopLocationUpdates2();
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onResume() {
        super.onResume();

        if (listener != null && fusedLocationClient != null) {
            // Updates are requested only while NotificationService is not running and fine
            // location is granted. The main looper makes the callback run on the UI thread.
            if (!((MainActivity) listener).isServiceRunning(NotificationService.class) && ContextCompat.checkSelfPermission(listener, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                try {
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // isAddingStop is a one-shot flag: the first resume after adding a stop skips the refresh
        // once and resets it.
        if (isAddingStop) {
            isAddingStop = false;
        } else {
            // Returning here also skips the chat-head argument handling, the partial sync and the
            // break status update below.
            if (hasSubStopsFragment()) return;
            // Returning to the home screen stops the floating chat head if it is running.
            if (((MainActivity) listener).isServiceRunning(ChatHeadService.class)) {
                listener.stopService(new Intent(listener, ChatHeadService.class));
            }
            if (canRefresh) {
                List routes = dbHelper.getOptimizeRoutes();
                currentRoute = dbHelper.getRoute();
                // A route list is only drawn when there are more than 2 entries. The same
                // threshold applies after a configuration change.
                if (routes.size() > 2) {
                    populateRoutes(routes, true);
                    setRouteStatsVisible(1);
                }
                isSyncing = true;
            }
        }
        // Arguments set by the chat head are one-shot. Clearing them here also drops any other
        // chat-head keys still in the bundle, so only the first matching block below runs on a
        // resume.
        if (getArguments() != null && getArguments().getBoolean("finish_from_chat_head")) {
            currentRoute.setIs_completed(true);
            completeRoute();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The call below is delayed 300 ms and only made if the list, adapter and
                    // stops still exist, using the last index (size - 1).
                    if (routesAdapter != null && routeStops != null && routeStops.size() > 0 && rvRoute != null) {
                        rvRoute.smoothScrollToPosition(routeStops.size() - 1);
                    }
                }
            }, 300);
            getArguments().clear();
        }

        if (getArguments() != null && getArguments().getInt("done_position_from_chat_head") != 0) {
            pendingPosition = getArguments().getInt("done_position_from_chat_head");
            pendingAction = "done";
            isProofPending = true;
            getArguments().clear();
        }

        if (getArguments() != null && getArguments().getInt("failed_position_from_chat_head") != 0) {
            // Positions from the chat head use 0 as "absent", so index 0 is never acted on here.
            // Arguments are cleared after each action so a later resume does not repeat it.
            isProofPending = true;
            pendingPosition = getArguments().getInt("failed_position_from_chat_head");
            pendingAction = "failed_stop";
            getArguments().clear();
        }

        if (getArguments() != null && getArguments().getBoolean("owner_payment_require")) {
            showOwnerPayment();
            getArguments().clear();
        }

        // A partial call is resumed only when online, flagged as started and no sync is running.
        // onInternetChange resumes it on the flag alone.
        if (AppConstant.isOnline(listener) && PrefsHelper.getBoolean2(listener, "partial_call_started") && !((MainActivity) getActivity()).isSyncRunning()) {
            fetchDeliveryDetails(PrefsHelper.getLong(listener, "latest_route_id"));
        }
        updateBreakStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteDeleted(RouteEvent event) {
        // Action 3 is handled with the event's data. Every other action is handled with its route
        // id and action.
        if (event.action == 3) {
            handleDeletedRoute(event.data);
        } else {
            handleRouteRemoved(event.routeId, event.action);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOwnerPaymentDone(OwnerPaymentEvent event) {
        AppConstant.showSnackbar(linearMain, listener.getResources().getString(R.string.payment_submitted));
    }
    public Bundle savedBundle;

    @OnClick(R.id.card_row)
    public void onSingleRowClick() {
        // -1 means no row is selected, so the click does nothing.
        if (selectedPosition == -1) return;

        LatLng targetLatLng;
        // Only the last stop prefers its end coordinates. It falls back to its own latitude and
        // longitude when either end value is null, as every other stop does.
        if (selectedPosition == routeStops.size() - 1) {
            if (routeStops.get(selectedPosition).getEndLatitude() != null && routeStops.get(selectedPosition).getEndLongitude() != null) {
                targetLatLng = new LatLng(routeStops.get(selectedPosition).getEndLatitude(), routeStops.get(selectedPosition).getEndLongitude());
            } else {
                targetLatLng = new LatLng(routeStops.get(selectedPosition).getLatitude(), routeStops.get(selectedPosition).getLongitude());
            }
        } else {
            targetLatLng = new LatLng(routeStops.get(selectedPosition).getLatitude(), routeStops.get(selectedPosition).getLongitude());
        }

        // The next stop frames its whole decoded polyline; any other stop just zooms to its point.
        if (selectedPosition != routesAdapter.nextStopPosition) {
            zoomToLocation(targetLatLng);
        } else {
            fitMapToPoints(decodePolyline(selectedPosition, routeStops.get(selectedPosition).getPoints_string()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEvent(FailedStopEvent event) {
        skipOrFailStop(event.position, event.reason, event.note);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveStopEvent(RemoveStopEvent event) {
        skipStop(event.position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregister in onStop, so @Subscribe handlers only fire
        // while the fragment is started. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

    }

    @OnClick(R.id.btn_start_route)
    public void onStartClick() {
        PrefsHelper.putBoolean(listener, "route_started", true);
        PrefsHelper.putLong(listener, "start_route_id", currentRoute.getId());
        PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.currentOptimizeTime());
        // Milliseconds are divided down to whole seconds, so 5,250 ms becomes 5.
        long route_start_time_utc = System.currentTimeMillis() / 1000L;
        PrefsHelper.putLong(listener, "route_start_time_utc", route_start_time_utc);
        // The server learns the start (route_start_flag and this time).
        startRoute();

        // This clears any completion time left from an earlier run.
        PrefsHelper.putInt(listener, "last_done_time_unix", 0);

        // A break whose end was already recorded (positive value) is marked resolved. Otherwise it
        // is unresolved and its end time is reset to 0.
        long actualBreakEnd = PrefsHelper.getLong(listener, "break_actual_end_time");
        if (actualBreakEnd > 0) {
            PrefsHelper.putBoolean(listener, "break_resolved", true);
        } else {
            PrefsHelper.putBoolean(listener, "break_resolved", false);
            PrefsHelper.putLong(listener, "break_actual_end_time", 0L);
        }

        // The flag is set before the rearrange task starts.
        callInProgress = true;

        startRearrangeTask();

        // The optimize flag, undo ids and ETA freeze are reset only after the rearrange task has
        // been started.
        PrefsHelper.putBoolean(listener, AppConstant.optimizeFlagKey, false);
        PrefsHelper.putString(listener, "undo_ids_eta", "");
        PrefsHelper.putBoolean(listener, "eta_frozen", false);
        isLoading = false;

        // Reset to initial state: no active marker
        routesAdapter.activeStopIndex = -1;
        // A full refresh is needed because changing activeStopIndex can affect any row.
        routesAdapter.notifyDataSetChanged();

        updateBreakStatus();

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncSuccessEvent(SyncSuccessEvent event) {
        startCalculation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyQREvent(VerifyQrEvent event) {
        // An empty QR code means the customer is verified over the network, which is skipped
        // entirely when offline. A non-empty code needs camera permission before the QR screen
        // opens.
        if (routeStops.get(event.position).getAddressTyped().getQr_otp_code().isEmpty()) {
            if (AppConstant.isNetworkConnected(listener)) {
                // The position is kept in qrStopPosition while the verify request is in flight.
                qrStopPosition = event.position;
                ApiRequestDispatcher postAPIDispatcher = new ApiRequestDispatcher(304, this, true);
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("id", routeStops.get(event.position).getId());
                    paramObject.put("customer_mobile_number", routeStops.get(event.position).getCustomer_mobile_number());
                    postAPIDispatcher.sendPostJson(listener, ApiEndpoints.verifyCustomerUrl, paramObject);
                } catch (Exception e) {
                    Log.d("DATA", e.getMessage());
                }
            }

        } else {
            Dexter.withContext(listener)
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            ((MainActivity) listener).restoreOrientation();
                            QRDeliveryFragment primaryFragment = new QRDeliveryFragment(routeStops.get(event.position), event.position);
                            AppConstant.replaceFragment(HomeFragment.this.getFragmentManager(), primaryFragment, "QRDeliveryFragment");
                        }

                        // On denial nothing happens and the QR screen is not opened.
                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            // Continuing the request keeps the permission flow moving instead of
                            // leaving it pending.
                            token.continuePermissionRequest();
                        }
                    }).check();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyQRSuccessEvent(QrVerifiedEvent event) {
        // The whole update, including the local and database change, only runs when online.
        // Offline, the event has no effect.
        if (AppConstant.isNetworkConnected(listener)) {
            RoutesModel addressList = routeStops.get(event.position);
            addressList.getAddressTyped().setIs_verified(true);
            routeStops.set(event.position, addressList);
            routesAdapter.notifyItemChanged(event.position);
            dbHelper.updateAddressTyped(addressList);
            // currentRoute is reloaded from the database so later reads see the verified flag.
            currentRoute = dbHelper.getRoute();
            refreshSubStops();
            AppConstant.showSnackbar(linearMain, getResources().getString(R.string.qr_verified_success));

            Bundle qr_verified = new Bundle();
            qr_verified.putLong("stop_id",addressList.getId());
            ((MainActivity)listener).logFirebaseEvent("verify_qr_with_customer", qr_verified);

            // The server PUT follows the local update. A failure here is only logged, and the stop
            // stays verified locally.
            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(305, this, false);
                RequestParams requestParams = new RequestParams();
                requestParams.put("is_verified", true);
                apiRequestDispatcher.sendPutWithParams(listener, ApiEndpoints.verifyQrUrl + addressList.getId(), requestParams);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }

        }

    }

    @OnClick(R.id.videoTutorial)
    public void onWatchVideoClick() {
        ((MainActivity)listener).playWelcomeVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhatsappEvent(WhatsappEvent event) {
        // The single address is wrapped in a one-element list so the existing address flow can be
        // reused.
        ArrayList whatsapp = new ArrayList();
        whatsapp.add(event.address);
        onGoogleAddressEvent(new GoogleAddressEvent(whatsapp));
    }

    @OnClick(R.id.zoomFit)
    public void onZoomClick() {

        ((MainActivity)listener).logFirebaseEvent("map_zoom_click", new Bundle());
        // This toggles the map. The expand branch stores the current map height in
        // mapDefaultHeight, and the collapse branch animates back to that stored value.
        if (!isBottomPaddingEnabled && rvRoute.getVisibility() == View.VISIBLE) {
            ((MainActivity) getActivity()).linear_bottom.setVisibility(View.GONE);
            if (routeStops != null) {
                // The single-row card is shown only when the next stop is neither done nor
                // skipped.
                if (!routeStops.get(routesAdapter.nextStopPosition).isDone() && !routeStops.get(routesAdapter.nextStopPosition).is_skip) {
                    card_row.setVisibility(View.VISIBLE);
                }
            }
            Display display = this.listener.getWindowManager().getDefaultDisplay();
            Point windowSize = new Point();
            display.getSize(windowSize);
            int newMapHeight = windowSize.y;
            ViewGroup.LayoutParams mapParams = rel_map.getLayoutParams();
            mapDefaultHeight = mapParams.height;
            AppConstant.animateViewHeight(rel_map, mapDefaultHeight, newMapHeight);
            AppConstant.animateViewHeight(view_on_map, mapParams.height, newMapHeight);
            isBottomPaddingEnabled = true;
        } else {
            card_row.setVisibility(View.GONE);
            Display display = this.listener.getWindowManager().getDefaultDisplay();
            Point windowSize = new Point();
            display.getSize(windowSize);
            int newMapHeight = 0;
            ViewGroup.LayoutParams mapParams = rel_map.getLayoutParams();
            AppConstant.animateViewHeight(rel_map, mapParams.height, mapDefaultHeight);
            // view_on_map collapses to a different bottom dimension on tablets than on phones.
            if (((MainActivity) this.listener).isTabletScreen(this.listener)) {
                newMapHeight = (int) getResources().getDimension(R.dimen.map_view_bottom_tab);
            } else {
                newMapHeight = (int) getResources().getDimension(R.dimen.map_view_bottom);
            }
            AppConstant.animateViewHeight(view_on_map, mapParams.height, newMapHeight);
            isBottomPaddingEnabled = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoomDone(ZoomDoneEvent event) {
        // When expanded, the map frames the next stop's polyline directly. When collapsed, the
        // bottom bar is restored before framing.
        if (isBottomPaddingEnabled) {
            fitMapToPoints(decodePolyline(routesAdapter.nextStopPosition, routeStops.get(routesAdapter.nextStopPosition).getPoints_string()));
        } else {
            ((MainActivity) getActivity()).linear_bottom.setVisibility(View.VISIBLE);
            if (routesAdapter.nextStopPosition == routeStops.size() - 1) {
                rvRoute.smoothScrollToPosition(routesAdapter.nextStopPosition);
            }
            fitMapToPoints(decodePolyline(routesAdapter.nextStopPosition, routeStops.get(routesAdapter.nextStopPosition).getPoints_string()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onshownoteEvent(NoteEvent event) {
        // Rows are rebound only while a call is pending and the adapter exists.
        if (isCallPending && routesAdapter != null) {
            rvRoute.getRecycledViewPool().clear();
            routesAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.imgMoreHome)
    public void open() {
        // The search marker is restored only when the stored position lies strictly between the
        // first and the last stop. With 5 stops, only positions 1 to 3 qualify.
        if (routeStops != null && ((PrefsHelper.getInt2(this.listener, "search_marker_position")) > 0) && ((PrefsHelper.getInt2(this.listener, "search_marker_position")) < routeStops.size() - 1))
            addStopMarker(PrefsHelper.getInt2(this.listener, "search_marker_position"), false);

        hasSkippedStops = false;
        int incomplete = 0;
        if (routeStops != null) {
            for (int idx = 0; idx < routeStops.size(); idx++) {
                // With skip-stop reoptimization on, a skipped stop counts as handled only when it
                // has a failed reason, so skipped stops with no reason stay in the incomplete
                // count. With it off, any done or skipped stop counts as handled. hasSkippedStops
                // is set by done stops too, not only skipped ones.
                if (currentRoute.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                    if (this.routeStops.get(idx).isDone() || (this.routeStops.get(idx).is_skip && !this.routeStops.get(idx).getFailed_reason().isEmpty())) {
                        hasSkippedStops = true;
                    } else {
                        incomplete++;
                    }
                } else if (this.routeStops.get(idx).isDone() || this.routeStops.get(idx).is_skip) {
                    hasSkippedStops = true;
                } else {
                    incomplete++;
                }
            }
        }
        // autoRefresh picks the bottom sheet; otherwise the dropdown popup is built.
        if (autoRefresh) {
            RouteOptionsSheet sheet = new RouteOptionsSheet(hasSkippedStops, incomplete, currentRoute, routeStops);
            sheet.show(getParentFragmentManager(), "RouteOptionsSheet");
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) this.listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.layout_popup_hom, null);
            popupWindow = new PopupWindow(popupView,
                    (int) getResources().getDimension(R.dimen.layout_width), LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.showAsDropDown(imgMoreHome);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    img_plus.setRotation(0);
                }
            });
            // The plus icon sits at 45 degrees while the popup is open and is reset to 0 on
            // dismiss.
            img_plus.setRotation(45);
            LinearLayout bulkUpdateStatus = popupView.findViewById(R.id.bulk_update_status);
            LinearLayout repositionRouteStopsStatus = popupView.findViewById(R.id.reposition_route_stops);
            LinearLayout optimizeRouteStatus = popupView.findViewById(R.id.optimize_route);
            LinearLayout editOwnerSettingsStatus = popupView.findViewById(R.id.owner_settings_edit);
            LinearLayout calculateOriginalRouteStatus = popupView.findViewById(R.id.calculate_original_route);
            LinearLayout optimizedRouteOptionsStatus = popupView.findViewById(R.id.optimized_route_options);
            LinearLayout calculateBothRouteStatus = popupView.findViewById(R.id.calculate_both_route);
            LinearLayout vehicleMetricsStatus = popupView.findViewById(R.id.vehicle_metrics);
            Button EnginePrefLayout = popupView.findViewById(R.id.EnginePrefLayout);
            LinearLayout restart_route_optimization = popupView.findViewById(R.id.restart_route_optimization);
            LinearLayout share_route_progress = popupView.findViewById(R.id.share_route_progress);

            // These visibility rules run in order and later ones override earlier ones. For
            // example, a non-editable route hides reposition, original, optimize and metrics
            // whatever the counts set before.
            if (hasSkippedStops) {
                calculateOriginalRouteStatus.setVisibility(View.VISIBLE);
                optimizedRouteOptionsStatus.setVisibility(View.GONE);
                restart_route_optimization.setVisibility(View.VISIBLE);
                vehicleMetricsStatus.setVisibility(View.GONE);
            } else {
                calculateOriginalRouteStatus.setVisibility(View.GONE);
                optimizedRouteOptionsStatus.setVisibility(View.VISIBLE);
                restart_route_optimization.setVisibility(View.GONE);
                vehicleMetricsStatus.setVisibility(View.GONE);

                // Vehicle metrics appear only for loop routes with no handled stops, and a
                // non-editable route hides them again below.
                if (RouteLoopChecker.isLoopRoute(routeStops)){
                    vehicleMetricsStatus.setVisibility(View.VISIBLE);
                }else {
                    vehicleMetricsStatus.setVisibility(View.GONE);
                }


                // Optimized route options stay visible only for an original route.
                if (currentRoute != null && currentRoute.isOrginal()) {
                    optimizedRouteOptionsStatus.setVisibility(View.VISIBLE);
                } else {
                    optimizedRouteOptionsStatus.setVisibility(View.GONE);
                }

            }

            // Optimize needs at least 4 incomplete stops; 3 or fewer hides it.
            if (incomplete > 3) {
                optimizeRouteStatus.setVisibility(View.VISIBLE);
            } else {
                optimizeRouteStatus.setVisibility(View.GONE);
            }

            // Calculate-both needs handled stops as well as at least 4 incomplete ones.
            if (hasSkippedStops && incomplete > 3) {
                calculateBothRouteStatus.setVisibility(View.VISIBLE);
            } else {
                calculateBothRouteStatus.setVisibility(View.GONE);
            }

            // With exactly 2 incomplete stops, reposition is hidden.
            if (incomplete == 2) {
                repositionRouteStopsStatus.setVisibility(View.GONE);
            }

            // With exactly 1 incomplete stop, both reposition and original-route calculation are
            // hidden.
            if (incomplete == 1) {
                calculateOriginalRouteStatus.setVisibility(View.GONE);
                repositionRouteStopsStatus.setVisibility(View.GONE);
            }

            if (!currentRoute.isIs_editable()) {
                repositionRouteStopsStatus.setVisibility(View.GONE);
                calculateOriginalRouteStatus.setVisibility(View.GONE);
                optimizeRouteStatus.setVisibility(View.GONE);
                vehicleMetricsStatus.setVisibility(View.GONE);

            }

            // Sharing progress is offered only when the store owner id is 0.
            if (currentRoute.getStore_owner_id() == 0) {
                share_route_progress.setVisibility(View.VISIBLE);
            }else {
                share_route_progress.setVisibility(View.GONE);
            }


            // Anonymous listeners need an effectively final copy because incomplete changes inside
            // the loop.
            final int finalIncomplete = incomplete;

            calculateOriginalRouteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.calculate_original_route);
                }
            });

            optimizeRouteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.optimize_route);
                }
            });

            vehicleMetricsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.vehicle_metrics);
                }
            });

            repositionRouteStopsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reposition closes the popup and resets the icon itself instead of going
                    // through onOptionSelected.
                    checkRouteOptionsThenOptimize(hasSkippedStops, finalIncomplete);
                    popupWindow.dismiss();
                    img_plus.setRotation(0);
                }
            });

            editOwnerSettingsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.owner_settings_edit);
                }
            });

            bulkUpdateStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.bulk_update_status);
                }
            });

            EnginePrefLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionSelected(R.id.EnginePrefLayout);
                }
            });

            optimizedRouteOptionsStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.optimized_route_options);
                }
            });

            calculateBothRouteStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionSelected(R.id.calculate_both_route);
                }
            });

            restart_route_optimization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRestartSheet();
                    popupWindow.dismiss();
                    img_plus.setRotation(0);
                }
            });

            share_route_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareRouteProgress();
                    popupWindow.dismiss();
                    img_plus.setRotation(0);
                }
            });

        }
    }

    /**
     * Shares the route's progress link (the popup's and RouteOptionsSheet's share option).
     */
    public void shareRouteProgress() {
        ((MainActivity) listener).logFirebaseEvent("share_route_progress", new Bundle());

        String route_progress_url_text = listener.getResources().getString(R.string.route_progress_url_text);
        // The share code is everything after the last '/', so "r/k9" gives "k9". With
        // no '/', lastIndexOf returns -1 and the whole string is used.
        int strLength = currentRoute.getShare_code_url().lastIndexOf("/");
        String shareCode = currentRoute.getShare_code_url().substring(strLength + 1, currentRoute.getShare_code_url().toString().length());
        route_progress_url_text = route_progress_url_text + " https://share.example/app/route-progress?q=" + shareCode;
        try {
            // If no app can handle the share, the exception is printed and nothing is
            // shown.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, route_progress_url_text);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.add_place_btn, R.id.btn_add_first_stop})
    public void openNewRoute() {
        // An empty mode string is used by both add buttons; the other buttons pass a source key.
        openStopAddition("");
    }

    public void openPaymentPage() {
        // The payment request runs only when payment is enabled and the device is online.
        // Otherwise nothing happens.
        if (PrefsHelper.getBoolean2(listener, AppConstant.paymentEnabledKey)) {
            if (AppConstant.isNetworkConnected(listener)) {
                ApiRequestDispatcher postAPIDispatcher = new ApiRequestDispatcher(153, this, true);
                postAPIDispatcher.sendGetRequest(listener, ApiEndpoints.paymentUrl, true);
            }
        }

    }

    @OnClick(R.id.btn_address)
    public void openwithExcel() {
        openStopAddition("excel");
    }

    @OnClick(R.id.btn_nanonet)
    public void openwithImage() {
        openStopAddition("nanonet");
    }

    @OnClick(R.id.btn_latlong)
    public void openwithLatLong() {
        openStopAddition("latlong");
    }

    @OnClick(R.id.btn_map_stop)
    public void openwithMap() {
        openStopAddition("map");
    }

    @OnClick(R.id.btn_scanimg)
    public void openwithQrCode() {
        openStopAddition("scanimage");
    }


    public boolean isProcessing = false;
    public RoutesModel tempModel;
    public int qrStopPosition;
    public boolean skipStartupCheck;
    public String shareContactName = "";

    /**
     * Single callback for every request this fragment dispatches. requestCode is the code that was
     * handed to ApiRequestDispatcher, and bodyResponse is the raw JSON body. Each case parses on
     * its own inside a try, so a malformed body or a missing field only logs the exception and
     * leaves the remaining steps of that case undone. A 401 code always goes to the activity's
     * message dialog with true, and other failures show the server message.
     */
    public void handleApiResponse(int requestCode, String bodyResponse) {
        switch (requestCode) {
            case 120:
            case 131:
                if (requestCode == 131) {
                    ((MainActivity) listener).dismissLoadingDialog();
                }
                handleOptimizeResponse(requestCode, bodyResponse);
                break;

            case 129:
            case 309:
            case 318:
                // The partial-call mark and isCallPending are cleared before parsing, so they end
                // false even when the body cannot be read.
                PrefsHelper.putBoolean(listener, "partial_call_started", false);

                isCallPending = false;
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        applyReferralCode();

                        DataModel dataModel = statusModel.getDataModel();
                        if (dataModel.getRoute_model() != null) {
                            RoutesModel model = dataModel.getRoute_model();

                            PrefsHelper.putLong(listener, "latest_route_id", model.getId());
                            PrefsHelper.putString(listener, "latest_route_date", model.getRoute_date());
                            PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());

                            imgMoreHome.setVisibility(View.VISIBLE);

                            // Code 129 draws the returned route at once. Codes 309 and 318 keep it
                            // as activeRoute and load its details first, and the 296 response
                            // later reads activeRoute.
                            if (requestCode == 129) {
                                showRoute(model, "complete", "");
                            } else {
                                activeRoute = dataModel.getRoute_model();
                                fetchRouteDetails(model.getId());
                            }
                        } else {
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);
                            edt_search_stop.requestFocus();

                            if (googleMap != null) {
                                googleMap.clear();
                            }

                            // route_no_data is set only on this empty-route branch. The failure
                            // branch below and the 128 case leave it unchanged.
                            PrefsHelper.putBoolean(listener, "route_no_data", true);
                        }

                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            // billingReady is reset before the startup page is shown, so a second
                            // failing response does not show it again.
                            if (((MainActivity) getActivity()).billingReady) {
                                ((MainActivity) getActivity()).billingReady = false;
                                ((MainActivity) getActivity()).showStartUpPage();
                            }
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 128:
                isCallPending = false;
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    // In this case the partial-call mark is cleared only after the body parses. A
                    // body Gson cannot read leaves the mark as it was, while isCallPending is
                    // already false.
                    PrefsHelper.putBoolean(listener, "partial_call_started", false);

                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        // A fresh optimization restarts ETA bookkeeping. The optimize time becomes
                        // now, the last-done time is zeroed, undo is disabled and its id list
                        // emptied, and the ETA is unfrozen. Cases 130 and 145 repeat the same five
                        // writes.
                        PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.getCurrentUnixTime());
                        PrefsHelper.putInt(listener, "last_done_time_unix", 0);
                        PrefsHelper.putBoolean(listener, AppConstant.UNDO_ETA_ENABLED, false);
                        PrefsHelper.putString(listener, "undo_ids_eta", "");
                        PrefsHelper.putBoolean(listener, "eta_frozen", false);
                        if (dataModel.getRoute_model() != null) {
                            RoutesModel model = dataModel.getRoute_model();

                            imgMoreHome.setVisibility(View.VISIBLE);
                            showRoute(model, "complete", "");
                        } else {
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);

                            if (googleMap != null) {
                                googleMap.clear();
                            }
                        }

                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            txtRouteName.setText(AppConstant.getDefaultRouteName());
                            txtStopsCount.setText("0");
                            txtParcelCount.setText("0");
                            rvRoute.setVisibility(View.GONE);
                            card_plus.setVisibility(View.GONE);
                            lin_route_header.setVisibility(View.GONE);
                            txtNoRoute.setVisibility(View.VISIBLE);
                            rel_search_stop.setVisibility(View.GONE);
                            imgMoreHome.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 130:
                try {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    JSONObject jsonObject = new JSONObject(bodyResponse);
                    PrefsHelper.putBoolean(listener, "partial_call_started", false);

                    // Here the body is read as raw JSON, not through StatusModel. getInt,
                    // getJSONObject and getBoolean throw when a key is absent, which ends the case
                    // in the catch.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.getBoolean("optimized")) {
                            PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.getCurrentUnixTime());
                            PrefsHelper.putInt(listener, "last_done_time_unix", 0);
                            PrefsHelper.putBoolean(listener, AppConstant.UNDO_ETA_ENABLED, false);
                            PrefsHelper.putString(listener, "undo_ids_eta", "");
                            PrefsHelper.putBoolean(listener, "eta_frozen", false);

                            PrefsHelper.putBoolean(listener, "is_support_multiple_sku", data.optBoolean("is_support_multiple_sku"));
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, data.optBoolean("need_payment_new"));
                            PrefsHelper.putString(listener, AppConstant.NEED_PAYMENT_MESSAGE, data.optString("need_payment_message"));
                            PrefsHelper.putString(listener, "need_payment_type", data.optString("need_payment_type"));
                            PrefsHelper.putString(listener, "need_payment_new_title", data.optString("need_payment_new_title"));
                            PrefsHelper.putString(listener, "need_payment_new_description", data.optString("need_payment_new_description"));
                            // Only the first entry of "routes" is used, and both "legs" and
                            // "unassigned_legs" must exist on it.
                            JSONObject routesModel = data.getJSONArray("routes").getJSONObject(0);

                            LegsModel legsModel = new LegsModel();
                            legsModel.legs = routesModel.getJSONArray("legs");
                            legsModel.unassign_legs = routesModel.getJSONArray("unassigned_legs");
                            legsModel.is_from_optimize = false;
                            legsModel.temp_route_stops = null;

                            // The flag passed to AsyncRearrangePoints is true only above 100 legs.
                            // 101 legs gives true, and 100 gives false.
                            new AsyncRearrangePoints(legsModel.legs.length() > 100).execute(legsModel);
                        } else {
                            // When the route could not be optimized, the list is emptied and the
                            // recycled view pool cleared so no old stop rows are reused. Delivery
                            // details are then reloaded for the stored latest route id.
                            routeStops.clear();
                            rvRoute.getRecycledViewPool().clear();
                            routesAdapter.notifyDataSetChanged();
                            RecyclerView.Adapter stopNumbersAdapter = stopNoAdapter;
                            if (stopNumbersAdapter != null) {
                                stopNumbersAdapter.notifyDataSetChanged();
                            }

                            fetchDeliveryDetails(PrefsHelper.getLong(listener, "latest_route_id"));

                            // Kept final so the OK listener can hand this same route to
                            // AddRouteFragment.
                            final RoutesModel optimisedRoute = new Gson().fromJson(data.toString(), DataModel.class).getRoute_model();
                            int errorCount = 0;

                            // Counts stops that carry at least one error. With 3 such stops out of
                            // 10, the dialog reads "3 " followed by the review text.
                            for (int i = 0; i < optimisedRoute.getRouteStopsList().size(); i++) {
                                if (((RoutesModel) optimisedRoute.getRouteStopsList().get(i)).getError_list().size() > 0) {
                                    errorCount++;
                                }
                            }

                            ((MainActivity) listener).restoreOrientation();
                            final Dialog openDialog = new Dialog(listener);
                            openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            if (openDialog.getWindow() != null)
                                openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // The dialog cannot be dismissed by back or outside touch. Only its
                            // two buttons close it.
                            openDialog.setCancelable(false);
                            openDialog.setContentView(R.layout.dialog_delete);

                            final TextView txtMessage =
                                    openDialog.findViewById(R.id.txt_dialog_title);
                            Button btn_dialog_cancel =
                                    openDialog.findViewById(R.id.btn_dialog_cancel);
                            final Button btn_dialog_ok =
                                    openDialog.findViewById(R.id.btn_dialog_ok);
                            btn_dialog_ok.setText(getResources().getString(R.string.add_adrs));
                            txtMessage.setText(errorCount + " " + getResources().getString(R.string.adrs_needs_to_reviewd));
                            btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openDialog.dismiss();
                                    try {
                                        ((MainActivity) HomeFragment.this.listener).restoreOrientation();
                                        AppConstant.openFragment(HomeFragment.this.getFragmentManager(), new AddRouteFragment(false, optimisedRoute, false), "AddRouteFragment");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openDialog.dismiss();
                                }
                            });
                            openDialog.show();
                        }
                    } else {
                        if (jsonObject.getInt("code") == 401) {
                            ((MainActivity) listener).showMessageDialog(jsonObject.optString("message"), true);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(listener);
                            builder.setMessage(jsonObject.getString("message"))
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.setTitle(getResources().getString(R.string.app_name));
                            alert.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 142:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // The update sheet shows only when no fragment is on the back stack, when
                        // the installed versionName parsed as a double is below the live version,
                        // and when that live version was not already alerted. The version is
                        // stored before the sheet opens, so each live version is shown once. A
                        // versionName that is not a plain decimal, such as "1.2.3", throws, and
                        // none of the settings below get stored.
                        if (listener.getSupportFragmentManager().getBackStackEntryCount() == 0
                                && Double.parseDouble(listener.getPackageManager()
                                .getPackageInfo(listener.getPackageName(), 0).versionName)
                                < statusModel.getLive_android_version()
                                && !PrefsHelper.getString(listener, "last_version_alert")
                                .equalsIgnoreCase("" + statusModel.getLive_android_version())) {
                            PrefsHelper.putString(listener, "last_version_alert", "" + statusModel.getLive_android_version());
                            new UpdateAlertSheet(statusModel.getLive_android_version_message())
                                    .show(getFragmentManager(), "UpdateAlertSheet");
                        }
                        checkAppVersion(statusModel.getVersion_code(), statusModel.getMessage(), statusModel.getDownload_link());
                        // The provider name picks the map base URL and key stored for later map
                        // calls. The comparison ignores case.
                        if (statusModel.getMap_api_service_provider().equalsIgnoreCase("other")) {
                            PrefsHelper.putString(listener, "google_api_url", ApiEndpoints.BASE_URL);
                            PrefsHelper.putString(listener, AppConstant.MAP_API_KEY, "MAP_API_KEY_PLACEHOLDER");
                        } else {
                            PrefsHelper.putString(listener, "google_api_url", "https://maps.googleapis.com/");
                            // Every server-sent key is passed through AppConstant.decodeKey before
                            // it is stored. The non-"other" map key goes through it too.
                            PrefsHelper.putString(listener, AppConstant.MAP_API_KEY, AppConstant.decodeKey(statusModel.getGooleApiKey()));
                        }
                        PrefsHelper.putString(listener, AppConstant.STRIPE_API_KEY, AppConstant.decodeKey(statusModel.getStripe_api_key()));
                        PrefsHelper.putString(listener, AppConstant.ACCESS_KEY_ID, AppConstant.decodeKey(statusModel.getAccess_key_id()));
                        PrefsHelper.putString(listener, AppConstant.SECRET_ACCESS_KEY, AppConstant.decodeKey(statusModel.getSecret_access_key()));
                        PrefsHelper.putString(listener, AppConstant.MAPBOX_API_KEY, AppConstant.decodeKey(statusModel.getMapboxApiKey()));
                        PrefsHelper.putString(listener, AppConstant.TOMTOM_API_KEY, AppConstant.decodeKey(statusModel.getTomtomApiKey()));
                        PrefsHelper.putInt(listener, AppConstant.PLACES_API, statusModel.getPlaces_api());
                        PrefsHelper.putBoolean(listener, AppConstant.NAVIGATE_BY_ADDRESS, statusModel.isNavigate_by_address());
                        // An empty country code leaves the stored one as it is.
                        if (!statusModel.getCountry_code_name().isEmpty()) {
                            PrefsHelper.putString(listener, AppConstant.COUNTRY_CODE_NAME, statusModel.getCountry_code_name());
                        }
                        PrefsHelper.putString(listener, "saving_widget_currency", statusModel.getCurrency());
                        PrefsHelper.putBoolean(listener, AppConstant.DISCOUNT_BANNER, statusModel.isDiscount_banner());
                        PrefsHelper.putBoolean(listener, AppConstant.EMAIL_BANNER, statusModel.isEmail_banner());
                        PrefsHelper.putString(listener, AppConstant.EMAIL_BANNER_TEXT, statusModel.getEmail_banner_text());
                        PrefsHelper.putBoolean(listener, "show_mile_intro", statusModel.isShow_mile_intro());
                        PrefsHelper.putString(listener, "store_owner_ids", statusModel.getStoreOwnerIds().toString());
                        PrefsHelper.putString(listener, "facebook_banner_text", statusModel.getFacebook_banner_text());
                        PrefsHelper.putString(listener, "facebook_banner_link", statusModel.getFacebook_banner_link());
                        PrefsHelper.putString(listener, "google_introductory_text", statusModel.getGoogle_introductory_offer_text());
                        PrefsHelper.putString(listener, "google_introductory_plan_id", statusModel.getGoogle_introductory_offer_plan_id());
                        PrefsHelper.putString(listener, "google_introductory_offer_tag", statusModel.getGoogle_introductory_offer_tag());
                        PrefsHelper.putString(listener, "stripe_introductory_plan_id", statusModel.getStripe_introductory_offer_plan_id());
                        PrefsHelper.putBoolean(listener, "payment_hold_flag", statusModel.isPayment_hold_flag());
                        PrefsHelper.putString(listener, "s3_bucket_name", statusModel.getAndroid_s3_bucket_name());
                        PrefsHelper.putBoolean(listener, "amazon_gift_with_review", statusModel.isAmazon_gift_card_with_google_review());
                        PrefsHelper.putString(listener, "amazon_gift_with_review_text",
                                statusModel.getAmazon_gift_card_with_google_review_text());
                        PrefsHelper.putBoolean(listener, "driver_to_owner_referral", statusModel.isDriver_to_owner_referral_message());
                        PrefsHelper.putString(listener, "driver_to_owner_referral_text",
                                statusModel.getDriver_to_owner_referral_message_text());
                        PrefsHelper.putString(listener, "ocr_service", statusModel.getOcr_service());
                        PrefsHelper.putBoolean(listener, "use_last_done_plus_one", statusModel.isUse_last_done_plus_one());
                        PrefsHelper.putString(listener, "support_tab_referral_text", statusModel.getSupport_tab_referral_text());
                        ((MainActivity) listener).setSupportReferralText(statusModel.getSupport_tab_referral_text());
                        // Only one top banner is set up. The referral banner comes first, then the
                        // company-name banner, and otherwise the alert is hidden.
                        if (statusModel.isOnride_referral_popup_status()) {
                            loadReferralMessage();
                        } else if (statusModel.isOnride_company_name_popup_status()) {
                            txt_refer_message.setText(Html.fromHtml("<b>" + getResources().getString(R.string.dear_customer)
                                    + "</b> " + getResources().getString(R.string.the_company_refer_message)));
                            txt_refer_know_more.setText(listener.getResources().getString(R.string.know_more));
                            // The banner animates one second later. The runnable checks
                            // getActivity so a fragment detached within that second does not
                            // animate or log.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (HomeFragment.this.getActivity() != null) {
                                        setReferAlertVisible(true);
                                        ((MainActivity) HomeFragment.this.listener).logFirebaseEvent("company_name_show", new Bundle());
                                    }
                                }
                            }, 1000L);
                        } else {
                            setReferAlertVisible(false);
                        }
                        // Startup popups show only after a language has been chosen and with
                        // nothing on the back stack. At most one opens: rating first, then
                        // employment details, then email verification.
                        if (listener.getSharedPreferences("LANGUAGE_SETTING", 0).getBoolean(AppConstant.LANGUAGE_SELECTED, false)
                                && getFragmentManager().getBackStackEntryCount() == 0) {
                            if (statusModel.isShow_rating_popup()) {
                                if (statusModel.isShow_google_rating_popup()) {
                                    requestLocation();
                                } else {
                                    showRatingDialog();
                                }
                            } else if (statusModel.isEmployeer_popup_new()) {
                                AppConstant.openFragment(getFragmentManager(), new EmployementDetailFragment(),
                                        "EmployementDetailFragment");
                            } else if (statusModel.isIs_email_verification()) {
                                new VerifyEmailFragment().show(getFragmentManager(), "VerifyEmailFragment");
                            }
                        }
                        PrefsHelper.putLong(listener, "user_id", statusModel.getUser_id());
                        if (statusModel.getCommon_offer_message() != null) {
                            PrefsHelper.putString(listener, AppConstant.COMMON_OFFER_MESSAGE, statusModel.getCommon_offer_message());
                        }
                        PrefsHelper.putBoolean(listener, "is_verified", statusModel.isIs_verified());
                        // onAppSettingsLoaded is skipped when skipStartupCheck is set.
                        if (!skipStartupCheck) {
                            ((MainActivity) listener).onAppSettingsLoaded();
                        }
                        // Reads back the introductory text stored above. An empty value turns
                        // billingReady off.
                        if (PrefsHelper.getString(listener, "google_introductory_text").isEmpty()) {
                            ((MainActivity) listener).billingReady = false;
                        }
                        if (statusModel.isNotification_icon()) {
                            loadNotificationCount();
                        }
                        // The user_settings object must exist. getString and getBoolean throw when
                        // a key is missing, which skips the on-ride status, user registration and
                        // loadStartupData below. The fuel amount uses optString, so a missing
                        // value is stored as "".
                        PrefsHelper.putString(listener, AppConstant.DISTANCE_UNIT,
                                new JSONObject(bodyResponse).getJSONObject("user_settings").getString("km_miles"));
                        PrefsHelper.putBoolean(listener, "use_geocode_api", statusModel.isUse_geocode_api());
                        PrefsHelper.putBoolean(listener, "navigation_overlay",
                                new JSONObject(bodyResponse).getJSONObject("user_settings").getBoolean("navigation_overlay"));
                        PrefsHelper.putString(listener, "fuel_amount",
                                new JSONObject(bodyResponse).getJSONObject("user_settings").optString("fuel_per_mi_km_amount"));
                        // Status 1 and 2 both reopen the stored latest route with that status, and
                        // any other value does nothing.
                        if (statusModel.getOn_ride_route_status() == 1) {
                            fetchDeliveryDetails(PrefsHelper.getLong(listener, "latest_route_id"));
                        } else if (statusModel.getOn_ride_route_status() == 2) {
                            fetchDeliveryDetails(PrefsHelper.getLong(listener, "latest_route_id"));
                        }
                        // The key is the user id followed by "--00". User id 42 gives "42--00".
                        String userKey = statusModel.getUser_id() + "--00";
                        AppConstant.registerUser(listener, userKey, statusModel.getUser_id(), statusModel.getProvider());
                        AppConstant.initUserProfile(listener, statusModel.getUser_id(), statusModel.getProvider());
                        // Runs last, after every setting above has been stored.
                        fetchRouteList();
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 144:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    // A success with the hidden-message preference set shows nothing here and
                    // falls through to the code checks below.
                    if (statusModel.getStatus() && !PrefsHelper.getBoolean2(listener, AppConstant.HIDE_LOCATION_SHARED_MESSAGE)) {
                        AppConstant.showSnackbar(linearMain, getResources().getString(R.string.location_shared_with) + " " + shareContactName);
                        ((MainActivity) listener).logFirebaseEvent("location_shared", new Bundle());
                    } else if (statusModel.getCode() == 400) {
                        // currentRoute must be set. A route with a store owner shows a sheet that
                        // cannot be cancelled, and otherwise only a snackbar appears.
                        if (currentRoute.getStore_owner_id() > 0L) {
                            DialogFragment smsLimitSheet = new StoreOwnerSmsLimitSheet(currentRoute);
                            smsLimitSheet.setCancelable(false);
                            smsLimitSheet.show(getParentFragmentManager(), "StoreOwnerSmsLimitSheet");
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                        ((MainActivity) listener).logFirebaseEvent("location_share_failed", new Bundle());
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 145:
                try {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.getCurrentUnixTime());
                        PrefsHelper.putInt(listener, "last_done_time_unix", 0);
                        PrefsHelper.putBoolean(listener, AppConstant.UNDO_ETA_ENABLED, false);
                        PrefsHelper.putString(listener, "undo_ids_eta", "");
                        PrefsHelper.putBoolean(listener, "eta_frozen", false);
                        RoutesModel model = statusModel.getDataModel().getRoute_model();
                        PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());
                        // firstLoad is cleared before the local route is rebuilt, and currentRoute
                        // and routeStops are then reloaded from the database. Everything below
                        // reads these fresh copies, not the response model.
                        firstLoad = false;
                        String result = dbHelper.rebuildRouteSkipping(listener, model, 0L);
                        currentRoute = dbHelper.getRoute();
                        routeStops = dbHelper.getOptimizeRoutes();
                        // Without "~" the whole route is optimized again, otherwise only the listed stops
                        if (!result.contains("~")) {
                            if (currentRoute.isOrginal()) {
                                // Builds a comma list of every stop whose id differs from the
                                // route's own id, keeping a trailing comma. Stops 11 and 12 on
                                // route 9 give "11,12,". With an "as_added" route this list is
                                // sent, and otherwise the whole route is optimized with
                                // "complete".
                                String ids = "";
                                List stopsListAs = currentRoute.getRouteStopsList();
                                for (int i = 0; i < stopsListAs.size(); i++) {
                                    if (((RoutesModel) stopsListAs.get(i)).getId() != currentRoute.getId()) {
                                        ids = ids + ((RoutesModel) stopsListAs.get(i)).getId() + ",";
                                    }
                                }
                                optimizeRoutes("as_added", ids, new JSONObject());
                            } else {
                                optimizeRoutes("complete", "", new JSONObject());
                            }
                        } else {
                            PrefsHelper.putBoolean(listener, "partial_call_started", true);
                            if (PrefsHelper.getBoolean2(listener, AppConstant.PARTIAL_FROM_CURRENT)) {
                                // Only stop ids from position clickCount onward are kept. For
                                // example, with result "5,6,7,8~x" and clickCount 2, this appends
                                // "7,8," and sends "7,8,~x". If clickCount is at or past the end,
                                // nothing is appended. remainingStopIds is appended to and not
                                // reset here, so anything already in it stays in front.
                                String[] stopSplit = result.split("~")[0].split(",");
                                for (int i = clickCount; i < stopSplit.length; i++) {
                                    remainingStopIds = remainingStopIds + stopSplit[i] + ",";
                                }
                                requestPartialReorder(remainingStopIds + "~" + result.split("~")[1], "partial_rearrange", "", false);
                            } else if (currentRoute.isOrginal()) {
                                requestPartialReorder(result, "partial_rearrange", "", false);
                            } else {
                                requestPartialReorder(result, "optimize", "", false);
                            }
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 153:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (!statusModel.getStatus()) {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                        // This break ends the switch from inside the try.
                        break;
                    }
                    UserModel user = statusModel.getDataModel().getUser();
                    // An invoice whose last status is not "paid" (any case) offers the transaction
                    // history. Otherwise, a subscription not set to cancel at period end opens the
                    // plans screen.
                    if (user.getSubcription() != null
                            && user.getSubcription().getLasted_invoice_status() != null
                            && !user.getSubcription().getLasted_invoice_status().equalsIgnoreCase("paid")) {
                        ((MainActivity) listener).restoreOrientation();
                        final Dialog openDialog = new Dialog(listener);
                        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (openDialog.getWindow() != null)
                            openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        openDialog.setCancelable(false);
                        openDialog.setContentView(R.layout.dialog_delete);

                        TextView txtMessage = openDialog.findViewById(R.id.txt_dialog_title);
                        Button btn_dialog_cancel = openDialog.findViewById(R.id.btn_dialog_cancel);
                        Button btn_dialog_ok = openDialog.findViewById(R.id.btn_dialog_ok);
                        btn_dialog_ok.setText(getResources().getString(R.string.proceed_now));
                        btn_dialog_cancel.setText(getResources().getString(R.string.cancel));
                        txtMessage.setText(getResources().getString(R.string.check_invoice));
                        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDialog.dismiss();
                                ((MainActivity) HomeFragment.this.listener).restoreOrientation();
                                AppConstant.openFragment(HomeFragment.this.getFragmentManager(),
                                        new TransactionHistoryFragment(), "TransactionHistoryFragment");
                            }
                        });
                        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDialog.dismiss();
                            }
                        });
                        openDialog.show();
                    } else if (user.getSubcription() != null && !user.getSubcription().isCancelAtPeriodEnd()) {
                        ((MainActivity) listener).restoreOrientation();
                        // The second MyPlansNewFragment argument is false when the plan's gateway
                        // name differs from the first literal. Otherwise it is true, but only when
                        // the subscription's gateway name is present and differs from the second
                        // literal, and otherwise nothing opens.
                        if (!user.getPlan().getProductPgName().equalsIgnoreCase("stripe")) {
                            AppConstant.openFragment(getFragmentManager(), new MyPlansNewFragment(user, false),
                                    "MyPlansNewFragment");
                        } else if (user.getSubcription() != null && user.getSubcription().getPg_name() != null
                                && !user.getSubcription().getPg_name().equalsIgnoreCase("paypal")) {
                            AppConstant.openFragment(getFragmentManager(), new MyPlansNewFragment(user, true),
                                    "MyPlansNewFragment");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the other cases, a failure here also shows the exception message to
                    // the user.
                    Toast.makeText(listener, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;

            case 156:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        SavingModel model = statusModel.getDataModel().getSaving_widget();
                        PrefsHelper.putLong(listener, AppConstant.TIME_SAVING, model.getTime_saving());
                        PrefsHelper.putLong(listener, AppConstant.DISTANCE_SAVING, model.getDistance_saving());
                        PrefsHelper.putString(listener, "saved_currency", model.getSymbol());
                        PrefsHelper.putLong(listener, AppConstant.FUEL_COST_SAVING, model.getFule_cost_saving_currency_wise());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_SAVING, model.isShow_saving());
                        OnRideReminder reminder = statusModel.getDataModel().getOnride_reminder();
                        PrefsHelper.putBoolean(listener, "onride_reminder", reminder.isPopupStatus());
                        PrefsHelper.putString(listener, "onride_reminder_data", new Gson().toJson(reminder));

                        if (routesAdapter != null) {
                            // The graph is redrawn only when no adapter exists yet or its next
                            // stop is at position 0 or 1.
                            if (routesAdapter.nextStopPosition <= 1) {
                                showGraph();
                            }
                            routesAdapter.notifyDataSetChanged();
                        } else {
                            showGraph();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            ((MainActivity) listener).restoreOrientation();

                            // Any non-401 failure opens the payment status screen in mode 2 with
                            // the returned subscription.
                            AppConstant.openFragment(getFragmentManager(), new PaymentStatusFragment(2, statusModel.getDataModel().getSubscription()), "PaymentStatusFragment");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 249:
                // isCallPending is cleared even when the body fails to parse. A false status is
                // otherwise ignored without a message.
                isCallPending = false;
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        if (dataModel.getRoute_model() != null) {
                            RoutesModel model = dataModel.getRoute_model();
                            Bundle bundle = new Bundle();
                            bundle.putString("screen_name", "HomeFragment");
                            bundle.putLong("new_route_id", model.getId());
                            // currentRoute must be set here, because the event records the route
                            // being restarted next to the new one.
                            bundle.putLong("original_route_id", currentRoute.getId());
                            bundle.putLong("number_of_time", 0L);
                            ((MainActivity) listener).logFirebaseEvent("restart_route", bundle);

                            imgMoreHome.setVisibility(View.VISIBLE);
                            PrefsHelper.putLong(listener, "latest_route_id", model.getId());
                            PrefsHelper.putString(listener, "latest_route_date", model.getRoute_date());
                            PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());
                            fetchDeliveryDetails(model.getId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 261:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // editedStop and editedPosition must be set before this request is sent.
                        // The stop is saved first, currentRoute is reloaded from the database, and
                        // then the visible row is replaced.
                        dbHelper.updateStopContact(listener, editedStop);
                        currentRoute = dbHelper.getRoute();
                        routeStops.set(editedPosition, editedStop);
                        routesAdapter.notifyItemChanged(editedPosition);
                        refreshRouteHeader();
                        if (isRouteChanged) {
                            applyUpdatedStop(editedPosition, editedStop, new ArrayList<>());
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 264:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        long unread = statusModel.getDataModel().getUnread();
                        // With unread items the bell becomes INVISIBLE, not GONE, so it keeps its
                        // place under the animation. With zero the count card is INVISIBLE for the
                        // same reason.
                        if (unread > 0L) {
                            txt_notification_count.setText("" + unread);
                            txt_notification_count.setVisibility(View.VISIBLE);
                            animation_view.setVisibility(View.VISIBLE);
                            img_bell.setVisibility(View.INVISIBLE);
                            card_notification.setVisibility(View.VISIBLE);
                        } else {
                            txt_notification_count.setVisibility(View.GONE);
                            animation_view.setVisibility(View.GONE);
                            img_bell.setVisibility(View.VISIBLE);
                            card_notification.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 273:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // When payment is still needed the route start path runs. Otherwise the
                        // payment flags are cleared before the pending action runs, so that action
                        // sees no payment requirement.
                        if (statusModel.getDataModel().isNeed_payment()) {
                            startRouteAndScroll();
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, false);
                            PrefsHelper.putString(listener, "need_payment_type", "");
                            performPendingAction();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 295:
                try {
                    ((MainActivity) getActivity()).dismissLoadingDialog();
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // The refresh event is posted before the route ids are stored.
                        EventBus.getDefault().post(new RouteRefreshEvent());
                        RoutesModel model = statusModel.getDataModel().getRoute_model();
                        PrefsHelper.putLong(listener, "latest_route_id", model.getId());
                        PrefsHelper.putString(listener, "latest_route_date", model.getRoute_date());
                        PrefsHelper.putString(listener, "update_route_time", model.getRoute_update_date());
                        // A route not yet started is optimized again and its start marks are
                        // reset. A started route is only announced as updated.
                        if (!dbHelper.hasDoneOrSkippedStopsAny()) {
                            optimizeRoutes("complete", "", new JSONObject());
                            PrefsHelper.putBoolean(listener, "route_started", false);
                            PrefsHelper.putInt(listener, "start_route_id", 0);
                        } else {
                            EventBus.getDefault().post(new RouteUpdatedEvent(model, false));
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 296:
                try {
                    JSONObject jsonObject = new JSONObject(bodyResponse);
                    // Only the first route is read, and its "optimise_route" object must exist or
                    // the case ends in the catch.
                    JSONObject routeObject = jsonObject.getJSONObject("data").getJSONArray("routes").getJSONObject(0);
                    JSONObject optimiseRoute = routeObject.getJSONObject("optimise_route");
                    if (optimiseRoute.getBoolean("optimized")) {
                        PrefsHelper.putBoolean(listener, AppConstant.NEED_LOGIN_NEW,
                                jsonObject.getJSONObject("data").optBoolean("need_login_new"));
                        PrefsHelper.putString(listener, AppConstant.NEED_LOGIN_MESSAGE,
                                jsonObject.getJSONObject("data").optString("need_login_message"));
                        PrefsHelper.putBoolean(listener, "welcome_pass_redeemed_status",
                                jsonObject.getJSONObject("data").optBoolean("welcome_pass_redeemed_status"));
                        PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW,
                                jsonObject.getJSONObject("data").optBoolean("need_payment_new"));
                        PrefsHelper.putString(listener, AppConstant.NEED_PAYMENT_MESSAGE,
                                jsonObject.getJSONObject("data").optString("need_payment_message"));
                        PrefsHelper.putString(listener, "need_payment_type",
                                jsonObject.getJSONObject("data").optString("need_payment_type"));
                        PrefsHelper.putString(listener, "need_payment_new_title",
                                jsonObject.getJSONObject("data").optString("need_payment_new_title"));
                        PrefsHelper.putString(listener, "need_payment_new_description",
                                jsonObject.getJSONObject("data").optString("need_payment_new_description"));
                        PrefsHelper.putBoolean(listener, AppConstant.IS_RATED,
                                jsonObject.getJSONObject("data").optBoolean("is_rated"));
                        PrefsHelper.putBoolean(listener, "show_happy_sad_popup",
                                jsonObject.getJSONObject("data").optBoolean("show_happy_sad_popup"));
                        PrefsHelper.putString(listener, "optimise_unique_token",
                                optimiseRoute.optString("optimize_unique_token"));
                        PrefsHelper.putString(listener, AppConstant.DISTANCE_UNIT, optimiseRoute.optString("km_miles"));
                        PrefsHelper.putBoolean(listener, "is_support_multiple_sku",
                                jsonObject.getJSONObject("data").optBoolean("is_support_multiple_sku"));
                        JSONObject optimisedLegs = optimiseRoute.getJSONArray("routes").getJSONObject(0);
                        // The TypeToken keeps RoutesModel as the element type when the stops are
                        // written to JSON, and that JSON is then re-read as a JSONArray for the
                        // event.
                        String stopsJson = new Gson().toJson(activeRoute.getRouteStopsList(),
                                new TypeToken<ArrayList<RoutesModel>>() {
                                }.getType());
                        JSONArray stopsArray = new JSONArray(stopsJson);
                        // A positive break end time from the user marks the break resolved with
                        // that time. Zero or missing clears both values.
                        if (routeObject.optLong("break_end_time_by_user") > 0L) {
                            PrefsHelper.putBoolean(listener, "break_resolved", true);
                            PrefsHelper.putLong(listener, "break_actual_end_time",
                                    routeObject.optLong("break_end_time_by_user"));
                        } else {
                            PrefsHelper.putBoolean(listener, "break_resolved", false);
                            PrefsHelper.putLong(listener, "break_actual_end_time", 0L);
                        }
                        ContinueRouteEvent(new RouteOptimizedEvent(activeRoute, optimisedLegs.getJSONArray("legs"),
                                optimisedLegs.getJSONArray("unassigned_legs"), stopsArray,
                                optimiseRoute.optLong("route_start_in_sec"),
                                optimiseRoute.optLong("route_end_in_sec")));
                    } else {
                        // A route that is not optimized drops partial-from-current mode. An empty
                        // route opens the add screen, and otherwise the route is shown as it is.
                        PrefsHelper.putBoolean(listener, AppConstant.PARTIAL_FROM_CURRENT, false);
                        if (activeRoute.getRouteStopsList().size() == 0) {
                            ((MainActivity) listener).restoreOrientation();
                            AppConstant.openFragment(getFragmentManager(), new AddRouteFragment(false, activeRoute, false),
                                    "AddRouteFragment");
                        } else {
                            // The latest id and date are replaced only when they point at another
                            // route. The update time is always stored.
                            if (listener != null && PrefsHelper.getLong(listener, "latest_route_id") != activeRoute.getId()) {
                                PrefsHelper.putLong(listener, "latest_route_id", activeRoute.getId());
                                PrefsHelper.putString(listener, "latest_route_date", activeRoute.getRoute_date());
                            }
                            PrefsHelper.putString(listener, "update_route_time", activeRoute.getRoute_update_date());
                            onMessageEvent(new RouteReadyEvent(activeRoute));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 297:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        referralMessage = dataModel.getReferral_message();
                        txt_refer_message.setText(Html.fromHtml(getResources().getString(R.string.refer_message)
                                + " <b>" + dataModel.getRefer_and_earn_currency() + " "
                                + dataModel.getRefer_and_earn_amount() + "</b>"));
                        txt_refer_know_more.setText(listener.getResources().getString(R.string.learn_more));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (HomeFragment.this.getActivity() != null) {
                                    setReferAlertVisible(true);
                                    ((MainActivity) HomeFragment.this.listener)
                                            .logFirebaseEvent("top_referral_show", new Bundle());
                                }
                            }
                        }, 1000L);
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 299:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        PrefsHelper.putBoolean(listener, "onride_reminder", false);
                        RecyclerView.Adapter adapter = routesAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception ignored) {
                }
                break;

            case 304:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // qrStopPosition must still index the same stop in routeStops. Only the QR
                        // code and verified flag are copied from the server stop before the row,
                        // database and header are refreshed.
                        final RoutesModel stop = routeStops.get(qrStopPosition);
                        stop.getAddressTyped()
                                .setQr_otp_code(statusModel.getDataModel().getRoute_stop().getAddressTyped()
                                        .getQr_otp_code());
                        stop.getAddressTyped()
                                .setIs_verified(statusModel.getDataModel().getRoute_stop().getAddressTyped()
                                        .isIs_verified());
                        routeStops.set(qrStopPosition, stop);
                        routesAdapter.notifyItemChanged(qrStopPosition);
                        dbHelper.updateAddressTyped(stop);
                        currentRoute = dbHelper.getRoute();
                        refreshRouteHeader();
                        Bundle bundle = new Bundle();
                        bundle.putLong("stop_id", stop.getId());
                        ((MainActivity) listener).logFirebaseEvent("send_qr_to_customer", bundle);
                        // The QR screen opens only once camera permission is granted. A denial
                        // does nothing, and when a rationale is due the request simply continues.
                        Dexter.withContext(listener).withPermission("android.permission.CAMERA")
                                .withListener(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted(PermissionGrantedResponse response) {
                                        ((MainActivity) HomeFragment.this.listener).restoreOrientation();
                                        // qrStopPosition is read when permission is granted, not
                                        // when the response arrived.
                                        QRDeliveryFragment fragment = new QRDeliveryFragment(stop,
                                                HomeFragment.this.qrStopPosition);
                                        AppConstant.openFragment(HomeFragment.this.getFragmentManager(), fragment,
                                                "QRDeliveryFragment");
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(PermissionRequest request,
                                                                                   PermissionToken token) {
                                        token.continuePermissionRequest();
                                    }

                                    @Override
                                    public void onPermissionDenied(PermissionDeniedResponse response) {
                                    }
                                }).check();
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception ignored) {
                }
                break;

            case 315:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        View referAlert = this.lin_refer_alert;
                        // The referral alert collapses from its current height to 0 before the
                        // coupon screen opens.
                        AppConstant.animateHeight(referAlert, referAlert.getHeight(), 0);
                        ((MainActivity) getActivity()).openCouponScreen(1);
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 316:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        // The full body is kept before the payment check, so later screens can
                        // read it.
                        PrefsHelper.putString(listener, AppConstant.PAYMENT_RESPONSE, bodyResponse);
                        if (statusModel.getDataModel().isNeed_payment()) {
                            startRouteAndScroll();
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, false);
                            PrefsHelper.putString(listener, "need_payment_type", "");
                            performPendingAction();
                        }
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 321:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        DataModel dataModel = statusModel.getDataModel();
                        long driver_coneect_to_store_owner = dataModel.getDriver_coneect_to_store_owner();
                        long total_route_unread = dataModel.getTotal_route_unread();
                        // The TypeToken keeps StoreOwnerModel as the element type in the stored
                        // JSON.
                        String fixedOwners = new Gson()
                                .toJson(statusModel.getDataModel().getFixed_plan_owner_records(),
                                        new TypeToken<ArrayList<StoreOwnerModel>>() {
                                        }.getType());
                        PrefsHelper.putString(listener, "fixed_store_owners", fixedOwners);
                        // A store-owner connection takes precedence over showing unread route
                        // items.
                        if (driver_coneect_to_store_owner > 0L) {
                            showStoreOwnerConnect();
                        } else if (total_route_unread > 0L) {
                            ((MainActivity) listener).showRouteUnread();
                        }
                        PrefsHelper.putInt(listener, "nanonet_model", dataModel.getNano_nets_model());
                        PrefsHelper.putString(listener, "free_trial_used", dataModel.getFree_trial_used());
                        PrefsHelper.putString(listener, "current_active_plan", dataModel.getCurrent_active_plan());
                        PrefsHelper.putBoolean(listener, "nanonets_coupon_used", dataModel.isNanonets_coupon_used());
                        PrefsHelper.putBoolean(listener, "is_on_paid_plan", dataModel.isIs_on_paid_plan());
                        PrefsHelper.putBoolean(listener, "is_past_subscription", dataModel.isPast_subscription());
                        PrefsHelper.putBoolean(listener, "old_ocr_design", dataModel.isOld_ocr_design());
                    } else {
                        if (statusModel.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                        } else {
                            AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 322:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    // This case checks the code for 200, not the status flag.
                    if (statusModel.getCode() == 200) {
                        List<InvitesModel> invites = statusModel.getDataModel().getInvites();
                        if (invites.size() > 0) {
                            List pendingInvites = new ArrayList<>();
                            for (int i = 0; i < invites.size(); i++) {
                                // Only invites whose status is "pending", in any case, are shown.
                                // When none are pending no sheet opens.
                                if (invites.get(i).getStatus().equalsIgnoreCase("pending")) {
                                    pendingInvites.add(invites.get(i));
                                }
                            }
                            if (pendingInvites.size() > 0) {
                                new InvitePopupSheet(pendingInvites)
                                        .show(getParentFragmentManager(), "InvitePopupSheet");
                            }
                        }
                        // The follow-up request is sent after every 200 response, even with no
                        // invites. This switch has no case for 326, so its response does nothing
                        // here.
                        new ApiRequestDispatcher(326, this, false).sendGetRequest(listener, ApiEndpoints.AFTER_INVITES_URL, true);
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 146:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getCode() == 200) {
                        JSONObject data = new JSONObject(bodyResponse).getJSONObject("data");
                        // Payment fields are stored only when the type is "owner" and payment is
                        // needed. Otherwise nothing is written.
                        if (data.optString("need_payment_type").equalsIgnoreCase("owner")
                                && data.optBoolean("need_payment_new")) {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, data.optBoolean("need_payment_new"));
                            PrefsHelper.putString(listener, "need_payment_new_title",
                                    data.optString("need_payment_new_title"));
                            PrefsHelper.putString(listener, "need_payment_new_description",
                                    data.optString("need_payment_new_description"));
                            PrefsHelper.putString(listener, "need_payment_type",
                                    data.optString("need_payment_type"));
                            showOwnerPayment();
                        }
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 358:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getCode() == 200) {
                        PaymentInfoModel paymentInfoModel = statusModel.getDataModel().getPaymentInfoModel();
                        if (paymentInfoModel.getNeedPaymentType().equalsIgnoreCase("owner")
                                && paymentInfoModel.getNeedPaymentNew()) {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, paymentInfoModel.getNeedPaymentNew());
                            PrefsHelper.putString(listener, "need_payment_new_title",
                                    paymentInfoModel.getNeedPaymentNewTitle());
                            PrefsHelper.putString(listener, "need_payment_new_description",
                                    paymentInfoModel.getNeedPaymentNewDescription());
                            PrefsHelper.putString(listener, "need_payment_type", paymentInfoModel.getNeedPaymentType());
                        } else {
                            PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, paymentInfoModel.getNeedPaymentNew());
                            PrefsHelper.putString(listener, "need_payment_type", "");
                        }
                        // An owner id of 0 resets the owner link with empty settings that stay
                        // editable. currentRoute is then reloaded so it reflects the change.
                        if (paymentInfoModel.getStoreOwner().getId() == 0L) {
                            dbHelper.updateOwnerSettings(0L, new OwnerRouteSettings(), true);
                        } else {
                            dbHelper.updateOwnerSettings(paymentInfoModel.getStoreOwner().getId(),
                                    paymentInfoModel.getOwner_route_settings(),
                                    paymentInfoModel.isIs_editable());
                        }
                        currentRoute = dbHelper.getRoute();
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 382:
                try {
                    StatusModel statusModel = new Gson().fromJson(bodyResponse, StatusModel.class);
                    if (statusModel.getStatus()) {
                        AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        ((MainActivity) listener).logFirebaseEvent("location_shared", new Bundle());
                    } else if (statusModel.getCode() == 400) {
                        AppConstant.showSnackbar(linearMain, statusModel.getMessage());
                        ((MainActivity) listener).logFirebaseEvent("location_share_failed", new Bundle());
                    } else if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public final void zoomToLocation(LatLng currentLatLng) {
        // Does nothing until both a location and the map exist. The zoom level is fixed at 15.
        if (currentLatLng != null && googleMap != null) {

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, 15f);

            googleMap.animateCamera(cameraUpdate);
        }
    }

    public void partialRearrange(String timeStamp, List points) {
        PrefsHelper.putBoolean(listener, AppConstant.ROUTE_OPTIMIZED, false);
        // Clearing firstLoad sends later loadRouteDetails calls to the showRoute path.
        firstLoad = false;

        // Rebuild the local route from the given points
        dbHelper.rebuildRouteFromList(listener, currentRoute, points);

        PrefsHelper.putBoolean(listener, "partial_call_started", true);

        // The route and its stops are read back after the rebuild so the reorder request uses the
        // stored state.
        currentRoute = dbHelper.getRoute();
        routeStops = dbHelper.getOptimizeRoutes();

        requestPartialReorder(timeStamp, "partial_rearrange", "", false);
    }

    public final void sendRideReminder() {
        // The reminder is parsed from stored JSON before the network check. It is used only when a
        // network is available.
        OnRideReminder reminder = new Gson().fromJson(PrefsHelper.getString2(listener, "onride_reminder_data"), OnRideReminder.class);
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(299, this, true);
            JSONObject object = new JSONObject();
            try {
                object.put("reminder_type", reminder.getReminderType());
                object.put("user_ids", new JSONArray(reminder.getUserIds()));
                object.put("country_code_name", PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME));
                dispatcher.sendPostJson(listener, ApiEndpoints.SEND_REMINDER, object);
                Bundle bundle = new Bundle();
                bundle.putString("reminder_type", reminder.getReminderType());
                ((MainActivity) getActivity()).logEvent("send_reminder", bundle);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    public void fitMapToPoints(List points) {
        if (googleMap != null && points != null && !points.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : (List<LatLng>) points) {
                builder.include(point);
            }
            // Keep a margin of 15% of the smaller map side around the bounds
            int padding = (int) (Math.min(mapWidth, mapHeight) * 0.15);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            if (isBottomPaddingEnabled) {
                ViewGroup.LayoutParams graphParams = relative_graph.getLayoutParams();
                ViewGroup.LayoutParams plusParams = card_plus.getLayoutParams();
                // The bottom padding covers the graph panel, the plus card and one dimension
                // resource. It is also kept in paddingBottom for later use.
                int bottom = paddingBottom = graphParams.height + plusParams.height + (int) getResources().getDimension(R.dimen.map_view_bottom);
                googleMap.setPadding(0, 0, 0, bottom);
            } else {
                googleMap.setPadding(0, 0, 0, 0);
            }
            // Map padding is set before the camera animates, so the bounds are framed inside the
            // area not covered by the bottom panels.
            googleMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Binds one route row. Row 0 is the start, the last row is the route's end, and the rows
     * between are stops. Every bind sets each view's visibility on every branch, because holders
     * are recycled.
     */
    public class RoutesAdapter extends RecyclerView.Adapter {

        /**
         * nextStopPosition defaults to 1, the first row after the start point. activeStopIndex is
         * -1 while no row is tapped.
         */
        public int nextStopPosition = 1;
        public int activeStopIndex = -1;

        public void bindStop(final ItemViewHolder holder, final int position) {

            final RoutesModel model = routeStops.get(position);

            // The reminder shows only on the row that is both the next stop and row 6. The stop
            // must be neither done nor skipped, and the onride_reminder flag must be set. Every
            // other bind collapses both banners in the else branch.
            if (PrefsHelper.getBoolean2(context, "onride_reminder") && nextStopPosition == 6 && nextStopPosition == position && !model.isDone() && !model.is_skip) {
                Gson gson = new Gson();
                String json = PrefsHelper.getString2(context, "onride_reminder_data");
                OnRideReminder reminder = gson.fromJson(json, OnRideReminder.class);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The reminder type is matched ignoring case. Any type other than
                        // route_create or subscription_create shows no banner. The second message
                        // is wrapped in a coloured font tag, and Html.fromHtml renders it.
                        if (reminder.getReminderType().equalsIgnoreCase("route_create")) {
                            holder.rel_reminder_full.setVisibility(View.VISIBLE);
                            String text = reminder.getPopupMessage1() + " <font color=#FFAC29>" + reminder.getPopupMessage2() + "</font>";
                            holder.txt_full_title.setText(Html.fromHtml(text));
                            AppConstant.animateHeight(holder.rel_reminder_full, 0, (int)HomeFragment.this.getResources().getDimension(R.dimen.full_reminder));
                        } else if (reminder.getReminderType().equalsIgnoreCase("subscription_create")) {
                            holder.rel_reminder_half.setVisibility(View.VISIBLE);
                            String text = reminder.getPopupMessage1() + " <font color=#FFAC29>" + reminder.getPopupMessage2() + "</font>";
                            holder.txt_half_title.setText(Html.fromHtml(text));
                            AppConstant.animateHeight(holder.rel_reminder_half, 0, (int)HomeFragment.this.getResources().getDimension(R.dimen.half_reminder));
                        }
                    }
                }, 100);
            } else {
                // Height is forced to 0 as well as GONE. A recycled holder then starts collapsed,
                // and the next animateHeight grows it from 0 to the dimension value.
                holder.rel_reminder_full.getLayoutParams().height = 0;
                holder.rel_reminder_full.setVisibility(View.GONE);

                holder.rel_reminder_half.getLayoutParams().height = 0;
                holder.rel_reminder_half.setVisibility(View.GONE);

            }

            holder.txt_sendReminder_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRideReminder();
                }
            });

            holder.txt_dismiss_fullInline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens only with a network connection; offline, the tap does
                    // nothing. When online it sends the setting off with request code 275,
                    // collapses the banner from its current height, and clears onride_reminder so
                    // later binds skip the banner. Then it logs which reminder type was dismissed.
                    if (AppConstant.isNetworkAvailable(context)) {
                        ApiRequestDispatcher addressHandler = new ApiRequestDispatcher(275, HomeFragment.this, false);
                        RequestParams params = new RequestParams();
                        params.put("route_reminder_status", false);
                        addressHandler.sendPostWithParams(context, ApiEndpoints.UPDATE_SETTINGS, params);

                        AppConstant.animateHeight(holder.rel_reminder_full, holder.rel_reminder_full.getHeight(), 0);
                        PrefsHelper.putBoolean(context, "onride_reminder", false);

                        Bundle params_ = new Bundle();
                        params_.putString("reminder_type", "route_create");
                        ((MainActivity) getActivity()).logFirebaseEvent("dismiss_reminder", params_);
                    }

                }
            });

            holder.txt_sendReminder_half.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRideReminder();
                }
            });

            holder.txt_dismiss_halfInline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppConstant.isNetworkAvailable(context)) {
                        ApiRequestDispatcher addressHandler = new ApiRequestDispatcher(275, HomeFragment.this, false);
                        RequestParams params = new RequestParams();
                        // This banner sends plan_reminder_status instead of route_reminder_status.
                        // It clears the same onride_reminder flag, so dismissing either banner
                        // hides both from then on.
                        params.put("plan_reminder_status", false);
                        addressHandler.sendPostWithParams(context, ApiEndpoints.UPDATE_SETTINGS, params);

                        AppConstant.animateHeight(holder.rel_reminder_half, holder.rel_reminder_half.getHeight(), 0);
                        PrefsHelper.putBoolean(context, "onride_reminder", false);

                        Bundle params_ = new Bundle();
                        params_.putString("reminder_type", "subscription_create");
                        ((MainActivity) getActivity()).logFirebaseEvent("dismiss_reminder", params_);
                    }

                }
            });

            // Colour precedence: a skipped stop with a failure reason (red), then a skipped stop
            // (grey), then a done stop (green), then a pending stop (blue). The order matters,
            // because a skipped stop with a reason must not fall into the plain skipped branch.
            if (model.is_skip && !model.getFailed_reason().isEmpty()) {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_red));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_red));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_failed));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
                holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_red));
            } else if (model.is_skip) {
                // A theme_mode of "" or "0" counts as light here and any other value as dark. Only
                // the line colours change between the two; the drawables are the same.
                if (!PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("")
                        && !PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_dark_grey));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_dark_grey));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_skip_dark));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_dark_grey_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_dark_grey));
                } else {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_skip_dark));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_dark_grey_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_light_grey));
                }
            } else if (model.isDone()) {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_green_filled_new));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_dark_green));

            } else {
                // Pending stops whose type is set and is not "delivery" get a blue dot with white
                // digits. Delivery stops, and stops with no type, get a red dot with blue digits.
                if (model.getStop_type() != null && !model.getStop_type().isEmpty() && !model.getStop_type().equalsIgnoreCase("delivery")) {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_blue));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_blue_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_blue));
                    holder.txt_number.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_red));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_red_orange_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_blue));
                    holder.txt_number.setTextColor(getResources().getColor(R.color.color_blue));
                }
            }

            // The link counter appears only when the typed address exists and has a delivery count
            // above 0.
            if (model.getAddressTyped() != null && model.getAddressTyped().getDelivery_count() > 0) {
                holder.rel_link_counter.setVisibility(View.VISIBLE);
                holder.txt_delivery_count.setText("" + model.getAddressTyped().getDelivery_count());
            } else
                holder.rel_link_counter.setVisibility(View.GONE);

            // The customer block shows when the name is non-null and the name and mobile are not
            // both empty. From here on the mobile number is read without a null check, so it must
            // be non-null whenever the name is.
            if (model.getCustomer_name() != null && !(model.getCustomer_name().isEmpty() && model.getCustomer_mobile_number().isEmpty())) {
                holder.linear_customer.setVisibility(View.VISIBLE);

                if (model.getCustomer_name().isEmpty()) {
                    holder.txt_customer_name.setText("");
                } else
                    holder.txt_customer_name.setText(model.getCustomer_name());

                // With no mobile number, the call and send-location buttons are hidden, because
                // both act on that number.
                if (model.getCustomer_mobile_number().isEmpty()) {
                    holder.img_call.setVisibility(View.GONE);
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.txt_customer_mobile.setText("");
                } else {
                    holder.img_call.setVisibility(View.VISIBLE);
                    holder.img_send_location.setVisibility(View.VISIBLE);
                    holder.txt_customer_mobile.setText(model.getCustomer_mobile_number());
                }
            } else
                holder.linear_customer.setVisibility(View.GONE);

            // The note row starts hidden on every bind. Only a non-empty customer_notes entry in
            // the metadata below turns it back on.
            holder.lin_customer_note.setVisibility(View.GONE);
            holder.img_cust_note_present.setVisibility(View.GONE);
            if (!(model.getList_metadata() != null && model.getList_metadata().size() > 0)) {
                holder.txt_extra.setVisibility(View.GONE);
            } else {
                String extra = "";
                try {
                    for (int s = 0; s < model.getList_metadata().size(); s++) {
                        // Every metadata entry except customer_notes is appended as "key : value,
                        // ", skipping null, empty and literal "null" values. The trailing ", " is
                        // kept. For example, entries size=L and door=2 give "size : L, door : 2,
                        // ".
                        if (!model.getList_metadata().get(s).getKey().equalsIgnoreCase("customer_notes")
                                && model.getList_metadata().get(s).getValue() != null
                                && !model.getList_metadata().get(s).getValue().isEmpty()
                                && !model.getList_metadata().get(s).getValue().equalsIgnoreCase("null"))
                            extra += model.getList_metadata().get(s).getKey() + " : " + model.getList_metadata().get(s).getValue() + ", ";
                        // customer_notes goes to the note row instead of txt_extra. If several
                        // such entries exist, the last non-empty one wins.
                        if (model.getList_metadata().get(s).getKey().equalsIgnoreCase("customer_notes")
                                && model.getList_metadata().get(s).getValue() != null
                                && !model.getList_metadata().get(s).getValue().isEmpty()
                                && !model.getList_metadata().get(s).getValue().equalsIgnoreCase("null")) {
                            holder.lin_customer_note.setVisibility(View.VISIBLE);
                            holder.img_cust_note_present.setVisibility(View.VISIBLE);
                            holder.txt_customer_note.setText(model.getList_metadata().get(s).getValue());
                        }
                    }

                    holder.txt_extra.setVisibility(View.VISIBLE);
                    holder.txt_extra.setText(extra);

                    // If only customer_notes or blank values were present, extra stays empty and
                    // the row is hidden again.
                    if (extra.isEmpty())
                        holder.txt_extra.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            holder.txt_extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MetaDataSheet(model).show(getParentFragmentManager(), "MetaDataSheet");
                }
            });

            holder.img_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callCustomer(model);
                }
            });

            holder.img_send_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is checked because the holder may have been unbound by the time
                    // the click arrives.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                        sendStopEta(model, holder.getBindingAdapterPosition());
                }
            });

            // Window text for "normal" stops. now + anytime gives ANYTIME. now + end gives "latest
            // by" plus the end time. A start time + anytime gives "earliest at" plus the start
            // time. Anything else gives "start - end"; for example 09:00 and 11:00 give "09:00 -
            // 11:00".
            if (model.getOptimize_status() != null) {
                if (model.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("anytime")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.ANYTIME));
                    } else if (model.getArrive_start().equalsIgnoreCase("now") || model.getArrive_end().equalsIgnoreCase("anytime")) {
                        if (model.getArrive_start().equalsIgnoreCase("now")) {
                            holder.txt_start_end_time.setText(getResources().getString(R.string.latest_by) + " " + model.getArrive_end());
                        } else if (model.getArrive_end().equalsIgnoreCase("Anytime")) {
                            holder.txt_start_end_time.setText(getResources().getString(R.string.earliest_at) + " " + model.getArrive_start());
                        }
                    } else {
                        holder.txt_start_end_time.setText(model.getArrive_start() + " - " + model.getArrive_end());
                    }
                } else {
                    // Other optimize statuses use "asap" where "normal" uses "anytime", and prefix
                    // a full window with the target label. The two numeric resource ids are used
                    // as they stand.
                    if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.ASAP));
                    } else if (model.getArrive_start().equalsIgnoreCase("now") || model.getArrive_end().equalsIgnoreCase("asap")) {
                        if (model.getArrive_start().equalsIgnoreCase("now")) {
                            holder.txt_start_end_time.setText(getResources().getString(R.string.asap_until) + " " + model.getArrive_end());
                        } else if (model.getArrive_end().equalsIgnoreCase("asap")) {
                            holder.txt_start_end_time.setText(getResources().getString(R.string.asap_from) + " " + model.getArrive_start());
                        }
                    } else {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.target) + " " + model.getArrive_start() + " - " + model.getArrive_end());
                    }
                }

                // Styling is decided from the rendered text, so it depends on the ANYTIME and ASAP
                // resource strings matching the text set above. ANYTIME hides the row. ASAP turns
                // it red. Any other window turns sky blue and gets a "TMRW: " prefix when the stop
                // falls on the next day.
                if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ANYTIME))) {
                    holder.txt_start_end_time.setVisibility(View.GONE);
                    holder.img_start_end_time.setVisibility(View.GONE);
                } else if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ASAP)))
                    holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.color_red));
                else if (!holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ANYTIME))) {
                    holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.color_sky));
                    if (AppConstant.isNextDay(context, model))
                        holder.txt_start_end_time.setText("TMRW: " + holder.txt_start_end_time.getText());
                } else {
                    if (!PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("")
                            && !PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0"))
                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.text_dark));
                    else
                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.text_light));
                }

                // Re-shows the row for any window other than ANYTIME, because a recycled holder
                // may have hidden it on an earlier bind.
                if (!holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ANYTIME))) {
                    holder.txt_start_end_time.setVisibility(View.VISIBLE);
                    holder.img_start_end_time.setVisibility(View.VISIBLE);

                }
            } else
                holder.txt_start_end_time.setVisibility(View.GONE);

            // A missing or empty stop type is shown as DELIVERY. The check below then hides the
            // badge and dot for delivery stops.
            holder.txt_stop_type.setText(model.getStop_type() != null && !model.getStop_type().isEmpty() ? model.getStop_type().toUpperCase() : "DELIVERY");

            if (holder.txt_stop_type.getText().toString().equalsIgnoreCase("delivery")) {
                holder.img_dot_delivery.setVisibility(View.GONE);
                holder.txt_stop_type.setVisibility(View.GONE);
            } else {
                holder.img_dot_delivery.setVisibility(View.VISIBLE);
                holder.txt_stop_type.setVisibility(View.VISIBLE);
            }
            // The route's end point is the last row whose id equals the route's own id. It has no
            // stop duration, so both the duration text and its icon are hidden there.
            if (position == (routeStops.size() - 1) && routeStops.get(position).getId() == currentRoute.getId()) {
                holder.txt_stop_duration.setVisibility(View.GONE);
                holder.img_stop_duration.setVisibility(View.GONE);
            } else {
                holder.txt_stop_duration.setVisibility(View.VISIBLE);
                holder.img_stop_duration.setVisibility(View.VISIBLE);
                holder.txt_stop_duration.setText(model.getStop_duration(context) + model.getDisPreparation() + " " + getResources().getString(R.string.min_type));
            }

            // isCallPending switches between the detailed card and the bare timeline in the else
            // branch at the end. In the bare mode only the connecting lines and the start label
            // are set.
            if (isCallPending) {
                if (!routeStops.get(position).isDone() && !routeStops.get(position).is_skip) {
                    holder.txt_end_time.setVisibility(View.GONE);
                    // Among pending stops, there are three cases. The tapped (active) stop, when
                    // it is not the next stop, gets Go, Done and, on editable routes, make-next.
                    // The next stop gets Navigate, Done and a failed button, except on the end
                    // row of a route with an end address. All other pending rows hide the action
                    // panel.
                    if (position == activeStopIndex && !model.isDone() && position != nextStopPosition) {
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.linearNavigation.setVisibility(View.GONE);
                        holder.linearGo.setVisibility(View.VISIBLE);
                        holder.linearUndo.setVisibility(View.GONE);
                        holder.linearRemoveStop.setVisibility(View.GONE);
                        holder.linearDone.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.VISIBLE);
                        if (currentRoute.isIs_editable())
                            holder.rel_make_next.setVisibility(View.VISIBLE);
                        else
                            holder.rel_make_next.setVisibility(View.GONE);

                        holder.rel_failed_stop.setVisibility(View.GONE);
                        // theme_mode "0" is light and "1" is dark. "" or "2" follows the system
                        // night mode. With an undefined night mode the background is left as it
                        // was.
                        if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                            switch (context.getResources().getConfiguration().uiMode
                                    & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_NO:
                                    // Day mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));

                                    break;
                                case Configuration.UI_MODE_NIGHT_YES:
                                    // Night mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                    break;
                            }
                        }
                    } else if (position == nextStopPosition && !model.isDone()) {
                        // showStop runs on every bind of the next-stop row, not only when that
                        // position changes.
                        showStop(nextStopPosition);
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.VISIBLE);
                        holder.linearDone.setVisibility(View.VISIBLE);
                        holder.linearNavigation.setVisibility(View.VISIBLE);
                        holder.linearGo.setVisibility(View.GONE);
                        holder.linearUndo.setVisibility(View.GONE);
                        holder.linearRemoveStop.setVisibility(View.GONE);
                        holder.rel_make_next.setVisibility(View.GONE);
                        if (position != routeStops.size() - 1 || currentRoute.getEndAddress() == null || currentRoute.getEndAddress().isEmpty())
                            holder.rel_failed_stop.setVisibility(View.VISIBLE);
                        else
                            holder.rel_failed_stop.setVisibility(View.GONE);
                        // The highlight colour for the next stop applies only after the route has
                        // started. Before that, the background keeps whatever the holder had.
                        if (PrefsHelper.getBoolean2(context, "route_started")) {
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow));

                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow_dark));
                                        break;
                                }
                            }
                        }
                        // While isLoading is set, the next stop's actions are hidden even though
                        // its layout was prepared above.
                        if (isLoading) {
                            holder.linearNavigationView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.linearNavigationView.setVisibility(View.GONE);
                        holder.rel_make_next.setVisibility(View.GONE);
                        if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                            switch (context.getResources().getConfiguration().uiMode
                                    & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_NO:
                                    // Day mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));

                                    break;
                                case Configuration.UI_MODE_NIGHT_YES:
                                    // Night mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                    break;
                            }
                        }
                    }
                } else {
                    // For a done or skipped stop, only the tapped row shows an action panel. A
                    // done stop offers Undo until the route is completed. A skipped stop offers
                    // remove and make-next only on editable, uncompleted routes.
                    if (position == activeStopIndex) {
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.GONE);
                        holder.linearNavigation.setVisibility(View.GONE);
                        holder.linearGo.setVisibility(View.GONE);
                        holder.linearDone.setVisibility(View.GONE);
                        holder.rel_failed_stop.setVisibility(View.GONE);
                        if (routeStops.get(position).isDone()) {
                            if (!currentRoute.isIs_completed()) {
                                holder.txt_card_action.setVisibility(View.VISIBLE);
                                holder.linearUndo.setVisibility(View.VISIBLE);
                            } else {
                                holder.txt_card_action.setVisibility(View.GONE);
                                holder.linearUndo.setVisibility(View.GONE);
                            }
                            holder.linearRemoveStop.setVisibility(View.GONE);
                            holder.rel_make_next.setVisibility(View.GONE);
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equals("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                        break;
                                }
                            }

                        } else {
                            holder.linearUndo.setVisibility(View.GONE);
                            if (!currentRoute.isIs_completed()) {
                                holder.txt_card_action.setVisibility(View.VISIBLE);
                                if (currentRoute.isIs_editable()) {
                                    holder.rel_make_next.setVisibility(View.VISIBLE);
                                    holder.linearRemoveStop.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rel_make_next.setVisibility(View.GONE);
                                    holder.linearRemoveStop.setVisibility(View.GONE);
                                }
                            } else {
                                holder.txt_card_action.setVisibility(View.GONE);
                                holder.linearRemoveStop.setVisibility(View.GONE);
                                holder.rel_make_next.setVisibility(View.GONE);
                            }
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                // In light mode, a failure reason switches the red tint to the
                                // skip variant. Dark mode uses one colour for both.
                                if (model.getFailed_reason().isEmpty())
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));
                                else
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        if (model.getFailed_reason().isEmpty())
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));
                                        else
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                                        break;
                                }
                            }
                        }
                    } else {
                        holder.linearNavigationView.setVisibility(View.GONE);
                        if (routeStops.get(position).isDone()) {
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green_dark));
                                        break;
                                }
                            }
                        } else {
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                if (model.getFailed_reason().isEmpty())
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));
                                else
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        if (model.getFailed_reason().isEmpty())
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));

                                        else
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                                        break;
                                }
                            }
                        }
                    }

                    if (routeStops.get(position).isDone()) {
                        holder.txt_end_time.setVisibility(View.VISIBLE);
                        // " :" is removed from the end label before ": " and the time are
                        // appended. For example, a label "End :" becomes "End: " followed by the
                        // formatted end time.
                        holder.txt_end_time.setText(getResources().getString(R.string.end).replace(" :", "") + ": " + AppConstant.formatTime(context, routeStops.get(position).end_datetime));
                    } else
                        holder.txt_end_time.setVisibility(View.GONE);
                }

                // Row 0 is the start point. It has no upper line, no leg distance or duration, no
                // ETA, and nothing to navigate to.
                if (position == 0) {
                    holder.view_1.setVisibility(View.INVISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.VISIBLE);
                    holder.linear_start.setVisibility(View.GONE);
                    holder.linear_distance_duration.setVisibility(View.GONE);
                    holder.linearNavigation.setVisibility(View.GONE);
                    holder.txtETA.setText("-");

                    holder.txt_next_day.setVisibility(View.GONE);
                    holder.txtETA.setVisibility(View.GONE);
                    holder.lin_reach_early.setVisibility(View.GONE);
                } else if (position == routeStops.size() - 1) {
                    // Leg figures for row i come from row i - 1, because distance and duration are
                    // stored on the stop the leg starts from. For example, the leg into row 3
                    // reads routeStops[2].distance.
                    holder.txtDistance.setText(formatDistance(routeStops.get(position - 1).distance));
                    holder.txtDuration.setText(formatDuration(routeStops.get(position - 1).duration));

                    try {
                        if (AppConstant.isNextDay(context, routeStops.get(position))) {
                            holder.txt_next_day.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_next_day.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        holder.txt_next_day.setVisibility(View.GONE);
                    }

                    if (!routeStops.get(position).isDone()) {
                        holder.txtETA.setText(formatStopTime(position, false));
                        holder.txtETA.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                    }
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.GONE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                    holder.linear_distance_duration.setVisibility(View.VISIBLE);
                    // A skipped stop has no ETA or start area, even though the leg distance is
                    // still shown.
                    if (routeStops.get(position).is_skip) {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                        holder.linear_start.setVisibility(View.GONE);
                    }
                    holder.lin_reach_early.setVisibility(View.GONE);
                    if (!routeStops.get(position).isDone() && !routeStops.get(position).is_skip) {
                        if (AppConstant.isTimeSet(routeStops.get(position).getArrive_start())) {
                            // Waiting time is divided by 60 and shown with the minute label, using
                            // integer division. For example, 150 gives 2. Under 60 gives 0, and
                            // the reach-early row stays hidden. It is only checked when the stop
                            // has a set arrival start.
                            long time = routeStops.get(position).getWaiting_time() / 60;
                            if (time > 0) {
                                holder.lin_reach_early.setVisibility(View.VISIBLE);
                                holder.txt_reach_early.setText(time + " " + getResources().getString(R.string.min_type));
                            }
                        }
                    }
                } else {
                    holder.txtDistance.setText(formatDistance(routeStops.get(position - 1).distance));
                    holder.txtDuration.setText(formatDuration(routeStops.get(position - 1).duration));

                    try {
                        if (AppConstant.isNextDay(context, routeStops.get(position))) {
                            holder.txt_next_day.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_next_day.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        holder.txt_next_day.setVisibility(View.GONE);
                    }
                    holder.linear_start.setVisibility(View.VISIBLE);
                    if (!routeStops.get(position).isDone()) {
                        holder.txtETA.setText(formatStopTime(position, false));
                        holder.txtETA.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                    }
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                    holder.linear_distance_duration.setVisibility(View.VISIBLE);
                    if (routeStops.get(position).is_skip) {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                        holder.linear_start.setVisibility(View.GONE);
                    }
                    holder.lin_reach_early.setVisibility(View.GONE);
                    if (!routeStops.get(position).isDone() && !routeStops.get(position).is_skip) {
                        if (AppConstant.isTimeSet(routeStops.get(position).getArrive_start())) {
                            long time = routeStops.get(position).getWaiting_time() / 60;
                            if (time > 0) {
                                holder.lin_reach_early.setVisibility(View.VISIBLE);
                                holder.txt_reach_early.setText(time + " " + getResources().getString(R.string.min_type));
                            }
                        }
                    }
                }

                // Before the route starts, the action panel is hidden on every row, whatever was
                // decided above. The trip start area is hidden in every branch.
                if (!PrefsHelper.getBoolean2(context, "route_started")) {
                    holder.linearNavigationView.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.lin_tripStartArea.setVisibility(View.GONE);
                        // This event is logged on each bind of row 0 that meets these conditions,
                        // so rebinding can log it more than once.
                        if (!PrefsHelper.getBoolean2(context, "route_intro") && holder.txt_load_vehicle.getVisibility() == View.VISIBLE && (PrefsHelper.getBoolean2(context, "route_no_data") || currentRoute.getRoute_metadata().isIs_sample_route()) && currentRoute.getRoute_metadata().isIs_sample_route()) {
                            Bundle params = new Bundle();
                            params.putString("country", PrefsHelper.getString2(context, AppConstant.country));
                            params.putLong("user_id", PrefsHelper.getLong(context, "user_id"));
                            ((MainActivity) context).logFirebaseEvent("sample_route", params);
                        }
                    } else {
                        holder.lin_tripStartArea.setVisibility(View.GONE);
                    }
                } else {
                    holder.lin_tripStartArea.setVisibility(View.GONE);
                    if (position == 1 && holder.linearNavigationView.getVisibility() == View.VISIBLE && holder.linearNavigation.getVisibility() == View.VISIBLE && !PrefsHelper.getBoolean2(context, "route_intro") && !PrefsHelper.getBoolean2(context, "route_no_data")) {
                        currentRoute.getRoute_metadata().isIs_sample_route();
                    }
                }

                // dont_show == 1 hides only the card. The row keeps its position, so the numbering
                // and leg data of later rows are unchanged.
                if (model.dont_show == 1) {
                    holder.relativeMain.setVisibility(View.GONE);
                } else
                    holder.relativeMain.setVisibility(View.VISIBLE);
            } else {
                holder.lin_tripStartArea.setVisibility(View.GONE);
                holder.linearNavigationView.setVisibility(View.GONE);
                holder.linear_distance_duration.setVisibility(View.GONE);
                if (position == 0) {
                    holder.view_1.setVisibility(View.INVISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.VISIBLE);
                    holder.linear_start.setVisibility(View.GONE);
                } else if (position == routeStops.size() - 1) {
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.GONE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                } else {
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                }
            }

            // Proof is shown only for a done stop that is the tapped or next row. It is never
            // shown on row 0 or on the route's end row.
            if (model.isDone() && position != 0 && (position == activeStopIndex || position == nextStopPosition) && model.getId() != currentRoute.getId()) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.corner_radius)));
                if (model.getSignature_url() != null && !model.getSignature_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_signature.setVisibility(View.VISIBLE);
                    Glide.with(context).load(model.getSignature_url()).apply(requestOptions).into(holder.img_signature_picture);
                } else
                    holder.rel_signature.setVisibility(View.GONE);

                if (model.getPhoto_url() != null && !model.getPhoto_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_photograph.setVisibility(View.VISIBLE);
                    // photo_url can hold several URLs joined by "@@@111@@@". Only the first is
                    // loaded, and the count shows the rest. For example, "a@@@111@@@b@@@111@@@c"
                    // loads a and shows "+2".
                    if (model.getPhoto_url().contains("@@@111@@@")) {
                        String[] arr = model.getPhoto_url().split("@@@111@@@");
                        holder.txt_photo_count.setText("+" + (arr.length - 1));
                        holder.txt_photo_count.setVisibility(View.VISIBLE);
                        Glide.with(context).load(arr[0]).apply(requestOptions).into(holder.img_photograph);
                    } else {
                        holder.txt_photo_count.setVisibility(View.GONE);
                        Glide.with(context).load(model.getPhoto_url()).apply(requestOptions).into(holder.img_photograph);
                    }
                } else
                    holder.rel_photograph.setVisibility(View.GONE);

                // If neither the signature nor the photo turned out visible, the whole proof area
                // is hidden.
                if (holder.rel_signature.getVisibility() == View.GONE && holder.rel_photograph.getVisibility() == View.GONE) {
                    holder.lin_proof_area.setVisibility(View.GONE);
                }

            } else
                holder.lin_proof_area.setVisibility(View.GONE);

            // Failed stops reuse the proof area for the photo only, on any row. This overrides the
            // proof area decision made above for this row.
            if (model.is_skip && !model.getFailed_reason().isEmpty()) {
                holder.lin_failed_delivery.setVisibility(View.VISIBLE);
                holder.txt_failed_reason.setText(model.getFailed_reason());
                if (model.getPhoto_url() != null && !model.getPhoto_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_signature.setVisibility(View.GONE);
                    holder.rel_photograph.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int)getResources().getDimension(R.dimen.corner_radius)));
                    if (model.getPhoto_url().contains("@@@111@@@")) {
                        String[] arr = model.getPhoto_url().split("@@@111@@@");
                        holder.txt_photo_count.setText("+" + (arr.length - 1));
                        holder.txt_photo_count.setVisibility(View.VISIBLE);
                        Glide.with(context).load(arr[0]).apply(requestOptions).into(holder.img_photograph);
                    } else {
                        holder.txt_photo_count.setVisibility(View.GONE);
                        Glide.with(context).load(model.getPhoto_url()).apply(requestOptions).into(holder.img_photograph);
                    }
                } else
                    holder.lin_proof_area.setVisibility(View.GONE);
            } else
                holder.lin_failed_delivery.setVisibility(View.GONE);

            // The unique id row shows only when the show_unique_id preference is on and
            // order_status is non-empty.
            if (PrefsHelper.getBoolean2(context, "show_unique_id") && !model.getOrder_status().isEmpty()) {
                holder.txt_unique_stop.setVisibility(View.VISIBLE);
                holder.txt_unique_stop.setText(model.getOrder_status());
            } else
                holder.txt_unique_stop.setVisibility(View.GONE);

            if (!model.getOrder_number().isEmpty()) {
                holder.txt_order_number.setVisibility(View.VISIBLE);
                holder.txt_order_number.setText(context.getResources().getString(R.string.order) + ": " + model.getOrder_number());
            } else
                holder.txt_order_number.setVisibility(View.GONE);

            // The parcel section is skipped when there is no position and at most one parcel.
            // Otherwise it shows only on the tapped or next row, excluding row 0 and the end row.
            if (model.getParcel_position().isEmpty() && model.getParcel_count() <= 1l) {
                holder.lin_parcel_section.setVisibility(View.GONE);
            } else {
                if (position != 0 && (position == activeStopIndex || position == nextStopPosition) && model.getId() != currentRoute.getId()) {
                    holder.lin_parcel_section.setVisibility(View.VISIBLE);
                    holder.lin_parcel_position.setVisibility(View.GONE);
                    holder.lin_parcel_count.setVisibility(View.GONE);

                    if (!model.getParcel_position().isEmpty()) {
                        holder.lin_parcel_position.setVisibility(View.VISIBLE);
                        holder.txt_parcel_position.setText(formatCellCodes(model.getParcel_position()));
                        // The count shows the full parcel total, not the extra parcels; for
                        // example, 3 parcels show "+3". The separator appears only when both the
                        // position and the count are shown.
                        if (model.getParcel_count() > 1) {
                            holder.view_parcel_separator.setVisibility(View.VISIBLE);
                            holder.lin_parcel_count.setVisibility(View.VISIBLE);
                            holder.txt_total_parcel.setText("+" + model.getParcel_count());
                        } else
                            holder.view_parcel_separator.setVisibility(View.GONE);
                    } else {
                        if (model.getParcel_count() > 1) {
                            holder.view_parcel_separator.setVisibility(View.GONE);
                            holder.lin_parcel_count.setVisibility(View.VISIBLE);
                            holder.txt_total_parcel.setText("+" + model.getParcel_count());
                        }
                    }

                } else {
                    holder.lin_parcel_section.setVisibility(View.GONE);
                }
            }

            if (model.getBox_picture() != null && !model.getBox_picture().isEmpty()) {
                if (position != 0 && (position == activeStopIndex || position == nextStopPosition) && model.getId() != currentRoute.getId()) {
                    holder.rel_box_picture.setVisibility(View.VISIBLE);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int)getResources().getDimension(R.dimen.corner_radius)));
                    Glide.with(context).load(model.getBox_picture()).apply(requestOptions).into(holder.img_box_picture);
                } else {
                    holder.rel_box_picture.setVisibility(View.GONE);
                }
            } else
                holder.rel_box_picture.setVisibility(View.GONE);

            // This container shows when any of its three children is visible. It must run after
            // all three have been set above.
            if (holder.txt_unique_stop.getVisibility() == View.VISIBLE || holder.lin_parcel_section.getVisibility() == View.VISIBLE || holder.rel_box_picture.getVisibility() == View.VISIBLE) {
                holder.lin_parcel_boxpicture.setVisibility(View.VISIBLE);
            } else {
                holder.lin_parcel_boxpicture.setVisibility(View.GONE);
            }

            // Notes show when show_notes is "yes" or unset, or when the action panel is visible.
            // That makes this check depend on the panel's visibility having been settled earlier
            // in this method.
            if (model.getNotes() != null && !model.getNotes().isEmpty()) {
                if (PrefsHelper.getString2(context, AppConstant.show_notes).equalsIgnoreCase("yes")
                        || PrefsHelper.getString2(context, AppConstant.show_notes).equalsIgnoreCase("") || holder.linearNavigationView.getVisibility() == View.VISIBLE)
                    holder.linear_note.setVisibility(View.VISIBLE);
                else
                    holder.linear_note.setVisibility(View.GONE);

                holder.view_note.setVisibility(View.VISIBLE);
                holder.txt_notes.setVisibility(View.VISIBLE);
                holder.txt_notes.setText(model.getNotes());
            } else {
                holder.linear_note.setVisibility(View.GONE);
                holder.view_note.setVisibility(View.GONE);
            }

            // getAddressTyped() is read here without the null check used for the link counter, so
            // it must be non-null for every stop.
            if (!model.getAddressTyped().getNick_name().isEmpty()) {
                holder.txt_nick_name.setVisibility(View.VISIBLE);
                holder.txt_nick_name.setText(model.getAddressTyped().getNick_name());
            } else
                holder.txt_nick_name.setVisibility(View.GONE);

            // The partial-location icon marks approximate geocodes. Android geocode sources must
            // match exactly; backend sources only need to contain BackendGeocodeAPI.
            if ((model.getStop_source().equalsIgnoreCase("android_geocode_api") && model.getAddressTyped().getGeocode_location_type().equalsIgnoreCase("APPROXIMATE"))
                    || (model.getStop_source().contains("BackendGeocodeAPI") && model.getAddressTyped().getGeocode_location_type().equalsIgnoreCase("APPROXIMATE"))

            )
                holder.txt_icon_partial.setVisibility(View.VISIBLE);
            else
                holder.txt_icon_partial.setVisibility(View.GONE);

            // Row 0 shows the start address, the last row of a route with an end address the end
            // address, and every other row its own address (the last stop of a route with none
            // keeps it in its end fields) split into two lines. An empty second line hides that row.
            if (position == 0) {
                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.ic_start);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.img_image.setColorFilter(ContextCompat.getColor(context, R.color.color_blue), PorterDuff.Mode.SRC_IN);
                holder.txtAddressTitle.setText(buildStopLabel(routeStops.get(position).getStartAddress(), 1));
                String address2 = buildStopLabel(routeStops.get(position).getStartAddress(), 2);
                if (!address2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(address2);
                } else
                    holder.txt_address_secondline.setVisibility(View.GONE);
                holder.txt_error.setVisibility(View.GONE);
                setItemDimmed(holder, false);
            } else if (position == routeStops.size() - 1 && currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                holder.relative_done_hide_show.setVisibility(View.GONE);
                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.ic_end);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.img_image.setColorFilter(ContextCompat.getColor(context, R.color.color_blue), PorterDuff.Mode.SRC_IN);
                // With no end address, the title and second line are not updated on this bind.
                if (routeStops.get(position).getEndAddress() != null) {
                    holder.txtAddressTitle.setText(buildStopLabel(routeStops.get(position).getEndAddress(), 1));
                    String address2 = buildStopLabel(routeStops.get(position).getEndAddress(), 2);
                    if (!address2.isEmpty()) {
                        holder.txt_address_secondline.setVisibility(View.VISIBLE);
                        holder.txt_address_secondline.setText(address2);
                    } else
                        holder.txt_address_secondline.setVisibility(View.GONE);
                }

                holder.txt_error.setVisibility(View.GONE);
                setItemDimmed(holder, false);
            } else {
                holder.relative_done_hide_show.setVisibility(View.GONE);
                // A done stop shows the proof icon when any of signature, photo, delivery note or
                // payment type is present, and the plain done icon otherwise. This is the same
                // test the icon click uses to decide whether proof can be viewed.
                if (model.isDone()) {
                    holder.txt_number.setVisibility(View.GONE);
                    holder.img_image.setVisibility(View.VISIBLE);
                    holder.img_image.setColorFilter(ContextCompat.getColor(context, R.color.color_dark_green), PorterDuff.Mode.SRC_IN);
                    if (model.getStop_type() != null && !model.getStop_type().isEmpty() && !model.getStop_type().equalsIgnoreCase("delivery")) {
                        holder.txt_number.setTextColor(getResources().getColor(R.color.grey));
                    } else {
                        holder.txt_number.setTextColor(getResources().getColor(R.color.white));
                    }

                    if (model.signature_url != null && !model.signature_url.isEmpty()) {
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    } else if (model.photo_url != null && !model.photo_url.isEmpty()) {
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    } else if (model.delivery_note != null && !model.delivery_note.isEmpty()) {
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    } else if (!model.getPayment_type().isEmpty())
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    else {
                        holder.img_image.setImageResource(R.drawable.ic_st_done);
                    }
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.img_call.setVisibility(View.GONE);
                    setItemDimmed(holder, true);
                } else if (model.is_skip && !model.getFailed_reason().isEmpty()) {
                    holder.txt_number.setVisibility(View.GONE);
                    holder.img_image.setVisibility(View.VISIBLE);
                    holder.img_image.setColorFilter(ContextCompat.getColor(context, R.color.color_red), PorterDuff.Mode.SRC_IN);
                    holder.img_image.setImageResource(R.drawable.ic_unsuccessful);
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.img_call.setVisibility(View.GONE);
                    setItemDimmed(holder, false);
                } else if (model.is_skip) {
                    holder.txt_number.setVisibility(View.GONE);
                    holder.img_image.setVisibility(View.VISIBLE);
                    holder.img_image.setColorFilter(ContextCompat.getColor(context, R.color.color_light_grey), PorterDuff.Mode.SRC_IN);
                    holder.img_image.setImageResource(R.drawable.ic_unsuccessful_light);
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.img_call.setVisibility(View.GONE);
                    setItemDimmed(holder, false);
                } else {
                    holder.txt_number.setVisibility(View.VISIBLE);
                    holder.img_image.setVisibility(View.GONE);
                    setItemDimmed(holder, false);
                }
                holder.txtAddressTitle.setText(buildStopLabel(model.getAddress().isEmpty() ? model.getEndAddress() : model.getAddress(), 1));
                String address2 = buildStopLabel(model.getAddress().isEmpty() ? model.getEndAddress() : model.getAddress(), 2);
                if (!address2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(address2);
                } else
                    holder.txt_address_secondline.setVisibility(View.GONE);
                // The stop number is the adapter position itself. Row 0 is the start, so the first
                // real stop is numbered 1.
                holder.txt_number.setText("" + position);
                if (routeStops.get(position).getError().isEmpty()) {
                    holder.txt_error.setVisibility(View.GONE);
                } else {
                    // A stop with an error shows it in red and clears the ETA and reach-early
                    // hint, because those would not apply.
                    holder.txt_error.setText(routeStops.get(position).getError());
                    holder.txt_error.setTextColor(Color.parseColor("#FF0000"));
                    holder.txt_error.setVisibility(View.VISIBLE);
                    holder.txtETA.setText("");
                    holder.lin_reach_early.setVisibility(View.GONE);
                }
            }

            holder.linear_hide_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles isSyncing and rebinds every row, so that all cards pick up the new
                    // mode together.
                    if (isSyncing) {
                        isSyncing = false;

                        rvRoute.getRecycledViewPool().clear();
                        notifyDataSetChanged();
                    } else {
                        isSyncing = true;

                        rvRoute.getRecycledViewPool().clear();
                        notifyDataSetChanged();
                    }
                }
            });

            holder.txt_show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isCameraFollowing is set to true for show-all and false for show-skipped,
                    // then every row is rebound.
                    isCameraFollowing = true;
                    rvRoute.getRecycledViewPool().clear();
                    notifyDataSetChanged();
                }
            });

            holder.txt_show_skipped.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCameraFollowing = false;
                    rvRoute.getRecycledViewPool().clear();
                    notifyDataSetChanged();
                }
            });

            holder.linearNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                        navigateToStop(holder.getBindingAdapterPosition());
                }
            });

            holder.rel_failed_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStopFailed(holder.getBindingAdapterPosition());
                }
            });

            holder.linearGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Go is ignored on row 0, which is the start point and not a stop.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && holder.getBindingAdapterPosition() > 0) {
                        navigateToStop(holder.getBindingAdapterPosition());
                    }
                }
            });

            // The footer appears only on the last row. The completion text and panel appear there
            // only once the end row is done.
            if (position == routeStops.size() - 1) {
                holder.linear_bottom_powered.setVisibility(View.VISIBLE);
                if (routeStops.get(position).isDone()) {
                    if (PrefsHelper.getBoolean2(context, AppConstant.show_savings)) {
                        holder.txt_complete_text.setText(getResources().getString(R.string.congratulations) + " " + currentRoute.getRouteName() + " " + getResources().getString(R.string.storage_space_label) + " " + savedDistance(context) + ", " + savedDuration(context) + " " + getResources().getString(R.string.and_capital) + " " + PrefsHelper.getString2(context, "saved_currency") + " " + PrefsHelper.getLong(context, AppConstant.saved_money) + " " + getResources().getString(R.string.complete));
                    } else {
                        holder.txt_complete_text.setText(getResources().getString(R.string.congratulations) + " " + currentRoute.getRouteName() + " " + getResources().getString(R.string.complete));
                    }

                    // The trip-complete panel also requires canStartRoute() to return true.
                    if (canStartRoute())
                        holder.lin_tripcomplete.setVisibility(View.VISIBLE);
                    else
                        holder.lin_tripcomplete.setVisibility(View.GONE);
                }
            } else {
                holder.linear_bottom_powered.setVisibility(View.GONE);
                holder.lin_tripcomplete.setVisibility(View.GONE);
            }

            holder.btn_tripdone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).restoreOrientation();
                    // Orientation is restored before the summary screen is added.
                    AppConstant.addFragment(getFragmentManager(), SummaryFragment.newInstance(currentRoute.getId(), currentRoute.getRouteName()), "SummaryFragment");
                }
            });

            holder.txt_powered_by.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGraphHopperSite();
                }
            });

            holder.txt_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGoogleSite();
                }
            });

            holder.linearDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // If the owner requires skipped stops to be completed, skipped stops
                        // exist, and exactly two stops are pending, an alert is shown instead of
                        // completing the stop.
                        if (currentRoute.getOwner_route_settings().isIs_skip_stops_to_be_completed() && dbHelper.hasSkippedStops() && dbHelper.countPendingStops() == 2) {
                            new SkipStopPresentAlertSheet().show(getParentFragmentManager(), "SkipStopPresentAlertSheet");
                        } else {
                            isProofPending = false;
                            // make-next is visible only on a tapped stop that is not the next one.
                            // Completing such a stop requires a network connection; offline, the
                            // tap does nothing. It passes true where the next-stop path passes
                            // false.
                            if (holder.rel_make_next.getVisibility() == View.VISIBLE) {
                                if (AppConstant.isNetworkAvailable(context)) {
                                    // On owner routes (store_owner_id > 0), proof of delivery
                                    // follows the owner's setting. On personal routes (id 0) it
                                    // follows the local proof_of_delivery preference. Without
                                    // proof, the stop is completed with empty proof fields.
                                    if (currentRoute.getStore_owner_id() > 0l && currentRoute.getOwner_route_settings().isProof_of_delivery()) {
                                        markStopDone(holder.getBindingAdapterPosition(), true);
                                    } else if (currentRoute.getStore_owner_id() == 0l && PrefsHelper.getBoolean2(context, "proof_of_delivery")) {
                                        markStopDone(holder.getBindingAdapterPosition(), true);
                                    } else
                                        markStopDone(holder.getBindingAdapterPosition(), "", "", "", true, "", "", "");
                                }

                            } else {
                                if (currentRoute.getStore_owner_id() > 0l && currentRoute.getOwner_route_settings().isProof_of_delivery()) {
                                    markStopDone(holder.getBindingAdapterPosition(), false);
                                } else if (currentRoute.getStore_owner_id() == 0l && PrefsHelper.getBoolean2(context, "proof_of_delivery")) {
                                    markStopDone(holder.getBindingAdapterPosition(), false);
                                } else
                                    markStopDone(holder.getBindingAdapterPosition(), "", "", "", false, "", "", "");
                            }
                        }
                    }
                }
            });

            holder.linear_filled_unfilled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Proof can be viewed only for a done stop with at least one proof item.
                    // Tapping is ignored when the holder has no position.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && routeStops.get(holder.getBindingAdapterPosition()).isDone()) {
                        if ((routeStops.get(holder.getBindingAdapterPosition()).signature_url != null && !routeStops.get(holder.getBindingAdapterPosition()).signature_url.isEmpty()) || (routeStops.get(holder.getBindingAdapterPosition()).photo_url != null && !routeStops.get(holder.getBindingAdapterPosition()).photo_url.isEmpty()) || (routeStops.get(holder.getBindingAdapterPosition()).delivery_note != null && !routeStops.get(holder.getBindingAdapterPosition()).delivery_note.isEmpty()) || !routeStops.get(holder.getBindingAdapterPosition()).getPayment_type().isEmpty()) {
                            new DeliveryProofFragment(routeStops.get(holder.getBindingAdapterPosition()).signature_url, routeStops.get(holder.getBindingAdapterPosition()).photo_url
                                    , routeStops.get(holder.getBindingAdapterPosition()).delivery_note, routeStops.get(holder.getBindingAdapterPosition()).payment_type, routeStops.get(holder.getBindingAdapterPosition()).getRoute_stop_trip_metadata()).show(getFragmentManager(), "DeliveryProofFragment");

                            Bundle params = new Bundle();
                            params.putLong("stop_id", routeStops.get(holder.getBindingAdapterPosition()).getId());
                            ((MainActivity) context).logFirebaseEvent("view_pod_from_icon", params);
                        }
                    }

                }
            });

            holder.img_signature_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(model.signature_url), "FullImageFrag");
                }
            });

            holder.img_photograph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MainActivity) context).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(model.photo_url), "FullImageFrag");
                }
            });

            holder.img_box_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(model.getBox_picture()), "FullImageFrag");
                }
            });

            holder.rel_parent_activities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The walk starts from this index, so it must be set before the task runs.
                        // Each of the three group actions below sets it the same way.
                        model.onRidePosition = holder.getAdapterPosition();
                        SameLocationStopsTask task = new SameLocationStopsTask();
                        // get() waits for the background walk to finish, so the list is complete
                        // before SubStopsFragment opens. Any exception from the task is only
                        // printed, and nothing opens.
                        List<RoutesModel> list = task.execute(model).get();

                        ((MainActivity) context).restoreOrientation();
                        AppConstant.addFragment(getParentFragmentManager(), new SubStopsFragment(list, routeStops, currentRoute), "SubStopsFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.img_skip_multiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        model.onRidePosition = holder.getAdapterPosition();
                        SameLocationStopsTask task = new SameLocationStopsTask();
                        List<RoutesModel> list = task.execute(model).get();
                        completeStops(list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.lin_send_location_multiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        model.onRidePosition = holder.getAdapterPosition();
                        SameLocationStopsTask task = new SameLocationStopsTask();
                        List<RoutesModel> list = task.execute(model).get();
                        sendStopsEta(list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.rel_link_counter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Linked stops are taken from the full route list: every stop whose
                    // share_stop_id equals this stop's id.
                    Predicate predicate = new Predicate() {
                        public boolean evaluate(Object input) {
                            RoutesModel object = (RoutesModel) input;
                            return (object.getShare_stop_id() == model.getId());
                        }
                    };
                    ArrayList<RoutesModel> filteredList = new ArrayList<>(CollectionUtils.select(currentRoute.getRouteStopsList(), predicate));
                    new LinkStopFragment(filteredList).show(getFragmentManager(), "LinkStopFragment");
                }
            });

            holder.relativeMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleStopClick(holder.getBindingAdapterPosition());
                }
            });

            holder.linearUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    undoStopDone(holder.getBindingAdapterPosition());
                }
            });

            holder.linearRemoveStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stop removed is the tapped row's.
                    skipStop(holder.getBindingAdapterPosition());
                }
            });

            holder.rel_make_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                        markStopAsNext(holder.getBindingAdapterPosition());
                }
            });

            holder.relativeMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Deleting by long press is allowed only in the detailed mode, on editable
                        // routes, for pending stops that are neither the start nor the end row.
                        if (isCallPending && !routeStops.get(holder.getBindingAdapterPosition()).isDone() && holder.getBindingAdapterPosition() != routeStops.size() - 1 && holder.getBindingAdapterPosition() != 0 && currentRoute.isIs_editable())
                            new DeleteStopSheet(model, routeStops, currentRoute).show(getParentFragmentManager(), "DeleteStopSheet");
                    }
                    // Returning true consumes the long press, so the row's click does not also run.
                    return true;
                }
            });

            holder.txt_card_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PIN verification takes priority over OTP. Both store the position and
                    // "stop_card" so the action can resume after verification. OTP with owner
                    // payment goes to the owner payment flow without storing them. With neither,
                    // the pending values are cleared and the action runs at once.
                    if (PrefsHelper.getBoolean2(context, AppConstant.enable_pin_verfication)) {
                        showLoginFlow();
                        pendingPosition = holder.getBindingAdapterPosition();
                        pendingAction = "stop_card";
                    } else {
                        if (PrefsHelper.getBoolean2(context, AppConstant.enable_otp) && PrefsHelper.getString2(context, "need_payment_type").equalsIgnoreCase("owner")) {
                            showOwnerPayment();
                        } else if (PrefsHelper.getBoolean2(context, AppConstant.enable_otp)) {
                            showLoginFlow();
                            pendingPosition = holder.getBindingAdapterPosition();
                            pendingAction = "stop_card";
                        } else {
                            pendingPosition = -1;
                            pendingAction = "";
                            showStopCard(holder.getBindingAdapterPosition());
                        }
                    }
                }
            });

            holder.txt_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.txt_load_vehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Parent stops with activities replace the per-stop actions with an activity counter.
            // This block runs last so it can override the visibilities set above. For example, 2
            // active children of 5 show "2/5" plus the activities label.
            if (model.parent_activity_count > 0) {
                holder.rel_parent_activities.setVisibility(View.VISIBLE);
                int childs = dbHelper.countActiveChildStops(model.getId());
                if (childs > 0) {
                    holder.txt_activity_count.setText(childs + "/" + model.parent_activity_count + " " + context.getResources().getString(R.string.activities_title));
                } else {
                    holder.txt_activity_count.setText(model.parent_activity_count + " " + context.getResources().getString(R.string.activities_title));
                }

                holder.txt_card_action.setVisibility(View.GONE);
                holder.linearDone.setVisibility(View.GONE);
                holder.rel_failed_stop.setVisibility(View.GONE);
                holder.linearUndo.setVisibility(View.GONE);
                holder.linearRemoveStop.setVisibility(View.GONE);

                // Sending location to the whole group is offered only while the parent stop is
                // neither done nor skipped.
                if (model.isDone() || model.is_skip)
                    holder.lin_send_location_multiple.setVisibility(View.GONE);
                else
                    holder.lin_send_location_multiple.setVisibility(View.VISIBLE);

                // Skipping the group is offered on the next-stop row unless the stop is both done
                // and skipped.
                if (holder.getBindingAdapterPosition() == nextStopPosition && (!model.isDone() || !model.is_skip))
                    holder.img_skip_multiple.setVisibility(View.VISIBLE);
                else
                    holder.img_skip_multiple.setVisibility(View.GONE);
            } else {
                // Non-parent rows clear the counter and group actions, because a recycled holder
                // may have shown them for a parent stop.
                holder.rel_parent_activities.setVisibility(View.GONE);
                holder.txt_activity_count.setText("");
                holder.img_skip_multiple.setVisibility(View.GONE);
                holder.lin_send_location_multiple.setVisibility(View.GONE);
            }
        }

        /**
         * Starts at -1 and is passed to RouteProgressUtils.getNextStopIndex as the current
         * position.
         */
        public int currentIndex = -1;
        public RoutesAdapter() {}

        /**
         * currentRoute must be set before this is called, because its end address is read here.
         */
        public int getNextStopIndex() {
            return RouteProgressUtils.getNextStopIndex(
                    listener,
                    routeStops,
                    currentIndex,
                    currentRoute.getEndAddress()
            );
        }

        @Override
        public int getItemCount() {
            // routeStops must be non-null whenever this adapter is attached, since its size is
            // read without a check.
            return routeStops.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast is valid only because onCreateViewHolder always returns an ItemViewHolder.
            // Adding another view type means this line must check the type first.
            bindStop((ItemViewHolder) holder, position);
        }


        /**
         * Both branches set every listed view's alpha, and the text colors where they change,
         * because RecyclerView reuses holders. A holder last bound as dimmed would otherwise keep
         * 0.5 alpha when it is rebound as an active stop. Any view added to one branch needs its
         * counterpart in the other.
         */
        public final void setItemDimmed(@NonNull ItemViewHolder holder, boolean dimmed) {
            if (dimmed) {
                // Dimmed state
                holder.txtAddressTitle.setAlpha(0.5f);
                holder.txt_address_secondline.setAlpha(0.5f);
                // The dimmed color comes from the current theme's divider_line_color attribute.
                // data is used directly as a color value.
                TypedValue typedValuebimmed = new TypedValue();
                listener.getTheme().resolveAttribute(R.attr.divider_line_color, typedValuebimmed, true);
                int dimmedColor = typedValuebimmed.data;
                // Color and 0.5 alpha both apply, so text set this way is faded twice: once by the
                // theme color and again by alpha.
                holder.txt_stop_type.setTextColor(dimmedColor);
                holder.txt_stop_type.setAlpha(0.5f);
                holder.img_dot_delivery.setAlpha(0.5f);
                holder.txt_start_end_time.setAlpha(0.5f);
                holder.img_start_end_time.setAlpha(0.5f);
                holder.txt_stop_duration.setAlpha(0.5f);
                holder.img_stop_duration.setAlpha(0.5f);
                holder.txtDistance.setAlpha(0.5f);
                holder.img_dot_time.setAlpha(0.5f);
                holder.txtDuration.setAlpha(0.5f);
                holder.txt_notes.setTextColor(dimmedColor);
                holder.txt_notes.setAlpha(0.5f);
                holder.txt_extra.setTextColor(dimmedColor);
                holder.txt_extra.setAlpha(0.5f);
                holder.txt_customer_name.setTextColor(dimmedColor);
                holder.txt_customer_name.setAlpha(0.5f);
                holder.txt_customer_mobile.setTextColor(dimmedColor);
                holder.txt_customer_mobile.setAlpha(0.5f);

            } else {
                // Active (normal) state
                holder.txtAddressTitle.setAlpha(1.0f);
                holder.txt_address_secondline.setAlpha(1.0f);
                // In the active state the stop type uses the fixed redcolor resource, not a theme
                // attribute, so it looks the same under every theme.
                holder.txt_stop_type.setTextColor(listener.getResources().getColor(R.color.redcolor));
                holder.txt_stop_type.setAlpha(1.0f);
                holder.img_dot_delivery.setAlpha(1.0f);
                holder.txt_start_end_time.setAlpha(1.0f);
                holder.img_start_end_time.setAlpha(1.0f);
                holder.txt_stop_duration.setAlpha(1.0f);
                holder.img_stop_duration.setAlpha(1.0f);
                holder.txtDistance.setAlpha(1.0f);
                holder.img_dot_time.setAlpha(1.0f);
                holder.txtDuration.setAlpha(1.0f);
                // Active text color is read from the theme's Button_Icon_Text attribute. This
                // undoes the dimmed color set on notes, extra and customer fields.
                TypedValue typedValue = new TypedValue();
                listener.getTheme().resolveAttribute(R.attr.Button_Icon_Text, typedValue, true);
                int textColor = typedValue.data;
                holder.txt_notes.setTextColor(textColor);
                holder.txt_notes.setAlpha(1.0f);
                holder.txt_extra.setTextColor(textColor);
                holder.txt_extra.setAlpha(1.0f);
                holder.txt_customer_name.setTextColor(textColor);
                holder.txt_customer_name.setAlpha(1.0f);
                holder.txt_customer_mobile.setTextColor(textColor);
                holder.txt_customer_mobile.setAlpha(1.0f);

            }
        }


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself. parent is
            // still passed so the card's layout params are taken from it.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.base_card_redesign, parent, false);

            return new ItemViewHolder(itemView);

        }

        /**
         * Holds every view of one route card. Views the layout lacks would make ButterKnife.bind
         * fail for required bindings.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder
        {

            @BindView(R.id.relativeMain)
            RelativeLayout relativeMain;

            @BindView(R.id.img_image)
            ImageView img_image;

            @BindView(R.id.img_photograph)
            ImageView img_photograph;

            @BindView(R.id.img_signature_picture)
            ImageView img_signature_picture;

            @BindView(R.id.img_box_picture)
            ImageView img_box_picture;

            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.txDuration)
            TextView txtDuration;

            @BindView(R.id.txtDistance)
            TextView txtDistance;
            @BindView(R.id.txt_number)
            TextView txt_number;

            @BindView(R.id.img_dot_delivery)
            ImageView img_dot_delivery;

            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;

            @BindView(R.id.txt_complete_text)
            TextView txt_complete_text;

            @BindView(R.id.rel_link_counter)
            RelativeLayout rel_link_counter;

            @BindView(R.id.rel_make_next)
            RelativeLayout rel_make_next;

            @BindView(R.id.linearGo)
            TextView linearGo;

            @BindView(R.id.linearDone)
            RelativeLayout linearDone;

            @BindView(R.id.linearUndo)
            TextView linearUndo;

            @BindView(R.id.rel_failed_stop)
            RelativeLayout rel_failed_stop;

            @BindView(R.id.linearRemoveStop)
            TextView linearRemoveStop;

            @BindView(R.id.txt_order_number)
            TextView txt_order_number;

            @BindView(R.id.txt_nick_name)
            TextView txt_nick_name;

            @BindView(R.id.linearNavigation)
            TextView linearNavigation;

            @BindView(R.id.linearNavigationView)
            LinearLayout linearNavigationView;

            @BindView(R.id.linear_customer)
            LinearLayout linear_customer;


            @BindView(R.id.img_call)
            LinearLayout img_call;

            @BindView(R.id.img_send_location)
            LinearLayout img_send_location;

            @BindView(R.id.img_cust_note_present)
            ImageView img_cust_note_present;

            @BindView(R.id.lin_hide_cust_note)
            LinearLayout lin_customer_note;

            @BindView(R.id.txt_customer_note)
            TextView txt_customer_note;

            @BindView(R.id.lin_failed_delivery)
            LinearLayout lin_failed_delivery;

            @BindView(R.id.img_skip_multiple)
            ImageView img_skip_multiple;

            @BindView(R.id.txt_failed_reason)
            TextView txt_failed_reason;

            @BindView(R.id.img_dot_time)
            ImageView img_dot_time;

            @BindView(R.id.txt_error)
            TextView txt_error;

            @BindView(R.id.txt_stop_duration)
            TextView txt_stop_duration;

            @BindView(R.id.txt_linear_hide_show)
            TextView txt_linear_hide_show;

            @BindView(R.id.txt_reach_early)
            TextView txt_reach_early;

            @BindView(R.id.txt_start_end_time)
            TextView txt_start_end_time;

            @BindView(R.id.txt_end_time)
            TextView txt_end_time;

            @BindView(R.id.txt_delivery_count)
            TextView txt_delivery_count;

            @BindView(R.id.txt_notes)
            TextView txt_notes;

            @BindView(R.id.img_start_end_time)
            ImageView img_start_end_time;

            @BindView(R.id.img_stop_duration)
            ImageView img_stop_duration;

            @BindView(R.id.txt_extra)
            TextView txt_extra;

            @BindView(R.id.txt_powered_by)
            TextView txt_powered_by;

            @BindView(R.id.lin_proof_area)
            LinearLayout lin_proof_area;

            @BindView(R.id.rel_signature)
            RelativeLayout rel_signature;

            @BindView(R.id.rel_photograph)
            RelativeLayout rel_photograph;

            @BindView(R.id.rel_box_picture)
            RelativeLayout rel_box_picture;
            @BindView(R.id.rel_reminder_half)
            RelativeLayout rel_reminder_half;

            @BindView(R.id.rel_reminder_full)
            RelativeLayout rel_reminder_full;


            @BindView(R.id.relative_done_hide_show)
            RelativeLayout relative_done_hide_show;

            @BindView(R.id.linear_hide_show)
            LinearLayout linear_hide_show;

            @BindView(R.id.linear_bottom_powered)
            LinearLayout linear_bottom_powered;

            @BindView(R.id.lin_landscape_no)
            LinearLayout lin_landscape_no;

            @BindView(R.id.lin_start)
            LinearLayout linear_start;

            @BindView(R.id.txt_start)
            TextView txt_start;

            @BindView(R.id.txETA)
            TextView txtETA;

            @BindView(R.id.rel_parent_activities)
            RelativeLayout rel_parent_activities;

            @BindView(R.id.rel_done_skipped)
            RelativeLayout rel_done_skipped;

            @BindView(R.id.txt_full_title)
            TextView txt_full_title;

            @BindView(R.id.txt_half_title)
            TextView txt_half_title;

            @BindView(R.id.txt_sendReminder_full)
            TextView txt_sendReminder_full;

            @BindView(R.id.txt_sendReminder_half)
            TextView txt_sendReminder_half;

            @BindView(R.id.txt_dismiss_fullInline)
            TextView txt_dismiss_fullInline;

            @BindView(R.id.txt_dismiss_halfInline)
            TextView txt_dismiss_halfInline;

            @BindView(R.id.lin_send_location_multiple)
            LinearLayout lin_send_location_multiple;

            @BindView(R.id.linear_distance_duration)
            LinearLayout linear_distance_duration;

            @BindView(R.id.linear_filled_unfilled)
            LinearLayout linear_filled_unfilled;

            @BindView(R.id.lin_tripcomplete)
            LinearLayout lin_tripcomplete;

            @BindView(R.id.lin_tripStartArea)
            LinearLayout lin_tripStartArea;

            @BindView(R.id.lin_reach_early)
            LinearLayout lin_reach_early;

            @BindView(R.id.lin_parcel_boxpicture)
            LinearLayout lin_parcel_boxpicture;

            @BindView(R.id.lin_parcel_section)
            LinearLayout lin_parcel_section;

            @BindView(R.id.lin_parcel_count)
            LinearLayout lin_parcel_count;

            @BindView(R.id.lin_parcel_position)
            LinearLayout lin_parcel_position;

            @BindView(R.id.txt_total_parcel)
            TextView txt_total_parcel;

            @BindView(R.id.img_parcel_position)
            TextView txt_parcel_position;

            @BindView(R.id.view_parcel_separator)
            View view_parcel_separator;

            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;

            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;

            @BindView(R.id.txt_total_completed)
            TextView txt_total_completed;

            @BindView(R.id.txt_total_completed_sub)
            TextView txt_total_completed_sub;

            @BindView(R.id.txt_activity_count)
            TextView txt_activity_count;

            @BindView(R.id.txt_photo_count)
            TextView txt_photo_count;

            @BindView(R.id.txt_load_vehicle)
            TextView txt_load_vehicle;

            @BindView(R.id.txt_unique_stop)
            TextView txt_unique_stop;

            @BindView(R.id.btn_tripdown)
            Button btn_tripdone;

            @BindView(R.id.view_1)
            View view_1;
            @BindView(R.id.view_2)
            View view_2;
            @BindView(R.id.view_3)
            View view_3;
            @BindView(R.id.txt_show_all)
            TextView txt_show_all;

            @BindView(R.id.view_note)
            View view_note;


            @BindView(R.id.txt_tripStart_lable)
            TextView txt_tripStart_lable;



            @BindView(R.id.txt_show_skipped)
            TextView txt_show_skipped;

            @BindView(R.id.txt_card_action)
            TextView txt_card_action;

            @BindView(R.id.txt_google)
            TextView txt_google;

            @BindView(R.id.txt_icon_partial)
            TextView txt_icon_partial;

            @BindView(R.id.txt_next_day)
            TextView txt_next_day;

            @BindView(R.id.linear_note)
            LinearLayout linear_note;


            public ItemViewHolder(@NonNull View itemView)
            {
                super(itemView);

                // Binding must happen before any field is touched; until then every @BindView
                // field is null.
                ButterKnife.bind(this, itemView);
                // A marquee-ellipsized TextView only scrolls while selected or focused. These two
                // are selected once here, and the setting stays with the holder through recycling.
                txtAddressTitle.setSelected(true);
                txt_error.setSelected(true);
            }
        }

        public RoutesAdapter(List routesModels) {
            // This replaces the fragment's routeStops with a copy of the given list. It does not
            // keep the caller's list.
            routeStops = new ArrayList<>();
            routeStops.addAll(routesModels);
            currentIndex = RouteProgressUtils.findLastDoneIndex(routeStops);

            nextStopPosition = getNextStopIndex();
            if (canStartRoute()) {
                currentRoute.setIs_completed(true);
            }
            // Once past the first stop, the graph is hidden and the referral alert collapses. The
            // collapse runs only if the alert still has height.
            if (nextStopPosition > 1) {
                relative_graph.setVisibility(View.INVISIBLE);
                if (lin_refer_alert.getHeight() > 0) {
                    AppConstant.animateHeight(lin_refer_alert, lin_refer_alert.getHeight(), 0);
                }
            }

            isLoading = false;
            // The route counts as not started only if no stop is done or skipped and the stored
            // start route id differs from the current route. Either condition failing marks it
            // started and fires onRouteStarted.
            if (!dbHelper.hasDoneOrSkippedStopsAny() &&
                    PrefsHelper.getLong(listener, "start_route_id") != currentRoute.getId()) {
                PrefsHelper.putBoolean(listener, "route_started", false);
            } else {
                PrefsHelper.putBoolean(listener, "route_started", true);
                startPeriodicRefresh();
            }

            // Hide create first route button
            if (!currentRoute.getRoute_metadata().isIs_sample_route()) {
                btn_create_first_route.setVisibility(View.GONE);
            }
        }

        public boolean isEmptyRoutes() {
            return RouteProgressUtils.allRoutesDone(routeStops);
        }

        public boolean canStartRoute() {
            return RouteProgressUtils.isTripComplete(listener, routeStops);
        }

    }


    public final void handleOptimizeResponse(int requestCode, String response) {
        try {
            // The flag is cleared before the response is parsed, so it resets even when the JSON
            // is malformed or the code is not 200. It is set by partialRearrange and
            // onMessageEvent.
            PrefsHelper.putBoolean(listener, "partial_call_started", false);

            JSONObject result = new JSONObject(response);

            if (result.getInt("code") == 200) {
                JSONObject dataJson = result.getJSONObject("data");
                // Backend optimized the route
                if (dataJson.getBoolean("optimized")) {
                    // Only request code 120 shows the saving widget. Other codes go straight to
                    // storing the result.
                    if (requestCode == 120) {
                        showSavingWidget();
                    }
                    card_plus.setVisibility(View.VISIBLE);

                    // Store flags & times
                    PrefsHelper.putBoolean(listener, AppConstant.NEED_LOGIN_NEW, dataJson.optBoolean("need_login_new"));
                    PrefsHelper.putString(listener, AppConstant.NEED_LOGIN_MESSAGE, dataJson.optString("need_login_message"));
                    PrefsHelper.putBoolean(listener, "welcome_pass_redeemed_status", dataJson.optBoolean("welcome_pass_redeemed_status"));
                    PrefsHelper.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, dataJson.optBoolean("need_payment_new"));
                    PrefsHelper.putString(listener, AppConstant.NEED_PAYMENT_MESSAGE, dataJson.optString("need_payment_message"));
                    PrefsHelper.putString(listener, "need_payment_type", dataJson.optString("need_payment_type"));
                    PrefsHelper.putString(listener, "need_payment_new_title", dataJson.optString("need_payment_new_title"));
                    PrefsHelper.putString(listener, "need_payment_new_description", dataJson.optString("need_payment_new_description"));
                    PrefsHelper.putBoolean(listener, AppConstant.IS_RATED, dataJson.optBoolean("is_rated"));
                    PrefsHelper.putBoolean(listener, "show_happy_sad_popup", dataJson.optBoolean("show_happy_sad_popup"));
                    // The key is stored as "optimise_unique_token" while the JSON field is
                    // "optimize_unique_token". Readers must use the stored spelling.
                    PrefsHelper.putString(listener, "optimise_unique_token", dataJson.optString("optimize_unique_token"));
                    PrefsHelper.putString(listener, AppConstant.KM_MILES, dataJson.optString("km_miles"));
                    PrefsHelper.putString(listener, "route_start_time", AppConstant.getCurrentTime());
                    PrefsHelper.putBoolean(listener, "is_support_multiple_sku", dataJson.optBoolean("is_support_multiple_sku"));
                    PrefsHelper.putLong(listener, "optimize_time_unix", dataJson.optLong("route_start_in_sec"));
                    // A new optimization resets the per-run tracking: last done time goes to 0,
                    // the undo id list is emptied and ETAs are unfrozen.
                    PrefsHelper.putInt(listener, "last_done_time_unix", 0);
                    PrefsHelper.putBoolean(listener, AppConstant.shouldUseRealDone, false);
                    PrefsHelper.putString(listener, "undo_ids_eta", "");
                    PrefsHelper.putBoolean(listener, "eta_frozen", false);


                    JSONArray optimizedRoutes = dataJson.getJSONArray("routes");
                    // Only the first entry of "routes" is read. An empty array throws and ends in
                    // the toast below.
                    JSONObject legsJson = optimizedRoutes.getJSONObject(0);
                    LegsModel legsModel = new LegsModel();
                    legsModel.legs = legsJson.getJSONArray("legs");
                    legsModel.unassign_legs = legsJson.getJSONArray("unassigned_legs");
                    legsModel.is_from_optimize = true;
                    legsModel.temp_route_stops = null;
                    legsModel.need_pending_action = true;
                    // The flag passed is true only for more than 100 legs. For example, 101 legs
                    // gives true and 100 gives false.
                    new AsyncRearrangePoints(
                            legsModel.legs.length() > 100
                    ).execute(legsModel);

                }
                // Not optimized: some stops are missing details
                else {
                    DataModel dataModel = new Gson().fromJson(dataJson.toString(), DataModel.class);
                    RoutesModel optimizedRoute = dataModel.getRoute_model();
                    int nedToCompleteRoute = 0;
                    // Counts stops that have at least one entry in their error list. Three such
                    // stops produce "3 " followed by the missing-info text.
                    for (int i = 0; i < optimizedRoute.getRouteStopsList().size(); i++) {
                        RoutesModel model = (RoutesModel) optimizedRoute.getRouteStopsList().get(i);
                        if (model.getError_list().size() > 0) {
                            nedToCompleteRoute++;
                        }
                    }
                    ((MainActivity) listener).restoreOrientation();
                    final Dialog dialog = new Dialog(listener);
                    // Feature id 1 is Window.FEATURE_NO_TITLE. It has to be requested before
                    // setContentView.
                    dialog.requestWindowFeature(1);
                    if (dialog.getWindow() != null) {
                        // Color 0 is fully transparent, so only the layout's own background shows.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // The dialog cannot be dismissed with back or an outside tap. The user must
                    // choose cancel or complete details.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_validation_errors);
                    ((TextView) dialog.findViewById(R.id.txtNumberOfError)).setText(nedToCompleteRoute + " " + getResources().getString(R.string.text_missing_info));
                    ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btnEditOrAddStop = dialog.findViewById(R.id.btnEditOrAddStop);
                    btnEditOrAddStop.setText(getResources().getString(R.string.text_complete_details));
                    btnEditOrAddStop.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                            try {
                                ((MainActivity) listener).restoreOrientation();
                                AppConstant.openFragment(getFragmentManager(), new AddRouteFragment(false, optimizedRoute, true), "AddRouteFragment");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
            }

            // Handle API error response
            else if (result.getInt("code") == 401) {
                ((MainActivity) listener).showMessageDialog(result.optString("message"), true);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(listener);
                // getString throws if "message" is missing. The catch then shows the exception
                // text as a toast instead.
                builder.setMessage(result.getString("message")).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Appending "" keeps a null exception message from reaching makeText as null.
            Toast.makeText(listener, e.getMessage() + "", Toast.LENGTH_LONG).show();
        }
    }


    public final void fetchRouteList() {
        new ApiRequestDispatcher(297, this, false).sendGetRequest(
                listener,
                ApiEndpoints.ROUTE_LIST + "?" + "country_code_name=" + PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME), false);
    }


    public void loadRouteDetails() {

        // On the first load, only the views are set up or cleared, and showRoute is never reached.
        // Later calls, after firstLoad is set to false, go to showRoute.
        if (firstLoad) {
            canRefresh = true;
            currentRoute = dbHelper.getRoute();
            // More than two optimized stops are needed to show the route UI. Otherwise the map is
            // cleared and app info is fetched again when online.
            if (dbHelper.getOptimizeRoutes().size() > 2) {
                rvRoute.setVisibility(View.VISIBLE);
                card_plus.setVisibility(View.VISIBLE);
                if (!autoRefresh) {
                    lin_route_header.setVisibility(View.VISIBLE);
                }
                txtNoRoute.setVisibility(View.GONE);
                rel_search_stop.setVisibility(View.VISIBLE);
                imgMoreHome.setVisibility(View.VISIBLE);
                txtRouteName.setText(currentRoute.getRouteName());
            } else {
                clearMap();
                if (googleMap != null) {
                    googleMap.clear();
                }
                if (AppConstant.isNetworkAvailable(listener)) {
                    sendDeviceInfo();
                }
            }
            return;
        }

        if (currentRoute.isOrginal()) {
            List originalStops = currentRoute.getRouteStopsList();
            String stopIds = "";
            for (int i = 0; i < originalStops.size(); i++) {
                // Every id is followed by a comma, including the last. Ids 5 and 9 give "5,9,".
                stopIds = stopIds + ((RoutesModel) originalStops.get(i)).getId() + ",";
            }
            showRoute(currentRoute, "rearrange", stopIds);
            return;
        }
        showRoute(currentRoute, "complete", "");
    }


    /**
     * Keeps only the stops that are not in the removal list
     */

    public final void removeDeletedStops() {
        List stops = new ArrayList();
        List<RoutesModel> routes = currentRoute.getRouteStopsList();
        for (int i = 0; i < routes.size(); i++) {
            boolean keepStop = false;
            // A stop is added to the result only when its id matches no entry in stopList, so
            // keepStop actually marks a match. An empty stopList keeps every stop. Each entry is
            // cast to Long, so stopList must hold Long ids here.
            for (int j = 0; j < stopList.size(); j++) {
                if (((Long) stopList.get(j)).longValue() == routes.get(i).getId()) {
                    keepStop = true;
                    continue;
                }
                // The match sets the flag and continues, so the next pass leaves the scan early. A
                // match on the last entry simply ends the loop.
                if (keepStop)
                    break;
            }
            if (!keepStop) {
                stops.add(routes.get(i));
            }
        }
        // allStops is replaced before resetRoute runs, so resetRoute sees the filtered list.
        allStops = stops;
        resetRoute();
    }


    public final void startRearrangeTask() {
        // No task is started for a null or empty stop list.
        if (routeStops != null && routeStops.size() > 0) {
            new RecalculateTimesTask().execute(new Void[0]);
        }
    }

    public String getRouteCity() {
        String city = "";
        try {
            // An empty stop list or any other failure leaves the city as "".
            city = ((RoutesModel) currentRoute.getRouteStopsList().get(0)).getCity();
        } catch (Exception e) {
        }
        return city;
    }

    public void restartRoute() {
        ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.removing_stops), true);
        ApiRequestDispatcher execute = new ApiRequestDispatcher(131, this, false);
        JSONObject object = new JSONObject();
        try {
            object.put("route_id", currentRoute.getId());
            String ids = "";
            for (int i = 0; i < stopList.size(); i++) {
                ids = ids + stopList.get(i) + ",";
            }
            if (!ids.isEmpty()) {
                // The trailing comma is dropped, so ids 5 and 9 give "5,9". An empty stopList
                // sends "".
                ids = ids.substring(0, ids.length() - 1);
            }
            object.put("remove_stop_ids", ids);
            object.put("remove_type", "restart");
            execute.sendPostJson(listener, ApiEndpoints.REMOVE_STOPS, object);
        } catch (Exception e) {
        }
    }

    public void resetLatestRoute() {
        // Setting the stored latest route id to 0 clears it before the app info is fetched again.
        PrefsHelper.putLong(listener, "latest_route_id", 0L);
        sendDeviceInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RouteUpdatedEvent event) {
        firstLoad = false;
        ((MainActivity) listener).updateTabColors(false);

        String timeStamp = "";
        if (event.fromStart) {
            // A start from the beginning passes -1L and any other start passes 0L.
            timeStamp = dbHelper.rebuildRouteSkipping(listener, event.getStops(), -1L);
        } else {
            timeStamp = dbHelper.rebuildRouteSkipping(listener, event.getStops(), 0L);
        }
        // The flag is set before the request. handleOptimizeResponse clears it when a response
        // arrives.
        PrefsHelper.putBoolean(listener, "partial_call_started", true);
        currentRoute = dbHelper.getRoute();
        routeStops = dbHelper.getOptimizeRoutes();
        // Original routes get a partial rearrange. All others are sent for optimization.
        if (currentRoute.isOrginal()) {
            requestPartialReorder(timeStamp, "partial_rearrange", "", event.fromStart);
        } else {
            requestPartialReorder(timeStamp, "optimize", "", event.fromStart);
        }

    }

    @OnClick({R.id.lin_refer_alert})
    public void onReferAlertHide() {
    }
    public DatabaseReference databaseReference;
    public LinearLayoutManager linearLayoutManager;
    public boolean isEditing = false;
    public String lastAction = "";
    public boolean isRouteChanged = false;




    /**
     * Rows for the stop search results, bound from filteredRoutes rather than routeStops.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
        public HomeFragment fragment = HomeFragment.this;


        @NonNull
        @Override
        public HomeFragment.SearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(listener).inflate(R.layout.item_search_stop, parent, false);
            return new SearchAdapter.MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // filteredRoutes must be non-null while this adapter is attached. An empty list shows
            // no rows.
            return filteredRoutes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull HomeFragment.SearchAdapter.MyViewHolder holder, int position) {
            bindSearchItem(holder, position);
        }

        /**
         * A new click listener is created on every bind and captures this row's RoutesModel, so a
         * recycled row always reports its current item.
         */
        public void bindSearchItem(HomeFragment.SearchAdapter.MyViewHolder holder, int position) {
            // filteredRoutes is a raw List, so each element is cast. Any element that is not a
            // RoutesModel throws ClassCastException here.
            final RoutesModel rowItem = (RoutesModel) filteredRoutes.get(position);

            holder.txtFullAddress.setText(rowItem.getAddress());

            // Each optional field is shown only when it is neither null nor empty. Both branches
            // set visibility so that a recycled row does not keep a value shown for an earlier
            // item.
            if (rowItem.getCustomer_name() != null && !rowItem.getCustomer_name().isEmpty()) {
                holder.txt_customer_name.setVisibility(View.VISIBLE);
                holder.txt_customer_name.setText(rowItem.getCustomer_name());
            } else {
                holder.txt_customer_name.setVisibility(View.GONE);
            }

            if (rowItem.getCustomer_mobile_number() != null && !rowItem.getCustomer_mobile_number().isEmpty()) {
                holder.txt_customer_mobile.setVisibility(View.VISIBLE);
                holder.txt_customer_mobile.setText(rowItem.getCustomer_mobile_number());
            } else {
                holder.txt_customer_mobile.setVisibility(View.GONE);
            }

            if (rowItem.getCustomer_email() != null && !rowItem.getCustomer_email().isEmpty()) {
                holder.txt_customer_email.setVisibility(View.VISIBLE);
                holder.txt_customer_email.setText(rowItem.getCustomer_email());
            } else {
                holder.txt_customer_email.setVisibility(View.GONE);
            }

            // Notes follow the same rule. An empty string hides the row just as null does.
            if (rowItem.getNotes() != null && !rowItem.getNotes().isEmpty()) {
                holder.txt_note.setVisibility(View.VISIBLE);
                holder.txt_note.setText(rowItem.getNotes());
            } else {
                holder.txt_note.setVisibility(View.GONE);
            }

            // Handle click
            holder.linear_row.setOnClickListener(new HomeFragment.searchItemClicked(rowItem));
        }

        /**
         * Binds the views of one item_search_stop row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;

            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;

            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;

            @BindView(R.id.txt_customer_email)
            TextView txt_customer_email;

            @BindView(R.id.txt_note)
            TextView txt_note;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Holds the RoutesModel of one search row. A tap jumps the main route list to that stop and
     * leaves search mode.
     */
    private class searchItemClicked implements View.OnClickListener {
        RoutesModel rowItem;

        public searchItemClicked(RoutesModel rowItem) {
            this.rowItem = rowItem;
        }

        @Override
        public void onClick(View v) {
            // indexOf compares with equals, so this finds the stop matching the tapped row; it
            // gives -1 when rowItem is not in routeStops, and that -1 is then passed to
            // setRecyclePosition.
            selectedIndex = routeStops.indexOf(rowItem);
            // Search mode is turned off before initList() runs, so whatever initList reads sees
            // isSearching as false.
            isSearching = false;
            initList();

            // Scrolling comes after initList() so that selectedIndex refers to the list it just
            // built.
            scrollToStop(selectedIndex);
        }
    }

    /**
     * A drag start runs the guard or payment handling. When the list comes to rest, the top
     * visible position is saved.
     */
    public class RouteScrollListener  extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }

        /**
         * Only the dragging and idle states act. Settling is ignored, so the position is saved
         * only after a fling has fully stopped.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                // The checks form one else-if chain, so at most one handler runs when a drag
                // starts. The scroll guard wins over both payment checks.
                if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_SCROLL_GUARD)) {
                    showLoginFlow();
                }
                else if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_NEED_PAYMENT)
                        && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                    // Needs both the payment flag and a "need_payment_type" of "owner", compared
                    // ignoring case. With the flag set and any other type, the general payment
                    // handler below runs instead.
                    showOwnerPayment();
                } else if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_NEED_PAYMENT)) {
                    fetchCountryInfo();
                }

            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                // Get the position of the stop that is currently at the top of the screen
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is laid out, so -1 can be stored here. Code that reads the saved position must
                // use the same "last_scroll_position" key.
                PrefsHelper.putInt(listener, "last_scroll_position", firstVisibleItem);
            }
        }

    }


    // Rebuilds the route's stop list from the optimizer's legs and unassigned stops and stores it.
    public class AsyncRearrangePoints extends AsyncTask<LegsModel, Void, Void> {

        public JSONArray legs, originalPoints;

        public ProgressDialog progressDialog;
        public boolean isCompleted;
        public boolean hasChanges;

        public JSONArray optimizedRoute;

        public List pointList = new ArrayList<RoutesModel>();

        @Override
        public Void doInBackground(LegsModel... voids) {
            // Only the first argument is read, and calling with none throws
            // ArrayIndexOutOfBoundsException.
            legs = voids[0].legs;
            originalPoints = voids[0].unassign_legs;
            isCompleted = (voids[0].is_from_optimize);
            // This may be null, and the status step after the save is then skipped.
            optimizedRoute = voids[0].temp_route_stops;
            hasChanges = voids[0].need_pending_action;

            // This is the number of unassigned stops. The last leg uses it to find the entry that
            // receives its distance and duration.
            int size = originalPoints.length();

            // When true, the whole list is rebuilt with currentRoute as the start entry. Otherwise
            // the optimizer's legs are appended to the list already stored.
            if (isCompleted) {
                pointList.add(currentRoute);
                try {
                    if (legs.length()>0) {
                        for (int k = 0; k < legs.length(); k++) {

                            JSONObject legsObject = new JSONObject();

                            legsObject = legs.getJSONObject(k);

                            RoutesModel routesModel = new RoutesModel();

                            // a break is attached to the stop added before this leg
                            if(legsObject.has("break_object") && !legsObject.isNull("break_object")) {
                                JSONObject breakObject = legsObject.getJSONObject("break_object");
                                if (breakObject != null && breakObject.length() > 0 && pointList.size() > 0) {
                                    try {
                                        JSONObject breakObject1 = new JSONObject();
                                        breakObject1.put("arr_time", breakObject.optLong("arr_time"));
                                        breakObject1.put("end_time", breakObject.optLong("end_time"));
                                        // Duration is end_time minus arr_time; arr_time 1000 and
                                        // end_time 1900 give 900. A missing key reads as 0 through
                                        // optLong, so a break with only end_time gets a duration
                                        // equal to end_time.
                                        breakObject1.put("duration", breakObject.optLong("end_time") - breakObject.optLong("arr_time"));

                                        // For leg 0 the last entry is currentRoute itself, so a
                                        // break on the first leg is written onto currentRoute.
                                        RoutesModel routesModelOld = new RoutesModel();
                                        routesModelOld = (RoutesModel) pointList.get(pointList.size() - 1);


                                        routesModelOld.setBreakTimeJson(breakObject1.toString());
                                        pointList.set(pointList.size() - 1, routesModelOld);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // For a JSON null, getString returns the text "null", hence the string
                            // comparison. Such ids and empty ids become 0. A missing stop_id
                            // throws JSONException and a non-numeric one NumberFormatException,
                            // and either ends the rebuild through the outer catch.
                            if (legsObject.getString("stop_id") != null && !legsObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !legsObject.getString("stop_id").isEmpty())
                                routesModel.setId(Long.parseLong(legsObject.getString("stop_id")));
                            else
                                routesModel.setId(0);
                            // overview_polyline, arr_time and end_time are required. The other
                            // timing fields fall back to 0 or empty through the opt calls.
                            routesModel.setPoints_string(legsObject.getString("overview_polyline"));
                            routesModel.setArr_time(legsObject.getLong("arr_time"));
                            routesModel.setEnd_time(legsObject.getLong("end_time"));
                            routesModel.setOrder_status(legsObject.optString("order_status"));
                            routesModel.setWaiting_time(legsObject.optLong("waiting_time"));
                            routesModel.setPreparation_time(legsObject.optLong("preparation_time"));
                            routesModel.setEarliest(legsObject.optLong("earliest"));
                            routesModel.setLatest(legsObject.optLong("latest"));

                            // Every leg but the last adds a stop at its end_location. The last
                            // leg's end_location becomes the end entry, placed after the
                            // unassigned stops. The order is therefore start, assigned stops,
                            // unassigned stops, end.
                            if (k != legs.length() - 1) {

                                routesModel.setAddress(legsObject.getString("end_address"));
                                routesModel.setLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));
                                pointList.add(routesModel);

                                // Leg k starts from the entry at index k: the start entry for k =
                                // 0, then the stop added by leg k - 1. The distance and duration
                                // are stored on that departing entry, not on the stop just added.
                                JSONObject distance = legsObject.getJSONObject("distance");
                                ((RoutesModel) pointList.get(k)).setDistance(distance.getLong("value"));

                                JSONObject duration = legsObject.getJSONObject("duration");
                                ((RoutesModel) pointList.get(k)).setDuration(duration.getLong("value"));

                            } else {
                                // Each unassigned stop here requires arr_time, end_time, address,
                                // lat, lng and error. A missing key throws and ends the rebuild.
                                for (int i = 0; i < originalPoints.length(); i++) {

                                    JSONObject unassignedObject = originalPoints.getJSONObject(i);

                                    RoutesModel unAssignroutesModel = new RoutesModel();

                                    if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                            && !unassignedObject.getString("stop_id").isEmpty())
                                        unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                                    else
                                        unAssignroutesModel.setId(0);
                                    unAssignroutesModel.setArr_time(unassignedObject.getLong("arr_time"));
                                    unAssignroutesModel.setEnd_time(unassignedObject.getLong("end_time"));
                                    unAssignroutesModel.setOrder_status(unassignedObject.optString("order_status"));
                                    unAssignroutesModel.setWaiting_time(unassignedObject.optLong("waiting_time"));
                                    unAssignroutesModel.setPreparation_time(unassignedObject.optLong("preparation_time"));
                                    unAssignroutesModel.setEarliest(unassignedObject.optLong("earliest"));
                                    unAssignroutesModel.setLatest(unassignedObject.optLong("latest"));
                                    unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                                    unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                                    unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                                    unAssignroutesModel.setError(unassignedObject.getString("error"));
                                    pointList.add(unAssignroutesModel);
                                }

                                // The end point is kept in the end_* fields, not in the stop
                                // address fields.
                                routesModel.setEndAddress(legsObject.getString("end_address"));
                                routesModel.setEndLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setEndLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));

                                // Before the unassigned stops were appended the list held k + 1
                                // entries. Index k + size is therefore the departing stop only
                                // when size is 0; otherwise it is the last unassigned stop.
                                // Example: k = 2 and size = 3 put the values on index 5, the third
                                // unassigned stop.
                                JSONObject distance = legsObject.getJSONObject("distance");
                                ((RoutesModel) pointList.get(k + size)).setDistance(distance.getLong("value"));

                                JSONObject duration = legsObject.getJSONObject("duration");
                                ((RoutesModel) pointList.get(k + size)).setDuration(duration.getLong("value"));


                                // add end points
                                pointList.add(routesModel);


                            }

                        }
                    }
                    else
                    {
                        // With no legs, unassigned stops read only id, address, coordinates and
                        // error, and their timing fields stay at defaults.
                        for (int i = 0; i < originalPoints.length(); i++) {

                            JSONObject unassignedObject = originalPoints.getJSONObject(i);

                            RoutesModel unAssignroutesModel = new RoutesModel();

                            if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !unassignedObject.getString("stop_id").isEmpty())
                                unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                            else
                                unAssignroutesModel.setId(0);
                            unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                            unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                            unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                            unAssignroutesModel.setError(unassignedObject.getString("error"));
                            pointList.add(unAssignroutesModel);
                        }
                        // With no legs, the end entry is copied from currentRoute's end fields,
                        // even when the route has no end address.
                        RoutesModel routesModel = new RoutesModel();
                        routesModel.setEndAddress(currentRoute.getEndAddress());
                        routesModel.setEndLatitude(currentRoute.getEndLatitude());
                        routesModel.setEndLongitude(currentRoute.getEndLongitude());
                        routesModel.setEnd_address_source(currentRoute.getEnd_address_source());
                        routesModel.setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                        routesModel.setEnd_h_no(currentRoute.getEnd_h_no());
                        routesModel.setEnd_street(currentRoute.getEnd_street());
                        routesModel.setEnd_locality(currentRoute.getEnd_locality());
                        routesModel.setEnd_city(currentRoute.getEnd_city());
                        routesModel.setEnd_state(currentRoute.getEnd_state());
                        routesModel.setEnd_country(currentRoute.getEnd_country());
                        routesModel.setEnd_postal_code(currentRoute.getEnd_postal_code());

                        // add end points
                        pointList.add(routesModel);
                    }

                } catch (Exception ex) {
                    // A failure on any leg leaves pointList with the entries built so far, and the
                    // merge and save below still run on that partial list. Index 0 always holds
                    // the start entry, so the copying below never meets an empty list.
                    ex.printStackTrace();
                }

                ((RoutesModel) pointList.get(0)).setId(currentRoute.getId());
                ((RoutesModel) pointList.get(0)).setNotes(currentRoute.getNotes());
                ((RoutesModel) pointList.get(0)).setOptimize_status(currentRoute.getOptimize_status());
                ((RoutesModel) pointList.get(0)).setArrive_start(currentRoute.getArrive_start());
                ((RoutesModel) pointList.get(0)).setArrive_end(currentRoute.getArrive_end());
                ((RoutesModel) pointList.get(0)).setStop_duration(currentRoute.getStop_duration(listener));
                ((RoutesModel) pointList.get(0)).setStart_address_source(currentRoute.getStart_address_source());


                // The last entry takes the route's id and end details only when the route has an
                // end address. Otherwise it is left as built and is included in the merge loop.
                if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setId(currentRoute.getId());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setNotes(currentRoute.getNotes());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setOptimize_status(currentRoute.getOptimize_status());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_start(currentRoute.getArrive_start());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_end(currentRoute.getArrive_end());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setStop_duration(currentRoute.getStop_duration(listener));
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_address_source(currentRoute.getEnd_address_source());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_h_no(currentRoute.getEnd_h_no());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_street(currentRoute.getEnd_street());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_locality(currentRoute.getEnd_locality());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_city(currentRoute.getEnd_city());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_state(currentRoute.getEnd_state());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_country(currentRoute.getEnd_country());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_postal_code(currentRoute.getEnd_postal_code());

                }

                // size1 leaves the end entry out of the merge when the route has an end address,
                // and the loop starts at 1 to skip the start entry. Example: 6 entries with an end
                // address merge indices 1 to 4.
                int size1 = 0;
                if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty())
                    size1 = pointList.size() - 1;
                else
                    size1 = pointList.size();

                for (int j = 1; j < size1; j++) {


                    // This nested scan costs entries times route stops. The first route stop with
                    // a matching id supplies notes, customer, address and delivery details.
                    // Positions and times from the legs are kept, and the parent and dont_show
                    // fields are reset to 0.
                    for (int k = 0; k < currentRoute.getRouteStopsList().size(); k++) {

                        RoutesModel routesModel = (RoutesModel) currentRoute.getRouteStopsList().get(k);
                        RoutesModel optimizeModel = (RoutesModel) pointList.get(j);
                        // Stops are matched by id alone. Entries given id 0 above pick up the data
                        // of a route stop whose id is 0, if there is one.
                        if (routesModel.getId() == optimizeModel.getId()) {
                            ((RoutesModel) pointList.get(j)).setId(routesModel.getId());
                            ((RoutesModel) pointList.get(j)).setNotes(routesModel.getNotes());
                            ((RoutesModel) pointList.get(j)).setOptimize_status(routesModel.getOptimize_status());
                            ((RoutesModel) pointList.get(j)).setArrive_start(routesModel.getArrive_start());
                            ((RoutesModel) pointList.get(j)).setArrive_end(routesModel.getArrive_end());
                            ((RoutesModel) pointList.get(j)).setStop_duration(routesModel.getStop_duration(listener));
                            ((RoutesModel) pointList.get(j)).setStop_type(routesModel.getStop_type());
                            ((RoutesModel) pointList.get(j)).setCustomer_name(routesModel.getCustomer_name());
                            ((RoutesModel) pointList.get(j)).setCustomer_mobile_number(routesModel.getCustomer_mobile_number());
                            ((RoutesModel) pointList.get(j)).setStreet(routesModel.getStreet());
                            ((RoutesModel) pointList.get(j)).setCity(routesModel.getCity());
                            ((RoutesModel) pointList.get(j)).setState(routesModel.getState());
                            ((RoutesModel) pointList.get(j)).setCountry(routesModel.getCountry());
                            ((RoutesModel) pointList.get(j)).setPostal_code(routesModel.getPostal_code());
                            ((RoutesModel) pointList.get(j)).setList_metadata(routesModel.getList_metadata());
                            ((RoutesModel) pointList.get(j)).setCustomer_email(routesModel.getCustomer_email());
                            ((RoutesModel) pointList.get(j)).setStop_source(routesModel.getStop_source());
                            ((RoutesModel) pointList.get(j)).setOcr_img_id(routesModel.getOcr_img_id());
                            ((RoutesModel) pointList.get(j)).setStop_place_id(routesModel.getStop_place_id());
                            ((RoutesModel) pointList.get(j)).setH_no(routesModel.getH_no());
                            ((RoutesModel) pointList.get(j)).setLocality(routesModel.getLocality());
                            ((RoutesModel) pointList.get(j)).setCustomer_mobile_2(routesModel.getCustomer_mobile_2());
                            ((RoutesModel) pointList.get(j)).setParcel_count(routesModel.getParcel_count());
                            ((RoutesModel) pointList.get(j)).signature_url = routesModel.signature_url;
                            ((RoutesModel) pointList.get(j)).photo_url = routesModel.photo_url;
                            ((RoutesModel) pointList.get(j)).delivery_note = routesModel.delivery_note;
                            ((RoutesModel) pointList.get(j)).setParcel_position(routesModel.getParcel_position());
                            ((RoutesModel) pointList.get(j)).setBox_picture(routesModel.getBox_picture());
                            ((RoutesModel) pointList.get(j)).setShare_stop_id(routesModel.getShare_stop_id());
                            ((RoutesModel) pointList.get(j)).setAddressTyped(routesModel.getAddressTyped());
                            ((RoutesModel) pointList.get(j)).payment_type = routesModel.payment_type;
                            ((RoutesModel) pointList.get(j)).setRoute_stop_trip_metadata(routesModel.getRoute_stop_trip_metadata());
                            ((RoutesModel) pointList.get(j)).setOrder_number(routesModel.getOrder_number());
                            ((RoutesModel) pointList.get(j)).parent_activity_count = 0L;
                            ((RoutesModel) pointList.get(j)).parent_stop_id = 0L;
                            ((RoutesModel) pointList.get(j)).dont_show = 0L;

                            break;
                        }


                    }


                }

                noteKey = "";
                // The stored optimized list is cleared first so the save below leaves only this
                // rebuild in the table.
                dbHelper.deleteAllOptimizeRoutes();

                // This runs only for routes with store owner id 0, both multiple-SKU preferences
                // on, and not marked original. It runs before the save, so any change it makes to
                // pointList is persisted.
                if(currentRoute.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(listener, "is_support_multiple_sku") && PrefsHelper.getBoolean2( listener, "is_my_multiple_sku_on") && !currentRoute.isOrginal()) {

                    markDuplicateLocations(pointList);
                }
                dbHelper.saveOptimizeRouteList(listener, pointList, currentRoute);
                // pointList is replaced by what the database returns, so the status step works on
                // stored rows rather than the objects built above.
                pointList = new ArrayList<RoutesModel>();
                pointList =dbHelper.getOptimizeRoutes();
                if (optimizedRoute != null) {
                    // TypeToken keeps the generic element type Gson needs to build RoutesModel
                    // objects rather than maps.
                    Type type = new TypeToken<List<RoutesModel>>() {
                    }.getType();
                    List<RoutesModel> list = new Gson().fromJson(optimizedRoute.toString(), type);


                    // Statuses from temp_route_stops are applied to the stored rows and the list
                    // is reread. Any failure is ignored, and pointList keeps the rows read before.
                    try {
                        dbHelper.applyStopStatuses(pointList, list);
                        pointList=dbHelper.getOptimizeRoutes();
                    } catch (Exception e) {
                        // ignore
                    }

                    // The optimize time is stamped only on the first load and only when some
                    // stored stop is done or skipped. This runs even if applying the statuses
                    // failed.
                    if (dbHelper.hasDoneOrSkippedStopsAny() && isFirstLoad) {
                        PrefsHelper.putLong(listener, "optimize_time_unix", AppConstant.currentUnixTime());
                    }
                }

            } else {

                List pointList1 = new ArrayList<RoutesModel>();
                // These are the entries already stored. New legs are appended to them instead of
                // rebuilding from currentRoute.
                pointList1= dbHelper.getOptimizeRoutes();
                // the stored end point becomes a regular stop before new legs are appended
                if(pointList1.size()>1 && ((RoutesModel) pointList1.get(pointList1.size()-1)).getType().equals("end"))
                {
                    // A list of one entry holds only the start and is left untouched. Only the
                    // end_* fields are moved and blanked here; the type value is not changed.
                    RoutesModel routesModel=(RoutesModel)pointList1.get(pointList1.size()-1);
                    routesModel.setAddress(routesModel.getEndAddress());
                    routesModel.setLatitude(routesModel.getEndLatitude());
                    routesModel.setLongitude(routesModel.getEndLongitude());
                    routesModel.setStreet(routesModel.getEnd_street());
                    routesModel.setCity(routesModel.getEnd_city());
                    routesModel.setState(routesModel.getEnd_state());
                    routesModel.setCountry(routesModel.getEnd_country());
                    routesModel.setPostal_code(routesModel.getEnd_postal_code());
                    routesModel.setH_no(routesModel.getEnd_h_no());
                    routesModel.setLocality(routesModel.getEnd_locality());
                    routesModel.setStop_source(routesModel.getEnd_address_source());
                    routesModel.setStop_place_id(routesModel.getEnd_google_place_id());
                    routesModel.setEndAddress("");
                    routesModel.setEndLatitude(0.0);
                    routesModel.setEndLongitude(0.0);
                    routesModel.setEnd_street("");
                    routesModel.setEnd_city("");
                    routesModel.setEnd_state("");
                    routesModel.setEnd_country("");
                    routesModel.setEnd_postal_code("");
                    routesModel.setEnd_h_no("");
                    routesModel.setEnd_locality("");
                    routesModel.setEnd_address_source("");
                    routesModel.setEnd_google_place_id("");
                    pointList1.set(pointList1.size()-1,routesModel);

                }

                try {

                    if (legs.length()>0) {

                        for (int k = 0; k < legs.length(); k++) {

                            JSONObject legsObject = new JSONObject();

                            legsObject = legs.getJSONObject(k);

                            RoutesModel routesModel = new RoutesModel();

                            if(legsObject.has("break_object") && !legsObject.isNull("break_object")) {
                                JSONObject breakObject = legsObject.getJSONObject("break_object");
                                if (breakObject != null && breakObject.length() > 0 && pointList1.size() > 0) {
                                    try {
                                        JSONObject breakObject1 = new JSONObject();
                                        breakObject1.put("arr_time", breakObject.optLong("arr_time"));
                                        breakObject1.put("end_time", breakObject.optLong("end_time"));
                                        breakObject1.put("duration", breakObject.optLong("end_time") - breakObject.optLong("arr_time"));

                                        RoutesModel routesModelOld = new RoutesModel();
                                        routesModelOld = (RoutesModel) pointList1.get(pointList1.size() - 1);
                                        routesModelOld.setBreakTimeJson( breakObject1.toString());
                                        pointList1.set(pointList1.size() - 1, routesModelOld);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (legsObject.getString("stop_id") != null && !legsObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !legsObject.getString("stop_id").isEmpty())
                                routesModel.setId(Long.parseLong(legsObject.getString("stop_id")));
                            else
                                routesModel.setId(0);
                            routesModel.setPoints_string(legsObject.getString("overview_polyline"));
                            routesModel.setArr_time(legsObject.getLong("arr_time"));
                            routesModel.setEnd_time(legsObject.getLong("end_time"));
                            routesModel.setOrder_status(legsObject.optString("order_status"));
                            routesModel.setWaiting_time(legsObject.optLong("waiting_time"));
                            routesModel.setPreparation_time(legsObject.optLong("preparation_time"));
                            routesModel.setEarliest(legsObject.optLong("earliest"));
                            routesModel.setLatest(legsObject.optLong("latest"));

                            if (k != legs.length() - 1) {

                                routesModel.setAddress(legsObject.getString("end_address"));
                                routesModel.setLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));
                                pointList1.add(routesModel);

                                // The new stop is now the last entry, so size - 2 is the entry
                                // this leg departs from. If the stored list was empty this index
                                // is -1, and the outer catch ends the rebuild before anything is
                                // saved.
                                JSONObject distance = legsObject.getJSONObject("distance");
                                ((RoutesModel) pointList1.get(pointList1.size() - 2)).setDistance(distance.getLong("value"));

                                JSONObject duration = legsObject.getJSONObject("duration");
                                ((RoutesModel) pointList1.get(pointList1.size() - 2)).setDuration(duration.getLong("value"));

                            } else {
                                // In this path unassigned stops read no timing fields, unlike the
                                // no-legs path below.
                                for (int i = 0; i < originalPoints.length(); i++) {

                                    JSONObject unassignedObject = originalPoints.getJSONObject(i);

                                    RoutesModel unAssignroutesModel = new RoutesModel();

                                    if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                            && !unassignedObject.getString("stop_id").isEmpty())
                                        unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                                    else
                                        unAssignroutesModel.setId(0);
                                    unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                                    unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                                    unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                                    unAssignroutesModel.setError(unassignedObject.getString("error"));
                                    pointList1.add(unAssignroutesModel);
                                }

                                routesModel.setEndAddress(legsObject.getString("end_address"));
                                routesModel.setEndLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setEndLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));


                                JSONObject distance = legsObject.getJSONObject("distance");


                                try {
                                    // After the unassigned stops are appended, the last leg's
                                    // distance and duration go to index pointList1.size() - 1 +
                                    // size when there are no unassigned stops, which is the stop
                                    // this leg departs from. Otherwise the index is
                                    // pointList1.size() - 2 + size. With one unassigned stop that
                                    // is the unassigned stop itself. With two or more it lies past
                                    // the end, and the empty catch lets the end point still be
                                    // appended.
                                    if (size == 0) {


                                        ((RoutesModel) pointList1.get(pointList1.size() - 1 + size)).setDistance(distance.getLong("value"));
                                        JSONObject duration = legsObject.getJSONObject("duration");
                                        ((RoutesModel) pointList1.get(pointList1.size() - 1 + size)).setDuration(duration.getLong("value"));
                                    } else {

                                        ((RoutesModel) pointList1.get(pointList1.size() - 2 + size)).setDistance(distance.getLong("value"));
                                        JSONObject duration = legsObject.getJSONObject("duration");
                                        ((RoutesModel) pointList1.get(pointList1.size() - 2 + size)).setDuration(duration.getLong("value"));
                                    }
                                }catch (Exception e)
                                {

                                }


                                // add end points
                                pointList1.add(routesModel);


                            }

                        }
                    }
                    else
                    {
                        for (int i = 0; i < originalPoints.length(); i++) {

                            JSONObject unassignedObject = originalPoints.getJSONObject(i);

                            RoutesModel unAssignroutesModel = new RoutesModel();

                            if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !unassignedObject.getString("stop_id").isEmpty())
                                unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                            else
                                unAssignroutesModel.setId(0);
                            unAssignroutesModel.setArr_time(unassignedObject.getLong("arr_time"));
                            unAssignroutesModel.setEnd_time(unassignedObject.getLong("end_time"));
                            unAssignroutesModel.setOrder_status(unassignedObject.optString("order_status"));
                            unAssignroutesModel.setWaiting_time(unassignedObject.optLong("waiting_time"));
                            unAssignroutesModel.setPreparation_time(unassignedObject.optLong("preparation_time"));
                            unAssignroutesModel.setEarliest(unassignedObject.optLong("earliest"));
                            unAssignroutesModel.setLatest(unassignedObject.optLong("latest"));
                            unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                            unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                            unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                            unAssignroutesModel.setError(unassignedObject.getString("error"));
                            pointList1.add(unAssignroutesModel);
                        }

                        RoutesModel routesModel = new RoutesModel();
                        routesModel.setEndAddress(currentRoute.getEndAddress());
                        routesModel.setEndLatitude(currentRoute.getEndLatitude());
                        routesModel.setEndLongitude(currentRoute.getEndLongitude());
                        routesModel.setEnd_address_source(currentRoute.getEnd_address_source());
                        routesModel.setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                        routesModel.setEnd_h_no(currentRoute.getEnd_h_no());
                        routesModel.setEnd_street(currentRoute.getEnd_street());
                        routesModel.setEnd_locality(currentRoute.getEnd_locality());
                        routesModel.setEnd_city(currentRoute.getEnd_city());
                        routesModel.setEnd_state(currentRoute.getEnd_state());
                        routesModel.setEnd_country(currentRoute.getEnd_country());
                        routesModel.setEnd_postal_code(currentRoute.getEnd_postal_code());

                        // add end points
                        pointList1.add(routesModel);
                    }


                    // pointList is still empty here, so after addAll it holds the stored entries
                    // followed by the new stops, the unassigned stops and the end entry.
                    pointList.addAll(pointList1);

                    ((RoutesModel) pointList.get(0)).setId(currentRoute.getId());
                    ((RoutesModel) pointList.get(0)).setNotes(currentRoute.getNotes());
                    ((RoutesModel) pointList.get(0)).setOptimize_status(currentRoute.getOptimize_status());
                    ((RoutesModel) pointList.get(0)).setArrive_start(currentRoute.getArrive_start());
                    ((RoutesModel) pointList.get(0)).setArrive_end(currentRoute.getArrive_end());
                    ((RoutesModel) pointList.get(0)).setStop_duration(currentRoute.getStop_duration(listener));
                    ((RoutesModel) pointList.get(0)).setStart_address_source(currentRoute.getStart_address_source());
                    // Besides the end details, the end entry also takes currentRoute's signature,
                    // photo, note, parcel, payment and order fields.
                    if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setId(currentRoute.getId());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setNotes(currentRoute.getNotes());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setOptimize_status(currentRoute.getOptimize_status());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_start(currentRoute.getArrive_start());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_end(currentRoute.getArrive_end());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setStop_duration(currentRoute.getStop_duration(listener));
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_address_source(currentRoute.getEnd_address_source());

                        ((RoutesModel) pointList.get(pointList.size() - 1)).signature_url = currentRoute.signature_url;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).photo_url = currentRoute.photo_url;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).delivery_note = currentRoute.delivery_note;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setParcel_position(currentRoute.getParcel_position());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setBox_picture(currentRoute.getBox_picture());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).payment_type = currentRoute.payment_type;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setRoute_stop_trip_metadata(currentRoute.getRoute_stop_trip_metadata());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setOrder_number(currentRoute.getOrder_number());

                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_address_source(currentRoute.getEnd_address_source());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_h_no(currentRoute.getEnd_h_no());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_street(currentRoute.getEnd_street());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_locality(currentRoute.getEnd_locality());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_city(currentRoute.getEnd_city());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_state(currentRoute.getEnd_state());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_country(currentRoute.getEnd_country());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_postal_code(currentRoute.getEnd_postal_code());

                    }


                    // The bounds are the same as in the completed branch. Index 0 is the stored
                    // start entry, and the end entry is skipped when the route has an end address.
                    int size1 = 0;
                    if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty())
                        size1 = pointList.size() - 1;
                    else
                        size1 = pointList.size();

                    // Unlike the completed branch, this scan has no break. When several route
                    // stops share an id, the last one's fields win.
                    for (int j = 1; j < size1; j++) {


                        for (int k = 0; k < currentRoute.getRouteStopsList().size(); k++) {

                            RoutesModel routesModel = (RoutesModel) currentRoute.getRouteStopsList().get(k);
                            RoutesModel optimizeModel = (RoutesModel) pointList.get(j);
                            if (routesModel.getId() == optimizeModel.getId()) {
                                ((RoutesModel) pointList.get(j)).setId(routesModel.getId());
                                ((RoutesModel) pointList.get(j)).setNotes(routesModel.getNotes());
                                ((RoutesModel) pointList.get(j)).setOptimize_status(routesModel.getOptimize_status());
                                ((RoutesModel) pointList.get(j)).setArrive_start(routesModel.getArrive_start());
                                ((RoutesModel) pointList.get(j)).setArrive_end(routesModel.getArrive_end());
                                ((RoutesModel) pointList.get(j)).setStop_duration(routesModel.getStop_duration(listener));
                                ((RoutesModel) pointList.get(j)).setStop_type(routesModel.getStop_type());
                                ((RoutesModel) pointList.get(j)).setCustomer_name(routesModel.getCustomer_name());
                                ((RoutesModel) pointList.get(j)).setCustomer_mobile_number(routesModel.getCustomer_mobile_number());
                                ((RoutesModel) pointList.get(j)).setStreet(routesModel.getStreet());
                                ((RoutesModel) pointList.get(j)).setCity(routesModel.getCity());
                                ((RoutesModel) pointList.get(j)).setState(routesModel.getState());
                                ((RoutesModel) pointList.get(j)).setCountry(routesModel.getCountry());
                                ((RoutesModel) pointList.get(j)).setPostal_code(routesModel.getPostal_code());
                                ((RoutesModel) pointList.get(j)).setList_metadata(routesModel.getList_metadata());
                                ((RoutesModel) pointList.get(j)).setCustomer_email(routesModel.getCustomer_email());
                                ((RoutesModel) pointList.get(j)).setStop_source(routesModel.getStop_source());
                                ((RoutesModel) pointList.get(j)).setOcr_img_id(routesModel.getOcr_img_id());
                                ((RoutesModel) pointList.get(j)).setStop_place_id(routesModel.getStop_place_id());
                                ((RoutesModel) pointList.get(j)).setH_no(routesModel.getH_no());
                                ((RoutesModel) pointList.get(j)).setLocality(routesModel.getLocality());
                                ((RoutesModel) pointList.get(j)).setCustomer_mobile_2(routesModel.getCustomer_mobile_2());
                                ((RoutesModel) pointList.get(j)).setParcel_count(routesModel.getParcel_count());
                                ((RoutesModel) pointList.get(j)).signature_url = routesModel.signature_url;
                                ((RoutesModel) pointList.get(j)).photo_url = routesModel.photo_url;
                                ((RoutesModel) pointList.get(j)).delivery_note = routesModel.delivery_note;
                                ((RoutesModel) pointList.get(j)).setParcel_position(routesModel.getParcel_position());
                                ((RoutesModel) pointList.get(j)).setBox_picture(routesModel.getBox_picture());
                                ((RoutesModel) pointList.get(j)).setShare_stop_id(routesModel.getShare_stop_id());
                                ((RoutesModel) pointList.get(j)).setAddressTyped(routesModel.getAddressTyped());
                                ((RoutesModel) pointList.get(j)).payment_type = routesModel.payment_type;
                                ((RoutesModel) pointList.get(j)).setRoute_stop_trip_metadata(routesModel.getRoute_stop_trip_metadata());
                                ((RoutesModel) pointList.get(j)).setOrder_number(routesModel.getOrder_number());
                                ((RoutesModel) pointList.get(j)).parent_activity_count = 0L;
                                ((RoutesModel) pointList.get(j)).parent_stop_id = 0L;
                                ((RoutesModel) pointList.get(j)).dont_show = 0L;
                            }


                        }


                    }

                    noteKey = "";

                    dbHelper.deleteAllOptimizeRoutes();
                    if(currentRoute.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(listener, "is_support_multiple_sku") && PrefsHelper.getBoolean2( listener, "is_my_multiple_sku_on") && !currentRoute.isOrginal()) {

                        markDuplicateLocations(pointList);
                    }
                    dbHelper.saveOptimizeRouteList(listener, pointList, currentRoute);
                    pointList = new ArrayList<RoutesModel>();
                    pointList =dbHelper.getOptimizeRoutes();


                } catch (Exception ex) {

                    // In this branch a failure skips the merge and the save entirely, so the
                    // stored list is left as it was unless the failure comes after the delete.
                    ex.printStackTrace();
                }
            }

            return null;
        }

        public boolean isRoundTrip;



        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog exists only for round trips, and onPostExecute dismisses it under the
            // same flag. isRoundTrip must not change while the task runs.
            if (isRoundTrip) {
                progressDialog = new ProgressDialog(listener);
                progressDialog.setMessage(listener.getResources().getString(R.string.newRoute));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (isRoundTrip)
                progressDialog.dismiss();

            if (isCompleted) {

                populateRoutes(pointList, true);

                // A completed route with an end address gets its final entry closed out and
                // persisted. It is marked done, timed from the previous stop's end to the route's
                // completion time, and has its proof fields blanked. This needs at least two
                // entries, since it reads size - 2.
                if (currentRoute.isIs_completed() && currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                    RoutesModel model = routeStops.get(routeStops.size() - 1);
                    model.setDone(true);
                    routeStops.set(routeStops.size() - 1, model);


                    routeStops.get(routeStops.size() - 1).start_datetime = routeStops.get(routeStops.size() - 2).end_datetime;


                    routeStops.get(routeStops.size() - 1).end_datetime = AppConstant.formatDateTime(currentRoute.getIs_completed_done_time());
                    routeStops.get(routeStops.size() - 1).signature_url = "";
                    routeStops.get(routeStops.size() - 1).photo_url = "";
                    routeStops.get(routeStops.size() - 1).delivery_note = "";
                    routeStops.get(routeStops.size() - 1).payment_type = "";

                    RouteStopTripMetadata metadata = AppConstant.buildTripMetadata(routeStops.get(routeStops.size() - 1));
                    dbHelper.updateStopDetails(routeStops.get(routeStops.size() - 1).database_id, true, routeStops.get(routeStops.size() - 1).start_datetime, routeStops.get(routeStops.size() - 1).end_datetime, true, "", "", "", "", new Gson().toJson(metadata));
                    routesAdapter.notifyDataSetChanged();
                }


            } else {
                populateRoutes(pointList, true);


            }



            // Pending actions and the startup page run only when the rearrange changed something
            // and the fragment is still attached. requireActivity throws when detached. The
            // overlay's Done (with proof) or Fail waits for the loaded stops and runs here.
            if (!hasChanges && isProofPending && isAdded()) {
                performPendingAction();
            }
            if (hasChanges && isAdded()) {
                performPendingAction();

                // billingReady is cleared before the startup page is shown, so the page appears
                // once each time the flag is set.
                if(((MainActivity)requireActivity()).billingReady){
                    ((MainActivity)requireActivity()).billingReady = false;
                    ((MainActivity)requireActivity()).showStartUpPage();
                }
            }
            if(isFirstLoad) {
                 // The detailed stop cards (the flag the rows and refreshRoutes read).
                 isCallPending = true;
                 refreshRoutes();
                fetchRouteList();
            }else {
                // The optimize branch sets isFirstLoad back to true, so the next finished
                // rearrange takes the reset-and-reload branch above instead of optimizing again.
                isFirstLoad = true;
                // With no stop yet done or skipped, the whole route is re-optimized. Once any stop
                // is handled, only the remaining stops are rebuilt and offered in a dialog.
                if (!dbHelper.hasDoneOrSkippedStopsAny()) {
                    if (currentRoute.isOrginal()) {
                        List stops = currentRoute.getRouteStopsList();
                        String ids = "";
                        // Collects every stop id except the one equal to the route's id, each
                        // followed by a comma. Ids 12 and 15 give "12,15,", with the trailing
                        // comma kept.
                        for (int i = 0; i < stops.size(); i++) {
                            if (((RoutesModel) stops.get(i)).getId() != currentRoute.getId())
                                ids = ids + ((RoutesModel) stops.get(i)).getId() + ",";
                        }
                        optimizeRoutes("as_added", ids, new JSONObject());
                    } else {
                        optimizeRoutes("complete", "", new JSONObject());
                    }
                } else {
                    // The route and stop list are reread from the database after the rebuild, so
                    // the dialog works on the rebuilt data.
                    String routes = dbHelper.rebuildRouteSkipping(listener, currentRoute, 0);
                    PrefsHelper.putBoolean(listener, "partial_call_started", true);
                    currentRoute = dbHelper.getRoute();
                    routeStops = dbHelper.getOptimizeRoutes();
                    if (currentRoute.isOrginal()) {
                        requestPartialReorder(routes, "partial_rearrange", "", false);
                    } else {
                        requestPartialReorder(routes, "optimize", "", false);
                    }
                }
            }
        }

        /**
         * isRoundTrip is assigned only here.
         */
        public AsyncRearrangePoints(boolean isRoundTrip) {
            this.isRoundTrip = isRoundTrip;
        }
    }

    public int currentIndex = 0;
    public boolean isDialogShown = false;

    /**
     * Adapter for the numbered stop bubbles, one per entry in routeStops.
     */
    public class StopNoAdapter extends RecyclerView.Adapter<StopNoAdapter.StopNoViewHolder> {

        public class StopNoViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.lin_stop_bg)
            LinearLayout lin_stop_bg;


            @BindView(R.id.txt_stop_number)
            TextView txt_stop_number;

            @BindView(R.id.img_stop_image)
            ImageView img_stop_image;


            @BindView(R.id.img_current_stop)
            ImageView img_current_stop;


            public StopNoViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }

        }

        @Override
        public StopNoAdapter.StopNoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(listener).inflate(R.layout.item_no, parent, false);
            return new StopNoAdapter.StopNoViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull StopNoViewHolder holder, int position) {
            RoutesModel routesModel = routeStops.get(holder.getBindingAdapterPosition());
            holder.txt_stop_number.setVisibility(View.VISIBLE);
            holder.img_stop_image.setVisibility(View.GONE);

            //failed order
            if (routesModel.is_skip && !routesModel.getFailed_reason().isEmpty()) {
                holder.lin_stop_bg.setBackground(getResources().getDrawable(R.drawable.red_circle));
                holder.txt_stop_number.setTextColor(getResources().getColor(R.color.colorwhite));

            }
            //skip
            else if (routesModel.is_skip) {
                holder.lin_stop_bg.setBackground(getResources().getDrawable(R.drawable.gray_circle));
                holder.txt_stop_number.setTextColor(getResources().getColor(R.color.colorBlack));
            }
            //done
            else if (routesModel.isDone()) {
                holder.lin_stop_bg.setBackground(getResources().getDrawable(R.drawable.done_circle));
                holder.txt_stop_number.setTextColor(getResources().getColor(R.color.colorTabSeleceted));
            }
			//pickup
            else if (routesModel.getStop_type() != null && !routesModel.getStop_type().isEmpty() && !routesModel.getStop_type().equalsIgnoreCase("delivery")) {
                if (routesModel.getStop_type().equalsIgnoreCase("pickup")) {
                    holder.lin_stop_bg.setBackground(getResources().getDrawable(R.drawable.purple_circle));
                    holder.txt_stop_number.setTextColor(getResources().getColor(R.color.white));
                }
            } 
			//pending
			else {
                holder.lin_stop_bg.setBackground(getResources().getDrawable(R.drawable.yellow_circle));
                holder.txt_stop_number.setTextColor(getResources().getColor(R.color.pending_stop_text));
            }

            // Index 0 and the last index are the route start and end. Their status colors are
            // overridden by the yellow background and a start or end icon.
            if (holder.getBindingAdapterPosition() == 0) {
                holder.lin_stop_bg.setBackground(getResources().getDrawable(R.drawable.yellow_circle));
                holder.txt_stop_number.setVisibility(View.GONE);
                holder.img_stop_image.setVisibility(View.VISIBLE);
                holder.img_stop_image.setImageResource(R.drawable.route_start_icon);
            } else if (holder.getBindingAdapterPosition() == routeStops.size() - 1) {
                holder.lin_stop_bg.setBackground(getResources().getDrawable(R.drawable.yellow_circle));
                holder.txt_stop_number.setVisibility(View.GONE);
                holder.img_stop_image.setVisibility(View.VISIBLE);
                holder.img_stop_image.setImageResource(R.drawable.route_end_icon);
            }

            // The label is the list index, so real stops are numbered from 1. It is set even when
            // hidden.
            holder.txt_stop_number.setText(holder.getBindingAdapterPosition() + "");


            // Marks the bubble that matches the route adapter's next stop. INVISIBLE keeps the
            // indicator's space, so bubbles stay aligned.
            if (routesAdapter.nextStopPosition == holder.getBindingAdapterPosition()) {
                holder.img_current_stop.setVisibility(View.VISIBLE);
            } else {
                holder.img_current_stop.setVisibility(View.INVISIBLE);
            }


            holder.lin_stop_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // While payment is required, a tap opens the owner dialog when the stored type
                    // is "owner" and the general payment dialog otherwise. Only without that flag
                    // does the tap move to the stop.
                    if (PrefsHelper.getBoolean2(listener, AppConstant.paymentRequiredKey) && PrefsHelper
                            .getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                        showOwnerPayment();
                    } else if(PrefsHelper.getBoolean2(listener,AppConstant.paymentRequiredKey)) {
                        fetchCountryInfo();
                    }else {
                        rvRoute.smoothScrollToPosition(holder.getBindingAdapterPosition());
                        handleStopClick(holder.getBindingAdapterPosition());
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return routeStops.size();
        }


    }

    /**
     * Builds the marker for one entry of routeStops off the main thread, then adds it and its
     * route line to the map.
     */
    public class StopMarkerTask extends AsyncTask<Void, Void, MarkerOptions> {
        public int markerIndex;

        public StopMarkerTask(int index) {
            this.markerIndex = index;
        }

        @Override
        public MarkerOptions doInBackground(Void... voids) {
            MarkerOptions markerOptions = null;
            try {
                // Index 0 is the route start and the last index is the route end. Both use the
                // start or end coordinates instead of the stop's own, and get the fixed labels "0"
                // and "0.1".
                if (markerIndex == 0) {
                    LatLng startPosition = new LatLng(routeStops.get(markerIndex).getStartLatitude(), routeStops.get(markerIndex).getStartLongitude());
                    Bitmap bitmapMarker = createMarkerBitmap("0", "", false, false);
                    if (bitmapMarker != null) {
                        markerOptions = new MarkerOptions()
                                .position(startPosition)
                                .title(routeStops.get(markerIndex).getStartAddress().split(",")[0])
                                .snippet(routeStops.get(markerIndex).getStartAddress())
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker));
                        // The bitmap is recycled right after the descriptor is built and must not
                        // be reused.
                        bitmapMarker.recycle();
                    }

                } else if (markerIndex == routeStops.size() - 1) {

                    // The end marker is skipped when its latitude, compared as text, matches the
                    // start latitude of the first entry. A route that returns to its start
                    // therefore shows only the start marker. Longitude is not compared.
                    if (routeStops.get(markerIndex).getEndLatitude() != null && routeStops.get(markerIndex).getEndLongitude() != null && !String.valueOf(routeStops.get(markerIndex).getEndLatitude()).equals(String.valueOf(routeStops.get(0).getStartLatitude()))) {
                        LatLng endPosition = new LatLng(routeStops.get(markerIndex).getEndLatitude(), routeStops.get(markerIndex).getEndLongitude());
                        Bitmap bitmapMarker = createMarkerBitmap("0.1", "", false, false);
                        if (bitmapMarker != null) {
                            markerOptions = new MarkerOptions()
                                    .position(endPosition)
                                    .title(routeStops.get(markerIndex).getEndAddress().split(",")[0])
                                    .snippet(routeStops.get(markerIndex).getEndAddress())
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker));
                            bitmapMarker.recycle();
                        }
                    }

                } else {

                    LatLng stopPosition = new LatLng(routeStops.get(markerIndex).getLatitude(), routeStops.get(markerIndex).getLongitude());
                    Bitmap bitmapMarker;


                    if (routeStops.get(markerIndex).is_skip) {
                        bitmapMarker = createMarkerBitmap(String.valueOf(markerIndex), routeStops.get(markerIndex).getError(), false, true);
                    } else {
                        bitmapMarker = createMarkerBitmap(String.valueOf(markerIndex), routeStops.get(markerIndex).getError(), routeStops.get(markerIndex).isDone(), false);
                    }

                    if (bitmapMarker != null) {
                        markerOptions = new MarkerOptions()
                                .position(stopPosition)
                                .title(routeStops.get(markerIndex).getAddress().split(",")[0])
                                .snippet(routeStops.get(markerIndex).getAddress())
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker));
                        bitmapMarker.recycle();
                    }
                }
            } catch (Exception e) {

            }
            return markerOptions;
        }

        @Override
        public void onPostExecute(MarkerOptions markerOptions) {
            super.onPostExecute(markerOptions);
            // Skips all map work once the fragment is detached, since getResources would throw.
            if (isAdded())
                try {
                    if (markerOptions != null)


                        if (HomeFragment.getGoogleMap(HomeFragment.this) != null) {
                            // Only positions of markers actually placed enter the bounds used for
                            // the final camera move.
                            boundsBuilder.include(markerOptions.getPosition());

                            // The marker tag holds its list index.
                            HomeFragment.getGoogleMap(HomeFragment.this).addMarker(markerOptions).setTag(markerIndex);
                        }


                    // Lines to done or skipped stops are not drawn. The next stop's line is left
                    // out here and drawn in blue once, when the last index is handled.
                    if (!routeStops.get(markerIndex).isDone() && !routeStops.get(markerIndex).is_skip) {
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.geodesic(true);
                        polylineOptions.addAll(decodePolyline(markerIndex, routeStops.get(markerIndex).getPoints_string()));
                        polylineOptions.width(getResources().getDimension(R.dimen.dimen_3));
                        if (markerIndex != routesAdapter.nextStopPosition) {
                            polylineOptions.color(ContextCompat.getColor(listener, R.color.colorDeliveryPrimary));
                            polylines.add(HomeFragment.getGoogleMap(HomeFragment.this).addPolyline(polylineOptions));
                        }


                    }

                    // Camera fitting and the next-stop line happen only in the task for the last
                    // index. The bounds therefore cover only markers whose tasks finished before
                    // it. With a single entry the camera is not moved. 60 is the padding in
                    // pixels.
                    if (routeStops != null && markerIndex == routeStops.size() - 1) {
                        if (routeStops.size() > 1) {
                            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(
                            ), 60);
                            HomeFragment.getGoogleMap(HomeFragment.this).moveCamera(cu);
                            HomeFragment.getGoogleMap(HomeFragment.this).animateCamera(cu);
                        }


                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.geodesic(true);
                        polylineOptions.addAll(decodePolyline(routesAdapter.nextStopPosition, routeStops.get(routesAdapter.nextStopPosition).getPoints_string()));
                        polylineOptions.width(getResources().getDimension(R.dimen.dimen_3));

                        polylineOptions.color(ContextCompat.getColor(listener, R.color.blue));
                        polylines.add(HomeFragment.getGoogleMap(HomeFragment.this).addPolyline(polylineOptions));


                    }

                } catch (Exception e) {

                }

        }
    }

    /**
     * Sends the status and ETA of every stop to the server.
     */
    public class EtaUpdateTask extends AsyncTask<Void, Void, Void> {
        public JSONArray etaArray = new JSONArray();

        @Override
        public Void doInBackground(Void... voids) {


            // Starts at 1, so the route start entry is never reported.
            for (int i = 1; i < routeStops.size(); i++) {
                try {
                    RoutesModel stop = routeStops.get(i);
                    if (listener != null) {
                        JSONObject eta = new JSONObject();

                        // A skipped stop with a failed reason reports "failed", and one without
                        // reports "skip". getFailed_reason must not be null here, or the stop is
                        // dropped by the catch below.
                        if (stop.is_skip && stop.getFailed_reason().isEmpty()) {
                            eta.put("stop_progress", "skip");
                        } else if (stop.is_skip && !stop.getFailed_reason().isEmpty()) {
                            eta.put("stop_progress", "failed");
                        } else if (stop.isDone()) {
                            eta.put("stop_progress", "done");
                        } else {
                            eta.put("stop_progress", "");
                        }


                        eta.put("route_stop_id", stop.getId());

                        // Finished stops report their recorded end time, while pending ones get a
                        // computed estimate. "day" is 1 when the time falls on the next day.
                        if (stop.isDone() || stop.is_skip) {
                            eta.put("eta_time", AppConstant.formatEtaTime(stop.end_datetime));
                        } else {
                            eta.put("eta_time", AppConstant.getEtaTime(listener, stop));
                        }
                        eta.put("day", AppConstant.isNextDay(listener, stop) ? 1 : 0);


                        etaArray.put(eta);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void ignored) {
            super.onPostExecute(ignored);

            // Nothing is sent when offline, and the computed ETAs are dropped, not queued.
            if (listener != null && AppConstant.isNetworkAvailable(listener)) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("route_id", PrefsHelper.getLong(listener, "latest_route_id"));
                    params.put("eta_data", etaArray);
                    params.put("X_TOKEN", ApiConfig.token);
                    params.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                    new ApiRequestDispatcher(327, HomeFragment.this, false)
                            .sendPostJson(listener, ApiEndpoints.etaUrl, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }



        }
    }

    // ── Members the screens call under these names ─────────────────────────────────────────────
    public boolean isRouteListShown;

    public static void submitRating(HomeFragment fragment, int rating, boolean rateLater, String source) {
        fragment.submitRating(rating, rateLater, source);
    }

    /**
     * Keeps the rate-later choice, so the rating popup is not offered again while it is set, and
     * logs the rating with where it came from.
     */
    public void submitRating(int rating, boolean rateLater, String source) {
        PrefsHelper.putBoolean(listener, "rate_later", rateLater);
        Bundle bundle = new Bundle();
        bundle.putInt("rating", rating);
        bundle.putString("source", source);
        ((MainActivity) listener).logFirebaseEvent("app_rating", bundle);
    }

    /**
     * Posted after a stop's progress has been sent; like the chat head's hook it has nothing more
     * to do.
     */
    public final void handleStopEvent(long stopId, int progress, String skipReason) {
    }

    public final String joinAddress(String first, String second) {
        return second == null || second.isEmpty() ? first : first + ", " + second;
    }

    public final boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        a.setTimeInMillis(first);
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public final void updateStopNote(int position, String note) {
        routeStops.get(position).setNotes(note);
        routesAdapter.notifyItemChanged(position);
    }

    /**
     * Scrolls the route list so the row at position comes into view.
     */
    public final void scrollToStop(int position) {
        if (position < 0 || layoutManager == null || smoothScroller == null) return;
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Draws the given stops as the current route: list, stop numbers, and map markers and route
     * lines (StopMarkerTask). A first load also scrolls to the next stop.
     */
    public final void populateRoutes(List routes, boolean firstLoad) {
        if (routes != routeStops) {
            routeStops = new ArrayList<>(routes);
        }
        // Same-address stops are grouped as the save path groups them: only with multiple SKUs on.
        if (currentRoute.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(listener, "is_support_multiple_sku") && PrefsHelper.getBoolean2(listener, "is_my_multiple_sku_on") && !currentRoute.isOrginal()) {
            markDuplicateLocations(routeStops);
        }
        routesAdapter = new RoutesAdapter(routeStops);
        rvRoute.setAdapter(routesAdapter);
        rvRoute.setVisibility(View.VISIBLE);
        isRouteListShown = true;
        setupStopNoList();
        if (googleMap != null) {
            googleMap.clear();
        }
        polylines = new ArrayList();
        boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < routeStops.size(); i++) {
            new StopMarkerTask(i).execute();
        }
        setRouteStatsVisible(1);
        refreshRouteHeader();
        if (firstLoad) {
            scrollToStop(routesAdapter.nextStopPosition);
        }
    }

    /**
     * ETAs are recalculated only while the stops are done in order: the done stop must be the
     * first pending one, with nothing pending before it.
     */
    public final boolean canRecalculateEta(int position) {
        for (int i = 1; i < position; i++) {
            if (!routeStops.get(i).isDone() && !routeStops.get(i).is_skip) {
                return false;
            }
        }
        return true;
    }

    /**
     * 1 marks the ETAs as frozen (shown as planned), 0 as live.
     */
    public final void updateEtaStatus(int status) {
        PrefsHelper.putInt(listener, "eta_status", status);
        if (routesAdapter != null) {
            routesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the home screen and loads the latest route again.
     */
    public void initFragment() {
        routeStops = new ArrayList<>();
        currentRoute = null;
        if (routesAdapter != null) {
            routesAdapter.notifyDataSetChanged();
        }
        showNoRoute();
        btn_create_first_route.setVisibility(View.VISIBLE);
        setStartTripAreaVisible(false);
        sendDeviceInfo();
        sendDrawOverPermission();
        fetchRouteList();
    }

    public void reloadLatestRoute() {
        fetchDeliveryDetails(PrefsHelper.getLong(listener, "latest_route_id"));
    }

    /**
     * Reverse-geocodes the point; an empty string when nothing is found.
     */
    public final String buildLabel(String latitude, String longitude) {
        try {
            List<Address> addresses = new Geocoder(listener).getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void addCurrentMarker() {
        if (googleMap == null || mLastLocation == null) return;
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude()))
                .title(PrefsHelper.getString2(listener, "current_address")));
    }

    /**
     * Adds the stops to the running route: they go after the pending stops and the route is
     * optimised again from its current state.
     */
    public void appendStops(List<RoutesModel> addresses, ArrayList<Object> childStops) {
        addStops(new ArrayList<>(addresses), new ArrayList<>(childStops));
    }

    public void addStops(ArrayList newStops, ArrayList childStops) {
        if (currentRoute == null || newStops == null || newStops.isEmpty()) return;
        List<RoutesModel> stops = new ArrayList<>(currentRoute.getRouteStopsList());
        stops.addAll(newStops);
        stops.addAll(childStops);
        currentRoute.setRouteStopsList(stops);
        setOriginal(false);
        showRoute(currentRoute, "complete", "");
    }

    public void showRestartSheet() {
        new RouteRestartSheet(currentRoute, false).show(getParentFragmentManager(), "RouteRestartSheet");
    }

    public final void loadReferralMessage() {
        new ApiRequestDispatcher(297, this, false).sendGetRequest(listener, ApiEndpoints.REFERRAL_MESSAGE, true);
    }

    public final void loadNotificationCount() {
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(264, this, false).sendGetRequest(listener, ApiEndpoints.NOTIFICATION_COUNT, true);
        }
    }

    /**
     * Asks for the driver's pending store-owner invites; the reply (322) shows them.
     */
    public final void showStoreOwnerConnect() {
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(322, this, false).sendGetRequest(listener, ApiEndpoints.AFTER_INVITES_URL, true);
        }
    }

    public final void refreshRouteHeader() {
        if (currentRoute == null) return;
        txtRouteName.setText(currentRoute.getRouteName());
        txtStopsCount.setText(currentRoute.getRouteStopsList().size() + "");
        setRouteStatsVisible(1);
    }

    public void setRouteName() {
        AppConstant.addFragment(getFragmentManager(), new ChangeRouteNameFragment(), "ChangeRouteNameFragment");
    }

    /**
     * Shows the graph panel and in it the savings the saving widget (156) stored: saved time, distance
     * and money when show_saving is true, none when it is false.
     */
    public void showGraph() {
        relative_graph.setVisibility(View.VISIBLE);
        linear_save_detail.setVisibility(PrefsHelper.getBoolean2(listener, AppConstant.show_savings) ? View.VISIBLE : View.GONE);
        txt_saved_min.setText(savedDuration(listener));
        txt_saved_kms.setText(savedDistance(listener));
        txt_saved_dollar.setText(PrefsHelper.getString2(listener, "saved_currency") + " " + PrefsHelper.getLong(listener, AppConstant.saved_money));
    }

    /** The stored saved distance: "N kms", or for other units divided by 1.609344 to at most two decimals (100 gives "62.14 mi"). */
    String savedDistance(Context context) {
        long distance = PrefsHelper.getLong(context, AppConstant.saved_distance);
        return PrefsHelper.getString2(context, AppConstant.distance_unit).equalsIgnoreCase("km") ? distance + " kms" : new DecimalFormat("##.##").format(distance / 1.609344) + " mi";
    }

    /** The stored saved minutes: "N min", or above 59 hours and minutes (135 gives "2h 15m"). */
    String savedDuration(Context context) {
        long minute = PrefsHelper.getLong(context, AppConstant.saved_time);
        return minute > 59 ? minute / 60 + "h " + minute % 60 + "m" : minute + " min";
    }

    public void onDistanceUnitChanged() {
        onRouteRefresh();
    }

    public void onTimeFormatChanged() {
        onRouteRefresh();
    }

    public void skipStop(int position) {
        skipOrFailStop(position, "", "");
    }

    /**
     * Turns a done or skipped stop back into a pending one, locally and on the server.
     */
    public void undoStopDone(int position) {
        RoutesModel stop = routeStops.get(position);
        stop.setDone(false);
        stop.is_skip = false;
        stop.setFailed_reason("");
        dbHelper.updateStopDetails(stop.database_id, false, "", "", false, "", "", "", "", "");
        routeStops.set(position, stop);
        routesAdapter.notifyDataSetChanged();
        undoStops(String.valueOf(stop.getId()));
        startRearrangeTask();
    }

    /**
     * Sends a changed stop (PUT, 261); the reply stores it and redraws its row, and plans the route
     * again when hasChanges says a field of the plan changed.
     */
    public void updateStop(int position, RoutesModel stop, boolean hasChanges) {
        editedPosition = position;
        editedStop = stop;
        isRouteChanged = hasChanges;
        RequestParams params = new RequestParams();
        params.put("notes", stop.getNotes());
        params.put("customer_name", stop.getCustomer_name());
        params.put("customer_mobile_number", stop.getCustomer_mobile_number());
        params.put("customer_email", stop.getCustomer_email());
        params.put("stop_duration", stop.getStop_duration());
        params.put("parcel_count", stop.getParcel_count());
        params.put("parcel_position", stop.getParcel_position());
        params.put("box_picture", stop.getBox_picture());
        new ApiRequestDispatcher(261, this, true).sendPutWithParams(listener, ApiEndpoints.UPDATE_ROUTE_URL + currentRoute.getId() + "/route_stops/" + stop.getId(), params);
    }

    /**
     * A resent QR code: the reply is handled like the verify-customer reply for that stop.
     */
    public void updateStopVerification(StatusModel statusModel, int position) {
        qrStopPosition = position;
        handleApiResponse(304, new Gson().toJson(statusModel));
    }

    public void sendLocationUpdate(long stopId, String address, double latitude, double longitude, String customerName,
                                   String customerMobile, String driverName, String driverPhone, double currentLatitude,
                                   double currentLongitude, long duration, long distance) {
        shareContactName = customerName;
        sendCustomerEta(address, latitude, longitude, duration, distance, customerName, customerMobile, stopId);
    }

    /**
     * Brings the route list back after a search.
     */
    public final void initList() {
        card_search_expand.setVisibility(View.GONE);
        rec_search.setVisibility(View.GONE);
        rvRoute.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Moves a stop to the front of the pending stops and has the server reorder the rest.
     * rearrangeIds is "ids,~doneId"; skippedStopId is a skipped stop being taken up again, -1 when
     * skipped stops stay out of the reoptimisation and 0 otherwise.
     */
    public void rearrangeStops(String rearrangeIds, long skippedStopId) {
        requestPartialReorder(rearrangeIds, "partial_rearrange", "", skippedStopId == -1L);
    }

    public final Bitmap createMarkerBitmap(String label, String status, boolean selected, boolean completed) {
        return AddStopFragment.createMarkerBitmap(listener, label, status, selected, completed);
    }

    /**
     * Recomputes the stop times in the background, then uploads the ETAs.
     */
    public class RecalculateTimesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            RouteProgressUtils.recalculateStopTimes(listener, dbHelper, routeStops);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (routesAdapter != null) {
                routesAdapter.notifyDataSetChanged();
            }
            startCalculation();
        }
    }

    /**
     * Stores an optimised route, then lays out its legs. A large route shows progress.
     */
    public class LoadRoutesTask extends AsyncTask<RoutesModel, Void, RoutesModel> {
        public boolean isLarge;

        public LoadRoutesTask(boolean isLarge) {
            this.isLarge = isLarge;
        }

        @Override
        public RoutesModel doInBackground(RoutesModel... routes) {
            dbHelper.clearAllRoutes();
            dbHelper.saveRouteMaster(listener, routes[0]);
            return dbHelper.getRoute();
        }

        @Override
        public void onPostExecute(RoutesModel route) {
            super.onPostExecute(route);
            currentRoute = route;
            try {
                LegsModel legsModel = new LegsModel();
                if (loadingDialog != null && loadingDialog.legs != null) {
                    legsModel.legs = loadingDialog.legs;
                    legsModel.unassign_legs = loadingDialog.unassignedLegs;
                    // The route's stops as the server has them: their done, failed or skipped state.
                    legsModel.temp_route_stops = loadingDialog.stops;
                } else {
                    JSONObject legsJson = new JSONObject(loadingDialog.response).getJSONObject("data").getJSONArray("routes").getJSONObject(0);
                    legsModel.legs = legsJson.getJSONArray("legs");
                    legsModel.unassign_legs = legsJson.getJSONArray("unassigned_legs");
                }
                legsModel.is_from_optimize = true;
                new AsyncRearrangePoints(isLarge).execute(legsModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sums the legs of the route for the distance and duration shown in the header.
     */
    public class TripTotalsTask extends AsyncTask<Void, Void, long[]> {
        @Override
        public long[] doInBackground(Void... voids) {
            long distance = 0, duration = 0;
            for (int i = 0; i < routeStops.size(); i++) {
                distance += routeStops.get(i).distance;
                duration += routeStops.get(i).duration;
            }
            return new long[]{distance, duration};
        }

        @Override
        public void onPostExecute(long[] totals) {
            super.onPostExecute(totals);
            if (getActivity() == null) return;
            txtDistance.setText(formatDistance(totals[0]));
            txtDuration.setText(formatDuration(totals[1]));
        }
    }
}
