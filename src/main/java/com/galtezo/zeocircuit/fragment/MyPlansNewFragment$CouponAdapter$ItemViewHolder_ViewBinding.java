/*
 * Binds the four views of one coupon row to the fields of a CouponAdapter.ItemViewHolder and
 * clears them again. The constructor looks up each view by id in the row's root and stores it on
 * the holder. unbind nulls the stored target and every view field, so it works once per binding.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MyPlansNewFragment$CouponAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public MyPlansNewFragment.CouponAdapter.ItemViewHolder target;

  public MyPlansNewFragment$CouponAdapter$ItemViewHolder_ViewBinding(
      MyPlansNewFragment.CouponAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_coupon_code = Utils.findRequiredViewAsType(source, R.id.txt_coupon_code, "field 'txt_coupon_code'", TextView.class);
    target.txt_coupon_date = Utils.findRequiredViewAsType(source, R.id.txt_coupon_date, "field 'txt_coupon_date'", TextView.class);
    target.txt_redeem = Utils.findRequiredViewAsType(source, R.id.txt_redeem, "field 'txt_redeem'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPlansNewFragment.CouponAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_row = null;
    target.txt_coupon_code = null;
    target.txt_coupon_date = null;
    target.txt_redeem = null;
  }
}
