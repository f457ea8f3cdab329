/*
 * Bottom sheet for the user's job notification settings. On open it loads the saved settings
 * (request 240) and shows the email, the company address, an on/off switch and the frequency.
 * Tapping a frequency row changes the chosen value and its highlight, and the action button posts
 * the switch and frequency (request 231). The context captured in onAttach feeds every network
 * call and theme lookup, so these work only after attach. Replies return through
 * handleApiResponse, routed by request id.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserJobModel;

import app.binding.SwitchSettingsBinding;

import org.json.JSONObject;

public class JobNotificationSettingFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * The frequency sent on save. The three selectors set it to lowercase values; it keeps this
     * starting value if the loaded setting matches none of them.
     */
    public String frequency = "Instantly";
    public Context context;
    public SwitchSettingsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwitchSettingsBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    private void setupViews() {
        binding.actionButton.setOnClickListener(this);
        binding.rowThird.setOnClickListener(this);
        binding.rowSecond.setOnClickListener(this);
        binding.rowFifth.setOnClickListener(this);
        // close_btn is found through the root view and wired to close() here.
        binding.getRoot().findViewById(R.id.close_btn).setOnClickListener(v -> close());
        fetchSettings();
    }

    /**
     * Logs a job_settings analytics event, then posts the frequency and the switch state; nothing
     * is sent without network. An exception while building the event or body is logged and nothing
     * is posted.
     */
    public void callSettingApi() {
        if (AppConstant.isNetworkAvailable(context)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(231, this, true);
            JSONObject jsonObject = new JSONObject();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", "JobNotificationSettingFragment");
                bundle.putString("job_notification_frequency", frequency);
                bundle.putBoolean("job_notification_flag", binding.toggleSwitch.isChecked() ? true : false);
                ((MainActivity) context).logFirebaseEvent("job_settings", bundle);
                jsonObject.put("job_notification_frequency", frequency);
                jsonObject.put("job_notification_flag", binding.toggleSwitch.isChecked() ? true : false);
                apiRequestDispatcher.sendPostJson(context, ApiEndpoints.JOB_NOTIFICATION_SETTING, jsonObject);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    /**
     * Wired in setupViews.
     */
    @OnClick(R.id.close_btn)
    public void close() {
        dismiss();
    }

    /**
     * Each selector marks one row and one text: instantly uses rowThird and valueText, daily uses
     * rowSecond and titleText, weekly uses rowFifth and footnoteText. The chosen row gets
     * card_bg_darkest and its text the title colour. The others get card_bg_darker and
     * colorLineLight.
     */
    public void selectDaily() {
        frequency = "daily";
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorTitle, typedValue, true);
        int titleColor = typedValue.data;
        // typedValue is reused, so the first colour must be read into titleColor before this second
        // resolve overwrites it.
        theme.resolveAttribute(R.attr.colorLineLight, typedValue, true);
        int lineLightColor = typedValue.data;
        binding.rowThird.setBackground(getResources().getDrawable(R.drawable.card_bg_darker));
        binding.rowSecond.setBackground(getResources().getDrawable(R.drawable.card_bg_darkest));
        binding.rowFifth.setBackground(getResources().getDrawable(R.drawable.card_bg_darker));
        binding.valueText.setTextColor(lineLightColor);
        binding.titleText.setTextColor(titleColor);
        binding.footnoteText.setTextColor(lineLightColor);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog's view sits inside the bottom sheet container. Making that parent transparent
        // leaves only this layout's own background drawn. By this point onCreateView has run, so
        // getView is set.
        final View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Row taps only change the local selection; nothing is saved until the action button is
        // pressed.
        if (v == binding.actionButton) {
            callSettingApi();
        }
        if (v == binding.rowThird) {
            selectInstantly();
        }
        if (v == binding.rowSecond) {
            selectDaily();
        }
        if (v == binding.rowFifth) {
            selectWeekly();
        }
    }

    /**
     * Same pattern as selectDaily, with rowThird and valueText highlighted. It also runs when the
     * loaded setting is "instantly".
     */
    public void selectInstantly() {
        frequency = "instantly";
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorTitle, typedValue, true);
        int titleColor = typedValue.data;
        theme.resolveAttribute(R.attr.colorLineLight, typedValue, true);
        int lineLightColor = typedValue.data;
        binding.rowThird.setBackground(getResources().getDrawable(R.drawable.card_bg_darkest));
        binding.rowSecond.setBackground(getResources().getDrawable(R.drawable.card_bg_darker));
        binding.rowFifth.setBackground(getResources().getDrawable(R.drawable.card_bg_darker));
        binding.valueText.setTextColor(titleColor);
        binding.titleText.setTextColor(lineLightColor);
        binding.footnoteText.setTextColor(lineLightColor);
    }

    /**
     * Same pattern as selectDaily, with rowFifth and footnoteText highlighted.
     */
    public void selectWeekly() {
        frequency = "weekly";
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorTitle, typedValue, true);
        int titleColor = typedValue.data;
        theme.resolveAttribute(R.attr.colorLineLight, typedValue, true);
        int lineLightColor = typedValue.data;
        binding.rowThird.setBackground(getResources().getDrawable(R.drawable.card_bg_darker));
        binding.rowSecond.setBackground(getResources().getDrawable(R.drawable.card_bg_darker));
        binding.rowFifth.setBackground(getResources().getDrawable(R.drawable.card_bg_darkest));
        binding.valueText.setTextColor(lineLightColor);
        binding.titleText.setTextColor(lineLightColor);
        binding.footnoteText.setTextColor(titleColor);
    }

    /**
     * Loads the saved settings on open; the 240 reply fills the sheet through showJobDetails.
     */
    public final void fetchSettings() {
        if (AppConstant.isNetworkAvailable(context)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(240, this, true);
            apiRequestDispatcher.sendGetRequest(context, ApiEndpoints.USER_JOB_DETAILS, true);
        }
    }

    /**
     * For 231, success or an ordinary failure toasts the server message and code 401 shows the
     * MainActivity dialog; all three then close the sheet, while a parse failure is caught and
     * leaves it open. For 240, the job_details model is passed to showJobDetails.
     */
    public void handleApiResponse(int requestId, String response) {
        if (requestId == 231) {
            try {
                StatusModel userModel = new Gson().fromJson(response, StatusModel.class);
                if (userModel.getStatus()) {
                    Toast.makeText(context, userModel.getMessage(), Toast.LENGTH_LONG).show();
                } else if (userModel.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(userModel.getMessage(), true);
                } else {
                    Toast.makeText(context, userModel.getMessage(), Toast.LENGTH_LONG).show();
                }
                dismiss();
            } catch (Exception e) {

            }
        } else if (requestId == 240) {
            try {
                StatusModel userModel = new Gson().fromJson(response, StatusModel.class);
                if (userModel.getStatus()) {
                    UserJobModel dataModel = userModel.getDataModel().getJob_details();
                    showJobDetails(dataModel);
                } else if (userModel.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(userModel.getMessage(), true);
                } else {
                    Toast.makeText(context, userModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The address text is replaced only when it is non-empty; otherwise the layout's text stays.
     * The frequency is matched ignoring case, so "Daily" selects the daily row; any other value
     * leaves the selection and the frequency field unchanged.
     */
    public final void showJobDetails(UserJobModel dataModel) {
        binding.descriptionText.setText(getResources().getString(R.string.email) + ": " + dataModel.getEmail());
        if (dataModel.getCompanyAddress() != null && !dataModel.getCompanyAddress().isEmpty()) {
            binding.unitText.setText(dataModel.getCompanyAddress());
        }
        binding.toggleSwitch.setChecked(dataModel.isJobNotificationFlag() ? true : false);
        if (dataModel.getJobNotificationFrequency().equalsIgnoreCase("instantly")) {
            selectInstantly();
        } else if (dataModel.getJobNotificationFrequency().equalsIgnoreCase("daily")) {
            selectDaily();
        } else if (dataModel.getJobNotificationFrequency().equalsIgnoreCase("weekly")) {
            selectWeekly();
        }
    }
}
