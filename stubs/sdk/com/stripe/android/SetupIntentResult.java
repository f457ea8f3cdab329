// Stand-in for the Stripe SDK's SetupIntentResult.
package com.stripe.android;

import com.stripe.android.model.SetupIntent;

public class SetupIntentResult extends StripeIntentResult<SetupIntent> {

    private SetupIntentResult(SetupIntent intent) {
        super(intent);
    }
}
