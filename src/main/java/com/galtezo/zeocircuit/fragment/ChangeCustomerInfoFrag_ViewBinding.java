/*
 * Connects ChangeCustomerInfoFrag's two edit fields and snackbar anchor to the layout through
 * ButterKnife. It routes the done button to onProfileUpdateClick and the back button to close. A
 * missing view or one of the wrong type makes the constructor fail. unbind reverses all of this
 * and throws if it is called again.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ChangeCustomerInfoFrag_ViewBinding implements Unbinder {
  public ChangeCustomerInfoFrag target;

  /**
   * Both button views are kept so unbind can detach their listeners.
   */
  public View profileUpdateView;

  public View closeView;

  @UiThread
  public ChangeCustomerInfoFrag_ViewBinding(final ChangeCustomerInfoFrag target, View source) {
    this.target = target;

    View view;
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.viewSnack = Utils.findRequiredViewAsType(source, R.id.viewSnack, "field 'viewSnack'", CoordinatorLayout.class);
    // The single view variable is reused for each button, so the listener is set before the
    // variable is reassigned.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onProfileUpdateClick'");
    profileUpdateView = view;
    // DebouncingOnClickListener ignores a second tap that follows right away, which keeps a double
    // tap from validating and dismissing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackPress, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCustomerInfoFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail with "Bindings already cleared."
    this.target = null;

    target.edt_name = null;
    target.edt_email = null;
    target.viewSnack = null;

    // Removing the listeners stops a late tap from reaching a fragment whose fields are now null.
    profileUpdateView.setOnClickListener(null);
    profileUpdateView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
