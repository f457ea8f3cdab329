/*
 * Shows a list of stops in a fully expanded bottom sheet, under a header with the number of stops.
 * The stops come from the constructor or, after recreation, from JSON saved in onSaveInstanceState
 * and read back in onCreateView. onCreateView binds the views and then calls setupList, which
 * attaches LinkStopAdapter. The adapter reads the fragment's stops and context directly. For each
 * row it builds address lines, a delivery-window label, a stop-type label and a duration label,
 * and joins the visible ones with the localized "and" string.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LinkStopFragment extends BottomSheetDialogFragment {
    /**
     * Bundle key under which the stop list is kept as a JSON string.
     */
    private static final String STATE_STOPS = "stops";

    /**
     * Set in onAttach; setupList and the adapter use it for resources, inflation and preferences,
     * so it is null until the fragment is attached.
     */
    public Context context;
    /**
     * Raw list whose elements the adapter casts to RoutesModel; a list restored through Gson is
     * built as List<RoutesModel>.
     */
    public List stops;
    @BindView(R.id.rec_link_stop)
    RecyclerView rec_link_stop;
    @BindView(R.id.txt_delivery_count)
    TextView txt_delivery_count;
    /**
     * Filled only when the dialog is shown, by the show listener in onCreateDialog.
     */
    public FrameLayout sheetContainer;

    /**
     * Only this constructor sets stops. The no-argument one leaves it null; when the system
     * recreates the sheet, onCreateView restores it from the saved state before setupList and the
     * adapter read it.
     */
    public LinkStopFragment(List stops) { this.stops = stops; }

    public LinkStopFragment() {

    }

    /**
     * Needs the bound views plus non-null context and stops. The header is the delivery string
     * followed by the count in brackets; for three stops that is the label then " (3)". The
     * adapter is given no data of its own and reads stops on every call.
     */
    public void setupList() {
        txt_delivery_count.setText(context.getResources().getString(R.string.delivery) + " (" + stops.size() + ")");
        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(context);
        rec_link_stop.setLayoutManager(mLayoutManager);
        LinkStopAdapter linkStopAdapter = new LinkStopAdapter();
        rec_link_stop.setAdapter(linkStopAdapter);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet's window opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The bottom sheet frame is looked up only once the dialog is showing, then switched to
        // the expanded state so the sheet opens at full height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                sheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetContainer);
                // expand the sheet fully
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent of the inflated layout is the sheet frame; making it transparent leaves only
        // the layout's own drawing visible.
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(Color.TRANSPARENT);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores only when no list came through the constructor and a saved bundle exists; a
        // list passed in always wins over saved state.
        if (stops == null && savedInstanceState != null) {
            stops = new Gson().fromJson(savedInstanceState.getString(STATE_STOPS), new TypeToken<List<RoutesModel>>() {
            }.getType());
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.stop_ly, container, false);
        // Binding must come before setupList, which writes to txt_delivery_count and
        // rec_link_stop.
        ButterKnife.bind(this, view);
        setupList();
        return view;

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as JSON so the list survives recreation; onCreateView parses it back with the
        // same key.
        outState.putString(STATE_STOPS, new Gson().toJson(stops));
    }

    @OnClick(R.id.back)
    public void onBackPress() {
        dismiss();

    }

    /**
     * Inner class that reads the enclosing fragment's stops and context, so it works only while
     * the fragment holds both.
     */
    public class LinkStopAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public LinkStopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed so
            // the row's layout params are resolved.
            View itemView = LayoutInflater.from(context).inflate(R.layout.stop_row, parent, false);
            return new LinkStopViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates LinkStopViewHolder.
            bindStop((LinkStopViewHolder) holder, position);

        }


        /**
         * Sets every row view's visibility on each path, so a recycled holder shows nothing left
         * over from an earlier stop. The order matters: the stop-type and duration texts check
         * whether the views set before them are visible, to decide whether they need a leading
         * "and".
         */
        public void bindStop(@NonNull LinkStopViewHolder holder, int position) {

            RoutesModel routesModel = (RoutesModel) stops.get(position);
            holder.txtAddressTitle.setText(AppConstant.getAddressLine(routesModel.getAddress(), 1));
            // An empty second address line hides its view instead of leaving a blank line.
            String secondLine = AppConstant.getAddressLine(routesModel.getAddress(), 2);
            if (!secondLine.isEmpty()) {
                holder.txt_address_secondline.setVisibility(View.VISIBLE);
                holder.txt_address_secondline.setText(secondLine);
            } else {
                holder.txt_address_secondline.setVisibility(View.GONE);
            }
            // Delivery-window label. If the status is null it is Anytime. With status "normal",
            // "now" means an open start and "anytime" an open end. For example, start "now" and
            // end "14:00" gives the prepare string plus " 14:00", and "09:00" to "11:00" gives
            // "09:00 - 11:00". With any other status, "now" and "asap" play those roles; for
            // example, start "10:00" and end "asap" gives the asap_from string plus " 10:00".
            String optimise = "";
            if (routesModel.getOptimize_status() != null) {
                if (routesModel.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (routesModel.getArrive_start().equalsIgnoreCase("now") && routesModel.getArrive_end().equalsIgnoreCase("anytime")) {
                        optimise = getResources().getString(R.string.Anytime);
                    } else if (routesModel.getArrive_start().equalsIgnoreCase("now") || routesModel.getArrive_end().equalsIgnoreCase("anytime")) {
                        if (routesModel.getArrive_start().equalsIgnoreCase("now")) {
                            optimise = getResources().getString(R.string.prepare) + " " + routesModel.getArrive_end();
                        } else if (routesModel.getArrive_end().equalsIgnoreCase("Anytime")) {
                            optimise = getResources().getString(R.string.deliver_by) + " " + routesModel.getArrive_start();
                        }
                    } else {
                        optimise = routesModel.getArrive_start() + " - " + routesModel.getArrive_end();
                    }


                } else {
                    if (routesModel.getArrive_start().equalsIgnoreCase("now") && routesModel.getArrive_end().equalsIgnoreCase("asap")) {
                        optimise = getResources().getString(R.string.asap);
                    } else if (routesModel.getArrive_start().equalsIgnoreCase("now") || routesModel.getArrive_end().equalsIgnoreCase("asap")) {
                        if (routesModel.getArrive_start().equalsIgnoreCase("now")) {
                            optimise = getResources().getString(R.string.asap_until) + " " + routesModel.getArrive_end();
                        } else if (routesModel.getArrive_end().equalsIgnoreCase("asap")) {
                            optimise = getResources().getString(R.string.asap_from) + " " + routesModel.getArrive_start();
                        }
                    } else {
                        optimise = getResources().getString(R.string.deliver) + " " + routesModel.getArrive_start() + " - " + routesModel.getArrive_end();
                    }


                }
            } else {
                optimise = getResources().getString(R.string.Anytime);
            }

            // Compared with the localized Anytime string, so an open window hides the label. The
            // ASAP label is shown in red and any other window label in the time-based colour.
            if (optimise.equalsIgnoreCase(getResources().getString(R.string.Anytime))) {
                holder.txt_delivery_type.setVisibility(View.GONE);
            } else {
                holder.txt_delivery_type.setVisibility(View.VISIBLE);
                if (optimise.equalsIgnoreCase(getResources().getString(R.string.asap))) {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.red));
                } else if (!optimise.equalsIgnoreCase(getResources().getString(R.string.Anytime))) {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.timebased_color));
                } else {
                    holder.txt_delivery_type.setTextColor(getResources().getColor(R.color.black_translucent));
                }
                holder.txt_delivery_type.setText(optimise);

            }
            // A missing or empty stop type counts as DELIVERY and hides its view. Any other type
            // is shown in upper case; "pickup", for example, becomes "PICKUP", prefixed by the
            // "and" string when the window label is visible.
            String stop_type = "DELIVERY";
            if (routesModel.getStop_type() != null && !routesModel.getStop_type().isEmpty()) {
                stop_type = routesModel.getStop_type().toUpperCase();
            }
            if (stop_type.equalsIgnoreCase("delivery")) {
                holder.txt_stop_type.setVisibility(View.GONE);
            } else {
                if (holder.txt_delivery_type.getVisibility() == View.VISIBLE)
                    holder.txt_stop_type.setText(" " + getResources().getString(R.string.and) + " " + stop_type);
                else
                    holder.txt_stop_type.setText(stop_type);
                holder.txt_stop_type.setVisibility(View.VISIBLE);

            }

            // Duration text is the stop's duration followed by the seconds string; for example,
            // 120 gives "120 " plus that label.
            String time_string = "";
            time_string = routesModel.getStop_duration(context) + " " + getResources().getString(R.string.seconds);
            // The "and" joiner is needed whenever any earlier label in the row is visible.
            if (holder.txt_stop_type.getVisibility() == View.VISIBLE) {
                holder.txt_time_mode.setText(" " + getResources().getString(R.string.and) + " " + time_string);
            } else if (holder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                holder.txt_time_mode.setText(" " + getResources().getString(R.string.and) + " " + time_string);
            } else {
                holder.txt_time_mode.setText(time_string);
            }


            // The duration is hidden only when it equals the saved default stop duration, and
            // shown when no default is saved. The preference must hold a whole number, because
            // Long.parseLong throws on anything else.
            if (!PrefsHelper.getString(context, AppConstant.DEFAULT_STOP_DURATION).isEmpty()) {
                if (Long.parseLong(PrefsHelper.getString(context, AppConstant.DEFAULT_STOP_DURATION)) == routesModel.getStop_duration(context)) {
                    holder.txt_time_mode.setVisibility(View.GONE);
                } else {
                    holder.txt_time_mode.setVisibility(View.VISIBLE);
                }

            } else {
                holder.txt_time_mode.setVisibility(View.VISIBLE);
            }


        }


        @Override
        public int getItemCount() {
            // Follows the current size of stops on every call.
            return stops.size();
        }

        /**
         * Binds its own fields in its constructor, so each row's views are looked up once, when
         * the holder is created.
         */
        public class LinkStopViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.txt_stop_type)
            TextView txt_stop_type;
            @BindView(R.id.txt_delivery_type)
            TextView txt_delivery_type;
            @BindView(R.id.txt_time_mode)
            TextView txt_time_mode;

            public LinkStopViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
