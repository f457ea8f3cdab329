/*
 * Confirm button handler for the restart dialog. It closes the dialog, hands the route to
 * HistoryFragment's restart sheet and pops the calendar off the back stack.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.view.View;

public class ConfirmRestartListener implements View.OnClickListener {
    public final RouteMenuItemListener menuListener;
    public final Dialog dialog;

    public ConfirmRestartListener(RouteMenuItemListener menuListener, Dialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        HistoryFragment historyFragment = (HistoryFragment) this.menuListener.moreListener.adapter.fragment.getFragmentManager().findFragmentByTag("HistoryFragment");
        // If no fragment has the HistoryFragment tag, only the dismissal happens.
        if (historyFragment != null) {
            historyFragment.showRestartSheet(menuListener.moreListener.route);
            this.menuListener.moreListener.adapter.fragment.getFragmentManager().popBackStack();
        }
    }
}
