/*
 * Finds the views of one stop row by resource id inside the row view and assigns them to an
 * ItemViewHolder's fields. unbind later sets those same fields to null. The binding is single-use:
 * unbind nulls target and throws if called again.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddRouteFragment$StopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is what the guard in unbind tests.
   */
  public AddRouteFragment.StopAdapter.ItemViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the found view is not of the requested
   * class, so a layout missing any of these ids fails when the row is bound, not when the field is
   * first used.
   */
  public AddRouteFragment$StopAdapter$ItemViewHolder_ViewBinding(AddRouteFragment.StopAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_lat_long = Utils.findRequiredViewAsType(source, R.id.txt_lat_long, "field 'txt_lat_long'", TextView.class);
    // img_swap must be an ImageView in the layout; any other view type with this id fails the cast
    // check.
    target.img_swap = Utils.findRequiredViewAsType(source, R.id.img_swap, "field 'img_swap'", ImageView.class);
    // imgMoreHome is required to be a LinearLayout, not an image view. StopOptionsClickListener
    // anchors the stop options popup on this view, so changing its type here also affects that
    // anchor.
    target.imgMoreHome = Utils.findRequiredViewAsType(source, R.id.imgMoreHome, "field 'imgMoreHome'", LinearLayout.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    target.linear_error = Utils.findRequiredViewAsType(source, R.id.linear_error, "field 'linear_error'", LinearLayout.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.linear_next = Utils.findRequiredViewAsType(source, R.id.linear_next, "field 'linear_next'", LinearLayout.class);
    target.linear_radio = Utils.findRequiredViewAsType(source, R.id.linear_radio, "field 'linear_radio'", LinearLayout.class);
    // radio_select is required to be a RadioButton, so the holder can use RadioButton methods on
    // it without a cast.
    target.radio_select = Utils.findRequiredViewAsType(source, R.id.radio_select, "field 'radio_select'", RadioButton.class);
    target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
    // rel_link_counter must be a RelativeLayout; txt_delivery_count, bound next, is looked up
    // separately and need not be inside it.
    target.rel_link_counter = Utils.findRequiredViewAsType(source, R.id.rel_link_counter, "field 'rel_link_counter'", RelativeLayout.class);
    target.txt_delivery_count = Utils.findRequiredViewAsType(source, R.id.txt_delivery_count, "field 'txt_delivery_count'", TextView.class);
  }

  /**
   * Drops the holder's references to the row's views. It is valid only once per binding.
   */
  @Override
  public void unbind() {
    // A local copy keeps the holder reachable after this.target is nulled on the next lines.
    AddRouteFragment.StopAdapter.ItemViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field. Keep both lists in step when adding or removing a
    // bound view.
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
    target.rel_link_counter = null;
    target.txt_delivery_count = null;
  }
}
