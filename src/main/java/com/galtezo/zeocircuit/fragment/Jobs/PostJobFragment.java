/*
 * Form for posting a new job or editing an existing one, chosen by whether a JobModel was passed
 * in. In edit mode the form is prefilled, except for the salary fields, along with the stored
 * coordinates. The address field opens MapAddressFrag, which is expected to call onRouteSelected.
 * The job type field opens JobTypePopupFragment, which is expected to call onJobTypeSelected.
 * submit validates, builds one JSON body and either POSTs it as request 230 or PUTs it with job_id
 * as 237. onResponse then closes the form, and for an edit it first reloads ManageJobsFragment.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.MapAddressFrag;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.JobModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.Objects;

import app.binding.EditFormBinding;

import org.json.JSONObject;

public class PostJobFragment extends BaseFragment implements View.OnClickListener {
    public EditFormBinding binding;
    public JobModel jobToEdit;
    /**
     * These stay empty strings for a new job until an address is picked, and are sent that way
     * otherwise.
     */
    public String latitude = "";
    public String longitude = "";

    public PostJobFragment() {
    }

    public PostJobFragment(JobModel jobModel) {
        jobToEdit = jobModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EditFormBinding.inflate(inflater, container, false);
        // populateForm also wires the click listeners, so it must run after inflation on every
        // view creation.
        populateForm();
        return binding.getRoot();
    }

    public void populateForm() {
        binding.backButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.addressInput.setOnClickListener(this);
        binding.jobTypeInput.setOnClickListener(this);

        if (jobToEdit != null) {
            // Field mapping: titleInput holds the title, companyNameInput the company, addressInput
            // the address, jobTypeInput the job type and descriptionInput the description. The salary fields
            // are not filled in edit mode, so validation makes the user enter them again.
            binding.submitButton.setText(getResources().getString(R.string.submit_changes));
            binding.titleInput.setText(jobToEdit.getTitle());
            binding.companyNameInput.setText(jobToEdit.getCompanyName());
            binding.addressInput.setText(jobToEdit.getAddress());
            // String concatenation turns the stored coordinates into text to match the fields set
            // by onRouteSelected.
            latitude = ""+jobToEdit.getLatitude() ;
            longitude =  ""+jobToEdit.getLongitude() ;
            binding.jobTypeInput.setText(jobToEdit.getJobType());
            binding.descriptionInput.setText(jobToEdit.getDescription());
        }
    }

    /**
     * Hides the keyboard first, then sends nothing if validation fails or there is no network.
     */
    public void submitJob() {
        hideKeyboard();
        if (validateForm()) {
            if (AppConstant.isNetworkAvailable(listener)) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("title", binding.titleInput.getText().toString());
                    params.put("company_name", binding.companyNameInput.getText().toString());
                    params.put("address", binding.addressInput.getText().toString());
                    params.put("description", binding.descriptionInput.getText().toString());
                    // Min and max are joined with a dash and sent untrimmed, so 1000 and 2000 give
                    // "1000-2000". Validation only checks the trimmed text is non-empty.
                    params.put("salary", binding.minSalaryInput.getText().toString()+"-"+binding.maxSalaryInput.getText().toString());
                    // Country code comes from saved preferences, not from the form.
                    params.put("country_code_name", PrefsHelper.getString(listener, AppConstant.KEY_COUNTRY_CODE));
                    params.put("latitude", latitude);
                    params.put("longitude", longitude);
                    params.put("job_type", binding.jobTypeInput.getText().toString());

                    // No job given: post a new one, else edit the given job
                    if (jobToEdit == null) {
                        new ApiRequestDispatcher(230, this, true).sendPostJson(listener, ApiEndpoints.POST_JOB, params);
                    } else {
                        // job_id is added only for edits; it is what separates the PUT body from
                        // the POST body.
                        params.put("job_id", jobToEdit.getJobId());

                        new ApiRequestDispatcher(237, this, true).sendPutJson(listener, ApiEndpoints.EDIT_JOB, params, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites both the address text and the prefilled coordinates, so the picked place is what
     * gets submitted.
     */
    public void onRouteSelected(RoutesModel routesModel){
        binding.addressInput.setText(routesModel.getAddress());
        latitude = ""+routesModel.getLatitude() ;
        longitude =  ""+routesModel.getLongitude() ;
    }
    /**
     * Logs the choice as a "job_filter" event before writing it into the field.
     */
    public void onJobTypeSelected(String type) {
        Bundle params = new Bundle();
        params.putString("screen_name", "PostJobFragment");
        params.putString("job_type", type);
        ((MainActivity) listener).logFirebaseEvent("job_filter", params);

        binding.jobTypeInput.setText(type);
    }

    /**
     * Checks run top to bottom and stop at the first field that is empty after trimming, showing
     * one message. For example, a title of "  " shows select_name even if other fields are also
     * blank.
     */
    private boolean validateForm() {
        if (binding.titleInput.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(binding.contentLayout, getResources().getString(R.string.select_name));
            return false;
        } else if (binding.companyNameInput.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(binding.contentLayout, getResources().getString(R.string.select_company));
            return false;
        }  else if (binding.addressInput.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(binding.contentLayout, getResources().getString(R.string.select_address));
            return false;
        }  else if (binding.minSalaryInput.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(binding.contentLayout, getResources().getString(R.string.select_salary));
            return false;
        }  else if (binding.maxSalaryInput.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(binding.contentLayout, getResources().getString(R.string.salary_upto));
            return false;
        }  else if (binding.jobTypeInput.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(binding.contentLayout, getResources().getString(R.string.select_job_type));
            return false;
        }  else if (binding.descriptionInput.getText().toString().trim().isEmpty()) {
            AppConstant.showMessage(binding.contentLayout, getResources().getString(R.string.select_description));
            return false;
        }
        return true;
    }

    public void hideKeyboard() {
        // requireNonNull throws if the view is already gone; the listener check only skips the
        // call when detached.
        if (listener != null) {
            InputMethodManager imm = (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);

        }
    }

    public void onBackPress() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {

        if (v == binding.backButton) {
            onBackPress();
        }
        if (v == binding.submitButton) {
            submitJob();
        }
        // Hides the keyboard before opening the map picker on top of this form.
        if (v == binding.addressInput) {
            hideKeyboard();
            Fragment mFrag = new MapAddressFrag();
            AppConstant.addFragment(getFragmentManager(), mFrag, "MapAddressFrag");
        }
        if (v == binding.jobTypeInput) {
            // Job types come from preferences; when that string is empty the tap does nothing.
            if (!PrefsHelper.getString(listener, AppConstant.KEY_JOB_TYPES).isEmpty()) {
                JobTypePopupFragment jobTypePopupFragment = new JobTypePopupFragment();
                jobTypePopupFragment.show(getFragmentManager(), "JobTypePopupFragment");
            }
        }
    }

    public void onResponse(int requestId, String result) {
        // 230: new job posted, 237: job edited
        if (requestId == 230) {
            // A parse failure is caught and printed, and the form stays open.
            try {
                Gson gson = new Gson();
                StatusModel registerModel = gson.fromJson(result, StatusModel.class);
                if (registerModel.getStatus()) {
                    Bundle params = new Bundle();
                    params.putString("screen_name", "PostJobFragment");
                    ((MainActivity) listener).logFirebaseEvent("job_post", params);
                    Toast.makeText(listener, registerModel.getMessage(), Toast.LENGTH_LONG).show();
                    // The form closes after the success toast and the "job_post" event.
                    getFragmentManager().popBackStack();
                } else {
                    if (registerModel.getCode() == 401)
                        ((MainActivity) listener).showMessageDialog(registerModel.getMessage(), true);
                    else
                        Toast.makeText(listener, registerModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 237) {
            try {
                Gson gson = new Gson();
                StatusModel registerModel = gson.fromJson(result, StatusModel.class);
                if (registerModel.getStatus()) {
                    Bundle params = new Bundle();
                    params.putString("screen_name", "PostJobFragment");
                    ((MainActivity) listener).logFirebaseEvent("job_edit", params);
                    // The form closes only if ManageJobsFragment is found. Otherwise the edit
                    // succeeds with no message and the form stays open.
                    Fragment mfrag = getFragmentManager().findFragmentByTag("ManageJobsFragment");
                    if (mfrag != null) {
                        ((ManageJobsFragment) mfrag).loadPostedJobs();
                        getFragmentManager().popBackStack();
                    }
                } else {
                    if (registerModel.getCode() == 401)
                        ((MainActivity) listener).showMessageDialog(registerModel.getMessage(), true);
                    else
                        Toast.makeText(listener, registerModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
