package com.galtezo.zeocircuit.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bus.EventHub;
import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomerCallSheet;
import com.galtezo.zeocircuit.fragment.stopcard_action.FailedStopSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import events.RouteRefreshEvent;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.json.JSONObject;

import review.ReviewClient;
import review.ReviewClientFactory;
import state.AppStateConstants;

public class HomeFragment extends BaseFragment {

    public static int overlayRequestCode = 1234;

    public Location currentLocation;
    public int offsetX;
    public int offsetY;

    @BindView(R.id.lin_upcoming_break)
    LinearLayout lin_upcoming_break;
    @BindView(R.id.txt_break_upcoming_time)
    TextView txt_break_upcoming_time;
    @BindView(R.id.lin_break_shortly)
    LinearLayout lin_break_shortly;
    @BindView(R.id.txt_break_upcoming_within)
    TextView txt_break_upcoming_within;
    @BindView(R.id.lin_refer_alert)
    LinearLayout lin_refer_alert;

    public DbHelper dbHelper;
    public RoutesModel currentRoute;
    public List<RoutesModel> routeStops;
    public List stopList;
    public RecyclerView.A_2 routeAdapter;
    public GoogleMap googleMap;
    public String remainingStopIds = "";
    /**
     * -1 and "" mean nothing is staged. The login and plan gates in onStopFailed and
     * navigateToStop set these.
     */
    public int pendingPosition = -1;
    public String pendingAction = "";
    public String noteKey;
    @BindView(R.id.card_start_trip_area)
    CardView card_start_trip_area;
    @BindView(R.id.img_plus)
    ImageView img_plus;
    public PopupWindow popupWindow;
    public boolean isAddingStop;
    public double currentLatitude;
    public double currentLongitude;
    public String destinationAddress;
    public String destinationName;
    public String currentAddress;
    public int pendingStopIndex;
    public int currentMode = 0;
    public boolean isFirstLoad = true;
    public boolean isRefreshing = false;

    @BindView(R.id.rv_route)
    RecyclerView rvRoute;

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
                    sendPartialReorder(remainingStopIds + "~" + result.split("~")[1], "partial_rearrange", deletedIds, false);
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
            public boolean evaluate(Object param1Object) {
                RoutesModel routeData2 = (RoutesModel) param1Object;
                // A null place id on either side never matches, so a stop without one counts 0,
                // even against itself. Otherwise routeData counts itself when it is in routeStops.
                return (routeData.getStop_place_id() == null || routeData2.getStop_place_id() == null) ? false : routeData.getStop_place_id().equals(routeData2.getStop_place_id());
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
            RoutesModel routeData2 = (RoutesModel) object;
            return routeData.getAddress().equals(routeData2.getAddress());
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
            String str = "";
            if (!PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY).isEmpty()) {
                String[] countryDialCodeList = listener.getResources().getStringArray(R.array.CountryCodes);
                int i = 0;
                while (true) {
                    if (i < countryDialCodeList.length) {
                        // Each CountryCodes entry is split on commas. Field 0 is the dial code,
                        // and field 1 is matched against the saved country after trimming both
                        // sides.
                        String[] strArr = countryDialCodeList[i].split(",");
                        if (strArr[1].trim().equals(PrefsHelper.getString2(listener, AppConstant.KEY_COUNTRY).trim())) {
                            str = strArr[0];
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }

            String ccp = str;
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "HomeFragment");
            ((MainActivity) listener).logFirebaseEvent("Call_Customer", bundle);
            if (!ccp.isEmpty()) {
                String number = routeData.getCustomer_mobile_number().replace("+", "");
                // Builds the dial URI from the saved country's code. If the number already starts
                // with that code, the code is stripped and one leading 0 is dropped from the rest;
                // otherwise one leading 0 is dropped from the whole number. With ccp "91", both
                // "+9109876543210" and "09876543210" become "tel:+919876543210".
                Intent intent = number.substring(0, ccp.length()).equals(ccp) ? new Intent("android.intent.action.DIAL", Uri.parse("tel:+" + ccp + (number.substring(ccp.length()).startsWith("0") ? number.substring(ccp.length()).substring(1) : number.substring(ccp.length())))) : new Intent("android.intent.action.DIAL", Uri.parse("tel:+" + ccp + (number.startsWith("0") ? number.substring(1) : number)));
                startActivity(intent);
                return;
            }

            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + routeData.getCustomer_mobile_number())));
        }
    }

    public final void requestLocation() {
        isAddingStop = true;
        ReviewClient manager = ReviewClientFactory.create(listener);
        // A review is requested only when the flow request succeeds. A failure is dropped
        // silently.
        manager.requestFlow().addOnCompleteListener(task -> {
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
            AppConstant.animateHeight(lin_refer_alert, 0, (int) getResources().getDimension(2131165767));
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
                ((MainActivity) listener).logEvent2("start_route_v1", data);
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

    public final void setStartTripAreaVisible(boolean z) {
        if (z) {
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

        AppStateConstants.selectedStopIndex = stopIndex;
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
                        rvRoute.m1(0);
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
                openCreateRoute(HomeFragment.this);
            });
            btnNo.setOnClickListener(v -> {
                dialog.dismiss();
                EventHub.getDefault().post(new RouteRefreshEvent());
                openCreateRoute(HomeFragment.this);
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
            if (isAdded()) setRouteFilter(HomeFragment.this, overlayRequestCode);
            dialog.dismiss();
        });

        btnNo.setOnClickListener(v -> {
            drawRouteMarker(HomeFragment.this, currentLatitude, currentLongitude, destinationAddress, destinationName, currentAddress, pendingStopIndex);

            // If the user declines and the permission is still missing, the preference is turned
            // off, so later navigation skips this prompt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(listener)) {
                PrefsHelper.putBoolean(listener, "navigation_overlay", false);
                notifyRouteChanged(HomeFragment.this);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

}
