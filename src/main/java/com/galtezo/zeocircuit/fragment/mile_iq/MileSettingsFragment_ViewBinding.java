/*
 * Connects a MileSettingsFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up four views and stores them in the fragment's fields. It then attaches
 * debounced click listeners to seven more views, and each listener forwards to one fragment
 * method. Those seven views are kept in this object's own fields so that unbind can detach their
 * listeners. unbind may run once per binding: it clears the fragment fields and listener
 * references, and a second call throws.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MileSettingsFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null and uses that null to detect a repeated call.
     */
    public MileSettingsFragment target;
    /**
     * Each of these click-target views is kept only so unbind can remove its listener and drop the
     * reference.
     */
    public View backView;
    public View helpView;
    public View savedLocationListView;
    public View vehicleListView;
    public View workHourView;
    public View practiseView;
    public View mileageRateView;

    /**
     * Required lookups fail at construction if an id is absent from the layout, and the quoted
     * description names the field or method in that error. As a result, a missing view is reported
     * here rather than later as a null field.
     */
    public MileSettingsFragment_ViewBinding(final MileSettingsFragment target, View source) {
        this.target = target;
        target.txt_auto_value = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_auto_value, "field 'txt_auto_value'", TextView.class);
        target.switch_auto_value = (SwitchCompat) Utils.findRequiredViewAsType(source, R.id.switch_auto_value, "field 'switch_auto_value'", SwitchCompat.class);
        target.txt_measure_value = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_measure_value, "field 'txt_measure_value'", TextView.class);
        target.switch_measure_value = (SwitchCompat) Utils.findRequiredViewAsType(source, R.id.switch_measure_value, "field 'switch_measure_value'", SwitchCompat.class);
        // One local variable is reused for every click target; each view is saved to its field
        // before it is reassigned.
        View view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        this.backView = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so a double tap calls onBackPress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_help, "method 'openHelp'");
        this.helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.textSavedLocations, "method 'openSavedLocationList'");
        this.savedLocationListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openSavedLocationList();
            }
        });
        view = Utils.findRequiredView(source, R.id.textMyVehicles, "method 'openVehicleList'");
        this.vehicleListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openVehicleList();
            }
        });
        view = Utils.findRequiredView(source, R.id.textWorkHours, "method 'onWorkHourClick'");
        this.workHourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onWorkHourClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_miles_best_practise, "method 'showPractise'");
        this.practiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showPractise();
            }
        });
        // The handler name showMilegeRate must match the fragment's method exactly, because this
        // code calls it directly.
        view = Utils.findRequiredView(source, R.id.txt_miles_rates_detail, "method 'showMilegeRate'");
        this.mileageRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showMilegeRate();
            }
        });
    }

    @Override 
    @CallSuper
    public void unbind() {
        // The reference is copied before this.target is nulled so that the fragment's fields can
        // still be cleared through the local copy.
        MileSettingsFragment target = this.target;
        if (target != null) {
        this.target = null;
            target.txt_auto_value = null;
            target.switch_auto_value = null;
            target.txt_measure_value = null;
            target.switch_measure_value = null;
        // The listener is removed before the view reference is dropped, so the view no longer
        // holds a listener that captures the fragment.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.helpView.setOnClickListener(null);
        this.helpView = null;
        this.savedLocationListView.setOnClickListener(null);
        this.savedLocationListView = null;
        this.vehicleListView.setOnClickListener(null);
        this.vehicleListView = null;
        this.workHourView.setOnClickListener(null);
        this.workHourView = null;
        this.practiseView.setOnClickListener(null);
        this.practiseView = null;
        this.mileageRateView.setOnClickListener(null);
        this.mileageRateView = null;
            return;
        }
        // Reached only when target is already null, which means unbind already ran on this
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
