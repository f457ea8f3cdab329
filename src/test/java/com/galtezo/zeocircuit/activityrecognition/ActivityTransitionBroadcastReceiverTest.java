package com.galtezo.zeocircuit.activityrecognition;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.service.ActivityRecognisationService;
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
import java.util.List;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitionBroadcastReceiverTest {
    // J6: the tracking service registers for transitions; a drive (vehicle enter, then exit) delivered
    // through its PendingIntent becomes a trip on the server.
    @Test
    public void driveStartAndEndIsUploadedAsTrip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, "device_id", "mileage-device");
        PrefsHelper.putString(app, "current_address", "1 Start Street");
        ActivityRecognisationService service = Robolectric.buildService(ActivityRecognisationService.class).create().startCommand(0, 1).get();
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_ENTER);
        PrefsHelper.putString(app, "current_address", "9 End Road");
        deliver(app, service, ActivityTransition.ACTIVITY_TRANSITION_EXIT);
        TestBackend.waitFor(() -> trips().contains("9 End Road"));
        assertTrue(trips().contains("\"activity_type\":\"VEHICLE\""));
    }

    private static void deliver(Context app, ActivityRecognisationService service, int transition) throws Exception {
        Intent result = new Intent().putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT",
                new ActivityTransitionResult(List.of(new ActivityTransitionEvent(DetectedActivity.IN_VEHICLE, transition, 0L))));
        service.pendingIntent.send(app, 0, result);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String trips() {
        try (InputStream in = new URL(TestBackend.start() + "mileage/trips?device_id=mileage-device").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
