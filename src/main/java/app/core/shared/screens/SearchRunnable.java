package app.core.shared.screens;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;

/**
 * Polls the search box every 1300 ms and starts a search when its text has changed and no search
 * is running.
 */
public class SearchRunnable implements Runnable {

    private final PickAddressFragment fragment;

    public SearchRunnable(PickAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String text = fragment.edt_search.getText().toString();
        if (!fragment.isSearching && !text.equals(fragment.lastSearchText)) {
            fragment.lastSearchText = text;
            PickAddressFragment.runSearch(fragment);
        }
        fragment.handler.postDelayed(this, 1300L);
    }
}
