/*
 * Wires QRAddressListFrag to its layout: looks up rec_qr and makes taps on relToolBar call
 * onBackPress, then undoes both in unbind. A missing or mistyped view makes the lookup throw; a
 * second unbind throws because target is already null.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class QRAddressListFrag_ViewBinding implements Unbinder {
  public QRAddressListFrag target;

  public View relToolBar;

  public QRAddressListFrag_ViewBinding(final QRAddressListFrag target, View source) {
    this.target = target;

    View view;
    target.rec_qr = Utils.findRequiredViewAsType(source, R.id.rec_qr, "field 'rec_qr'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relToolBar, "method 'onBackPress'");
    relToolBar = view;
    // Debounced, so a rapid second tap is dropped instead of popping the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    QRAddressListFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_qr = null;

    relToolBar.setOnClickListener(null);
    relToolBar = null;
  }
}
