/*
 * Watches the search box and clears the fragment's searchEnabled flag when the text becomes empty.
 * The flag lives on the fragment and is read by its search step, so this watcher and the search
 * share that one field.
 */
package app.delivery.core.fragment.linkdelivery;

import android.text.Editable;
import android.text.TextWatcher;

import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;

/**
 * An emptied search box makes the next search run clear the results instead of searching.
 */
public class SearchTextWatcher implements TextWatcher {

    private final LinkDeliveryFragment fragment;

    public SearchTextWatcher(LinkDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the after-change callback acts; the other two are required by the interface and left
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the empty case is handled. This watcher never sets the flag back to true, and
        // non-empty text leaves it as it was.
        if (s.toString().isEmpty()) {
            fragment.searchEnabled = false;
        }
    }
}
