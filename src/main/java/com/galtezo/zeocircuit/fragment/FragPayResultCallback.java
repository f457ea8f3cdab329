package com.galtezo.zeocircuit.fragment;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.StripeIntentResult;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

import org.json.JSONObject;

/**
 * Stripe's answer to the card set up or the payment confirmed by PaymentFragment. A confirmed card
 * is sent to the server to pay with (request 136), a payment that needed the customer's action is
 * checked again (request 150); both replies go to PaymentFragment.onApiResult.
 */
public class FragPayResultCallback implements ApiResultCallback<StripeIntentResult<?>> {

    public final PaymentFragment fragment;

    public FragPayResultCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StripeIntentResult<?> result) {
        StripeIntent intent = result.getIntent();
        if (intent.getStatus() != StripeIntent.Status.Succeeded) {
            AppConstant.showSnackbar(fragment.lin_parent, fragment.getResources().getString(R.string.payment_failed_need_attention));
            return;
        }
        try {
            JSONObject params = new JSONObject();
            int requestCode;
            if (intent instanceof SetupIntent) {
                requestCode = 136;
                params.put("payment_method_id", intent.getPaymentMethodId());
            } else {
                requestCode = 150;
                params.put("payment_intent_id", fragment.paymentIntentId);
            }
            new ApiRequestDispatcher(requestCode, fragment, true).sendPostJson(fragment.activity, ApiEndpoints.STRIPE_CHECKOUT_URL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        AppConstant.showSnackbar(fragment.lin_parent, e.getMessage());
    }
}
