/*
 * Looks up the value text, the icon text and the horizontal chip list inside one scan result row
 * and stores them on the holder. unbind sets all three back to null. Calling unbind twice throws,
 * because the first call clears target.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OtherQRBottomSheet$ResultAdapter$ResultViewHolder_ViewBinding implements Unbinder {
  public OtherQRBottomSheet.ResultAdapter.ResultViewHolder target;

  @UiThread
  public OtherQRBottomSheet$ResultAdapter$ResultViewHolder_ViewBinding(
      OtherQRBottomSheet.ResultAdapter.ResultViewHolder target, View source) {
    this.target = target;

    target.txt_value = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txt_value'", TextView.class);
    target.txt_icon = Utils.findRequiredViewAsType(source, R.id.txt_icon, "field 'txt_icon'", TextView.class);
    // rec_chips later receives a fresh layout manager and adapter every time the row is bound.
    target.rec_chips = Utils.findRequiredViewAsType(source, R.id.rec_chips, "field 'rec_chips'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherQRBottomSheet.ResultAdapter.ResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_value = null;
    target.txt_icon = null;
    target.rec_chips = null;
  }
}
