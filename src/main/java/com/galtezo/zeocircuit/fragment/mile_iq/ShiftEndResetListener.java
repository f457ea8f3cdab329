/*
 * Handles the Reset button of the shift end-time picker. It overwrites the end of the shift at the
 * origin's row with time "00:00" and marker "AM", then has the origin's shift adapter rebind that
 * row so the text shows the new value.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.content.DialogInterface;

public class ShiftEndResetListener implements DialogInterface.OnClickListener {

    public final ShiftEndTimeClickListener origin;

    public ShiftEndResetListener(ShiftEndTimeClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // Other button codes leave the shift untouched. The picker's OK press goes to its time-set
        // callback, not here.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            //set time
            origin.adapter.shifts.get(origin.position).getTo().setTime("00:00");
            //set am pm
            origin.adapter.shifts.get(origin.position).getTo().setTimezone("AM");

            origin.adapter.notifyItemChanged(origin.position);

        }
    }
}
