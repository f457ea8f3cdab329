package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.OnClick;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.GoogleMap;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.happypath.RouteScheduleSheet;
import com.galtezo.zeocircuit.fragment.loadvehicle.GroupMapFragment;
import com.galtezo.zeocircuit.fragment.loadvehicle.LoadVehicleFragment;
import com.galtezo.zeocircuit.fragment.onboarding.OnBoardingOneFrag;
import com.galtezo.zeocircuit.fragment.stopcard_action.StopCardActionSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import events.AddStopsEvent;
import events.RouteRefreshEvent;
import events.StopListEvent;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Route screen. It holds the current route and its stops, launches the navigation app chosen in
 * preferences, and replays a deferred stop action once a permission or settings screen returns.
 */
public class HomeFragment extends BaseFragment {

    public DbHelper dbHelper;
    public GoogleMap googleMap;
    public List routeStops;
    public RoutesModel currentRoute;

    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;

    public boolean isAddingStop;
    public static int overlayRequestCode = 1234;
    public double currentLatitude;
    public double currentLongitude;
    public String destinationAddress;
    public String destinationName;
    public String currentAddress;
    public int pendingStopIndex;

    /**
     * -1 means no stop is pending. performPendingAction can still run the one action that needs no
     * stop, "download_report".
     */
    public int pendingPosition = -1;
    public String pendingAction = "";

    public RoutesAdapter routesAdapter;
    public Runnable refreshRunnable;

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
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(listener) && PrefsHelper.getBoolean2(listener, "navigation_overlay")) {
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
        Bundle params2 = new Bundle();
        params2.putString("screen_name", "HomeFragment");
        params2.putLong("Stop_number", position);
        params2.putLong("Route_ID", currentRoute.getId());
        ((MainActivity) listener).logFirebaseEvent("Navigate", params2);

        Bundle params3 = new Bundle();
        params3.putString("screen_name", "HomeFragment");
        params3.putLong("Stop_number", position);
        params3.putLong("Route_ID", currentRoute.getId());
        params3.putString("event_id", "event_facebook_20");
        ((MainActivity) listener).logTrackerEvent("Navigate", params3);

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
                Toast.makeText(listener, getResources().getString(2131952654), Toast.LENGTH_LONG).show();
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
                Toast.makeText(listener, getResources().getString(2131952658), Toast.LENGTH_LONG).show();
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
                Toast.makeText(listener, getResources().getString(2131952659), Toast.LENGTH_LONG).show();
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
                Toast.makeText(listener, getResources().getString(2131952656), Toast.LENGTH_LONG).show();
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
                Toast.makeText(listener, getResources().getString(2131952656), Toast.LENGTH_LONG).show();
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
                Toast.makeText(listener, getResources().getString(2131952657), Toast.LENGTH_LONG).show();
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
                Toast.makeText(listener, getResources().getString(2131952655), Toast.LENGTH_LONG).show();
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
                Toast.makeText(listener, getResources().getString(2131952653), Toast.LENGTH_LONG).show();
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
                HomeFragment.openAddRoute(HomeFragment.this);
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
                HomeFragment.openAddRoute(HomeFragment.this);
            }
        });
        dialog.show();
    }

    @OnClick(2131363604)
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
                    showProofOfDeliverySheet(pendingPosition, false);
                } else if (currentRoute.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(listener, "proof_of_delivery")) {
                    showProofOfDeliverySheet(pendingPosition, false);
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
            if (((RoutesModel) routeStops.get(position)).getId() == currentRoute.getId()) {
                notLastStop = false;
                hasStop = false;
            } else {
                ((RoutesModel) routeStops.get(position)).setAddress(((RoutesModel) routeStops.get(position)).getEndAddress());
                ((RoutesModel) routeStops.get(position)).setLatitude(((RoutesModel) routeStops.get(position)).getEndLatitude());
                ((RoutesModel) routeStops.get(position)).setLongitude(((RoutesModel) routeStops.get(position)).getEndLongitude());
                ((RoutesModel) routeStops.get(position)).setStop_source(((RoutesModel) routeStops.get(position)).getEnd_address_source());
                ((RoutesModel) routeStops.get(position)).setStop_place_id(((RoutesModel) routeStops.get(position)).getEnd_google_place_id());

                ((RoutesModel) routeStops.get(position)).setStreet(((RoutesModel) routeStops.get(position)).getEnd_street());
                ((RoutesModel) routeStops.get(position)).setCity(((RoutesModel) routeStops.get(position)).getEnd_city());
                ((RoutesModel) routeStops.get(position)).setState(((RoutesModel) routeStops.get(position)).getEnd_state());
                ((RoutesModel) routeStops.get(position)).setCountry(((RoutesModel) routeStops.get(position)).getEnd_country());
                ((RoutesModel) routeStops.get(position)).setPostal_code(((RoutesModel) routeStops.get(position)).getEnd_postal_code());
                ((RoutesModel) routeStops.get(position)).setH_no(((RoutesModel) routeStops.get(position)).getEnd_h_no());
                ((RoutesModel) routeStops.get(position)).setLocality(((RoutesModel) routeStops.get(position)).getEnd_locality());
                notLastStop = false;
                hasStop = true;
            }
        } else {
            hasStop = true;
        }

        boolean isEnadbale = true;
        // Actions are enabled only when no stop is active, or when the active stop is the next
        // one. Even then, the last entry stays disabled.
        if (routesAdapter.activeStopIndex == -1 || routesAdapter.nextStopPosition == routesAdapter.activeStopIndex) {
            isEnadbale = notLastStop;
        } else {
            isEnadbale = false;
        }

        org.apache.commons.collections.Predicate predicate = new org.apache.commons.collections.Predicate() {
            @Override
            public boolean evaluate(Object o) {
                // Collects the stops that share this stop, meaning those whose share_stop_id
                // equals its id.
                return ((RoutesModel) o).getShare_stop_id() == ((RoutesModel) routeStops.get(position)).getId();
            }
        };
        ArrayList share_stops = new ArrayList<>();
        share_stops.addAll(CollectionUtils.select(routeStops, predicate));

        StopCardActionSheet dialog = new StopCardActionSheet(position, (RoutesModel) routeStops.get(position), hasStop, isEnadbale, routesAdapter.nextStopPosition, share_stops, currentRoute.isIs_editable());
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
            Bundle params2 = new Bundle();
            params2.putLong("Route_ID", currentRoute.getId());
            params2.putLong("Number_of_stops_done", dbHelper.countCompletedStops());
            params2.putLong("Number_of_stops", currentRoute.getRouteStopsList().size());
            ((MainActivity) listener).logFirebaseEvent("end_trip", params2);

            Bundle params3 = new Bundle();
            params3.putLong("Route_ID", currentRoute.getId());
            params3.putString("event_id", "event_facebook_22");
            ((MainActivity) listener).logTrackerEvent("end_trip", params3);
        }
    }

    public void openAddRoute2() {
        try {
            // True when any stop is already done or skipped. A null stop list counts as none.
            boolean hasUnorder = false;
            if (routeStops != null) {
                for (int i = 0; i < routeStops.size(); i++) {
                    if (((RoutesModel) routeStops.get(i)).isDone() || ((RoutesModel) routeStops.get(i)).is_skip) {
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
}
