package com.galtezo.zeocircuit.fragment;

public class NotifyItemChangedRunnable implements Runnable {
    public final CustomerNotesUpdater updater;

    public NotifyItemChangedRunnable(CustomerNotesUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        // Skipped when the fragment has no listener or the position is not above 0. A missing
        // list_position reads as 0, so row 0 is never refreshed here.
        if (updater.fragment.listener != null && updater.json.optInt("list_position") > 0) {
            updater.fragment.routesAdapter.notifyItemChanged(updater.json.optInt("list_position"));
        }
    }
}
