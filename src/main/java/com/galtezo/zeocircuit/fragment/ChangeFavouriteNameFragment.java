/*
 * Edits one saved stop or favourite and hands the result back to the fragment that opened it. The
 * constructor stores the route and its list index, and setupViews copies the route's name, type,
 * time window, notes, duration and customer details into the form. Click handlers then change form
 * state kept in fields such as stopTypeIndex, deliveryPriority and stopDuration, and
 * updateDeliverySlot rebuilds the slot summary after each priority or time change. On save, that
 * state and the form's text are passed to a FavouriteFragment or AddStopFragment found by tag in
 * the parent fragment manager, and the back stack is popped.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.TimePickerDialog;

public class ChangeFavouriteNameFragment extends BaseFragment {

    public Context context;
    public String favouriteType;
    public int index;
    public RoutesModel route;
    /**
     * onNormalClick and onAsapClick copy these two values into deliveryPriority, which btnSave
     * sends lowercased and onEndTimeClick compares against "normal".
     */
    public String normalPriority = "normal";
    public String asapPriority = "asap";
    public String deliveryPriority = "normal";
    /**
     * Minutes shown next to the Minutes label. setupViews sets it from the stored preference and
     * then from the route, and saveTime overwrites it with the typed value.
     */
    public long stopDuration = 2;
    /**
     * Dial codes, each prefixed with "+", in the order of the country_phone_code array. The
     * spinner adapter is built from this list, so a spinner position is also an index here, which
     * btnSave relies on to read the chosen prefix.
     */
    public List<String> countryCodes = new ArrayList<>();
    /**
     * countryCode holds a dial code without its "+", used only to pick the initial spinner row.
     */
    public String defaultCountry = "", sourceTag, countryCode = "", routeName;
    @BindView(R.id.lin_customer_collaps)
    LinearLayout lin_customer_collaps;
    @BindView(R.id.lin_customerinfo)
    LinearLayout lin_customerinfo;
    @BindView(R.id.edt_customer_name)
    EditText edtCustomerName;
    @BindView(R.id.edt_customer_mobile)
    EditText edtCustomerMobile;
    @BindView(R.id.edt_customer_email)
    EditText edtCustomerEmail;
    @BindView(R.id.spinner_country_code)
    Spinner spinner_country_code;

    @BindView(R.id.linearNormal)
    LinearLayout linearNormal;
    @BindView(R.id.txtNormal)
    TextView txtNormal;
    @BindView(R.id.linearAsap)
    LinearLayout linearAsap;
    @BindView(R.id.txtAsap)
    TextView txtAsap;
    @BindView(R.id.edtStartTime)
    TextView edtStartTime;
    @BindView(R.id.edtEndTime)
    TextView edtEndTime;
    @BindView(R.id.txt_delivery_priority)
    TextView txt_delivery_prioriry;
    @BindView(R.id.linear_delivery_priority)
    LinearLayout linear_delivery_priority;
    @BindView(R.id.txt_delivery_slot)
    TextView txt_delivery_slot;
    @BindView(R.id.linear_delivery_slot)
    LinearLayout linear_delivery_slot;
    @BindView(R.id.edtNotes)
    EditText edtNotes;
    @BindView(R.id.txt_duration)
    TextView txt_duration;
    @BindView(R.id.edt_stop_time)
    EditText edt_stop_time;
    @BindView(R.id.linear_stop_duration)
    LinearLayout linear_stop_duration;
    @BindView(R.id.rec_stoptype)
    RecyclerView rec_stoptype;
    @BindView(R.id.txt_remove)
    TextView txt_remove;
    @BindView(R.id.linear_first)
    LinearLayout linear_first;
    @BindView(R.id.linear_second)
    LinearLayout linear_second;
    @BindView(R.id.edt_time)
    EditText edt_time;
    @BindView(R.id.txt_address)
    TextView txt_address;
    /**
     * Decides whether txt_remove is shown.
     */
    public boolean showRemove;
    public List stopTypes;
    /**
     * Index into stopTypes: 0 stop, 1 home, 2 work, 3 start_address, 4 end_address. setupViews
     * maps the route's type to it and btnSave maps it back.
     */
    public int stopTypeIndex = 0;
    public StopTypeAdapter stopTypeAdapter;

    /**
     * Leaves route unset. setupViews reads route, which only the four-argument constructor
     * assigns.
     */
    public ChangeFavouriteNameFragment() {
    }

    /**
     * Reads the route's name and type at once, so route must be non-null here.
     */
    public ChangeFavouriteNameFragment(boolean showRemove, String sourceTag, RoutesModel route, int index) {
        this.sourceTag = sourceTag;
        this.routeName = route.getName();
        this.favouriteType = route.getFavourite_type();
        this.route = route;
        this.index = index;
        this.showRemove = showRemove;
    }

    /**
     * Each array entry is split on commas: values[0] is the dial code added to countryCodes with a
     * "+", and values[1] is compared with the stored default country.
     */
    private void loadCountryCodes(String countryCodeData) {
        defaultCountry = PrefsHelper.getString2(context, AppConstant.COUNTRY);
        String[] phoneCodeList = context.getResources().getStringArray(R.array.country_phone_code);
        for (int i = 0; i < phoneCodeList.length; i++) {
            String[] values = phoneCodeList[i].split(",");
            countryCodes.add("+" + values[0]);
            // With no code passed in, the last entry whose country matches the default sets
            // countryCode. With a code passed in, countryCode is set to it on every pass.
            if (countryCodeData.isEmpty()) {
                if (values[1].trim().equals(defaultCountry.trim()))
                    countryCode = values[0];
            } else {
                countryCode = countryCodeData;
            }
        }
        StringListAdapter stringListAdapter = new StringListAdapter(context, R.layout.list_language, countryCodes);
        spinner_country_code.setAdapter(stringListAdapter);

        // The first list entry whose text without "+" equals countryCode is selected. If none
        // matches, or countryCode is empty, the spinner keeps its default row.
        if (!countryCode.isEmpty()) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryCode.equals(countryCodes.get(i).replace("+", ""))) {
                    spinner_country_code.setSelection(i);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.btnSave)
    public void btnSave() {
        // Inverse of the mapping in setupViews: indexes 1 to 4 give their type names, and 0 or any
        // other value gives "stop".
        String stopType;
        if (stopTypeIndex == 1)
            stopType = "home";
        else if (stopTypeIndex == 2)
            stopType = "work";
        else if (stopTypeIndex == 3)
            stopType = "start_address";
        else if (stopTypeIndex == 4)
            stopType = "end_address";
        else
            stopType = "stop";

        // The form is sent to FavouriteFragment when that tag is present, and the lookups below
        // still run afterwards.
        Fragment frg = getParentFragmentManager().findFragmentByTag("FavouriteFragment");

        if (frg != null) {
            FavouriteFragment fragment = ((FavouriteFragment) frg);
            fragment.saveFavouriteDetails(route, showRemove, edt_time.getText().toString(), index, stopType, edtNotes.getText().toString(),
                    deliveryPriority.toLowerCase(), edtStartTime.getText().toString(), edtEndTime.getText().toString(),
                    stopDuration, edtCustomerName.getText().toString().trim(),
                    edtCustomerMobile.getText().toString().isEmpty() ? "" : countryCodes.get(spinner_country_code.getSelectedItemPosition()) + edtCustomerMobile.getText().toString(),
                    edtCustomerEmail.getText().toString().trim());
            getParentFragmentManager().popBackStack();
        }

        // When AddStopLink is found, the method returns after popping, so the AddStopFragment
        // lookup runs only when that tag is absent.
        frg = getParentFragmentManager().findFragmentByTag("AddStopLink");
        if (frg != null) {
            AddStopFragment fragment = ((AddStopFragment) frg);
            fragment.saveStop(route, showRemove, edt_time.getText().toString(), index, stopType, edtNotes.getText().toString(),
                    deliveryPriority.toLowerCase(), edtStartTime.getText().toString(), edtEndTime.getText().toString(),
                    stopDuration, edtCustomerName.getText().toString().trim(),
                    edtCustomerMobile.getText().toString().isEmpty() ? "" : countryCodes.get(spinner_country_code.getSelectedItemPosition()) + edtCustomerMobile.getText().toString(),
                    edtCustomerEmail.getText().toString().trim());
            getParentFragmentManager().popBackStack();
            return;
        }

        frg = getParentFragmentManager().findFragmentByTag("AddStopFragment");
        if (frg != null) {
            AddStopFragment fragment = ((AddStopFragment) frg);
            fragment.saveStop(route, showRemove, edt_time.getText().toString(), index, stopType, edtNotes.getText().toString(),
                    deliveryPriority.toLowerCase(), edtStartTime.getText().toString(),
                    edtEndTime.getText().toString(), stopDuration, edtCustomerName.getText().toString().trim(),
                    edtCustomerMobile.getText().toString().isEmpty() ? "" : countryCodes.get(spinner_country_code.getSelectedItemPosition()) + edtCustomerMobile.getText().toString(),
                    edtCustomerEmail.getText().toString().trim());
            getParentFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.txt_delivery_priority)
    public void deliveryPriority() {
        // Each tap toggles the priority choice panel between shown and gone.
        if (linear_delivery_priority.getVisibility() == View.VISIBLE)
            linear_delivery_priority.setVisibility(View.GONE);
        else
            linear_delivery_priority.setVisibility(View.VISIBLE);
    }

    // Returns the picked time text as it is shown in the time fields.
    public String formatTime(String time) {
        return time;
    }

    public void hideKeyboard() {
        // context is set in onAttach, so before attachment this does nothing. requireView throws
        // if the fragment has no view.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
        }
    }

    /**
     * Runs from onCreateView after ButterKnife binding, so every bound view is non-null here. It
     * also needs context from onAttach.
     */
    public void setupViews() {
        rec_stoptype.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        txt_address.setText(route.getAddress());
        // An empty preference gives 2. Otherwise the preference text is parsed as a long.
        if (PrefsHelper.getString2(context, AppConstant.STOP_DURATION).isEmpty())
            stopDuration = 2;
        else
            stopDuration = Long.parseLong(PrefsHelper.getString2(context, AppConstant.STOP_DURATION));

        if (favouriteType == null)
            favouriteType = "";

        if (routeName == null)
            routeName = "";

        // A route named "--" shows an empty name field.
        if (routeName.equals("--"))
            edt_time.setText("");
        else
            edt_time.setText(routeName);

        // The order of these labels must match the stopTypeIndex mapping below and in btnSave,
        // because the adapter shows them by position.
        stopTypes = new ArrayList();
        stopTypes.add(context.getResources().getString(R.string.stop_only));
        stopTypes.add(context.getResources().getString(R.string.home));
        stopTypes.add(context.getResources().getString(R.string.work));
        stopTypes.add(context.getResources().getString(R.string.starting));
        stopTypes.add(context.getResources().getString(R.string.final_stop));
        // Matching ignores case, so "HOME" also gives 1, and any unmatched type, including the
        // empty default, gives 0.
        if (favouriteType.equalsIgnoreCase("home"))
            stopTypeIndex = 1;
        else if (favouriteType.equalsIgnoreCase("work"))
            stopTypeIndex = 2;
        else if (favouriteType.equalsIgnoreCase("start_address"))
            stopTypeIndex = 3;
        else if (favouriteType.equalsIgnoreCase("end_address"))
            stopTypeIndex = 4;
        else
            stopTypeIndex = 0;

        stopTypeAdapter = new StopTypeAdapter();
        rec_stoptype.setAdapter(stopTypeAdapter);

        // HideReturnsTransformationMethod shows the name as plain text.
        edt_time.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Places the cursor after the existing name.
        edt_time.setSelection(edt_time.getText().toString().length());

        // A null or "normal" optimize status takes the normal branch, and any other value takes
        // the asap branch. A null or "now" start shows "Now", and a null or "anytime" end shows
        // "Anytime".
        if (route != null && (route.getOptimize_status() == null || route.getOptimize_status().equalsIgnoreCase("normal"))) {
            if (route.getArrive_start() != null && !route.getArrive_start().equalsIgnoreCase("now"))
                edtStartTime.setText(route.getArrive_start());
            else
                edtStartTime.setText("Now");

            if (route.getArrive_end() != null && !route.getArrive_end().equalsIgnoreCase("anytime"))
                edtEndTime.setText(route.getArrive_end());
            else
                edtEndTime.setText("Anytime");

            // onNormalClick runs after both time texts are set, so its "ASAP"-to-"Anytime" swap
            // and slot update see the route's own times.
            onNormalClick();
        } else {
            onAsapClick();

            if (route.getArrive_start().equalsIgnoreCase("now"))
                edtStartTime.setText("Now");
            else
                edtStartTime.setText(route.getArrive_start());

            if (route.getArrive_end().equalsIgnoreCase("asap"))
                edtEndTime.setText("ASAP");
            else
                edtEndTime.setText(route.getArrive_end());
        }
        edtNotes.setText(route.getNotes());
        // Rebuilds the slot summary once both time fields hold the route's values.
        updateDeliverySlot();
        // The route's duration replaces the preference value read above, and is shown both in the
        // edit box and in the label.
        stopDuration = route.getStop_duration(context);
        edt_stop_time.setText("" + stopDuration);
        txt_duration.setText(stopDuration + " " + getResources().getString(R.string.Minutes));
        edtCustomerName.setText("" + route.getCustomer_name());
        edtCustomerEmail.setText(route.getCustomer_email());

        if (route.getCustomer_mobile_number() != null) {
            if (route.getCustomer_mobile_number().contains("+")) {
                // Takes the characters between the leading "+" and where the local part begins. If
                // removeCountryCode returned "1234567" for "+441234567", indexOf gives 3 and the
                // code is "44".
                String countryCode = route.getCustomer_mobile_number().substring(1, route.getCustomer_mobile_number().indexOf(AppConstant.removeCountryCode(route.getCustomer_mobile_number())));
                edtCustomerMobile.setText(AppConstant.removeCountryCode(route.getCustomer_mobile_number()));
                loadCountryCodes(countryCode);
            } else {
                loadCountryCodes("");
                edtCustomerMobile.setText(route.getCustomer_mobile_number());
            }
        } else {
            loadCountryCodes("");
            edtCustomerMobile.setText("");
        }

        // The customer panel opens if any one of name, email or mobile is non-blank.
        if (!(edtCustomerName.getText().toString().trim().isEmpty() && edtCustomerEmail.getText().toString().trim().isEmpty() && edtCustomerMobile.getText().toString().trim().isEmpty())) {
            lin_customer_collaps.setVisibility(View.GONE);
            lin_customerinfo.setVisibility(View.VISIBLE);
        }
        if (showRemove)
            txt_remove.setVisibility(View.VISIBLE);
        else
            txt_remove.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 matches the request code used in onPickContactClick. Any other result is only
        // passed on to super.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri uri = data.getData();
                cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                // Reads the first row of the picked contact: the number from DATA1 and the name
                // from DISPLAY_NAME.
                cursor.moveToFirst();
                int phoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.Data.DATA1);
                String phoneNo = cursor.getString(phoneIndex);
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                String name = cursor.getString(nameIndex);
                // A number starting with "+" keeps only its local part, and the spinner selection
                // is changed to match its country code.
                if (phoneNo.contains("+")) {
                    // The code is found the same way as in setupViews and then trimmed. The first
                    // spinner row with the same code is selected, and with no match the selection
                    // is left as it was.
                    String pickedCode = phoneNo.substring(1, phoneNo.indexOf(AppConstant.removeCountryCode(phoneNo))).trim();
                    for (int i = 0; i < countryCodes.size(); i++) {
                        if (pickedCode.equals(countryCodes.get(i).replace("+", ""))) {
                            spinner_country_code.setSelection(i);
                            break;
                        }
                    }
                    edtCustomerMobile.setText(AppConstant.removeCountryCode(phoneNo));
                } else
                    edtCustomerMobile.setText(phoneNo);
                edtCustomerName.setText(name);
                // Picking a contact always opens the customer panel, even if it was collapsed.
                lin_customer_collaps.setVisibility(View.GONE);
                lin_customerinfo.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on both the success path and the failure path.
                if (cursor != null)
                    cursor.close();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.linearAsap)
    public void onAsapClick() {
        // Highlights the ASAP choice and dims the normal one.
        linearNormal.setBackground(getResources().getDrawable(R.drawable.edittext_holo_dark_bg));
        txtNormal.setTextColor(getResources().getColor(R.color.colorBlack));
        linearAsap.setBackground(getResources().getDrawable(R.drawable.gradient_orange_bg));
        txtAsap.setTextColor(getResources().getColor(R.color.colorWhite));
        deliveryPriority = asapPriority;
        // Only the "Anytime" placeholder becomes "ASAP". A picked end time is kept.
        if (edtEndTime.getText().toString().equalsIgnoreCase("anytime"))
            edtEndTime.setText("ASAP");
        // updateDeliverySlot picks its branch from this label text, so the label must be set
        // before it runs.
        txt_delivery_prioriry.setText("ASAP");
        updateDeliverySlot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for setupViews, hideKeyboard, the adapter and the time pickers.
        this.context = context;
    }

    @OnClick(R.id.btnBack)
    public void onBackPress() {
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_change_name, container, false);
        // Binding must come before setupViews, which writes to the bound views.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @OnClick(R.id.lin_customer_collaps)
    public void onCustomerInfoClick() {
        lin_customer_collaps.setVisibility(View.GONE);
        lin_customerinfo.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_delivery_slot)
    public void onDeliverySlotClick() {
        // Toggles the delivery slot panel.
        if (linear_delivery_slot.getVisibility() == View.VISIBLE)
            linear_delivery_slot.setVisibility(View.GONE);
        else
            linear_delivery_slot.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_duration)
    public void onDurationClick() {
        // Toggles the stop duration editor.
        if (linear_stop_duration.getVisibility() == View.VISIBLE)
            linear_stop_duration.setVisibility(View.GONE);
        else
            linear_stop_duration.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.linear_second)
    public void onEndTimeClick() {
        // The end time is reset to the current priority's placeholder before the picker opens, so
        // the slot summary is rebuilt from the reset value. Dismissing the picker keeps that
        // placeholder.
        if (deliveryPriority.equalsIgnoreCase("normal"))
            edtEndTime.setText("Anytime");
        else
            edtEndTime.setText("ASAP");
        updateDeliverySlot();
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        // The picker starts at the current time and uses 24-hour mode only when the time format
        // preference is "24". A pick writes zero-padded "HH:mm", so hour 9 and minute 5 give
        // "09:05".
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (timePicker, selectedHour, selectedMinute) -> edtEndTime.setText(formatTime(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute))), hour, minute, PrefsHelper.getString2(context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        timePickerDialog.show();
        // getButton returns the dialog buttons only after show() has created them, which is why
        // the relabelling comes after show().
        timePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorBlack));
        timePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(context.getResources().getString(R.string.reset));
        timePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorBlack));
        timePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(context.getResources().getString(R.string.set_time));


    }

    @OnClick(R.id.linearNormal)
    public void onNormalClick() {
        // Highlights the normal choice and dims the ASAP one.
        linearNormal.setBackground(getResources().getDrawable(R.drawable.gradient_orange_bg));
        txtNormal.setTextColor(getResources().getColor(R.color.colorWhite));
        linearAsap.setBackground(getResources().getDrawable(R.drawable.edittext_holo_dark_bg));
        txtAsap.setTextColor(getResources().getColor(R.color.colorBlack));
        deliveryPriority = normalPriority;
        // Only the "ASAP" placeholder becomes "Anytime". A picked end time is kept.
        if (edtEndTime.getText().toString().equalsIgnoreCase("asap"))
            edtEndTime.setText("Anytime");
        txt_delivery_prioriry.setText("Normal");
        updateDeliverySlot();
    }

    @OnClick({R.id.img_pick, R.id.txt_pick_contact})
    public void onPickContactClick() {
        // Opens the phone contacts picker. The result arrives in onActivityResult under request
        // code 1001.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.txt_remove)
    public void onRemoveClick() {
        // Removal goes only through FavouriteFragment. If that tag is absent, the click does
        // nothing.
        Fragment frg = getParentFragmentManager().findFragmentByTag("FavouriteFragment");
        if (frg != null) {
            ((FavouriteFragment) frg).removeFavourite(route, route.getId());
            getParentFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.linear_first)
    public void onStartTimeClick() {
        // Works like onEndTimeClick: "Now" is the reset value, and the slot summary is rebuilt
        // before the picker opens.
        edtStartTime.setText("Now");
        updateDeliverySlot();
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (timePicker, selectedHour, selectedMinute) -> edtStartTime.setText(formatTime(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute))), hour, minute, PrefsHelper.getString2(context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        timePickerDialog.show();
        timePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorBlack));
        timePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(context.getResources().getString(R.string.reset));
        timePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorBlack));
        timePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(context.getResources().getString(R.string.set_time));

    }

    public final void updateDeliverySlot() {
        // The branch comes from the priority label, not from deliveryPriority. Every comparison
        // ignores case.
        if (txt_delivery_prioriry.getText().toString().equalsIgnoreCase("normal")) {
            // Normal priority: "Now" with "Anytime" gives the any_time text, and two set times
            // give "start - end", for example "09:00 - 17:00". Only an end time gives before plus
            // the end, and only a start time gives after plus the start.
            if (edtStartTime.getText().toString().equalsIgnoreCase("now") && edtEndTime.getText().toString().equalsIgnoreCase("anytime")) {
                txt_delivery_slot.setText(getResources().getString(R.string.any_time));
                return;
            } else if (!edtStartTime.getText().toString().equalsIgnoreCase("now") && !edtEndTime.getText().toString().equalsIgnoreCase("anytime")) {
                txt_delivery_slot.setText(edtStartTime.getText().toString() + " - " + edtEndTime.getText().toString());
                return;
            } else if (edtStartTime.getText().toString().equalsIgnoreCase("now")) {
                txt_delivery_slot.setText(getResources().getString(R.string.before) + " " + edtEndTime.getText().toString());
                return;
            } else {
                if (edtEndTime.getText().toString().equalsIgnoreCase("Anytime")) {
                    txt_delivery_slot.setText(getResources().getString(R.string.after) + " " + edtStartTime.getText().toString());
                    return;
                }
            }
        } else {
            // ASAP priority follows the same four cases with the asap strings. The between case
            // appends the start directly to asap_between, with no space.
            if (edtStartTime.getText().toString().equalsIgnoreCase("now") && edtEndTime.getText().toString().equalsIgnoreCase("asap")) {
                txt_delivery_slot.setText(getResources().getString(R.string.asap_str));
                return;
            } else if (!edtStartTime.getText().toString().equalsIgnoreCase("now") && !edtEndTime.getText().toString().equalsIgnoreCase("asap")) {
                txt_delivery_slot.setText(getResources().getString(R.string.asap_between) + (edtStartTime.getText().toString()) + " - " + edtEndTime.getText().toString());
                return;
            } else if (edtStartTime.getText().toString().equalsIgnoreCase("now")) {
                txt_delivery_slot.setText(getResources().getString(R.string.asap_before) + " " + edtEndTime.getText().toString());
                return;
            } else if (edtEndTime.getText().toString().equalsIgnoreCase("asap")) {
                txt_delivery_slot.setText(getResources().getString(R.string.asap_after) + " " + edtStartTime.getText().toString());
            }
        }
    }

    @OnClick(R.id.txt_save)
    public void saveTime() {
        hideKeyboard();
        // An empty box keeps the previous duration and leaves the editor open. Otherwise the text
        // is parsed as an int, the label shows it, and the editor closes.
        if (!edt_stop_time.getText().toString().isEmpty()) {
            stopDuration = Integer.parseInt(edt_stop_time.getText().toString());
            txt_duration.setText(edt_stop_time.getText().toString() + " " + getResources().getString(R.string.Minutes));
            linear_stop_duration.setVisibility(View.GONE);
        }
    }

    /**
     * Shows stopTypes as a horizontal list and highlights the row whose position equals
     * stopTypeIndex.
     */
    public class StopTypeAdapter extends RecyclerView.Adapter {

        public void bindStopType(@NonNull StopViewHolder holder, int position) {
            // The selected row gets white text on a blue background, and every other row gets grey
            // styling.
            if (position == stopTypeIndex) {
                holder.txt_type.setTextColor(context.getResources().getColor(R.color.colorWhite));
                holder.txt_type.setBackground(context.getResources().getDrawable(R.drawable.rounded_blue_bg));
            } else {
                holder.txt_type.setTextColor(context.getResources().getColor(R.color.colorBlack4));
                holder.txt_type.setBackground(context.getResources().getDrawable(R.drawable.rounded_grey_bg));
            }

            holder.txt_type.setText((CharSequence) stopTypes.get(position));
            // On a tap, the previous index is kept, stopTypeIndex is set to this row's position,
            // and only those two rows are rebound. Tapping the selected row rebinds it twice and
            // keeps it selected.
            holder.txt_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = stopTypeIndex;
                    stopTypeIndex = position;
                    notifyItemChanged(pos);
                    notifyItemChanged(stopTypeIndex);
                }
            });
        }


        @NonNull
        @Override
        public StopTypeAdapter.StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the parent but does not attach, leaving attachment to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.rec_stop_type_item, parent, false);
            return new StopViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // One row per label, always five after setupViews.
            return stopTypes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindStopType((StopViewHolder) holder, position);
        }

        public class StopViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_stop_type)
            TextView txt_type;

            public StopViewHolder(@NonNull View itemView) {
                super(itemView);
                // Runs the generated binding, which assigns txt_type from the row view.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
