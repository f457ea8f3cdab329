/*
 * Resets a stop's end time when "Clear Time" is pressed on the end-time picker. It then rebinds
 * the row and, in mode 1, posts a StopAddedEvent, using the stop, adapter and position of the
 * EndTimePickListener that opened the dialog.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.content.DialogInterface;

import events.StopAddedEvent;

import org.greenrobot.eventbus.EventBus;

public class EndTimeClearListener implements DialogInterface.OnClickListener {
    public final EndTimePickListener listener;

    public EndTimeClearListener(EndTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Normal priority gets "Anytime" and any other priority "ASAP", the two end values the
            // adapter reads as no deadline.
            if (listener.stop.priority.equalsIgnoreCase("normal")) {
                listener.stop.endTime = "Anytime";
            } else {
                listener.stop.endTime = "ASAP";
            }
            listener.pickAdapter.notifyItemChanged(listener.position);
            if (listener.pickAdapter.mode == 1) {
                EventBus.getDefault().post(new StopAddedEvent(listener.stop, listener.position));
            }
        }
    }
}
