package com.galtezo.zeocircuit.fragment;

public class NotifyItemChangedRunnable implements Runnable {
    public final CustomerNotesUpdater updater;

    public NotifyItemChangedRunnable(CustomerNotesUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        // Skipped when the fragment has no listener or the position is negative. A missing
        // list_position reads as -1, so it is skipped as well.
        if (updater.fragment.listener != null && updater.json.optInt("list_position", -1) >= 0) {
            updater.fragment.routesAdapter.notifyItemChanged(updater.json.optInt("list_position"));
        }
    }
}
