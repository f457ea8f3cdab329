/*
 * Bottom sheet that shows a route's name with restart and cancel buttons. On restart it hands
 * route to the screen found by tag in the parent fragment manager, then closes itself.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.RoutesModel;

/**
 * Asks before driving a route again. From the history (fromHistory true) the route is duplicated
 * and the copy opens; on the ride screen the current route is restarted.
 */
public class RouteRestartSheet extends BottomSheetDialogFragment {

    /**
     * Must be supplied through the two-argument constructor before the view is created, because
     * onCreateView reads its name.
     */
    public RoutesModel route;
    public boolean fromHistory;

    public RouteRestartSheet() {
    }

    public RouteRestartSheet(RoutesModel route, boolean fromHistory) {
        this.route = route;
        this.fromHistory = fromHistory;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_route_restart, container, false);
        ((TextView) view.findViewById(R.id.txt_route_name)).setText(route.getRouteName());
        view.findViewById(R.id.btn_restart).setOnClickListener(v -> onRestartClick());
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public void onRestartClick() {
        if (fromHistory) {
            Fragment history = getParentFragmentManager().findFragmentByTag("HistoryFragment");
            // If no screen is registered under the tag, nothing is passed on, but the sheet still
            // closes below.
            if (history != null) {
                ((HistoryFragment) history).duplicateRoute(route);
            }
        } else {
            Fragment home = getParentFragmentManager().findFragmentByTag("HomeFragment");
            if (home != null) {
                ((HomeFragment) home).restartRoute();
            }
        }
        // Dismissal runs whether or not a receiving screen was found.
        dismiss();
    }
}
