/*
 * Binds the add-image row's holder to its layout: the constructor finds the required rel_scanMore
 * view in the row and stores it on the holder, and unbind later clears that field.
 */
package com.galtezo.zeocircuit.fragment.pod;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CollectPaymentSheet$CollectImageAdapter$AddImageViewHolder_ViewBinding implements Unbinder {
  public CollectPaymentSheet.CollectImageAdapter.AddImageViewHolder target;

  public CollectPaymentSheet$CollectImageAdapter$AddImageViewHolder_ViewBinding(
      CollectPaymentSheet.CollectImageAdapter.AddImageViewHolder target, View source) {
    this.target = target;

    target.rel_scanMore = Utils.findRequiredViewAsType(source, R.id.rel_scanMore, "field 'rel_scanMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollectPaymentSheet.CollectImageAdapter.AddImageViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel_scanMore = null;
  }
}
