/*
 * Click handler for one search result row: it clears the query, hides the soft keyboard, and 150
 * ms later scrolls the main list to that result's stop through ScrollToRowRunnable.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

import android.os.Handler;
import android.view.View;

import com.galtezo.zeocircuit.model.RoutesModel;

public class SearchRowClickListener implements View.OnClickListener {
    public final StopSearchFragment.SearchAdapter adapter;
    public final RoutesModel model;

    public SearchRowClickListener(StopSearchFragment.SearchAdapter adapter, RoutesModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // Clearing the text fires the fragment's text watcher, which empties filteredStops and the
        // result list.
        adapter.fragment.edt_search.setText("");
        new Handler().postDelayed(new ScrollToRowRunnable(this), 150L);
        adapter.fragment.hideKeyboard();
    }
}
