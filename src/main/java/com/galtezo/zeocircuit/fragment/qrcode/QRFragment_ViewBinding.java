/*
 * Wires QRFragment to its layout: binds the snackbar container and stop-count label, and routes
 * taps on txt_view_address and cancel_stop to the same onBackPress. Both views are kept in fields
 * so unbind can detach their listeners; unbind clears everything once and throws on a second call.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class QRFragment_ViewBinding implements Unbinder {
  public QRFragment target;

  public View txtViewAddress;

  public View cancelStop;

  public QRFragment_ViewBinding(final QRFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the layout must keep
    // these ids.
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    target.txt_stop_count = Utils.findRequiredViewAsType(source, R.id.txt_stop_count, "field 'txt_stop_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_view_address, "method 'onBackPress'");
    txtViewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_stop, "method 'onBackPress'");
    cancelStop = view;
    // Both buttons call the same onBackPress, so either one leaves the scanner screen; each is
    // debounced against rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    QRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinator_snack = null;
    target.txt_stop_count = null;

    txtViewAddress.setOnClickListener(null);
    txtViewAddress = null;
    cancelStop.setOnClickListener(null);
    cancelStop = null;
  }
}
