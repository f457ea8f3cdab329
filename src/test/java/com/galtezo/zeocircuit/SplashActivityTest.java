package com.galtezo.zeocircuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the splash with the permissions granted and returns the screen it opens. */
    private static String screenAfterSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    // J2: a new user (not logged in) goes from the splash animation to the sign-up host, as a guest.
    @Test
    public void newUserGoesFromSplashToSignUp() {
        assertEquals(LoginSignupActivity.class.getName(), screenAfterSplash());
        assertTrue(PrefsHelper.getBoolean2(RuntimeEnvironment.getApplication(), "guest_login"));
    }

    @Test
    public void loggedInUserGoesFromSplashStraightToHome() {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
