/*
 * Shows a bottom-sheet upsell that prices two offers from a cached plan list and sends a tap to
 * the matching checkout. setupContent reads the plan JSON stored under AppConstant.PLAN_RESPONSE,
 * passes it to handlePlansResponse, and logs view and add-to-cart events to several analytics
 * libraries. handlePlansResponse fills plans, multiplePg and festivalPlan with names and discount
 * texts, then, when billing is ready, starts a chain of Play Billing queries: queryPlanPrice
 * prices plans.get(0), its callback calls queryFestivalPrice, and that callback calls
 * updatePriceTexts for a quarter-interval festival plan, so the price texts are written only at
 * the end of the chain. The day-pass and quarter buttons send plans.get(0) or festivalPlan to
 * Google checkout, Stripe or a gateway chooser, and a ten-minute countdown kept in preferences can
 * switch the festival offer tag and closes the sheet when it runs out.
 */
package com.galtezo.zeocircuit.fragment;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.paymentflow.OthersPayOptions;
import com.galtezo.zeocircuit.paymentflow.StripePaymentFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.ImmutableList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.moengage.core.Properties;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Views are bound by ButterKnife in onCreateView and again in onConfigurationChanged; the
 * PlanModel objects held here are the same ones the billing callbacks later change, so the texts
 * show whatever prices those callbacks last wrote.
 */
public class PaymentStartFragment extends BottomSheetDialogFragment {

    @BindView(R.id.rel_count_down)
    RelativeLayout rel_count_down;

    @BindView(R.id.lin_percentage_off)
    LinearLayout lin_percentage_off;

    @BindView(R.id.txt_get_your)
    TextView txt_get_your;

    @BindView(R.id.txt_route_with)
    TextView txt_route_with;

    @BindView(R.id.txt_upgrade)
    TextView txt_upgrade;

    @BindView(R.id.txt_day_pass)
    TextView txt_day_pass;

    @BindView(R.id.txt_you_pay)
    TextView txt_you_pay;

    @BindView(R.id.txt_view_all)
    TextView txt_view_all;

    @BindView(R.id.txt_off_percentage)
    TextView txt_off_percentage;

    @BindView(R.id.relative_blank)
    RelativeLayout relative_blank;

    @BindView(R.id.lin_google_creditcard)
    LinearLayout lin_google_creditcard;

    @BindView(R.id.txt_google_creditcard)
    TextView txt_google_creditcard;

    @BindView(R.id.txt_count_down)
    TextView txt_count_down;

    /**
     * Plan list from the cached response with its first entry already removed by
     * handlePlansResponse; index 0 is the plan the txt_day_pass button buys and prices, and
     * plans.size() - 3 is the base plan the month and festival discounts compare against.
     */
    public List<PlanModel> plans;
    /**
     * Held so onDestroyView can cancel it; each startCountDown call replaces the reference with a
     * new timer.
     */
    public CountDownTimer countDownTimer;
    /**
     * True when the response allows more than one payment gateway; it shows the Google/credit-card
     * row and sends Google-pay festival purchases to OthersPayOptions instead of straight to
     * checkout.
     */
    public boolean multiplePg;

    /**
     * rootLayout wraps the inflated layout so onConfigurationChanged can swap its child while the
     * dialog keeps the same view; bottomSheetLayout is the Material sheet container, set only once
     * the dialog is shown.
     */
    public FrameLayout rootLayout, bottomSheetLayout;
    /**
     * Shared by handlePlansResponse and both billing callbacks; each writes it just before
     * building an offer message, so its value only means something right after that write.
     */
    public long discountPercent = 0;
    /**
     * Copied from the response's show_powerup_popup flag in handlePlansResponse.
     */
    public boolean showPowerupPopup;

    public AppCompatActivity activity;
    /**
     * Set only when the response carries a festival plan with a plan id; queryFestivalPrice,
     * proceedToPayment and updatePriceTexts dereference it, so they expect that to have happened
     * first.
     */
    public PlanModel festivalPlan;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment's view sits inside the sheet container; clearing the container's background
        // lets the layout's own background show instead.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must be a AppCompatActivity. The same object is also cast to MainActivity throughout, so it
        // has to be a MainActivity too.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);

        // Re-inflating picks up resources for the new configuration; removeAllViewsInLayout drops
        // the old child without requesting a layout pass, and the new child is added right after.
        rootLayout.removeAllViewsInLayout();

        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_payment_start, null);
        rootLayout.addView(view);

        // The earlier bindings point at the removed views, so fields are rebound to the new tree
        // before setupContent writes to them.
        ButterKnife.bind(this, rootLayout);

        // setupContent runs in full again, so the cached response is parsed again and every
        // analytics event in it is logged a second time.
        setupContent();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The sheet container only exists once the dialog is shown, so the expand call waits for
        // onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                BottomSheetDialog d = (BottomSheetDialog) dialog;

                bottomSheetLayout = (FrameLayout)
                        d.findViewById(R.id.design_bottom_sheet);

                // Expanding skips the collapsed peek height so the whole upsell is visible at
                // once.
                BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment_start, container, false);

        // The wrapper is built with the activity stored in onAttach, which has run by the time
        // onCreateView is called.
        rootLayout = new FrameLayout(activity);
        rootLayout.addView(view);

        ButterKnife.bind(this, rootLayout);

        // setupContent writes to the bound views, so it runs only after ButterKnife.bind.
        setupContent();

        return rootLayout;
    }

    /**
     * These static wrappers are called from the anonymous billing and UI callbacks and forward to
     * the given instance.
     */
    public static PlanModel getFestivalPlan(PaymentStartFragment paymentStartFragment) {
        return paymentStartFragment.festivalPlan;
    }

    /**
     * Called from queryPlanPrice's callback, so the festival query starts only after the plan
     * query has returned successfully.
     */
    public static void refreshFestivalPrice(PaymentStartFragment paymentStartFragment) {
        paymentStartFragment.queryFestivalPrice();
    }

    /**
     * Reached from queryFestivalPrice's callback only when the festival plan's interval is
     * quarter.
     */
    public static void showQuarterPrices(PaymentStartFragment paymentStartFragment) {
        paymentStartFragment.updatePriceTexts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling stops ticks writing to txt_count_down after the view is gone and stops
        // onFinish from dismissing the sheet later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Copies the two popup flags onto festivalPlan, then picks one of three flows: Stripe when the
     * plan is not Google pay, Google checkout as SUBSCRIPTION when it is and only one gateway is
     * allowed, otherwise the OthersPayOptions chooser. Every branch dismisses this sheet first.
     */
    private void proceedToPayment(boolean show_powerup_popup, boolean purchase_powerup_popup) {

        festivalPlan.show_powerup_popup = show_powerup_popup;
        festivalPlan.purchase_powerup_popup = purchase_powerup_popup;

        if (!festivalPlan.isGoogle_pay()) {

            dismiss();

            ((MainActivity) activity).trackBeginCheckout("Stripe", festivalPlan);

            // trackBeginCheckout is logged before the Stripe fragment is shown; the two empty
            // strings and false are passed to StripePaymentFragment as they are.
            AppConstant.showFragment(getParentFragmentManager(),
                    new StripePaymentFragment(festivalPlan, "", "", false),
                    "StripePaymentFragment");

        } else if (festivalPlan.isGoogle_pay() && !multiplePg) {

            dismiss();

            ((MainActivity) activity).startCheckout(festivalPlan, "SUBSCRIPTION");
        } else {

            // Show Other Plans

            dismiss();

            new OthersPayOptions(festivalPlan).show(getParentFragmentManager(), "OthersPayOptions");
        }
    }

    /**
     * Buys plans.get(0) with both popup flags false; choosePayment decides the flow from its
     * interval and gateway.
     */
    @OnClick(R.id.txt_day_pass)
    public void DailyPay() {

        choosePayment(false, false);
    }

    /**
     * Tapping the relative_blank area closes the sheet.
     */
    @OnClick(R.id.relative_blank)
    public void blackClick() {

        dismiss();
    }

    /**
     * Asks Play Billing for the festival plan's product and rewrites its amount, original amount,
     * currency, discount and offer message from the matched offer. It needs festivalPlan and plans
     * from handlePlansResponse and a ready billing client on MainActivity.
     */
    public final void queryFestivalPrice() {

        // The product type is fixed to "subs", so the festival plan is always queried as a
        // subscription.
        ImmutableList productList = ImmutableList.of(QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(festivalPlan.getPlanId())
                .setProductType("subs")
                .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();

        // The tag is read once before the async call; the callback matches offers against this
        // value even if festivalPlan's tag changes in the meantime.
        String selected_tag = festivalPlan.getOffer_tag();
        ((MainActivity) activity).billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                  @Nullable QueryProductDetailsResult queryResult) {

                        List<ProductDetails> productDetailsList = queryResult.getProductDetailsList();

                        // Response code 0 is BillingResponseCode.OK; any other code or a null list
                        // leaves festivalPlan with the prices from the cached response and skips
                        // the text update.
                        if (billingResult.getResponseCode() == 0 && productDetailsList != null) {

                            if (activity != null) {

                                // Any exception in this block is swallowed: fields written before
                                // it keep their new values, and the UI update after the catch
                                // still runs.
                                try {

                                    // Only the first product is read, since the query asks for a
                                    // single id.
                                    List<ProductDetails.SubscriptionOfferDetails> mOffers = productDetailsList.get(0).getSubscriptionOfferDetails();

                                    // Stays at the first offer when no offer matches the tag.
                                    int selected_index = 0;

                                    // Scans every offer without breaking, so when several match,
                                    // the last match wins. An offer with tags matches if any tag
                                    // equals selected_tag ignoring case; an offer without tags
                                    // matches only when selected_tag is empty. Example: offers [no
                                    // tags, tags "promo"] with tag "promo" give index 1; with an
                                    // empty tag they give index 0.
                                    for (int i = 0; i < mOffers.size(); i++) {

                                        if (mOffers.get(i).getOfferTags().size() > 0) {
                                            for (int j = 0; j < mOffers.get(i).getOfferTags().size(); j++) {

                                                String temp_tag = mOffers.get(i).getOfferTags().get(j);
                                                if (selected_tag.equalsIgnoreCase(temp_tag)) {
                                                    selected_index = i;
                                                }
                                            }
                                        } else {
                                            if (selected_tag.isEmpty()) {
                                                selected_index = i;
                                            }
                                        }
                                    }

                                    // Rounds to at most two decimals; US symbols with a '.'
                                    // separator keep the string parseable by Double.parseDouble
                                    // whatever the device locale. Example: 4990000 micros become
                                    // 4.99, formatted as "4.99" and parsed back to 4.99.
                                    DecimalFormat form = new DecimalFormat("##.##");
                                    DecimalFormatSymbols dfs = new DecimalFormatSymbols(java.util.Locale.US);
                                    dfs.setDecimalSeparator('.');
                                    form.setDecimalFormatSymbols(dfs);

                                    // The last phase is taken below as the regular price.
                                    List<ProductDetails.PricingPhase> mPhases = mOffers.get(selected_index).getPricingPhases().getPricingPhaseList();

                                    // Get Selected Price Phase

                                    for (int i = 0; i < mPhases.size(); i++) {

                                        // Picks the first phase with a positive price, so
                                        // zero-price phases are skipped. If that phase is not the
                                        // last one it is an intro price: amount gets it and
                                        // original amount gets the last phase. Example: phases 0,
                                        // 4.99, 19.99 give amount 4.99 and original 19.99; a
                                        // single phase 19.99 reaches the else branch and sets both
                                        // to 19.99.
                                        if (mPhases.get(i).getPriceAmountMicros() / 1000000.0D > 0 && i < mPhases.size() - 1) {

                                            festivalPlan
                                                    .setOriginal_amount(Double.parseDouble(form
                                                            .format(
                                                                    mPhases
                                                                            .get(mPhases.size() - 1)
                                                                            .getPriceAmountMicros() / 1000000.0D)
                                                    ));
                                            festivalPlan
                                                    .setAmount(Double.parseDouble(form
                                                            .format(mPhases.get(i).getPriceAmountMicros() / 1000000.0D)));

                                            festivalPlan.setCurrency(mPhases.get(i)
                                                    .getPriceCurrencyCode());

                                            // break keeps later phases from overwriting the chosen
                                            // price.
                                            break;

                                        } else if (mPhases.get(i).getPriceAmountMicros() / 1000000.0D > 0) {

                                            festivalPlan
                                                    .setOriginal_amount(Double.parseDouble(form
                                                            .format(mPhases.get(i)
                                                                    .getPriceAmountMicros() / 1000000.0D)));
                                            festivalPlan
                                                    .setAmount(Double.parseDouble(form
                                                            .format(mPhases.get(i)
                                                                    .getPriceAmountMicros() / 1000000.0D)));
                                            festivalPlan.setCurrency(mPhases.get(i)
                                                    .getPriceCurrencyCode());

                                            break;

                                        }
                                    }

                                    discountPercent = 0;

                                    // Compares the queried festival amount with 13 times the base
                                    // plan's original amount, rounded to a whole percent. Example:
                                    // amount 39 and base original 5 give 100 - 3900 / 65 = 40.
                                    discountPercent = Math.round(100 - ((festivalPlan.getAmount() * 100d) / (plans.get(plans.size() - 3).getOriginal_amount() * 13d)));

                                    String discountText = activity
                                            .getResources()
                                            .getString(R.string.get_off_festival);

                                    // The string resource holds the literal placeholder XXX,
                                    // replaced by the whole-number percent.
                                    discountText = discountText
                                            .replace("XXX", discountPercent + "");

                                    festivalPlan.setOffer_message(discountText);
                                    // setManualPrice takes 13 times the base plan's amount, while
                                    // the percent above uses that plan's original amount, so the
                                    // two differ when the base plan has an intro price.
                                    festivalPlan.setManualPrice = plans.get(plans.size() - 3).getAmount() * 13d;

                                    festivalPlan.setDefault_discount(discountPercent);

                                } catch (Exception e) {
                                }

                                // The text update is posted to the UI thread; updatePriceTexts
                                // posts again, which runs at once when already on it.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Price texts are refreshed only for a festival plan with
                                        // interval quarter; otherwise the new prices are stored
                                        // but not shown by this chain.
                                        if (getFestivalPlan(PaymentStartFragment.this)
                                                .getInterval().equalsIgnoreCase("quarter")) {

                                            showQuarterPrices(PaymentStartFragment.this);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
        );
    }

    /**
     * Prices one plan from Play Billing: a day interval is queried as a one-time "inapp" product,
     * any other as "subs" with the same offer selection as queryFestivalPrice. When the response
     * is OK it then calls refreshFestivalPrice if a festival plan exists, chaining the second
     * query after this one.
     */
    public final void queryPlanPrice(PlanModel plan) {

        String selected_tag = plan.getOffer_tag();

        ImmutableList productList = ImmutableList.of(QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(plan.getPlanId())
                .setProductType(plan.getInterval().equalsIgnoreCase("day") ? "inapp" : "subs")
                .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();

        ((MainActivity) activity).billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                  @Nullable QueryProductDetailsResult queryResult) {

                        List<ProductDetails> productDetailsList = queryResult.getProductDetailsList();

                        // On a non-OK code or a null list nothing is updated and the festival
                        // query is not started, so updatePriceTexts is not reached through this
                        // chain.
                        if (billingResult.getResponseCode() == 0 && productDetailsList != null) {

                            if (activity != null) {

                                try {

                                    // Same two-decimal, dot-separated formatting as in
                                    // queryFestivalPrice.
                                    DecimalFormat form = new DecimalFormat("##.##");
                                    DecimalFormatSymbols dfs = new DecimalFormatSymbols(java.util.Locale.US);
                                    dfs.setDecimalSeparator('.');
                                    form.setDecimalFormatSymbols(dfs);

                                    if (!plan.getInterval().equalsIgnoreCase("day")) {

                                        List<ProductDetails.SubscriptionOfferDetails> mOffers = productDetailsList.get(0).getSubscriptionOfferDetails();

                                        int selected_index = 0;

                                        // Same matching as queryFestivalPrice: the last matching
                                        // tagged offer wins, an untagged offer matches an empty
                                        // tag, index 0 otherwise.
                                        for (int i = 0; i < mOffers.size(); i++) {

                                            if (mOffers.get(i).getOfferTags().size() > 0) {
                                                for (int j = 0; j < mOffers.get(i).getOfferTags().size(); j++) {

                                                    String temp_tag = mOffers.get(i).getOfferTags().get(j);
                                                    if (selected_tag.equalsIgnoreCase(temp_tag)) {
                                                        selected_index = i;
                                                    }
                                                }
                                            } else {
                                                if (selected_tag.isEmpty()) {
                                                    selected_index = i;
                                                }
                                            }
                                        }

                                        List<ProductDetails.PricingPhase> mPhases = mOffers.get(selected_index).getPricingPhases().getPricingPhaseList();

                                        // Get Selected Price Phase

                                        for (int i = 0; i < mPhases.size(); i++) {

                                            // Intro-price case; unlike the festival query, the
                                            // percent here compares the intro phase with this
                                            // plan's own last phase.
                                            if (mPhases.get(i).getPriceAmountMicros() / 1000000.0D > 0 && i < mPhases.size() - 1) {

                                                plan
                                                        .setOriginal_amount(Double.parseDouble(form
                                                                .format(
                                                                        mPhases
                                                                                .get(mPhases.size() - 1)
                                                                                .getPriceAmountMicros() / 1000000.0D)
                                                        ));
                                                plan
                                                        .setAmount(Double.parseDouble(form
                                                                .format(mPhases.get(i).getPriceAmountMicros() / 1000000.0D)));

                                                plan.setCurrency(mPhases.get(i)
                                                        .getPriceCurrencyCode());

                                                discountPercent = 0;

                                                // The cast truncates instead of rounding. Example:
                                                // intro 2.99 against 9.99 gives 100 - 299 / 9.99 =
                                                // 70.07, stored as 70; intro 5 against 9.99 gives
                                                // 49.95, stored as 49.
                                                discountPercent = (long) (100 - ((mPhases.get(i).getPriceAmountMicros() / 1000000.0D) * 100) / (mPhases.get(mPhases.size() - 1).getPriceAmountMicros() / 1000000.0D));

                                                String discountText = activity
                                                        .getResources()
                                                        .getString(R.string.get_off_discount);

                                                discountText = discountText
                                                        .replace("XXX", discountPercent + "");

                                                plan.setOffer_message(discountText);
                                                plan.setDefault_discount(discountPercent);

                                                // break keeps later phases from overwriting the
                                                // chosen price and message.
                                                break;

                                            } else if (mPhases.get(i).getPriceAmountMicros() / 1000000.0D > 0) {

                                                // A single positive phase means no intro price: both
                                                // amounts are equal and no offer message or discount
                                                // is set.
                                                plan
                                                        .setOriginal_amount(Double.parseDouble(form
                                                                .format(mPhases.get(i)
                                                                        .getPriceAmountMicros() / 1000000.0D)));
                                                plan
                                                        .setAmount(Double.parseDouble(form
                                                                .format(mPhases.get(i)
                                                                        .getPriceAmountMicros() / 1000000.0D)));
                                                plan.setCurrency(mPhases.get(i)
                                                        .getPriceCurrencyCode());

                                                break;

                                            }
                                        }

                                    } else {

                                        // Day plans are one-time products, so the price comes from
                                        // getOneTimePurchaseOfferDetails instead of pricing
                                        // phases.
                                        plan
                                                .setOriginal_amount(Double.parseDouble(form
                                                        .format(productDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0D)));
                                        plan
                                                .setAmount(Double.parseDouble(form
                                                        .format(productDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0D)));

                                        plan.setCurrency(productDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                    }

                                } catch (Exception e) {

                                    // Fall back to the known amount without a discount
                                    plan.setOriginal_amount(plan.getAmount());
                                    plan.setAmount(plan.getAmount());
                                }

                                // Runs after both the normal path and the catch, as long as the
                                // response was OK; a null festivalPlan skips the festival query
                                // and with it updatePriceTexts.
                                if (getFestivalPlan(PaymentStartFragment.this) != null) {

                                    refreshFestivalPrice(PaymentStartFragment.this);
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * Fills the static texts, then, only when a plan response is cached, applies it through
     * handlePlansResponse and logs the sheet's view events; with nothing cached the sheet keeps
     * just the static texts and logs nothing.
     */
    public void setupContent() {

        // The strings hold HTML markup, so Html.fromHtml turns them into styled text.
        txt_upgrade.setText(Html.fromHtml(getResources().getString(R.string.upgrade_html)));
        txt_route_with.setText(Html.fromHtml(getResources().getString(R.string.route_with_html)));
        txt_get_your.setText(Html.fromHtml(getResources().getString(R.string.html_get_your)));
        txt_view_all.setText(Html.fromHtml(getResources().getString(R.string.view_all_html)));
        txt_google_creditcard.setText(Html.fromHtml(getResources().getString(R.string.secure_credit_card_html)));

        // The cached JSON is parsed here only to check for a products list, then parsed again
        // inside handlePlansResponse.
        if (!PrefsHelper.getString2(activity, AppConstant.PLAN_RESPONSE).isEmpty()) {

            Gson gson = new Gson();
            StatusModel planResponse = gson.fromJson(PrefsHelper.getString2(activity, AppConstant.PLAN_RESPONSE),
                    StatusModel.class);

            DataModel dataModel = planResponse.getDataModel();

            if (dataModel != null && dataModel.getProducts_list() != null) {

                // 294 is the only request code handlePlansResponse acts on.
                handlePlansResponse(294, PrefsHelper.getString2(activity, AppConstant.PLAN_RESPONSE));
            }

            // Firebase Analytics

            // View_Card

            Bundle bundle = new Bundle();
            // The events from here on are logged whenever a response is cached, even one without a
            // products list.
            bundle.putString("screen_name", "PaymentStartFragment");
            bundle.putLong("User_ID", PrefsHelper.getLong(activity, "user_id"));
            bundle.putString("Coupon_redeemed", "Y");
            bundle.putString("Currency", PrefsHelper.getString2(activity, "saving_widget_currency"));
            ((MainActivity) activity).logFirebaseEvent("View_Card", bundle);

            // payment_send

            Bundle paymentSendParams = new Bundle();
            // Same fields as View_Card, but the currency goes under fb_currency.
            paymentSendParams.putString("screen_name", "PaymentStartFragment");
            paymentSendParams.putLong("User_ID", PrefsHelper.getLong(activity, "user_id"));
            paymentSendParams.putString("Coupon_redeemed", "Y");
            paymentSendParams.putString("fb_currency", PrefsHelper.getString2(activity, "saving_widget_currency"));
            ((MainActivity) activity).logFirebaseEvent("payment_send", paymentSendParams);

            // Facebook Analytics

            // FB, Add to cart

            paymentSendParams.putDouble("value", 0.0);
            // paymentSendParams is reused, so this event carries the payment_send fields plus value and
            // event_id.
            paymentSendParams.putString("event_id", "event_facebook_2");
            ((MainActivity) activity).logTrackerEvent("fb_mobile_add_to_cart", paymentSendParams);

            // payment_send_v1

            try {

                // JSONObject.put throws JSONException, which the catch below handles; the same
                // catch also covers the Amplitude and MoEngage calls.
                JSONObject extras = new JSONObject();
                extras.put("screen_name", "PaymentStartFragment");
                extras.put("User_ID", PrefsHelper.getLong(activity, "user_id"));
                extras.put("Coupon_redeemed", "Y");
                extras.put("Currency", PrefsHelper.getString2(activity, "saving_widget_currency"));

                ((MainActivity) getActivity()).logAmplitudeEvent("payment_send_v1", extras);

                // Repeats the View_Card fields and adds free_trial plus the current city and stop
                // count from AppConstant.
                Properties eventParams = new Properties();
                eventParams.addAttribute("screen_name", "PaymentStartFragment");
                eventParams.addAttribute("User_ID", PrefsHelper.getLong(activity, "user_id"));
                eventParams.addAttribute("Coupon_redeemed", "Y");
                eventParams.addAttribute("Currency", PrefsHelper.getString2(activity, "saving_widget_currency"));
                eventParams.addAttribute("free_trial", "Y");
                eventParams.addAttribute("payment_send_city", AppConstant.getCurrentCity(activity));
                // The same Properties object is sent under two event names.
                eventParams.addAttribute("payment_send_no_stops", AppConstant.getStopCount(activity));
                ((MainActivity) getActivity()).logMoEngageEvent("payment_send_v1", eventParams);

                ((MainActivity) getActivity()).logMoEngageEvent("payment_send_v1_email", eventParams);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Built outside the try, so the AppsFlyer add-to-cart event is still logged when the
            // JSON or MoEngage calls fail. The price is fixed at 0.0, and the device id is sent
            // both as the customer user id and as user_device_id.
            Map<String, Object> eventValues = new HashMap<>();
            eventValues.put(AFInAppEventParameterName.CUSTOMER_USER_ID, PrefsHelper.getString2(activity, "device_id"));
            eventValues.put("backend_user_id", PrefsHelper.getLong(activity, "user_id"));
            eventValues.put("af_coupon_redeemed", "Y");
            eventValues.put(AFInAppEventParameterName.PRICE, 0.0);
            eventValues.put(AFInAppEventParameterName.CURRENCY,
                    PrefsHelper.getString2(activity, "saving_widget_currency"));
            eventValues.put(AFInAppEventParameterName.COUNTRY, PrefsHelper.getString2(activity, AppConstant.COUNTRY));

            eventValues.put("user_device_id", PrefsHelper.getString2(activity, "device_id"));

            AppsFlyerLib.getInstance().logEvent(activity, AFInAppEventType.ADD_TO_CART, eventValues);
        }
    }

    /**
     * Shows the percent-off badge and countdown while less than ten minutes have passed since
     * quarter_popup_time, and hides both otherwise. Example: stamp T and now T + 7 min leave
     * 180000 ms, shown as 03:00 and counting down. handlePlansResponse stamps the time before
     * calling this.
     */
    public final void updateOfferCountdown() {

        // 10 * 60 * 1000 ms is ten minutes added to the stored stamp.
        long quarterTime = PrefsHelper.getLong(activity, "quarter_popup_time") + (10 * 60 * 1000);
        long currentTime = System.currentTimeMillis();

        if (currentTime < quarterTime) {

            lin_percentage_off.setVisibility(View.VISIBLE);
            rel_count_down.setVisibility(View.VISIBLE);

            startCountDown(quarterTime - currentTime);

        } else {

            lin_percentage_off.setVisibility(View.GONE);
            rel_count_down.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the popup flags onto plans.get(0) and dismisses before choosing a flow. Google-pay
     * plans go to startCheckout with "DAILY" for a day interval and "SUBSCRIPTION" otherwise;
     * non-Google plans open Stripe only for a week interval, and for any other interval the sheet
     * just closes.
     */
    public void choosePayment(boolean show_powerup_popup, boolean purchase_powerup_popup) {

        plans.get(0).show_powerup_popup = show_powerup_popup;
        plans.get(0).purchase_powerup_popup = purchase_powerup_popup;

        dismiss();

        if (plans.get(0).isGoogle_pay()) {

            if (plans.get(0).getInterval().equalsIgnoreCase("day")) {

                ((MainActivity) activity).startCheckout(plans.get(0), "DAILY");
            } else {

                ((MainActivity) activity).startCheckout(plans.get(0), "SUBSCRIPTION");
            }
        } else {

            if (plans.get(0).getInterval().equalsIgnoreCase("week")) {

                ((MainActivity) activity).trackBeginCheckout("Stripe", plans.get(0));

                AppConstant.showFragment(getParentFragmentManager(),
                        new StripePaymentFragment(plans.get(0), "", "", false),
                        "StripePaymentFragment");
            }
        }
    }

    @OnClick(R.id.txt_view_all)
    public void viewAllPlan() {

        // Looks in the manager this sheet was added to; the sheet closes only if a HomeFragment
        // with that tag is found there, after its showPaymentFlow.
        Fragment prev_fragment = getFragmentManager().findFragmentByTag("HomeFragment");

        if (prev_fragment != null) {

            ((HomeFragment) prev_fragment).showPaymentFlow();

            dismiss();
        }
    }

    /**
     * Buys festivalPlan through proceedToPayment, which dereferences it, so this button relies on
     * the response having held a festival plan.
     */
    @OnClick(R.id.quarter_pay)
    public void quarterPay() {

        proceedToPayment(false, false);
    }

    /**
     * Parses a plan response and, on success, fills plans, multiplePg, showPowerupPopup and
     * festivalPlan, sets names and discount texts, and starts the billing price chain. Only
     * request code 294 is handled; any exception inside, such as malformed JSON or too few display
     * names, is printed and leaves state as far as it got.
     */
    public void handlePlansResponse(int REQUEST_CODE, String response) {

        if (REQUEST_CODE == 294) {

            try {

                Gson gson = new Gson();

                StatusModel planResponse = gson.fromJson(response,
                        StatusModel.class);

                // A failed status with code 401 goes to MainActivity's message dialog with true as
                // second argument; other failures show the message as a long toast.
                if (!planResponse.getStatus()) {

                    if (planResponse.getCode() == 401) {
                        ((MainActivity) activity).showMessageDialog(planResponse.getMessage(), true);
                    } else {

                        Toast.makeText(activity, planResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {

                    // Names are taken by position, so both arrays need at least as many entries as
                    // the plan list has before its first plan is removed.
                    String[] display_names = getResources().getStringArray(R.array.plan_display_name);
                    String[] sub_display_names = getResources().getStringArray(R.array.plan_sub_display_name);

                    plans = planResponse.getDataModel().getProducts_list();
                    multiplePg = planResponse.getDataModel().isMultiple_pg();
                    showPowerupPopup = planResponse.getDataModel().isShow_powerup_popup();

                    // Let's Show Google And Credit Card Option

                    if (multiplePg) {
                        // The row is only made visible here; with multiplePg false it keeps
                        // whatever visibility the layout gave it.
                        lin_google_creditcard.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < plans.size(); i++) {

                        plans.get(i).setDisplay_name(display_names[i]);
                        plans.get(i).setSub_display_name(sub_display_names[i]);

                        // Discount

                        if ((plans.get(i).isUser_offer_flag() && plans.get(i).getUser_offer_discount() > 0) ||
                                (plans.get(i).isExtra_referral_status() && plans.get(i).getExtra_referral_discount() > 0)) {

                            // Discount already set
                        } else {

                            // Reached only when neither a positive user offer discount nor a
                            // positive referral discount is set; a non-empty tag is then mapped by
                            // AppConstant.getOfferPercentage to a percent string, where null means
                            // no known percent.
                            if (!plans.get(i).getOffer_tag().isEmpty()) {

                                String offer_tag = plans.get(i).getOffer_tag();

                                String percentageDiscount = AppConstant.getOfferPercentage(offer_tag);

                                if (percentageDiscount != null) {

                                    // parseInt throws on a non-numeric string, which the outer
                                    // catch handles, ending the rest of the processing.
                                    plans.get(i).setDiscount_percentage(Integer.parseInt(percentageDiscount));
                                }
                            }
                        }

                        // Month plans get a discount against four times the base plan's amount,
                        // only when other gateways are allowed or the plan is not Google pay.
                        if (plans.get(i).getInterval().equalsIgnoreCase("month") && (multiplePg || !plans.get(i).isGoogle_pay())) {

                            discountPercent = 0;

                            // Example: discount amount 12 and base amount 5 give 100 - 1200 / 20 =
                            // 40 after rounding. The index plans.size() - 3 needs at least three
                            // plans.
                            discountPercent = Math.round(100 - ((plans.get(i).getDiscount_amount() * 100d) / (plans.get(plans.size() - 3).getAmount() * 4d)));

                            String discountText = activity.getResources().getString(R.string.get_off_discount);
                            discountText = discountText.replace("XXX", discountPercent + "");

                            plans.get(i).setOffer_message(discountText);
                            plans.get(i).setManualPrice = plans.get(plans.size() - 3).getAmount() * 4d;
                            plans.get(i).setDefault_discount(discountPercent);
                        }
                    }

                    // Removing the first plan moves every index and the size down by one, so
                    // plans.size() - 3 below and in queryFestivalPrice names the same plan as in
                    // the loop above. Example: with 5 plans the loop uses index 2; after removal 4
                    // remain and index 1 is that same plan. plans.get(0) is now the plan that was
                    // second in the response.
                    plans.remove(0);

                    // Festival Plan

                    if (planResponse.getDataModel().getFestivalplan() != null &&
                            planResponse.getDataModel().getFestivalplan().getPlanId() != null) {

                        // Set only when both the festival plan and its id are present; otherwise
                        // the field keeps its earlier value.
                        festivalPlan = planResponse.getDataModel().getFestivalplan();

                        if ((festivalPlan.isUser_offer_flag() && festivalPlan.getUser_offer_discount() > 0) ||
                                (festivalPlan.isExtra_referral_status() && festivalPlan.getExtra_referral_discount() > 0)) {

                            // Discount already set
                        } else {

                            if (!festivalPlan.getOffer_tag().isEmpty()) {

                                // An extra tag turns on the timed offer: the first time it is seen
                                // quarter_popup_time is stamped, and while the ten-minute window
                                // is open the extra tag replaces the offer tag.
                                if (!festivalPlan.getOffer_tag_extra().isEmpty()) {

                                    // Only a zero stamp is overwritten, so reopening the sheet
                                    // keeps counting from the first stamp.
                                    if (PrefsHelper.getLong(activity,
                                            "quarter_popup_time") == 0) {

                                        PrefsHelper.putLong(activity,
                                                "quarter_popup_time", System.currentTimeMillis());
                                    }

                                    updateOfferCountdown();

                                    // The badge visibility set by updateOfferCountdown serves as
                                    // the test that the window is still open.
                                    if (lin_percentage_off.getVisibility() == View.VISIBLE) {
                                        festivalPlan.setOffer_tag(festivalPlan.getOffer_tag_extra());
                                    }

                                    String offer_tag = festivalPlan.getOffer_tag();

                                    String percentageDiscount = AppConstant.getOfferPercentage(offer_tag);

                                    if (percentageDiscount != null) {

                                        // The badge shows the percent string followed by the
                                        // percent_off text.
                                        txt_off_percentage.setText(percentageDiscount + " " + activity.getResources().getString(R.string.percent_off));
                                        festivalPlan.setDiscount_percentage(Integer.parseInt(percentageDiscount));
                                    }

                                } else {

                                    // Without an extra tag there is no countdown; the badge text
                                    // and discount come from the plain offer tag.
                                    String offer_tag = festivalPlan.getOffer_tag();

                                    String percentageDiscount = AppConstant.getOfferPercentage(offer_tag);

                                    if (percentageDiscount != null) {

                                        txt_off_percentage.setText(percentageDiscount + " " + activity.getResources().getString(R.string.percent_off));
                                        festivalPlan.setDiscount_percentage(Integer.parseInt(percentageDiscount));
                                    }
                                }

                            }
                        }

                        // Same rule as for month plans, with 13 times the base amount. Example:
                        // discount amount 39 and base amount 5 give 100 - 3900 / 65 = 40.
                        if (multiplePg || !festivalPlan.isGoogle_pay()) {

                            discountPercent = 0;

                            discountPercent = Math.round(100 - ((festivalPlan.getDiscount_amount() * 100d) / (plans.get(plans.size() - 3).getAmount() * 13d)));

                            String discountText = activity.getResources().getString(R.string.get_off_festival);
                            discountText = discountText.replace("XXX", discountPercent + "");

                            festivalPlan.setOffer_message(discountText);
                            festivalPlan.setManualPrice = plans.get(plans.size() - 3).getAmount() * 13d;
                            festivalPlan.setDefault_discount(discountPercent);
                        }
                    }

                    // Get Plans Price

                    if (((MainActivity) activity).refreshBillingStatus()) {

                        // When refreshBillingStatus returns false no prices are fetched, and this
                        // chain never writes the price texts.
                        queryPlanPrice(plans.get(0));
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Counts down from remainingTime in one-second ticks, writing mm:ss into txt_count_down and
     * dismissing the sheet when it ends.
     */
    public final void startCountDown(long remainingTime) {

        countDownTimer = new CountDownTimer(remainingTime, 1000) {

            public void onTick(long millisUntilFinished) {

                // Example: 125000 ms left gives 125 s, so 2 minutes and 5 seconds, shown as 02:05.
                long minutes = (millisUntilFinished / 1000) / 60;
                long seconds = (millisUntilFinished / 1000) % 60;
                txt_count_down.setText(String.format("%02d:%02d", minutes, seconds));
            }

            public void onFinish() {

                try {

                    // isAdded skips the dismiss once the fragment has left its activity; the catch
                    // covers dismiss throwing anyway, as it does after the state is saved.
                    if (isAdded()) {

                        dismiss();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        };

        countDownTimer.start();
    }

    /**
     * Writes the day-pass button text and the festival best-value text from the current values of
     * plans.get(0) and festivalPlan. It needs festivalPlan set, since the percent lookup reads its
     * tag, and exceptions are recorded in Crashlytics.
     */
    public final void updatePriceTexts() {

        try {

            // When already on the UI thread, runOnUiThread runs the Runnable at once, so the catch
            // below also covers its body; from another thread it covers only the posting.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // the following code on the UI thread here
                    if (plans.get(0).getInterval().equalsIgnoreCase("day")) {
                        // A day plan shows its amount in get_day_pass_for; this DecimalFormat uses
                        // the default locale, so the decimal mark follows the device.
                        txt_day_pass.setText(activity
                                .getResources()
                                .getString(R.string.get_day_pass_for)
                                .replace("XXX",
                                        plans.get(0).getCurrency() +
                                                new DecimalFormat("##.##")
                                                        .format(plans.get(0).getAmount())));

                    } else {

                        // Non-day plans use google_day_pass_for: Google pay with a single gateway
                        // shows the amount, otherwise the discount amount.
                        if (!multiplePg && plans.get(0).isGoogle_pay()) {

                            txt_day_pass.setText(activity
                                    .getResources()
                                    .getString(R.string.google_day_pass_for)
                                    .replace("XXX",
                                            plans.get(0).getCurrency() +
                                                    new DecimalFormat("##.##")
                                                            .format(plans.get(0).getAmount())));

                        } else {

                            txt_day_pass.setText(activity
                                    .getResources()
                                    .getString(R.string.google_day_pass_for)
                                    .replace("XXX",
                                            plans.get(0).getCurrency() +
                                                    new DecimalFormat("##.##")
                                                            .format(plans.get(0).getDiscount_amount())));
                        }
                    }

                    // Percentage based off

                    String percentageDiscount = AppConstant.getOfferPercentage(getFestivalPlan(PaymentStartFragment.this)
                            .getOffer_tag());

                    // No known percent for the festival tag selects your_best_value with
                    // placeholders V1 to V3; a known percent selects your_best_value_google, which
                    // also fills V4 and V5.
                    if (percentageDiscount == null || percentageDiscount.isEmpty()) {

                        // With other gateways allowed or a non-Google plan, V3 shows the discount
                        // amount; otherwise it shows the queried amount.
                        if (multiplePg || !getFestivalPlan(PaymentStartFragment.this).isGoogle_pay()) {

                            String bestValueText = activity
                                    .getResources()
                                    .getString(R.string.your_best_value);

                            // V3 holds currency and price per "/Qtr", V2 the text from
                            // AppConstant.getDateAfterDays(7), V1 zero in the day plan's currency.
                            // Example: currency USD and discount amount 39.0 give "USD39.0/Qtr".
                            bestValueText = bestValueText
                                    .replace("V3",
                                            getFestivalPlan(PaymentStartFragment.this)
                                                    .getCurrency() + getFestivalPlan(PaymentStartFragment.this)
                                                    .getDiscount_amount() + "/Qtr")
                                    .replace("V2", AppConstant.getDateAfterDays(7))
                                    .replace("V1", "0 " + plans.get(0).getCurrency());

                            txt_you_pay.setText(Html.fromHtml(bestValueText));
                        } else {

                            String bestValueText = activity
                                    .getResources()
                                    .getString(R.string.your_best_value);

                            bestValueText = bestValueText
                                    .replace("V3", getFestivalPlan(PaymentStartFragment.this)
                                            .getCurrency() + getFestivalPlan(PaymentStartFragment.this)
                                            .getAmount() + "/Qtr")
                                    .replace("V2", AppConstant.getDateAfterDays(7))
                                    .replace("V1", "0 " + plans.get(0).getCurrency());

                            txt_you_pay.setText(Html.fromHtml(bestValueText));
                        }
                    } else {

                        // Example: a percent string "30" becomes "30%" for V5.
                        String percentageText = percentageDiscount + "%";

                        if (multiplePg || !getFestivalPlan(PaymentStartFragment.this).isGoogle_pay()) {

                            String bestValueText = activity
                                    .getResources()
                                    .getString(R.string.your_best_value_google);

                            // Here V3 shows the discount amount and V4 the amount, both per
                            // quarter.
                            bestValueText = bestValueText
                                    .replace("V3", getFestivalPlan(PaymentStartFragment.this)
                                            .getCurrency() + getFestivalPlan(PaymentStartFragment.this)
                                            .getDiscount_amount() + "/Qtr")
                                    .replace("V2", AppConstant.getDateAfterDays(7))
                                    .replace("V1", "0 " + plans.get(0).getCurrency())
                                    .replace("V4", getFestivalPlan(PaymentStartFragment.this)
                                            .getAmount() + "/Qtr")
                                    .replace("V5", percentageText + "");

                            txt_you_pay.setText(Html.fromHtml(bestValueText));
                        } else {

                            String bestValueText = activity
                                    .getResources()
                                    .getString(R.string.your_best_value_google);

                            // Here V3 shows the queried amount and V4 the original amount, which
                            // the billing callback takes from the last pricing phase.
                            bestValueText = bestValueText
                                    .replace("V3", getFestivalPlan(PaymentStartFragment.this)
                                            .getCurrency() + getFestivalPlan(PaymentStartFragment.this)
                                            .getAmount() + "/Qtr")
                                    .replace("V2", AppConstant.getDateAfterDays(7))
                                    .replace("V1", "0 " + plans.get(0).getCurrency())
                                    .replace("V4", getFestivalPlan(PaymentStartFragment.this)
                                            .getOriginal_amount() + "/Qtr")
                                    .replace("V5", percentageText + "");

                            txt_you_pay.setText(Html.fromHtml(bestValueText));
                        }
                    }
                }
            });
        } catch (Exception e) {

            // Records exceptions raised while this method runs, including the Runnable body when
            // it runs at once on the UI thread.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
