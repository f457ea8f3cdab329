/*
 * Shows a help screen with a back image and four text rows, each of which opens a WebViewFragment.
 * ButterKnife.bind in onCreateView wires the @OnClick methods through
 * MileHelpsFragment_ViewBinding, so the handlers work only after the view has been inflated and
 * bound. Each row handler builds a WebViewFragment from a string resource plus a fixed key and
 * passes it to AppConstant.loadFragment under the tag "WebViewFragment". The back image pops the
 * fragment back stack.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.WebViewFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

public class MileHelpsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mile_helps, container, false);
        // This must run after inflation and before the view is returned. A layout missing any of
        // the five clicked ids makes it throw.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    public void setupViews() {
    }

    @OnClick(R.id.imgBackTrips)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.txtCheckDeviceSettings)
    public void showSetting() {

        AppConstant.loadFragment(getFragmentManager(), new WebViewFragment(getResources().getString(R.string.check_device_settings), "check_device_settings"), "WebViewFragment");
    }

    @OnClick(R.id.txtDriveDetectionPractices)
    public void showDetect() {

        AppConstant.loadFragment(getFragmentManager(), new WebViewFragment(getResources().getString(R.string.drive_detection_practices), "drive_detection_practices"), "WebViewFragment");
    }

    @OnClick(R.id.txtWhatDetermineDrive)
    public void showDetermine() {

        AppConstant.loadFragment(getFragmentManager(), new WebViewFragment(getResources().getString(R.string.what_determine_drive), "what_determine_drive"), "WebViewFragment");
    }

    @OnClick(R.id.txtDoINeedBTWiFi)
    public void needBluetooth() {

        AppConstant.loadFragment(getFragmentManager(), new WebViewFragment(getResources().getString(R.string.do_i_need_bluetooth_wifi), "do_i_need_bluetooth_wifi"), "WebViewFragment");
    }
}
