/*
 * First screen of a four-step ride intro. Next stacks Onride_intro2 through
 * AppConstant.addFragment, and the close button empties the fragment back stack.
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

public class Onride_intro1 extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= LayoutInflater.from(listener).inflate(R.layout.onride_intro_1,container,false);
        // Attaches the @OnClick handlers below through Onride_intro1_ViewBinding; the returned
        // Unbinder is not kept.
        ButterKnife.bind(this,view);

        return view;
    }

    @OnClick(R.id.next)
    public void onNextClick() {
        AppConstant.addFragment(getFragmentManager(),new Onride_intro2(),"Onride_intro2");
    }
    @OnClick(R.id.back_mile_intro)
    public void onBackPress() {
        // Pop every entry on the back stack to leave the intro
        FragmentManager fm = getFragmentManager();
        // popBackStack only queues a pop, so the count read by the loop stays the same and one pop
        // is queued per entry; with 3 entries, 3 pops are queued.
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }
}
