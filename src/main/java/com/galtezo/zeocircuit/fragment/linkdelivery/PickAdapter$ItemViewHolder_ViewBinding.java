/*
 * Implements ButterKnife's Unbinder for the compact row holder: the constructor fills each of its
 * nine view fields by looking up an id in the row view, and unbind sets them all back to null.
 * Each lookup is a required one, so a row layout missing one of these ids, or holding a view of
 * another type, fails at bind time with the quoted field description as message. A binding can be
 * unbound only once.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galtezo.zeocircuit.R;

import butterknife.internal.Utils;

public class PickAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PickAdapter.ItemViewHolder target;

  public PickAdapter$ItemViewHolder_ViewBinding(PickAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", RelativeLayout.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
    target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.rel_link_counter = Utils.findRequiredViewAsType(source, R.id.rel_link_counter, "field 'rel_link_counter'", RelativeLayout.class);
    target.txt_delivery_count = Utils.findRequiredViewAsType(source, R.id.txt_delivery_count, "field 'txt_delivery_count'", TextView.class);
  }

  @Override
  public void unbind() {
    PickAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, which is what the null check
    // above reports on a second call.
    this.target = null;

    target.txtAddressTitle = null;
    target.txt_delivery_type = null;
    target.linearMain = null;
    target.txt_stop_type = null;
    target.txt_note = null;
    target.txt_time_mode = null;
    target.txt_address_secondline = null;
    target.rel_link_counter = null;
    target.txt_delivery_count = null;
  }
}
