/*
 * A bottom sheet listing the actions available for one stop of a route. onCreateView wraps the
 * inflated layout in a FrameLayout and binds it; buildActions then derives a list of labels from
 * the stop's state and the constructor flags, and setupList shows them as a two-column grid in
 * landscape or a single column otherwise. The adapter picks each row's icon and click behavior by
 * comparing the row's label with string resources, so the labels double as action keys. Clicks
 * post EventBus events, open other sheets or fragments, or dismiss the sheet. On a configuration
 * change the layout is inflated again into the same container and the list is rebuilt from the
 * existing actions.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;
import com.galtezo.zeocircuit.fragment.pod.CollectPaymentSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

import events.FailedStopEvent;
import events.VerifyQrEvent;
import events.RemoveStopEvent;

public class StopCardActionSheet extends BottomSheetDialogFragment {
    @BindView(R.id.rec_stopcard_action)
    RecyclerView rec_stopcard_action;
    /**
     * When false, buildActions hides the arrival and details actions.
     */
    public boolean active;
    public FrameLayout bottomSheetView;
    /**
     * Wrapper returned as the fragment's view and kept, so onConfigurationChanged can replace its
     * content.
     */
    public FrameLayout container;
    public Context context;

    public boolean canCall;
    /**
     * Compared with stopId; skip is offered only when the two differ.
     */
    public int currentIndex;
    /**
     * When false, buildActions hides notes, customer info and the primary customer action.
     */
    public boolean editable;
    public boolean isLandscape;
    /**
     * Row labels as Strings, in display order; the adapter reads it by position.
     */
    public List actions;
    public RoutesModel stop;
    /**
     * Passed on unchanged to StopDetailFragment.
     */
    public ArrayList stopList;

    public int stopId;
    /**
     * Holds the send_qr or verify_qr text; the adapter matches the primary row against this value.
     */
    public String primaryActionLabel = "";
    /**
     * Visibility flags start at these defaults and only buildActions changes them.
     */
    public boolean showArrive = true;
    public boolean showDetails = true;
    public boolean showSkip = false;
    public boolean showNotes = true;
    public boolean showCustomerInfo = true;
    public boolean showCustomerAction = true;
    public boolean showPayment = false;

    /**
     * Required for framework re-creation. Fields created this way keep their defaults, including a
     * null stop; onCreateView then closes the sheet instead of building actions for no stop.
     */
    public StopCardActionSheet() {
    }

    /**
     * canCall gates the stop details action; stopList is only forwarded to the detail fragment.
     */
    public StopCardActionSheet(int stopId, RoutesModel stop, boolean editable, boolean active, int currentIndex, ArrayList stopList, boolean canCall) {
        this.stopId = stopId;
        this.stop = stop;
        this.editable = editable;
        this.active = active;
        this.currentIndex = currentIndex;
        this.stopList = stopList;
        this.canCall = canCall;
    }

    /**
     * Any orientation other than portrait counts as landscape.
     */
    private void updateOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        } else {
            isLandscape = true;
        }
    }

    /**
     * Reads isLandscape and actions, so updateOrientation runs first and actions must already be
     * built.
     */
    private void setupList() {
        updateOrientation();
        if (isLandscape) {
            // Landscape uses two columns.
            rec_stopcard_action.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            rec_stopcard_action.setLayoutManager(new LinearLayoutManager(context));
        }
        StopActionAdapter stopActionAdapter = new StopActionAdapter();
        rec_stopcard_action.setAdapter(stopActionAdapter);
    }

    // Decides which actions are offered for this stop and fills the action list
    private void buildActions() {
        // Default primary label; it is replaced below when the stop has an unverified QR code.
        primaryActionLabel = context.getResources().getString(R.string.send_qr);
        // An inactive or finished stop offers no arrival or details.
        if (!active || stop.isDone()) {
            showArrive = false;
            showDetails = false;
        }
        // Skip is offered only for an open, unskipped stop that is not the current one.
        if (!stop.isDone() && !stop.is_skip && stopId != currentIndex) {
            showSkip = true;
        }
        // Order matters: an editable open stop turns details back on after the check above, so an
        // inactive editable open stop with canCall true still shows details.
        if(!editable){
            showNotes = false;
            showCustomerInfo = false;
        } else if (!stop.isDone() && !stop.is_skip) {
            showDetails = true;
        }
        // && binds tighter than ||, so the action is hidden when a code exists and is verified, or
        // when the stop is not editable. With an empty code and editable true, the action stays
        // with the send_qr label.
        if(!stop.getAddressTyped().getQr_otp_code().isEmpty() && stop.getAddressTyped().isIs_verified() || !editable){
            showCustomerAction = false;
        } else if (!stop.getAddressTyped().getQr_otp_code().isEmpty()) {
            primaryActionLabel = getResources().getString(R.string.verify_qr);
        }
        // Applied after the editable rule, so canCall false hides details whatever came before.
        if (!canCall) {
            showDetails = false;
        }
        // Applied last, so it also overrides the skip decision above.
        if(stop.parent_activity_count>0||stop.dont_show==1){
            showArrive = false;
            showSkip = false;
        }
        // The order of the adds fixes the row order; the text and whatsapp_customer labels are
        // added on every call.
        actions = new ArrayList();
        if (showArrive) {
            actions.add(context.getResources().getString(R.string.arrived_at_stop));
        }
        if (showSkip) {
            actions.add(context.getResources().getString(R.string.skip_stop));
        }
        if (showDetails) {
            actions.add(context.getResources().getString(R.string.stop_details));
        }
        if (showNotes) {
            actions.add(context.getResources().getString(R.string.trip_notes));
        }
        if (showCustomerInfo) {
            actions.add(context.getResources().getString(R.string.customer_info));
        }
        actions.add(context.getResources().getString(R.string.text_customer));
        actions.add(context.getResources().getString(R.string.whatsapp_customer));
        if (showCustomerAction) {
            // Uses the label chosen above, so it reads either send_qr or verify_qr.
            actions.add(primaryActionLabel);
        }
        if(showPayment){
            actions.add(context.getResources().getString(R.string.pod));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflation, resource lookups and the MainActivity cast in the row handlers.
        this.context = context;
    }

    /**
     * Bound to the lin_sheet view through the binding class.
     */
    @OnClick(R.id.lin_sheet)
    public void onBackClick() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Removes the old content and inflates the layout again so the new configuration's
        // resources apply; binding again points rec_stopcard_action at the new list.
        container.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.stop_action_sheet, null);
        container.addView(view);
        ButterKnife.bind(this, container);
        // Re-reads the orientation to choose grid or list; actions are reused rather than rebuilt.
        setupList();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the keyboard hidden and, once shown, sets the bottom sheet behavior to expanded so
        // the sheet opens at full height.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AppCompatDialog d = (BottomSheetDialog) dialog;
                bottomSheetView = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetView).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; the view is attached to the wrapper
        // instead.
        View view = LayoutInflater.from(context).inflate(R.layout.stop_action_sheet, container, false);
        this.container = new FrameLayout(context);
        this.container.addView(view);
        // Binding against the wrapper finds the views inside the inflated layout.
        ButterKnife.bind(this, this.container);
        // Without a stop (e.g. after recreation) there are no actions to offer, so the sheet closes.
        if (stop == null) {
            // Dismisses, but the wrapper is still returned as the fragment's view.
            onBackClick();
            return this.container;
        }
        // Actions must exist before setupList attaches the adapter, because getItemCount reads
        // them.
        buildActions();
        setupList();
        return this.container;
    }

    public class StopActionAdapter extends RecyclerView.Adapter<StopActionAdapter.StopActionViewHolder> {

        @NonNull
        @Override
        public StopActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.stop_action_item, parent, false);
            return new StopActionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull StopActionViewHolder holder, int position) {
            // All binding work happens in bindAction.
            bindAction(holder, position);
        }

        public void bindAction(final StopActionViewHolder holder, int position) {
            // The label becomes the row text, and every comparison below reads it back from the
            // view.
            holder.txt_action_name.setText((CharSequence) actions.get(position));
            if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.arrived_at_stop))) {
                holder.txt_action_icon.setText("\uF340");
            } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.stop_details))) {
                holder.txt_action_icon.setText("\uF304");
            } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.trip_notes))) {
                holder.txt_action_icon.setText("\uF31C");
            } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.customer_info))) {
                holder.txt_action_icon.setText("\uF4FF");
            } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.text_customer))) {
                holder.txt_action_icon.setText("\uF007");
            } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.whatsapp_customer))) {
                holder.txt_action_icon.setText("\uF508");
            } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.skip_stop))) {
                holder.txt_action_icon.setText("\uE157");
            } else if (holder.txt_action_name.getText().toString().equals(primaryActionLabel)) {
                holder.txt_action_icon.setText("\uF029");
            }
            else if(holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.pod))) {
                holder.txt_action_icon.setText("\uF0D6");
            }
            holder.lin_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is read at click time, so a recycled holder acts on the text it
                    // currently shows.
                    if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.arrived_at_stop))) {
                        // Arrival is reported by posting FailedStopEvent with stopId and two empty
                        // strings; subscribers handle what follows.
                        EventBus.getDefault().post(new FailedStopEvent(stopId, "", ""));
                        dismiss();
                    } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.stop_details))) {
                        dismiss();
                        // The detail fragment opens only when a stop is present, after the sheet
                        // has been dismissed.
                        if (stop != null) {
                            ((MainActivity)context).restoreOrientation();
                            StopDetailFragment stopDetailFragment =
                                    new StopDetailFragment(stop, stopList, true, stopId, true);
                            AppConstant.openFragment(getFragmentManager(), stopDetailFragment, "StopDetailFragment");
                        }
                    } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.trip_notes))) {
                        dismiss();
                        new TripNotesSheet(stopId, stop).show(getFragmentManager(), "TripNotesFragment");
                    } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.customer_info))) {
                        dismiss();
                        new CustomerInfoSheet(stopId, stop).show(getFragmentManager(), "CustomerInfoSheet");
                    } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.text_customer))) {
                        dismiss();
                        // The third argument is false here and true for the whatsapp_customer
                        // label, and that is the only difference between the two sheets.
                        new StopMessageSheet(stopId, stop, false).show(getFragmentManager(), "MessageSendFragment");
                    } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.whatsapp_customer))) {
                        dismiss();
                        new StopMessageSheet(stopId, stop, true).show(getFragmentManager(), "MessageSendFragment");

                    } else if (holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.skip_stop))) {
                        // Skipping is reported as RemoveStopEvent for this stop.
                        EventBus.getDefault().post(new RemoveStopEvent(stopId));
                        dismiss();
                    } else if(holder.txt_action_name.getText().toString().equals(primaryActionLabel)) {
                        dismiss();
                        // With an empty primary mobile number, CustomerInfoSheet opens instead of
                        // posting VerifyQrEvent.
                        if(stop.getCustomer_mobile_number().isEmpty()){
                            new CustomerInfoSheet(stopId, stop).show(getFragmentManager(), "CustomerInfoSheet");
                        }else{
                            EventBus.getDefault().post(new VerifyQrEvent(stopId));
                        }
                    }
                    else if(holder.txt_action_name.getText().toString().equals(context.getResources().getString(R.string.pod))){
                        // Shown on the parent fragment manager, and this sheet is not dismissed.
                        CollectPaymentSheet paymentSheet = new CollectPaymentSheet();
                        paymentSheet.show(getParentFragmentManager(),"CollectPaymentSheet");
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count equals the number of labels built by buildActions.
            return actions.size();
        }

        public class StopActionViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_action_icon)
            TextView txt_action_icon;
            @BindView(R.id.txt_action_name)
            TextView txt_action_name;
            @BindView(R.id.lin_action)
            LinearLayout lin_action;

            public StopActionViewHolder(View itemView) {
                super(itemView);
                // Each holder binds its own row views through the generated holder binding.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
