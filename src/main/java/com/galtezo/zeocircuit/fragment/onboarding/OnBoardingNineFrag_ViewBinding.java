/*
 * Connects an OnBoardingNineFrag to its inflated layout. The constructor looks up each needed view
 * by id, casts it into the fragment's field, and attaches click listeners that call the fragment's
 * handlers. The views that carry listeners are kept here so unbind can detach them. unbind then
 * nulls the fragment's view fields and refuses to run a second time.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingNineFrag_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  public OnBoardingNineFrag target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  public View viewFinishMapping;

  public View viewLinLater;

  public View viewBack;

  public View viewEndLocation;

  public View viewStartLocation;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type. The
   * description string names the field or method in that error.
   */
  public OnBoardingNineFrag_ViewBinding(final OnBoardingNineFrag target, View source) {
    this.target = target;

    View view;
    target.txt_start_location = Utils.findRequiredViewAsType(source, R.id.txt_start_location, "field 'txt_start_location'", TextView.class);
    target.txt_end_location = Utils.findRequiredViewAsType(source, R.id.txt_end_location, "field 'txt_end_location'", TextView.class);
    target.txt_later = Utils.findRequiredViewAsType(source, R.id.txt_later, "field 'txt_later'", TextView.class);
    // lin_later is both a field and a click target, so it is found once, cast into the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.lin_later, "field 'lin_later' and method 'onLaterClick'");
    target.lin_later = Utils.castView(view, R.id.lin_later, "field 'lin_later'", LinearLayout.class);
    viewLinLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterClick();
      }
    });
    target.lin_start_fill = Utils.findRequiredViewAsType(source, R.id.lin_start_fill, "field 'lin_start_fill'", LinearLayout.class);
    target.lin_end_fill = Utils.findRequiredViewAsType(source, R.id.lin_end_fill, "field 'lin_end_fill'", LinearLayout.class);
    target.txt_start_address = Utils.findRequiredViewAsType(source, R.id.txt_start_address, "field 'txt_start_address'", TextView.class);
    target.txt_end_address = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'txt_end_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish_mapping, "field 'btn_finish_mapping' and method 'onFinishMapping'");
    target.btn_finish_mapping = Utils.castView(view, R.id.btn_finish_mapping, "field 'btn_finish_mapping'", Button.class);
    viewFinishMapping = view;
    // The debouncing listener ignores a repeat tap until the previous click has been processed, so
    // a quick double tap on finish does not post the onboarding request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishMapping();
      }
    });
    target.constrain_main = Utils.findRequiredViewAsType(source, R.id.constrain_main, "field 'constrain_main'", ConstraintLayout.class);
    // back has a handler but no field, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_start_location, "method 'onStartLocClick'");
    viewStartLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartLocClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_end_location, "method 'onEndLocClick'");
    viewEndLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndLocClick();
      }
    });
  }

  @Override
  public void unbind() {
    OnBoardingNineFrag target = this.target;
    // A second call fails here instead of reaching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the bound views.
    target.txt_start_location = null;
    target.txt_end_location = null;
    target.txt_later = null;
    target.lin_later = null;
    target.lin_start_fill = null;
    target.lin_end_fill = null;
    target.txt_start_address = null;
    target.txt_end_address = null;
    target.btn_finish_mapping = null;
    target.constrain_main = null;

    // Each listener is removed before its reference is dropped, so the view stops calling into the
    // fragment.
    viewLinLater.setOnClickListener(null);
    viewLinLater = null;
    viewFinishMapping.setOnClickListener(null);
    viewFinishMapping = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStartLocation.setOnClickListener(null);
    viewStartLocation = null;
    viewEndLocation.setOnClickListener(null);
    viewEndLocation = null;
  }
}
