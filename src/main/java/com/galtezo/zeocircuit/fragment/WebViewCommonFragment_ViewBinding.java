/*
 * Binds a WebViewCommonFragment to its layout: the webview field is filled, and a debounced click
 * on back calls onBackPress. unbind clears both and throws if it is run twice.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WebViewCommonFragment_ViewBinding implements Unbinder {
  public WebViewCommonFragment target;

  public View viewBack;

  @UiThread
  public WebViewCommonFragment_ViewBinding(final WebViewCommonFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no webview view or that view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;

    // Removing the listener drops the view's reference to the target through the click handler.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
