/*
 * Wires three views of the WhatsAppFragment layout, addto_route, new_route and img_back, to its
 * methods through debounced click listeners. No fields of the fragment are set, so unbind only
 * clears the listeners and this binding's own references.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WhatsAppFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, and a second unbind then throws.
   */
  public WhatsAppFragment target;

  public View viewAddToRoute;

  public View viewNewRoute;

  public View viewBack;

  @UiThread
  public WhatsAppFragment_ViewBinding(final WhatsAppFragment target, View source) {
    this.target = target;

    View view;
    // Throws if addto_route is missing from source; the string names the method in that error.
    view = Utils.findRequiredView(source, R.id.addto_route, "method 'onAddtoRoute'");
    viewAddToRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddtoRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_route, "method 'onNewRoute'");
    viewNewRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's hold on the fragment through its handler.
    viewAddToRoute.setOnClickListener(null);
    viewAddToRoute = null;
    viewNewRoute.setOnClickListener(null);
    viewNewRoute = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
