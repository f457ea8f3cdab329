package com.galtezo.zeocircuit.fragment;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.floating_widget.ChatHeadService;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.RouteStopTripMetadata;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

import analytics.AnalyticsParams;
import state.AppStateConstants;

public class HomeFragment extends BaseFragment {

    public String noteKey;
    public Runnable refreshRunnable;
    public LatLngBounds.Builder boundsBuilder;
    public SettingsClient settingsClient;
    public LocationSettingsRequest locationSettingsRequest;
    public FusedLocationProviderClient fusedLocationClient;
    @BindView(R.id.card_search)
    CardView card_search;
    @BindView(R.id.card_search_expand)
    CardView card_search_expand;
    @BindView(R.id.edt_search)
    EditText edt_search;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    public List stopList;
    public CountDownTimer countDownTimer;
    public ReferralMessageModel referralMessage;
    @BindView(R.id.lin_refer_alert)
    LinearLayout lin_refer_alert;
    public List routeStops;
    public int currentRouteIndex;
    public DbHelper dbHelper;
    public RoutesModel currentRoute;
    public RoutesAdapter routesAdapter;
    @BindView(R.id.relative_add_route)
    RelativeLayout relative_add_route;
    @BindView(R.id.relative_graph)
    RelativeLayout relative_graph;
    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;
    public FrameLayout frame;
    public String destinationAddress;
    @BindView(R.id.txt_route_name)
    TextView txtRouteName;
    public boolean canRefresh;
    public StopNoAdapter stopNoAdapter;
    public PopupWindow popupWindow;
    public double currentLatitude;
    public int selectedIndex = 0;
    public boolean isLoading = false;
    public String remainingStopIds = "";
    public boolean isSearching = false;
    public boolean isSyncing = false;
    public boolean isBottomPaddingEnabled = false;
    public int pendingPosition = -1;
    public String pendingAction = "";
    public boolean autoScroll = true;
    public boolean isProofPending = false;
    public boolean isPaymentSheetOpen = false;
    public boolean isFirstLoad = true;
    public boolean routeEndUpdated = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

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
                RoutesModel stop = (RoutesModel) routeStops.get(position);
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
                dispatcher.postRequest(listener, ApiEndpoints.UPDATE_ROUTE_END, params);
                // This is set once the request has been dispatched, whatever the server's
                // response.
                routeEndUpdated = true;
                recalculateEta();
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
            completeStop(((RoutesModel) stops.get(index)).onRidePosition, "", "");
        }
    }

    public final double toRadians(double degrees) {
        // Degrees to radians, for example 90 gives about 1.5708.
        return degrees * 3.141592653589793 / 180.0;
    }

    public void updateRouteName(String routeName) {
        this.txtRouteName.setText(routeName);
        TextView txtRouteName = this.txtRouteName;
        // 8 = underline flag
        txtRouteName.setPaintFlags(txtRouteName.getPaintFlags() | 8);
        // The label, database and in-memory route are updated before the route is synced.
        dbHelper.updateRouteName(routeName);
        currentRoute.setRouteName(routeName);
        syncRoute();
    }

    public final void startPeriodicRefresh() {
        // Any earlier refresh chain is removed first, so only one runnable ever reschedules
        // itself.
        stopLocationUpdates();
        // Refresh every minute
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                HomeFragment.refreshRoutes(HomeFragment.this);
                HomeFragment.getMainHandler(HomeFragment.this).postDelayed(this, 60 * 1000);
            }
        };
        // The first refresh runs after one minute, not right away. Each run then posts itself
        // again.
        mainHandler.postDelayed(refreshRunnable, 60 * 1000);
    }

    public final void emptyHook() {

    }

    public final void openStopAddition(String str) {
        AppConstant.addFragment(getFragmentManager(), new AddStopFragment("stop", new ArrayList(), new ArrayList(), true, str), "AddStopFragment");
        ((MainActivity) this.listener).logEvent2("create_new_route_v1", new JSONObject());
        ((MainActivity) this.listener).onPurchaseResult("create_new_route_v1", new AnalyticsParams());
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


    public void deleteStop(int i, RoutesModel routesModel) {
        popSubStops();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "StopDetailFragment");
        bundle.putLong("Stop_ID", routesModel.getId());
        RoutesModel routesModel2 = currentRoute;
        // With no current route, 0 is logged as the route id.
        bundle.putLong("Route_ID", routesModel2 != null ? routesModel2.getId() : 0);
        bundle.putLong("Stop_No", (long) i);
        ((MainActivity) listener).logFirebaseEvent("Delete_Stop", bundle);
        ((MainActivity) listener).logEvent2("delete_stop_v1", new JSONObject());
        // stopList is rebuilt to hold only the ids deleted by this call.
        stopList = new ArrayList();
        String idsToRemove = "";
        remainingStopIds = "";
        List list = new ArrayList();
        // Index 0 is skipped. Only pending stops are collected: not done, not skipped, and not
        // carrying the route's own id. Done stops can never be deleted here.
        for (int i2 = 1; i2 < routeStops.size(); i2++) {
            RoutesModel routesModel3 = (RoutesModel) routeStops.get(i2);
            if (routesModel3.getId() != currentRoute.getId() && !routesModel3.isDone() && !routesModel3.is_skip) {
                if (routesModel3.getId() == routesModel.getId()) {
                    // This flags the object that routeStops itself holds, so the flag is still
                    // there after this method returns.
                    routesModel3.is_deleted = true;
                }
                list.add(routesModel3);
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
                sendPartialReorder(remainingStopIds + "~" + rebuild.split("~")[1], "partial_rearrange", idsToRemove, false);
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
        AppConstant.replaceFragment(getFragmentManager(), new AddRouteFragment(true, currentRoute, false), "AddRouteFragment");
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
        dist = toDegrees(dist);
        // Each degree of arc is 60 nautical miles, times 1.1515 gives statute miles, and the
        // return converts those to meters. One degree of latitude apart gives about 111,190 m.
        dist = dist * 60 * 1.1515;
        // Meters
        return dist * 1609.344;
    }


    public void openEditRoute() {
        ((MainActivity) this.listener).restoreOrientation();
        AppConstant.replaceFragment(getFragmentManager(), new AddRouteFragment(false, currentRoute, false), "AddRouteFragment");
    }


    public final void stopLocationUpdates() {
        Runnable runnable = this.refreshRunnable;
        if (runnable != null) {
            // The field is nulled so that repeated calls do nothing.
            this.mainHandler.removeCallbacks(runnable);
            this.refreshRunnable = null;
        }
    }

    public void markStopDone(int i, String str, String str2, String str3, boolean z, String str4, String str5, String str6) {
        int i2 = i;
        // Index 0 is never marked done. Any call with i <= 0 does nothing at all.
        if (i2 > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "HomeFragment");
            bundle.putLong("Stop_number", (long) i2);
            bundle.putLong("Route_ID", currentRoute.getId());
            ((MainActivity) listener).logFirebaseEvent("Done", bundle);
            Bundle bundle2 = new Bundle();
            bundle2.putString("screen_name", "HomeFragment");
            bundle2.putLong("Stop_number", (long) i2);
            bundle2.putLong("Route_ID", currentRoute.getId());
            bundle2.putString("event_id", "event_facebook_21");
            ((MainActivity) listener).logTrackerEvent("Done", bundle2);


            if (lin_refer_alert.getHeight() > 0)
                AppConstant.animateHeight(lin_refer_alert, lin_refer_alert.getHeight(), 0);


            // Guest and logged-in users keep the stop as a pending "done" action and stop here.
            // The owner-payment path returns without recording it.
            if (PrefsHelper.getBoolean2(listener, AppConstant.IS_GUEST)) {
                showLoginFlow();
                pendingPosition = i2;
                pendingAction = "done";
                return;
            } else if (PrefsHelper.getBoolean2(listener, AppConstant.IS_LOGGED_IN) && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                showOwnerPayment();
                return;
            } else if (PrefsHelper.getBoolean2(listener, AppConstant.IS_LOGGED_IN)) {
                fetchCountryInfo();
                pendingPosition = i2;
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
            if (i2 != routeStops.size() - 1) {
                RoutesModel routesModel = (RoutesModel) routeStops.get(i2);


                routesModel.setDone(true);
                routeStops.set(i2, routesModel);
                routesAdapter.currentIndex = i2;


                // This is always in range here because i2 is not the last index.
                int nextIndex = i2 + 1;
                if (nextIndex < routeStops.size()) {

                    routesAdapter.nextStopPosition = routesAdapter.getNextStopIndex();

                    if (routesAdapter.canStartRoute()) {
                        currentRoute.setIs_completed(true);
                    }

                    routesAdapter.activeStopIndex = routesAdapter.nextStopPosition;
                }


                // Stop 1 starts at the stored route start time. Every later stop starts when the
                // stop before it ended.
                if (i2 == 1) {
                    ((RoutesModel) routeStops.get(i2)).start_datetime = PrefsHelper.getString2(listener, "route_start_time");
                } else {
                    ((RoutesModel) routeStops.get(i2)).start_datetime = ((RoutesModel) routeStops.get(i2 - 1)).end_datetime;
                }
                ((RoutesModel) routeStops.get(i2)).end_datetime = AppConstant.currentDateTime();
                ((RoutesModel) routeStops.get(i2)).signature_url = str;
                ((RoutesModel) routeStops.get(i2)).photo_url = str2;
                ((RoutesModel) routeStops.get(i2)).delivery_note = str3;
                ((RoutesModel) routeStops.get(i2)).payment_type = str4;

                RouteStopTripMetadata metadata = ((RoutesModel) routeStops.get(i2)).getRoute_stop_trip_metadata();
                metadata.setPod_payment_type_note(str5);
                metadata.setPod_payment_photo_url(str6);
                ((RoutesModel) routeStops.get(i2)).setRoute_stop_trip_metadata(metadata);


                // The database is written first, then the stop is queued for sync, and only then
                // sent to the server.
                dbHelper.updateStopDetails(routesModel.database_id, true, ((RoutesModel) routeStops.get(i2)).start_datetime, ((RoutesModel) routeStops.get(i2)).end_datetime, true, str, str2, str3, str4, new Gson().toJson(metadata));

                AppConstant.queueStopSync(listener, ((RoutesModel) routeStops.get(i2)));

                // Once the ETA is frozen, later completions skip recalculation, and the code shown
                // never clears the flag.
                if (canRecalculateEta(i2) && !PrefsHelper.getBoolean2(listener, "eta_frozen")) {
                    PrefsHelper.putLong(listener, "last_done_time_unix", AppConstant.currentUnixTime());
                    recalculateEta();
                } else {
                    updateEtaStatus(1);
                    PrefsHelper.putBoolean(listener, "eta_frozen", Boolean.TRUE);
                }

                submitStopCompletion(((RoutesModel) routeStops.get(i2)).getId(), ((RoutesModel) routeStops.get(i2)).start_datetime, ((RoutesModel) routeStops.get(i2)).end_datetime,
                        false, str, str2, 1, str3, AppConstant.formatEta(((RoutesModel) routeStops.get(i2)).eta), "", ((RoutesModel) routeStops.get(nextIndex)).getId(), str4, str5, str6);
                AppStateConstants.lastDoneIndex = i2;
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
                fitMapToRoutes(decodePolyline(routesAdapter.nextStopPosition, ((RoutesModel) routeStops.get(routesAdapter.nextStopPosition)).getPoints_string()));

                addRouteMarker(i2);
                addRouteMarker(nextIndex);


                // The search marker is redrawn only for a position strictly between the first and
                // the last stop.
                if (PrefsHelper.getInt2(listener, "search_marker_position") > 0 && PrefsHelper.getInt2(listener, "search_marker_position") < routeStops.size() - 1) {
                    addStopMarker(PrefsHelper.getInt2(listener, "search_marker_position"), false);
                }
                populateRoutes(routeStops, false);


                // This looks at the stop two ahead, and only when it exists and is not done yet.
                int farStopIndex = i2 + 2;

                if (farStopIndex < routeStops.size()) {
                    if (!((RoutesModel) routeStops.get(farStopIndex)).isDone()) {
                        LatLng current = new LatLng(
                                ((RoutesModel) routeStops.get(nextIndex)).getLatitude(),
                                ((RoutesModel) routeStops.get(nextIndex)).getLongitude()
                        );


                        LatLng next = new LatLng(
                                ((RoutesModel) routeStops.get(farStopIndex)).getLatitude(),
                                ((RoutesModel) routeStops.get(farStopIndex)).getLongitude()
                        );

                        long parent_id = ((RoutesModel) routeStops.get(nextIndex)).parent_stop_id;
                        long parentID = ((RoutesModel) routeStops.get(nextIndex)).parent_activity_count;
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

                RoutesModel routesModel = (RoutesModel) routeStops.get(i2);
                routesModel.setDone(true);
                routeStops.set(i2, routesModel);
                routesAdapter.currentIndex = i2;

                ((RoutesModel) routeStops.get(i2)).start_datetime = ((RoutesModel) routeStops.get(i2 - 1)).end_datetime;
                ((RoutesModel) routeStops.get(i2)).end_datetime = AppConstant.currentDateTime();
                isSyncing = false;


                ((RoutesModel) routeStops.get(i2)).signature_url = str;
                ((RoutesModel) routeStops.get(i2)).photo_url = str2;
                ((RoutesModel) routeStops.get(i2)).delivery_note = str3;
                ((RoutesModel) routeStops.get(i2)).payment_type = str4;
                RouteStopTripMetadata metadata = ((RoutesModel) routeStops.get(i2)).getRoute_stop_trip_metadata();
                metadata.setPod_payment_type_note(str5);
                metadata.setPod_payment_photo_url(str6);

                ((RoutesModel) routeStops.get(i2)).setRoute_stop_trip_metadata(metadata);
                dbHelper.updateStopDetails(routesModel.database_id, true, ((RoutesModel) routeStops.get(i2)).start_datetime, ((RoutesModel) routeStops.get(i2)).end_datetime, true, str, str2, str3, str4, new Gson().toJson(metadata));
                AppConstant.queueStopSync(listener, ((RoutesModel) routeStops.get(i2)));

                if (canRecalculateEta(i2) && !PrefsHelper.getBoolean2(listener, "eta_frozen")) {
                    PrefsHelper.putLong(listener, "last_done_time_unix", AppConstant.currentUnixTime());
                    recalculateEta();
                } else {
                    updateEtaStatus(1);
                    PrefsHelper.putBoolean(listener, "eta_frozen", Boolean.TRUE);
                }

                // If the last stop has no start time, the previous stop's end time is sent
                // instead.
                submitStopCompletion(((RoutesModel) routeStops.get(i2)).getId(), ((RoutesModel) routeStops.get(i2)).start_datetime.isEmpty() ? ((RoutesModel) routeStops.get(i2 - 1)).end_datetime : ((RoutesModel) routeStops.get(i2)).start_datetime,
                        ((RoutesModel) routeStops.get(i2)).end_datetime, true, str, str2, 1, str3, AppConstant.formatEta(((RoutesModel) routeStops.get(i2)).eta), "", 0L, str4, str5, str6);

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

            // When the last stop is done, offer adding a route and show the summary
            if (routesAdapter.isEmptyRoutes() && ((RoutesModel) routeStops.get(routeStops.size() - 1)).isDone()) {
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


}
