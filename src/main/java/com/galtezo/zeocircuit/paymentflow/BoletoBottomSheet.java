/*
 * Collects payer details for a boleto payment of one plan in an expanded bottom sheet and hands
 * them to the hosting MainActivity. onCreateView binds the views and, when a plan is present,
 * prefills name and email from preferences and prints the amount on the pay button. onCreateDialog
 * and onActivityCreated shape the sheet itself. A pay click hides the keyboard, checks the
 * agreement box and then every field, reports the method choice to the activity, and submits a
 * JSON object built from the plan and the form. onStateSelected splits a chosen state into the
 * name that is shown and the code that is sent.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class BoletoBottomSheet extends BottomSheetDialogFragment {
    /**
     * Sent as address_state in place of the state field's text. Only onStateSelected replaces it,
     * so it stays "CE" whenever the field gets its text some other way.
     */
    public String stateCode = "CE";
    public PlanModel plan;
    @BindView(R.id.edt_name)
    EditText edt_name;
    /**
     * Assigned when the dialog is shown; it is the Material container that holds this layout.
     */
    public FrameLayout bottomSheetFrame;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_pag_cpf)
    EditText edt_pag_cpf;
    @BindView(R.id.edt_pag_number)
    EditText edt_pag_number;
    @BindView(R.id.edt_pag_street_address)
    EditText edt_pag_street_address;
    @BindView(R.id.edt_pag_zip_address)
    EditText edt_pag_zip_address;
    @BindView(R.id.edt_pag_city_address)
    EditText edt_pag_city_address;
    @BindView(R.id.edt_pag_state_address)
    EditText edt_pag_state_address;
    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;
    @BindView(R.id.checkbox_agree)
    CheckBox checkbox_agree;
    @BindView(R.id.btnPay_pagbrasil_boleto)
    Button btnPay_pagbrasil_boleto;
    @BindView(R.id.txt_terms_condition)
    TextView txt_terms_condition;
    /**
     * Set in onAttach. onPayBoleto casts it to MainActivity, so the sheet must be hosted by that
     * activity, and hideKeyboard does nothing while it is still null.
     */
    public Context context;

    /**
     * The system recreates the sheet through this constructor, leaving plan unset; onCreateView
     * then closes it.
     */
    public BoletoBottomSheet() {
    }

    /**
     * fillFields and onPayBoleto read plan without a null check and rely on onCreateView having
     * dismissed the sheet when it is null.
     */
    public BoletoBottomSheet(PlanModel plan) {
        this.plan = plan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boleto_bottom_sheet, container, false);
        // Binding must happen before the plan check, because fillFields and the click handlers use
        // the bound fields.
        ButterKnife.bind(this, view);
        // Without a plan (e.g. after recreation) there is nothing to pay for, so the sheet closes.
        if (plan == null) {
            onBackClick();
            return view;
        }
        fillFields();
        return view;
    }

    /**
     * Prefills the name and email fields from the preference keys "name" and "email" and labels
     * the pay button with the amount due. The amount is the discount price when that is above
     * zero, otherwise the full price, plus the extra amount in both cases. DecimalFormat ##.##
     * keeps at most two decimals and drops trailing zeros, so a discount of 39.5 plus an extra of
     * 2.0 reads 41.5, and 50.0 reads 50. onPayBoleto repeats the same choice for amount_brl, so
     * the two must change together.
     */
    private void fillFields() {
        edt_name.setText(PrefsHelper.getString(context, "name"));
        edt_email.setText(PrefsHelper.getString(context, "email"));

        // Adds the underline flag to the existing paint flags instead of replacing them.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (plan.getDiscount_amount() > 0) {
            btnPay_pagbrasil_boleto.setText(getResources().getString(R.string.pag_pay) + " " + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getDiscount_amount() + plan.getPix_extra_amount()) + " " + getResources().getString(R.string.str_with_boleto));
        } else {
            btnPay_pagbrasil_boleto.setText(getResources().getString(R.string.pag_pay) + " " + plan.getCurrency() + " " + new DecimalFormat("##.##").format(plan.getAmount() + plan.getPix_extra_amount()) + " " + getResources().getString(R.string.str_with_boleto));
        }
    }

    public void hideKeyboard() {
        if (context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // requireView throws if the view no longer exists, a case the context check alone does
            // not rule out.
            inputMethodManager.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Stops the keyboard from opening on its own when the sheet first appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The sheet container exists only once the dialog is showing, so it is looked up
                // here. Forcing STATE_EXPANDED shows the whole form instead of the collapsed peek
                // height.
                bottomSheetFrame = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After this call, the parent container's background is made transparent so that only this
        // layout's own background shows.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.imgBack)
    public void onBackClick() {
        // onCreateView also calls this when plan is null, so the sheet can be dismissed before it
        // is ever shown.
        dismiss();
    }

    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick() {
        new WebViewBottomSheet("https://company.example/terms-and-conditions/").show(getParentFragmentManager(), "WebViewBottomSheet");
    }

    @OnClick(R.id.edt_pag_state_address)
    public void selectState() {
        StatePopupFragment statePopupFragment = new StatePopupFragment();
        // getFragmentManager is the manager this sheet itself belongs to, so the popup is shown
        // beside this sheet rather than inside it.
        statePopupFragment.show(getFragmentManager(), "StatePopupFragment");
    }

    // state arrives as "display name~state code"
    public void onStateSelected(String state) {
        // The string must contain "~", or index 1 throws. For "Name~XY", the code becomes XY and
        // the field shows Name.
        stateCode = state.split("~")[1];
        edt_pag_state_address.setText(state.split("~")[0]);
    }


    @OnClick(R.id.btnPay_pagbrasil_boleto)
    public void onPayBoleto() {
        // The agreement is checked first and && stops there, so a click shows at most one
        // snackbar.
        hideKeyboard();
        if (validateAgreement() && validateFields()) {
            try {
                ((MainActivity) context).onPaymentMethodSelected("Boleto", plan);

                // The body uses the same amount choice as the button label. address_state takes
                // stateCode, not the visible state text, and offer_discount is looked up from the
                // plan's offer tag through AppConstant.
                JSONObject jsonObject = new JSONObject();
                if (plan.getDiscount_amount() > 0) {
                    jsonObject.put("amount_brl", plan.getDiscount_amount() + plan.getPix_extra_amount());
                } else {
                    jsonObject.put("amount_brl", plan.getAmount() + plan.getPix_extra_amount());
                }
                jsonObject.put("plan_id", plan.getPlanId());
                jsonObject.put("customer_name", edt_name.getText().toString().trim());
                jsonObject.put("customer_taxid", edt_pag_cpf.getText().toString().trim());
                jsonObject.put("customer_email", edt_email.getText().toString().trim());
                jsonObject.put("customer_phone", edt_pag_number.getText().toString().trim());
                jsonObject.put("address_street", edt_pag_street_address.getText().toString().trim());
                jsonObject.put("address_zip", edt_pag_zip_address.getText().toString().trim());
                jsonObject.put("address_city", edt_pag_city_address.getText().toString().trim());
                jsonObject.put("address_state", stateCode);
                jsonObject.put("extra_referral_status", plan.isExtra_referral_status());
                jsonObject.put("extra_referral_discount", plan.getExtra_referral_discount());
                jsonObject.put("user_offer_flag", plan.isUser_offer_flag());
                jsonObject.put("user_offer_discount", plan.getUser_offer_discount());
                jsonObject.put("offer_tag", plan.getOffer_tag());
                jsonObject.put("offer_discount", AppConstant.getOfferTagValue(plan.getOffer_tag()));
                ((MainActivity) context).submitBoletoPayment(jsonObject);
            } catch (JSONException e) {
                // A JSONException only prints its stack trace; submitBoletoPayment is not called
                // and the user sees no message.
                e.printStackTrace();
            }
        } else {
            return;
        }

    }

    //validation
    public final boolean validateAgreement() {
        // Shows the terms reminder in coordinator_snack and blocks payment while the box is
        // unchecked.
        if (!checkbox_agree.isChecked()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.please_accept_terms));
            return false;
        } else {
            return true;
        }
    }

    public final boolean validateFields() {
        // Only emptiness is checked, after trimming, so input made only of whitespace counts as
        // empty. The first empty field in the order name, email, phone, CPF, street, zip, city,
        // state gets the single snackbar.
        if (edt_name.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.please_enter_name));
            return false;
        } else if (edt_email.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.please_enter_email));
            return false;
        } else if (edt_pag_number.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_mobile));
            return false;
        } else if (edt_pag_cpf.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.pan_cpf_empty));
            return false;
        } else if (edt_pag_street_address.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.pan_street_address));
            return false;
        } else if (edt_pag_zip_address.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.pan_zip_address));
            return false;
        } else if (edt_pag_city_address.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.pan_city_address));
            return false;
        } else if (edt_pag_state_address.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.pan_state_address));
            return false;
        } else {
            return true;
        }
    }


}
