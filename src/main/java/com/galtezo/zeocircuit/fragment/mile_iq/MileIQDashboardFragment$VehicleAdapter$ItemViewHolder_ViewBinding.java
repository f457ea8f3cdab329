/*
 * Binds the four views of one vehicle row holder in MileIQDashboardFragment's VehicleAdapter,
 * three TextViews and the row's RelativeLayout, directly into the holder's fields, and nulls them
 * in unbind. No listeners are set here.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MileIQDashboardFragment$VehicleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public MileIQDashboardFragment.VehicleAdapter.ItemViewHolder target;

  public MileIQDashboardFragment$VehicleAdapter$ItemViewHolder_ViewBinding(
      MileIQDashboardFragment.VehicleAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops the lookup with an exception, leaving the
    // later fields unset.
    target.txt_vehicle_image = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_image, "field 'txt_vehicle_image'", TextView.class);
    target.txt_vehicle_name = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_name, "field 'txt_vehicle_name'", TextView.class);
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.relative_row = Utils.findRequiredViewAsType(source, R.id.relative_row, "field 'relative_row'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // unbind throws on a second call. The local copy lets the field be cleared before the holder's
    // four fields are reset.
    MileIQDashboardFragment.VehicleAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_vehicle_image = null;
    target.txt_vehicle_name = null;
    target.txt_select = null;
    target.relative_row = null;
  }
}
