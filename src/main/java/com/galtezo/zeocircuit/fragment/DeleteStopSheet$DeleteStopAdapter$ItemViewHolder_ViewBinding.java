/*
 * Wires one row holder of the stop-deletion list to its views. The constructor finds the address
 * title, the second address line, the check box and the row container in the row view by id and
 * stores them on the holder. unbind clears them again. The lookup throws if an id is missing or
 * the view has another type, and the message names the field.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DeleteStopSheet$DeleteStopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public DeleteStopSheet.DeleteStopAdapter.ItemViewHolder target;

  public DeleteStopSheet$DeleteStopAdapter$ItemViewHolder_ViewBinding(
      DeleteStopSheet.DeleteStopAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.img_swap = Utils.findRequiredViewAsType(source, R.id.img_swap, "field 'img_swap'", CheckBox.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DeleteStopSheet.DeleteStopAdapter.ItemViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind finds target already null and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.img_swap = null;
    target.relativeMain = null;
  }
}
