/*
 * Bottom sheet for editing a route stop's duration and arrival window. populateFields copies the
 * route's stop duration, start and end into the views; the plus and minus buttons and the two time
 * pickers then write each change straight onto that same route object as well as the views. Save
 * flags the route when its duration differs from the value read at open and passes it to the
 * AddStopFragment found under tag AddStopLink, else under AddStopFragment. Back only dismisses, so
 * changes already written to the route remain there.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.Calendar;

public class TimeSlotSheet extends BottomSheetDialogFragment {
    public Context context;
    /**
     * Bound by ButterKnife in onCreateView; package-private so the binding class can assign them.
     */
    @BindView(R.id.edt_stop_time)
    EditText edt_stop_time;
    public FrameLayout frameLayout;
    /**
     * Duration read at open; onBtnSave compares the route against it.
     */
    public long originalStopDuration;
    /**
     * Edited in place by every control, before Save.
     */
    public RoutesModel route;
    @BindView(R.id.txt_end_time)
    TextView txt_end_time;
    @BindView(R.id.txt_start_time)
    TextView txt_start_time;

    public TimeSlotSheet() {
    }

    /**
     * route must be non-null before onCreateView, because populateFields reads it there; without
     * it (e.g. after recreation) the sheet closes.
     */
    public TimeSlotSheet(RoutesModel route) {
        this.route = route;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Resize mode keeps the duration field clear of the keyboard.
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                // Looked up on show, when the container exists, and expanded fully.
                TimeSlotSheet.this.frameLayout = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(TimeSlotSheet.this.frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.time_slot_sheet, container, false);
        // Binding must come before populateFields, which writes into the three views.
        ButterKnife.bind(this, root);
        // The edits are written onto the opener's own route, which a recreated sheet lacks, so it
        // closes as Back does.
        if (this.route == null) {
            dismiss();
            return root;
        }
        populateFields();
        return root;
    }

    /**
     * Example: a route duration of 5 shows '5' and sets originalStopDuration to 5.
     */
    private void populateFields() {
        this.originalStopDuration = this.route.getStop_duration(this.context);
        this.edt_stop_time.setText("" + this.route.getStop_duration(this.context));
        this.txt_start_time.setText(this.route.getArrive_start());
        this.txt_end_time.setText(this.route.getArrive_end());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick({R.id.txt_plus})
    public void onPlusClick() {
        // An empty field, or one that is not a whole number, counts as the route's duration, which
        // the field starts with.
        long stopDuration;
        try {
            // Example: '7' becomes 8, written to both route and field; ' 7 ' also works after
            // trimming.
            stopDuration = Long.valueOf(this.edt_stop_time.getText().toString().trim()) + 1;
        } catch (NumberFormatException e) {
            stopDuration = this.route.getStop_duration(this.context) + 1;
        }
        this.route.setStop_duration(stopDuration);
        this.edt_stop_time.setText("" + stopDuration);
    }

    // the stop duration is not lowered below 2
    @OnClick({R.id.txt_minus})
    public void onMinusClick() {
        // A value of 2 or less leaves both the field and route unchanged, even if it was typed in.
        // An empty field, or one that is not a whole number, counts as the route's duration.
        long shown;
        try {
            shown = Long.valueOf(this.edt_stop_time.getText().toString().trim());
        } catch (NumberFormatException e) {
            shown = this.route.getStop_duration(this.context);
        }
        // Example: '3' gives 2 in field and route; a following tap on '2' changes nothing.
        if (shown > 2) {
            long stopDuration = shown - 1;
            this.route.setStop_duration(stopDuration);
            this.edt_stop_time.setText("" + stopDuration);
        }
    }

    @OnClick({R.id.rel_start})
    public void onStartClick() {
        // The picker opens at the current time, in 24-hour mode only when the TIME_FORMAT
        // preference equals '24' ignoring case.
        Calendar rightNow = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this.context, (TimePicker timePicker, int hourOfDay, int minute) -> {
            // Stored zero-padded as HH:mm, e.g. hour 9 and minute 5 give '09:05'; the view then
            // shows the route's value.
            this.route.setArrive_start(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
            this.txt_start_time.setText(this.route.getArrive_start());
        }, rightNow.get(Calendar.HOUR_OF_DAY), rightNow.get(Calendar.MINUTE), PrefsHelper.getString2(this.context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        // Replaces the negative button, so choosing it stores the literal "Now" instead of
        // a time.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getResources().getString(R.string.clear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    TimeSlotSheet.this.route.setArrive_start("Now");
                    TimeSlotSheet.this.txt_start_time.setText("Now");
                }
            }
        });
        // getButton returns null until the dialog is shown, so styling follows show(); the
        // positive label is replaced with R.string.ok.
        timePickerDialog.show();
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.context.getResources().getColor(R.color.black));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(this.context.getResources().getString(R.string.ok));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.context.getResources().getColor(R.color.black));
    }

    @OnClick({R.id.rel_end})
    public void onEndClick() {
        Calendar rightNow = Calendar.getInstance();
        // Same picker setup as onStartClick, writing arrive_end instead.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this.context, (TimePicker timePicker, int hourOfDay, int minute) -> {
            this.route.setArrive_end(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
            this.txt_end_time.setText(this.route.getArrive_end());
        }, rightNow.get(Calendar.HOUR_OF_DAY), rightNow.get(Calendar.MINUTE), PrefsHelper.getString2(this.context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getResources().getString(R.string.clear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Clearing the end depends on optimize status: 'normal' in any case gives
                    // 'Anytime', anything else 'ASAP'; the status must be non-null.
                    if (TimeSlotSheet.this.route.getOptimize_status().equalsIgnoreCase("normal")) {
                        TimeSlotSheet.this.route.setArrive_end("Anytime");
                    } else {
                        TimeSlotSheet.this.route.setArrive_end("ASAP");
                    }
                    TimeSlotSheet.this.txt_end_time.setText(TimeSlotSheet.this.route.getArrive_end());
                }
            }
        });
        timePickerDialog.show();
        // Styling again waits for show(), when the buttons exist.
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.context.getResources().getColor(R.color.black));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(this.context.getResources().getString(R.string.ok));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.context.getResources().getColor(R.color.black));
    }

    @OnClick({R.id.lin_back})
    public void onBackClick() {
        dismiss();
    }

    @OnClick({R.id.btn_save})
    public void onBtnSave() {
        // Example: opened at 5, plus twice gives 7 and sets the flag; plus then minus returns to 5
        // and leaves it as it was. The flag is never reset here.
        if (this.originalStopDuration != this.route.getStop_duration()) {
            this.route.stopDurationUpdated = true;
        }
        // AddStopLink is checked first, and both tags are cast to AddStopFragment. If neither is
        // found the sheet stays open, though the route already holds the edits.
        Fragment linkFragment = getFragmentManager().findFragmentByTag("AddStopLink");
        Fragment addStopFragment = getFragmentManager().findFragmentByTag("AddStopFragment");
        if (linkFragment != null) {
            ((AddStopFragment) linkFragment).updateStopTiming(this.route);
            dismiss();
        } else if (addStopFragment != null) {
            ((AddStopFragment) addStopFragment).updateStopTiming(this.route);
            dismiss();
        }
    }
}
