/*
 * Connects an UnsubscribeReasonSheet to its inflated layout. The constructor looks up the reason
 * list and the free-text field by ID and assigns them into the sheet. It then wires three
 * clickable views to the sheet's handlers. unbind reverses all of it and may run only once.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class UnsubscribeReasonSheet_ViewBinding implements Unbinder {
  public UnsubscribeReasonSheet target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other two view
   * fields.
   */
  public View cancelSubscriptionView;

  public View backView;

  public View secondBackView;

  public UnsubscribeReasonSheet_ViewBinding(final UnsubscribeReasonSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type, so a layout
    // lacking either view fails at bind time and not later.
    target.rec_reason = Utils.findRequiredViewAsType(source, R.id.rec_reason, "field 'rec_reason'", RecyclerView.class);
    target.edt_other = Utils.findRequiredViewAsType(source, R.id.edt_other, "field 'edt_other'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelSubscriptionClick'");
    cancelSubscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelSubscriptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // Both the back image and skip_intro call the same onBackClick handler.
    view = Utils.findRequiredView(source, R.id.skip_intro, "method 'onBackClick'");
    secondBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    UnsubscribeReasonSheet target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled before any field
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_reason = null;
    target.edt_other = null;

    cancelSubscriptionView.setOnClickListener(null);
    cancelSubscriptionView = null;
    backView.setOnClickListener(null);
    backView = null;
    secondBackView.setOnClickListener(null);
    secondBackView = null;
  }
}
