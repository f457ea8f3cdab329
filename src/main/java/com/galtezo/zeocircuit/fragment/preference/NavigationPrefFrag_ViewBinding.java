/*
 * Connects NavigationPrefFrag to its inflated layout for ButterKnife. The constructor looks up the
 * four label TextViews into the fragment's fields and attaches a click listener to five rows, each
 * of which calls one fragment method. unbind reverses this: it clears the fragment fields, removes
 * each listener and drops the stored views.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class NavigationPrefFrag_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which also serves as the marker that the bindings are already
     * cleared.
     */
    public NavigationPrefFrag target;

    /**
     * Views that received listeners, kept so unbind can detach them without looking them up again.
     */
    public View sideOfRoadView;
    public View vehicleTypeView;
    public View mapStyleView;
    public View navInView;
    public View backView;

    public NavigationPrefFrag_ViewBinding(final NavigationPrefFrag target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or has another type. The quoted text
        // names the field in that error.
        target.txt_side_of_road = Utils.findRequiredViewAsType(source, R.id.txt_side_of_road, "field 'txt_side_of_road'", TextView.class);
        target.txt_vehicle_value = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_value, "field 'txt_vehicle_value'", TextView.class);
        target.txt_map_style_value = Utils.findRequiredViewAsType(source, R.id.txt_map_style_value, "field 'txt_map_style_value'", TextView.class);
        target.txt_map_value = Utils.findRequiredViewAsType(source, R.id.txt_map_value, "field 'txt_map_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sideOfRoad, "method 'sideOfRoad'");
        sideOfRoadView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the previous one
        // is released, so a quick double tap opens one sheet.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sideOfRoad();
            }
        });
        view = Utils.findRequiredView(source, R.id.vehicleType, "method 'vehicleType'");
        vehicleTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.vehicleType();
            }
        });
        view = Utils.findRequiredView(source, R.id.mapStyle, "method 'mapStyle'");
        mapStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mapStyle();
            }
        });
        view = Utils.findRequiredView(source, R.id.navIn, "method 'navIn'");
        navInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navIn();
            }
        });
        // The back row is bound like the others and pops the fragment through onBackPress.
        view = Utils.findRequiredView(source, R.id.onBackPress, "method 'onBackPress'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        NavigationPrefFrag target = this.target;
        // A second unbind on the same binding throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fragment's label fields. Any later updateLabels call on this fragment would
        // then hit null views.
        target.txt_side_of_road = null;
        target.txt_vehicle_value = null;
        target.txt_map_style_value = null;
        target.txt_map_value = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // callbacks into the fragment.
        sideOfRoadView.setOnClickListener(null);
        sideOfRoadView = null;
        vehicleTypeView.setOnClickListener(null);
        vehicleTypeView = null;
        mapStyleView.setOnClickListener(null);
        mapStyleView = null;
        navInView.setOnClickListener(null);
        navInView = null;
        backView.setOnClickListener(null);
        backView = null;

    }
}
