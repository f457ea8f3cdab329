/*
 * Handles "Clear Time" on the start-time picker: it sets the stop's start back to "Now", which the
 * adapter reads as no start time, then rebinds the row and posts a StopAddedEvent in mode 1.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.content.DialogInterface;

import events.StopAddedEvent;

import org.greenrobot.eventbus.EventBus;

public class StartTimeClearListener implements DialogInterface.OnClickListener {
    public final StartTimePickListener listener;

    public StartTimeClearListener(StartTimePickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            listener.stop.startTime = "Now";
            listener.pickAdapter.notifyItemChanged(listener.position);
            if (listener.pickAdapter.mode == 1) {
                EventBus.getDefault().post(new StopAddedEvent(listener.stop, listener.position));
            }
        }
    }
}
