/*
 * Pays with a saved card when it is tapped. It shows the fragment's progress dialog, builds a JSON
 * body with the card's payment method id and the stored country code, and posts it to the checkout
 * endpoint. The post goes through a dispatcher tagged with request code 150, which lets the
 * fragment tell this reply from its other requests. This class does not hide the dialog.
 */
package b.w.a.s0;

import android.view.View;

import com.galtezo.zeocircuit.fragment.PaymentFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.CardModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays with a saved card. The reply comes back to PaymentFragment as a payment result (150).
 */
public class CardSelectListener implements View.OnClickListener {

    private final PaymentFragment fragment;
    private final CardModel card;

    public CardSelectListener(PaymentFragment fragment, CardModel card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.progressDialog.show();
            JSONObject params = new JSONObject();
            params.put("payment_method_id", card.getId());
            // The country code is read from preferences at click time, not when the listener is
            // built.
            params.put("country_code_name",
                    PrefsHelper.getString(fragment.getActivity(), "country_code"));
            new ApiRequestDispatcher(150, fragment, false)
                    .sendPostJson(fragment.getActivity(), ApiEndpoints.STRIPE_CHECKOUT_URL, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
