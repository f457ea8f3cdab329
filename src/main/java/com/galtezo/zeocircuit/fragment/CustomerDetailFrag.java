/*
 * Shows a bottom sheet for editing one route stop's customer name and mobile number. onAttach
 * stores the context, and the caller must set route, plus position for the refresh, before the
 * view is created. setupForm fills the country-code spinner, preselects the saved country's code,
 * and splits the stored mobile into its longest matching code and the rest. The update tap sends a
 * PUT with the name and the code joined to the number. handleResponse saves a successful result to
 * the local database and the route, refreshes the stop in HomeFragment, and closes the sheet.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailFrag extends BottomSheetDialogFragment {

    /**
     * Set only when the dialog is shown; it stays null before then.
     */
    public FrameLayout bottomSheet;
    /**
     * Captured in onAttach and used by setupForm, the update handler and handleResponse instead of
     * getActivity.
     */
    public Context context;

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.spinner_country_code)
    Spinner spinner_country_code;

    @BindView(R.id.edt_mobile)
    EditText edt_mobile;

    @BindView(R.id.viewSnack)
    CoordinatorLayout viewSnack;

    /**
     * setupForm reads route's mobile, so route must be set before the view is created. position is
     * passed back unchanged to HomeFragment.refreshStop.
     */
    public RoutesModel route;
    public int position;

    public DbHelper dbHelper;
    /**
     * Holds "+code" strings whose indexes match the spinner positions, which is why the selected
     * position indexes straight into this list.
     */
    public List countryCodes = new ArrayList();
    /**
     * The dial code without "+"; it stays empty when no array entry matches the saved country.
     */
    public String countryCode = "";

    public CustomerDetailFrag(){}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // ADJUST_RESIZE shrinks the window for the keyboard instead of letting it cover the input
        // fields.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Open the sheet fully expanded
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet's container is made transparent so only the inflated layout's own background
        // shows.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.frg_customer,
                container, false);
        ButterKnife.bind(this, v);
        setupForm();
        return v;
    }

    private void setupForm() {
        dbHelper = new DbHelper(context);
        String[] countryCodesNames = context.getResources().getStringArray(R.array.CountryCodes);

        // Each entry is "dialCode,country"; preselect the code of the saved country
        for(int i=0;i<countryCodesNames.length ; i++){
            // Each entry must contain a comma, or reading values[1] throws. If several entries
            // name the saved country, the last one sets countryCode.
            String[] values = countryCodesNames[i].split(",");
            countryCodes.add("+" + values[0]);
            if(values[1].trim().equals(PrefsHelper.getString2(context, AppConstant.PREF_COUNTRY))){
                countryCode = values[0];
            }
        }
        CountryCodeAdapter adapter = new CountryCodeAdapter(context,
                R.layout.spinner_item_country, countryCodes);
        spinner_country_code.setAdapter(adapter);

        if(!countryCode.isEmpty()){
            for(int i=0; i< countryCodes.size();i++){
                // "+" is stripped to compare against countryCode, and only the first matching
                // position is selected.
                if(countryCode.equals(((String) countryCodes.get(i)).replace("+",""))){
                    spinner_country_code.setSelection(i);
                    break;
                }
            }
        }
        // Longest prefix wins; the preselected code starts as the candidate, so a duplicate code
        // of equal length does not displace it. Example: codes "+1", "+44" and "+1242" with "+1"
        // preselected and mobile "+12425551234". The candidate is "+1", then "+1242" is longer and
        // replaces it, and the field gets "5551234". With no match the spinner keeps its selection
        // and the number is shown unchanged.
        String mobile = route.getCustomer_mobile_number();
        if (mobile != null) {
            int match = -1;
            // getSelectedItemPosition returns -1 when nothing is selected, which the selected >= 0
            // check guards against.
            int selected = spinner_country_code.getSelectedItemPosition();
            if (selected >= 0 && mobile.startsWith((String) countryCodes.get(selected))) {
                match = selected;
            }
            for (int i = 0; i < countryCodes.size(); i++) {
                String code = (String) countryCodes.get(i);
                if (mobile.startsWith(code) && (match < 0
                        || code.length() > ((String) countryCodes.get(match)).length())) {
                    match = i;
                }
            }
            if (match >= 0) {
                spinner_country_code.setSelection(match);
                mobile = mobile.substring(((String) countryCodes.get(match)).length());
            }
        }
        edt_mobile.setText(mobile);
    }

    @OnClick(R.id.updateNavigation)
    public void onProfileUpdateClick() {
        // The name is tested before trimming, so a name made only of spaces passes and is then
        // sent empty after the trim. When there is no network, nothing happens.
        if (edt_name.getText().toString().isEmpty()) {
            AppConstant.showSnackBar(viewSnack, getResources().getString(R.string.msg_enter_your_name));
        } else if (edt_mobile.getText().toString().isEmpty()) {
            AppConstant.showSnackBar(viewSnack, getResources().getString(R.string.msg_mobile_number_required));
        }  else if (AppConstant.isNetworkAvailable(context)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(167, this, true);
            try {
                RequestParams requestParams = new RequestParams();
                requestParams.put("customer_name",  edt_name.getText().toString().trim());
                // The sent number is the selected "+code" joined directly to the typed digits,
                // with no separator and no trim. The route id is appended to the endpoint path.
                requestParams.put("customer_mobile_number", countryCodes.get(spinner_country_code.getSelectedItemPosition()) + edt_mobile.getText().toString());
                apiRequestDispatcher.sendPutWithParams(context, ApiEndpoints.UPDATE_CUSTOMER + route.getId(), requestParams);

            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    /**
     * There is no request-code check here. On success nothing happens unless a fragment tagged
     * "HomeFragment" is found, in which case the database row and the route get the same name and
     * number, the stored email is kept, and the sheet closes.
     */
    public void handleResponse(String responseJson) {
        try {
            StatusModel response = new Gson().fromJson(responseJson, StatusModel.class);
            if (response.getStatus()) {
                Fragment frag = getFragmentManager().findFragmentByTag("HomeFragment");
                if (frag != null) {
                    dbHelper.updateCustomerInfo(route.getId(), edt_name.getText().toString().trim(),
                            countryCodes.get(spinner_country_code.getSelectedItemPosition())+edt_mobile.getText().toString(),
                            route.getCustomer_email());
                    HomeFragment homeFragment = (HomeFragment) frag;
                    route.setCustomer_name(edt_name.getText().toString().trim());
                    route.setCustomer_mobile_number(countryCodes.get(spinner_country_code.getSelectedItemPosition()) + edt_mobile.getText().toString());
                    homeFragment.refreshStop(route, position);
                    dismiss();
                }
            } else {
                // A 401 code opens MainActivity's message dialog; any other failure shows the
                // server message as a long toast.
                if (response.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(response.getMessage(), true);
                } else {
                    Toast.makeText(context, response.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the spinner straight from the given list, using each position as the item id and
     * drawing both the closed spinner and the dropdown rows in black.
     */
    public class CountryCodeAdapter extends ArrayAdapter<String> {

        public Context context;
        public List items;

        public CountryCodeAdapter(Context context, int textViewResourceId,
                                  List items) {
            super(context, textViewResourceId, items);
            this.context = context;
            this.items = items;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public String getItem(int position) {
            return (String)items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // super inflates or reuses the row from the given layout resource, so that layout's
            // root must be a TextView for this cast to work.
            TextView v = (TextView) super.getDropDownView(position, convertView,
                    parent);
            v.setTextColor(Color.BLACK);
            v.setText((CharSequence)items.get(position));
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v =

                    (TextView) super.getView(position, convertView, parent);

            v.setTextColor(Color.BLACK);
            v.setText((CharSequence)items.get(position));
            return v;

        }

    }
}
