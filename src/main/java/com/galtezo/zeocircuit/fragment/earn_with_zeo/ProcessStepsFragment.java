package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;

/**
 * The steps of linking a bank account for tips, shown before the Stripe onboarding. Continue goes
 * back to EarnBoardingFragment and starts its transfer status check, whose reply opens the next
 * screen.
 */
public class ProcessStepsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_process_steps, container, false);
        view.findViewById(R.id.img_back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        view.findViewById(R.id.btn_continue).setOnClickListener(v -> onContinue());
        return view;
    }

    public void onContinue() {
        Fragment boarding = getParentFragmentManager().findFragmentByTag("EarnBoardingFragment");
        getParentFragmentManager().popBackStack();
        if (boarding != null) {
            ((EarnBoardingFragment) boarding).checkTransferStatus();
        }
    }
}
