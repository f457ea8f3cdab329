/*
 * Dismisses the rating dialog, then submits the rounded rating with the checkbox state and an
 * empty string through HomeFragment.submitRating.
 */
package com.galtezo.zeocircuit.fragment;

public class RatingDialogDismissRunnable implements Runnable {
    public final RatingBarChangeListener listener;

    public RatingDialogDismissRunnable(RatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        HomeFragment.submitRating(listener.fragment, Math.round(listener.bar.getRating()), listener.box.isChecked(), "");
    }
}
