/*
 * Bottom sheet that nudges a user on a monthly or weekly plan toward a quarterly one. The
 * constructor supplies the plan, billing type, price, discount and route data. onCreateView wraps
 * the inflated layout in a FrameLayout, binds it, and renderContent fills it in one of two ways
 * depending on whether the offer tag contains "free-trial". The switch, view-all and stick-with
 * actions each log a "quarterly_nudge_v1" analytics event describing the outcome and then dismiss.
 * Switch and stick-with also hand off to the sheet tagged "PaymentFlowBottomSheet" in the parent
 * fragment manager, which starts the chosen payment.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.PlanModel;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class SuggestQuarterPlan extends BottomSheetDialogFragment {
    /**
     * sheetFrame is captured when the dialog is shown. contentFrame wraps the layout so that
     * onConfigurationChanged can swap its child. Both are cleared in onDestroyView.
     */
    public FrameLayout sheetFrame, contentFrame;
    /**
     * Set in onAttach. It is used for resources and preferences, and the click handlers also cast
     * it to MainActivity to log analytics.
     */
    public AppCompatActivity listener;

    @BindView(R.id.txt_dialog_title)
    TextView txt_dialog_title;

    @BindView(R.id.txt_dialog_desc)
    TextView txt_dialog_desc;

    @BindView(R.id.txt_offer_message)
    TextView txt_offer_message;

    @BindView(R.id.btn_switch)
    Button btn_switch;

    @BindView(R.id.txt_stick_with)
    TextView txt_stick_with;

    @BindView(R.id.txt_view_all)
    TextView txt_view_all;

    @BindView(R.id.img_saving)
    ImageView img_saving;

    /**
     * planType "month" selects the monthly texts and a multiplier of 3, and any other value is
     * treated as weekly with a multiplier of 12.
     */
    public String planType = "";
    public PlanModel plan;
    /**
     * The amount shown is monthlyPrice times the multiplier, minus discount.
     */
    public double monthlyPrice = 0, discount = 0;
    public long routeId, stopCount;

    public SuggestQuarterPlan() {
    }

    /**
     * Only this constructor sets plan. A sheet built with the empty constructor reaches
     * onCreateView with plan null and dismisses itself there.
     */
    public SuggestQuarterPlan(String planType, PlanModel plan, double monthlyPrice, double discount, long routeId,
                              long stopCount) {
        this.planType = planType;
        this.plan = plan;
        this.monthlyPrice = monthlyPrice;
        this.discount = discount;
        this.routeId = routeId;
        this.stopCount = stopCount;
    }



    /**
     * Needs bound views, a non-null plan with a non-null offer tag, and listener set. Both
     * onCreateView and onConfigurationChanged call it only after binding.
     */
    private void renderContent() {
        // String resources are passed through Html.fromHtml so that markup inside them is rendered
        // as styled text.
        txt_view_all.setText(Html.fromHtml(listener.getResources().getString(R.string.txt_drop_them)));

        // A substring match, so any tag that contains "free-trial" takes the trial branch, where
        // no amount is computed.
        if(plan.getOffer_tag().contains("free-trial")){
            img_saving.setImageResource(R.drawable.ic_discount_25);

            if(planType.equals("month"))
                txt_stick_with.setText(listener.getResources().getString(R.string.txt_stick_to_monthly_trial));
            else
                txt_stick_with.setText(listener.getResources().getString(R.string.txt_stick_to_weekly_trial));

            btn_switch.setText(listener.getResources().getString(R.string.txt_continue));

            txt_dialog_title.setText(listener.getResources().getString(R.string.txt_cancel_anytime_during_free_trial));
            txt_dialog_desc.setText(listener.getResources().getString(R.string.txt_we_will_show_u_all));

            txt_offer_message.setText(Html.fromHtml(listener.getResources().getString(R.string.txt_quartely_trial_d)));
        }
        else {
            img_saving.setImageResource(R.drawable.ic_discount_25_green);

            // Example: with monthlyPrice 10 and discount 5, "month" gives 10*3-5 = 25 and weekly
            // gives 10*12-5 = 115. The "##.##" pattern keeps at most two decimals and drops
            // trailing zeros, so 24.5 prints as "24.5".
            String amountStr = "";
            if (planType.equals("month")) {
                txt_stick_with.setText(listener.getResources().getString(R.string.txt_stick_to_3_monthly));
                amountStr = plan.getCurrency() + " " + new DecimalFormat("##.##").format((monthlyPrice * 3) - discount);
            } else {
                txt_stick_with.setText(listener.getResources().getString(R.string.txt_stick_to_3_weekly));
                amountStr = plan.getCurrency() + " " + new DecimalFormat("##.##").format((monthlyPrice * 12) - discount);
            }

            // The XXX placeholder is replaced before HTML parsing, so the amount appears inside
            // the resource's formatted text.
            txt_dialog_title.setText(Html.fromHtml(listener.getResources().getString(R.string.txt_save_xxx_2).replace("XXX", amountStr)));
            txt_dialog_desc.setText(listener.getResources().getString(R.string.txt_good_savings));

            txt_offer_message.setText(Html.fromHtml(listener.getResources().getString(R.string.txt_and_save_xxx).replace("XXX", amountStr)));

            btn_switch.setText(listener.getResources().getString(R.string.txt_switch_get_to_3_discount));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity or this cast throws; the click handlers further
        // require it to be a MainActivity.
        listener = (AppCompatActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs only when the activity handles the configuration change itself. The old children
        // are removed, a fresh layout is inflated for the new configuration, the fields are
        // rebound to the new views, and the texts are filled again.
        contentFrame.removeAllViewsInLayout();
        View view = LayoutInflater.from(listener).inflate(R.layout.bottom_sheet_suggest_quarter_plan, null);
        contentFrame.addView(view);
        ButterKnife.bind(this, contentFrame);

        renderContent();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Keeps the soft keyboard hidden when the sheet opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // The design_bottom_sheet container is looked up in onShow because it belongs to
                // the shown dialog. Forcing STATE_EXPANDED opens the sheet at full height instead
                // of its peek height.
                sheetFrame = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bottom_sheet_suggest_quarter_plan, container, false);
        // Returning a fixed wrapper lets onConfigurationChanged replace the inner layout while the
        // fragment's root view stays the same.
        contentFrame = new FrameLayout(listener);
        contentFrame.addView(contentView);

        ButterKnife.bind(this, contentFrame);

        // Without a plan (e.g. after recreation) there is nothing to suggest, so the sheet closes.
        if (plan == null) {
            // A view is still returned, because onCreateView has to return one even when the sheet
            // is closing.
            dismiss();
            return contentFrame;
        }
        renderContent();

        return contentFrame;
    }

    @OnClick(R.id.btn_switch)
    public void onSwitchClick() {
        // If no such sheet is found, the click does nothing: there is no analytics event and no
        // dismiss.
        Fragment fragment = getParentFragmentManager().findFragmentByTag("PaymentFlowBottomSheet");

        if (fragment != null) {
            try{
                JSONObject jsonObject = new JSONObject();
                // All three handlers send the same set of keys with different values, so a renamed
                // key has to be changed in all three places.
                jsonObject.put("Switch succesfully","yes");
                jsonObject.put("Dropped off","no");
                jsonObject.put("Continued with original selection","no");
                jsonObject.put("original plan selected",planType.equals("month")?"monthly":"weekly");
                jsonObject.put("final plan selected","quarterly");
                jsonObject.put("no_of_stops_in_route",stopCount);
                jsonObject.put("currency",plan.getCurrency());
                jsonObject.put("user_id",PrefsHelper.getLong(listener,"user_id"));
                jsonObject.put("route_id",routeId);
                jsonObject.put("country_code_name",PrefsHelper.getString2(listener,AppConstant.COUNTRY_CODE_NAME));
                ((MainActivity)listener).logAnalyticsEvent("quarterly_nudge_v1",jsonObject);
            } catch (Exception e){e.getMessage();}
            // The sheet is dismissed first, and then the quarterly payment is started on the
            // parent payment sheet.
            dismiss();
            ((PaymentFlowBottomSheet) fragment).handleQuarterPayment(false,false);
        }
    }

    /**
     * Logs a drop-off, with empty strings for the undecided fields, and closes. Unlike the other
     * two actions, it neither needs nor contacts PaymentFlowBottomSheet.
     */
    @OnClick(R.id.txt_view_all)
    public void onViewAllClick() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Switch succesfully","no");
            jsonObject.put("Dropped off","yes");
            jsonObject.put("Continued with original selection","");
            jsonObject.put("original plan selected",planType.equals("month")?"monthly":"weekly");
            jsonObject.put("final plan selected","");
            jsonObject.put("no_of_stops_in_route",stopCount);
            jsonObject.put("currency",plan.getCurrency());
            jsonObject.put("user_id",PrefsHelper.getLong(listener,"user_id"));
            jsonObject.put("route_id",routeId);
            jsonObject.put("country_code_name",PrefsHelper.getString2(listener,AppConstant.COUNTRY_CODE_NAME));
            ((MainActivity)listener).logAnalyticsEvent("quarterly_nudge_v1",jsonObject);
        } catch (Exception e){e.getMessage();}
        dismiss();
    }

    /**
     * Logs that the user kept the original plan and then restarts that plan's payment on the
     * parent sheet. If the parent sheet is absent, the click is ignored.
     */
    @OnClick(R.id.btn_stick_same)
    public void onStickSameClick() {
        Fragment fragment = getParentFragmentManager().findFragmentByTag("PaymentFlowBottomSheet");

        if (fragment != null) {
            try{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Switch succesfully","no");
                jsonObject.put("Dropped off","no");
                jsonObject.put("Continued with original selection","yes");
                jsonObject.put("original plan selected",planType.equals("month")?"monthly":"weekly");
                jsonObject.put("final plan selected",planType.equals("month")?"monthly":"weekly");
                jsonObject.put("no_of_stops_in_route",stopCount);
                jsonObject.put("currency",plan.getCurrency());
                jsonObject.put("user_id",PrefsHelper.getLong(listener,"user_id"));
                jsonObject.put("route_id",routeId);
                jsonObject.put("country_code_name",PrefsHelper.getString2(listener,AppConstant.COUNTRY_CODE_NAME));
                ((MainActivity)listener).logAnalyticsEvent("quarterly_nudge_v1",jsonObject);
            } catch (Exception e){e.getMessage();}
            dismiss();
            PaymentFlowBottomSheet sheet = (PaymentFlowBottomSheet) fragment;
            // Any planType other than "month" goes to the day-or-week payment.
            if(planType.equals("month"))
                sheet.handleMonthlyPayment(false, false);
            else sheet.handleDayOrWeekPayment(false,false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so that the destroyed views are not held by the fragment.
        sheetFrame = null;
        contentFrame = null;
    }
}
