package com.galtezo.zeocircuit.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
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

import analytics.AnalyticsParams;
import events.RouteOptimizedEvent;

public class HomeFragment extends BaseFragment {

    /**
     * This request code is public, static and not final. Any code that changes it also changes the
     * value used to match overlay results.
     */
    public static int overlayRequestCode = 1234;
    public String currentAddress;
    public String destinationAddress;
    public String destinationName;
    public int selectedIndex;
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
    public int mapHeight;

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
    public List stopList;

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

    @BindView(R.id.linearMain)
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

    public List routeStops;
    public int editedPosition;

    @BindView(R.id.mapView)
    MapView mapView;

    public DbHelper dbHelper;
    public RoutesModel editedStop;
    public RoutesModel activeRoute;
    public boolean isAddingStop;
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

    @BindView(R.id.rvRoute)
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

    @BindView(R.id.txtRouteName)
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
    public boolean isLoading;
    public int currentRouteIndex;

    @BindView(R.id.view_note_single)
    View view_note_single;

    @BindView(R.id.view_on_map)
    View view_on_map;

    public int mapWidth;
    public PopupWindow popupWindow;
    public double currentLatitude;
    public double currentLongitude;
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
    public boolean firstLoad = true;
    public boolean isOptimizing = false;
    public boolean isRefreshing = false;
    /**
     * This handler is bound to the main looper, so posted runnables can touch views even when
     * posted from a background callback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // Static accessors used by the nested adapters and callbacks
    public static String accessFormatTime(HomeFragment fragment, long time) {
        return fragment.formatTime(time);
    }

    public static void accessUpdateBottomCard(HomeFragment fragment) {
        fragment.updateBottomCard();
    }

    public static String accessFormatStopTime(HomeFragment fragment, int position, boolean force24Hour) {
        return fragment.formatStopTime(position, force24Hour);
    }

    public static String accessFormatAddress(HomeFragment fragment, String address) {
        return fragment.formatAddress(address);
    }

    public static String accessBuildStopLabel(HomeFragment fragment, String label, int index) {
        return fragment.buildStopLabel(label, index);
    }

    public static void accessMoveToStop(HomeFragment fragment, int position) {
        fragment.moveToStop(position);
    }

    public static void accessDrawPolylines(HomeFragment fragment, List list) {
        fragment.drawPolylines(list);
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
        fragment.showRoutes(list);
    }

    public static void accessShowStopDetails(HomeFragment fragment, int position) {
        fragment.showStopDetails(position);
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
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886105));
                        } else if (!PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equals("") && !PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("2")){
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886106));
                        } else {
                            if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886106));
                            } else {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886105));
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
                                    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886105));
                                } else if (listener != null && (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("2"))) {
                                    if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886106));
                                    } else {
                                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886105));
                                    }
                                } else {
                                    if (listener != null)
                                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886106));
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
                            showRestrictedDialog(HomeFragment.this);
                        } else if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED) && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                            showOwnerPaymentDialog(HomeFragment.this);
                        } else if (PrefsHelper.getBoolean2(listener, AppConstant.PAYMENT_REQUIRED)) {
                            showPaymentDialog(HomeFragment.this);
                        } else {

                            smoothScroller.setTargetPosition(position);
                            layoutManager.startSmoothScroll(smoothScroller);

                            // The last stop is never made the active stop by a marker click. The
                            // list is still scrolled to it.
                            if (position != routeStops.size() - 1) {
                                routesAdapter.activeStopIndex = position;
                                rvRoute.getRecycledViewPool().b();
                                routesAdapter.notifyDataSetChanged();
                            }

                            // The saved search marker is highlighted again only for a position
                            // strictly between the first stop and the last one. A value of 0 or
                            // the last index is skipped.
                            if (PrefsHelper.getInt2(listener, "search_marker_position") > 0 && PrefsHelper.getInt2(listener, "search_marker_position") < routeStops.size() - 1) {
                                highlightSearchMarker(HomeFragment.this, PrefsHelper.getInt2(listener, "search_marker_position"), false);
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
        fragment.deleteStop(position);
    }

    public static void accessUpdateSearch(HomeFragment fragment, String text) {
        fragment.updateSearch(text);
    }

    public static void accessUpdateMarkers(HomeFragment fragment, List list) {
        fragment.updateMarkers(list);
    }

    private void fetchRouteDetails(long route_id) {
        // The route id goes into the query string as a plain long. A long needs no escaping. The
        // response comes back to this fragment through the dispatcher.
        new ApiRequestDispatcher(296, this, true).sendGetRequest(listener, ApiEndpoints.ROUTE_DETAILS + "?route_id=" + route_id, false);
    }

    public static void accessUpdateRouteList(HomeFragment fragment, List list, boolean flag) {
        fragment.updateRouteList(list, flag);
    }

    public static void accessOptimizeRoute(HomeFragment fragment) {
        fragment.optimizeRoute();
    }

    public static String accessJoinAddress(HomeFragment fragment, String first, String second) {
        return fragment.joinAddress(first, second);
    }

    public static void accessUpdateTripSummary(HomeFragment fragment) {
        fragment.updateTripSummary();
    }

    public static void accessUpdateStopDetails(HomeFragment fragment, String first, String second, String third, boolean flag) {
        fragment.updateStopDetails(first, second, third, flag);
    }

    public static List accessFilterStops(HomeFragment fragment, int type, String query) {
        return fragment.filterStops(type, query);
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
        fragment.addMarker(latitude, longitude, first, second, third, position);
    }

    public static void accessLoadRoutes(HomeFragment fragment) {
        fragment.loadRoutes();
    }

    public static boolean accessAutoRefresh(HomeFragment fragment) {
        return fragment.autoRefresh;
    }

    public static void accessRefreshRoutes(HomeFragment fragment) {
        fragment.refreshRoutes();
    }

    public static void accessHideSearch(HomeFragment fragment) {
        fragment.hideSearch();
    }

    public static void accessUpdateStopStatus(HomeFragment fragment, int position) {
        fragment.updateStopStatus(position);
    }

    public static void accessUpdateStopNote(HomeFragment fragment, int position, String note) {
        fragment.updateStopNote(position, note);
    }

    private String formatStopTime(int position, boolean force24Hour) {

        // The computed ETA is written back into the stop model. Calling this method also refreshes
        // the cached eta of that stop.
        long stopETA = AppConstant.getStopEta(listener, ((RoutesModel)routeStops.get(position)));
        ((RoutesModel)routeStops.get(position)).eta = stopETA;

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
                            stopETADate.getMinutes()) + " " + getResources().getString(2131953235);
                } else if(stopETADate.getHours() > 12){
                    return String.format("%d:%02d",hr,
                            stopETADate.getMinutes()) + " " + getResources().getString(2131953235);
                } else {
                    return String.format("%d:%02d",hr,
                            stopETADate.getMinutes()) + " " + getResources().getString(2131951752);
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
        fragment.moveCameraTo(latLng);
    }

    public static boolean accessIsSameDay(HomeFragment fragment, long first, long second) {
        return fragment.isSameDay(first, second);
    }

    public static void accessShowReferralAlert(HomeFragment fragment) {
        fragment.showReferralAlert();
    }

    public static void accessShowAccountSetup(HomeFragment fragment) {
        fragment.showAccountSetup();
    }

    public static void accessStartTrip(HomeFragment fragment) {
        fragment.startTrip();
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
        ((MainActivity)listener).logEvent2("create_new_route_v1", new JSONObject());
        ((MainActivity)listener).onPurchaseResult("create_new_route_v1", new AnalyticsParams());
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

}
