/*
 * Binds the eight view fields of a fleet list row holder to views found in that row's layout, and
 * clears them again. The constructor looks up each view by resource id and casts it to TextView or
 * Button. unbind drops the holder reference before nulling the fields, so a second call to unbind
 * throws.
 */
package com.galtezo.zeocircuit.fleet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FleetCollectInfoSheet$FleetUserListAdapter$FleetUserViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a later unbind can tell
   * the bindings are gone.
   */
  public FleetCollectInfoSheet.FleetUserListAdapter.FleetUserViewHolder target;

  public FleetCollectInfoSheet$FleetUserListAdapter$FleetUserViewHolder_ViewBinding(
      FleetCollectInfoSheet.FleetUserListAdapter.FleetUserViewHolder target, View source) {
    this.target = target;

    // Each lookup is a required one, so a missing id in source throws and names the quoted field
    // in its message.
    target.txt_fleet_company = Utils.findRequiredViewAsType(source, R.id.txt_fleet_company, "field 'txt_fleet_company'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_fleet_contact_via = Utils.findRequiredViewAsType(source, R.id.txt_fleet_contact_via, "field 'txt_fleet_contact_via'", TextView.class);
    target.txt_mobile_no = Utils.findRequiredViewAsType(source, R.id.txt_mobile_no, "field 'txt_mobile_no'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.txt_coupon_status = Utils.findRequiredViewAsType(source, R.id.txt_coupon_status, "field 'txt_coupon_status'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
    target.btn_redeem_now = Utils.findRequiredViewAsType(source, R.id.btn_redeem_now, "field 'btn_redeem_now'", Button.class);
  }

  @Override
  public void unbind() {
    FleetCollectInfoSheet.FleetUserListAdapter.FleetUserViewHolder target = this.target;
    // The check runs before the reference is cleared, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_fleet_company = null;
    target.txt_date = null;
    target.txt_fleet_contact_via = null;
    target.txt_mobile_no = null;
    target.txt_email = null;
    target.txt_coupon_status = null;
    target.btn_edit = null;
    target.btn_redeem_now = null;
  }
}
