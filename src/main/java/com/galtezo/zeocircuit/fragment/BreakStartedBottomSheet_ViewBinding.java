/*
 * Connects BreakStartedBottomSheet's three views and its continue button to the layout through
 * ButterKnife, and disconnects them in unbind. The constructor fails if a view with one of these
 * ids is missing or has the wrong type.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galtezo.zeocircuit.R;

public class BreakStartedBottomSheet_ViewBinding implements Unbinder {
  public BreakStartedBottomSheet target;

  /**
   * Kept so unbind can remove the click listener it set on the continue button.
   */
  public View breakEndView;

  @UiThread
  public BreakStartedBottomSheet_ViewBinding(BreakStartedBottomSheet target, View source) {
    this.target = target;

    View view;
    target.progress_break = Utils.findRequiredViewAsType(source, R.id.progress_break, "field 'progress_break'", CircularProgressIndicator.class);
    target.txt_break_timer = Utils.findRequiredViewAsType(source, R.id.txt_break_timer, "field 'txt_break_timer'", TextView.class);
    target.txt_full_break_time = Utils.findRequiredViewAsType(source, R.id.txt_full_break_time, "field 'txt_full_break_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onBreakEndCLick'");
    breakEndView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive right after one another, so a
    // double tap does not end the break twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBreakEndCLick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    BreakStartedBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_break = null;
    target.txt_break_timer = null;
    target.txt_full_break_time = null;

    breakEndView.setOnClickListener(null);
    breakEndView = null;
  }
}
