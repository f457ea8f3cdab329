/*
 * Fills the four view fields of a vehicle-row holder from its inflated row and clears them on
 * unbind, following ButterKnife's Unbinder contract; the constructor runs once per holder, before
 * bindVehicle reads the fields.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class MyVehiclesFragment$VehicleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public MyVehiclesFragment.VehicleAdapter.ItemViewHolder target;

    public MyVehiclesFragment$VehicleAdapter$ItemViewHolder_ViewBinding(MyVehiclesFragment.VehicleAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or has another view class, so a
        // broken layout fails when the holder is built.
        target.txt_vehicle_name = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_name, "field 'txt_vehicle_name'", TextView.class);
        target.txt_vehicle_type = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_type, "field 'txt_vehicle_type'", TextView.class);
        target.txt_vehicle_image = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_image, "field 'txt_vehicle_image'", TextView.class);
        target.relative_row = Utils.findRequiredViewAsType(source, R.id.relative_row, "field 'relative_row'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyVehiclesFragment.VehicleAdapter.ItemViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_vehicle_name = null;
        target.txt_vehicle_type = null;
        target.txt_vehicle_image = null;
        target.relative_row = null;
    }
}
