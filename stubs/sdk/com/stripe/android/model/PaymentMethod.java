// Stand-in for the Stripe SDK's PaymentMethod, for its BillingDetails.
package com.stripe.android.model;

public class PaymentMethod {

    public static class BillingDetails {

        public static class Builder {

            public BillingDetails build() {
                return new BillingDetails();
            }
        }
    }
}
