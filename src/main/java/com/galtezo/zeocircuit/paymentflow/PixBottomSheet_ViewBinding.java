/*
 * Wires the views of a PixBottomSheet's layout into its fields and click handlers, and undoes that
 * wiring. The constructor looks up each bound view by id, failing with IllegalStateException if
 * one is missing or has the wrong type. It attaches debounced listeners that call selectState,
 * onTermsConditionsClick, onPayPix and onBackClick. The four clickable views are kept in fields
 * here so unbind can detach their listeners after clearing the sheet's view fields. A binder is
 * used once: after unbind, target is null and a second unbind throws.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PixBottomSheet_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  public PixBottomSheet target;

  public View stateAddressView;

  public View termsConditionView;

  public View payPixView;

  /**
   * Kept only so unbind can remove its listener, because the back arrow has no field on the sheet.
   */
  public View backView;

  @UiThread
  public PixBottomSheet_ViewBinding(final PixBottomSheet target, View source) {
    this.target = target;

    View view;
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_pix_cpf = Utils.findRequiredViewAsType(source, R.id.edt_pix_cpf, "field 'edt_pix_cpf'", EditText.class);
    target.edt_pix_number = Utils.findRequiredViewAsType(source, R.id.edt_pix_number, "field 'edt_pix_number'", EditText.class);
    target.edt_pix_street_address = Utils.findRequiredViewAsType(source, R.id.edt_pix_street_address, "field 'edt_pix_street_address'", EditText.class);
    target.edt_pix_zip_address = Utils.findRequiredViewAsType(source, R.id.edt_pix_zip_address, "field 'edt_pix_zip_address'", EditText.class);
    target.edt_pix_city_address = Utils.findRequiredViewAsType(source, R.id.edt_pix_city_address, "field 'edt_pix_city_address'", EditText.class);
    // Looked up as a plain View first because this view is both the edt_pix_state_address field
    // and the selectState click target; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.edt_pix_state_address, "field 'edt_pix_state_address' and method 'selectState'");
    target.edt_pix_state_address = Utils.castView(view, R.id.edt_pix_state_address, "field 'edt_pix_state_address'", EditText.class);
    stateAddressView = view;
    // DebouncingOnClickListener drops clicks from any debounced view until the main thread has run
    // the re-enabling message it posts, so taps in quick succession run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectState();
      }
    });
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
    target.txt_terms_condition = Utils.castView(view, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
    termsConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay_pagbrasil_pix, "field 'btnPay_pagbrasil_pix' and method 'onPayPix'");
    target.btnPay_pagbrasil_pix = Utils.castView(view, R.id.btnPay_pagbrasil_pix, "field 'btnPay_pagbrasil_pix'", Button.class);
    payPixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayPix();
      }
    });
    // back_arrow is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back_arrow, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PixBottomSheet target = this.target;
    // target is read into a local before being nulled, so the cleared check and the field resets
    // act on the same object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_email = null;
    target.edt_pix_cpf = null;
    target.edt_pix_number = null;
    target.edt_pix_street_address = null;
    target.edt_pix_zip_address = null;
    target.edt_pix_city_address = null;
    target.edt_pix_state_address = null;
    target.coordinator_snack = null;
    target.checkbox_agree = null;
    target.txt_terms_condition = null;
    target.btnPay_pagbrasil_pix = null;

    // Listeners are removed as well as references, so these views stop pointing back at the sheet.
    stateAddressView.setOnClickListener(null);
    stateAddressView = null;
    termsConditionView.setOnClickListener(null);
    termsConditionView = null;
    payPixView.setOnClickListener(null);
    payPixView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
