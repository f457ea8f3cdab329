/*
 * Looks up the twelve views of one plan card row by id and assigns them to the matching fields of
 * a MyPlansAdapter.SmallViewHolder, then clears them on unbind. The constructor must run first.
 * unbind reads the stored target, sets it to null and then nulls every view field, so a holder can
 * be unbound only once per binding.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MyPlansNewFragment$MyPlansAdapter$SmallViewHolder_ViewBinding implements Unbinder {
  public MyPlansNewFragment.MyPlansAdapter.SmallViewHolder target;

  public MyPlansNewFragment$MyPlansAdapter$SmallViewHolder_ViewBinding(
      MyPlansNewFragment.MyPlansAdapter.SmallViewHolder target, View source) {
    // The target is kept so that unbind can later reach the same holder; it is the only state this
    // class holds.
    this.target = target;

    // Each lookup is required. If the row has no view with that id, or the view is not of the
    // given class, the lookup fails with an error naming the quoted field description. The field
    // is never left null silently.
    target.txt_plan_name = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'txt_plan_name'", TextView.class);
    target.txt_subscription_name = Utils.findRequiredViewAsType(source, R.id.txt_subscription_name, "field 'txt_subscription_name'", TextView.class);
    target.txt_month_price = Utils.findRequiredViewAsType(source, R.id.txt_month_price, "field 'txt_month_price'", TextView.class);
    target.txt_percentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txt_percentage'", TextView.class);
    target.relative_main_card = Utils.findRequiredViewAsType(source, R.id.relative_main_card, "field 'relative_main_card'", RelativeLayout.class);
    target.relative_best_value = Utils.findRequiredViewAsType(source, R.id.relative_best_value, "field 'relative_best_value'", RelativeLayout.class);
    target.linear_plan = Utils.findRequiredViewAsType(source, R.id.linear_plan, "field 'linear_plan'", LinearLayout.class);
    target.txt_sub_month_price = Utils.findRequiredViewAsType(source, R.id.txt_sub_month_price, "field 'txt_sub_month_price'", TextView.class);
    target.txt_rupees_1 = Utils.findRequiredViewAsType(source, R.id.txt_rupees_1, "field 'txt_rupees_1'", TextView.class);
    target.txt_rupees_2 = Utils.findRequiredViewAsType(source, R.id.txt_rupees_2, "field 'txt_rupees_2'", TextView.class);
    target.txt_per_day = Utils.findRequiredViewAsType(source, R.id.txt_per_day, "field 'txt_per_day'", TextView.class);
    target.txt_seven_day_free = Utils.findRequiredViewAsType(source, R.id.txt_seven_day_free, "field 'txt_seven_day_free'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPlansNewFragment.MyPlansAdapter.SmallViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException, because the first call already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_plan_name = null;
    target.txt_subscription_name = null;
    target.txt_month_price = null;
    target.txt_percentage = null;
    target.relative_main_card = null;
    target.relative_best_value = null;
    target.linear_plan = null;
    target.txt_sub_month_price = null;
    target.txt_rupees_1 = null;
    target.txt_rupees_2 = null;
    target.txt_per_day = null;
    target.txt_seven_day_free = null;
  }
}
