/*
 * Connects DeliveryAgentFrag to its layout. The constructor assigns the name field, the mobile
 * field, the country-code spinner and the snackbar host, then attaches a debounced click listener
 * to the update button that calls onProfileUpdateClick. The button is kept in viewUpdate so unbind
 * can remove its listener. unbind nulls every reference and throws if it is called a second time.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DeliveryAgentFrag_ViewBinding implements Unbinder {
  public DeliveryAgentFrag target;

  public View viewUpdate;

  public DeliveryAgentFrag_ViewBinding(final DeliveryAgentFrag target, View source) {
    this.target = target;

    View view;
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.spinner_country_code = Utils.findRequiredViewAsType(source, R.id.spinner_country_code, "field 'spinner_country_code'", Spinner.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
    target.viewSnack = Utils.findRequiredViewAsType(source, R.id.viewSnack, "field 'viewSnack'", CoordinatorLayout.class);
    // The description string appears in the exception thrown when the layout has no btn_update
    // view.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onProfileUpdateClick'");
    viewUpdate = view;
    // Debouncing keeps a rapid double tap from sending two profile update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileUpdateClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryAgentFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.spinner_country_code = null;
    target.edt_mobile = null;
    target.viewSnack = null;

    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
  }
}
