/*
 * Binds CancelAndShareSheet's three buttons to debounced click listeners: btn_back and btnContinue
 * both call onBackClick, and btnCancel calls onCancelClick. The sheet has no bound view fields, so
 * unbind only detaches the three listeners after the usual cleared-twice check.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CancelAndShareSheet_ViewBinding implements Unbinder {
  public CancelAndShareSheet target;

  /**
   * Kept only for unbind.
   */
  public View viewBack;

  public View viewContinue;

  public View viewCancel;

  @UiThread
  public CancelAndShareSheet_ViewBinding(final CancelAndShareSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // btnContinue reuses onBackClick, like btn_back above.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onBackClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAndShareSheet target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Only listeners are detached; the sheet has no bound fields to null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
