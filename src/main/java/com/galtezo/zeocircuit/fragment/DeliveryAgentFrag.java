/*
 * A bottom sheet that collects the user's name and phone number before an ETA is sent for a route
 * stop; the country code is picked from a spinner. loadProfile fills the fields from stored
 * preferences, splits a stored "+code number" value and calls setupCountryCodes to fill the
 * spinner and preselect a code. onProfileUpdateClick checks both fields and sends a PUT to the
 * profile update endpoint through ApiRequestDispatcher, with request code 166 and this fragment.
 * handleProfileResponse parses a response body; on success it stores the user fields, asks the
 * "HomeFragment" to sendStopEta for the stop and position given at construction, and dismisses.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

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
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAgentFrag extends BottomSheetDialogFragment {
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.spinner_country_code)
    Spinner spinner_country_code;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.viewSnack)
    CoordinatorLayout viewSnack;
    /**
     * Holds "+"-prefixed dialing codes in array order. Spinner positions index straight into this
     * list when the phone number is built.
     */
    public List countryCodes = new ArrayList<>();
    public String savedCountryCode = "";
    /**
     * Holds the dialing code to preselect, without the "+", as matched in setupCountryCodes.
     */
    public String selectedCountryCode = "";
    public FrameLayout container;
    public Context context;
    public RoutesModel routeStop;
    /**
     * Passed on unchanged to sendStopEta together with routeStop.
     */
    public int position;
    public FrameLayout bottomSheet;

    public DeliveryAgentFrag() {}

    public DeliveryAgentFrag(RoutesModel routeStop, int position) {
        this.routeStop = routeStop;
        this.position = position;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        container.removeAllViewsInLayout();
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_delivery_agent_details, null);
        container.addView(root);
        ButterKnife.bind(this, container);
        // The list and both codes are cleared before loadProfile, because setupCountryCodes
        // appends and would otherwise list every code twice. Text the user typed is replaced by
        // the stored values.
        countryCodes.clear();
        savedCountryCode = "";
        selectedCountryCode = "";
        loadProfile();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_delivery_agent_details, container, false);
        this.container = new FrameLayout(context);
        this.container.addView(root);
        ButterKnife.bind(this, this.container);
        loadProfile();
        return this.container;
    }

    @OnClick(R.id.btn_update)
    public void onProfileUpdateClick() {
        // The name is checked before the mobile number, so only the first missing field is
        // reported.
        if (edt_name.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(viewSnack, getResources().getString(R.string.valid_name));
            return;
        }
        if (edt_mobile.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(viewSnack, getResources().getString(R.string.valid_mob_no));
            return;
        }
        // Without a network connection the method returns without sending anything and without a
        // message.
        if (AppConstant.isNetworkAvailable(context)) {
            try {
                ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(166, this, true);
                RequestParams requestParams = new RequestParams();
                requestParams.put("auth_token", PrefsHelper.getString2(context, "auth_token"));
                requestParams.put("email", PrefsHelper.getString2(getActivity(), "email"));
                requestParams.put("name", edt_name.getText().toString().trim());
                // The phone number is the selected code joined to the trimmed digits, for example
                // "+1" and "5550100" give "+15550100".
                requestParams.put("phone_no", (String) countryCodes.get(spinner_country_code.getSelectedItemPosition()) + edt_mobile.getText().toString().trim());
                requestParams.put("notification_status", Boolean.FALSE);
                requestDispatcher.sendPutWithParams(context, ApiEndpoints.UPDATE_PROFILE, requestParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadProfile() {
        edt_name.setText(PrefsHelper.getString2(context, "name"));

        // There are three cases: an empty stored number, a number without "+" that goes whole into
        // the mobile field, and a number with "+" whose code and rest are split.
        if (!PrefsHelper.getString2(context, "phone_no").isEmpty()) {
            if (PrefsHelper.getString2(context, "phone_no")
                    .contains("+")) {
                // The code is the text between the "+" and the start of the part that
                // removeCountryCode returns. For example, if that part is "5550100" in
                // "+15550100", indexOf gives 2 and substring(1, 2) gives "1".
                setupCountryCodes(PrefsHelper.getString2(context, "phone_no")

                        .substring(1, PrefsHelper.getString2(context, "phone_no").indexOf
                                (AppConstant.removeCountryCode(PrefsHelper.getString2(context, "phone_no")))));

                String phone = AppConstant.removeCountryCode(PrefsHelper.getString2(context, "phone_no"));
                edt_mobile.setText(phone);
            } else {
                setupCountryCodes("");
                edt_mobile.setText(PrefsHelper.getString2(context, "phone_no"));
            }
        } else {
            setupCountryCodes("");
        }

    }

    private void setupCountryCodes(String countryCode) {

        // Each array entry is split on commas. The first part is the dialing code and the second
        // part is compared with the saved country preference.
        savedCountryCode = PrefsHelper.getString2(context, AppConstant.PREF_COUNTRY);
        String strCountry[] = context.getResources().getStringArray(R.array.country_code);
        for (int i = 0; i < strCountry.length; i++) {
            String[] arr = strCountry[i].split(",");
            this.countryCodes.add("+" + arr[0]);

            // With an empty code, the entry whose second part equals the saved country is chosen,
            // and a later match overwrites an earlier one. With a code given, that code is used
            // whatever the array holds.
            if (countryCode.isEmpty()) {
                if (arr[1].trim().equals(savedCountryCode.trim())) {
                    selectedCountryCode = arr[0];
                }
            } else {
                selectedCountryCode = countryCode;
            }
        }

        StringListAdapter stringArrayAdapter = new StringListAdapter(context, R.layout.spinner_list_item, this.countryCodes);

        spinner_country_code.setAdapter(stringArrayAdapter);


        // Codes are compared with the "+" removed. If nothing matches, the spinner keeps its
        // default first entry.
        if (!selectedCountryCode.isEmpty()) {
            for (int i = 0; i < this.countryCodes.size(); i++) {
                if (selectedCountryCode.equals(((String) this.countryCodes.get(i)).
                        replace("+", ""))) {
                    spinner_country_code.setSelection(i);
                    break;
                }
            }
        }


    }

    public void handleProfileResponse(String response) {
        try {
            // The whole response is parsed into StatusModel; getStatus decides between storing the
            // profile and reporting an error.
            StatusModel responseModel = new Gson().fromJson(response, StatusModel.class);

            if (responseModel.getStatus()) {
                UserModel user = responseModel.getDataModel().getUser();
                PrefsHelper.putString(context, "profile_pic", user.getProfile_pic());
                PrefsHelper.putString(context, "name", user.getName());
                PrefsHelper.putString(context, "email", user.getEmail());
                PrefsHelper.putString(context, "phone_no", user.getPhoneNo());
                // dismiss runs even when no fragment carries the "HomeFragment" tag, so the ETA is
                // then not sent.
                Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null) {
                    ((HomeFragment) fragment).sendStopEta(routeStop, position);
                }
                dismiss();

            } else if ((responseModel.getCode() == 401)) {
                ((MainActivity) context).showMessageDialog(responseModel.getMessage(), true);
            } else {
                AppConstant.showSnackbar(viewSnack, responseModel.getMessage());
            }
        } catch (Exception e) {
            // A parse failure or a null response model is printed and swallowed; the sheet stays
            // open.
            e.printStackTrace();
        }
    }
}
