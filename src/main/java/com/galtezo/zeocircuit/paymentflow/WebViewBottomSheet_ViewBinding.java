/*
 * Sets WebViewBottomSheet.webview from the inflated view when ButterKnife.bind runs in
 * onCreateView, and clears it again on unbind.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WebViewBottomSheet_ViewBinding implements Unbinder {
  public WebViewBottomSheet target;

  @UiThread
  public WebViewBottomSheet_ViewBinding(WebViewBottomSheet target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no R.id.webview or that view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewBottomSheet target = this.target;
    // unbind works once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
