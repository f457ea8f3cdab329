/*
 * Second intro page. It applies the same background choice as the first page and pops back to that
 * page on its previous action. From either of two skip views it leaves the intro for the
 * dashboard. Skipping posts show_mile_intro=false and stores it locally when a network is
 * available, then pops back-stack entries and adds MileIQDashboardFragment.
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

public class Mile_Intro2_Fragment extends BaseFragment {

    @BindView(R.id.img_background)
    ImageView img_background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates from the activity's context; the background code below uses the inherited
        // listener instead.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.mile_intro_2, container, false);
        ButterKnife.bind(this, rootView);
        updateBackground();
        return rootView;
    }

    public void updateBackground(){
        // For example, a stored theme of "2" on a device in night mode shows the dark image. An
        // unrecognised value keeps the layout's own background.
        if((PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("1"))){
            img_background.setImageResource(R.drawable.ic_intro_dark_bg);
        }else if(PrefsHelper.getString2(listener, AppConstant.APP_THEME).equals("") ||  PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("2")){
            // Only the night bits of uiMode are compared, so other mode flags do not affect the
            // choice.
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


    /**
     * Pops only this page's transaction, revealing the first intro page that added it.
     */
    @OnClick(R.id.prev_mile_intro)
    public void onPrevClick() {
        getFragmentManager().popBackStack();
    }

    /**
     * Both back_mile_intro and skip_intro are routed to this one handler.
     */
    @OnClick({R.id.back_mile_intro, R.id.skip_intro})
    public void onSkipIntroClick() {
        // Without a network, the skip neither reaches the server nor updates the local flag, yet
        // navigation still happens.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(289, this, false);
            RequestParams params = new RequestParams();
            params.put("show_mile_intro", false);
            apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.url, params);
            PrefsHelper.putBoolean(listener, "show_mile_intro", false);
        }
        // popBackStack runs twice here, once more than on the first intro page, before the dashboard is
        // added.
        getFragmentManager().popBackStack();
        getFragmentManager().popBackStack();
        // The dashboard is added after the queued pops, so it is placed on what remains of the
        // back stack.
        AppConstant.addFragment(getFragmentManager(), new MileIQDashboardFragment(), "MileIQDashboardFragment");
    }

}
