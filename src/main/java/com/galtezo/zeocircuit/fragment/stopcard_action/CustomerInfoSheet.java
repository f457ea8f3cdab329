/*
 * A bottom-sheet dialog lets the user edit the customer name, email and phone number of one stop,
 * choosing the phone's dial code from a spinner. onCreateView wraps the inflated layout and calls
 * populateFields, which copies the route's current values into the inputs and builds the dial-code
 * list through populateCountryCodes. A contact picked through the contact picker overwrites the
 * name and phone fields. Save checks the email, then proceedWithCustomer either hands the edited
 * route to an add-stop screen found by tag or sends it to the server. handleSaveResponse writes
 * the form into the route and passes it to the home screen once the server reports success.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import app.binding.CustomerInfoBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CustomerInfoSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Holds the binding's root so onConfigurationChanged can swap in a newly inflated layout
     * inside the same fragment view.
     */
    public FrameLayout rootLayout;
    /**
     * Assigned only when the dialog is shown, to reach the sheet's behavior.
     */
    public FrameLayout bottomSheetFrame;
    public CustomerInfoBinding binding;
    public Context context;
    public RoutesModel route;
    public int stopIndex;
    /**
     * Dial codes with a leading "+", in resource-array order. Spinner positions index straight
     * into this list, so the saved phone prefix is read from it by selected position.
     * populateCountryCodes only appends, so the list must be cleared before it runs again.
     */
    public List countryCodes = new ArrayList();
    public String countryIso = "";
    /**
     * Digits without "+" of the code to preselect in the spinner; empty means leave the spinner's
     * default selection.
     */
    public String dialCode = "";

    /**
     * Used when the framework recreates the fragment; route then stays null.
     */
    public CustomerInfoSheet() {
    }

    /**
     * These values are not put in the arguments, so only an instance built with this constructor
     * has a route; a recreated one closes in onCreateView.
     */
    public CustomerInfoSheet(int stopIndex, RoutesModel route) {
        this.stopIndex = stopIndex;
        this.route = route;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resources, system services and the casts to MainActivity made when saving.
        this.context = context;
    }

    /**
     * Clears the background of the sheet's parent container so only the layout's own background
     * shows.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizes the window when the keyboard opens, so the inputs stay above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The sheet view is looked up once the dialog is shown and forced fully expanded instead
        // of its default partial height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                BottomSheetDialog sheet = (BottomSheetDialog) d;
                bottomSheetFrame = sheet.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /* setup the views */
        binding = CustomerInfoBinding.inflate(inflater, container, false);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(binding.getRoot());

        // The details are saved onto the opener's own stop, which a recreated sheet lacks, so it
        // closes.
        if (route == null) {
            dismiss();
            return rootLayout;
        }
        populateFields();

        return rootLayout;
    }

    /**
     * Wires the three buttons, fills name and email only when the route holds non-empty values,
     * and focuses the name field with the keyboard raised. The phone field falls into one of three
     * cases: no number, a number without "+", or a number with "+" that is split into dial code
     * and rest.
     */
    public void populateFields() {
        binding.closeButton.setOnClickListener(this);
        binding.pickContactButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);

        if (route.getCustomer_name() != null
                && !route.getCustomer_name().isEmpty()) {
            binding.nameInput.setText(route.getCustomer_name());
            // Puts the cursor after the existing name.
            binding.nameInput.setSelection(binding.nameInput.getText().length());
        }

        showKeyboard();

        if (route.getCustomer_email() != null
                && !route.getCustomer_email().isEmpty()) {
            binding.emailInput.setText(route.getCustomer_email());
        }

        if(route.getCustomer_mobile_number() != null){
            if(route.getCustomer_mobile_number().contains("+")){
                try{
                    String countryCode = AppConstant.stripCountryCode(route.getCustomer_mobile_number());
                    // The dial code is the text between the first character and the first
                    // occurrence of the stripped part. If the number is "+441234" and
                    // stripCountryCode returns "1234", indexOf gives 3 and substring(1, 3) gives
                    // "44". If the stripped part is not found, indexOf returns -1, substring
                    // throws, and the catch falls back to the full number with the default code.
                    int lastIndex  = route.getCustomer_mobile_number().indexOf(countryCode);
                    String simCode = route.getCustomer_mobile_number().substring(1, lastIndex);
                    binding.phoneInput.setText(AppConstant.stripCountryCode(route.getCustomer_mobile_number()));
                    populateCountryCodes(simCode);
                }catch(Exception e){
                    e.printStackTrace();
                    populateCountryCodes("");
                    binding.phoneInput.setText(route.getCustomer_mobile_number());
                }
            }else{
                populateCountryCodes("");
                binding.phoneInput.setText(route.getCustomer_mobile_number());
            }
        }else{
            populateCountryCodes("");
            binding.phoneInput.setText("");
        }
    }

    /**
     * Each resource entry is split on commas: field 0 is the dial code, field 1 the country ISO.
     * With an empty simCode, the preselected code is the one whose ISO matches the ISO stored in
     * preferences, and a later match overrides an earlier one. Otherwise simCode is used as given.
     * For example, the entry "44,GB" adds "+44", and a stored ISO "GB" selects that position.
     */
    private void populateCountryCodes(String simCode)
    {
        countryIso = PrefsHelper.getString2(context, AppConstant.PREF_COUNTRY_ISO);


        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for(int i = 0; i < countryCodes.length; i++) {
            String[] country = countryCodes[i].split(",");

            this.countryCodes.add("+"+country[0]);

            if(simCode.isEmpty()){
                // When simCode is empty, each entry needs at least two comma-separated fields, or
                // this index throws.
                if(country[1].trim().equals(countryIso.trim())){
                    dialCode = country[0];
                }
            }else{
                dialCode = simCode;
            }
        }

        StringListAdapter countryCodeAdapter = new StringListAdapter(context,
                R.layout.spinner_item_country, this.countryCodes);

        binding.countryCodeSpinner.setAdapter(countryCodeAdapter);

        // The first list position whose code without "+" equals dialCode is selected; with no
        // match the spinner keeps its default position.
        if(!dialCode.isEmpty()){
            for (int i = 0; i < this.countryCodes.size(); i++) {
                String code = (String) this.countryCodes.get(i);
                if(dialCode.equals(code.replace("+",""))){
                    binding.countryCodeSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 1001 is the request code used by the pick-contact button.
                if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                    try {
                        Uri contactUri = data.getData();
                        // A null projection returns every column of the picked row.
                        Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                        cursor.moveToFirst();
                        // Only the first row is read. Phone.NUMBER holds the phone number on a phone
                        // data row. Any failure, such as no row, leaves the fields untouched.
                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        cursor.close();
                        // A picked number with "+" loses its prefix, and the spinner selects its
                        // country code.
                        if(number.contains("+")){
                            // The dial code is derived the same way as in populateFields, then
                            // trimmed. If no list entry matches it, the spinner keeps its current
                            // selection while the phone field still gets the stripped part.
                            String simCode = number.substring(1, number.indexOf(AppConstant.stripCountryCode(number))).trim();
                            for (int j = 0; j < this.countryCodes.size(); j++) {
                                if(simCode.equals(((String) this.countryCodes.get(j)).replace("+",""))){
                                    binding.countryCodeSpinner.setSelection(j);
                                    break;
                                }
                            }
                            binding.phoneInput.setText(AppConstant.stripCountryCode(number));
                        }else{
                            binding.phoneInput.setText(number);
                        }
                        binding.nameInput.setText(contactName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Passed on for every request code, including the one handled here.
                super.onActivityResult(requestCode, resultCode, data);
            }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old views are discarded and a new binding is inflated. The fields are refilled from
        // the route, so unsaved edits in the inputs are lost.
        rootLayout.removeAllViewsInLayout();
        binding = CustomerInfoBinding.inflate(LayoutInflater.from(context));
        rootLayout.addView(binding.getRoot());

        // Cleared because populateCountryCodes appends; without this the spinner would list every
        // code twice. ISO and dialCode are reset so they are worked out again.
        countryCodes.clear();
        countryIso = "";
        dialCode = "";

        populateFields();
    }

    @Override
    public void onClick(View view) {
                    // handle each button clicked in this sheet
                    if(view == binding.pickContactButton){
                        Intent intent;
                        intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, 1001);
                    }
                    else if(view == binding.closeButton){
                        hideKeyboard();
                        dismiss();
                    }
                    else if(view == binding.saveButton){
                        hideKeyboard();
                        // Email is optional. An empty email proceeds; a non-empty one must pass
                        // isValidEmail, or a message is shown and the sheet stays open.
                        if(!binding.emailInput.getText().toString().isEmpty()){
                            if(AppConstant.isValidEmail(binding.emailInput.getText().toString())){
                                proceedWithCustomer();
                            }else{
                                AppConstant.showMessage(binding.messageAnchor, context.getResources().getString(R.string.please_enter_valid_email));
                            }
                        }else{
                            proceedWithCustomer();
                        }
                    }
                }

    private void hideKeyboard()
    {
        if(context != null)
        {
            // Uses the fragment view's window token, so it needs the view to exist.
            InputMethodManager iml = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            iml.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void showKeyboard()
    {
        binding.nameInput.requestFocus();
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard up even though no key press opened it.
        im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * A fragment tagged "AddStopLink" is checked before one tagged "AddStopFragment", and both are
     * cast to AddStopFragment. In either branch the route is updated from the form and handed back
     * with no network call. The phone becomes the selected code plus the typed digits: "+44" and
     * "1234" give "+441234". An empty phone stores "" rather than a lone code. Name and email are
     * trimmed; the phone is not.
     */
    public final void proceedWithCustomer(){
        Fragment addStopLinkFrag = getFragmentManager().findFragmentByTag("AddStopLink");
        Fragment addStopFrag = getFragmentManager().findFragmentByTag("AddStopFragment");
        if(addStopLinkFrag != null){
            AddStopFragment addStopFragment = (AddStopFragment) addStopLinkFrag;

            // udpate customer details in model
            route.setCustomer_mobile_number(binding.phoneInput.getText().toString().isEmpty() ? "" :
                    countryCodes.get(binding.countryCodeSpinner.getSelectedItemPosition())+binding.phoneInput.getText().toString());
            route.setCustomer_name(binding.nameInput.getText().toString().isEmpty() ? "" : binding.nameInput.getText().toString().trim());
            route.setCustomer_email(binding.emailInput.getText().toString().isEmpty() ? "" : binding.emailInput.getText().toString().trim());

            addStopFragment.updateCustomerInfo(route);
            dismiss();

        }else if(addStopFrag != null){
            AddStopFragment addStopFragment = (AddStopFragment) addStopFrag;

            // udpate customer details in model
            route.setCustomer_mobile_number(binding.phoneInput.getText().toString().isEmpty() ? "" :
                    countryCodes.get(binding.countryCodeSpinner.getSelectedItemPosition())+binding.phoneInput.getText().toString());
            route.setCustomer_name(binding.nameInput.getText().toString().isEmpty() ? "" : binding.nameInput.getText().toString().trim());
            route.setCustomer_email(binding.emailInput.getText().toString().isEmpty() ? "" : binding.emailInput.getText().toString().trim());

            addStopFragment.updateCustomerInfo(route);
            dismiss();

        } else {
            // save the customer details on the server
            saveCustomer();
        }
    }

    /**
     * Runs only when a network is available; otherwise it returns without any message. The route
     * is not changed here; handleSaveResponse does that after the server confirms.
     */
    public final void saveCustomer(){

        if (AppConstant.isNetworkAvailable(context)) {

            Bundle params = new Bundle();
            params.putString("screen_name", "CustomerInfoSheet");
            ((MainActivity)context).logFirebaseEvent("Add_customer_details", params);
            ((MainActivity) context).logAmplitudeEvent("add_customer_details_v1", new JSONObject());

            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(218, this,
                    true);
            try {

                RequestParams p = new RequestParams();
                p.put("customer_name", binding.nameInput.getText().toString().trim());
                // Uses the same phone composition as proceedWithCustomer, while name and email are
                // sent trimmed even when empty.
                p.put("customer_mobile_number", binding.phoneInput.getText().toString().isEmpty() ? "" :
                        countryCodes.get(binding.countryCodeSpinner.getSelectedItemPosition())+binding.phoneInput.getText().toString());
                p.put("customer_email", binding.emailInput.getText().toString().trim());

                // The request path is the endpoint constant followed by the route's id.
                dispatcher.sendPutWithParams(context, ApiEndpoints.UPDATE_CUSTOMER_DETAILS + route.getId(), p);
            } catch (Exception e) {
                // A failure while building or sending the request is only logged; the sheet stays
                // open.
                Log.d("DATA", e.getMessage());
            }

        }
    }

    // to handle stuff on api result

    public void handleSaveResponse(String response) {
        // The response is parsed as a StatusModel. On success the form values are written into the
        // route with the same rules as proceedWithCustomer, then the route and stopIndex go to the
        // fragment tagged "HomeFragment" and the sheet closes. If that fragment is absent, the
        // route is still changed but the sheet stays open. Parse errors are printed and ignored.
        try {
            StatusModel model = new Gson().fromJson(response, StatusModel.class);

            if (model.getStatus()) {

                route.setCustomer_mobile_number(binding.phoneInput.getText().toString().isEmpty() ? "" :
                        countryCodes.get(binding.countryCodeSpinner.getSelectedItemPosition())+binding.phoneInput.getText().toString());
                route.setCustomer_name(binding.nameInput.getText().toString().isEmpty() ? "" : binding.nameInput.getText().toString().trim());
                route.setCustomer_email(binding.emailInput.getText().toString().isEmpty() ? "" : binding.emailInput.getText().toString().trim());

                Fragment homeFrag = getFragmentManager().findFragmentByTag("HomeFragment");

                if(homeFrag != null){
                    HomeFragment hfrag = (HomeFragment) homeFrag;
                    hfrag.updateRoute(stopIndex, route);
                    dismiss();
                }
            } else {
                // A 401 code is shown in the activity's message dialog with the flag set; any
                // other failure shows the server message as a long toast.
                if (model.getCode() == 401) {
                    MainActivity activity = (MainActivity) context;
                    activity.showMessageDialog(model.getMessage(), true);
                } else {
                    Toast.makeText(context, model.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
