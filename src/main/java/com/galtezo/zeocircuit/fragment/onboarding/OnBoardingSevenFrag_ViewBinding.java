/*
 * Connects OnBoardingSevenFrag to its inflated view: the constructor looks up each view by id,
 * stores the option rows and labels in the fragment's fields, and attaches click listeners that
 * forward to the fragment's handlers. unbind undoes all of this in the opposite direction: it
 * clears the fragment's fields and detaches every listener. The fragment's call to
 * ButterKnife.bind produces this binder, so the fields are filled before applySavedFontSize runs.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingSevenFrag_ViewBinding implements Unbinder {
  public OnBoardingSevenFrag target;

  /**
   * Every view that received a listener is kept here so that unbind can detach it. The back and
   * next views have no field in the fragment, so these are the only references to them.
   */
  public View linSmallView;
  public View linMediumView;
  public View linLargeView;
  public View backButtonView;
  public View nextButtonView;

  public OnBoardingSevenFrag_ViewBinding(OnBoardingSevenFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and the handler in that error.
    view = Utils.findRequiredView(source, R.id.lin_small, "field 'lin_small' and method 'onSmallClick'");
    target.lin_small = Utils.castView(view, R.id.lin_small, "field 'lin_small'", LinearLayout.class);
    linSmallView = view;
    // A DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap runs the handler once. The listener calls the captured constructor argument, not
    // this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_medium, "field 'lin_medium' and method 'onMediumClick'");
    target.lin_medium = Utils.castView(view, R.id.lin_medium, "field 'lin_medium'", LinearLayout.class);
    linMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_large, "field 'lin_large' and method 'onLargeClick'");
    target.lin_large = Utils.castView(view, R.id.lin_large, "field 'lin_large'", LinearLayout.class);
    linLargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLargeClick();
      }
    });
    // The labels take no clicks, so a single lookup that also casts is enough.
    target.txt_small = Utils.findRequiredViewAsType(source, R.id.txt_small, "field 'txt_small'", TextView.class);
    target.txt_medium = Utils.findRequiredViewAsType(source, R.id.txt_medium, "field 'txt_medium'", TextView.class);
    target.txt_large = Utils.findRequiredViewAsType(source, R.id.txt_large, "field 'txt_large'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_next, "method 'onNextClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingSevenFrag target = this.target;
    // A second unbind throws. target is cleared first so that the check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's click handlers must not run, because they dereference these
    // fields.
    target.lin_small = null;
    target.lin_medium = null;
    target.lin_large = null;
    target.txt_small = null;
    target.txt_medium = null;
    target.txt_large = null;

    // Each listener holds the fragment through the captured constructor argument, so removing it
    // drops that reference even though this.target is already null.
    linSmallView.setOnClickListener(null);
    linSmallView = null;
    linMediumView.setOnClickListener(null);
    linMediumView = null;
    linLargeView.setOnClickListener(null);
    linLargeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
