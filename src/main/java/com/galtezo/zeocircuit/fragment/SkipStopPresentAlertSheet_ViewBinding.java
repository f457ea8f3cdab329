/*
 * Binds the alert sheet's title and description text views from the given view, and routes clicks
 * on the done button, which the sheet keeps no field for, to onDoneClick. unbind undoes both and
 * throws if called a second time.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SkipStopPresentAlertSheet_ViewBinding implements Unbinder {
  public SkipStopPresentAlertSheet target;

  public View doneView;

  public SkipStopPresentAlertSheet_ViewBinding(final SkipStopPresentAlertSheet target,
      View source) {
    this.target = target;

    View view;
    target.txt_dialog_title = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txt_dialog_title'", TextView.class);
    target.txt_dialog_desc = Utils.findRequiredViewAsType(source, R.id.txt_dialog_desc, "field 'txt_dialog_desc'", TextView.class);
    // The done button is held only here so its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.btn_done_stop_present, "method 'onDoneClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    SkipStopPresentAlertSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_dialog_title = null;
    target.txt_dialog_desc = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
