/*
 * Binds CongratulationFragment's coupon TextView and sends taps on the payment button to
 * paymentNow through a debouncing listener. unbind clears both and throws if it is called twice.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CongratulationFragment_ViewBinding implements Unbinder {
  public CongratulationFragment target;

  /**
   * Held so unbind can remove the listener, because the fragment keeps no field for this button.
   */
  public View paymentNowView;

  public CongratulationFragment_ViewBinding(final CongratulationFragment target, View source) {
    this.target = target;

    View view;
    target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_payment_now, "method 'paymentNow'");
    paymentNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentNow();
      }
    });
  }

  @Override
  public void unbind() {
    CongratulationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_coupon = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    paymentNowView.setOnClickListener(null);
    paymentNowView = null;
  }
}
