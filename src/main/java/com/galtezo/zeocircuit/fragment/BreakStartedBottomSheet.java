/*
 * Shows a break countdown in a bottom sheet that stays fully expanded and cannot be dragged. The
 * start and end times come in through newInstance's arguments and are read back in onCreateView.
 * From there, showFullBreakTime writes the full break range and starts a main-thread timer that
 * ticks once a second. When the time runs out, or when the continue button is pressed, the sheet
 * stores "break_resolved" in PrefsHelper, tells the optional BreakEndListener and dismisses
 * itself. Stopping the timer in onDestroyView keeps a pending tick from reaching views that are
 * gone.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.Locale;

@SuppressWarnings("ALL")
public class BreakStartedBottomSheet extends BottomSheetDialogFragment {

    /**
     * Filled in by ButterKnife.bind in onCreateView, together with the other two bound views.
     */
    @BindView(R.id.progress_break)
    CircularProgressIndicator progress_break;

    @BindView(R.id.txt_break_timer)
    TextView txt_break_timer;

    @BindView(R.id.txt_full_break_time)
    TextView txt_full_break_time;

    /**
     * Captured in onAttach and used for the PrefsHelper writes and for time formatting.
     */
    public Context context;

    public FrameLayout bottomSheetFrame;

    /**
     * Bound to the main looper, so the timer's view updates run on the UI thread whichever thread
     * posts them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the current tick so stopTimer can cancel it; it is null whenever no timer is running.
     */
    public Runnable timerRunnable;

    /**
     * Both times are compared with AppConstant.getCurrentTimeSeconds in the timer, so they must
     * use that same unit.
     */
    public long breakStartTime;
    public long breakEndTime;

    public BreakEndListener listener;

    public interface BreakEndListener {
        void onBreakEnded();
    }

    /**
     * Passes the times through the argument Bundle rather than fields, so they survive the
     * fragment being recreated.
     */
    public static BreakStartedBottomSheet newInstance(long breakStartTime, long breakEndTime) {
        BreakStartedBottomSheet fragment = new BreakStartedBottomSheet();
        Bundle args = new Bundle();
        args.putLong("break_start", breakStartTime);
        args.putLong("break_end", breakEndTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the background of the sheet's container so that only the inflated layout's own
        // background shows; getView is non-null here because onCreateView always returns a view.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint({"WrongViewCast"})
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The sheet's frame only exists once the dialog is shown, so it is expanded and locked
        // against dragging in this listener.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheetFrame = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheetFrame).setDraggable(false);
        });
        return dialog;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_layout_wait_for_break, container, false);
        ButterKnife.bind(this, view);

        // With no arguments both times stay 0, and the first tick then sees a total of 0 and ends
        // the break at once.
        if (getArguments() != null) {
            breakStartTime = getArguments().getLong("break_start");
            breakEndTime = getArguments().getLong("break_end");
        }

        showFullBreakTime();

        return view;
    }
    private void showFullBreakTime() {
        // A formatting failure is only printed, and the countdown still starts below.
        try {
            long startMillis = AppConstant.toMillis(breakStartTime);
            long endMillis = AppConstant.toMillis(breakEndTime);

            String startTime = AppConstant.formatTime(context, new java.util.Date(startMillis));
            String endTime = AppConstant.formatTime(context, new java.util.Date(endMillis));

            txt_full_break_time.setText(
                    getString(R.string.break_time) + " "
                            + startTime + " \u2013 " + endTime
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        startTimer();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopTimer();
    }
    /**
     * Uses dismissAllowingStateLoss so a tick that fires after the host has saved its state still
     * closes the sheet without throwing.
     */
    public final void completeAndDismiss() {
        if (listener != null) {
            listener.onBreakEnded();
        }
        dismissAllowingStateLoss();
    }

    public void setListener(BreakEndListener listener) {
        this.listener = listener;
    }

    public final void startTimer() {
        // Cancels any earlier runnable first, so a second call never leaves two loops posting in
        // parallel.
        stopTimer();

        timerRunnable = new Runnable() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void run() {
                long now = AppConstant.getCurrentTimeSeconds();
                long remaining = breakEndTime - now;
                long totalBreak = breakEndTime - breakStartTime;

                // Ends the break when time has run out, or when the range is empty or reversed;
                // that also avoids the division by totalBreak below.
                if (remaining <= 0 || totalBreak <= 0) {
                    txt_break_timer.setText("00:00");
                    progress_break.setProgress(0);
                    PrefsHelper.putBoolean(context, "break_resolved", true);

                    completeAndDismiss();
                    return;
                }

                // Example: remaining 3725 gives hours 1, minutes 2, seconds 5, shown as
                // "01:02:05"; under an hour, 125 shows as "02:05".
                long hours = remaining / 3600;
                long minutes = (remaining % 3600) / 60;
                long seconds = remaining % 60;

                String timeText;
                if (hours > 0) {
                    timeText = String.format(Locale.getDefault(),
                            "%02d:%02d:%02d",
                            hours, minutes, seconds);
                } else {
                    timeText = String.format(Locale.getDefault(),
                            "%02d:%02d",
                            minutes, seconds);
                }

                txt_break_timer.setText(timeText);

                // The ring shows the share of the break still left and shrinks toward 0. Example:
                // 450 of 900 left gives 50.
                int progress = (int) ((remaining * 100) / totalBreak);
                progress_break.setProgress(progress);

                // Reschedules itself about a second later, and stopTimer breaks the loop.
                handler.postDelayed(this, 1000);
            }
        };

        handler.post(timerRunnable);
    }

    public final void stopTimer() {
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
            timerRunnable = null;
        }
    }

    /**
     * A manual end differs from the timer running out: it also stores the current time under
     * "break_actual_end_time".
     */
    @OnClick(R.id.btn_continue)
    public void onBreakEndCLick() {
        stopTimer();

        long actualEndTime = AppConstant.getCurrentTimeSeconds();
        PrefsHelper.putBoolean(context, "break_resolved", true);
        PrefsHelper.putLong(context, "break_actual_end_time", actualEndTime);

        completeAndDismiss();
    }
}
