/*
 * Runs a PayPal checkout inside a WebView. When the view is created, requestPayment posts the
 * plan, the amount, the country code and the coupon and offer data as JSON under request id 177.
 * handleResponse acts only on that id: a 200 reply loads the returned URL through
 * PayPalWebViewClient, while 401, 400 and unparseable replies show a message and two of them close
 * the screen. The client keeps navigation inside the WebView until a URL containing
 * "static/complete" appears. It then passes that URL, the plan and the coupon to MainActivity and
 * pops this fragment.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.PlanModel;

import org.json.JSONObject;

public class PayPalPaymentFrag extends BaseFragment {

    /**
     * Filled by PayPalPaymentFrag_ViewBinding during ButterKnife.bind, so it is null until
     * onCreateView binds the layout.
     */
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Set only by the constructor and read both when the request is built and when the completion
     * URL is handed to the activity.
     */
    public PlanModel plan;

    /**
     * Sent unchanged as coupon_code and coupon_type, then passed again with the completion URL, so
     * both calls see the same values.
     */
    public String couponCode, couponType;

    public PayPalPaymentFrag(PlanModel plan, String couponCode, String couponType) {
        this.plan = plan;
        this.couponCode = couponCode;
        this.couponType = couponType;
    }

    public void requestPayment() {
        // The id 177 given here is the one handleResponse checks, so the two must change together.
        ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(177, this, true);
        JSONObject json = new JSONObject();
        try {
            json.put("plan_id", plan.getPlanId());
            // The discounted amount wins only when it is positive. For example, amount 10 with
            // discount_amount 8 sends 8, while discount_amount 0 sends 10.
            if(plan.getDiscount_amount()>0) {
                json.put("amount", plan.getDiscount_amount());
            } else {
                json.put("amount", plan.getAmount());
            }
            // The country code comes from stored preferences, so a missing preference is sent as
            // whatever PrefsHelper returns for it.
            json.put("country_code_name", PrefsHelper.getString(getActivity(), AppConstant.PREF_COUNTRY_CODE));
            json.put("purchase_term_time_check", AppConstant.getPurchaseTermTimeCheck());
            json.put("coupon_type", couponType);
            json.put("coupon_code", couponCode);
            json.put("offer_tag", plan.getOffer_tag());
            // The offer discount is derived from the plan's offer tag by AppConstant rather than
            // taken from the plan itself.
            json.put("offer_discount", AppConstant.getOfferDiscount(plan.getOffer_tag()));
            // The request goes out only if every put above succeeded; any exception skips it.
            dispatcher.sendPostJson(listener, ApiEndpoints.PAYPAL_PAYMENT, json);
        } catch (Exception e) {
            // A failure here is only logged, so the screen stays open with an empty WebView and no
            // request in flight.
            Log.d("DATA", e.getMessage());
        }
    }

    /**
     * Only codes 200, 401 and 400 act. Any other code leaves the screen as it is; a body that fails
     * to parse closes it with a message.
     */
    public void handleResponse(int id, String response) {
        // Replies for other request ids are ignored here.
        if (id == 177) {
            try {
                JSONObject json = new JSONObject(response);
                // The client must be set before loadUrl so the first page already opens its
                // loading dialog and has its navigation intercepted.
                if (json.optInt("code") == 200) {
                    webview.setWebViewClient(new PayPalWebViewClient());
                    // JavaScript is enabled only on this success path, just before the returned
                    // page loads.
                    webview.getSettings().setJavaScriptEnabled(true);
                    // The "data" field is expected to hold the checkout URL; optString yields an
                    // empty string when the field is absent.
                    webview.loadUrl(json.optString("data"));
                } else if (json.optInt("code") == 401) {
                    ((MainActivity) listener).showMessageDialog(json.optString("message"), true);
                } else if (json.optInt("code") == 400) {
                    // On 400 the message is shown as a toast and the payment screen is removed
                    // from the back stack.
                    Toast.makeText(listener, json.optString("message"), Toast.LENGTH_LONG).show();
                    getFragmentManager().popBackStack();
                }

            } catch (Exception e) {
                // JSON parse errors and any exception from the branches above end here, so the
                // screen closes with a generic message.
                e.printStackTrace();
                Toast.makeText(listener, listener.getString(R.string.f_something_wrong), Toast.LENGTH_LONG).show();
                onBackPress();
            }
        }
    }

    /**
     * Bound through PayPalPaymentFrag_ViewBinding to a debounced click on the frame view, and also
     * called directly on a failed reply.
     */
    @OnClick(R.id.frame)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the listener's context rather than the inflater passed in.
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_paypal_layout, container, false);
        // Binding must come before requestPayment so that webview is set by the time
        // handleResponse uses it.
        ButterKnife.bind(this, view);
        // The request is sent on every view creation, so a recreated view starts a new checkout
        // request.
        requestPayment();
        return view;
    }

    /**
     * Inner class, so it reads the fragment's listener, plan and coupon fields directly.
     */
    public class PayPalWebViewClient extends WebViewClient {

        public ProgressDialog progressDialog;

        public PayPalWebViewClient() {
            // Creating the client shows a non-cancelable dialog at once, which blocks the screen
            // until the first page finishes.
            progressDialog = new ProgressDialog(listener, androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog);
            progressDialog.setMessage(getResources().getString(R.string.msg_loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Closes the dialog shown by the constructor; later page loads call dismiss again on
            // the same dialog.
            progressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The completion page hands the result over to the activity and closes this screen
            if (url != null && url.contains("static/complete")) {
                ((MainActivity) listener).submitPayPalPayment(url, plan, couponCode, couponType);
                // Uses the parent fragment manager here, while the other exits in this fragment
                // use getFragmentManager.
                getParentFragmentManager().popBackStack();
                // Returning false lets the WebView carry on loading the completion URL itself
                // after the hand-off.
                return false;
            }

            // Every other URL is loaded again in this same WebView, and returning true stops the
            // default handling from also acting on it.
            view.loadUrl(url);
            return true;
        }
    }
}
