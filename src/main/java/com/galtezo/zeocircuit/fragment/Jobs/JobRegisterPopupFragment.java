/*
 * Bottom sheet that logs a "Login_Send" event when its view is built. Its button opens
 * JobRegistrationFragment with argument 1 and closes the sheet.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.helper.AppConstant;

import app.binding.SimpleTextBinding;

public class JobRegisterPopupFragment extends BottomSheetDialogFragment {
    public SimpleTextBinding binding;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set in onAttach, which runs before onCreateView, so the MainActivity cast
        // below has a value.
        binding = SimpleTextBinding.inflate(inflater, container, false);
        initViews();
        Bundle params = new Bundle();
        params.putString("screen_name", "JobRegisterPopupFragment");
        ((MainActivity) context).logFirebaseEvent("Login_Send", params);
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLoginPage();
            }
        });
        return binding.getRoot();
    }

    public void initViews() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Colour 0 is fully transparent in ARGB, so the sheet's parent container draws no
        // background.
        View view = (View) getView().getParent();
        view.setBackgroundColor(0);
    }

    @Override
    public void onAttach(Context AListener) {
        super.onAttach(AListener);
        this.context = AListener;
    }

    public void openLoginPage() {
        // The registration screen is added through this sheet's fragment manager before the sheet
        // dismisses itself.
        AppConstant.addFragment(getFragmentManager(), new JobRegistrationFragment(1), "JobRegistrationFragment");
        dismiss();
    }
}
