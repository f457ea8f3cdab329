// Stand-in for the Stripe SDK's SetupIntent; with no Stripe service none is ever made.
package com.stripe.android.model;

public abstract class SetupIntent implements StripeIntent {

    public abstract Error getLastSetupError();

    public abstract static class Error {

        public abstract String getMessage();
    }
}
