/*
 * A bottom sheet that shows a stop's two customer phone numbers and opens the phone dialer for
 * either one. The route model and country code arrive through the two-argument constructor.
 * onSaveInstanceState writes them into the bundle, and onCreateView reads them back only when
 * routeModel is still null, before setupButtons fills the labels and wires the buttons. Each call
 * button maps countryCode to a dialing code through the countries_codes string array and rewrites
 * the number in international form. It then logs an event through MainActivity, starts an
 * ACTION_DIAL intent and dismisses the sheet.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import binding.CustomerCallBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatDialog;

import org.jetbrains.annotations.NotNull;

public class CustomerCallSheet extends BottomSheetDialogFragment {
    /**
     * Bundle keys used by onSaveInstanceState and onCreateView, so the two must stay in step.
     */
    private static final String STATE_COUNTRY_CODE = "countryCode";
    private static final String STATE_ROUTE_MODEL = "routeModel";
    /**
     * Set in onAttach and used for resource lookups and the MainActivity cast in the call
     * handlers, so the host activity must be a MainActivity.
     */
    public Context context;
    /**
     * An empty value skips the dialing-code lookup, and the stored number is then dialed exactly
     * as it is.
     */
    public String countryCode = "";
    /**
     * Assigned when the dialog is shown, to the frame whose behavior is forced to the expanded
     * state.
     */
    public FrameLayout bottomSheet;
    public RoutesModel routeModel;

    /**
     * Inflated in onCreateView and read by setupButtons, so it must exist before setupButtons
     * runs.
     */
    public CustomerCallBinding binding;
    /**
     * Used when the framework recreates the fragment; both fields keep their defaults here.
     */
    public CustomerCallSheet() {
    }

    /**
     * Both values are written to the saved state, so they survive recreation.
     */
    public CustomerCallSheet(String countryCode, RoutesModel routeModel) {
        this.countryCode = countryCode;
        this.routeModel = routeModel;
    }

    /**
     * Fills both number labels and attaches the back listener and the two call listeners; the call
     * listeners differ only in which number they read.
     */
    private void setupButtons(){
        // setupButtons reads routeModel immediately, so the sheet needs the two-argument
        // constructor, or the saved state that onCreateView restores it from on recreation.
        binding.mobilePrimaryText.setText(routeModel.getCustomer_mobile_number());
        binding.mobileSecondaryText.setText(routeModel.getCustomer_mobile_2());

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the sheet without dialing or logging.
                dismiss();
            }
        });

        binding.callPrimaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent;

                // Look up the dialing code that belongs to the stored country code
                String dialingCode = "";
                // When no country code is set, dialingCode stays empty and the plain tel: branch
                // below is taken.
                if(!CustomerCallSheet.this.countryCode.isEmpty()){
                    String[] countries = context.getResources().getStringArray(R.array.countries_codes);
                    for(int i=0;i<countries.length;i++){
                        // Each entry is split on commas: field 0 is the dialing code, and field 1
                        // is compared, trimmed, with the trimmed countryCode. The first matching
                        // entry wins.
                        String[] country = countries[i].split(",");
                        if(country[1].trim().equals(CustomerCallSheet.this.countryCode.trim())){
                            // The dialing code is kept as stored, without trimming, because it is
                            // both the prefix test and the prefix that gets dialed.
                            dialingCode = country[0];
                            break;
                        }
                    }
                }

                Bundle b = new Bundle();
                b.putString("screen_name", "CallCustomersSheet");
                ((MainActivity)context).logFirebaseEvent("Call_Customer", b);
                if (!dialingCode.isEmpty()) {
                    // The '+' is removed so that the prefix test compares digits only.
                    String number = routeModel.getCustomer_mobile_number().replace("+", "");
                    // Example: with dialing code "12" and number "+120345", the stripped "120345"
                    // starts with "12", the remainder "0345" loses its zero, and "tel:+12345" is
                    // dialed.
                    if (number.startsWith(dialingCode)) {
                        String formattedNumber = number.substring(dialingCode.length());
                        // Only one leading zero is removed.
                        if (formattedNumber.startsWith("0")) {
                            formattedNumber = formattedNumber.substring(1);
                        }
                        callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:+" + dialingCode + formattedNumber));
                    } else {
                        // The number is treated as national: with dialing code "12", "0345"
                        // becomes "345", and "tel:+12345" is dialed, the same result as the branch
                        // above.
                        String formattedNumber = number;
                        if (formattedNumber.startsWith("0")) {
                            formattedNumber = formattedNumber.substring(1);
                        }
                        callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:+" + dialingCode + formattedNumber));
                    }
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    startActivity(callIntent);
                } else {
                    // With no dialing code, the stored number is used as is, including any '+'.
                    callIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + routeModel.getCustomer_mobile_number()));
                    startActivity(callIntent);
                }
                // The sheet closes once the dialer has been asked to open.
                dismiss();
            }
        });

        // Same steps as the primary button, applied to getCustomer_mobile_2.
        binding.callSecondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent;

                // Look up the dialing code that belongs to the stored country code
                String dialingCode = "";
                if(!CustomerCallSheet.this.countryCode.isEmpty()){
                    String[] countries = context.getResources().getStringArray(R.array.countries_codes);
                    for(int i=0;i<countries.length;i++){
                        String[] country = countries[i].split(",");
                        if(country[1].trim().equals(CustomerCallSheet.this.countryCode.trim())){
                            dialingCode = country[0];
                            break;
                        }
                    }
                }

                Bundle b = new Bundle();
                b.putString("screen_name", "CallCustomersSheet");
                ((MainActivity)context).logFirebaseEvent("Call_Customer", b);
                if (!dialingCode.isEmpty()) {
                    // The second number goes through the same '+' stripping and one-zero trimming
                    // as the primary.
                    String number = routeModel.getCustomer_mobile_2().replace("+", "");
                    if (number.startsWith(dialingCode)) {
                        String formattedNumber = number.substring(dialingCode.length());
                        if (formattedNumber.startsWith("0")) {
                            formattedNumber = formattedNumber.substring(1);
                        }
                        callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:+" + dialingCode + formattedNumber));
                    } else {
                        String formattedNumber = number;
                        if (formattedNumber.startsWith("0")) {
                            formattedNumber = formattedNumber.substring(1);
                        }
                        callIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:+" + dialingCode + formattedNumber));
                    }
                    startActivity(callIntent);
                } else {
                    callIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + routeModel.getCustomer_mobile_2()));
                    startActivity(callIntent);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);
        // Kept for the resource lookups and the MainActivity cast in the click handlers.
        context = pContext;
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // When shown, finds the Material bottom sheet frame and sets its behavior to
                // expanded, so the sheet opens at full height instead of the peek height.
                AppCompatDialog d = (BottomSheetDialog) dialog;
                bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the fields only when the constructor did not supply them, as after recreation.
        if (routeModel == null && savedInstanceState != null) {
            countryCode = savedInstanceState.getString(STATE_COUNTRY_CODE);
            // Reverses the Gson serialisation done in onSaveInstanceState.
            routeModel = new Gson().fromJson(savedInstanceState.getString(STATE_ROUTE_MODEL), RoutesModel.class);
        }
        // The view is not attached to container here; the dialog fragment attaches the returned
        // root itself.
        binding = CustomerCallBinding.inflate(inflater,container,false);
        // Runs after binding is assigned and after routeModel is restored, because it reads both.
        setupButtons();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_COUNTRY_CODE, countryCode);
        // The model is stored as a JSON string, since the bundle holds it as a plain string.
        outState.putString(STATE_ROUTE_MODEL, new Gson().toJson(routeModel));
    }
}
