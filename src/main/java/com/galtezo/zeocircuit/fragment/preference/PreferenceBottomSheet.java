package com.galtezo.zeocircuit.fragment.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * The settings menu of the account tab: route, navigation and app preferences. Each choice opens
 * its screen under its own class name as tag, where the pickers look it up, and closes the menu.
 */
public class PreferenceBottomSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_preference, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onBack() {
        dismiss();
    }

    public void onRoutePrefClick() {
        openScreen(new RoutePreferenceFrag(), "RoutePreferenceFrag");
    }

    public void onNavigationPrefClick() {
        openScreen(new NavigationPrefFrag(), "NavigationPrefFrag");
    }

    public void onAppSettingPrefClick() {
        openScreen(new AppSettingsFrag(), "AppSettingsFrag");
    }

    public void openScreen(Fragment fragment, String tag) {
        AppConstant.addFragment(getParentFragmentManager(), fragment, tag);
        dismiss();
    }
}
