/*
 * Checks, under Robolectric, that start-up leaves the "mo_ch_id" notification channel at high
 * importance and that the "is_app_in_background" preference turns true when the only shown screen
 * stops and false when it starts again.
 */
package com.galtezo.zeocircuit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.NotificationManager;

import androidx.startup.InitializationProvider;

import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    // Start-up creates the push channel and keeps "is_app_in_background" with the whole app's visibility.
    @Test
    public void startUpCreatesThePushChannelAndTracksWhetherTheAppIsInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                app.getSystemService(NotificationManager.class).getNotificationChannel("mo_ch_id").getImportance());

        // Robolectric starts no manifest provider: start androidx.startup's as Android does (it sets up ProcessLifecycleOwner).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.galtezo.zeocircuit.androidx-startup");
        ActivityController<LoginSignupActivity> screen = Robolectric.buildActivity(LoginSignupActivity.class).setup();
        // Stopping the only started activity takes the whole process to the background, but
        // ProcessLifecycleOwner reports that stop only after a short delay, so waitFor lets the
        // looper's clock run until the flag flips.
        screen.pause().stop();
        TestBackend.waitFor(() -> PrefsHelper.getBoolean2(app, "is_app_in_background"));
        // Starting the same screen again brings the process back to the foreground, which clears
        // the flag.
        screen.restart().start();
        TestBackend.waitFor(() -> !PrefsHelper.getBoolean2(app, "is_app_in_background"));
    }
}
