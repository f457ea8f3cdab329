/*
 * Connects the views of an expandable referral row to its view holder and disconnects them again.
 * The constructor looks up twenty-one views by id in the row's root view and assigns each to the
 * holder field of the same name. unbind nulls the same twenty-one fields and the stored target.
 * Each lookup is a required one, so a layout missing any of these ids fails while the holder is
 * being built, not later when a row is bound.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CouponTransactionsFragment$MyReferralAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is kept so unbind can clear its fields, and it is set to
   * null once unbind has run.
   */
  public CouponTransactionsFragment.MyReferralAdapter.ItemViewHolder target;

  public CouponTransactionsFragment$MyReferralAdapter$ItemViewHolder_ViewBinding(
      CouponTransactionsFragment.MyReferralAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.relative_row = Utils.findRequiredViewAsType(source, R.id.relative_row, "field 'relative_row'", RelativeLayout.class);
    target.linear_title = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linear_title'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    // btnRemindNow is looked up and cast as a TextView, so the view with this id in the row layout
    // must be a TextView or a subclass of it.
    target.btnRemindNow = Utils.findRequiredViewAsType(source, R.id.btnRemindNow, "field 'btnRemindNow'", TextView.class);
    target.linear_expand = Utils.findRequiredViewAsType(source, R.id.linear_expand, "field 'linear_expand'", LinearLayout.class);
    target.txt_row_1_2 = Utils.findRequiredViewAsType(source, R.id.txt_row_1_2, "field 'txt_row_1_2'", TextView.class);
    target.txt_row_2_1 = Utils.findRequiredViewAsType(source, R.id.txt_row_2_1, "field 'txt_row_2_1'", TextView.class);
    target.txt_row_2_2 = Utils.findRequiredViewAsType(source, R.id.txt_row_2_2, "field 'txt_row_2_2'", TextView.class);
    target.txt_row_3_1 = Utils.findRequiredViewAsType(source, R.id.txt_row_3_1, "field 'txt_row_3_1'", TextView.class);
    target.txt_row_3_2 = Utils.findRequiredViewAsType(source, R.id.txt_row_3_2, "field 'txt_row_3_2'", TextView.class);
    target.linear_coupon_view = Utils.findRequiredViewAsType(source, R.id.linear_coupon_view, "field 'linear_coupon_view'", LinearLayout.class);
    target.linear_amount_view = Utils.findRequiredViewAsType(source, R.id.linear_amount_view, "field 'linear_amount_view'", LinearLayout.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.linear_route = Utils.findRequiredViewAsType(source, R.id.linear_route, "field 'linear_route'", LinearLayout.class);
    target.txt_route_image = Utils.findRequiredViewAsType(source, R.id.txt_route_image, "field 'txt_route_image'", TextView.class);
    // view_2 uses the untyped lookup, so any kind of view is accepted for this id and the field
    // stays a plain View.
    target.view_2 = Utils.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.linear_subscription = Utils.findRequiredViewAsType(source, R.id.linear_subscription, "field 'linear_subscription'", LinearLayout.class);
    target.txt_subscription_image = Utils.findRequiredViewAsType(source, R.id.txt_subscription_image, "field 'txt_subscription_image'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponTransactionsFragment.MyReferralAdapter.ItemViewHolder target = this.target;
    // Calling unbind a second time throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, so the holder's view
    // fields must not be read after unbind.
    target.relative_row = null;
    target.linear_title = null;
    target.txt_title = null;
    target.txtName = null;
    target.txtEmail = null;
    target.linear_row = null;
    target.btnRemindNow = null;
    target.linear_expand = null;
    target.txt_row_1_2 = null;
    target.txt_row_2_1 = null;
    target.txt_row_2_2 = null;
    target.txt_row_3_1 = null;
    target.txt_row_3_2 = null;
    target.linear_coupon_view = null;
    target.linear_amount_view = null;
    target.txt_amount = null;
    target.linear_route = null;
    target.txt_route_image = null;
    target.view_2 = null;
    target.linear_subscription = null;
    target.txt_subscription_image = null;
  }
}
