/*
 * Connects PlanDetailFragment's annotated view fields and its two click handlers to views in the
 * inflated layout, then undoes those links in unbind. The constructor does every lookup and
 * listener setup at once. The stored target, selection view and back view let unbind null the
 * fields and detach the listeners exactly once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PlanDetailFragment_ViewBinding implements Unbinder {
    public PlanDetailFragment target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    public View selectionView;

    public View backView;

    @UiThread
    public PlanDetailFragment_ViewBinding(final PlanDetailFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw an exception naming the field when the id is missing from the
        // layout or the view has the wrong type.
        target.txt_plan_name = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'txt_plan_name'", TextView.class);
        target.txt_subscription_name = Utils.findRequiredViewAsType(source, R.id.txt_subscription_name, "field 'txt_subscription_name'", TextView.class);
        target.txt_month_price = Utils.findRequiredViewAsType(source, R.id.txt_month_price, "field 'txt_month_price'", TextView.class);
        target.txt_percentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txt_percentage'", TextView.class);
        target.linear_plan = Utils.findRequiredViewAsType(source, R.id.linear_plan, "field 'linear_plan'", LinearLayout.class);
        target.txt_sub_month_price = Utils.findRequiredViewAsType(source, R.id.txt_sub_month_price, "field 'txt_sub_month_price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_selection, "field 'btn_selection' and method 'btnSelection'");
        target.btn_selection = Utils.castView(view, R.id.btn_selection, "field 'btn_selection'", Button.class);
        selectionView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap runs btnSelection once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSelection();
            }
        });
        target.txt_feature_list = Utils.findRequiredViewAsType(source, R.id.txt_feature_list, "field 'txt_feature_list'", TextView.class);
        target.txt_rupees_1 = Utils.findRequiredViewAsType(source, R.id.txt_rupees_1, "field 'txt_rupees_1'", TextView.class);
        target.txt_rupees_2 = Utils.findRequiredViewAsType(source, R.id.txt_rupees_2, "field 'txt_rupees_2'", TextView.class);
        target.linear_discount = Utils.findRequiredViewAsType(source, R.id.linear_discount, "field 'linear_discount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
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
        PlanDetailFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_plan_name = null;
        target.txt_subscription_name = null;
        target.txt_month_price = null;
        target.txt_percentage = null;
        target.linear_plan = null;
        target.txt_sub_month_price = null;
        target.btn_selection = null;
        target.txt_feature_list = null;
        target.txt_rupees_1 = null;
        target.txt_rupees_2 = null;
        target.linear_discount = null;

        // Detaching the listeners stops these views from keeping the fragment reachable through
        // the click callbacks.
        selectionView.setOnClickListener(null);
        selectionView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
