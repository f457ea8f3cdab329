/*
 * Wires the feedback sheet's views and clicks once its layout is inflated, and releases them on
 * unbind. Each view is looked up by id and must exist with the expected type. The submit button
 * and the back row get debouncing listeners that call onSubmitClick and onBackPress, and these
 * listeners drop taps that arrive in quick succession.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class NanonetFeedbackSheet_ViewBinding implements Unbinder {
  public NanonetFeedbackSheet target;

  /**
   * Kept so unbind can detach the listener; lin_back is stored only here because the sheet has no
   * field for it.
   */
  public View viewSubmit;

  public View viewBack;

  @UiThread
  public NanonetFeedbackSheet_ViewBinding(final NanonetFeedbackSheet target, View source) {
    this.target = target;

    View view;
    target.rec_feedback = Utils.findRequiredViewAsType(source, R.id.rec_feedback, "field 'rec_feedback'", RecyclerView.class);
    target.lin_other = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'lin_other'", LinearLayout.class);
    target.edt_other = Utils.findRequiredViewAsType(source, R.id.edt_other, "field 'edt_other'", EditText.class);
    // One lookup serves both the field and the click handler, and the cast that follows fails if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
        }
    });
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
        }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NanonetFeedbackSheet target = this.target;
    // Unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_feedback = null;
    target.lin_other = null;
    target.edt_other = null;
    target.btn_submit = null;
    target.coordinator_snack = null;

    // Listeners are removed so the views no longer hold the sheet through them.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
