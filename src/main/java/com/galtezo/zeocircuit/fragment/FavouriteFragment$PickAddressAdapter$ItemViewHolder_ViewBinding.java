/*
 * Binds the four views of a place-search result row into
 * FavouriteFragment.PickAddressAdapter.ItemViewHolder by id, with Utils.findRequiredViewAsType
 * failing if a view is missing or has the wrong type, and unbind nulls those fields again.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FavouriteFragment$PickAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public FavouriteFragment.PickAddressAdapter.ItemViewHolder target;

  public FavouriteFragment$PickAddressAdapter$ItemViewHolder_ViewBinding(
      FavouriteFragment.PickAddressAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_fav_icon = Utils.findRequiredViewAsType(source, R.id.txt_fav_icon, "field 'txt_fav_icon'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouriteFragment.PickAddressAdapter.ItemViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws; the holder reference is
    // dropped before its view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtFullAddress = null;
    target.linear_row = null;
    target.txt_fav_icon = null;
  }
}
