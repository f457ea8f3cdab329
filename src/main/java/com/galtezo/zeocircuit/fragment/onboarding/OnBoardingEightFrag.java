/*
 * Lets the user pick a light or dark theme during onboarding and moves on as soon as a row is
 * tapped. Each click handler records the choice in themeChoice, restyles both rows, labels and
 * radio buttons, then calls openNineFrag. openNineFrag hands every vehicle field and both theme
 * fields to a new OnBoardingNineFrag. No method in this class assigns the vehicle fields or
 * themeName, so they must hold their values before a click.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

public class OnBoardingEightFrag extends BaseFragment {

    public String themeName = "";

    /**
     * Stays -1 until a row is clicked; onLightClick sets 0 and onDarkClick sets 1.
     */
    public int themeChoice = -1;

    @BindView(R.id.rel_light)
    RelativeLayout rel_light;

    @BindView(R.id.rel_dark)
    RelativeLayout rel_dark;

    @BindView(R.id.txt_light_mode)
    TextView txt_light_mode;

    @BindView(R.id.txt_dark_mode)
    TextView txt_dark_mode;

    @BindView(R.id.rbtn_light)
    RadioButton rbtn_light;

    @BindView(R.id.rbtn_dark)
    RadioButton rbtn_dark;

    /**
     * Holds colorPrimary, cached by initColors. It colors the label of the option not chosen,
     * while the chosen label gets iconColor.
     */
    public int selectedColor;

    public String vehicleName,vehicleBrand,vehicleModel,vehicleFuel;

    public int vehicleYear,vehicleSeats;

    public boolean isInsured , isRegistered;

    public OnBoardingEightFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(listener).inflate(R.layout.frag_onboarding_eight, container, false);
        ButterKnife.bind(this,view);

        // Must run before any click, because both handlers paint with selectedColor, which is 0
        // until this sets it.
        initColors();

        return view;
    }

    public void initColors(){
        selectedColor = listener.getResources().getColor(R.color.colorPrimary);
    }

    @OnClick(R.id.img_back)
    public void onBackPress(){
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.rel_dark)
    public void onDarkClick(){
        themeChoice = 1;
        rel_light.setBackground(listener.getResources().getDrawable(R.drawable.drawable_rect_white));
        rel_dark.setBackground(listener.getResources().getDrawable(R.drawable.drawable_rect_white_border));
        // The chosen dark label gets iconColor and the light label gets colorPrimary, the reverse
        // of onLightClick.
        txt_light_mode.setTextColor(selectedColor);
        txt_dark_mode.setTextColor(getResources().getColor(R.color.iconColor));

        rbtn_light.setChecked(false);
        rbtn_dark.setChecked(true);

        // Navigation follows every click, so choosing a theme also leaves this screen.
        openNineFrag();
    }

    @OnClick(R.id.rel_light)
    public void onLightClick(){
        themeChoice = 0;
        rel_light.setBackground(listener.getResources().getDrawable(R.drawable.rect_white_border));
        rel_dark.setBackground(listener.getResources().getDrawable(R.drawable.rect_white));
        txt_light_mode.setTextColor(getResources().getColor(R.color.iconColor));
        txt_dark_mode.setTextColor(selectedColor);

        rbtn_light.setChecked(true);
        rbtn_dark.setChecked(false);

        openNineFrag();
    }

    public final void openNineFrag(){
        // The argument order must match the OnBoardingNineFrag constructor: name, year, seats,
        // brand, model, fuel, the two flags, then theme name and choice. When called from the
        // handlers, themeChoice is already 0 or 1.
        AppConstant.openFragment(getFragmentManager(), new OnBoardingNineFrag(vehicleName,vehicleYear,vehicleSeats,vehicleBrand,vehicleModel,vehicleFuel,isInsured,isRegistered,themeName,themeChoice), "OnBoardingNineFrag");
    }
}
