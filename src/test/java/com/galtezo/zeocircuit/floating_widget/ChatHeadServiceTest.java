package com.galtezo.zeocircuit.floating_widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;


@RunWith(RobolectricTestRunner.class)
public class ChatHeadServiceTest {

    // J5: navigating to the next stop with the overlay on starts the chat head over the navigation
    // app; its done button completes that stop on the server and the overlay moves to the next one.
    @Test
    public void overlayDoneCompletesStopAndShowsNext() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = TestBackend.homeWithStartedRoute(app, new JSONObject());
        PrefsHelper.putBoolean(app, "navigation_overlay", true);
        TestBackend.card(main, 1).findViewById(R.id.linearNavigation).performClick();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!ChatHeadService.class.getName().equals(started.getComponent().getClassName()));
        ChatHeadService head = Robolectric.buildService(ChatHeadService.class, started).create().startCommand(0, 1).get();
        assertEquals("1 Test Street", head.addressText.getText().toString());
        // Skip, Fail and Call hold their words, so they have room to be tapped.
        for (int control : new int[]{R.id.directions_layout, R.id.directions_container, R.id.phoneLayout}) {
            TestBackend.waitFor(() -> head.chatHeadView.findViewById(control).getWidth() > 0);
        }
        head.chatHeadView.findViewById(R.id.primary_action_layout).performClick();
        TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(app, 1).get("order_status")));
        assertEquals("2 Test Street", head.addressText.getText().toString());
    }
}
