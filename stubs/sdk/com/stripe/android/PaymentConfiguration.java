// Stand-in for the Stripe SDK's PaymentConfiguration: holds the publishable key.
package com.stripe.android;

import android.content.Context;

/**
 * Before init, getInstance gives a null key, where Stripe throws IllegalStateException.
 */
public class PaymentConfiguration {

    private static PaymentConfiguration instance = new PaymentConfiguration(null);

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey);
    }

    public static PaymentConfiguration getInstance(Context context) {
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
