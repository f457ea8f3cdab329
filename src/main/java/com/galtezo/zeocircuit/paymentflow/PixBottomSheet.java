/*
 * Collects a buyer's name, e-mail, phone, tax ID and address for a Pix payment of one PlanModel
 * and hands them to the host MainActivity as a JSON request. onAttach stores the context, and
 * onCreateView binds the views and fills the name, e-mail and price label. The click handlers
 * bound through ButterKnife then drive the flow: the state field opens a picker, the terms text
 * opens a web sheet, and the pay button checks agreement and required fields before building the
 * payload. The button's price and the amount_brl sent are chosen by the same rule, so they agree.
 * stateCode is shared state: it starts at a default and is replaced by applyState, and it is sent
 * instead of the visible state text.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.StatePopupFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.PlanModel;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by a MainActivity, since both checkout tracking and the request go through casts
 * of context to it.
 */
public class PixBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and read by populateFields, hideKeyboard and onPayPix; it is null before
     * attach, and only hideKeyboard checks for that.
     */
    public Context context;
    /**
     * Reassigned each time the dialog is shown, from the Material sheet container found by id.
     */
    public FrameLayout bottomSheetLayout;
    public PlanModel plan;
    /**
     * The system recreates the sheet through this constructor, leaving plan unset; onCreateView
     * then closes it.
     */
    public PixBottomSheet() {
    }

    /**
     * plan lives only in this field, not in the fragment's arguments, so this constructor must set
     * it before show.
     */
    public PixBottomSheet(PlanModel plan) {
        this.plan = plan;
    }
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_pix_cpf)
    EditText edt_pix_cpf;
    @BindView(R.id.edt_pix_number)
    EditText edt_pix_number;
    @BindView(R.id.edt_pix_street_address)
    EditText edt_pix_street_address;
    @BindView(R.id.edt_pix_zip_address)
    EditText edt_pix_zip_address;
    @BindView(R.id.edt_pix_city_address)
    EditText edt_pix_city_address;
    @BindView(R.id.edt_pix_state_address)
    EditText edt_pix_state_address;
    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;
    @BindView(R.id.checkbox_agree)
    CheckBox checkbox_agree;
    @BindView(R.id.txt_terms_condition)
    TextView txt_terms_condition;
    @BindView(R.id.btnPay_pagbrasil_pix)
    Button btnPay_pagbrasil_pix;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_pagbrasil_bank_slip, container, false);
        // Binding comes before anything reads the @BindView fields.
        ButterKnife.bind(this, view);
        // Without a plan (e.g. after recreation) there is nothing to pay for, so the sheet closes.
        if (plan == null) {
            onBackClick();
            return view;
        }
        // Runs after onAttach, so context is already set for PrefsHelper.
        populateFields();
        return view;
    }

    private void populateFields() {
        // Both values are prefilled from saved preferences and stay editable; onPayPix sends the
        // edited text.
        edt_name.setText(PrefsHelper.getString2(context,"name"));
        edt_email.setText(PrefsHelper.getString2(context,"email"));
        // OR-ing the flag adds the underline and keeps any paint flags already set.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A positive discount_amount replaces the regular amount, and the Pix extra is added in
        // both cases. Example: discount 19.9 and extra 1.5 give 21.4, shown as "21.4"; with no
        // discount, amount 20 and extra 0 show "20".
        if (plan.getDiscount_amount() > 0) {
            // The pattern keeps at most two decimals, drops trailing zeros and does not limit
            // integer digits. It uses the default locale's decimal separator, so 9.999 shows as
            // "10" and 120.5 as "120.5", or "120,5" where the locale uses a comma.
            btnPay_pagbrasil_pix.setText(getResources().getString(R.string.gen_pay) + " " + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getDiscount_amount() + plan.getPix_extra_amount())+ " " + getResources().getString(R.string.gen_with_pix));
        } else {
            btnPay_pagbrasil_pix.setText(getResources().getString(R.string.gen_pay) + " " + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getAmount() + plan.getPix_extra_amount())+ " " + getResources().getString(R.string.gen_with_pix));
        }
    }

    @OnClick(R.id.back_arrow)
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick() {
        // Shown in the parent fragment manager, so the terms sheet sits beside this sheet rather
        // than inside it.
        WebViewBottomSheet bottomSheet = new WebViewBottomSheet("https://vendor.example/terms-and-conditions/");
        bottomSheet.show(getParentFragmentManager(), "WebViewBottomSheet");
    }

    @OnClick(R.id.btnPay_pagbrasil_pix)
    public void onPayPix() {
        // The keyboard is hidden on every tap, whether or not validation passes.
        hideKeyboard();
        // && short-circuits: while the agreement box is unchecked, only its message shows and the
        // fields are not checked, and the request is built only when both checks pass.
        if (validateAgreement() && isFormValid()) {
            // Checkout tracking fires before the payload is built, so it is logged even if a put
            // below throws JSONException.
            try {
                ((MainActivity) context).trackBeginCheckout("Pix", plan);
                JSONObject jsonObject = new JSONObject();

                // Same amount rule as the button label, but sent as the raw double sum rather than
                // the formatted text.
                if (plan.getDiscount_amount() > 0) {
                    jsonObject.put("amount_brl", plan.getDiscount_amount()+ plan.getPix_extra_amount());
                } else {
                    jsonObject.put("amount_brl", plan.getAmount() + plan.getPix_extra_amount());
                }
                jsonObject.put("plan_id", plan.getPlanId());
                // Each text value is trimmed, matching the trimmed emptiness checks in
                // isFormValid.
                jsonObject.put("customer_name", edt_name.getText().toString().trim());
                jsonObject.put("customer_taxid", edt_pix_cpf.getText().toString().trim());
                jsonObject.put("customer_email", edt_email.getText().toString().trim());
                jsonObject.put("customer_phone", edt_pix_number.getText().toString().trim());
                jsonObject.put("address_street", edt_pix_street_address.getText().toString().trim());
                jsonObject.put("address_zip", edt_pix_zip_address.getText().toString().trim());
                jsonObject.put("address_city", edt_pix_city_address.getText().toString().trim());
                // The code from applyState, or the default when no state was picked.
                jsonObject.put("address_state", stateCode);
                jsonObject.put("extra_referral_status", plan.isExtra_referral_status());
                jsonObject.put("extra_referral_discount", plan.getExtra_referral_discount());
                jsonObject.put("user_offer_flag", plan.isUser_offer_flag());
                jsonObject.put("user_offer_discount", plan.getUser_offer_discount());
                jsonObject.put("offer_tag", plan.getOffer_tag());
                jsonObject.put("offer_discount", AppConstant.getOfferDiscount(plan.getOffer_tag()));

                ((MainActivity) context).postJsonRequest(jsonObject);
            } catch (JSONException e) {
                // On JSONException the stack trace is printed, no request is posted and the user
                // sees no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks fields in a fixed order: name, e-mail, phone, CPF, street, ZIP, city, state. The
     * first field that is blank after trimming shows its snackbar and returns false, so each tap
     * shows one message. Only emptiness is checked: "   " counts as blank, but "x" passes as an
     * e-mail.
     */
    public final boolean isFormValid() {
        if (edt_name.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.gen_please_enter_name));
            return false;
        } else if (edt_email.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.gen_please_enter_email_id));
            return false;
        } else if (edt_pix_number.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.gen_please_enter_number));
            return false;
        } else if (edt_pix_cpf.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.pix_enter_cpf));
            return false;
        } else if (edt_pix_street_address.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.pix_enter_street_address));
            return false;
        } else if (edt_pix_zip_address.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.pix_enter_zip));
            return false;
        } else if (edt_pix_city_address.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.pix_enter_city));
            return false;
        } else if (edt_pix_state_address.getText().toString().trim().isEmpty()) {
            // This check reads the displayed state name; stateCode itself is never null.
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.pix_enter_state));
            return false;
        } else {
            return true;
        }
    }

    private boolean validateAgreement() {
        if (!checkbox_agree.isChecked()) {
            AppConstant.showSnackbar(coordinator_snack,getResources().getString(R.string.pix_you_have_to_agree_terms));
            return false;
        } else return true;
    }

    /**
     * Default sent as address_state until applyState replaces it; isFormValid checks the state
     * field's text, not this value.
     */
    public String stateCode = "CE";
    @OnClick(R.id.edt_pix_state_address)
    public void selectState() {
        // Opening the picker leaves stateCode unchanged; only applyState changes it.
        StatePopupFragment statePopupFragment = new StatePopupFragment();
        statePopupFragment.show(getFragmentManager(), "StatePopupFragment");
    }

    // state arrives as "display name~state code"
    public void applyState(String state) {
        // Example: "Some State~AB" sets stateCode to "AB" and the field to "Some State". Input
        // without "~" makes index 1 throw ArrayIndexOutOfBoundsException, and anything after a
        // second "~" is ignored.
        stateCode = state.split("~")[1];
        edt_pix_state_address.setText(state.split("~")[0]);
    }

    public void hideKeyboard() {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // requireView throws IllegalStateException when the fragment has no view, for example
            // before creation or after destruction.
            inputMethodManager.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for PrefsHelper, the input method service and the MainActivity casts.
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent of this sheet's view is the dialog container that holds it; clearing its
        // color leaves only the inflated layout's own background visible.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard closed when the sheet opens, even though the form begins with
        // editable fields.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs once the dialog is visible, when the container with id design_bottom_sheet exists;
        // STATE_EXPANDED shows the whole form instead of a partly collapsed view.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheetLayout = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }
}
