/*
 * Fills an InStopAdapter row holder's lin_row, txtAddress and txt_address_secondline fields from
 * its item view, and unbind sets them back to null. Each lookup is required, so a row layout that
 * lacks any of the three ids fails when the binding is built, not later.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtezo.zeocircuit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddStopFragment$InStopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public AddStopFragment.InStopAdapter.ItemViewHolder target;

  public AddStopFragment$InStopAdapter$ItemViewHolder_ViewBinding(
      AddStopFragment.InStopAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
  }

  @Override
  public void unbind() {
    AddStopFragment.InStopAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws here instead of doing nothing, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_row = null;
    target.txtAddress = null;
    target.txt_address_secondline = null;
  }
}
