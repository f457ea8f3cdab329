/*
 * Shows the subscription plans screen: a list of plan cards, a strip of unredeemed coupons, an
 * optional festival deal card and the user's active plan label. It then sends a chosen plan to a
 * checkout. setupViews builds both adapters and requests the plan list. handleResponse fills
 * plansList, couponList and dataModel from the server. When billing is ready, it chains store
 * price queries through loadPrice, refreshMonthPlan, refreshYearPlan and refreshFestivalPlan; each
 * one overwrites prices on the shared PlanModel objects and redraws the list. proceedToPayment
 * chooses Google Play, Stripe, PayPal or a payment option sheet. The choice depends on the user's
 * current gateway and platform, the plan's flags and multiplePlans.
 */
package com.galtezo.zeocircuit.fragment;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.PaymentModel;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;
import com.galtezo.zeocircuit.paymentflow.OthersPayOptions;
import com.galtezo.zeocircuit.paymentflow.SpecialOfferSheet;
import com.galtezo.zeocircuit.paymentflow.StripePaymentFragment;

import com.google.common.collect.ImmutableList;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps server data between callbacks. plansList, couponList, dataModel, multiplePlans and
 * festivalPlan are set by handleResponse and read later by the adapters, the store price callbacks
 * and the click handlers. A plans response with code 135 must therefore succeed before most of
 * those handlers have anything real to read.
 */
public class MyPlansNewFragment extends BaseFragment {

    @BindView(R.id.rvPlans)
    RecyclerView rvPlans;
    @BindView(R.id.rel_parent)
    RelativeLayout rel_parent;
    @BindView(R.id.txt_three_month_discount)
    TextView txt_three_month_discount;
    @BindView(R.id.txt_2_offer)
    TextView txt_2_offer;
    @BindView(R.id.txt_terms_condition)
    TextView txt_terms_condition;
    @BindView(R.id.txt_get_three_month)
    TextView txt_get_three_month;
    @BindView(R.id.rel_deal_day)
    RelativeLayout rel_deal_day;
    @BindView(R.id.linear_coupons)
    LinearLayout linear_coupons;
    @BindView(R.id.linear_getfree_pass)
    LinearLayout linear_getfree_pass;
    @BindView(R.id.linear_applied_pass)
    LinearLayout linear_applied_pass;
    @BindView(R.id.txt_available)
    TextView txt_available;
    @BindView(R.id.txt_offer_message)
    TextView txt_offer_message;
    /**
     * Unredeemed coupons from the plans response, after free_route entries are removed.
     * CouponAdapter reads this field on every call, so replacing the list object and then
     * notifying is enough to redraw.
     */
    public List<RedeemedModel> couponList;
    /**
     * Server plan list, indexed by fixed positions. Indexes 1, 2 and 3 are used in the store price
     * chain. Indexes size-3, size-2 and size-1 are the week, month and year cards in
     * onBindViewHolder. Index size-3 is also the base price for every month, year and festival
     * discount.
     */
    public List<PlanModel> plansList;
    public MyPlansAdapter plansAdapter;
    /**
     * Stays null unless the plans response carries a festival plan with a plan id and the user has
     * no active Stripe, Google Pay or PayPal subscription. refreshFestivalPlan and onDealOfDay
     * read it.
     */
    public PlanModel festivalPlan;
    /**
     * Set by proceedToPayment to the plan being bought. The PayPal and payment option branches
     * read it, while some Stripe branches read model; both refer to the same object there.
     */
    public PlanModel selectedPlan;
    @BindView(R.id.recycleView_available)
    RecyclerView recycleView_availbale;
    public CouponAdapter couponAdapter;
    @BindView(R.id.txt_active_plan)
    TextView txt_active_plan;
    @BindView(R.id.txt_activated_plan)
    TextView txt_activated_plan;
    /**
     * Data part of the last successful plans response. proceedToPayment reads its
     * already-subscribed-in-other-currency flag and message, so this stays null until a 135
     * response succeeds.
     */
    public DataModel dataModel;
    /**
     * couponCode is the value applyCoupon sends. couponType is taken from a successful coupon
     * response.
     */
    public String couponCode = "", couponType = "";
    /**
     * Shared scratch value for every discount calculation. Each calculation resets it and then
     * overwrites it, so after the price chain it holds whichever result was computed last.
     */
    public long discountPercent = 0;
    /**
     * Copied from the response's multiple gateway flag. When true, Google Pay plans use the
     * server's discount amounts and the other gateways are offered. When false, Google Pay plans
     * show store prices.
     */
    public boolean multiplePlans;
    /**
     * Only the day plan branch of loadPrice writes this field.
     */
    public String currencyCode = "";
    public UserModel userModel;
    /**
     * Passed unchanged to each StripePaymentFragment this screen opens.
     */
    public boolean fromSubscription;

    /**
     * The user model given here is read by the card visibility rules, the active plan label and
     * every payment route.
     */
    public MyPlansNewFragment(UserModel userModel,boolean fromSubscription) {
        this.userModel = userModel;
        this.fromSubscription = fromSubscription;
    }

    /**
     * Leaves userModel null and fromSubscription false. setupViews then skips the active plan
     * label.
     */
    public MyPlansNewFragment() {
    }

    @OnClick(R.id.iv_back)
    public void onBackPress() {
        // Pops the top back stack entry of the fragment manager that holds this fragment.
        getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_plans_new, container, false);
        // Views must be bound before setupViews, because it writes to the bound fields straight
        // away.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @OnClick(R.id.rel_deal_day)
    public void onDealOfDay() {
        // Does nothing when the user's current plan already has the festival plan's interval,
        // unless that plan's product gateway name is the literal compared here. For example, a
        // user on a quarter plan tapping a quarter festival deal gets no response.
        if (userModel.getPlan().getInterval().equalsIgnoreCase(festivalPlan.getInterval()) && !userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner")) {
            return;
        }
        // There are three routes. A Google Pay festival plan with a single gateway opens
        // SpecialOfferSheet. A plan without Google Pay logs a Stripe begin checkout and opens
        // Stripe directly. A Google Pay plan when several gateways exist opens the payment options
        // sheet.
        if (festivalPlan.isGoogle_pay() && !multiplePlans) {
            SpecialOfferSheet offerSheet = new SpecialOfferSheet(festivalPlan);
            offerSheet.show(getParentFragmentManager(), "SpecialoffSheet");
        } else if (!festivalPlan.isGoogle_pay()) {
            ((MainActivity) listener).trackBeginCheckout("Stripe", festivalPlan);
            AppConstant.addFragment(getParentFragmentManager(), new StripePaymentFragment(festivalPlan, "", "", fromSubscription), StripePaymentFragment.class.getSimpleName());
        } else {
            OthersPayOptions othersPayOptions = new OthersPayOptions(festivalPlan);
            othersPayOptions.show(getParentFragmentManager(), "OthersPayOptions");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick() {
        // Opens the terms page in a web view fragment added over this screen.
        AppConstant.addFragment(getParentFragmentManager(), new WebViewCommonFragment("https://www.app-vendor.example/terms-and-conditions/"), WebViewCommonFragment.class.getSimpleName());
    }

    @OnClick(R.id.linear_getfree_pass)
    public void openEarnCoupon() {
        // The click event is logged with an empty bundle before the coupon history screen is
        // added.
        Bundle bundle = new Bundle();
        ((MainActivity) listener).logFirebaseEvent("get_free_pass_click", bundle);
        AppConstant.addFragment(getFragmentManager(), new CouponHistoryFragment(), CouponHistoryFragment.class.getSimpleName());
    }

    /**
     * Only subscribers whose gateway is google_pay need the store query. Their existing purchase
     * token lets proceedToPayment start an upgrade instead of a new purchase. Every other path,
     * including a failed query, a null or empty list, an empty first token or a null listener,
     * calls proceedToPayment with an empty token. Each call therefore leads to exactly one
     * proceedToPayment call once the callback fires.
     */
    public void checkGooglePurchase(UserModel userModel, PlanModel model) {

        if (userModel != null && userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("google_pay")) {

            ((MainActivity) listener).billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                    // Response code 0 is the billing library's OK result. Only the first purchase
                    // in the list is considered.
                    if (billingResult.getResponseCode() == 0) {
                        if (list != null && listener != null) {

                            if (list.size() > 0 && !((Purchase) list.get(0)).getPurchaseToken().isEmpty()) {
                                proceedToPayment(userModel, model, ((Purchase) list.get(0)).getPurchaseToken());
                            } else {
                                proceedToPayment(userModel, model, "");
                            }
                        } else {
                            proceedToPayment(userModel, model, "");
                        }
                    } else {
                        proceedToPayment(userModel, model, "");
                    }

                }
            });
        } else {
            proceedToPayment(userModel, model, "");
        }

    }

    /**
     * Decides where the chosen plan goes; s is the existing Google Play purchase token, or empty.
     * Checks run in order. PayPal subscribers get a dialog and no checkout for any plan. A
     * subscription in another currency shows the server's message. iOS plans get a snackbar. After
     * that, the plan's interval, its id and its Google Pay flag pick a checkout route based on the
     * user's current gateway.
     */
    public final void proceedToPayment(UserModel userModel, PlanModel model, String s) {
        if (userModel != null && userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("paypal")) {
            ((MainActivity) listener).showMessageDialog("You can't upgrade your plan because you have purchased previous plan with Paypal");
        } else {
            // Shows a blocking dialog with only an OK button. setCancelable(false) means a back
            // press or an outside tap does not close it, so OK is the only way out.
            if (dataModel.isAlready_subscribed_in_other_currency()) {
                final Dialog dialog = new Dialog(listener);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_alert_new_common);
                TextView dialog_msg = (TextView) dialog.findViewById(R.id.text_dialog);
                Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                btn_ok.setText(getResources().getString(R.string.ok));
                btn_cancel.setVisibility(View.GONE);
                dialog_msg.setText(dataModel.getAlready_subscribed_message());
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else {
                // Stored before any branch so that the PayPal and option sheet routes below use
                // the chosen plan.
                selectedPlan = model;
                // A current plan whose platform name is ios gets only a snackbar; no checkout
                // starts.
                if (userModel.getPlan().getPlatformName().equalsIgnoreCase("ios"))
                    AppConstant.showSnackbar(rel_parent, getResources().getString(R.string.already_subscribed_ios_purchase));
                else {

                    // Day plans are one-time purchases checked out as DAILY. They are refused only
                    // when the user's current plan is a Stripe plan whose subscription is not set
                    // to cancel at period end.
                    if (selectedPlan.getInterval().equalsIgnoreCase("day")) {
                        if (!userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe") || userModel.getSubcription().isCancelAtPeriodEnd()) {

                            ((MainActivity) listener).startCheckout(selectedPlan, "DAILY");
                        } else {
                            AppConstant.showSnackbar(rel_parent, getResources().getString(R.string.subscribed_create_issue));
                        }
                    } else if (selectedPlan.getId() == 1) {
                        // no checkout for plan id 1
                    } else {


                        // For a plan without Google Pay, the route depends on the user. A user on
                        // the yearly all-platform plan, or one already paying through Stripe, goes
                        // to Stripe. A Google Pay subscriber gets a Google Play checkout under the
                        // Google plan id. Anyone else gets the free version message dialog.
                        if (!selectedPlan.isGoogle_pay()) {

                            if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && userModel.getPlan().getPlatformName().equalsIgnoreCase("all") && userModel.getPlan().getInterval().equalsIgnoreCase("year")) ||
                                    (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("stripe"))) {

                                ((MainActivity) listener).trackBeginCheckout("Stripe", selectedPlan);
                                AppConstant.addFragment(getParentFragmentManager(), new StripePaymentFragment(selectedPlan, "", "", fromSubscription), StripePaymentFragment.class.getSimpleName());

                            } else if (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("google_pay")) {
                                // Replaces the plan id with the Google plan id in place on the
                                // model, so the checkout below uses the Google id. A non-empty
                                // token turns it into an upgrade of that purchase.
                                selectedPlan.setPlanId(selectedPlan.getGoogle_plan_id());
                                if (s.isEmpty()) {
                                    ((MainActivity) listener).startCheckout(selectedPlan, "SUBSCRIPTION");
                                } else {
                                    ((MainActivity) listener).startUpgradeCheckout(selectedPlan, "SUBSCRIPTION", s);
                                }
                            } else {
                                ((MainActivity) listener).showMessageDialog(getResources().getString(R.string.already_subscribed_free_version));
                            }
                        } else {

                            // This branch is taken for a Google Pay plan when several gateways
                            // exist and the user is either on plan id 1 or on a non-in_app plan
                            // with one of the listed intervals. It routes by the user's current
                            // gateway. For example, with multiplePlans true, a Stripe monthly
                            // subscriber ends up in the Stripe branch below instead of a Google
                            // Play checkout.
                            if (multiplePlans && (userModel.getPlan().getId() == 1 || (!userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app") && (userModel.getPlan().getInterval().equalsIgnoreCase("day") || userModel.getPlan().getInterval().equalsIgnoreCase("1_week")
                                    || userModel.getPlan().getInterval().equalsIgnoreCase("2_week") || userModel.getPlan().getInterval().equalsIgnoreCase("week") || userModel.getPlan().getInterval().equalsIgnoreCase("month")
                                    || userModel.getPlan().getInterval().equalsIgnoreCase("quarter") || userModel.getPlan().getInterval().equalsIgnoreCase("year"))))) {

                                // pagbrasil and ios subscribers get the same message dialog as
                                // free version users, and no checkout starts.
                                if (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && (userModel.getSubcription().getPg_name().equalsIgnoreCase("pagbrasil") || userModel.getSubcription().getPg_name().equalsIgnoreCase("ios"))) {
                                    ((MainActivity) listener).showMessageDialog(getResources().getString(R.string.already_subscribed_free_version));
                                } else if (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("stripe")) {
                                    ((MainActivity) listener).trackBeginCheckout("Stripe", model);
                                    AppConstant.addFragment(getParentFragmentManager(), new StripePaymentFragment(model, "", "", fromSubscription), StripePaymentFragment.class.getSimpleName());
                                } else if (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("paypal")) {
                                    // PayPal checkout is offered only if the plan itself allows
                                    // PayPal; otherwise the message dialog is shown.
                                    if (selectedPlan.isPaypal()) {
                                        ((MainActivity) listener).trackBeginCheckout("Paypal", selectedPlan);
                                        AppConstant.addFragment(getFragmentManager(), new PayPalPaymentFrag(selectedPlan, "", ""), PayPalPaymentFrag.class.getSimpleName());
                                    } else {
                                        ((MainActivity) listener).showMessageDialog(getResources().getString(R.string.already_subscribed_free_version));
                                    }

                                } else {
                                    // Any other gateway, including having no subscription at all,
                                    // gets the sheet listing payment options for the plan.
                                    OthersPayOptions paymentOption = new OthersPayOptions(selectedPlan);
                                    paymentOption.show(getParentFragmentManager(), "OthersPayOptions");
                                }


                            } else {

                                //subscription purchase
                                if (model.isGoogle_pay()) {
                                    // With several gateways, the model's plan id is swapped for
                                    // its Google plan id. With a single gateway, the id is used as
                                    // the server sent it.
                                    if (multiplePlans) {
                                        model.setPlanId(model.getGoogle_plan_id());
                                    }
                                    // An empty token starts a new subscription; a token makes the
                                    // checkout an upgrade that replaces that purchase.
                                    if (s.isEmpty()) {
                                        ((MainActivity) listener).startCheckout(model, "SUBSCRIPTION");
                                    } else {
                                        ((MainActivity) listener).startUpgradeCheckout(model, "SUBSCRIPTION", s);
                                    }
                                } else {

                                    // Same gateway routing as the multi-gateway branch above, used
                                    // here for plans that lack the Google Pay flag.
                                    if (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && (userModel.getSubcription().getPg_name().equalsIgnoreCase("pagbrasil") || userModel.getSubcription().getPg_name().equalsIgnoreCase("ios"))) {
                                        ((MainActivity) listener).showMessageDialog(getResources().getString(R.string.already_subscribed_free_version));
                                    } else if (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("stripe")) {
                                        ((MainActivity) listener).trackBeginCheckout("Stripe", model);
                                        AppConstant.addFragment(getParentFragmentManager(), new StripePaymentFragment(model, "", "", fromSubscription), StripePaymentFragment.class.getSimpleName());
                                    } else if (userModel.getSubcription() != null && userModel.getSubcription().getPg_name() != null && userModel.getSubcription().getPg_name().equalsIgnoreCase("paypal")) {
                                        // As above, PayPal checkout is opened only when the plan
                                        // allows PayPal.
                                        if (selectedPlan.isPaypal()) {
                                            ((MainActivity) listener).trackBeginCheckout("Paypal", selectedPlan);
                                            AppConstant.addFragment(getFragmentManager(), new PayPalPaymentFrag(selectedPlan, "", ""), PayPalPaymentFrag.class.getSimpleName());
                                        } else {
                                            ((MainActivity) listener).showMessageDialog(getResources().getString(R.string.already_subscribed_free_version));
                                        }

                                    } else {
                                        // Users with no matching gateway choose a payment method
                                        // from the options sheet.
                                        OthersPayOptions paymentOption = new OthersPayOptions(selectedPlan);
                                        paymentOption.show(getParentFragmentManager(), "OthersPayOptions");
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Prepares the screen once views are bound: labels, the underline, both adapters over empty
     * lists, then the plan request. The adapters read plansList and couponList on every call.
     * handleResponse can therefore replace those lists later and only needs a notify to redraw.
     */
    public void setupViews() {

        txt_2_offer.setText(getResources().getString(R.string.offer_count).replace("2", "1"));

        if (userModel != null && userModel.getPlan() != null)
            updateActivePlanLabel();
        // ORs the underline flag into the existing paint flags so that other flags stay set.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        plansList = new ArrayList<>();
        rvPlans.setLayoutManager(new LinearLayoutManager(listener));
        // No item animator, so the repeated notifyDataSetChanged calls during price updates redraw
        // cards without change animations.
        rvPlans.setItemAnimator(null);
        plansAdapter = new MyPlansAdapter();
        rvPlans.setAdapter(plansAdapter);

        couponList = new ArrayList<>();
        // Coupons scroll horizontally in their own list.
        recycleView_availbale.setLayoutManager(new LinearLayoutManager(listener, RecyclerView.HORIZONTAL, false));
        recycleView_availbale.setItemAnimator(null);
        couponAdapter = new CouponAdapter();
        recycleView_availbale.setAdapter(couponAdapter);

        // Without a network, both lists stay empty and no request is made.
        if (AppConstant.isNetworkAvailable(listener))
            fetchPlans();
    }


    private void fetchPlans() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // Code 135 is the value handleResponse matches for the plans response. The stored
            // country code goes along as a query parameter.
            new ApiRequestDispatcher(135, this, true).sendGetRequest(listener, ApiEndpoints.PLANS_URL + "?country_code_name=" + PrefsHelper.getString2(listener, AppConstant.PREF_COUNTRY_CODE), false);
        }
    }

    public void applyCoupon() {

        if (AppConstant.isNetworkAvailable(listener)) {
            // couponCode must be set before this runs; handleResponse sets it from the pending
            // coupon preference. The response returns to handleResponse under code 215.
            new ApiRequestDispatcher(215, this, true).sendGetRequest(listener, ApiEndpoints.COUPON_APPLY_URL + "?" + "coupon_code=" + couponCode, false);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void handleResponse(int requestCode, String response) {
        if (requestCode == 135) {
            try {
                StatusModel model = (new Gson()).fromJson(response, StatusModel.class);
                if (model.getStatus()) {

                    // Display names and descriptions come from resource arrays by index. Each
                    // array needs at least as many entries as plansList; otherwise the loop below
                    // throws and the outer catch skips the rest of this branch.
                    String[] plansArray = getResources().getStringArray(R.array.array_plans_name);
                    String[] plansDescArray = getResources().getStringArray(R.array.array_plans_desc);
                    dataModel = model.getDataModel();
                    multiplePlans = dataModel.isMultiple_pg();
                    plansList = model.getDataModel().getProducts_list();
                    couponList = model.getDataModel().getNotRedeemed();

                    // Removes coupons whose SmName is free_route or free_route_nanonet. The i--
                    // after each remove rechecks the index that the next item has shifted into.
                    // For example, [A, free_route, free_route, B] removes index 1 twice and leaves
                    // [A, B].
                    if (couponList.size() > 0) {
                        for (int i = 0; i < couponList.size(); i++) {
                            if (couponList.get(i).getSmName().equals("free_route") || couponList.get(i).getSmName().equals("free_route_nanonet")) {
                                couponList.remove(i);
                                i--;
                            }
                        }
                    }
                    // The server's common offer message is rendered as HTML and shown only when it
                    // is non-empty.
                    if (model.getDataModel().getCommon_offer_message() != null && !model.getDataModel().getCommon_offer_message().isEmpty()) {
                        txt_offer_message.setText(Html.fromHtml(model.getDataModel().getCommon_offer_message()));
                        txt_offer_message.setVisibility(View.VISIBLE);
                    } else {
                        txt_offer_message.setVisibility(View.GONE);
                    }

                    // coupon_redeemed feeds the analytics events below: N while unredeemed coupons
                    // remain, Y when none do.
                    String coupon_redeemed = "";

                    if (couponList.size() > 0) {
                        coupon_redeemed = "N";
                        // The available count text is the list size after the free route entries
                        // were removed.
                        txt_available.setText(couponList.size() + " " + getResources().getString(R.string.available));
                        linear_coupons.setVisibility(View.VISIBLE);
                        couponAdapter.notifyDataSetChanged();
                        linear_getfree_pass.setVisibility(View.GONE);
                    } else {
                        coupon_redeemed = "Y";
                        linear_getfree_pass.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < plansList.size(); i++) {
                        plansList.get(i).setDisplay_name(plansArray[i]);
                        plansList.get(i).setSub_display_name(plansDescArray[i]);
                        // The offer tag's digits become the discount percentage only when neither
                        // a user offer nor an extra referral discount is active with a positive
                        // amount. If extractDigits returns null, the percentage is left unchanged.
                        if ((!plansList.get(i).isUser_offer_flag() || plansList.get(i).getUser_offer_discount() <= 0) && (!plansList.get(i).isExtra_referral_status() || plansList.get(i).getExtra_referral_discount() <= 0)) {
                            if (!plansList.get(i).getOffer_tag().isEmpty()) {
                                String value = AppConstant.extractDigits(plansList.get(i).getOffer_tag());
                                if (value != null) {
                                    plansList.get(i).setDiscount_percentage(Integer.parseInt(value));
                                }
                            }
                        }
                        // For month and year plans priced by the server (several gateways, or no
                        // Google Pay), the discount is measured against the base plan at index
                        // size-3. The month price is compared with four times the base amount, the
                        // year price with 52 times it. For example, base 5.0 and month discount
                        // amount 15.0 give 1500 / 20 = 75, and 100 - 75 = 25 percent.
                        // setManualPrice keeps that multiple for the struck-through price on the
                        // card.
                        if (plansList.get(i).getInterval().equalsIgnoreCase("month") && (multiplePlans || !plansList.get(i).isGoogle_pay())) {
                            discountPercent = 0;
                            double amountPercentage = plansList.get(i).getDiscount_amount() * 100;
                            double yearlyAmount = plansList.get(plansList.size() - 3).getAmount() * 4;
                            discountPercent = Math.round((100 - amountPercentage / yearlyAmount));
                            String text = listener.getResources().getString(R.string.percentage_discount);
                            // The XXX placeholder in the percentage text is replaced with the
                            // computed number.
                            String newText = text.replace("XXX", "" + discountPercent);
                            plansList.get(i).setOffer_message(newText);
                            plansList.get(i).setManualPrice = plansList.get(plansList.size() - 3).getAmount() * 4;
                            plansList.get(i).setDefault_discount(discountPercent);
                        } else if (plansList.get(i).getInterval().equalsIgnoreCase("year") && (multiplePlans || !plansList.get(i).isGoogle_pay())) {
                            // The year case works like the month case, using 52 times the base
                            // amount. For example, base 5.0 and discount amount 200.0 give 20000 /
                            // 260 = 76.9, and 100 - 76.9 rounds to 23.
                            discountPercent = 0;
                            double amountPercentage = plansList.get(i).getDiscount_amount() * 100;
                            double yearlyAmount = plansList.get(plansList.size() - 3).getAmount() * 52;
                            discountPercent = Math.round((100 - amountPercentage / yearlyAmount));
                            String text = listener.getResources().getString(R.string.percentage_discount);
                            String newText = text.replace("XXX", "" + discountPercent);
                            plansList.get(i).setOffer_message(newText);
                            plansList.get(i).setManualPrice = plansList.get(plansList.size() - 3).getAmount() * 52;
                            plansList.get(i).setDefault_discount(discountPercent);
                        }
                    }

                    // A coupon saved in preferences is applied once. The preference is cleared
                    // right after the request starts, so reopening the screen does not apply it
                    // again.
                    if (!PrefsHelper.getString2(listener, AppConstant.PREF_PENDING_COUPON).isEmpty()) {
                        couponCode = PrefsHelper.getString2(listener, AppConstant.PREF_PENDING_COUPON);
                        applyCoupon();
                        PrefsHelper.putString(listener, AppConstant.PREF_PENDING_COUPON, "");
                    } else {
                        // With no pending coupon, the applied pass row is hidden. That lets
                        // onBindViewHolder show cards 0 and 1 again.
                        linear_applied_pass.setVisibility(View.GONE);
                    }


                    // With billing ready, store prices replace server prices through the chained
                    // queries. Without it, the list just redraws with server prices.
                    if (((MainActivity) listener).refreshBillingStatus()) {

                        // loadPrice starts the chain. Its callback calls refreshMonthPlan on index
                        // 2; that callback calls refreshYearPlan on index 3, which calls
                        // refreshFestivalPlan when a festival plan exists. The month and festival
                        // discounts read the original amount of index size-3, which is index 1
                        // when there are four plans and is set by loadPrice here. That is why the
                        // order matters.
                        loadPrice(plansList.get(1));

                        ((MainActivity) listener).billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (billingResult, list) -> {
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (((Purchase) list.get(i)).getProducts().contains(plansList.get(1).getPlanId())) {
                                        ((MainActivity) listener).consumePurchase((Purchase) list.get(i));
                                        return;
                                    }
                                }
                            }
                        });

                        // The festival plan is kept only for users without an active Stripe,
                        // Google Pay or PayPal subscription; a subscription set to cancel at
                        // period end counts as inactive.
                        if (dataModel.getFestivalplan() != null && dataModel.getFestivalplan().getPlanId() != null) {
                            if (userModel.getSubcription() == null || userModel.getSubcription().isCancelAtPeriodEnd() || userModel.getSubcription().getPg_name() == null || (!userModel.getSubcription().getPg_name().equalsIgnoreCase("stripe") && !userModel.getSubcription().getPg_name().equalsIgnoreCase("google_pay") && !userModel.getSubcription().getPg_name().equalsIgnoreCase("paypal"))) {
                                festivalPlan = dataModel.getFestivalplan();
                                if ((!festivalPlan.isUser_offer_flag() || festivalPlan.getUser_offer_discount() <= 0) && (!festivalPlan.isExtra_referral_status() || festivalPlan.getExtra_referral_discount() <= 0)) {
                                    if (!festivalPlan.getOffer_tag().isEmpty()) {
                                        String value = AppConstant.extractDigits(festivalPlan.getOffer_tag());
                                        if (value != null) {
                                            festivalPlan.setDiscount_percentage(Integer.parseInt(value));
                                        }
                                    }
                                }
                                // Festival discount against 13 times the base amount. For example,
                                // base 5.0 and discount amount 50.0 give 5000 / 65 = 76.92, and
                                // 100 - 76.92 = 23.08 rounds to 23.
                                if (multiplePlans || !festivalPlan.isGoogle_pay()) {
                                    discountPercent = 0;
                                    double amountPercentage = festivalPlan.getDiscount_amount() * 100;
                                    double yearlyAmount = plansList.get(plansList.size() - 3).getAmount() * 13;
                                    discountPercent = Math.round((100 - amountPercentage / yearlyAmount));
                                    String text = listener.getResources().getString(R.string.percentage_discount);
                                    String newText = text.replace("XXX", "" + discountPercent);
                                    festivalPlan.setOffer_message(newText);
                                    festivalPlan.setManualPrice = plansList.get(plansList.size() - 3).getAmount() * 13;
                                    festivalPlan.setDefault_discount(discountPercent);
                                }
                            }
                        }
                    } else {
                        plansAdapter.notifyDataSetChanged();
                    }


                    // One bundle is reused, so the second event carries every first-event key plus
                    // value and event_id.
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", "MyPlansNewFragment");
                    bundle.putLong("User_ID", PrefsHelper.getLong(listener, "user_id"));
                    bundle.putString("Coupon_redeemed", coupon_redeemed);
                    bundle.putString("fb_currency", PrefsHelper.getString2(listener, "saving_widget_currency"));
                    ((MainActivity) listener).logFirebaseEvent("payment_send", bundle);

                    bundle.putDouble("value", 0.0);
                    bundle.putString("event_id", "event_facebook_2");
                    ((MainActivity) listener).logTrackerEvent("fb_mobile_add_to_cart", bundle);

                    try {
                        // JSON property errors are caught here, so the AppsFlyer event below is
                        // still logged.
                        JSONObject eventProperties = new JSONObject();
                        eventProperties.put("screen_name", "MyPlansNewFragment");
                        eventProperties.put("User_ID", PrefsHelper.getLong(listener, "user_id"));
                        eventProperties.put("Coupon_redeemed", coupon_redeemed);
                        eventProperties.put("Currency", PrefsHelper.getString2(listener, "saving_widget_currency"));

                        ((MainActivity) getActivity()).logAmplitudeEvent("payment_send_v1", eventProperties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //AppsFlyer
                    Map<String, Object> eventValues = new HashMap<String, Object>();  // Create map for event parameters.
                    // AppsFlyer values use the stored device id as the customer id and report a
                    // zero price.
                    eventValues.put("af_customer_user_id", PrefsHelper.getString2(listener, "device_id"));
                    eventValues.put("backend_user_id", PrefsHelper.getLong(listener, "user_id"));
                    eventValues.put("af_coupon_redeemed", coupon_redeemed);
                    eventValues.put("af_price", 0.0);
                    eventValues.put("af_currency", PrefsHelper.getString2(listener, "saving_widget_currency"));
                    eventValues.put("af_country", PrefsHelper.getString2(listener, AppConstant.PREF_COUNTRY_CODE));
                    eventValues.put("user_device_id", PrefsHelper.getString2(listener, "device_id"));
                    AppsFlyerLib.getInstance().logEvent(listener, "af_add_to_cart", eventValues);

                } else {
                    // A 401 code shows the auth error dialog; any other failure shows the server
                    // message.
                    if (model.getCode() == 401)
                        ((MainActivity) listener).showAuthErrorDialog(model.getMessage(), true);
                    else
                        AppConstant.showSnackbar(rel_parent, model.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 136) {
            try {
                StatusModel model = (new Gson()).fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    // An active payment status marks the paid plan active and clears the pending
                    // payment preferences before the status screen opens with argument 1. Any
                    // other status opens the status screen with argument 0 and leaves the
                    // preferences unchanged.
                    PaymentModel subscriptionModel = model.getDataModel().getSubscription();

                    if (subscriptionModel.getPaymentStatus().equalsIgnoreCase("active")) {
                        ((MainActivity) getActivity()).onPaidPlanActivated();
                        PrefsHelper.putBoolean(getActivity(), AppConstant.PREF_PAYMENT_PENDING, false);
                        PrefsHelper.putString(listener, "need_payment_type", "");
                        AppConstant.addFragment(getFragmentManager(), new PaymentStatusFragment(1, subscriptionModel), PaymentStatusFragment.class.getSimpleName());
                    } else {
                        AppConstant.addFragment(getFragmentManager(), new PaymentStatusFragment(0, subscriptionModel), PaymentStatusFragment.class.getSimpleName());
                    }
                } else {
                    if (model.getCode() == 401)
                        ((MainActivity) listener).showAuthErrorDialog(model.getMessage(), true);
                    else
                        AppConstant.showSnackbar(rel_parent, model.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 215) {
            try {
                StatusModel model = (new Gson()).fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    // A valid coupon hides the offer message, shows the applied pass and hides the
                    // free pass entry. With the applied pass visible, onBindViewHolder hides cards
                    // 0 and 1.
                    txt_offer_message.setVisibility(View.GONE);
                    linear_applied_pass.setVisibility(View.VISIBLE);
                    linear_getfree_pass.setVisibility(View.GONE);
                    DataModel dataModel = model.getDataModel();
                    couponType = dataModel.getCoupon_type();
                    // The loop starts at index 1, so the first plan keeps its own discount
                    // percentage while every other plan gets the coupon's percentage.
                    for (int i = 1; i < plansList.size(); i++) {
                        plansList.get(i).setDiscount_percentage(dataModel.getDiscount_percentage());
                        plansList.get(i).setDiscount(plansList.get(i).getDiscount());
                        plansList.get(i).setDiscount_amount(plansList.get(i).getDiscount_amount());
                    }
                    plansAdapter.notifyDataSetChanged();
                } else {
                    if (model.getCode() == 401)
                        ((MainActivity) listener).showAuthErrorDialog(model.getMessage(), true);
                    else
                        AppConstant.showSnackbar(rel_parent, model.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks Google Play for the store price of one plan, as an in-app product for day plans and as
     * a subscription otherwise. It writes the amount, original amount, currency and discount into
     * the plan. The callback posts to rvPlans, so the redraw and the next query, refreshMonthPlan
     * on index 2, run as one step on the view's thread.
     */
    private void loadPrice(PlanModel planModel) {
        String planId = planModel.getPlanId();

        String offerTag = planModel.getOffer_tag();
        ImmutableList productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(planId)
                .setProductType(planModel.getInterval().equalsIgnoreCase("day") ? "inapp" : "subs").build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        ((MainActivity) listener).billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                List<ProductDetails> list = productDetailsResult.getProductDetailsList();
                // Code 0 is OK. Any other result, a null list or a null listener ends the chain
                // here: the server prices stay and no month, year or festival refresh runs.
                if (billingResult.getResponseCode() == 0) {
                    if (list != null && listener != null) {
                        try {
                            String amountt, currencyCodee, phase_original_amount_d = "";
                            long phase_original_amount = 0;
                            // The pattern ##.## keeps at most two decimals, and the US symbols
                            // force a period separator so that Double.parseDouble can read the
                            // text back. For example, 4990000 micros becomes 4.99 and is formatted
                            // as 4.99.
                            DecimalFormat decimalFormat = new DecimalFormat("##.##");
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US); // Use US locale for period
                            symbols.setDecimalSeparator('.'); // Set period as decimal separator
                            decimalFormat.setDecimalFormatSymbols(symbols);
                            // Day plans are one-time products. Their single price sets the amount
                            // and currency, but not the original amount; the currencyCode field is
                            // written only here.
                            if (planModel.getInterval().equalsIgnoreCase("day")) {
                                amountt = decimalFormat.format(list.get(0).getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0);
                                currencyCode = list.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                planModel.setAmount(Double.parseDouble(amountt));
                                planModel.setCurrency(currencyCode);
                            } else {
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = list.get(0).getSubscriptionOfferDetails();
                                // Picks the offer to price. It takes the last offer with a tag
                                // equal to the plan's offer tag, ignoring case. If the plan's
                                // offer tag is empty, it takes the last untagged offer. With no
                                // match, index 0 is used.
                                int cheapestPlanIndex = 0;
                                for (int i = 0; i < offerDetails.size(); i++) {
                                    if (offerDetails.get(i).getOfferTags().size() > 0) {
                                        for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                            String planTagObj = offerDetails.get(i).getOfferTags().get(j);

                                            if (offerTag.equalsIgnoreCase(planTagObj)) {
                                                cheapestPlanIndex = i;
                                            }

                                        }
                                    } else {
                                        if (offerTag.isEmpty()) {
                                            cheapestPlanIndex = i;
                                        }
                                    }
                                }

                                List<ProductDetails.PricingPhase> phases = offerDetails.get(cheapestPlanIndex).getPricingPhases().getPricingPhaseList();
                                // Walks the pricing phases to the first paid one. If a later phase
                                // follows it, this is an intro price and the last phase is the
                                // full price. Otherwise the paid phase serves as both. For
                                // example, phases 0, 2.99 and 9.99 skip the free trial and give
                                // amount 2.99 and original 9.99.
                                for (int i = 0; i < phases.size(); i++) {
                                    // a paid phase that is not the last one; the last phase holds the full price
                                    if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0 && i < (phases.size() - 1)) {
                                        //this index is the amount of plan without discount
                                        phase_original_amount_d = decimalFormat.format(phases.get(phases.size() - 1).getPriceAmountMicros() / 1000000.0);
                                        phase_original_amount = phases.get(phases.size() - 1).getPriceAmountMicros();

                                        amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                        currencyCodee = phases.get(i).getPriceCurrencyCode();

                                        planModel.setOriginal_amount(Double.parseDouble(phase_original_amount_d));
                                        planModel.setAmount(Double.parseDouble(amountt));
                                        planModel.setCurrency(currencyCodee);

                                        discountPercent = 0;
                                        // The long cast truncates: 100 - 299 / 9.99 = 70.07
                                        // becomes 70 here, while the other discount calculations
                                        // round.
                                        discountPercent = (((long) (100 - (((phases.get(i).getPriceAmountMicros() / 1000000.0) * 100) / (phase_original_amount / 1000000.0)))));
                                        String text = listener.getResources().getString(R.string.percentage_discount);
                                        String newText = text.replace("XXX", "" + discountPercent);
                                        planModel.setOffer_message(newText);
                                        planModel.setDefault_discount(discountPercent);
                                        break;
                                    } else if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0) {
                                        amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                        currencyCodee = phases.get(i).getPriceCurrencyCode();

                                        planModel.setOriginal_amount(Double.parseDouble(amountt));
                                        planModel.setAmount(Double.parseDouble(amountt));
                                        planModel.setCurrency(currencyCodee);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure, such as an empty list, a missing one-time offer or no
                            // offers, keeps the plan's current amount as both amount and original
                            // amount. The redraw and the month refresh still follow.
                            planModel.setOriginal_amount(planModel.getAmount());
                            planModel.setAmount(planModel.getAmount());
                        }
                        rvPlans.post(new Runnable() {
                                         @SuppressLint("NotifyDataSetChanged")
                                         @Override
                                         public void run() {
                                             plansAdapter.notifyDataSetChanged();
                                             refreshMonthPlan(plansList.get(2));
                                         }
                                     }
                        );
                    }

                }

            }
        });
    }

    /**
     * Prices the month subscription at index 2 with the same store logic as loadPrice. It then
     * computes a discount against four times the original amount of the size-3 plan. Nothing
     * happens unless the plan's interval is month, and in that case the year and festival
     * refreshes never start either.
     */
    private void refreshMonthPlan(PlanModel planModel) {
        if (planModel.getInterval().equalsIgnoreCase("month")) {
            String planId = planModel.getPlanId();

            String offerTag = planModel.getOffer_tag();
            ImmutableList productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(planId).setProductType("subs").build());

            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            ((MainActivity) listener).billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                    List<ProductDetails> list = productDetailsResult.getProductDetailsList();
                    if (billingResult.getResponseCode() == 0) {
                        if (list != null && listener != null) {
                            try {
                                String amountt, currencyCodee, phase_original_amount_d;
                                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US); // Use US locale for period
                                symbols.setDecimalSeparator('.'); // Set period as decimal separator
                                decimalFormat.setDecimalFormatSymbols(symbols);
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = list.get(0).getSubscriptionOfferDetails();
                                int cheapestPlanIndex = 0;
                                for (int i = 0; i < offerDetails.size(); i++) {
                                    if (offerDetails.get(i).getOfferTags().size() > 0) {
                                        for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                            String planTagObj = offerDetails.get(i).getOfferTags().get(j);

                                            if (offerTag.equalsIgnoreCase(planTagObj)) {
                                                cheapestPlanIndex = i;
                                            }

                                        }
                                    } else {
                                        if (offerTag.isEmpty()) {
                                            cheapestPlanIndex = i;
                                        }
                                    }
                                }

                                List<ProductDetails.PricingPhase> phases = offerDetails.get(cheapestPlanIndex).getPricingPhases().getPricingPhaseList();
                                for (int i = 0; i < phases.size(); i++) {
                                    // a paid phase that is not the last one; the last phase holds the full price
                                    if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0 && i < (phases.size() - 1)) {
                                        //this index is the amount of plan without discount
                                        phase_original_amount_d = decimalFormat.format(phases.get(phases.size() - 1).getPriceAmountMicros() / 1000000.0);

                                        amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                        currencyCodee = phases.get(i).getPriceCurrencyCode();

                                        planModel.setOriginal_amount(Double.parseDouble(phase_original_amount_d));
                                        planModel.setAmount(Double.parseDouble(amountt));
                                        planModel.setCurrency(currencyCodee);
                                        break;
                                    } else if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0) {
                                        amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                        currencyCodee = phases.get(i).getPriceCurrencyCode();

                                        planModel.setOriginal_amount(Double.parseDouble(amountt));
                                        planModel.setAmount(Double.parseDouble(amountt));
                                        planModel.setCurrency(currencyCodee);
                                        break;
                                    }
                                }
                                // Example: month amount 14.99 and base original 4.99 give 1499 /
                                // 19.96 = 75.1, and 100 - 75.1 = 24.9 rounds to 25 percent.
                                // setManualPrice becomes 19.96 for the struck-through price.
                                discountPercent = 0;
                                double amountPercentage = planModel.getAmount() * 100;
                                double weeklyAmount = plansList.get(plansList.size() - 3).getOriginal_amount() * 4;
                                discountPercent = Math.round((100 - amountPercentage / weeklyAmount));
                                String text = listener.getResources().getString(R.string.percentage_discount);
                                String newText = text.replace("XXX", "" + discountPercent);
                                planModel.setOffer_message(newText);
                                planModel.setManualPrice = plansList.get(plansList.size() - 3).getOriginal_amount() * 4;
                                planModel.setDefault_discount(discountPercent);
                            } catch (Exception e) {
                                planModel.setOriginal_amount(planModel.getAmount());
                                planModel.setAmount(planModel.getAmount());
                            }
                            // The redraw and the year refresh run together as one posted step,
                            // after this callback's writes.
                            rvPlans.post(new Runnable() {
                                             @SuppressLint("NotifyDataSetChanged")
                                             @Override
                                             public void run() {
                                                 plansAdapter.notifyDataSetChanged();
                                                 refreshYearPlan(plansList.get(3));
                                             }
                                         }
                            );
                        }

                    }

                }
            });
        }
    }

    /**
     * Prices the year subscription at index 3 the same way and compares it with 52 times the base
     * plan's original amount. Nothing happens unless the plan's interval is year, which also
     * leaves the festival plan unpriced.
     */
    private void refreshYearPlan(PlanModel planModel) {

        if (planModel.getInterval().equalsIgnoreCase("year")) {
            String planId = planModel.getPlanId();

            String offerTag = planModel.getOffer_tag();
            ImmutableList productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(planId).setProductType("subs").build());

            QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

            ((MainActivity) listener).billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                    List<ProductDetails> list = productDetailsResult.getProductDetailsList();

                    if (billingResult.getResponseCode() == 0) {
                        if (list != null && listener != null) {
                            try {
                                String amountt, currencyCodee, phase_original_amount_d;
                                DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US); // Use US locale for period
                                symbols.setDecimalSeparator('.'); // Set period as decimal separator
                                decimalFormat.setDecimalFormatSymbols(symbols);
                                List<ProductDetails.SubscriptionOfferDetails> offerDetails = list.get(0).getSubscriptionOfferDetails();
                                int cheapestPlanIndex = 0;
                                for (int i = 0; i < offerDetails.size(); i++) {
                                    if (offerDetails.get(i).getOfferTags().size() > 0) {
                                        for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                            String planTagObj = offerDetails.get(i).getOfferTags().get(j);

                                            if (offerTag.equalsIgnoreCase(planTagObj)) {
                                                cheapestPlanIndex = i;
                                            }

                                        }
                                    } else {
                                        if (offerTag.isEmpty()) {
                                            cheapestPlanIndex = i;
                                        }
                                    }
                                }

                                List<ProductDetails.PricingPhase> phases = offerDetails.get(cheapestPlanIndex).getPricingPhases().getPricingPhaseList();
                                for (int i = 0; i < phases.size(); i++) {
                                    // a paid phase that is not the last one; the last phase holds the full price
                                    if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0 && i < (phases.size() - 1)) {
                                        //this index is the amount of plan without discount
                                        phase_original_amount_d = decimalFormat.format(phases.get(phases.size() - 1).getPriceAmountMicros() / 1000000.0);

                                        amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                        currencyCodee = phases.get(i).getPriceCurrencyCode();

                                        planModel.setOriginal_amount(Double.parseDouble(phase_original_amount_d));
                                        planModel.setAmount(Double.parseDouble(amountt));
                                        planModel.setCurrency(currencyCodee);
                                        break;
                                    } else if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0) {
                                        amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                        currencyCodee = phases.get(i).getPriceCurrencyCode();

                                        planModel.setOriginal_amount(Double.parseDouble(amountt));
                                        planModel.setAmount(Double.parseDouble(amountt));
                                        planModel.setCurrency(currencyCodee);
                                        break;
                                    }
                                }
                                discountPercent = 0;
                                double amountPercentage = planModel.getAmount() * 100;
                                // Example: year amount 99.99 against base original 4.99 gives 9999
                                // / 259.48 = 38.53, and 100 - 38.53 = 61.47 rounds to 61.
                                double yearlyAmount = plansList.get(plansList.size() - 3).getOriginal_amount() * 52;
                                discountPercent = Math.round((100 - amountPercentage / yearlyAmount));
                                String text = listener.getResources().getString(R.string.percentage_discount);
                                String newText = text.replace("XXX", "" + discountPercent);
                                planModel.setOffer_message(newText);
                                // The struck-through price multiplies the base plan's amount by
                                // 52, while the percentage above uses its original amount.
                                planModel.setManualPrice = plansList.get(plansList.size() - 3).getAmount() * 52;
                                planModel.setDefault_discount(discountPercent);
                            } catch (Exception e) {
                                planModel.setOriginal_amount(planModel.getAmount());
                                planModel.setAmount(planModel.getAmount());
                            }

                            // The posted redraw covers the year card. The festival refresh below
                            // starts directly in this callback; refreshFestivalPlan moves its own
                            // view work to the UI thread.
                            rvPlans.post(new Runnable() {
                                             @SuppressLint("NotifyDataSetChanged")
                                             @Override
                                             public void run() {
                                                 plansAdapter.notifyDataSetChanged();
                                             }
                                         }
                            );

                            if (festivalPlan != null)
                                refreshFestivalPlan();
                        }

                    }

                }
            });
        }
    }

    /**
     * Prices the festival subscription from the store and measures it against 13 times the base
     * plan's original amount, then shows the deal card. The catch only keeps the earlier prices
     * and the UI step comes after it. The card is therefore shown even when the store data cannot
     * be read, as long as the response code is 0 and the list and listener are not null.
     */
    private void refreshFestivalPlan() {

        String planId = festivalPlan.getPlanId();

        ImmutableList productList = ImmutableList.of(QueryProductDetailsParams.Product.newBuilder().setProductId(planId).setProductType("subs").build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        String offerTag = festivalPlan.getOffer_tag();
        ((MainActivity) listener).billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                List<ProductDetails> list = productDetailsResult.getProductDetailsList();
                if (billingResult.getResponseCode() == 0) {
                    if (list != null && listener != null) {
                        try {
                            String amountt, currencyCodee, phase_original_amount_d;
                            DecimalFormat decimalFormat = new DecimalFormat("##.##");
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US); // Use US locale for period
                            symbols.setDecimalSeparator('.'); // Set period as decimal separator
                            decimalFormat.setDecimalFormatSymbols(symbols);
                            List<ProductDetails.SubscriptionOfferDetails> offerDetails = list.get(0).getSubscriptionOfferDetails();
                            int cheapestPlanIndex = 0;
                            for (int i = 0; i < offerDetails.size(); i++) {
                                if (offerDetails.get(i).getOfferTags().size() > 0) {
                                    for (int j = 0; j < offerDetails.get(i).getOfferTags().size(); j++) {
                                        String planTagObj = offerDetails.get(i).getOfferTags().get(j);

                                        if (offerTag.equalsIgnoreCase(planTagObj)) {
                                            cheapestPlanIndex = i;
                                        }

                                    }
                                } else {
                                    if (offerTag.isEmpty()) {
                                        cheapestPlanIndex = i;
                                    }
                                }
                            }

                            List<ProductDetails.PricingPhase> phases = offerDetails.get(cheapestPlanIndex).getPricingPhases().getPricingPhaseList();
                            for (int i = 0; i < phases.size(); i++) {
                                // a paid phase that is not the last one; the last phase holds the full price
                                if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0 && i < (phases.size() - 1)) {
                                    //this index is the amount of plan without discount
                                    phase_original_amount_d = decimalFormat.format(phases.get(phases.size() - 1).getPriceAmountMicros() / 1000000.0);

                                    amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                    currencyCodee = phases.get(i).getPriceCurrencyCode();

                                    festivalPlan.setOriginal_amount(Double.parseDouble(phase_original_amount_d));
                                    festivalPlan.setAmount(Double.parseDouble(amountt));
                                    festivalPlan.setCurrency(currencyCodee);
                                    break;
                                } else if ((phases.get(i).getPriceAmountMicros() / 1000000.0) > 0) {
                                    amountt = decimalFormat.format(phases.get(i).getPriceAmountMicros() / 1000000.0);
                                    currencyCodee = phases.get(i).getPriceCurrencyCode();

                                    festivalPlan.setOriginal_amount(Double.parseDouble(amountt));
                                    festivalPlan.setAmount(Double.parseDouble(amountt));
                                    festivalPlan.setCurrency(currencyCodee);
                                    break;
                                }
                            }
                            discountPercent = 0;
                            // The percentage uses the base original amount times 13, while the
                            // struck-through price uses the base amount times 13.
                            double amountPercentage = festivalPlan.getAmount() * 100;
                            double quarterAmount = plansList.get(plansList.size() - 3).getOriginal_amount() * 13;
                            discountPercent = Math.round((100 - amountPercentage / quarterAmount));
                            String text = listener.getResources().getString(R.string.percentage_discount);
                            String newText = text.replace("XXX", "" + discountPercent);
                            festivalPlan.setOffer_message(newText);
                            festivalPlan.setManualPrice = plansList.get(plansList.size() - 3).getAmount() * 13;
                            festivalPlan.setDefault_discount(discountPercent);
                        } catch (Exception e) {
                            // keep the prices already set on the plan
                        }

                        // View updates go through runOnUiThread. This class makes rel_deal_day
                        // visible only here, after festivalPlan has been set.
                        listener.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rel_deal_day.setVisibility(View.VISIBLE);
                                // A single-gateway Google Pay deal shows the store amount;
                                // otherwise the server discount amount fills the XXX placeholder
                                // along with the currency.
                                if (!multiplePlans && festivalPlan.isGoogle_pay())
                                    txt_get_three_month.setText(listener.getResources().getString(R.string.special_offer_off).replace("XXX", festivalPlan.getCurrency() + " " + festivalPlan.getAmount()));
                                else
                                    txt_get_three_month.setText(listener.getResources().getString(R.string.special_offer_off).replace("XXX", festivalPlan.getCurrency() + " " + festivalPlan.getDiscount_amount()));
                                txt_three_month_discount.setText(festivalPlan.getOffer_message());
                            }
                        });
                    }

                }
            }
        });

    }

    /**
     * Maps the user's current plan, by product gateway name, platform and interval, to one of the
     * first ten entries of array_plans_name. A combination not listed leaves the label unchanged.
     * For example, an in_app android month plan shows entry 2. The array must reach the index of
     * whichever branch matches.
     */
    public void updateActivePlanLabel() {
        String[] plansArray = getResources().getStringArray(R.array.array_plans_name);
        if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && userModel.getPlan().getPlatformName().equalsIgnoreCase("all") && userModel.getPlan().getInterval().equalsIgnoreCase("year")) {
            txt_active_plan.setText(plansArray[0]);
        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app") && userModel.getPlan().getPlatformName().equalsIgnoreCase("android") && userModel.getPlan().getInterval().equalsIgnoreCase("day")) {
            txt_active_plan.setText(plansArray[1]);
        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe") || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && userModel.getPlan().getPlatformName().equalsIgnoreCase("android") && userModel.getPlan().getInterval().equalsIgnoreCase("month")) {
            txt_active_plan.setText(plansArray[2]);
        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe") || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && userModel.getPlan().getPlatformName().equalsIgnoreCase("android") && userModel.getPlan().getInterval().equalsIgnoreCase("year")) {
            txt_active_plan.setText(plansArray[3]);
        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && userModel.getPlan().getPlatformName().equalsIgnoreCase("all") && userModel.getPlan().getInterval().equalsIgnoreCase("day")) {
            txt_active_plan.setText(plansArray[4]);
        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && userModel.getPlan().getPlatformName().equalsIgnoreCase("all") && userModel.getPlan().getInterval().equalsIgnoreCase("2_week")) {
            txt_active_plan.setText(plansArray[5]);
        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && userModel.getPlan().getPlatformName().equalsIgnoreCase("all") && userModel.getPlan().getInterval().equalsIgnoreCase("month")) {
            txt_active_plan.setText(plansArray[6]);
        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && userModel.getPlan().getPlatformName().equalsIgnoreCase("all") && userModel.getPlan().getInterval().equalsIgnoreCase("1_week")) {
            txt_active_plan.setText(plansArray[7]);
        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe") || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && userModel.getPlan().getPlatformName().equalsIgnoreCase("android") && userModel.getPlan().getInterval().equalsIgnoreCase("week")) {
            txt_active_plan.setText(plansArray[8]);
        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe") || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && userModel.getPlan().getPlatformName().equalsIgnoreCase("android") && userModel.getPlan().getInterval().equalsIgnoreCase("quarter")) {
            txt_active_plan.setText(plansArray[9]);
        }
    }

    /**
     * Renders plansList as plan cards. It reads the fragment's fields on every bind, so the store
     * price updates appear after any notify.
     */
    public class MyPlansAdapter extends RecyclerView.Adapter<MyPlansAdapter.SmallViewHolder> {

        @NonNull
        @Override
        public MyPlansAdapter.SmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_download_plans, parent, false);
            return new MyPlansAdapter.SmallViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Counts the current plansList, which setupViews sets to an empty list before any
            // response arrives.
            return plansList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyPlansAdapter.SmallViewHolder holder, int position) {
            // Every branch sets the card's visibility because holders are reused. Cards 0 and 1
            // are hidden while a coupon pass is applied, or while the user has an active Stripe,
            // Google Pay or PayPal subscription not set to cancel. For such a user on a year plan,
            // card 2 is hidden too.
            if (linear_applied_pass.getVisibility() == View.VISIBLE && (position == 0 || position == 1)) {
                holder.relative_main_card.setVisibility(View.GONE);
            } else if (userModel.getSubcription() != null && (!userModel.getSubcription().isCancelAtPeriodEnd()) && userModel.getSubcription().getPg_name() != null && (userModel.getSubcription().getPg_name().equalsIgnoreCase("stripe") || userModel.getSubcription().getPg_name().equalsIgnoreCase("google_pay") || userModel.getSubcription().getPg_name().equalsIgnoreCase("paypal")) && (position == 0 || position == 1)) {
                holder.relative_main_card.setVisibility(View.GONE);
            } else if (userModel.getSubcription() != null && (!userModel.getSubcription().isCancelAtPeriodEnd()) && userModel.getSubcription().getPg_name() != null && (userModel.getSubcription().getPg_name().equalsIgnoreCase("stripe") || userModel.getSubcription().getPg_name().equalsIgnoreCase("google_pay") || userModel.getSubcription().getPg_name().equalsIgnoreCase("paypal")) && position == 2 && userModel.getPlan().getInterval().equalsIgnoreCase("year")) {
                holder.relative_main_card.setVisibility(View.GONE);
            } else {
                holder.relative_main_card.setVisibility(View.VISIBLE);
            }
            PlanModel plan = plansList.get(position);
            // Week plans take their name from a string resource; other plans use the display name
            // set in handleResponse.
            if (plan.getInterval().equalsIgnoreCase("week")) {
                holder.txt_plan_name.setText(listener.getResources().getString(R.string.plan_week));
            } else {
                holder.txt_plan_name.setText(plan.getDisplay_name());
            }
            holder.txt_rupees_1.setText(plan.getCurrency() + " ");
            holder.txt_rupees_2.setText(plan.getCurrency() + " ");

            // A year card other than the first shows the best value badge and gets a larger top
            // margin: 36sdp on tablets, 67sdp otherwise. All other cards use 61sdp and hide the
            // badge.
            if (position != 0 && plan.getInterval().equalsIgnoreCase("year")) {
                RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (((MainActivity) listener).isTabletScreen(listener))
                    linearLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen._36sdp), 0, 0);
                else
                    linearLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen._67sdp), 0, 0);
                holder.linear_plan.setLayoutParams(linearLayoutParams);
                holder.relative_best_value.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen._61sdp), 0, 0);
                holder.linear_plan.setLayoutParams(linearLayoutParams);
                holder.relative_best_value.setVisibility(View.GONE);
            }

            // A plan with a zero amount, or with id 1, shows the currently active text instead of
            // a price.
            if (plan.getAmount() != 0 && plan.getId() != 1) {
                if (plan.getInterval().equalsIgnoreCase("day") || plan.getInterval().equalsIgnoreCase("week")) {

                    holder.txt_rupees_1.setVisibility(View.GONE);
                    holder.txt_rupees_2.setVisibility(View.VISIBLE);
                    if (plan.getInterval().equalsIgnoreCase("day"))
                        holder.txt_month_price.setText(plan.getAmount() + getResources().getString(R.string.day_rate));
                    else
                        holder.txt_month_price.setText(plan.getAmount() + getResources().getString(R.string.per_week));

                    holder.txt_sub_month_price.setVisibility(View.GONE);
                    holder.txt_per_day.setVisibility(View.GONE);

                    if (plan.getInterval().equalsIgnoreCase("week")) {
                        // Week card with a single gateway: when store intro pricing left the
                        // original and the amount different, the original is struck through beside
                        // the intro amount. Otherwise, when server prices apply and the two
                        // differ, the amount is struck through beside the discount amount. For
                        // example, amount 4.99 with discount amount 2.99 shows 4.99 struck through
                        // next to 2.99 per week.
                        if (plan.getOriginal_amount() != plan.getAmount() && !multiplePlans) {
                            holder.txt_rupees_1.setVisibility(View.VISIBLE);
                            holder.txt_rupees_2.setVisibility(View.VISIBLE);
                            holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                            holder.txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.getOriginal_amount()) + " " + getResources().getString(R.string.per_week));
                            holder.txt_sub_month_price.setPaintFlags(holder.txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + " " + getResources().getString(R.string.per_week));
                        } else {
                            holder.txt_rupees_2.setVisibility(View.VISIBLE);
                            holder.txt_rupees_1.setVisibility(View.GONE);
                            holder.txt_sub_month_price.setVisibility(View.GONE);
                            if (multiplePlans || !plan.isGoogle_pay()) {
                                if (plan.getDiscount_amount() != plan.getAmount()) {
                                    holder.txt_rupees_1.setVisibility(View.VISIBLE);
                                    holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                                    holder.txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + " " + getResources().getString(R.string.per_week));
                                    holder.txt_sub_month_price.setPaintFlags(holder.txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                }
                                holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscount_amount()) + " " + getResources().getString(R.string.per_week));
                            } else {
                                holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + " " + getResources().getString(R.string.per_week));
                            }
                        }

                        // The free trial line shows when the offer tag contains "free" in any
                        // letter case.
                        if (plan.getOffer_tag().toLowerCase().contains("free")) {
                            holder.txt_seven_day_free.setVisibility(View.VISIBLE);
                        } else {
                            holder.txt_seven_day_free.setVisibility(View.GONE);
                        }
                    }
                } else if (plan.getInterval().equalsIgnoreCase("month")) {
                    holder.txt_rupees_2.setVisibility(View.VISIBLE);
                    // Single-gateway Google Pay cards show the store amount; other cards show the
                    // server discount amount. The struck-through price is setManualPrice, computed
                    // earlier as four times the base plan.
                    if (!multiplePlans && plan.isGoogle_pay()) {
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + " " + getResources().getString(R.string.per_month));
                    } else {
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscount_amount()) + " " + getResources().getString(R.string.per_month));
                    }
                    holder.txt_rupees_1.setVisibility(View.VISIBLE);
                    holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                    holder.txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.setManualPrice) + " " + getResources().getString(R.string.per_month));
                    holder.txt_sub_month_price.setPaintFlags(holder.txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    String stringToInsert = "";
                    if (multiplePlans || !plan.isGoogle_pay()) {
                        stringToInsert = "<b><font color='#FFAC29'>" + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getDiscount_amount() / 30) + "/" + listener.getResources().getString(R.string.day) + "</font></b>";
                    } else {
                        stringToInsert = "<b><font color='#FFAC29'>" + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getAmount() / 30) + "/" + listener.getResources().getString(R.string.day) + "</font></b>";
                    }
                    holder.txt_per_day.setVisibility(View.VISIBLE);
                    // The per-day figure divides the shown monthly price by 30. For example, 15.0
                    // gives 0.5 per day, shown in bold after the just text.
                    holder.txt_per_day.setText(Html.fromHtml(listener.getResources().getString(R.string.just) + " " + stringToInsert));
                    if (plan.getOffer_tag().toLowerCase().contains("free")) {
                        holder.txt_seven_day_free.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_seven_day_free.setVisibility(View.GONE);
                    }
                } else {
                    holder.txt_rupees_2.setVisibility(View.VISIBLE);
                    // The remaining intervals use the same layout with per-year text. The per-day
                    // figure divides by 365, so 99.99 gives 0.27.
                    if (!multiplePlans && plan.isGoogle_pay()) {
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + " " + getResources().getString(R.string.per_year));
                    } else {
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscount_amount()) + " " + getResources().getString(R.string.per_year));
                    }
                    holder.txt_rupees_1.setVisibility(View.VISIBLE);
                    holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                    holder.txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.setManualPrice) + " " + getResources().getString(R.string.per_year));
                    holder.txt_sub_month_price.setPaintFlags(holder.txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    String stringToInsert = "";
                    if (multiplePlans || !plan.isGoogle_pay()) {
                        stringToInsert = "<b><font color='#FFAC29'>" + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getDiscount_amount() / 365) + "/" + listener.getResources().getString(R.string.day) + "</font></b>";
                    } else {
                        stringToInsert = "<b><font color='#FFAC29'>" + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getAmount() / 365) + "/" + listener.getResources().getString(R.string.day) + "</font></b>";
                    }
                    holder.txt_per_day.setVisibility(View.VISIBLE);
                    holder.txt_per_day.setText(Html.fromHtml(listener.getResources().getString(R.string.just) + " " + stringToInsert));
                    if (plan.getOffer_tag().toLowerCase().contains("free")) {
                        holder.txt_seven_day_free.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_seven_day_free.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.txt_month_price.setText(getResources().getString(R.string.currently_active));
                holder.txt_sub_month_price.setVisibility(View.GONE);
                holder.txt_per_day.setVisibility(View.GONE);
                holder.txt_seven_day_free.setVisibility(View.GONE);
            }
            // Both labels are made visible again on every bind, before the rules below may hide
            // them for this position.
            holder.txt_percentage.setVisibility(View.VISIBLE);
            holder.txt_subscription_name.setVisibility(View.VISIBLE);
            // Discount labels appear only on the last three cards: size-3 when it is a week plan
            // with a price difference, size-2 when it is a month plan, and size-1 when it is a
            // year plan. The month card hides the percentage when it is zero or less, and the
            // month and year cards hide an empty offer message.
            if (position == plansList.size() - 3 && ((plan.getOriginal_amount() != plan.getAmount() && !multiplePlans) || ((multiplePlans || !plan.isGoogle_pay()) && plan.getDiscount_amount() != plan.getAmount())) && plan.getInterval().equalsIgnoreCase("week")) {
                holder.txt_percentage.setText(plan.getDefault_discount() + "% " + getResources().getString(R.string.off_sale_percentageff));
                holder.txt_subscription_name.setText(plan.getOffer_message());
            } else if (position == plansList.size() - 2 && plan.getInterval().equalsIgnoreCase("month")) {
                if (plan.getDefault_discount() > 0)
                    holder.txt_percentage.setText(plan.getDefault_discount() + "% " + getResources().getString(R.string.off_sale_percentageff));
                else
                    holder.txt_percentage.setVisibility(View.GONE);
                if (plan.getOffer_message() != null && !plan.getOffer_message().isEmpty())
                    holder.txt_subscription_name.setText(plan.getOffer_message());
                else
                    holder.txt_subscription_name.setVisibility(View.GONE);
            } else if (position == plansList.size() - 1 && plan.getInterval().equalsIgnoreCase("year")) {
                holder.txt_percentage.setText(plan.getDefault_discount() + "% " + getResources().getString(R.string.off_sale_percentageff));

                if (plan.getOffer_message() != null && !plan.getOffer_message().isEmpty())
                    holder.txt_subscription_name.setText(plan.getOffer_message());
                else
                    holder.txt_subscription_name.setVisibility(View.GONE);
            } else {
                holder.txt_percentage.setVisibility(View.GONE);
                holder.txt_subscription_name.setVisibility(View.GONE);
            }

            // The listener captures the PlanModel bound at this moment, so tapping opens the
            // detail sheet for that plan with the user and the gateway flag.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlanDetailFragment planDetailFragment = new PlanDetailFragment(userModel, plan, multiplePlans);
                    planDetailFragment.show(getFragmentManager(), "PlanDetailFragment");
                }
            });
        }

        /**
         * Holds the views of one plan card from row_download_plans, filled by ButterKnife in the
         * constructor.
         */
        public class SmallViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_plan_name)
            TextView txt_plan_name;

            @BindView(R.id.txt_subscription_name)
            TextView txt_subscription_name;

            @BindView(R.id.txt_month_price)
            TextView txt_month_price;

            @BindView(R.id.txt_percentage)
            TextView txt_percentage;

            @BindView(R.id.relative_main_card)
            RelativeLayout relative_main_card;

            @BindView(R.id.relative_best_value)
            RelativeLayout relative_best_value;

            @BindView(R.id.linear_plan)
            LinearLayout linear_plan;

            @BindView(R.id.txt_sub_month_price)
            TextView txt_sub_month_price;

            @BindView(R.id.txt_rupees_1)
            TextView txt_rupees_1;

            @BindView(R.id.txt_rupees_2)
            TextView txt_rupees_2;

            @BindView(R.id.txt_per_day)
            TextView txt_per_day;

            @BindView(R.id.txt_seven_day_free)
            TextView txt_seven_day_free;

            public SmallViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Renders couponList in the horizontal list. Redeeming is handed to MainActivity along with
     * this fragment's class name.
     */
    public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ItemViewHolder> {

        @NonNull
        @Override
        public CouponAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_coupon_code, parent, false);
            return new CouponAdapter.ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return couponList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final CouponAdapter.ItemViewHolder holder, final int position) {
            RedeemedModel couponDetail = couponList.get(position);

            // The code line shows the duration label, the extra and for texts, and the formatted
            // creation date. The date line shows the coupon code with its SmName in parentheses.
            // For example, a duration of 7 starts with the plan_week text.
            holder.txt_coupon_code.setText(getDurationLabel(couponDetail.getDuration()) + " " + getResources().getString(R.string.extra) + " " + getResources().getString(R.string.for_) + " " + AppConstant.formatDate(couponDetail.getCreatedAt()));
            holder.txt_coupon_date.setText(couponDetail.getCode() + " (" + couponDetail.getSmName() + ")");
            // A lone coupon row gets zero margins so that it spans the list.
            if (position == 0 && couponList.size() == 1) {
                RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, 0, 0, 0);
                holder.linear_row.setLayoutParams(linearLayoutParams);
            }
            // Each bind sets a new redeem listener for the coupon at this position.
            holder.txt_redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).redeemCoupon(couponDetail, MyPlansNewFragment.class.getSimpleName());
                }
            });
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_coupon_code)
            TextView txt_coupon_code;

            @BindView(R.id.txt_coupon_date)
            TextView txt_coupon_date;

            @BindView(R.id.txt_redeem)
            TextView txt_redeem;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;


            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Only durations 1, 7, 14 and 30 have labels. Any other value returns an empty string, so the
     * coupon text then begins with a space.
     */
    private String getDurationLabel(long durationValue) {

        if (durationValue == 1) {
            return getResources().getString(R.string.days_);
        } else if (durationValue == 7) {
            return getResources().getString(R.string.plan_week);
        } else if (durationValue == 14) {
            return getResources().getString(R.string.plan_two_weeks);
        } else if (durationValue == 30) {
            return getResources().getString(R.string.months_);
        } else {
            return "";
        }

    }

}
