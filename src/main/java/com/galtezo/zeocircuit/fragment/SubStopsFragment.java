/*
 * Renders a list of trip stops as cards, one per entry of the routes list, styling each card by
 * whether its stop is pending, ongoing, selected, done, skipped or failed, with its ETA, leg
 * distance and duration, time window, customer data, notes, proof images and parcel details. The
 * constructor hands in three shared objects: routes (the rows), stops (the full ordered trip,
 * indexed by each stop's onRidePosition) and route (the trip itself). onCreateView binds the views
 * and either pops itself when any of them is null or calls setUpRecycler, which builds the
 * RoutesAdapter; the adapter's constructor derives the last completed and next ongoing positions
 * from stops. Tapping a card calls selectStop, which records the selection and redraws every row.
 * Action buttons forward the stop's position to the fragment tagged "HomeFragment", and
 * resetRoutes recomputes the progress indexes after such changes.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fragment.linkdelivery.LinkStopFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.RouteProgressUtils;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

public class SubStopsFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so this and txt_header are null until the view
     * has been created; setUpRecycler depends on that order.
     */
    @BindView(R.id.rv_route)
    RecyclerView rvRoute;
    @BindView(R.id.txt_header)
    TextView txt_header;
    /**
     * Layout manager, adapter and helper are created in setUpRecycler; refreshAdapter and
     * resetRoutes check adapter for null because they can be reached before that.
     */
    public LinearLayoutManager layoutManager;
    public RoutesAdapter adapter;
    /**
     * Full ordered stop list of the trip. A stop's onRidePosition is its index here; index 0 is
     * treated as the trip start, index size() - 1 as the trip end, and the progress helpers
     * compute completed and ongoing positions from this list.
     */
    public List<RoutesModel> stops;
    /**
     * Rows of the adapter, read by row position. Binding reads this list by position and stops by
     * onRidePosition, and it handles a first row whose previous leg lives only in stops, so the
     * two indexes are kept apart throughout.
     */
    public List<RoutesModel> routes;
    /**
     * Trip object: its id marks the end stop, its end address feeds the ongoing-stop lookup, its
     * editable and completed flags gate actions, and its stop list feeds the linked-stop sheet.
     */
    public RoutesModel route;
    /**
     * Singleton helper fetched in setUpRecycler; in this file only the remove-stop click uses it,
     * to reset flags on the following row.
     */
    public DbHelper dbHelper;
    /**
     * Set true by setUpRecycler just before the adapter exists. bindStop and selectStop check it;
     * when it is false a row shows only its connectors and hides navigation and leg details.
     */
    public boolean ready;

    /**
     * When true, the ongoing row hides its navigation bar. selectStop sets it when a pending stop
     * other than the ongoing one is picked, and it is cleared by the adapter's constructor,
     * resetRoutes, and selecting the ongoing stop or a done stop.
     */
    public boolean navigationHidden = false;


    /**
     * No-argument constructor for framework recreation; a fragment built this way has null lists
     * and route, so onCreateView pops it off the back stack straight away.
     */
    public SubStopsFragment() {
    }

    /**
     * Keeps the given references as they are, so the adapter reads the caller's lists and route,
     * and formatTime writes each ETA back into the caller's row objects.
     */
    public SubStopsFragment(List<RoutesModel> routes, List<RoutesModel> stops, RoutesModel route) {
        this.routes = routes;
        this.stops = stops;
        this.route = route;
    }

    /**
     * Takes a distance in meters and formats it in the unit from the DISTANCE_UNIT preference:
     * "km" in any case divides by 1000, any other value divides by 1609.34 for miles. The "##.##"
     * pattern keeps at most two decimals and drops trailing zeros without limiting the integer
     * digits; for example 2500 gives "2.5" followed by the km string.
     */
    private String formatDistance(long distance) {

        if (PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT).equalsIgnoreCase("km")) {
            DecimalFormat df = new DecimalFormat("##.##");
            return df.format((double) distance / 1000) + " " + getResources().getString(R.string.km);
        } else {
            DecimalFormat df = new DecimalFormat("##.##");
            return df.format(distance / 1609.34) + " " + getResources().getString(R.string.mi);
        }
    }

    /**
     * Gets the stop's ETA in milliseconds from AppConstant.calculateEta and stores it on the row's
     * eta field as a side effect, so each call refreshes that value. Date.getHours and getMinutes
     * read the time in the device's default time zone. isCurrent true gives plain "H:MM"; in this
     * file the method is only called with false.
     */
    private String formatTime(int position, boolean isCurrent) {

        long differenceTime = AppConstant.calculateEta(listener, routes.get(position));
        routes.get(position).eta = differenceTime;
        Date etaDate = new Date(differenceTime);
        if (isCurrent) {
            return String.format("%d:%02d", etaDate.getHours(), etaDate.getMinutes());
        } else {
            // With TIME_FORMAT "12", hour 12 keeps 12 and gets PM, hours 13 to 23 drop 12 and get
            // PM, hour 0 reads 12 and hours 1 to 11 print as they are with AM. For example, 14:05
            // gives "2:05 PM", 0:29 gives "12:29 AM" and 9:30 gives "9:30 AM".
            if (PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("12")) {
                // Hour modulo 12, so 14 gives 2 and 0 gives 0; the branches below decide when the
                // raw hour or 12 is printed instead.
                long hours = etaDate.getHours() % 12;
                Log.d("HOURS = " + position, etaDate.getHours() + "");
                if (etaDate.getHours() == 12) {
                    return String.format("%d:%02d", etaDate.getHours(), etaDate.getMinutes()) + " " + getResources().getString(R.string.PM);
                } else if (etaDate.getHours() > 12) {
                    return String.format("%d:%02d", hours, etaDate.getMinutes()) + " " + getResources().getString(R.string.PM);
                } else {
                    return String.format("%d:%02d", hours == 0 ? 12 : hours, etaDate.getMinutes()) + " " + getResources().getString(R.string.AM);
                }
            } else {
                // Any TIME_FORMAT other than "12" keeps the 24-hour clock, so 14:05 prints as
                // "14:05" and 9:05 as "9:05", the minutes always padded to two digits.
                return String.format("%d:%02d", etaDate.getHours(), etaDate.getMinutes());
            }
        }
    }

    /**
     * Takes seconds and builds an hours-and-minutes label. The cast applies to duration before the
     * division. Traces: 5400 s is 90 min, Hours 1, giving "1h 30m"; 3600 s is 60 min, where the
     * line below yields "0m" but the exact-hour check restores "1h"; 1800 s is 30 min, Hours 0,
     * and the "0.0h" start is replaced by "30m"; 7200 s gives "2h 0m".
     */
    private String formatDuration(long duration) {

        int sumInMins = (int) duration / 60;
        int Hours = sumInMins / 60;
        String durationstring = Hours > 0 ? Hours + "h " : "0.0h";

        // The hour prefix is kept only when more than 60 minutes and at least one hour are
        // present; otherwise only the leftover minutes remain, which is why a zero-hour value ends
        // as just "Nm".
        durationstring = sumInMins > 60 && Hours > 0 ? durationstring + (sumInMins - (Hours * 60)) + "m" : (sumInMins - (Hours * 60)) + "m";

        if (sumInMins == 60 && Hours == 1) {
            durationstring = Hours + "h ";
        }

        return durationstring.trim();
    }

    /**
     * Turns a parcel position code into localized text by looking for row tokens: at most one R1
     * token, one R2 token and one R3 token, checked in order, so a string holding both R1C1 and
     * R1C2 takes R1C1. The three parts are always joined with single spaces, so "R1C1,R3C2" gives
     * the R1C1 text, two spaces and the R3C2 text, and an unmatched code gives two spaces. An
     * empty code returns "".
     */
    private String formatParcelPosition(String position) {
        String r1 = "";
        String r2 = "";
        String r3 = "";
        String parcelposition_output = "";

        if ((position.equalsIgnoreCase(""))) {
            parcelposition_output = "";
        } else {
            if (position.contains("R1C1")) {
                r1 = getResources().getString(R.string.r1c1);
            } else if (position.contains("R1C2")) {
                r1 = getResources().getString(R.string.r1c2);
            } else if (position.contains("R1C3")) {
                r1 = getResources().getString(R.string.r1c3);
            }

            if (position.contains("R2C1")) {
                r2 = getResources().getString(R.string.r2c1);

            } else if (position.contains("R2C2")) {
                r2 = getResources().getString(R.string.r2c2);
            }

            if (position.contains("R3C1")) {
                r3 = getResources().getString(R.string.r3c1);

            } else if (position.contains("R3C2")) {
                r3 = getResources().getString(R.string.r3c2);
            }

            parcelposition_output = r1 + " " + r2 + " " + r3;
        }
        return parcelposition_output;
    }

    /**
     * ButterKnife attaches this to the cl_back view's click; it pops this fragment from the parent
     * fragment manager's back stack.
     */
    @OnClick(R.id.cl_back)
    public void onBackPress() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener).inflate(R.layout.fg_routes, container, false);
        ButterKnife.bind(this, view);
        if (routes == null || stops == null || route == null) {
            getParentFragmentManager().popBackStack();
            return view;
        }
        setUpRecycler();
        return view;
    }

    /**
     * Marks the fragment ready before creating the adapter, because the adapter's rows and
     * selectStop only show their full content once ready is true. The header shows the stops
     * string, two spaces and the row count in parentheses, so 12 rows give "<stops>  (12)".
     */
    public void setUpRecycler() {
        dbHelper = DbHelper.getInstance(listener);
        ready = true;
        txt_header.setText(listener.getResources().getString(R.string.stops)+ "  ("+routes.size()+")");
        layoutManager = new LinearLayoutManager(listener);
        rvRoute.setLayoutManager(layoutManager);
        // Item animations are off, so the full redraws done by selectStop and resetRoutes replace
        // row contents without animated transitions.
        rvRoute.setItemAnimator(null);
        adapter = new RoutesAdapter();
        rvRoute.setAdapter(adapter);
    }


    /**
     * Binds each entry of routes to a stop card and keeps the three progress positions, all
     * compared against onRidePosition rather than the row position.
     */
    public class RoutesAdapter extends RecyclerView.Adapter<SubStopsFragment.RoutesAdapter.ItemViewHolder> {
        // stop positions (onRidePosition) of the ongoing, the selected and the last completed stop
        public int ongoingIndex = 1;
        /**
         * -1 means no stop is selected; only selectStop changes it to a real position, and
         * resetRoutes puts it back to -1.
         */
        public int selectedIndex = -1;
        public int completedIndex = -1;


        /**
         * completedIndex must be computed first because getNextStopIndex takes it together with
         * the trip's end address. When the helper reports the whole trip complete, the route is
         * flagged completed, which later hides undo and skip actions on selected rows.
         */
        public RoutesAdapter() {
            completedIndex = RouteProgressUtils.findLastDoneIndex(stops);
            ongoingIndex = RouteProgressUtils.getNextStopIndex(listener, stops, completedIndex, route.getEndAddress());

            if (RouteProgressUtils.isTripComplete(listener, stops)) {
                route.setIs_completed(true);
            }
            navigationHidden = false;
        }

        @NonNull
        @Override
        public SubStopsFragment.RoutesAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_new, parent, false);
            return new SubStopsFragment.RoutesAdapter.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SubStopsFragment.RoutesAdapter.ItemViewHolder holder, int position) {
            bindStop(holder, position);
        }

        /**
         * Rebuilds every part of a reused holder for the row, setting each view both ways so
         * nothing from the previous stop leaks through, then reattaches click listeners that
         * capture this stop. Sections run in order: color scheme, counters and customer data,
         * metadata, time window, stop type and duration, state-dependent actions and backgrounds,
         * leg details, proof and parcel areas, notes, icon and address, and finally the handlers.
         */
        public void bindStop(ItemViewHolder holder, int position) {

            // The model for this row; its onRidePosition is its place in stops and drives all
            // start, end, ongoing and selected checks.
            RoutesModel stop = routes.get(position);

            // Connector and badge colors are chosen in priority order: skipped with a failure
            // reason (failed), skipped, done, a non-delivery stop type, then a plain delivery.
            if (stop.is_skip && !stop.getFailed_reason().isEmpty()) {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.red_failed));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.red_failed));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.filled_background_failed));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.red_shape_failed));
                holder.view_3.setBackgroundColor(listener.getResources().getColor(R.color.red_failed));
            } else if (stop.is_skip) {
                // An empty or "0" THEME value picks skipped_gradient_color, any other value the
                // light variant; both paths use the same two drawables and differ only in
                // connector color.
                if (!PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") && !PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.skipped_gradient_color_light));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.skipped_gradient_color_light));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.skip_filled_background_light));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.skip_shape_square));
                    holder.view_3.setBackgroundColor(listener.getResources().getColor(R.color.skipped_gradient_color_light));
                } else {
                    holder.view_1.setBackgroundColor(getResources().getColor(R.color.skipped_gradient_color));
                    holder.view_2.setBackgroundColor(getResources().getColor(R.color.skipped_gradient_color));
                    holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.skip_filled_background_light));
                    holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.skip_shape_square));
                    holder.view_3.setBackgroundColor(listener.getResources().getColor(R.color.skipped_gradient_color));
                }
            } else if (stop.isDone()) {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.green_gradient_end));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.green_gradient_end));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.filled_background));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.green_shape_square));
                holder.view_3.setBackgroundColor(listener.getResources().getColor(R.color.green_gradient_end));
            } else if (stop.getStop_type() != null && !stop.getStop_type().isEmpty() && !stop.getStop_type().equalsIgnoreCase("delivery")) {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.unfilled_background));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.square_shape_primary));
                holder.view_3.setBackgroundColor(listener.getResources().getColor(R.color.colorPrimary));
                holder.txt_number.setTextColor(getResources().getColor(R.color.text_color_light_theme));
            } else {
                holder.view_1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                holder.view_2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                holder.linear_filled_unfilled.setBackground(getResources().getDrawable(R.drawable.filled_background_primary));
                holder.lin_landscape_no.setBackground(getResources().getDrawable(R.drawable.square_shape));
                holder.view_3.setBackgroundColor(listener.getResources().getColor(R.color.colorPrimary));
                holder.txt_number.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            // Badge with the number of deliveries linked to this address; tapping it opens the
            // linked-stop sheet set up near the end of this method.
            if (stop.getAddressTyped() != null && stop.getAddressTyped().getDelivery_count() > 0) {
                holder.rel_link_counter.setVisibility(View.VISIBLE);
                holder.txt_delivery_count.setText(stop.getAddressTyped().getDelivery_count() + "");
            } else {
                holder.rel_link_counter.setVisibility(View.GONE);
            }

            // The customer block appears when a name object exists and either the name or the
            // mobile number is non-empty, so a stop with only a mobile still shows it, with an
            // empty name line.
            if (stop.getCustomer_name() != null && (!stop.getCustomer_name().isEmpty() || !stop.getCustomer_mobile_number().isEmpty())) {

                holder.linear_customer.setVisibility(View.VISIBLE);

                if (stop.getCustomer_name().isEmpty()) {
                    holder.txt_customer_name.setText("");
                } else {
                    holder.txt_customer_name.setText(stop.getCustomer_name());
                }

                // Call and send-location need a number; done, failed and skipped stops hide both
                // again in the icon section further down, whatever is decided here.
                if (stop.getCustomer_mobile_number().isEmpty()) {
                    holder.img_call.setVisibility(View.GONE);
                    holder.img_send_location.setVisibility(View.GONE);
                    holder.txt_customer_mobile.setText("");
                } else {
                    holder.img_call.setVisibility(View.VISIBLE);
                    holder.img_send_location.setVisibility(View.VISIBLE);
                    holder.txt_customer_mobile.setText(stop.getCustomer_mobile_number());
                }

            } else {
                holder.linear_customer.setVisibility(View.GONE);
            }

            // Note views start hidden on every bind and reappear only for a customer_notes entry
            // with a usable value.
            holder.lin_customer_note.setVisibility(View.GONE);
            holder.img_cust_note_present.setVisibility(View.GONE);
            String extras = "";

            if (stop.getList_metadata() != null && stop.getList_metadata().size() > 0) {
                try {
                    for (int j = 0; j < stop.getList_metadata().size(); j++) {

                        // Each entry other than customer_notes whose value is non-null, non-empty
                        // and not the literal text "null" is appended as "key : value, "; entries
                        // gate=4 and floor=2 give "gate : 4, floor : 2, " with the trailing
                        // separator kept.
                        if ((!stop.getList_metadata().get(j).getKey().equalsIgnoreCase("customer_notes")) && stop.getList_metadata().get(j).getValue() != null && !stop.getList_metadata().get(j).getValue().isEmpty() && !stop.getList_metadata().get(j).getValue().equalsIgnoreCase("null")) {
                            extras = extras + stop.getList_metadata().get(j).getKey() + " : " + stop.getList_metadata().get(j).getValue() + ", ";
                        }

                        // A customer_notes entry with a usable value shows the note; if several
                        // such entries exist, each setText overwrites the last, so the final one
                        // is shown.
                        if (stop.getList_metadata().get(j).getKey().equalsIgnoreCase("customer_notes") && stop.getList_metadata().get(j).getValue() != null && !stop.getList_metadata().get(j).getValue().isEmpty() && !stop.getList_metadata().get(j).getValue().equalsIgnoreCase("null")) {
                            holder.lin_customer_note.setVisibility(View.VISIBLE);
                            holder.img_cust_note_present.setVisibility(View.VISIBLE);
                            holder.txt_customer_note.setText(stop.getList_metadata().get(j).getValue());
                        }
                    }

                    // Shown first and hidden again when nothing was collected, so metadata holding
                    // only customer notes leaves no empty extras line.
                    holder.txt_extra.setVisibility(View.VISIBLE);
                    holder.txt_extra.setText(extras);
                    if (extras.isEmpty()) {
                        holder.txt_extra.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.txt_extra.setVisibility(View.GONE);
            }

            // Opens the metadata sheet for the stop captured at bind time.
            holder.txt_extra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MetaDataSheet homeSheet = new MetaDataSheet(stop);
                    homeSheet.show(getParentFragmentManager(), "MetaDataSheet");
                }
            });

            // Calling is delegated to the fragment tagged "HomeFragment"; when none is found the
            // tap does nothing.
            holder.img_call.setOnClickListener(v -> {
                Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    homeFragment.callCustomer(stop);
                }
            });

            holder.img_send_location.setOnClickListener(v -> {

                // Ignores taps on a holder that is no longer bound, and passes the stop's trip
                // position rather than its row position.
                if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                    if (fragment != null) {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        homeFragment.sendStopEta(stop, stop.onRidePosition);
                    }
                }
            });


            // Time-window text: with "normal" optimize status the unset markers are "now" and
            // "anytime", otherwise "now" and "asap". The four branches cover every combination,
            // for example start "09:00" with end "anytime" gives the after string and "09:00", and
            // start "now" with end "11:00" gives the by string and "11:00".
            if (stop.getOptimize_status() != null) {
                if (stop.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.immediately));
                    } else if (!stop.getArrive_start().equalsIgnoreCase("now") && !stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        holder.txt_start_end_time.setText(stop.getArrive_start() + " - " + stop.getArrive_end());
                    } else if (stop.getArrive_start().equalsIgnoreCase("now")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.by) + " " + stop.getArrive_end());
                    } else if (stop.getArrive_end().equalsIgnoreCase("Anytime")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.after) + " " + stop.getArrive_start());
                    }
                } else {
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.asap));

                    } else if (!stop.getArrive_start().equalsIgnoreCase("now") && !stop.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.between) + " " + stop.getArrive_start() + " - " + stop.getArrive_end());

                    } else if (stop.getArrive_start().equalsIgnoreCase("now")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.by_time) + " " + stop.getArrive_end());
                    } else if (stop.getArrive_end().equalsIgnoreCase("asap")) {
                        holder.txt_start_end_time.setText(getResources().getString(R.string.after_time) + " " + stop.getArrive_start());
                    }
                }

                // Visibility and color are decided from the displayed text: the immediately text
                // hides the window and its icon, the asap text turns red_failed, and any other
                // window uses fab_failed_color.
                if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.immediately))) {
                    holder.txt_start_end_time.setVisibility(View.GONE);
                    holder.img_start_end_time.setVisibility(View.GONE);
                } else {
                    if (holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.asap))) {

                        holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.red_failed));
                    } else {
                        if (!holder.txt_start_end_time.getText().toString().equalsIgnoreCase(getResources().getString(R.string.immediately))) {
                            holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.fab_failed_color));

                            // A window that falls on the next day is prefixed, so "09:00 - 11:00"
                            // becomes "TMRW: 09:00 - 11:00".
                            if (AppConstant.isNextDay(listener, stop)) {
                                holder.txt_start_end_time.setText("TMRW: " + holder.txt_start_end_time.getText());
                            }
                        } else {
                            if (!PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") && !PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.time_window_text_dark));

                            } else {
                                holder.txt_start_end_time.setTextColor(getResources().getColor(R.color.time_window_text_light));
                            }
                        }
                    }
                    holder.txt_start_end_time.setVisibility(View.VISIBLE);
                    holder.img_start_end_time.setVisibility(View.VISIBLE);
                }
            } else {
                // A stop with no optimize status shows no window text.
                holder.txt_start_end_time.setVisibility(View.GONE);
            }

            // Null or empty stop types read as "DELIVERY" and other types are upper-cased, so
            // "pickup" shows "PICKUP"; the label and its dot appear only for non-delivery types.
            holder.txt_stop_type.setText(stop.getStop_type() != null && !stop.getStop_type().isEmpty() ? stop.getStop_type().toUpperCase() : "DELIVERY");

            if (holder.txt_stop_type.getText().toString().equalsIgnoreCase("delivery")) {
                holder.img_dot_delivery.setVisibility(View.GONE);
                holder.txt_stop_type.setVisibility(View.GONE);
            } else {
                holder.img_dot_delivery.setVisibility(View.VISIBLE);
                holder.txt_stop_type.setVisibility(View.VISIBLE);
            }

            // The trip's end stop, found as the last index of stops carrying the route's own id,
            // shows no service duration; every other row shows duration plus preparation with the
            // min suffix.
            if (stop.onRidePosition == stops.size() - 1 && stops.get(stop.onRidePosition).getId() == route.getId()) {
                holder.txt_stop_duration.setVisibility(View.GONE);
                holder.img_stop_duration.setVisibility(View.GONE);
            } else {
                holder.txt_stop_duration.setVisibility(View.VISIBLE);
                holder.img_stop_duration.setVisibility(View.VISIBLE);
                holder.txt_stop_duration.setText(stop.getStop_duration(listener) + stop.getDisPreparation() + " " + getResources().getString(R.string.min));
            }

            // With the fragment ready, pending rows take one of three layouts: selected but not
            // ongoing, ongoing, or neither; done and skipped rows are handled in the else branch
            // further down.
            if (ready) {
                if (!routes.get(position).isDone() && !routes.get(position).is_skip) {
                    holder.txt_end_time.setVisibility(View.GONE);

                    // A selected pending stop that is not the ongoing one gets navigation, Done
                    // and the card action, with undo, remove, make-next and failed-stop hidden.
                    if (stop.onRidePosition == selectedIndex && !stop.isDone() && stop.onRidePosition != ongoingIndex) {
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.linearUndo.setVisibility(View.GONE);
                        holder.linearRemoveStop.setVisibility(View.GONE);
                        holder.linearDone.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.VISIBLE);

                        if (route.isIs_editable()) {
                            holder.rel_make_next.setVisibility(View.GONE);
                        } else {
                            holder.rel_make_next.setVisibility(View.GONE);
                        }

                        holder.rel_failed_stop.setVisibility(View.GONE);

                        // THEME "0" uses the light background and "1" the dark one; an empty value
                        // or "2" follows the system night mode, and an undefined night mode
                        // matches neither case and sets nothing. The same pattern repeats for each
                        // row state below.
                        if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.text_color_light_theme));
                        } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_done));
                        } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {
                            switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_NO:
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.text_color_light_theme));
                                    break;
                                case Configuration.UI_MODE_NIGHT_YES:
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_done));
                                    break;
                            }
                        }
                    } else if (stop.onRidePosition == ongoingIndex && !stop.isDone()) {
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.VISIBLE);
                        holder.linearDone.setVisibility(View.VISIBLE);
                        holder.linearUndo.setVisibility(View.GONE);
                        holder.linearRemoveStop.setVisibility(View.GONE);
                        holder.rel_make_next.setVisibility(View.GONE);

                        if (stop.onRidePosition != stops.size() - 1) {
                            holder.rel_failed_stop.setVisibility(View.VISIBLE);
                        } else {
                            holder.rel_failed_stop.setVisibility(View.GONE);
                        }

                        // The ongoing highlight applies only after the route_started preference is
                        // set; before that this branch sets no background.
                        if (PrefsHelper.getBoolean2(listener, "route_started")) {
                            if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.ongoing_background_light));
                            } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.ongoing_background_dark));
                            } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {
                                switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.ongoing_background_light));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.ongoing_background_dark));
                                        break;
                                }
                            }
                        }

                        // Another pending stop is selected, so this ongoing row gives up its
                        // navigation bar to the selected one.
                        if (navigationHidden) {
                            holder.linearNavigationView.setVisibility(View.GONE);
                        }
                    } else {
                        // Pending rows that are neither selected nor ongoing carry no actions and
                        // use the plain background.
                        holder.linearNavigationView.setVisibility(View.GONE);
                        holder.rel_make_next.setVisibility(View.GONE);

                        if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.text_color_light_theme));
                        } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_done));
                        } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {
                            switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                case Configuration.UI_MODE_NIGHT_NO:
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.text_color_light_theme));
                                    break;
                                case Configuration.UI_MODE_NIGHT_YES:
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_done));
                                    break;
                            }
                        }
                    }
                } else {
                    // Selected done or skipped rows show navigation but never Done or failed-stop,
                    // since the stop is already settled.
                    if (stop.onRidePosition == selectedIndex) {
                        holder.linearNavigationView.setVisibility(View.VISIBLE);
                        holder.txt_card_action.setVisibility(View.GONE);
                        holder.linearDone.setVisibility(View.GONE);
                        holder.rel_failed_stop.setVisibility(View.GONE);

                        if (routes.get(position).isDone()) {

                            // Undo is offered only while the trip is not flagged completed.
                            if (!route.isIs_completed()) {
                                holder.txt_card_action.setVisibility(View.VISIBLE);
                                holder.linearUndo.setVisibility(View.VISIBLE);
                            } else {
                                holder.txt_card_action.setVisibility(View.GONE);
                                holder.linearUndo.setVisibility(View.GONE);
                            }

                            holder.linearRemoveStop.setVisibility(View.GONE);
                            holder.rel_make_next.setVisibility(View.GONE);
                            if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_done));
                            } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_done));
                            } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {
                                switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_done));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_done));
                                        break;
                                }
                            }
                        } else {
                            holder.linearUndo.setVisibility(View.GONE);

                            if (!route.isIs_completed()) {
                                holder.txt_card_action.setVisibility(View.VISIBLE);

                                // A selected skipped stop offers Skip stop only on an editable route
                                // that is not completed.
                                if (route.isIs_editable()) {
                                    holder.rel_make_next.setVisibility(View.GONE);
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

                            // In the light theme a skipped stop with a failure reason gets the red
                            // tint and one without gets grey; the dark theme uses the same grey
                            // for both.
                            if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                if (stop.getFailed_reason().isEmpty()) {
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_skipped));
                                } else {
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.red_light_skipped));
                                }
                            } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1")) {
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_skipped));
                            } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {
                                switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        if (stop.getFailed_reason().isEmpty()) {
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_skipped));
                                        } else {
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.red_light_skipped));
                                        }
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_skipped));
                                        break;
                                }
                            }
                        }

                    } else {
                        // Unselected done or skipped rows show no navigation; done ones use
                        // grey_dark_done in the dark theme, unlike grey_done on a selected done
                        // row.
                        holder.linearNavigationView.setVisibility(View.GONE);

                        if (routes.get(position).isDone()) {
                            if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0"))
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_done));
                            else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1"))
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_dark_done));
                            else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {

                                switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_done));
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_dark_done));
                                        break;
                                }
                            }
                        } else {
                            if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("0")) {
                                if (stop.getFailed_reason().isEmpty()) {
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_skipped));
                                } else {
                                    holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.red_light_skipped));
                                }
                            } else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("1"))
                                holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_skipped));
                            else if (PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.THEME).equalsIgnoreCase("2")) {

                                switch (listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                                    case Configuration.UI_MODE_NIGHT_NO:
                                        if (stop.getFailed_reason().isEmpty()) {
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_light_skipped));
                                        } else {
                                            holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.red_light_skipped));
                                        }
                                        break;
                                    case Configuration.UI_MODE_NIGHT_YES:
                                        holder.relativeMain.setBackgroundColor(getResources().getColor(R.color.grey_skipped));
                                        break;
                                }
                            }
                        }
                    }

                    // Done rows show their finish time. Any " :" is removed from the end_time text
                    // before ": " is appended, so a resource text of the form "X :" ends as "X: "
                    // followed by the formatted end_datetime.
                    if (routes.get(position).isDone()) {
                        holder.txt_end_time.setVisibility(View.VISIBLE);
                        holder.txt_end_time.setText(getResources().getString(R.string.end_time).replace(" :", "") + ": " + AppConstant.formatDateTime(listener, routes.get(position).end_datetime));
                    } else {
                        holder.txt_end_time.setVisibility(View.GONE);
                    }
                }

                // The trip start has no incoming leg, so ETA, distance, duration, waiting time and
                // the next-day tag are hidden. The upper connector is INVISIBLE rather than GONE,
                // so it still keeps its space.
                if (stop.onRidePosition == 0) {
                    holder.view_1.setVisibility(View.INVISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);

                    holder.txt_tripStart_lable.setVisibility(View.VISIBLE);

                    holder.linear_start.setVisibility(View.GONE);
                    holder.linear_distance_duration.setVisibility(View.GONE);

                    holder.txtETA.setText("-");
                    holder.txt_next_day.setVisibility(View.GONE);
                    holder.txtETA.setVisibility(View.GONE);
                    holder.lin_reach_early.setVisibility(View.GONE);
                } else if (stop.onRidePosition == stops.size() - 1) {
                    // The end-stop branch reads the incoming leg from routes at position - 1, or
                    // from stops at onRidePosition - 1 when it is the first row of this list.
                    if (position == 0) {
                        // A row's leg values come from the stop before it, so each stop's distance
                        // and duration describe the leg leaving it; the row at position 3 shows
                        // routes[2]'s values.
                        holder.txtDistance.setText(formatDistance(stops.get(stop.onRidePosition - 1).distance));
                        holder.txtDuration.setText(formatDuration(stops.get(stop.onRidePosition - 1).duration));
                    } else {
                        holder.txtDistance.setText(formatDistance(routes.get(position - 1).distance));
                        holder.txtDuration.setText(formatDuration(routes.get(position - 1).duration));
                    }

                    // Any exception from the next-day check hides the tag instead of breaking the
                    // bind.
                    try{
                        if (AppConstant.isNextDay(listener, routes.get(position))) {
                            holder.txt_next_day.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_next_day.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        holder.txt_next_day.setVisibility(View.GONE);
                    }


                    // Only pending end stops get an ETA, and formatTime also stores it on the row
                    // model.
                    if (!routes.get(position).isDone()) {
                        holder.txtETA.setText(formatTime(position, false));
                        holder.txtETA.setVisibility(View.VISIBLE);

                    } else {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);

                    }

                    // The end stop shows only the connector above it.
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.GONE);

                    holder.txt_tripStart_lable.setVisibility(View.GONE);

                    holder.linear_start.setVisibility(View.VISIBLE);
                    holder.linear_distance_duration.setVisibility(View.VISIBLE);

                    // Runs after the ETA and start block were shown, so a skipped stop ends with
                    // both hidden.
                    if (routes.get(position).is_skip) {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                        holder.linear_start.setVisibility(View.GONE);
                    }

                    // Waiting time starts hidden. For a pending stop with a set arrival start,
                    // waiting seconds are divided by 60 with integer division and shown only when
                    // positive: 450 s shows 7 min, 59 s shows nothing.
                    holder.lin_reach_early.setVisibility(View.GONE);
                    if (!routes.get(position).isDone() && !routes.get(position).is_skip) {
                        if (AppConstant.hasArrivalTime(routes.get(position).getArrive_start())) {
                            long maxWaitingTime = routes.get(position).getWaiting_time() / 60;
                            if (maxWaitingTime > 0) {
                                holder.lin_reach_early.setVisibility(View.VISIBLE);
                                holder.txt_reach_early.setText(maxWaitingTime + " " + getResources().getString(R.string.min));
                            }
                        }
                    }
                } else {
                    // Middle rows take their leg data the same way as the end row, from the
                    // previous row or, for the first row, from the previous trip position.
                    if (position == 0) {
                        holder.txtDistance.setText(formatDistance(stops.get(stop.onRidePosition - 1).distance));
                        holder.txtDuration.setText(formatDuration(stops.get(stop.onRidePosition - 1).duration));
                    } else {
                        holder.txtDistance.setText(formatDistance(routes.get(position - 1).distance));
                        holder.txtDuration.setText(formatDuration(routes.get(position - 1).duration));
                    }

                    try {
                        if (AppConstant.isNextDay(listener, routes.get(position))) {
                            holder.txt_next_day.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_next_day.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        holder.txt_next_day.setVisibility(View.GONE);
                    }

                    holder.linear_start.setVisibility(View.VISIBLE);

                    if (!routes.get(position).isDone()) {
                        holder.txtETA.setText(formatTime(position, false));
                        holder.txtETA.setVisibility(View.VISIBLE);

                    } else {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);

                    }

                    // Middle stops show both connectors, linking them to their neighbours.
                    holder.view_1.setVisibility(View.VISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);

                    holder.txt_tripStart_lable.setVisibility(View.GONE);

                    holder.linear_start.setVisibility(View.VISIBLE);
                    holder.linear_distance_duration.setVisibility(View.VISIBLE);

                    // Skipped middle stops drop the ETA and start block set just above.
                    if (routes.get(position).is_skip) {
                        holder.txtETA.setText("-");
                        holder.txtETA.setVisibility(View.GONE);
                        holder.linear_start.setVisibility(View.GONE);
                    }

                    holder.lin_reach_early.setVisibility(View.GONE);

                    // Same early-arrival rule as the end stop: waiting minutes appear only for
                    // pending stops with an arrival start and a positive whole-minute wait.
                    if (!routes.get(position).isDone() && !routes.get(position).is_skip) {
                        if (AppConstant.hasArrivalTime(routes.get(position).getArrive_start())) {
                            long maxWaitingTime = routes.get(position).getWaiting_time() / 60;
                            if (maxWaitingTime > 0) {
                                holder.lin_reach_early.setVisibility(View.VISIBLE);
                                holder.txt_reach_early.setText(maxWaitingTime + " " + getResources().getString(R.string.min));
                            }
                        }
                    }
                }

                // Navigation stays hidden on every row until the route_started preference is set,
                // overriding all state decisions above.
                if (!PrefsHelper.getBoolean2(listener, "route_started")) {
                    holder.linearNavigationView.setVisibility(View.GONE);
                }

            } else {
                // Without ready only connectors and the trip-start label are set; navigation and
                // leg details stay hidden.
                holder.linearNavigationView.setVisibility(View.GONE);
                holder.linear_distance_duration.setVisibility(View.GONE);
                if (stop.onRidePosition == 0) {
                    holder.view_1.setVisibility(View.INVISIBLE);
                    holder.view_2.setVisibility(View.VISIBLE);

                    holder.txt_tripStart_lable.setVisibility(View.VISIBLE);

                    holder.linear_start.setVisibility(View.GONE);

                } else if (stop.onRidePosition == stops.size() - 1) {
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

            // Proof images appear only on done rows that are selected or ongoing, away from the
            // trip start, and whose id differs from the route's. Each image is center-cropped with
            // round_radius corners.
            if (stop.isDone() && stop.onRidePosition !=0 && (stop.onRidePosition == selectedIndex || stop.onRidePosition == ongoingIndex) && stop.getId() != route.getId()) {
                int radius = (int) getResources().getDimension(R.dimen.round_radius);
                RequestOptions options = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));

                if (stop.getSignature_url() != null && !stop.getSignature_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_signature.setVisibility(View.VISIBLE);
                    Glide.with(listener)
                            .load(stop.getSignature_url())
                            .apply(options)
                            .into(holder.img_signature_picture);
                } else {
                    holder.rel_signature.setVisibility(View.GONE);
                }

                if (stop.getPhoto_url() != null && !stop.getPhoto_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_photograph.setVisibility(View.VISIBLE);

                    // several photo urls are joined by "@@@111@@@"
                    if (stop.getPhoto_url().contains("@@@111@@@")) {
                        String[] images = stop.getPhoto_url().split("@@@111@@@");
                        // The badge counts the photos beyond the first, so three joined URLs show
                        // "+2" while only the first image is loaded.
                        holder.txt_photo_count.setText("+" + (images.length - 1));
                        holder.txt_photo_count.setVisibility(View.VISIBLE);

                        Glide.with(listener)
                                .load(images[0])
                                .apply(options)
                                .into(holder.img_photograph);
                    } else {
                        holder.txt_photo_count.setVisibility(View.GONE);
                        Glide.with(listener)
                                .load(stop.getPhoto_url())
                                .apply(options)
                                .into(holder.img_photograph);
                    }

                } else {
                    holder.rel_photograph.setVisibility(View.GONE);
                }

                // The proof area is hidden when neither signature nor photo remains visible, so an
                // empty frame is never left.
                if (holder.rel_signature.getVisibility() == View.GONE && holder.rel_photograph.getVisibility() == View.GONE) {
                    holder.lin_proof_area.setVisibility(View.GONE);
                }

            } else {
                holder.lin_proof_area.setVisibility(View.GONE);
            }

            // A failed stop shows its reason and, when a photo exists, that photo alone,
            // overriding the proof-area decisions above.
            if (stop.is_skip && !stop.getFailed_reason().isEmpty()) {
                holder.lin_failed_delivery.setVisibility(View.VISIBLE);
                holder.txt_failed_reason.setText(stop.getFailed_reason());

                if (stop.getPhoto_url() != null && !stop.getPhoto_url().isEmpty()) {
                    holder.lin_proof_area.setVisibility(View.VISIBLE);
                    holder.rel_signature.setVisibility(View.GONE);
                    holder.rel_photograph.setVisibility(View.VISIBLE);
                    int radius = (int) getResources().getDimension(R.dimen.round_radius);
                    RequestOptions options = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));

                    Glide.with(listener)
                            .load(stop.getPhoto_url())
                            .apply(options)
                            .into(holder.img_photograph);
                }
            } else {
                holder.lin_failed_delivery.setVisibility(View.GONE);
            }

            // With the show_unique_id preference on, the unique-id line shows the order status
            // text when it is non-empty.
            if (PrefsHelper.getBoolean2(listener, "show_unique_id") && !stop.getOrder_status().isEmpty()) {
                holder.txt_unique_stop.setVisibility(View.VISIBLE);
                holder.txt_unique_stop.setText(stop.getOrder_status());
            } else {
                holder.txt_unique_stop.setVisibility(View.GONE);
            }

            if (!stop.getOrder_number().isEmpty()) {
                holder.txt_order_number.setVisibility(View.VISIBLE);
                holder.txt_order_number.setText(listener.getResources().getString(R.string.order) + ": " + stop.getOrder_number());
            } else {
                holder.txt_order_number.setVisibility(View.GONE);
            }


            // Parcel details need a position code or more than one parcel, and show only on
            // selected or ongoing rows away from the start whose id differs from the route's. A
            // count of 3 with no position shows "+3" without the separator; with a position, both
            // appear with the separator.
            if (stop.getParcel_position().isEmpty() && stop.getParcel_count() <= 1) {
                holder.lin_parcel_section.setVisibility(View.GONE);
            } else {
                if (stop.onRidePosition != 0 && (stop.onRidePosition == selectedIndex || stop.onRidePosition == ongoingIndex) && stop.getId() != route.getId()) {
                    holder.lin_parcel_section.setVisibility(View.VISIBLE);
                    holder.lin_parcel_position.setVisibility(View.GONE);
                    holder.lin_parcel_count.setVisibility(View.GONE);

                    if (!stop.getParcel_position().isEmpty()) {
                        holder.lin_parcel_position.setVisibility(View.VISIBLE);
                        holder.txt_parcel_position.setText(formatParcelPosition(stop.getParcel_position()));
                        if (stop.getParcel_count() > 1) {
                            holder.view_parcel_separator.setVisibility(View.VISIBLE);
                            holder.lin_parcel_count.setVisibility(View.VISIBLE);
                            holder.txt_total_parcel.setText("+" + stop.getParcel_count());
                        } else {
                            holder.view_parcel_separator.setVisibility(View.GONE);
                        }
                    } else if (stop.getParcel_count() > 1) {
                        holder.view_parcel_separator.setVisibility(View.GONE);
                        holder.lin_parcel_count.setVisibility(View.VISIBLE);
                        holder.txt_total_parcel.setText("+" + stop.getParcel_count());
                    }
                } else {
                    holder.lin_parcel_section.setVisibility(View.GONE);
                }
            }

            // The box picture uses the same gating as the parcel section and the same rounded
            // center-crop.
            if (stop.getBox_picture() != null && !stop.getBox_picture().isEmpty()) {
                if (stop.onRidePosition != 0 && (stop.onRidePosition == selectedIndex || stop.onRidePosition == ongoingIndex) && stop.getId() != route.getId()) {
                    holder.rel_box_picture.setVisibility(View.VISIBLE);
                    int radius = (int) getResources().getDimension(R.dimen.round_radius);
                    RequestOptions options = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius));
                    Glide.with(listener)
                            .load(stop.getBox_picture())
                            .apply(options)
                            .into(holder.img_box_picture);
                } else {
                    holder.rel_box_picture.setVisibility(View.GONE);
                }
            } else {
                holder.rel_box_picture.setVisibility(View.GONE);
            }

            // The shared container is visible when any of its three children is, so it must follow
            // the decisions made for all three.
            if (holder.txt_unique_stop.getVisibility() == View.VISIBLE || holder.lin_parcel_section.getVisibility() == View.VISIBLE || holder.rel_box_picture.getVisibility() == View.VISIBLE) {
                holder.lin_parcel_boxpicture.setVisibility(View.VISIBLE);
            } else {
                holder.lin_parcel_boxpicture.setVisibility(View.GONE);
            }

            // Notes show when SHOW_NOTES is "yes" or unset, or when the row currently shows
            // navigation; this reads linearNavigationView's visibility, so it must run after the
            // state section. The divider and text are made visible even when the wrapper stays
            // hidden.
            if (stop.getNotes() != null && !stop.getNotes().isEmpty()) {

                if (PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).equalsIgnoreCase("yes") || PrefsHelper.getString2(listener, AppConstant.SHOW_NOTES).equalsIgnoreCase("")
                        || holder.linearNavigationView.getVisibility() == View.VISIBLE) {
                    holder.linear_note.setVisibility(View.VISIBLE);
                } else {
                    holder.linear_note.setVisibility(View.GONE);
                }

                holder.view_note.setVisibility(View.VISIBLE);
                holder.txt_notes.setVisibility(View.VISIBLE);
                holder.txt_notes.setText(stop.getNotes());
            } else {
                holder.linear_note.setVisibility(View.GONE);
                holder.view_note.setVisibility(View.GONE);
            }

            if (!stop.getAddressTyped().getNick_name().isEmpty()) {
                holder.txt_nick_name.setVisibility(View.VISIBLE);
                holder.txt_nick_name.setText(stop.getAddressTyped().getNick_name());
            } else {
                holder.txt_nick_name.setVisibility(View.GONE);
            }

            // The partial-match marker shows when the geocode location type is APPROXIMATE and the
            // source is "android_geocode_api" in any case, or contains "BackendGeocodeAPI" exactly
            // as written.
            if ((stop.getStop_source().equalsIgnoreCase("android_geocode_api") && stop.getAddressTyped().getGeocode_location_type().equalsIgnoreCase("APPROXIMATE")) ||
                    (stop.getStop_source().contains("BackendGeocodeAPI") && stop.getAddressTyped().getGeocode_location_type().equalsIgnoreCase("APPROXIMATE"))) {
                holder.txt_icon_partial.setVisibility(View.VISIBLE);
            } else {
                holder.txt_icon_partial.setVisibility(View.GONE);
            }

            // Icon and address depend on trip position: the start uses the start address with a
            // start icon tinted colorPrimary, and no error text.
            if (stop.onRidePosition == 0) {

                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.ic_start_round);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);

                holder.txtAddressTitle.setText(AppConstant.getAddressLine(routes.get(position).getStartAddress(), 1));
                String line2 = AppConstant.getAddressLine(routes.get(position).getStartAddress(), 2);

                // An empty second address line is hidden so the title stands alone.
                if (!line2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(line2);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
                holder.txt_error.setVisibility(View.GONE);
                setFaded(holder, false);

            } else if (stop.onRidePosition == stops.size() - 1) {
                // The end stop uses the end address; if that address is null, the title and second
                // line are not set here.
                holder.relative_done_hide_show.setVisibility(View.GONE);
                holder.txt_number.setVisibility(View.GONE);
                holder.img_image.setImageResource(R.drawable.ic_end_round);
                holder.img_image.setVisibility(View.VISIBLE);
                holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);

                if (routes.get(position).getEndAddress() != null) {
                    holder.txtAddressTitle.setText(AppConstant.getAddressLine(routes.get(position).getEndAddress(), 1));
                    String line2 = AppConstant.getAddressLine(routes.get(position).getEndAddress(), 2);

                    if (!line2.isEmpty()) {
                        holder.txt_address_secondline.setVisibility(View.VISIBLE);
                        holder.txt_address_secondline.setText(line2);
                    } else {
                        holder.txt_address_secondline.setVisibility(View.GONE);
                    }
                }
                holder.txt_error.setVisibility(View.GONE);

                setFaded(holder, false);

            } else {
                holder.relative_done_hide_show.setVisibility(View.GONE);
                // Done middle stops show a green icon instead of their number, faded text, and no
                // call or send-location actions.
                if (stop.isDone()) {

                    holder.txt_number.setVisibility(View.GONE);
                    holder.img_image.setVisibility(View.VISIBLE);
                    holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.green_gradient_end), android.graphics.PorterDuff.Mode.SRC_IN);

                    if (stop.getStop_type() != null && !stop.getStop_type().isEmpty() && !stop.getStop_type().equalsIgnoreCase("delivery")) {
                        holder.txt_number.setTextColor(getResources().getColor(R.color.half_green));

                    } else {
                        holder.txt_number.setTextColor(getResources().getColor(R.color.text_color_light_theme));
                    }

                    // The proof icon marks a done stop that has a signature, photo, delivery note
                    // or payment type; otherwise the plain connecting line is shown. The same four
                    // fields decide whether tapping the icon opens the proof sheet.
                    if ((stop.signature_url == null || stop.signature_url.isEmpty()) &&
                            (stop.photo_url == null || stop.photo_url.isEmpty()) &&
                            (stop.delivery_note == null || stop.delivery_note.isEmpty()) &&
                            (stop.getPayment_type().isEmpty())) {
                        holder.img_image.setImageResource(R.drawable.ic_svg_connecting_line);
                    } else {
                        holder.img_image.setImageResource(R.drawable.ic_proof_delivery);
                    }

                    holder.img_send_location.setVisibility(View.GONE);
                    holder.img_call.setVisibility(View.GONE);
                    setFaded(holder, true);
                } else {

                    // Failed stops get a red close icon and skipped ones the skipped icon; only
                    // pending middle stops show their number.
                    if (stop.is_skip && !stop.getFailed_reason().isEmpty()) {
                        holder.txt_number.setVisibility(View.GONE);
                        holder.img_image.setVisibility(View.VISIBLE);
                        holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.red_failed), android.graphics.PorterDuff.Mode.SRC_IN);
                        holder.img_image.setImageResource(R.drawable.ic_close);
                        holder.img_send_location.setVisibility(View.GONE);
                        holder.img_call.setVisibility(View.GONE);
                        setFaded(holder, false);
                    } else if (stop.is_skip) {
                        holder.txt_number.setVisibility(View.GONE);
                        holder.img_image.setVisibility(View.VISIBLE);
                        holder.img_image.setColorFilter(ContextCompat.getColor(listener, R.color.skipped_gradient_color), android.graphics.PorterDuff.Mode.SRC_IN);
                        holder.img_image.setImageResource(R.drawable.ic_skipped);
                        holder.img_send_location.setVisibility(View.GONE);
                        holder.img_call.setVisibility(View.GONE);
                        setFaded(holder, false);
                    } else {
                        holder.txt_number.setVisibility(View.VISIBLE);
                        holder.img_image.setVisibility(View.GONE);
                        setFaded(holder, false);
                    }
                }

                holder.txtAddressTitle.setText(AppConstant.getAddressLine(routes.get(position).getAddress(), 1));
                String line2 = AppConstant.getAddressLine(routes.get(position).getAddress(), 2);

                if (!line2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(line2);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }

                // The number shown is the trip position, so a stop at index 5 of stops reads "5"
                // in whatever row it appears.
                holder.txt_number.setText(stop.onRidePosition + "");

                // A stop error is shown and clears the ETA and waiting time; it runs after those
                // were set, so the error takes their place.
                if (routes.get(position).getError().isEmpty()) {
                    holder.txt_error.setVisibility(View.GONE);
                } else {
                    holder.txt_error.setText(routes.get(position).getError());
                    holder.txt_error.setTextColor(Color.parseColor("#FF0000"));
                    holder.txt_error.setVisibility(View.VISIBLE);
                    holder.txtETA.setText("");
                    holder.lin_reach_early.setVisibility(View.GONE);
                }
            }

            // Marks the stop failed through the fragment tagged "HomeFragment", by trip position.
            holder.rel_failed_stop.setOnClickListener(v -> {
                        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                        if (fragment != null) {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            homeFragment.onStopFailed(stop.onRidePosition);
                        }
                    }
            );

            // Skips stops with no trip position. When the make-next view is visible the action
            // also needs canPerformAction and passes true as its flag. Stops without a store
            // owner, when the proof_of_delivery preference is on, go through the short
            // markStopDone overload; the others pass empty strings for the remaining fields.
            holder.linearDone.setOnClickListener(v -> {

                Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");

                if (stop.onRidePosition != -1 && fragment != null) {
                    HomeFragment homeFragment = (HomeFragment) fragment;

                    if (holder.rel_make_next.getVisibility() == View.VISIBLE) {

                        if (AppConstant.canPerformAction(listener)) {
                            if (route.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(listener, "proof_of_delivery")) {
                                homeFragment.markStopDone(stop.onRidePosition, true);
                            } else {
                                homeFragment.markStopDone(stop.onRidePosition, "", "", "", true, "", "", "");
                            }
                        }
                    } else {
                        if (route.getStore_owner_id() == 0 && PrefsHelper.getBoolean2(listener, "proof_of_delivery")) {
                            homeFragment.markStopDone(stop.onRidePosition, false);
                        } else {
                            homeFragment.markStopDone(stop.onRidePosition, "", "", "", false, "", "", "");
                        }
                    }

                }
            });

            // Tapping the icon of a done stop with any proof opens the proof sheet and logs the
            // view_pod_from_icon event with the stop id. It reads the row by its current binding
            // position, not the stop captured at bind time.
            holder.linear_filled_unfilled.setOnClickListener(v -> {

                if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (routes.get(holder.getBindingAdapterPosition()).isDone()
                            && (
                            (routes.get(holder.getBindingAdapterPosition()).signature_url != null && !routes.get(holder.getBindingAdapterPosition()).signature_url.isEmpty()) ||
                                    (routes.get(holder.getBindingAdapterPosition()).photo_url != null && !routes.get(holder.getBindingAdapterPosition()).photo_url.isEmpty()) ||
                                    (routes.get(holder.getBindingAdapterPosition()).delivery_note != null && !routes.get(holder.getBindingAdapterPosition()).delivery_note.isEmpty()) ||
                                    (!routes.get(holder.getBindingAdapterPosition()).getPayment_type().isEmpty()))) {
                        DeliveryProofFragment homeSheet = new DeliveryProofFragment(routes.get(holder.getBindingAdapterPosition()).signature_url,
                                routes.get(holder.getBindingAdapterPosition()).photo_url, routes.get(holder.getBindingAdapterPosition()).delivery_note, routes.get(holder.getBindingAdapterPosition()).payment_type, routes.get(holder.getBindingAdapterPosition()).getRoute_stop_trip_metadata());
                        homeSheet.show(getFragmentManager(), "DeliveryProofFragment");

                        Bundle bundle = new Bundle();
                        bundle.putLong("stop_id", routes.get(holder.getBindingAdapterPosition()).getId());
                        ((MainActivity) listener).logFirebaseEvent("view_pod_from_icon", bundle);
                    }
                }

            });

            // Each image tap restores the activity's orientation first, then adds a full-screen
            // viewer with that image's URL.
            holder.img_signature_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) listener).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(stop.signature_url), "FullImageFrag");
                }
            });

            holder.img_photograph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) listener).restoreOrientation();
                    // The photo viewer receives the whole photo_url value, including any joined
                    // URLs, not only the first image shown on the card.
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(stop.photo_url), "FullImageFrag");
                }
            });

            holder.img_box_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) listener).restoreOrientation();
                    AppConstant.addFragment(getFragmentManager(), new FullImageFrag(stop.getBox_picture()), "FullImageFrag");
                }
            });

            // Collects, into a new list, the stops in the route's stop list whose share_stop_id
            // equals this stop's id, and opens the linked-stop sheet with them, even when none
            // match.
            holder.rel_link_counter.setOnClickListener(v -> {
                Predicate test = new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        return ((RoutesModel) o).getShare_stop_id() == stop.getId();
                    }
                };

                List<RoutesModel> newArrayList = new ArrayList(CollectionUtils.select(route.getRouteStopsList(), test));
                LinkStopFragment homeSheet = new LinkStopFragment(newArrayList);
                homeSheet.show(getFragmentManager(), "LinkStopFragment");
            });

            holder.relativeMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes both the trip position, which becomes the selection, and the current
                    // row position, which selectStop uses to read the done state.
                    selectStop(stop.onRidePosition, holder.getBindingAdapterPosition());
                }
            });

            holder.linearUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo needs canPerformAction and a "HomeFragment" to act on.
                    if (AppConstant.canPerformAction(listener)) {
                        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                        if (fragment != null) {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            homeFragment.undoStopDone(stop.onRidePosition);
                        }
                    }
                }
            });

            holder.linearRemoveStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppConstant.canPerformAction(listener)) {

                        // When the row has parent activities and a row follows it, the next row's
                        // flags are reset through DbHelper before skipping. The stop is then
                        // skipped and this fragment is popped, so the list closes after the
                        // action.
                        if (routes.get(holder.getBindingAdapterPosition()).parent_activity_count > 0 && routes.size() > 1 && holder.getBindingAdapterPosition() < routes.size() - 1) {
                            dbHelper.resetStopFlags(routes.get(holder.getBindingAdapterPosition() + 1), routes.size() - 1);
                        }

                        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                        if (fragment != null) {
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            homeFragment.skipStop(stop.onRidePosition);
                        }
                        getParentFragmentManager().popBackStack();
                    }
                }
            });

            holder.txt_card_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card action hands the trip position to HomeFragment.handleStopClick.
                    Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                    if (fragment != null) {
                        HomeFragment homeFragment = (HomeFragment) fragment;
                        homeFragment.handleStopClick(stop.onRidePosition);
                    }
                }
            });
        }

        /**
         * Every bind path calls this with true or false, so a reused holder never keeps the
         * previous row's fade. Fading sets alpha 0.5 and colors secondary text with the theme's
         * background_card_color; unfading restores alpha 1, colorPrimary for the stop type and the
         * theme textColor for the rest.
         */
        public final void setFaded(ItemViewHolder holder, boolean toFade) {
            if (toFade) {
                holder.txtAddressTitle.setAlpha((float) 0.5);
                holder.txt_address_secondline.setAlpha((float) 0.5);

                TypedValue typedValue = new TypedValue();
                // resolveAttribute with resolveRefs true follows references, so typedValue.data
                // holds the final color value used below.
                listener.getTheme().resolveAttribute(R.attr.background_card_color, typedValue, true);
                int backgroundColor = typedValue.data;

                holder.txt_stop_type.setTextColor(backgroundColor);
                holder.txt_stop_type.setAlpha((float) 0.5);
                holder.img_dot_delivery.setAlpha((float) 0.5);

                holder.txt_start_end_time.setAlpha((float) 0.5);
                holder.img_start_end_time.setAlpha((float) 0.5);

                holder.txt_stop_duration.setAlpha((float) 0.5);
                holder.img_stop_duration.setAlpha((float) 0.5);

                holder.txtDistance.setAlpha((float) 0.5);
                holder.img_dot_time.setAlpha((float) 0.5);
                holder.txtDuration.setAlpha((float) 0.5);

                holder.txt_notes.setTextColor(backgroundColor);
                holder.txt_notes.setAlpha((float) 0.5);

                holder.txt_extra.setTextColor(backgroundColor);
                holder.txt_extra.setAlpha((float) 0.5);

                holder.txt_customer_name.setTextColor(backgroundColor);
                holder.txt_customer_name.setAlpha((float) 0.5);

                holder.txt_customer_mobile.setTextColor(backgroundColor);
                holder.txt_customer_mobile.setAlpha((float) 0.5);
            } else {
                holder.txtAddressTitle.setAlpha((float) 1);
                holder.txt_address_secondline.setAlpha((float) 1);

                holder.txt_stop_type.setTextColor(listener.getResources().getColor(R.color.colorPrimary));
                holder.txt_stop_type.setAlpha((float) 1);
                holder.img_dot_delivery.setAlpha((float) 1);

                holder.txt_start_end_time.setAlpha((float) 1);
                holder.img_start_end_time.setAlpha((float) 1);

                holder.txt_stop_duration.setAlpha((float) 1);
                holder.img_stop_duration.setAlpha((float) 1);

                holder.txtDistance.setAlpha((float) 1);
                holder.img_dot_time.setAlpha((float) 1);
                holder.txtDuration.setAlpha((float) 1);

                TypedValue typedValue = new TypedValue();
                listener.getTheme().resolveAttribute(R.attr.textColor, typedValue, true);
                int textColor = typedValue.data;

                holder.txt_notes.setTextColor(textColor);
                holder.txt_notes.setAlpha((float) 1);

                holder.txt_extra.setTextColor(textColor);
                holder.txt_extra.setAlpha((float) 1);

                holder.txt_customer_name.setTextColor(textColor);
                holder.txt_customer_name.setAlpha((float) 1);

                holder.txt_customer_mobile.setTextColor(textColor);
                holder.txt_customer_mobile.setAlpha((float) 1);
            }
        }

        @Override
        public int getItemCount() {
            // One row per routes entry, not per entry of stops.
            return routes.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.txt_half_title)
            TextView txt_half_title;
            @BindView(R.id.txt_complete_text)
            TextView txt_complete_text;
            @BindView(R.id.txt_full_title)
            TextView txt_full_title;
            @BindView(R.id.linear_hide_show)
            LinearLayout linear_hide_show;
            @BindView(R.id.rel_done_skipped)
            RelativeLayout rel_done_skipped;
            @BindView(R.id.txt_show_skipped)
            TextView txt_show_skipped;
            @BindView(R.id.txt_show_all)
            TextView txt_show_all;
            @BindView(R.id.rel_reminder_half)
            RelativeLayout rel_reminder_half;
            @BindView(R.id.rel_reminder_full)
            RelativeLayout rel_reminder_full;
            @BindView(R.id.txt_sendReminder_half)
            TextView txt_sendReminder_half;
            @BindView(R.id.txt_dismiss_halfInline)
            TextView txt_dismiss_halfInline;
            @BindView(R.id.txt_sendReminder_full)
            TextView txt_sendReminder_full;
            @BindView(R.id.txt_dismiss_fullInline)
            TextView txt_dismiss_fullInline;
            @BindView(R.id.view_3)
            View view_3;
            @BindView(R.id.view_1)
            View view_1;
            @BindView(R.id.view_2)
            View view_2;
            @BindView(R.id.lin_parcel_boxpicture)
            LinearLayout lin_parcel_boxpicture;
            /**
             * Field name differs from its layout id, lin_parcel_commulative; the same is true of
             * rel_make_next, bound to rel_done_preview.
             */
            @BindView(R.id.lin_parcel_commulative)
            LinearLayout lin_parcel_section;
            @BindView(R.id.lin_landscape_no)
            LinearLayout lin_landscape_no;
            @BindView(R.id.lin_reach_early)
            LinearLayout lin_reach_early;
            @BindView(R.id.txt_stop_duration)
            TextView txt_stop_duration;
            @BindView(R.id.txt_linear_hide_show)
            TextView txt_linear_hide_show;
            @BindView(R.id.linear_bottom_powered)
            LinearLayout linear_bottom_powered;
            @BindView(R.id.txt_google)
            TextView txt_google;
            @BindView(R.id.txt_powered_by)
            TextView txt_powered_by;
            @BindView(R.id.img_cust_note_present)
            ImageView img_cust_note_present;
            @BindView(R.id.lin_customer_note)
            LinearLayout lin_customer_note;
            @BindView(R.id.txt_customer_note)
            TextView txt_customer_note;
            @BindView(R.id.txt_failed_reason)
            TextView txt_failed_reason;
            @BindView(R.id.lin_failed_delivery)
            LinearLayout lin_failed_delivery;
            @BindView(R.id.img_start_end_time)
            ImageView img_start_end_time;
            @BindView(R.id.img_stop_duration)
            ImageView img_stop_duration;
            @BindView(R.id.txt_next_day)
            TextView txt_next_day;
            @BindView(R.id.linear_distance_duration)
            LinearLayout linear_distance_duration;
            @BindView(R.id.relative_done_hide_show)
            RelativeLayout relative_done_hide_show;
            @BindView(R.id.btn_tripdone)
            Button btn_tripdone;
            @BindView(R.id.lin_tripcomplete)
            LinearLayout lin_tripcomplete;
            @BindView(R.id.txt_card_action)
            TextView txt_card_action;
            @BindView(R.id.txt_unique_stop)
            TextView txt_unique_stop;
            @BindView(R.id.txt_order_number)
            TextView txt_order_number;
            @BindView(R.id.txt_nick_name)
            TextView txt_nick_name;
            @BindView(R.id.view_note)
            View view_note;
            @BindView(R.id.linear_note)
            LinearLayout linear_note;
            @BindView(R.id.txt_notes)
            TextView txt_notes;
            @BindView(R.id.rel_signature)
            RelativeLayout rel_signature;
            @BindView(R.id.rel_photograph)
            RelativeLayout rel_photograph;
            @BindView(R.id.lin_proof_area)
            LinearLayout lin_proof_area;
            @BindView(R.id.linear_start)
            LinearLayout linear_start;
            @BindView(R.id.txt_start_end_time)
            TextView txt_start_end_time;
            @BindView(R.id.rel_failed_stop)
            RelativeLayout rel_failed_stop;
            @BindView(R.id.txt_error)
            TextView txt_error;
            @BindView(R.id.img_send_location)
            LinearLayout img_send_location;
            @BindView(R.id.img_dot_delivery)
            ImageView img_dot_delivery;
            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;
            @BindView(R.id.txt_icon_partial)
            TextView txt_icon_partial;
            @BindView(R.id.txtETA)
            TextView txtETA;
            @BindView(R.id.txtDuration)
            TextView txtDuration;
            @BindView(R.id.img_dot_time)
            ImageView img_dot_time;
            @BindView(R.id.txtDistance)
            TextView txtDistance;
            @BindView(R.id.txt_end_time)
            TextView txt_end_time;
            @BindView(R.id.rel_done_preview)
            RelativeLayout rel_make_next;
            @BindView(R.id.img_image)
            ImageView img_image;
            @BindView(R.id.img_call)
            LinearLayout img_call;
            @BindView(R.id.linearDone)
            RelativeLayout linearDone;
            @BindView(R.id.linearRemoveStop)
            TextView linearRemoveStop;
            @BindView(R.id.linearUndo)
            TextView linearUndo;
            @BindView(R.id.linearNavigationView)
            LinearLayout linearNavigationView;
            @BindView(R.id.relativeMain)
            RelativeLayout relativeMain;
            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_tripStart_lable)
            TextView txt_tripStart_lable;
            @BindView(R.id.txt_number)
            TextView txt_number;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.txt_reach_early)
            TextView txt_reach_early;

            @BindView(R.id.lin_parcel_position)
            LinearLayout lin_parcel_position;
            @BindView(R.id.txt_parcel_position)
            TextView txt_parcel_position;
            @BindView(R.id.img_photograph)
            ImageView img_photograph;
            @BindView(R.id.txt_photo_count)
            TextView txt_photo_count;

            @BindView(R.id.img_signature_picture)
            ImageView img_signature_picture;

            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;
            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;
            @BindView(R.id.linear_customer)
            LinearLayout linear_customer;

            @BindView(R.id.rel_box_picture)
            RelativeLayout rel_box_picture;
            @BindView(R.id.img_box_picture)
            ImageView img_box_picture;
            @BindView(R.id.lin_parcel_count)
            LinearLayout lin_parcel_count;
            @BindView(R.id.txt_total_parcel)
            TextView txt_total_parcel;
            @BindView(R.id.view_parcel_separator)
            View view_parcel_separator;
            @BindView(R.id.txt_total_completed)
            TextView txt_total_completed;
            @BindView(R.id.txt_total_completed_sub)
            TextView txt_total_completed_sub;

            @BindView(R.id.linear_filled_unfilled)
            LinearLayout linear_filled_unfilled;
            @BindView(R.id.rel_link_counter)
            RelativeLayout rel_link_counter;
            @BindView(R.id.txt_delivery_count)
            TextView txt_delivery_count;
            @BindView(R.id.txt_extra)
            TextView txt_extra;


            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Selected state lets long address and error texts run their marquee, where the
                // layout enables it.
                txtAddressTitle.setSelected(true);
                txt_error.setSelected(true);
            }
        }
    }

    /**
     * Selection follows trip positions and does nothing before ready. A done stop other than the
     * trip end becomes selected with navigation restored. Any other stop except the start becomes
     * selected, and navigation is hidden on the ongoing row unless it is the one picked. With
     * ongoing 4, tapping pending 6 selects 6 and hides row 4's bar; tapping 4 brings it back.
     */
    public final void selectStop(final int position, int bindingAdapterPosition) {
        if (ready) {
            if (position != -1) {

                if (routes.get(bindingAdapterPosition).isDone() && position !=stops.size()-1) {
                    adapter.selectedIndex = position;
                    navigationHidden = false;
                    // Clearing the recycled pool before notifyDataSetChanged means every row is
                    // rebuilt with fresh holders for the new selection.
                    rvRoute.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    AppConstant.refreshRecyclerView(rvRoute);
                } else {
                    if (position != 0) {
                        adapter.selectedIndex = position;

                        if (adapter.ongoingIndex == position) {
                            navigationHidden = false;
                        } else {
                            navigationHidden = true;
                        }

                        rvRoute.getRecycledViewPool().clear();
                        adapter.notifyDataSetChanged();
                        AppConstant.refreshRecyclerView(rvRoute);
                    }
                }

            }
        }
    }


    /**
     * Redraws rows with the current indexes, without recomputing progress; does nothing before the
     * adapter exists.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the selection and recomputes the completed and ongoing positions in the same order as
     * the adapter's constructor, so each is derived from the latest stops. Call it after outside
     * changes to stop states; unlike selectStop it leaves the recycled pool alone.
     */
    public void resetRoutes() {
        if (adapter != null) {
            adapter.selectedIndex = -1;
            adapter.completedIndex = RouteProgressUtils.findLastDoneIndex(stops);
            adapter.ongoingIndex = RouteProgressUtils.getNextStopIndex(listener, stops, adapter.completedIndex, route.getEndAddress());

            if (RouteProgressUtils.isTripComplete(listener, stops)) {
                route.setIs_completed(true);
            }

            navigationHidden = false;
            adapter.notifyDataSetChanged();
        }
    }
}
