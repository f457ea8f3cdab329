/*
 * Wraps a FrameLayout so that back-key events reaching it go to a settable listener instead of
 * through normal key dispatch.
 */
package com.galtezo.zeocircuit.floating_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class BackButtonAwareFrameLayout
        extends FrameLayout {

    public interface BackButtonListener {
        void onBackPressed();
    }

    public BackButtonListener backButtonListener;

    public BackButtonAwareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every event with the back key code, press and release alike, calls the listener and is
     * consumed; other keys, or any key while no listener is set, follow normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Key code 4 is the back key
        if (event != null && event.getKeyCode() == 4 && backButtonListener != null) {
            backButtonListener.onBackPressed();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    public void setBackButtonListener(BackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }
}
