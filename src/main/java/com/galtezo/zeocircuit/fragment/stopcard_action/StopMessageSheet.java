/*
 * Lets a user send a stop's tracking link to a customer or a manager from a bottom sheet.
 * setupViews fills the form from the route and prefs and wires the listeners. Tapping one of four
 * send rows records sendMethod and calls submitRequest, which checks the fields and posts the stop
 * id, contact details and message. handleSendResponse reads the reply; on success
 * shareTrackingLink builds the text and hands it to SMS, email, a messaging app or the share sheet
 * according to sendMethod, then closes. Typed contact and manager values are copied into the
 * route's extra_* fields so a re-inflated layout can restore them.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.RoutesModel;

import app.binding.FormScreenBinding;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StopMessageSheet extends BottomSheetDialogFragment implements
        View.OnClickListener{

    public int stopId;
    public RoutesModel route;
    public boolean isManager;
    /**
     * Chosen send channel: 1 SMS, 2 email, 3 a messaging app reached by package name, 4 plain
     * share, and -1 until a row is tapped. It is read only later in shareTrackingLink, so the last
     * row tapped before the reply arrives decides the channel.
     */
    public int sendMethod = -1;
    /**
     * Set in onAttach; every inflation, prefs read and intent lookup here goes through it, so none
     * of them may run before attach.
     */
    public Context context;
    public FrameLayout sheetContainer;
    public FormScreenBinding binding;
    /**
     * Wrapper returned from onCreateView; onConfigurationChanged swaps the inflated layout inside
     * it, so the fragment's view itself never changes.
     */
    public FrameLayout rootLayout;
    /**
     * Dial codes with a leading "+", one per entry of country_code_array and in the same order, so
     * a spinner position indexes straight into this list. setupCountryCodes only appends, which is
     * why onConfigurationChanged clears it first.
     */
    public List<String> countryCodes = new ArrayList<String>();
    public String defaultCountry="";
    /**
     * Dial code without the "+", compared with countryCodes entries after their "+" is stripped;
     * empty means the spinner keeps its first position.
     */
    public String selectedCode="";

    /**
     * The framework uses this constructor when it recreates the fragment. The fields then keep
     * their defaults and route stays null, so onCreateView closes the sheet.
     */
    public StopMessageSheet() {}

    /**
     * The route is kept by reference, so the extra_* values written by the field watchers land on
     * the caller's object too.
     */
    public StopMessageSheet(int stop_id, RoutesModel route, boolean isManager) {
        this.stopId = stop_id;
        this.route = route;
        this.isManager = isManager;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                sheetContainer = dialog.findViewById(R.id.design_bottom_sheet);
                // The sheet container can only be found once the dialog is shown; expanding it
                // skips the collapsed peek state so the whole form is visible at once.
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the child layout is replaced. The country state is reset because setupCountryCodes
        // appends and would otherwise list every code twice. Mobile, email and manager text comes
        // back through route.extra_* where the route supplies none, while the customer message is
        // refilled from prefs or the greeting.
        rootLayout.removeAllViewsInLayout();
        binding = FormScreenBinding.inflate(LayoutInflater.from(context));
        rootLayout.addView(binding.getRoot());
        countryCodes.clear();
        defaultCountry="";
        selectedCode="";
        setupViews();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FormScreenBinding.inflate(inflater,container,false);
        // The binding sits inside a FrameLayout made here instead of being returned directly, so
        // onConfigurationChanged can replace it in place.
        rootLayout = new FrameLayout(context);
        rootLayout.addView(binding.getRoot());
        // Typed values are kept on the opener's own stop, which a recreated sheet lacks, so it
        // closes.
        if (route == null) {
            dismiss();
            return rootLayout;
        }
        setupViews();
        return rootLayout;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Runs on first creation and again after every re-inflation, so it must work on a fresh
     * binding while route.extra_* may already hold typed values.
     */
    private void setupViews() {
        binding.imageOne.setOnClickListener(this::onClick);
        binding.imageTwo.setOnClickListener(this::onClick);
        binding.layoutFive.setOnClickListener(this);
        binding.layoutThree.setOnClickListener(this);
        binding.layoutSix.setOnClickListener(this);
        binding.layoutFour.setOnClickListener(this);
        // This counter watcher is added before the prefill below, so setText sets the counter to
        // the prefilled length at once, e.g. a 40-character message shows "40/110". It only
        // displays the count; nothing here stops longer text.
        binding.customerMessageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.mediumText.setText(s.length()+"/110");
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Manager mode hides the customer message box and the checkbox, and uses managerMessageField
        // as free text. Customer mode prefills the message with the saved custom text or the built-in
        // greeting.
        if (isManager){
            binding.semiBoldText.setText(getResources().getString(R.string.send_trip_details_manager));
            binding.layoutOne.setVisibility(View.GONE);
            binding.managerMessageField.setVisibility(View.VISIBLE);
            binding.checkBox.setVisibility(View.GONE);
        }else{
            binding.layoutOne.setVisibility(View.VISIBLE);
            binding.managerMessageField.setVisibility(View.GONE);
            binding.checkBox.setVisibility(View.VISIBLE);

         // An empty saved value counts as none, so the built-in greeting is used.
         if (!PrefsHelper.getString2(context,"custom_location_message").isEmpty()){
             binding.customerMessageField.setText(PrefsHelper.getString2(context,"custom_location_message"));
         }else{
             binding.customerMessageField.setText("Hi your parcel is on its way. You may check the live location and contact details of your courier here");
         }
        }

        if (!isManager){
            if (route.getCustomer_email()!=null&&!route.getCustomer_email().isEmpty())
            {
                binding.emailField.setText(route.getCustomer_email());
            }
            // A number with "+" is split into dial code and national part; one without is shown as
            // is, and the spinner then falls back to the country saved in prefs.
            if (route.getCustomer_mobile_number()!=null){
                if (route.getCustomer_mobile_number().contains("+")){
                    // the country code sits between the leading "+" and the national number
                    String cc=route.getCustomer_mobile_number().
                            substring(1,
                                    route.getCustomer_mobile_number().indexOf(AppConstant.getNationalNumber(route.getCustomer_mobile_number())));
                    binding.mobileField.setText(AppConstant.getNationalNumber(route.getCustomer_mobile_number()));
                    setupCountryCodes(cc);
                }else{
                    setupCountryCodes("");
                    binding.mobileField.setText(route.getCustomer_mobile_number());
                }
            }else{
                setupCountryCodes("");
            }

        }else{
            setupCountryCodes("");
        }

        // Fields still empty after the route data are filled from route.extra_*, which hold what
        // was typed before a re-inflation. These fields must be non-null, since isEmpty is called
        // on them directly.
        if (binding.mobileField.getText().toString().isEmpty()&&!route.extra_mobileno.isEmpty()){
            binding.mobileField.setText(route.extra_mobileno);
        }
        if (binding.emailField.getText().toString().isEmpty()&&!route.extra_email.isEmpty()){
            binding.emailField.setText(route.extra_email);
        }
        if (binding.managerMessageField.getText().toString().isEmpty()&&!route.extra_message.isEmpty()){
            binding.managerMessageField.setText(route.extra_message);
        }
        // These watchers are attached after all prefills and copy every edit into route.extra_* on
        // the shared route object.
        binding.mobileField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                route.extra_mobileno=s.toString();
            }
        });
        binding.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                route.extra_email=s.toString();

            }
        });
        binding.managerMessageField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                route.extra_message=s.toString();

            }
        });
    }

    /**
     * When cc is given, selectedCode becomes cc. When cc is empty, it becomes the dial code of the
     * entry whose country name, trimmed, equals the saved country; if several entries match, the
     * last one wins.
     */
    private void setupCountryCodes(String cc) {

        defaultCountry=PrefsHelper.getString2(context, AppConstant.PREF_COUNTRY);

        // each entry is "<dial code>,<country>"
        String[] entries=context.getResources().getStringArray(R.array.country_code_array);
        for (int i=0;i<entries.length;i++)
        {
            String[] parts=entries[i].split(",");

            countryCodes.add("+"+parts[0]);
            if (cc.isEmpty()){
                if (parts[1].trim().equals(defaultCountry.trim()))
                {
                    selectedCode=parts[0];
                }
            }else{
                selectedCode=cc;

            }
        }
        StringListAdapter countryCodeAdapter = new StringListAdapter(context, R.layout.spinner_item_country,countryCodes);
        binding.spinner.setAdapter(countryCodeAdapter);
        // The spinner moves to the first entry whose code without "+" equals selectedCode, e.g.
        // selectedCode "1" picks the first "+1" entry. With no match, or no saved country, it
        // stays at position 0.
        if (!selectedCode.isEmpty())
        {
            for (int i=0;i<countryCodes.size();i++)
            {
                if (selectedCode.equals(countryCodes.get(i).replace("+","")))
                {
                    binding.spinner.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // imageTwo opens the phone contact picker, whose result returns to onActivityResult under
        // the same request code 1001.
        if (v == binding.imageOne) {
          dismiss();
        }else if (v==binding.imageTwo){
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, 1001);
        }else if (v==binding.layoutFive){
            // Each row records its channel before submitting, because the channel is only used
            // once the server reply comes back.
            sendMethod = 1;
            submitRequest();
        }else if (v==binding.layoutThree){
            sendMethod = 2;
            submitRequest();
        }else if (v==binding.layoutSix){
            sendMethod = 3;
            submitRequest();
        }else if (v==binding.layoutFour){
            sendMethod = 4;
            submitRequest();
        }

    }
    /**
     * At least one of mobile or email is required. The message check applies only in customer
     * mode, since the manager box may be left empty.
     */
    public final void submitRequest(){
        if (binding.mobileField.getText().toString().isEmpty()&&
                binding.emailField.getText().toString().isEmpty()){
            AppConstant.showSnackbar(binding.coordinatorRoot,getResources().getString(R.string.enter_email_mobile_number));
            return;
        }
        if (!isManager&&binding.customerMessageField.getText().toString().isEmpty()){
            AppConstant.showSnackbar(binding.coordinatorRoot,getResources().getString(R.string.enter_message));
            return;
        }
            try {
                JSONObject params = new JSONObject();
                params.put("route_stop_id", route.getId());

                if (isManager){
                    params.put("request_type", "manager");
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", "MessageSendFragment");
                    ((MainActivity) context).logFirebaseEvent("Send_Message_to_Manager", bundle);
                }else {
                    params.put("request_type", "customer");
                    Bundle bundle = new Bundle();
                    bundle.putString("screen_name", "MessageSendFragment");
                    ((MainActivity) context).logFirebaseEvent("Send_Message_to_Customer", bundle);

                }

                // The phone is the spinner's "+" code joined to the raw field text, e.g. "+1" and
                // "5551234" give "+15551234"; an empty field sends "" and not a bare code. The
                // message sent here is always the manager box's text, including in customer mode
                // where that box is hidden; the customer text only goes out later through
                // shareTrackingLink.
                params.put("phone_number",
                        binding.mobileField.getText().toString().isEmpty()?"":
                                countryCodes.get(binding.spinner.getSelectedItemPosition())
                        +binding.mobileField.getText().toString());
                params.put("email", binding.emailField.getText().toString().trim());
                params.put("message", binding.managerMessageField.getText().toString().trim());

                // Without a network nothing is sent and the user gets no message.
                if (AppConstant.isNetworkAvailable(context)) {
                    ApiRequestDispatcher requestHandler = new ApiRequestDispatcher(220, this, true);
                    requestHandler.sendPostJson(context, ApiEndpoints.SEND_TRIP_DETAIL, params);

                    // The custom message is saved as soon as the request is dispatched, before any
                    // reply, so it is kept even if sending later fails.
                    if (binding.checkBox.isChecked()&&!isManager){

                        saveCustomMessage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Manager mode uses a fixed greeting with the customer's name. Customer mode uses the
     * dear_customer string, the name, a line break and the trimmed customer message. In both modes
     * the text ends with customer_url.
     */
    public final void shareTrackingLink(String customer_url) {

        String url = "";
        if (isManager) {
            url = "Hi " + route.getCustomer_name() + ", your parcel is on its way. You may check the live location and contact details of your courier here: " + customer_url;
        } else {
            url = getResources().getString(R.string.dear_customer) +" " +route.getCustomer_name() + ",\n" + binding.customerMessageField.getText().toString().trim() + " " +  customer_url;
        }
        if (sendMethod == 1) {
            try {
                // The first attempt opens the SMS app by MIME type with the number in the
                // "address" extra. If that throws, the fallback builds an sms: URI with the number
                // encoded, and a missing handler there is only logged.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setType("vnd.android-dir/mms-sms");
                smsIntent.putExtra("address", (countryCodes.get(binding.spinner.getSelectedItemPosition()))+ binding.mobileField.getText().toString().trim());
                smsIntent.putExtra("sms_body", url);
                startActivity(smsIntent);
            } catch (Exception e) {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("sms:" + Uri.encode((countryCodes.get(binding.spinner.getSelectedItemPosition()))+ binding.mobileField.getText().toString().trim())));
                smsIntent.putExtra("sms_body", url);
                try {
                    startActivity(smsIntent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (sendMethod == 2) {
            try {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Trip Detail Request");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{binding.emailField.getText().toString().trim()});
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);

                // prefer Gmail when it is installed
                List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                // Every match is checked and the last one that fits wins; with none, setClassName
                // is skipped and the system picks the handler.
                for (ResolveInfo info : matches) if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
                if (best != null) emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(emailIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (sendMethod == 3) {

            PackageManager packageManager = context.getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW);

            try {
                // The text is URL-encoded as UTF-8 before going into the query, so spaces, commas
                // and the line break survive; the number is the spinner code plus the trimmed
                // field.
                String phoneNmber = "https://api.whatsapp.com/send?phone="+
                        countryCodes.get(binding.spinner.getSelectedItemPosition())+ binding.mobileField.getText().toString().trim()+
                                "&text=" + URLEncoder.encode(url, "UTF-8");

                // getPackageInfo throws when the package is absent, which jumps to the catch and
                // the not-installed toast. If the package is present but nothing resolves the
                // link, nothing opens and no toast appears.
                packageManager.getPackageInfo("com.whatsapp", 1);
                i.setPackage("com.whatsapp");
                i.setData(Uri.parse(phoneNmber));
                if (i.resolveActivity(packageManager) != null) {
                    startActivity(i);
                }
            } catch (Exception e) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        } else {
            // Any other sendMethod, 4 included, goes to a plain text share with no chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
      // The sheet closes after every channel, whether or not an app was opened.
      dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the contact-picker result is handled here; every request code still reaches super
        // below.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri contactData = data.getData();
                    Cursor cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
                    // Only the first row of the picked contact is read.
                    cursor.moveToFirst();
                    String mobileNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    cursor.close();

                    // A "+" number is reduced to its national part, and the spinner selects its
                    // country code.
                    if (mobileNo.contains("+"))

                    {
                        // If the extracted code is not in countryCodes, the spinner keeps its
                        // current selection while the field still gets the national part.
                        String cc=mobileNo.substring(1,mobileNo.indexOf(AppConstant.getNationalNumber(mobileNo))).trim();
                        for (int i=0;i<countryCodes.size();i++)
                        {
                            if (cc.equals(countryCodes.get(i).replace("+","")))
                            {
                                binding.spinner.setSelection(i);
                                break;
                            }
                        }
                        binding.mobileField.setText(AppConstant.getNationalNumber(mobileNo));
                    }else {
                        binding.mobileField.setText(mobileNo);
                    }
                } catch (Exception e) {

                    // Any failure, such as a null cursor or a missing column, is only logged and
                    // leaves the field as it was.
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only code 200 with status true leads to sharing, using data.url. Code 200 with status false
     * shows the server message as a snackbar and keeps the sheet open. 401 goes to the activity's
     * message dialog, and any other code shows a non-cancelable alert with an OK button. A reply
     * with no numeric code reads as 0 at the first check and then throws at getInt, so it is only
     * logged.
     */
    public void handleSendResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("code") == 200) {
                if (jsonObject.optBoolean("status")){
                    shareTrackingLink(jsonObject.optJSONObject("data").optString("url"));
                }else {
                    AppConstant.showSnackbar(binding.coordinatorRoot, jsonObject.optString("message"));
                }
            } else if (jsonObject.getInt("code") == 401) {
                ((MainActivity)context).showMessageDialog(jsonObject.optString("message"), true);
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(jsonObject.getString("message"))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The trimmed message is stored in prefs first and then read back for the upload, so the
     * stored and sent values match; setupViews later prefills from this same key.
     */
    private void saveCustomMessage() {

        PrefsHelper.putString(context,"custom_location_message",binding.customerMessageField.getText().toString().trim());
       ApiRequestDispatcher requestHandler = new ApiRequestDispatcher(133, this, false);
        RequestParams params = new RequestParams();
        params.put("custom_location_message",
                PrefsHelper.getString2(context,"custom_location_message"));
        requestHandler.sendPostWithParams(context, ApiEndpoints.UPDATE_CUSTOM_MESSAGE,
                params);

    }
}
