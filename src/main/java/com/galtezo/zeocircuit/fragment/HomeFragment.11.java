package com.galtezo.zeocircuit.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.authentication.SetCompanySheet;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.floating_widget.ChatHeadService;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.loadvehicle.ReorganizeSheet;
import com.galtezo.zeocircuit.fragment.loadvehicle.RouteLoopChecker;
import com.galtezo.zeocircuit.fragment.notification.NotificationFragment;
import com.galtezo.zeocircuit.fragment.stopcard_action.FailedStopSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.service.NotificationService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen fragment: hosts the map, the route stop list, the setup and referral banners, and
 * the location updates, and reacts to app-wide EventBus events. The listener field is cast to
 * MainActivity throughout, so it must be attached to that activity.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.card_search)
    CardView card_search;

    @BindView(R.id.lin_refer_alert)
    LinearLayout lin_refer_alert;

    @BindView(R.id.rec_search)
    RecyclerView rec_search;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.img_bell)
    ImageView img_bell;

    @BindView(R.id.txt_notification_count)
    TextView txt_notification_count;

    @BindView(R.id.card_search_expand)
    CardView card_search_expand;

    @BindView(R.id.txt_account_setup)
    TextView txt_account_setup;

    @BindView(R.id.txt_refer_know_more)
    TextView txt_refer_know_more;

    @BindView(R.id.lin_account_setup)
    LinearLayout lin_account_setup;

    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;

    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;

    @BindView(R.id.linearMain)
    LinearLayout linearMain;

    public int selectedIndex = 0;
    public DbHelper dbHelper;
    public GoogleMap googleMap;
    public Bundle savedState;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    public Location currentLocation;
    public LocationRequest locationRequest;
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient settingsClient;
    public boolean isLoading = false, firstLoad = true;
    public ReferralMessageModel referralMessage;
    public RoutesAdapter routesAdapter;
    public RoutesModel currentRoute;
    public CountDownTimer countDownTimer;
    public RecyclerView.A_2 smoothScroller;
    public List routeStops, stopList;
    public StopNoAdapter stopNoAdapter;
    public FrameLayout frameContainer;
    public String destinationName;
    public boolean isSearching = false;
    public boolean isSyncing = false;
    public String currentAction = "";
    public boolean autoScroll = true;
    public boolean isAddingStop;
    public boolean canRefresh;
    public boolean isProofPending = false;
    public boolean isCallPending;
    public boolean isFirstLoad = true;
    public boolean isDetailsVisible = false;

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

    @OnClick({2131363939})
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
            AppConstant.animateViewHeight(lin_refer_alert, (int) lin_refer_alert.getHeight(), 0);
        }
    }

    @OnClick(R.id.ripple_referral_close)
    public void onReferralClose() {
        AppConstant.animateViewHeight(lin_refer_alert, (int) lin_refer_alert.getHeight(), 0);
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
        reconnectRoute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        savedState = state;
        setupLayout();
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

                refreshStops();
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

    @OnClick({2131362086})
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
        Fragment addStop = (Fragment) getParentFragmentManager().findFragmentByTag("AddStopFragment");
        if (addStop != null) {
            ((AddStopFragment) addStop).addFetchedStops(event.addresses);
        } else {
            Fragment addRoute = (Fragment) getParentFragmentManager().findFragmentByTag("AddRouteFragment");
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
                            showConfirmDialog(event.addresses);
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
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
                        rvRoute.m1(routeStops.size() - 1);
                    }
                }
            }, 300);
            getArguments().clear();
        }

        if (getArguments() != null && getArguments().getInt("done_position_from_chat_head") != 0) {
            markStopDone(getArguments().getInt("done_position_from_chat_head"), false);
            isProofPending = true;
            getArguments().clear();
        }

        if (getArguments() != null && getArguments().getInt("failed_position_from_chat_head") != 0) {
            // Positions from the chat head use 0 as "absent", so index 0 is never acted on here.
            // routeStops must already hold the given index. Arguments are cleared after each
            // action so a later resume does not repeat it.
            isProofPending = true;
            FailedStopSheet failedStopSheet = new FailedStopSheet(getArguments().getInt("failed_position_from_chat_head"), ((RoutesModel) routeStops.get(getArguments().getInt("failed_position_from_chat_head"))).getId(), currentRoute.getId(), currentRoute.getOwner_route_settings().isOwner_stop_failed_reason_status(), currentRoute.getOwner_route_settings().getFailed_reason_list());
            failedStopSheet.show(getFragmentManager(), "FailedStopSheet");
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
}
