/*
 * Connects a PaymentFragment to its inflated layout. The constructor finds each required view
 * under the source root by resource id, casts it to the field's declared type and stores it on the
 * fragment. For each clickable view it installs a debounced listener that calls a no-argument
 * fragment method. Several handlers are shared: selectState, onPayClick and showApplyCode each
 * fire from two different views. The binding keeps the fragment and root view until unbind, which
 * may run only once; after it, the fragment's view fields are null and the views no longer call
 * back into it.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stripe.android.view.CardMultilineWidget;
import com.galtezo.zeocircuit.R;

/**
 * Pairs one fragment with one root view for the span between construction and unbind, so an
 * instance is single-use and cannot be re-bound.
 */
public class PaymentFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and treats a null value as the
   * sign that bindings were already cleared.
   */
  private PaymentFragment target;

  /**
   * Root view kept so that unbind can find the same clickable views again by id and remove their
   * listeners. It is set to null at the end of unbind.
   */
  private View source;
  /**
   * Precondition: source must contain every id bound below, each with a compatible view type.
   * findRequiredView throws IllegalStateException when an id is absent, and the description string
   * names the field or method in that message. castView throws when the found view is not of the
   * requested class. A layout that drops or retypes a view therefore fails here at bind time, not
   * later as a null field. Fields assigned before such a failure stay set on the fragment.
   */
  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;
    this.source = source;
    target.txt_google_message = Utils.castView(Utils.findRequiredView(source, R.id.txt_google_message, "field 'txt_google_message'"), R.id.txt_google_message, "field 'txt_google_message'", TextView.class);
    // A view that is both a field and a click target is looked up once into the reusable local
    // view. It is then cast for the field and given the listener, so both refer to the same
    // instance.
    View view = Utils.findRequiredView(source, R.id.txt_google_pay, "field 'txt_google_pay' and method 'googlePayPurchase'");
    target.txt_google_pay = Utils.castView(view, R.id.txt_google_pay, "field 'txt_google_pay'", TextView.class);
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on the next
    // main-thread pass, so a fast double tap calls googlePayPurchase once. Its enable flag is
    // shared by every such listener, so taps on two different views in the same pass run only the
    // first handler. The anonymous class captures the final target parameter, not the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googlePayPurchase();
      }
    });
    target.card_google = Utils.castView(Utils.findRequiredView(source, R.id.card_google, "field 'card_google'"), R.id.card_google, "field 'card_google'", CardView.class);
    target.cardInputWidget = Utils.castView(Utils.findRequiredView(source, R.id.cardInputWidget, "field 'cardInputWidget'"), R.id.cardInputWidget, "field 'cardInputWidget'", CardMultilineWidget.class);
    target.cardInputWidget_1 = Utils.castView(Utils.findRequiredView(source, R.id.cardInputWidget_1, "field 'cardInputWidget_1'"), R.id.cardInputWidget_1, "field 'cardInputWidget_1'", CardMultilineWidget.class);
    target.linear_credit_card = Utils.castView(Utils.findRequiredView(source, R.id.linear_credit_card, "field 'linear_credit_card'"), R.id.linear_credit_card, "field 'linear_credit_card'", LinearLayout.class);
    target.linear_debit_card = Utils.castView(Utils.findRequiredView(source, R.id.linear_debit_card, "field 'linear_debit_card'"), R.id.linear_debit_card, "field 'linear_debit_card'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
    target.txt_terms_condition = Utils.castView(view, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsConditionsClick();
      }
    });
    // castView accepts any subclass of the requested class, so the layout views here may be any
    // TextView subtype. The fragment only sees them through the TextView type.
    target.edt_name = Utils.castView(Utils.findRequiredView(source, R.id.edt_name, "field 'edt_name'"), R.id.edt_name, "field 'edt_name'", TextView.class);
    target.edt_email = Utils.castView(Utils.findRequiredView(source, R.id.edt_email, "field 'edt_email'"), R.id.edt_email, "field 'edt_email'", TextView.class);
    target.imgProfile = Utils.castView(Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile'"), R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.linear_coupon = Utils.castView(Utils.findRequiredView(source, R.id.linear_coupon, "field 'linear_coupon'"), R.id.linear_coupon, "field 'linear_coupon'", RelativeLayout.class);
    target.txt_amount = Utils.castView(Utils.findRequiredView(source, R.id.txt_amount, "field 'txt_amount'"), R.id.txt_amount, "field 'txt_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_validate, "field 'btn_validate' and method 'validateCoupon'");
    target.btn_validate = Utils.castView(view, R.id.btn_validate, "field 'btn_validate'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateCoupon();
      }
    });
    // First field of the pag address form; the pix form further down mirrors it field for field
    // with its own ids.
    target.edt_pag_cpf = Utils.castView(Utils.findRequiredView(source, R.id.edt_pag_cpf, "field 'edt_pag_cpf'"), R.id.edt_pag_cpf, "field 'edt_pag_cpf'", EditText.class);
    target.edt_pag_number = Utils.castView(Utils.findRequiredView(source, R.id.edt_pag_number, "field 'edt_pag_number'"), R.id.edt_pag_number, "field 'edt_pag_number'", EditText.class);
    target.edt_pag_street_address = Utils.castView(Utils.findRequiredView(source, R.id.edt_pag_street_address, "field 'edt_pag_street_address'"), R.id.edt_pag_street_address, "field 'edt_pag_street_address'", EditText.class);
    target.edt_pag_zip_address = Utils.castView(Utils.findRequiredView(source, R.id.edt_pag_zip_address, "field 'edt_pag_zip_address'"), R.id.edt_pag_zip_address, "field 'edt_pag_zip_address'", EditText.class);
    target.edt_pag_city_address = Utils.castView(Utils.findRequiredView(source, R.id.edt_pag_city_address, "field 'edt_pag_city_address'"), R.id.edt_pag_city_address, "field 'edt_pag_city_address'", EditText.class);
    // Both state fields, pag here and pix below, call the same selectState with no argument, so
    // that method gets no indication of which form was tapped.
    view = Utils.findRequiredView(source, R.id.edt_pag_state_address, "field 'edt_pag_state_address' and method 'selectState'");
    target.edt_pag_state_address = Utils.castView(view, R.id.edt_pag_state_address, "field 'edt_pag_state_address'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectState();
      }
    });
    target.edt_pix_cpf = Utils.castView(Utils.findRequiredView(source, R.id.edt_pix_cpf, "field 'edt_pix_cpf'"), R.id.edt_pix_cpf, "field 'edt_pix_cpf'", EditText.class);
    target.edt_pix_number = Utils.castView(Utils.findRequiredView(source, R.id.edt_pix_number, "field 'edt_pix_number'"), R.id.edt_pix_number, "field 'edt_pix_number'", EditText.class);
    target.edt_pix_street_address = Utils.castView(Utils.findRequiredView(source, R.id.edt_pix_street_address, "field 'edt_pix_street_address'"), R.id.edt_pix_street_address, "field 'edt_pix_street_address'", EditText.class);
    target.edt_pix_zip_address = Utils.castView(Utils.findRequiredView(source, R.id.edt_pix_zip_address, "field 'edt_pix_zip_address'"), R.id.edt_pix_zip_address, "field 'edt_pix_zip_address'", EditText.class);
    target.edt_pix_city_address = Utils.castView(Utils.findRequiredView(source, R.id.edt_pix_city_address, "field 'edt_pix_city_address'"), R.id.edt_pix_city_address, "field 'edt_pix_city_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edt_pix_state_address, "field 'edt_pix_state_address' and method 'selectState'");
    target.edt_pix_state_address = Utils.castView(view, R.id.edt_pix_state_address, "field 'edt_pix_state_address'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectState();
      }
    });
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_coupon = Utils.castView(Utils.findRequiredView(source, R.id.edt_coupon, "field 'edt_coupon'"), R.id.edt_coupon, "field 'edt_coupon'", EditText.class);
    // btnPay and btnPay_1 both call onPayClick. Because the handler takes no view argument, it
    // cannot tell the two buttons apart.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onPayClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay_1, "field 'btnPay_1' and method 'onPayClick'");
    target.btnPay_1 = Utils.castView(view, R.id.btnPay_1, "field 'btnPay_1'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    // The boleto and pix pay buttons each have their own handler, separate from onPayClick.
    view = Utils.findRequiredView(source, R.id.btnPay_pagbrasil_boleto, "field 'btnPay_pagbrasil_boleto' and method 'onPayBoleto'");
    target.btnPay_pagbrasil_boleto = Utils.castView(view, R.id.btnPay_pagbrasil_boleto, "field 'btnPay_pagbrasil_boleto'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayBoleto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPay_pagbrasil_pix, "field 'btnPay_pagbrasil_pix' and method 'onPayPix'");
    target.btnPay_pagbrasil_pix = Utils.castView(view, R.id.btnPay_pagbrasil_pix, "field 'btnPay_pagbrasil_pix'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayPix();
      }
    });
    target.lin_parent = Utils.castView(Utils.findRequiredView(source, R.id.lin_parent, "field 'lin_parent'"), R.id.lin_parent, "field 'lin_parent'", LinearLayout.class);
    // Among the payment-method cards, paypal, boleto and pix are stored as fields and are also
    // clickable. The credit and debit cards further down get only listeners.
    view = Utils.findRequiredView(source, R.id.card_paypal, "field 'card_paypal' and method 'paypalPayment'");
    target.card_paypal = Utils.castView(view, R.id.card_paypal, "field 'card_paypal'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paypalPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_boleto, "field 'card_boleto' and method 'boletoPayment'");
    target.card_boleto = Utils.castView(view, R.id.card_boleto, "field 'card_boleto'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boletoPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_pix, "field 'card_pix' and method 'pixPayment'");
    target.card_pix = Utils.castView(view, R.id.card_pix, "field 'card_pix'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pixPayment();
      }
    });
    target.linear_pagbrasil_boleto = Utils.castView(Utils.findRequiredView(source, R.id.linear_pagbrasil_boleto, "field 'linear_pagbrasil_boleto'"), R.id.linear_pagbrasil_boleto, "field 'linear_pagbrasil_boleto'", LinearLayout.class);
    target.linear_pagbrasil_pix = Utils.castView(Utils.findRequiredView(source, R.id.linear_pagbrasil_pix, "field 'linear_pagbrasil_pix'"), R.id.linear_pagbrasil_pix, "field 'linear_pagbrasil_pix'", LinearLayout.class);
    // txt_have_coupon and txt_apply_coupon both call showApplyCode, so either text opens the same
    // coupon entry step.
    view = Utils.findRequiredView(source, R.id.txt_have_coupon, "field 'txt_have_coupon' and method 'showApplyCode'");
    target.txt_have_coupon = Utils.castView(view, R.id.txt_have_coupon, "field 'txt_have_coupon'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showApplyCode();
      }
    });
    target.txt_pag_pending_message = Utils.castView(Utils.findRequiredView(source, R.id.txt_pag_pending_message, "field 'txt_pag_pending_message'"), R.id.txt_pag_pending_message, "field 'txt_pag_pending_message'", TextView.class);
    target.lin_notice = Utils.castView(Utils.findRequiredView(source, R.id.lin_notice, "field 'lin_notice'"), R.id.lin_notice, "field 'lin_notice'", LinearLayout.class);
    target.checkbox_agree = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_agree, "field 'checkbox_agree'"), R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    // From here on, views get only a listener and are not stored on the fragment, so the
    // description string names only the method. After this constructor these views stay reachable
    // only through their id, which is why unbind looks them up again.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_apply_coupon, "method 'showApplyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showApplyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_credit_card, "method 'creditPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_debit_card, "method 'debitPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.debitPayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_show_coupon, "method 'showHideCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHideCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change, "method 'changeNameEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNameEmail();
      }
    });
  }

  /**
   * Detaches every click listener bound above and clears the fragment's view fields.
   */
  @Override
  public void unbind() {
    // A local copy lets the method keep clearing the fragment's fields after the field itself is
    // set to null just below.
    PaymentFragment target = this.target;
    // A second call to unbind fails fast here, before any view or field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched. If the listener loop throws partway through, a later
    // call reports the bindings as already cleared instead of running again.
    this.target = null;

    // These are the same nineteen ids that received listeners in the constructor. The listeners
    // reach the fragment through the captured constructor parameter, so setting the target field
    // to null alone would leave taps still calling into it. Each id must still resolve under
    // source; otherwise findViewById returns null and setOnClickListener throws a
    // NullPointerException.
    for (int id : new int[] {R.id.txt_google_pay, R.id.txt_terms_condition, R.id.btn_validate,
        R.id.edt_pag_state_address, R.id.edt_pix_state_address, R.id.btnPay, R.id.btnPay_1,
        R.id.btnPay_pagbrasil_boleto, R.id.btnPay_pagbrasil_pix, R.id.card_paypal, R.id.card_boleto,
        R.id.card_pix, R.id.txt_have_coupon, R.id.imgBack, R.id.txt_apply_coupon,
        R.id.card_credit_card, R.id.card_debit_card, R.id.relative_show_coupon, R.id.txt_change}) {
      source.findViewById(id).setOnClickListener(null);
    }
    // Dropped only after the loop no longer needs it. From here the binding holds no reference to
    // any view or to the fragment.
    source = null;

    // After these assignments, fragment code that runs after unbind reads null for every bound
    // view instead of a view from the discarded layout. Any such access has to handle null.
    target.txt_google_message = null;
    target.txt_google_pay = null;
    target.card_google = null;
    target.cardInputWidget = null;
    target.cardInputWidget_1 = null;
    target.linear_credit_card = null;
    target.linear_debit_card = null;
    target.txt_terms_condition = null;
    target.edt_name = null;
    target.edt_email = null;
    target.imgProfile = null;
    target.linear_coupon = null;
    target.txt_amount = null;
    target.btn_validate = null;
    target.edt_pag_cpf = null;
    target.edt_pag_number = null;
    target.edt_pag_street_address = null;
    target.edt_pag_zip_address = null;
    target.edt_pag_city_address = null;
    target.edt_pag_state_address = null;
    target.edt_pix_cpf = null;
    target.edt_pix_number = null;
    target.edt_pix_street_address = null;
    target.edt_pix_zip_address = null;
    target.edt_pix_city_address = null;
    target.edt_pix_state_address = null;
    target.recyclerView = null;
    target.edt_coupon = null;
    target.btnPay = null;
    target.btnPay_1 = null;
    target.btnPay_pagbrasil_boleto = null;
    target.btnPay_pagbrasil_pix = null;
    target.lin_parent = null;
    target.card_paypal = null;
    target.card_boleto = null;
    target.card_pix = null;
    target.linear_pagbrasil_boleto = null;
    target.linear_pagbrasil_pix = null;
    target.txt_have_coupon = null;
    target.txt_pag_pending_message = null;
    target.lin_notice = null;
    target.checkbox_agree = null;
  }
}
