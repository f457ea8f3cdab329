/*
 * Runs a customer support screen that shows contact details, prefills a feedback form from stored
 * preferences, and offers dial, email, WhatsApp and send-message actions. The contact strings come
 * in through the four-argument constructor and must be in place before onCreateView, because
 * prefillFields copies them into the text views. Taps reach the action methods through the
 * ButterKnife bindings made in onCreateView. sendMessage checks the form, then posts it through
 * ApiRequestDispatcher under request code 123. handleResponse acts only on that code and pops the
 * back stack on success.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.List;
import java.util.Objects;

public class CustSupportFrag extends BaseFragment {

    @BindView(R.id.edtEmail)
    EditText edtEmail;

    @BindView(R.id.edtName)
    EditText edtName;

    @BindView(R.id.edtMessage)
    EditText edtMessage;

    @BindView(R.id.edtMobile)
    EditText edtMobile;

    @BindView(R.id.txt_phone)
    TextView txt_phone;

    @BindView(R.id.txt_email)
    TextView txt_email;

    @BindView(R.id.txt_message)
    TextView txt_message;

    @BindView(R.id.txt_phone_whatsapp)
    TextView txt_phone_whatsapp;

    /**
     * These four are set only by the four-argument constructor, so an instance made with the
     * no-argument constructor leaves them null when prefillFields shows them.
     */
    public String phone;
    public String email;
    public String phoneWhatsapp;
    public String message;

    @BindView(R.id.lin_parent)
    LinearLayout lin_parent;

    @BindView(R.id.txt_mobile)
    TextInputLayout txt_mobile;

    public CustSupportFrag() {
    }

    /**
     * The argument order (WhatsApp number, email, phone, message) differs from the field order, so
     * callers must pass values in exactly this order.
     */
    public CustSupportFrag(String phoneWhatsapp, String email, String phone, String message) {
        this.phone = phone;
        this.email = email;
        this.phoneWhatsapp = phoneWhatsapp;
        this.message = message;
    }

    /**
     * The checks run in order: empty email, then email format, then network. The first failure
     * shows its snackbar on lin_parent and returns false. Name, mobile and message are not checked
     * here.
     */
    private boolean validateInput() {
        if (edtEmail.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackBar(lin_parent, getResources().getString(R.string.error_email));
            return false;
        } else if (!AppConstant.isValidEmail(edtEmail.getText().toString().trim())) {
            AppConstant.showSnackBar(lin_parent, getResources().getString(R.string.error_email_valid));
            return false;
        } else {
            if (AppConstant.isNetworkAvailable(listener)) {
                return true;
            }
            AppConstant.showSnackBar(lin_parent, getResources().getString(R.string.no_internet_connection));
            return false;
        }
    }

    @OnClick(R.id.call_us)
    public void call() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // It reads the displayed text rather than the phone field, so it uses whatever
        // prefillFields put on screen.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txt_phone.getText().toString().trim())));
    }

    @OnClick(R.id.email_us)
    public void email() {
        try {
            // EXTRA_EMAIL takes an array of recipient addresses, hence the one-element array.
            String emailaddress[] = {txt_email.getText().toString()};

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailaddress);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Route Planner App Feedback");
            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_TEXT, "hello this person contact you..");

            // Prefer the Gmail app when it is installed
            final PackageManager pm = listener.getPackageManager();
            // The loop keeps the last handler whose package ends in ".gm" or whose activity name
            // contains "gmail". If none matches, the intent stays unpinned and the system resolves
            // it as usual.
            final List matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            for (final Object o : matches){
                if (((ResolveInfo) o).activityInfo.packageName.endsWith(".gm") || ((ResolveInfo) o).activityInfo.name.toLowerCase().contains("gmail")){
                    best = (ResolveInfo) o;
                }
            }

            if (best != null){
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            }
            startActivity(emailIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before the fragment has a listener context. Once past that check,
     * requireNonNull throws if the fragment's view is already gone.
     */
    public void hideKeyboard() {
        if (listener != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    @OnClick(R.id.lyt_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the listener context rather than the passed inflater. bind must run before
        // prefillFields, which writes into the bound views.
        View v = LayoutInflater.from(listener).inflate(R.layout.frg_cust_support,
                container, false);
        ButterKnife.bind(this, v);
        prefillFields();
        return v;
    }

    public void prefillFields() {
        // The stored name is copied only when non-empty, so an empty preference leaves the field
        // as the layout defines it.
        if (!PrefsHelper.getString2(listener, "name").isEmpty())
            edtName.setText(PrefsHelper.getString2(listener, "name"));

        // Accounts on the company domain enter their email themselves and get the mobile field
        if (PrefsHelper.getString2(listener, "email").contains("@company.example")) {
            // In the company-domain branch the email field is cleared for the user to fill in. In
            // the other branch the mobile field is hidden, so sendMessage normally sends an empty
            // mobile_number.
            edtEmail.setText("");
            edtMobile.setText(PrefsHelper.getString2(listener, "phone_no"));
        } else {
            edtEmail.setText(PrefsHelper.getString2(listener, "username"));
            txt_mobile.setVisibility(View.GONE);
        }

        txt_phone.setText(phone);
        txt_phone_whatsapp.setText(phoneWhatsapp);
        txt_email.setText(email);
        txt_message.setText(message);
    }

    public void handleResponse(int method, String responseJson) {
        // 123 is the request code sendMessage hands to the dispatcher. On success the screen is
        // popped and a snackbar is shown through MainActivity. A 401 code opens MainActivity's
        // message dialog, and other failures show the message here. A null or malformed reply ends
        // in the catch.
        if (method == 123) {
            try {

                StatusModel response = new Gson().fromJson(responseJson, StatusModel.class);
                if (response.getStatus()) {
                    getParentFragmentManager().popBackStack();
                    ((MainActivity) listener).showSnackBar(response.getMessage());
                } else if (response.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(response.getMessage(), true);
                } else {
                    AppConstant.showSnackBar(lin_parent, response.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.whatsapp_us)
    public void whatsapp() {

        String url = "https://api.whatsapp.com/send?phone=" + txt_phone_whatsapp.getText().toString();
        try {
            PackageManager pm = getActivity().getPackageManager();
            // getPackageInfo serves only as an install check: it throws NameNotFoundException when
            // WhatsApp is absent, which leads to the toast instead of the intent.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The prefilled text carries the saved username and user id and is URL-encoded before
            // it is appended to the URL.
            i.setData(Uri.parse(url + "&text=" + Uri.encode(getResources().getString(R.string.dear_mr) + " : " + PrefsHelper.getString2(listener, "username") + "(" + PrefsHelper.getLong(listener, "user_id") + ")" + getResources().getString(R.string.would_like_to_join_the))));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.sendMessage)
    public void sendMessage() {
        if (validateInput()) {
            if (AppConstant.isNetworkAvailable(listener)) {
                // The keyboard is hidden before the request so it does not cover the screen while
                // the reply is pending. Every field is trimmed before it is sent.
                hideKeyboard();
                RequestParams requestParams = new RequestParams();
                requestParams.put("name", edtName.getText().toString().trim());
                requestParams.put("email", edtEmail.getText().toString().trim());
                requestParams.put("mobile_number",  edtMobile.getText().toString().trim());
                requestParams.put("description",  edtMessage.getText().toString().trim());
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(123, this, true);
                apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.SUPPORT_MESSAGE, requestParams);
            }
        }
    }

}
