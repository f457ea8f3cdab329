/*
 * Handles the answer to a product details query. When the answer succeeds, is non-empty and the
 * fragment's context is set, it reads the first product's base pricing phase and rounds the price.
 * It writes price and currency into the plan and the fragment, then refreshes the plan list on the
 * UI thread.
 */
package com.app.core.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.app.core.model.Plan;
import com.galtezo.zeocircuit.fragment.PaymentFlowFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

/**
 * Shows a subscription plan at its Google Play price and currency once Play answers: the price of
 * the last pricing phase of its first offer, the recurring base price.
 */
public class SubsSkuDetailsListener implements ProductDetailsResponseListener {

    private final PaymentFlowFragment fragment;
    private final Plan plan;

    public SubsSkuDetailsListener(PaymentFlowFragment fragment, Plan plan) {
        this.fragment = fragment;
        this.plan = plan;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
        List<ProductDetails> skuDetailsList = result.getProductDetailsList();
        // Response code 0 is the billing library's OK. Any other code, no products or a null
        // context returns early and leaves the plan unchanged.
        if (billingResult.getResponseCode() != 0 || skuDetailsList == null
                || skuDetailsList.isEmpty() || fragment.context == null) {
            return;
        }
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        // The separator is fixed to '.' so that the formatted text parses back with
        // Double.parseDouble in any locale.
        symbols.setDecimalSeparator('.');
        // "##.##" keeps at most two decimals; for example, 1234567 micros becomes 1.234567 and
        // then "1.23".
        DecimalFormat twoDecimals = new DecimalFormat("##.##", symbols);
        List<ProductDetails.PricingPhase> phases = skuDetailsList.get(0).getSubscriptionOfferDetails()
                .get(0).getPricingPhases().getPricingPhaseList();
        ProductDetails.PricingPhase basePrice = phases.get(phases.size() - 1);
        // Micros are millionths of the currency unit, so dividing by 1,000,000 gives the amount
        // before rounding.
        plan.price = Double.parseDouble(twoDecimals.format(basePrice.getPriceAmountMicros() / 1000000.0));
        fragment.currencyCode = basePrice.getPriceCurrencyCode();
        plan.currency = fragment.currencyCode;
        // The percent off is reset to zero so the card shows the Play price without the plan's own
        // discount on top.
        plan.discountPercent = 0;
        // Posted to the list view so the adapter refresh runs on the UI thread.
        fragment.rvPlans.post(() -> fragment.adapter.notifyDataSetChanged());
    }
}
