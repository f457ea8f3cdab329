/*
 * Binds the fragment's stop list view and wires the back arrow to onBackPress. The back view is
 * kept so unbind can detach its listener again. The debouncing listener ignores repeated taps in
 * quick succession. Unbind works only once, and a second call throws.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LoadVehicleFragment_ViewBinding implements Unbinder {
    public LoadVehicleFragment target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    public View viewBack;

    public LoadVehicleFragment_ViewBinding(final LoadVehicleFragment target, View source) {
        this.target = target;

        View view;
        target.rec_loaded_stops = Utils.findRequiredViewAsType(source, R.id.rec_loaded_stops, "field 'rec_loaded_stops'", RecyclerView.class);
        // Fetched untyped because it is used only as a click source, not stored in the fragment.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        LoadVehicleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec_loaded_stops = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
