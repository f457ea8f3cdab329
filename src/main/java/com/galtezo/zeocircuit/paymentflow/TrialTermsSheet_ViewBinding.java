/*
 * Attaches TrialTermsSheet's three view fields to a layout and routes clicks on the start button
 * and the back view to onStartClick and onBack through debouncing listeners. The two clickable
 * views are kept in fields so that unbind can remove their listeners. unbind also nulls the
 * sheet's fields and throws if called a second time.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TrialTermsSheet_ViewBinding implements Unbinder {
  public TrialTermsSheet target;

  /**
   * Kept only so that unbind can detach the start button's listener.
   */
  public View startView;

  public View backView;

  public TrialTermsSheet_ViewBinding(final TrialTermsSheet target, View source) {
    this.target = target;

    View view;
    target.txt_plan_name = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'txt_plan_name'", TextView.class);
    target.txt_terms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txt_terms'", TextView.class);
    // The start view serves as both a field and a click target. findRequiredView throws if the id
    // is missing, and castView checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onStartClick'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    // The back view has no field, only a click handler that closes the sheet.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    TrialTermsSheet target = this.target;
    // target is cleared right after this check, so repeating unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_plan_name = null;
    target.txt_terms = null;
    target.btn_start = null;

    // Detaching the listeners stops the views from keeping a reference to the sheet through the
    // click callbacks.
    startView.setOnClickListener(null);
    startView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
