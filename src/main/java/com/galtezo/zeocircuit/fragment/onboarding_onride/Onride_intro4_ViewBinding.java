/*
 * Attaches Onride_intro4's click handlers. previous calls onPreviousClick, while back_mile_intro
 * and back_intro both call onBackPress, each view with its own debouncing listener. All three
 * views are required, so construction throws if the layout lacks any of them. unbind may run once;
 * it clears target, then detaches and drops each of the three views.
 */
package com.galtezo.zeocircuit.fragment.onboarding_onride;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class Onride_intro4_ViewBinding implements Unbinder {
  public Onride_intro4 target;

  public View viewPrevious;

  public View viewBack;

  /**
   * A second view bound to onBackPress; it needs its own reference because unbind detaches each
   * view separately.
   */
  public View viewBackSecondary;

  public Onride_intro4_ViewBinding(final Onride_intro4 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.previous, "method 'onPreviousClick'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_mile_intro, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    // Same handler as the view above, but a separate view and a separate listener instance.
    view = Utils.findRequiredView(source, R.id.back_intro, "method 'onBackPress'");
    viewBackSecondary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    Onride_intro4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    // The second close view must also be detached, or it would keep its listener and the captured
    // target.
    viewBackSecondary.setOnClickListener(null);
    viewBackSecondary = null;
  }
}
