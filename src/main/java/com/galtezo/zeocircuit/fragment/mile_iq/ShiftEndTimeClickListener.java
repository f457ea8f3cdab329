/*
 * Opens a time picker when a shift's end-time text is tapped, and stores the chosen time in that
 * shift as a 12-hour string plus an AM/PM marker. It keeps the fragment, the shift adapter and the
 * row position it was bound with. The picker callback writes into adapter.shifts, and the Reset
 * button is routed to ShiftEndResetListener, which reads these same three fields. Taps do nothing
 * while shift hours are switched off.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.app.TimePickerDialog;

import android.content.DialogInterface;
import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.Calendar;

public class ShiftEndTimeClickListener implements View.OnClickListener {

    public final WorkHoursFragment fragment;
    public final WorkHoursFragment.ShiftAdapter adapter;
    public final int position;


    public ShiftEndTimeClickListener(WorkHoursFragment fragment, WorkHoursFragment.ShiftAdapter adapter, int position) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The shift switch is read on every tap, so toggling it takes effect without waiting for a
        // rebind.
        if (!fragment.switch_shift.isChecked()) return;

        final Calendar c = Calendar.getInstance();

        // The picker starts at the current clock time, not the stored value. It uses 24-hour mode
        // only when the saved time-format preference equals "24", ignoring case.
        TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.listener, (timePicker, hourOfADay, minOfHour) -> {

            int length = String.valueOf(minOfHour).length();
            // Pads single-digit minutes: 7 becomes "07", while 30 stays "30".
            String min = length == 1 ? "0"+minOfHour : minOfHour+"";

            String time = "";
            String am_pm = "";

            // Converts the picker's 0–23 hour to 12-hour form. For example, 13:30 gives "1:30" PM,
            // 12:05 gives "12:05" PM, 0:05 gives "12:05" AM and 9:00 gives "9:00" AM. Together the
            // branches cover every hour, so time and am_pm are always filled.
            if (hourOfADay > 12) {
                am_pm = "PM";
                int h = hourOfADay - 12;
                time = h + ":" + min;
            }else if (hourOfADay == 12) {
                time = hourOfADay + ":" + min;
                am_pm = "PM";
            }else if (hourOfADay < 12) {
                if (hourOfADay == 0) {
                    int h = 12;
                    time = h + ":" + min;
                }else {
                    time = hourOfADay + ":" + min;
                }
                am_pm = "AM";
            }

            // adapter.shifts is the day's list held inside the fragment's shiftHours, so this edit
            // is what saveSettings later sends.
            adapter.shifts.get(position).getTo().setTime(time);
            adapter.shifts.get(position).getTo().setTimezone(am_pm);

            // Rebinds only this row, which re-reads the shift and shows "time marker", for example
            // "1:30 PM".
            adapter.notifyItemChanged(position);

        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                PrefsHelper.getString2(fragment.listener, AppConstant.TIME_FORMAT).equalsIgnoreCase("24")
        );
        // The negative button is relabelled Reset, and its press goes to ShiftEndResetListener
        // instead of the time-set callback.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getResources().getString(R.string.action_reset), new ShiftEndResetListener(this));

        // An AlertDialog's buttons exist only once it is shown, so the getButton styling below
        // must come after show().
        timePickerDialog.show();
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.listener.getResources().getColor(R.color.base_text_blue));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(fragment.listener.getResources().getString(R.string.action_ok));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.listener.getResources().getColor(R.color.base_text_blue));
    }
}
