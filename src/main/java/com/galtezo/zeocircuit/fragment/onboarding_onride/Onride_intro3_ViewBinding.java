/*
 * Hooks Onride_intro3's previous, back_mile_intro and next views to onPreviousClick, onBackPress
 * and onNextClick, each through its own debouncing listener. All three views must exist in source,
 * or construction throws. The view references live only in this object, for unbind, which may run
 * once and then leaves every field null.
 */
package com.galtezo.zeocircuit.fragment.onboarding_onride;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class Onride_intro3_ViewBinding implements Unbinder {
  public Onride_intro3 target;

  public View viewPrevious;

  public View viewBack;

  public View viewNext;

  public Onride_intro3_ViewBinding(final Onride_intro3 target, View source) {
    this.target = target;

    View view;
    // Fails at construction with IllegalStateException if the previous view is absent.
    view = Utils.findRequiredView(source, R.id.previous, "method 'onPreviousClick'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    // The close control shares the id back_mile_intro with the other intro screens, but this
    // binding's lookup covers only this screen's layout.
    view = Utils.findRequiredView(source, R.id.back_mile_intro, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onNextClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    Onride_intro3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before touching the views means a repeated call is caught by the check above.
    this.target = null;

    // Each listener is removed before its reference is dropped; after this point clicks on these
    // views do nothing.
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
