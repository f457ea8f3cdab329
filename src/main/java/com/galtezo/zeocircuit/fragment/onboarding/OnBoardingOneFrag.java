/*
 * Onboarding step for the distance unit and the clock format. Each choice is written to shared
 * preferences as soon as it is tapped, and the paired buttons are restyled so exactly one is
 * active. applySavedSettings restores the saved state when the view is created by calling the same
 * click handlers. Picking a unit also asks a HomeFragment found by tag to refresh its routes.
 * onNext raises the stored progress and adds OnBoardingTwoFrag.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import events.ProfileProgressEvent;

public class OnBoardingOneFrag extends BaseFragment {
    @BindView(R.id.lin_12)
    LinearLayout lin_12;

    @BindView(R.id.lin_24)
    LinearLayout lin_24;

    @BindView(R.id.lin_km)
    LinearLayout lin_km;

    @BindView(R.id.lin_miles)
    LinearLayout lin_miles;

    @BindView(R.id.txt_12hours)
    TextView txt_12hours;

    @BindView(R.id.txt_24hours)
    TextView txt_24hours;

    @BindView(R.id.txt_kilometer)
    TextView txt_kilometer;

    @BindView(R.id.txt_miles)
    TextView txt_miles;

    /**
     * Text color for the deselected option; applySavedSettings loads it before calling any click
     * handler.
     */
    public int inactiveColor;

    /**
     * An empty value or "km" selects kilometers and any other stored value miles; an empty value
     * or "12" selects the 12-hour clock and anything else 24-hour. Because the handlers also save,
     * empty preferences are written as "km" and "12" the first time the screen is shown.
     */
    public void applySavedSettings() {
        inactiveColor = listener.getResources().getColor(R.color.neutral_text);
        String distance = PrefsHelper.getString2(listener, AppConstant.KM_MILES);
        if (distance.isEmpty() || distance.equalsIgnoreCase("km")) {
            onKmClick();
        } else {
            onMilesClick();
        }
        String time = PrefsHelper.getString2(listener, AppConstant.TIME_FORMAT);
        if (time.isEmpty() || time.equalsIgnoreCase("12")) {
            on12Click();
        } else {
            on24Click();
        }
    }

    @OnClick(R.id.lin_12)
    public void on12Click() {
        // Saved right away, with no separate confirm step.
        PrefsHelper.putString(listener, AppConstant.TIME_FORMAT, "12");
        lin_12.setBackground(getResources().getDrawable(R.drawable.button_active_background));
        lin_24.setBackground(getResources().getDrawable(R.drawable.button_inactive_background));
        txt_12hours.setTextColor(getResources().getColor(R.color.theme_text));
        txt_24hours.setTextColor(inactiveColor);
    }

    @OnClick(R.id.lin_24)
    public void on24Click() {
        PrefsHelper.putString(listener, AppConstant.TIME_FORMAT, "24");
        lin_12.setBackground(getResources().getDrawable(R.drawable.button_inactive_background));
        lin_24.setBackground(getResources().getDrawable(R.drawable.button_active_background));
        txt_12hours.setTextColor(inactiveColor);
        txt_24hours.setTextColor(getResources().getColor(R.color.theme_text));
    }

    @OnClick(R.id.back)
    public void onBackPress() {

        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates and binds before applySavedSettings, because the handlers it calls style the
        // bound views.
        View view = LayoutInflater.from(listener).inflate(R.layout.frag_onboarding_one, container, false);
        ButterKnife.bind(this, view);
        applySavedSettings();
        return view;
    }

    @OnClick(R.id.lin_km)
    public void onKmClick() {
        PrefsHelper.putString(listener, AppConstant.KM_MILES, "km");
        lin_miles.setBackground(getResources().getDrawable(R.drawable.button_inactive_background));
        lin_km.setBackground(getResources().getDrawable(R.drawable.button_active_background));
        txt_kilometer.setTextColor(getResources().getColor(R.color.theme_text));
        txt_miles.setTextColor(inactiveColor);
        // Runs only if a fragment tagged "HomeFragment" exists, and casts it to HomeFragment. This
        // also happens when applySavedSettings calls the handler during view creation.
        Fragment currentFragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (currentFragment != null) {
            ((HomeFragment)currentFragment).onRouteRefresh();
        }
    }

    @OnClick(R.id.lin_miles)
    public void onMilesClick() {
        // Miles are stored as "mi"; applySavedSettings treats any value other than "" or "km" as
        // miles.
        PrefsHelper.putString(listener, AppConstant.KM_MILES, "mi");
        lin_miles.setBackground(getResources().getDrawable(R.drawable.button_active_background));
        lin_km.setBackground(getResources().getDrawable(R.drawable.button_inactive_background));
        txt_miles.setTextColor(getResources().getColor(R.color.theme_text));
        txt_kilometer.setTextColor(inactiveColor);
        Fragment currentFragment = getFragmentManager().findFragmentByTag("HomeFragment");
        if (currentFragment != null) {
            ((HomeFragment)currentFragment).onRouteRefresh();
        }
    }

    @OnClick(R.id.txt_next)
    public void onNext() {
        // Progress only ever rises: a stored value below 1 becomes 1 and an event is posted, while
        // a higher value is left alone.
        if (PrefsHelper.getInt2(listener, "profile_progress") < 1) {
            PrefsHelper.putInt(listener, "profile_progress", 1);
            EventBus.getDefault().post(new ProfileProgressEvent());
        }
        String TAG = "OnBoardingTwoFrag";
        // Adds the next onboarding step on top of this one under its tag.
        OnBoardingTwoFrag fragment = new OnBoardingTwoFrag();
        AppConstant.addFragment(getFragmentManager(), fragment, TAG);
    }
}
