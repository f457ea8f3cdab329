/*
 * Binds WelcomeV3Fragment: it sets txt_welcome and attaches debounced click listeners to the
 * multi-stop and create-route buttons. It keeps those two views so that unbind can detach them.
 * unbind clears the fragment field and both listeners, and it throws if it is called twice.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WelcomeV3Fragment_ViewBinding implements Unbinder {
  public WelcomeV3Fragment target;

  /**
   * Stored only for unbind; the fragment has no field for either button.
   */
  public View viewExploreSample;

  public View viewCreateRoute;

  @UiThread
  public WelcomeV3Fragment_ViewBinding(final WelcomeV3Fragment target, View source) {
    this.target = target;

    View view;
    target.txt_welcome = Utils.findRequiredViewAsType(source, R.id.txt_welcome, "field 'txt_welcome'", TextView.class);
    // btn_multi_stop runs onExploreSampleClick, so the id and the handler name do not match.
    view = Utils.findRequiredView(source, R.id.btn_multi_stop, "method 'onExploreSampleClick'");
    viewExploreSample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExploreSampleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_route, "method 'onCreateRouteClick'");
    viewCreateRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateRouteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeV3Fragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_welcome = null;

    // Detaching the listeners drops their references to the fragment.
    viewExploreSample.setOnClickListener(null);
    viewExploreSample = null;
    viewCreateRoute.setOnClickListener(null);
    viewCreateRoute = null;
  }
}
