/*
 * Reads a typed delivery code from a bottom sheet. A blank entry is rejected with a snackbar;
 * otherwise the code goes to the proof screen and the sheet closes.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * Bottom sheet where the driver types the code the customer gives at delivery. The code goes to
 * the fragment tagged "ProofDeliveryOptionFrag" as the OTP proof.
 */
public class OTPProofFragment extends BottomSheetDialogFragment {

    public EditText edt_otp;
    public CoordinatorLayout viewSnack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_proof, container, false);
        edt_otp = view.findViewById(R.id.edt_otp);
        viewSnack = view.findViewById(R.id.viewSnack);
        view.findViewById(R.id.btn_complete).setOnClickListener(v -> onCompleteClick());
        return view;
    }

    public void onCompleteClick() {
        // Trimmed, so an entry of only spaces counts as empty, and " 1234 " is passed on as
        // "1234".
        String otp = edt_otp.getText().toString().trim();
        // On a blank code the sheet stays open so the driver can try again.
        if (otp.isEmpty()) {
            AppConstant.showSnackbar(viewSnack, getResources().getString(R.string.invalid_otp));
            return;
        }
        Fragment fragment = getFragmentManager().findFragmentByTag("ProofDeliveryOptionFrag");
        // If no fragment has that tag, the code is dropped, but the sheet still closes.
        if (fragment != null) {
            ((ProofDeliveryOptionFrag) fragment).setOtp(otp);
        }
        dismiss();
    }
}
