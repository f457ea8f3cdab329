/*
 * Binds the four views of a favourite-list row into
 * FavouriteFragment.FavouriteAdapter.ItemViewHolder by id, with Utils.findRequiredViewAsType
 * failing if a view is missing or has the wrong type, and unbind nulls those fields again.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FavouriteFragment$FavouriteAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public FavouriteFragment.FavouriteAdapter.ItemViewHolder target;

  public FavouriteFragment$FavouriteAdapter$ItemViewHolder_ViewBinding(
      FavouriteFragment.FavouriteAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_favourite = Utils.findRequiredViewAsType(source, R.id.txt_favourite, "field 'txt_favourite'", TextView.class);
  }

  @Override
  public void unbind() {
    FavouriteFragment.FavouriteAdapter.ItemViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws; the holder reference is
    // dropped before its view fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtFullAddress = null;
    target.linear_row = null;
    target.txt_favourite = null;
  }
}
