/*
 * Settings screen for mileage tracking. Two switches and their value labels mirror the
 * PREF_AUTO_TRACKING and PREF_METRIC_UNIT preferences, and text rows open other screens through
 * AppConstant.showFragment. refreshState reads both preferences into the labels and switches and
 * installs the switch listeners. Each switch tap writes the switch's new checked state to its
 * preference and then calls refreshState again, so the labels follow the stored values. A unit
 * change also tells the fragment tagged "MileIQDashboardFragment", if one exists, to refresh its
 * measure unit.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.FavouriteFragment;
import com.galtezo.zeocircuit.fragment.WebViewFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

public class MileSettingsFragment extends BaseFragment {

    @BindView(R.id.txt_auto_value)
    TextView txt_auto_value;

    @BindView(R.id.txt_measure_value)
    TextView txt_measure_value;

    @BindView(R.id.switch_auto_value)
    SwitchCompat switch_auto_value;

    @BindView(R.id.switch_measure_value)
    SwitchCompat switch_measure_value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mile_settings, container, false);
        ButterKnife.bind(this, view);

        refreshState();

        return view;
    }

    @OnClick(R.id.backPress)
    public void onBackPress() {
        // getFragmentManager returns null once the fragment is no longer attached, so the pop is
        // skipped in that case.
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @OnClick(R.id.textSavedLocations)
    public void openSavedLocationList() {
        FavouriteFragment savedLocationFragment = new FavouriteFragment();
        AppConstant.showFragment(getFragmentManager(), savedLocationFragment, "FavouriteFragment");
    }

    @OnClick(R.id.textMyVehicles)
    public void openVehicleList() {
        MyVehiclesFragment listFragment = new MyVehiclesFragment();
        AppConstant.showFragment(getFragmentManager(), listFragment, "MyVehiclesFragment");
    }

    @OnClick(R.id.textWorkHours)
    public void onWorkHourClick() {
        WorkHoursFragment workHoursFragment = new WorkHoursFragment();
        AppConstant.showFragment(getFragmentManager(), workHoursFragment, "WorkHoursFragment");
    }

    @OnClick(R.id.txt_miles_best_practise)
    public void showPractise() {
        // WebViewFragment gets a title and a second key string; showFragment places it under the
        // "WebViewFragment" tag.
        AppConstant.showFragment(getFragmentManager(), new WebViewFragment("Miles tracking best practises", "mile_tracking_best_practice"), "WebViewFragment");
    }

    @OnClick(R.id.txt_miles_rates_detail)
    public void showMilegeRate() {
        AppConstant.showFragment(getFragmentManager(), new MileRatesDetailFragment(), "MileRatesDetailFragment");
    }

    @OnClick(R.id.txt_help)
    public void openHelp() {
        MileHelpsFragment helpsFragment = new MileHelpsFragment();
        AppConstant.showFragment(getFragmentManager(), helpsFragment, "MileHelpsFragment");

    }

    /**
     * Called from onCreateView and again from each switch's click listener. It both draws the
     * current state and re-installs the listeners.
     */
    public void refreshState() {

        // listener is what PrefsHelper receives here. setChecked only updates what the switch
        // shows: the listeners below react to clicks, so this does not trigger them.
        if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_AUTO_TRACKING)) {
            txt_auto_value.setText(getResources().getString(R.string.enabled));
            switch_auto_value.setChecked(true);
        } else {
            txt_auto_value.setText(getResources().getString(R.string.disabled));
            switch_auto_value.setChecked(false);
        }

        if (PrefsHelper.getBoolean2(listener, AppConstant.PREF_METRIC_UNIT)) {
            txt_measure_value.setText(getResources().getString(R.string.metric));
            switch_measure_value.setChecked(true);
        } else {
            txt_measure_value.setText(getResources().getString(R.string.imperial));
            switch_measure_value.setChecked(false);
        }

        // setOnClickListener replaces the previous listener, so repeated refreshes still leave one
        // listener per switch. By the time a click listener runs, the switch has already toggled,
        // so isChecked gives the new value.
        switch_measure_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsHelper.putBoolean(listener, AppConstant.PREF_METRIC_UNIT, switch_measure_value.isChecked());
                // The preference is written before the dashboard is told, so the stored unit is
                // already updated when refreshMeasureUnit runs.
                Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
                if (pFragment != null) {
                    ((MileIQDashboardFragment) pFragment).refreshMeasureUnit();
                }
                refreshState();
            }
        });

        switch_auto_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing auto tracking updates only the preference and this screen; no other
                // fragment is notified from here.
                PrefsHelper.putBoolean(listener, AppConstant.PREF_AUTO_TRACKING, switch_auto_value.isChecked());
                refreshState();
            }
        });
    }
}
