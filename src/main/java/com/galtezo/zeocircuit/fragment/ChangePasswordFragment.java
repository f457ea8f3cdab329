/*
 * Validates the password form and posts the change: onSubmitClick checks the fields in a fixed
 * order, shows one snackbar for the first rule that fails, and sends request 111 only when every
 * rule passes and the network is up. handleResponse turns a StatusModel reply into a toast and
 * dismissal, the session dialog, or a snackbar with the server's message. Both methods use the
 * views found in onCreateView, so neither may run before the sheet is inflated.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.regex.Pattern;

/**
 * Bottom sheet for changing the password: the current one, the new one and its confirmation. The
 * new password follows the sign-up rules. Code 401 ends the session.
 */
public class ChangePasswordFragment extends BottomSheetDialogFragment {

    public EditText edt_old_password;
    public EditText edtPassword;
    public EditText edtConfirmPassword;
    public CoordinatorLayout coordinator_snack;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        edt_old_password = view.findViewById(R.id.edt_old_password);
        edtPassword = view.findViewById(R.id.edtPassword);
        edtConfirmPassword = view.findViewById(R.id.edtConfirmPassword);
        coordinator_snack = view.findViewById(R.id.coordinator_snack);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick());
        view.findViewById(R.id.img_back).setOnClickListener(v -> dismiss());
        return view;
    }

    public void onSubmitClick() {
        // Only the new password is trimmed; the old one is sent as typed, so leading or trailing
        // spaces in it reach the server.
        String password = edtPassword.getText().toString().trim();
        if (edt_old_password.getText().toString().isEmpty() || password.isEmpty()) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_pwd));
        } else if (!Pattern.matches("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[@$!%*#?&])(?=\\S+$).{8,}$", password)) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.enter_pwd));
        } else if (!password.equals(edtConfirmPassword.getText().toString().trim())) {
            AppConstant.showSnackbar(coordinator_snack, getResources().getString(R.string.password_match));
        } else if (AppConstant.isNetworkAvailable(getActivity())) {
            RequestParams params = new RequestParams();
            params.put("current_password", edt_old_password.getText().toString());
            params.put("password", password);
            // The confirmation already equals password at this point, so the trimmed new password
            // is sent for both fields.
            params.put("password_confirmation", password);
            new ApiRequestDispatcher(111, this, true).sendPostWithParams(getActivity(), ApiEndpoints.CHANGE_PASSWORD, params);
        }
    }

    public void handleResponse(String response) {
        StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
        // A reply that Gson maps to null is dropped with no message, and the sheet stays open.
        if (statusModel == null) {
            return;
        }
        if (statusModel.getStatus()) {
            Toast.makeText(getActivity(), statusModel.getMessage(), Toast.LENGTH_LONG).show();
            dismiss();
        } else if (statusModel.getCode() == 401) {
            ((MainActivity) getActivity()).showMessageDialog(statusModel.getMessage(), true);
        } else {
            AppConstant.showSnackbar(coordinator_snack, statusModel.getMessage());
        }
    }
}
