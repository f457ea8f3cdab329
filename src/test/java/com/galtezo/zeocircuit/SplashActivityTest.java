/*
 * Drives SplashActivity under Robolectric and reads which activity it starts next. A new user
 * reaches LoginSignupActivity with the "guest_login" flag set, and a user signed up through
 * TestBackend reaches MainActivity. With no permissions granted, the splash asks for location
 * through Dexter's own activity before it asks for notifications itself. screenAfterSplash grants
 * every permission beforehand so the splash moves on to its next screen without prompting.
 */
package com.galtezo.zeocircuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Runs the splash with the permissions granted and returns the screen it opens. */
    private static String screenAfterSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The next screen starts only after the splash animation, so the looper runs until an
        // intent is queued; peek leaves that intent for getNextStartedActivity to take.
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash finishes itself, so going back from the next screen does not return to it.
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    // A new user (not logged in) goes from the splash animation to the sign-up host, as a guest.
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

    // On a first launch, location is asked through Dexter's prompt, then notifications, then sign-up opens.
    @Test
    public void firstLaunchAsksForLocationThenNotificationsThenOpensSignUp() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Dexter asks through an activity of its own, so the intent the splash queued is used to
        // build that activity, which then makes the real request.
        Activity prompt = Robolectric.buildActivity(DexterActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest location = shadowOf(prompt).getLastRequestedPermission();
        // The grant is recorded on the application first, so any later permission check agrees
        // with the two granted results passed in below.
        shadowOf(app).grantPermissions(location.requestedPermissions);
        prompt.onRequestPermissionsResult(location.requestCode, location.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Notifications are asked by the splash itself, not through Dexter, once the location
        // grant has reached it.
        TestBackend.waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest notifications = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, notifications.requestedPermissions[0]);
        splash.onRequestPermissionsResult(notifications.requestCode, notifications.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LoginSignupActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
