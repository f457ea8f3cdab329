/*
 * Connects ChangeRouteNameFragment to its layout. The constructor stores the route-name EditText
 * and the title TextView in the fragment and sends taps on the back and save views to onBack and
 * btnSave. unbind undoes all of this and may run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ChangeRouteNameFragment_ViewBinding implements Unbinder {
  public ChangeRouteNameFragment target;

  /**
   * Kept only so unbind can detach the listener, because the fragment has no field for this view.
   */
  public View backView;

  public View saveView;

  public ChangeRouteNameFragment_ViewBinding(final ChangeRouteNameFragment target, View source) {
    this.target = target;

    View view;
    // The view with id edt_route_name goes into the field edt_time. The call throws, naming that
    // field, if the id is missing or the view is not an EditText.
    target.edt_time = Utils.findRequiredViewAsType(source, R.id.edt_route_name, "field 'edt_time'", EditText.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onBackPress, "method 'onBack'");
    backView = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables it, so a quick
    // double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeRouteNameFragment target = this.target;
    // target is nulled first, so a second unbind reaches this guard instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_time = null;
    target.txt_title = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
