/*
 * Bottom sheet that offers to keep the subscription or to cancel and share. Back and Continue
 * share onBackClick, which logs continue_subs_click with a screen name and dismisses. Cancel logs
 * cancel_and_share_click with an empty bundle, then posts a CancelEvent carrying the stored reason
 * and note with shareApp set, and dismisses. Both handlers cast context to MainActivity, so any
 * other host throws on click.
 */
package com.galtezo.zeocircuit.cancelsubs;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import events.CancelEvent;
import org.greenrobot.eventbus.EventBus;

public class CancelAndShareSheet extends BottomSheetDialogFragment {
    /**
     * Null until the dialog has been shown.
     */
    public FrameLayout bottomSheetContainer;

    /**
     * Copied into the CancelEvent only on the cancel path.
     */
    public String cancelReason;
    public String cancelNote;

    /**
     * Set in onAttach and cast to MainActivity for event logging.
     */
    public Context context;
    public CancelAndShareSheet() {

    }

    public CancelAndShareSheet(String cancelReason, String cancelNote) {
        this.cancelReason = cancelReason;
        this.cancelNote = cancelNote;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    private void setupViews() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // STATE_HIDDEN keeps the keyboard closed when the sheet opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // open the sheet fully expanded once it is shown
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_cancel_and_share, container, false);

        ButterKnife.bind(this, view);
        setupViews();

        return view;
    }

    /**
     * Both ids go to one handler, so Back and Continue log the same event and then dismiss.
     */
    @OnClick({R.id.btn_back, R.id.btnContinue})
    public void onBackClick() {
        Bundle params = new Bundle();
        params.putString("screen_name", "CancelAndShareSheet");
        ((MainActivity)context).logFirebaseEvent("continue_subs_click", params);

        dismiss();
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClick() {
        // An empty bundle: unlike onBackClick, this event carries no screen_name.
        Bundle params = new Bundle();
        ((MainActivity)context).logFirebaseEvent("cancel_and_share_click", params);

        CancelEvent event = new CancelEvent();
        event.setCancelReason(cancelReason);
        event.setCancelNote(cancelNote);
        // shareApp = true is what sets this event apart; no alternative name is set here.
        event.shareApp = true;

        // Posted before dismiss, as in AlternativeNameSheet.
        EventBus.getDefault().post(event);
        dismiss();
    }
}
