/*
 * Binds AlternativeNameSheet. It fills edt_alternative and coordinator_snack, and it attaches
 * debounced click listeners that send btn_back to onBack and btnSave to btnSave. unbind nulls the
 * two fields and detaches both listeners, and it throws if the binding was already cleared.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AlternativeNameSheet_ViewBinding implements Unbinder {
  public AlternativeNameSheet target;

  /**
   * The button views are kept only so that unbind can detach their listeners.
   */
  public View viewBack;

  public View viewSave;

  @UiThread
  public AlternativeNameSheet_ViewBinding(final AlternativeNameSheet target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not an EditText; the description appears in the error.
    target.edt_alternative = Utils.findRequiredViewAsType(source, R.id.edt_alternative, "field 'edt_alternative'", EditText.class);
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // The id btnSave and the method btnSave share a name; the method is called through the
    // debouncing wrapper.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'btnSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlternativeNameSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind hits the exception above.
    this.target = null;

    target.edt_alternative = null;
    target.coordinator_snack = null;

    // Detaching the listeners drops their references to the sheet.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
