/*
 * Shows a bottom sheet of subscription plan cards and sends the chosen plan to a checkout path.
 * Plan data comes from a cached status JSON in preferences, which onStatusResponse parses into the
 * shared plans list (indexes 0, 1 and 2 feed the week, month and year cards) and into festivalPlan
 * (the quarter card). Store prices then replace the server amounts through a strict chain of async
 * billing queries: fetchPlanPrice, then fetchMonthlyPrice, fetchYearlyPrice and fetchQuarterPrice,
 * each updating its card on the UI thread before starting the next. Card clicks set selectedIndex
 * and restyle the cards, and onProceedClick reads that index to choose the handler.
 */
package com.galtezo.zeocircuit.paymentflow;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.fixed_owner.SelectOwnerSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.ImmutableList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lifecycle order matters here: onAttach stores host before onCreateView runs setupViews, and
 * setupViews reaches preferences, the database and billing through host, so none of the loading
 * methods can run before the fragment is attached.
 */
public class PaymentFlowBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.btn_proceed)
    Button btn_proceed;

    /**
     * Touched only in onDestroyView, where its children are removed and the reference is cleared.
     */
    @BindView(R.id.linear_common)
    LinearLayout linear_common;
    /**
     * container is the FrameLayout returned as the fragment's view, and wrapping the inflated
     * layout in it lets onConfigurationChanged swap the content without recreating the fragment.
     * bottomSheetFrame is the Material sheet frame found when the dialog is shown. Both are
     * cleared in onDestroyView.
     */
    public FrameLayout bottomSheetFrame, container;
    /**
     * Set in onAttach. Most methods also cast it to MainActivity for billing and checkout, so
     * those paths work only when the hosting activity is a MainActivity.
     */
    public AppCompatActivity host;
    public DbHelper dbHelper;
    /**
     * Raw list of PlanModel parsed from the status JSON, with its first server entry removed.
     * After that, index 0 feeds the week card, index 1 the month card and index 2 the year card,
     * and the element at plans.size() - 3 is the base plan whose price is multiplied to get the
     * struck reference prices.
     */
    public List plans;
    /**
     * discountPercent is shared scratch space: every discount computation in onStatusResponse and
     * in the billing callbacks resets and overwrites it. It holds only the most recent result, so
     * each result is copied into its plan before the next computation runs.
     */
    public long routeId, discountPercent = 0, routeStopSize;
    public boolean showPowerupPopup;
    @BindView(R.id.txt_paid_once_3)
    TextView txt_paid_once_3;

    @BindView(R.id.txt_monthly_name)
    TextView txt_monthly_name;

    @BindView(R.id.txt_quarter_name)
    TextView txt_quarter_name;



    @BindView(R.id.txt_month_price)
    TextView txt_month_price;
    @BindView(R.id.txt_month_currency_price)
    TextView txt_month_currency_price;



    @BindView(R.id.txt_quarter_price)
    TextView txt_quarter_price;
    @BindView(R.id.txt_quarter_currency_price)
    TextView txt_quarter_currency_price;

    @BindView(R.id.txt_month_currency)
    TextView txt_month_currency;

    @BindView(R.id.txt_quarter_currency)
    TextView txt_quarter_currency;

    @BindView(R.id.txt_quarter_free_trial_lbl)
    TextView txt_quarter_free_trial_lbl;



    @BindView(R.id.txt_strict_month_currency)
    TextView txt_strict_month_currency;
    @BindView(R.id.txt_strict_quarter_currency)
    TextView txt_strict_quarter_currency;





    @BindView(R.id.txt_strict_month_price)
    TextView txt_strict_month_price;
    @BindView(R.id.txt_strict_quarter_price)
    TextView txt_strict_quarter_price;


    @BindView(R.id.txt_per_day_month)
    TextView txt_per_day_month;

    @BindView(R.id.txt_per_day_quarter)
    TextView txt_per_day_quarter;



    @BindView(R.id.txt_strict_currency)
    TextView txt_strict_currency;

    @BindView(R.id.txt_yearly_name)
    TextView txt_yearly_name;

    @BindView(R.id.txt_weekly_name)
    TextView txt_weekly_name;

    @BindView(R.id.txt_weekly_paid)
    TextView txt_weekly_paid;

    @BindView(R.id.txt_yearly_currency)
    TextView txt_yearly_currency;

    @BindView(R.id.txt_week_currency)
    TextView txt_week_currency;
    @BindView(R.id.txt_strict_week_currency)
    TextView txt_strict_week_currency;

    @BindView(R.id.txt_year_currency_price)
    TextView txt_year_currency_price;
    @BindView(R.id.txt_week_currency_price)
    TextView txt_week_currency_price;

    @BindView(R.id.txt_year_price)
    TextView txt_year_price;

    @BindView(R.id.txt_week_price)
    TextView txt_week_price;
    @BindView(R.id.txt_strict_week_price)
    TextView txt_strict_week_price;

    @BindView(R.id.txt_strict_price)
    TextView txt_strict_price;

    @BindView(R.id.txt_per_day_year)
    TextView txt_per_day_year;

    @BindView(R.id.txt_per_day_week)
    TextView txt_per_day_week;


    @BindView(R.id.txt_upgrade)
    TextView txt_upgrade;

    /**
     * Hidden until updateYearCard finds an offer message. updateSelectionState rewrites its bottom
     * margin on every selection change.
     */
    @BindView(R.id.txt_year_discount)
    TextView txt_year_discount;

    @BindView(R.id.img_tick_year)
    ImageView img_tick_year;

    @BindView(R.id.img_tick_month)
    ImageView img_tick_month;

    @BindView(R.id.img_tick_week)
    ImageView img_tick_week;

    @BindView(R.id.img_tick_quarter)
    ImageView img_tick_quarter;

    /**
     * setupViews hides this row by default and shows it only when stored store owners exist and no
     * stop has been done or skipped.
     */
    @BindView(R.id.lin_switch_route)
    LinearLayout lin_switch_route;

    /**
     * List of StoreOwnerModel decoded from the fixed_store_owners preference; the switch-route row
     * shows the name of the last entry.
     */
    public List storeOwners;
    @BindView(R.id.txt_owner_name)
    TextView txt_owner_name;

    @BindView(R.id.rel_yearly)
    RelativeLayout rel_yearly;


    @BindView(R.id.rel_quarterly)
    RelativeLayout rel_quarterly;

    @BindView(R.id.rel_weekly)
    RelativeLayout rel_weekly;

    @BindView(R.id.rel_monthly)
    RelativeLayout rel_monthly;

    public String selectedOfferTag = "";
    /**
     * Written only when a day-interval product's one-time price arrives in fetchPlanPrice, and
     * then holds that product's currency code.
     */
    public String currency = "";
    /**
     * Copied from the status data. When it is true, or when a plan is not Google Pay, cards and
     * buttons show discount_amount instead of the store amount. When it is true, Google Pay plans
     * also go through the OthersPayOptions chooser instead of direct checkout.
     */
    public boolean multiplePg;

    /**
     * Plan for the quarter card, taken from the status data only when it has a plan id. Otherwise
     * it stays null and fetchQuarterPrice is never started.
     */
    public PlanModel festivalPlan;
    public String routeSwitchFlag = "";

    /**
     * Both values are stored under the keys that setupViews reads back. A sheet created without
     * these arguments gets null from getArguments and fails in setupViews.
     */
    public static PaymentFlowBottomSheet newInstance(long routeId,long routeStopSize) {
        PaymentFlowBottomSheet fragment = new PaymentFlowBottomSheet();
        Bundle args = new Bundle();
        args.putLong("route_id",routeId);
        args.putLong("route_stop_size",routeStopSize);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.lin_switch_route)
    public void onSwitchRoute() {
        // The sheet is dismissed before the owner picker is shown, so the two never appear
        // together. The picker goes on the parent fragment manager because this sheet is going
        // away.
        dismiss();
        SelectOwnerSheet fragment = new SelectOwnerSheet();
        fragment.show(getParentFragmentManager(), "SelectOwnerSheet");
    }

    @OnClick(R.id.rel_weekly)
    public void onweeklyCardClick() {
        // Index 2 is the week card, which maps to plans.get(0) in updateSelectionState and
        // onProceedClick.
        selectedIndex = 2;
        updateSelectionState();
    }


    @OnClick(R.id.rel_yearly)
    public void onYearlyCardClick() {
        // Index 0 is the year card, backed by plans.get(2).
        selectedIndex = 0;
        updateSelectionState();
    }





    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context is not an AppCompatActivity. It is
        // stored here because the inflation and loading in onCreateView happen after attach.
        host = (AppCompatActivity) context;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // A transparent container lets the sheet's own rounded background show through.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding inside the same container avoids recreating the fragment on a configuration
        // change. The old views are removed first so the new layout does not stack on top of them.
        container.removeAllViewsInLayout();
        View view = LayoutInflater.from(host).inflate(R.layout.fragment_payment_flow_dialog, null);
        container.addView(view);
        // Rebinding has to happen before setupViews; without it, every @BindView field would still
        // point at the removed views.
        ButterKnife.bind(this, container);
        // setupViews re-reads the cached plan data and restarts the whole billing price chain, so
        // each configuration change issues new store queries. If the chain reaches the year query,
        // the selection is also reset to the year card.
        setupViews();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The sheet frame exists only once the dialog is shown, so the expansion is done in the
        // show listener. Forcing STATE_EXPANDED opens the sheet at full height instead of the
        // default peek height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            // design_bottom_sheet is the id of the Material library's sheet frame inside a
            // BottomSheetDialog.
            bottomSheetFrame = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheetFrame);
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without being attached and is then wrapped in a FrameLayout built
        // from host. That FrameLayout becomes the returned view and the root that ButterKnife
        // binds against.
        View view = inflater.inflate(R.layout.fragment_payment_flow_dialog, container, false);
        this.container = new FrameLayout(host);
        this.container.addView(view);
        ButterKnife.bind(this, this.container);
        // Views have to be bound before setupViews runs, because setupViews writes to the bound
        // fields directly.
        setupViews();
        return this.container;
    }

    @Override
    public void onDestroyView() {
        // Drops the references to the sheet frame and the wrapper; they are rebuilt by the next
        // dialog show and the next onCreateView.
        super.onDestroyView();
        bottomSheetFrame = null;
        container = null;
        if (linear_common != null) {
            linear_common.removeAllViewsInLayout();
            linear_common = null;
        }
    }

    @SuppressLint("SetTextI18n, InflateParams")
    public void setupViews() {

        // The database helper is used below only to check for done or skipped stops.
        dbHelper = DbHelper.getInstance(host);

        // The arguments are re-read on every call, including after a configuration change; each
        // value is 0 if its key is missing.
        routeId = getArguments().getLong("route_id");
        routeStopSize = getArguments().getLong("route_stop_size");

        // Html.fromHtml renders the markup held in the string resource.
        txt_upgrade.setText(Html.fromHtml(host.getResources().getString(R.string.upgrade_to_premium_message)));

        routeSwitchFlag = "Y";

        // Runs synchronously. If cached plan data exists, it fills plans and festivalPlan and
        // starts the async price chain; the cards get their store prices later from the billing
        // callbacks.
        loadStatusData();

        lin_switch_route.setVisibility(View.GONE);
        // The switch row appears only when a non-empty owner string is stored and the database
        // reports no stop done or skipped. An empty stored string skips the JSON parse entirely.
        if (!PrefsHelper.getString(host, "fixed_store_owners").isEmpty() && !dbHelper.hasDoneOrSkippedStopsAny()) {
            storeOwners = new Gson().fromJson(PrefsHelper.getString(host, "fixed_store_owners"),
                    new TypeToken<List<StoreOwnerModel>>() {
                    }.getType());

            // An empty JSON array leaves the row hidden; otherwise the row names the last owner in
            // the list.
            if (storeOwners.size() > 0) {
                lin_switch_route.setVisibility(View.VISIBLE);
                txt_owner_name.setText(((StoreOwnerModel) storeOwners.get(storeOwners.size() - 1)).getName());
            }

        }

        rel_quarterly.setVisibility(View.VISIBLE);


    }

    public void handleDayOrWeekPayment(boolean showPowerupPopup, boolean purchasePowerupPopup) {
        // Works on plans.get(0), the week card's plan, and stamps the two popup flags onto it so
        // they travel with the plan into whichever checkout path runs.
        PlanModel selectedPlan = (PlanModel) plans.get(0);
        selectedPlan.show_powerup_popup = showPowerupPopup;
        selectedPlan.purchase_powerup_popup = purchasePowerupPopup;

        // A day interval is a one-time product and goes straight to checkout with the DAILY type.
        // A week interval follows the same gateway split as the other handlers, and any other
        // interval does nothing.
        if (selectedPlan.getInterval().equalsIgnoreCase("day")) {
            dismiss();
            ((MainActivity) host).startCheckout(selectedPlan, "DAILY");
        } else if (selectedPlan.getInterval().equalsIgnoreCase("week")) {

            if (selectedPlan.isGoogle_pay()) {
                // With multiple gateways, the chooser is shown on top and this sheet stays open;
                // the other checkout paths dismiss the sheet first.
                if (multiplePg) {
                    // select payment
                    OthersPayOptions fragment1 = new OthersPayOptions(selectedPlan);
                    fragment1.show(getParentFragmentManager(), "OthersPayOptions");
                } else {
                    dismiss();
                    ((MainActivity) host).startCheckout(selectedPlan, "SUBSCRIPTION");
                }
            } else {
                // Plans that are not Google Pay are tracked as a Stripe checkout and then open the
                // Stripe payment fragment through the parent fragment manager, since this sheet is
                // being dismissed.
                dismiss();
                ((MainActivity) host).trackBeginCheckout("Stripe", selectedPlan);
                StripePaymentFragment fragment2 = new StripePaymentFragment(selectedPlan, "", "",
                        false);
                AppConstant.openFragment(getParentFragmentManager(), fragment2,
                        "StripePaymentFragment");
            }
        }
    }

    public void handleMonthlyPayment(boolean showPowerupPopup, boolean purchasePowerupPopup) {
        // Same flow as the week handler, but for plans.get(1), the month card's plan, and without
        // the day-interval branch.
        PlanModel selectedPlan = (PlanModel) plans.get(1);
        selectedPlan.show_powerup_popup = showPowerupPopup;
        selectedPlan.purchase_powerup_popup = purchasePowerupPopup;

        if (selectedPlan.isGoogle_pay()) {
            if (multiplePg) {
                // select payment
                OthersPayOptions fragment1 = new OthersPayOptions(selectedPlan);
                fragment1.show(getParentFragmentManager(), "OthersPayOptions");
            } else {
                dismiss();
                ((MainActivity) host).startCheckout(selectedPlan, "SUBSCRIPTION");
            }
        } else {
            dismiss();
            ((MainActivity) host).trackBeginCheckout("Stripe", selectedPlan);

            StripePaymentFragment fragment2 = new StripePaymentFragment(selectedPlan, "", "",
                    false);
            AppConstant.openFragment(getParentFragmentManager(), fragment2,
                    "StripePaymentFragment");
        }
    }

    public void handleQuarterPayment(boolean showPowerupPopup, boolean purchasePowerupPopup) {
        // Uses festivalPlan, so this path depends on the status data having provided a quarter
        // plan.
        PlanModel selectedPlan = festivalPlan;
        selectedPlan.show_powerup_popup = showPowerupPopup;
        selectedPlan.purchase_powerup_popup = purchasePowerupPopup;

        // Same gateway split: Google Pay with multiple gateways opens the chooser over this sheet,
        // single-gateway Google Pay dismisses and starts a SUBSCRIPTION checkout, and other plans
        // go to Stripe.
        if (selectedPlan.isGoogle_pay()) {
            if (multiplePg) {
                OthersPayOptions fragment1 = new OthersPayOptions(selectedPlan);
                fragment1.show(getParentFragmentManager(), "OthersPayOptions");
            } else {
                dismiss();
                ((MainActivity) host).startCheckout(selectedPlan, "SUBSCRIPTION");
            }
        } else {
            dismiss();
            ((MainActivity) host).trackBeginCheckout("Stripe", selectedPlan);
            StripePaymentFragment fragment2 = new StripePaymentFragment(selectedPlan, "", "",
                    false);
            AppConstant.openFragment(getParentFragmentManager(), fragment2,
                    "StripePaymentFragment");
        }
    }

    public final void handleYearlyPayment(boolean showPowerupPopup, boolean purchasePowerupPopup) {
        // Year card path on plans.get(2); onProceedClick calls it with both popup flags false.
        PlanModel selectedPlan = (PlanModel) plans.get(2);
        selectedPlan.show_powerup_popup = showPowerupPopup;
        selectedPlan.purchase_powerup_popup = purchasePowerupPopup;

        if (selectedPlan.isGoogle_pay()) {
            if (multiplePg) {
                // select payment
                OthersPayOptions fragment1 = new OthersPayOptions(selectedPlan);
                fragment1.show(getParentFragmentManager(), "OthersPayOptions");
            } else {
                dismiss();
                ((MainActivity) host).startCheckout(selectedPlan, "SUBSCRIPTION");
            }
        } else {
            dismiss();
            ((MainActivity) host).trackBeginCheckout("Stripe", selectedPlan);
            StripePaymentFragment fragment2 = new StripePaymentFragment(selectedPlan, "", "",
                    false);
            AppConstant.openFragment(getParentFragmentManager(), fragment2,
                    "StripePaymentFragment");
        }
    }

    /**
     * 0 is year, 1 is month, 2 is week and 3 is quarter. It starts at 0 and is forced back to 0
     * when the yearly price arrives in fetchYearlyPrice.
     */
    public int selectedIndex = 0;

    @OnClick(R.id.btn_proceed)
    public void onProceedClick() {
        // Year and quarter selections go straight to payment. Month and week selections first open
        // SuggestQuarterPlan, which receives the selected plan's price and the quarter plan's
        // price for comparison.
        if (selectedIndex == 0) {
            handleYearlyPayment(false, false);
        } else if (selectedIndex == 1) {
            PlanModel days7Plan = (PlanModel) plans.get(1);
            double planPrice;
            double festPrice;
            // The price basis follows the selected plan, not festivalPlan. If multiplePg is set or
            // this plan is not Google Pay, both prices use discount_amount; otherwise both use the
            // store amount. Example: with multiplePg false, a Google Pay month plan at 15.00 and a
            // quarter amount of 40.00 pass 15.00 and 40.00.
            if (multiplePg || !days7Plan.isGoogle_pay()) {
                planPrice = ((PlanModel) plans.get(1)).getDiscount_amount();
                festPrice = festivalPlan.getDiscount_amount();
            } else {
                planPrice = ((PlanModel) plans.get(1)).getAmount();
                festPrice = festivalPlan.getAmount();
            }
            SuggestQuarterPlan fragment = new SuggestQuarterPlan("month", festivalPlan,
                    planPrice,
                    festPrice, routeId,routeStopSize);
            fragment.show(getParentFragmentManager(), "SuggestQuarterPlan");
        } else if (selectedIndex == 2) {
            // Same comparison for the week card, whose plan is plans.get(0), passed with the
            // "week" label.
            PlanModel days7Plan = (PlanModel) plans.get(0);
            double planPrice;
            double festPrice;
            if (multiplePg || !days7Plan.isGoogle_pay()) {
                planPrice = ((PlanModel) plans.get(0)).getDiscount_amount();
                festPrice = festivalPlan.getDiscount_amount();
            } else {
                planPrice = ((PlanModel) plans.get(0)).getAmount();
                festPrice = festivalPlan.getAmount();
            }
            SuggestQuarterPlan fragment = new SuggestQuarterPlan("week", festivalPlan,
                    planPrice,
                    festPrice, routeId,routeStopSize);
            fragment.show(getParentFragmentManager(), "SuggestQuarterPlan");
        } else if (selectedIndex == 3) {
            handleQuarterPayment(false, false);
        }
    }



    /**
     * First link of the price chain. It queries the store for the week card's plan, replaces its
     * server price with the store price, updates the card and then calls fetchMonthlyPrice. A day
     * interval is queried as an in-app product with a one-time price; any other interval is
     * queried as a subscription whose price comes from a selected offer.
     */
    private void fetchPlanPrice(PlanModel plan) {

        // Offer tag from the server. It is compared case-insensitively with the store offer tags
        // below, and an empty tag selects an offer that has no tags.
        String offerCode = plan.getOffer_tag();
        ImmutableList prodList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(plan.getPlanId())
                .setProductType(plan.getInterval().equalsIgnoreCase("day") ? "inapp" : "subs")
                .build());

        // The query holds exactly one product, so only index 0 of the result is read.
        QueryProductDetailsParams reqParams = QueryProductDetailsParams.newBuilder().setProductList(prodList).build();

        ((MainActivity) host).billingClient.queryProductDetailsAsync(reqParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult purchaseQueryResult) {
                List productDetailsList = purchaseQueryResult.getProductDetailsList();

                int responseCode = billingResult.getResponseCode();

                // Response code 0 is the billing library's OK. Any other code, a null list or a
                // missing host ends the callback silently, and the month, year and quarter queries
                // are then never started.
                if (responseCode == 0) {
                    if (productDetailsList != null) {
                        if (host == null) return;

                        try {
                            // Prices are formatted to at most two decimals with a US '.' separator
                            // and parsed back, so Double.parseDouble sees a dot whatever the
                            // device locale. Example: 4990000 micros is 4.99 and stays 4.99, while
                            // 3333333 micros gives 3.333333, which is formatted as "3.33".
                            DecimalFormat decimalFormat = new DecimalFormat("##.##");
                            DecimalFormatSymbols otherSymbols =
                                    new DecimalFormatSymbols(Locale.US);
                            otherSymbols.setDecimalSeparator('.');
                            decimalFormat.setDecimalFormatSymbols(otherSymbols);

                            if (!plan.getInterval().equalsIgnoreCase("day")) {

                                // Only the first returned product is read. An empty list or
                                // missing subscription offers throw here and land in the catch
                                // below.
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = ((ProductDetails) productDetailsList.get(0)).getSubscriptionOfferDetails();
                                // Offer selection: an offer whose tags include offerCode, or an
                                // untagged offer when offerCode is empty, sets offerIndex. Later
                                // matches overwrite earlier ones, and with no match the first
                                // offer is used. Example: offers [no tags, tag "intro"] give index
                                // 1 for offerCode "INTRO" and index 0 for an empty offerCode.
                                int offerIndex = 0;
                                for (int i = 0; i < offerDetails.size(); i++) {
                                    if (offerDetails.get(i).getOfferTags().size() > 0) {
                                        for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                            String offerTagName = offerDetails.get(i).getOfferTags().get(j);
                                            if (offerCode.equalsIgnoreCase(offerTagName)) {
                                                offerIndex = i;
                                            }
                                        }

                                    } else {
                                        if (offerCode.isEmpty()) {
                                            offerIndex = i;
                                        }
                                    }
                                }

                                // The phases are scanned in store order, free phases are skipped,
                                // and the last phase is treated as the full price.
                                List<ProductDetails.PricingPhase> pricingPhases =
                                        offerDetails.get(offerIndex).getPricingPhases().getPricingPhaseList();

                                for (int i = 0; i < pricingPhases.size(); i++) {

                                    // A positive phase that is not the last one is taken as an
                                    // introductory price: the last phase becomes original_amount,
                                    // this phase becomes amount, and a discount is derived.
                                    // Example: phases [0, 2.00, 5.00] skip the free phase and give
                                    // amount 2.00, original 5.00 and discountPercent = (long)(100
                                    // - 200 / 5) = 60. A positive last phase, as in [5.00], sets
                                    // both amounts to 5.00 with no offer message.
                                    if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0 &&
                                            i < pricingPhases.size() - 1) {
                                        plan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(pricingPhases.size() - 1).getPriceAmountMicros() / 1000000.0)));
                                        plan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());

                                        discountPercent = 0;
                                        // The cast to long truncates: intro 2.00 against full 3.00
                                        // gives 100 - 66.67 = 33.33, stored as 33. The later
                                        // computations round instead.
                                        discountPercent =
                                                (long) (100 - (((pricingPhases.get(i).getPriceAmountMicros() / 1000000.0) * 100.0) / (pricingPhases.get(pricingPhases.size() - 1).getPriceAmountMicros() / 1000000.0)));

                                        // The XXX placeholder in the discount_offer resource is
                                        // replaced by the percentage, and the same value is kept
                                        // as the plan's default discount.
                                        String offerMessage = host.getResources().getString(R.string.discount_offer).replace("XXX", "" + discountPercent);
                                        plan.setOffer_message(offerMessage);
                                        plan.setDefault_discount(discountPercent);
                                        break;
                                    } else if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0) {
                                        plan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());
                                        break;

                                    }
                                }
                            } else {
                                // Day-interval products carry a one-time price, and its currency
                                // is also stored in the currency field. A product without one-time
                                // details throws here and falls into the catch.
                                String monthlyPrice = decimalFormat.format(((ProductDetails) productDetailsList.get(0)).getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0);
                                currency = ((ProductDetails) productDetailsList.get(0)).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                plan.setAmount(Double.parseDouble(monthlyPrice));
                                plan.setCurrency(currency);
                            }

                        } catch (Exception e) {
                            // On any failure, original_amount is matched to the current amount so
                            // the week card shows no store-offer strike-through. The amount itself
                            // keeps its server value.
                            plan.setOriginal_amount(plan.getAmount());
                            plan.setAmount(plan.getAmount());
                        }

                        // The card update is posted to the main thread, so the view changes happen
                        // there whatever thread the billing callback runs on.
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateWeekCard();
                            }
                        });

                        // The chain moves to the month plan only after this callback finishes, so
                        // the month, year and quarter queries never run at the same time.
                        fetchMonthlyPrice((PlanModel) plans.get(1));

                    }
                }
            }
        });
    }
    /**
     * Fills the week card from plans.get(0). The label depends on the interval: a week plan shows
     * the one-week strings, and any other interval shows the plan's display name with the
     * paid-once string.
     */
    public final void updateWeekCard() {

        PlanModel days7Plan = (PlanModel) plans.get(0);
        txt_week_currency.setText(days7Plan.getCurrency() + " ");
        txt_strict_week_currency.setText(days7Plan.getCurrency());

        if (multiplePg || !days7Plan.isGoogle_pay()) {
            days7Plan.getCurrency();
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            decimalFormat.format(days7Plan.getDiscount_amount() / 7.0);
            host.getResources().getString(R.string.plan_time_text);
        } else {
            days7Plan.getCurrency();
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            decimalFormat.format(days7Plan.getAmount() / 7.0);
            host.getResources().getString(R.string.plan_time_text);
        }

        if (days7Plan.getInterval().equalsIgnoreCase("week")) {
            txt_weekly_name.setText(host.getResources().getString(R.string.one_week));
            txt_weekly_paid.setText(host.getResources().getString(R.string.paid_every_week));
        } else {
            txt_weekly_name.setText(days7Plan.getDisplay_name());
            txt_weekly_paid.setText(host.getResources().getString(R.string.paid_once_));
        }

        // The struck-out price is hidden by default and shown only in the discounted branches
        // below.
        txt_strict_week_currency.setVisibility(View.INVISIBLE);
        txt_strict_week_price.setVisibility(View.INVISIBLE);
        // A priced day-interval plan shows its full amount as the main price; plans with id 1 are
        // left out of this branch.
        if (days7Plan.getAmount() > 0 && days7Plan.getId() != 1 && days7Plan.getInterval().equalsIgnoreCase("day")) {
            txt_week_price.setText(days7Plan.getAmount() + "");
        } else if (days7Plan.getInterval().equalsIgnoreCase("week")) {
            // A week plan has three cases. A store introductory offer (original differs from
            // amount) without multiple gateways strikes the original and shows the offer, each
            // divided by 7: original 14 and amount 7 give a struck "2" and a shown "1". A
            // single-gateway Google Pay plan without an offer shows only amount / 7. Otherwise
            // discount_amount is shown, with amount struck when the two differ.
            if (days7Plan.getOriginal_amount() != days7Plan.getAmount() && !multiplePg) {
                txt_strict_week_price.setVisibility(View.VISIBLE);
                txt_strict_week_currency.setVisibility(View.VISIBLE);
                txt_strict_week_price.setText(new DecimalFormat("##.##").format(days7Plan.getOriginal_amount() / 7) + "");
                txt_strict_week_price.setPaintFlags(txt_year_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_week_price.setText(new DecimalFormat("##.##").format(days7Plan.getAmount() / 7.0) + "");
                // The total line shows the full period price next to the divided price.
                txt_week_currency_price.setText(days7Plan.getCurrency() + " " + new DecimalFormat("##.##").format(days7Plan.getAmount()));
            } else if (!multiplePg && days7Plan.isGoogle_pay()) {
                txt_week_price.setText(new DecimalFormat("##.##").format(days7Plan.getAmount() / 7.0) + "");
                txt_week_currency_price.setText(days7Plan.getCurrency() + " " + new DecimalFormat("##.##").format(days7Plan.getAmount()));
            } else {
                if (days7Plan.getDiscount_amount() != days7Plan.getAmount()) {
                    txt_strict_week_price.setVisibility(View.VISIBLE);
                    txt_strict_week_currency.setVisibility(View.VISIBLE);
                    txt_strict_week_price.setText(new DecimalFormat("##.##").format(days7Plan.getAmount() / 7.0) + "");
                    txt_strict_week_price.setPaintFlags(txt_year_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    txt_week_price.setText(new DecimalFormat("##.##").format(days7Plan.getDiscount_amount() / 7.0) + "");
                } else {
                    txt_week_price.setText(new DecimalFormat("##.##").format(days7Plan.getDiscount_amount() / 7.0) + "");
                }
                txt_week_currency_price.setText(days7Plan.getCurrency() + " " + new DecimalFormat("##.##").format(days7Plan.getDiscount_amount()));
            }
            if (days7Plan.getOffer_message() != null) {
                String offersName = days7Plan.getOffer_message();
            }
        }
    }

    /**
     * Second link of the chain. It prices plans.get(1) from the store, but only when its interval
     * is month. Any other interval stops the chain here, so the year and quarter queries are not
     * made either.
     */
    public final void fetchMonthlyPrice(PlanModel plan) {

        if (plan.getInterval().equalsIgnoreCase("month")) {

            String offerCode = plan.getOffer_tag();
            // Month plans are always queried as subscriptions.
            ImmutableList prodList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(plan.getPlanId())
                    .setProductType("subs")
                    .build());

            QueryProductDetailsParams reqParams = QueryProductDetailsParams.newBuilder().setProductList(prodList).build();

            ((MainActivity) host).billingClient.queryProductDetailsAsync(reqParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult purchaseQueryResult) {
                    List productDetailsList = purchaseQueryResult.getProductDetailsList();

                    int responseCode = billingResult.getResponseCode();

                    if (responseCode == 0) {
                        if (productDetailsList != null) {
                            if (host == null) return;

                            try {

                                // An empty product list or missing offers throw here and land in
                                // the catch.
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = ((ProductDetails) productDetailsList.get(0)).getSubscriptionOfferDetails();
                                int offerIndex = 0;
                                for (int i = 0; i < offerDetails.size(); i++) {
                                    if (offerDetails.get(i).getOfferTags().size() > 0) {
                                        for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                            String offerTagName = offerDetails.get(i).getOfferTags().get(j);
                                            if (offerCode.equalsIgnoreCase(offerTagName)) {
                                                offerIndex = i;
                                            }
                                        }

                                    } else {
                                        if (offerCode.isEmpty()) {
                                            offerIndex = i;
                                        }
                                    }
                                }

                                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                DecimalFormatSymbols otherSymbols =
                                        new DecimalFormatSymbols(Locale.US);
                                otherSymbols.setDecimalSeparator('.');
                                decimalFormat.setDecimalFormatSymbols(otherSymbols);

                                List<ProductDetails.PricingPhase> pricingPhases =
                                        offerDetails.get(offerIndex).getPricingPhases().getPricingPhaseList();

                                // Same phase rule as the week query, but no discount is computed
                                // inside the loop; it is computed afterwards against the base
                                // plan.
                                for (int i = 0; i < pricingPhases.size(); i++) {

                                    if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0 &&
                                            i < pricingPhases.size() - 1) {
                                        plan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(pricingPhases.size() - 1).getPriceAmountMicros() / 1000000.0)));
                                        plan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());
                                        break;
                                    } else if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0) {
                                        plan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());
                                        break;
                                    }
                                }

                                // The discount compares this plan's amount with 4 times the
                                // original_amount of the base plan at plans.size() - 3. Example: a
                                // base original of 5.00 and a month amount of 15.00 give round(100
                                // - 1500 / 20) = 25. The reference price of 4 × base is kept in
                                // setManualPrice, which updateMonthCard strikes through.
                                discountPercent = 0;
                                discountPercent = Math.round(100 - (plan.getAmount() * 100) / (((PlanModel) plans.get(plans.size() - 3)).getOriginal_amount() * 4));
                                String offerMessage = host.getResources().getString(R.string.discount_offer).replace("XXX", "" + discountPercent);
                                plan.setOffer_message(offerMessage);
                                plan.setManualPrice = ((PlanModel) plans.get(plans.size() - 3)).getOriginal_amount() * 4;
                                plan.setDefault_discount(discountPercent);

                            } catch (Exception e) {
                                // On failure, the amount stays at its earlier value and
                                // original_amount is matched to it. setManualPrice and the offer
                                // message keep whatever values they had before.
                                plan.setAmount(plan.getAmount());
                                plan.setOriginal_amount(plan.getAmount());
                            }

                            host.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateMonthCard();
                                }
                            });

                            // Moves on to the year plan only after the month card update has been
                            // posted.
                            fetchYearlyPrice((PlanModel) plans.get(2));
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills the month card from plans.get(1). Prices are shown per 30 days, using discount_amount
     * when multiple gateways are on or the plan is not Google Pay, and the store amount otherwise.
     */
    public final void updateMonthCard() {

        PlanModel monthlyPlan = (PlanModel) plans.get(1);

        txt_month_currency.setText(monthlyPlan.getCurrency() + " ");
        txt_strict_month_currency.setText(monthlyPlan.getCurrency());

        if (multiplePg || !monthlyPlan.isGoogle_pay()) {
            monthlyPlan.getCurrency();
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            decimalFormat.format(monthlyPlan.getDiscount_amount() / 30.0);
            host.getResources().getString(R.string.plan_time_text);
        } else {
            monthlyPlan.getCurrency();
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            decimalFormat.format(monthlyPlan.getAmount() / 30.0);
            host.getResources().getString(R.string.plan_time_text);
        }


        // The price views are written only for a month interval; any other interval leaves the
        // layout's default text.
        if (monthlyPlan.getInterval().equalsIgnoreCase("month")) {

            double weekMonth = 30;
            if (multiplePg || !monthlyPlan.isGoogle_pay()) {
                txt_month_price.setText(new DecimalFormat("##.##").format(monthlyPlan.getDiscount_amount() / weekMonth) + "");
                txt_month_currency_price.setText(monthlyPlan.getCurrency() + " " + new DecimalFormat("##.##").format(monthlyPlan.getDiscount_amount()));
            } else {
                txt_month_price.setText(new DecimalFormat("##.##").format(monthlyPlan.getAmount() / weekMonth) + "");
                txt_month_currency_price.setText(monthlyPlan.getCurrency() + " " + new DecimalFormat("##.##").format(monthlyPlan.getAmount()));
            }


            // The struck reference price is setManualPrice / 30: with a base original of 5.00,
            // setManualPrice is 20 and the struck text is "0.67".
            txt_strict_month_price.setText(new DecimalFormat("##.##").format(monthlyPlan.setManualPrice / weekMonth) + "");
            txt_strict_month_price.setPaintFlags(txt_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            if (monthlyPlan.getOffer_message() != null) {
                String offersName = monthlyPlan.getOffer_message();
            }
        }
    }

    /**
     * Last link of the chain, started from fetchYearlyPrice only when festivalPlan exists. It
     * prices festivalPlan from the store and refreshes the quarter card when the plan's interval
     * is quarter.
     */
    private void fetchQuarterPrice() {
        ImmutableList prodList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(festivalPlan.getPlanId())
                .setProductType("subs")
                .build());

        QueryProductDetailsParams reqParams = QueryProductDetailsParams.newBuilder().setProductList(prodList).build();

        // The tag is read before the query starts, and the callback compares store offers against
        // that value.
        String offerCode = festivalPlan.getOffer_tag();
        ((MainActivity) host).billingClient.queryProductDetailsAsync(reqParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult purchaseQueryResult) {
                List productDetailsList = purchaseQueryResult.getProductDetailsList();

                int responseCode = billingResult.getResponseCode();

                if (responseCode == 0) {
                    if (productDetailsList != null) {
                        if (host == null) return;

                        try {
                            // Same offer-selection rule as the week query: the last matching
                            // tagged offer, or the last untagged offer when the tag is empty, with
                            // index 0 as the default.
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = ((ProductDetails) productDetailsList.get(0)).getSubscriptionOfferDetails();
                            int offerIndex = 0;
                            for (int i = 0; i < offerDetails.size(); i++) {
                                if (offerDetails.get(i).getOfferTags().size() > 0) {
                                    for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                        String offerTagName = offerDetails.get(i).getOfferTags().get(j);
                                        if (offerCode.equalsIgnoreCase(offerTagName)) {
                                            offerIndex = i;
                                        }
                                    }

                                } else {
                                    if (offerCode.isEmpty()) {
                                        offerIndex = i;
                                    }
                                }
                            }

                            DecimalFormat decimalFormat = new DecimalFormat("##.##");
                            DecimalFormatSymbols otherSymbols =
                                    new DecimalFormatSymbols(Locale.US);
                            otherSymbols.setDecimalSeparator('.');
                            decimalFormat.setDecimalFormatSymbols(otherSymbols);

                            List<ProductDetails.PricingPhase> pricingPhases =
                                    offerDetails.get(offerIndex).getPricingPhases().getPricingPhaseList();

                            for (int i = 0; i < pricingPhases.size(); i++) {

                                if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0 &&
                                        i < pricingPhases.size() - 1) {
                                    festivalPlan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(pricingPhases.size() - 1).getPriceAmountMicros() / 1000000.0)));
                                    festivalPlan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                    festivalPlan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());
                                    break;
                                } else if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0) {
                                    festivalPlan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                    festivalPlan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                    festivalPlan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());
                                    break;
                                }
                            }

                            discountPercent = 0;
                            // Discount against 13 times the base plan's original_amount: a base of
                            // 5.00 and a quarter amount of 40.00 give round(100 - 4000 / 65) =
                            // round(38.46) = 38. The reference price stored in setManualPrice uses
                            // the base plan's amount, not its original_amount, times 13.
                            discountPercent = Math.round(100 - (festivalPlan.getAmount() * 100) / (((PlanModel) plans.get(plans.size() - 3)).getOriginal_amount() * 13));
                            String offerMessage = host.getResources().getString(R.string.discount_offer).replace("XXX", "" + discountPercent);
                            festivalPlan.setOffer_message(offerMessage);
                            festivalPlan.setManualPrice = ((PlanModel) plans.get(plans.size() - 3)).getAmount() * 13;
                            festivalPlan.setDefault_discount(discountPercent);

                        } catch (Exception e) {
                        }

                        // Failures above are swallowed, and the card is still refreshed with
                        // whatever values festivalPlan already holds.
                        host.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (festivalPlan.getInterval().equalsIgnoreCase("quarter")) {
                                    updateQuarterCard();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fills the quarter card from festivalPlan, dividing period prices by 90. An amount of 45.00
     * shows "0.5", because the "##.##" pattern drops trailing zeros.
     */
    public final void updateQuarterCard() {
        txt_quarter_currency.setText(festivalPlan.getCurrency() + " ");
        txt_strict_quarter_currency.setText(festivalPlan.getCurrency());

        if (multiplePg || !festivalPlan.isGoogle_pay()) {
            // On the discount_amount path, both the total and the per-90 price use
            // discount_amount; otherwise both use the store amount.
            txt_quarter_currency_price.setText(festivalPlan.getCurrency() + " " + new DecimalFormat("##.##").format(festivalPlan.getDiscount_amount()));
            txt_quarter_price.setText(new DecimalFormat("##.##").format(festivalPlan.getDiscount_amount() / 90.0) + "");
        } else {
            txt_quarter_currency_price.setText(festivalPlan.getCurrency() + " " + new DecimalFormat("##.##").format(festivalPlan.getAmount()));
            txt_quarter_price.setText(new DecimalFormat("##.##").format(festivalPlan.getAmount() / 90.0) + "");
        }
        festivalPlan.setDiscount(0);
        // Struck reference price divided by 90: a setManualPrice of 65.00 shows "0.72".
        txt_strict_quarter_price.setText(new DecimalFormat("##.##").format(festivalPlan.setManualPrice / 90.0) + "");
        txt_strict_quarter_price.setPaintFlags(txt_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (festivalPlan.getOffer_message() != null) {
            String offersName = festivalPlan.getOffer_message();
        }

        // A free-trial offer tag sets the paid-once label's text size from the txt_size_16
        // dimension and shows the free-trial label. Nothing here hides them again for the life of
        // the view.
        if (festivalPlan.getOffer_tag().contains("free-trial")) {
            txt_paid_once_3.setTextSize(host.getResources().getDimension(R.dimen.txt_size_16));
            txt_quarter_free_trial_lbl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Third link of the chain. It prices plans.get(2) only when its interval is year, then updates
     * the year card, resets the selection to it and starts fetchQuarterPrice.
     */
    public final void fetchYearlyPrice(PlanModel plan) {
        if (plan.getInterval().equalsIgnoreCase("year")) {

            String offerCode = plan.getOffer_tag();
            ImmutableList prodList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(plan.getPlanId())
                    .setProductType("subs")
                    .build());

            QueryProductDetailsParams reqParams = QueryProductDetailsParams.newBuilder().setProductList(prodList).build();

            ((MainActivity) host).billingClient.queryProductDetailsAsync(reqParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull QueryProductDetailsResult purchaseQueryResult) {
                    List productDetailsList = purchaseQueryResult.getProductDetailsList();

                    int responseCode = billingResult.getResponseCode();

                    if (responseCode == 0) {
                        if (productDetailsList != null) {
                            if (host == null) return;

                            try {
                                // Same offer-selection and phase rules as the month query.
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = ((ProductDetails) productDetailsList.get(0)).getSubscriptionOfferDetails();
                                int offerIndex = 0;
                                for (int i = 0; i < offerDetails.size(); i++) {
                                    if (offerDetails.get(i).getOfferTags().size() > 0) {
                                        for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                            String offerTagName = offerDetails.get(i).getOfferTags().get(j);
                                            if (offerCode.equalsIgnoreCase(offerTagName)) {
                                                offerIndex = i;
                                            }
                                        }

                                    } else {
                                        if (offerCode.isEmpty()) {
                                            offerIndex = i;
                                        }
                                    }
                                }

                                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                DecimalFormatSymbols otherSymbols =
                                        new DecimalFormatSymbols(Locale.US);
                                otherSymbols.setDecimalSeparator('.');
                                decimalFormat.setDecimalFormatSymbols(otherSymbols);

                                List<ProductDetails.PricingPhase> pricingPhases =
                                        offerDetails.get(offerIndex).getPricingPhases().getPricingPhaseList();

                                for (int i = 0; i < pricingPhases.size(); i++) {

                                    if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0 &&
                                            i < pricingPhases.size() - 1) {
                                        plan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(pricingPhases.size() - 1).getPriceAmountMicros() / 1000000.0)));
                                        plan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());
                                        break;
                                    } else if (pricingPhases.get(i).getPriceAmountMicros() / 1000000.0 > 0) {
                                        plan.setOriginal_amount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setAmount(Double.parseDouble(decimalFormat.format(pricingPhases.get(i).getPriceAmountMicros() / 1000000.0)));
                                        plan.setCurrency(pricingPhases.get(i).getPriceCurrencyCode());
                                        break;
                                    }
                                }

                                discountPercent = 0;
                                // Discount against 52 times the base plan's original_amount: a
                                // base of 2.00 and a year amount of 78.00 give round(100 - 7800 /
                                // 104) = 25. setManualPrice uses the base amount times 52 and
                                // feeds both the struck text and the saving amount in
                                // updateYearCard.
                                discountPercent = Math.round(100 - (plan.getAmount() * 100) / (((PlanModel) plans.get(plans.size() - 3)).getOriginal_amount() * 52));
                                String offerMessage = host.getResources().getString(R.string.discount_offer).replace("XXX", "" + discountPercent);
                                plan.setOffer_message(offerMessage);
                                plan.setManualPrice = ((PlanModel) plans.get(plans.size() - 3)).getAmount() * 52;
                                plan.setDefault_discount(discountPercent);

                            } catch (Exception e) {
                                plan.setAmount(plan.getAmount());
                                plan.setOriginal_amount(plan.getAmount());
                            }

                            host.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateYearCard();
                                    // Each time yearly prices arrive, the selection is forced to
                                    // the year card. isAdded guards updateSelectionState because
                                    // that method calls getResources(), which throws once the
                                    // fragment is no longer attached.
                                    selectedIndex = 0;
                                    if (isAdded()) {
                                        updateSelectionState();
                                    }
                                }
                            });

                            // festivalPlan is null when the status data had no quarter plan, and
                            // in that case the chain ends here.
                            if (festivalPlan != null) {
                                fetchQuarterPrice();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Fills the year card from plans.get(2) and stores the saving as setManualPrice minus the
     * shown price. Example: a setManualPrice of 104.00 and an amount of 78.00 give a saving of
     * 26.00 and a per-365 price of "0.21".
     */
    public final void updateYearCard() {
        PlanModel yearPlan = (PlanModel) plans.get(2);

        txt_yearly_currency.setText(yearPlan.getCurrency() + " ");
        txt_strict_currency.setText(yearPlan.getCurrency());

        if (multiplePg || !yearPlan.isGoogle_pay()) {
            yearPlan.getCurrency();
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            decimalFormat.format(yearPlan.getDiscount_amount() / 365.0);
            host.getResources().getString(R.string.plan_time_text);
        } else {
            yearPlan.getCurrency();
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            decimalFormat.format(yearPlan.getAmount() / 365.0);
            host.getResources().getString(R.string.plan_time_text);
        }


        // Single-gateway Google Pay plans show the store amount, and the others show
        // discount_amount. The saving is computed from the same value that is shown.
        if (!multiplePg && yearPlan.isGoogle_pay()) {
            txt_year_price.setText(new DecimalFormat("##.##").format(yearPlan.getAmount() / 365.0) + "");
            txt_year_currency_price.setText(yearPlan.getCurrency() + " " + new DecimalFormat("##.##").format(yearPlan.getAmount()));
            yearPlan.setSaving_amount(yearPlan.setManualPrice - yearPlan.getAmount());

        } else {
            double yearPlanDayPrice = yearPlan.getDiscount_amount();
            txt_year_price.setText(new DecimalFormat("##.##").format(yearPlanDayPrice / 365.0) + "");
            txt_year_currency_price.setText(yearPlan.getCurrency() + " " + new DecimalFormat("##.##").format(yearPlan.getDiscount_amount()));
            yearPlan.setSaving_amount(yearPlan.setManualPrice - yearPlan.getDiscount_amount());

        }
        // Struck reference price divided by 365: a setManualPrice of 104.00 shows "0.28".
        txt_strict_price.setText(new DecimalFormat("##.##").format(yearPlan.setManualPrice / 365.0) + "");
        txt_strict_price.setPaintFlags(txt_year_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // The discount badge is shown only for a non-empty offer message, and this method never
        // hides it again. The message may contain markup, hence Html.fromHtml.
        if (yearPlan.getOffer_message() != null && !yearPlan.getOffer_message().isEmpty()) {
            txt_year_discount.setVisibility(View.VISIBLE);
            txt_year_discount.setText(Html.fromHtml(yearPlan.getOffer_message()));
        }
    }

    /**
     * Parses the plan status JSON, prepares plans and festivalPlan, then starts the billing chain.
     * Only code 332 is handled, and loadStatusData passes 332 when it replays cached data. Any
     * exception, including a malformed body or a display-name array shorter than the plan list, is
     * printed and stops the processing.
     */
    @SuppressLint("SetTextI18n")
    public void onStatusResponse(int responseCode, String responseString) {
        if (responseCode == 332) {
            try {
                StatusModel model = new Gson().fromJson(responseString, StatusModel.class);
                if (model.getStatus()) {

                    // Display names come from resource arrays by position: plan i gets entry i of
                    // each array. They are assigned before the first plan is removed, so after
                    // removal plan k carries entry k + 1.
                    String[] planDisplayName = host.getResources().getStringArray(R.array.plan_display_name);
                    String[] planSubDisplayName = host.getResources().getStringArray(R.array.plan_sub_display_name);

                    // These flags are set before the loop because the loop's branches depend on
                    // multiplePg.
                    multiplePg = model.getDataModel().isMultiple_pg();
                    showPowerupPopup = model.getDataModel().isShow_powerup_popup();

                    // plans is replaced by the parsed list, discarding the empty list that
                    // loadStatusData created.
                    plans = model.getDataModel().getProducts_list();

                    // For each plan, a percentage parsed from the offer tag is stored only when no
                    // user offer and no extra referral discount applies. Month and year plans on
                    // the discount_amount path then get an offer message and a reference price.
                    for (int i = 0; i < plans.size(); i++) {
                        ((PlanModel) plans.get(i)).setDisplay_name(planDisplayName[i]);
                        ((PlanModel) plans.get(i)).setSub_display_name(planSubDisplayName[i]);


                        if (((PlanModel) plans.get(i)).isUser_offer_flag() &&
                                ((PlanModel) plans.get(i)).getUser_offer_discount() > 0) {
                        } else if (((PlanModel) plans.get(i)).isExtra_referral_status() &&
                                ((PlanModel) plans.get(i)).getExtra_referral_discount() > 0) {
                        } else if (!((PlanModel) plans.get(i)).getOffer_tag().isEmpty()) {
                            // getDiscountFromOfferTag may return null, and then no percentage is
                            // set. A non-numeric result throws from parseInt and ends the whole
                            // response.
                            String discount = AppConstant.getDiscountFromOfferTag(((PlanModel) plans.get(i)).getOffer_tag());
                            if (discount != null) {
                                ((PlanModel) plans.get(i)).setDiscount_percentage(Integer.parseInt(discount));
                            }
                        }

                        if (((PlanModel) plans.get(i)).getInterval().equalsIgnoreCase("month") &&
                                (multiplePg || !((PlanModel) plans.get(i)).isGoogle_pay())) {

                            discountPercent = 0;
                            // This runs before plans.remove(0), yet plans.size() - 3 here and
                            // after the removal name the same element, because the index and the
                            // size each drop by one: with four server plans it is index 1 now and
                            // index 0 after the removal. Month example: a discount_amount of 12.00
                            // against a base amount of 5.00 × 4 gives round(100 - 1200 / 20) = 40.
                            discountPercent = Math.round(100 - (((PlanModel) plans.get(i)).getDiscount_amount() * 100) / (((PlanModel) plans.get(plans.size() - 3)).getAmount() * 4));
                            String offerMessage = host.getResources().getString(R.string.discount_offer).replace("XXX", "" + discountPercent);
                            ((PlanModel) plans.get(i)).setOffer_message(offerMessage);
                            ((PlanModel) plans.get(i)).setManualPrice = ((PlanModel) plans.get(plans.size() - 3)).getAmount() * 4;
                            ((PlanModel) plans.get(i)).setDefault_discount(discountPercent);
                        } else if (((PlanModel) plans.get(i)).getInterval().equalsIgnoreCase("year") && (multiplePg || !((PlanModel) plans.get(i)).isGoogle_pay())) {
                            discountPercent = 0;
                            // Year example: a discount_amount of 156.00 against a base amount of
                            // 5.00 × 52 = 260 gives round(100 - 15600 / 260) = 40.
                            discountPercent = Math.round(100 - (((PlanModel) plans.get(i)).getDiscount_amount() * 100) / (((PlanModel) plans.get(plans.size() - 3)).getAmount() * 52));
                            String offerMessage = host.getResources().getString(R.string.discount_offer).replace("XXX", "" + discountPercent);
                            ((PlanModel) plans.get(i)).setOffer_message(offerMessage);
                            ((PlanModel) plans.get(i)).setManualPrice = ((PlanModel) plans.get(plans.size() - 3)).getAmount() * 52;
                            ((PlanModel) plans.get(i)).setDefault_discount(discountPercent);
                        }
                    }

                    // Drops the first server plan, so the remaining list starts with the plan
                    // shown on the week card. Every later index into plans assumes this removal
                    // has happened.
                    plans.remove(0);


                    // A quarter plan is accepted only with a non-null plan id. Without one, the
                    // quarter card is hidden and festivalPlan keeps its previous value.
                    if (model.getDataModel().getFestivalplan() != null && model.getDataModel().getFestivalplan().getPlanId() != null) {
                        festivalPlan = model.getDataModel().getFestivalplan();

                        // Same precedence as for the other plans: a user offer or an extra
                        // referral discount takes priority over the offer-tag percentage.
                        if (festivalPlan.isUser_offer_flag() && festivalPlan.getUser_offer_discount() > 0) {

                        } else if (festivalPlan.isExtra_referral_status() && festivalPlan.getExtra_referral_discount() > 0) {

                        } else if (!festivalPlan.getOffer_tag().isEmpty()) {
                            String discount = AppConstant.getDiscountFromOfferTag(festivalPlan.getOffer_tag());
                            if (discount != null) {
                                festivalPlan.setDiscount_percentage(Integer.parseInt(discount));
                            }
                        }

                        // Only the discount_amount path gets an offer message here; a
                        // single-gateway Google Pay quarter plan gets its message when
                        // fetchQuarterPrice runs.
                        if (multiplePg || !festivalPlan.isGoogle_pay()) {
                            discountPercent = 0;
                            // Quarter example: a discount_amount of 39.00 against a base amount of
                            // 5.00 × 13 = 65 gives round(100 - 3900 / 65) = 40.
                            discountPercent = Math.round(100 - (festivalPlan.getDiscount_amount() * 100) / (((PlanModel) plans.get(plans.size() - 3)).getAmount() * 13));
                            String offerMessage = host.getResources().getString(R.string.discount_offer).replace("XXX", "" + discountPercent);
                            festivalPlan.setOffer_message(offerMessage);
                            festivalPlan.setManualPrice = ((PlanModel) plans.get(plans.size() - 3)).getAmount() * 13;
                            festivalPlan.setDefault_discount(discountPercent);
                        }
                    } else {
                        rel_quarterly.setVisibility(View.GONE);
                    }


                    // refreshBillingStatus gates the store queries. When it returns false, no
                    // prices are fetched and a toast asks the user to retry; when it returns true,
                    // the chain starts with plans.get(0).
                    if (((MainActivity) host).refreshBillingStatus()) {
                        PlanModel days7Plan = (PlanModel) plans.get(0);
                        fetchPlanPrice(days7Plan);
                    } else {
                        Toast.makeText(host, "Please try after some time", Toast.LENGTH_LONG).show();
                    }



                } else {
                    // A failed status with code 401 goes to the host's message dialog with its
                    // second argument true; other failures only show the server message in a
                    // toast.
                    if (model.getCode() == 401) {
                        ((MainActivity) host).showMessageDialog(model.getMessage(), true);
                    } else {
                        Toast.makeText(host, model.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets plans to an empty list, then replays the cached status JSON from preferences through
     * onStatusResponse. Nothing is replayed when the preference is empty or the cached data has no
     * product list, which leaves plans empty; the JSON is parsed here only to make that check.
     */
    public final void loadStatusData() {
        plans = new ArrayList<>();

        if (!PrefsHelper.getString(host, AppConstant.PREF_PLAN_DETAILS).isEmpty()) {
            StatusModel model = new Gson().fromJson(PrefsHelper.getString(host, AppConstant.PREF_PLAN_DETAILS),
                    StatusModel.class);

            DataModel dataModel = model.getDataModel();

            if (dataModel != null && dataModel.getProducts_list() != null) {
                onStatusResponse(332, PrefsHelper.getString(host, AppConstant.PREF_PLAN_DETAILS));
            }
        }
    }




    /**
     * Index 3 is the quarter card, backed by festivalPlan.
     */
    @OnClick(R.id.rel_quarterly)
    public void onQuarterCardClick() {
        selectedIndex = 3;
        updateSelectionState();
    }

    @OnClick(R.id.rel_monthly)
    public void onMonthlyCardClick() {
        // Index 1 is the month card, backed by plans.get(1).
        selectedIndex = 1;
        updateSelectionState();

    }
    /**
     * Restyles all four cards. Each card is first reset to the default text color, stroke
     * background and medium font. The selected card then gets bold text, the highlight color, the
     * selected border and its tick. The proceed button shows the "let" string followed by the
     * currency and price, using discount_amount on the multiple-gateway or non-Google path and
     * amount otherwise.
     */
    public final void updateSelectionState() {

        img_tick_year.setVisibility(View.GONE);
        img_tick_month.setVisibility(View.GONE);
        img_tick_week.setVisibility(View.GONE);
        img_tick_quarter.setVisibility(View.GONE);

        txt_yearly_name.setTextColor(getResources().getColor(R.color.text_color));
        txt_yearly_currency.setTextColor(getResources().getColor(R.color.text_color));
        txt_year_price.setTextColor(getResources().getColor(R.color.text_color));
        txt_per_day_year.setTextColor(getResources().getColor(R.color.text_color));
        rel_yearly.setBackground(getResources().getDrawable(R.drawable.btn_red_strock_rounded));

        txt_monthly_name.setTextColor(getResources().getColor(R.color.text_color));
        txt_month_currency.setTextColor(getResources().getColor(R.color.text_color));
        txt_month_price.setTextColor(getResources().getColor(R.color.text_color));
        txt_per_day_month.setTextColor(getResources().getColor(R.color.text_color));
        rel_monthly.setBackground(getResources().getDrawable(R.drawable.btn_red_strock_rounded));

        txt_weekly_name.setTextColor(getResources().getColor(R.color.text_color));
        txt_week_currency.setTextColor(getResources().getColor(R.color.text_color));
        txt_week_price.setTextColor(getResources().getColor(R.color.text_color));
        txt_per_day_week.setTextColor(getResources().getColor(R.color.text_color));
        rel_weekly.setBackground(getResources().getDrawable(R.drawable.btn_red_strock_rounded));

        txt_quarter_name.setTextColor(getResources().getColor(R.color.text_color));
        txt_quarter_currency.setTextColor(getResources().getColor(R.color.text_color));
        txt_quarter_price.setTextColor(getResources().getColor(R.color.text_color));
        txt_per_day_quarter.setTextColor(getResources().getColor(R.color.text_color));
        rel_quarterly.setBackground(getResources().getDrawable(R.drawable.btn_red_strock_rounded));


        // Both typefaces are loaded from assets on every call; createFromAsset throws if the font
        // file is not found.
        Typeface font = Typeface.createFromAsset(host.getAssets(), "font/Poppins-Medium.ttf");
        txt_yearly_name.setTypeface(font);
        txt_monthly_name.setTypeface(font);
        txt_weekly_name.setTypeface(font);
        txt_quarter_name.setTypeface(font);

        txt_year_price.setTypeface(font);
        txt_month_price.setTypeface(font);
        txt_week_price.setTypeface(font);
        txt_quarter_price.setTypeface(font);

        Typeface fontBold = Typeface.createFromAsset(host.getAssets(), "font/Poppins-Bold.ttf");


        // The year discount badge's bottom margin is reset to the txt_size_11 dimension here and
        // raised to txt_size_25 only when the year card is selected. The float is truncated to
        // whole pixels.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) txt_year_discount.getLayoutParams();
        float margin = (int) host.getResources().getDimension(R.dimen.txt_size_11);
        layoutParams.setMargins(layoutParams.leftMargin,
                layoutParams.topMargin, layoutParams.rightMargin, (int) margin);
        txt_year_discount.setLayoutParams(layoutParams);


        // The index-to-plan mapping here has to match onProceedClick and the card click handlers:
        // 0 is plans.get(2), 1 is plans.get(1), 2 is plans.get(0) and 3 is festivalPlan. Example:
        // with multiplePg false, a Google Pay year plan with currency USD and amount 78 shows the
        // let string followed by "USD 78".
        if (selectedIndex == 0) {
            PlanModel selectedPlan = (PlanModel) plans.get(2);

            layoutParams =
                    (ViewGroup.MarginLayoutParams) txt_year_discount.getLayoutParams();
            margin = (int) host.getResources().getDimension(R.dimen.txt_size_25);
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin, layoutParams.rightMargin, (int) margin);
            txt_year_discount.setLayoutParams(layoutParams);


            img_tick_year.setVisibility(View.VISIBLE);

            txt_yearly_name.setTypeface(fontBold);
            txt_year_price.setTypeface(fontBold);

            txt_yearly_name.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_yearly_currency.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_year_price.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_per_day_year.setTextColor(getResources().getColor(R.color.button_bg_color));
            rel_yearly.setBackground(getResources().getDrawable(R.drawable.popup_box_selected_border_styles));
            if (multiplePg || !selectedPlan.isGoogle_pay()) {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + selectedPlan.getCurrency() + " " + new DecimalFormat("##.##").format(selectedPlan.getDiscount_amount()));
            } else {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + selectedPlan.getCurrency() + " " + new DecimalFormat("##.##").format(selectedPlan.getAmount()));
            }
        } else if (selectedIndex == 1) {

            PlanModel selectedPlan = (PlanModel) plans.get(1);
            img_tick_month.setVisibility(View.VISIBLE);

            txt_monthly_name.setTypeface(fontBold);
            txt_month_price.setTypeface(fontBold);

            txt_monthly_name.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_month_currency.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_month_price.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_per_day_month.setTextColor(getResources().getColor(R.color.button_bg_color));
            rel_monthly.setBackground(getResources().getDrawable(R.drawable.popup_box_selected_border_styles));
            if (multiplePg || !selectedPlan.isGoogle_pay()) {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + selectedPlan.getCurrency() + " " + new DecimalFormat("##.##").format(selectedPlan.getDiscount_amount()));
            } else {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + selectedPlan.getCurrency() + " " + new DecimalFormat("##.##").format(selectedPlan.getAmount()));

            }
        } else if (selectedIndex == 2) {

            PlanModel selectedPlan = (PlanModel) plans.get(0);
            img_tick_week.setVisibility(View.VISIBLE);

            txt_weekly_name.setTypeface(fontBold);
            txt_week_price.setTypeface(fontBold);

            txt_weekly_name.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_week_currency.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_week_price.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_per_day_week.setTextColor(getResources().getColor(R.color.button_bg_color));
            rel_weekly.setBackground(getResources().getDrawable(R.drawable.popup_box_selected_border_styles));
            if (multiplePg || !selectedPlan.isGoogle_pay()) {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + selectedPlan.getCurrency() + " " + new DecimalFormat("##.##").format(selectedPlan.getDiscount_amount()));
            } else {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + selectedPlan.getCurrency() + " " + new DecimalFormat("##.##").format(selectedPlan.getAmount()));

            }
        } else if (selectedIndex == 3) {

            img_tick_quarter.setVisibility(View.VISIBLE);

            txt_quarter_name.setTypeface(fontBold);
            txt_quarter_price.setTypeface(fontBold);

            txt_quarter_name.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_quarter_currency.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_quarter_price.setTextColor(getResources().getColor(R.color.button_bg_color));
            txt_per_day_quarter.setTextColor(getResources().getColor(R.color.button_bg_color));
            rel_quarterly.setBackground(getResources().getDrawable(R.drawable.popup_box_selected_border_styles));

            // Reads festivalPlan directly, so selecting the quarter card needs a quarter plan from
            // the status data.
            if (multiplePg || !festivalPlan.isGoogle_pay()) {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + festivalPlan.getCurrency() + " " + new DecimalFormat("##.##").format(festivalPlan.getDiscount_amount()));
            } else {
                btn_proceed.setText(host.getResources().getString(R.string.let) + " " + festivalPlan.getCurrency() + " " + new DecimalFormat("##.##").format(festivalPlan.getAmount()));
            }

        }
    }
}
