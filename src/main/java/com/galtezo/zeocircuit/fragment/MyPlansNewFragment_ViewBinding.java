/*
 * Connects the plans screen's views to the fragment's fields by id and attaches debounced tap
 * handlers to four of them. Each tapped view is held in its own field so unbind() can remove its
 * listener. unbind() may run once: it nulls every bound field, drops the target, then detaches the
 * four listeners.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the plans screen's views and its four click handlers to the inflated layout. unbind()
 * reverses all of it.
 */
public class MyPlansNewFragment_ViewBinding implements Unbinder {
    public MyPlansNewFragment target;

    /**
     * The four view fields are needed because unbind() nulls the fragment's fields before
     * detaching listeners, and because iv_back has no fragment field at all.
     */
    public View backView;

    public View dealDayView;

    public View termsView;

    public View freePassView;

    @UiThread
    public MyPlansNewFragment_ViewBinding(final MyPlansNewFragment target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target, so that view is looked up
        // once, then cast and given a listener.
        View view;
        // A missing id makes the lookup throw with the quoted description, which names the field
        // and any method tied to that view.
        target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
        target.rel_parent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'rel_parent'", RelativeLayout.class);
        target.txt_three_month_discount = Utils.findRequiredViewAsType(source, R.id.txt_three_month_discount, "field 'txt_three_month_discount'", TextView.class);
        target.txt_2_offer = Utils.findRequiredViewAsType(source, R.id.txt_2_offer, "field 'txt_2_offer'", TextView.class);
        // findRequiredView followed by castView makes the same View object the typed field and the
        // listener holder. The cast reports the field name if the view is of another type.
        view = Utils.findRequiredView(source, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
        target.txt_terms_condition = Utils.castView(view, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
        termsView = view;
        // The listener calls the fragment through the final constructor parameter, not the target
        // field. Clearing the field in unbind() therefore does not stop it; only removing the
        // listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsConditionsClick();
            }
        });
        target.txt_get_three_month = Utils.findRequiredViewAsType(source, R.id.txt_get_three_month, "field 'txt_get_three_month'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_deal_day, "field 'rel_deal_day' and method 'onDealOfDay'");
        target.rel_deal_day = Utils.castView(view, R.id.rel_deal_day, "field 'rel_deal_day'", RelativeLayout.class);
        dealDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDealOfDay();
            }
        });
        target.linear_coupons = Utils.findRequiredViewAsType(source, R.id.linear_coupons, "field 'linear_coupons'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.linear_getfree_pass, "field 'linear_getfree_pass' and method 'openEarnCoupon'");
        target.linear_getfree_pass = Utils.castView(view, R.id.linear_getfree_pass, "field 'linear_getfree_pass'", LinearLayout.class);
        freePassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openEarnCoupon();
            }
        });
        target.linear_applied_pass = Utils.findRequiredViewAsType(source, R.id.linear_applied_pass, "field 'linear_applied_pass'", LinearLayout.class);
        target.txt_available = Utils.findRequiredViewAsType(source, R.id.txt_available, "field 'txt_available'", TextView.class);
        target.txt_offer_message = Utils.findRequiredViewAsType(source, R.id.txt_offer_message, "field 'txt_offer_message'", TextView.class);
        target.recycleView_availbale = Utils.findRequiredViewAsType(source, R.id.recycleView_available, "field 'recycleView_availbale'", RecyclerView.class);
        target.txt_active_plan = Utils.findRequiredViewAsType(source, R.id.txt_active_plan, "field 'txt_active_plan'", TextView.class);
        target.txt_activated_plan = Utils.findRequiredViewAsType(source, R.id.txt_activated_plan, "field 'txt_activated_plan'", TextView.class);
        // iv_back is bound only for its tap, so it gets no fragment field and backView is its only
        // reference here.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPress'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target was set to null by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rvPlans = null;
        target.rel_parent = null;
        target.txt_three_month_discount = null;
        target.txt_2_offer = null;
        target.txt_terms_condition = null;
        target.txt_get_three_month = null;
        target.rel_deal_day = null;
        target.linear_coupons = null;
        target.linear_getfree_pass = null;
        target.linear_applied_pass = null;
        target.txt_available = null;
        target.txt_offer_message = null;
        target.recycleView_availbale = null;
        target.txt_active_plan = null;
        target.txt_activated_plan = null;
        // The listeners below hold the constructor's target, not this field, so nulling it before
        // they are detached has no effect on them.
        target = null;

        // Detaching releases the fragment reference each listener captured; after this the binding
        // holds nothing from the view tree.
        termsView.setOnClickListener(null);
        termsView = null;
        dealDayView.setOnClickListener(null);
        dealDayView = null;
        freePassView.setOnClickListener(null);
        freePassView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
