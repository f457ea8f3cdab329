/*
 * Wires the views of PaymentFlowBottomSheet's layout into that sheet's fields and sends taps on
 * six of them to the sheet's handler methods, following Butter Knife's Unbinder contract. The
 * constructor looks up every view by id under the given root, assigns it to the sheet, and keeps
 * each clickable view in a field of its own. unbind later nulls the sheet's fields, detaches those
 * listeners and drops the kept views. The layout must already be inflated when the constructor
 * runs, and unbind may run only once per binding.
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
 * Holds the sheet only between construction and unbind, and a null target marks the binding as
 * already released.
 */
public class PaymentFlowBottomSheet_ViewBinding implements Unbinder {
  public PaymentFlowBottomSheet target;

  /**
   * Each view* field keeps the exact object whose listener was set, so unbind can still remove
   * that listener after the sheet's matching field has been nulled.
   */
  public View viewProceed;

  public View viewYearly;

  public View viewMonthly;

  public View viewWeekly;

  public View viewQuarterly;

  public View viewSwitchRoute;

  /**
   * Each required lookup throws at once if an id is absent from source or its view has a different
   * class. The quoted text names the field or method in that error, so a layout without
   * txt_upgrade fails with a message naming field 'txt_upgrade'. Fields assigned before such a
   * failure stay set on the sheet.
   */
  public PaymentFlowBottomSheet_ViewBinding(final PaymentFlowBottomSheet target, View source) {
    this.target = target;

    View view;
    target.linear_common = Utils.findRequiredViewAsType(source, R.id.linear_common, "field 'linear_common'", LinearLayout.class);
    target.txt_upgrade = Utils.findRequiredViewAsType(source, R.id.txt_upgrade, "field 'txt_upgrade'", TextView.class);
    // Clickable views are fetched untyped first so that one object serves both the typed field and
    // the listener, and castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lin_switch_route, "field 'lin_switch_route' and method 'onSwitchRoute'");
    target.lin_switch_route = Utils.castView(view, R.id.lin_switch_route, "field 'lin_switch_route'", LinearLayout.class);
    viewSwitchRoute = view;
    // The listener captures the final target parameter, not this.target, so it keeps the sheet
    // reachable until unbind clears it. DebouncingOnClickListener drops a click that arrives
    // before its posted re-enable runs, so a quick double tap calls onSwitchRoute once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchRoute();
      }
    });
    target.txt_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_owner_name, "field 'txt_owner_name'", TextView.class);
    // The yearly card follows the same pattern, a RelativeLayout field plus onYearlyCardClick on
    // tap, while the tick image and text views after it are bound as fields only, with no
    // listener.
    view = Utils.findRequiredView(source, R.id.rel_yearly, "field 'rel_yearly' and method 'onYearlyCardClick'");
    target.rel_yearly = Utils.castView(view, R.id.rel_yearly, "field 'rel_yearly'", RelativeLayout.class);
    viewYearly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYearlyCardClick();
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
    // Monthly card, same pattern, forwarding taps to onMonthlyCardClick.
    view = Utils.findRequiredView(source, R.id.rel_monthly, "field 'rel_monthly' and method 'onMonthlyCardClick'");
    target.rel_monthly = Utils.castView(view, R.id.rel_monthly, "field 'rel_monthly'", RelativeLayout.class);
    viewMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthlyCardClick();
      }
    });
    target.img_tick_month = Utils.findRequiredViewAsType(source, R.id.img_tick_month, "field 'img_tick_month'", ImageView.class);
    target.txt_monthly_name = Utils.findRequiredViewAsType(source, R.id.txt_monthly_name, "field 'txt_monthly_name'", TextView.class);
    target.txt_strict_month_currency = Utils.findRequiredViewAsType(source, R.id.txt_strict_month_currency, "field 'txt_strict_month_currency'", TextView.class);
    target.txt_strict_month_price = Utils.findRequiredViewAsType(source, R.id.txt_strict_month_price, "field 'txt_strict_month_price'", TextView.class);
    target.txt_month_currency = Utils.findRequiredViewAsType(source, R.id.txt_month_currency, "field 'txt_month_currency'", TextView.class);
    target.txt_month_price = Utils.findRequiredViewAsType(source, R.id.txt_month_price, "field 'txt_month_price'", TextView.class);
    target.txt_per_day_month = Utils.findRequiredViewAsType(source, R.id.txt_per_day_month, "field 'txt_per_day_month'", TextView.class);
    target.txt_month_currency_price = Utils.findRequiredViewAsType(source, R.id.txt_month_currency_price, "field 'txt_month_currency_price'", TextView.class);
    // The handler is onweeklyCardClick, spelled as the sheet declares it, and the method name in
    // the error text uses the same spelling.
    view = Utils.findRequiredView(source, R.id.rel_weekly, "field 'rel_weekly' and method 'onweeklyCardClick'");
    target.rel_weekly = Utils.castView(view, R.id.rel_weekly, "field 'rel_weekly'", RelativeLayout.class);
    viewWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onweeklyCardClick();
      }
    });
    target.img_tick_week = Utils.findRequiredViewAsType(source, R.id.img_tick_week, "field 'img_tick_week'", ImageView.class);
    target.txt_weekly_name = Utils.findRequiredViewAsType(source, R.id.txt_weekly_name, "field 'txt_weekly_name'", TextView.class);
    target.txt_strict_week_currency = Utils.findRequiredViewAsType(source, R.id.txt_strict_week_currency, "field 'txt_strict_week_currency'", TextView.class);
    target.txt_strict_week_price = Utils.findRequiredViewAsType(source, R.id.txt_strict_week_price, "field 'txt_strict_week_price'", TextView.class);
    target.txt_week_currency = Utils.findRequiredViewAsType(source, R.id.txt_week_currency, "field 'txt_week_currency'", TextView.class);
    target.txt_week_price = Utils.findRequiredViewAsType(source, R.id.txt_week_price, "field 'txt_week_price'", TextView.class);
    target.txt_per_day_week = Utils.findRequiredViewAsType(source, R.id.txt_per_day_week, "field 'txt_per_day_week'", TextView.class);
    target.txt_week_currency_price = Utils.findRequiredViewAsType(source, R.id.txt_week_currency_price, "field 'txt_week_currency_price'", TextView.class);
    target.txt_weekly_paid = Utils.findRequiredViewAsType(source, R.id.txt_weekly_paid, "field 'txt_weekly_paid'", TextView.class);
    // The quarterly block binds two more plain text views than the monthly one, txt_paid_once_3
    // and the free-trial label, still without listeners.
    view = Utils.findRequiredView(source, R.id.rel_quarterly, "field 'rel_quarterly' and method 'onQuarterCardClick'");
    target.rel_quarterly = Utils.castView(view, R.id.rel_quarterly, "field 'rel_quarterly'", RelativeLayout.class);
    viewQuarterly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuarterCardClick();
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
    target.txt_paid_once_3 = Utils.findRequiredViewAsType(source, R.id.txt_paid_once_3, "field 'txt_paid_once_3'", TextView.class);
    target.txt_quarter_free_trial_lbl = Utils.findRequiredViewAsType(source, R.id.txt_quarter_free_trial_lbl, "field 'txt_quarter_free_trial_lbl'", TextView.class);
    // Proceed is the last binding, so a missing id anywhere earlier aborts construction before
    // this listener is attached and no binding object is returned.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btn_proceed' and method 'onProceedClick'");
    target.btn_proceed = Utils.castView(view, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
    viewProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick();
      }
    });
  }

  /**
   * Reads and clears target before anything else, so a second call throws IllegalStateException
   * before it reaches the view fields, which would already be null by then.
   */
  @Override
  public void unbind() {
    PaymentFlowBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the sheet's fields lets the layout be collected while the sheet itself lives on, and
    // the sheet must not use these fields after unbind.
    target.linear_common = null;
    target.txt_upgrade = null;
    target.lin_switch_route = null;
    target.txt_owner_name = null;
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
    target.rel_monthly = null;
    target.img_tick_month = null;
    target.txt_monthly_name = null;
    target.txt_strict_month_currency = null;
    target.txt_strict_month_price = null;
    target.txt_month_currency = null;
    target.txt_month_price = null;
    target.txt_per_day_month = null;
    target.txt_month_currency_price = null;
    target.rel_weekly = null;
    target.img_tick_week = null;
    target.txt_weekly_name = null;
    target.txt_strict_week_currency = null;
    target.txt_strict_week_price = null;
    target.txt_week_currency = null;
    target.txt_week_price = null;
    target.txt_per_day_week = null;
    target.txt_week_currency_price = null;
    target.txt_weekly_paid = null;
    target.rel_quarterly = null;
    target.img_tick_quarter = null;
    target.txt_quarter_name = null;
    target.txt_strict_quarter_currency = null;
    target.txt_strict_quarter_price = null;
    target.txt_quarter_currency = null;
    target.txt_quarter_price = null;
    target.txt_per_day_quarter = null;
    target.txt_quarter_currency_price = null;
    target.txt_paid_once_3 = null;
    target.txt_quarter_free_trial_lbl = null;
    target.btn_proceed = null;

    // Each listener still holds the sheet through its captured target, so removing it cuts that
    // link from the view before the stored view is dropped.
    viewSwitchRoute.setOnClickListener(null);
    viewSwitchRoute = null;
    viewYearly.setOnClickListener(null);
    viewYearly = null;
    viewMonthly.setOnClickListener(null);
    viewMonthly = null;
    viewWeekly.setOnClickListener(null);
    viewWeekly = null;
    viewQuarterly.setOnClickListener(null);
    viewQuarterly = null;
    viewProceed.setOnClickListener(null);
    viewProceed = null;
  }
}
