/*
 * Shows a plan-upgrade bottom sheet in two modes, chosen by ownerId. With ownerId above zero it
 * tells the user to ask the owner for access, and its button only dismisses. Otherwise it shows
 * the price from dataModel and a back row, and its button sends a user-status GET request when the
 * network is available. handleStatusResponse parses a status JSON body, derives a plan label and a
 * renew or expiry line, and passes them with stored preference values to the Freshchat user and
 * its properties. It then opens the conversation screen and dismisses the sheet; dataModel is read
 * while the view is built, in both modes.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.BoldTypefaceSpan;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class UpgradePlanSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach. Every method that reads resources, fonts or preferences uses it, and the
     * 401 path casts it to MainActivity.
     */
    public Context context;
    public FrameLayout bottomSheet;
    /**
     * Supplies the price, interval and both country names that updatePlanViews shows; it is read
     * in both modes.
     */
    public DataModel dataModel;
    /**
     * A value above zero selects owner mode in updatePlanViews and onContactClick; zero or less
     * selects price mode.
     */
    public long ownerId;

    public UpgradePlanSheet() {
        ownerId = 0;
    }

    public UpgradePlanSheet(long ownerId, DataModel data) {
        this.ownerId = ownerId;
        this.dataModel = data;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.rel_back)
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.btn_contact_ok)
    public void onContactClick() {
        // Owner mode only closes the sheet. In price mode nothing happens without a network; with
        // one, the request is sent with type 388 and this sheet passed to the dispatcher.
        if (ownerId > 0){
            dismiss();
        }else  if (AppConstant.isNetworkAvailable(context)) {
            new ApiRequestDispatcher(388, UpgradePlanSheet.this, true).sendGetRequest(context, ApiEndpoints.USER_STATUS, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The bottom-sheet frame exists only after the dialog is shown. It is then expanded, made
        // non-cancelable and non-draggable, so it cannot be swiped down, and closing it is left to
        // the sheet's own controls and code.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                d.setCancelable(false);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setDraggable(false);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upgrade_plan_dialog, container, false);
        ButterKnife.bind(this, view);
        // updatePlanViews needs the bound views and the context, so it runs after
        // ButterKnife.bind.
        updatePlanViews();
        return view;
    }

    private void updatePlanViews() {
        // Set visibility based on ownerId
        if (ownerId > 0) {
            lin_driver_price.setVisibility(View.GONE);
            txt_contact_owner.setVisibility(View.VISIBLE);
            rel_back.setVisibility(View.GONE);
            btn_contact_ok.setText(context.getResources().getString(R.string.got_it));
        } else {
            lin_driver_price.setVisibility(View.VISIBLE);
            txt_contact_owner.setVisibility(View.GONE);
            rel_back.setVisibility(View.VISIBLE);
            // Example: currency "USD", amount 9.99 and interval "month" give "USD 9.99" and "/
            // month".
            txt_amount.setText(dataModel.getCurrency() + " " + dataModel.getAmount());
            txt_duration.setText("/ " + dataModel.getInterval());
        }

        // Set emphasized texts
        setEmphasizedText(txt_trying_plan, dataModel.getHave_plan_country_name(), R.string.trying_use_route);
        // Only the route-creation country is colored, using text_color.
        setEmphasizedColorText(txt_upper_country,
                dataModel.getRoute_create_country_name(),
                R.string.get_upper_country,
                R.color.text_color);
        // Set in both modes, although txt_contact_owner is visible only in owner mode.
        setEmphasizedText(txt_contact_owner,
                getString(R.string.driver_section_name),
                R.string.ask_driver_for_access);
    }

    /**
     * Fills a one-argument template with partToBold, sets Poppins Regular over the whole text,
     * then sets Poppins SemiBold over the first occurrence of partToBold. Example: a template
     * "%1$s plan" with "India" gives "India plan", regular over 0–10 and semi-bold over 0–5. If
     * partToBold is not found, the text stays all regular.
     */
    public final void setEmphasizedText(TextView textView, String partToBold, int stringResId) {
        String fullText = getString(stringResId, partToBold);

        Spannable spannable = new SpannableString(fullText);
        Typeface poppinsSemiBold = Typeface.createFromAsset(context.getAssets(), "font/Poppins-SemiBold.ttf");
        Typeface poppinsRegular = Typeface.createFromAsset(context.getAssets(), "font/Poppins-Regular.ttf");
        spannable.setSpan(new BoldTypefaceSpan(poppinsRegular), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex = fullText.indexOf(partToBold);
        if (startIndex != -1) {
            int endIndex = startIndex + partToBold.length();
                spannable.setSpan(new BoldTypefaceSpan(poppinsSemiBold), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannable);
    }

    /**
     * Works like setEmphasizedText, and also adds a ForegroundColorSpan, resolved from colorId
     * through ContextCompat, over the same emphasized range; the rest of the text keeps the view's
     * own color.
     */
    public final void setEmphasizedColorText(TextView textView, String partToBold, int stringResId, int colorId) {
        String fullText = getString(stringResId, partToBold);

        Spannable spannable = new SpannableString(fullText);
        Typeface poppinsSemiBold = Typeface.createFromAsset(context.getAssets(), "font/Poppins-SemiBold.ttf");
        Typeface poppinsRegular = Typeface.createFromAsset(context.getAssets(), "font/Poppins-Regular.ttf");
        spannable.setSpan(new BoldTypefaceSpan(poppinsRegular), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndex = fullText.indexOf(partToBold);
        if (startIndex != -1) {
            int endIndex = startIndex + partToBold.length();
            spannable.setSpan(new BoldTypefaceSpan(poppinsSemiBold), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannable);
    }


    /**
     * Filled by ButterKnife.bind in onCreateView from upgrade_plan_dialog; updatePlanViews reads
     * them right after.
     */
    @BindView(R.id.txt_trying_plan)
    TextView txt_trying_plan;
    @BindView(R.id.txt_upper_country)
    TextView txt_upper_country;
    @BindView(R.id.txt_contact_owner)
    TextView txt_contact_owner;
    @BindView(R.id.lin_driver_price)
    LinearLayout lin_driver_price;
    @BindView(R.id.txt_amount)
    TextView txt_amount;
    @BindView(R.id.txt_duration)
    TextView txt_duration;
    @BindView(R.id.btn_contact_ok)
    Button btn_contact_ok;
    @BindView(R.id.rel_back)
    RelativeLayout rel_back;


    /**
     * type is not read here. Any exception thrown while parsing or in the chain of getters is
     * recorded to Crashlytics, and the sheet stays open.
     */
    public void handleStatusResponse(int type, String response) {
        try {
            StatusModel model = new Gson().fromJson(response, StatusModel.class);
            if (model.getStatus()) {
                UserModel data = model.getDataModel().getUser();

                String plan = "";
                String date_str = "";
                // Without a plan name, plan and date_str stay empty, and the Freshchat update
                // below still runs.
                if (data.getPlan().getPlanName() != null) {
                    String[] planNames = context.getResources().getStringArray(R.array.var_planNames);
                    // Branches are tried in order and compared ignoring case; the first match
                    // picks an index into var_planNames, and no match leaves plan empty. Example:
                    // pg name "in_app", platform "android" and interval "month" fail the first two
                    // branches and take planNames[2]; with interval "day" the check stops at
                    // planNames[1].
                    if (data.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && data.getPlan().getPlatformName().equalsIgnoreCase("all") &&
                            data.getPlan().getInterval().equalsIgnoreCase("year")) {
                        plan = planNames[0];
                    } else if (data.getPlan().getProductPgName().equalsIgnoreCase("in_app") && data.getPlan().getPlatformName().equalsIgnoreCase("android") && data.getPlan().getInterval().equalsIgnoreCase("day")) {
                        plan = planNames[1];
                    } else if ((data.getPlan().getProductPgName().equalsIgnoreCase("stripe") || data.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && data.getPlan().getPlatformName().equalsIgnoreCase("android") && data.getPlan().getInterval().equalsIgnoreCase("month")) {
                        plan = planNames[2];
                    } else if ((data.getPlan().getProductPgName().equalsIgnoreCase("stripe") || data.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && data.getPlan().getPlatformName().equalsIgnoreCase("android") && data.getPlan().getInterval().equalsIgnoreCase("year")) {
                        plan = planNames[3];
                    } else if (data.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && data.getPlan().getPlatformName().equalsIgnoreCase("all") && data.getPlan().getInterval().equalsIgnoreCase("day")) {
                        plan = planNames[4];
                    }

                    else if (data.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && data.getPlan().getPlatformName().equalsIgnoreCase("all") && data.getPlan().getInterval().equalsIgnoreCase("2_week")) {
                        plan = planNames[5];
                    } else if (data.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && data.getPlan().getPlatformName().equalsIgnoreCase("all") && data.getPlan().getInterval().equalsIgnoreCase("month")) {
                        plan = planNames[6];
                    } else if (data.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && data.getPlan().getPlatformName().equalsIgnoreCase("all") && data.getPlan().getInterval().equalsIgnoreCase("1_week")) {
                        plan = planNames[7];
                    }  else if ((data.getPlan().getProductPgName().equalsIgnoreCase("stripe") || data.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && data.getPlan().getPlatformName().equalsIgnoreCase("android") && data.getPlan().getInterval().equalsIgnoreCase("week")) {
                        plan = planNames[8];
                    } else if ((data.getPlan().getProductPgName().equalsIgnoreCase("stripe") || data.getPlan().getProductPgName().equalsIgnoreCase("in_app")) && data.getPlan().getPlatformName().equalsIgnoreCase("android") && data.getPlan().getInterval().equalsIgnoreCase("quarter")) {
                        plan = planNames[9];
                    }

                    // Plan id 1 replaces whatever label was picked above with "Upgrade to" and
                    // leaves date_str empty.
                    if(data.getPlan().getId() == 1){
                        plan = "Upgrade to";
                        date_str = "";
                    }else{
                        // Renew or expire wording applies only to the listed gateways with a
                        // month, year, week or quarter interval: renew when the subscription is
                        // not cancelled at period end, expire otherwise. Every other case uses the
                        // your_plan_will_expired_on string. Each line ends with the formatted end
                        // of the current period.
                        if (data.getSubcription() != null && (data.getSubcription().getPg_name().equalsIgnoreCase("stripe") || data.getSubcription().getPg_name().equalsIgnoreCase("paypal") || data.getSubcription().getPg_name().equalsIgnoreCase("google_pay") || data.getSubcription().getPg_name().equalsIgnoreCase("in_app")) && (data.getPlan().getInterval().equalsIgnoreCase("month") || data.getPlan().getInterval().equalsIgnoreCase("year") || data.getPlan().getInterval().equalsIgnoreCase("week") || data.getPlan().getInterval().equalsIgnoreCase("quarter")))
                            if (data.getSubcription() != null && data.getSubcription().isCancelAtPeriodEnd() == false)
                                date_str = context.getResources().getString(R.string.your_plan_will_renew_on) + " " + AppConstant.formatDate(data.getSubcription().getCurrentPeriodEnd());
                            else
                                date_str = context.getResources().getString(R.string.your_plan_will_expire_on) + " " + AppConstant.formatDate(data.getSubcription().getCurrentPeriodEnd());
                        else
                            date_str = context.getResources().getString(R.string.your_plan_will_expired_on) + " " + AppConstant.formatDate(data.getSubcription().getCurrentPeriodEnd());
                    }
                }
                FreshchatUser user = Freshchat.getInstance(context).getUser();
                // Example: plan "P", username "u" and device id "d" give the first name "P_u - d".
                // The phone is set with an empty first argument and the username as the number.
                user.setFirstName(plan + "_" + PrefsHelper.getString2(context, "username") + " - " + PrefsHelper.getString2(context, "device_id"));
                user.setEmail(PrefsHelper.getString2(context, "email"));
                user.setPhone("", PrefsHelper.getString2(context, "username"));

                // The properties carry the same plan label and date line; the "" + prefix turns
                // the long user id into text.
                final Map<String, String> propertyMap = new HashMap<String, String>();
                propertyMap.put("USER_ID", "" + PrefsHelper.getLong(context, "user_id"));
                propertyMap.put("PLAN_NAME", "" + plan);
                propertyMap.put("COUNTRY_NAME", PrefsHelper.getString2(context, AppConstant.COUNTRY_NAME_KEY));
                propertyMap.put("RENEW_OR_EXPIRE_DATE", "" + date_str);

                // The user and properties are set before the conversation screen opens, and the
                // sheet closes afterwards.
                Freshchat.getInstance(context).setUser(user).setUserProperties(propertyMap);
                Freshchat.showConversations(context);
                dismiss();

            } else {
                // Code 401 goes to MainActivity's message dialog with the server message and true;
                // any other failure shows that message as a long toast.
                if (model.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(model.getMessage(), true);
                } else {
                    Toast.makeText(context, model.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
