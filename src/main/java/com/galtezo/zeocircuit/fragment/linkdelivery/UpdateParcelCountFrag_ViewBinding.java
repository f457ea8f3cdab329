/*
 * Connects the parcel-count sheet's title, address and count views to its fields, and routes
 * clicks on the minus, plus, done and back views to the matching handlers. The constructor finds
 * each view by id under the sheet's root view and fails if one is missing. unbind clears the
 * fields, removes all four click listeners and can run only once.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class UpdateParcelCountFrag_ViewBinding implements Unbinder {
  public UpdateParcelCountFrag target;

  /**
   * Each clickable view is kept in a field so that unbind can detach its listener.
   */
  public View minusView;

  public View plusView;

  public View doneView;

  public View backView;

  /**
   * The view ids must exist in the sheet layout; Utils.findRequiredView fails on a missing one,
   * naming the field or method in its message.
   */
  public UpdateParcelCountFrag_ViewBinding(final UpdateParcelCountFrag target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
    target.edt_parcel_count = Utils.findRequiredViewAsType(source, R.id.edt_parcel_count, "field 'edt_parcel_count'", EditText.class);
    view = Utils.findRequiredView(source, R.id.minus, "method 'onMinusClick'");
    minusView = view;
    // Each debounced listener passes one click through and drops repeats that arrive before it
    // re-enables, so a double tap on done writes and dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMinusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "method 'onPlusClick'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateParcelCountFrag target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtFullAddress = null;
    target.edt_parcel_count = null;

    // The listeners are detached so the views no longer call into the fragment after unbinding.
    minusView.setOnClickListener(null);
    minusView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
