/*
 * Binds the sheet's views to its fields and routes taps to its handlers when ButterKnife.bind is
 * called in onCreateView. Each view is found by ID and cast to its field type, and a missing view
 * or wrong type fails immediately. The Pay button, the terms link, the change link and the back
 * icon get debouncing listeners that ignore rapid repeat taps, so one press produces one handler
 * call.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stripe.android.view.CardMultilineWidget;
import com.galtezo.zeocircuit.R;

public class CreditDebitCardSheet_ViewBinding implements Unbinder {
  public CreditDebitCardSheet_ViewBinding(final CreditDebitCardSheet target, View source) {
    target.edt_name = Utils.castView(Utils.findRequiredView(source, R.id.edt_name, "field 'edt_name'"), R.id.edt_name, "field 'edt_name'", TextView.class);
    target.edt_email = Utils.castView(Utils.findRequiredView(source, R.id.edt_email, "field 'edt_email'"), R.id.edt_email, "field 'edt_email'", TextView.class);
    target.imgProfile = Utils.castView(Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile'"), R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.cardInputWidget = Utils.castView(Utils.findRequiredView(source, R.id.cardInputWidget, "field 'cardInputWidget'"), R.id.cardInputWidget, "field 'cardInputWidget'", CardMultilineWidget.class);
    target.coordinator_snack = Utils.castView(Utils.findRequiredView(source, R.id.coordinator_snack, "field 'coordinator_snack'"), R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    View view;
    // A single lookup for the Pay button serves both the field binding and the click binding. The
    // description names both, so an error points at each use.
    view = Utils.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'onPayClick'");
    target.btnPay = Utils.castView(view, R.id.btnPay, "field 'btnPay'", Button.class);
    // Debouncing stops a quick double tap from starting two setup-intent requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    target.checkbox_agree = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_agree, "field 'checkbox_agree'"), R.id.checkbox_agree, "field 'checkbox_agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
    target.txt_terms_condition = Utils.castView(view, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsConditionsClick();
      }
    });
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The change link and the back icon have handlers but no fields, so they are found only to
    // attach listeners.
    View viewSource = Utils.findRequiredView(source, R.id.txt_change, "method 'changeNameEmail'");
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.changeNameEmail();
      }
    });
    // Tapping the back icon calls onBackclick, which dismisses only this sheet and leaves the
    // enclosing flow open.
    viewSource = Utils.findRequiredView(source, R.id.img_back, "method 'onBackclick'");
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBackclick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
