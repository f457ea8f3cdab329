/*
 * Binds a PickAddressAdapter row holder to seven views in its item layout: two address texts, the
 * row container, two txt_fav_icon views, the pin image and the match tag. The constructor looks up
 * each view by id and stores it on the holder. unbind nulls the same seven fields, so the holder
 * no longer refers to the row's views.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtezo.zeocircuit.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddStopFragment$PickAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public AddStopFragment.PickAddressAdapter.ItemViewHolder target;

  public AddStopFragment$PickAddressAdapter$ItemViewHolder_ViewBinding(
      AddStopFragment.PickAddressAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id, or a view of another class, makes the
    // constructor fail instead of leaving a null field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_fav_icon = Utils.findRequiredViewAsType(source, R.id.txt_fav_icon, "field 'txt_fav_icon'", TextView.class);
    target.img_pin = Utils.findRequiredViewAsType(source, R.id.img_pin, "field 'img_pin'", ImageView.class);
    target.txt_match_tag = Utils.findRequiredViewAsType(source, R.id.txt_match_tag, "field 'txt_match_tag'", TextView.class);
    target.txt_fav_icon_left = Utils.findRequiredViewAsType(source, R.id.txt_fav_icon_left, "field 'txt_fav_icon_left'", TextView.class);
  }

  @Override
  public void unbind() {
    AddStopFragment.PickAddressAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above and
    // throws.
    this.target = null;

    target.txtTitle = null;
    target.txtFullAddress = null;
    target.linear_row = null;
    target.txt_fav_icon = null;
    target.img_pin = null;
    target.txt_match_tag = null;
    target.txt_fav_icon_left = null;
  }
}
