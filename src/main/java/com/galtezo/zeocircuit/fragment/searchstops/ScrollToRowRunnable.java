/*
 * Deferred action that smooth-scrolls the fragment's main stop list so the row at the clicked
 * result's stop_position snaps to the top, using the fragment's shared smoothScroller and
 * layoutManager.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

public class ScrollToRowRunnable implements Runnable {
    public final SearchRowClickListener rowListener;

    public ScrollToRowRunnable(SearchRowClickListener rowListener) {
        this.rowListener = rowListener;
    }

    @Override
    public void run() {
        rowListener.adapter.fragment.smoothScroller.setTargetPosition(rowListener.model.stop_position);
        rowListener.adapter.fragment.layoutManager.startSmoothScroll(rowListener.adapter.fragment.smoothScroller);
    }
}
