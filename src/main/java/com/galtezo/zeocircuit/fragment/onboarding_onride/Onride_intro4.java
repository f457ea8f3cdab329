/*
 * Last screen of the ride intro. It has no Next handler, so the user leaves either through
 * Previous, which pops one entry, or through either of two close views, which both run
 * onBackPress.
 */
package com.galtezo.zeocircuit.fragment.onboarding_onride;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;

public class Onride_intro4 extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= LayoutInflater.from(listener).inflate(R.layout.onride_intro_4,container,false);
        ButterKnife.bind(this,view);

        return view;
    }

    @OnClick(R.id.previous)
    public void onPreviousClick() {
        getFragmentManager().popBackStack();
    }

    /**
     * Both back_mile_intro and back_intro lead here; the loop queues one delayed pop per
     * back-stack entry, so 4 entries give 4 pops.
     */
    @OnClick({R.id.back_mile_intro,R.id.back_intro})
    public void onBackPress() {
        // Pop every entry on the back stack to leave the intro
        FragmentManager fm = getFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }
}
