/*
 * Shows an intro sheet for drawing stops into groups on a map. Its close button just dismisses the
 * sheet, while its confirm button opens the group map and then dismisses.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * Explains drawing stops into groups on the map, then opens GroupMapFragment on the current route
 * of HomeFragment.
 */
public class DrawGroupIntroSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_draw_group_intro, container, false);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_got_it).setOnClickListener(v -> openGroupMap());
        return view;
    }

    /**
     * Hands GroupMapFragment the stops and route that HomeFragment holds at the moment of the tap.
     * If no fragment is tagged "HomeFragment", nothing opens, but the sheet still closes.
     */
    public void openGroupMap() {
        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            HomeFragment home = (HomeFragment) fragment;
            AppConstant.addFragment(getParentFragmentManager(), new GroupMapFragment(home.routeStops, home.currentRoute), "GroupMapFragment");
        }
        // Dismissed in both cases, so the sheet never stays over the map it just opened.
        dismiss();
    }
}
