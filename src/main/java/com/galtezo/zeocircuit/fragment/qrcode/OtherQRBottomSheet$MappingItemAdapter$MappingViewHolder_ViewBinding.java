/*
 * Finds the chip title text view in one mapping chip row, stores it on the holder, and clears it
 * again in unbind. A second unbind call throws IllegalStateException, because the first call
 * already set target to null.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OtherQRBottomSheet$MappingItemAdapter$MappingViewHolder_ViewBinding implements Unbinder {
  public OtherQRBottomSheet.MappingItemAdapter.MappingViewHolder target;

  @UiThread
  public OtherQRBottomSheet$MappingItemAdapter$MappingViewHolder_ViewBinding(
      OtherQRBottomSheet.MappingItemAdapter.MappingViewHolder target, View source) {
    this.target = target;

    // Construction fails if the row has no TextView with this id.
    target.txt_chip_title = Utils.findRequiredViewAsType(source, R.id.txt_chip_title, "field 'txt_chip_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherQRBottomSheet.MappingItemAdapter.MappingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_chip_title = null;
  }
}
