/*
 * Shows a bottom sheet that lists the ways to pay for one subscription plan and sends the user to
 * the checkout they pick. onCreateView binds the views and fills them from the plan through
 * bindPlanDetails, which also starts an asynchronous Play Billing query that fills in the Google
 * price later. Each payment card's click handler closes the other payment sheets and this one,
 * then opens that method's screen. The card and Google paths do this at once. The credit/debit
 * path first sends a status request under code 370, and handleStatusResponse opens the card
 * payment screen only if the server reports success.
 */
package com.galtezo.zeocircuit.paymentflow;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.PayPalPaymentFrag;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.StatusModel;

import com.google.common.collect.ImmutableList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class OthersPayOptions extends BottomSheetDialogFragment {

    /**
     * Filled in by OthersPayOptions_ViewBinding when ButterKnife.bind runs, and set back to null
     * when it unbinds.
     */
    @BindView(R.id.txt_google_price)
    TextView txt_google_price;
    @BindView(R.id.txt_price_stripe)
    TextView txt_price_stripe;
    @BindView(R.id.txt_price_pix)
    TextView txt_price_pix;
    @BindView(R.id.txt_price_boleto)
    TextView txt_price_boleto;
    @BindView(R.id.txt_price_paypal)
    TextView txt_price_paypal;
    @BindView(R.id.txt_autoRenew_google)
    TextView txt_autoRenew_google;
    @BindView(R.id.txt_autoRenew_stripe)
    TextView txt_autoRenew_stripe;
    @BindView(R.id.txt_autoRenew_paypal)
    TextView txt_autoRenew_paypal;
    @BindView(R.id.txt_plan_name)
    TextView txt_plan_name;
    @BindView(R.id.txt_plan_duration)
    TextView txt_plan_duration;

    @BindView(R.id.txt_change)
    TextView txt_change;
    @BindView(R.id.lin_google_freetrial_lbl)
    LinearLayout lin_google_freetrial_lbl;
    @BindView(R.id.lin_stripe_freetrial_lbl)
    LinearLayout lin_stripe_freetrial_lbl;

    @BindView(R.id.card_paypal)
    CardView card_paypal;

    @BindView(R.id.card_pix)
    CardView card_pix;

    @BindView(R.id.card_boleto)
    CardView card_boleto;

    /**
     * Set in onAttach and later cast to MainActivity for billing, checkout and tracking calls, so
     * the host activity must be a MainActivity.
     */
    public Context context;
    /**
     * Found when the dialog is shown and cleared in onDestroyView.
     */
    public FrameLayout bottomSheetLayout;

    /**
     * Stays null if cloning fails or the empty constructor was used, and onCreateView then closes
     * the sheet.
     */
    public PlanModel plan;


    /**
     * Works on a clone of the given plan, so changes made here, such as the plan id set on the
     * Google path, are not made on the caller's object.
     */
    public OthersPayOptions(PlanModel myPlan) {
        try {
            this.plan = (PlanModel) myPlan.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the framework recreates the fragment; no plan is set, so the sheet closes itself
     * right after its view is built.
     */
    public OthersPayOptions() {
        // Required empty public constructor
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Keeps the keyboard from opening when the sheet appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The sheet container exists only once the dialog is shown, so it is expanded here rather
        // than in onCreateDialog. This opens the sheet at full height instead of the peek height.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;

            bottomSheetLayout =  d.findViewById(R.id.standard_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);

        });

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_pay_options, container, false);
        // Must run before bindPlanDetails or before any click, because both use the bound fields.
        ButterKnife.bind(this, view);

        // Without a plan (e.g. after recreation) there is nothing to pay for, so the sheet closes.
        if (plan == null) {
            onBackclick();
            return view;
        }
        bindPlanDetails();

        return view;
    }
    /**
     * Makes the parent container of the inflated layout transparent, so only the layout's own
     * background shows behind the content.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((View)getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Fills every label and toggles card visibility from the plan. It needs context, which is set
     * in onAttach, and it starts loadGooglePrice, which needs a MainActivity host.
     */
    private void bindPlanDetails() {

        txt_change.setPaintFlags(txt_change.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // A case-insensitive substring match, so an offer tag such as "FreeTrial" shows both trial
        // labels.
        if (plan.getOffer_tag().toLowerCase().contains("free")){
            lin_google_freetrial_lbl.setVisibility(View.VISIBLE);
            lin_stripe_freetrial_lbl.setVisibility(View.VISIBLE);
        }else{
            lin_google_freetrial_lbl.setVisibility(View.GONE);
            lin_stripe_freetrial_lbl.setVisibility(View.GONE);
        }

        if (plan.isPaypal()){
            card_paypal.setVisibility(View.VISIBLE);
        }else{
            card_paypal.setVisibility(View.GONE);
        }

        // Boleto and Pix are shown for the stored country code "br", or for one specific stored
        // email value; every other user gets them hidden.
        if (PrefsHelper.getString2(context, AppConstant.COUNTRY_CODE).equalsIgnoreCase("br") || PrefsHelper.getString2(context, "email").equalsIgnoreCase("qa.tester@mail.example")){
            card_boleto.setVisibility(View.VISIBLE);
            card_pix.setVisibility(View.VISIBLE);
        }else{
            card_boleto.setVisibility(View.GONE);
            card_pix.setVisibility(View.GONE);
        }


        double planPrice = 0 ;

        // A positive discount amount replaces the base amount. For example, with amount 30.0 and
        // discount 25.0 the price is 25.0; with discount 0 it is 30.0.
        if (plan.getDiscount_amount() > 0){
            planPrice = plan.getDiscount_amount();
        }else{
            planPrice = plan.getAmount();
        }
        // Boleto and Pix add the Pix extra amount. With a price of 30.0 and an extra of 2.0, both
        // show the currency followed by "32.0", while PayPal and Stripe show "30.0".
        txt_price_boleto.setText(plan.getCurrency() + " " + (planPrice+plan.getPix_extra_amount()));
        txt_price_pix.setText(plan.getCurrency() + " " + (planPrice+plan.getPix_extra_amount()));
        txt_price_paypal.setText(plan.getCurrency() + " " + planPrice);
        txt_price_stripe.setText(plan.getCurrency() + " " + planPrice);


        // Returns right away; txt_google_price is set later from the billing callback.
        loadGooglePrice(plan);

        String durationStr = "";
        String plan_interval = "";
        String planName = "";
        // This runs after the country check, so a weekly plan hides Boleto and Pix even for users
        // in Brazil. An interval that matches none of the four branches leaves all three texts
        // empty.
        if (plan.getInterval().equalsIgnoreCase("week")){
            durationStr = requireActivity().getResources().getString(R.string.per_week);
            plan_interval = requireActivity().getResources().getString(R.string.perweek_plan);
            planName = requireActivity().getResources().getString(R.string.weekly_plan);
            card_boleto.setVisibility(View.GONE);
            card_pix.setVisibility(View.GONE);
        }else if (plan.getInterval().equalsIgnoreCase("month")){
            durationStr = requireActivity().getResources().getString(R.string.per_month);
            plan_interval = plan.getDisplay_name();
            planName = requireActivity().getResources().getString(R.string.monthlyplan);
        }else if (plan.getInterval().equalsIgnoreCase("year")){
            durationStr = requireActivity().getResources().getString(R.string.peryear);
            plan_interval = plan.getDisplay_name();
            planName = requireActivity().getResources().getString(R.string.annual_plan);

        }else if (plan.getInterval().equalsIgnoreCase("quarter")){
            durationStr = requireActivity().getResources().getString(R.string.autorenew_lbl);
            plan_interval = requireActivity().getResources().getString(R.string.pergoogle_plan);
            planName = requireActivity().getResources().getString(R.string.per_quarter);

        }


        // All three auto-renew labels share the same duration text.
        txt_autoRenew_google.setText(durationStr);
        txt_autoRenew_stripe.setText(durationStr);
        txt_autoRenew_paypal.setText(durationStr);
        txt_plan_name.setText(plan_interval);
        txt_plan_duration.setText(planName);

    }

    /**
     * Looks up the other payment sheets by their fragment tags in the parent manager and closes
     * each one that is present, so only the next screen stays open.
     */
    public final void dismissPaymentSheets(){
        Fragment paymentSheetsFragment = getParentFragmentManager().findFragmentByTag("PaymentFlowBottomSheet");
        if (paymentSheetsFragment != null){
            ((PaymentFlowBottomSheet)paymentSheetsFragment).dismiss();
        }
        Fragment yearlyFragment = getParentFragmentManager().findFragmentByTag("PaymentYearlySheet");
        if (yearlyFragment != null){
            ((PaymentYearlySheet)yearlyFragment).dismiss();
        }
        Fragment powerUpSheet = getParentFragmentManager().findFragmentByTag("PowerUpSubsSheet");
        if (powerUpSheet != null){
            ((PowerUpSubsSheet)powerUpSheet).dismiss();
        }
    }

    /**
     * Closes only this sheet, so any payment sheet beneath it stays open.
     */
    @OnClick(R.id.txt_change)
    public void onChangeClick() {
        dismiss();
    }


    @OnClick(R.id.card_boleto)
    public void onCardBoleto() {
        // The other sheets are closed first, then this one, and then the Boleto sheet opens in the
        // same parent manager.
        dismissPaymentSheets();
        dismiss();
        //go to BoletoBottomSheet
        BoletoBottomSheet boletoBottomSheet = new BoletoBottomSheet(plan);
        boletoBottomSheet.show(getParentFragmentManager(), "BoletoBottomSheet");
    }

    @OnClick(R.id.card_pix)
    public void onCardPix() {
        dismissPaymentSheets();
        dismiss();
        //go to PixBottomSheet
        PixBottomSheet pixBottomSheet = new PixBottomSheet(plan);
        pixBottomSheet.show(getParentFragmentManager(), "PixBottomSheet");
    }
    @OnClick(R.id.card_paypal)
    public void onCardPaypal() {
        // When there is no network nothing happens, and the sheet stays open.
        if (AppConstant.isNetworkAvailable(context)){
            dismissPaymentSheets();
            dismiss();
            ((MainActivity)context).trackBeginCheckout("Paypal", plan);
            AppConstant.openFragment(getFragmentManager(), new PayPalPaymentFrag(plan, "", ""), "PayPalPaymentFrag");
        }

    }

    @OnClick(R.id.card_credit)
    public void onCreditDebitClick() {
        // Closing and navigation wait until the status response arrives in handleStatusResponse.
        requestStripeStatus();
    }


    @OnClick(R.id.card_google)
    public void onCardClick() {
        dismissPaymentSheets();
        dismiss();

        // The Play Billing checkout needs the Google product id, so it is copied into the plan's
        // planId before the plan is passed to MainActivity.
        plan.setPlanId(plan.getGoogle_plan_id());
        ((MainActivity)context).startCheckout(plan, "SUBSCRIPTION");
    }


    @OnClick(R.id.lin_back_fly)
    public void onBackclick() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the destroyed view is not held after the sheet closes.
        bottomSheetLayout = null;
    }



    /**
     * Written by the billing callback and read inside the Runnable that updates txt_google_price.
     */
    public String priceAmount;
    public String currencyCode;
    /**
     * Asks Play Billing for the details of the plan's Google product as a subscription, picks an
     * offer by tag, and shows that offer's first paid price. The listener can run after the sheet
     * is gone, so it checks context and then updates the view on the UI thread.
     */
    public final void loadGooglePrice(PlanModel plan){
        final String offerTag = plan.getOffer_tag() ;

        ImmutableList productList =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(plan.getGoogle_plan_id())
                        .setProductType("subs")
                        .build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        ((MainActivity)context).billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull com.android.billingclient.api.BillingResult billingResult, @NonNull QueryProductDetailsResult productDetailsList) {
                // Process the result.

                List<ProductDetails> productDetailsInfoList = productDetailsList.getProductDetailsList();
                // A response code of 0 is the billing library's OK code; any other code, a null
                // list or a missing context leaves the Google price blank.
                if (billingResult.getResponseCode() == 0
                        && productDetailsInfoList != null
                && context != null) {

                    // Defaults to the first offer when no tag matches.
                    int purchasesIndex = 0;
                    try{
                        // A US-style decimal separator with at most two fraction digits. For
                        // example, 9.99 formats as "9.99" and 10.0 formats as "10".
                        DecimalFormat df2 = new DecimalFormat("##.##");
                        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);
                        dfs.setDecimalSeparator('.');
                        df2.setDecimalFormatSymbols(dfs);

                        // Only the first product returned is read; an empty list throws and lands
                        // in the fallback below.
                        List<ProductDetails.SubscriptionOfferDetails> subscriptions = productDetailsInfoList.get(0).getSubscriptionOfferDetails();

                        // An offer whose tags include the plan's offer tag (case-insensitive) is
                        // chosen, and an untagged offer is chosen when the plan's tag is empty.
                        // When several offers match, the last one found is kept.
                        for (int k = 0; k < subscriptions.size(); k++) {
                            if (subscriptions.get(k).getOfferTags().size() > 0) {
                                for (int j = 0; j < subscriptions.get(k).getOfferTags().size(); j++) {
                                    String tags = subscriptions.get(k).getOfferTags().get(j);

                                    if (offerTag.equalsIgnoreCase(tags)) {
                                        purchasesIndex = k;
                                    }
                                }
                            } else {
                                if (offerTag.isEmpty()) {
                                    purchasesIndex = k;
                                }
                            }
                        }
                        // Only the pricing phases of the chosen offer are examined.
                        List<ProductDetails.PricingPhase>  productPricingPhases = subscriptions.get(purchasesIndex ).getPricingPhases().getPricingPhaseList();

                        // prices are reported in micros
                        for (int i = 0; i < productPricingPhases.size(); i++) {
                            // Both branches keep the first phase with a positive price, so
                            // free-trial phases are skipped. For example, phases of 0 and
                            // 9,990,000 micros give "9.99" and that phase's currency.
                            if (productPricingPhases.get(i).getPriceAmountMicros()/1000000.0 > 0 &&
                                    i < productPricingPhases.size() - 1) {
                                priceAmount = df2.format(productPricingPhases.get(i).getPriceAmountMicros()/1000000.0);
                                currencyCode = productPricingPhases.get(i).getPriceCurrencyCode();
                                break;
                            } else if (productPricingPhases.get(i).getPriceAmountMicros()/1000000.0 > 0){
                                priceAmount = df2.format(productPricingPhases.get(i).getPriceAmountMicros()/1000000.0);
                                currencyCode = productPricingPhases.get(i).getPriceCurrencyCode();
                                break;
                            }
                        }

                    }catch (Exception e){
                        // Any error while reading the product falls back to the plan's own
                        // currency and base amount, with no discount applied.
                        currencyCode = plan.getCurrency();
                        priceAmount = plan.getAmount() + "";
                    }



                    // Views are touched only on the main thread, whatever thread delivered the
                    // billing callback.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txt_google_price.setText(currencyCode+" "+priceAmount);
                        }
                    });
                }
            }
        });
    }

    public final void requestStripeStatus() {
        if (AppConstant.isNetworkAvailable(context)) {

            // Code 370 marks this request; handleStatusResponse acts only on responses that carry
            // the same code.
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(370, this, true);
            apiRequestDispatcher.sendGetRequest(context, ApiEndpoints.CHECK_STATUS, true);
        }
    }

    /**
     * Handles the status check started by requestStripeStatus. On success it closes the other
     * sheets and this one, logs the checkout start and opens the Stripe payment screen. On failure
     * it shows the server's message, or a dialog for a 401 code.
     */
    public void handleStatusResponse(int requestCode, String responseData) {
        if (requestCode == 370) {

            try {
                StatusModel mStatusModel = new Gson().fromJson(responseData, StatusModel.class);
                if (mStatusModel.getStatus()) {

                    // The result of this call is not used.
                    mStatusModel.getDataModel().getUser();

                    dismissPaymentSheets();
                    dismiss();
                    ((MainActivity)context).trackBeginCheckout("Stripe", plan);
                    AppConstant.openFragment(getParentFragmentManager(), new StripePaymentFragment(plan, "", "", false),
                            "StripePaymentFragment");

                } else {

                    if (mStatusModel.getCode() == 401) {
                        ((MainActivity) context).showMessageDialog(mStatusModel.getMessage(), true);
                    } else {
                        Toast.makeText(context, mStatusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                // JSON that cannot be parsed or a missing field is only logged, and the sheet
                // stays open.
                e.printStackTrace();
            }
        }
    }
}
