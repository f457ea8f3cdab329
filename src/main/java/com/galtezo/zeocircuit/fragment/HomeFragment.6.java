package com.galtezo.zeocircuit.fragment;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.connections.RouteCrudSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.RoutesModel;

import events.RouteRestrictedEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    // ── Pending stop card ───────────────────────────────────────────────────────────
    public int pendingPosition = -1;
    public String pendingAction = "";

    @BindView(R.id.imgMoreHome)
    CardView imgMoreHome;

    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;
    @BindView(R.id.txtNoRoute)
    RelativeLayout txtNoRoute;
    @BindView(R.id.txt_number_single)
    TextView txt_number_single;


    @BindView(R.id.mapView)
    MapView mapView;
    public GoogleMap googleMap;
    public Bundle savedState;
    public RoutesAdapter routesAdapter;

    public LatLngBounds.Builder boundsBuilder;

    @BindView(R.id.txtRouteName)
    TextView txtRouteName;
    @BindView(R.id.txtStopsCount)
    TextView txtStopsCount;
    @BindView(R.id.rel_map)
    RelativeLayout rel_map;

    @BindView(R.id.rel_search_stop)
    RelativeLayout rel_search_stop;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.rec_search)
    RecyclerView rec_search;
    public SearchAdapter searchAdapter;
    public String currentQuery = "";
    @BindView(R.id.card_plus)
    CardView card_plus;

    public String currentAction = "";

    public List filteredRoutes;
    public int selectedPosition = -1;

    // Save detail
    @BindView(R.id.linear_save_detail)
    LinearLayout linear_save_detail;

    public boolean isCallPending;
    public List routeStops;

    @BindView(R.id.txtTripDuration)
    TextView txtTripDuration;

    @BindView(R.id.imgTripDuration)
    ImageView imgTripDuration;

    @BindView(R.id.img_graph)
    ImageView img_graph;


    @BindView(R.id.lin_timing)
    LinearLayout lin_timing;

    @BindView(R.id.lin_route_header)
    LinearLayout lin_route_header;

    public DbHelper dbHelper;

    public RoutesModel currentRoute;

    @BindView(R.id.txtDuration)
    TextView txtDuration;

    @BindView(R.id.txtDistance)
    TextView txtDistance;

    @BindView(R.id.imgDistance)
    ImageView imgDistance;

    @BindView(R.id.relative_graph)
    RelativeLayout relative_graph;

    public ArrayList routeItems;

    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    public boolean autoScroll = true;

    public boolean autoRefresh;

    public StopNoAdapter stopNoAdapter;

    public FrameLayout frameContainer;

    public String routeStatus;

    public boolean mapLoaded;

    public int mapWidth, mapHeight;

    public boolean isProofPending = false;

    public PopupWindow popupWindow;

    public String pendingMessage = "";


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
                rvRoute.setVisibility(View.GONE);
                card_plus.setVisibility(View.GONE);
                lin_route_header.setVisibility(View.GONE);
                txtNoRoute.setVisibility(View.VISIBLE);
                rel_search_stop.setVisibility(View.GONE);
                imgMoreHome.setVisibility(View.GONE);
                clearMap();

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
            String url = ApiEndpoints.ROUTE_URL + currentRoute.getId() + "/route_saving_widget";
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
        rvRoute.l(new RouteScrollListener());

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
                    ((RoutesModel) routeStops.get(currentPosition - 1)).duration,
                    ((RoutesModel) routeStops.get(currentPosition - 1)).distance);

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
                    ((RoutesModel) routeStops.get(currentPosition - 1)).duration,
                    ((RoutesModel) routeStops.get(currentPosition - 1)).distance);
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
                    showMessage(HomeFragment.this, s.toString());
                }

            }
        });

        rec_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        filteredRoutes = new ArrayList<>();
        searchAdapter = new SearchAdapter();
        rec_search.setAdapter(searchAdapter);

        updateOrientationLayout();
    }


    public final void showBreakSheet(long breakScheduledStart, long breakEnd) {
        // The tag check keeps repeated triggers from stacking a second break sheet.
        if (getChildFragmentManager().findFragmentByTag("BreakStartedBottomSheet") != null) return;
        BreakStartedBottomSheet sheet = BreakStartedBottomSheet.newInstance(breakScheduledStart, breakEnd);
        sheet.setCancelable(false);
        sheet.setListener(() -> {
            stopTimers(HomeFragment.this);
            // When ETAs are frozen the routes are not reset after a break, and only timers and the
            // post-break refresh run.
            if (!PrefsHelper.getBoolean2(listener, "eta_frozen")) {
                resetRoutes(HomeFragment.this);
            }
            refreshAfterBreak(HomeFragment.this);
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

    public final void requestReview(e3.b_2 manager, e3.a_2 reviewInfo) {
        if (listener == null) {
            return;
        }

        // After the review flow completes, the popup event is logged only the first time. The
        // rating is submitted on every completion that happens while online.
        manager.b(listener, reviewInfo).addOnCompleteListener(task -> {
            if (AppConstant.isNetworkAvailable(listener)) {
                if (!PrefsHelper.getBoolean2(listener, "google_popup_shown")) {
                    ((MainActivity) listener).logEvent2("google_review_popup_v1", new JSONObject());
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


    @Z7.l_2(threadMode = ThreadMode.MAIN)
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


}
