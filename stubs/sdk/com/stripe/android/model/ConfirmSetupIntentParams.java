// Stand-in for the Stripe SDK's ConfirmSetupIntentParams.
package com.stripe.android.model;

public class ConfirmSetupIntentParams {

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmSetupIntentParams();
    }
}
