/*
 * Plays a six-page onboarding as Lottie animations, choosing each asset from the page number and
 * the stored language. A page advances automatically shortly after its animation ends, or when the
 * user taps next or the animation itself; previous steps back. Skipping, or moving past page six,
 * marks the intro done and opens LoginSignupActivity. pageNo and autoAdvance are the shared state:
 * every click handler clears autoAdvance, which cancels a pending automatic advance. hostActivity
 * must be set by onAttach before onCreateView, and each page view is reported through logPageView.
 */
package com.galtezo.zeocircuit.fragment.introFlow;

import com.amplitude.api.Amplitude;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import com.moengage.core.Properties;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import com.facebook.appevents.AppEventsLogger;

public class IntroV3Fragment extends Fragment {

    /**
     * Assigned only in onAttach when the host is a AppCompatActivity. Inflation, preferences and
     * navigation all dereference it.
     */
    public AppCompatActivity hostActivity;

    @BindView(R.id.rel_previous)
    RelativeLayout rel_previous;

    @BindView(R.id.rel_next)
    RelativeLayout rel_next;

    @BindView(R.id.animation_view)
    LottieAnimationView animation_view;


    /**
     * Analytics
     */
    public FirebaseAnalytics firebaseAnalytics;
    public AppEventsLogger facebookEvents;


    /**
     * Fields
     */
    public int pageNo = 1;
    /**
     * Set to true only in onAnimationEnd and cleared by each click handler; the delayed callback
     * advances only while it is still true.
     */
    public boolean autoAdvance;

    @OnClick(R.id.lin_skip)
    public void onLinSkipClick(){
        autoAdvance = false;

        Bundle bParams = new Bundle();
        bParams.putInt("page_no", pageNo);
        // firebaseAnalytics stays null until setupViews has run.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent("skip_onboarding_intro", bParams);
        }

        // JSONObject.put can throw JSONException; the exception is printed and the flow continues
        // to navigation.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_no", pageNo);
            Amplitude.getInstance().logEvent("skip_onboarding_intro_v1", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A skip records both the skip event and a page view for the current page.
        logPageView();

        PrefsHelper.putBoolean(hostActivity, "app_intro", Boolean.TRUE);
        hostActivity.startActivity(new Intent(hostActivity, LoginSignupActivity.class));
        hostActivity.finish();

    }

    @OnClick(R.id.rel_next)
    public void onNextClick(){
        autoAdvance = false;
        // Next on page 6 ends the flow through the skip path instead of incrementing, so pageNo
        // never exceeds 6. An automatic advance from page 6 also ends here.
        if (pageNo == 6){
            onLinSkipClick();
            return;
        }
        rel_previous.setVisibility(View.VISIBLE);
        // The increment must come before updateAnimation and logPageView so that both use the new
        // page.
        ++pageNo;
        updateAnimation();
        logPageView();
    }

    @OnClick(R.id.rel_previous)
    public void onPreviousClick(){
        autoAdvance = false;
        // On page 1 this does nothing; going back never calls logPageView.
        if (pageNo > 1){
            --pageNo;
            updateAnimation();
        }

        // This hides the button again once the user is back on the first page.
        if (pageNo == 1){
            rel_previous.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one page view to Amplitude, Firebase and Facebook. The Firebase and Facebook handles
     * are null-checked because they are only created in setupViews. Any exception is printed and
     * swallowed.
     */
    public final void logPageView(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_no", pageNo);
            Amplitude.getInstance().logEvent("onboarding_page_v1", jsonObject);

            (new Properties()).addAttribute("page_no", pageNo);
            Bundle bundle = new Bundle();
            bundle.putInt("page_no", pageNo);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("onboarding_page", bundle);
            }
            if (facebookEvents != null) {
                Bundle fBundle = new Bundle();
                fBundle.putInt("page_no", pageNo);
                fBundle.putString("event_id", "event_facebook_18");
                facebookEvents.logEvent("onboarding_page", fBundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated from hostActivity rather than the supplied inflater.
        View rootView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_intro_v3, container, false);
        ButterKnife.bind(this, rootView);

        // setupViews runs after binding because it uses the bound views.
        setupViews();

        return rootView;

    }

    public void setupViews(){

        firebaseAnalytics = FirebaseAnalytics.getInstance(hostActivity);
        facebookEvents = AppEventsLogger.newLogger(hostActivity);

        rel_previous.setVisibility(View.GONE);

        // This starts page 1's animation.
        updateAnimation();
        // Tapping the animation acts like next, which also cancels any pending automatic advance.
        animation_view.setOnClickListener(v -> {
            onNextClick();
        });

        animation_view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once an animation finishes, the next page follows after 100 ms unless the user
                // pressed next or previous in the meantime. Lottie also reports an end when it
                // cancels a running animation (a page change), while it still runs: no advance then.
                if (animation_view.isAnimating()) return;
                // Example: page 2 finishes, so autoAdvance becomes true and onNextClick runs 100
                // ms later and moves to page 3. If previous is tapped within those 100 ms, the
                // flag is false and the callback does nothing.
                autoAdvance = true;
                // The no-argument Handler binds to the current thread's looper, here the UI
                // thread, so onNextClick runs on the UI thread.
                new Handler().postDelayed(() -> {
                    if (autoAdvance){
                        onNextClick();
                    }
                }, 100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The first page view is logged once here; later ones come from onNextClick and the skip
        // path.
        logPageView();

    }

    /**
     * Page n loads slide(n+1). The language code is read from the preferences on every call,
     * defaulting to "en", and es, fr, it and pt (any letter case) select the suffixed asset. For
     * example, pageNo 3 with "FR" loads slide4_fr.json, and any other code loads the plain file. A
     * pageNo outside 1–6 matches no case, so the current animation simply replays.
     */
    public final void updateAnimation(){

        String languageCode = hostActivity.getSharedPreferences("LANGUAGE_SETTING",
                Context.MODE_PRIVATE).getString("language_pref", "en");

        switch (pageNo){
            case 1:
                if (languageCode.equalsIgnoreCase("es")){
                    animation_view.setAnimation("slide2_es.json");
                }else if (languageCode.equalsIgnoreCase("fr")){
                    animation_view.setAnimation("slide2_fr.json");
                }else if (languageCode.equalsIgnoreCase("it")){
                    animation_view.setAnimation("slide2_it.json");
                }else if (languageCode.equalsIgnoreCase("pt")) {
                    animation_view.setAnimation("slide2_pt.json");
                }else{
                    animation_view.setAnimation("slide2.json");
                }
                break;
            case 2:
                if (languageCode.equalsIgnoreCase("es")){
                    animation_view.setAnimation("slide3_es.json");
                }else if (languageCode.equalsIgnoreCase("fr")){
                    animation_view.setAnimation("slide3_fr.json");
                }else if (languageCode.equalsIgnoreCase("it")){
                    animation_view.setAnimation("slide3_it.json");
                }else if (languageCode.equalsIgnoreCase("pt")) {
                    animation_view.setAnimation("slide3_pt.json");
                }else{
                    animation_view.setAnimation("slide3.json");
                }
                break;
            case 3:
                if (languageCode.equalsIgnoreCase("es")){
                    animation_view.setAnimation("slide4_es.json");
                }else if (languageCode.equalsIgnoreCase("fr")){
                    animation_view.setAnimation("slide4_fr.json");
                }else if (languageCode.equalsIgnoreCase("it")){
                    animation_view.setAnimation("slide4_it.json");
                }else if (languageCode.equalsIgnoreCase("pt")) {
                    animation_view.setAnimation("slide4_pt.json");
                }else{
                    animation_view.setAnimation("slide4.json");
                }
                break;
            case 4:
                if (languageCode.equalsIgnoreCase("es")){
                    animation_view.setAnimation("slide5_es.json");
                }else if (languageCode.equalsIgnoreCase("fr")){
                    animation_view.setAnimation("slide5_fr.json");
                }else if (languageCode.equalsIgnoreCase("it")){
                    animation_view.setAnimation("slide5_it.json");
                }else if (languageCode.equalsIgnoreCase("pt")) {
                    animation_view.setAnimation("slide5_pt.json");
                }else{
                    animation_view.setAnimation("slide5.json");
                }
                break;
            case 5:
                if (languageCode.equalsIgnoreCase("es")){
                    animation_view.setAnimation("slide6_es.json");
                }else if (languageCode.equalsIgnoreCase("fr")){
                    animation_view.setAnimation("slide6_fr.json");
                }else if (languageCode.equalsIgnoreCase("it")){
                    animation_view.setAnimation("slide6_it.json");
                }else if (languageCode.equalsIgnoreCase("pt")) {
                    animation_view.setAnimation("slide6_pt.json");
                }else{
                    animation_view.setAnimation("slide6.json");
                }
                break;
            case 6:
                if (languageCode.equalsIgnoreCase("es")){
                    animation_view.setAnimation("slide7_es.json");
                }else if (languageCode.equalsIgnoreCase("fr")){
                    animation_view.setAnimation("slide7_fr.json");
                }else if (languageCode.equalsIgnoreCase("it")){
                    animation_view.setAnimation("slide7_it.json");
                }else if (languageCode.equalsIgnoreCase("pt")) {
                    animation_view.setAnimation("slide7_pt.json");
                }else{
                    animation_view.setAnimation("slide7.json");
                }
                break;
        }

        // Playing each animation once without looping is what makes onAnimationEnd fire and drive
        // the automatic advance.
        animation_view.loop(false);
        animation_view.playAnimation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves hostActivity null.
        if (context instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) context;
        }
    }

}
