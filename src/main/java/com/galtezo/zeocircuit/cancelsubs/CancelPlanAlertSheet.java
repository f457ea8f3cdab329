/*
 * Warns the user before cancelling, in a fully expanded bottom sheet whose message contains the
 * subscription's current period end. The user model arrives through the constructor or, after
 * recreation, from the JSON that onSaveInstanceState wrote and onCreateView reads back. The cancel
 * button logs an event, closes this sheet and opens UnsubscribeReasonSheet with the same user.
 * Continue and back only close the sheet, and continue also logs an event. The context field is
 * set in onAttach, and the message and the cancel and continue handlers read it.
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
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.UserModel;

public class CancelPlanAlertSheet extends BottomSheetDialogFragment {
    /**
     * Bundle key under which the user is kept as JSON across recreation.
     */
    private static final String STATE_USER = "user";
    public Context context;
    public FrameLayout sheetContainer;
    public UserModel user;

    @BindView(R.id.txt_cancel_msg) TextView txt_cancel_msg;

    /**
     * Used when the system recreates the fragment; user then stays null until onCreateView
     * restores it from saved state.
     */
    public CancelPlanAlertSheet() {
        // Required empty public constructor
    }

    public CancelPlanAlertSheet(UserModel user) {
        this.user = user;
    }

    /**
     * Replaces every XXX in the string resource with the formatted period end and renders the
     * result as HTML. It needs user, its subscription and the bound text view, so it runs after
     * ButterKnife.bind in onCreateView.
     */
    private void setCancelMessage() {
        String message = context.getResources().getString(R.string.alert_msg_with_max_savings_head);
        message = message.replace("XXX", AppConstant.formatDate(user.getSubcription().getCurrentPeriodEnd()));
        txt_cancel_msg.setText(Html.fromHtml(message));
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
        // Keeps the soft keyboard hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog1) {
                BottomSheetDialog d = (BottomSheetDialog) dialog1;
                // design_bottom_sheet is the Material frame that holds the content; setting
                // STATE_EXPANDED on its behavior shows the whole sheet at once rather than a peek
                // height.
                sheetContainer = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A user passed to the constructor takes priority; the saved JSON is read only when the
        // fragment was recreated without one.
        if (user == null && savedInstanceState != null) {
            user = new Gson().fromJson(savedInstanceState.getString(STATE_USER), UserModel.class);
        }
        View view = inflater.inflate(R.layout.fragment_cancel_plan_alert, container, false);
        ButterKnife.bind(this, view);
        setCancelMessage();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as JSON so that onCreateView can rebuild the user after recreation.
        outState.putString(STATE_USER, new Gson().toJson(user));
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelSubscriptionClick() {
        MainActivity mainActivity = (MainActivity) context;
        Bundle bundle = new Bundle();
        mainActivity.logFirebaseEvent("cancel_click", bundle);
        // This sheet closes first, and the reason sheet is then shown on the same fragment manager
        // that hosts this one.
        dismiss();
        new UnsubscribeReasonSheet(user).show(getParentFragmentManager(), "UnsubscribeReasonSheet");
    }

    @OnClick(R.id.lin_back)
    public void onBackClick() {
        dismiss(); // Dismiss the dialog when back button is clicked
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick() {
        Bundle bundle = new Bundle();
        // The screen name separates this continue_subs_click event from the one that
        // UnsubscribeReasonSheet logs under the same name.
        bundle.putString("screen_name", "CancelPlanAlertSheet");
        MainActivity mainActivity = (MainActivity) context;
        mainActivity.logFirebaseEvent("continue_subs_click", bundle);
        dismiss(); // Dismiss the dialog when continue button is clicked
    }
}
