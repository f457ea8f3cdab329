/*
 * Offers a switch to another plan as an alternative to cancelling, in a fully expanded bottom
 * sheet. The plan id, offer tag, cancel reason and feedback text arrive through the constructor.
 * They are kept in the saved-state bundle so that a recreated sheet gets them back in onCreate.
 * Continue logs an event and starts a subscription checkout for that plan. Cancel logs an event
 * and posts a CancelEvent with the reason and feedback on the default EventBus. Back only closes
 * the sheet.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.PlanModel;

import events.CancelEvent;
import org.greenrobot.eventbus.EventBus;

public class CancelWithOfferSheet extends BottomSheetDialogFragment {
    public Context context;
    public FrameLayout sheetContainer;
    public String planId;
    /**
     * Stays empty only until the four-argument constructor or restored state replaces it.
     */
    public String offerTag = "";
    public String reason;
    public String feedbackText;

    @BindView(R.id.txt_offer_msg) TextView txt_offer_msg;

    /**
     * Used on recreation; onCreate then fills the fields from saved state.
     */
    public CancelWithOfferSheet() {
        // Required empty public constructor
    }

    public CancelWithOfferSheet(String planId, String offerTag, String reason, String feedbackText) {
        this.planId = planId;
        this.offerTag = offerTag;
        this.reason = reason;
        this.feedbackText = feedbackText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only on recreation; each value is the one onSaveInstanceState stored under the
        // same key.
        if (savedInstanceState != null) {
            planId = savedInstanceState.getString("planId");
            offerTag = savedInstanceState.getString("offerTag");
            reason = savedInstanceState.getString("reason");
            feedbackText = savedInstanceState.getString("feedbackText");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("planId", planId);
        outState.putString("offerTag", offerTag);
        outState.putString("reason", reason);
        outState.putString("feedbackText", feedbackText);
    }

    /**
     * The offer text is a fixed string resource rendered as HTML and is not built from the plan
     * fields.
     */
    private void setOfferMessage() {
        String message = context.getResources().getString(R.string.offer_msg_bottom);
        txt_offer_msg.setText(Html.fromHtml(message));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT); // Set transparent background for the fragment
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
        View view = inflater.inflate(R.layout.fragment_cancel_with_offer, container, false);
        ButterKnife.bind(this, view);
        setOfferMessage();
        return view;
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick() {
        MainActivity mainActivity = (MainActivity) context;
        Bundle bundle = new Bundle();
        mainActivity.logFirebaseEvent("switch_subs_click", bundle);
        dismiss();
        // A new PlanModel carries only this sheet's plan id and offer tag, plus the coming_from
        // and cancel_too_expensive markers set below.
        PlanModel planModel = new PlanModel();
        planModel.setPlanId(planId);
        planModel.setOffer_tag(offerTag);
        planModel.coming_from = "cancel_plan_view";
        planModel.cancel_too_expensive = true;
        mainActivity.startCheckout(planModel, "SUBSCRIPTION");
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelSubscriptionClick() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "CancelWithOfferSheet");
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.logFirebaseEvent("confirm_cancel_click", bundle);
        // The reason value and feedback come from the reason sheet through the constructor, so
        // this cancellation carries what the user chose there.
        CancelEvent cancelEvent = new CancelEvent();
        cancelEvent.setCancelReason(reason);
        cancelEvent.setCancelNote(feedbackText);
        // Posting on the default bus hands the cancellation to subscribers registered elsewhere;
        // this sheet only closes afterwards.
        EventBus.getDefault().post(cancelEvent);
        dismiss();
    }

    @OnClick(R.id.lin_back)
    public void onBackClick() {
        dismiss(); // Dismiss the dialog when back button is clicked
    }
}
