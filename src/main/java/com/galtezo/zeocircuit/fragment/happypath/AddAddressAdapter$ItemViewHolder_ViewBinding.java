/*
 * Connects an AddAddressAdapter.ItemViewHolder to the views of its inflated row. The constructor
 * looks up each id under the source view, casts it and stores it in the holder's field, and unbind
 * later sets those fields back to null. ButterKnife.bind, called in the holder's constructor,
 * creates this object, so the holder's fields are null until that call returns.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that is how a second unbind is detected.
   */
  public AddAddressAdapter.ItemViewHolder target;

  public AddAddressAdapter$ItemViewHolder_ViewBinding(AddAddressAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view is not of the requested
    // class. The quoted text names the field in that error.
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
    // Requested as a RelativeLayout to match the compact row layout; the expanded card's binding
    // asks for a LinearLayout under the same id.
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
    AddAddressAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
