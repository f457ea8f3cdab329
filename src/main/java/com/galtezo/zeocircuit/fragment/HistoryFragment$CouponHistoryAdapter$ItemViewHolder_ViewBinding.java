/*
 * Fills the six view fields of one coupon-history row holder by looking up each id in the given
 * source view and casting it to the field's type. unbind later sets those fields and the stored
 * target back to null, so the holder stops referencing the row's views.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HistoryFragment$CouponHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public HistoryFragment.CouponHistoryAdapter.ItemViewHolder target;

  public HistoryFragment$CouponHistoryAdapter$ItemViewHolder_ViewBinding(
      HistoryFragment.CouponHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row layout or its view has
    // another class. The quoted text names the field in that error.
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_coupon_code = Utils.findRequiredViewAsType(source, R.id.txt_coupon_code, "field 'txt_coupon_code'", TextView.class);
    target.img_dot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'img_dot'", ImageView.class);
    target.txt_coupon_date = Utils.findRequiredViewAsType(source, R.id.txt_coupon_date, "field 'txt_coupon_date'", TextView.class);
    target.txt_coupon_name = Utils.findRequiredViewAsType(source, R.id.txt_coupon_name, "field 'txt_coupon_name'", TextView.class);
    target.txt_earn_by = Utils.findRequiredViewAsType(source, R.id.txt_earn_by, "field 'txt_earn_by'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment.CouponHistoryAdapter.ItemViewHolder target = this.target;
    // target is cleared before the fields are, so a second unbind finds null and throws. Each
    // binding can therefore be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_row = null;
    target.txt_coupon_code = null;
    target.img_dot = null;
    target.txt_coupon_date = null;
    target.txt_coupon_name = null;
    target.txt_earn_by = null;
  }
}
