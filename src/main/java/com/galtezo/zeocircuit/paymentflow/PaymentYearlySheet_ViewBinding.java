/*
 * Binds PaymentYearlySheet to its layout by looking up the sheet's views by id, storing them in
 * the sheet's fields, and attaching debounced click listeners that forward taps to five of the
 * sheet's methods. Two of those clickable views, the back area and the view-all-plans text, get a
 * listener but no field on the sheet. unbind reverses this work once, clearing the fields first
 * and then the listeners.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * A null target means unbind has already run.
 */
public class PaymentYearlySheet_ViewBinding implements Unbinder {
  public PaymentYearlySheet target;

  /**
   * Kept so unbind can detach exactly the listeners set here.
   */
  public View viewPayYear;

  public View viewYearly;

  public View viewQuarterly;

  public View viewBack;

  public View viewAllPlans;

  /**
   * Lookups throw on a missing id or a view of the wrong class, naming the quoted field or method
   * in the message, and fields set before such a failure stay assigned on the sheet.
   */
  public PaymentYearlySheet_ViewBinding(final PaymentYearlySheet target, View source) {
    this.target = target;

    View view;
    target.txt_unlock_incredible = Utils.findRequiredViewAsType(source, R.id.txt_unlock_incredible, "field 'txt_unlock_incredible'", TextView.class);
    // Fetched once untyped so that a single object backs both the typed field and its click
    // listener.
    view = Utils.findRequiredView(source, R.id.rel_yearly, "field 'rel_yearly' and method 'yearlyCardSelect'");
    target.rel_yearly = Utils.castView(view, R.id.rel_yearly, "field 'rel_yearly'", RelativeLayout.class);
    viewYearly = view;
    // Captures the final target parameter, and the debouncing base class skips a click that lands
    // before its posted re-enable, so a quick double tap runs yearlyCardSelect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yearlyCardSelect();
      }
    });
    target.img_tick_year = Utils.findRequiredViewAsType(source, R.id.img_tick_year, "field 'img_tick_year'", ImageView.class);
    target.txt_yearly_name = Utils.findRequiredViewAsType(source, R.id.txt_yearly_name, "field 'txt_yearly_name'", TextView.class);
    target.txt_strict_currency = Utils.findRequiredViewAsType(source, R.id.txt_strict_currency, "field 'txt_strict_currency'", TextView.class);
    target.txt_strict_price = Utils.findRequiredViewAsType(source, R.id.txt_strict_price, "field 'txt_strict_price'", TextView.class);
    target.txt_yearly_currency = Utils.findRequiredViewAsType(source, R.id.txt_yearly_currency, "field 'txt_yearly_currency'", TextView.class);
    target.txt_year_price = Utils.findRequiredViewAsType(source, R.id.txt_year_price, "field 'txt_year_price'", TextView.class);
    target.txt_per_day_year = Utils.findRequiredViewAsType(source, R.id.txt_per_day_year, "field 'txt_per_day_year'", TextView.class);
    target.txt_year_currency_price = Utils.findRequiredViewAsType(source, R.id.txt_year_currency_price, "field 'txt_year_currency_price'", TextView.class);
    target.txt_year_discount = Utils.findRequiredViewAsType(source, R.id.txt_year_discount, "field 'txt_year_discount'", TextView.class);
    // A tap on the quarterly card goes to monthlyCardSelect, the name the sheet declares, and the
    // text views bound after it, up to the free-trial label, have no listener.
    view = Utils.findRequiredView(source, R.id.rel_quarterly, "field 'rel_quarterly' and method 'monthlyCardSelect'");
    target.rel_quarterly = Utils.castView(view, R.id.rel_quarterly, "field 'rel_quarterly'", RelativeLayout.class);
    viewQuarterly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthlyCardSelect();
      }
    });
    target.img_tick_quarter = Utils.findRequiredViewAsType(source, R.id.img_tick_quarter, "field 'img_tick_quarter'", ImageView.class);
    target.txt_quarter_name = Utils.findRequiredViewAsType(source, R.id.txt_quarter_name, "field 'txt_quarter_name'", TextView.class);
    target.txt_strict_quarter_currency = Utils.findRequiredViewAsType(source, R.id.txt_strict_quarter_currency, "field 'txt_strict_quarter_currency'", TextView.class);
    target.txt_strict_quarter_price = Utils.findRequiredViewAsType(source, R.id.txt_strict_quarter_price, "field 'txt_strict_quarter_price'", TextView.class);
    target.txt_quarter_currency = Utils.findRequiredViewAsType(source, R.id.txt_quarter_currency, "field 'txt_quarter_currency'", TextView.class);
    target.txt_quarter_price = Utils.findRequiredViewAsType(source, R.id.txt_quarter_price, "field 'txt_quarter_price'", TextView.class);
    target.txt_per_day_quarter = Utils.findRequiredViewAsType(source, R.id.txt_per_day_quarter, "field 'txt_per_day_quarter'", TextView.class);
    target.txt_quarter_currency_price = Utils.findRequiredViewAsType(source, R.id.txt_quarter_currency_price, "field 'txt_quarter_currency_price'", TextView.class);
    target.txt_year_stop_limit = Utils.findRequiredViewAsType(source, R.id.txt_year_stop_limit, "field 'txt_year_stop_limit'", TextView.class);
    target.txt_image_scanning = Utils.findRequiredViewAsType(source, R.id.txt_image_scanning, "field 'txt_image_scanning'", TextView.class);
    target.lin_seven_day_trial = Utils.findRequiredViewAsType(source, R.id.lin_seven_day_trial, "field 'lin_seven_day_trial'", LinearLayout.class);
    target.txt_7_day_free = Utils.findRequiredViewAsType(source, R.id.txt_7_day_free, "field 'txt_7_day_free'", TextView.class);
    // The pay button is checked to be a Button and forwards taps to onPayYearly.
    view = Utils.findRequiredView(source, R.id.btn_pay_year, "field 'btn_pay_year' and method 'onPayYearly'");
    target.btn_pay_year = Utils.castView(view, R.id.btn_pay_year, "field 'btn_pay_year'", Button.class);
    viewPayYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayYearly();
      }
    });
    // Bound only for its click; no field on the sheet receives the view. The layout must carry
    // this id, or the required lookup throws.
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Also click-only, so this binding holds the only reference to the view.
    view = Utils.findRequiredView(source, R.id.txt_view_all_plans, "method 'viewAllPlan'");
    viewAllPlans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAllPlan();
      }
    });
  }

  /**
   * Checks and clears target first, so a repeat call throws before it reaches the view fields,
   * which are already null by then.
   */
  @Override
  public void unbind() {
    PaymentYearlySheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only sheet fields that were assigned are cleared here, because the back area and
    // view-all-plans views have none.
    target.txt_unlock_incredible = null;
    target.rel_yearly = null;
    target.img_tick_year = null;
    target.txt_yearly_name = null;
    target.txt_strict_currency = null;
    target.txt_strict_price = null;
    target.txt_yearly_currency = null;
    target.txt_year_price = null;
    target.txt_per_day_year = null;
    target.txt_year_currency_price = null;
    target.txt_year_discount = null;
    target.rel_quarterly = null;
    target.img_tick_quarter = null;
    target.txt_quarter_name = null;
    target.txt_strict_quarter_currency = null;
    target.txt_strict_quarter_price = null;
    target.txt_quarter_currency = null;
    target.txt_quarter_price = null;
    target.txt_per_day_quarter = null;
    target.txt_quarter_currency_price = null;
    target.txt_year_stop_limit = null;
    target.txt_image_scanning = null;
    target.lin_seven_day_trial = null;
    target.txt_7_day_free = null;
    target.btn_pay_year = null;

    // The listeners reach the sheet through their captured target, so removing them releases the
    // sheet from these views, and each stored view is then dropped.
    viewYearly.setOnClickListener(null);
    viewYearly = null;
    viewQuarterly.setOnClickListener(null);
    viewQuarterly = null;
    viewPayYear.setOnClickListener(null);
    viewPayYear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAllPlans.setOnClickListener(null);
    viewAllPlans = null;
  }
}
