/*
 * Connects Onride_intro1's two click handlers to its layout. The back_mile_intro view calls
 * onBackPress and the next view calls onNextClick, each through a debouncing listener. The views
 * are kept here only so unbind can remove those listeners; unbind may run once, and a second call
 * throws.
 */
package com.galtezo.zeocircuit.fragment.onboarding_onride;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class Onride_intro1_ViewBinding implements Unbinder {
  public Onride_intro1 target;

  public View viewBack;

  public View viewNext;

  public Onride_intro1_ViewBinding(final Onride_intro1 target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException at bind time if the layout has no back_mile_intro view.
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
    Onride_intro1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw on the check above.
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
