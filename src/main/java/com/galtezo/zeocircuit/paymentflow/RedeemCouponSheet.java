/*
 * Shows the referral coupon held in the saved status JSON and offers two next steps: opening the
 * home screen's payment page or redeeming the coupon at once. onAttach keeps the host activity.
 * onCreateView then uses it to read preferences, parse the status with Gson, fill the message and
 * coupon code, and log View_Coupon and add_to_cart events through MainActivity. routeId and
 * stopCount come from the constructor and only shape those events. paymentNow passes the coupon
 * stored by populateCoupon to MainActivity.redeemCoupon.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.StatusModel;

import androidx.appcompat.app.AppCompatActivity;

public class RedeemCouponSheet extends BottomSheetDialogFragment {
    /**
     * Set only by populateCoupon when the status holds a coupon, and passed unchanged to
     * redeemCoupon.
     */
    public RedeemedModel coupon;
    /**
     * Set in onAttach; the host must be a AppCompatActivity, and is later cast to MainActivity for
     * analytics and redeeming.
     */
    public AppCompatActivity activity;
    public FrameLayout bottomSheetLayout;
    /**
     * Both are zero when the no-arg constructor is used, which sends the analytics down the
     * HistoryFragment branch.
     */
    public long routeId, stopCount;

    @BindView(R.id.txt_congratulations_message)
    TextView txt_congratulations_message;

    @BindView(R.id.txt_upgrade_new)
    TextView txt_upgrade_new;

    @BindView(R.id.txt_coupon)
    TextView txt_coupon;

    public RedeemCouponSheet(long routeId, long stopCount) {
        this.routeId = routeId;
        this.stopCount = stopCount;
    }

    public RedeemCouponSheet() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_redeem_coupon, container, false);
        ButterKnife.bind(this, view);
        // Runs after onAttach, so activity is already set for resources and preferences.
        populateCoupon();
        return view;
    }

    private void populateCoupon() {
        // The upgrade text is filled whether or not a coupon exists.
        txt_upgrade_new.setText(Html.fromHtml(activity.getResources().getString(R.string.upgrade_content_new)));
        // The status is parsed again from the JSON stored under STATUS_MODEL_KEY each time the
        // view is created.
        StatusModel model = new Gson().fromJson(PrefsHelper.getString2(activity, AppConstant.STATUS_MODEL_KEY), StatusModel.class);
        RedeemedModel coupon = model.getDataModel().getReferral_social_media_coupon();
        if (coupon != null) {
            String coupon_type = "";
            // Only durations 1, 7, 14 and 30 get a message and a type label; any other value
            // leaves the message text untouched and logs an empty Type_of_coupon. Example:
            // duration 7 shows the one-week text and logs "week".
            if (coupon.getDuration() == 1) {
                txt_congratulations_message.setText(Html.fromHtml(activity.getResources().getString(R.string.gen_1_free_day)));
                coupon_type = "Day";
            } else if (coupon.getDuration() == 7) {
                txt_congratulations_message.setText(Html.fromHtml(activity.getResources().getString(R.string.gen_1_free_week)));
                coupon_type = "week";
            } else if (coupon.getDuration() == 14) {
                txt_congratulations_message.setText(Html.fromHtml(activity.getResources().getString(R.string.gen_1_free_2weeks)));
                coupon_type = "14 days";
            } else if (coupon.getDuration() == 30) {
                txt_congratulations_message.setText(Html.fromHtml(activity.getResources().getString(R.string.gen_1_free_month)));
                coupon_type = "Month";
            }
            this.coupon = coupon;
            txt_coupon.setText(coupon.getCode());
            Bundle params = new Bundle();
            // routeId 0 is treated as the history case. Otherwise, for example, routeId 42 with 5
            // stops logs screen HomeFragment, Route_ID 42 and No_of_stops_in_Route 5.
            if (routeId != 0) {
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "HomeFragment");
                params.putLong("Route_ID", routeId);
                params.putLong("No_of_stops_in_Route", stopCount);
            } else {
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "HistoryFragment");
            }
            params.putLong("User_ID", PrefsHelper.getLong(activity, "user_id"));
            params.putString("Type_of_coupon", coupon_type);
            params.putString("Earned_via_referral", "");
            ((MainActivity) activity).logFirebaseEvent("View_Coupon", params);


            Bundle itemParams = new Bundle();
            // The item fields carry route and user data as strings: routeId 42 and stopCount 5
            // give ITEM_ID "42" and ITEM_NAME "5 Stops", and ITEM_BRAND holds the coupon type.
            itemParams.putString(FirebaseAnalytics.Param.ITEM_ID, routeId + "");
            itemParams.putString(FirebaseAnalytics.Param.ITEM_NAME, stopCount + " Stops");
            itemParams.putString(FirebaseAnalytics.Param.ITEM_BRAND, coupon_type);
            itemParams.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, PrefsHelper.getLong(activity, "user_id") + "");
            Bundle addToCartParams = new Bundle();
            addToCartParams.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Bundle[]{itemParams});
            addToCartParams.putString(FirebaseAnalytics.Param.CURRENCY, PrefsHelper.getString2(activity, "saving_widget_currency"));
            // The value is fixed at 0, and the currency comes from the saved
            // saving_widget_currency preference.
            addToCartParams.putDouble(FirebaseAnalytics.Param.VALUE, 0);
            ((MainActivity) activity).logFirebaseEvent("add_to_cart", addToCartParams);
        }
    }

    @OnClick(R.id.txt_upgrade_to)
    public void openPaymentPage() {
        // Looks up HomeFragment by tag in the fragment manager this sheet was shown in; if none is
        // found, the sheet stays open and nothing happens.
        Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            ((HomeFragment) fragment).openPaymentPage();
            dismiss();
        }
    }

    /**
     * Passes the stored coupon to MainActivity with the source label "PaymentFlowBottomSheet",
     * then closes the sheet.
     */
    @OnClick(R.id.txt_payment_now)
    public void paymentNow() {
        ((MainActivity) getActivity()).redeemCoupon(coupon, "PaymentFlowBottomSheet");
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View parent = (View) getView().getParent();
        // Clears the dialog container's color so only the layout's own background shows.
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Once shown, the sheet is forced fully open through the Material container with id
        // design_bottom_sheet.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheetLayout = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

}
