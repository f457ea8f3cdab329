/*
 * Lets the user choose a normal or satellite map and saves the choice as 0 or 1 under
 * AppConstant.MAP_TYPE. Each choice posts a MapTypeEvent carrying the matching GoogleMap type
 * constant. On view creation, initMapType replays the stored choice through the same click
 * handler, so the event is posted again every time the view is created. onNext raises saved
 * profile progress to at least 4 and opens OnBoardingFiveFrag.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import events.MapTypeEvent;
import events.ProfileProgressEvent;

public class OnBoardingFourFrag extends BaseFragment {

    @BindView(R.id.txt_normal_map)
    TextView txt_normal_map;

    @BindView(R.id.img_normal)
    ImageView img_normal;

    @BindView(R.id.txt_setelite_map)
    TextView txt_setelite_map;

    @BindView(R.id.img_setellite)
    ImageView img_setellite;

    public int selectedColor;


    public OnBoardingFourFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(listener).inflate(R.layout.frag_onboarding_four, container, false);
        ButterKnife.bind(this,view);

        initMapType();

        return view;
    }

    public void initMapType(){
        // This must be set before the handler call below, which paints the label of the option not
        // chosen with it.
        selectedColor = listener.getResources().getColor(R.color.colorPrimary);

        // Only 0 means normal. A stored 1, or any other number, selects satellite and is rewritten
        // as 1.
        if(PrefsHelper.getInt2(listener,AppConstant.MAP_TYPE)==0){
            onNormalClick();
        } else {
            onSetelliteClick();
        }
    }

    @OnClick(R.id.img_normal)
    public void onNormalClick(){
        PrefsHelper.putInt(listener,AppConstant.MAP_TYPE,0);
        // The preference stores 0 for normal, while the event carries GoogleMap.MAP_TYPE_NORMAL,
        // which is 1. Code reading either value must not mix up the two encodings.
        EventBus.getDefault().post(new MapTypeEvent(GoogleMap.MAP_TYPE_NORMAL));

        txt_normal_map.setTextColor(listener.getResources().getColor(R.color.iconColor));
        txt_setelite_map.setTextColor(selectedColor);
    }

    @OnClick(R.id.img_setellite)
    public void onSetelliteClick(){
        PrefsHelper.putInt(listener,AppConstant.MAP_TYPE,1);
        EventBus.getDefault().post(new MapTypeEvent(GoogleMap.MAP_TYPE_SATELLITE));

        txt_normal_map.setTextColor(selectedColor);
        txt_setelite_map.setTextColor(listener.getResources().getColor(R.color.iconColor));
    }

    @OnClick(R.id.next)
    public void onNext(){
        // A stored 2 becomes 4 and an event is posted, while a stored 5 is left alone and nothing
        // is posted.
        if(PrefsHelper.getInt2(listener,"profile_progress") < 4) {
            PrefsHelper.putInt(listener, "profile_progress", 4);
            EventBus.getDefault().post(new ProfileProgressEvent());
        }

        AppConstant.openFragment(getFragmentManager(), new OnBoardingFiveFrag(), "OnBoardingFiveFrag");
    }

    @OnClick(R.id.img_back)
    public void onBackPress(){
        getFragmentManager().popBackStack();
    }
}
