/*
 * Attaches the image row's holder to its layout by finding the required img_scan and
 * lin_remove_img views in the row and storing them on the holder; unbind drops the holder
 * reference first and then nulls both fields.
 */
package com.galtezo.zeocircuit.fragment.pod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CollectPaymentSheet$CollectImageAdapter$NanoImageViewHolder_ViewBinding implements Unbinder {
  public CollectPaymentSheet.CollectImageAdapter.NanoImageViewHolder target;

  public CollectPaymentSheet$CollectImageAdapter$NanoImageViewHolder_ViewBinding(
      CollectPaymentSheet.CollectImageAdapter.NanoImageViewHolder target, View source) {
    this.target = target;

    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
    target.lin_remove_img = Utils.findRequiredViewAsType(source, R.id.lin_remove_img, "field 'lin_remove_img'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectPaymentSheet.CollectImageAdapter.NanoImageViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_scan = null;
    target.lin_remove_img = null;
  }
}
