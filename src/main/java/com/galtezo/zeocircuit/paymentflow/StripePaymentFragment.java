/*
 * Shows a payment checkout page in a WebView. When its view is created it posts the plan's pricing
 * fields as JSON to either the renewal or the regular checkout endpoint, using request code 371.
 * handleCheckoutResponse acts only on replies with that code: it parses a status object and loads
 * the returned URL into the web view. A nested WebViewClient shows a blocking progress dialog
 * until a page finishes loading. It also watches navigation for the success or cancel paths, and
 * on either one the fragment pops the back stack. onBackPress goes to the profile or home screen
 * depending on whether a fragment tagged "AccountFragment" is present.
 */
package com.galtezo.zeocircuit.paymentflow;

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

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.StatusModel;

import org.json.JSONObject;

public class StripePaymentFragment extends BaseFragment {
    // request code of the checkout call
    private static final int STRIPE_CHECKOUT = 371;

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the binding's unbind, so
     * it can only be used while the view exists.
     */
    @BindView(R.id.webview)
    WebView webview;


    /**
     * Set only by the four-argument constructor. startCheckout reads plan without a null check, so
     * the no-argument constructor leaves a fragment that cannot start checkout.
     */
    public PlanModel plan;
    public String couponCode,planTitle;
    public boolean isRenewal;

    public StripePaymentFragment() {
     }

    public StripePaymentFragment(PlanModel plan, String planTitle, String couponCode, boolean isRenewal) {
        this.plan = plan;
        this.planTitle = planTitle;
        this.couponCode = couponCode;
        this.isRenewal = isRenewal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the host held in listener instead of the supplied inflater, and does not
        // attach to the container because the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(listener).inflate(R.layout.frag_plan_details, container, false);
        ButterKnife.bind(this, view);
        // Runs on every view creation, so recreating this view sends a fresh checkout request.
        startCheckout();
        return view;
    }

    public void startCheckout(){
        // With no network, nothing is sent and no message is shown, and the web view stays blank.
        if (AppConstant.isNetworkAvailable(listener)) {
            // The request code passed here is the tag that handleCheckoutResponse compares
            // against, which routes the reply back to this fragment's handler.
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(STRIPE_CHECKOUT, StripePaymentFragment.this, true);
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries the plan id, two flag-and-discount pairs, the offer tag, and a
                // discount that AppConstant derives from that same tag.
                jsonObject.put("plan_id", plan.getPlanId());
                jsonObject.put("extra_referral_status", plan.isExtra_referral_status());
                jsonObject.put("extra_referral_discount", plan.getExtra_referral_discount());
                jsonObject.put("user_offer_flag", plan.isUser_offer_flag());
                jsonObject.put("user_offer_discount", plan.getUser_offer_discount());
                jsonObject.put("offer_tag", plan.getOffer_tag());
                jsonObject.put("offer_discount", AppConstant.getOfferDiscount(plan.getOffer_tag()));

                // isRenewal chooses only the endpoint; the body is identical in both cases.
                if(isRenewal)
                    apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.STRIPE_RENEWAL_CHECKOUT_URL, jsonObject);
                else  apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.STRIPE_CHECKOUT_URL, jsonObject);
            } catch (Exception e) {
                // A failure while building or sending the request is only logged, and the user
                // sees no message.
                Log.d("DATA", e.getMessage());
            }
        }
    }

    /**
     * Ignores any tag other than STRIPE_CHECKOUT. Any exception, including a malformed body or the
     * missing-URL check below, ends in a toast and a navigation away.
     */
    public void handleCheckoutResponse(int tag, String s){
        if(tag == STRIPE_CHECKOUT){
            try {
                StatusModel statusModel = new Gson().fromJson(s, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    String url = dataModel.getUrl();
                    // A successful status without a URL is turned into an exception so that it
                    // falls through to the same error path as a parse failure.
                    if (url == null)
                        throw new IllegalStateException("Checkout URL missing");
                    // The client is created before loadUrl, so its progress dialog is already
                    // showing during the first load. JavaScript is enabled before the load so the
                    // checkout page's scripts run.
                    webview.setWebViewClient(new CheckoutWebViewClient());
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.loadUrl(url);
                }
                else {
                    // A 401 is shown as a dialog on MainActivity, and any other failure code is
                    // shown as a long toast. Both paths require the host to be a MainActivity or
                    // to accept a Toast context.
                    if(statusModel.getCode() == 401)
                        ((MainActivity)listener).showMessageDialog(statusModel.getMessage(),true);
                    else
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(listener, listener.getString(R.string.f_something_wrong), Toast.LENGTH_LONG).show();
                // After an error, the user is taken off this screen instead of being left on an
                // empty web view.
                onBackPress();
            }
        }
    }

    /**
     * Called from the back image's click listener and after a failed checkout response. Both paths
     * cast listener to MainActivity.
     */
    public void onBackPress(){
        if(getFragmentManager().findFragmentByTag("AccountFragment") != null)
            ((MainActivity) listener).openProfilePage();
        else ((MainActivity) listener).openHomeFragment();
    }

    public class CheckoutWebViewClient extends WebViewClient {
        public ProgressDialog progressDialog;
        public CheckoutWebViewClient() {
            // The dialog is shown as soon as the client is constructed and cannot be cancelled, so
            // it stays up until onPageFinished dismisses it.
            progressDialog = new ProgressDialog(listener, R.style.DialogTheme);
            progressDialog.setMessage(getResources().getString(R.string.txt_loading_payment_options));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every page that finishes loading. Dismissing an already-dismissed dialog
            // does nothing, so later pages have no visible effect.
            progressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching uses contains, so a redirect such as
            // ".../stripe_checkout/cancel?session=..." still counts as a cancel. A success also
            // notifies MainActivity before popping, while a cancel only pops.
            Log.d("StripeURL",url);
            // checkout redirects to these paths when it ends
            if (url != null && url.contains("stripe_checkout/success")) {
                ((MainActivity) listener).handlePaymentSetupComplete();
                // Removes this fragment's back-stack entry once the payment setup has been
                // reported to the activity.
                getParentFragmentManager().popBackStack();
                return false;
            }
            else if (url != null && url.contains("stripe_checkout/cancel")) {
                getParentFragmentManager().popBackStack();
                return false;
            }
            // Every other URL is loaded into this same view, and returning true tells WebView that
            // the navigation has already been handled.
            view.loadUrl(url);
            return true;
        }
    }
}
