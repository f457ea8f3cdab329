package com.app.core.listeners;

import android.view.View;

import com.app.core.model.Plan;
import com.galtezo.zeocircuit.fragment.PaymentFlowFragment;

/**
 * "Buy now" on a plan card: selects the plan and goes on to payment.
 */
public class PlanBuyClickListener implements View.OnClickListener {

    private final PaymentFlowFragment fragment;
    private final int position;

    public PlanBuyClickListener(PaymentFlowFragment fragment, Plan plan, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PaymentFlowFragment.selectPlan(fragment, position);
        fragment.openPaymentPage();
    }
}
