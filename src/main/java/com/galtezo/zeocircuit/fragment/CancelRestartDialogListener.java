/*
 * Cancel button handler for the restart confirmation dialog from RouteMenuItemListener. A click
 * only dismisses the non-cancelable dialog, and nothing is restarted.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.view.View;

public class CancelRestartDialogListener implements View.OnClickListener {
    public final RouteMenuItemListener menuListener;
    public final Dialog dialog;

    public CancelRestartDialogListener(RouteMenuItemListener menuListener, Dialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
