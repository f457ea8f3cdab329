// Stand-in for the Stripe SDK's StripeIntent.
package com.stripe.android.model;

public interface StripeIntent {

    Status getStatus();

    String getPaymentMethodId();

    enum Status {
        Canceled, Processing, RequiresAction, RequiresConfirmation, RequiresPaymentMethod, Succeeded
    }
}
