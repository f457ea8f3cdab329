// Stand-in for the Stripe SDK's ConfirmPaymentIntentParams.
package com.stripe.android.model;

public class ConfirmPaymentIntentParams {

    public static ConfirmPaymentIntentParams createWithPaymentMethodId(String paymentMethodId, String clientSecret) {
        return new ConfirmPaymentIntentParams();
    }
}
