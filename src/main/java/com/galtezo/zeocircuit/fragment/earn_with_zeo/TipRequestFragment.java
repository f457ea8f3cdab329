/*
 * Collects an email and a mobile number and posts them as request 200, together with the country
 * code name saved in preferences. The reply is handled in handleSendResponse: on success it shows
 * the server's message, refreshes the dashboard fragment if it is on the stack, and closes the
 * sheet. On failure it keeps the sheet open so the input can be corrected.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.StatusModel;

import org.json.JSONObject;

/**
 * Bottom sheet that sends a customer the driver's tip link by email and/or text (request 200). A
 * sent request closes the sheet and reloads the earnings dashboard, where it shows as a
 * transaction.
 */
public class TipRequestFragment extends BottomSheetDialogFragment {

    /**
     * Captured in onAttach and used for toasts, preferences and the request; it is valid only
     * while the sheet is attached.
     */
    public Context context;
    public EditText edt_email, edt_mobile;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_tip_request, container, false);
        edt_email = view.findViewById(R.id.edt_email);
        edt_mobile = view.findViewById(R.id.edt_mobile);
        view.findViewById(R.id.img_back).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> sendRequest());
        return view;
    }

    /**
     * Nothing is sent without an email or a number (the sheet asks for one), or without a network.
     */
    public void sendRequest() {
        String email = edt_email.getText().toString().trim();
        String mobile = edt_mobile.getText().toString().trim();
        // Either field alone is enough; an empty one is sent as "", so a request with only an
        // email carries phone_number "".
        if (email.isEmpty() && mobile.isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.enter_email_mobile_number), Toast.LENGTH_LONG).show();
            return;
        }
        // Offline, the method returns without sending, and the sheet stays open with its input.
        if (!AppConstant.isNetworkAvailable(context)) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("email", email);
            params.put("phone_number", mobile);
            params.put("country_code_name", PrefsHelper.getString2(context, AppConstant.COUNTRY_CODE_NAME));
            // The dispatcher is built with this sheet and request code 200, which
            // handleSendResponse receives with the reply.
            new ApiRequestDispatcher(200, this, true).sendPostJson(context, ApiEndpoints.BASE_URL + "earn/tip_request", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleSendResponse(int requestCode, String response) {
        try {
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            if (statusModel.getStatus()) {
                Toast.makeText(context, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                // The dashboard is looked up by tag; if it is not in this fragment manager, no
                // refresh happens but the sheet still closes.
                Fragment dashboard = getParentFragmentManager().findFragmentByTag("EarnDashboardFragment");
                if (dashboard != null) {
                    ((EarnDashboardFragment) dashboard).fetchDashboard();
                }
                // Closing only on success keeps the typed values when the server rejects the
                // request.
                dismiss();
            } else if (statusModel.getCode() == 401) {
                ((MainActivity) context).showMessageDialog(statusModel.getMessage(), true);
            } else {
                // Non-401 failures show the server's message and leave the sheet open.
                Toast.makeText(context, statusModel.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Unparsable replies are only logged; the sheet stays as it is.
            e.printStackTrace();
        }
    }
}
