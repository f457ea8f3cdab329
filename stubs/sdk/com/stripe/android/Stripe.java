// Stand-in for the Stripe payments SDK (the served versions need artifacts or androidx versions not had here): no payment is confirmed, nothing is paid.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;

public class Stripe {

    public Stripe(Context context, String publishableKey) {
    }

    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        Log.i("Stripe", "Stripe is not available: the card is not set up");
    }

    public void confirmSetupIntent(Fragment fragment, ConfirmSetupIntentParams params) {
        Log.i("Stripe", "Stripe is not available: the card is not set up");
    }

    public void confirmPayment(Activity activity, ConfirmPaymentIntentParams params) {
        Log.i("Stripe", "Stripe is not available: nothing is paid");
    }

    public void confirmPayment(Fragment fragment, ConfirmPaymentIntentParams params) {
        Log.i("Stripe", "Stripe is not available: nothing is paid");
    }

    /** False: no Stripe screen was started, so no result is Stripe's. */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<? super SetupIntentResult> callback) {
        return false;
    }

    /** False: no Stripe screen was started, so no result is Stripe's. */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<? super PaymentIntentResult> callback) {
        return false;
    }
}
