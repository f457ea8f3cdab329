/*
 * Dismisses the rating dialog and submits the rounded rating through HomeFragment.submitRating,
 * passing true for the flag and an empty string.
 */
package com.galtezo.zeocircuit.fragment;

public class RatingSubmitDismissRunnable implements Runnable {
    public final RatingSubmitListener listener;

    public RatingSubmitDismissRunnable(RatingSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.dismiss();
        HomeFragment.submitRating(listener.fragment, Math.round(listener.bar.getRating()), true, "");
    }
}
