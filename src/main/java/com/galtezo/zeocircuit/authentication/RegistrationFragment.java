/*
 * Drives an email sign-up screen. Butter Knife binds the email, password and confirm fields. Text
 * watchers give live feedback on the password rules and turn the sign-up button on and off. A tap
 * on that button runs validateForm and then posts the registration form through
 * ApiRequestDispatcher. onRegistrationResult takes a JSON reply, stores the returned user, logs
 * sign-up events to several analytics services and hands over to the main activity. The host must
 * be a LoginSignupActivity, because the code casts listener to that type to log events and
 * navigate.
 */
package com.galtezo.zeocircuit.authentication;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.WebViewCommonFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.UserSessionStore;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.moengage.core.Properties;
import com.amplitude.api.Amplitude;

/**
 * Every bound view is null until onCreateView runs ButterKnife.bind, so the click handlers and
 * watchers only work after that point.
 */
public class RegistrationFragment extends BaseFragment {

    @BindView(R.id.edtEmail)    EditText edtEmail;
    @BindView(R.id.edtPassword) EditText edtPassword;
    @BindView(R.id.btnSignUp)   Button btnSignUp;
    @BindView(R.id.txt_show_hide)           TextView txt_show_hide;
    @BindView(R.id.txt_show_hide_con)          TextView txt_show_hide_con;
    public    boolean                       passwordsMatch;
    @BindView(R.id.lin_pass_rules_layout)   LinearLayout  lin_pass_rules_layout;
    @BindView(R.id.img_char_valid)          ImageView     img_char_valid;
    @BindView(R.id.img_letter_valid)        ImageView     img_letter_valid;
    @BindView(R.id.img_digit_valid)         ImageView     img_digit_valid;
    @BindView(R.id.img_special_char_valid)  ImageView     img_special_char_valid;
    @BindView(R.id.lin_conPass_layout)      LinearLayout  lin_conPass_layout;
    @BindView(R.id.relativePassword)        RelativeLayout relativePassword;
    @BindView(R.id.relativeConfirmPassword) RelativeLayout relativeConfirmPassword;

    /**
     * True means the field is currently masked and its label reads show. The first tap on the
     * matching label reveals the text and clears the flag.
     */
    public boolean passwordVisible        = true;
    public boolean confirmPasswordVisible = true;

    @BindView(R.id.checkBox)               CheckBox  checkBox;
    @BindView(R.id.txt_privacy_policy)     TextView  txt_privacy_policy;
    @BindView(R.id.coordinator_snack)      CoordinatorLayout  coordinator_snack;
    @BindView(R.id.nested_scroll)          NestedScrollView  nested_scroll;

    @BindView(R.id.edtConfirmPassword)
    EditText edtConfirmPassword;
    public String      role        = "customer";

    public RegistrationFragment() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing exactly one snackbar:
     * empty email, email format, empty password, empty confirm field, password strength, mismatch,
     * then the terms checkbox. Every check reads trimmed text.
     */
    private boolean validateForm() {

        if (edtEmail.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_email));
            return false;
        } else if (!AppConstant.isValidEmail(edtEmail.getText().toString().trim())) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.positive_email));
            return false;
        } else if (edtPassword.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_pwd));
            return false;
        } else if (edtConfirmPassword.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.confirm_password_error));
            return false;
        } else if (Pattern.matches("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[@$!%*#?&])(?=\\S+$).{8,}$", edtPassword.getText().toString().trim())) {
            if (!edtPassword.getText().toString().trim().equals(edtConfirmPassword.getText().toString().trim())) {
                AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.password_match));
                return false;
            } else {
                if (!checkBox.isChecked()) {
                    AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.select_check_box));
                    return false;
                } else {
                    return true;
                }
            }
        }
        // Reached only when the password fails the strength pattern, because every other failure
        // returns earlier.
        AppConstant.showSnackbar(coordinator_snack, "Password must have at least 8 characters, a letter, a digit, a special character and no spaces.");
        return false;
    }

    /**
     * Sets grey styling and setEnabled(false) together, so the button both looks inactive and
     * ignores taps.
     */
    private void disableSignUpButton() {
        btnSignUp.setBackgroundResource(R.drawable.btn_rounded_disabled_bg);
        btnSignUp.setTextColor(Color.parseColor("#cccccc"));
        btnSignUp.setEnabled(false);
    }

    private void enableSignUpButton() {
        btnSignUp.setBackgroundResource(R.drawable.btn_rounded_colored_bg);
        btnSignUp.setTextColor(listener.getResources().getColor(R.color.colorWhite));
        btnSignUp.setEnabled(true);
    }

    @OnClick(R.id.txt_show_hide)
    public void hideShow() {
        // Each tap flips passwordVisible and swaps the transformation.
        // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod masks
        // it.
        if (passwordVisible) {
            passwordVisible = false;
            txt_show_hide.setText(getResources().getString(R.string.hide));
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text, since replacing the transformation
            // method can reset the selection.
            edtPassword.setSelection(edtPassword.getText().toString().length());
        } else {
            passwordVisible = true;
            txt_show_hide.setText(getResources().getString(R.string.show));
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edtPassword.setSelection(edtPassword.getText().toString().length());
        }
    }

    /**
     * Works like hideShow for the confirm field and is driven by confirmPasswordVisible.
     */
    @OnClick(R.id.txt_show_hide_con)
    public void hideShowConfirm() {
        if (confirmPasswordVisible) {
            confirmPasswordVisible = false;
            txt_show_hide_con.setText(getResources().getString(R.string.hide));
            edtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().toString().length());
        } else {
            confirmPasswordVisible = true;
            txt_show_hide_con.setText(getResources().getString(R.string.show));
            edtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edtConfirmPassword.setSelection(edtConfirmPassword.getText().toString().length());
        }
    }

    /**
     * Does nothing when listener is null. requireView throws if the fragment has no view at that
     * moment.
     */
    public void hideKeyboard() {
        if (listener != null) {
            InputMethodManager imm = (InputMethodManager)listener.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
        }
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        // Pops the top entry of the parent fragment manager's back stack. onRegistrationResult
        // also calls this before opening the main activity.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewMain = inflater.inflate(R.layout.fragment_registration_new, container, false);
        // Binding has to happen before setupListeners, which reads every bound view.
        ButterKnife.bind(this, viewMain);
        setupListeners();
        return viewMain;
    }

    @OnClick(R.id.txt_login)
    public void onLoginScreen() {
        AppConstant.openFragment(getFragmentManager(), new LoginFragment(), "LoginFragment");
    }

    @OnClick(R.id.txt_privacy_policy)
    public void onPrivacyPolicyClick() {
        // The web view fragment opens only when AppConstant.isNetworkAvailable returns true.
        // Otherwise this method does nothing.
        if (AppConstant.isNetworkAvailable(listener))
            AppConstant.openFragment(getParentFragmentManager(), new WebViewCommonFragment("https://app.example/privacy-policy/"), "WebViewCommonFragment");
    }

    @OnClick(R.id.btnSignUp)
    public void onSignUpClick() {
        if (validateForm()) {

            // Any valid tap disables the button for 1000 ms and then enables it again, whatever
            // the request's outcome, which blocks rapid repeat taps. The offline check below comes
            // after this step, so the pause applies even when no request is sent.
            disableSignUpButton();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableSignUpButton();
                }
            }, 1000);

            if (!AppConstant.isNetworkAvailable(getActivity())) {
                return;
            }

            hideKeyboard();
            RequestParams params = new RequestParams();
            // The email is sent as both email and username. All values are sent as typed, without
            // trimming.
            params.put("email", edtEmail.getText().toString());
            params.put("username", edtEmail.getText().toString());
            params.put("password", edtPassword.getText().toString());
            params.put("role", "customer");
            params.put("password_confirmation", edtConfirmPassword.getText().toString());

            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(105,
                    RegistrationFragment.this, true);
            apiRequestDispatcher.sendPostWithParams(getActivity(), ApiEndpoints.REGISTER, params);
        }
    }

    /**
     * Gson parses the raw response into StatusModel. If Gson returns null, as it does for empty
     * input, the method ends with no feedback. Success needs getStatus() to be true and the code
     * to be 200; anything else shows the server's message in a snackbar.
     */
    public void onRegistrationResult(int requestCode, String response) {
        Gson       gson       = new Gson();
        StatusModel statusModel = gson.fromJson(response, StatusModel.class);
        if (statusModel != null) {
            if (statusModel.getStatus() && statusModel.getCode() == 200) {
                UserModel user = statusModel.getDataModel().getUser();
                // Saving first means the user is stored even if a later step throws.
                UserSessionStore.saveUser(listener, user);

                // Identification and Amplitude logging share one try block. A failure there skips
                // the rest of that block but not the Firebase, Facebook and AppsFlyer events after
                // it.
                try {
                    // The first identifier joins the user id with a fixed suffix, so a user id of
                    // 42 becomes 42--00.
                    AppConstant.identifyUser(listener, user.getUserId() + "--" + "00", user.getUserId(), "normal");
                    JSONObject eventProperties = new JSONObject();
                    eventProperties.put("Method", "Email");
                    Amplitude.getInstance().logEvent("sign_up_v1", eventProperties);

                    Properties analyticsParams = new Properties();
                    analyticsParams.addAttribute("Method", "Email");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle params = new Bundle();
                params.putString("screen_name", "RegistrationFragment");
                params.putString("method", "Email");
                params.putLong("user_id", user.getUserId());
                // The country comes from saved preferences, not from the response.
                params.putString("country", PrefsHelper.getString2(listener, AppConstant.PREF_COUNTRY));
                ((LoginSignupActivity) listener).logFirebaseEvent("Sign_Up", params);

                Bundle facebookParams = new Bundle();
                facebookParams.putString("screen_name", "RegistrationFragment");
                facebookParams.putString("Method", "Email");
                facebookParams.putString("fb_currency", "");
                facebookParams.putDouble("value", 0.0);

                facebookParams.putString("event_id", "event_facebook_17");
                ((LoginSignupActivity) listener).logFacebookEvent("fb_mobile_complete_registration", facebookParams);

                // The map reads device_id from preferences twice, for af_customer_user_id and for
                // user_device_id. Its own try block keeps an exception from stopping the steps
                // below.
                try {
                    Map<String, Object> mapAppsFlyer = new HashMap<>();
                    mapAppsFlyer.put("af_registration_method", "Normal");
                    mapAppsFlyer.put("af_customer_user_id", PrefsHelper.getString2(listener, "device_id"));
                    mapAppsFlyer.put("backend_user_id", user.getUserId());
                    mapAppsFlyer.put("af_country", PrefsHelper.getString2(listener, AppConstant.PREF_COUNTRY));
                    mapAppsFlyer.put("user_device_id", PrefsHelper.getString2(listener, "device_id"));
                    AppsFlyerLib.getInstance().logEvent(listener, "af_complete_registration", mapAppsFlyer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((LoginSignupActivity) getActivity()).clearSessionData();

                // Both branches write show_industry, so a value left by an earlier account is
                // always overwritten with the new user's metadata flag.
                if (user.getMetadata().isAsk_industry()) {
                    PrefsHelper.putBoolean(listener, "show_industry", Boolean.TRUE);
                } else {
                    PrefsHelper.putBoolean(listener, "show_industry", Boolean.FALSE);
                }

                // Pops this fragment before openMainActivity, so the registration screen leaves
                // the back stack first.
                onBackClick();
                ((LoginSignupActivity) listener).openMainActivity();
            } else {
                AppConstant.showSnackbar(coordinator_snack, statusModel.getMessage());
            }
        }
    }

    /**
     * Called from onCreateView right after binding. It starts with the email field focused and the
     * button disabled, so only the text watchers below can enable the button.
     */
    public void setupListeners() {

        showEmailKeyboard();
        disableSignUpButton();

        // Each field's focus listener swaps its background between blue when focused and gray when
        // not. The two password fields style their enclosing RelativeLayout instead of the
        // EditText.
        edtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtEmail.setBackground(getResources().getDrawable(R.drawable.light_blue_bg_round));

                } else {
                    edtEmail.setBackground(getResources().getDrawable(R.drawable.light_gray_bg_round));
                }
            }
        });

        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    relativePassword.setBackground(getResources().getDrawable(R.drawable.light_blue_bg_round));

                    // After 100 ms the scroll view moves to the rules panel's y position, but only
                    // if the panel is still visible at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lin_pass_rules_layout.getVisibility() == View.VISIBLE) {
                                nested_scroll.scrollTo(0, (int) lin_pass_rules_layout.getY());
                            }
                        }
                    }, 100);
                } else {
                    relativePassword.setBackground(getResources().getDrawable(R.drawable.light_gray_bg_round));
                }
            }
        });

        edtConfirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    relativeConfirmPassword.setBackground(getResources().getDrawable(R.drawable.light_blue_bg_round));

                } else {
                    relativeConfirmPassword.setBackground(getResources().getDrawable(R.drawable.light_gray_bg_round));
                }
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The match state is recomputed only when the confirm field has text. The
                // comparison uses untrimmed strings, so "abc" and "abc " differ here even though
                // validateForm would treat them as equal.
                if (!edtConfirmPassword.getText().toString().trim().isEmpty()) {
                    if (edtConfirmPassword.getText().toString().equals(edtPassword.getText().toString())) {
                        passwordsMatch = true;
                    } else {
                        passwordsMatch = false;

                        // On a mismatch each label is rewritten to agree with its flag: show when
                        // the field is masked, hide when it is revealed. This is the same text
                        // hideShow and hideShowConfirm set.
                        if (passwordVisible) {
                            txt_show_hide.setText(getResources().getString(R.string.show));
                        } else {
                            txt_show_hide.setText(getResources().getString(R.string.hide));
                        }
                        if (confirmPasswordVisible) {
                            txt_show_hide_con.setText(getResources().getString(R.string.show));
                        } else {
                            txt_show_hide_con.setText(getResources().getString(R.string.hide));
                        }
                    }
                }

                // Count how many password rules are satisfied
                int conditionCount = 0;

                // All four icons are reset to invalid first. Each passing rule then marks its icon
                // valid and adds one to conditionCount, so the icons always reflect the current
                // text.
                img_char_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_invalid));
                img_letter_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_invalid));
                img_digit_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_invalid));
                img_special_char_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_invalid));

                // The rules test the trimmed text, so spaces at either end don't count toward the
                // eight characters.
                if (edtPassword.getText().toString().trim().length() >= 8) {
                    img_char_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_valid));
                    conditionCount = conditionCount + 1;
                }

                if (Pattern.matches(".*[A-Za-z].*", edtPassword.getText().toString().trim())) {
                    img_letter_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_valid));
                    conditionCount = conditionCount + 1;
                }

                if (Pattern.matches(".*[0-9].*", edtPassword.getText().toString().trim())) {
                    img_digit_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_valid));
                    conditionCount = conditionCount + 1;
                }

                if (Pattern.matches(".*[@$!%*#?&].*", edtPassword.getText().toString().trim())) {
                    img_special_char_valid.setBackground(listener.getResources().getDrawable(R.drawable.ic_pwd_valid));
                    conditionCount = conditionCount + 1;
                }
                // The confirm section appears and the rules panel hides only when all four rules
                // pass. For example, abcd123 passes the letter and digit rules but fails length
                // and special character, so the count is 2 and the rules stay on screen. The
                // no-whitespace rule is checked in validateForm, not here.
                if (conditionCount == 4) {
                    lin_conPass_layout.setVisibility(View.VISIBLE);
                    lin_pass_rules_layout.setVisibility(View.GONE);
                } else {
                    lin_conPass_layout.setVisibility(View.GONE);
                    lin_pass_rules_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The button state changes only when the email and confirm fields both have text.
                // Otherwise the button keeps its current state, which starts out disabled.
                if (!edtEmail.getText().toString().trim().isEmpty() && !edtConfirmPassword.getText().toString().trim().isEmpty()) {
                    if (edtPassword.getText().toString().isEmpty()) {
                        disableSignUpButton();
                    } else {
                        enableSignUpButton();
                    }
                }
            }
        });

        edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Uses the same match logic as the password watcher, run from the confirm side, so
                // typing in either field updates the match state. The rule icons are not touched
                // here.
                if (!edtPassword.getText().toString().trim().isEmpty()) {
                    if (edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
                        passwordsMatch = true;
                    } else {
                        passwordsMatch = false;

                        if (passwordVisible) {
                            txt_show_hide.setText(getResources().getString(R.string.show));
                        } else {
                            txt_show_hide.setText(getResources().getString(R.string.hide));
                        }
                        if (confirmPasswordVisible) {
                            txt_show_hide_con.setText(getResources().getString(R.string.show));
                        } else {
                            txt_show_hide_con.setText(getResources().getString(R.string.hide));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Applies the same enabling rule from the confirm field: it acts only when email
                // and password both have text.
                if (!edtEmail.getText().toString().trim().isEmpty() && !edtPassword.getText().toString().trim().isEmpty()) {
                    if (edtConfirmPassword.getText().toString().isEmpty()) {
                        disableSignUpButton();
                    } else {
                        enableSignUpButton();
                    }
                }
            }
        });

        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same rule as the password watcher, seen from the email field.
                if (!edtPassword.getText().toString().trim().isEmpty() && !edtConfirmPassword.getText().toString().trim().isEmpty()) {
                    // Enabling only requires three non-empty fields. The strength, match and
                    // checkbox checks still wait for validateForm when the button is tapped.
                    if (edtEmail.getText().toString().trim().isEmpty()) {
                        disableSignUpButton();
                    } else {
                        enableSignUpButton();
                    }
                }
            }
        });

        // Html.fromHtml turns the font and u tags into blue, underlined text for the privacy
        // policy wording after the terms phrase.
        String text       = getResources().getString(R.string.agree_terms_of_use) + " <font color=#157EF8><u>" + getResources().getString(R.string.privacy_policy_2) + "</u></font>";
        txt_privacy_policy.setText(Html.fromHtml(text));


        // Logs signup_page through the host's logFirebaseEvent each time the view is created,
        // because setupListeners runs from onCreateView.
        Bundle params = new Bundle();
        params.putString("screen_name", "RegistrationFragment");
        ((LoginSignupActivity) listener).logFirebaseEvent("signup_page", params);
    }

    /**
     * Focuses the email field and toggles the soft keyboard with SHOW_FORCED. Because it toggles,
     * calling it while the keyboard is already showing would hide the keyboard.
     */
    public void showEmailKeyboard() {
        edtEmail.requestFocus();
        InputMethodManager mgr = (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
