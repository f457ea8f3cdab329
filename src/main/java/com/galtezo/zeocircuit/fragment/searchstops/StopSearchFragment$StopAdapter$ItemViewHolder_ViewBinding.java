/*
 * ButterKnife binding for one main stop row's ItemViewHolder. The constructor assigns fifteen view
 * fields from the inflated row, and unbind clears the same fifteen. A field added to the holder
 * with @BindView needs a matching lookup here and a matching null-out in unbind, or it stays null
 * or keeps its view after unbinding. Lookups use Utils.findRequiredViewAsType, so a missing id or
 * a mismatched view class fails at binding time with the field named in the message, not later at
 * first use.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StopSearchFragment$StopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public StopSearchFragment.StopAdapter.ItemViewHolder target;

  public StopSearchFragment$StopAdapter$ItemViewHolder_ViewBinding(
      StopSearchFragment.StopAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row view or the view is not of the
    // given class.
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_lat_long = Utils.findRequiredViewAsType(source, R.id.txt_lat_long, "field 'txt_lat_long'", TextView.class);
    target.img_swap = Utils.findRequiredViewAsType(source, R.id.img_swap, "field 'img_swap'", ImageView.class);
    // The field imgMoreHome is read from the id img_more_home and must be a LinearLayout, matching
    // its declared type in the holder.
    target.imgMoreHome = Utils.findRequiredViewAsType(source, R.id.img_more_home, "field 'imgMoreHome'", LinearLayout.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    target.linear_error = Utils.findRequiredViewAsType(source, R.id.linear_error, "field 'linear_error'", LinearLayout.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.linear_next = Utils.findRequiredViewAsType(source, R.id.linear_next, "field 'linear_next'", LinearLayout.class);
    target.linear_radio = Utils.findRequiredViewAsType(source, R.id.linear_radio, "field 'linear_radio'", LinearLayout.class);
    target.radio_select = Utils.findRequiredViewAsType(source, R.id.radio_select, "field 'radio_select'", RadioButton.class);
    target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
  }

  @Override
  public void unbind() {
    StopSearchFragment.StopAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so the holder no longer points at the row's views.
    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.txt_lat_long = null;
    target.img_swap = null;
    target.imgMoreHome = null;
    target.linearMain = null;
    target.linear_error = null;
    target.txt_error = null;
    target.linear_next = null;
    target.linear_radio = null;
    target.radio_select = null;
    target.txt_delivery_type = null;
    target.txt_stop_type = null;
    target.txt_time_mode = null;
    target.txt_note = null;
  }
}
