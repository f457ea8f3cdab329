/*
 * Process-wide startup that configures the analytics, chat, attribution, push and deep-link SDKs
 * once when the application is created, and tracks whether the app is in the foreground. onCreate
 * registers this instance as an observer of the whole process lifecycle, so the ON_START and
 * ON_STOP handlers keep the shared "is_app_in_background" preference up to date for other code to
 * read. It also publishes a static GoogleAnalytics instance and creates a high-importance
 * notification channel on Android 8 and later.
 */
package com.galtezo.zeocircuit;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.FirebaseApp;
import com.calsanor.linkedinlogin.Linkedin;
import com.moengage.core.MoEngage;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.moengage.core.DataCenter;
import analytics.TrackingSetup;
import io.branch.referral.Branch;
import com.amplitude.api.Amplitude;
import com.facebook.appevents.AppEventsLogger;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;
import com.moengage.core.config.FcmConfig;

import java.util.Arrays;
import java.util.Map;

public class MyApplication extends Application implements LifecycleObserver {

    /**
     * Set in onCreate and null before it, so code reading it must run after the application has
     * been created.
     */
    public static GoogleAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();


        // Observing ProcessLifecycleOwner means ON_START and ON_STOP fire when the app as a whole
        // enters or leaves the foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        AppEventsLogger.activateApp(this);

        // Firebase Initialization...
        FirebaseApp.initializeApp(this);

        analytics = GoogleAnalytics.getInstance(this);

        // If anything in this block throws, startup carries on and the app runs without the chat
        // SDK configured.
        try {
            // FreshChat Initialization...
            FreshchatConfig freshConfig = new FreshchatConfig(ApiConfig.freshchatAppId, ApiConfig.freshchatAppKey);
            freshConfig.setDomain(ApiConfig.freshchatDomain);
            freshConfig.setCameraCaptureEnabled(true);
            freshConfig.setGallerySelectionEnabled(true);
            freshConfig.setResponseExpectationEnabled(true);
            Freshchat.getInstance(MyApplication.this.getApplicationContext()).init(freshConfig);
        } catch (Exception ignored) {
        }

        // LinkedIn Initialization...
        Linkedin.Companion.initialize(getApplicationContext(),
                ApiConfig.linkedinClientId,
                ApiConfig.linkedinClientSecret,
                "https://app.example/auth/linkedin/callback",
                "YOUR_LINKEDIN_STATE",
                Arrays.asList("r_liteprofile,r_emailaddress,w_member_social"));

        // enableForegroundTracking receives the Application so Amplitude can follow sessions
        // through activity lifecycle callbacks.
        Amplitude.getInstance().initialize(getApplicationContext(), ApiConfig.analyticsApiKey).enableForegroundTracking(this);

        // AppsFlyer
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        AppsFlyerLib.getInstance().init(ApiConfig.appsFlyerDevKey, conversionListener, this);
        // The device's ANDROID_ID becomes the AppsFlyer customer user id, set after init and
        // before start so that start already carries it.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        AppsFlyerLib.getInstance().setCustomerUserId(android_id);
        AppsFlyerLib.getInstance().start(this);

        // MoEngage SDK initialize
        MoEngage.initialiseDefaultInstance(
                new MoEngage.Builder(this, ApiConfig.moEngageAppId)
                        .configureNotificationMetaData(new NotificationConfig(R.drawable.ic_launcher, R.drawable.app_icon))
                        .configureFcm(new FcmConfig(true))
                        .configureLogs(new LogConfig(5, false))
                        .setDataCenter(DataCenter.DATA_CENTER_3)
                        .build()
        );

        TrackingSetup.initialize(this);

        // Branch SDK initialization
        Branch.getAutoInstance(this);

        // Runs last, after the push SDK is configured; below Android 8 it does nothing.
        createNotificationChannel();

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        // Fires after the last activity stops; the flag stays true until the next ON_START clears
        // it.
        PrefsHelper.putBoolean(getApplicationContext(), "is_app_in_background", true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        PrefsHelper.putBoolean(getApplicationContext(), "is_app_in_background", false);
    }

    /**
     * Creating a channel with an existing id doesn't recreate it; Android then updates only its
     * name and description, so changes to importance, sound or vibration here won't reach installs
     * that already have the channel.
     */
    public final void createNotificationChannel() {
        // Notification channels exist only from API 26; older versions take these settings per
        // notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "mo_ch_id",
                    "mo_channal",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                    attr);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}
