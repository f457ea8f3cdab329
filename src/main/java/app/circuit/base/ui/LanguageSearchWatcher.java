/*
 * Filters the language list through the fragment's adapter each time the search text changes.
 */
package app.circuit.base.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.galtezo.zeocircuit.fragment.LanguageFragment;

/**
 * Filters the language list by English name as the search text changes.
 */
public class LanguageSearchWatcher implements TextWatcher {

    private final LanguageFragment fragment;

    public LanguageSearchWatcher(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the finished text is used, so the two earlier callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, deletions included, so clearing the box passes an empty
        // string to the filter.
        fragment.adapter.filter(s.toString());
    }
}
