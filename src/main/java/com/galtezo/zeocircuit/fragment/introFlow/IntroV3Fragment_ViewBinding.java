/*
 * Connects IntroV3Fragment's bound fields and click handlers to its inflated view. The constructor
 * looks up each required view by id and throws if one is missing or has the wrong type. It then
 * wires previous, next and skip to onPreviousClick, onNextClick and onLinSkipClick through
 * debouncing listeners. unbind nulls the fields, detaches every listener and may run only once.
 */
package com.galtezo.zeocircuit.fragment.introFlow;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.galtezo.zeocircuit.R;

public class IntroV3Fragment_ViewBinding implements Unbinder {
  public IntroV3Fragment target;

  public View viewRelPrevious;

  public View viewRelNext;

  public View viewLinSkip;

  public IntroV3Fragment_ViewBinding(final IntroV3Fragment target, View source) {
    this.target = target;

    View view;
    // One lookup provides both the rel_previous field and the click target for onPreviousClick.
    view = Utils.findRequiredView(source, R.id.rel_previous, "field 'rel_previous' and method 'onPreviousClick'");
    target.rel_previous = Utils.castView(view, R.id.rel_previous, "field 'rel_previous'", RelativeLayout.class);
    viewRelPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    // The same pattern applies to rel_next: one view serves as the field and the onNextClick
    // trigger.
    view = Utils.findRequiredView(source, R.id.rel_next, "field 'rel_next' and method 'onNextClick'");
    target.rel_next = Utils.castView(view, R.id.rel_next, "field 'rel_next'", RelativeLayout.class);
    viewRelNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // animation_view only gets a field here; its click and animator listeners are added by the
    // fragment in setupViews.
    target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", LottieAnimationView.class);
    // lin_skip is looked up only for its click handler, so the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.lin_skip, "method 'onLinSkipClick'");
    viewLinSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    IntroV3Fragment target = this.target;
    // Because target is nulled below, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel_previous = null;
    target.rel_next = null;
    target.animation_view = null;

    viewRelPrevious.setOnClickListener(null);
    viewRelPrevious = null;
    viewRelNext.setOnClickListener(null);
    viewRelNext = null;
    viewLinSkip.setOnClickListener(null);
    viewLinSkip = null;
  }
}
