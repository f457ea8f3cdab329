/*
 * Shows the stops of a route as a list and lets the user pick a stop and attach a parcel count,
 * load position and box photo to it. onCreateView binds the views and builds a reversed
 * RecyclerView whose adapter reads straight from the shared routes list. Tapping a row stores its
 * index in selectedPosition and opens a ParcelDetailsSheet for that stop. applyParcelUpdate then
 * writes the given values into the selected RoutesModel, refreshes the row, hands the stop to the
 * HomeFragment found by tag and resets the selection to -1. Index 0 is treated as the start point
 * and never shown.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.happypath.ParcelDetailsSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class LoadVehicleFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so setupRecyclerView must only run after that
     * bind.
     */
    @BindView(R.id.rec_loaded_stops) RecyclerView rec_loaded_stops;

    /**
     * Index of the row being edited, or -1 when none; shared by the row click handler, the check
     * icon choice in onBindViewHolder and applyParcelUpdate.
     */
    public int selectedPosition = -1;
    public DecendingAdapter adapter;
    /**
     * Raw list of RoutesModel entries, cast on every read; the adapter keeps no copy, so changes
     * made here appear on the next bind.
     */
    public List routes;
    /**
     * Id of the one entry whose row shows no check icon and ignores taps.
     */
    public long routeId;

    public LoadVehicleFragment() {}

    // Turns position codes such as "R1C2" into a readable row/column label
    private String buildPositionLabel(String val) {
        // Each row contributes at most one label and the first matching column wins; rows 2 and 3
        // only know columns 1 and 2, so "R1C3R2C1" yields the row-1 col-3 label, a space, the
        // row-2 col-1 label and a trailing space for the empty row 3.
        String row3Label = "";
        String row1Label = "";
        String row2Label = "";
        // Only an empty code short-circuits; any other code that matches nothing still returns two
        // spaces from the joins below.
        if (val.equalsIgnoreCase("")) return "";
        if (val.contains("R1C1")) {
            row1Label = getResources().getString(R.string.row1_col_one);
        } else if (val.contains("R1C2")) {
            row1Label = getResources().getString(R.string.row1_col_two);
        } else if (val.contains("R1C3")) {
            row1Label = getResources().getString(R.string.row1_col_three);
        }
        if (val.contains("R2C1")) {
            row2Label = getResources().getString(R.string.row2_col_one);
        } else if (val.contains("R2C2")) {
            row2Label = getResources().getString(R.string.row2_col_two);
        }
        if (val.contains("R3C1")) {
            row3Label = getResources().getString(R.string.row3_col_one);
        } else if (val.contains("R3C2")) {
            row3Label = getResources().getString(R.string.row3_col_two);
        }
        return row1Label + " " + row2Label + " " + row3Label;
    }

    public void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(listener);
        // Reverse layout places index 0 at the bottom, so the last stop is drawn first and the
        // list reads in descending order.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        rec_loaded_stops.setLayoutManager(layoutManager);
        adapter = new DecendingAdapter();
        rec_loaded_stops.setAdapter(adapter);
    }

    /**
     * Acts only when the context is valid and a row above index 0 is selected; with no selection
     * (-1) the call does nothing.
     */
    public void applyParcelUpdate(long count, String position, String image) {
        if (AppConstant.isContextValid(listener)) {
            if (selectedPosition > 0) {
                ((RoutesModel) routes.get(selectedPosition)).setParcel_count(count);
                ((RoutesModel) routes.get(selectedPosition)).setParcel_position(position);
                ((RoutesModel) routes.get(selectedPosition)).setBox_picture(image);
                // Redraws the row with the new values while it is still the selection.
                adapter.notifyItemChanged(selectedPosition);
                // If no fragment carries the tag "HomeFragment", the update stays local to this
                // list.
                HomeFragment homeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("HomeFragment");
                if (homeFragment != null) {
                    homeFragment.updateStop(selectedPosition, (RoutesModel) routes.get(selectedPosition), false);
                }
                int updatedPosition = selectedPosition;
                // Clearing before the second notify makes the row rebind as unselected, so an icon
                // that depends on the selection goes back to the unchecked one.
                selectedPosition = -1;
                adapter.notifyItemChanged(updatedPosition);
            }
        }
    }

    /**
     * Returns to the previous screen by popping the fragment back stack.
     */
    @OnClick(R.id.img_back) public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before setupRecyclerView because it uses rec_loaded_stops.
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_loaded_stops, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        return view;
    }

    /**
     * Keeps the caller's list by reference; the adapter reads it directly.
     */
    public LoadVehicleFragment(List routes, long routeId) {
        this.routes = routes;
        this.routeId = routeId;
    }

    /**
     * Holds no state of its own: routes, routeId and selectedPosition all live in the enclosing
     * fragment.
     */
    public class DecendingAdapter extends RecyclerView.Adapter<DecendingAdapter.DecendingViewHolder> {
        @Override
        public DecendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.bind_loaded_step, parent, false);
            return new DecendingViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return routes.size();
        }

        @Override
        public void onBindViewHolder(DecendingViewHolder holder, int position) {
            // The raw index is shown as the stop number, so the first visible row (index 1) reads
            // "1".
            holder.txt_number_single.setText("" + position);

            // The first entry is the start point and is not shown
            if (position == 0) {
                holder.lin_row.setVisibility(View.GONE);
                holder.view.setVisibility(View.GONE);
            } else if (position == routes.size() - 1) {
                holder.lin_row.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);
                // The last entry shows its end address and middle entries show their own address;
                // the second line is hidden when empty.
                holder.txtAddressTitle.setText(AppConstant.getAddressLine(((RoutesModel) routes.get(position)).getEndAddress(), 1));
                String line2 = AppConstant.getAddressLine(((RoutesModel) routes.get(position)).getEndAddress(), 2);
                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep a previous row's state.
                if (!line2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(line2);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            } else {
                holder.lin_row.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);
                holder.txtAddressTitle.setText(AppConstant.getAddressLine(((RoutesModel) routes.get(position)).getAddress(), 1));
                String line2 = AppConstant.getAddressLine(((RoutesModel) routes.get(position)).getAddress(), 2);
                if (!line2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(line2);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            }

            // The entry matching routeId gets no check icon, and the click handler below ignores
            // it too.
            if (routeId == ((RoutesModel) routes.get(position)).getId()) {
                holder.img_check.setVisibility(View.GONE);
            } else {
                holder.img_check.setVisibility(View.VISIBLE);
            }

            // A stop with no position and at most one parcel gets no parcel section; its icon only
            // shows whether it is the current selection.
            if (((RoutesModel) routes.get(position)).getParcel_position().isEmpty() && ((RoutesModel) routes.get(position)).getParcel_count() <= 1) {
                holder.lin_parcel_section.setVisibility(View.GONE);
                if (selectedPosition == position) {
                    holder.img_check.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_check_green));
                } else {
                    holder.img_check.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_un_check));
                }
            } else {
                holder.lin_parcel_section.setVisibility(View.VISIBLE);
                // Both sub-rows are hidden first and reopened below, so a recycled holder cannot
                // keep showing them.
                holder.lin_parcel_position.setVisibility(View.GONE);
                holder.lin_parcel_count.setVisibility(View.GONE);

                // Example: position "R1C2" with count 3 shows the position label, the separator
                // and "+3"; with count 1 the separator is hidden and the count row stays hidden.
                if (!((RoutesModel) routes.get(position)).getParcel_position().isEmpty()) {
                    holder.lin_parcel_position.setVisibility(View.VISIBLE);
                    holder.txt_parcel_position.setText(buildPositionLabel(((RoutesModel) routes.get(position)).getParcel_position()));

                    if (((RoutesModel) routes.get(position)).getParcel_count() > 1) {
                        holder.view_parcel_separator.setVisibility(View.VISIBLE);
                        holder.lin_parcel_count.setVisibility(View.VISIBLE);
                        holder.txt_total_parcel.setText("+" + ((RoutesModel) routes.get(position)).getParcel_count());
                    } else {
                        holder.view_parcel_separator.setVisibility(View.GONE);
                    }
                } else if (((RoutesModel) routes.get(position)).getParcel_count() > 1) {
                    // With a count but no position there is nothing before the count, so no
                    // separator is shown.
                    holder.view_parcel_separator.setVisibility(View.GONE);
                    holder.lin_parcel_count.setVisibility(View.VISIBLE);
                    holder.txt_total_parcel.setText("+" + ((RoutesModel) routes.get(position)).getParcel_count());
                }

                // Any stop with parcel details gets the rounded check, whether or not it is
                // selected.
                holder.img_check.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_check_rounded));
            }

            // A box photo also forces the rounded check, overriding the choices above, and Glide
            // loads it center-cropped with corners of the corner_radius dimension.
            if (!((RoutesModel) routes.get(position)).getBox_picture().isEmpty()) {
                holder.img_box_picture.setVisibility(View.VISIBLE);
                holder.img_check.setImageDrawable(listener.getResources().getDrawable(R.drawable.ic_check_rounded));
                RequestOptions options = (RequestOptions) new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.corner_radius)));
                Glide.with(listener).load(((RoutesModel) routes.get(position)).getBox_picture()).apply(options).into(holder.img_box_picture);
            } else {
                holder.img_box_picture.setVisibility(View.GONE);
            }

            // Hidden when the name is null, or when name and mobile are both empty; the mobile
            // getter is only reached with a non-null name.
            if (((RoutesModel) routes.get(position)).getCustomer_name() == null || (((RoutesModel) routes.get(position)).getCustomer_name().isEmpty() && ((RoutesModel) routes.get(position)).getCustomer_mobile_number().isEmpty())) {
                holder.lin_customer_detail.setVisibility(View.GONE);
            } else {
                holder.lin_customer_detail.setVisibility(View.VISIBLE);
                if (((RoutesModel) routes.get(position)).getCustomer_name().isEmpty()) {
                    // Setting "" clears text a recycled holder may still show.
                    holder.txt_customer_name.setText("");
                } else {
                    holder.txt_customer_name.setText(((RoutesModel) routes.get(position)).getCustomer_name());
                }
                if (((RoutesModel) routes.get(position)).getCustomer_mobile_number().isEmpty()) {
                    holder.txt_customer_mobile.setText("");
                } else {
                    holder.txt_customer_mobile.setText(((RoutesModel) routes.get(position)).getCustomer_mobile_number());
                }
            }

            // A new listener is set on every bind; it reads getBindingAdapterPosition at click
            // time, not the bound position, so it still points at the right entry after items
            // move.
            holder.lin_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (routeId != ((RoutesModel) routes.get(holder.getBindingAdapterPosition())).getId()) {
                        // The old index is kept so both the previous and the new row redraw; it is
                        // -1 when nothing was selected.
                        int lastVal = selectedPosition;
                        selectedPosition = holder.getBindingAdapterPosition();
                        notifyItemChanged(lastVal);
                        // outerFragment().selectedPosition is the field just set, so this redraws
                        // the newly selected row.
                        notifyItemChanged(outerFragment().selectedPosition);
                        // The sheet is shown for the tapped stop through the parent fragment
                        // manager.
                        new ParcelDetailsSheet(true, (RoutesModel) routes.get(holder.getBindingAdapterPosition())).show(getParentFragmentManager(), "ParcelDetailsSheet");
                    }
                }
            });
        }

        /**
         * ButterKnife.bind fills every annotated field and throws if the row layout lacks any of
         * these ids.
         */
        public class DecendingViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_number_single) TextView txt_number_single;
            @BindView(R.id.txt_address_title) TextView txtAddressTitle;
            @BindView(R.id.txt_address_secondline) TextView txt_address_secondline;
            @BindView(R.id.lin_row) LinearLayout lin_row;
            @BindView(R.id.view) View view;

            @BindView(R.id.lin_parcel_section) LinearLayout lin_parcel_section;
            @BindView(R.id.lin_parcel_count) LinearLayout lin_parcel_count;
            @BindView(R.id.txt_total_parcel) TextView txt_total_parcel;
            @BindView(R.id.view_parcel_separator) View view_parcel_separator;
            @BindView(R.id.lin_parcel_position) LinearLayout lin_parcel_position;
            @BindView(R.id.txt_parcel_position) TextView txt_parcel_position;
            @BindView(R.id.img_check) ImageView img_check;
            @BindView(R.id.img_box_picture) ImageView img_box_picture;

            @BindView(R.id.lin_customer_detail) LinearLayout lin_customer_detail;
            @BindView(R.id.txt_customer_name) TextView txt_customer_name;
            @BindView(R.id.txt_customer_mobile) TextView txt_customer_mobile;

            public DecendingViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Gives the adapter code the enclosing fragment instance.
         */
        final LoadVehicleFragment outerFragment() {
            return LoadVehicleFragment.this;
        }
    }
}
