/*
 * Shows a bottom sheet where the user enters or picks a card, confirms a name and email, accepts
 * the terms and pays. Pressing Pay validates the input, then posts a setup-intent request tagged
 * 335. handleResponse sends each reply to a branch chosen by its request code: 335 for the
 * setup-intent reply, 336 or 369 for a checkout result, and 368 for the list of saved cards. The
 * branches share state through fields: card and clientSecret, payment and paymentIntentId, and
 * paymentMethods, which the inner CardAdapter reads. onAttach must store context before
 * onCreateView builds the progress dialog, and onPayClick relies on that dialog and on the views
 * bound in onCreateView.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.adapter.CardClickListener;
import b.w.a.v0.ApiResponse;
import com.galtezo.zeocircuit.model.PaymentModel;
import com.galtezo.zeocircuit.model.CardModel;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.view.CardMultilineWidget;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.ChangeCustomerInfoFrag;
import com.galtezo.zeocircuit.fragment.PaymentStatusFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditDebitCardSheet extends BottomSheetDialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these view fields stay null until the layout
     * is inflated.
     */
    @BindView(R.id.edt_email)
    public TextView edt_email;
    @BindView(R.id.btnPay)
    public Button btnPay;
    @BindView(R.id.edt_name)
    public TextView edt_name;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.cardInputWidget)
    public CardMultilineWidget cardInputWidget;
    @BindView(R.id.imgProfile)
    public ImageView imgProfile;
    @BindView(R.id.txt_terms_condition)
    public TextView txt_terms_condition;
    @BindView(R.id.checkbox_agree)
    public CheckBox checkbox_agree;
    @BindView(R.id.coordinator_snack)
    public CoordinatorLayout coordinator_snack;
    /**
     * Set in the dialog's show listener, once the bottom sheet container exists inside the dialog.
     */
    public FrameLayout bottomSheet;
    public String reference = "";
    /**
     * Set from the payment record when a checkout result needs further customer action.
     */
    public String paymentIntentId = "";
    /**
     * Holds the setup-intent secret from the 335 reply, or the payment-intent secret when a
     * checkout result needs action.
     */
    public String clientSecret;
    /**
     * Set by the 368 branch and read by CardAdapter; the adapter is attached only when this list
     * has at least one entry.
     */
    public List<CardModel> paymentMethods;
    /**
     * Taken from the card widget when Pay is pressed and reused later to build the setup-intent
     * confirmation, so it must be set before the 335 reply arrives.
     */
    public PaymentMethodCreateParams.Card card;
    public PaymentModel payment;
    /**
     * Stored in onAttach. Several methods cast it to MainActivity, so the sheet must be hosted by
     * that activity.
     */
    public Context context;

    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.credit_debit_card_sheet, container, false);
        ButterKnife.bind(this, root);
        // Uses the context stored in onAttach. Because it is not cancelable, the user cannot close
        // it while a request is pending, and each response branch must dismiss it.
        progressDialog = new ProgressDialog(context, R.style.Progress_Style);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        cardInputWidget.setCardHint("xxxx xxxx xxxx xxxx");
        // Hides the postal-code field when the saved country code is "br" in any letter case.
        if (PrefsHelper.getString(context, "country_code").equalsIgnoreCase("br")) {
            cardInputWidget.setShouldShowPostalCode(false);
        }
        edt_name.setText(PrefsHelper.getString(context, "name"));
        edt_email.setText(PrefsHelper.getString(context, "email"));
        // The bitwise OR adds the underline and keeps any paint flags already set.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        throw new NullPointerException();


    }

    @OnClick(R.id.txt_change)
    public void changeNameEmail()
    {
        // onPayClick also calls this when the name or email is blank, so the user is sent to fill
        // them in.
        new ChangeCustomerInfoFrag().show(getFragmentManager(), "ChangeCustomerInfoFrag");
    }

    @OnClick(R.id.img_back)
    public void onBackclick()
    {
        dismiss();
    }

    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick()
    {
        WebViewBottomSheet webViewBottomSheet = new WebViewBottomSheet("https://app.example/terms-and-conditions/");
        // Shown on the parent fragment manager, so the terms sheet is managed by this sheet's host
        // rather than as a child of it.
        webViewBottomSheet.show(getParentFragmentManager(), "WebViewBottomSheet");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the rest of the sheet's lifetime, because onCreateView and the click handlers
        // need it before or without an activity lookup.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet opens, even though it contains text
        // inputs.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The bottom sheet container can only be found once the dialog is shown, so expansion is
        // deferred to this listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog categoriesDialog = (BottomSheetDialog) dialog;
                bottomSheet = categoriesDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // Opens fully expanded instead of at the collapsed peek height.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Closes any progress dialog left open by a payment step before the result is handled.
            progressDialog.dismiss();


        Context applicationContext = context.getApplicationContext();

        final WeakReference<Context> contextRef = new WeakReference<>(applicationContext);
        throw new NullPointerException();
    }
    /**
     * Shows the sheet's progress dialog only when the network is available; otherwise it does
     * nothing.
     */
    public static void showLoading(CreditDebitCardSheet sheet, String message) {
        if (AppConstant.isNetworkAvailable(sheet.context)) {

                sheet.progressDialog.show();

                final ProgressDialog progressDialog = new ProgressDialog(sheet.getActivity(), R.style.Progress_Style);
                JSONObject jsonObject = new JSONObject();

                throw new NullPointerException();
        }
    }


    @OnClick(R.id.btnPay)
    public void onPayClick() {
        // Checks run in a fixed order: terms accepted, then name and email present, then network,
        // then valid card input. Any failing check returns before a request is sent.
        boolean valid = true;
        if (!checkbox_agree.isChecked()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.please_accept_terms));
            valid = false;
        }

        if (!valid) {
            return;
        }
        // The text is trimmed first, so a name of "  " counts as empty and opens the editor
        // instead of paying.
        if (edt_name.getText().toString().trim().isEmpty() || edt_email.getText().toString().trim().isEmpty()) {
            changeNameEmail();
            return;
        }
        if (AppConstant.isNetworkAvailable(context)) {
            ((MainActivity) context).logEvent("Credit_Debit_Card", null);
            // The Stripe widget returns null when the entered card is incomplete or invalid. In
            // that case nothing is sent, and no message is shown here.
            PaymentMethodCreateParams params = cardInputWidget.getPaymentMethodCreateParams();
            if (params != null) {
                // Saved now because the setup-intent confirmation is built later, when the 335
                // reply arrives.
                card = cardInputWidget.getPaymentMethodCard();
                try {
                    progressDialog.show();
                    // Request code 335 selects the first branch of handleResponse when the reply
                    // comes back.
                    ApiRequestDispatcher request = new ApiRequestDispatcher(335, CreditDebitCardSheet.this, false);
                    JSONObject object = new JSONObject();
                    object.put("name", edt_name.getText().toString());
                    object.put("email", edt_email.getText().toString());
                    object.put("phone", "");
                    object.put("country_code_name", PrefsHelper.getString(getActivity(), "country_code"));
                    // Records the time of the Pay press, which the checkbox check above has
                    // already tied to accepting the terms.
                    object.put("purchase_term_time_check", AppConstant.getCurrentTime());
                    request.sendPostJson(context, ApiUrls.SETUP_INTENT, object);
                } catch (JSONException e) {
                    // Only logged; the progress dialog shown just above stays open in this case.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the enclosing payment flow sheet if one is registered under that tag in the parent
     * fragment manager, then closes this sheet.
     */
    public final void dismissPaymentFlow() {
        Fragment fragment = getParentFragmentManager().findFragmentByTag("PaymentFlowBottomSheet");
        if (fragment != null) {
            ((PaymentFlowBottomSheet) fragment).dismiss();
        }
        dismiss();
    }


    /**
     * Dispatches on the request code. Any code other than 335, 336, 368 or 369 is ignored.
     */
    public void handleResponse(int requestCode, String response) {
        if (requestCode == 335) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing "status" key throws JSONException, which the catch below handles by
                // dismissing the progress dialog.
                if (jsonObject.getBoolean("status")) {
                    JSONObject pi = jsonObject.getJSONObject("data");
                    JSONObject setup_intent = pi.getJSONObject("setup_intent");
                    clientSecret = setup_intent.getString("client_secret");

                    // The billing details are built empty, so the card is attached with no name or
                    // address.
                    PaymentMethod.BillingDetails build = new PaymentMethod.BillingDetails.Builder()
                            .build();
                    ConfirmSetupIntentParams params = ConfirmSetupIntentParams.create(
                            PaymentMethodCreateParams.create(card, build),
                            clientSecret);
                    throw new NullPointerException();

                } else {
                    // On failure a code of 401 shows the session-expired prompt, and any other
                    // code shows the server message in a snackbar.
                    progressDialog.dismiss();
                    if (jsonObject.optInt("code") == 401) {
                        ((MainActivity) context).showSessionExpired(jsonObject.getString("message"), true);
                    } else {
                        AppConstant.showSnackbar(coordinator_snack, jsonObject.getString("message"));
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();

            }
        } else if (requestCode == 336 || requestCode == 369) {
            try {
                Gson gson = new Gson();
                // Any parse problem or missing nested object raises an exception, which the broad
                // catch below handles by dismissing the progress dialog.
                ApiResponse checkOutResponse = gson.fromJson(response, ApiResponse.class);


                if (checkOutResponse.isStatus()) {
                    payment = checkOutResponse.getData().getPaymentIntent();
                    // A paid status clears the stored need-payment flags, closes the whole payment
                    // flow, logs the purchase, opens the status screen in mode 1 and refreshes the
                    // main activity.
                    if (payment.getStatus().equalsIgnoreCase("paid")) {

                        progressDialog.dismiss();
                        PrefsHelper.putBoolean(getActivity(), "need_payment_new", false);
                        PrefsHelper.putString(context, "need_payment_type", "");
                        dismissPaymentFlow();
                        ((MainActivity) context).logPurchase(payment.getAmount(), null);
                        AppConstant.addFragment(getParentFragmentManager(), new PaymentStatusFragment(1, payment), "PaymentStatusFragment");
                        ((MainActivity) getActivity()).refreshAfterPayment();

                    } else if (!payment.getStatus().equalsIgnoreCase("paid") && payment.getPayment_intent().getStatus().equalsIgnoreCase("requires_action")) {
                        // Any other status whose intent requires action keeps the intent ID and
                        // its client secret for the confirmation step.
                        paymentIntentId = payment.getId();
                        clientSecret = payment.getPayment_intent().getClient_secret();
                        ConfirmPaymentIntentParams.createWithPaymentMethodId(payment.getPayment_method_id(), clientSecret);
                        throw new NullPointerException();
                    } else {
                        // Any other status only closes the progress dialog and leaves the sheet
                        // open.
                        progressDialog.dismiss();
                    }
                } else if (checkOutResponse.getCode() == 401) {
                    progressDialog.dismiss();
                    ((MainActivity) context).showSessionExpired(checkOutResponse.getMessage(), true);

                } else if (checkOutResponse.getData() != null) {
                    progressDialog.dismiss();
                    dismissPaymentFlow();
                    AppConstant.addFragment(getFragmentManager(), new PaymentStatusFragment(2, checkOutResponse.getData().getPaymentIntent()), "PaymentStatusFragment");

                } else {
                    // A failed result with no data and no 401 code simply closes this sheet.
                    progressDialog.dismiss();
                    dismiss();
                }


            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        } else if (requestCode == 368) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // When status is false the method returns silently, so no list is shown and no
                // message appears.
                if (!jsonObject.getBoolean("status")) {
                    return;
                }
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray array = data.getJSONArray("payment_methods");
                // The anonymous TypeToken subclass keeps the generic List<CardModel> type, which
                // Gson needs to build typed list elements.
                Type type = new TypeToken<List<CardModel>>() {
                }.getType();
                paymentMethods = new Gson().fromJson(array.toString(), type);
                // The adapter is attached only when at least one card exists, which keeps
                // getItemCount from reading a null list.
                if (paymentMethods != null && paymentMethods.size() > 0) {

                    // Turning off nested scrolling lets the list move with the enclosing sheet
                    // instead of scrolling on its own.
                    recyclerView.setNestedScrollingEnabled(false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    CardAdapter adapter = new CardAdapter();
                    recyclerView.setAdapter(adapter);


                }

            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A non-static inner class, so it reads paymentMethods from the enclosing sheet on every bind
     * and count.
     */
    public class CardAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_card, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The position comes from RecyclerView and stays within 0 to getItemCount()-1, the
            // size of paymentMethods.
            CardModel item = paymentMethods.get(position);
            itemViewHolder.txt_card_brand.setText(item.getCard().getBrand());
            // Masks all but the last four digits. For example, last4 "1234" is shown as
            // "XXXXXXXXXXXX1234".
            itemViewHolder.txt_last_4.setText("XXXXXXXXXXXX" + item.getCard().getLast4());
            itemViewHolder.txt_month.setText("12/24");
            // The listener receives both the sheet and the chosen card, so a tap on the row can
            // act on that card.
            itemViewHolder.card_row.setOnClickListener(new CardClickListener(CreditDebitCardSheet.this, item));
        }

        @Override
        public int getItemCount() {
            return paymentMethods.size();
        }

        /**
         * Its fields are filled by ButterKnife.bind in the constructor, before onBindViewHolder
         * sets their text.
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
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
