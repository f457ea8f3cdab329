/*
 * Shows a job registration form that either creates a new registration or edits an existing one,
 * chosen by mode. In mode 1 the form is prefilled from stored preferences with one blank
 * experience row; any other mode fetches saved details from the server and fills the form when the
 * reply arrives. The experience rows live in the experiences list, which ExperienceAdapter renders
 * and which ExperienceTextWatcher and the date picker listeners write back into. Submitting
 * validates the fields, builds one JSON body and posts it, and onApiResponse routes each reply by
 * its request code.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.MapAddressFrag;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.StringListAdapter;
import com.galtezo.zeocircuit.model.ExperienceModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserJobModel;

import app.binding.FormBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobRegistrationFragment extends BaseFragment implements View.OnClickListener {
    public FormBinding binding;
    /**
     * Holds ExperienceModel rows; the adapter, text watchers and date listeners index into it by
     * position, and submitJob sends it as job_history.
     */
    public List experiences;
    public ExperienceAdapter adapter;
    /**
     * 1 selects the new-registration path; every other value, including the 0 left by the
     * no-argument constructor, selects the edit path.
     */
    public int mode;
    /**
     * Spinner entries, each a dial code prefixed with "+"; an index here matches a spinner
     * position, which submitJob uses to pick the prefix.
     */
    public List countryCodes=new ArrayList();
    public String defaultCountryCode="";
    /**
     * Dial code without "+" to preselect in the spinner; it is not reset between calls, so a call
     * that finds no match keeps the earlier value.
     */
    public String selectedCountryCode="";

    public JobRegistrationFragment() {
    }

    /**
     * A fragment rebuilt by the system uses the no-argument constructor, so mode is also saved in
     * onSaveInstanceState and read back in onCreateView.
     */
    public JobRegistrationFragment(int mode) {
        this.mode=mode;
    }

    /**
     * Rebuilds the spinner list from the CountryCodes resource and selects an entry. An empty code
     * picks the dial code whose country part matches the stored default country; a non-empty code
     * is taken as the dial code itself. For an entry "44,GB" with default "GB", countryCodes gets
     * "+44" and selectedCountryCode becomes "44". The later loop then selects the index whose
     * entry, with "+" removed, equals "44".
     */
    private void setupCountryCodes(String code) {
        defaultCountryCode=PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_KEY);
        String codes[] = listener.getResources().getStringArray(R.array.CountryCodes);
        // each entry holds "<dial code>,<country code>"
        countryCodes.clear();
        for(int i=0;i<codes.length;i++){
            String item[]=codes[i].split(",");
            countryCodes.add("+"+item[0]);
            if(code.isEmpty()) {
                if (item[1].trim().equals(defaultCountryCode.trim()))
                    selectedCountryCode = item[0];
            } else {
                selectedCountryCode = code;
            }
        }
        StringListAdapter adapter = new StringListAdapter(listener,R.layout.spinner_item_country,countryCodes);
        binding.categorySpinner.setAdapter(adapter);
        // With no selected code the spinner keeps the adapter's first position.
        if(!selectedCountryCode.isEmpty()){
            for(int i=0;i<countryCodes.size();i++){
                if(selectedCountryCode.equals(countryCodes.get(i).toString().replace("+",""))){
                    binding.categorySpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Request code 234 sends the reply to fillForm through onApiResponse; with no network nothing
     * is sent and the form stays empty.
     */
    private void loadJobDetails() {
        if (AppConstant.isNetworkConnected(listener)) {
            new ApiRequestDispatcher(234, this, true).sendGetRequest(listener,ApiEndpoints.JOB_DETAILS_URL,true);
        }
    }

    public void hideKeyboard(){
        if(listener!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getView() is dereferenced, so this needs the fragment's view to exist.
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Fields are filled by their place in the form: name into zipInput, email into phoneInput,
     * company into emailInput and employer email into nameInput. This is the same pairing that
     * submitJob reads back.
     */
    private void fillForm(UserJobModel details) {

        binding.zipInput.setText(details.getName());
        binding.phoneInput.setText(details.getEmail());
        setPhoneNumber(details.getPhoneNumber());
        binding.emailInput.setText(details.getCurrentCompany());
        binding.nameInput.setText(details.getCurrentEmployerEmail());
        binding.addressInput.setText(details.getCompanyAddress());
        // Appends rather than replaces; on the edit path the list is empty before this, so it ends
        // up holding only the server's history.
        experiences.addAll(details.getJobHistory());
        adapter.notifyDataSetChanged();
    }

    /**
     * Only name (zipInput), email (phoneInput) and local phone (mobileInput) are required.
     * Whitespace-only counts as empty. The first empty field shows its message and stops the
     * check.
     */
    private boolean validateInputs() {

        // Whitespace-only input is trimmed away before the check, so it counts as empty.
        if (binding.zipInput.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(binding.container, getResources().getString(R.string.please_enter_first_name));
            return false;
        } else if (binding.phoneInput.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(binding.container, getResources().getString(R.string.please_enter_email));
            return false;
        } else if (binding.mobileInput.getText().toString().trim().isEmpty()) {
            AppConstant.showSnackbar(binding.container, getResources().getString(R.string.please_enter_valid_phone));
            return false;
        }
        return true;
    }

    /**
     * Nested scrolling is disabled, so the list does not scroll apart from its parent form.
     */
    private void setupExperienceList() {
        binding.itemList.setLayoutManager(new LinearLayoutManager(listener));
        binding.itemList.setItemAnimator(null);
        binding.itemList.setNestedScrollingEnabled(false);
        adapter = new ExperienceAdapter();
        binding.itemList.setAdapter(adapter);
    }

    /**
     * Order matters here. experiences is created before setupExperienceList, because the adapter's
     * item count reads it. The default spinner selection is also set before setPhoneNumber may
     * replace it with the stored number's dial code.
     */
    public void setupViews() {
        binding.backButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.addressInput.setOnClickListener(this);
        experiences = new ArrayList();
        setupCountryCodes("");

        if (mode == 1) {
            binding.zipInput.setText(PrefsHelper.getString2(listener, "name"));
            binding.phoneInput.setText(PrefsHelper.getString2(listener, "email"));
            setPhoneNumber(PrefsHelper.getString2(listener, "phone_no"));
            experiences.add(new ExperienceModel());
        } else {
            // On the edit path the button that submits is relabelled, and the form starts empty
            // until the details reply arrives.
            binding.cancelButton.setText(getResources().getString(R.string.update_details));
            loadJobDetails();
        }
        setupExperienceList();
    }

    /**
     * A failed validation shows a snackbar and sends nothing, and so does a missing network.
     * phone_number joins the selected spinner entry and the local digits, so "+44" and "12345"
     * give "+4412345", the form setPhoneNumber splits apart again.
     */
    public void submitJob() {
        hideKeyboard();
        if (validateInputs()) {
            if (AppConstant.isNetworkConnected(listener)) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("name", binding.zipInput.getText().toString());
                    params.put("email", binding.phoneInput.getText().toString());
                    params.put("phone_number", countryCodes.get(binding.categorySpinner.getSelectedItemPosition())+ binding.mobileInput.getText().toString());
                    params.put("current_company", binding.emailInput.getText().toString());
                    params.put("current_employer_email", binding.nameInput.getText().toString());
                    params.put("company_address", binding.addressInput.getText().toString());
                    JSONArray experience = new JSONArray();
                    // Every row is sent as it is, blank ones included, with whatever values its
                    // model holds.
                    for (int i = 0; i < experiences.size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("company_name", ((ExperienceModel) experiences.get(i)).getCompany_name());
                        object.put("start_date", ((ExperienceModel) experiences.get(i)).getStart_date());
                        object.put("end_date", ((ExperienceModel) experiences.get(i)).getEnd_date());
                        experience.put(object);
                    }
                    params.put("job_history", experience);

                    // Mode decides both the analytics event name and the endpoint: register uses
                    // request code 223, update uses 235.
                    if (mode == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_name", "JobRegistrationFragment");
                        ((MainActivity) listener).logFirebaseEvent("job_register",bundle);

                        new ApiRequestDispatcher(223, this, true).sendPostJson(listener,ApiEndpoints.JOB_REGISTER_URL,params);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_name", "JobRegistrationFragment");
                        ((MainActivity) listener).logFirebaseEvent("job_register_edit",bundle);

                        new ApiRequestDispatcher(235, this, true).sendPostJson(listener,ApiEndpoints.JOB_UPDATE_URL,params);
                    }
                } catch (Exception e) {
                    try {
                        Log.d("DATA",e.getMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Handles a reply by the request code it was sent with. In every branch a true status runs the
     * success step and code 401 shows a dialog through MainActivity. Any other status shows the
     * server message as a toast, and a parse failure is only printed.
     */
    public void onApiResponse(int requestCode, String response) {
        if (requestCode == 223) {
            try {
                StatusModel model = new Gson().fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    // Stores the registered flag in preferences before leaving the screen.
                    PrefsHelper.putBoolean(listener, AppConstant.JOB_REGISTERED_KEY, Boolean.TRUE);
                    getFragmentManager().popBackStack();
                } else if (model.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                } else {
                    Toast.makeText(listener, model.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 234) {
            try {
                StatusModel model = new Gson().fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    fillForm(model.getDataModel().getJob_details());
                } else if (model.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                } else {
                    Toast.makeText(listener, model.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 235) {
            try {
                StatusModel model = new Gson().fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    getFragmentManager().popBackStack();
                } else if (model.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                } else {
                    Toast.makeText(listener, model.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBackPress() {
        // getFragmentManager() returns null once the fragment is detached, so the check avoids a
        // crash on a late back press.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity. cancelButton sends the form and submitButton appends an
        // empty experience row, as these branches wire them.
        if (view == binding.backButton) {
            onBackPress();
        }
        if (view == binding.cancelButton) {
            submitJob();
        }
        if (view == binding.submitButton) {
            experiences.add(new ExperienceModel());
            adapter.notifyDataSetChanged();
        }
        if (view == binding.addressInput) {
            hideKeyboard();
            MapAddressFrag frag = new MapAddressFrag();
            AppConstant.addFragment(getFragmentManager(), frag, "MapAddressFrag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding.inflate(inflater, container, false);
        // mode is read back before setupViews, which branches on it; the saved value overrides the
        // one from the constructor.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode", mode);
        }
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
    }

    public void onAddressSelected(RoutesModel address) {
        binding.addressInput.setText(address.getAddress());
    }

    /**
     * Splits a stored phone number into the spinner's dial code and the local digits; null or
     * empty leaves both untouched. With a "+", the dial code is the text between the "+" and the
     * start of the local part. For "+4412345" with local part "12345", indexOf gives 3 and
     * substring(1, 3) gives "44". Without "+", the default country is selected and the whole
     * number goes into the local field.
     */
    public void setPhoneNumber(String phoneNumber) {
        if(phoneNumber!=null && !phoneNumber.isEmpty()) {
            if (phoneNumber.contains("+")) {
                // the dial code sits between the leading "+" and the local number
                setupCountryCodes(phoneNumber.substring(1, phoneNumber.indexOf(AppConstant.getLocalNumber(phoneNumber))));
                String localPhone = AppConstant.getLocalNumber(phoneNumber);
                binding.mobileInput.setText(localPhone);
            } else {
                setupCountryCodes("");
                binding.mobileInput.setText(phoneNumber);
            }
        }
    }


    /**
     * One watcher belongs to each view holder, and it writes every change of the employer name
     * into the model at its position. Holders are recycled, so position is reset at each bind to
     * make typing land in the row now shown.
     */
    public class ExperienceTextWatcher implements TextWatcher {
        public int position;

        public ExperienceTextWatcher() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the live list, so position must still be a valid index when the text changes.
            ExperienceModel m = (ExperienceModel) experiences.get(position);
            m.setCompany_name(s.toString());
            experiences.set(position, m);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Renders one row per entry of experiences and reads the list live. Notify calls after adding
     * rows or filling from the server therefore show the new rows.
     */
    public class ExperienceAdapter extends RecyclerView.Adapter {

        /**
         * Gives the date picker listeners the fragment, whose activity hosts their dialogs.
         */
        public final JobRegistrationFragment fragment = JobRegistrationFragment.this;

        @Override
        public ExperienceViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View v = LayoutInflater.from(listener).inflate(R.layout.experience_row_item, parent, false);
            return new ExperienceViewHolder(v, new JobRegistrationFragment.ExperienceTextWatcher());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindExperience((ExperienceViewHolder) holder, position);
        }


        /**
         * Fresh date listeners are made on each bind, capturing this row's model and position, so
         * a recycled holder's date fields act on the row it now shows.
         */
        public void bindExperience(ExperienceViewHolder holder, int position) {
            ExperienceModel model = (ExperienceModel) experiences.get(position);
            // The position is set before setText because setText fires onTextChanged. Done the
            // other way round, this row's name would be written into whichever row the holder
            // showed before.
            holder.textWatcher.setPosition(holder.getAdapterPosition());
            holder.edt_previous_employer_name.setText(model.getCompany_name());
            // Empty or null dates clear the field.
            if (model.getStart_date() != null && !model.getStart_date().isEmpty()) {
                holder.edt_from.setText(model.getStart_date());
            } else {
                holder.edt_from.setText("");
            }
            if (model.getEnd_date() != null && !model.getEnd_date().isEmpty()) {
                holder.edt_to.setText(model.getEnd_date());
            } else {
                holder.edt_to.setText("");
            }
            holder.edt_from.setOnClickListener(new StartDatePickerListener(this, model, position));
            holder.edt_to.setOnClickListener(new EndDatePickerListener(this, model, position));
        }

        @Override
        public int getItemCount() {
            return experiences.size();
        }

        /**
         * Fields are package-private so the matching _ViewBinding class can assign them.
         */
        public class ExperienceViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.edt_previous_employer_name)
            EditText edt_previous_employer_name;
            @BindView(R.id.edt_from)
            EditText edt_from;
            @BindView(R.id.edt_to)
            EditText edt_to;

            public ExperienceTextWatcher textWatcher;

            public ExperienceViewHolder(View v, ExperienceTextWatcher textWatcher) {
                super(v);
                // Binding must come before addTextChangedListener, which would otherwise be called
                // on a null field.
                ButterKnife.bind(this, v);
                this.textWatcher = textWatcher;
                edt_previous_employer_name.addTextChangedListener(textWatcher);
            }

        }
    }

}
