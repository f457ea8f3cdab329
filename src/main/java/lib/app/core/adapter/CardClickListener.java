/*
 * On a tap, shows the sheet's progress dialog and posts the card's payment method ID, together
 * with the stored country code, to the Stripe checkout endpoint, with the sheet as the receiver of
 * the reply.
 */
package lib.app.core.adapter;

import android.view.View;

import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.CardModel;
import com.galtezo.zeocircuit.paymentflow.CreditDebitCardSheet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays with a saved card. The reply comes back to the sheet as a checkout result (336).
 */
public class CardClickListener implements View.OnClickListener {

    private final CreditDebitCardSheet sheet;
    private final CardModel card;

    public CardClickListener(CreditDebitCardSheet sheet, CardModel card) {
        this.sheet = sheet;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        try {
            // The dialog is shown before the request is built.
            sheet.progressDialog.show();
            JSONObject params = new JSONObject();
            params.put("payment_method_id", card.getId());
            // The country code is read from PrefsHelper at tap time, so a change to the stored
            // value applies to the next payment.
            params.put("country_code_name",
                    PrefsHelper.getString(sheet.getActivity(), "country_code"));
            new ApiRequestDispatcher(336, sheet, false)
                    .sendPostJson(sheet.getActivity(), ApiEndpoints.STRIPE_CHECKOUT_URL, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
