/*
 * Binds the two row views of the address-search list holder to their layout ids when
 * ButterKnife.bind runs in ItemViewHolder's constructor. Utils.findRequiredViewAsType fails if
 * either view is missing or has the wrong type. unbind nulls both holder fields and releases the
 * target, and it can succeed only once, because a second call finds the target already null and
 * throws IllegalStateException.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MapAddressFrag$PickAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MapAddressFrag.PickAddressAdapter.ItemViewHolder target;

  public MapAddressFrag$PickAddressAdapter$ItemViewHolder_ViewBinding(MapAddressFrag.PickAddressAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txt_full_address, "field 'txtFullAddress'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapAddressFrag.PickAddressAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFullAddress = null;
    target.linear_row = null;
  }
}
