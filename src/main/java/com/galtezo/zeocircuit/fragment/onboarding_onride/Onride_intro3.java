/*
 * Third screen of the ride intro, built like the earlier steps. Previous pops one entry, Next
 * stacks Onride_intro4 through AppConstant.addFragment, and the close button queues a pop for
 * every back-stack entry.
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
import com.galtezo.zeocircuit.helper.AppConstant;

public class Onride_intro3 extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= LayoutInflater.from(listener).inflate(R.layout.onride_intro_3,container,false);
        // Attaches the three @OnClick handlers through Onride_intro3_ViewBinding; an id missing
        // from onride_intro_3 throws here.
        ButterKnife.bind(this,view);

        return view;
    }

    @OnClick(R.id.previous)
    public void onPreviousClick() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        AppConstant.addFragment(getFragmentManager(),new Onride_intro4(),"Onride_intro4");
    }

    @OnClick(R.id.back_mile_intro)
    public void onBackPress() {
        // Pop every entry on the back stack to leave the intro
        FragmentManager fm = getFragmentManager();
        // With 2 entries the condition reads 2 on both passes, because the pops run later, so 2
        // pops are queued and the stack ends empty.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }
}
