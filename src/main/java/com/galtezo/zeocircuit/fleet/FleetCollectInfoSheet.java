/*
 * Shows earlier fleet submissions in a bottom sheet, next to a form that adds a new submission or
 * edits a pending one and sends it to the server. onCreateView binds the views and calls
 * setupList, which either hides the two tab labels or installs the adapter and opens the list tab;
 * it then fills the country-code spinner. The tab handlers swap between the list and the form. A
 * row's edit button opens the form already filled in and sets editIndex, and onSubmitClick reads
 * editIndex to choose PUT over POST. handleSubmitResponse takes the reply for request code 329 and
 * either replaces the edited row or closes the sheet.
 */
package com.galtezo.zeocircuit.fleet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.FleetUserModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Bottom sheet that lists earlier fleet submissions and holds a form to add a new one or edit a
 * pending one. Built without a list, it starts with no earlier entries, because setupList calls
 * size() on fleetUsers.
 */
public class FleetCollectInfoSheet extends BottomSheetDialogFragment {

    @BindView(R.id.spinner_country_code)
    Spinner spinner_country_code;

    /**
     * Dial codes with a leading "+", rebuilt by setupCountrySpinner. Their order matches the
     * spinner's items, so onSubmitClick reads the chosen code by spinner position.
     */
    public List<String> countryCodes = new ArrayList<>();
    /**
     * Country name read from prefs and compared with the second comma field of each
     * countries_and_codes entry.
     */
    public String defaultCountry = "";
    /**
     * Dial code without "+". It carries over between calls, so an empty-input call that matches no
     * country keeps whatever code an earlier call chose.
     */
    public String selectedCountryCode = "";
    /**
     * Position in fleetUsers of the entry being edited, or -1 for a new entry. An edit button sets
     * it, and both tab handlers reset it; onSubmitClick and handleSubmitResponse read it.
     */
    public int editIndex = -1;
    /**
     * Set in onAttach. Every method here that reads it must run after the fragment is attached.
     */
    public Context context;
    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;
    @BindView(R.id.edt_fleet_company)
    EditText edt_fleet_company;
    @BindView(R.id.edt_point_contact)
    EditText edt_point_contact;
    @BindView(R.id.edt_point_contact_nm)
    EditText edt_point_contact_nm;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.switch_reference)
    SwitchCompat switch_reference;

    @BindView(R.id.lin_form)
    LinearLayout lin_form;

    @BindView(R.id.txt_previous)
    TextView txt_previous;
    @BindView(R.id.txt_add_new)
    TextView txt_add_new;

    @BindView(R.id.rec_fleet_request)
    RecyclerView rec_fleet_request;

    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Created only when fleetUsers is non-empty at setupList time. The edit branch of
     * handleSubmitResponse can still reach it, because that branch needs a listed row to have been
     * edited.
     */
    public FleetUserListAdapter fleetAdapter;
    /**
     * Raw list whose elements are cast to FleetUserModel when read. After a successful edit,
     * handleSubmitResponse writes the server's returned entry into it.
     */
    public ArrayList fleetUsers;

    public FleetCollectInfoSheet() {
        this.fleetUsers = new ArrayList();
    }

    /**
     * The list is stored by reference, so the item that handleSubmitResponse replaces also changes
     * in the caller's list.
     */
    public FleetCollectInfoSheet(ArrayList fleetUsers) {
        this.fleetUsers = fleetUsers;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizing the window for the soft keyboard keeps the form fields above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Once the sheet is shown, its design_bottom_sheet container is set to the expanded state
        // instead of opening at the peek height.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            bottomSheetView = d.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheetView).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return dialog;
    }

    /**
     * Stays null until the show listener runs.
     */
    public FrameLayout bottomSheetView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fleet_collect_info_sheet, container, false);
        // Binding has to come before setupList, because setupList and the tab handlers touch the
        // bound views.
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    private void setupList() {

        // With no earlier entries, both tab labels are hidden and no adapter is created. The form
        // keeps whatever visibility the layout gives it.
        if (fleetUsers.size() == 0) {
            txt_previous.setVisibility(View.GONE);
            txt_add_new.setVisibility(View.GONE);

        } else {
            rec_fleet_request.setLayoutManager(new LinearLayoutManager(context));
            rec_fleet_request.setNestedScrollingEnabled(false);
            fleetAdapter = new FleetUserListAdapter();
            rec_fleet_request.setAdapter(fleetAdapter);
            // Opens the list tab first, which also hides and clears the form.
            onPreviousClick();
        }
        // Runs in both branches, so the spinner is filled even when the list is empty.
        setupCountrySpinner("");

    }

    @OnClick(R.id.txt_previous)
    public void onPreviousClick() {
        // The stored THEME_MODE chooses the styles: "1" and "0" pick fixed ones, and any other
        // value follows the system night-mode bits. The selected tab gets the filled deep-blue
        // background. If the night bits are neither NO nor YES, the styles are left unchanged.
        if (PrefsHelper.getString2(context, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            txt_previous.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
            txt_add_new.setBackground(getResources().getDrawable(R.drawable.new_btn_border_deep_blue));
            txt_previous.setTextColor(getResources().getColor(R.color.light_font));
            txt_add_new.setTextColor(getResources().getColor(R.color.dark_font));
        } else if (PrefsHelper.getString2(context, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {

            txt_previous.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
            txt_add_new.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
            txt_previous.setTextColor(getResources().getColor(R.color.light_font));
            txt_add_new.setTextColor(getResources().getColor(R.color.black));
        } else {

            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    txt_previous.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
                    txt_add_new.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
                    txt_previous.setTextColor(getResources().getColor(R.color.light_font));
                    txt_add_new.setTextColor(getResources().getColor(R.color.black));
                    break;

                case Configuration.UI_MODE_NIGHT_YES:

                    txt_previous.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
                    txt_add_new.setBackground(getResources().getDrawable(R.drawable.new_btn_border_deep_blue));
                    txt_previous.setTextColor(getResources().getColor(R.color.light_font));
                    txt_add_new.setTextColor(getResources().getColor(R.color.dark_font));
                    break;
            }
        }

        // Leaving the form throws away any edit in progress. editIndex goes back to -1 and the
        // fields are emptied, but the country spinner keeps its selection.
        editIndex = -1;
        edt_fleet_company.setText("");
        edt_point_contact_nm.setText("");
        edt_point_contact.setText("");

        edt_email.setText("");
        switch_reference.setChecked(false);

        btn_submit.setText(context.getResources().getString(R.string.submit));
        // Restores the label that an edit click replaced with the edit_submit text.
        txt_add_new.setText(context.getResources().getString(R.string.add_new));

        lin_form.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        rec_fleet_request.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.txt_add_new)
    public void onAddNewClick() {
        // Uses the same three theme branches as onPreviousClick, with the two tabs' styles
        // swapped.
        if (PrefsHelper.getString2(context, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
            txt_previous.setBackground(getResources().getDrawable(R.drawable.new_btn_border_deep_blue));
            txt_add_new.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
            txt_previous.setTextColor(getResources().getColor(R.color.dark_font));
            txt_add_new.setTextColor(getResources().getColor(R.color.light_font));
        } else if (PrefsHelper.getString2(context, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {

            txt_previous.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
            txt_add_new.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
            txt_previous.setTextColor(getResources().getColor(R.color.black));
            txt_add_new.setTextColor(getResources().getColor(R.color.light_font));
        } else {

            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    txt_previous.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
                    txt_add_new.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
                    txt_previous.setTextColor(getResources().getColor(R.color.black));
                    txt_add_new.setTextColor(getResources().getColor(R.color.light_font));
                    break;

                case Configuration.UI_MODE_NIGHT_YES:

                    txt_previous.setBackground(getResources().getDrawable(R.drawable.new_btn_border_deep_blue));
                    txt_add_new.setBackground(getResources().getDrawable(R.drawable.new_btn_selected_deep_blue));
                    txt_previous.setTextColor(getResources().getColor(R.color.dark_font));
                    txt_add_new.setTextColor(getResources().getColor(R.color.light_font));
                    break;
            }
        }

        // The fields are not cleared here, and editIndex is reset. The edit button relies on this:
        // it calls this method first and only then fills the fields and sets editIndex.
        editIndex = -1;
        btn_submit.setText(context.getResources().getString(R.string.submit));
        txt_add_new.setText(context.getResources().getString(R.string.add_new));

        lin_form.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        rec_fleet_request.setVisibility(View.GONE);

    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {

        // Nothing is sent when validation fails (validateForm shows the message) or when no
        // network is available; the offline case shows nothing from this method.
        if (validateForm()) {

            if (AppConstant.isNetworkAvailable(context)) {
                ((MainActivity) context).logFirebaseEvent("fleet_info_submit", new Bundle());

                try {
                    // 329 is the request code that handleSubmitResponse checks for.
                    ApiRequestDispatcher apiDispatcher = new ApiRequestDispatcher(329, this, true);
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("fleet_company_name", edt_fleet_company.getText().toString().trim());
                    jsonObject.put("contact_name", edt_point_contact_nm.getText().toString().trim());
                    // The phone number is the spinner's "+code" followed by the digits as typed.
                    // For example, "+91" and "9876543210" give "+919876543210".
                    jsonObject.put("contact_phone_number", countryCodes.get(spinner_country_code.getSelectedItemPosition()) + edt_point_contact.getText().toString());
                    jsonObject.put("designation", "");
                    jsonObject.put("contact_email", edt_email.getText().toString().trim());
                    jsonObject.put("reference_flag", switch_reference.isChecked());

                    // An edit PUTs to FLEET_INFO_URL followed by "/" and the id of the entry at
                    // editIndex. A new entry POSTs to FLEET_INFO_URL itself.
                    if (editIndex >= 0) {
                        apiDispatcher.sendPutJson(context, ApiEndpoints.FLEET_INFO_URL + "/" + ((FleetUserModel) fleetUsers.get(editIndex)).getId(), jsonObject, true);
                    } else {
                        apiDispatcher.sendPostJson(context, ApiEndpoints.FLEET_INFO_URL, jsonObject);
                    }
                } catch (Exception e) {
                    // JSON and dispatch errors are only printed, and the sheet stays as it was.
                    e.printStackTrace();
                }
            }


        }

    }

    @OnClick(R.id.lin_back)
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.img_pick_contact)
    public void onPickContactClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // 1001 is the code onActivityResult checks to recognise this pick.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes and cancelled picks skip straight to the super call.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                // getData() method will have the Content Uri of the selected contact
                Uri contactUri = intent.getData();
                // Query the contentResolver with the contactUri
                cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                // A null cursor, an empty result or a missing column throws here or on the next
                // lines. The catch below prints the error, and the fields are left untouched.
                cursor.moveToFirst();
                //Mobile number
                String contactNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // A number with "+" has its country code stripped, and the spinner selects that code.
                if (contactNo.contains("+")) {
                    // The code is the text between the leading "+" and the start of the number
                    // that removeCountryCode returns. For example, "+919876543210" with
                    // "9876543210" returned gives "91".
                    setupCountrySpinner(contactNo.substring(1, contactNo.indexOf(AppConstant.removeCountryCode(contactNo))));
                    edt_point_contact.setText(AppConstant.removeCountryCode(contactNo));
                } else {

                    edt_point_contact.setText(contactNo);
                }
                edt_point_contact_nm.setText(contactName);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed whether the query succeeds or fails.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // super is called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Checks the company, the contact name and the phone in that order, each after trimming. The
     * first empty field shows its message and returns false. Email and the switch are optional.
     */
    public final boolean validateForm() {

        if (edt_fleet_company.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackBar(coordinator_snack, context.getResources().getString(R.string.enter_fleet_company_name));
            return false;
        } else if (edt_point_contact_nm.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackBar(coordinator_snack, context.getResources().getString(R.string.enter_primary_contact_person_name));
            return false;
        } else if (edt_point_contact.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackBar(coordinator_snack, context.getResources().getString(R.string.enter_primary_contact_person_phone));
            return false;
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public class FleetUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public FleetUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated against its parent but not attached to it, as RecyclerView
            // needs.
            View view = LayoutInflater.from(context).inflate(R.layout.fleet_user_list_item, parent, false);
            return new FleetUserViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list on each call, so replacing an element and calling
            // notifyItemChanged shows the new data.
            return fleetUsers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((FleetUserViewHolder) holder, position);
        }

        public void bindItem(FleetUserViewHolder holder, int position) {

            FleetUserModel model = (FleetUserModel) fleetUsers.get(position);

            holder.txt_fleet_company.setText(model.getFleetCompanyName());
            holder.txt_fleet_contact_via.setText(model.getContactName());
            holder.txt_mobile_no.setText(model.getContactPhoneNumber());
            holder.txt_email.setText(model.getContactEmail());

            // Green is set again on every bind, because a recycled holder may still carry the red
            // from a rejected row.
            holder.txt_coupon_status.setTextColor(context.getResources().getColor(R.color.green));

            // The status decides what the row shows: pending shows only edit; coupon_added shows
            // its message and redeem; coupon_redeemed shows only its message; rejected shows a red
            // message; any other status shows nothing. INVISIBLE keeps the status line's space,
            // while GONE removes the buttons from the layout.
            if (model.getStatus().equals("pending")) {
                holder.txt_coupon_status.setVisibility(View.INVISIBLE);
                holder.btn_redeem_now.setVisibility(View.GONE);
                holder.btn_edit.setVisibility(View.VISIBLE);
            } else if (model.getStatus().equals("coupon_added")) {
                holder.txt_coupon_status.setVisibility(View.VISIBLE);
                holder.txt_coupon_status.setText(context.getResources().getString(R.string.coupon_code_added_text));
                holder.btn_redeem_now.setVisibility(View.VISIBLE);
                holder.btn_edit.setVisibility(View.GONE);
            } else if (model.getStatus().equals("coupon_redeemed")) {
                holder.txt_coupon_status.setVisibility(View.VISIBLE);
                holder.txt_coupon_status.setText(context.getResources().getString(R.string.coupon_code_redeemed_text));
                holder.btn_redeem_now.setVisibility(View.GONE);
                holder.btn_edit.setVisibility(View.GONE);
            } else if (model.getStatus().equals("rejected")) {
                holder.txt_coupon_status.setTextColor(context.getResources().getColor(R.color.red500));
                holder.txt_coupon_status.setVisibility(View.VISIBLE);
                holder.txt_coupon_status.setText(context.getResources().getString(R.string.rejected_text));
                holder.btn_redeem_now.setVisibility(View.GONE);
                holder.btn_edit.setVisibility(View.GONE);
            } else {
                holder.txt_coupon_status.setVisibility(View.INVISIBLE);
                holder.btn_redeem_now.setVisibility(View.GONE);
                holder.btn_edit.setVisibility(View.GONE);
            }

            // Both listeners are set again on every bind, so each one captures the model for the
            // current position.
            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must run first: it resets editIndex and the labels, which the lines after it
                    // then override.
                    onAddNewClick();
                    btn_submit.setText(context.getResources().getString(R.string.edit_submit));
                    txt_add_new.setText(context.getResources().getString(R.string.edit_submit));

                    // Takes the holder's position at click time, not at bind time. If the holder
                    // is no longer bound this is -1, and the submit then POSTs a new entry.
                    editIndex = holder.getBindingAdapterPosition();
                    edt_fleet_company.setText(model.getFleetCompanyName());
                    edt_point_contact_nm.setText(model.getContactName());
                    edt_email.setText(model.getContactEmail());
                    if (model.getReferenceFlag()) {
                        switch_reference.setChecked(true);
                    } else {
                        switch_reference.setChecked(false);
                    }


                    // Splits the number the same way onActivityResult does. A null or empty number
                    // empties the field and selects the user's stored country.
                    if (model.getContactPhoneNumber() != null && !model.getContactPhoneNumber().isEmpty()) {
                        if (model.getContactPhoneNumber().contains("+")) {
                            String countryCode = model.getContactPhoneNumber().substring(1, (model.getContactPhoneNumber().indexOf(AppConstant.removeCountryCode(model.getContactPhoneNumber()))));
                            String phone = AppConstant.removeCountryCode(model.getContactPhoneNumber());
                            edt_point_contact.setText(phone);
                            setupCountrySpinner(countryCode);
                        } else {
                            setupCountrySpinner("");
                            edt_point_contact.setText(model.getContactPhoneNumber());

                        }
                    } else {
                        setupCountrySpinner("");
                        edt_point_contact.setText("");
                    }
                }
            });

            holder.btn_redeem_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppConstant.isNetworkAvailable(context)) {
                        // Does nothing offline. Otherwise the sheet closes before
                        // MainActivity.redeemCoupon gets the model, with this sheet's name as the
                        // source.
                        dismiss();
                        ((MainActivity) getActivity()).redeemCoupon(model.getRedeemedModel(), "FleetCollectInfoSheet");
                    }
                }
            });

        }

        /**
         * Its fields are filled by the ViewBinding class in the first file, through
         * ButterKnife.bind.
         */
        public class FleetUserViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_fleet_company)
            TextView txt_fleet_company;
            @BindView(R.id.txt_date)
            TextView txt_date;
            @BindView(R.id.txt_fleet_contact_via)
            TextView txt_fleet_contact_via;
            @BindView(R.id.txt_mobile_no)
            TextView txt_mobile_no;
            @BindView(R.id.txt_email)
            TextView txt_email;
            @BindView(R.id.txt_coupon_status)
            TextView txt_coupon_status;

            @BindView(R.id.btn_edit)
            Button btn_edit;
            @BindView(R.id.btn_redeem_now)
            Button btn_redeem_now;

            public FleetUserViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Acts only on request code 329; parse or cast errors are printed. On success it shows the
     * message, then either swaps in the edited entry and returns to the list, or, for a new entry,
     * closes the sheet. A failure with code 401 opens a message dialog, and any other failure
     * shows nothing.
     */
    public void handleSubmitResponse(int requestCode, String response) {
        try {
            if (requestCode == 329) {

                StatusModel responseModel = new Gson().fromJson(response, StatusModel.class);
                if (responseModel.getStatus()) {
                    ((MainActivity) context).showSnackBar(responseModel.getMessage());
                    if (editIndex >= 0) {
                        // The returned store-owner information takes the old entry's place, and
                        // bindItem later casts it to FleetUserModel.
                        fleetUsers.set(editIndex, responseModel.getDataModel().getStore_owner_information());
                        fleetAdapter.notifyItemChanged(editIndex);
                        // Goes back to the list tab, which also resets editIndex to -1 and clears
                        // the form.
                        onPreviousClick();
                    } else {
                        dismiss();
                    }
                } else if (responseModel.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(responseModel.getMessage(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dial-code list and the spinner adapter. An empty countryCode selects the code of the
     * user's stored country, and a non-empty one (without "+") selects that code.
     */
    public final void setupCountrySpinner(String countryCode) {

        // Read again from prefs on every call.
        defaultCountry = PrefsHelper.getString2(context, AppConstant.USER_COUNTRY);

        String[] countries = context.getResources().getStringArray(R.array.countries_and_codes);
        countryCodes.clear();
        for (int i = 0; i < countries.length; i++) {
            // Each entry is split on commas: field 0 is the dial code without "+", and field 1 is
            // the country name, compared with defaultCountry after both are trimmed.
            String[] country = countries[i].split(",");
            countryCodes.add("+" + country[0]);
            // An empty input matches by country name. A non-empty input is taken as the code
            // itself, as long as the array has at least one entry.
            if (countryCode.isEmpty()) {
                if (country[1].trim().equals(defaultCountry.trim())) {
                    selectedCountryCode = country[0];
                }
            } else {
                selectedCountryCode = countryCode;
            }
        }

        // A new adapter is set on every call, so the earlier selection is lost. The spinner stays
        // on its default item unless the loop below finds a match.
        StringListAdapter stringListAdapter = new StringListAdapter(context, R.layout.item_string_list, countryCodes);
        spinner_country_code.setAdapter(stringListAdapter);

        // For example, "44" matches the item "+44" once the "+" is removed, and the first matching
        // index is selected. If nothing matches, the selection is not changed.
        if (!selectedCountryCode.isEmpty()) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (selectedCountryCode.equals(countryCodes.get(i).replace("+", ""))) {
                    spinner_country_code.setSelection(i);
                    break;
                }
            }
        }
    }
}
