package com.galtezo.zeocircuit.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.connections.StoreOwnerPaymentSheet;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.paymentflow.PaymentFlowBottomSheet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import appstate.AppStateConstants;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.rv_route)
    RecyclerView rvRoute;
    @BindView(R.id.relative_add_route)
    RelativeLayout relative_add_route;
    @BindView(R.id.img_plus)
    ImageView img_plus;
    @BindView(R.id.relative_graph)
    RelativeLayout relative_graph;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    public RoutesAdapter routesAdapter;
    public List<RoutesModel> routeStops;
    public DbHelper dbHelper;
    public RoutesModel route;
    public LatLngBounds.Builder boundsBuilder;
    public PopupWindow popupWindow;
    public boolean isFirstLoad = true;
    public double distanceValue;
    public int currentPosition;
    public int pendingStopPosition = -1;
    public String pendingAction = "";
    public StopNoAdapter stopNoAdapter;
    public String statusText;
    public FusedLocationProviderClient fusedLocationClient;
    public CountDownTimer countDownTimer;
    public FrameLayout frameContainer;
    public Bundle savedState;
    public int lastPosition;
    public int currentStep = 0;
    public boolean isStopMoved = false;
    public boolean isMapReady = false;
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
        ((MainActivity) listener).showOfferSheet(route.getId(), route.getRouteStopsList().size());
        new Handler().postDelayed(() -> rvRoute.m1(0), 300);
    }

    public void markStopAsNext(int position) {
        if (AppConstant.isNetworkAvailable(listener)) {
            Bundle param = new Bundle();
            param.putString("screen_name", "HomeFragment");
            param.putLong("Stop_number", position);
            param.putLong("Route_ID", route.getId());
            ((MainActivity) listener).logFirebaseEvent("Mark_as_next", param);
            if (PrefsHelper.getBoolean2(listener, AppConstant.LOGIN_REQUIRED)) {
                pendingStopPosition = position;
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

                pendingStopPosition = position;
                pendingAction = "make_next";
                fetchCountryInfo();
                return;
            }
            pendingStopPosition = -1; // reset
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
                int sizeToConsider = (route.getEndAddress() == null || route.getEndAddress().isEmpty()) ? routeStops.size() : routeStops.size() - 1;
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
                    route.setRouteStopsList(routesModels);
                    if (isSkip) {/*skipped stop rearrange*/
                        for (int i = 0; i < routesModels.size(); i++) {
                            if (routesModels.get(i).is_skip && routesModels.get(i).getId() != temp) {
                                initial_position = routesModels.get(i).getId();
                            }
                        }
                        if (initial_position == 0L) {
                            updateRouteStatus("complete", "", new JSONObject());
                            return;
                        }
                        rearrangeStops(appendString + "~" + initial_position, isSkip ? temp : 0L);
                        return;
                    }
                    updateRoute(route, "rearrange", appendString);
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
                route.getId(),
                route.getRouteStopsList().size());

        sheet.show(getParentFragmentManager(), "PaymentFlowBottomSheet");

        new Handler().postDelayed(new Runnable() {

            public void run() {

                rvRoute.m1(0);
            }
        }, 300);

    }

    public final void popSubStops() {
        Fragment existing = getParentFragmentManager().findFragmentByTag("SubStopsFragment");
        if (existing != null) {
            getParentFragmentManager().V0(); // pop back
        }
    }

    public void openGoogleSite() {
        Intent rsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
        startActivity(rsIntent);
    }

    public void markStopDone(int position, boolean isPodAvailable) {
        if (PrefsHelper.getBoolean2(listener, AppConstant.LOGIN_REQUIRED)) {
            showLoginFlow();
            pendingStopPosition = position;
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
            pendingStopPosition = position;
            pendingAction = "done";
            return;
        }
        if (routeStops != null) {
            pendingStopPosition = -1; // reset
            pendingAction = "";
            new ProofDeliveryOptionFrag(position, isPodAvailable, routeStops.get(position).getId(),
                    route.getId(),
                    route.getOwner_route_settings().isPod_collect_payment()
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
                handleRouteAction();
                break;
            case R.id.complete_route:
                route.setOrginal(false);
                updateRoute(route, "complete", "");
                break;
            case R.id.optimise_route:
                route.setOrginal(false);
                ((MainActivity) listener).updateTabColors(false);
                String remainingAddresses = "";
                if (route.getOwner_route_settings().isIs_skip_stops_reoptimization()) {
                    remainingAddresses = dbHelper.rebuildRouteSkipping(listener, route, -1L);
                } else {
                    remainingAddresses = dbHelper.rebuildRouteSkipping(listener, route, 0L);
                }
                PrefsHelper.putBoolean(listener, "partial_call_started", true);
                route = dbHelper.getRoute();
                routeStops = dbHelper.getOptimizeRoutes();
                if (remainingAddresses.contains("~")) {
                    sendPartialReorder(remainingAddresses, "optimize", "", route.getOwner_route_settings().isIs_skip_stops_reoptimization());
                } else {
                    updateRouteStatus("complete", "", new JSONObject());
                    PrefsHelper.putBoolean(listener, "route_started", false);
                    PrefsHelper.putInt(listener, "start_route_id", 0);
                }
                break;
            case R.id.reroute:
                if (route != null) {
                    ((MainActivity) listener).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new ReRouteFragment(routeStops, route), "ReRouteFragment");
                }
                break;
            case R.id.reverseRoute:
                showReverseRouteDialog();
                break;
            case R.id.share: {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, route.getShare_code_url());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                Bundle param = new Bundle();
                param.putString("screen_name", "HomeFragment");
                param.putLong("Route_ID", route.getId());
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
            DialogFragment sheet = new StoreOwnerPaymentSheet(route);
            sheet.setCancelable(false);
            sheet.show(getParentFragmentManager(), "StoreOwnerPaymentSheet");
            new Handler().postDelayed(() -> rvRoute.m1(0), 300);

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
        param.putLong("Route_ID", route.getId());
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
        if (position != routeStops.size() - 1) {
            RoutesModel routeModel = routeStops.get(position);
            routeModel.is_skip = true;
            routeModel.setFailed_reason(failedReasonId);
            routeModel.setPhoto_url(failProofImage);
            routeStops.set(position, routeModel);
            routesAdapter.currentIndex = position;
            relative_graph.setVisibility(View.INVISIBLE);

            routesAdapter.nextStopPosition = routesAdapter.getNextStopIndex();
            if (routesAdapter.canStartRoute())
                route.setIs_completed(true);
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
                    routeStops.get(position + 1).getId(), "", "", "");
            AppStateConstants.currentStopPosition = position;
            if (!isAdapterRefreshed) {
                isAdapterRefreshed = true;
                rvRoute.getRecycledViewPool().b();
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
            fitMapToRoutes(decodePolyline(routesAdapter.nextStopPosition, routeStops.get(routesAdapter.nextStopPosition).getPoints_string()));
            addRouteMarker(position);
            addRouteMarker(position + 1);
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
                pendingStopPosition = routesAdapter.nextStopPosition; // remember stop to navigate to
                pendingAction = "navigate";
                performPendingAction();
                navigateAfterSkip = false; // reset after handling
            }
            showStop(routesAdapter.nextStopPosition);
        }
        relative_add_route.setVisibility(View.GONE);
        // When all stops are done, allow user to complete the route
        if (routesAdapter.isEmptyRoutes() && routeStops.get(routeStops.size() - 1).isDone()) {
            relative_add_route.setVisibility(View.VISIBLE);
            completeRoute();
            ((MainActivity) listener).restoreOrientation();
            if (!PrefsHelper.getBoolean2(listener, "show_happy_sad_popup"))
                requestLocation();
            SummaryFragment summaryFragment = SummaryFragment.newInstance(route.getId(), route.getRouteName());
            AppConstant.addFragment(getFragmentManager(), summaryFragment, "SummaryFragment");
        }
        closeSubStops();
    }
}
