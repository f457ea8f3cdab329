/*
 * First intro page. It chooses a dark background from the stored theme preference or the system
 * night mode, can move on to the second intro page, or can skip straight to the dashboard.
 * Skipping sends show_mile_intro=false to the server and stores the same flag locally, but only
 * when a network is available. It then pops this page and adds MileIQDashboardFragment.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;

public class Mile_Intro1_Fragment extends BaseFragment {

    @BindView(R.id.img_background)
    ImageView img_background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(listener);
        View rootView = mInflater.inflate(R.layout.mile_intro_1, container, false);
        ButterKnife.bind(this, rootView);
        // The bound img_background must exist before this call, so it follows ButterKnife.bind.
        updateBackground();
        return rootView;
    }

   public void updateBackground(){
        // Theme "1" always gives the dark image. An empty value or "2" follows the system night
        // mode. Any other value, such as "3", leaves the background from the layout.
        if((PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("1"))){
            img_background.setImageResource(R.drawable.ic_intro_dark_bg);
        }else if(PrefsHelper.getString2(listener, AppConstant.APP_THEME).equals("") ||  PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("2")){
            // Masking keeps only the night bits of uiMode. An undefined night mode (0) matches
            // neither case and keeps the layout's image, as NIGHT_NO does.
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    img_background.setImageResource(R.drawable.ic_intro_dark_bg);
                    break;
            }
        }

    }

     @OnClick(R.id.prev)
    public void onPrevClick() {
          // Adds the second page on top without popping this one, so the second page's previous
          // action can pop back here.
          AppConstant.addFragment(getFragmentManager(), new Mile_Intro2_Fragment(), "Mile_Intro2_Fragment");
     }


    @OnClick(R.id.back_mile_intro)
    public void onSkipIntroClick() {
        // When offline, neither the server request nor the local flag update happens, but
        // navigation to the dashboard still proceeds.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(289, this, false);
            RequestParams params = new RequestParams();
            params.put("show_mile_intro", false);
            apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.url, params);
            // The local flag is written as soon as the request is sent, without waiting for any
            // response.
            PrefsHelper.putBoolean(listener, "show_mile_intro", false);
        }
        // This page's transaction is popped before the dashboard is added, so back from the
        // dashboard does not return to this page.
        getFragmentManager().popBackStack();
        AppConstant.addFragment(getFragmentManager(), new MileIQDashboardFragment(), "MileIQDashboardFragment");
    }
}
