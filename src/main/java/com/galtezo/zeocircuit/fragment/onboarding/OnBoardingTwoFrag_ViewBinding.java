/*
 * Wires an OnBoardingTwoFrag to its inflated layout. The constructor finds each required view in
 * source, stores five LinearLayouts and five TextViews in the fragment's fields, and attaches
 * click listeners that call the fragment's handlers. Every view that gets a listener is also kept
 * in a field here, so unbind can detach it later. unbind may run only once; afterwards the
 * fragment's view fields and these references are all null.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class OnBoardingTwoFrag_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bindings; it is non-null from construction until unbind, and
   * unbind treats null here as a sign that it already ran.
   */
  public OnBoardingTwoFrag target;

  /**
   * Each view* field holds a view that received a listener, so unbind can remove it; back and
   * lin_next have no field on the fragment, so these fields are their only references.
   */
  public View viewLin2Min;

  public View viewLin5Min;

  public View viewLin10Min;

  public View viewLin15Min;

  public View viewLinOther;

  public View viewBack;

  public View viewNext;

  public OnBoardingTwoFrag_ViewBinding(final OnBoardingTwoFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the layout lacks
    // the id, so a missing view fails at bind time and not later as a null dereference.
    view = Utils.findRequiredView(source, R.id.lin_2_min, "field 'lin_2_min' and method 'on2MinClick'");
    // castView throws if the found view is not a LinearLayout.
    target.lin_2_min = Utils.castView(view, R.id.lin_2_min, "field 'lin_2_min'", LinearLayout.class);
    viewLin2Min = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on2MinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_5_min, "field 'lin_5_min' and method 'on5MinClick'");
    target.lin_5_min = Utils.castView(view, R.id.lin_5_min, "field 'lin_5_min'", LinearLayout.class);
    viewLin5Min = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on5MinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_10min, "field 'lin_10min' and method 'on10MinClick'");
    target.lin_10min = Utils.castView(view, R.id.lin_10min, "field 'lin_10min'", LinearLayout.class);
    viewLin10Min = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on10MinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_15min, "field 'lin_15min' and method 'on15MinClick'");
    target.lin_15min = Utils.castView(view, R.id.lin_15min, "field 'lin_15min'", LinearLayout.class);
    viewLin15Min = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on15MinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_other, "field 'lin_other' and method 'onotherClick'");
    target.lin_other = Utils.castView(view, R.id.lin_other, "field 'lin_other'", LinearLayout.class);
    viewLinOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onotherClick();
      }
    });
    // The text views get no listener, so they are stored only on the fragment and unbind just
    // nulls them.
    target.txt_2min = Utils.findRequiredViewAsType(source, R.id.txt_2min, "field 'txt_2min'", TextView.class);
    target.txt_5min = Utils.findRequiredViewAsType(source, R.id.txt_5min, "field 'txt_5min'", TextView.class);
    target.txt_10min = Utils.findRequiredViewAsType(source, R.id.txt_10min, "field 'txt_10min'", TextView.class);
    target.txt_15min = Utils.findRequiredViewAsType(source, R.id.txt_15min, "field 'txt_15min'", TextView.class);
    target.txt_others = Utils.findRequiredViewAsType(source, R.id.txt_others, "field 'txt_others'", TextView.class);
    // back and lin_next are found only to receive clicks; the fragment has no field for either.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_next, "method 'onNextClick'");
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
    OnBoardingTwoFrag target = this.target;
    // A second unbind fails here and does not reach the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views once its layout is gone.
    target.lin_2_min = null;
    target.lin_5_min = null;
    target.lin_10min = null;
    target.lin_15min = null;
    target.lin_other = null;
    target.txt_2min = null;
    target.txt_5min = null;
    target.txt_10min = null;
    target.txt_15min = null;
    target.txt_others = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // target.
    viewLin2Min.setOnClickListener(null);
    viewLin2Min = null;
    viewLin5Min.setOnClickListener(null);
    viewLin5Min = null;
    viewLin10Min.setOnClickListener(null);
    viewLin10Min = null;
    viewLin15Min.setOnClickListener(null);
    viewLin15Min = null;
    viewLinOther.setOnClickListener(null);
    viewLinOther = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
