/*
 * Watches the search box and turns searching off for the fragment whenever the text becomes empty.
 */
package app.core.shared.screens;

import android.text.Editable;
import android.text.TextWatcher;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;

/**
 * An emptied search box makes the next search run clear the results instead of searching.
 */
public class SearchTextWatcher implements TextWatcher {

    private final PickAddressFragment fragment;

    public SearchTextWatcher(PickAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the final text matters, so the before and during callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an empty text changes state; typing again afterwards does not set searchEnabled
        // back to true here.
        if (s.toString().isEmpty()) {
            fragment.searchEnabled = false;
        }
    }
}
