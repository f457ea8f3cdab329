package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.authentication.StartUpFragment;

/**
 * Asks a guest to sign up or log in before a stop can be opened or driven to (HomeFragment's
 * showLoginFlow). It holds the start-up screen (Google, Facebook, e-mail sign-up and login) in its
 * own container, so the screens that one opens stay inside this dialog; a successful login starts
 * MainActivity afresh.
 */
public class LoginFlowFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is the one AppConstant.addFragment adds to, so StartUpFragment's links open here.
        FrameLayout main_container = new FrameLayout(inflater.getContext());
        main_container.setId(R.id.main_container);
        return main_container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.main_container, new StartUpFragment(), "StartUpFragment").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
