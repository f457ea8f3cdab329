/*
 * Connects a coupon history row's three views to its view holder and disconnects them again. The
 * constructor looks each view up by id in the row's root view and stores it in the holder field of
 * the same name, and unbind later sets those fields to null.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CouponTransactionsFragment$CouponHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public CouponTransactionsFragment.CouponHistoryAdapter.ItemViewHolder target;

  public CouponTransactionsFragment$CouponHistoryAdapter$ItemViewHolder_ViewBinding(
      CouponTransactionsFragment.CouponHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txt_coupon_name = Utils.findRequiredViewAsType(source, R.id.txt_coupon_name, "field 'txt_coupon_name'", TextView.class);
    target.txt_coupon_date = Utils.findRequiredViewAsType(source, R.id.txt_coupon_date, "field 'txt_coupon_date'", TextView.class);
    target.btn_redeem_now = Utils.findRequiredViewAsType(source, R.id.btn_redeem_now, "field 'btn_redeem_now'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponTransactionsFragment.CouponHistoryAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so one binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_coupon_name = null;
    target.txt_coupon_date = null;
    target.btn_redeem_now = null;
  }
}
