/*
 * Binds and releases the views of one coupon row holder. The constructor fills the holder's six
 * view fields from the row view, and unbind clears them along with its own reference to the
 * holder.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CouponHistoryFragment$CouponAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. The constructor sets it and unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  public CouponHistoryFragment.CouponAdapter.ItemViewHolder target;

  @UiThread
  public CouponHistoryFragment$CouponAdapter$ItemViewHolder_ViewBinding(
      CouponHistoryFragment.CouponAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is missing from the row view or
    // the view is of another type. The inflated row layout must therefore contain all six ids.
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_coupon_code = Utils.findRequiredViewAsType(source, R.id.txt_coupon_code, "field 'txt_coupon_code'", TextView.class);
    target.txt_coupon_date = Utils.findRequiredViewAsType(source, R.id.txt_coupon_date, "field 'txt_coupon_date'", TextView.class);
    target.txt_redeem = Utils.findRequiredViewAsType(source, R.id.txt_redeem, "field 'txt_redeem'", TextView.class);
    target.txt_coupon_date_referral = Utils.findRequiredViewAsType(source, R.id.txt_coupon_date_referral, "field 'txt_coupon_date_referral'", TextView.class);
    target.txt_side_text = Utils.findRequiredViewAsType(source, R.id.txt_side_text, "field 'txt_side_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponHistoryFragment.CouponAdapter.ItemViewHolder target = this.target;
    // Only the first unbind succeeds, because that call nulls target and any later call finds it
    // empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_row = null;
    target.txt_coupon_code = null;
    target.txt_coupon_date = null;
    target.txt_redeem = null;
    target.txt_coupon_date_referral = null;
    target.txt_side_text = null;
  }
}
