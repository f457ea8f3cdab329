package com.galtezo.zeocircuit.floating_widget;

import android.util.Log;
import android.view.View;

import appstate.AppStateConstants;

/**
 * Fires LONG_PRESS_DELAY after touch down unless cancelled. Setting isLongPressed stops the
 * release from counting as a tap.
 */
public class LongPressRunnable implements Runnable {

    public final ChatHeadTouchListener touchListener;

    public LongPressRunnable(ChatHeadTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        Log.d(AppStateConstants.TAG, "Into runnable_longClick");

        // Update state to indicate a long press occurred
        touchListener.isLongPressed = true;

        // Show close container and overlay
        touchListener.service.closeContainer.setVisibility(View.VISIBLE);
        touchListener.service.overlayView.setVisibility(View.VISIBLE);

        // Delegate chat head long click handling to the service
        touchListener.service.onChatHeadLongClick();

    }
}
