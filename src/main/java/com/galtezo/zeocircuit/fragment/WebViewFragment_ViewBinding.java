/*
 * Binds a WebViewFragment to its layout: the webView field gets the TextView with id webview, and
 * a debounced click on back calls onBackPress. unbind clears them and may run once; a second call
 * throws.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  public WebViewFragment target;

  public View viewBack;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TextView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", TextView.class);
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
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks this binding as cleared for the check above.
    this.target = null;

    target.webView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
