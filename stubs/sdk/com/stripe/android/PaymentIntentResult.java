// Stand-in for the Stripe SDK's PaymentIntentResult.
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

public class PaymentIntentResult extends StripeIntentResult<PaymentIntent> {

    private PaymentIntentResult(PaymentIntent intent) {
        super(intent);
    }
}
