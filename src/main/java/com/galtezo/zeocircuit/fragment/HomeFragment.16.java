package com.galtezo.zeocircuit.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.RouteProgressUtils;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.txt_start_end_time)
    TextView txt_start_end_time;

    @BindView(R.id.txt_stop_type)
    TextView txt_stop_type;


    @BindView(R.id.txtAddressTitle)
    TextView txtAddressTitle;

    @BindView(R.id.txDuration)
    TextView txtDuration;

    @BindView(R.id.txtDistance)
    TextView txtDistance;

    @BindView(R.id.txt_extra)
    TextView txt_extra;

    @BindView(R.id.txt_address_secondline)
    TextView txt_address_secondline;

    @BindView(R.id.txt_stop_duration)
    TextView txt_stop_duration;


    @BindView(R.id.txt_notes)
    TextView txt_notes;


    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;

    @BindView(R.id.txt_customer_mobile)
    TextView txt_customer_mobile;

    @BindView(R.id.img_dot_delivery)
    ImageView img_dot_delivery;

    @BindView(R.id.img_start_end_time)
    ImageView img_start_end_time;

    @BindView(R.id.img_stop_duration)
    ImageView img_stop_duration;

    public boolean isLoading = false;
    public boolean isSearching = false;
    public boolean autoRefresh;

    public String pendingMessage = "";

    public double currentLatitude;

    public RoutesModel currentRoute;

    public List routeStops;
    public int selectedIndex = 0;
    public ArrayList routeItems;

    public List stopList;
    public List filteredRoutes;

    public LinearLayoutManager layoutManager;

    public RecyclerView.A_2 smoothScroller;


    /**
     * Route stop cards. Each row is a base_card_redesign item bound from routeStops.
     */
    public class RoutesAdapter extends RecyclerView.Adapter
    {

        /**
         * -1 until an index is assigned.
         */
        public int activeStopIndex = -1;

        /**
         * Starts at -1 and is passed to RouteProgressUtils.getNextStopIndex as the current
         * position.
         */
        public int currentIndex = -1;
        public RoutesAdapter() {}

        /**
         * currentRoute must be set before this is called, because its end address is read here.
         */
        public int getNextStopIndex() {
            return RouteProgressUtils.getNextStopIndex(
                    listener,
                    routeStops,
                    currentIndex,
                    currentRoute.getEndAddress()
            );
        }

        @Override
        public int getItemCount() {
            // routeStops must be non-null whenever this adapter is attached, since its size is
            // read without a check.
            return routeStops.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast is valid only because onCreateViewHolder always returns an ItemViewHolder.
            // Adding another view type means this line must check the type first.
            bindStop((ItemViewHolder) holder, position);
        }


        /**
         * Both branches set every listed view's alpha, and the text colors where they change,
         * because RecyclerView reuses holders. A holder last bound as dimmed would otherwise keep
         * 0.5 alpha when it is rebound as an active stop. Any view added to one branch needs its
         * counterpart in the other.
         */
        public final void setItemDimmed(@NonNull ItemViewHolder holder, boolean dimmed) {
            if (dimmed) {
                // Dimmed state
                holder.txtAddressTitle.setAlpha(0.5f);
                holder.txt_address_secondline.setAlpha(0.5f);
                // The dimmed color comes from the current theme's divider_line_color attribute.
                // data is used directly as a color value.
                TypedValue typedValuebimmed = new TypedValue();
                listener.getTheme().resolveAttribute(R.attr.divider_line_color, typedValuebimmed, true);
                int dimmedColor = typedValuebimmed.data;
                // Color and 0.5 alpha both apply, so text set this way is faded twice: once by the
                // theme color and again by alpha.
                holder.txt_stop_type.setTextColor(dimmedColor);
                holder.txt_stop_type.setAlpha(0.5f);
                holder.img_dot_delivery.setAlpha(0.5f);
                holder.txt_start_end_time.setAlpha(0.5f);
                holder.img_start_end_time.setAlpha(0.5f);
                holder.txt_stop_duration.setAlpha(0.5f);
                holder.img_stop_duration.setAlpha(0.5f);
                holder.txtDistance.setAlpha(0.5f);
                holder.img_dot_time.setAlpha(0.5f);
                holder.txtDuration.setAlpha(0.5f);
                holder.txt_notes.setTextColor(dimmedColor);
                holder.txt_notes.setAlpha(0.5f);
                holder.txt_extra.setTextColor(dimmedColor);
                holder.txt_extra.setAlpha(0.5f);
                holder.txt_customer_name.setTextColor(dimmedColor);
                holder.txt_customer_name.setAlpha(0.5f);
                holder.txt_customer_mobile.setTextColor(dimmedColor);
                holder.txt_customer_mobile.setAlpha(0.5f);

            } else {
                // Active (normal) state
                holder.txtAddressTitle.setAlpha(1.0f);
                holder.txt_address_secondline.setAlpha(1.0f);
                // In the active state the stop type uses the fixed redcolor resource, not a theme
                // attribute, so it looks the same under every theme.
                holder.txt_stop_type.setTextColor(listener.getResources().getColor(R.color.redcolor));
                holder.txt_stop_type.setAlpha(1.0f);
                holder.img_dot_delivery.setAlpha(1.0f);
                holder.txt_start_end_time.setAlpha(1.0f);
                holder.img_start_end_time.setAlpha(1.0f);
                holder.txt_stop_duration.setAlpha(1.0f);
                holder.img_stop_duration.setAlpha(1.0f);
                holder.txtDistance.setAlpha(1.0f);
                holder.img_dot_time.setAlpha(1.0f);
                holder.txtDuration.setAlpha(1.0f);
                // Active text color is read from the theme's Button_Icon_Text attribute. This
                // undoes the dimmed color set on notes, extra and customer fields.
                TypedValue typedValue = new TypedValue();
                listener.getTheme().resolveAttribute(R.attr.Button_Icon_Text, typedValue, true);
                int textColor = typedValue.data;
                holder.txt_notes.setTextColor(textColor);
                holder.txt_notes.setAlpha(1.0f);
                holder.txt_extra.setTextColor(textColor);
                holder.txt_extra.setAlpha(1.0f);
                holder.txt_customer_name.setTextColor(textColor);
                holder.txt_customer_name.setAlpha(1.0f);
                holder.txt_customer_mobile.setTextColor(textColor);
                holder.txt_customer_mobile.setAlpha(1.0f);

            }
        }


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself. parent is
            // still passed so the card's layout params are taken from it.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.base_card_redesign, parent, false);

            return new ItemViewHolder(itemView);

        }

        /**
         * Holds every view of one route card. Views the layout lacks would make ButterKnife.bind
         * fail for required bindings.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder
        {

            @BindView(R.id.relativeMain)
            RelativeLayout relativeMain;

            @BindView(R.id.img_image)
            ImageView img_image;

            @BindView(R.id.img_photograph)
            ImageView img_photograph;

            @BindView(R.id.img_signature_picture)
            ImageView img_signature_picture;

            @BindView(R.id.img_box_picture)
            ImageView img_box_picture;

            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.txDuration)
            TextView txtDuration;

            @BindView(R.id.txtDistance)
            TextView txtDistance;
            @BindView(R.id.txt_number)
            TextView txt_number;

            @BindView(R.id.img_dot_delivery)
            ImageView img_dot_delivery;

            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;

            @BindView(R.id.txt_complete_text)
            TextView txt_complete_text;

            @BindView(R.id.rel_link_counter)
            RelativeLayout rel_link_counter;

            @BindView(R.id.rel_make_next)
            RelativeLayout rel_make_next;

            @BindView(R.id.linearGo)
            TextView linearGo;

            @BindView(R.id.linearDone)
            RelativeLayout linearDone;

            @BindView(R.id.linearUndo)
            TextView linearUndo;

            @BindView(R.id.rel_failed_stop)
            RelativeLayout rel_failed_stop;

            @BindView(R.id.linearRemoveStop)
            TextView linearRemoveStop;

            @BindView(R.id.txt_order_number)
            TextView txt_order_number;

            @BindView(R.id.txt_nick_name)
            TextView txt_nick_name;

            @BindView(R.id.linearNavigation)
            TextView linearNavigation;

            @BindView(R.id.linearNavigationView)
            LinearLayout linearNavigationView;

            @BindView(R.id.linear_customer)
            LinearLayout linear_customer;


            @BindView(R.id.img_call)
            LinearLayout img_call;

            @BindView(R.id.img_send_location)
            LinearLayout img_send_location;

            @BindView(R.id.img_cust_note_present)
            ImageView img_cust_note_present;

            @BindView(R.id.lin_hide_cust_note)
            LinearLayout lin_customer_note;

            @BindView(R.id.txt_customer_note)
            TextView txt_customer_note;

            @BindView(R.id.lin_failed_delivery)
            LinearLayout lin_failed_delivery;

            @BindView(R.id.img_skip_multiple)
            ImageView img_skip_multiple;

            @BindView(R.id.txt_failed_reason)
            TextView txt_failed_reason;

            @BindView(R.id.img_dot_time)
            ImageView img_dot_time;

            @BindView(R.id.txt_error)
            TextView txt_error;

            @BindView(R.id.txt_stop_duration)
            TextView txt_stop_duration;

            @BindView(R.id.txt_linear_hide_show)
            TextView txt_linear_hide_show;

            @BindView(R.id.txt_reach_early)
            TextView txt_reach_early;

            @BindView(R.id.txt_start_end_time)
            TextView txt_start_end_time;

            @BindView(R.id.txt_end_time)
            TextView txt_end_time;

            @BindView(R.id.txt_delivery_count)
            TextView txt_delivery_count;

            @BindView(R.id.txt_notes)
            TextView txt_notes;

            @BindView(R.id.img_start_end_time)
            ImageView img_start_end_time;

            @BindView(R.id.img_stop_duration)
            ImageView img_stop_duration;

            @BindView(R.id.txt_extra)
            TextView txt_extra;

            @BindView(R.id.txt_powered_by)
            TextView txt_powered_by;

            @BindView(R.id.lin_proof_area)
            LinearLayout lin_proof_area;

            @BindView(R.id.rel_signature)
            RelativeLayout rel_signature;

            @BindView(R.id.rel_photograph)
            RelativeLayout rel_photograph;

            @BindView(R.id.rel_box_picture)
            RelativeLayout rel_box_picture;
            @BindView(R.id.rel_reminder_half)
            RelativeLayout rel_reminder_half;

            @BindView(R.id.rel_reminder_full)
            RelativeLayout rel_reminder_full;


            @BindView(R.id.relative_done_hide_show)
            RelativeLayout relative_done_hide_show;

            @BindView(R.id.linear_hide_show)
            LinearLayout linear_hide_show;

            @BindView(R.id.linear_bottom_powered)
            LinearLayout linear_bottom_powered;

            @BindView(R.id.lin_landscape_no)
            LinearLayout lin_landscape_no;

            @BindView(R.id.lin_start)
            LinearLayout linear_start;

            @BindView(R.id.txt_start)
            TextView txt_start;

            @BindView(R.id.txETA)
            TextView txtETA;

            @BindView(R.id.rel_parent_activities)
            RelativeLayout rel_parent_activities;

            @BindView(R.id.rel_done_skipped)
            RelativeLayout rel_done_skipped;

            @BindView(R.id.txt_full_title)
            TextView txt_full_title;

            @BindView(R.id.txt_half_title)
            TextView txt_half_title;

            @BindView(R.id.txt_sendReminder_full)
            TextView txt_sendReminder_full;

            @BindView(R.id.txt_sendReminder_half)
            TextView txt_sendReminder_half;

            @BindView(R.id.txt_dismiss_fullInline)
            TextView txt_dismiss_fullInline;

            @BindView(R.id.txt_dismiss_halfInline)
            TextView txt_dismiss_halfInline;

            @BindView(R.id.lin_send_location_multiple)
            LinearLayout lin_send_location_multiple;

            @BindView(R.id.linear_distance_duration)
            LinearLayout linear_distance_duration;

            @BindView(R.id.linear_filled_unfilled)
            LinearLayout linear_filled_unfilled;

            @BindView(R.id.lin_tripcomplete)
            LinearLayout lin_tripcomplete;

            @BindView(R.id.lin_tripStartArea)
            LinearLayout lin_tripStartArea;

            @BindView(R.id.lin_reach_early)
            LinearLayout lin_reach_early;

            @BindView(R.id.lin_parcel_boxpicture)
            LinearLayout lin_parcel_boxpicture;

            @BindView(R.id.lin_parcel_section)
            LinearLayout lin_parcel_section;

            @BindView(R.id.lin_parcel_count)
            LinearLayout lin_parcel_count;

            @BindView(R.id.lin_parcel_position)
            LinearLayout lin_parcel_position;

            @BindView(R.id.txt_total_parcel)
            TextView txt_total_parcel;

            @BindView(R.id.img_parcel_position)
            TextView txt_parcel_position;

            @BindView(R.id.view_parcel_separator)
            View view_parcel_separator;

            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;

            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;

            @BindView(R.id.txt_total_completed)
            TextView txt_total_completed;

            @BindView(R.id.txt_total_completed_sub)
            TextView txt_total_completed_sub;

            @BindView(R.id.txt_activity_count)
            TextView txt_activity_count;

            @BindView(R.id.txt_photo_count)
            TextView txt_photo_count;

            @BindView(R.id.txt_load_vehicle)
            TextView txt_load_vehicle;

            @BindView(R.id.txt_unique_stop)
            TextView txt_unique_stop;

            @BindView(R.id.btn_tripdown)
            Button btn_tripdone;

            @BindView(R.id.view_1)
            View view_1;
            @BindView(R.id.view_2)
            View view_2;
            @BindView(R.id.view_3)
            View view_3;
            @BindView(R.id.txt_show_all)
            TextView txt_show_all;

            @BindView(R.id.view_note)
            View view_note;


            @BindView(R.id.txt_tripStart_lable)
            TextView txt_tripStart_lable;



            @BindView(R.id.txt_show_skipped)
            TextView txt_show_skipped;

            @BindView(R.id.txt_card_action)
            TextView txt_card_action;

            @BindView(R.id.txt_google)
            TextView txt_google;

            @BindView(R.id.txt_icon_partial)
            TextView txt_icon_partial;

            @BindView(R.id.txt_next_day)
            TextView txt_next_day;

            @BindView(R.id.linear_note)
            LinearLayout linear_note;


            public ItemViewHolder(@NonNull View itemView)
            {
                super(itemView);

                // Binding must happen before any field is touched; until then every @BindView
                // field is null.
                ButterKnife.bind(this, itemView);
                // A marquee-ellipsized TextView only scrolls while selected or focused. These two
                // are selected once here, and the setting stays with the holder through recycling.
                txtAddressTitle.setSelected(true);
                txt_error.setSelected(true);
            }
        }



    }




    /**
     * Rows for the stop search results, bound from filteredRoutes rather than routeStops.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {


        @NonNull
        @Override
        public HomeFragment.SearchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(listener).inflate(R.layout.item_search_stop, parent, false);
            return new SearchAdapter.MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // filteredRoutes must be non-null while this adapter is attached. An empty list shows
            // no rows.
            return filteredRoutes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull HomeFragment.SearchAdapter.MyViewHolder holder, int position) {
            bindSearchItem(holder, position);
        }

        /**
         * A new click listener is created on every bind and captures this row's RoutesModel, so a
         * recycled row always reports its current item.
         */
        public void bindSearchItem(HomeFragment.SearchAdapter.MyViewHolder holder, int position) {
            // filteredRoutes is a raw List, so each element is cast. Any element that is not a
            // RoutesModel throws ClassCastException here.
            final RoutesModel rowItem = (RoutesModel) filteredRoutes.get(position);

            holder.txtFullAddress.setText(rowItem.getAddress());

            // Each optional field is shown only when it is neither null nor empty. Both branches
            // set visibility so that a recycled row does not keep a value shown for an earlier
            // item.
            if (rowItem.getCustomer_name() != null && !rowItem.getCustomer_name().isEmpty()) {
                holder.txt_customer_name.setVisibility(View.VISIBLE);
                holder.txt_customer_name.setText(rowItem.getCustomer_name());
            } else {
                holder.txt_customer_name.setVisibility(View.GONE);
            }

            if (rowItem.getCustomer_mobile_number() != null && !rowItem.getCustomer_mobile_number().isEmpty()) {
                holder.txt_customer_mobile.setVisibility(View.VISIBLE);
                holder.txt_customer_mobile.setText(rowItem.getCustomer_mobile_number());
            } else {
                holder.txt_customer_mobile.setVisibility(View.GONE);
            }

            if (rowItem.getCustomer_email() != null && !rowItem.getCustomer_email().isEmpty()) {
                holder.txt_customer_email.setVisibility(View.VISIBLE);
                holder.txt_customer_email.setText(rowItem.getCustomer_email());
            } else {
                holder.txt_customer_email.setVisibility(View.GONE);
            }

            // Notes follow the same rule. An empty string hides the row just as null does.
            if (rowItem.getNotes() != null && !rowItem.getNotes().isEmpty()) {
                holder.txt_note.setVisibility(View.VISIBLE);
                holder.txt_note.setText(rowItem.getNotes());
            } else {
                holder.txt_note.setVisibility(View.GONE);
            }

            // Handle click
            holder.linear_row.setOnClickListener(new HomeFragment.searchItemClicked(rowItem));
        }

        /**
         * Binds the views of one item_search_stop row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;

            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;

            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;

            @BindView(R.id.txt_customer_email)
            TextView txt_customer_email;

            @BindView(R.id.txt_note)
            TextView txt_note;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Holds the RoutesModel of one search row. A tap jumps the main route list to that stop and
     * leaves search mode.
     */
    private class searchItemClicked implements View.OnClickListener {
        RoutesModel rowItem;

        public searchItemClicked(RoutesModel rowItem) {
            this.rowItem = rowItem;
        }

        @Override
        public void onClick(View v) {
            // indexOf compares with equals, so this finds the stop matching the tapped row; it
            // gives -1 when rowItem is not in routeStops, and that -1 is then passed to
            // setRecyclePosition.
            selectedIndex = routeStops.indexOf(rowItem);
            // Search mode is turned off before initList() runs, so whatever initList reads sees
            // isSearching as false.
            isSearching = false;
            initList();

            // Scrolling comes after initList() so that selectedIndex refers to the list it just
            // built.
            setRecyclePosition(selectedIndex, false);
        }
    }

    /**
     * A drag start runs the guard or payment handling. When the list comes to rest, the top
     * visible position is saved.
     */
    public class RouteScrollListener  extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }

        /**
         * Only the dragging and idle states act. Settling is ignored, so the position is saved
         * only after a fling has fully stopped.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {

                // The checks form one else-if chain, so at most one handler runs when a drag
                // starts. The scroll guard wins over both payment checks.
                if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_SCROLL_GUARD)) {
                    handleScrollGuard(HomeFragment.this);
                }
                else if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_NEED_PAYMENT)
                        && PrefsHelper.getString2(listener, "need_payment_type").equalsIgnoreCase("owner")) {
                    // Needs both the payment flag and a "need_payment_type" of "owner", compared
                    // ignoring case. With the flag set and any other type, the general payment
                    // handler below runs instead.
                    handleOwnerPaymentRequired(HomeFragment.this);
                } else if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_NEED_PAYMENT)) {
                    handlePaymentRequired(HomeFragment.this);
                }

            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                // Get the position of the stop that is currently at the top of the screen
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is laid out, so -1 can be stored here. Code that reads the saved position must
                // use the same "last_scroll_position" key.
                PrefsHelper.putInt(listener, "last_scroll_position", firstVisibleItem);
            }
        }

    }

    /**
     * Raw AsyncTask. The JSON arrays and point list start empty or null, and hasChanges and
     * isCompleted start false.
     */
    public class AsyncRearrangePoints extends AsyncTask {

        public List pointList = new ArrayList<>();
        public JSONArray originalPoints;
        public JSONArray optimizedRoute;
        public boolean hasChanges = false;
        public ProgressDialog progressDialog = null;
        public boolean isRoundTrip;
        public boolean isCompleted = false;
        public JSONArray legs;

        /**
         * isRoundTrip is assigned only here.
         */
        public AsyncRearrangePoints(boolean isRoundTrip) {
            this.isRoundTrip = isRoundTrip;
        }

       }

}
