/*
 * Shows a bottom-sheet paywall with a yearly plan card and an optional festival (quarterly) card.
 * It prices each card first from a cached server plan list and then from Google Play product
 * details, logs view analytics, and sends the pay button to Stripe, Google Play checkout or a
 * pay-options sheet. Creating or reconfiguring the view calls trackScreenView, which runs
 * loadPlans and parsePlans to fill plans, multiplePg and festivalPlan. It then starts a chain of
 * asynchronous product queries: fetchPlanDetails, then fetchMonthlyDetails, then
 * fetchYearlyDetails, then fetchQuarterDetails. Each callback rewrites prices on the shared
 * PlanModel objects before starting the next step, and the last two post their view updates to the
 * UI thread. The selectedCard field, set by the two card click handlers and reset by the yearly
 * callback, decides which plan updateSelectedCard highlights and onPayYearly pays for.
 */
package com.galtezo.zeocircuit.paymentflow;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsResult;

import com.moengage.core.Properties;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.ImmutableList;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bottom sheet fragment whose state sits in public fields that the billing callbacks mutate in
 * place; every analytics and checkout call casts the host activity to MainActivity.
 */
public class PaymentYearlySheet extends BottomSheetDialogFragment {

    /**
     * Set inside the dialog's show listener to the Material bottom-sheet container so its behavior
     * can be forced open; cleared again in onDestroyView.
     */
    public FrameLayout bottomSheetLayout;
    @BindView(R.id.btn_pay_year)
    Button btn_pay_year;

    /**
     * Plan list parsed from the cached server response. After parsePlans drops its first entry,
     * index 0 goes to fetchPlanDetails, index 1 to fetchMonthlyDetails, and index 2 is the yearly
     * plan that is shown and paid for, so at least three entries must remain. The entry at
     * size()-3 is the reference price for every discount ratio; it is the same object before and
     * after the head removal, because size and indexes both drop by one.
     */
    public List<PlanModel> plans;
    public String currency = "";
    /**
     * Scratch value overwritten by each discount computation in parsePlans and in the billing
     * callbacks; it only holds the latest result, so read it right after the line that sets it.
     */
    public long discountPercent = 0;
    /**
     * Read back from the arguments written by newInstance; a routeId of 0 tags every analytics
     * payload as the History screen and leaves out the route fields.
     */
    public long routeId, routeStopSize;
    /**
     * Set to Y by trackScreenView before any event is logged, and sent unchanged in every payload.
     */
    public String couponRedeemed = "";



    @BindView(R.id.txt_yearly_currency)
    TextView txt_yearly_currency;
    @BindView(R.id.txt_year_price)
    TextView txt_year_price;
    @BindView(R.id.img_tick_year)
    ImageView img_tick_year;
    @BindView(R.id.txt_per_day_year)
    TextView txt_per_day_year;
    @BindView(R.id.rel_yearly)
    RelativeLayout rel_yearly;


    @BindView(R.id.img_tick_quarter)
    ImageView img_tick_quarter;

    @BindView(R.id.txt_quarter_currency)
    TextView txt_quarter_currency;
    @BindView(R.id.txt_quarter_price)
    TextView txt_quarter_price;
    @BindView(R.id.txt_per_day_quarter)
    TextView txt_per_day_quarter;
    @BindView(R.id.rel_quarterly)
    RelativeLayout rel_quarterly;
    @BindView(R.id.txt_quarter_currency_price)
    TextView txt_quarter_currency_price;

    @BindView(R.id.txt_strict_currency)
    TextView txt_strict_currency;
    @BindView(R.id.txt_strict_price)
    TextView txt_strict_price;

    @BindView(R.id.txt_strict_quarter_currency)
    TextView txt_strict_quarter_currency;
    @BindView(R.id.txt_strict_quarter_price)
    TextView txt_strict_quarter_price;

    @BindView(R.id.txt_yearly_name)
    TextView txt_yearly_name;
    @BindView(R.id.txt_image_scanning)
    TextView txt_image_scanning;
    @BindView(R.id.txt_unlock_incredible)
    TextView txt_unlock_incredible;
    @BindView(R.id.txt_year_price_1)
    TextView txt_year_currency_price;

    @BindView(R.id.txt_year_price_2)
    TextView txt_year_discount;

    @BindView(R.id.txt_7_day_free)
    TextView txt_7_day_free;
    @BindView(R.id.lin_seven_day_trial)
    LinearLayout lin_seven_day_trial;

    @BindView(R.id.txt_year_stop_limit)
    TextView txt_year_stop_limit;

    @BindView(R.id.txt_quarter_name)
    TextView txt_quarter_name;


    /**
     * Host captured in onAttach; the billing callbacks check it for null before they touch plans
     * or resources.
     */
    public AppCompatActivity activity;

    public int selectedCard = 0;  // 0 Yearly 1 Quartrly
    /**
     * Taken from the server response. When true, Google Play plans open OthersPayOptions instead
     * of direct checkout, and every card and the pay button show discount_amount rather than the
     * Play-refreshed amount.
     */
    public boolean multiplePg;
    public boolean showPowerupPopup;

    /**
     * Optional extra plan from the server response, shown on the quarterly card; when the response
     * has none, or it lacks a plan id, the quarterly card is hidden.
     */
    public PlanModel festivalPlan;
    /**
     * Wrapper around the inflated layout, so onConfigurationChanged can swap in a freshly inflated
     * layout while the dialog keeps the same root view.
     */
    public FrameLayout rootLayout;

    /**
     * Pays for the highlighted card: plans.get(2) when selectedCard is 0, festivalPlan otherwise.
     * Non-Google-Pay plans close the sheet, log a Stripe checkout start and open
     * StripePaymentFragment. Google Pay plans go straight to Play checkout as a subscription only
     * when multiplePg is false; otherwise OthersPayOptions opens on top of this sheet without
     * dismissing it.
     */
    @OnClick(R.id.btn_pay_year)
    public void onPayYearly(){

        //get Selected CArd Plan details
        if (selectedCard == 0) {
            // After parsePlans has removed the head of the list, index 2 is the plan bound to the
            // yearly card.
            PlanModel planModel = (PlanModel) plans.get(2);
            // Both power-up flags are cleared on the shared plan object before any checkout path
            // receives it.
            planModel.show_powerup_popup = false;
            planModel.purchase_powerup_popup = false;


            if (!planModel.isGoogle_pay()) {
                dismiss();
                ((MainActivity) activity).trackBeginCheckout("Stripe", planModel);
                StripePaymentFragment paymentFragment = new StripePaymentFragment(planModel, "", "", false);
                AppConstant.openFragment(getParentFragmentManager(), paymentFragment, "StripePaymentFragment");
            } else if (planModel.isGoogle_pay() && !multiplePg) {
                dismiss();
                ((MainActivity) activity).startCheckout(planModel, "SUBSCRIPTION");
            } else {
                // Reached only for a Google Pay plan while multiplePg is true; the sheet stays
                // open underneath the options sheet.
                new OthersPayOptions(planModel).show(getParentFragmentManager(), "OthersPayOptions");
            }
        }else{

            // Same routing as the yearly branch, applied to festivalPlan; selectedCard only
            // becomes 1 through a click on the quarterly card, which is hidden when there is no
            // such plan.
            festivalPlan.show_powerup_popup = false;
            festivalPlan.purchase_powerup_popup = false;

            if (!festivalPlan.isGoogle_pay()) {
                dismiss();
                ((MainActivity) activity).trackBeginCheckout("Stripe", festivalPlan);
                StripePaymentFragment paymentFragment = new StripePaymentFragment(festivalPlan, "", "", false);
                AppConstant.openFragment(getParentFragmentManager(), paymentFragment, "StripePaymentFragment");
            } else if (festivalPlan.isGoogle_pay() && !multiplePg) {
                dismiss();
                ((MainActivity) activity).startCheckout(festivalPlan, "SUBSCRIPTION");
            } else {
                new OthersPayOptions(festivalPlan).show(getParentFragmentManager(), "OthersPayOptions");
            }
        }

    }

    /**
     * Hides the soft keyboard and, once the dialog is shown, forces the bottom sheet into the
     * expanded state so it opens at full height instead of the peek height.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            // design_bottom_sheet is the container id used inside Material's BottomSheetDialog,
            // and it can only be found once the dialog is shown, which is why the lookup sits in
            // the show listener.
            bottomSheetLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);

        });
        return dialog;
    }

    /**
     * Rebuilds the content on a configuration change. The old views are removed from rootLayout
     * and the layout is inflated again with the activity's inflater. ButterKnife then rebinds
     * every field and click handler to the new views, and trackScreenView reloads the plans,
     * restarts the billing query chain and logs the view events again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rootLayout.removeAllViewsInLayout();
        View v = LayoutInflater.from(activity).inflate(R.layout.bottomsheet_select_plan_yearly,null);
        rootLayout.addView(v);
        // Rebinding is required because the @BindView fields still point at the views that were
        // just removed.
        ButterKnife.bind(this,rootLayout);
        trackScreenView();
    }

    @OnClick(R.id.rel_yearly)
    public void yearlyCardSelect(){
        selectedCard = 0;
        updateSelectedCard();
    }


    /**
     * Inflates the paywall into a FrameLayout built with the activity context, binds the views,
     * and then calls trackScreenView. That call needs both the bound views and the fragment
     * arguments, so onAttach must have run and the fragment should come from newInstance.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottomsheet_select_plan_yearly,container,false);
        rootLayout = new FrameLayout(activity);
        rootLayout.addView(v);
        ButterKnife.bind(this,rootLayout);
        trackScreenView();
        return rootLayout;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a AppCompatActivity. Most calls below also cast it to MainActivity, so any
        // other host throws ClassCastException there.
        activity = (AppCompatActivity)context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //make the sheet's container background transparent
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bottomSheetLayout = null;
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
    }

    /**
     * Reads the route arguments and runs loadPlans, which may start the billing chain. It then
     * sets the headline text and logs the same view context to Firebase twice, to a tracker event,
     * to Amplitude and to AppsFlyer. Each payload switches on routeId: a non-zero id sends
     * HomeFragment plus the route id and stop count, and zero sends HistoryFragment only.
     */
    private void trackScreenView() {
        // getArguments() is null unless arguments were set, as newInstance does; getLong returns 0
        // for a missing key, which selects the History branches below.
        routeId = getArguments().getLong("route_id");
        routeStopSize = getArguments().getLong("route_stop_size");
        couponRedeemed = "Y";
        // Fills plans, multiplePg and festivalPlan synchronously; the Google Play prices arrive
        // later through the callback chain, after the events below are logged.
        loadPlans();
        txt_unlock_incredible.setText(Html.fromHtml(activity.getResources().getString(R.string.unlock_with_price_incredible)));

        Bundle parameters = new Bundle();
        if(routeId!=0) {
            parameters.putString("screen_name", "HomeFragment");
            parameters.putLong("Route_ID", routeId);
            parameters.putLong("No_of_stops_in_Route", routeStopSize);
        }else{
            parameters.putString("screen_name", "HistoryFragment");
        }
        parameters.putLong("User_ID",PrefsHelper.getLong(activity,"user_id"));
        parameters.putString("Coupon_redeemed",couponRedeemed);
        parameters.putString("Currency",PrefsHelper.getString2(activity,"saving_widget_currency"));

        ((MainActivity)activity).logFirebaseEvent("View_Card",parameters);

        // The payment_send bundle carries the same context as View_Card, but under the currency
        // key fb_currency.
        Bundle paymentSendParams = new Bundle();
        if(routeId!=0) {
            paymentSendParams.putString("screen_name", "HomeFragment");
            paymentSendParams.putLong("Route_ID", routeId);
            paymentSendParams.putLong("No_of_stops_in_Route", routeStopSize);

        }else{
            paymentSendParams.putString("screen_name", "HistoryFragment");
        }
        paymentSendParams.putLong("User_ID",PrefsHelper.getLong(activity,"user_id"));
        paymentSendParams.putString("Coupon_redeemed",couponRedeemed);
        paymentSendParams.putString("fb_currency",PrefsHelper.getString2(activity,"saving_widget_currency"));
        ((MainActivity)activity).logFirebaseEvent("payment_send",paymentSendParams);


        //Our facebook Event
        paymentSendParams.putDouble("value",0.0);
        // The payment_send bundle is extended with a zero value and a fixed event id, then reused
        // for the tracker add-to-cart event.
        paymentSendParams.putString("event_id","event_facebook_2");
        ((MainActivity)activity).logTrackerEvent("fb_mobile_add_to_cart",paymentSendParams);


        // Amplitude takes a JSONObject, and JSONObject.put declares the checked JSONException, so
        // the whole block is wrapped and a failure is only printed.
        try{
            JSONObject props = new JSONObject();
            if(routeId!=0) {
                props.put("screen_name", "HomeFragment");
                props.put("Route_ID", routeId);
                props.put("No_of_stops_in_Route", routeStopSize);
            }else{
                props.put("screen_name", "HistoryFragment");
            }
            props.put("User_ID",PrefsHelper.getLong(activity,"user_id"));
            props.put("Coupon_redeemed",couponRedeemed);
            props.put("Currency",PrefsHelper.getString2(activity,"saving_widget_currency"));

            ((MainActivity)getActivity()).logAmplitudeEvent("payment_send_v1",props);
        }catch (Exception e){
            e.printStackTrace();
        }



        //Apps Flyer
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // AppsFlyer receives the same context as a map with a zero price, the saved device id both
        // as the customer id and as a separate field, and the country stored under
        // AppConstant.COUNTRY.
        eventValue.put("af_customer_user_id", PrefsHelper.getString2(activity,"device_id"));
        eventValue.put("backend_user_id", PrefsHelper.getLong(activity,"user_id"));
        eventValue.put("af_routeID",(long)routeId);
        eventValue.put("af_no_of_stops",routeStopSize);
        eventValue.put(AFInAppEventParameterName.PRICE, 0.0);
        eventValue.put(AFInAppEventParameterName.CURRENCY, PrefsHelper.getString2(activity,"saving_widget_currency"));
        eventValue.put(AFInAppEventParameterName.COUNTRY,PrefsHelper.getString2(activity,AppConstant.COUNTRY));
        eventValue.put("user_device_id",PrefsHelper.getString2(activity,"device_id"));
        AppsFlyerLib.getInstance().logEvent(activity,AFInAppEventType.ADD_TO_CART, eventValue);



    }

    /**
     * Factory that stores the route id and stop count under the keys that trackScreenView reads
     * back, so build the sheet through here; pass 0 as routeId for the History flow.
     */
    public static PaymentYearlySheet newInstance(long routeId, long stopsSize){
        PaymentYearlySheet paymentYearlySheet = new PaymentYearlySheet();
        Bundle bundle = new Bundle();
        bundle.putLong("route_id",routeId);
        bundle.putLong("route_stop_size",stopsSize);
        paymentYearlySheet.setArguments(bundle);
        return  paymentYearlySheet;
    }

    /**
     * Fills the quarterly card from festivalPlan after fetchQuarterDetails has refreshed it. The
     * main figure is a per-day price over 90 days, and the struck-through figure is setManualPrice
     * over 90. For example, an amount of 29.97 gives 29.97 / 90 = 0.333, shown as .33, because the
     * ##.## pattern requires no integer digit and keeps at most two decimals.
     */
    private void updateQuarterPrices(){

        txt_quarter_currency.setText(festivalPlan.getCurrency()+" ");
        txt_strict_quarter_currency.setText(festivalPlan.getCurrency());
        // Price rule shared with bindYearlyPlan and updateSelectedCard: Google Pay plans with a
        // single gateway show amount as refreshed from Play, and every other plan shows the
        // server's discount_amount.
        if (!multiplePg && festivalPlan.isGoogle_pay()) {

            txt_quarter_currency_price.setText(festivalPlan.getCurrency() + " " + new DecimalFormat("##.##").format(festivalPlan.getAmount()));
            txt_quarter_price.setText(""+new DecimalFormat("##.##").format(festivalPlan.getAmount()/90));
        }else{
            txt_quarter_currency_price.setText(festivalPlan.getCurrency()+" "+new DecimalFormat("##.##").format(festivalPlan.getDiscount_amount()));
            txt_quarter_price.setText(""+new DecimalFormat("##.##").format(festivalPlan.getDiscount_amount()/90));
        }

        festivalPlan.setDiscount(0);
        txt_strict_quarter_price.setText(new DecimalFormat("##.##").format(festivalPlan.setManualPrice/90));
        txt_strict_quarter_price.setPaintFlags(txt_quarter_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if(festivalPlan.getOffer_message()!=null && !festivalPlan.getOffer_message().isEmpty()){
        }

    }

    /**
     * Fills the yearly card from plans.get(2) after fetchYearlyDetails has set its Play prices,
     * and records the saving against setManualPrice. It then logs the payment_send_v1 and
     * payment_send_v1_email MoEngage events with route, city, stops, saved time and distance, and
     * price context. It runs on the UI thread, posted from the yearly callback.
     */
    private void bindYearlyPlan() {
        PlanModel planModel = plans.get(2);
        txt_yearly_currency.setText(planModel.getCurrency()+" ");
        txt_strict_currency.setText(""+planModel.getCurrency());


        if (!multiplePg && planModel.isGoogle_pay()) {
            String perDayPrice = planModel.getCurrency() + " " + new DecimalFormat("##.##").format(planModel.getAmount() / 365);

            String s = activity.getResources().getString(R.string.per_day);
        }else {
            String perDayPrice = planModel.getCurrency() + " " + new DecimalFormat("##.##").format(planModel.getDiscount_amount() / 365);

            String s = activity.getResources().getString(R.string.per_day);
        }

        if (!multiplePg && planModel.isGoogle_pay()) {

            // The per-day price is the yearly price over 365; for example 59.99 / 365 = 0.1643,
            // shown as .16.
            txt_year_price.setText(new DecimalFormat("##.##").format(planModel.getAmount()/365));
            txt_year_currency_price.setText(planModel.getCurrency() + " " + new DecimalFormat("##.##").format(planModel.getAmount()));
            // The saving is the reference price minus what the user pays; with setManualPrice 104
            // and an amount of 59.99 it stores 44.01.
            planModel.setSaving_amount(planModel.setManualPrice - planModel.getAmount());
        }else{
            txt_year_price.setText(new DecimalFormat("##.##").format(planModel.getDiscount_amount()/365));
            txt_year_currency_price.setText(planModel.getCurrency()+" "+new DecimalFormat("##.##").format(planModel.getDiscount_amount()));
            planModel.setSaving_amount(planModel.setManualPrice - planModel.getDiscount_amount());
        }

        // The struck-through per-day figure uses the same 365-day divisor, so the two numbers
        // compare directly.
        txt_strict_price.setText(new DecimalFormat("##.##").format(planModel.setManualPrice/365));
        txt_strict_price.setPaintFlags(txt_year_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // The offer message is HTML text built from a string resource by the discount
        // computations; when the message is null or empty, the discount view keeps the visibility
        // set in the layout.
        if(planModel.getOffer_message()!=null && !planModel.getOffer_message().isEmpty()){
            txt_year_discount.setVisibility(View.VISIBLE);
            txt_year_discount.setText(Html.fromHtml(planModel.getOffer_message()));
        }

        // MoEngage event attributes; the screen name follows the same routeId rule as
        // trackScreenView, and free_trial is always sent as N.
        Properties analyticsParams = new Properties();
        if(routeId!=0) {
            analyticsParams.addAttribute("screen_name", "HomeFragment");

        }else{
            analyticsParams.addAttribute("screen_name", "HistoryFragment");
        }
        analyticsParams.addAttribute("User_ID",PrefsHelper.getLong(activity,"user_id"));
        analyticsParams.addAttribute("Coupon_redeemed",couponRedeemed);
        analyticsParams.addAttribute("Currency",PrefsHelper.getString2(activity,"saving_widget_currency"));
        analyticsParams.addAttribute("free_trial","N");



        analyticsParams.addAttribute("route_id",routeId);
        analyticsParams.addAttribute("payment_send_city",AppConstant.getCity(activity));
        analyticsParams.addAttribute("payment_send_no_stops",AppConstant.getStopCount(activity));
        try {
            // The saved value is expected as time#distance, so "12#30" gives 12 and 30; a value
            // without #, or a null value, fails here and both fields are sent empty instead.
            String[] timeslist = AppConstant.getSavedTimeAndDistance(activity).split("#");
            analyticsParams.addAttribute("payment_send_saved_time", timeslist[0]);
            analyticsParams.addAttribute("payment_send_saved_km", timeslist[1]);
        }catch (Exception e) {
            analyticsParams.addAttribute("payment_send_saved_time", "");
            analyticsParams.addAttribute("payment_send_saved_km", "");
        }
        // Currency and amount are joined with no separator, and the amount is printed as a double,
        // so USD with 1.99 gives USD1.99 and with 2 gives USD2.0.
        analyticsParams.addAttribute("payment_send_daily_price",plans.get(0).getCurrency()+plans.get(0).getAmount());
        // Sent only when the server gave a positive discount_amount. The figure compares the
        // yearly amount with twelve times the amount of plans.get(1), truncated by the long cast:
        // 60 against 10 × 12 = 120 gives 100 − 50 = 50%.
        if(planModel.getDiscount_amount()>0)
            analyticsParams.addAttribute("payment_send_yearly_discount",(long)(100-planModel.getAmount()*100/(plans.get(1).getAmount()*12))+"%");


        ((MainActivity)activity).logMoEngageEvent("payment_send_v1",analyticsParams);

        ((MainActivity)activity).logMoEngageEvent("payment_send_v1_email",analyticsParams);
    }


    /**
     * Starts from an empty list and hands the cached plan-list JSON to parsePlans only when the
     * text is non-empty and holds a data model with a products list. Otherwise plans stays empty,
     * festivalPlan and multiplePg keep their values, and no billing query starts. The first parse
     * only checks that the data is present; parsePlans parses the same text again.
     */
    private void loadPlans() {
        plans = new ArrayList<>();

        if (!PrefsHelper.getString2(activity, AppConstant.PLAN_LIST_RESPONSE).isEmpty()) {
            StatusModel statusModel = new Gson().fromJson(PrefsHelper.getString2(activity, AppConstant.PLAN_LIST_RESPONSE), StatusModel.class);
            DataModel dataModel = statusModel.getDataModel();
            if (dataModel != null && dataModel.getProducts_list() != null) {
                parsePlans(332, PrefsHelper.getString2(activity, AppConstant.PLAN_LIST_RESPONSE));
            }
        }
    }

    /**
     * Restyles both cards from scratch. First both are reset to a grey background with black text,
     * fresh HTML labels and medium type. Then the card chosen by selectedCard gets the tick, bold
     * type, primary colours and background, and its full price goes on the pay button. Because
     * everything is reset first, switching cards or calling it twice leaves no leftover highlight.
     */
    private void updateSelectedCard() {
        img_tick_year.setVisibility(View.GONE);
        img_tick_quarter.setVisibility(View.GONE);

        txt_yearly_name.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_yearly_currency.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_year_price.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_per_day_year.setTextColor(getResources().getColor(R.color.colorBlack));
        rel_yearly.setBackground(getResources().getDrawable(R.drawable.bg_card_grey));

        txt_quarter_name.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_quarter_currency.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_quarter_price.setTextColor(getResources().getColor(R.color.colorBlack));
        txt_per_day_quarter.setTextColor(getResources().getColor(R.color.colorBlack));
        rel_quarterly.setBackground(getResources().getDrawable(R.drawable.bg_card_grey));

        // Labels are rebuilt from HTML string resources on every call; the stop-limit line appends
        // the infinity string in bold with a fixed font colour.
        txt_7_day_free.setText(Html.fromHtml(activity.getResources().getString(R.string.unlock_7_days_free)));

        txt_year_stop_limit.setText(Html.fromHtml(activity.getResources().getString(R.string.add_upto)+" <b><font color='#FFAC29'>"+activity.getResources().getString(R.string.infinity)+"</font></b>"));
        txt_image_scanning.setText(Html.fromHtml(activity.getResources().getString(R.string.image_scanning_and_more)));

        // Both font files are loaded from the app's assets each time this method runs.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(),"font/Poppins-Medium.ttf");
        txt_yearly_name.setTypeface(typeface);
        txt_quarter_name.setTypeface(typeface);
        txt_year_price.setTypeface(typeface);
        txt_quarter_price.setTypeface(typeface);

        Typeface boldTF = Typeface.createFromAsset(activity.getAssets(),"font/Poppins-Bold.ttf");

        // The bottom margin of the discount line is reset to _10sdp here and widened to _21sdp
        // only while the yearly card is selected.
        ViewGroup.MarginLayoutParams layoutParams =   (ViewGroup.MarginLayoutParams)txt_year_discount.getLayoutParams();
        int toppadding = (int)activity.getResources().getDimension(R.dimen._10sdp);
        layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,layoutParams.rightMargin, toppadding);
        txt_year_discount.setLayoutParams(layoutParams);

        if(selectedCard == 0) {


            PlanModel planModel = plans.get(2);
            // An offer tag that contains free, in any letter case, shows the trial row, and any
            // other tag hides it; getOffer_tag must not return null here.
            if(planModel.getOffer_tag().toLowerCase().contains("free"))
                lin_seven_day_trial.setVisibility(View.VISIBLE);
            else
                lin_seven_day_trial.setVisibility(View.GONE);



            img_tick_year.setVisibility(View.VISIBLE);

             layoutParams =   (ViewGroup.MarginLayoutParams)txt_year_discount.getLayoutParams();
             toppadding = (int)activity.getResources().getDimension(R.dimen._21sdp);
            layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,layoutParams.rightMargin, toppadding);
            txt_year_discount.setLayoutParams(layoutParams);


            txt_yearly_name.setTypeface(boldTF);
            txt_year_price.setTypeface(boldTF);

            txt_yearly_name.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txt_yearly_currency.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txt_year_price.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txt_per_day_year.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            rel_yearly.setBackground(getResources().getDrawable(R.drawable.bg_card_primary));


            // The button label is the pay_now text, the currency and the full plan price, chosen
            // by the same amount or discount_amount rule as the card.
            if (!multiplePg && planModel.isGoogle_pay()) {
                btn_pay_year.setText(activity.getResources().getString(R.string.pay_now) + " " + planModel.getCurrency() + " " + new DecimalFormat("##.##").format(planModel.getAmount()));
            }else{
                btn_pay_year.setText(activity.getResources().getString(R.string.pay_now) + " " + planModel.getCurrency() + " " + new DecimalFormat("##.##").format(planModel.getDiscount_amount()));
            }
        }else{

            // The quarterly branch reads festivalPlan and leaves the discount line's margin at
            // _10sdp.
            PlanModel planModel = festivalPlan;

            if(planModel.getOffer_tag().toLowerCase().contains("free"))
                lin_seven_day_trial.setVisibility(View.VISIBLE);
            else
                lin_seven_day_trial.setVisibility(View.GONE);

            img_tick_quarter.setVisibility(View.VISIBLE);

            txt_quarter_name.setTypeface(boldTF);
            txt_quarter_price.setTypeface(boldTF);
            txt_quarter_name.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txt_quarter_currency.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txt_quarter_price.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txt_per_day_quarter.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            rel_quarterly.setBackground(getResources().getDrawable(R.drawable.bg_card_primary));
            if (!multiplePg && planModel.isGoogle_pay()) {
                btn_pay_year.setText(activity.getResources().getString(R.string.pay_now) + " " + planModel.getCurrency() + " " + new DecimalFormat("##.##").format(planModel.getAmount()));
            }else{
                btn_pay_year.setText(activity.getResources().getString(R.string.pay_now) + " " + planModel.getCurrency() + " " + new DecimalFormat("##.##").format(planModel.getDiscount_amount()));
            }
        }
    }

    /**
     * Selects the festivalPlan card, which onPayYearly then pays for.
     */
    @OnClick(R.id.rel_quarterly)
    public void monthlyCardSelect(){
        selectedCard = 1;
        updateSelectedCard();
    }


    /**
     * Last step of the billing chain, and it starts no further query. It queries Google Play for
     * festivalPlan as a subscription, picks the offer matching the plan's offer tag, and takes
     * prices from that offer's pricing phases. It derives the discount and reference price from
     * the plan at plans.size()-3, then posts updateQuarterPrices to the UI thread when the plan's
     * interval is quarter.
     */
    private void fetchQuarterDetails(){

        // Read before the query; the callback compares it, ignoring case, with each offer's tags.
        String offerTag = festivalPlan.getOffer_tag();



        ImmutableList productList =
                ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(festivalPlan.getPlanId())
                                .setProductType("subs")
                                .build());

        ProductDetailsResponseListener productDetailsCallback = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                // check billingResult
                // process returned productDetailsList

                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                // Response code 0 is the billing library's OK; on any other code, a null list or a
                // detached activity the callback does nothing, and the quarterly card keeps its
                // server prices.
                if(billingResult.getResponseCode() == 0 && productDetailsList != null && activity !=null) {
                    try {

                        // Only the first returned product is used, since the query names a single
                        // product id; an empty list throws here and lands in the catch below.
                        List<ProductDetails.SubscriptionOfferDetails> offerDetailsArrayList = productDetailsList.get(0).getSubscriptionOfferDetails();


                        // Offer selection: the last offer carrying a tag equal to offerTag wins,
                        // and when offerTag is empty the last untagged offer wins; if nothing
                        // matches, offer 0 is used. For tag lists [], [promo], [] and offerTag
                        // promo the result is 1, and for an empty offerTag it is 2.
                        int offerTagIndex = 0;
                        for (int indexOfferDetailList = 0; indexOfferDetailList < offerDetailsArrayList.size(); indexOfferDetailList++) {

                            if (offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size() > 0) {
                                for (int offerTokenIndex = 0; offerTokenIndex < offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size(); offerTokenIndex++) {
                                    String currentTag = offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().get(offerTokenIndex);
                                    if (offerTag.equalsIgnoreCase(currentTag)) {
                                        offerTagIndex = indexOfferDetailList;

                                    }
                                }
                            }else{
                                if(offerTag.isEmpty()) //Base plans. no offertags
                                    offerTagIndex = indexOfferDetailList;
                            }
                        }

                        // US symbols force a dot separator, so Double.parseDouble can read the
                        // formatted text back; under a locale with a comma separator, 4,99 would
                        // throw. The format also rounds to at most two decimals.
                        DecimalFormat df = new DecimalFormat("##.##");
                        DecimalFormatSymbols custom = new DecimalFormatSymbols(Locale.US);
                        custom.setDecimalSeparator('.');
                        df.setDecimalFormatSymbols(custom);
                        // With no matching offer the index stays 0, so a product with no offers at
                        // all throws here and lands in the catch.
                        List<ProductDetails.PricingPhase> pricingPhaseArrayList = offerDetailsArrayList.get(offerTagIndex).getPricingPhases().getPricingPhaseList();
                        // Price selection: the first phase with a positive price is taken. If a
                        // later phase follows, original_amount comes from the last phase;
                        // otherwise both fields get that same price. For phases of 0, 1990000 and
                        // 4990000 micros, x = 0 is skipped and x = 1 gives an amount of 1.99 and
                        // an original_amount of 4.99. If every phase is free, nothing changes.
                        for (int x = 0; x < pricingPhaseArrayList.size(); x++) {
                            if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0 && x < (pricingPhaseArrayList.size() - 1) ){
                                festivalPlan.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(pricingPhaseArrayList.size() - 1).getPriceAmountMicros()/1000000.0)));
                                festivalPlan.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                festivalPlan.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());
                                break;
                            }else if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0){
                                festivalPlan.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)));
                                festivalPlan.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                festivalPlan.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());
                                break;
                            }
                        }


                        discountPercent = 0;

                        // The discount compares the fetched price with thirteen times the
                        // reference plan's original_amount, rounded. A reference of 2.00 gives
                        // 26.00, and an amount of 19.50 gives 100 − 75 = 25, which replaces XXX in
                        // the off_xxx text.
                        discountPercent = Math.round(100 - (festivalPlan.getAmount() * 100) / ((plans.get(plans.size()-3)).getOriginal_amount()*13));
                        String text = activity.getResources().getString(R.string.off_xxx).replace("XXX", discountPercent + "");
                        festivalPlan.setOffer_message(text);
                        // The struck-through reference uses the reference plan's amount, not its
                        // original_amount, times thirteen; updateQuarterPrices divides it by 90.
                        festivalPlan.setManualPrice = (plans.get(plans.size()-3)).getAmount()*13;
                        festivalPlan.setDefault_discount(discountPercent);


                    }catch (Exception e){

                    }

                    // Runs even after a failure in the try block, so the card shows whatever
                    // fields were set; runOnUiThread makes sure the views are touched on the main
                    // thread, whichever thread delivers the callback.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getInterval must not return null; only a festivalPlan whose interval
                            // is quarter refreshes its card, and any other interval leaves the
                            // server prices shown.
                            if(festivalPlan.getInterval().equalsIgnoreCase("quarter")){
                                updateQuarterPrices();
                            }
                        }
                    });
                }
            }
        };


        // The query goes through the billing client held by MainActivity; parsePlans only starts
        // the chain when refreshBillingStatus returns true.
        QueryProductDetailsParams billingFlowParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        ((MainActivity)activity).billingClient.queryProductDetailsAsync(billingFlowParams,productDetailsCallback);
    }



    /**
     * Second step of the chain. For a plan whose interval is month, it queries Play, applies the
     * same offer and phase selection as fetchQuarterDetails, and sets a discount against four
     * times the reference plan. It then moves on to fetchYearlyDetails(plans.get(2)) after any
     * successful response. For any other interval no query runs, and the chain stops before the
     * yearly card is bound.
     */
    private void fetchMonthlyDetails(PlanModel monthlyPlan){
        if(monthlyPlan.getInterval().equalsIgnoreCase("month")){
            String offerTag = monthlyPlan.getOffer_tag();



            ImmutableList productList =
                    ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(monthlyPlan.getPlanId())
                                    .setProductType("subs")
                                    .build());

            ProductDetailsResponseListener productDetailsCallback = new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                    // check billingResult
                    // process returned productDetailsList

                    List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                    if(billingResult.getResponseCode() == 0 && productDetailsList != null && activity !=null) {
                        try {

                            List<ProductDetails.SubscriptionOfferDetails> offerDetailsArrayList = productDetailsList.get(0).getSubscriptionOfferDetails();


                            // Same last-match offer selection as in fetchQuarterDetails.
                            int offerTagIndex = 0;
                            for (int indexOfferDetailList = 0; indexOfferDetailList < offerDetailsArrayList.size(); indexOfferDetailList++) {

                                if (offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size() > 0) {
                                    for (int offerTokenIndex = 0; offerTokenIndex < offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size(); offerTokenIndex++) {
                                        String currentTag = offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().get(offerTokenIndex);
                                        if (offerTag.equalsIgnoreCase(currentTag)) {
                                            offerTagIndex = indexOfferDetailList;
                                        }
                                    }
                                }else{
                                    if(offerTag.isEmpty()) //Base plans. no offertags
                                        offerTagIndex = indexOfferDetailList;
                                }
                            }

                            DecimalFormat df = new DecimalFormat("##.##");
                            DecimalFormatSymbols custom = new DecimalFormatSymbols(Locale.US);
                            custom.setDecimalSeparator('.');
                            df.setDecimalFormatSymbols(custom);
                            List<ProductDetails.PricingPhase> pricingPhaseArrayList = offerDetailsArrayList.get(offerTagIndex).getPricingPhases().getPricingPhaseList();
                            // Same first-positive-phase price rule as in fetchQuarterDetails.
                            for (int x = 0; x < pricingPhaseArrayList.size(); x++) {
                                if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0 && x < (pricingPhaseArrayList.size() - 1) ){
                                    monthlyPlan.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(pricingPhaseArrayList.size() - 1).getPriceAmountMicros()/1000000.0)));
                                    monthlyPlan.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                    monthlyPlan.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());
                                    break;
                                }else if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0){
                                    monthlyPlan.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)));
                                    monthlyPlan.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                    monthlyPlan.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());
                                    break;
                                }
                            }

                            discountPercent = 0;

                            // Uses off_duplicate rather than off_xxx for the message. A reference
                            // original_amount of 2.00 gives 8.00, and an amount of 6.00 gives
                            // round(100 − 75) = 25.
                            discountPercent = Math.round(100 - (monthlyPlan.getAmount() * 100) / ((plans.get(plans.size()-3)).getOriginal_amount()*4));
                            String text = activity.getResources().getString(R.string.off_duplicate).replace("XXX", discountPercent + "");
                            monthlyPlan.setOffer_message(text);

                            // Unlike the yearly and quarterly steps, the reference price here is
                            // built from the reference plan's original_amount.
                            monthlyPlan.setManualPrice = (plans.get(plans.size()-3)).getOriginal_amount()*4;
                            monthlyPlan.setDefault_discount(discountPercent);

                        }catch (Exception e){
                            // On failure the amount is kept and original_amount is set equal to
                            // it, so no introductory price difference remains.
                            monthlyPlan.setAmount(monthlyPlan.getAmount());
                            monthlyPlan.setOriginal_amount(monthlyPlan.getAmount());
                        }

                        // Sits outside the try, so the yearly step still runs when parsing this
                        // response fails.
                        fetchYearlyDetails(plans.get(2));

                    }

                }
            };


            QueryProductDetailsParams billingFlowParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            ((MainActivity)activity).billingClient.queryProductDetailsAsync(billingFlowParams,productDetailsCallback);
        }
    }

    /**
     * First step of the billing chain, started by parsePlans with plans.get(0). A day interval is
     * queried as a one-time in-app product and any other interval as a subscription. The response
     * updates amount and currency, plus original_amount and the discount message for subscriptions
     * with an introductory phase; fetchMonthlyDetails(plans.get(1)) then follows.
     */
    private void fetchPlanDetails(PlanModel dailyPlan){
        String offerTag = dailyPlan.getOffer_tag();

        String sku_type = "";

        if(dailyPlan.getInterval().equalsIgnoreCase("day")){
            sku_type="inapp";
        }else{
            sku_type="subs";
        }


        ImmutableList productList =
                ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(dailyPlan.getPlanId())
                                .setProductType(sku_type)
                                .build());

        ProductDetailsResponseListener productDetailsCallback = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                // check billingResult
                // process returned productDetailsList

                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                // A non-OK response, a null list or a detached activity ends the whole chain here,
                // because the next step is only called inside this check.
                if(billingResult.getResponseCode() == 0 && productDetailsList != null && activity !=null) {
                    try {


                        DecimalFormat df = new DecimalFormat("##.##");
                        DecimalFormatSymbols custom = new DecimalFormatSymbols(Locale.US);
                        custom.setDecimalSeparator('.');
                        df.setDecimalFormatSymbols(custom);


                            if (!dailyPlan.getInterval().equalsIgnoreCase("day")) {
                                List<ProductDetails.SubscriptionOfferDetails> offerDetailsArrayList = productDetailsList.get(0).getSubscriptionOfferDetails();

                                // Same last-match offer selection as in fetchQuarterDetails.
                                int offerTagIndex = 0;
                                for (int indexOfferDetailList = 0; indexOfferDetailList < offerDetailsArrayList.size(); indexOfferDetailList++) {

                                    if (offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size() > 0) {
                                        for (int offerTokenIndex = 0; offerTokenIndex < offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size(); offerTokenIndex++) {
                                            String currentTag = offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().get(offerTokenIndex);
                                            if (offerTag.equalsIgnoreCase(currentTag)) {
                                                offerTagIndex = indexOfferDetailList;
                                            }
                                        }
                                    }else{
                                        if(offerTag.isEmpty()) //Base plans. no offertags
                                            offerTagIndex = indexOfferDetailList;
                                    }
                                }





                                List<ProductDetails.PricingPhase> pricingPhaseArrayList = offerDetailsArrayList.get(offerTagIndex).getPricingPhases().getPricingPhaseList();
                                for (int x = 0; x < pricingPhaseArrayList.size(); x++) {
                                    if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0 && x < (pricingPhaseArrayList.size() - 1) ){
                                        dailyPlan.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(pricingPhaseArrayList.size() - 1).getPriceAmountMicros()/1000000.0)));
                                        dailyPlan.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                        dailyPlan.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());

                                        discountPercent = 0;
                                        // This step's discount comes from the plan's own phases,
                                        // not from a reference plan, and the long cast truncates
                                        // it: 1.99 against 4.99 is 39.88, so 100 − 39.88 = 60.12
                                        // becomes 60.
                                        discountPercent = (long)(100 - (pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0)*100 / (pricingPhaseArrayList.get(pricingPhaseArrayList.size() - 1).getPriceAmountMicros()/1000000.0));
                                        String text = activity.getResources().getString(R.string.off_xxx).replace("XXX", discountPercent + "");
                                        dailyPlan.setOffer_message(text);
                                        dailyPlan.setDefault_discount(discountPercent);


                                        break;
                                    }else if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0){
                                        dailyPlan.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)));
                                        dailyPlan.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                        dailyPlan.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());
                                        break;
                                    }
                                }

                            }else{
                                // In-app branch: price and currency come from the one-time
                                // purchase offer, the currency is also stored in the currency
                                // field, and original_amount is left unchanged.
                                String formattedCost = df.format(productDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceAmountMicros()/1000000.0);
                                currency = productDetailsList.get(0).getOneTimePurchaseOfferDetails().getPriceCurrencyCode();

                                dailyPlan.setAmount(Double.parseDouble(formattedCost));
                                dailyPlan.setCurrency(currency);
                            }




                        }catch (Exception e){
                            // On failure original_amount takes the current amount, and the chain
                            // still goes on to the month plan.
                            dailyPlan.setOriginal_amount(dailyPlan.getAmount());
                            dailyPlan.setAmount(dailyPlan.getAmount());
                        }

                    // Sits outside the try, so the month step follows any successful response,
                    // whether or not it parsed. With exactly three plans, plans.size()-3 is this
                    // same plan, so the prices set above become the reference that the later steps
                    // divide by.
                    fetchMonthlyDetails(plans.get(1));
                }
            }
        };


        QueryProductDetailsParams billingFlowParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        ((MainActivity)activity).billingClient.queryProductDetailsAsync(billingFlowParams,productDetailsCallback);
    }

    /**
     * Third step of the chain. For a year-interval plan, it queries Play, applies the shared offer
     * and phase selection, and derives the discount from fifty-two times the reference plan. It
     * then posts bindYearlyPlan and the yearly selection to the UI thread and, when a festival
     * plan exists, starts fetchQuarterDetails. For any other interval nothing runs, and neither
     * card is refreshed by the chain.
     */
    private void fetchYearlyDetails(PlanModel planModel){
        if(planModel.getInterval().equalsIgnoreCase("year")){
            String offerTag = planModel.getOffer_tag();



            ImmutableList productList =
                    ImmutableList.of(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(planModel.getPlanId())
                                    .setProductType("subs")
                                    .build());

            ProductDetailsResponseListener productDetailsCallback = new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
                    // check billingResult
                    // process returned productDetailsList

                    List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                    if(billingResult.getResponseCode() == 0 && productDetailsList != null && activity !=null) {
                        try {

                            List<ProductDetails.SubscriptionOfferDetails> offerDetailsArrayList = productDetailsList.get(0).getSubscriptionOfferDetails();


                            // Same last-match offer selection as in fetchQuarterDetails.
                            int offerTagIndex = 0;
                            for (int indexOfferDetailList = 0; indexOfferDetailList < offerDetailsArrayList.size(); indexOfferDetailList++) {

                                if (offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size() > 0) {
                                    for (int offerTokenIndex = 0; offerTokenIndex < offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().size(); offerTokenIndex++) {
                                        String currentTag = offerDetailsArrayList.get(indexOfferDetailList).getOfferTags().get(offerTokenIndex);
                                        if (offerTag.equalsIgnoreCase(currentTag)) {
                                            offerTagIndex = indexOfferDetailList;
                                        }
                                    }
                                }else{
                                    if(offerTag.isEmpty()) //Base plans. no offertags
                                        offerTagIndex = indexOfferDetailList;
                                }
                            }

                            DecimalFormat df = new DecimalFormat("##.##");
                            DecimalFormatSymbols custom = new DecimalFormatSymbols(Locale.US);
                            custom.setDecimalSeparator('.');
                            df.setDecimalFormatSymbols(custom);
                            List<ProductDetails.PricingPhase> pricingPhaseArrayList = offerDetailsArrayList.get(offerTagIndex).getPricingPhases().getPricingPhaseList();
                            // Same first-positive-phase price rule as in fetchQuarterDetails.
                            for (int x = 0; x < pricingPhaseArrayList.size(); x++) {
                                if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0 && x < (pricingPhaseArrayList.size() - 1) ){
                                    planModel.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(pricingPhaseArrayList.size() - 1).getPriceAmountMicros()/1000000.0)));
                                    planModel.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                    planModel.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());
                                    break;
                                }else if(((Double)(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)) > 0){
                                    planModel.setOriginal_amount(Double.parseDouble(df.format(pricingPhaseArrayList.get(x).getPriceAmountMicros()/1000000.0)));
                                    planModel.setAmount(Double.parseDouble(df.format((pricingPhaseArrayList.get(x).getPriceAmountMicros() / 1000000.0))));
                                    planModel.setCurrency(pricingPhaseArrayList.get(x).getPriceCurrencyCode());
                                    break;
                                }
                            }


                            discountPercent = 0;

                            // A reference original_amount of 2.00 gives 104.00, and an amount of
                            // 78.00 gives round(100 − 75) = 25.
                            discountPercent = Math.round(100 - (planModel.getAmount() * 100) / ((plans.get(plans.size()-3)).getOriginal_amount()*52));
                            String text = activity.getResources().getString(R.string.off_xxx).replace("XXX", discountPercent + "");
                            planModel.setOffer_message(text);
                            // The struck-through yearly reference is the reference plan's amount
                            // times 52; bindYearlyPlan divides it by 365 for display and subtracts
                            // the paid price from it for the saving.
                            planModel.setManualPrice = (plans.get(plans.size()-3)).getAmount()*52;
                            planModel.setDefault_discount(discountPercent);

                        }catch (Exception e){
                            planModel.setAmount(planModel.getAmount());
                            planModel.setOriginal_amount(planModel.getAmount());
                        }

                        // bindYearlyPlan runs unconditionally, while the restyle is skipped once
                        // the fragment is no longer added, because updateSelectedCard reads
                        // resources through the fragment, which throws when it is detached.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindYearlyPlan();
                                // Each yearly refresh resets the selection to the yearly card,
                                // including the refresh that follows a configuration change.
                                selectedCard = 0;
                                if(isAdded()){
                                    updateSelectedCard();
                                }

                            }
                        });

                        // The quarterly query starts from the callback thread right after the
                        // post, so it does not wait for the yearly card to be drawn.
                        if(festivalPlan!=null){

                            fetchQuarterDetails();


                        }
                    }
                }
            };


            QueryProductDetailsParams billingFlowParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            ((MainActivity)activity).billingClient.queryProductDetailsAsync(billingFlowParams,productDetailsCallback);
        }
    }


    /**
     * Handles request code 332 only. On a successful status it records the gateway and popup
     * flags, labels each plan from resource arrays by position, and applies offer-tag discounts
     * plus server-side discounts for month and year plans not paid through Play alone. It then
     * drops the first plan, sets up festivalPlan or hides its card, and starts the billing chain
     * when billing is ready. A 401 shows a message dialog and other failures a toast; any
     * exception stops the rest and is only printed.
     */
    public void parsePlans(int REQUEST_CODE, String output) {
        // 332: cached plan list response
        if (REQUEST_CODE == 332) {
            try {

                StatusModel statusModel = new Gson().fromJson(output, StatusModel.class);
                if (statusModel.getStatus()) {

                    // The arrays are indexed by each plan's position before the head removal, so
                    // each must hold at least as many entries as the server sends plans, or the
                    // whole parse stops in the catch.
                    String[] pInterval = activity.getResources().getStringArray(R.array.planIntervals);
                    String[] pTitle = activity.getResources().getStringArray(R.array.planTitles);


                    multiplePg = statusModel.getDataModel().isMultiple_pg();
                    showPowerupPopup = statusModel.getDataModel().isShow_powerup_popup();
                    // The list from the response replaces the empty list made by loadPlans; its
                    // entries are mutated in place from here on.
                    plans = statusModel.getDataModel().getProducts_list();




                    for (int x = 0; x < plans.size(); x++) {

                        ((PlanModel) plans.get(x)).setDisplay_name(pInterval[x]);
                        ((PlanModel) plans.get(x)).setSub_display_name(pTitle[x]);
                        // The offer-tag discount applies only when the offer tag is non-empty and
                        // neither a positive user offer nor a positive extra referral discount is
                        // active; a null result leaves the percentage unset, and a non-numeric
                        // value throws out of the whole parse.
                        if ((!((PlanModel) plans.get(x)).isUser_offer_flag() || !(((PlanModel) plans.get(x)).getUser_offer_discount() > 0 )) && (!(((PlanModel) plans.get(x)).isExtra_referral_status()) || !(((PlanModel) plans.get(x)).getExtra_referral_discount()>0)) && !((PlanModel) plans.get(x)).getOffer_tag().isEmpty()) {
                            String value = AppConstant.getDiscountFromOfferTag(((PlanModel) plans.get(x)).getOffer_tag());
                            if (value != null) {
                                ((PlanModel) plans.get(x)).setDiscount_percentage(Integer.parseInt(value));

                            }
                        }


                        // Server-side discount for month plans not paid through Play alone: it
                        // compares discount_amount with four times the reference plan's amount.
                        // The reference is read at size()-3 before the head removal, and the same
                        // plan sits there afterwards. A reference of 2.50 gives 10.00, and a
                        // discount_amount of 7.50 gives round(100 − 75) = 25.
                        if ((plans.get(x)).getInterval().equalsIgnoreCase("month") && (multiplePg || !plans.get(x).isGoogle_pay())) {

                            discountPercent = 0;
                            discountPercent = Math.round(100 - (plans.get(x).getDiscount_amount() * 100) / ((plans.get(plans.size() - 3)).getAmount() * 4));

                            String text = activity.getResources().getString(R.string.off_xxx).replace("XXX", discountPercent+"");
                            plans.get(x).setOffer_message(text);

                            plans.get(x).setManualPrice = (plans.get(plans.size() - 3)).getAmount() * 4;
                            plans.get(x).setDefault_discount(discountPercent);
                        } else if ((plans.get(x)).getInterval().equalsIgnoreCase("year") && (multiplePg || !plans.get(x).isGoogle_pay())) {
                            discountPercent = 0;
                            // Year plans compare against fifty-two times the reference amount:
                            // 2.00 gives 104.00, and a discount_amount of 78.00 gives 25.
                            discountPercent = Math.round(100 - (plans.get(x).getDiscount_amount() * 100) / ((plans.get(plans.size() - 3)).getAmount() * 52));

                            String text = activity.getResources().getString(R.string.off_xxx).replace("XXX", discountPercent+"");
                            plans.get(x).setOffer_message(text);
                            plans.get(x).setManualPrice = (plans.get(plans.size() - 3)).getAmount() * 52;
                            plans.get(x).setDefault_discount(discountPercent);
                        }
                    }

                    // Dropping the head gives the remaining plans the indexes that the billing
                    // chain and the yearly card use, so at least four plans must arrive for
                    // plans.get(2) to exist afterwards.
                    plans.remove(0);

                    // A festival plan counts only with a non-null plan id; otherwise the quarterly
                    // card is hidden and festivalPlan is not assigned.
                    if(statusModel.getDataModel().getFestivalplan()!=null && statusModel.getDataModel().getFestivalplan().getPlanId()!=null){
                        festivalPlan = statusModel.getDataModel().getFestivalplan();

                        if ((!festivalPlan.isUser_offer_flag() || !(festivalPlan.getUser_offer_discount() > 0 )) && (!(festivalPlan.isExtra_referral_status()) || !(festivalPlan.getExtra_referral_discount()>0)) && !festivalPlan.getOffer_tag().isEmpty()) {
                            String value = AppConstant.getDiscountFromOfferTag(festivalPlan.getOffer_tag());
                            if (value != null) {
                                festivalPlan.setDiscount_percentage(Integer.parseInt(value));

                            }
                        }
                        // The same offer-tag and server-side discount steps run for festivalPlan
                        // against thirteen times the reference amount; Play-only festival plans
                        // get their discount from fetchQuarterDetails instead.
                        if(multiplePg || !festivalPlan.isGoogle_pay()) {

                           discountPercent = 0;
                            discountPercent = Math.round(100 - (festivalPlan.getDiscount_amount() * 100) / ((plans.get(plans.size() - 3)).getAmount() * 13));
                            String text = activity.getResources().getString(R.string.off_xxx).replace("XXX", discountPercent + "");
                            festivalPlan.setOffer_message(text);
                            festivalPlan.setManualPrice = (plans.get(plans.size() - 3)).getAmount() * 13;
                            festivalPlan.setDefault_discount(discountPercent);
                        }

                    }else{
                        // Hiding the card also removes the only way to set selectedCard to 1.
                        rel_quarterly.setVisibility(View.GONE);
                    }


                    // When refreshBillingStatus returns false, no price is fetched, neither card
                    // is bound from this parse, and a toast asks the user to try later.
                    if (((MainActivity)activity).refreshBillingStatus()) {
                        fetchPlanDetails(plans.get(0));
                    }else{
                        Toast.makeText(activity, "Please try after some time", Toast.LENGTH_LONG).show();

                    }


                } else if (statusModel.getCode() == 401) {
                    ((MainActivity)activity).showMessageDialog(statusModel.getMessage(), true);
                } else {
                    // Any other status shows the server's message as it is.
                    Toast.makeText(activity,statusModel.getMessage(), Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands over to the full plan list on HomeFragment, found by its tag in the fragment manager;
     * the sheet closes only when that fragment is found.
     */
    @OnClick(R.id.txt_view_all_plans)
    public void viewAllPlan(){
        Fragment homeFragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if(homeFragment!=null){
            ((HomeFragment)homeFragment).showPaymentFlow();
            dismiss();
        }

    }
    /**
     * Close button: it only dismisses the sheet and logs nothing.
     */
    @OnClick(R.id.img_cross)
    public void onBackClick() {
        dismiss();

    }

}
