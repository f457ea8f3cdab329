/*
 * Shows a bottom sheet that offers a coupon, a referral share section and a horizontally scrolling
 * list of plans. All of it is built from a referral response cached in prefs under
 * "referal_message". onCreateView reads that cache and either shows the coupon or, without one,
 * sets up the share section and, when online, fills the plans list from the cache or the server;
 * with no usable cache it hands off through openPaymentPage. Plan data arrives in handleResponse,
 * which names and prices the plans, drops the first one and wires a scroll listener that drives
 * selectPlan. MyPlansAdapter, selectPlan and purchasePlan all read and write the shared plans
 * list, and Play Billing replies overwrite the first plan's price before the list is refreshed.
 * The sheet must be created through newInstance and hosted by MainActivity, whose logEvent,
 * facebookLogger, billingClient and showFirstPlan it uses.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.helper.PrefsHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.app.core.listeners.PlanBuyClickListener;
import com.app.core.listeners.PlanRowClickListener;
import com.app.core.listeners.SubsSkuDetailsListener;
import com.app.core.model.ApiResponse;
import c.t.a.f0.ReferralData;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.app.core.model.Coupon;
import com.app.core.model.Plan;
import com.app.core.model.ReferralInfo;
import com.app.core.model.UserData;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CenterLayoutManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class PaymentFlowFragment extends BottomSheetDialogFragment implements PurchasesUpdatedListener {

    @BindView(R.id.img_twitter)
    public ImageView img_twitter;
    @BindView(R.id.img_linkedin)
    public ImageView img_linkedin;
    @BindView(R.id.linear_left)
    public LinearLayout linear_left;
    @BindView(R.id.linear_right)
    public LinearLayout linear_right;
    @BindView(R.id.linear_redeem_coupon)
    public LinearLayout linear_redeem_coupon;
    @BindView(R.id.linear_social_share_content)
    public LinearLayout linear_social_share_content;
    @BindView(R.id.img_share_facebook)
    public ImageView img_share_facebook;
    @BindView(R.id.btn_share_code)
    public RelativeLayout btn_share_code;
    @BindView(R.id.rvPlans)
    public RecyclerView rvPlans;
    @BindView(R.id.linear_success)
    public LinearLayout linear_success;
    @BindView(R.id.txt_google_message)
    public TextView txt_google_message;
    @BindView(R.id.txt_upgrade)
    public TextView txt_upgrade;
    @BindView(R.id.txt_upgrade_new)
    public TextView txt_upgrade_new;
    @BindView(R.id.linear_common)
    public LinearLayout linear_common;
    @BindView(R.id.txt_congratulations_message)
    public TextView txt_congratulations_message;
    @BindView(R.id.txt_status_message)
    public TextView txt_status_message;
    @BindView(R.id.txt_share_message)
    public TextView txt_share_message;
    @BindView(R.id.txt_validate)
    public TextView txt_validate;
    @BindView(R.id.btn_get_started)
    public Button btn_get_started;
    @BindView(R.id.indicator)
    public ScrollingPagerIndicator indicator;
    @BindView(R.id.linear_tab_1)
    public LinearLayout linear_tab_1;
    @BindView(R.id.linear_tab_2)
    public LinearLayout linear_tab_2;
    @BindView(R.id.relative_tab_1)
    public RelativeLayout relative_tab_1;
    @BindView(R.id.relative_tab_2)
    public RelativeLayout relative_tab_2;
    @BindView(R.id.view_tab_1)
    public View view_tab_1;
    @BindView(R.id.view_tab_2)
    public View view_tab_2;
    @BindView(R.id.txt_coupon)
    public TextView txt_coupon;
    /**
     * Stop count of the route, read from the "route_stop_size" argument and only copied into
     * analytics events.
     */
    public long routeStopSize;
    public Coupon coupon;
    /**
     * Backing list for MyPlansAdapter. It is null until onCreateView starts the list setup, then
     * handleResponse replaces it with the server list minus its first entry. selectPlan,
     * showResultDialog and purchasePlan index it directly at 0, 1 and 2.
     */
    public List<Plan> plans;
    /**
     * Set in onAttach and cast to MainActivity throughout, so the host activity must be a
     * MainActivity or the casts throw.
     */
    public Context context;
    public UserData userData;
    /**
     * Route id from the "route_id" argument. A value of 0 makes every analytics event report the
     * History screen; any other value reports the Home screen plus the route fields.
     */
    public long routeId;
    public String shareText;
    public Uri shortLink;
    /**
     * The referral link and the picture shared with it, set once the short link is made.
     */
    public ReferralData referralData;
    public Uri shareImageUri;
    /**
     * The coupon handed to the payment screen; none is chosen on this sheet.
     */
    public RedeemedModel planData;
    /**
     * Copied from the plan response. When true, onBindViewHolder skips its Google Play offer
     * overrides.
     */
    public boolean hasPaid;
    public ReferralInfo referralInfo;
    /**
     * Currency code returned by Play for the one-time product; stays empty until the query in
     * purchasePlan succeeds.
     */
    public String currencyCode = "";
    public android.view.View rootView;
    /**
     * Created in onCreateView only when the network is available. handleResponse, selectPlan and
     * purchasePlan assume it exists by the time they run.
     */
    public MyPlansAdapter adapter;
    /**
     * Scratch value for the yearly discount loop in handleResponse; after the loop it holds the
     * last percentage computed.
     */
    public long discountPercent = 0;
    public String referralCode = "";
    /**
     * Read by the scroll listener to find the card that is fully in view.
     */
    public CenterLayoutManager layoutManager;


    /**
     * Keeps the context for the prefs reads and MainActivity casts; the lifecycle runs this before
     * onCreateView needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root's parent is the sheet container. Clearing its background lets only the fragment
        // layout's own background show.
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizing the window for the soft keyboard keeps the sheet's content above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // Forces the sheet fully open when it is shown, instead of stopping at the
                // collapsed peek height.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    /**
     * Inflates and binds the layout, then decides what the sheet shows from the cached referral
     * response. It logs analytics and Facebook events that describe what was shown. The plan list
     * itself fills in later, through handleResponse.
     */
    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_flow, container, false);
        ButterKnife.bind(this, rootView);
        // Both values come from newInstance. A fragment created without these arguments fails
        // here, because getArguments returns null.
        routeId = getArguments().getLong("route_id");
        routeStopSize = getArguments().getLong("route_stop_size");
        txt_share_message.setText(Html.fromHtml(getResources().getString(R.string.grab_message_new)));
        txt_upgrade.setText(Html.fromHtml(getResources().getString(R.string.upgrade_to_premium)));
        txt_upgrade_new.setText(Html.fromHtml(getResources().getString(R.string.upgrade_to_premium)));
        txt_google_message.setText(Html.fromHtml(getResources().getString(R.string.google_discount_message)));
        // The cached referral JSON drives the whole sheet. Gson returns null for empty input, which
        // is handled like missing data. Without data or referral info, control goes to
        // openPaymentPage.
        ApiResponse apiResponse = new Gson().fromJson(PrefsHelper.getString2(context, "referal_message"), ApiResponse.class);
        if (apiResponse != null && apiResponse.data != null && apiResponse.data.referralInfo != null) {
            referralInfo = apiResponse.data.referralInfo;
            String couponType;
            String couponTypeName = "";
            if (apiResponse.data.coupon != null) {
                // validityDays selects both the congratulation text and the analytics type name;
                // 1, 7, 14 and 30 each have their own. Any other value leaves the layout's text in
                // place and an empty type name.
                if (apiResponse.data.coupon.validityDays == 1) {
                    txt_congratulations_message.setText(Html.fromHtml(getResources().getString(R.string.congratulation_message_1)));
                    couponTypeName = "Day";
                } else if (apiResponse.data.coupon.validityDays == 7) {
                    txt_congratulations_message.setText(Html.fromHtml(getResources().getString(R.string.congratulation_message_2)));
                    couponTypeName = "week";
                } else if (apiResponse.data.coupon.validityDays == 14) {
                    txt_congratulations_message.setText(Html.fromHtml(getResources().getString(R.string.congratulation_message_3)));
                    couponTypeName = "14 days";
                } else if (apiResponse.data.coupon.validityDays == 30) {
                    txt_congratulations_message.setText(Html.fromHtml(getResources().getString(R.string.congratulation_message_4)));
                    couponTypeName = "Month";
                }
                coupon = apiResponse.data.coupon;
                txt_coupon.setText(coupon.code);
                // With a coupon present, only the redeem section is visible; the share and common
                // sections are hidden.
                linear_social_share_content.setVisibility(View.GONE);
                linear_common.setVisibility(View.GONE);
                linear_redeem_coupon.setVisibility(View.VISIBLE);

                // Properties of the coupon view event
                Map<String, Object> couponEvent = new HashMap<>();
                if (routeId != 0) {
                    couponEvent.put("screen_name", "HomeFragment");
                    couponEvent.put("Route_ID", routeId);
                    couponEvent.put("No_of_stops_in_Route", routeStopSize);
                } else {
                    couponEvent.put("screen_name", "HistoryFragment");
                }
                couponEvent.put("User_ID", PrefsHelper.getLong(context, "tracking_user_id"));
                couponEvent.put("Type_of_coupon", couponTypeName);
                couponEvent.put("Earned_via_referral", "");

                // These properties are logged as View_Coupon through MainActivity.logEvent. A
                // routeId of 0 sends only the History screen name, without route fields.
                Bundle couponBundle = new Bundle();
                if (routeId != 0) {
                    couponBundle.putString("screen_name", "HomeFragment");
                    couponBundle.putLong("Route_ID", routeId);
                    couponBundle.putLong("No_of_stops_in_Route", routeStopSize);
                } else {
                    couponBundle.putString("screen_name", "HistoryFragment");
                }
                couponBundle.putLong("User_ID", PrefsHelper.getLong(context, "tracking_user_id"));
                couponBundle.putString("Type_of_coupon", couponTypeName);
                couponBundle.putString("Earned_via_referral", "");
                ((MainActivity) context).logEvent("View_Coupon", couponBundle);


                // Describes the route as a single cart item: the route id as item_id, a route of
                // 12 stops as "12 Stops", the coupon type as the brand and the tracking user id as
                // the category. The total value is 0.
                Bundle bundle = new Bundle();
                bundle.putString("item_id", routeId + "");
                bundle.putString("item_name", routeStopSize + " Stops");
                bundle.putString("item_brand", couponTypeName);
                bundle.putString("item_category", "" + PrefsHelper.getLong(context, "tracking_user_id"));
                Bundle cartParams = new Bundle();
                cartParams.putParcelableArray("items", new Bundle[] {bundle});
                cartParams.putString("currency", PrefsHelper.getString2(context, "saved_currency"));
                cartParams.putDouble("value", 0.00);

                ((MainActivity) context).logEvent("add_to_cart", cartParams);

                // Sent as Coupon_redeemed in the Facebook event below: "N" when the response
                // carries a coupon, "Y" when it does not.
                couponType = "N";
            } else {
                // Once referralDays reaches 30 and referralMonths reaches 12, the share section
                // stays hidden and the share button is disabled. Below either limit, the share
                // link is created and the share section shown.
                if (apiResponse.data.referralDays >= 30 && apiResponse.data.referralMonths >= 12) {
                    linear_redeem_coupon.setVisibility(View.GONE);
                    linear_social_share_content.setVisibility(View.GONE);
                    btn_share_code.setEnabled(false);
                } else {
                    int notDownloadedApps = 0;
                    if (referralInfo != null && referralInfo.platforms != null && referralInfo.platforms.size() > 0) {
                        if (!TextUtils.join(",", referralInfo.platforms).contains("facebook")) {
                            notDownloadedApps++;
                        }
                        if (!TextUtils.join(",", referralInfo.platforms).contains("twitter")) {
                            notDownloadedApps++;
                        }
                        if (!TextUtils.join(",", referralInfo.platforms).contains("linkedin")) {
                            notDownloadedApps++;
                        }
                    }
                    if(notDownloadedApps != 3 && (apiResponse.data.referralDays < 30 || apiResponse.data.referralMonths < 12)) {
                            // Starts the asynchronous short-link build. The share section becomes
                            // visible right away, and the link fields fill in only when the build
                            // succeeds.
                            createShareLink();
                            linear_social_share_content.setVisibility(View.VISIBLE);
                            linear_redeem_coupon.setVisibility(View.GONE);
                    }
                    else {
                        createShareLink();
                        linear_social_share_content.setVisibility(View.VISIBLE);
                        linear_redeem_coupon.setVisibility(View.GONE);
                    }
                }
                // If Network is Available
                if (AppConstant.isNetworkAvailable(context)) {
                    // The plan list is set up only when online. Offline, plans stays null and the
                    // RecyclerView gets no adapter.
                    plans = new ArrayList<>();
                    layoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    rvPlans.setLayoutManager(layoutManager);
                    rvPlans.setItemAnimator(null);
                    adapter = new MyPlansAdapter();
                    rvPlans.setAdapter(adapter);
                    rvPlans.setNestedScrollingEnabled(false);
                    // A cached response that already holds plans is passed straight to
                    // handleResponse under code 176, so no request is sent. A response without
                    // plans, or an empty cache, falls back to fetchPlans.
                    if (!PrefsHelper.getString2(context, "referal_message").isEmpty()) {
                        ApiResponse response = new Gson().fromJson(PrefsHelper.getString2(context, "referal_message"), ApiResponse.class);
                        if (response.data != null && response.data.plans != null) {
                            handleResponse(176, PrefsHelper.getString2(context, "referal_message"));
                        } else {
                            fetchPlans();
                        }
                    } else {
                        fetchPlans();
                    }
                }
                // Logged as View_Card with Coupon_redeemed always "Y" in this branch.
                Bundle bundle = new Bundle();
                if (routeId != 0) {
                    bundle.putString("screen_name", "HomeFragment");
                    bundle.putLong("Route_ID", routeId);
                    bundle.putLong("No_of_stops_in_Route", routeStopSize);
                } else {
                    bundle.putString("screen_name", "HistoryFragment");
                }
                bundle.putLong("User_ID", PrefsHelper.getLong(context, "tracking_user_id"));
                bundle.putString("Coupon_redeemed", "Y");
                bundle.putString("Currency", PrefsHelper.getString2(context, "saved_currency"));
                ((MainActivity) context).logEvent("View_Card", bundle);

                couponType = "Y";
            }

            // Same screen and route properties as above, plus the couponType set in whichever
            // branch ran.
            Bundle facebookParams = new Bundle();
            if (routeId != 0) {
                facebookParams.putString("screen_name", "HomeFragment");
                facebookParams.putLong("Route_ID", routeId);
                facebookParams.putLong("No_of_stops_in_Route", routeStopSize);
            } else {
                facebookParams.putString("screen_name", "HistoryFragment");
            }
            facebookParams.putLong("User_ID", PrefsHelper.getLong(context, "tracking_user_id"));
            facebookParams.putString("Coupon_redeemed", couponType);
            facebookParams.putString("Currency", PrefsHelper.getString2(context, "saved_currency"));
            // The Facebook added-to-cart event is logged only when MainActivity has created its
            // logger.
            AppEventsLogger facebookLogger = ((MainActivity) context).facebookLogger;
            if (facebookLogger != null) {
                facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, facebookParams);
            }
        } else {
            // Without cached referral data, the sheet hands off to openPaymentPage, which
            // dismisses it when a HomeFragment is present.
            openPaymentPage();
        }


        return rootView;
    }

    /**
     * Asks the server for plan data for the saved "country_code". The dispatcher is tagged with
     * request code 176, the code handleResponse treats as a plan response, and is given this
     * fragment.
     */
    public final void fetchPlans() {
        ApiRequestDispatcher fetchCountryCode = new ApiRequestDispatcher(176, PaymentFlowFragment.this, true);
        fetchCountryCode.sendGetRequest(context, ApiUrls.COUNTRY_CODE_URL + "?country_code_name=" + PrefsHelper.getString2(context, "country_code"), false);
    }

    /**
     * Creates the sheet with the two arguments onCreateView reads; creating it any other way
     * leaves getArguments null.
     */
    public static PaymentFlowFragment newInstance(long routeId, long routeStopSize) {
        PaymentFlowFragment frag = new PaymentFlowFragment();
        Bundle args = new Bundle();
        args.putLong("route_id", routeId);
        args.putLong("route_stop_size", routeStopSize);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Runs from the two bound buttons and directly from onCreateView. It does nothing unless a
     * fragment tagged "HomeFragment" exists, so otherwise the sheet stays open.
     */
    @OnClick({R.id.btn_get_started, R.id.linearBuyNow})
    public void openPaymentPage() {
        Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            // If the "need_payment_new" flag is set and the network is up, a payment status
            // request with code 153 is sent with HomeFragment, not this sheet, passed to the
            // dispatcher. The sheet is then dismissed whether or not the request was sent.
            if (PrefsHelper.getBoolean2(homeFragment.context, "need_payment_new")) {
                if (AppConstant.isNetworkAvailable(homeFragment.context)) {
                    ApiRequestDispatcher checkPaymentStatusApiRequest = new ApiRequestDispatcher(153, homeFragment, true);
                    checkPaymentStatusApiRequest.sendGetRequest(homeFragment.context, ApiUrls.PAYMENT_URL, true);
                }
            }
            dismiss();
        }
    }

    /**
     * Handles two request codes: 176 carries the plan list and user state, and 180 carries a key
     * discount; any other code is ignored. Any exception, whether from parsing, a null field or a
     * short array or list, is caught and only printed.
     */
    public void handleResponse(int requestCode, String result) {
        if (requestCode == 176) {
            try {
                ApiResponse apiResponse = new Gson().fromJson(result, ApiResponse.class);
                if (apiResponse.success) {
                    // Both arrays are indexed by the plan's position in the server list. Each
                    // array therefore needs at least as many entries as there are plans; a shorter
                    // array throws into the catch below.
                    String[] planNames = getResources().getStringArray(R.array.plan_names);
                    String[] planSubNames = getResources().getStringArray(R.array.plan_sub_names);
                    userData = apiResponse.data;
                    hasPaid = userData.paid;
                    // Subscribed or trial users get the "proceed now" texts; everyone else gets
                    // the referral texts.
                    if (userData.subscribed || userData.trialActive) {
                        txt_status_message.setText(getResources().getString(R.string.proceed_now_message));
                        btn_get_started.setText(getResources().getString(R.string.proceed_now));
                    } else {
                        txt_status_message.setText(getResources().getString(R.string.refer_message));
                        btn_get_started.setText(getResources().getString(R.string.getstarted));
                    }
                    // Every plan from index 1 on whose durationType is "year" is compared with
                    // twelve times the price of the plan just before it. The first plan is never
                    // compared.
                    plans = apiResponse.data.plans;
                    for (int i = 0; i < plans.size(); i++) {
                        plans.get(i).planName = planNames[i];
                        plans.get(i).planSubName = planSubNames[i];
                        if (i != 0) {
                            if (plans.get(i).durationType != null && plans.get(i).durationType.equalsIgnoreCase("year")) {
                                if (plans.get(i).price == plans.get(i).getDiscountPrice()) {
                                    // Worked example: a previous price of 10 and a yearly price of
                                    // 96 give 100 − 9600/120 = 20. The cast to long truncates, so
                                    // 19.8 becomes 19.
                                    discountPercent = (long) (100.0 - ((plans.get(i).price * 100.0) / (plans.get(i - 1).price * 12.0)));
                                    // Every occurrence of the old percent in offerMessage is
                                    // replaced. With an old discountPercent of 15 and a computed
                                    // 20, each "15" becomes "20".
                                    plans.get(i).offerMessage = plans.get(i).offerMessage.replace("" + plans.get(i).discountPercent, "" + discountPercent);
                                    plans.get(i).discountApplied = true;
                                    plans.get(i).originalPrice = (plans.get(i - 1).price * 12.0);
                                    plans.get(i).discountPercent = discountPercent;
                                    plans.get(i).totalDiscountPercent = discountPercent;
                                } else {
                                    discountPercent = (long) (100.0 - ((plans.get(i).price * 100.0) / (plans.get(i - 1).price * 12.0)));
                                    // When getDiscountPrice differs from price, the message and
                                    // totalDiscountPercent get the sum of the plan's own percent
                                    // and the computed one, e.g. 15 + 20 = 35. discountApplied
                                    // stays false in this case.
                                    plans.get(i).offerMessage = plans.get(i).offerMessage.replace("" + plans.get(i).discountPercent, "" + (plans.get(i).discountPercent + discountPercent));
                                    plans.get(i).discountApplied = false;
                                    plans.get(i).originalPrice = (plans.get(i - 1).price * 12.0);
                                    plans.get(i).totalDiscountPercent = (plans.get(i).discountPercent + discountPercent);
                                }
                            }
                        }
                    }
                    // The first server plan is dropped after the loop, so adapter position 0 shows
                    // the server's second plan. Its price has still served as the base if the
                    // second plan is yearly.
                    plans.remove(0);
                    indicator.attachToPager(rvPlans, new RecyclerViewAttacher());
                    rvPlans.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            // Each scroll state change selects the first fully visible card. When
                            // no card is fully visible, the position matches none of 0 to 2, so
                            // the flags stay as they are and the list just refreshes.
                            selectPlan(PaymentFlowFragment.this, layoutManager.findFirstCompletelyVisibleItemPosition());
                        }
                    });
                    // With MainActivity.showFirstPlan set, the first plan's Play price is fetched
                    // and the list refreshes after the reply arrives. Otherwise the list refreshes
                    // now and scrolls to the second card.
                    if (((MainActivity) context).showFirstPlan) {
                        purchasePlan(plans.get(0));
                    } else {
                        adapter.notifyDataSetChanged();
                        rvPlans.smoothScrollToPosition(1);
                    }
                } else {
                    // A 401 goes through MainActivity.showMessage; any other failure shows the
                    // server message in a toast.
                    if (apiResponse.statusCode == 401)
                        ((MainActivity) context).showMessage(apiResponse.message, true);
                    else
                        Toast.makeText(context, apiResponse.message, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 180) {
            try {
                ApiResponse apiResponse = new Gson().fromJson(result, ApiResponse.class);
                if (apiResponse.success) {
                    UserData  userData = apiResponse.data;
                    txt_validate.setVisibility(View.GONE);
                    linear_success.setVisibility(View.VISIBLE);
                    // Plans from index 1 on take the key discount from the response; the first
                    // plan keeps its own.
                    for (int i = 1; i < plans.size(); i++) {
                        plans.get(i).keyDiscount = userData.keyDiscount;
                        plans.get(i).discountPercent = plans.get(i).discountPercent;
                        plans.get(i).getDiscountPrice();
                    }
                    adapter.notifyDataSetChanged();
                    // The success dialog reads plans 1 and 2, so at least three plans must be
                    // present at this point.
                    showResultDialog(true, "");
                } else {
                    if (apiResponse.statusCode == 401)
                        ((MainActivity) context).showMessage(apiResponse.message, true);
                    else
                        showResultDialog(false, apiResponse.message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders the fragment's plans list as horizontal cards. It reads plans and hasPaid from the
     * enclosing fragment on every bind, so changes made there appear after notifyDataSetChanged.
     */
    public class MyPlansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every item uses one layout and one holder type, so viewType is never read.
            android.view.View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_my_plans_horizontal, parent, false);
            return new SmallViewHolder(itemView);
        }

        /**
         * Sets every view of a possibly recycled card from its plan. The order is message lines,
         * selection background, price block by duration type, and finally the Google Play offer
         * overrides, which can hide or reshow views set earlier.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            SmallViewHolder holder = (SmallViewHolder) viewHolder;
            Plan plan = plans.get(position);
            holder.txt_plan_name.setText(plan.planName);
            holder.txt_rupees_1.setText(plan.currency);
            holder.txt_rupees_2.setText(plan.currency);

            // The first line is the same in both branches. The second line, offerMessage rendered
            // as HTML, appears only when the message is non-empty.
            if (plan.offerMessage == null || plan.offerMessage.isEmpty()) {
                String imageUrl = "<b><font color='#FFAC29'>" + getResources().getString(R.string.stops_500) + "</font></b>";
                holder.txt_subscription_name_1.setText(Html.fromHtml(getResources().getString(R.string.optimize_upto) + " " + imageUrl));
                holder.linear_message_2.setVisibility(View.GONE);
            } else {
                String imageUrl = "<b><font color='#FFAC29'>" + getResources().getString(R.string.stops_500) + "</font></b>";
                holder.txt_subscription_name_1.setText(Html.fromHtml(getResources().getString(R.string.optimize_upto) + " " + imageUrl));
                holder.txt_subscription_name_2.setText(Html.fromHtml(plan.offerMessage));
                holder.linear_message_2.setVisibility(View.VISIBLE);
            }
            // Selected cards get the filled button background and all others the transparent one;
            // selectPlan sets the flag.
            if (plan.selected) {
                holder.linearBuyNow.setBackgroundResource(R.drawable.btn_filled_white_2);
            } else {
                holder.linearBuyNow.setBackground(getResources().getDrawable(R.drawable.btn_transparent_background_primary_dark));
            }
            // Free plans, with price 0 or freeFlag 1, show the free label and hide the struck
            // price. Their durationType is not read here.
            if (plan.price == 0 || plan.freeFlag == 1) {
                holder.txt_month_price.setText(getResources().getString(R.string.free));
                holder.txt_sub_month_price.setVisibility(View.INVISIBLE);
            } else {
                holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                // Day plans show the raw price with only the second currency label, and hide both
                // the struck price and the per-day line.
                if (plan.durationType.equalsIgnoreCase("day")) {
                    holder.txt_rupees_1.setVisibility(View.GONE);
                    holder.txt_rupees_2.setVisibility(View.VISIBLE);
                    holder.txt_month_price.setText("" + plan.price);
                    holder.txt_sub_month_price.setVisibility(android.view.View.GONE);
                    holder.txt_sub_month_price.setVisibility(View.INVISIBLE);
                    holder.linear_per_day.setVisibility(View.INVISIBLE);
                } else if (plan.durationType.equalsIgnoreCase("month")) {
                    holder.linear_per_day.setVisibility(View.VISIBLE);
                    // The per-day cost is the monthly price over 30 with at most two decimals; a
                    // price of 299 gives 9.966…, shown as 9.97.
                    String oneMonth = "<b><font color='#FFAC29'>" + plan.currency + " " + new DecimalFormat("##.##").format((plan.price / 30.0)) + "/" + getResources().getString(R.string.day) + "</font></b>";
                    holder.txt_sub_per_day.setText(Html.fromHtml(getResources().getString(R.string.effective_cost) + "<br>" + oneMonth));
                    // A positive discount price shows the full price struck through next to the
                    // discounted price.
                    if (plan.getDiscountPrice() > 0.0) {
                        holder.txt_rupees_1.setVisibility(View.VISIBLE);
                        holder.txt_rupees_2.setVisibility(View.VISIBLE);
                        holder.txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.price));
                        holder.txt_sub_month_price.setPaintFlags((holder.txt_sub_month_price.getPaintFlags()) | (android.graphics.Paint.STRIKE_THRU_TEXT_FLAG));
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscountPrice()));
                        holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_rupees_1.setVisibility(View.VISIBLE);
                        holder.txt_rupees_2.setVisibility(View.VISIBLE);
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.price));
                        holder.txt_sub_month_price.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.linear_per_day.setVisibility(View.VISIBLE);
                    // Any durationType other than day or month is treated as yearly; a price of
                    // 2399 over 365 days gives 6.572…, shown as 6.57.
                    String oneYear = "<b><font color='#FFAC29'>" + plan.currency + " " + new DecimalFormat("##.##").format((plan.price / 365.0)) + "/" + getResources().getString(R.string.day) + "</font></b>";
                    holder.txt_sub_per_day.setText(Html.fromHtml(getResources().getString(R.string.effective_cost) + "<br>" + oneYear));
                    if (plan.getDiscountPrice() > 0.0) {
                        holder.txt_rupees_1.setVisibility(View.VISIBLE);
                        holder.txt_rupees_2.setVisibility(View.VISIBLE);
                        // The struck price is twelve times the previous card's price, so a yearly
                        // plan must not be at position 0, where position − 1 would be out of
                        // range.
                        holder.txt_sub_month_price.setText(new DecimalFormat("##.##").format(plans.get(position - 1).price * 12.0));
                        holder.txt_sub_month_price.setPaintFlags((holder.txt_sub_month_price.getPaintFlags()) | (android.graphics.Paint.STRIKE_THRU_TEXT_FLAG));
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscountPrice()));
                        holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_rupees_1.setVisibility(View.VISIBLE);
                        holder.txt_rupees_2.setVisibility(View.VISIBLE);
                        holder.txt_month_price.setText(new DecimalFormat("##.##").format(plan.price));
                        holder.txt_sub_month_price.setText(new DecimalFormat("##.##").format(plans.get(position - 1).price * 12.0));
                        holder.txt_sub_month_price.setPaintFlags((holder.txt_sub_month_price.getPaintFlags()) | (android.graphics.Paint.STRIKE_THRU_TEXT_FLAG));
                        holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                    }
                }
            }
            // For users who have not paid, Google Play plans get offer text and visibility that
            // override what was set above.
            if (plan.googlePlayPlan && !hasPaid) {
                if (plan.durationType.equalsIgnoreCase("year")) {
                    holder.txt_rupees_1.setVisibility(View.VISIBLE);
                    holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                    if (plans.get(position).customOffer) {
                        holder.txt_subscription_name_2.setText(Html.fromHtml(plans.get(position).offerMessage));
                    } else {
                        // Recomputes the yearly saving as handleResponse does and puts it in place
                        // of the message's first word. A month at 10, a year at 96 and the message
                        // "15% off" give "20% off".
                        long discountPercent = (long) (100.0 - ((plans.get(position).price * 100.0) / (plans.get(position - 1).price * 12.0)));
                        String data = plans.get(position).offerMessage;
                        String discount = data.split(" ")[0];
                        data = data.replace(discount, discountPercent + "%");
                        holder.txt_subscription_name_2.setText(Html.fromHtml(data));
                    }
                    holder.linear_message_2.setVisibility(View.VISIBLE);
                } else if (plan.durationType.equalsIgnoreCase("month")) {
                    if (plan.customOffer) {
                        holder.txt_rupees_1.setVisibility(View.VISIBLE);
                        holder.txt_sub_month_price.setVisibility(View.VISIBLE);
                        holder.txt_subscription_name_2.setText(Html.fromHtml(plans.get(position).offerMessage));
                        holder.linear_message_2.setVisibility(View.VISIBLE);
                    } else {
                        holder.txt_rupees_1.setVisibility(View.GONE);
                        holder.txt_sub_month_price.setVisibility(View.GONE);
                        holder.linear_message_2.setVisibility(View.GONE);
                    }
                } else {
                    holder.txt_rupees_1.setVisibility(View.GONE);
                    holder.txt_sub_month_price.setVisibility(View.GONE);
                    holder.linear_message_2.setVisibility(View.GONE);
                }
                // Binding any Google Play card for an unpaid user disables the fragment's
                // txt_validate view.
                txt_validate.setEnabled(false);
            }
            // Clicks are delegated to listener objects that receive this fragment, the plan and
            // its position.
            holder.relative_row.setOnClickListener(new PlanRowClickListener(PaymentFlowFragment.this, plan, position));
            holder.linearBuyNow.setOnClickListener(new PlanBuyClickListener(PaymentFlowFragment.this, plan, position));
        }

        @Override
        public int getItemCount() {
            return plans.size();
        }

        /**
         * Its view fields are filled by ButterKnife.bind through the generated ViewBinding class.
         */
        public class SmallViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_plan_name)
            public TextView txt_plan_name;
            @BindView(R.id.txt_subscription_name_1)
            public TextView txt_subscription_name_1;
            @BindView(R.id.txt_subscription_name_2)
            public TextView txt_subscription_name_2;
            @BindView(R.id.txt_month_price)
            public TextView txt_month_price;
            @BindView(R.id.linear_message_2)
            public LinearLayout linear_message_2;
            @BindView(R.id.txt_sub_month_price)
            public TextView txt_sub_month_price;
            @BindView(R.id.txt_rupees_1)
            public TextView txt_rupees_1;
            @BindView(R.id.txt_rupees_2)
            public TextView txt_rupees_2;

            @BindView(R.id.linearBuyNow)
            public TextView linearBuyNow;
            @BindView(R.id.txt_sub_per_day)
            public TextView txt_sub_per_day;
            @BindView(R.id.linear_per_day)
            public LinearLayout linear_per_day;
            @BindView(R.id.relative_row)
            public RelativeLayout relative_row;

            public SmallViewHolder(@NonNull android.view.View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Both TextViews are marked selected once, because a TextView runs its marquee
                // ellipsizing only while selected.
                linearBuyNow.setSelected(true);
                txt_plan_name.setSelected(true);
            }
        }
    }


    /**
     * Acts only on plans whose durationType is "day". It asks Play for the in-app product with the
     * plan's skuId and, on a reply, writes the price, currency and a zero discount into the list's
     * first plan rather than into row. The list refresh is posted to the RecyclerView, and after
     * it the second plan's subscription details are requested if that plan is a Google Play plan.
     */
    public final void purchasePlan(final Plan row) {
        if (row.durationType.equalsIgnoreCase("day")) {
            List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
            skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(row.skuId).setProductType("inapp").build());
            QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
            ((MainActivity) context).billingClient.queryProductDetailsAsync(skuDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
                    List<ProductDetails> skuDetailsList = result.getProductDetailsList();
                    // 0 is the Billing library's OK response code; any other code or a null list
                    // leaves the plans unchanged and nothing is refreshed.
                    if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                        if (context != null) {
                            try {
                                DecimalFormat df_two_dots = new DecimalFormat("##.##");
                                // The decimal separator is forced to '.', so Double.parseDouble
                                // can read the formatted text even in locales that use a comma.
                                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                                symbols.setDecimalSeparator('.');
                                df_two_dots.setDecimalFormatSymbols(symbols);
                                // Prices arrive in micros: 4990000 divided by 1,000,000 is
                                // formatted as "4.99".
                                String price = df_two_dots.format( skuDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceAmountMicros() / (1000000.0));
                                currencyCode = skuDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                plans.get(0).price = Double.parseDouble(price);
                                plans.get(0).discountPercent = 0;
                                plans.get(0).currency = currencyCode;
                            } catch (Exception e) {
                                plans.get(0).price = row.price;
                                plans.get(0).discountPercent = 0;
                            }



                            // Posting to the RecyclerView runs the refresh and the follow-up query
                            // on the UI thread, where adapter notifications belong.
                            rvPlans.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                    if (plans.get(1).googlePlayPlan) {
                                        purchaseMonthPlan(plans.get(1));
                                    }
                                }
                            });
                        }

                    }
                }
            });
        }
    }

    /**
     * Only "month" plans are queried, as subscription products. The reply goes to
     * SubsSkuDetailsListener together with this fragment and the plan.
     */
    private void purchaseMonthPlan(Plan row) {
        if (row.durationType.equalsIgnoreCase("month")) {
            List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
            skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(row.skuId).setProductType("subs").build());
            QueryProductDetailsParams skuDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
            ((MainActivity) context).billingClient.queryProductDetailsAsync(skuDetailsParams, new SubsSkuDetailsListener(PaymentFlowFragment.this, row));
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. On success it shows the discount prices of plans 1
     * and 2 in its monthly and yearly fields; otherwise it shows the given message. In both cases
     * only the done button closes it.
     */
    public final void showResultDialog(boolean isSuccess, String message) {
        if (isSuccess) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.google_key_success_dialog);
            TextView txt_monthly = dialog.findViewById(R.id.txt_monthly);
            TextView txt_yearly = dialog.findViewById(R.id.txt_yearly);
            Button btn_done = dialog.findViewById(R.id.btn_done);
            txt_monthly.setText(plans.get(1).currency + " " + new DecimalFormat("##.##").format(plans.get(1).getDiscountPrice()));
            txt_yearly.setText(plans.get(2).currency + " " + new DecimalFormat("##.##").format(plans.get(2).getDiscountPrice()));
            btn_done.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    dialog.dismiss();
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } else {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.google_key_fail_dialog);
            TextView txt_message = dialog.findViewById(R.id.txt_message);
            Button btn_done = dialog.findViewById(R.id.btn_done);
            txt_message.setText(message);
            btn_done.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    dialog.dismiss();
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * For positions 0, 1 and 2, marks that plan selected and the other two unselected, so the list
     * needs at least three plans. Any other position leaves the flags as they were. The adapter is
     * refreshed in every case.
     */
    public static void selectPlan(PaymentFlowFragment fragment, int position) {
        if (position == 0) {
            fragment.plans.get(0).selected = true;
            fragment.plans.get(1).selected = false;
            fragment.plans.get(2).selected = false;

        } else if (position == 1) {
            fragment.plans.get(0).selected = false;
            fragment.plans.get(1).selected = true;
            fragment.plans.get(2).selected = false;

        } else if (position == 2) {
            fragment.plans.get(0).selected = false;
            fragment.plans.get(1).selected = false;
            fragment.plans.get(2).selected = true;

        }
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Only logs the number of purchases; this sheet keeps no purchase state.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.d("DATA", purchases.size() + "");
    }

    // Dims and disables the share icons of networks missing from the referral info
    public static void updateSocialIcons(PaymentFlowFragment frag, ReferralInfo referralInfo) {
        // Matching is by substring of the comma-joined list: ["facebook","twitter"] becomes
        // "facebook,twitter", so only the LinkedIn icon is dimmed to 40% and disabled. Icons are
        // never re-enabled here, and a null or empty list changes nothing.
        if (referralInfo != null && referralInfo.platforms != null && referralInfo.platforms.size() > 0) {
            if (!TextUtils.join(",", referralInfo.platforms).contains("facebook")) {
                frag.img_share_facebook.setAlpha(0.4f);
                frag.img_share_facebook.setEnabled(false);
            }
            if (!TextUtils.join(",", referralInfo.platforms).contains("twitter")) {
                frag.img_twitter.setAlpha(0.4f);
                frag.img_twitter.setEnabled(false);
            }
            if (!TextUtils.join(",", referralInfo.platforms).contains("linkedin")) {
                frag.img_linkedin.setAlpha(0.4f);
                frag.img_linkedin.setEnabled(false);
            }
        }
    }

    /**
     * Builds a Firebase short dynamic link that carries the user's saved "my_referral_code" as the
     * invitedby value, with Android, iOS and social preview settings. The result arrives
     * asynchronously: on success the short link, referral data, share image and share text are
     * stored and the social icons updated; on failure only the message is logged.
     */
    public void createShareLink() {
        String referrerName = PrefsHelper.getString2(getActivity(), "my_referral_code");
        String link = new StringBuilder("https://app.example/?invitedby=").append(referrerName).toString();
        Uri shareImage = Uri.parse("https://static.example/logo.png");
        Task<ShortDynamicLink> shortDynamicLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.app").setMinimumVersion(1).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.app").setAppStoreId("YOUR_APP_STORE_ID").setMinimumVersion("1.0").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(getResources().getString(R.string.app_name)).setDescription(getResources().getString(R.string.share_message)).setImageUrl(shareImage).build())
                .buildShortDynamicLink(2);
        shortDynamicLinkTask.addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
            @Override
            public void onSuccess(ShortDynamicLink dynamicShortLinkResult) {
                // Any exception in here is swallowed, and the fields after the failing step stay
                // unset. For example, with no cached referral data the icon update throws after
                // referralData is set, so shareText is never assigned.
                try {
                    shortLink = dynamicShortLinkResult.getShortLink();
                    referralData = new ReferralData();
                    referralData.shareLink = String.valueOf(shortLink);
                    shareImageUri = shareImage;
                    Gson gson = new Gson();
                    ApiResponse apiResponse = gson.fromJson(PrefsHelper.getString2(context, "referal_message"), ApiResponse.class);
                    updateSocialIcons(PaymentFlowFragment.this, apiResponse.data.referralInfo);
                    shareText = getActivity().getResources().getString(R.string.share_message);
                } catch (Exception e) {
                    // ignored
                }
            }
        });
        shortDynamicLinkTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("DATA", e.getMessage());
            }
        });
    }

}
