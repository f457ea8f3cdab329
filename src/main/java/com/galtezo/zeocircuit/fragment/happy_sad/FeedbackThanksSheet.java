/*
 * Shows a thank-you bottom sheet that closes itself after a ten-second countdown or when Done is
 * pressed. onAttach keeps the context that the tick text needs, onCreateView inflates and binds
 * the layout, and onViewCreated starts the timer, so the bound label exists before the first tick.
 * The dialog opens fully expanded with the keyboard hidden, and onPause cancels the timer.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.galtezo.zeocircuit.R;

public class FeedbackThanksSheet extends BottomSheetDialogFragment {

    /**
     * This label is written on each timer tick, so it must already be bound when the countdown
     * starts.
     */
    @BindView(R.id.txt_remain_sec)
    TextView txt_remain_sec;
    public Context context;
    public FrameLayout sheetContainer;
    /**
     * A separate counter drives the shown number instead of millisUntilFinished, and
     * startCountdown resets it to 10 each time it runs.
     */
    public int remainingSeconds;
    public CountDownTimer countDownTimer;

    private void startCountdown() {
        // Counts down 10 seconds, ticking once per second
        remainingSeconds = 10;
        // The timer takes a total of 10000 ms with 1000 ms steps, and its onFinish closes the
        // sheet.
        countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Update UI every second with remaining seconds
                txt_remain_sec.setText(remainingSeconds+" "+context.getResources().getString(R.string.seconds));
                // The counter is lowered after the text is set, so the first tick shows 10 and the
                // next one shows 9.
                remainingSeconds--;
            }

            public void onFinish() {
                // Close the sheet when the countdown is done
                dismiss();
            }
        }.start();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout's parent is the sheet's container, and making it transparent lets the
        // layout's own background show, for example rounded corners.
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The soft keyboard stays hidden when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;

                // The container is looked up only once the dialog is showing, because it is
                // expanded here so the whole layout is visible at once instead of peeking.
                sheetContainer = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.feedback_thanks_sheet, container, false);

        // Binding fills txt_remain_sec and wires the Done button before onViewCreated starts the
        // countdown that writes to the label.
        ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // startCountdown runs only here, so after onPause has cancelled the timer this class does
        // not start it again.
        startCountdown();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens before any timer was created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Done closes the sheet without waiting for the countdown.
     */
    @OnClick(R.id.btn_done)
    public void onDoneClick(){
        dismiss();
    }
}
