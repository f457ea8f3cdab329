/*
 * Runs after a search result is tapped and moves the route list and the map to the chosen stop. It
 * smooth-scrolls the list to stop_position, marks that stop active unless it is the last one, and
 * shows the collapsed search card in portrait. It then hides the keyboard, moves the camera to the
 * stop's coordinates and updates the search markers. Every step reads the fragment through
 * listener.adapter.fragment. stop_position must be a valid index into routeStops.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.galtezo.zeocircuit.helper.PrefsHelper;

public class ScrollToStopRunnable implements Runnable {
    public final SearchItemClickListener listener;

    public ScrollToStopRunnable(SearchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The fragment's shared smoothScroller is retargeted and reused on each run.
        listener.adapter.fragment.smoothScroller.setTargetPosition(listener.model.stop_position);
        listener.adapter.fragment.layoutManager.startSmoothScroll(listener.adapter.fragment.smoothScroller);
        // With 5 stops, positions 0 to 3 become the active stop, while position 4 (the last stop)
        // skips this block. Clearing the recycled pool keeps old holders from being reused before
        // the full rebind.
        if (listener.model.stop_position != listener.adapter.fragment.routeStops.size() - 1) {
            listener.adapter.fragment.routesAdapter.activeStopIndex = listener.model.stop_position;
            listener.adapter.fragment.rvRoute.getRecycledViewPool().clear();
            listener.adapter.fragment.routesAdapter.notifyDataSetChanged();
        }
        // In landscape the search card visibility is left unchanged.
        if (!HomeFragment.isLandscapeMode(listener.adapter.fragment)) {
            listener.adapter.fragment.card_search.setVisibility(View.VISIBLE);
            listener.adapter.fragment.card_search_expand.setVisibility(View.GONE);
        }
        listener.adapter.fragment.hideKeyboard();
        // First stop uses the start point, last stop the end point when it is set
        LatLng position;
        if (listener.model.stop_position == 0) {
            position = new LatLng(listener.adapter.fragment.routeStops.get(listener.model.stop_position).getStartLatitude(), listener.adapter.fragment.routeStops.get(listener.model.stop_position).getStartLongitude());
        } else if (listener.model.stop_position == listener.adapter.fragment.routeStops.size() - 1) {
            // The end coordinates are boxed values and may be null; when either is missing, the
            // stop's own latitude and longitude are used.
            if (listener.adapter.fragment.routeStops.get(listener.model.stop_position).getEndLatitude() != null && listener.adapter.fragment.routeStops.get(listener.model.stop_position).getEndLongitude() != null) {
                position = new LatLng(listener.adapter.fragment.routeStops.get(listener.model.stop_position).getEndLatitude(), listener.adapter.fragment.routeStops.get(listener.model.stop_position).getEndLongitude());
            } else {
                position = new LatLng(listener.adapter.fragment.routeStops.get(listener.model.stop_position).getLatitude(), listener.adapter.fragment.routeStops.get(listener.model.stop_position).getLongitude());
            }
        } else {
            position = new LatLng(listener.adapter.fragment.routeStops.get(listener.model.stop_position).getLatitude(), listener.adapter.fragment.routeStops.get(listener.model.stop_position).getLongitude());
        }
        HomeFragment.moveCameraTo(listener.adapter.fragment, position);
        // The stored search_marker_position is passed to updateSearchMarker with false only when
        // it lies strictly between the first and last stops. With 5 stops, stored values 1 to 3
        // qualify, but 0 and 4 do not.
        if (PrefsHelper.getInt(listener.adapter.fragment.listener, "search_marker_position") > 0 && PrefsHelper.getInt(listener.adapter.fragment.listener, "search_marker_position") < listener.adapter.fragment.routeStops.size() - 1) {
            HomeFragment.updateSearchMarker(listener.adapter.fragment, PrefsHelper.getInt(listener.adapter.fragment.listener, "search_marker_position"), false);
        }
        // The selected stop is then passed with true, whatever its position.
        HomeFragment.updateSearchMarker(listener.adapter.fragment, listener.model.stop_position, true);
    }
}
