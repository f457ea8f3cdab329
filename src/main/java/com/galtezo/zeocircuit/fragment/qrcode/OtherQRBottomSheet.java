/*
 * Lets the user map each scanned text value to one stop field, such as address or city, then
 * builds a route from those mappings. The outer list shows one row per QRModel. Each row holds a
 * horizontal strip of chips, one per label in mappingLabels, and tapping a chip sets or clears
 * that item's map_field and map_field_pos, then rebinds the row. Add stop joins the values for
 * each field into a RoutesModel. If no address is set it shows a message; otherwise it posts
 * ResumeScanEvent(true), passes the model to the fragment tagged AddStopFragment and dismisses.
 * The items list is shared and changed in place by chip taps.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import org.greenrobot.eventbus.EventBus;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.QRModel;
import com.galtezo.zeocircuit.model.RoutesModel;

import events.ResumeScanEvent;

import java.util.ArrayList;
import java.util.List;

public class OtherQRBottomSheet extends BottomSheetDialogFragment {
    public Context context;

    @BindView(R.id.viewSnack)
    CoordinatorLayout viewSnack;

    @BindView(R.id.rec_results)
    RecyclerView rec_result;

    /**
     * Scanned values, one row each. Set through the one-argument constructor and edited in place
     * by chip taps, so onAddStopClick reads the user's latest choices.
     */
    public List<QRModel> items;
    /**
     * Chip labels in a fixed order; a chip's index in this list is what map_field_pos stores. It
     * is built in setupLists, which runs in onCreateView before any adapter reads it.
     */
    public List<String> mappingLabels;

    public OtherQRBottomSheet() {
    }

    public OtherQRBottomSheet(List<QRModel> items) {
        this.items = items;
    }

    /**
     * The outer adapter; chip click listeners call notifyItemChanged on it to redraw their own
     * row.
     */
    public ResultAdapter resultAdapter;

    /**
     * Assigned only once the dialog is shown, and null before that.
     */
    public FrameLayout sheetContainer;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                sheetContainer = d.findViewById(R.id.design_bottom_sheet);

                // Expands the sheet fully and turns off dragging, so a swipe cannot collapse it.
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(sheetContainer).setDraggable(false);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.bottom_sheet_qr_others, container, false);
        // Binding must come before setupLists, which configures the bound rec_result.
        ButterKnife.bind(this, rootView);

        setupLists();

        return rootView;
    }

    /**
     * Chip adapter for one result row. It keeps the row's QRModel and its position so that a tap
     * can edit that model and refresh only that row in resultAdapter.
     */
    public class MappingItemAdapter extends RecyclerView.Adapter<MappingItemAdapter.MappingViewHolder> {

        public QRModel item;
        /**
         * Index of the row in the outer list, captured when the row was bound.
         */
        public int position;

        public MappingItemAdapter(QRModel item, int position) {
            this.item = item;
            this.position = position;
        }

        public class MappingViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_chip_title)
            TextView txt_chip_title;

            public MappingViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @NonNull
        @Override
        public MappingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_mapping_chip, parent, false);
            return new MappingViewHolder(view);

        }

        /**
         * Labels the chip and highlights it when it matches the item's current map_field. Because
         * matching is by label text, an item maps to at most one field at a time.
         */
        public void bindMapping(@NonNull MappingViewHolder holder, final int index) {

            holder.txt_chip_title.setText(mappingLabels.get(index));

            // The matching chip gets the primary background with white text; every other chip gets
            // a light gray background with faint text.
            if (item.map_field.equals(mappingLabels.get(index))) {
                holder.txt_chip_title.setBackground(getResources().getDrawable(R.drawable.bg_text_primary));
                holder.txt_chip_title.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.txt_chip_title.setBackground(getResources().getDrawable(R.drawable.bg_text_light_gray));
                holder.txt_chip_title.setTextColor(getResources().getColor(R.color.textVeryLight));
            }

            holder.txt_chip_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the selected chip clears the mapping, setting map_field to empty and
                    // map_field_pos to 0; tapping any other chip moves the mapping there. Example:
                    // with map_field equal to the address label, tapping the city chip sets
                    // map_field to the city label and map_field_pos to 2.
                    if (item.map_field.equals(mappingLabels.get(index))) {
                        item.map_field = "";
                        item.map_field_pos = 0;
                    } else {
                        item.map_field = mappingLabels.get(index);
                        item.map_field_pos = index;
                    }

                    // Rebinding the outer row builds a new chip adapter from the updated
                    // map_field, which redraws the highlights and toggles the row's icon.
                    resultAdapter.notifyItemChanged(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Every row offers the same seven labels.
            return mappingLabels.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MappingViewHolder holder, int position) {
            bindMapping(holder, position);
        }
    }

    /**
     * Outer adapter over items, with one row per scanned value.
     */
    public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

        public class ResultViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_value)
            TextView txt_value;

            @BindView(R.id.txt_icon)
            TextView txt_icon;

            @BindView(R.id.rec_chips)
            RecyclerView rec_chips;

            public ResultViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @NonNull
        @Override
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_qr_result, parent, false);
            return new ResultViewHolder(view);

        }

        public void bindResult(@NonNull ResultViewHolder holder, final int position) {

            QRModel item = items.get(position);

            holder.txt_value.setText(item.text_value);

            // A fresh horizontal layout manager and chip adapter are set on each bind, so a
            // recycled row never keeps another item's chips.
            holder.rec_chips.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.rec_chips.setAdapter(new MappingItemAdapter(item, position));

            // Scrolls the chip strip toward the mapped chip; after a mapping is cleared,
            // map_field_pos is 0, which is the first chip.
            holder.rec_chips.smoothScrollToPosition(item.map_field_pos);

            // The icon is shown only while the value is mapped to some field.
            if (item.map_field.isEmpty()) {
                holder.txt_icon.setVisibility(View.GONE);
            } else {
                holder.txt_icon.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            bindResult(holder, position);
        }
    }

    /**
     * The label order fixes each chip's index: 0 tracking id, 1 address, 2 city, 3 state, 4 postal
     * code, 5 customer name, 6 customer phone number.
     */
    private void setupLists() {
        mappingLabels = new ArrayList<>();
        mappingLabels.add(getResources().getString(R.string.tracking_id));
        mappingLabels.add(getResources().getString(R.string.address));
        mappingLabels.add(getResources().getString(R.string.city));
        mappingLabels.add(getResources().getString(R.string.state_label));
        mappingLabels.add(getResources().getString(R.string.postal_code));
        mappingLabels.add(getResources().getString(R.string.customer_name));
        mappingLabels.add(getResources().getString(R.string.customer_phone_number));

        // The adapter is attached after mappingLabels has been filled, because binding a row reads
        // it.
        rec_result.setLayoutManager(new LinearLayoutManager(context));
        resultAdapter = new ResultAdapter();
        rec_result.setAdapter(resultAdapter);
    }

    @OnClick({R.id.img_back, R.id.btn_back})
    public void onBackClick() {
        EventBus.getDefault().post(new ResumeScanEvent(false));
        dismiss();
    }

    @OnClick(R.id.btn_addstop)
    public void onAddStopClick() {

        // One accumulator per field; any field that stays empty is left unset on the model.
        String address = "", city = "", state = "", postal_code = "", customer_name = "", customer_mobile = "", tracking_id = "";

        // Join the scanned values of each mapped field, comma separated
        for (int i = 0; i < items.size(); i++) {

            // An item whose map_field matches no label, such as a cleared one, adds to no field.
            // Several items may map to the same field, and their values are joined in list order.
            // Example: values 12 Main St and Unit 4, both mapped to address, give 12 Main St,Unit
            // 4 once the trailing comma is cut below.
            if (items.get(i).map_field.equals(getResources().getString(R.string.address))) {
                address = address + items.get(i).text_value + ",";
            } else if (items.get(i).map_field.equals(getResources().getString(R.string.city))) {
                city = city + items.get(i).text_value + ",";
            } else if (items.get(i).map_field.equals(getResources().getString(R.string.state_label))) {
                state = state + items.get(i).text_value + ",";
            } else if (items.get(i).map_field.equals(getResources().getString(R.string.postal_code))) {
                postal_code = postal_code + items.get(i).text_value + ",";
            } else if (items.get(i).map_field.equals(getResources().getString(R.string.customer_name))) {
                customer_name = customer_name + items.get(i).text_value + ",";
            } else if (items.get(i).map_field.equals(getResources().getString(R.string.customer_phone_number))) {
                customer_mobile = customer_mobile + items.get(i).text_value + ",";
            } else if (items.get(i).map_field.equals(getResources().getString(R.string.tracking_id))) {
                tracking_id = tracking_id + items.get(i).text_value + ",";
            }
        }

        // Each non-empty accumulator loses its last character, the trailing comma, before it is
        // set on the model.
        RoutesModel model = new RoutesModel();
        if (!address.isEmpty()) {
            address = address.substring(0, address.length() - 1);
            model.setAddress(address);
        }
        if (!city.isEmpty()) {
            city = city.substring(0, city.length() - 1);
            model.setCity(city);
        }
        if (!state.isEmpty()) {
            state = state.substring(0, state.length() - 1);
            model.setState(state);
        }
        if (!postal_code.isEmpty()) {
            postal_code = postal_code.substring(0, postal_code.length() - 1);
            model.setPostal_code(postal_code);
        }
        if (!customer_name.isEmpty()) {
            customer_name = customer_name.substring(0, customer_name.length() - 1);
            model.setCustomer_name(customer_name);
        }
        if (!customer_mobile.isEmpty()) {
            customer_mobile = customer_mobile.substring(0, customer_mobile.length() - 1);
            model.setCustomer_mobile_number(customer_mobile);
        }

        if (!tracking_id.isEmpty()) {
            tracking_id = tracking_id.substring(0, tracking_id.length() - 1);

            // The tracking id is stored as a single metadata entry with key Other holding the
            // joined value, not in a field of its own.
            List<MetaModel> list_metadata = new ArrayList<>();
            MetaModel metaModel = new MetaModel();
            metaModel.setKey("Other");
            metaModel.setValue(tracking_id);
            list_metadata.add(metaModel);
            model.setList_metadata(list_metadata);
        }

        model.setStop_source("ScanQR");

        // The add path runs only when an address is set. Otherwise the message is shown in
        // viewSnack and the sheet stays open so the user can remap.
        if (model.getAddress().isEmpty()) {
            AppConstant.showMessage(viewSnack, getResources().getString(R.string.address_not_specified));
        } else {
            EventBus.getDefault().post(new ResumeScanEvent(true));
            // If no fragment is tagged AddStopFragment, the event is still posted and the sheet
            // closes without adding the stop.
            Fragment fragment = getParentFragmentManager().findFragmentByTag("AddStopFragment");
            if (fragment != null) {
                ((AddStopFragment) fragment).addStopAndTrack(model);
            }
            dismiss();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes the view's parent container transparent, so only the inflated layout's own
        // background is drawn.
        View parent = (View) getView().getParent();

        parent.setBackgroundColor(Color.TRANSPARENT);
    }

}
