package com.app.core.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.app.core.model.Plan;
import com.galtezo.zeocircuit.fragment.PaymentFlowFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

/**
 * Shows a subscription plan at its Google Play price and currency once Play answers.
 */
public class SubsSkuDetailsListener implements SkuDetailsResponseListener {

    private final PaymentFlowFragment fragment;
    private final Plan plan;

    public SubsSkuDetailsListener(PaymentFlowFragment fragment, Plan plan) {
        this.fragment = fragment;
        this.plan = plan;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null
                || skuDetailsList.isEmpty() || fragment.context == null) {
            return;
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat twoDecimals = new DecimalFormat("##.##", symbols);
        plan.price = Double.parseDouble(
                twoDecimals.format(skuDetailsList.get(0).getPriceAmountMicros() / 1000000.0));
        fragment.currencyCode = skuDetailsList.get(0).getPriceCurrencyCode();
        plan.currency = fragment.currencyCode;
        plan.discountPercent = 0;
        fragment.rvPlans.post(() -> fragment.adapter.notifyDataSetChanged());
    }
}
