package com.galtezo.zeocircuit.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.RouteProgressUtils;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.LegsModel;
import com.galtezo.zeocircuit.model.OnRideReminder;
import com.galtezo.zeocircuit.model.RoutesModel;

import events.RouteUpdateEvent;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    public GoogleMap googleMap;
    public String destinationAddress;
    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;
    @BindView(R.id.imgMoreHome)
    CardView imgMoreHome;
    @BindView(R.id.btn_create_first_route)
    Button btn_create_first_route;
    public LinearLayoutManager layoutManager;
    public List allStops;
    public RoutesModel currentRoute;
    @BindView(R.id.txtRouteName)
    TextView txtRouteName;
    @BindView(R.id.lin_route_header)
    LinearLayout lin_route_header;
    @BindView(R.id.txtNoRoute)
    RelativeLayout txtNoRoute;
    @BindView(R.id.lin_refer_alert)
    LinearLayout lin_refer_alert;
    @BindView(R.id.rel_search_stop)
    RelativeLayout rel_search_stop;
    @BindView(R.id.card_plus)
    CardView card_plus;
    @BindView(R.id.relative_graph)
    RelativeLayout relative_graph;
    public List routeStops;
    public DbHelper dbHelper;
    public int selectedIndex = 0;
    public boolean isLoading = false;
    public boolean firstLoad = true;
    public RecyclerView.SmoothScroller smoothScroller;
    public LatLngBounds.Builder boundsBuilder;
    public int mapWidth;
    public int mapHeight;
    public boolean isSearching = false;
    public boolean isSyncing = false;
    public boolean canRefresh;
    public boolean autoRefresh;
    public double currentLatitude;
    public double currentLongitude;
    public List stopList;
    public boolean isBottomPaddingEnabled = false;
    public int paddingBottom;
    public PopupWindow popupWindow;
    public boolean isCountryRequestPending = false;
    public boolean isPaymentSheetOpen = false;
    public RoutesModel activeRoute;
    public boolean isFirstLoad = true;
    public boolean isDetailsVisible = false;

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
        PreferenceStore.putBoolean(listener, AppConstant.ROUTE_OPTIMIZED, false);
        // Clearing firstLoad sends later loadRouteDetails calls to the showRoute path.
        firstLoad = false;

        // Rebuild the local route from the given points
        dbHelper.rebuildRouteFromList(listener, currentRoute, points);

        PreferenceStore.putBoolean(listener, "partial_call_started", true);

        // The route and its stops are read back after the rebuild so the reorder request uses the
        // stored state.
        currentRoute = dbHelper.getRoute();
        routeStops = dbHelper.getOptimizeRoutes();

        sendPartialReorder(timeStamp, "partial_rearrange", "", false);
    }

    public final void sendRideReminder() {
        // The reminder is parsed from stored JSON before the network check. It is used only when a
        // network is available.
        OnRideReminder reminder = new Gson().fromJson(PreferenceStore.getString2(listener, "onride_reminder_data"), OnRideReminder.class);
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(299, this, true);
            JSONObject object = new JSONObject();
            try {
                object.put("reminder_type", reminder.getReminderType());
                object.put("user_ids", new JSONArray(reminder.getUserIds()));
                object.put("country_code_name", PreferenceStore.getString2(listener, AppConstant.COUNTRY_CODE_NAME));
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
                int bottom = paddingBottom = graphParams.height + plusParams.height + (int) getResources().getDimension(2131165239);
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
     * The adapter class which displays list of routes
     */


    public class RoutesAdapter extends RecyclerView.Adapter {
        public int nextStopPosition = 1;
        public int activeStopIndex = -1;
        public int currentIndex = -1;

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
                    PreferenceStore.getLong(listener, "start_route_id") != currentRoute.getId()) {
                PreferenceStore.putBoolean(listener, "route_started", false);
            } else {
                PreferenceStore.putBoolean(listener, "route_started", true);
                onRouteStarted(HomeFragment.this);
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
            PreferenceStore.putBoolean(listener, "partial_call_started", false);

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
                    PreferenceStore.putBoolean(listener, AppConstant.NEED_LOGIN_NEW, dataJson.optBoolean("need_login_new"));
                    PreferenceStore.putString(listener, AppConstant.NEED_LOGIN_MESSAGE, dataJson.optString("need_login_message"));
                    PreferenceStore.putBoolean(listener, "welcome_pass_redeemed_status", dataJson.optBoolean("welcome_pass_redeemed_status"));
                    PreferenceStore.putBoolean(listener, AppConstant.NEED_PAYMENT_NEW, dataJson.optBoolean("need_payment_new"));
                    PreferenceStore.putString(listener, AppConstant.NEED_PAYMENT_MESSAGE, dataJson.optString("need_payment_message"));
                    PreferenceStore.putString(listener, "need_payment_type", dataJson.optString("need_payment_type"));
                    PreferenceStore.putString(listener, "need_payment_new_title", dataJson.optString("need_payment_new_title"));
                    PreferenceStore.putString(listener, "need_payment_new_description", dataJson.optString("need_payment_new_description"));
                    PreferenceStore.putBoolean(listener, AppConstant.IS_RATED, dataJson.optBoolean("is_rated"));
                    PreferenceStore.putBoolean(listener, "show_happy_sad_popup", dataJson.optBoolean("show_happy_sad_popup"));
                    // The key is stored as "optimise_unique_token" while the JSON field is
                    // "optimize_unique_token". Readers must use the stored spelling.
                    PreferenceStore.putString(listener, "optimise_unique_token", dataJson.optString("optimize_unique_token"));
                    PreferenceStore.putString(listener, AppConstant.KM_MILES, dataJson.optString("km_miles"));
                    PreferenceStore.putString(listener, "route_start_time", AppConstant.getCurrentTime());
                    PreferenceStore.putBoolean(listener, "is_support_multiple_sku", dataJson.optBoolean("is_support_multiple_sku"));
                    PreferenceStore.putLong(listener, "optimize_time_unix", dataJson.optLong("route_start_in_sec"));
                    // A new optimization resets the per-run tracking: last done time goes to 0,
                    // the undo id list is emptied and ETAs are unfrozen.
                    PreferenceStore.putInt(listener, "last_done_time_unix", 0);
                    PreferenceStore.putBoolean(listener, AppConstant.shouldUseRealDone, false);
                    PreferenceStore.putString(listener, "undo_ids_eta", "");
                    PreferenceStore.putBoolean(listener, "eta_frozen", false);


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
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
                    Button btnEditOrAddStop = (Button) dialog.findViewById(R.id.btnEditOrAddStop);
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
                ApiEndpoints.ROUTE_LIST + "?" + "country_code_name=" + PreferenceStore.getString2(listener, AppConstant.COUNTRY_CODE_NAME), false);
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
                    fetchDeliveryAppInfo(true);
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
                if (((Long) stopList.get(j)).longValue() == ((RoutesModel) routes.get(i)).getId()) {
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
        PreferenceStore.putLong(listener, "latest_route_id", 0L);
        fetchDeliveryAppInfo(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RouteUpdateEvent event) {
        firstLoad = false;
        ((MainActivity) listener).updateTabColors(false);

        String timeStamp = "";
        if (event.fromStart) {
            // A start from the beginning passes -1L and any other start passes 0L.
            timeStamp = dbHelper.getRouteValue(listener, event.getStops(), -1L);
        } else {
            timeStamp = dbHelper.getRouteValue(listener, event.getStops(), 0L);
        }
        // The flag is set before the request. handleOptimizeResponse clears it when a response
        // arrives.
        PreferenceStore.putBoolean(listener, "partial_call_started", true);
        currentRoute = dbHelper.getRoute();
        routeStops = dbHelper.getOptimizeRoutes();
        // Original routes get a partial rearrange. All others are sent for optimization.
        if (currentRoute.isOrginal()) {
            sendPartialReorder(timeStamp, "partial_rearrange", "", event.fromStart);
        } else {
            sendPartialReorder(timeStamp, "optimize", "", event.fromStart);
        }

    }

    @OnClick({R.id.lin_refer_alert})
    public void onReferAlertHide() {
    }
}
