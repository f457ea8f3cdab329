package com.galtezo.zeocircuit.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.txt_distance_new)
    TextView txt_distance_new;
    @BindView(R.id.txtAddressTitle)
    TextView txtAddressTitle;
    @BindView(R.id.txt_address_secondline)
    TextView txt_address_secondline;
    @BindView(R.id.txtETA)
    TextView txtETA;
    @BindView(R.id.txtRouteName)
    TextView txtRouteName;
    @BindView(R.id.linearNavigation)
    TextView linearNavigation;
    @BindView(R.id.linear_note)
    LinearLayout linear_note;
    @BindView(R.id.linear_customer)
    LinearLayout linear_customer;
    @BindView(R.id.linear_filled_unfilled_single)
    LinearLayout linear_filled_unfilled_single;
    @BindView(R.id.txt_number_single)
    TextView txt_number_single;
    @BindView(R.id.txt_notes)
    TextView txt_notes;
    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;
    @BindView(R.id.txt_customer_mobile)
    TextView txt_customer_mobile;
    @BindView(R.id.img_call)
    LinearLayout img_call;
    @BindView(R.id.img_send_location)
    LinearLayout img_send_location;

    @BindView(R.id.view_note_single)
    View view_note_single;

    @BindView(R.id.linearNavigationView)
    LinearLayout linearNavigationView;

    @BindView(R.id.linearDone)
    RelativeLayout linearDone;

    @BindView(R.id.rel_failed_stop)
    RelativeLayout rel_failed_stop;

    @BindView(R.id.txt_extra)
    TextView txt_extra;

    @BindView(R.id.txt_duration_new)
    TextView txt_duration_new;

    @BindView(R.id.txt_reach_early)
    TextView txt_reach_early;

    @BindView(R.id.lin_reach_early)
    LinearLayout lin_reach_early;

    @BindView(R.id.txt_start_end_time)
    TextView txt_start_end_time;

    @BindView(R.id.txt_stop_duration)
    TextView txt_stop_duration;

    @BindView(R.id.img_stop_duration)
    ImageView img_stop_duration;

    @BindView(R.id.lin_parcel_section)
    LinearLayout lin_parcel_section;

    @BindView(R.id.lin_parcel_position)
    LinearLayout lin_parcel_position;

    @BindView(R.id.txt_parcel_font)
    TextView txt_parcel_font;

    @BindView(R.id.txt_total_parcel)
    TextView txt_total_parcel;

    @BindView(R.id.txt_parcel_position)
    TextView txt_parcel_position;

    @BindView(R.id.txt_stop_type)
    TextView txt_stop_type;


    @BindView(R.id.img_dot_delivery)
    ImageView img_dot_delivery;

    @BindView(R.id.img_start_end_time)
    ImageView img_start_end_time;

    @BindView(R.id.lin_send_location_multiple)
    LinearLayout lin_send_location_multiple;

    @BindView(R.id.rel_parent_activities)
    RelativeLayout rel_parent_activities;

    @BindView(R.id.txt_activity_count)
    TextView txt_activity_count;

    @BindView(R.id.txt_next_day)
    TextView txt_next_day;

    @BindView(R.id.txt_card_action)
    TextView txt_card_action;

    public FrameLayout frameContainer;
    public RoutesModel currentRoute;
    public DbHelper dbHelper;
    public List allStops;
    public List routeStops;
    public ArrayList stopItemList;
    public String routeLabel;
    public boolean autoRefresh;
    public int selectedIndex = 0;
    public boolean isOptimizing = false;
    public int clickCount = 0;
    public String remainingStopIds = "";
    public boolean isSearching = false;
    public boolean isSyncing = false;
    public boolean isCameraFollowing = true;
    public double currentLatitude;

    public int selectedPosition = -1;
    public boolean isProofPending = false;
    public String pendingMessage = "";
    public boolean isCountryRequestPending = false;

    public boolean isFirstLoad = true;


    public boolean isDetailsVisible = false;



    /**
     * Fills the stop card for routeStops[position]. A position of -1 means nothing is selected and
     * leaves the card as it was. Every click listener captures this position, so the listeners are
     * bound again on each call.
     */
    public void showStop(final int position) {
        if (position == -1) {
            return;
        }
        selectedPosition = position;
        final RoutesModel model = (RoutesModel) routeStops.get(position);

        // The last entry shows its end address when one is set and falls back to its address
        // otherwise. Every other entry always uses its address.
        if (position == routeStops.size() -1) {
            if (((RoutesModel)(routeStops.get(position))).getEndAddress() != null) {
                txtAddressTitle.setText(buildStopLabel(((RoutesModel)(routeStops.get(position))).getEndAddress(),1));
                String textTwo = buildStopLabel(((RoutesModel)(routeStops.get(position))).getEndAddress(),2);
                if(!textTwo.isEmpty()) {
                    txt_address_secondline.setVisibility(View.VISIBLE);
                    txt_address_secondline.setText(textTwo);
                }else{
                    txt_address_secondline.setVisibility(View.GONE);
                }
            } else {
                txtAddressTitle.setText(buildStopLabel(((RoutesModel)(routeStops.get(position))).getAddress(),1));
                String textTwo = buildStopLabel(((RoutesModel)(routeStops.get(position))).getAddress(),2);
                if(!textTwo.isEmpty()) {
                    txt_address_secondline.setVisibility(View.VISIBLE);
                    txt_address_secondline.setText(textTwo);
                }else{
                    txt_address_secondline.setVisibility(View.GONE);
                }
            }
        } else {
            txtAddressTitle.setText(buildStopLabel(((RoutesModel)(routeStops.get(position))).getAddress(),1));
            String textTwo = buildStopLabel(((RoutesModel)(routeStops.get(position))).getAddress(),2);
            if(!textTwo.isEmpty()) {
                txt_address_secondline.setVisibility(View.VISIBLE);
                txt_address_secondline.setText(textTwo);
            }else{
                txt_address_secondline.setVisibility(View.GONE);
            }
        }
        // A null or empty stop type counts as a delivery, and any other type gets the pickup
        // styling. The same rule decides the label further down.
        if (model.getStop_type() != null && !model.getStop_type().isEmpty() && !model.getStop_type().equalsIgnoreCase("delivery")) {
            linear_filled_unfilled_single.setBackground(getResources().getDrawable(R.drawable.ic_pickup));
            txt_number_single.setTextColor(getResources().getColor(R.color.white));
        } else {
            linear_filled_unfilled_single.setBackground(getResources().getDrawable(R.drawable.ic_pick_filled));
            txt_number_single.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // The badge shows the list index itself, so index 0 never appears as a numbered stop.
        txt_number_single.setText("" + position);
        // The distance and duration shown belong to the leg that ends at this stop, so they are
        // read from the entry before it. For example, showing index 3 displays the values stored
        // on index 2. This means position must be at least 1.
        txt_distance_new.setText(formatDistance(((RoutesModel) routeStops.get(position - 1)).distance));
        txt_duration_new.setText(formatDuration(((RoutesModel) routeStops.get(position - 1)).duration));
        // If the next-day check throws, the marker is hidden instead of the error being passed on.
        try {
            if (AppConstant.isNextDayStop(context, (RoutesModel) routeStops.get(position))) {
                txt_next_day.setVisibility(View.VISIBLE);
            } else {
                txt_next_day.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            txt_next_day.setVisibility(View.GONE);
        }

        txtETA.setText(formatStopTime(position, false));
        lin_reach_early.setVisibility(View.GONE);

        // waiting_time is treated as seconds and truncated to whole minutes. For example, 150
        // shows "2 mins", and anything under 60 keeps the row hidden.
        if (!model.isDone() && AppConstant.isTimeValue(model.getArrive_start())) {
            long Diff = model.getWaiting_time() / 60;
            if (Diff > 0) {
                lin_reach_early.setVisibility(View.VISIBLE);
                txt_reach_early.setText( Diff  + " " + getResources().getString(R.string.mins));
            }
        }

        // Status "normal" uses the words "now" and "anytime" to mark an open time window. Any
        // other status uses "now" and "asap" instead. Both arrive values must be non-null here,
        // because equalsIgnoreCase is called on them directly.
        if (model.getOptimize_status() != null) {
            if (model.getOptimize_status().equalsIgnoreCase("normal")) {
                if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("anytime")) {
                    txt_start_end_time.setText(getResources().getString(R.string.no_time_window));
                } else if (!model.getArrive_start().equalsIgnoreCase("now") && !model.getArrive_end().equalsIgnoreCase("anytime")) {
                    txt_start_end_time.setText(model.getArrive_start() + " - " + model.getArrive_end());
                } else if (model.getArrive_start().equalsIgnoreCase("now")) {
                    txt_start_end_time.setText(getResources().getString(R.string.before) + " " + model.getArrive_end());
                } else if (model.getArrive_end().equalsIgnoreCase("Anytime")) {
                    txt_start_end_time.setText(getResources().getString(R.string.after) + " " + model.getArrive_start());
                }
            } else {
                if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("asap")) {
                    txt_start_end_time.setText(getResources().getString(R.string.as_soon_as_possible));
                } else if (!model.getArrive_start().equalsIgnoreCase("now") && !model.getArrive_end().equalsIgnoreCase("asap")) {
                    txt_start_end_time.setText(getResources().getString(R.string.strict_hour) + " " + model.getArrive_start() + " - " + model.getArrive_end());
                } else if (model.getArrive_start().equalsIgnoreCase("now")) {
                    txt_start_end_time.setText(getResources().getString(R.string.between) + " " + model.getArrive_end());
                } else if (model.getArrive_end().equalsIgnoreCase("asap")) {
                    txt_start_end_time.setText(getResources().getString(2131951801) + " " + model.getArrive_start());
                }
            }

            // Visibility is decided by comparing the rendered text with the no_time_window string,
            // so changing that string or the texts above changes this branch. The "TMRW: " prefix
            // is added only after the colour has been chosen.
            if (txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.no_time_window))) {
                txt_start_end_time.setVisibility(View.GONE);
                img_start_end_time.setVisibility(View.GONE);
            } else {
                if (txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.as_soon_as_possible))) {
                    txt_start_end_time.setTextColor(getResources().getColor(R.color.tw__solid_red));
                } else if (!txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.no_time_window))) {
                    txt_start_end_time.setTextColor(getResources().getColor(R.color.colorCameFrom));
                    if(AppConstant.isNextDayStop(context, model)){
                        txt_start_end_time.setText("TMRW: "+txt_start_end_time.getText());
                    }
                } else {
                    txt_start_end_time.setTextColor(getResources().getColor(R.color.colorGrey));
                }
                txt_start_end_time.setVisibility(View.VISIBLE);
                img_start_end_time.setVisibility(View.VISIBLE);
            }
        } else {
            txt_start_end_time.setVisibility(View.GONE);
        }


        // The parcel section needs a parcel position or more than one parcel. An entry with the
        // route's own id never shows it. The " +N" count appears only when the count is above 1.
        if (model.getParcel_position().isEmpty() && model.getParcel_count() <= 1) {
            lin_parcel_section.setVisibility(View.GONE);
        } else {
            if (model.getId() != currentRoute.getId()) {
                lin_parcel_section.setVisibility(View.VISIBLE);
                lin_parcel_position.setVisibility(View.GONE);
                txt_parcel_font.setVisibility(View.GONE);
                txt_total_parcel.setVisibility(View.GONE);
                if (!model.getParcel_position().isEmpty()) {
                    lin_parcel_position.setVisibility(View.VISIBLE);
                    txt_parcel_position.setText(formatCellCodes(model.getParcel_position()));
                    if (model.getParcel_count() > 1) {
                        txt_parcel_font.setVisibility(View.VISIBLE);
                        txt_total_parcel.setVisibility(View.VISIBLE);
                        txt_total_parcel.setText(" +" + model.getParcel_count());
                    }
                } else {
                    if (model.getParcel_count() > 1) {
                        txt_parcel_font.setVisibility(View.VISIBLE);
                        txt_total_parcel.setVisibility(View.VISIBLE);
                        txt_total_parcel.setText(" +" + model.getParcel_count());
                    }
                }
            } else {
                lin_parcel_section.setVisibility(View.GONE);
            }
        }

        if (model.getNotes() != null && !model.getNotes().isEmpty()) {
            // An empty notes setting is treated like "yes", so notes show until the setting says
            // otherwise.
            if (PrefsHelper.getString2(context, AppConstant.NOTES_VISIBILITY).equalsIgnoreCase("yes") || PrefsHelper.getString2(context, AppConstant.NOTES_VISIBILITY).equalsIgnoreCase("")) {
                linear_note.setVisibility(View.VISIBLE);
            } else {
                linear_note.setVisibility(View.GONE);
            }
            txt_notes.setVisibility(View.VISIBLE);
            txt_notes.setText(model.getNotes());
            view_note_single.setVisibility(View.VISIBLE);
        } else {
            linear_note.setVisibility(View.GONE);
            view_note_single.setVisibility(View.GONE);
        }
        // Both customer fields must be non-null. The call and send-location buttons depend only on
        // the mobile number.
        if (model.getCustomer_name().isEmpty() && model.getCustomer_mobile_number().isEmpty()) {
            linear_customer.setVisibility(View.GONE);
        } else {
            linear_customer.setVisibility(View.VISIBLE);
            if (model.getCustomer_name().isEmpty()) {
                txt_customer_name.setText("");
            } else {
                txt_customer_name.setText(model.getCustomer_name());
            }
            if (model.getCustomer_mobile_number().isEmpty()) {
                img_call.setVisibility(View.GONE);
                img_send_location.setVisibility(View.GONE);
                txt_customer_mobile.setText("");
            } else {
                img_call.setVisibility(View.VISIBLE);
                img_send_location.setVisibility(View.VISIBLE);
                txt_customer_mobile.setText(model.getCustomer_mobile_number());
            }
        }
        // Values are joined with "; ", skipping null, empty and literal "null" texts, and the
        // trailing separator is kept. For example, "A", "null", "B" gives "A; B; ". The row is
        // hidden when nothing is collected.
        if (model.getList_metadata() != null && model.getList_metadata().size() > 0) {
            try {
                String mainVal = "";
                for (int i = 0; i < model.getList_metadata().size(); i++) {
                    if (((MetaModel) model.getList_metadata().get(i)).getValue() != null && !((MetaModel) model.getList_metadata().get(i)).getValue().isEmpty() && !((MetaModel) model.getList_metadata().get(i)).getValue().equalsIgnoreCase("null")) {
                        mainVal = mainVal + ((MetaModel) model.getList_metadata().get(i)).getValue() + "; ";
                    }
                }
                txt_extra.setVisibility(View.VISIBLE);
                txt_extra.setText(mainVal);
                if (mainVal.isEmpty()) {
                    txt_extra.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            txt_extra.setVisibility(View.GONE);
        }

        txt_stop_type.setText(model.getStop_type() != null && !model.getStop_type().isEmpty() ? model.getStop_type().toUpperCase() : "DELIVERY");
        if (txt_stop_type.getText().toString().equalsIgnoreCase("delivery")) {
            img_dot_delivery.setVisibility(View.GONE);
            txt_stop_type.setVisibility(View.GONE);
        } else {
            img_dot_delivery.setVisibility(View.VISIBLE);
            txt_stop_type.setVisibility(View.VISIBLE);
        }

        // Stop duration is hidden only when the last entry carries the route's own id.
        if ((position == routeStops.size() - 1) && ((RoutesModel) routeStops.get(position)).getId() == currentRoute.getId()) {
            txt_stop_duration.setVisibility(View.GONE);
            img_stop_duration.setVisibility(View.GONE);
        } else {
            txt_stop_duration.setVisibility(View.VISIBLE);
            img_stop_duration.setVisibility(View.VISIBLE);
            txt_stop_duration.setText(model.getStop_duration(context) + model.getDisPreparation() + " " + getResources().getString(R.string.mins));
        }

        if (position == routeStops.size() - 1) {
            rel_failed_stop.setVisibility(View.GONE);
        } else {
            rel_failed_stop.setVisibility(View.VISIBLE);
        }

        // The restricted-card check comes before the payment checks. The owner-payment case only
        // shows a notice and records no pending position. The other blocked cases store the
        // position with "stop_card" so the action can resume later. The open case clears both
        // values to -1 and "" before continuing.
        txt_card_action.setOnClickListener(v -> {
            if (PrefsHelper.getBoolean2(context, AppConstant.STOP_CARD_RESTRICTED)) {
                HomeFragment.openRestrictedCardAction(HomeFragment.this);
                HomeFragment.setPendingPosition(HomeFragment.this, position);
                HomeFragment.setPendingAddress(HomeFragment.this, "stop_card");
            } else if (PrefsHelper.getBoolean2(context, AppConstant.PAYMENT_REQUIRED) && PrefsHelper.getString2(context, "need_payment_type").equalsIgnoreCase("owner")) {
                HomeFragment.showOwnerPaymentNotice(HomeFragment.this);

            } else if (PrefsHelper.getBoolean2(context, AppConstant.PAYMENT_REQUIRED)) {
                HomeFragment.openPaymentCardAction(HomeFragment.this);
                HomeFragment.setPendingPosition(HomeFragment.this, position);
                HomeFragment.setPendingAddress(HomeFragment.this, "stop_card");
            } else {
                HomeFragment.setPendingPosition(HomeFragment.this, -1);
                HomeFragment.setPendingAddress(HomeFragment.this, "");
                HomeFragment.setStopCount(HomeFragment.this, position);
            }
        });

        linearNavigation.setOnClickListener(v -> {
            HomeFragment.setRouteIndex(HomeFragment.this, position);
        });

        linearDone.setOnClickListener(v -> {
            // Completion is blocked by the skipped-stop sheet only when the owner setting requires
            // skipped stops to be completed, some stops are skipped, and exactly 2 stops are
            // pending.
            if (currentRoute.getOwner_route_settings().isIs_skip_stops_to_be_completed() && dbHelper.hasSkippedStops() && dbHelper.countPendingStops() == 2) {
                SkipStopPresentAlertSheet skipStopPresentAlertSheet = new SkipStopPresentAlertSheet();
                skipStopPresentAlertSheet.show(getParentFragmentManager(), "SkipStopPresentAlertSheet");
                return;
            }
            isProofPending = false;
            // A route with a store owner takes the proof setting from the owner's route settings.
            // A route without one reads the local "proof_of_delivery" preference. Without proof,
            // the stop is marked done with empty fields.
            if (currentRoute.getStore_owner_id() > 0 && currentRoute.getOwner_route_settings().isProof_of_delivery()) {
                openProofOfDelivery(position, false);
            } else if (currentRoute.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(context, "proof_of_delivery")) {
                openProofOfDelivery(position, false);
            } else {
                markStopDone(position, "", "", "", false, "", "", "");
            }
        });

        rel_failed_stop.setOnClickListener(v -> {
            onStopFailed(position);
        });

        img_call.setOnClickListener(v -> {
            callCustomer(((RoutesModel) routeStops.get(position)));
        });

        img_send_location.setOnClickListener(v -> {
            sendStopEta(((RoutesModel) routeStops.get(position)), position);
        });

        if (PrefsHelper.getBoolean2(context, "route_started")) {
            linearNavigationView.setVisibility(View.VISIBLE);
        } else {
            linearNavigationView.setVisibility(View.GONE);
        }

        // A grouped entry shows "active/total" stops at the same coordinates, or only the total
        // when no child is active. The single-stop actions are hidden and the multi-stop
        // send-location button is shown instead. Because this block runs last, its visibility
        // settings override the ones made above.
        if (model.parent_activity_count > 0 || model.dont_show == 1) {
            rel_parent_activities.setVisibility(View.VISIBLE);
            int activeChildCount = dbHelper.countActiveChildStops(model.getId());
            if(activeChildCount > 0){
                txt_activity_count.setText(activeChildCount + "/"+dbHelper.countStopsAtLocation(model.getLatitude(),model.getLongitude()));
            }else{
                txt_activity_count.setText("" + dbHelper.countStopsAtLocation(model.getLatitude(),model.getLongitude()));
            }
            txt_card_action.setVisibility(View.GONE);
            linearDone.setVisibility(View.GONE);
            rel_failed_stop.setVisibility(View.GONE);
            lin_send_location_multiple.setVisibility(View.VISIBLE);
        } else {
            rel_parent_activities.setVisibility(View.GONE);
            txt_activity_count.setText("");
            txt_card_action.setVisibility(View.VISIBLE);
            linearDone.setVisibility(View.VISIBLE);
            rel_failed_stop.setVisibility(View.VISIBLE);
            lin_send_location_multiple.setVisibility(View.GONE);
        }

        rel_parent_activities.setOnClickListener(v -> {
        });

        // onRidePosition is set first so the scan starts at this card's index. get() waits for the
        // task's result before passing it on.
        lin_send_location_multiple.setOnClickListener(v -> {
            try {
                model.onRidePosition = position;
                List<RoutesModel> activityList = new SameLocationStopsTask().execute(model).get();
                HomeFragment.setStopList(HomeFragment.this, activityList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }



    /**
     * Sends the current text of txtRouteName as the route's new name. It does nothing when
     * offline.
     */
    public final void updateRouteName() {
        if (!AppConstant.isNetworkAvailable(context)) {
            return;
        }
        try {
            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(258, this, false);
            RequestParams params = new RequestParams();
            params.put("route_name", txtRouteName.getText().toString());
            params.put("route_id", currentRoute.getId());
            requestDispatcher.sendPostWithParams(context, ApiEndpoints.RENAME_ROUTE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the first stop whose id matches updatedStop, recounts the open stops, and rebuilds
     * the order so sub-stops follow their parent. When offline it returns before any local change
     * is made.
     */
    public void applyUpdatedStop(int stopId, RoutesModel updatedStop, List<RoutesModel> dependentStops) {
        if (!AppConstant.isNetworkAvailable(context)) {
            return;
        }
        allStops = currentRoute.getRouteStopsList();
        for (int i = 0; i < allStops.size(); i++) {
            if (((RoutesModel)allStops.get(i)).getId() == updatedStop.getId()) {
                allStops.set(i,updatedStop);
                break;
            }
        }

        // Counting starts at index 1, so the first entry is never counted. Entries with the
        // route's own id, done stops and skipped stops are also excluded. The ids keep a trailing
        // comma, for example "12,15,".
        clickCount = 0;
        remainingStopIds = "";
        for (int i = 1; i < routeStops.size(); i++) {
            if (((RoutesModel) routeStops.get(i)).getId() != currentRoute.getId() && !((RoutesModel) routeStops.get(i)).isDone() && !((RoutesModel) routeStops.get(i)).is_skip) {
                clickCount = clickCount + 1;
                remainingStopIds = remainingStopIds + ((RoutesModel) routeStops.get(i)).getId() + ",";
            }
        }

        // Top-level stops have share_stop_id 0, and sub-stops carry their parent's id. The updated
        // stop's old sub-stops are dropped here and replaced by dependentStops.
        Predicate predicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                RoutesModel routesModel = (RoutesModel) object;
                return routesModel.getShare_stop_id() == 0;
            }
        };
        List<RoutesModel> routeRedists = new ArrayList<>(CollectionUtils.select(allStops, predicate));
        Predicate predicate2 = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                RoutesModel routesModel = (RoutesModel) object;
                return routesModel.getShare_stop_id() != 0 && routesModel.getShare_stop_id() != updatedStop.getId();
            }
        };
        List<RoutesModel> routeSubStops = new ArrayList<>(CollectionUtils.select(allStops, predicate2));
        routeSubStops.addAll(dependentStops);
        // Rebuild the list so that shared stops follow the stop they belong to
        List<RoutesModel> allFinal = new ArrayList<>();
        for (int i = 0; i < routeRedists.size(); i++) {
            allFinal.add(routeRedists.get(i));
            // Sub-stops are attached only to parents whose typed address has a delivery count
            // above zero. Sub-stops of any other parent are left out of the rebuilt list.
            if (routeRedists.get(i).getAddressTyped().getDelivery_count() > 0) {
                for (int j = 0; j < routeSubStops.size(); j++) {
                    if (routeRedists.get(i).getId() == routeSubStops.get(j).getShare_stop_id()) {
                        allFinal.add(routeSubStops.get(j));
                    }
                }
            }
        }
        // The list is replaced before resetRoute and popSubStops run, so they see the rebuilt
        // order.
        allStops.clear();
        allStops.addAll(allFinal);
        resetRoute();
        popSubStops();
    }

    /** Collects the consecutive stops from the given stop's position that share its coordinates. */
    public class SameLocationStopsTask extends AsyncTask<RoutesModel, Integer, List<RoutesModel>> {

        @Override
        protected List<RoutesModel> doInBackground(RoutesModel... params) {
            RoutesModel routeDistModel = params[0];
            List<RoutesModel> sameLocalStops = new ArrayList<>();
            for (int i = routeDistModel.onRidePosition; i < routeStops.size(); i++) {
                RoutesModel stop = (RoutesModel) routeStops.get(i);
                if (stop.getLatitude().equals(routeDistModel.getLatitude()) && stop.getLongitude().equals(routeDistModel.getLongitude())) {
                    stop.onRidePosition = i;
                    sameLocalStops.add(stop);
                } else {
                    break;
                }
            }
            return sameLocalStops;
        }

        @Override
        protected void onPostExecute(List<RoutesModel> routeDistModel) {
            super.onPostExecute(routeDistModel);
        }
    }


    /**
     * Sends the route id together with the selected store owner's id. It does nothing when
     * offline.
     */
    public void sendStoreOwnerRequest(StoreOwnerModel model) {
        if (!AppConstant.isNetworkAvailable(context)) {
            return;
        }
        ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(358, this, true);
        RequestParams params = new RequestParams();
        params.put("store_owner_id", model.getId());
        params.put("route_id", currentRoute.getId());
        requestDispatcher.sendPostWithParams(context, ApiEndpoints.STORE_OWNER_ROUTE, params);
    }


}
