/*
 * Opens a time picker for a stop's start time when its field is tapped. A chosen time is stored as
 * "HH:mm", the row is rebound and, in mode 1, a StopAddedEvent is posted. The dialog's negative
 * button clears the time through StartTimeClearListener, which reuses this object's stop, adapter
 * and position.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.content.DialogInterface;
import android.view.View;

import com.galtezo.zeocircuit.helper.PrefsHelper;
import android.app.TimePickerDialog;
import events.StopAddedEvent;
import com.galtezo.zeocircuit.model.Stop;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class StartTimePickListener implements View.OnClickListener {
    public final PickAdapter pickAdapter;
    public final Stop stop;
    public final int position;

    public StartTimePickListener(PickAdapter pickAdapter, Stop stop, int position) {
        this.pickAdapter = pickAdapter;
        this.stop = stop;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Calendar cal = Calendar.getInstance();
        // The picker opens at the current time and uses the 24-hour view only when the
        // "time_format" preference is "24".
        TimePickerDialog timePickerDialog = new TimePickerDialog(pickAdapter.activity,
                (view1, hour, minute) -> {
                    // Hours and minutes are zero-padded, so 9:05 AM is stored as "09:05".
                    stop.startTime = String.format("%02d", hour) + ":" + String.format("%02d", minute);
                    pickAdapter.notifyItemChanged(position);
                    if (pickAdapter.mode == 1) {
                        EventBus.getDefault().post(new StopAddedEvent(stop, position));
                    }
                }, cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                PrefsHelper.getString(pickAdapter.activity, "time_format").equalsIgnoreCase("24"));
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Clear Time", new StartTimeClearListener(this));
        timePickerDialog.show();
    }
}
