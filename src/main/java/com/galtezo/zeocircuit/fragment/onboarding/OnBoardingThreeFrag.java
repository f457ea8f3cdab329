/*
 * Lets the user pick one of seven navigation apps during onboarding, stores the choice in
 * preferences under KEY_NAVIGATION_APP and marks it on screen. Each option's click handler writes
 * a fixed lowercase key and then calls highlightSavedChoice. That method reads the key back and
 * repaints all seven rows: the chosen row gets the filled background and white text, and the
 * others get the outlined background and defaultTextColor. onCreateView binds the views and calls
 * applySavedChoice, which replays the handler for the stored key so that the preference and the
 * highlight agree. The Next button raises a stored progress counter to at least 3 and opens
 * OnBoardingFourFrag.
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

/**
 * BaseFragment's listener serves here as the Context for inflation, resources and preferences.
 * Every method that touches views assumes ButterKnife.bind has already run in onCreateView.
 */
public class OnBoardingThreeFrag extends BaseFragment {

    /**
     * These seven option rows show the selection by swapping between the filled and the outlined
     * background drawables.
     */
    @BindView(R.id.lin_google)
    LinearLayout lin_google;
    @BindView(R.id.lin_herewego)
    LinearLayout lin_herewego;
    @BindView(R.id.lin_tomtom)
    LinearLayout lin_tomtom;

    @BindView(R.id.lin_waze)
    LinearLayout lin_waze;

    @BindView(R.id.lin_sygic)
    LinearLayout lin_sygic;

    @BindView(R.id.lin_yandex)
    LinearLayout lin_yandex;

    @BindView(R.id.lin_sygic_truck)
    LinearLayout lin_sygic_truck;

    /**
     * These labels sit inside the option rows and are recoloured with them; txt_yendex is the
     * label paired with lin_yandex and the "yandexmaps" key.
     */
    @BindView(R.id.txt_google)
    TextView txt_google;
    @BindView(R.id.txt_herewego)
    TextView txt_herewego;
    @BindView(R.id.txt_tomtom)
    TextView txt_tomtom;
    @BindView(R.id.txt_waze)
    TextView txt_waze;
    @BindView(R.id.txt_sygic)
    TextView txt_sygic;
    @BindView(R.id.txt_yendex)
    TextView txt_yendex;
    @BindView(R.id.txt_sygic_truck)
    TextView txt_sygic_truck;

    /**
     * Colour for unselected labels, read from R.color.colorText in applySavedChoice. It holds 0
     * until then, so no handler that paints with it should run earlier.
     */
    public int defaultTextColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation goes through the listener context rather than the supplied inflater.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = LayoutInflater.from(listener).inflate(R.layout.fragment_on_boarding_three, container, false);
        // Binding must come before applySavedChoice, because the handlers that method calls write
        // to the bound views.
        ButterKnife.bind(this, root);
        applySavedChoice();
        return root;
    }

    /** Restore the saved navigation app selection (default = Google). */
    public void applySavedChoice() {
        // This colour is set before any handler is dispatched, because every handler paints the
        // unselected labels with it.
        defaultTextColor = listener.getResources().getColor(R.color.colorText);

        // Stored keys are matched case-insensitively here, and each branch calls a handler that
        // writes the lowercase key back. The exact-match switch in highlightSavedChoice can then
        // find it: for example, a stored "WAZE" reaches onWazeClick, is rewritten as "waze", and
        // the Waze row is filled.
        String saved = PrefsHelper.getString2(listener, AppConstant.KEY_NAVIGATION_APP);
        // An empty value means nothing has been chosen yet. It selects Google, and onGoogleClick
        // then persists "google".
        if (saved.isEmpty() || saved.equalsIgnoreCase("google")) {
            onGoogleClick();
        }
        else if (saved.equalsIgnoreCase("here_map")) {
            onHereGoClick();
        }
        else if (saved.equalsIgnoreCase("tomtom")) {
            onTomtomClick();
        }
        else if (saved.equalsIgnoreCase("waze")) {
            onWazeClick();
        }
        else if (saved.equalsIgnoreCase("sygic")) {
            onsygicClick();
        }
        else if (saved.equalsIgnoreCase("yandexmaps")) {
            onyandexmapsClick();
        }
        else if (saved.equalsIgnoreCase("sygic_truck")) {
            onsygicTruckClick();
        }
        else {
            // An unrecognised stored key is replaced with "google" rather than kept, so the screen
            // ends up with the Google row highlighted.
            onGoogleClick();
        }
    }

    /** Highlight ONLY the button that matches what's saved. */
    private void highlightSavedChoice() {
        // The preference is re-read instead of passed in, so the method reflects whatever the
        // caller has just stored; every caller writes the key first.
        String saved = PrefsHelper.getString2(listener, AppConstant.KEY_NAVIGATION_APP);

        // Matching is exact and case-sensitive, so only the seven lowercase keys written by the
        // click handlers produce a highlight; any other value leaves the rows as they were.
        switch (saved) {
            // Each case sets all seven backgrounds and all seven label colours. A case added for a
            // new app must touch every row and label, or the previous selection stays visible.
            case "google":
                lin_google.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
                lin_herewego.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_tomtom.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_waze.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_yandex.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic_truck.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));

                // The selected label turns white to stand out on the filled background, while
                // every other label gets defaultTextColor.
                txt_google.setTextColor(getResources().getColor(R.color.colorWhite));
                txt_herewego.setTextColor(defaultTextColor);
                txt_tomtom.setTextColor(defaultTextColor);
                txt_waze.setTextColor(defaultTextColor);
                txt_sygic.setTextColor(defaultTextColor);
                txt_yendex.setTextColor(defaultTextColor);
                txt_sygic_truck.setTextColor(defaultTextColor);
                break;

            case "here_map":
                lin_google.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_herewego.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
                lin_tomtom.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_waze.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_yandex.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic_truck.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));

                txt_google.setTextColor(defaultTextColor);
                txt_herewego.setTextColor(getResources().getColor(R.color.colorWhite));
                txt_tomtom.setTextColor(defaultTextColor);
                txt_waze.setTextColor(defaultTextColor);
                txt_sygic.setTextColor(defaultTextColor);
                txt_yendex.setTextColor(defaultTextColor);
                txt_sygic_truck.setTextColor(defaultTextColor);
                break;

            case "tomtom":
                lin_google.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_herewego.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_tomtom.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
                lin_waze.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_yandex.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic_truck.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));

                txt_google.setTextColor(defaultTextColor);
                txt_herewego.setTextColor(defaultTextColor);
                txt_tomtom.setTextColor(getResources().getColor(R.color.colorWhite));
                txt_waze.setTextColor(defaultTextColor);
                txt_sygic.setTextColor(defaultTextColor);
                txt_yendex.setTextColor(defaultTextColor);
                txt_sygic_truck.setTextColor(defaultTextColor);
                break;

            case "waze":
                lin_google.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_herewego.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_tomtom.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_waze.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
                lin_sygic.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_yandex.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic_truck.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));

                txt_google.setTextColor(defaultTextColor);
                txt_herewego.setTextColor(defaultTextColor);
                txt_tomtom.setTextColor(defaultTextColor);
                txt_waze.setTextColor(getResources().getColor(R.color.colorWhite));
                txt_sygic.setTextColor(defaultTextColor);
                txt_yendex.setTextColor(defaultTextColor);
                txt_sygic_truck.setTextColor(defaultTextColor);
                break;

            case "sygic":
                lin_google.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_herewego.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_tomtom.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_waze.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
                lin_yandex.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic_truck.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));

                txt_google.setTextColor(defaultTextColor);
                txt_herewego.setTextColor(defaultTextColor);
                txt_tomtom.setTextColor(defaultTextColor);
                txt_waze.setTextColor(defaultTextColor);
                txt_sygic.setTextColor(getResources().getColor(R.color.colorWhite));
                txt_yendex.setTextColor(defaultTextColor);
                txt_sygic_truck.setTextColor(defaultTextColor);
                break;

            case "yandexmaps":
                lin_google.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_herewego.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_tomtom.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_waze.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_yandex.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));
                lin_sygic_truck.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));

                txt_google.setTextColor(defaultTextColor);
                txt_herewego.setTextColor(defaultTextColor);
                txt_tomtom.setTextColor(defaultTextColor);
                txt_waze.setTextColor(defaultTextColor);
                txt_sygic.setTextColor(defaultTextColor);
                txt_yendex.setTextColor(getResources().getColor(R.color.colorWhite));
                txt_sygic_truck.setTextColor(defaultTextColor);
                break;

            case "sygic_truck":
                lin_google.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_herewego.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_tomtom.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_waze.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_yandex.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_white_blue));
                lin_sygic_truck.setBackground(getResources().getDrawable(R.drawable.ic_bg_round_blue_fill));

                txt_google.setTextColor(defaultTextColor);
                txt_herewego.setTextColor(defaultTextColor);
                txt_tomtom.setTextColor(defaultTextColor);
                txt_waze.setTextColor(defaultTextColor);
                txt_sygic.setTextColor(defaultTextColor);
                txt_yendex.setTextColor(defaultTextColor);
                txt_sygic_truck.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
        }
    }

    /**
     * popBackStackImmediate pops synchronously, so the previous onboarding step is back on screen
     * before this method returns.
     */
    @OnClick(R.id.back)
    public void onBackPress() {
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * Each option handler stores its key and then repaints. The key string must match in the
     * handler, in applySavedChoice and in the switch of highlightSavedChoice, so changing it means
     * changing all three places.
     */
    @OnClick(R.id.lin_google)
    public void onGoogleClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_NAVIGATION_APP, "google");
        highlightSavedChoice();
    }

    @OnClick(R.id.lin_herewego)
    public void onHereGoClick() {
        // The HERE option is stored as "here_map", which differs from its row id lin_herewego.
        PrefsHelper.putString(listener, AppConstant.KEY_NAVIGATION_APP, "here_map");
        highlightSavedChoice();
    }

    @OnClick(R.id.lin_tomtom)
    public void onTomtomClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_NAVIGATION_APP, "tomtom");
        highlightSavedChoice();
    }

    @OnClick(R.id.lin_waze)
    public void onWazeClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_NAVIGATION_APP, "waze");
        highlightSavedChoice();
    }

    @OnClick(R.id.lin_sygic)
    public void onsygicClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_NAVIGATION_APP, "sygic");
        highlightSavedChoice();
    }

    @OnClick(R.id.lin_yandex)
    public void onyandexmapsClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_NAVIGATION_APP, "yandexmaps");
        highlightSavedChoice();
    }

    @OnClick(R.id.lin_sygic_truck)
    public void onsygicTruckClick() {
        PrefsHelper.putString(listener, AppConstant.KEY_NAVIGATION_APP, "sygic_truck");
        highlightSavedChoice();
    }

    @OnClick(R.id.lin_next)
    public void onNextClick() {
        // Progress only moves forward. A stored 1 becomes 3 and a ProfileProgressEvent is posted,
        // while a stored 4 is left untouched and no event is sent.
        int profile_progress = PrefsHelper.getInt2(listener, "profile_progress");
        if (profile_progress < 3)
        {
            PrefsHelper.putInt(listener, "profile_progress", 3);
            // Subscribers on the default EventBus are told only when the counter actually changes.
            EventBus.getDefault().post(new ProfileProgressEvent());
        }
        // The next step opens whether or not progress was raised, so revisiting this screen still
        // moves forward.
        AppConstant.openFragment(getFragmentManager(), new OnBoardingFourFrag(), "OnBoardingFourFrag");
    }
}
