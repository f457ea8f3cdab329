/*
 * Connects a StripePaymentFragment to its inflated layout. It looks up the required web view into
 * the fragment's field and routes clicks on the back image to onBackPress through a debouncing
 * listener. unbind clears the web view field and refuses to run a second time.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StripePaymentFragment_ViewBinding implements Unbinder {
  public StripePaymentFragment target;

  public StripePaymentFragment_ViewBinding(StripePaymentFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // The back image has no field of its own; its only binding is this click handler.
    Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    StripePaymentFragment target = this.target;
    // target is cleared right after this check, so a second unbind always throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
