/*
 * Runs a checkout screen that offers card, pix, boleto, coupon and PayPalPaymentFrag flows, most
 * of them guarded by the terms checkbox and by a non-blank name and email. Click handlers validate
 * input and send requests through ApiRequestDispatcher, each tagged with a numeric request code.
 * Replies come back to onApiResult, which branches on that code to fill a billing form, apply a
 * coupon, or confirm a Stripe setup or payment intent. Stripe confirmations leave the screen and
 * return through onActivityResult. Fields such as cardParams, paymentTypeIndex, pendingMessage and
 * progressDialog carry state from a click to its reply, so each must be set before the matching
 * request goes out.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import b.w.a.s0.CardSelectListener;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import b.w.a.v0.CustomerBillingInfo;
import com.galtezo.zeocircuit.model.PaymentModel;
import com.galtezo.zeocircuit.model.CardModel;
import b.w.a.v0.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardMultilineWidget;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited activity field being set before any handler runs, because most handlers
 * pass it to the network check or cast it to MainActivity for logging and session handling.
 */
public class PaymentFragment extends BaseFragment {

    @BindView(R.id.lin_parent)
    public LinearLayout lin_parent;
    @BindView(R.id.txt_amount)
    public TextView txt_amount;
    @BindView(R.id.btn_validate)
    public Button btn_validate;
    @BindView(R.id.checkbox_agree)
    public CheckBox checkbox_agree;
    @BindView(R.id.txt_terms_condition)
    public TextView txt_terms_condition;
    @BindView(R.id.edt_coupon)
    public EditText edt_coupon;
    @BindView(R.id.txt_have_coupon)
    public TextView txt_have_coupon;
    @BindView(R.id.linear_coupon)
    public RelativeLayout linear_coupon;
    @BindView(R.id.linear_credit_card)
    public LinearLayout linear_credit_card;
    @BindView(R.id.linear_debit_card)
    public LinearLayout linear_debit_card;
    /**
     * onPayClick reads this widget while the debit panel is visible and cardInputWidget_1
     * otherwise, so the two widgets must stay tied to those panels.
     */
    @BindView(R.id.cardInputWidget)
    public CardMultilineWidget cardInputWidget;
    @BindView(R.id.cardInputWidget_1)
    public CardMultilineWidget cardInputWidget_1;
    @BindView(R.id.btnPay)
    public Button btnPay;
    @BindView(R.id.btnPay_1)
    public Button btnPay_1;
    @BindView(R.id.txt_google_pay)
    public TextView txt_google_pay;
    @BindView(R.id.lin_notice)
    public LinearLayout lin_notice;
    /**
     * The resume paths and the two unavailable helpers switch this text between the generic
     * pending hint and the pix or boleto specific hints.
     */
    @BindView(R.id.txt_pag_pending_message)
    public TextView txt_pag_pending_message;
    @BindView(R.id.btnPay_pagbrasil_pix)
    public Button btnPay_pagbrasil_pix;
    @BindView(R.id.linear_pagbrasil_pix)
    public LinearLayout linear_pagbrasil_pix;
    @BindView(R.id.edt_pix_number)
    public EditText edt_pix_number;
    @BindView(R.id.edt_pix_cpf)
    public EditText edt_pix_cpf;
    @BindView(R.id.edt_pix_street_address)
    public EditText edt_pix_street_address;
    @BindView(R.id.edt_pix_zip_address)
    public EditText edt_pix_zip_address;
    @BindView(R.id.edt_pix_city_address)
    public EditText edt_pix_city_address;
    @BindView(R.id.edt_pix_state_address)
    public EditText edt_pix_state_address;
    @BindView(R.id.btnPay_pagbrasil_boleto)
    public Button btnPay_pagbrasil_boleto;
    @BindView(R.id.linear_pagbrasil_boleto)
    public LinearLayout linear_pagbrasil_boleto;
    @BindView(R.id.edt_pag_number)
    public EditText edt_pag_number;
    @BindView(R.id.edt_pag_cpf)
    public EditText edt_pag_cpf;
    @BindView(R.id.edt_pag_street_address)
    public EditText edt_pag_street_address;
    @BindView(R.id.edt_pag_zip_address)
    public EditText edt_pag_zip_address;
    @BindView(R.id.edt_pag_city_address)
    public EditText edt_pag_city_address;
    @BindView(R.id.edt_pag_state_address)
    public EditText edt_pag_state_address;
    @BindView(R.id.card_pix)
    public CardView card_pix;
    @BindView(R.id.card_boleto)
    public CardView card_boleto;
    @BindView(R.id.txt_google_message)
    public TextView txt_google_message;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;


    @BindView(R.id.edt_name)
    public TextView edt_name;
    @BindView(R.id.edt_email)
    public TextView edt_email;
    @BindView(R.id.card_google)
    public CardView card_google;
    @BindView(R.id.card_paypal)
    public CardView card_paypal;
    @BindView(R.id.imgProfile)
    public ImageView imgProfile;


    /**
     * clientSecret is overwritten by the setup-intent reply and by payment replies that need
     * further action; the value from the most recent reply is the one in use.
     */
    public String clientSecret, countryCode = "CE", tempToken = "";
    /**
     * Holds the payment intent from the most recent payment reply; it is also handed to
     * PaymentStatusFragment when the status is shown.
     */
    public PaymentModel paymentIntent;
    /**
     * Created in onCreateView and replaced by resumePayment. It is shown before the setup-intent
     * request and dismissed by the failure branches, paid branches and onActivityResult.
     */
    public ProgressDialog progressDialog;
    /**
     * couponType stays null until a coupon reply succeeds, and paypalPayment forwards it as it is.
     */
    public String paymentIntentId = "", couponType;
    /**
     * Holds PixPayment (0), BoletoPayment (1) or -1 on the resume paths. The billing-info reply
     * reads it to choose which form to fill. The default of 0 equals PixPayment.
     */
    public int paymentTypeIndex = 0;
    /**
     * Set by the saved-card reply and read directly by CardAdapter; the adapter is attached only
     * after this list is non-empty.
     */
    public List<CardModel> paymentMethods;
    /**
     * Captured in onPayClick just before requestSetupIntent, then read by the setup-intent reply
     * to build the payment method, so it must not change while that request is in flight.
     */
    public PaymentMethodCreateParams.Card cardParams;

    /**
     * Holds a pending payment type restored in onCreateView. While it is non-empty, new payments
     * are blocked or diverted to resumePayment. The unavailable helpers reset it to empty.
     */
    public String pendingMessage = "";

    @OnClick(R.id.creditPayment)
    public void creditPayment() {
        if (!validateTermsAccepted()) return;
        if (hasCustomerInfo()) {
            if (pendingMessage.isEmpty()) {
                paymentTypeIndex = -1;
                txt_pag_pending_message.setText(R.string.pending_hint);
                resumePayment(this, "");
            }
        } else {
            changeNameEmail();
        }
    }

    @OnClick(R.id.debitPayment)
    public void debitPayment() {
        if (!validateTermsAccepted()) return;
        if (hasCustomerInfo()) {
            if (pendingMessage.isEmpty()) {
                paymentTypeIndex = -1;
                txt_pag_pending_message.setText(R.string.pending_hint);
                resumePayment(this, "");
            }
        } else {
            changeNameEmail();
        }
    }

    @OnClick(R.id.changeNameEmail)
    public void changeNameEmail() {
        ChangeCustomerInfoFrag changeCustomerInfoFrag = new ChangeCustomerInfoFrag();
        changeCustomerInfoFrag.show(getFragmentManager(), "ChangeCustomerInfoFrag");
    }

    @OnClick(R.id.btn_validate)
    public void validateCoupon() {
        if (AppConstant.isNetworkAvailable(activity)) {
            hideKeyboard();
            if (!validateTermsAccepted()) return;
            if (!edt_coupon.getText().toString().trim().isEmpty()) {
                // Request code 179 routes the reply to the coupon branch of onApiResult. Only the
                // emptiness check trims the code; the query string gets the raw text.
                ApiRequestDispatcher mApiRequest = new ApiRequestDispatcher(179, this, true);
                mApiRequest.sendGetRequest(activity, ApiUrls.VALIDATE_COUPON_URL + "?coupon_code="
                        + edt_coupon.getText().toString(), false);
            } else {
                AppConstant.showSnackbar(lin_parent, "Please enter coupon code");
            }
        }
    }

    @OnClick(R.id.googlePayPurchase)
    public void googlePayPurchase() {
        if (pendingMessage.isEmpty()) {
            if (hasCustomerInfo()) {
                paymentTypeIndex = -1;
                txt_pag_pending_message.setText(R.string.pending_hint);
                resumePayment(this, "");
            } else {
                changeNameEmail();
            }
        }
    }

    @OnClick(R.id.pixPayment)
    public void pixPayment() {
        if (!validateTermsAccepted()) return;
        if (linear_pagbrasil_pix.getVisibility() == View.VISIBLE) {
            linear_pagbrasil_pix.setVisibility(View.GONE);
        } else {
            // The index has to be set before fetchBillingDetails, because the reply fills the pix
            // fields only when paymentTypeIndex is still PixPayment at that point.
            paymentTypeIndex = PixPayment;
            fetchBillingDetails();
            linear_pagbrasil_pix.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.boletoPayment)
    public void boletoPayment() {
        if (!validateTermsAccepted()) return;
        if (linear_pagbrasil_boleto.getVisibility() == View.VISIBLE) {
            linear_pagbrasil_boleto.setVisibility(View.GONE);
        } else {
            paymentTypeIndex = BoletoPayment;
            fetchBillingDetails();
            linear_pagbrasil_boleto.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the terms snackbar as a side effect, so callers just return on false and add no
     * message of their own.
     */
    public final boolean validateTermsAccepted() {
        if (!checkbox_agree.isChecked()) {
            AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.please_accept_terms));
            return false;
        }
        return true;
    }

    @OnClick(R.id.selectState)
    public void selectState() {
        StatePopupFragment statePopupFragment = new StatePopupFragment();
        statePopupFragment.show(getFragmentManager(), "StatePopupFragment");
    }

    @OnClick(R.id.showHideCoupon)
    public void showHideCoupon() {
        // Nothing happens when the validate button's text matches the verified string, ignoring
        // case.
        if (!btn_validate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.verified))) {
            if (linear_coupon.getVisibility() == View.VISIBLE) {
                linear_coupon.setVisibility(View.GONE);
            } else {
                linear_coupon.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.showApplyCode)
    public void showApplyCode() {
        if (!validateTermsAccepted()) return;
        if (!btn_validate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.verified))) {
            // couponStatus starts at -1 and becomes 1 after a valid coupon, so this test passes
            // for both of those values.
            if (couponStatus != 0) {
                if (linear_coupon.getVisibility() == View.VISIBLE) {
                    edt_coupon.setText("");
                    linear_coupon.setVisibility(View.GONE);
                } else {
                    edt_coupon.setText("");
                    linear_coupon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @OnClick(R.id.paypalPayment)
    public void paypalPayment() {
        if (!validateTermsAccepted()) return;
        // Unlike the other handlers, this one also tolerates a null pendingMessage; any non-empty
        // value stops PayPalPaymentFrag from opening.
        if (pendingMessage != null) {
            if (!pendingMessage.isEmpty()) {
                return;
            }
        }
        ((MainActivity) activity).logEvent("Paypal", null);
        // Passes the coupon text even when no coupon was validated, along with couponType, which
        // may still be null.
        PayPalPaymentFrag payPalPaymentFrag =
                new PayPalPaymentFrag(null, edt_coupon.getText().toString(),
                        couponType);
        AppConstant.addFragment(getFragmentManager(), payPalPaymentFrag, "PayPalPaymentFrag");
    }

    @OnClick({R.id.btnPay, R.id.btnPay_1})
    public void onPayClick() {
        if (!validateTermsAccepted()) return;
        if (hasCustomerInfo()) {
            if (AppConstant.isNetworkAvailable(activity)) {
                if (linear_debit_card.getVisibility() == View.VISIBLE) {
                    ((MainActivity) activity).logEvent("Debit Card", null);
                    // The Stripe widget returns null params while its card input is incomplete or
                    // invalid, which stops the setup-intent request.
                    if (cardInputWidget.getPaymentMethodCreateParams() != null) {
                        cardParams = cardInputWidget.getPaymentMethodCard();
                        requestSetupIntent();
                    }
                } else {
                    ((MainActivity) activity).logEvent("Credit Card", null);
                    if (cardInputWidget_1.getPaymentMethodCreateParams() != null) {
                        cardParams = cardInputWidget_1.getPaymentMethodCard();
                        requestSetupIntent();
                    }
                }
            }
        } else {
            changeNameEmail();
        }
    }

    /**
     * Shows the progress dialog, then posts customer data under request code 148. The reply goes
     * to onApiResult, which confirms the setup intent with cardParams.
     */
    public final void requestSetupIntent() {
        try {
            progressDialog.show();
            ApiRequestDispatcher mApiRequest = new ApiRequestDispatcher(148, this, false);
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("name", edt_name.getText().toString());
            mJsonObject.put("email", edt_email.getText().toString());
            mJsonObject.put("phone", "");
            // The country code and the name and email text come from what onCreateView loaded, so
            // edits made elsewhere appear only after the view is recreated.
            mJsonObject.put("country_code_name", PrefsHelper.getString(getActivity(), "country_code"));
            mJsonObject.put("purchase_term_time_check", AppConstant.getCurrentDateTime());
            mApiRequest.sendPostJson(activity, ApiUrls.SETUP_INTENT_URL, mJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Below code for BILLING
    public static final int PixPayment =
            0, BoletoPayment = 1;

    @OnClick(R.id.btnPay_pagbrasil_pix)
    public void onPayPix() {
        hideKeyboard();
        if (!validateTermsAccepted()) return;
        if (hasCustomerInfo()) {
            boolean isValidationChecked = false;
            // The first blank field, judged after trimming, gets its own snackbar and stops the
            // chain. For example, a filled phone with a blank CPF shows only the CPF message.
            if (edt_pix_number.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.enter_mobile));
            } else if (edt_pix_cpf.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_cpf_empty));
            } else if (edt_pix_street_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_street_address));
            } else if (edt_pix_zip_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_zip_address));
            } else if (edt_pix_city_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_city_address));
            } else if (edt_pix_state_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_state_address));
            } else isValidationChecked = true;

            // When offline, valid input leads to nothing further.
            if (isValidationChecked && AppConstant.isNetworkAvailable(activity)) {
                if (pendingMessage == null || pendingMessage.isEmpty()) {
                    try {
                        ((MainActivity) activity).logEvent("Pix", null);
                        JSONObject mJsonObject = new JSONObject();
                        mJsonObject.put("phone", edt_pix_number.getText().toString());
                        mJsonObject.put("cpf", edt_pix_cpf.getText().toString());
                        mJsonObject.put("street", edt_pix_street_address.getText().toString());
                        mJsonObject.put("zip", edt_pix_zip_address.getText().toString());
                        mJsonObject.put("city", edt_pix_city_address.getText().toString());
                        mJsonObject.put("state", edt_pix_state_address.getText().toString());
                        paymentTypeIndex = PixPayment;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A restored pending payment sends this click to resumePayment with index -1
                    // and the generic pending hint instead of the pix flow.
                    paymentTypeIndex = -1;
                    txt_pag_pending_message.setText(R.string.pending_hint);
                    resumePayment(this, "");
                }
            }
        } else {
            changeNameEmail();
        }
    }


    @OnClick(R.id.btnPay_pagbrasil_boleto)
    public void onPayBoleto() {
        hideKeyboard();
        if (!validateTermsAccepted()) return;
        if (hasCustomerInfo()) {
            boolean isValidationChecked = false;
            if (edt_pag_number.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.enter_mobile));
            } else if (edt_pag_cpf.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_cpf_empty));
            } else if (edt_pag_street_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_street_address));
            } else if (edt_pag_zip_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_zip_address));
            } else if (edt_pag_city_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_city_address));
            } else if (edt_pag_state_address.getText().toString().trim().isEmpty()) {
                AppConstant.showSnackbar(lin_parent, getResources().getString(R.string.pan_state_address));
            } else isValidationChecked = true;

            if (isValidationChecked && AppConstant.isNetworkAvailable(activity)) {
                if (pendingMessage == null || pendingMessage.isEmpty()) {
                    try {
                        ((MainActivity) activity).logEvent("Boleto", null);
                        JSONObject mJsonObject = new JSONObject();
                        mJsonObject.put("phone", edt_pag_number.getText().toString());
                        mJsonObject.put("cpf", edt_pag_cpf.getText().toString());
                        mJsonObject.put("street", edt_pag_street_address.getText().toString());
                        mJsonObject.put("zip", edt_pag_zip_address.getText().toString());
                        mJsonObject.put("city", edt_pag_city_address.getText().toString());
                        mJsonObject.put("state", edt_pag_state_address.getText().toString());
                        paymentTypeIndex = BoletoPayment;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    paymentTypeIndex = -1;
                    txt_pag_pending_message.setText(R.string.pending_hint);
                    resumePayment(this, "");
                }
            }
        } else {
            changeNameEmail();
        }
    }

    /**
     * Sends GET request 262 only when online. The reply fills whichever form paymentTypeIndex
     * names at the time it arrives.
     */
    public final void fetchBillingDetails() {
        if (AppConstant.isNetworkAvailable(activity)) {
            hideKeyboard();
            ApiRequestDispatcher mApiRequest = new ApiRequestDispatcher(262, this, true);
            mApiRequest.sendGetRequest(activity, ApiUrls.BILLING_INFO_URL, true);
        }
    }

    /**
     * Declared static and given the fragment explicitly, so every piece of state it touches goes
     * through that reference. When offline it does nothing.
     */
    public static void resumePayment(PaymentFragment fragment, String cvcText) {
        if (AppConstant.isNetworkAvailable(fragment.activity)) {
            try {
                if (fragment.pendingMessage == null || fragment.pendingMessage.isEmpty()) {
                    // The replacement dialog does not get the please-wait message or the
                    // non-cancelable setting from onCreateView, and later shows use this new
                    // instance.
                    fragment.progressDialog = new ProgressDialog(fragment.getActivity(), R.style.Progress_Style);
                    JSONObject mJsonObject = new JSONObject();
                    mJsonObject.put("cvc", cvcText);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resetting pendingMessage to empty unblocks the payment handlers that return early while a
     * payment is pending.
     */
    public void showBoletoUnavailable() {
        linear_pagbrasil_boleto.setVisibility(View.GONE);
        lin_notice.setVisibility(View.VISIBLE);
        txt_pag_pending_message.setText(R.string.boleto_pending_hint);
        pendingMessage = "";
    }

    public void showPixUnavailable() {
        linear_pagbrasil_pix.setVisibility(View.GONE);
        lin_notice.setVisibility(View.VISIBLE);
        txt_pag_pending_message.setText(R.string.pix_pending_hint);
        pendingMessage = "";
    }

    /**
     * Both the name and the email must be non-blank after trimming. For example, a name of three
     * spaces counts as missing.
     */
    public final boolean hasCustomerInfo() {
        if (edt_name.getText().toString().trim().isEmpty()) return false;
        return !edt_email.getText().toString().trim().isEmpty();
    }

    /**
     * Skipped when activity is null. The window token comes from the fragment's root view.
     */
    public void hideKeyboard() {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // requireNonNull throws if the fragment has no view yet, so this must run only after
            // onCreateView.
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    /**
     * Dismisses the dialog, then hands the result to a fresh Stripe instance. Each Stripe handler
     * acts only on its own request code, so one callback class can serve both the payment and the
     * setup confirmations.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes progressDialog is non-null, which onCreateView guarantees.
        progressDialog.dismiss();
        WeakReference<Context> weakReference = new WeakReference<>(activity.getApplicationContext());
        // Uses the application context and the publishable key from PaymentConfiguration, so
        // PaymentConfiguration must be initialised before any Stripe result arrives.
        Stripe stripe = new Stripe(weakReference.get(), PaymentConfiguration.getInstance(weakReference.get()).getPublishableKey());
        // Handle the result of stripe.confirmPayment
        stripe.onPaymentResult(requestCode, data, new FragPayResultCallback(PaymentFragment.this));
        // Handle the result of stripe.confirmSetupIntent
        stripe.onSetupResult(requestCode, data, new FragPayResultCallback(PaymentFragment.this));
    }

    /**
     * Opens the terms page in WebViewCommonFragment through the parent fragment manager.
     */
    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick() {
        WebViewCommonFragment webViewCommonFragment = new WebViewCommonFragment("https://app.example/terms-and-conditions/");
        AppConstant.addFragment(getParentFragmentManager(), webViewCommonFragment, "WebViewCommonFragment");

    }

    @OnClick(R.id.linear_back)
    public void onBackPress() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, root_view);

        // The pix and boleto cards appear when the stored country code is br, ignoring case, or
        // when the stored email equals one fixed account.
        boolean isBrazilian = PrefsHelper.getString(activity, "country_code").equalsIgnoreCase("br"),
                isDevUser = PrefsHelper.getString(activity, "email")
                        .equalsIgnoreCase("tester@example.com");
        boolean hasBrazilPayment = isBrazilian || isDevUser;

        if (hasBrazilPayment) {
            card_boleto.setVisibility(View.VISIBLE);
            card_pix.setVisibility(View.VISIBLE);
        } else {
            card_boleto.setVisibility(View.GONE);
            card_pix.setVisibility(View.GONE);
        }

        cardInputWidget.setCardHint("xxxx xxxx xxxx xxxx");
        cardInputWidget_1.setCardHint("xxxx xxxx xxxx xxxx");
        // Postal-code entry is hidden only for the br country code; the fixed account alone does
        // not change it.
        if (PrefsHelper.getString(activity, "country_code").equalsIgnoreCase("br")) {
            cardInputWidget.setShouldShowPostalCode(false);
            cardInputWidget_1.setShouldShowPostalCode(false);
        }

        // OR-ing in the underline flag keeps whatever paint flags the text view already had.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Built once here, non-cancelable and with the please-wait message, so that
        // requestSetupIntent and the reply handlers can show and dismiss it.
        progressDialog = new ProgressDialog(activity, R.style.Progress_Style);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);


        edt_name.setText(PrefsHelper.getString(activity, "name"));
        edt_email.setText(PrefsHelper.getString(activity, "email"));

        // Glide loads the stored picture with a center crop and rounded corners. An empty value
        // leaves the image view as it is.
        if (!PrefsHelper.getString(getActivity(), "profile_pic").isEmpty()) {

            RequestOptions options = new RequestOptions()
                    .transform(
                            new CenterCrop(), new RoundedCorners((int)this.getResources().getDimension(R.dimen._13sdp)));
            if (PrefsHelper.getString(getActivity(), "profile_pic").contains("http")) {

                Glide.with(activity)
                        .load(PrefsHelper.getString(getActivity(), "profile_pic")).placeholder(R.drawable.user_icon).apply(options)
                        .into(imgProfile);
            } else {
                Glide.with(activity)
                        .load("http:" + PrefsHelper.getString(getActivity(), "profile_pic")).placeholder(R.drawable.user_icon).apply(options)
                        .into(imgProfile);

            }
        }

        // A payment is treated as pending only when the flag is true and the stored type is
        // non-empty. Setting pendingMessage here is what later blocks new payments.
        if (PrefsHelper.getBoolean(activity, "need_payment_new", false)) {
            String pendingType = PrefsHelper.getString(activity, "need_payment_type");

            if (!pendingType.isEmpty()) {
                txt_pag_pending_message.setText(R.string.pending_hint);
                pendingMessage = pendingType;
            }
        }

        return root_view;
    }


    /**
     * Dispatches on the request code given to ApiRequestDispatcher. 148, 179 and 262 answer
     * requests sent from this class, 152, 150 and 136 have their own branches, 149 is ignored, and
     * every other code is handled as a payment reply.
     */
    public void onApiResult(int REQ_CODE, String response) {
        // Parses the saved cards into paymentMethods with Gson. Any exception is swallowed, so a
        // failed parse leaves the list hidden with no message.
        if (REQ_CODE == 152) {
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.getBoolean("status")) {
                    JSONObject dataObject = (JSONObject) responseObject.getJSONObject("data");
                    JSONArray jsonArray = (JSONArray) dataObject.getJSONArray("payment_methods");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CardModel>>() {
                    }.getType();
                    paymentMethods = gson.fromJson(jsonArray.toString(), type);
                    // An empty or null list leaves the RecyclerView without an adapter, so
                    // getItemCount is reached only for a non-empty list.
                    if (paymentMethods != null && paymentMethods.size() > 0) {
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setItemAnimator(null);
                        CardAdapter cardAdapter = new CardAdapter();
                        recyclerView.setAdapter(cardAdapter);
                    }
                }
            } catch (Exception e) {
            }

        } else if (REQ_CODE == 148) {
            // payment setupIntent
            try {
                JSONObject responseObject = new JSONObject(response);
                // On success, builds the setup-intent confirmation from cardParams, which
                // onPayClick stored, and the returned client secret.
                if (responseObject.getBoolean("status")) {
                    JSONObject mDataObject = responseObject.getJSONObject("data");
                    JSONObject mSetupIntent = mDataObject.getJSONObject("setup_intent");

                    clientSecret = mSetupIntent.getString("client_secret");

                    // The billing details are built empty. The name and email reach the server
                    // only through the setup-intent request body.
                    PaymentMethod.BillingDetails billingDetails =
                            new PaymentMethod.BillingDetails.Builder()
                                    .build();
                    ConfirmSetupIntentParams confirmParams =
                            ConfirmSetupIntentParams.create(
                                    PaymentMethodCreateParams.create(cardParams, billingDetails),
                                    clientSecret);
                    Stripe stripe = new Stripe(getActivity(), PaymentConfiguration.getInstance(getActivity()).getPublishableKey());
                    // confirmSetupIntent leaves for Stripe's flow, and its result returns through
                    // onActivityResult, which dismisses the dialog.
                    stripe.confirmSetupIntent(this, confirmParams);
                } else {
                    progressDialog.dismiss();
                    // A 401 code opens the session-expired flow. Any other failure shows the
                    // server message. The dialog is dismissed before either.
                    if (responseObject.optInt("code") == 401) {
                        ((MainActivity) activity).showSessionExpired(responseObject.getString("message"), true);
                    } else
                        AppConstant.showSnackbar(lin_parent, responseObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        } else if (REQ_CODE == 150 || REQ_CODE == 136) {
            // For codes 150 and 136, a paid status clears both pending-payment preferences so that
            // onCreateView will not restore the payment again.
            try {
                Gson gson = new Gson();
                ApiResponse apiResponse = gson.fromJson(response, ApiResponse.class);
                if (apiResponse.isStatus()) {
                    paymentIntent = apiResponse.getData().getPaymentIntent();
                    if (paymentIntent.getStatus().equalsIgnoreCase("paid")) {
                        progressDialog.dismiss();
                        PrefsHelper.putBoolean(getActivity(), "need_payment_new", Boolean.FALSE);
                        PrefsHelper.putString(activity, "need_payment_type", "");
                        AppConstant.addFragment(getFragmentManager(), new PaymentStatusFragment(1, paymentIntent), "PaymentStatusFragment");
                        ((MainActivity) getActivity()).onPaymentSuccess();
                        ((MainActivity) activity).logPurchase(paymentIntent.getAmount(), null);
                    } else if (!paymentIntent.getStatus().equalsIgnoreCase("paid")) {
                        // A requires_action status starts Stripe's confirmation for the stored
                        // payment method and keeps the intent id and client secret. Any other
                        // unpaid status changes nothing and leaves the dialog as it is.
                        if (paymentIntent.getPayment_intent().getStatus().equalsIgnoreCase("requires_action")) {

                            paymentIntentId = paymentIntent.getId();
                            clientSecret = paymentIntent.getPayment_intent().getClient_secret();

                            ConfirmPaymentIntentParams paymentIntentParams = ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentIntent.getPayment_method_id(), clientSecret);
                            Stripe stripe = new Stripe(getActivity(), "YOUR_STRIPE_PUBLISHABLE_KEY");
                            stripe.confirmPayment(this, paymentIntentParams);
                        }
                    }
                } else {
                    // On failure, a 401 opens the session-expired flow. A response that still has
                    // data opens PaymentStatusFragment in mode 2. Otherwise the message is shown
                    // and this screen is popped.
                    if (apiResponse.getCode() == 401) {
                        ((MainActivity) activity).showSessionExpired(apiResponse.getMessage(), true);
                    } else if (apiResponse.getData() != null)
                        AppConstant.addFragment(getFragmentManager(), new PaymentStatusFragment(2, apiResponse.getData().getPaymentIntent()), "PaymentStatusFragment");
                    else {
                        AppConstant.showSnackbar(lin_parent, apiResponse.getMessage());
                        getFragmentManager().popBackStack();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (REQ_CODE == 179) {
            // On success, the discount amount comes from one of two places depending on
            // couponType. Both branches then lock the coupon UI the same way.
            try {
                Gson gson = new Gson();
                ApiResponse apiResponse = gson.fromJson(response, ApiResponse.class);
                if (apiResponse.isStatus()) {
                    couponType = apiResponse.getData().getCouponType();
                    if (couponType.equalsIgnoreCase("referral_coupon")) {
                        long discountPaise = apiResponse.getData().getDiscount();

                        // The amount is divided by 100 and formatted with ###.##, so 1250 shows as
                        // 12.5 and 1999 as 19.99, after the stored currency symbol.
                        double discountAmount = ((double) discountPaise) / ((double) 100);
                        DecimalFormat decimalFormat = new DecimalFormat("###.##");
                        String calculatedFare =
                                PrefsHelper.getString(activity, "currency_symbol") +
                                        decimalFormat.format(discountAmount);

                        AppConstant.showSnackbar(lin_parent, calculatedFare + " discount");
                        // Setting couponStatus to 1 and hiding the panel and button leaves no
                        // control on screen for entering a second coupon.
                        couponStatus = 1;
                        linear_coupon.setVisibility(View.GONE);
                        btn_validate.setVisibility(View.GONE);
                        btn_validate.setClickable(false);
                        btn_validate.setText(getResources().getString(R.string.apply));
                        txt_have_coupon.setText(getResources().getString(R.string.verified));
                    } else {
                        // Reads the first coupon in the list. An empty list throws, and the catch
                        // below only logs it, so no discount message appears.
                        long discountPaise = apiResponse.getData().getCoupons().get(0).getAmount();
                        double discountAmount = ((double) discountPaise) / ((double) 100);

                        DecimalFormat decimalFormat = new DecimalFormat("###.##");
                        String calculatedFare =
                                PrefsHelper.getString(activity, "currency_symbol") +
                                        decimalFormat.format(discountAmount);

                        AppConstant.showSnackbar(lin_parent, calculatedFare + " discount");
                        couponStatus = 1;
                        linear_coupon.setVisibility(View.GONE);
                        btn_validate.setVisibility(View.GONE);
                        btn_validate.setClickable(false);
                        btn_validate.setText(getResources().getString(R.string.apply));
                        txt_have_coupon.setText(getResources().getString(R.string.verified));
                    }
                } else {
                    // Unless the code is 401, a rejected coupon closes the panel and clears the
                    // input, so the user has to reopen it to try another.
                    if (apiResponse.getCode() == 401) {
                        ((MainActivity) activity).showSessionExpired(apiResponse.getMessage(), true);
                    } else {
                        linear_coupon.setVisibility(View.GONE);
                        edt_coupon.setText("");
                        Toast.makeText(activity, apiResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (REQ_CODE == 262) {
            // Fills the billing form only when the stored phone is non-empty; otherwise the fields
            // keep what the user typed.
            try {
                Gson gson = new Gson();
                ApiResponse apiResponse = gson.fromJson(response, ApiResponse.class);

                if (apiResponse.isStatus()) {
                    CustomerBillingInfo customerBillingInfo = apiResponse
                            .getData().getBillingInfo();
                    if (customerBillingInfo.getPhone() != null
                            && !customerBillingInfo.getPhone().isEmpty()) {
                        // With index -1 from a resume path, neither branch matches and nothing is
                        // filled.
                        if (paymentTypeIndex == PixPayment) {
                            edt_pix_number.setText(customerBillingInfo.getPhone());
                            edt_pix_cpf.setText(customerBillingInfo.getCpf());
                            edt_pix_street_address.setText(customerBillingInfo.getStreet());
                            edt_pix_zip_address.setText(customerBillingInfo.getZip());
                            edt_pix_city_address.setText(customerBillingInfo.getCity());
                            // A null state object throws here, after the earlier fields are
                            // already set, and the catch leaves the form partly filled.
                            edt_pix_state_address.setText(customerBillingInfo.getState().getName());
                        } else if (paymentTypeIndex == BoletoPayment) {
                            edt_pag_number.setText(customerBillingInfo.getPhone());
                            edt_pag_cpf.setText(customerBillingInfo.getCpf());
                            edt_pag_street_address.setText(customerBillingInfo.getStreet());
                            edt_pag_zip_address.setText(customerBillingInfo.getZip());
                            edt_pag_city_address.setText(customerBillingInfo.getCity());
                            edt_pag_state_address.setText(customerBillingInfo.getState().getName());
                        }
                    }
                } else {
                    if (apiResponse.getCode() == 401) {
                        ((MainActivity) activity).showSessionExpired(apiResponse.getMessage(), true);
                    } else {
                        AppConstant.showSnackbar(lin_parent, apiResponse.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (REQ_CODE != 149) {
            // remaining requests answer with the result of a payment
            try {
                // Unlike the 150 and 136 branch, a paid result here notifies MainActivity before
                // clearing the preferences, and its failure path has no snackbar fallback.
                Gson gson = new Gson();
                ApiResponse apiResponse = gson.fromJson(response, ApiResponse.class);

                if (apiResponse.isStatus()) {
                    paymentIntent = apiResponse.getData().getPaymentIntent();
                    if (paymentIntent.getStatus().equalsIgnoreCase("paid")) {
                        ((MainActivity) getActivity()).onPaymentSuccess();
                        PrefsHelper.putBoolean(getActivity(), "need_payment_new", Boolean.FALSE);
                        PrefsHelper.putString(activity, "need_payment_type", "");
                        progressDialog.dismiss();

                        AppConstant.addFragment(getFragmentManager(), new PaymentStatusFragment(1, paymentIntent), "PaymentStatusFragment");
                        ((MainActivity) activity).logPurchase(paymentIntent.getAmount(), null);
                    } else if (!paymentIntent.getStatus().equalsIgnoreCase("paid")) {
                        if (paymentIntent.getPayment_intent().getStatus().equalsIgnoreCase("requires_action")) {
                            ConfirmPaymentIntentParams paymentIntentParams = ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentIntent.getPayment_method_id(), paymentIntent.getPayment_intent().getClient_secret());
                            Stripe stripe = new Stripe(getActivity(), PaymentConfiguration.getInstance(getActivity()).getPublishableKey());
                            stripe.confirmPayment(this, paymentIntentParams);
                        }
                    }
                } else {
                    if (apiResponse.getCode() == 401) {
                        ((MainActivity) activity).showSessionExpired(apiResponse.getMessage(), true);
                    } else {
                        progressDialog.dismiss();
                        // This reads the payment intent without checking for null data, so a
                        // failure response without data throws into the catch below.
                        AppConstant.addFragment(getFragmentManager(), new PaymentStatusFragment(2, apiResponse.getData().getPaymentIntent()), "PaymentStatusFragment");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.show();
            }
        }
    }

    /**
     * Starts at -1 and is set to 1 once a coupon validates; showApplyCode acts only while it is
     * not 0.
     */
    public int couponStatus = -1;



    /**
     * Declared as an inner class so it can read the fragment's paymentMethods directly, which
     * means the list must not be replaced while rows are shown.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_card, parent, false);
            return new ItemViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {

            // The position indexes paymentMethods directly, so the list size must match what
            // getItemCount last reported.
            CardModel item = paymentMethods.get(position);
            holder.txt_card_brand.setText(item.getCard().getBrand());
            // Masks all but the stored last four digits. For example, 4242 is shown as
            // XXXXXXXXXXXX4242.
            holder.txt_last_4.setText("XXXXXXXXXXXX" + item.getCard().getLast4());
            holder.txt_month.setText("12/24");
            // Each bind sets a new listener holding this fragment and the row's CardModel, so a
            // recycled row does not keep the previous card.
            holder.card_row.setOnClickListener(new CardSelectListener(PaymentFragment.this, item));
        }

        @Override
        public int getItemCount() {
            // Reads the live list size. The adapter is attached only after the list is non-null
            // and non-empty.
            return paymentMethods.size();
        }

        /**
         * Holds the five views of one saved-card row. txt_cvv is bound but not set by
         * onBindViewHolder.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_card_brand)
            public TextView txt_card_brand;
            @BindView(R.id.txt_last_4)
            public TextView txt_last_4;
            @BindView(R.id.txt_month)
            public TextView txt_month;
            @BindView(R.id.txt_cvv)
            public TextView txt_cvv;
            @BindView(R.id.card_row)
            public CardView card_row;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // Runs the generated binding, which fills every field here before onBindViewHolder
                // uses the holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
