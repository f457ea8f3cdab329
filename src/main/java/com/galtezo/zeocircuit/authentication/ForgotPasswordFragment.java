/*
 * Checks the typed address in order (empty, then format, then network) and posts it as a single
 * "email" field through ApiRequestDispatcher. handleResponse then turns the reply text into a
 * StatusModel. edtEmail and coordinator_snack are set only in onCreateView, so the click handlers
 * and handleResponse rely on the view having been built first. listener is inherited from
 * BaseFragment and serves as the Context for network checks, requests and toasts.
 */
package com.galtezo.zeocircuit.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;

/**
 * Asks the server to send a password-reset e-mail. The server's message is shown either way; on
 * success the screen closes back to the login.
 */
public class ForgotPasswordFragment extends BaseFragment {

    public EditText edtEmail;
    public CoordinatorLayout coordinator_snack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        edtEmail = view.findViewById(R.id.edtEmail);
        coordinator_snack = view.findViewById(R.id.coordinator_snack);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick());
        view.findViewById(R.id.img_back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return view;
    }

    /**
     * The address is trimmed before it is checked and before it is sent. Each failing check shows
     * one snackbar and stops there. When isNetworkAvailable returns false, nothing is sent and
     * this method shows no message of its own.
     */
    public void onSubmitClick() {
        String email = edtEmail.getText().toString().trim();
        if (email.isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_email));
        } else if (!AppConstant.isValidEmail(email)) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.positive_email));
        } else if (AppConstant.isNetworkAvailable(listener)) {
            RequestParams params = new RequestParams();
            params.put("email", email);
            new ApiRequestDispatcher(107, this, true).sendPostWithParams(listener, ApiEndpoints.FORGOT_PASSWORD, params);
        }
    }

    /**
     * A reply that parses to null, as Gson gives for empty text, is dropped: the screen stays open
     * and shows no message.
     */
    public void handleResponse(String response) {
        StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
        if (statusModel == null) {
            return;
        }
        if (statusModel.getStatus()) {
            // The success message goes in a Toast tied to the activity rather than a snackbar in
            // coordinator_snack, because that view leaves with this fragment on the next line.
            Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
            getParentFragmentManager().popBackStack();
        } else {
            AppConstant.showSnackbar(coordinator_snack, statusModel.getMessage());
        }
    }
}
