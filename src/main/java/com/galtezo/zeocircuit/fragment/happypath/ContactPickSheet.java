/*
 * Bottom sheet for editing a stop's customer name, phone number and note, prefilled from the
 * values passed to the constructor. onCreateView builds the form through setupViews, which splits
 * a stored '+' number into a dialling code for the country spinner and a national number for the
 * text field. The contact button asks the system picker for a phone entry, and onActivityResult
 * copies the chosen name and number into the form. Save joins the spinner's code with the typed
 * number, hands name, phone and note to the fragment tagged StopDetailFragment, then closes. The
 * countryCode list and the spinner share positions, which is how Save maps the selection back to a
 * code.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.binding.CustomerInfoBinding;

import com.galtezo.zeocircuit.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactPickSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public CustomerInfoBinding binding;
    /**
     * Captured in onAttach; setupViews and both keyboard helpers need it, so they only work after
     * attachment.
     */
    public Context context;
    /**
     * Each entry is '+' followed by a code, in resource order; index i matches spinner position i.
     */
    public List<String> countryCode = new ArrayList<>();
    public String name;
    public String note;
    public String phone;
    /**
     * Region read from preferences; the entry whose region matches it supplies the default code.
     */
    public String savedRegion = "";
    /**
     * Chosen code without the '+', e.g. '44'; left empty, no spinner selection is made.
     */
    public String selectCode = "";
    public FrameLayout sheetContainer;

    public ContactPickSheet() {
    }

    /**
     * Values are kept only in fields; setupViews copies them into the form, and Save overwrites
     * them with the edited text.
     */
    public ContactPickSheet(String name, String phone, String note) {
        this.name = name;
        this.phone = phone;
        this.note = note;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // Resize mode shrinks the window for the keyboard so the inputs are not covered.
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                // The container only exists once the dialog is shown, so it is looked up here and
                // forced to the expanded state instead of the peek height.
                ContactPickSheet.this.sheetContainer = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(ContactPickSheet.this.sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = CustomerInfoBinding.inflate(inflater, container, false);
        setupViews();
        return this.binding.getRoot();
    }

    /**
     * Clears the sheet container's background once the view is attached, so only the layout's own
     * background is drawn.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    public void setupViews() {
        this.binding.closeButton.setOnClickListener(this);
        this.binding.pickContactButton.setOnClickListener(this);
        this.binding.saveButton.setOnClickListener(this);
        // The cursor goes after the prefilled name, and showKeyboard then focuses this field.
        if (this.name != null && !this.name.isEmpty()) {
            this.binding.nameInput.setText(this.name);
            this.binding.nameInput.setSelection(this.name.length());
        }
        showKeyboard();
        if (this.note != null && !this.note.isEmpty()) {
            this.binding.noteInput.setText(this.note);
        }
        if (this.phone != null && !this.phone.isEmpty()) {
            // Example: '+447700900123' whose national number is '7700900123' gives code '44'. The
            // national number must occur verbatim in phone, since indexOf returning -1 would make
            // substring throw.
            if (this.phone.contains("+")) {
                // the dialling code sits between the "+" and the national number
                String code = this.phone.substring(1, this.phone.indexOf(AppConstant.getNationalNumber(this.phone)));
                this.binding.phoneInput.setText(AppConstant.getNationalNumber(this.phone));
                setupCountryCodes(code);
                return;
            }
            // Without '+' no code is parsed, so the default code comes from the saved region and
            // the whole number goes into the field.
            setupCountryCodes("");
            this.binding.phoneInput.setText(this.phone);
            return;
        }
        setupCountryCodes("");
        this.binding.phoneInput.setText("");
    }

    private void showKeyboard() {
        this.binding.nameInput.requestFocus();
        ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Fills the spinner and picks its default: an explicit code wins, otherwise the code of the
     * saved region.
     */
    private void setupCountryCodes(String selectCountry) {
        this.savedRegion = PrefsHelper.getString2(this.context, AppConstant.REGION_CODE);
        String[] countries = this.context.getResources().getStringArray(R.array.CountryCodes);
        // each entry is "code,region"
        for (int x = 0; x < countries.length; x++) {
            // Example entry '44,GB' adds '+44'; with an empty argument and saved region 'GB',
            // selectCode becomes '44'. A later matching entry overwrites an earlier one.
            String[] country = countries[x].split(",");
            this.countryCode.add("+" + country[0]);
            if (selectCountry.isEmpty()) {
                if (country[1].trim().equals(this.savedRegion.trim())) {
                    this.selectCode = country[0];
                }
            } else {
                // A given code is assigned on every pass and need not appear in the array; if it
                // is absent, the search below finds nothing and the spinner keeps position 0.
                this.selectCode = selectCountry;
            }
        }
        StringListAdapter countryCodeAdapter = new StringListAdapter(this.context, R.layout.spinner_item_country, this.countryCode);
        this.binding.countryCodeSpinner.setAdapter(countryCodeAdapter);
        if (!this.selectCode.isEmpty()) {
            int codeIndex = 0;
            // Linear search for the first entry whose code equals selectCode, so a code shared by
            // several regions resolves to the earliest one.
            while (true) {
                if (codeIndex < this.countryCode.size()) {
                    if (!this.selectCode.equals(this.countryCode.get(codeIndex).replace("+", ""))) {
                        codeIndex++;
                    } else {
                        this.binding.countryCodeSpinner.setSelection(codeIndex);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by identity against the binding's views.
        if (view == this.binding.pickContactButton) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            // Request code 1001 is the one onActivityResult checks for.
            startActivityForResult(intent, 1001);
        } else if (view == this.binding.closeButton) {
            // The keyboard is hidden before dismiss, while getView still supplies a window token.
            hideKeyboard();
            dismiss();
        } else if (view == this.binding.saveButton) {
            hideKeyboard();
            // Without a StopDetailFragment in this fragment manager, Save does nothing and the
            // sheet stays open.
            Fragment fragment = getFragmentManager().findFragmentByTag("StopDetailFragment");
            if (fragment != null) {
                StopDetailFragment stopDetailFragment = (StopDetailFragment) fragment;
                // Phone is the selected '+code' plus the raw field text, e.g. '+44' and
                // '7700900123' give '+447700900123'; the number is not trimmed, and an empty field
                // yields '' with no code.
                this.phone = this.binding.phoneInput.getText().toString().isEmpty() ? "" : this.countryCode.get(this.binding.countryCodeSpinner.getSelectedItemPosition()) + this.binding.phoneInput.getText().toString();
                // Name and note are trimmed; empty fields become ''.
                this.name = this.binding.nameInput.getText().toString().isEmpty() ? "" : this.binding.nameInput.getText().toString().trim();
                this.note = this.binding.noteInput.getText().toString().isEmpty() ? "" : this.binding.noteInput.getText().toString().trim();
                stopDetailFragment.setCustomerDetails(this.name, this.phone, this.note);
                dismiss();
            }
        }
    }

    private void hideKeyboard() {
        // context is null before onAttach; getView must still be non-null here.
        if (this.context != null) {
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    // fills name and number from the picked contact
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 1001 with RESULT_OK. Every result is still passed to super.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String number = null;
            Cursor cursor = null;
            try {
                Uri contactUri = data.getData();
                // Reads the number and display name columns of the first row. Any failure is
                // caught and printed, and both fields keep their previous text.
                cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                cursor.moveToFirst();
                number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // Only a '+' number is cut to its national part; the spinner is left as is, so its
                // current code is the one Save will prepend.
                if (number.contains("+")) {
                    this.binding.phoneInput.setText(AppConstant.getNationalNumber(number));
                } else {
                    this.binding.phoneInput.setText(number);
                }
                this.binding.nameInput.setText(contactName);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
