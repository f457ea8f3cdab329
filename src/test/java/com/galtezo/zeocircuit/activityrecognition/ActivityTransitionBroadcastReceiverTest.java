/*
 * Tests that vehicle transitions turn into trips on the local test server. Each test grants fine
 * location, sets a device id and seeds the backend's "places" table with addresses at fixed
 * coordinates. It then starts the notification and tracking services and alternates fix and
 * deliver. fix advances the main looper, simulates a GPS fix and waits until "current_address"
 * changes. deliver sends an IN_VEHICLE transition through the tracking service's own
 * pendingIntent. trips fetches the server's trip list for the device as raw text, and the
 * assertions search that text for addresses and fields.
 */
package com.galtezo.zeocircuit.activityrecognition;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.service.ActivityRecognisationService;
import com.galtezo.zeocircuit.service.NotificationService;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionBroadcastReceiverTest {
    // The tracking service registers for transitions; a drive (vehicle enter, then exit) delivered
    // through its PendingIntent becomes a trip on the server, from and to the addresses that the
    // geocoder gives the location service's fixes there.
    @Test
    public void driveStartAndEndIsUploadedAsTrip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // trips queries the server with this same device id, so the trips the test looks for are
        // the ones listed under it.
        PrefsHelper.putString(app, "device_id", "mileage-device");
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "1 Start Street", "lat", 51.61, "lng", -0.21)));
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "9 End Road", "lat", 51.71, "lng", -0.31)));
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        // get() keeps the service instance so deliver can reach its pendingIntent field.
        ActivityRecognisationService service = Robolectric.buildService(ActivityRecognisationService.class).create().startCommand(0, 1).get();
        // Each transition is delivered only after fix has seen a new address, so the enter and the
        // exit each follow the fix taken at their own point.
        fix(app, 51.61, -0.21);
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        fix(app, 51.71, -0.31);
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_EXIT);
        // The upload runs asynchronously, so the test polls for the end address first and only
        // then checks the start address and activity type in the same JSON text.
        TestBackend.waitFor(() -> trips().contains("9 End Road"));
        assertTrue(trips().contains("\"start_address\":\"1 Start Street\""));
        assertTrue(trips().contains("\"activity_type\":\"VEHICLE\""));
    }

    // A drive whose upload the server refuses (an expired session) stays on the phone and goes to
    // the server with the next drive's upload.
    @Test
    public void tripRefusedByServerIsUploadedWithNextTrip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PrefsHelper.putString(app, "device_id", "mileage-device");
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "2 Refused Street", "lat", 52.61, "lng", -1.21)));
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "8 Kept Road", "lat", 52.71, "lng", -1.31)));
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "5 Next Lane", "lat", 52.81, "lng", -1.41)));
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        ActivityRecognisationService service = Robolectric.buildService(ActivityRecognisationService.class).create().startCommand(0, 1).get();
        // The token is written after both services have started and before the first drive, then
        // replaced at the second drive, so only the first drive's upload goes out with it.
        PrefsHelper.putString(app, "auth_token", "expired-token");
        fix(app, 52.61, -1.21);
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        fix(app, 52.71, -1.31);
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_EXIT);
        PrefsHelper.putString(app, "auth_token", "");
        fix(app, 52.81, -1.41);
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        // The second drive ends back at the first drive's start point, 52.61, -1.21. So "8 Kept
        // Road" can reach the server only as the end of the refused first trip, which the wait
        // below looks for.
        fix(app, 52.61, -1.21);
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_EXIT);
        TestBackend.waitFor(() -> trips().contains("\"end_address\":\"8 Kept Road\""));
    }

    /** A location fix where the driver is a minute later (the service takes one each 30 s at most), until the service has its address. */
    private static void fix(Context app, double latitude, double longitude) {
        String before = PrefsHelper.getString(app, "current_address");
        // Advancing the main looper clock by a minute puts each fix well past the service's
        // 30-second spacing from the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The wall-clock time and the elapsed-realtime stamp both come from the current clocks, so
        // the fix carries up-to-date times on both scales.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // before is read ahead of the fix, and the wait ends only when the stored address differs
        // from it. Consecutive fixes in both tests are at different places (52.61, 52.71, 52.81,
        // then 52.61 again), so each one changes the address.
        TestBackend.waitFor(() -> !PrefsHelper.getString(app, "current_address").equals(before));
    }

    /**
     * Builds an intent holding an ActivityTransitionResult with one IN_VEHICLE event at elapsed
     * time 0 under the library's internal extra key. It sends the intent through the service's
     * PendingIntent, then idles the main looper 100 ms so the receiver runs before the next step.
     */
    private static void deliver(Context app, ActivityRecognisationService service, int transition) throws Exception {
        Intent result = new Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT",
                new ActivityTransitionResult(List.of(new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE, transition, 0L))));
        service.pendingIntent.send(app, 0, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The URL is the TestBackend.start() base plus the trip path for "mileage-device", and the
     * body is read as UTF-8 text. Any I/O or parse error is rethrown as an AssertionError, so the
     * lambdas passed to waitFor need no checked exceptions.
     */
    private static String trips() {
        try (InputStream in = new URL(TestBackend.start() + "mileage/trips?device_id=mileage-device").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
