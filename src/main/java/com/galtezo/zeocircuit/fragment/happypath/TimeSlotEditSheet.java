/*
 * Lets the user edit one stop's duration and time window in a bottom sheet, and hands the result
 * to the stop detail fragment on save. Values come from the constructor or saved state and are
 * shown by populateViews after binding. Time pickers, the duration box and its plus and minus
 * buttons then change them. Start and end are HH:mm strings or the markers "Now", "Anytime" and
 * "ASAP", which are shown as localised text; slotType picks which end marker Clear restores. A
 * text watcher keeps stopDuration in step with the box, turning empty or non-positive input into
 * 2.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.Calendar;

public class TimeSlotEditSheet extends BottomSheetDialogFragment
{

    public FrameLayout bottomSheet;
    /**
     * Kept in step with the edit box by the text watcher and by the plus and minus buttons.
     */
    public long stopDuration;
    /**
     * Holds either a picked HH:mm time or the marker "Now"; endTime holds a time, "Anytime" or
     * "ASAP". populateViews compares these markers ignoring case.
     */
    public String startTime;
    public String endTime;
    /**
     * Decides what Clear sets the end to: "normal" gives "Anytime", and any other value gives
     * "ASAP".
     */
    public String slotType;

    @BindView(R.id.txt_start_time)
    TextView txt_start_time;
    @BindView(R.id.txt_end_time)
    TextView txt_end_time;
    @BindView(R.id.edt_stop_time)
    EditText edt_stop_time;

    public Context context;

    /**
     * Used on recreation; the fields are then filled from the bundle in onCreate.
     */
    public TimeSlotEditSheet() {

    }

    /**
     * This constructor sets startTime, endTime and slotType, which populateViews and the
     * clear buttons read. They are kept in the saved state when the sheet is recreated.
     */
    public TimeSlotEditSheet(long stopDuration, String startTime, String endTime, String slotType) {
        this.stopDuration = stopDuration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.slotType = slotType;
    }

    private void populateViews()
    {
        // Set before the watcher is attached, so this initial text does not pass through the
        // watcher's rules.
        edt_stop_time.setText(stopDuration+"");

        if(startTime.equalsIgnoreCase("Now"))
        {
            txt_start_time.setText(context.getResources().getString(R.string.now));
        }
        else
        {
            txt_start_time.setText(startTime);
        }

        if(endTime.equalsIgnoreCase("Anytime"))
        {
            txt_end_time.setText(context.getResources().getString(R.string.anytime));
        }
        else if(endTime.equalsIgnoreCase("ASAP"))
        {
            txt_end_time.setText(context.getResources().getString(R.string.asap));
        }
        else
        {
            txt_end_time.setText(endTime);
        }

        edt_stop_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String value = s.toString();
                // Empty text counts as zero, and zero or less becomes 2. For example, typing 0
                // sets stopDuration to 2 while the box still shows 0.
                long stopTime = Long.valueOf(value.isEmpty() ? "0" : s.toString());

                if (stopTime <= 0) {
                    stopDuration = 2;
                }
                else {
                    stopDuration = stopTime;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // startTime, endTime and slotType have no fallback here, so they come only from the
            // bundle.
            stopDuration = savedInstanceState.getLong("stopDuration", stopDuration);
            startTime = savedInstanceState.getString("startTime");
            endTime = savedInstanceState.getString("endTime");
            slotType = savedInstanceState.getString("slotType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putLong("stopDuration", stopDuration);
        outState.putString("startTime", startTime);
        outState.putString("endTime", endTime);
        outState.putString("slotType", slotType);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.rel_back)
    public void onBackClick()
    {
        dismiss();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSave()
    {
        // Sends the duration and window to the fragment tagged StopDetailFragment and then closes.
        // If no such fragment is found, nothing is sent and the sheet stays open.
        Fragment fragment = getFragmentManager().findFragmentByTag("StopDetailFragment");
        if (fragment != null)
        {
            ((StopDetailFragment) fragment).setTimeSlot(stopDuration, startTime, endTime);
            dismiss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                // Opens fully expanded; unlike the schedule sheet, it always stays draggable.
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binding must happen before populateViews, which fills the bound views.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.time_slot_edit_sheet, container, false);
        ButterKnife.bind(this, view);
        populateViews();
        return view;
    }

    @OnClick(R.id.rel_end)
    public void onEndClick()
    {
        Calendar calendar = Calendar.getInstance();

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (view, hourOfDay, minute) ->
        {
            // A picked time replaces any marker with a zero-padded HH:mm string.
            endTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
            txt_end_time.setText(endTime);

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), PrefsHelper.getString2(context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.clear), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_NEGATIVE)
                {
                    // Clear restores the end marker for the slot type, then shows that marker's
                    // localised label.
                    if (slotType.equalsIgnoreCase("normal"))
                    {
                        endTime = "Anytime";
                    }
                    else
                    {
                        endTime = "ASAP";
                    }

                    if(endTime.equalsIgnoreCase("Anytime"))
                    {
                        txt_end_time.setText(context.getResources().getString(R.string.anytime));
                    }
                    else if(endTime.equalsIgnoreCase("ASAP"))
                    {
                        txt_end_time.setText(context.getResources().getString(R.string.asap));
                    }
                }
            }
        });

        timePickerDialog.show();
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getResources().getString(R.string.done));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
    }

    @OnClick(R.id.txt_minus)
    public void onMinusClick()
    {
        // Steps down only when the box holds a number above 2, so minus never goes below 2; for
        // example, 3 becomes 2 and 2 stays 2.
        if(!edt_stop_time.getText().toString().trim().isEmpty() && Long.valueOf(edt_stop_time.getText().toString().trim()) > 2)
        {
            stopDuration = Long.valueOf(edt_stop_time.getText().toString().trim()) - 1;
            edt_stop_time.setText(stopDuration+"");
        }
    }

    @OnClick(R.id.txt_plus)
    public void onPlusClick()
    {
        // Empty text counts as 0, so plus from empty gives 1. setText then runs the watcher, which
        // keeps 1 because it is above zero.
        stopDuration = Long.valueOf(edt_stop_time.getText().toString().trim().isEmpty() ? "0" : edt_stop_time.getText().toString().trim()) + 1;
        edt_stop_time.setText(stopDuration+"");
    }

    @OnClick(R.id.rel_start)
    public void onStartClick()
    {
        Calendar calendar = Calendar.getInstance();

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (view, hourOfDay, minute) ->
        {
            startTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
            txt_start_time.setText(startTime);

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), PrefsHelper.getString2(context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.clear), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_NEGATIVE)
                {
                    // Clear restores the "Now" marker that populateViews recognises.
                    startTime = "Now";
                    txt_start_time.setText(context.getResources().getString(R.string.now));
                }
            }
        });

        timePickerDialog.show();
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getResources().getString(R.string.done));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
    }
}
