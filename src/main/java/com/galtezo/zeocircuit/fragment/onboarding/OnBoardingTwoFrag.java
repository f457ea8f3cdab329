/*
 * Lets the user choose how many minutes each stop takes during onboarding, either one of four
 * fixed values or a custom number, stored as a string under KEY_STOP_MINUTES. Each fixed-value
 * handler writes its value and repaints all five rows so that only its own row is filled. The
 * Other handler only repaints and opens a PickStopMinuteFragment dialog, and a custom value is
 * stored later through saveOtherMinutes. onCreateView binds the views and calls applySavedChoice,
 * which replays the matching handler and uses the restoringChoice flag to keep the dialog closed
 * during that replay. Next raises the progress counter to at least 2 and opens
 * OnBoardingThreeFrag.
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
import com.galtezo.zeocircuit.fragment.PickStopMinuteFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import events.ProfileProgressEvent;

public class OnBoardingTwoFrag extends BaseFragment {

    @BindView(R.id.lin_2_min)
    LinearLayout lin_2_min;

    @BindView(R.id.lin_5_min)
    LinearLayout lin_5_min;

    @BindView(R.id.lin_10min)
    LinearLayout lin_10min;

    @BindView(R.id.lin_15min)
    LinearLayout lin_15min;

    @BindView(R.id.lin_other)
    LinearLayout lin_other;

    @BindView(R.id.txt_2min)
    TextView txt_2min;

    @BindView(R.id.txt_5min)
    TextView txt_5min;

    @BindView(R.id.txt_10min)
    TextView txt_10min;

    @BindView(R.id.txt_15min)
    TextView txt_15min;

    /**
     * This label also displays a custom value: it shows the minutes followed by the str_mins text
     * when a custom value is chosen, and the others label otherwise.
     */
    @BindView(R.id.txt_others)
    public TextView txt_others;

    /**
     * Read in applySavedChoice before any handler runs; the field is 0 until then.
     */
    public int defaultTextColor;

    /**
     * True only while applySavedChoice replays onotherClick, so that the replay repaints the rows
     * without opening the picker dialog.
     */
    private boolean restoringChoice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(listener).inflate(R.layout.fragment_on_boarding_two, container, false);
        ButterKnife.bind(this, root);
        applySavedChoice();
        return root;
    }
    public void applySavedChoice() {
        defaultTextColor = listener.getResources().getColor(R.color.colorText);
        // The preference is read again for each comparison. An empty value or "5" selects the
        // 5-minute row, and on5MinClick then stores "5".
        if (PrefsHelper.getString2(listener, AppConstant.KEY_STOP_MINUTES).isEmpty() || PrefsHelper.getString2(listener, AppConstant.KEY_STOP_MINUTES).equalsIgnoreCase("5")) {
            on5MinClick();
        }
        else if (PrefsHelper.getString2(listener, AppConstant.KEY_STOP_MINUTES).equalsIgnoreCase("2")) {
            on2MinClick();
        }
        else if (PrefsHelper.getString2(listener, AppConstant.KEY_STOP_MINUTES).equalsIgnoreCase("10")) {
            on10MinClick();
        }
        else if (PrefsHelper.getString2(listener, AppConstant.KEY_STOP_MINUTES).equalsIgnoreCase("15")) {
            on15MinClick();
        }
        else {
            // Any stored value other than 2, 5, 10 or 15 is treated as custom; for example, "7"
            // lands here and fills the Other row.
            restoringChoice = true;
            onotherClick();
            // The flag is reset straight afterwards, so a later tap on Other does open the dialog.
            restoringChoice = false;
            // This runs after onotherClick because that method resets the label to the others
            // text; here it is overwritten, so "7" shows as 7 followed by the str_mins text.
            // Unlike the other branches, this one leaves the preference unchanged.
            txt_others.setText(PrefsHelper.getString2(listener, AppConstant.KEY_STOP_MINUTES) + " " + getResources().getString(R.string.str_mins));
        }
    }




    @OnClick(R.id.back)
    public void onBackPress() {
        getFragmentManager().popBackStackImmediate();
    }

    @OnClick(R.id.lin_2_min)
    public void on2MinClick() {
        // Each fixed handler stores its value first and then paints the rows. It also resets
        // txt_others to the others label, so a previously shown custom value disappears.
        PrefsHelper.putString(listener, AppConstant.KEY_STOP_MINUTES, "2");
        lin_2_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
        lin_5_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_10min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_15min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_other.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        txt_2min.setTextColor(getResources().getColor(R.color.colorWhite));
        txt_5min.setTextColor(defaultTextColor);
        txt_10min.setTextColor(defaultTextColor);
        txt_15min.setTextColor(defaultTextColor);
        txt_others.setTextColor(defaultTextColor);
        txt_others.setText(listener.getResources().getString(R.string.others));
    }

    @OnClick(R.id.lin_5_min)
    public void on5MinClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_STOP_MINUTES, "5");
        lin_2_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_5_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
        lin_10min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_15min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_other.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        txt_2min.setTextColor(defaultTextColor);
        txt_5min.setTextColor(getResources().getColor(R.color.colorWhite));
        txt_10min.setTextColor(defaultTextColor);
        txt_15min.setTextColor(defaultTextColor);
        txt_others.setTextColor(defaultTextColor);
        txt_others.setText(listener.getResources().getString(R.string.others));
    }

    @OnClick(R.id.lin_10min)
    public void on10MinClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_STOP_MINUTES, "10");
        lin_2_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_5_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_10min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
        lin_15min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_other.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        txt_2min.setTextColor(defaultTextColor);
        txt_5min.setTextColor(defaultTextColor);
        txt_10min.setTextColor(getResources().getColor(R.color.colorWhite));
        txt_15min.setTextColor(defaultTextColor);
        txt_others.setTextColor(defaultTextColor);
        txt_others.setText(listener.getResources().getString(R.string.others));
    }

    @OnClick(R.id.lin_15min)
    public void on15MinClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_STOP_MINUTES, "15");
        lin_2_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_5_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_10min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_15min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
        lin_other.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        txt_2min.setTextColor(defaultTextColor);
        txt_5min.setTextColor(defaultTextColor);
        txt_10min.setTextColor(defaultTextColor);
        txt_15min.setTextColor(getResources().getColor(R.color.colorWhite));
        txt_others.setTextColor(defaultTextColor);
        txt_others.setText(listener.getResources().getString(R.string.others));
    }

    @OnClick(R.id.lin_other)
    public void onotherClick() {
        lin_2_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_5_min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_10min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_15min.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
        lin_other.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
        txt_2min.setTextColor(defaultTextColor);
        txt_5min.setTextColor(defaultTextColor);
        txt_10min.setTextColor(defaultTextColor);
        txt_15min.setTextColor(defaultTextColor);
        txt_others.setTextColor(getResources().getColor(R.color.colorWhite));
        // This clears any custom value shown before. saveOtherMinutes or applySavedChoice sets the
        // custom text again afterwards.
        txt_others.setText(listener.getResources().getString(R.string.others));

        // The dialog is skipped during a restore; otherwise it would open every time the screen is
        // shown with a custom value saved.
        if (!restoringChoice) {
            PickStopMinuteFragment pickStopMinuteFragment = new PickStopMinuteFragment(getResources().getString(R.string.str_enter_stop_minutes));
            pickStopMinuteFragment.show(getFragmentManager(), "PickStopMinuteFragment");
        }
    }
    public void saveOtherMinutes(String no_minutess) {
        // The text is stored exactly as given. If it equals a fixed value such as "10", the next
        // applySavedChoice highlights the 10-minute row rather than Other.
        PrefsHelper.putString(listener, AppConstant.KEY_STOP_MINUTES, no_minutess);
        txt_others.setText(no_minutess + " " + getResources().getString(R.string.str_mins));
    }

    @OnClick(R.id.lin_next)
    public void onNextClick() {
        // Progress only moves forward: any stored value below 2 becomes 2 and a
        // ProfileProgressEvent is posted, while 2 or more is left alone.
        int profile_progress = PrefsHelper.getInt2(listener, "profile_progress");
        if (profile_progress < 2)
        {
            PrefsHelper.putInt(listener, "profile_progress", 2);
            EventBus.getDefault().post(new ProfileProgressEvent());
        }
        // The navigation-app step opens whether or not progress was raised.
        AppConstant.openFragment(getFragmentManager(), new OnBoardingThreeFrag(), "OnBoardingThreeFrag");
    }

}
