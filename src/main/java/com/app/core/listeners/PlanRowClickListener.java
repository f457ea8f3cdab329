/*
 * Keeps only the card's position. The selection logic is in the fragment's static selectPlan,
 * which receives the fragment and this position.
 */
package com.app.core.listeners;

import android.view.View;

import com.app.core.model.Plan;
import com.galtezo.zeocircuit.fragment.PaymentFlowFragment;

/**
 * Selects the tapped plan card.
 */
public class PlanRowClickListener implements View.OnClickListener {

    private final PaymentFlowFragment fragment;
    private final int position;

    public PlanRowClickListener(PaymentFlowFragment fragment, Plan plan, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PaymentFlowFragment.selectPlan(fragment, position);
    }
}
