// Stand-in for the Stripe SDK's PaymentIntent; with no Stripe service none is ever made.
package com.stripe.android.model;

public abstract class PaymentIntent implements StripeIntent {
}
