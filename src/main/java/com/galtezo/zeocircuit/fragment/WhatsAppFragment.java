/*
 * Bottom sheet that hands one route stop to another screen and then closes. Add-to-route looks up
 * the fragment tagged HomeFragment, appends the stop to it and refreshes the host's tab colors; if
 * there is no such fragment, the sheet stays open and nothing changes. New-route gives the stop to
 * the fragment tagged AddRouteFragment, adding one first if needed. route must be set before
 * either button is clicked, and the host must be a MainActivity.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;

public class WhatsAppFragment extends BottomSheetDialogFragment {
    public Context context;
    /**
     * Passed on unchanged; no constructor sets it, so the caller assigns it.
     */
    public RoutesModel route;

    @OnClick(R.id.img_back)
    public void onBack() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the bottom sheet container's color so only the layout's own background shows.
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_whatsapp, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.addto_route)
    public void onAddtoRoute() {
        Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            HomeFragment homeFragment = ((HomeFragment) fragment);
            List<RoutesModel> newStops = new ArrayList<>();
            newStops.add(route);
            ((MainActivity) context).updateTabColors(true);
            // Appends a one-stop list along with an empty second list.
            homeFragment.appendStops(newStops, new ArrayList<>());
            dismiss();
        }
    }

    @OnClick(R.id.new_route)
    public void onNewRoute() {
        // An existing AddRouteFragment gets the stop directly. Otherwise the new fragment is added
        // first and then gets the stop the same way.
        Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (fragment != null) {
            AddRouteFragment routesListFragment = ((AddRouteFragment) fragment);
            routesListFragment.addStop(route);
        } else {
            AddRouteFragment routesListFragment = new AddRouteFragment(false, null, false);
            AppConstant.addFragment(getFragmentManager(), routesListFragment, "AddRouteFragment");
            // Runs the add at once so the new fragment is attached when addStop is called.
            getFragmentManager().executePendingTransactions();
            routesListFragment.addStop(route);
        }
        // Dismissed in both branches.
        dismiss();
    }
}
