/*
 * Checks the e-mail and password on the device, posts them to the login endpoint through
 * ApiRequestDispatcher, and handles the reply in handleLoginResponse. That reply goes to
 * LoginSignupActivity.storeLogin, and LoginSignupActivity.isLoginSuccess decides on the
 * StatusModel it returns. The links to ForgotPasswordFragment and RegistrationFragment push those
 * screens on the parent fragment manager under their class names as tags. All views are looked up
 * in onCreateView, so every handler depends on that having run.
 */
package com.galtezo.zeocircuit.authentication;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;

/**
 * E-mail login. Opened from the sign-up screen and from the start-up pages, in
 * LoginSignupActivity or in MainActivity for a guest; either way a successful login starts
 * MainActivity afresh. A refused login shows the server's message.
 */
public class LoginFragment extends BaseFragment {

    public EditText edtEmail;
    public EditText edtPassword;
    public TextView txt_show_hide;
    public CoordinatorLayout coordinator_snack;

    /**
     * While true, the password is masked and its toggle offers "show".
     */
    public boolean passwordVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        edtEmail = view.findViewById(R.id.edtEmail);
        edtPassword = view.findViewById(R.id.edtPassword);
        txt_show_hide = view.findViewById(R.id.txt_show_hide);
        coordinator_snack = view.findViewById(R.id.coordinator_snack);
        view.findViewById(R.id.btnLogin).setOnClickListener(v -> onLoginClick());
        view.findViewById(R.id.txt_show_hide).setOnClickListener(v -> hideShow());
        view.findViewById(R.id.tvForgot).setOnClickListener(v ->
                AppConstant.addFragment(getParentFragmentManager(), new ForgotPasswordFragment(), "ForgotPasswordFragment"));
        view.findViewById(R.id.txt_signup_now).setOnClickListener(v ->
                AppConstant.addFragment(getParentFragmentManager(), new RegistrationFragment(), "RegistrationFragment"));
        view.findViewById(R.id.img_back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return view;
    }

    /**
     * The flag is flipped first, and both the label and the transformation follow its new value.
     * Starting from true, the first tap gives false: the label reads "hide" and
     * HideReturnsTransformationMethod shows the password. Swapping the transformation method can
     * move the cursor, so it is put back at the end of the text.
     */
    public void hideShow() {
        passwordVisible = !passwordVisible;
        txt_show_hide.setText(getResources().getString(passwordVisible ? R.string.show : R.string.hide));
        edtPassword.setTransformationMethod(passwordVisible ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        edtPassword.setSelection(edtPassword.getText().length());
    }

    /**
     * The first failing check shows its snackbar; offline, nothing is sent.
     */
    public void onLoginClick() {
        String email = edtEmail.getText().toString().trim();
        if (email.isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_email));
        } else if (!AppConstant.isValidEmail(email)) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.positive_email));
        } else if (edtPassword.getText().toString().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_pwd));
        } else if (AppConstant.isNetworkAvailable(listener)) {
            RequestParams params = new RequestParams();
            params.put("email", email);
            // The password is sent exactly as typed, untrimmed, while the e-mail is sent trimmed.
            params.put("password", edtPassword.getText().toString());
            new ApiRequestDispatcher(104, this, true).sendPostWithParams(listener, ApiEndpoints.LOGIN, params);
        }
    }

    /**
     * When storeLogin returns null, nothing happens: no message and no navigation.
     */
    public void handleLoginResponse(String response) {
        StatusModel statusModel = LoginSignupActivity.storeLogin(listener, response);
        if (statusModel == null) {
            return;
        }
        if (LoginSignupActivity.isLoginSuccess(statusModel)) {
            LoginSignupActivity.openMainActivity(listener);
            // The hosting activity is finished so it does not stay beneath the newly started
            // MainActivity.
            listener.finish();
        } else {
            AppConstant.showSnackbar(coordinator_snack, statusModel.getMessage());
        }
    }
}
