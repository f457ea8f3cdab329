package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import events.RouteOptimizedEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    public static int OVERLAY_REQUEST_CODE = 1234;
    @BindView(R.id.linearMain)
    LinearLayout linearMain;
    @BindView(R.id.card_plus)
    CardView card_plus;
    @BindView(R.id.rel_search_stop)
    RelativeLayout rel_search_stop;
    @BindView(R.id.txtNoRoute)
    RelativeLayout txtNoRoute;
    @BindView(R.id.lin_route_header)
    LinearLayout lin_route_header;
    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;
    @BindView(R.id.imgMoreHome)
    CardView imgMoreHome;
    @BindView(R.id.relative_add_route)
    RelativeLayout relative_add_route;
    public RoutesAdapter routesAdapter;
    public RecyclerView.A_2 smoothScroller;
    public RoutesModel currentRoute;
    public boolean autoRefresh;
    public boolean isCameraFollowing = true;
    public String currentAction = "";
    public boolean isFirstLoad = true;
    public List<RoutesModel> allStops, routeStops;
    public int mapHeight;
    public RouteOptimizedEvent loadingDialog;
    public Runnable refreshRunnable;

    // Collects the consecutive stops that share the coordinates of the given stop.
    public class SameLocationStopsTask extends AsyncTask<RoutesModel, Void, List<RoutesModel>> {
        @Override
        public List<RoutesModel> doInBackground(RoutesModel... params) {
            RoutesModel mainPoint = params[0];
            List<RoutesModel> resultList = new ArrayList<>();

            for (int i = mainPoint.onRidePosition; i < routeStops.size(); i++) {
                RoutesModel currentPoint = routeStops.get(i);

                if (currentPoint.getLatitude().equals(mainPoint.getLatitude()) &&
                        currentPoint.getLongitude().equals(mainPoint.getLongitude())) {
                    // Records each match's index so callers can read its leg data from routeStops
                    // later.
                    currentPoint.onRidePosition = i;
                    resultList.add(currentPoint);
                } else {
                    break;
                }
            }

            return resultList;
        }

        @Override
        public void onPostExecute(List<RoutesModel> routesModels) {
            super.onPostExecute(routesModels);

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
            Bundle bundle1 = new Bundle();
            bundle1.putString("screen_name", "HomeFragment");
            bundle1.putBoolean("Navigation_Overlay", PrefsHelper.getBoolean2(listener, "navigation_overlay"));
             ((MainActivity) listener).logFirebaseEvent("Settings", bundle1);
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
                Bundle params2 = new Bundle();
                params2.putString("screen_name", "HomeFragment");
                params2.putString("Mode", "anticlockwise");
                params2.putLong("Route_ID", currentRoute.getId());
                ((MainActivity) listener).logFirebaseEvent("Edit_Route", params2);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Mode", "anticlockwise");
                    jsonObject.put("Route_ID", currentRoute.getId());
                    ((MainActivity) listener).logEvent2("edit_route_v1", jsonObject);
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

}
