/*
 * Binds an OnBoardingOneFrag to its layout. The constructor finds each view by id, stores the
 * typed views in the fragment's fields, and gives the six clickable views listeners that call the
 * matching handlers. Those six views are kept here so unbind can remove their listeners before
 * clearing the fragment's fields. A second unbind throws.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingOneFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public OnBoardingOneFrag target;

  /**
   * Views kept only so unbind can detach their click listeners.
   */
  public View viewLin12;

  public View viewLinKm;

  public View viewLin24;

  public View viewNext;

  public View viewLinMiles;

  public View viewBack;

  /**
   * A lookup throws when an id is absent or the view type differs, and the description names the
   * field or method in that message. back and txt_next get handlers but no fields.
   */
  public OnBoardingOneFrag_ViewBinding(final OnBoardingOneFrag target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_miles, "field 'lin_miles' and method 'onMilesClick'");
    target.lin_miles = Utils.castView(view, R.id.lin_miles, "field 'lin_miles'", LinearLayout.class);
    viewLinMiles = view;
    // The debouncing listener ignores repeat taps until the previous click has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMilesClick();
      }
    });
    target.txt_miles = Utils.findRequiredViewAsType(source, R.id.txt_miles, "field 'txt_miles'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_km, "field 'lin_km' and method 'onKmClick'");
    target.lin_km = Utils.castView(view, R.id.lin_km, "field 'lin_km'", LinearLayout.class);
    viewLinKm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKmClick();
      }
    });
    target.txt_kilometer = Utils.findRequiredViewAsType(source, R.id.txt_kilometer, "field 'txt_kilometer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_12, "field 'lin_12' and method 'on12Click'");
    target.lin_12 = Utils.castView(view, R.id.lin_12, "field 'lin_12'", LinearLayout.class);
    viewLin12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on12Click();
      }
    });
    target.txt_12hours = Utils.findRequiredViewAsType(source, R.id.txt_12hours, "field 'txt_12hours'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_24, "field 'lin_24' and method 'on24Click'");
    target.lin_24 = Utils.castView(view, R.id.lin_24, "field 'lin_24'", LinearLayout.class);
    viewLin24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on24Click();
      }
    });
    target.txt_24hours = Utils.findRequiredViewAsType(source, R.id.txt_24hours, "field 'txt_24hours'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    // Debouncing here means a double tap on next adds only one OnBoardingTwoFrag.
    view = Utils.findRequiredView(source, R.id.txt_next, "method 'onNext'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingOneFrag target = this.target;
    // A second unbind fails here instead of reaching the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it no longer refers to the old layout.
    target.lin_miles = null;
    target.txt_miles = null;
    target.lin_km = null;
    target.txt_kilometer = null;
    target.lin_12 = null;
    target.txt_12hours = null;
    target.lin_24 = null;
    target.txt_24hours = null;

    // Each listener is detached before its view reference is dropped, so old views stop calling
    // the fragment's handlers.
    viewLinMiles.setOnClickListener(null);
    viewLinMiles = null;
    viewLinKm.setOnClickListener(null);
    viewLinKm = null;
    viewLin12.setOnClickListener(null);
    viewLin12 = null;
    viewLin24.setOnClickListener(null);
    viewLin24 = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
