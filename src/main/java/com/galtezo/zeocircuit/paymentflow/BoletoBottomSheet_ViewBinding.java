/*
 * Connects BoletoBottomSheet's annotated fields to views in the inflated layout, routes four
 * clicks to its handler methods, and undoes all of this on unbind. The constructor looks up each
 * view by id and assigns it to the target's package-private field. For the state field, pay
 * button, terms text and back image, it also keeps the view and sets a debouncing click listener.
 * unbind works only once: it drops the target, nulls every field and removes each listener so the
 * views no longer call into the sheet.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class BoletoBottomSheet_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null value marks the bindings as already released.
   */
  public BoletoBottomSheet target;

  /**
   * These views are kept only so unbind can remove their listeners. imgBack has no field on the
   * target, so backView is its only reference here.
   */
  public View stateView;

  public View payButtonView;

  public View termsView;

  public View backView;

  public BoletoBottomSheet_ViewBinding(final BoletoBottomSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so the layout must contain every id used here.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_pag_cpf = Utils.findRequiredViewAsType(source, R.id.edt_pag_cpf, "field 'edt_pag_cpf'", EditText.class);
    target.edt_pag_number = Utils.findRequiredViewAsType(source, R.id.edt_pag_number, "field 'edt_pag_number'", EditText.class);
    target.edt_pag_street_address = Utils.findRequiredViewAsType(source, R.id.edt_pag_street_address, "field 'edt_pag_street_address'", EditText.class);
    target.edt_pag_zip_address = Utils.findRequiredViewAsType(source, R.id.edt_pag_zip_address, "field 'edt_pag_zip_address'", EditText.class);
    target.edt_pag_city_address = Utils.findRequiredViewAsType(source, R.id.edt_pag_city_address, "field 'edt_pag_city_address'", EditText.class);
    // This view serves both as a field and as a click source, so it is found once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.edt_pag_state_address, "field 'edt_pag_state_address' and method 'selectState'");
    target.edt_pag_state_address = Utils.castView(view, R.id.edt_pag_state_address, "field 'edt_pag_state_address'", EditText.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectState();
      }
    });
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    target.checkbox_agree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnPay_pagbrasil_boleto, "field 'btnPay_pagbrasil_boleto' and method 'onPayBoleto'");
    target.btnPay_pagbrasil_boleto = Utils.castView(view, R.id.btnPay_pagbrasil_boleto, "field 'btnPay_pagbrasil_boleto'", Button.class);
    payButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts re-enables them,
    // so a quick double tap runs onPayBoleto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayBoleto();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
    target.txt_terms_condition = Utils.castView(view, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    BoletoBottomSheet target = this.target;
    // A second unbind throws instead of clearing the sheet's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_email = null;
    target.edt_pag_cpf = null;
    target.edt_pag_number = null;
    target.edt_pag_street_address = null;
    target.edt_pag_zip_address = null;
    target.edt_pag_city_address = null;
    target.edt_pag_state_address = null;
    target.coordinator_snack = null;
    target.checkbox_agree = null;
    target.btnPay_pagbrasil_boleto = null;
    target.txt_terms_condition = null;

    // Listeners are removed before the references are dropped, so the views stop calling handlers
    // on a sheet whose fields are now null.
    stateView.setOnClickListener(null);
    stateView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
