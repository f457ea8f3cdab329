/*
 * Handles the Reset button of a day's working-hours end picker. It writes "00:00" with "AM" into
 * the end of the first time pair of that day in the fragment's workingHours, then has the day
 * adapter rebind that day's row.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.content.DialogInterface;

public class WorkEndResetListener implements DialogInterface.OnClickListener {

    public final WorkEndTimeClickListener origin;

    public WorkEndResetListener(WorkEndTimeClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the negative button is handled; other button codes change nothing.
        if (which == DialogInterface.BUTTON_NEGATIVE) {

            //set time
            origin.fragment.workingHours.get(origin.position).getArray().get(0).getTo().setTime("00:00");
            //set am pm
            origin.fragment.workingHours.get(origin.position).getArray().get(0).getTo().setTimezone("AM");

            // Rebinds the day row so its end-time text shows "00:00 AM".
            origin.adapter.notifyItemChanged(origin.position);
        }
    }
}
