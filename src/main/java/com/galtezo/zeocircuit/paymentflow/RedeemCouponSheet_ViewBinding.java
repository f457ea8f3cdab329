/*
 * Binds the three text views of a RedeemCouponSheet and routes taps on the upgrade and pay-now
 * views to openPaymentPage and paymentNow through debounced listeners. Required-view lookups throw
 * IllegalStateException when an id is missing or has the wrong type. The two clickable views have
 * no field on the sheet, so they are held here for unbind. unbind clears the sheet's fields,
 * detaches both listeners and nulls target, so a second call throws.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class RedeemCouponSheet_ViewBinding implements Unbinder {
  public RedeemCouponSheet target;

  public View upgradeToView;

  public View paymentNowView;

  @UiThread
  public RedeemCouponSheet_ViewBinding(final RedeemCouponSheet target, View source) {
    this.target = target;

    View view;
    target.txt_upgrade_new = Utils.findRequiredViewAsType(source, R.id.txt_upgrade_new, "field 'txt_upgrade_new'", TextView.class);
    target.txt_congratulations_message = Utils.findRequiredViewAsType(source, R.id.txt_congratulations_message, "field 'txt_congratulations_message'", TextView.class);
    target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_upgrade_to, "method 'openPaymentPage'");
    upgradeToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPaymentPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_payment_now, "method 'paymentNow'");
    paymentNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemCouponSheet target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_upgrade_new = null;
    target.txt_congratulations_message = null;
    target.txt_coupon = null;

    upgradeToView.setOnClickListener(null);
    upgradeToView = null;
    paymentNowView.setOnClickListener(null);
    paymentNowView = null;
  }
}
