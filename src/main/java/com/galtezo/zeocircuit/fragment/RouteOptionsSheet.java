package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.loadvehicle.RouteLoopChecker;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * The route's options as a bottom sheet, used by HomeFragment.open in place of its dropdown popup
 * (autoRefresh mode). It holds the popup's options with the same rules: restart and the original
 * route once stops are done or skipped, optimize from four open stops on, nothing that reorders a
 * route that can't be edited, sharing only on the driver's own route. Each option runs on the
 * home screen as the popup's does.
 */
public class RouteOptionsSheet extends BottomSheetDialogFragment {

    public boolean hasSkippedStops;
    public int incomplete;
    public RoutesModel route;
    public List<RoutesModel> routeStops;

    public RouteOptionsSheet() {
    }

    public RouteOptionsSheet(boolean hasSkippedStops, int incomplete, RoutesModel route, List routeStops) {
        this.hasSkippedStops = hasSkippedStops;
        this.incomplete = incomplete;
        this.route = route;
        this.routeStops = routeStops;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_popup_hom, container, false);
        // The options are drawn from the home screen's own route and stops, which a recreated
        // sheet lacks, so it closes.
        if (route == null) {
            dismiss();
            return view;
        }
        boolean editable = route.isIs_editable();
        showOption(view, R.id.calculate_original_route, hasSkippedStops && incomplete != 1 && editable);
        showOption(view, R.id.restart_route_optimization, hasSkippedStops);
        showOption(view, R.id.optimized_route_options, !hasSkippedStops && route.isOrginal());
        showOption(view, R.id.vehicle_metrics, !hasSkippedStops && RouteLoopChecker.isLoopRoute(routeStops) && editable);
        showOption(view, R.id.optimize_route, incomplete > 3 && editable);
        showOption(view, R.id.calculate_both_route, hasSkippedStops && incomplete > 3);
        showOption(view, R.id.reposition_route_stops, incomplete != 1 && incomplete != 2 && editable);
        showOption(view, R.id.share_route_progress, route.getStore_owner_id() == 0);
        for (int id : new int[]{R.id.calculate_original_route, R.id.optimize_route, R.id.vehicle_metrics,
                R.id.owner_settings_edit, R.id.bulk_update_status, R.id.EnginePrefLayout,
                R.id.optimized_route_options, R.id.calculate_both_route, R.id.reposition_route_stops,
                R.id.restart_route_optimization, R.id.share_route_progress}) {
            view.findViewById(id).setOnClickListener(v -> onOptionClick(id));
        }
        return view;
    }

    public void showOption(View view, int id, boolean visible) {
        view.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onOptionClick(int id) {
        HomeFragment home = (HomeFragment) getParentFragmentManager().findFragmentByTag("HomeFragment");
        if (home != null) {
            if (id == R.id.reposition_route_stops) {
                home.checkRouteOptionsThenOptimize(hasSkippedStops, incomplete);
            } else if (id == R.id.restart_route_optimization) {
                home.showRestartSheet();
            } else if (id == R.id.share_route_progress) {
                home.shareRouteProgress();
            } else {
                home.onOptionSelected(id);
            }
        }
        dismiss();
    }
}
