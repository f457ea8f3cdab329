/*
 * Connects a coupon history row's view holder to the views of its inflated row layout, and later
 * releases them. The constructor looks up six views by id and stores each in the matching holder
 * field, and unbind undoes this once. CouponItemViewHolder's own ButterKnife.bind(this, itemView)
 * call is what builds this object.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CalandarFragment$GeneralAdapter$CouponItemViewHolder_ViewBinding implements Unbinder {
  public CalandarFragment.GeneralAdapter.CouponItemViewHolder target;

  /**
   * Each lookup throws if the id is absent from source or the view is of another class. The coupon
   * row layout must therefore hold all six views with these widget types, or the holder cannot be
   * built.
   */
  public CalandarFragment$GeneralAdapter$CouponItemViewHolder_ViewBinding(
      CalandarFragment.GeneralAdapter.CouponItemViewHolder target, View source) {
    this.target = target;

    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_coupon_code = Utils.findRequiredViewAsType(source, R.id.txt_coupon_code, "field 'txt_coupon_code'", TextView.class);
    target.img_dot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'img_dot'", ImageView.class);
    target.txt_coupon_date = Utils.findRequiredViewAsType(source, R.id.txt_coupon_date, "field 'txt_coupon_date'", TextView.class);
    target.txt_coupon_name = Utils.findRequiredViewAsType(source, R.id.txt_coupon_name, "field 'txt_coupon_name'", TextView.class);
    target.txt_earn_by = Utils.findRequiredViewAsType(source, R.id.txt_earn_by, "field 'txt_earn_by'", TextView.class);
  }

  /**
   * Works only once. target is set to null before the holder's fields are cleared, so a second
   * call hits the IllegalStateException.
   */
  @Override
  public void unbind() {
    CalandarFragment.GeneralAdapter.CouponItemViewHolder target = this.target;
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
