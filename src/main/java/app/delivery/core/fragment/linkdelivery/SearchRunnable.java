package app.delivery.core.fragment.linkdelivery;

import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;

/**
 * Polls the search box every 1300 ms and starts a search when its text has changed and no search
 * is running.
 */
public class SearchRunnable implements Runnable {

    private final LinkDeliveryFragment fragment;

    public SearchRunnable(LinkDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String text = fragment.edt_search.getText().toString();
        if (!fragment.searchInProgress && !text.equals(fragment.lastVoiceQuery)) {
            fragment.lastVoiceQuery = text;
            LinkDeliveryFragment.runSearch(fragment);
        }
        fragment.handler.postDelayed(this, 1300L);
    }
}
