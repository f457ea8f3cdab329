/*
 * Connects a stop-list row holder to the five text views of its row and later releases them. The
 * constructor finds each view by id under the row's root view and stores it in the matching holder
 * field. unbind nulls those fields again and can run only once per binding.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LinkStopFragment$LinkStopAdapter$LinkStopViewHolder_ViewBinding implements Unbinder {
  public LinkStopFragment.LinkStopAdapter.LinkStopViewHolder target;

  public LinkStopFragment$LinkStopAdapter$LinkStopViewHolder_ViewBinding(
      LinkStopFragment.LinkStopAdapter.LinkStopViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the row layout lacks the id or the view is not a
    // TextView, so layout and holder must change together.
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
    target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkStopFragment.LinkStopAdapter.LinkStopViewHolder target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.txt_stop_type = null;
    target.txt_delivery_type = null;
    target.txt_time_mode = null;
  }
}
