/*
 * Handles the Reset button of the shift start-time picker. It sets the start of the shift at the
 * origin's row to "00:00" with "AM", then has the origin's shift adapter rebind that row to show
 * the change.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.content.DialogInterface;

public class ShiftStartResetListener implements DialogInterface.OnClickListener {

    public final ShiftStartTimeClickListener origin;

    public ShiftStartResetListener(ShiftStartTimeClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // Other button codes leave the shift unchanged. The picker's OK press is handled by its
        // time-set callback instead.
        if (which == DialogInterface.BUTTON_NEGATIVE) {

            //set time
            origin.adapter.shifts.get(origin.position).getFrom().setTime("00:00");
            //set am pm
            origin.adapter.shifts.get(origin.position).getFrom().setTimezone("AM");

            origin.adapter.notifyItemChanged(origin.position);

        }
    }
}
