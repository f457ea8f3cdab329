/*
 * Asks why the user is cancelling, offers single-choice reasons with a free-text box for the last
 * one, and routes the answer onward. Labels and outgoing values come from two string arrays read
 * at the same index. selectedIndex stays -1 until a row is tapped. On cancel, index 2 opens
 * AlternativeNameSheet, and index 4 on an in-app plan first asks the server about an offer.
 * Indexes 0 and 5, and any in-app plan, post a CancelEvent directly. Everything else opens
 * CancelAndShareSheet. The offer check answers in handleResponse under request code 339.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.Arrays;
import java.util.List;

import events.CancelEvent;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

public class UnsubscribeReasonSheet extends BottomSheetDialogFragment {
    /**
     * Bundle key for the user saved as JSON across recreation.
     */
    private static final String STATE_USER = "user";
    public Context context;
    public FrameLayout sheetContainer;

    /**
     * Raw lists, so every read is cast; a label is shown, and the value at the same index is what
     * gets posted or passed to the next sheet.
     */
    public List reasonLabels, reasonValues;
    /**
     * A selectedIndex of -1 means no reason has been chosen. defaultTextColor is resolved in
     * setupViews and gives unselected rows their label color back.
     */
    public int selectedIndex = -1, defaultTextColor;
    /**
     * Set in setupViews; when true, cancellations skip the share sheet and are posted directly.
     */
    public boolean isInAppSubscription = false;
    public UserModel user;

    @BindView(R.id.rec_reason) RecyclerView rec_reason;
    @BindView(R.id.edt_other) EditText edt_other;

    public UnsubscribeReasonSheet() {
        // Required empty public constructor
    }

    public UnsubscribeReasonSheet(UserModel user) {
        this.user = user;
    }

    private void setupViews() {
        // Resolve default text color from theme attribute
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true follows attribute references, so data holds the resolved value of
        // text_black rather than a reference to it.
        theme.resolveAttribute(R.attr.text_black, typedValue, true);
        defaultTextColor = typedValue.data;

        // Counts as in-app only when the product name is in_app and the interval is month, year,
        // week or quarter, all compared ignoring case; e.g. IN_APP with Year qualifies, while
        // in_app with day does not.
        if(user.getPlan().getProductPgName().equalsIgnoreCase("in_app")){
            if(user.getPlan().getInterval().equalsIgnoreCase("month") || user.getPlan().getInterval().equalsIgnoreCase("year") ||
                    user.getPlan().getInterval().equalsIgnoreCase("week") || user.getPlan().getInterval().equalsIgnoreCase("quarter")){
                isInAppSubscription = true;
            }
        }

        // Initialize reason lists from string arrays
        reasonLabels = Arrays.asList(getResources().getStringArray(R.array.arr_cancel_reason));
        // The two arrays must line up, because a tapped row's position selects both its label and
        // its value.
        reasonValues = Arrays.asList(getResources().getStringArray(R.array.arr_cancel_reason_value));

        rec_reason.setLayoutManager(new LinearLayoutManager(context));
        rec_reason.setNestedScrollingEnabled(false);
        // A new adapter is set on each call, and it reads the lists and selectedIndex from this
        // sheet.
        rec_reason.setAdapter(new ReasonAdapter());
    }

    /**
     * Posts a CancelEvent with the selected reason value and the trimmed free text, which may be
     * empty, and then closes the sheet. It needs a valid selectedIndex; every call runs after
     * onCancelSubscriptionClick has ruled out -1.
     */
    public final void submitReason() {
        // Create and post CancelEvent with selected reason and feedback
        CancelEvent cancelEvent = new CancelEvent();
        cancelEvent.setCancelReason((String) reasonValues.get(selectedIndex));
        cancelEvent.setCancelNote(edt_other.getText().toString().trim());
        EventBus.getDefault().post(cancelEvent);
        dismiss(); // Dismiss the dialog
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT); // Set transparent background
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                BottomSheetDialog d = (BottomSheetDialog) dialog1;
                sheetContainer = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A constructor-supplied user takes priority; saved JSON is read only after a recreation
        // that left user null.
        if (user == null && savedInstanceState != null) {
            user = new Gson().fromJson(savedInstanceState.getString(STATE_USER), UserModel.class);
        }
        View view = inflater.inflate(R.layout.fragment_unsubscribe_reason, container, false);
        ButterKnife.bind(this, view);
        // setupViews runs after binding because it sets up rec_reason and the adapter uses
        // edt_other.
        setupViews();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_USER, new Gson().toJson(user));
    }

    /**
     * The back row and the continue button both end here, so either one logs continue_subs_click
     * and closes the sheet without cancelling.
     */
    @OnClick({R.id.lin_back, R.id.btn_continue})
    public void onBackClick() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "UnsubscribeReasonSheet");
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.logFirebaseEvent("continue_subs_click", bundle);
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelSubscriptionClick() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "UnsubscribeReasonSheet");
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.logFirebaseEvent("confirm_cancel_click", bundle);

        // Rejects the tap when no row is chosen, or when the last row (the free-text option) is
        // chosen but the box holds only whitespace; e.g. with seven rows, index 6 and a box
        // containing "  " shows the error toast.
        if (selectedIndex == -1 || (selectedIndex == reasonLabels.size() - 1 && edt_other.getText().toString().trim().isEmpty())) {
            // No reason selected, or "Other" option selected without text
            Toast.makeText(context, getResources().getString(R.string.please_enter_reason_error), Toast.LENGTH_LONG).show();
        } else {
            // Branch order matters: index 2 goes to AlternativeNameSheet even on in-app plans, and
            // the in-app test in the third branch is reached only after index 4 has been taken by
            // the offer check. For example, index 3 on an in-app plan posts directly, while index
            // 3 on any other plan opens CancelAndShareSheet.
            if (selectedIndex == 2) {
                dismiss();
                new AlternativeNameSheet((String) reasonValues.get(selectedIndex), edt_other.getText().toString().trim()).show(getParentFragmentManager(), "AlternativeNameSheet");
            } else if (selectedIndex == 4 && isInAppSubscription) {
                checkOfferEligibility();
            } else if (selectedIndex == 0 || selectedIndex == 5 || isInAppSubscription) {
                submitReason();
            } else {
                showCancelAndShareSheet();
            }
        }
    }

    /**
     * Sends an empty POST to the eligibility endpoint under request code 339, which handleResponse
     * matches. With no network nothing is sent, and the sheet stays open with no message.
     */
    public final void checkOfferEligibility() {
        if (AppConstant.isNetworkAvailable(context)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(339, this, true);
            RequestParams params = new RequestParams();
            apiRequestDispatcher.sendPostWithParams(context, ApiEndpoints.OFFER_ELIGIBILITY, params);
        }
    }

    /**
     * Closes this sheet and opens CancelAndShareSheet on the same fragment manager, passing the
     * chosen reason value and the trimmed text.
     */
    public final void showCancelAndShareSheet() {
        dismiss();
        new CancelAndShareSheet((String) reasonValues.get(selectedIndex), edt_other.getText().toString().trim()).show(getParentFragmentManager(), "CancelAndShareSheet");
    }

    public void handleResponse(int requestCode, String responseBody) {
        // Only request code 339 is handled; any other code is ignored.
        if (requestCode == 339) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(responseBody, StatusModel.class);
                // A true status with eligible data opens the offer sheet. A not-eligible answer
                // falls back to a direct post for in-app plans and to the share sheet otherwise.
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    if (dataModel.isEligible()) {
                        // Show offer
                        dismiss();
                        // Reason and feedback are passed along so that the offer sheet can post
                        // the same CancelEvent if the user still cancels there.
                        new CancelWithOfferSheet(dataModel.getPlan_id(), dataModel.getOffer_tag(), (String) reasonValues.get(selectedIndex), edt_other.getText().toString().trim()).show(getParentFragmentManager(), "CancelWithOfferSheet");
                    } else {
                        if (isInAppSubscription) {
                            submitReason();
                        } else {
                            showCancelAndShareSheet();
                        }
                    }
                } else {
                    // A false status shows the server message in the host's dialog only for code
                    // 401; other codes show nothing.
                    if (statusModel.getCode() == 401) {
                        MainActivity mainActivity = (MainActivity) context;
                        mainActivity.showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                // A parse failure or a missing field only prints the stack trace, and the sheet
                // stays as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Adapter for the RecyclerView displaying cancellation reasons.
     */
    public class ReasonAdapter extends RecyclerView.Adapter {

        @Override
        public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the context captured in onAttach; passing false leaves it to RecyclerView to
            // attach the row.
            View view = LayoutInflater.from(context).inflate(R.layout.item_reason, parent, false);
            return new ReasonViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
            bindReason(reasonViewHolder, position);
        }

        @Override
        public int getItemCount() {
            // One row per label; the values list is not counted, so both arrays are expected to be
            // the same length.
            return reasonLabels.size();
        }

        public class ReasonViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.lin_row) LinearLayout lin_row;
            @BindView(R.id.radio_btn) RadioButton radio_btn;
            @BindView(R.id.txt_reason) TextView txt_reason;

            /**
             * Binds the three row views once per holder; holders are reused, so bindReason resets
             * their state on every bind.
             */
            public ReasonViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Gives the selected row the success tint and color and resets every other row to the
         * stroke tint and theme text color. It then shows the free-text box only while the last
         * row is selected. Each bind sets the box from selectedIndex, so any bound row keeps it in
         * step with the current choice.
         */
        public void bindReason(final ReasonViewHolder holder, int position) {
            holder.txt_reason.setText((CharSequence) reasonLabels.get(position));

            // Set radio button state and text color based on selection
            if (position == selectedIndex) {
                holder.radio_btn.setChecked(true);
                holder.radio_btn.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorNewSuccess)));
                holder.txt_reason.setTextColor(context.getResources().getColor(R.color.colorNewSuccess));
            } else {
                holder.radio_btn.setChecked(false);
                holder.radio_btn.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color._stroke_color2)));
                holder.txt_reason.setTextColor(defaultTextColor); // Reset to default text color
            }

            // Show/hide 'Other' EditText based on selected reason
            if (selectedIndex == reasonLabels.size() - 1) {
                edt_other.setVisibility(View.VISIBLE);
            } else {
                edt_other.setVisibility(View.GONE);
            }

            // Set click listener for each reason item
            holder.lin_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition returns the row's position at click time rather
                    // than at bind time. It can be RecyclerView.NO_POSITION (-1) during layout
                    // changes, which reads as no selection.
                    selectedIndex = holder.getBindingAdapterPosition(); // Get the actual adapter position
                    // A full refresh rebinds every row, so the previously chosen row is unchecked
                    // and the free-text box is updated.
                    notifyDataSetChanged(); // Refresh the adapter to reflect selection
                }
            });
        }
    }
}
