/*
 * Fills the view fields of one trip row holder in MileIQDashboardFragment's TripsAdapter from its
 * item layout, and clears them again. The constructor looks up 28 views by id, casts each to the
 * field's type and stores it straight into the holder, so adapter code can use the fields as soon
 * as this returns. No click listeners are set here. unbind only nulls the same 28 fields in the
 * same order and refuses to run a second time.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galtezo.zeocircuit.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class MileIQDashboardFragment$TripsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public MileIQDashboardFragment.TripsAdapter.ItemViewHolder target;

  /**
   * Assignments happen one by one, so a lookup failure leaves a partly bound holder. For example,
   * if the row layout lacks R.id.txtMore, the 20 fields above it are already set, while txtMore
   * and the seven fields after it stay unset.
   */
  public MileIQDashboardFragment$TripsAdapter$ItemViewHolder_ViewBinding(
      MileIQDashboardFragment.TripsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view is
    // of another class. The quoted field name in the third argument is what appears in that
    // message.
    target.txtTripName = Utils.findRequiredViewAsType(source, R.id.txtTripName, "field 'txtTripName'", TextView.class);
    target.txt_saved_kms = Utils.findRequiredViewAsType(source, R.id.txt_saved_kms, "field 'txt_saved_kms'", TextView.class);
    target.txt_saved_cost = Utils.findRequiredViewAsType(source, R.id.txt_saved_cost, "field 'txt_saved_cost'", TextView.class);
    target.txtHomeAddress = Utils.findRequiredViewAsType(source, R.id.txtHomeAddress, "field 'txtHomeAddress'", TextView.class);
    target.txtEndAddress = Utils.findRequiredViewAsType(source, R.id.txtEndAddress, "field 'txtEndAddress'", TextView.class);
    target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txtEndTime, "field 'txtEndTime'", TextView.class);
    target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStartTime'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    // Only the lookup and cast happen here; this class makes no further calls on the MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.relative_left = Utils.findRequiredViewAsType(source, R.id.relative_left, "field 'relative_left'", RelativeLayout.class);
    target.relative_right = Utils.findRequiredViewAsType(source, R.id.relative_right, "field 'relative_right'", RelativeLayout.class);
    target.linear_attach_business = Utils.findRequiredViewAsType(source, R.id.linear_attach_business, "field 'linear_attach_business'", LinearLayout.class);
    target.linear_business = Utils.findRequiredViewAsType(source, R.id.linear_business, "field 'linear_business'", LinearLayout.class);
    target.linear_attach_personal = Utils.findRequiredViewAsType(source, R.id.linear_attach_personal, "field 'linear_attach_personal'", LinearLayout.class);
    target.linear_personal = Utils.findRequiredViewAsType(source, R.id.linear_personal, "field 'linear_personal'", LinearLayout.class);
    target.txtMap = Utils.findRequiredViewAsType(source, R.id.txtMap, "field 'txtMap'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    target.txtVehicles = Utils.findRequiredViewAsType(source, R.id.txtVehicles, "field 'txtVehicles'", TextView.class);
    target.txtPersonal = Utils.findRequiredViewAsType(source, R.id.txtPersonal, "field 'txtPersonal'", TextView.class);
    target.txtBusiness = Utils.findRequiredViewAsType(source, R.id.txtBusiness, "field 'txtBusiness'", TextView.class);
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.txtMore, "field 'txtMore'", TextView.class);
    target.linear_map = Utils.findRequiredViewAsType(source, R.id.linear_map, "field 'linear_map'", LinearLayout.class);
    target.relative_main = Utils.findRequiredViewAsType(source, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
    target.linear_note = Utils.findRequiredViewAsType(source, R.id.linear_note, "field 'linear_note'", LinearLayout.class);
    target.edt_note = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edt_note'", EditText.class);
    target.linear_vehicle = Utils.findRequiredViewAsType(source, R.id.linear_vehicle, "field 'linear_vehicle'", LinearLayout.class);
    target.recycle_vehicle = Utils.findRequiredViewAsType(source, R.id.recycle_vehicle, "field 'recycle_vehicle'", RecyclerView.class);
    // SwipeLayout comes from the ru.rambler swipe_layout library, so the cast requires the layout
    // to use exactly that class or a subclass.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared first. The guard then sees null on any later
    // call, while the remaining assignments still reach this holder.
    MileIQDashboardFragment.TripsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its views. These 28 lines mirror the constructor, so
    // a field added there needs a matching line here.
    target.txtTripName = null;
    target.txt_saved_kms = null;
    target.txt_saved_cost = null;
    target.txtHomeAddress = null;
    target.txtEndAddress = null;
    target.txtEndTime = null;
    target.txtStartTime = null;
    target.linearMain = null;
    target.mapView = null;
    target.relative_left = null;
    target.relative_right = null;
    target.linear_attach_business = null;
    target.linear_business = null;
    target.linear_attach_personal = null;
    target.linear_personal = null;
    target.txtMap = null;
    target.txtNote = null;
    target.txtVehicles = null;
    target.txtPersonal = null;
    target.txtBusiness = null;
    target.txtMore = null;
    target.linear_map = null;
    target.relative_main = null;
    target.linear_note = null;
    target.edt_note = null;
    target.linear_vehicle = null;
    target.recycle_vehicle = null;
    target.swipeLayout = null;
  }
}
