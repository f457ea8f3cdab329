/*
 * Bottom sheet that verifies an e-mail address in two stages; replies come back through
 * handleResponse under the request codes the requests are sent with. In the first stage, verify or
 * verify-later posts the e-mail (code 270). Success locks the e-mail field, shows the OTP row and
 * relabels the button, or, after verify-later, clears the banner flag and closes. In the second
 * stage, verify posts the OTP (code 271); success saves the e-mail, clears the banner flag and
 * closes. The OTP row's visibility selects the stage, and the host must be a MainActivity.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.StatusModel;

public class VerifyEmailFragment extends BottomSheetDialogFragment {

    @BindView(R.id.btn_verify)
    Button btn_verify;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.txt_message)
    TextView txt_message;
    @BindView(R.id.relativeOtp)
    RelativeLayout relativeOtp;
    @BindView(R.id.edt_otp)
    EditText edt_otp;
    @BindView(R.id.txt_verify_later)
    TextView txt_verify_later;
    @BindView(R.id.view_snack)
    CoordinatorLayout viewSnack;
    /**
     * Set in onAttach and used for preferences, toasts and the MainActivity casts in
     * handleResponse.
     */
    public Context context;
    /**
     * Written just before each e-mail request and read when its 270 reply arrives; if two requests
     * overlap, the later click decides.
     */
    public boolean displayLater;
    public FrameLayout bottomSheetLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent is the container the bottom sheet places this view in; clearing its color
        // leaves only the layout's own background visible.
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizing the window for the soft keyboard keeps the fields above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Once shown, the sheet is forced to the expanded state so it opens at full height rather
        // than its collapsed height.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            bottomSheetLayout = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheetLayout);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_email, container, false);
        ButterKnife.bind(this, v);
        // Prefills the address saved by an earlier successful OTP check, if there is one.
        if (!PrefsHelper.getString(context,"email").isEmpty()){
            edt_email.setText(PrefsHelper.getString(context,"email"));
        }
        // Html.fromHtml renders any markup in the info string as styled text.
        txt_message.setText(Html.fromHtml(getResources().getString(R.string.info_message)));
        return v;
    }

    @OnClick(R.id.btn_verify)
    public void onVerifyClick() {
        hideKeyboard();
        // GONE means the OTP row is not yet revealed, so this click sends the e-mail instead of
        // checking a code.
        if (relativeOtp.getVisibility() == View.GONE) {
            displayLater = false;
            requestVerificationEmail(false);
        }else {
            if (!edt_otp.getText().toString().trim().isEmpty()) {
                // Only a minimum length is checked: "12345" is rejected with the same toast as an
                // empty field, while "1234567" is sent.
                if (edt_otp.getText().toString().trim().length() >= 6) {
                    // Offline, the click does nothing and shows no message.
                    if (AppConstant.isNetworkAvailable(context)) {
                        try {
                            // request code 271: OTP verification
                            ApiRequestDispatcher asyncHttpPost = new ApiRequestDispatcher(271, VerifyEmailFragment.this, true);
                            RequestParams param = new RequestParams();
                            param.put("otp", edt_otp.getText().toString().trim());
                            // The reply comes back through handleResponse with code 271.
                            asyncHttpPost.sendPostWithParams(context, ApiEndpoints.OTP_VERIFICATION, param);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.invalid_otp), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.invalid_otp), Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.txt_verify_later)
    public void VerifyLater() {
        hideKeyboard();
        // Tells handleResponse to close the sheet once the e-mail request succeeds, instead of
        // waiting for the OTP.
        displayLater = true;
        requestVerificationEmail(true);
    }

    private void hideKeyboard(){
        if (getActivity()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public final void requestVerificationEmail(boolean display_later) {
        // The trimmed address is both validated and sent; an invalid one stops here with a toast,
        // and being offline stops silently below.
        if (!AppConstant.isValidEmail(edt_email.getText().toString().trim())) {
            Toast.makeText(context, getResources().getString(R.string.enter_valid_email), Toast.LENGTH_LONG).show();
            return;
        }
        if (AppConstant.isNetworkAvailable(context)) {
            try {
                // request code 270: send the verification e-mail
                ApiRequestDispatcher asyncHttpPost = new ApiRequestDispatcher(270, this, true);
                RequestParams param = new RequestParams();
                param.put("email", edt_email.getText().toString().trim());
                param.put("display_later",display_later);
                asyncHttpPost.sendPostWithParams(context, ApiEndpoints.EMAIL_VERIFICATION, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Parses each reply as a StatusModel and acts only on codes 270 and 271, ignoring any other
     * code. Any exception, such as a reply that does not parse, is caught and printed, and the
     * sheet stays as it was.
     */
    public void handleResponse(int requestType, String response) {
        if (requestType == 270) {
            try {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    txt_message.setText(model.getMessage());
                    edt_email.setEnabled(false);
                    // Switches the sheet to the OTP stage, so the next verify click checks the
                    // code.
                    relativeOtp.setVisibility(View.VISIBLE);
                    txt_verify_later.setVisibility(View.GONE);
                    btn_verify.setText(getResources().getString(R.string.vl_verify));
                    // After verify-later the OTP stage is still set up, but the sheet closes at
                    // once after the host shows its promo banner.
                    if (displayLater) {
                        PrefsHelper.putBoolean(context, AppConstant.SHOW_EMAIL_BANNER, false);
                        ((MainActivity) context).showPromoBanner();
                        dismiss();
                    }else {
                        AppConstant.showSnackBar(viewSnack, model.getMessage());
                    }
                } else {
                    // A 401 code goes to the host's message dialog; any other failure text
                    // replaces the info message.
                    if (model.getCode() == 401) {
                        ((MainActivity) context).showMessageDialog(model.getMessage(),true);
                    } else {
                        txt_message.setText(model.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestType == 271) {
            try {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    txt_message.setText(model.getMessage());
                    PrefsHelper.putBoolean(context, AppConstant.SHOW_EMAIL_BANNER, false);
                    // Saves the field's text, untrimmed, so that onCreateView prefills it next
                    // time.
                    PrefsHelper.putString(context, "email",edt_email.getText().toString());
                    ((MainActivity) context).showPromoBanner();
                    // The snack bar goes on the host's relative_snack_bar because this sheet's own
                    // viewSnack leaves with the dismissed dialog.
                    dismiss();
                    AppConstant.showSnackBar(((MainActivity) context).relative_snack_bar, model.getMessage());
                } else {
                    if (model.getCode() == 401) {
                        ((MainActivity) context).showMessageDialog(model.getMessage(),true);
                    } else {
                        txt_message.setText(model.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
