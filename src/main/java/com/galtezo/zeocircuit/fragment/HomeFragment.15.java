package com.galtezo.zeocircuit.fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.linkdelivery.LinkStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.OnRideReminder;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class HomeFragment extends BaseFragment {

    public String currentAddress;
    public String destinationAddress;
    public int pendingStopIndex;
    public DatabaseReference databaseReference;
    public List filteredRoutes;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView.A_2 smoothScroller;
    public List stopList;
    @BindView(R.id.img_call)
    LinearLayout img_call;
    @BindView(R.id.img_dot_delivery)
    ImageView img_dot_delivery;
    @BindView(R.id.img_send_location)
    LinearLayout img_send_location;
    @BindView(R.id.img_start_end_time)
    ImageView img_start_end_time;
    @BindView(R.id.img_stop_duration)
    ImageView img_stop_duration;
    public GoogleMap googleMap;
    public ReferralMessageModel referralMessage;
    @BindView(R.id.lin_parcel_position)
    LinearLayout lin_parcel_position;
    @BindView(R.id.lin_parcel_section)
    LinearLayout lin_parcel_section;
    @BindView(R.id.lin_reach_early)
    LinearLayout lin_reach_early;
    @BindView(R.id.lin_send_location_multiple)
    LinearLayout lin_send_location_multiple;
    @BindView(R.id.linearDone)
    RelativeLayout linearDone;
    @BindView(R.id.linearNavigation)
    TextView linearNavigation;
    @BindView(R.id.linearNavigationView)
    LinearLayout linearNavigationView;
    @BindView(R.id.linear_customer)
    LinearLayout linear_customer;
    @BindView(R.id.linear_distance_duration)
    LinearLayout linear_distance_duration;
    @BindView(R.id.linear_note)
    LinearLayout linear_note;
    public List routeStops;
    public DbHelper dbHelper;
    public RoutesModel currentRoute;
    public ArrayList routeItems;
    public boolean isCallPending;
    public boolean canRefresh;
    @BindView(R.id.rel_failed_stop)
    RelativeLayout rel_failed_stop;
    @BindView(2131363544)
    RelativeLayout rel_parent_activities;
    @BindView(R.id.rvRoute)
    RecyclerView rvRoute;
    public FrameLayout frameContainer;
    public String noteKey;
    public Bundle savedState;
    @BindView(R.id.txtAddressTitle)
    TextView txtAddressTitle;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtDuration)
    TextView txtDuration;
    @BindView(R.id.txtETA)
    TextView txtETA;
    @BindView(2131363945)
    TextView txt_activity_count;
    @BindView(R.id.txt_address_secondline)
    TextView txt_address_secondline;
    @BindView(2131363997)
    TextView txt_card_action;
    @BindView(R.id.txt_customer_mobile)
    TextView txt_customer_mobile;
    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;
    @BindView(2131364104)
    TextView txt_error;
    @BindView(2131364108)
    TextView txt_extra;
    @BindView(R.id.txt_next_day)
    TextView txt_next_day;
    @BindView(R.id.txt_notes)
    TextView txt_notes;
    @BindView(R.id.txt_parcel_position)
    TextView txt_parcel_position;
    @BindView(R.id.txt_reach_early)
    TextView txt_reach_early;
    @BindView(R.id.txt_start_end_time)
    TextView txt_start_end_time;
    @BindView(R.id.txt_stop_duration)
    TextView txt_stop_duration;
    @BindView(R.id.txt_stop_type)
    TextView txt_stop_type;
    @BindView(R.id.txt_total_parcel)
    TextView txt_total_parcel;
    public boolean autoRefresh;
    public boolean isAddingStop;
    public double currentLatitude;
    public double currentLongitude;
    public int selectedIndex = 0;
    public boolean isLoading = false;
    public boolean isEditing = false;
    public boolean isOptimizing = false;
    public String remainingStopIds = "";
    public boolean isSearching = false;
    public boolean isSyncing = false;
    public boolean isCameraFollowing = true;
    public boolean isBottomPaddingEnabled = false;
    public String currentAction = "";
    public int selectedPosition = -1;
    public boolean isProofPending = false;
    public String lastAction = "";
    public boolean isRefreshing = false;
    public boolean isRouteChanged = false;
    public boolean isFirstLoad = true;

    // Collects the consecutive stops that share the coordinates of the given stop
    public class SameLocationStopsTask extends AsyncTask<RoutesModel, Void, List<RoutesModel>> {

        /**
         * Starts at rmodel.onRidePosition and walks forward through routeStops. It collects each
         * stop whose latitude and longitude equal the given stop's, and stops at the first stop
         * that differs. The coordinates are compared with equals(), so they must match exactly as
         * stored. If onRidePosition is at or past the end of the list, the result is empty.
         */
        @Override
        public List<RoutesModel> doInBackground(RoutesModel... params) {
            RoutesModel rmodel = params[0];
            List<RoutesModel> updatedList = new ArrayList<>();

            for (int i = rmodel.onRidePosition; i < routeStops.size(); i++) {
                RoutesModel temp = (RoutesModel) routeStops.get(i);
                if (temp.getLatitude().equals(rmodel.getLatitude())
                        && temp.getLongitude().equals(rmodel.getLongitude())) {
                    // Each collected stop gets its own index written back, so the caller can
                    // locate every stop in the group inside routeStops.
                    temp.onRidePosition = i;
                    updatedList.add(temp);
                } else {
                    break;
                }
            }

            return updatedList;
        }

        /**
         * Does nothing beyond the default; callers take the result through get().
         */
        @Override
        public void onPostExecute(List<RoutesModel> updatedList) {
            super.onPostExecute(updatedList);
        }
    }

    /**
     * Binds one route row. Row 0 is the start, the last row is the route's end, and the rows
     * between are stops. Every bind sets each view's visibility on every branch, because holders
     * are recycled.
     */
    public class RoutesAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * nextStopPosition defaults to 1, the first row after the start point. activeStopIndex is
         * -1 while no row is tapped.
         */
        public int nextStopPosition = 1;
        public int activeStopIndex = -1;

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {

            final RoutesModel model = (RoutesModel) routeStops.get(position);

            // The reminder shows only on the row that is both the next stop and row 6. The stop
            // must be neither done nor skipped, and the onride_reminder flag must be set. Every
            // other bind collapses both banners in the else branch.
            if (PrefsHelper.getBoolean2(context, "onride_reminder") && nextStopPosition == 6 && nextStopPosition == position && !model.isDone() && !model.is_skip) {
                Gson gson = new Gson();
                String json = PrefsHelper.getString2(context, "onride_reminder_data");
                OnRideReminder reminder = gson.fromJson(json, OnRideReminder.class);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The reminder type is matched ignoring case. Any type other than
                        // route_create or subscription_create shows no banner. The second message
                        // is wrapped in a coloured font tag, and Html.fromHtml renders it.
                        if (reminder.getReminderType().equalsIgnoreCase("route_create")) {
                            holder.rel_reminder_full.setVisibility(View.VISIBLE);
                            String text = reminder.getPopupMessage1() + " <font color=#FFAC29>" + reminder.getPopupMessage2() + "</font>";
                            holder.txt_full_title.setText(Html.fromHtml(text));
                            AppConstant.animateHeight(holder.rel_reminder_full, 0, (int)HomeFragment.this.getResources().getDimension(R.dimen.full_reminder));
                        } else if (reminder.getReminderType().equalsIgnoreCase("subscription_create")) {
                            holder.rel_reminder_half.setVisibility(View.VISIBLE);
                            String text = reminder.getPopupMessage1() + " <font color=#FFAC29>" + reminder.getPopupMessage2() + "</font>";
                            holder.txt_half_title.setText(Html.fromHtml(text));
                            AppConstant.animateHeight(holder.rel_reminder_half, 0, (int)HomeFragment.this.getResources().getDimension(R.dimen.half_reminder));
                        }
                    }
                }, 100);
            } else {
                // Height is forced to 0 as well as GONE. A recycled holder then starts collapsed,
                // and the next animateHeight grows it from 0 to the dimension value.
                holder.rel_reminder_full.getLayoutParams().height = 0;
                holder.rel_reminder_full.setVisibility(View.GONE);

                holder.rel_reminder_half.getLayoutParams().height = 0;
                holder.rel_reminder_half.setVisibility(View.GONE);

            }

            holder.txt_sendReminder_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeFragment.sendReminder(HomeFragment.this);
                }
            });

            holder.txt_dismiss_fullInline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal happens only with a network connection; offline, the tap does
                    // nothing. When online it sends the setting off with request code 275,
                    // collapses the banner from its current height, and clears onride_reminder so
                    // later binds skip the banner. Then it logs which reminder type was dismissed.
                    if (AppConstant.isNetworkAvailable(context)) {
                        ApiRequestDispatcher addressHandler = new ApiRequestDispatcher(275, HomeFragment.this, false);
                        RequestParams params = new RequestParams();
                        params.put("route_reminder_status", false);
                        addressHandler.sendPostWithParams(context, ApiEndpoints.UPDATE_SETTINGS, params);

                        AppConstant.animateHeight(holder.rel_reminder_full, holder.rel_reminder_full.getHeight(), 0);
                        PrefsHelper.putBoolean(context, "onride_reminder", false);

                        Bundle params_ = new Bundle();
                        params_.putString("reminder_type", "route_create");
                        ((MainActivity) getActivity()).logFirebaseEvent("dismiss_reminder", params_);
                    }

                }
            });

            holder.txt_sendReminder_half.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeFragment.sendReminder(HomeFragment.this);
                }
            });

            holder.txt_dismiss_halfInline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppConstant.isNetworkAvailable(context)) {
                        ApiRequestDispatcher addressHandler = new ApiRequestDispatcher(275, HomeFragment.this, false);
                        RequestParams params = new RequestParams();
                        // This banner sends plan_reminder_status instead of route_reminder_status.
                        // It clears the same onride_reminder flag, so dismissing either banner
                        // hides both from then on.
                        params.put("plan_reminder_status", false);
                        addressHandler.sendPostWithParams(context, ApiEndpoints.UPDATE_SETTINGS, params);

                        AppConstant.animateHeight(holder.rel_reminder_half, holder.rel_reminder_half.getHeight(), 0);
                        PrefsHelper.putBoolean(context, "onride_reminder", false);

                        Bundle params_ = new Bundle();
                        params_.putString("reminder_type", "subscription_create");
                        ((MainActivity) getActivity()).logFirebaseEvent("dismiss_reminder", params_);
                    }

                }
            });

            // Colour precedence: a skipped stop with a failure reason (red), then a skipped stop
            // (grey), then a done stop (green), then a pending stop (blue). The order matters,
            // because a skipped stop with a reason must not fall into the plain skipped branch.
            if (model.is_skip && !model.getFailed_reason().isEmpty()) {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_red));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_red));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_failed));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
                holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_red));
            } else if (model.is_skip) {
                // A theme_mode of "" or "0" counts as light here and any other value as dark. Only
                // the line colours change between the two; the drawables are the same.
                if (!PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("")
                        && !PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_dark_grey));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_dark_grey));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_skip_dark));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_dark_grey_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_dark_grey));
                } else {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_light_grey));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_skip_dark));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_dark_grey_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_light_grey));
                }
            } else if (model.isDone()) {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_green_filled_new));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_dark_green));

            } else {
                // Pending stops whose type is set and is not "delivery" get a blue dot with white
                // digits. Delivery stops, and stops with no type, get a red dot with blue digits.
                if (model.getStop_type() != null && !model.getStop_type().isEmpty() && !model.getStop_type().equalsIgnoreCase("delivery")) {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_blue));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_blue_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_blue));
                    holder.txt_number.setTextColor(getResources().getColor(R.color.white));
                } else {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.color_blue));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.round_dot_red));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.rounded_red_orange_bg));
                    holder.view_3.setBackgroundColor(context.getResources().getColor(R.color.color_blue));
                    holder.txt_number.setTextColor(getResources().getColor(R.color.color_blue));
                }
            }

            // The link counter appears only when the typed address exists and has a delivery count
            // above 0.
            if (model.getAddressTyped() != null && model.getAddressTyped().getDelivery_count() > 0) {
                holder.rel_link_counter.setVisibility(View.VISIBLE);
                holder.txt_delivery_count.setText("" + model.getAddressTyped().getDelivery_count());
            } else
                holder.rel_link_counter.setVisibility(View.GONE);

            // The customer block shows when the name is non-null and the name and mobile are not
            // both empty. From here on the mobile number is read without a null check, so it must
            // be non-null whenever the name is.
            if (model.getCustomer_name() != null && !(model.getCustomer_name().isEmpty() && model.getCustomer_mobile_number().isEmpty())) {
                holder.linear_customer.setVisibility(View.VISIBLE);

                if (model.getCustomer_name().isEmpty()) {
                    holder.txt_customer_name.setText("");
                } else
                    holder.txt_customer_name.setText(model.getCustomer_name());

                // With no mobile number, the call and send-location buttons are hidden, because
                // both act on that number.
                if (model.getCustomer_mobile_number().isEmpty()) {
                    holder.img_call.setVisibility(View.GONE);
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.txt_customer_mobile.setText("");
                } else {
                    holder.img_call.setVisibility(View.VISIBLE);
                    holder.img_send_location.setVisibility(View.VISIBLE);
                    holder.txt_customer_mobile.setText(model.getCustomer_mobile_number());
                }
            } else
                holder.linear_customer.setVisibility(View.GONE);

            // The note row starts hidden on every bind. Only a non-empty customer_notes entry in
            // the metadata below turns it back on.
            holder.lin_customer_note.setVisibility(View.GONE);
            holder.img_cust_note_present.setVisibility(View.GONE);
            if (!(model.getList_metadata() != null && model.getList_metadata().size() > 0)) {
                holder.txt_extra.setVisibility(View.GONE);
            } else {
                String extra = "";
                try {
                    for (int s = 0; s < model.getList_metadata().size(); s++) {
                        // Every metadata entry except customer_notes is appended as "key : value,
                        // ", skipping null, empty and literal "null" values. The trailing ", " is
                        // kept. For example, entries size=L and door=2 give "size : L, door : 2,
                        // ".
                        if (!((MetaModel) model.getList_metadata().get(s)).getKey().equalsIgnoreCase("customer_notes")
                                && ((MetaModel) model.getList_metadata().get(s)).getValue() != null
                                && !((MetaModel) model.getList_metadata().get(s)).getValue().isEmpty()
                                && !((MetaModel) model.getList_metadata().get(s)).getValue().equalsIgnoreCase("null"))
                            extra += ((MetaModel) model.getList_metadata().get(s)).getKey() + " : " + ((MetaModel) model.getList_metadata().get(s)).getValue() + ", ";
                        // customer_notes goes to the note row instead of txt_extra. If several
                        // such entries exist, the last non-empty one wins.
                        if (((MetaModel) model.getList_metadata().get(s)).getKey().equalsIgnoreCase("customer_notes")
                                && ((MetaModel) model.getList_metadata().get(s)).getValue() != null
                                && !((MetaModel) model.getList_metadata().get(s)).getValue().isEmpty()
                                && !((MetaModel) model.getList_metadata().get(s)).getValue().equalsIgnoreCase("null")) {
                            holder.lin_customer_note.setVisibility(View.VISIBLE);
                            holder.img_cust_note_present.setVisibility(View.VISIBLE);
                            holder.txt_customer_note.setText(((MetaModel) model.getList_metadata().get(s)).getValue());
                        }
                    }

                    holder.txt_extra.setVisibility(View.VISIBLE);
                    holder.txt_extra.setText(extra);

                    // If only customer_notes or blank values were present, extra stays empty and
                    // the row is hidden again.
                    if (extra.isEmpty())
                        holder.txt_extra.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            holder.txt_extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MetaDataSheet(model).show(getParentFragmentManager(), "MetaDataSheet");
                }
            });

            holder.img_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callCustomer(model);
                }
            });

            holder.img_send_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is checked because the holder may have been unbound by the time
                    // the click arrives.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                        sendStopEta(model, holder.getBindingAdapterPosition());
                }
            });

            // Window text for "normal" stops. now + anytime gives ANYTIME. now + end gives "latest
            // by" plus the end time. A start time + anytime gives "earliest at" plus the start
            // time. Anything else gives "start - end"; for example 09:00 and 11:00 give "09:00 -
            // 11:00".
            if (model.getOptimize_status() != null) {
                if (model.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("anytime")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.ANYTIME));
                    } else if (model.getArrive_start().equalsIgnoreCase("now") || model.getArrive_end().equalsIgnoreCase("anytime")) {
                        if (model.getArrive_start().equalsIgnoreCase("now")) {
                            holder.txt_start_end_time.setText(getResources().getString(R.string.latest_by) + " " + model.getArrive_end());
                        } else if (model.getArrive_end().equalsIgnoreCase("Anytime")) {
                            holder.txt_start_end_time.setText(getResources().getString(R.string.earliest_at) + " " + model.getArrive_start());
                        }
                    } else {
                        holder.txt_start_end_time.setText(model.getArrive_start() + " - " + model.getArrive_end());
                    }
                } else {
                    // Other optimize statuses use "asap" where "normal" uses "anytime", and prefix
                    // a full window with the target label. The two numeric resource ids are used
                    // as they stand.
                    if (model.getArrive_start().equalsIgnoreCase("now") && model.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.ASAP));
                    } else if (model.getArrive_start().equalsIgnoreCase("now") || model.getArrive_end().equalsIgnoreCase("asap")) {
                        if (model.getArrive_start().equalsIgnoreCase("now")) {
                            holder.txt_start_end_time.setText(getResources().getString(2131951802) + " " + model.getArrive_end());
                        } else if (model.getArrive_end().equalsIgnoreCase("asap")) {
                            holder.txt_start_end_time.setText(getResources().getString(2131951801) + " " + model.getArrive_start());
                        }
                    } else {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.target) + " " + model.getArrive_start() + " - " + model.getArrive_end());
                    }
                }

                // Styling is decided from the rendered text, so it depends on the ANYTIME and ASAP
                // resource strings matching the text set above. ANYTIME hides the row. ASAP turns
                // it red. Any other window turns sky blue and gets a "TMRW: " prefix when the stop
                // falls on the next day.
                if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ANYTIME))) {
                    holder.txt_start_end_time.setVisibility(View.GONE);
                    holder.img_start_end_time.setVisibility(View.GONE);
                } else if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ASAP)))
                    holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.color_red));
                else if (!holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ANYTIME))) {
                    holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.color_sky));
                    if (AppConstant.isNextDay(context, model))
                        holder.txt_start_end_time.setText("TMRW: " + holder.txt_start_end_time.getText());
                } else {
                    if (!PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("")
                            && !PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0"))
                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.text_dark));
                    else
                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.text_light));
                }

                // Re-shows the row for any window other than ANYTIME, because a recycled holder
                // may have hidden it on an earlier bind.
                if (!holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.ANYTIME))) {
                    holder.txt_start_end_time.setVisibility(View.VISIBLE);
                    holder.img_start_end_time.setVisibility(View.VISIBLE);

                }
            } else
                holder.txt_start_end_time.setVisibility(View.GONE);

            // A missing or empty stop type is shown as DELIVERY. The check below then hides the
            // badge and dot for delivery stops.
            holder.txt_stop_type.setText(model.getStop_type() != null && !model.getStop_type().isEmpty() ? model.getStop_type().toUpperCase() : "DELIVERY");

            if (holder.txt_stop_type.getText().toString().equalsIgnoreCase("delivery")) {
                holder.img_dot_delivery.setVisibility(View.GONE);
                holder.txt_stop_type.setVisibility(View.GONE);
            } else {
                holder.img_dot_delivery.setVisibility(View.VISIBLE);
                holder.txt_stop_type.setVisibility(View.VISIBLE);
            }
            // The route's end point is the last row whose id equals the route's own id. It has no
            // stop duration, so both the duration text and its icon are hidden there.
            if (position == (routeStops.size() - 1) && ((RoutesModel) routeStops.get(position)).getId() == currentRoute.getId()) {
                holder.txt_stop_duration.setVisibility(View.GONE);
                holder.img_stop_duration.setVisibility(View.GONE);
            } else {
                holder.txt_stop_duration.setVisibility(View.VISIBLE);
                holder.img_stop_duration.setVisibility(View.VISIBLE);
                holder.txt_stop_duration.setText(model.getStop_duration(context) + model.getDisPreparation() + " " + getResources().getString(R.string.min_type));
            }

            // isCallPending switches between the detailed card and the bare timeline in the else
            // branch at the end. In the bare mode only the connecting lines and the start label
            // are set.
            if (isCallPending) {
                if (!((RoutesModel) routeStops.get(position)).isDone() && !((RoutesModel) routeStops.get(position)).is_skip) {
                    holder.txt_end_time.setVisibility(View.GONE);
                    // Among pending stops, there are three cases. The tapped (active) stop, when
                    // it is not the next stop, gets Go, Done and, on editable routes, make-next.
                    // The next stop gets Navigate, Done and a failed button, except on the last
                    // row. All other pending rows hide the action panel.
                    if (position == activeStopIndex && !model.isDone() && position != nextStopPosition) {
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.linearNavigation.setVisibility(View.GONE);
                        holder.linearGo.setVisibility(View.VISIBLE);
                        holder.linearUndo.setVisibility(View.GONE);
                        holder.linearRemoveStop.setVisibility(View.GONE);
                        holder.linearDone.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.VISIBLE);
                        if (currentRoute.isIs_editable())
                            holder.rel_make_next.setVisibility(View.VISIBLE);
                        else
                            holder.rel_make_next.setVisibility(View.GONE);

                        holder.rel_failed_stop.setVisibility(View.GONE);
                        // theme_mode "0" is light and "1" is dark. "" or "2" follows the system
                        // night mode. With an undefined night mode the background is left as it
                        // was.
                        if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                            switch (context.getResources().getConfiguration().uiMode
                                    & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_NO:
                                    // Day mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));

                                    break;
                                case Configuration.UI_MODE_NIGHT_YES:
                                    // Night mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                    break;
                            }
                        }
                    } else if (position == nextStopPosition && !model.isDone()) {
                        // showStop runs on every bind of the next-stop row, not only when that
                        // position changes.
                        showStop(nextStopPosition);
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.VISIBLE);
                        holder.linearDone.setVisibility(View.VISIBLE);
                        holder.linearNavigation.setVisibility(View.VISIBLE);
                        holder.linearGo.setVisibility(View.GONE);
                        holder.linearUndo.setVisibility(View.GONE);
                        holder.linearRemoveStop.setVisibility(View.GONE);
                        holder.rel_make_next.setVisibility(View.GONE);
                        if (position != routeStops.size() - 1)
                            holder.rel_failed_stop.setVisibility(View.VISIBLE);
                        else
                            holder.rel_failed_stop.setVisibility(View.GONE);
                        // The highlight colour for the next stop applies only after the route has
                        // started. Before that, the background keeps whatever the holder had.
                        if (PrefsHelper.getBoolean2(context, "route_started")) {
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow));

                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_yellow_dark));
                                        break;
                                }
                            }
                        }
                        // While isLoading is set, the next stop's actions are hidden even though
                        // its layout was prepared above.
                        if (isLoading) {
                            holder.linearNavigationView.setVisibility(View.GONE);
                        }
                    } else {
                        holder.linearNavigationView.setVisibility(View.GONE);
                        holder.rel_make_next.setVisibility(View.GONE);
                        if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                        } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                            switch (context.getResources().getConfiguration().uiMode
                                    & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_NO:
                                    // Day mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.white));

                                    break;
                                case Configuration.UI_MODE_NIGHT_YES:
                                    // Night mode
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                    break;
                            }
                        }
                    }
                } else {
                    // For a done or skipped stop, only the tapped row shows an action panel. A
                    // done stop offers Undo until the route is completed. A skipped stop offers
                    // remove and make-next only on editable, uncompleted routes.
                    if (position == activeStopIndex) {
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.GONE);
                        holder.linearNavigation.setVisibility(View.GONE);
                        holder.linearGo.setVisibility(View.GONE);
                        holder.linearDone.setVisibility(View.GONE);
                        holder.rel_failed_stop.setVisibility(View.GONE);
                        if (((RoutesModel) routeStops.get(position)).isDone()) {
                            if (!currentRoute.isIs_completed()) {
                                holder.txt_card_action.setVisibility(View.VISIBLE);
                                holder.linearUndo.setVisibility(View.VISIBLE);
                            } else {
                                holder.txt_card_action.setVisibility(View.GONE);
                                holder.linearUndo.setVisibility(View.GONE);
                            }
                            holder.linearRemoveStop.setVisibility(View.GONE);
                            holder.rel_make_next.setVisibility(View.GONE);
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equals("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey));
                                        break;
                                }
                            }

                        } else {
                            holder.linearUndo.setVisibility(View.GONE);
                            if (!currentRoute.isIs_completed()) {
                                holder.txt_card_action.setVisibility(View.VISIBLE);
                                if (currentRoute.isIs_editable()) {
                                    holder.rel_make_next.setVisibility(View.VISIBLE);
                                    holder.linearRemoveStop.setVisibility(View.VISIBLE);
                                } else {
                                    holder.rel_make_next.setVisibility(View.GONE);
                                    holder.linearRemoveStop.setVisibility(View.GONE);
                                }
                            } else {
                                holder.txt_card_action.setVisibility(View.GONE);
                                holder.linearRemoveStop.setVisibility(View.GONE);
                                holder.rel_make_next.setVisibility(View.GONE);
                            }
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                // In light mode, a failure reason switches the red tint to the
                                // skip variant. Dark mode uses one colour for both.
                                if (model.getFailed_reason().isEmpty())
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));
                                else
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        if (model.getFailed_reason().isEmpty())
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));
                                        else
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                                        break;
                                }
                            }
                        }
                    } else {
                        holder.linearNavigationView.setVisibility(View.GONE);
                        if (((RoutesModel) routeStops.get(position)).isDone()) {
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_green_dark));
                                        break;
                                }
                            }
                        } else {
                            if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("0")) {
                                if (model.getFailed_reason().isEmpty())
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));
                                else
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                            } else if (PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("") || PrefsHelper.getString2(context, AppConstant.theme_mode).equalsIgnoreCase("2")) {
                                switch (context.getResources().getConfiguration().uiMode
                                        & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        // Day mode
                                        if (model.getFailed_reason().isEmpty())
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red));

                                        else
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_red_skip));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        // Night mode
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.light_grey_dark));
                                        break;
                                }
                            }
                        }
                    }

                    if (((RoutesModel) routeStops.get(position)).isDone()) {
                        holder.txt_end_time.setVisibility(View.VISIBLE);
                        // " :" is removed from the end label before ": " and the time are
                        // appended. For example, a label "End :" becomes "End: " followed by the
                        // formatted end time.
                        holder.txt_end_time.setText(getResources().getString(R.string.end).replace(" :", "") + ": " + AppConstant.formatTime(context, ((RoutesModel) routeStops.get(position)).end_datetime));
                    } else
                        holder.txt_end_time.setVisibility(View.GONE);
                }

                // Row 0 is the start point. It has no upper line, no leg distance or duration, and
                // no ETA.
                if (position == 0) {
                    holder.view_1.setVisibility(View.INVISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.VISIBLE);
                    holder.linear_start.setVisibility(View.GONE);
                    holder.linear_distance_duration.setVisibility(View.GONE);
                    holder.txtETA.setText("-");

                    holder.txt_next_day.setVisibility(View.GONE);
                    holder.txtETA.setVisibility(View.GONE);
                    holder.lin_reach_early.setVisibility(View.GONE);
                } else if (position == routeStops.size() - 1) {
                    // Leg figures for row i come from row i - 1, because distance and duration are
                    // stored on the stop the leg starts from. For example, the leg into row 3
                    // reads routeStops[2].distance.
                    holder.txtDistance.setText(HomeFragment.formatDistance(HomeFragment.this, ((RoutesModel) routeStops.get(position - 1)).distance));
                    holder.txtDuration.setText(HomeFragment.getEtaText(HomeFragment.this, ((RoutesModel) routeStops.get(position - 1)).duration));

                    try {
                        if (AppConstant.isNextDay(context, ((RoutesModel) routeStops.get(position)))) {
                            holder.txt_next_day.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_next_day.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        holder.txt_next_day.setVisibility(View.GONE);
                    }

                    if (!((RoutesModel) routeStops.get(position)).isDone()) {
                        holder.txtETA.setText(HomeFragment.getStopTimeText(HomeFragment.this, position, false));
                        holder.txtETA.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                    }
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.GONE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                    holder.linear_distance_duration.setVisibility(View.VISIBLE);
                    // A skipped stop has no ETA or start area, even though the leg distance is
                    // still shown.
                    if (((RoutesModel) routeStops.get(position)).is_skip) {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                        holder.linear_start.setVisibility(View.GONE);
                    }
                    holder.lin_reach_early.setVisibility(View.GONE);
                    if (!((RoutesModel) routeStops.get(position)).isDone() && !((RoutesModel) routeStops.get(position)).is_skip) {
                        if (AppConstant.isTimeSet(((RoutesModel) routeStops.get(position)).getArrive_start())) {
                            // Waiting time is divided by 60 and shown with the minute label, using
                            // integer division. For example, 150 gives 2. Under 60 gives 0, and
                            // the reach-early row stays hidden. It is only checked when the stop
                            // has a set arrival start.
                            long time = ((RoutesModel) routeStops.get(position)).getWaiting_time() / 60;
                            if (time > 0) {
                                holder.lin_reach_early.setVisibility(View.VISIBLE);
                                holder.txt_reach_early.setText(time + " " + getResources().getString(R.string.min_type));
                            }
                        }
                    }
                } else {
                    holder.txtDistance.setText(HomeFragment.formatDistance(HomeFragment.this, ((RoutesModel) routeStops.get(position - 1)).distance));
                    holder.txtDuration.setText(HomeFragment.getEtaText(HomeFragment.this, ((RoutesModel) routeStops.get(position - 1)).duration));

                    try {
                        if (AppConstant.isNextDay(context, ((RoutesModel) routeStops.get(position)))) {
                            holder.txt_next_day.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_next_day.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        holder.txt_next_day.setVisibility(View.GONE);
                    }
                    holder.linear_start.setVisibility(View.VISIBLE);
                    if (!((RoutesModel) routeStops.get(position)).isDone()) {
                        holder.txtETA.setText(HomeFragment.getStopTimeText(HomeFragment.this, position, false));
                        holder.txtETA.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                    }
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                    holder.linear_distance_duration.setVisibility(View.VISIBLE);
                    if (((RoutesModel) routeStops.get(position)).is_skip) {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                        holder.linear_start.setVisibility(View.GONE);
                    }
                    holder.lin_reach_early.setVisibility(View.GONE);
                    if (!((RoutesModel) routeStops.get(position)).isDone() && !((RoutesModel) routeStops.get(position)).is_skip) {
                        if (AppConstant.isTimeSet(((RoutesModel) routeStops.get(position)).getArrive_start())) {
                            long time = ((RoutesModel) routeStops.get(position)).getWaiting_time() / 60;
                            if (time > 0) {
                                holder.lin_reach_early.setVisibility(View.VISIBLE);
                                holder.txt_reach_early.setText(time + " " + getResources().getString(R.string.min_type));
                            }
                        }
                    }
                }

                // Before the route starts, the action panel is hidden on every row, whatever was
                // decided above. The trip start area is hidden in every branch.
                if (!PrefsHelper.getBoolean2(context, "route_started")) {
                    holder.linearNavigationView.setVisibility(View.GONE);
                    if (position == 0) {
                        holder.lin_tripStartArea.setVisibility(View.GONE);
                        // This event is logged on each bind of row 0 that meets these conditions,
                        // so rebinding can log it more than once.
                        if (!PrefsHelper.getBoolean2(context, "route_intro") && holder.txt_load_vehicle.getVisibility() == View.VISIBLE && (PrefsHelper.getBoolean2(context, "route_no_data") || currentRoute.getRoute_metadata().isIs_sample_route()) && currentRoute.getRoute_metadata().isIs_sample_route()) {
                            Bundle params = new Bundle();
                            params.putString("country", PrefsHelper.getString2(context, AppConstant.country));
                            params.putLong("user_id", PrefsHelper.getLong(context, "user_id"));
                            ((MainActivity) context).logFirebaseEvent("sample_route", params);
                        }
                    } else {
                        holder.lin_tripStartArea.setVisibility(View.GONE);
                    }
                } else {
                    holder.lin_tripStartArea.setVisibility(View.GONE);
                    if (position == 1 && holder.linearNavigationView.getVisibility() == View.VISIBLE && holder.linearNavigation.getVisibility() == View.VISIBLE && !PrefsHelper.getBoolean2(context, "route_intro") && !PrefsHelper.getBoolean2(context, "route_no_data")) {
                        currentRoute.getRoute_metadata().isIs_sample_route();
                    }
                }

                // dont_show == 1 hides only the card. The row keeps its position, so the numbering
                // and leg data of later rows are unchanged.
                if (model.dont_show == 1) {
                    holder.relativeMain.setVisibility(View.GONE);
                } else
                    holder.relativeMain.setVisibility(View.VISIBLE);
            } else {
                holder.lin_tripStartArea.setVisibility(View.GONE);
                holder.linearNavigationView.setVisibility(View.GONE);
                holder.linear_distance_duration.setVisibility(View.GONE);
                if (position == 0) {
                    holder.view_1.setVisibility(View.INVISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.VISIBLE);
                    holder.linear_start.setVisibility(View.GONE);
                } else if (position == routeStops.size() - 1) {
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.GONE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                } else {
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);
                    holder.txt_tripStart_lable.setVisibility(View.GONE);
                    holder.linear_start.setVisibility(View.VISIBLE);
                }
            }

            // Proof is shown only for a done stop that is the tapped or next row. It is never
            // shown on row 0 or on the route's end row.
            if (model.isDone() && position != 0 && (position == activeStopIndex || position == nextStopPosition) && model.getId() != currentRoute.getId()) {
                q1.f_2 requestOptions = new q1.f_2();
                requestOptions = (q1.f_2) requestOptions.l0(new h1.k_2(), new h1.F_2((int) getResources().getDimension(R.dimen.corner_radius)));
                if (model.getSignature_url() != null && !model.getSignature_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_signature.setVisibility(View.VISIBLE);
                    com.bumptech.glide.b_2.v(context).n(model.getSignature_url()).a(requestOptions).y0(holder.img_signature_picture);
                } else
                    holder.rel_signature.setVisibility(View.GONE);

                if (model.getPhoto_url() != null && !model.getPhoto_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_photograph.setVisibility(View.VISIBLE);
                    // photo_url can hold several URLs joined by "@@@111@@@". Only the first is
                    // loaded, and the count shows the rest. For example, "a@@@111@@@b@@@111@@@c"
                    // loads a and shows "+2".
                    if (model.getPhoto_url().contains("@@@111@@@")) {
                        String[] arr = model.getPhoto_url().split("@@@111@@@");
                        holder.txt_photo_count.setText("+" + (arr.length - 1));
                        holder.txt_photo_count.setVisibility(View.VISIBLE);
                        com.bumptech.glide.b_2.v(context).n(arr[0]).a(requestOptions).y0(holder.img_photograph);
                    } else {
                        holder.txt_photo_count.setVisibility(View.GONE);
                        com.bumptech.glide.b_2.v(context).n(model.getPhoto_url()).a(requestOptions).y0(holder.img_photograph);
                    }
                } else
                    holder.rel_photograph.setVisibility(View.GONE);

                // If neither the signature nor the photo turned out visible, the whole proof area
                // is hidden.
                if (holder.rel_signature.getVisibility() == View.GONE && holder.rel_photograph.getVisibility() == View.GONE) {
                    holder.lin_proof_area.setVisibility(View.GONE);
                }

            } else
                holder.lin_proof_area.setVisibility(View.GONE);

            // Failed stops reuse the proof area for the photo only, on any row. This overrides the
            // proof area decision made above for this row.
            if (model.is_skip && !model.getFailed_reason().isEmpty()) {
                holder.lin_failed_delivery.setVisibility(View.VISIBLE);
                holder.txt_failed_reason.setText(model.getFailed_reason());
                if (model.getPhoto_url() != null && !model.getPhoto_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_signature.setVisibility(View.GONE);
                    holder.rel_photograph.setVisibility(View.VISIBLE);
                    q1.f_2 requestOptions = new q1.f_2();
                    requestOptions = (q1.f_2) requestOptions.l0(new h1.k_2(), new h1.F_2((int)getResources().getDimension(R.dimen.corner_radius)));
                    if (model.getPhoto_url().contains("@@@111@@@")) {
                        String[] arr = model.getPhoto_url().split("@@@111@@@");
                        holder.txt_photo_count.setText("+" + (arr.length - 1));
                        holder.txt_photo_count.setVisibility(View.VISIBLE);
                        com.bumptech.glide.b_2.v(context).n(arr[0]).a(requestOptions).y0(holder.img_photograph);
                    } else {
                        holder.txt_photo_count.setVisibility(View.GONE);
                        com.bumptech.glide.b_2.v(context).n(model.getPhoto_url()).a(requestOptions).y0(holder.img_photograph);
                    }
                } else
                    holder.lin_proof_area.setVisibility(View.GONE);
            } else
                holder.lin_failed_delivery.setVisibility(View.GONE);

            // The unique id row shows only when the show_unique_id preference is on and
            // order_status is non-empty.
            if (PrefsHelper.getBoolean2(context, "show_unique_id") && !model.getOrder_status().isEmpty()) {
                holder.txt_unique_stop.setVisibility(View.VISIBLE);
                holder.txt_unique_stop.setText(model.getOrder_status());
            } else
                holder.txt_unique_stop.setVisibility(View.GONE);

            if (!model.getOrder_number().isEmpty()) {
                holder.txt_order_number.setVisibility(View.VISIBLE);
                holder.txt_order_number.setText(context.getResources().getString(R.string.order) + ": " + model.getOrder_number());
            } else
                holder.txt_order_number.setVisibility(View.GONE);

            // The parcel section is skipped when there is no position and at most one parcel.
            // Otherwise it shows only on the tapped or next row, excluding row 0 and the end row.
            if (model.getParcel_position().isEmpty() && model.getParcel_count() <= 1l) {
                holder.lin_parcel_section.setVisibility(View.GONE);
            } else {
                if (position != 0 && (position == activeStopIndex || position == nextStopPosition) && model.getId() != currentRoute.getId()) {
                    holder.lin_parcel_section.setVisibility(View.VISIBLE);
                    holder.lin_parcel_position.setVisibility(View.GONE);
                    holder.lin_parcel_count.setVisibility(View.GONE);

                    if (!model.getParcel_position().isEmpty()) {
                        holder.lin_parcel_position.setVisibility(View.VISIBLE);
                        holder.txt_parcel_position.setText(HomeFragment.getRouteLabel(HomeFragment.this, model.getParcel_position()));
                        // The count shows the full parcel total, not the extra parcels; for
                        // example, 3 parcels show "+3". The separator appears only when both the
                        // position and the count are shown.
                        if (model.getParcel_count() > 1) {
                            holder.view_parcel_separator.setVisibility(View.VISIBLE);
                            holder.lin_parcel_count.setVisibility(View.VISIBLE);
                            holder.txt_total_parcel.setText("+" + model.getParcel_count());
                        } else
                            holder.view_parcel_separator.setVisibility(View.GONE);
                    } else {
                        if (model.getParcel_count() > 1) {
                            holder.view_parcel_separator.setVisibility(View.GONE);
                            holder.lin_parcel_count.setVisibility(View.VISIBLE);
                            holder.txt_total_parcel.setText("+" + model.getParcel_count());
                        }
                    }

                } else {
                    holder.lin_parcel_section.setVisibility(View.GONE);
                }
            }

            if (model.getBox_picture() != null && !model.getBox_picture().isEmpty()) {
                if (position != 0 && (position == activeStopIndex || position == nextStopPosition) && model.getId() != currentRoute.getId()) {
                    holder.rel_box_picture.setVisibility(View.VISIBLE);
                    q1.f_2 requestOptions = new q1.f_2();
                    requestOptions = (q1.f_2) requestOptions.l0(new h1.k_2(), new h1.F_2((int)getResources().getDimension(R.dimen.corner_radius)));
                    com.bumptech.glide.b_2.v(context).n(model.getBox_picture()).a(requestOptions).y0(holder.img_box_picture);
                } else {
                    holder.rel_box_picture.setVisibility(View.GONE);
                }
            } else
                holder.rel_box_picture.setVisibility(View.GONE);

            // This container shows when any of its three children is visible. It must run after
            // all three have been set above.
            if (holder.txt_unique_stop.getVisibility() == View.VISIBLE || holder.lin_parcel_section.getVisibility() == View.VISIBLE || holder.rel_box_picture.getVisibility() == View.VISIBLE) {
                holder.lin_parcel_boxpicture.setVisibility(View.VISIBLE);
            } else {
                holder.lin_parcel_boxpicture.setVisibility(View.GONE);
            }

            // Notes show when show_notes is "yes" or unset, or when the action panel is visible.
            // That makes this check depend on the panel's visibility having been settled earlier
            // in this method.
            if (model.getNotes() != null && !model.getNotes().isEmpty()) {
                if (PrefsHelper.getString2(context, AppConstant.show_notes).equalsIgnoreCase("yes")
                        || PrefsHelper.getString2(context, AppConstant.show_notes).equalsIgnoreCase("") || holder.linearNavigationView.getVisibility() == View.VISIBLE)
                    holder.linear_note.setVisibility(View.VISIBLE);
                else
                    holder.linear_note.setVisibility(View.GONE);

                holder.view_note.setVisibility(View.VISIBLE);
                holder.txt_notes.setVisibility(View.VISIBLE);
                holder.txt_notes.setText(model.getNotes());
            } else {
                holder.linear_note.setVisibility(View.GONE);
                holder.view_note.setVisibility(View.GONE);
            }

            // getAddressTyped() is read here without the null check used for the link counter, so
            // it must be non-null for every stop.
            if (!model.getAddressTyped().getNick_name().isEmpty()) {
                holder.txt_nick_name.setVisibility(View.VISIBLE);
                holder.txt_nick_name.setText(model.getAddressTyped().getNick_name());
            } else
                holder.txt_nick_name.setVisibility(View.GONE);

            // The partial-location icon marks approximate geocodes. Android geocode sources must
            // match exactly; backend sources only need to contain BackendGeocodeAPI.
            if ((model.getStop_source().equalsIgnoreCase("android_geocode_api") && model.getAddressTyped().getGeocode_location_type().equalsIgnoreCase("APPROXIMATE"))
                    || (model.getStop_source().contains("BackendGeocodeAPI") && model.getAddressTyped().getGeocode_location_type().equalsIgnoreCase("APPROXIMATE"))

            )
                holder.txt_icon_partial.setVisibility(View.VISIBLE);
            else
                holder.txt_icon_partial.setVisibility(View.GONE);

            // Row 0 shows the start address, the last row the end address, and every other row its
            // own address split into two lines. An empty second line hides that row.
            if (position == 0) {
                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.ic_start);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.img_image.setColorFilter(G.a_2.getColor(context, R.color.color_blue), PorterDuff.Mode.SRC_IN);
                holder.txtAddressTitle.setText(HomeFragment.getStopAddress(HomeFragment.this, ((RoutesModel) routeStops.get(position)).getStartAddress(), 1));
                String address2 = HomeFragment.getStopAddress(HomeFragment.this, ((RoutesModel) routeStops.get(position)).getStartAddress(), 2);
                if (!address2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(address2);
                } else
                    holder.txt_address_secondline.setVisibility(View.GONE);
                holder.txt_error.setVisibility(View.GONE);
                setItemDimmed(holder, false);
            } else if (position == routeStops.size() - 1) {
                holder.relative_done_hide_show.setVisibility(View.GONE);
                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.ic_end);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.img_image.setColorFilter(G.a_2.getColor(context, R.color.color_blue), PorterDuff.Mode.SRC_IN);
                // With no end address, the title and second line are not updated on this bind.
                if (((RoutesModel) routeStops.get(position)).getEndAddress() != null) {
                    holder.txtAddressTitle.setText(HomeFragment.getStopAddress(HomeFragment.this, ((RoutesModel) routeStops.get(position)).getEndAddress(), 1));
                    String address2 = HomeFragment.getStopAddress(HomeFragment.this, ((RoutesModel) routeStops.get(position)).getEndAddress(), 2);
                    if (!address2.isEmpty()) {
                        holder.txt_address_secondline.setVisibility(View.VISIBLE);
                        holder.txt_address_secondline.setText(address2);
                    } else
                        holder.txt_address_secondline.setVisibility(View.GONE);
                }

                holder.txt_error.setVisibility(View.GONE);
                setItemDimmed(holder, false);
            } else {
                holder.relative_done_hide_show.setVisibility(View.GONE);
                // A done stop shows the proof icon when any of signature, photo, delivery note or
                // payment type is present, and the plain done icon otherwise. This is the same
                // test the icon click uses to decide whether proof can be viewed.
                if (model.isDone()) {
                    holder.txt_number.setVisibility(View.GONE);
                    holder.img_image.setVisibility(View.VISIBLE);
                    holder.img_image.setColorFilter(G.a_2.getColor(context, R.color.color_dark_green), PorterDuff.Mode.SRC_IN);
                    if (model.getStop_type() != null && !model.getStop_type().isEmpty() && !model.getStop_type().equalsIgnoreCase("delivery")) {
                        holder.txt_number.setTextColor(getResources().getColor(2131099935));
                    } else {
                        holder.txt_number.setTextColor(getResources().getColor(R.color.white));
                    }

                    if (model.signature_url != null && !model.signature_url.isEmpty()) {
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    } else if (model.photo_url != null && !model.photo_url.isEmpty()) {
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    } else if (model.delivery_note != null && !model.delivery_note.isEmpty()) {
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    } else if (!model.getPayment_type().isEmpty())
                        holder.img_image.setImageResource(R.drawable.ic_done_proof);
                    else {
                        holder.img_image.setImageResource(R.drawable.ic_st_done);
                    }
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.img_call.setVisibility(View.GONE);
                    setItemDimmed(holder, true);
                } else if (model.is_skip && !model.getFailed_reason().isEmpty()) {
                    holder.txt_number.setVisibility(View.GONE);
                    holder.img_image.setVisibility(View.VISIBLE);
                    holder.img_image.setColorFilter(G.a_2.getColor(context, R.color.color_red), PorterDuff.Mode.SRC_IN);
                    holder.img_image.setImageResource(R.drawable.ic_unsuccessful);
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.img_call.setVisibility(View.GONE);
                    setItemDimmed(holder, false);
                } else if (model.is_skip) {
                    holder.txt_number.setVisibility(View.GONE);
                    holder.img_image.setVisibility(View.VISIBLE);
                    holder.img_image.setColorFilter(G.a_2.getColor(context, R.color.color_light_grey), PorterDuff.Mode.SRC_IN);
                    holder.img_image.setImageResource(R.drawable.ic_unsuccessful_light);
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.img_call.setVisibility(View.GONE);
                    setItemDimmed(holder, false);
                } else {
                    holder.txt_number.setVisibility(View.VISIBLE);
                    holder.img_image.setVisibility(View.GONE);
                    setItemDimmed(holder, false);
                }
                holder.txtAddressTitle.setText(HomeFragment.getStopAddress(HomeFragment.this, ((RoutesModel) routeStops.get(position)).getAddress(), 1));
                String address2 = HomeFragment.getStopAddress(HomeFragment.this, ((RoutesModel) routeStops.get(position)).getAddress(), 2);
                if (!address2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(address2);
                } else
                    holder.txt_address_secondline.setVisibility(View.GONE);
                // The stop number is the adapter position itself. Row 0 is the start, so the first
                // real stop is numbered 1.
                holder.txt_number.setText("" + position);
                if (((RoutesModel) routeStops.get(position)).getError().isEmpty()) {
                    holder.txt_error.setVisibility(View.GONE);
                } else {
                    // A stop with an error shows it in red and clears the ETA and reach-early
                    // hint, because those would not apply.
                    holder.txt_error.setText(((RoutesModel) routeStops.get(position)).getError());
                    holder.txt_error.setTextColor(Color.parseColor("#FF0000"));
                    holder.txt_error.setVisibility(View.VISIBLE);
                    holder.txtETA.setText("");
                    holder.lin_reach_early.setVisibility(View.GONE);
                }
            }

            holder.linear_hide_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles isSyncing and rebinds every row, so that all cards pick up the new
                    // mode together.
                    if (isSyncing) {
                        isSyncing = false;

                        rvRoute.getRecycledViewPool().b();
                        notifyDataSetChanged();
                    } else {
                        isSyncing = true;

                        rvRoute.getRecycledViewPool().b();
                        notifyDataSetChanged();
                    }
                }
            });

            holder.txt_show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isCameraFollowing is set to true for show-all and false for show-skipped,
                    // then every row is rebound.
                    isCameraFollowing = true;
                    rvRoute.getRecycledViewPool().b();
                    notifyDataSetChanged();
                }
            });

            holder.txt_show_skipped.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCameraFollowing = false;
                    rvRoute.getRecycledViewPool().b();
                    notifyDataSetChanged();
                }
            });

            holder.linearNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                        HomeFragment.setRouteIndex(HomeFragment.this, holder.getBindingAdapterPosition());
                }
            });

            holder.rel_failed_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onStopFailed(holder.getBindingAdapterPosition());
                }
            });

            holder.linearGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Go is ignored on row 0, which is the start point and not a stop.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && holder.getBindingAdapterPosition() > 0) {
                        HomeFragment.setRouteIndex(HomeFragment.this, holder.getBindingAdapterPosition());
                    }
                }
            });

            // The footer appears only on the last row. The completion text and panel appear there
            // only once the end row is done.
            if (position == routeStops.size() - 1) {
                holder.linear_bottom_powered.setVisibility(View.VISIBLE);
                if (((RoutesModel) routeStops.get(position)).isDone()) {
                    if (PrefsHelper.getBoolean2(context, AppConstant.show_savings)) {
                        String distance = "";
                        String duration = "";
                        if (PrefsHelper.getString2(context, AppConstant.distance_unit).equalsIgnoreCase("km")) {
                            distance = PrefsHelper.getLong(context, AppConstant.saved_distance) + " kms";
                        } else {
                            // For non-km units, saved distance is divided by 1.63 and formatted to
                            // at most two decimals. For example, 100 gives "61.35 mi".
                            double dis = Double.valueOf(PrefsHelper.getLong(context, AppConstant.saved_distance));
                            DecimalFormat df = new DecimalFormat("##.##");
                            double m = 1.63;
                            distance = df.format(dis / m) + " mi";
                        }

                        // Saved time is in minutes. Values above 59 are split into hours and
                        // minutes, so 135 gives "2h 15m". Smaller values show as "N min".
                        if (PrefsHelper.getLong(context, AppConstant.saved_time) > 59) {
                            long minute = PrefsHelper.getLong(context, AppConstant.saved_time);
                            long h = minute / 60;
                            long m = minute - (h * 60);
                            duration = h + "h " + m + "m";
                        } else {
                            duration = PrefsHelper.getLong(context, AppConstant.saved_time) + " min";
                        }

                        holder.txt_complete_text.setText(getResources().getString(R.string.congratulations) + " " + currentRoute.getRouteName() + " " + getResources().getString(R.string.storage_space_label) + " " + distance + ", " + duration + " " + getResources().getString(R.string.and_capital) + " " + PrefsHelper.getString2(context, "saved_currency") + " " + PrefsHelper.getLong(context, AppConstant.saved_money) + " " + getResources().getString(R.string.complete));
                    } else {
                        holder.txt_complete_text.setText(getResources().getString(R.string.congratulations) + " " + currentRoute.getRouteName() + " " + getResources().getString(R.string.complete));
                    }

                    // The trip-complete panel also requires canStartRoute() to return true.
                    if (canStartRoute())
                        holder.lin_tripcomplete.setVisibility(View.VISIBLE);
                    else
                        holder.lin_tripcomplete.setVisibility(View.GONE);
                }
            } else {
                holder.linear_bottom_powered.setVisibility(View.GONE);
                holder.lin_tripcomplete.setVisibility(View.GONE);
            }

            holder.btn_tripdone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).restoreOrientation();
                    // Orientation is restored before the summary screen is added.
                    AppConstant.addFragment(getFragmentManager(), SummaryFragment.newInstance(currentRoute.getId(), currentRoute.getRouteName()), "SummaryFragment");
                }
            });

            holder.txt_powered_by.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGraphHopperSite();
                }
            });

            holder.txt_google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openGoogleSite();
                }
            });

            holder.linearDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // If the owner requires skipped stops to be completed, skipped stops
                        // exist, and exactly two stops are pending, an alert is shown instead of
                        // completing the stop.
                        if (currentRoute.getOwner_route_settings().isIs_skip_stops_to_be_completed() && dbHelper.hasSkippedStops() && dbHelper.countPendingStops() == 2) {
                            new SkipStopPresentAlertSheet().show(getParentFragmentManager(), "SkipStopPresentAlertSheet");
                        } else {
                            isProofPending = false;
                            // make-next is visible only on a tapped stop that is not the next one.
                            // Completing such a stop requires a network connection; offline, the
                            // tap does nothing. It passes true where the next-stop path passes
                            // false.
                            if (holder.rel_make_next.getVisibility() == View.VISIBLE) {
                                if (AppConstant.isNetworkAvailable(context)) {
                                    // On owner routes (store_owner_id > 0), proof of delivery
                                    // follows the owner's setting. On personal routes (id 0) it
                                    // follows the local proof_of_delivery preference. Without
                                    // proof, the stop is completed with empty proof fields.
                                    if (currentRoute.getStore_owner_id() > 0l && currentRoute.getOwner_route_settings().isProof_of_delivery()) {
                                        showProofOfDelivery(holder.getBindingAdapterPosition(), true);
                                    } else if (currentRoute.getStore_owner_id() == 0l && PrefsHelper.getBoolean2(context, "proof_of_delivery")) {
                                        showProofOfDelivery(holder.getBindingAdapterPosition(), true);
                                    } else
                                        markStopDone(holder.getBindingAdapterPosition(), "", "", "", true, "", "", "");
                                }

                            } else {
                                if (currentRoute.getStore_owner_id() > 0l && currentRoute.getOwner_route_settings().isProof_of_delivery()) {
                                    showProofOfDelivery(holder.getBindingAdapterPosition(), false);
                                } else if (currentRoute.getStore_owner_id() == 0l && PrefsHelper.getBoolean2(context, "proof_of_delivery")) {
                                    showProofOfDelivery(holder.getBindingAdapterPosition(), false);
                                } else
                                    markStopDone(holder.getBindingAdapterPosition(), "", "", "", false, "", "", "");
                            }
                        }
                    }
                }
            });

            holder.linear_filled_unfilled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Proof can be viewed only for a done stop with at least one proof item.
                    // Tapping is ignored when the holder has no position.
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION && ((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).isDone()) {
                        if ((((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).signature_url != null && !((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).signature_url.isEmpty()) || (((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).photo_url != null && !((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).photo_url.isEmpty()) || (((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).delivery_note != null && !((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).delivery_note.isEmpty()) || !((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).getPayment_type().isEmpty()) {
                            new DeliveryProofFragment(((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).signature_url, ((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).photo_url
                                    , ((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).delivery_note, ((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).payment_type, ((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).getRoute_stop_trip_metadata()).show(getFragmentManager(), "DeliveryProofFragment");

                            Bundle params = new Bundle();
                            params.putLong("stop_id", ((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).getId());
                            ((MainActivity) context).logFirebaseEvent("view_pod_from_icon", params);
                        }
                    }

                }
            });

            holder.img_signature_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(model.signature_url), "FullImageFrag");
                }
            });

            holder.img_photograph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MainActivity) context).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(model.photo_url), "FullImageFrag");
                }
            });

            holder.img_box_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) context).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(model.getBox_picture()), "FullImageFrag");
                }
            });

            holder.rel_parent_activities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The walk starts from this index, so it must be set before the task runs.
                        // Each of the three group actions below sets it the same way.
                        model.onRidePosition = holder.getAdapterPosition();
                        SameLocationStopsTask task = new SameLocationStopsTask();
                        // get() waits for the background walk to finish, so the list is complete
                        // before SubStopsFragment opens. Any exception from the task is only
                        // printed, and nothing opens.
                        List<RoutesModel> list = task.execute(model).get();

                        ((MainActivity) context).restoreOrientation();
                        AppConstant.addFragment(getParentFragmentManager(), new SubStopsFragment(list, routeStops, currentRoute), "SubStopsFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.img_skip_multiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        model.onRidePosition = holder.getAdapterPosition();
                        SameLocationStopsTask task = new SameLocationStopsTask();
                        List<RoutesModel> list = task.execute(model).get();
                        HomeFragment.setRouteList(HomeFragment.this, list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.lin_send_location_multiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        model.onRidePosition = holder.getAdapterPosition();
                        SameLocationStopsTask task = new SameLocationStopsTask();
                        List<RoutesModel> list = task.execute(model).get();
                        HomeFragment.setStopList(HomeFragment.this, list);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.rel_link_counter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Linked stops are taken from the full route list: every stop whose
                    // share_stop_id equals this stop's id.
                    Predicate predicate = new Predicate() {
                        public boolean evaluate(Object input) {
                            RoutesModel object = (RoutesModel) input;
                            return (object.getShare_stop_id() == model.getId());
                        }
                    };
                    ArrayList<RoutesModel> filteredList = new ArrayList<>(CollectionUtils.select(currentRoute.getRouteStopsList(), predicate));
                    new LinkStopFragment(filteredList).show(getFragmentManager(), "LinkStopFragment");
                }
            });

            holder.relativeMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeFragment.setRouteCount(HomeFragment.this, holder.getBindingAdapterPosition());
                }
            });

            holder.linearUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    undoStopDone(holder.getBindingAdapterPosition());
                }
            });

            holder.linearRemoveStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stop removed is activeStopIndex, not the clicked holder's position.
                    // Removal is only offered on the tapped row.
                    outerFragment().skipStop(activeStopIndex);
                }
            });

            holder.rel_make_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION)
                        markStopAsNext(holder.getBindingAdapterPosition());
                }
            });

            holder.relativeMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Deleting by long press is allowed only in the detailed mode, on editable
                        // routes, for pending stops that are neither the start nor the end row.
                        if (isCallPending && !((RoutesModel) routeStops.get(holder.getBindingAdapterPosition())).isDone() && holder.getBindingAdapterPosition() != routeStops.size() - 1 && holder.getBindingAdapterPosition() != 0 && currentRoute.isIs_editable())
                            new DeleteStopSheet(model, routeStops, currentRoute).show(getParentFragmentManager(), "DeleteStopSheet");
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            holder.txt_card_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PIN verification takes priority over OTP. Both store the position and
                    // "stop_card" so the action can resume after verification. OTP with owner
                    // payment goes to the owner payment flow without storing them. With neither,
                    // the pending values are cleared and the action runs at once.
                    if (PrefsHelper.getBoolean2(context, AppConstant.enable_pin_verfication)) {
                        HomeFragment.showPinVerification(HomeFragment.this);
                        HomeFragment.setPendingPosition(HomeFragment.this, holder.getBindingAdapterPosition());
                        HomeFragment.setPendingAddress(HomeFragment.this, "stop_card");
                    } else {
                        if (PrefsHelper.getBoolean2(context, AppConstant.enable_otp) && PrefsHelper.getString2(context, "need_payment_type").equalsIgnoreCase("owner")) {
                            HomeFragment.handleOwnerPayment(HomeFragment.this);
                        } else if (PrefsHelper.getBoolean2(context, AppConstant.enable_otp)) {
                            HomeFragment.showOtpVerification(HomeFragment.this);
                            HomeFragment.setPendingPosition(HomeFragment.this, holder.getBindingAdapterPosition());
                            HomeFragment.setPendingAddress(HomeFragment.this, "stop_card");
                        } else {
                            HomeFragment.setPendingPosition(HomeFragment.this, -1);
                            HomeFragment.setPendingAddress(HomeFragment.this, "");
                            HomeFragment.setStopCount(HomeFragment.this, holder.getBindingAdapterPosition());
                        }
                    }
                }
            });

            holder.txt_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.txt_load_vehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // Parent stops with activities replace the per-stop actions with an activity counter.
            // This block runs last so it can override the visibilities set above. For example, 2
            // active children of 5 show "2/5" plus the activities label.
            if (model.parent_activity_count > 0) {
                holder.rel_parent_activities.setVisibility(View.VISIBLE);
                int childs = dbHelper.countActiveChildStops(model.getId());
                if (childs > 0) {
                    holder.txt_activity_count.setText(childs + "/" + model.parent_activity_count + " " + context.getResources().getString(R.string.activities_title));
                } else {
                    holder.txt_activity_count.setText(model.parent_activity_count + " " + context.getResources().getString(R.string.activities_title));
                }

                holder.txt_card_action.setVisibility(View.GONE);
                holder.linearDone.setVisibility(View.GONE);
                holder.rel_failed_stop.setVisibility(View.GONE);
                holder.linearUndo.setVisibility(View.GONE);
                holder.linearRemoveStop.setVisibility(View.GONE);

                // Sending location to the whole group is offered only while the parent stop is
                // neither done nor skipped.
                if (model.isDone() || model.is_skip)
                    holder.lin_send_location_multiple.setVisibility(View.GONE);
                else
                    holder.lin_send_location_multiple.setVisibility(View.VISIBLE);

                // Skipping the group is offered on the next-stop row unless the stop is both done
                // and skipped.
                if (holder.getBindingAdapterPosition() == nextStopPosition && (!model.isDone() || !model.is_skip))
                    holder.img_skip_multiple.setVisibility(View.VISIBLE);
                else
                    holder.img_skip_multiple.setVisibility(View.GONE);
            } else {
                // Non-parent rows clear the counter and group actions, because a recycled holder
                // may have shown them for a parent stop.
                holder.rel_parent_activities.setVisibility(View.GONE);
                holder.txt_activity_count.setText("");
                holder.img_skip_multiple.setVisibility(View.GONE);
                holder.lin_send_location_multiple.setVisibility(View.GONE);
            }
        }

    }
}
