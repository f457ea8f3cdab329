package com.galtezo.zeocircuit.fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.ApiConfig;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.LegsModel;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.RouteStopTripMetadata;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the active route as a stop list, numbered bubbles and map markers. routeStops is shared by
 * the adapters and tasks below, with index 0 as the route start and the last index as the route
 * end.
 */
public class HomeFragment extends BaseFragment {
    public DatabaseReference databaseRef;

    public static int overlayRequestCode = 1234;
    public boolean isFirstLoad = true;
    public boolean isDetailsVisible = false;
    @BindView(R.id.rv_route)
    RecyclerView rvRoute;
    public RoutesAdapter routesAdapter;
    public RoutesModel currentRoute;
    public List routeStops;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    public FrameLayout frameContainer;
    public StopNoAdapter stopNoAdapter;
    public DbHelper dbHelper;
    public ArrayList routeItems;
    public String currentAction = "";
    public int selectedPosition = -1;
    public ReferralMessageModel referralMessage;
    public boolean autoRefresh;
    public LatLngBounds.Builder boundsBuilder;
    public int editedPosition;
    public double currentLatitude;

    public LocationCallback locationCallback;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;

    public LocationSettingsRequest locationSettingsRequest;
    public FusedLocationProviderClient fusedLocationClient;


    public String noteKey;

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
        public StopNoAdapter.StopNoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(listener).inflate(R.layout.item_no, viewGroup, false);
            return new StopNoAdapter.StopNoViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull StopNoViewHolder holder, int position) {
            RoutesModel routesModel = (RoutesModel) routeStops.get(holder.getBindingAdapterPosition());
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
                        HomeFragment.showOwnerPaymentDialog(HomeFragment.this);
                    } else if(PrefsHelper.getBoolean2(listener,AppConstant.paymentRequiredKey)) {
                        HomeFragment.showPaymentDialog(HomeFragment.this);
                    }else {
                        rvRoute.m1(holder.getBindingAdapterPosition());
                        HomeFragment.setRouteCount(HomeFragment.this, holder.getBindingAdapterPosition());
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return routeStops.size();
        }


    }

    public  int selectedIndex = 0;
    /**
     * Finds the run of stops that share the given stop's location.
     */
    public class SameLocationStopsTask extends AsyncTask<RoutesModel, Void, List> {

        @Override
        public List doInBackground(RoutesModel... params) {
            RoutesModel currentStop = params[0];
            List sameLocationStops = new ArrayList<>();

            // Start checking from the stop's own onRidePosition
            for (int i = currentStop.onRidePosition; i < routeStops.size(); i++) {
                RoutesModel nextStop = (RoutesModel) routeStops.get(i);

                // If it belongs to the same location, add to the list
                if (nextStop.getLatitude().equals(currentStop.getLatitude()) &&
                        nextStop.getLongitude().equals(currentStop.getLongitude())) {
                    // Writes the list index back into each grouped stop, on the background thread.
                    nextStop.onRidePosition = i; // Update onRidePosition
                    sameLocationStops.add(nextStop);
                } else {
                    break; // Exit loop at the first stop with a different location
                }
            }

            return sameLocationStops;
        }

        /**
         * Only passes the result to the superclass, so nothing further happens with the grouped
         * stops here.
         */
        @Override
        public void onPostExecute(List sameLocationStops) {
            super.onPostExecute(sameLocationStops);
        }
    }

    public boolean isLoading = false;

    public boolean isSearching = false;

    /**
     * Applies a rearranged stop list, then either reloads or starts re-optimizing the route.
     */
    public class AsyncRearrangePoints extends AsyncTask<LegsModel, Void, Void> {

        public List pointList = new ArrayList<>();

        public ProgressDialog progressDialog;
        public JSONArray legs, originalPoints;

        public boolean hasChanges = false;

        public boolean isRoundTrip;

        public boolean isCompleted;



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

                HomeFragment.applyStopList(HomeFragment.this, pointList, true);

                // A completed route with an end address gets its final entry closed out and
                // persisted. It is marked done, timed from the previous stop's end to the route's
                // completion time, and has its proof fields blanked. This needs at least two
                // entries, since it reads size - 2.
                if (currentRoute.isIs_completed() && currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                    RoutesModel model = (RoutesModel) routeStops.get(routeStops.size() - 1);
                    model.setDone(true);
                    routeStops.set(routeStops.size() - 1, model);


                    ((RoutesModel) routeStops.get(routeStops.size() - 1)).start_datetime = ((RoutesModel) routeStops.get(routeStops.size() - 2)).end_datetime;


                    ((RoutesModel) routeStops.get(routeStops.size() - 1)).end_datetime = AppConstant.formatDateTime(currentRoute.getIs_completed_done_time());
                    ((RoutesModel) routeStops.get(routeStops.size() - 1)).signature_url = "";
                    ((RoutesModel) routeStops.get(routeStops.size() - 1)).photo_url = "";
                    ((RoutesModel) routeStops.get(routeStops.size() - 1)).delivery_note = "";
                    ((RoutesModel) routeStops.get(routeStops.size() - 1)).payment_type = "";

                    RouteStopTripMetadata metadata = AppConstant.buildTripMetadata(((RoutesModel) routeStops.get(routeStops.size() - 1)));
                    dbHelper.updateStopDetails(((RoutesModel) routeStops.get(routeStops.size() - 1)).database_id, true, ((RoutesModel) routeStops.get(routeStops.size() - 1)).start_datetime, ((RoutesModel) routeStops.get(routeStops.size() - 1)).end_datetime, true, "", "", "", "", new Gson().toJson(metadata));
                    routesAdapter.notifyDataSetChanged();
                }


            } else {
                HomeFragment.applyStopList(HomeFragment.this, pointList, true);


            }



            // Pending actions and the startup page run only when the rearrange changed something
            // and the fragment is still attached. requireActivity throws when detached.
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
                 isDetailsVisible = true;
                 HomeFragment.resetRoutes(HomeFragment.this);
                HomeFragment.reloadRoutes(HomeFragment.this);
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
                        HomeFragment.showRouteDialog(HomeFragment.this, routes, "partial_rearrange", "", false);
                    } else {
                        HomeFragment.showRouteDialog(HomeFragment.this, routes, "optimize", "", false);
                    }
                }
            }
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
                    LatLng startPosition = new LatLng(((RoutesModel) routeStops.get(markerIndex)).getStartLatitude(), ((RoutesModel) routeStops.get(markerIndex)).getStartLongitude());
                    Bitmap bitmapMarker = HomeFragment.createMarkerIcon(HomeFragment.this, "0", "", false, false);
                    if (bitmapMarker != null) {
                        markerOptions = new MarkerOptions()
                                .position(startPosition)
                                .title(((RoutesModel) routeStops.get(markerIndex)).getStartAddress().split(",")[0])
                                .snippet(((RoutesModel) routeStops.get(markerIndex)).getStartAddress())
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker));
                        // The bitmap is recycled right after the descriptor is built and must not
                        // be reused.
                        bitmapMarker.recycle();
                    }

                } else if (markerIndex == routeStops.size() - 1) {

                    // The end marker is skipped when its latitude, compared as text, matches the
                    // start latitude of the first entry. A route that returns to its start
                    // therefore shows only the start marker. Longitude is not compared.
                    if (((RoutesModel) routeStops.get(markerIndex)).getEndLatitude() != null && ((RoutesModel) routeStops.get(markerIndex)).getEndLongitude() != null && !String.valueOf(((RoutesModel) routeStops.get(markerIndex)).getEndLatitude()).equals(String.valueOf(((RoutesModel) routeStops.get(0)).getStartLatitude()))) {
                        LatLng endPosition = new LatLng(((RoutesModel) routeStops.get(markerIndex)).getEndLatitude(), ((RoutesModel) routeStops.get(markerIndex)).getEndLongitude());
                        Bitmap bitmapMarker = HomeFragment.createMarkerIcon(HomeFragment.this, "0.1", "", false, false);
                        if (bitmapMarker != null) {
                            markerOptions = new MarkerOptions()
                                    .position(endPosition)
                                    .title(((RoutesModel) routeStops.get(markerIndex)).getEndAddress().split(",")[0])
                                    .snippet(((RoutesModel) routeStops.get(markerIndex)).getEndAddress())
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapMarker));
                            bitmapMarker.recycle();
                        }
                    }

                } else {

                    LatLng stopPosition = new LatLng(((RoutesModel) routeStops.get(markerIndex)).getLatitude(), ((RoutesModel) routeStops.get(markerIndex)).getLongitude());
                    Bitmap bitmapMarker;


                    if (((RoutesModel) routeStops.get(markerIndex)).is_skip) {
                        bitmapMarker = HomeFragment.createMarkerIcon(HomeFragment.this, String.valueOf(markerIndex), ((RoutesModel) routeStops.get(markerIndex)).getError(), false, true);
                    } else {
                        bitmapMarker = HomeFragment.createMarkerIcon(HomeFragment.this, String.valueOf(markerIndex), ((RoutesModel) routeStops.get(markerIndex)).getError(), ((RoutesModel) routeStops.get(markerIndex)).isDone(), false);
                    }

                    if (bitmapMarker != null) {
                        markerOptions = new MarkerOptions()
                                .position(stopPosition)
                                .title(((RoutesModel) routeStops.get(markerIndex)).getAddress().split(",")[0])
                                .snippet(((RoutesModel) routeStops.get(markerIndex)).getAddress())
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
                    if (!((RoutesModel) routeStops.get(markerIndex)).isDone() && !((RoutesModel) routeStops.get(markerIndex)).is_skip) {
                        PolylineOptions polylineOptions = new PolylineOptions();
                        polylineOptions.geodesic(true);
                        polylineOptions.addAll(HomeFragment.getStopsForRoute(HomeFragment.this, markerIndex, ((RoutesModel) routeStops.get(markerIndex)).getPoints_string()));
                        polylineOptions.width(getResources().getDimension(R.dimen.dimen_3));
                        if (markerIndex != routesAdapter.nextStopPosition) {
                            polylineOptions.color(ColorUtils.ColorCompat.getColor(listener, R.color.colorDeliveryPrimary));
                            HomeFragment.getStops(HomeFragment.this).add(HomeFragment.getGoogleMap(HomeFragment.this).addPolyline(polylineOptions));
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
                        polylineOptions.addAll(HomeFragment.getStopsForRoute(HomeFragment.this, routesAdapter.nextStopPosition, ((RoutesModel) routeStops.get(routesAdapter.nextStopPosition)).getPoints_string()));
                        polylineOptions.width(getResources().getDimension(R.dimen.dimen_3));

                        polylineOptions.color(ColorUtils.ColorCompat.getColor(listener, R.color.blue));
                        HomeFragment.getStops(HomeFragment.this).add(HomeFragment.getGoogleMap(HomeFragment.this).addPolyline(polylineOptions));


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
                    RoutesModel stop = (RoutesModel) routeStops.get(i);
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
}
