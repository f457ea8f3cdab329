/*
 * Confirm button handler for the delete dialog. It closes the dialog, asks HistoryFragment to
 * delete the route held by the menu's RouteMoreClickListener, and then leaves the calendar screen.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.view.View;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final RouteMenuItemListener menuListener;
    public final Dialog dialog;

    public ConfirmDeleteListener(RouteMenuItemListener menuListener, Dialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes whether or not the deletion below goes ahead.
        dialog.dismiss();

        if ((this.menuListener.moreListener.adapter.fragment.paidDates != null) && (this.menuListener.moreListener.adapter.fragment.paidDates.size() > 0)) {
            if (this.menuListener.moreListener.adapter.fragment.paidDates.get(this.menuListener.moreListener.position) != null) {
                HistoryFragment historyFragment = (HistoryFragment) this.menuListener.moreListener.adapter.fragment.getFragmentManager().findFragmentByTag("HistoryFragment");
                if (historyFragment != null) {
                    historyFragment.deleteRoute(menuListener.moreListener.route.getId());
                    // Popping the back stack takes the user off the calendar once the delete
                    // request has been made.
                    this.menuListener.moreListener.adapter.fragment.getFragmentManager().popBackStack();
                }
            }
        }
    }
}
