/*
 * Looks up the twelve views of one plan card by id inside the given row view and stores each one
 * in the matching field of a SmallViewHolder. unbind clears those fields again. The constructor
 * must run before any of the holder's fields are read. unbind may run only once per binding,
 * because it clears its own target before it nulls the fields.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PaymentFlowFragment$MyPlansAdapter$SmallViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, which marks this binding as spent.
   */
  private PaymentFlowFragment.MyPlansAdapter.SmallViewHolder target;

  public PaymentFlowFragment$MyPlansAdapter$SmallViewHolder_ViewBinding(PaymentFlowFragment.MyPlansAdapter.SmallViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source view's tree by id and checks the view's class. The quoted
    // field name is used only in the exception thrown when the view is absent or has another type.
    target.txt_plan_name = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'txt_plan_name'", TextView.class);
    target.txt_subscription_name_1 = Utils.findRequiredViewAsType(source, R.id.txt_subscription_name_1, "field 'txt_subscription_name_1'", TextView.class);
    target.txt_subscription_name_2 = Utils.findRequiredViewAsType(source, R.id.txt_subscription_name_2, "field 'txt_subscription_name_2'", TextView.class);
    target.txt_month_price = Utils.findRequiredViewAsType(source, R.id.txt_month_price, "field 'txt_month_price'", TextView.class);
    target.linear_message_2 = Utils.findRequiredViewAsType(source, R.id.linear_message_2, "field 'linear_message_2'", LinearLayout.class);
    target.txt_sub_month_price = Utils.findRequiredViewAsType(source, R.id.txt_sub_month_price, "field 'txt_sub_month_price'", TextView.class);
    target.txt_rupees_1 = Utils.findRequiredViewAsType(source, R.id.txt_rupees_1, "field 'txt_rupees_1'", TextView.class);
    target.txt_rupees_2 = Utils.findRequiredViewAsType(source, R.id.txt_rupees_2, "field 'txt_rupees_2'", TextView.class);
    // The layout's linearBuyNow view must be a TextView to match the holder's field type.
    target.linearBuyNow = Utils.findRequiredViewAsType(source, R.id.linearBuyNow, "field 'linearBuyNow'", TextView.class);
    target.txt_sub_per_day = Utils.findRequiredViewAsType(source, R.id.txt_sub_per_day, "field 'txt_sub_per_day'", TextView.class);
    target.linear_per_day = Utils.findRequiredViewAsType(source, R.id.linear_per_day, "field 'linear_per_day'", LinearLayout.class);
    target.relative_row = Utils.findRequiredViewAsType(source, R.id.relative_row, "field 'relative_row'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PaymentFlowFragment.MyPlansAdapter.SmallViewHolder target = this.target;
    // The field is read into a local and nulled first, so a second unbind fails here instead of
    // clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_plan_name = null;
    target.txt_subscription_name_1 = null;
    target.txt_subscription_name_2 = null;
    target.txt_month_price = null;
    target.linear_message_2 = null;
    target.txt_sub_month_price = null;
    target.txt_rupees_1 = null;
    target.txt_rupees_2 = null;
    target.linearBuyNow = null;
    target.txt_sub_per_day = null;
    target.linear_per_day = null;
    target.relative_row = null;
  }
}
