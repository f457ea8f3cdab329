/*
 * On a tap on a search result, clears the search text and logs a "search_within_route" event with
 * the stop id and the current route id. It then runs ScrollToStopRunnable after 150 ms to move the
 * list and map to that stop.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.model.RoutesModel;

public class SearchItemClickListener implements View.OnClickListener {
    public final HomeFragment.SearchAdapter adapter;
    public final RoutesModel model;

    public SearchItemClickListener(HomeFragment.SearchAdapter adapter, RoutesModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.edt_search.setText("");
        Bundle bundle = new Bundle();
        bundle.putLong("stop_id", model.getId());
        bundle.putLong("route_id", adapter.fragment.currentRoute.getId());
        ((MainActivity) adapter.fragment.listener).logFirebaseEvent("search_within_route", bundle);
        new Handler().postDelayed(new ScrollToStopRunnable(this), 150L);
    }
}
