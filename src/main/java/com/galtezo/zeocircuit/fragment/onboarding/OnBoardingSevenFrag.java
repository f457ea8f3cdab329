/*
 * Drives the font-size step of onboarding, where the user picks Small, Medium or Large and the
 * choice is stored in preferences at once under "font_size_name". onCreateView inflates the
 * layout, binds the views, then restores the saved choice by calling the same click handler a tap
 * would call, so the stored value and the highlight come from one code path. Each handler styles
 * all three rows, so exactly one row looks selected after any handler runs. Next records progress
 * step 7 and opens OnBoardingNineFrag; Back pops the back stack.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import events.ProfileProgressEvent;

public class OnBoardingSevenFrag extends BaseFragment {

    @BindView(R.id.lin_large)
    LinearLayout lin_large;

    @BindView(R.id.lin_medium)
    LinearLayout lin_medium;

    @BindView(R.id.lin_small)
    LinearLayout lin_small;

    @BindView(R.id.txt_large)
    TextView txt_large;

    @BindView(R.id.txt_medium)
    TextView txt_medium;

    @BindView(R.id.txt_small)
    TextView txt_small;

    /**
     * Text color for the rows that are not selected. It is set in applySavedFontSize before any
     * handler runs; until then it is 0.
     */
    public int textColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener)
                .inflate(R.layout.frag_on_boarding_seven, container, false);

        // Binding must happen before applySavedFontSize, because the handlers it calls dereference
        // the bound rows and labels.
        ButterKnife.bind(this, view);

        applySavedFontSize();

        return view;
    }

    /**
     * Reads the preference once per branch. An empty value falls to onSmallClick, which writes
     * "Small", so a first visit leaves "Small" stored. A value matching none of the branches, such
     * as "Huge", runs no handler: nothing is highlighted and the preference is left as it was.
     */
    public void applySavedFontSize() {
        textColor = listener.getResources().getColor(R.color.black);

        if (PrefsHelper.getString2(listener, "font_size_name")
                .isEmpty()) {
            // default
            onSmallClick();

        } else if (PrefsHelper.getString2(listener, "font_size_name")
                .equalsIgnoreCase("Small")) {
            onSmallClick();

        } else if (PrefsHelper.getString2(listener, "font_size_name")
                .equalsIgnoreCase("Medium")) {
            onMediumClick();

        } else if (PrefsHelper.getString2(listener, "font_size_name")
                .equalsIgnoreCase("Large")) {
            onLargeClick();
        }
    }

    @OnClick(R.id.lin_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.lin_next)
    public void onNextClick() {
        // Progress is only ever raised: a stored 4 becomes 7 and a ProfileProgressEvent is posted,
        // while a stored 9 is left alone and no event is posted. Going back and forward again
        // therefore never lowers progress.
        if (PrefsHelper.getInt2(listener, "profile_progress") < 7) {
            PrefsHelper.putInt(listener, "profile_progress", 7);
            EventBus.getDefault().post(new ProfileProgressEvent());
        }

        AppConstant.loadFragment(getFragmentManager(),
                new OnBoardingNineFrag(),
                "OnBoardingNineFrag");
    }

    @OnClick(R.id.lin_small)
    public void onSmallClick() {

        // The written strings must match the equalsIgnoreCase checks in applySavedFontSize, or a
        // restored value would select nothing. The chosen row gets the rounded background and
        // green text, and the other two get the bordered background and textColor.
        PrefsHelper.putString(listener, "font_size_name", "Small");

        lin_small.setBackground(getResources().getDrawable(R.drawable.white_rounded_corner));
        lin_medium.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));
        lin_large.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));

        txt_small.setTextColor(getResources().getColor(R.color.green));
        txt_medium.setTextColor(textColor);
        txt_large.setTextColor(textColor);
    }

    @OnClick(R.id.lin_medium)
    public void onMediumClick() {
        PrefsHelper.putString(listener, "font_size_name", "Medium");

        lin_small.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));
        lin_medium.setBackground(getResources().getDrawable(R.drawable.white_rounded_corner));
        lin_large.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));

        txt_small.setTextColor(textColor);
        txt_medium.setTextColor(getResources().getColor(R.color.green));
        txt_large.setTextColor(textColor);
    }

    @OnClick(R.id.lin_large)
    public void onLargeClick() {
        PrefsHelper.putString(listener, "font_size_name", "Large");

        lin_small.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));
        lin_medium.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));
        lin_large.setBackground(getResources().getDrawable(R.drawable.white_rounded_corner));

        txt_small.setTextColor(textColor);
        txt_medium.setTextColor(textColor);
        txt_large.setTextColor(getResources().getColor(R.color.green));
    }
}
