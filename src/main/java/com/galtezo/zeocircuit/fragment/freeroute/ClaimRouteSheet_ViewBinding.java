/*
 * Binds ClaimRouteSheet's three text fields and its claim button to the views under a given root,
 * routing button taps to onBtnClaimClick. unbind clears these bindings and throws if called a
 * second time.
 */
package com.galtezo.zeocircuit.fragment.freeroute;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ClaimRouteSheet_ViewBinding implements Unbinder {
  public ClaimRouteSheet target;

  /**
   * Held so that unbind can remove the listener it set.
   */
  public View btnClaimView;

  @UiThread
  public ClaimRouteSheet_ViewBinding(ClaimRouteSheet target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type. The label names the field in
    // the error.
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_desc_1 = Utils.findRequiredViewAsType(source, R.id.txt_desc_1, "field 'txt_desc_1'", TextView.class);
    target.txt_desc_2 = Utils.findRequiredViewAsType(source, R.id.txt_desc_2, "field 'txt_desc_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_claim, "method 'onBtnClaimClick'");
    btnClaimView = view;
    // The debounced listener drops a tap that arrives before the previous one is handled, so a
    // double tap claims once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClaimClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClaimRouteSheet target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_customer_name = null;
    target.txt_desc_1 = null;
    target.txt_desc_2 = null;

    btnClaimView.setOnClickListener(null);
    btnClaimView = null;
  }
}
