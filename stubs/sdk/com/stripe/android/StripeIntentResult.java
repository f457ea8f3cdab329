// Stand-in for the Stripe SDK's StripeIntentResult: the intent a Stripe screen returned.
package com.stripe.android;

import com.stripe.android.model.StripeIntent;

public abstract class StripeIntentResult<T extends StripeIntent> {

    private final T intent;

    protected StripeIntentResult(T intent) {
        this.intent = intent;
    }

    public T getIntent() {
        return intent;
    }
}
