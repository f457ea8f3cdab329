package com.galtezo.zeocircuit.floating_widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class ChatHeadServiceTest {

    // Navigating to the next stop with the overlay on starts the chat head over the navigation
    // app; its done button completes that stop on the server and the overlay moves to the next one.
    @Test
    public void overlayDoneCompletesStopAndShowsNext() {
        Application app = RuntimeEnvironment.getApplication();
        ChatHeadService head = overlay(app);
        assertEquals("1 Test Street", head.addressText.getText().toString());
        // Skip, Fail and Call hold their words, so they have room to be tapped.
        for (int control : new int[]{R.id.directions_layout, R.id.directions_container, R.id.phoneLayout}) {
            TestBackend.waitFor(() -> head.chatHeadView.findViewById(control).getWidth() > 0);
        }
        head.chatHeadView.findViewById(R.id.primary_action_layout).performClick();
        TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(app, 1).get("order_status")));
        assertEquals("2 Test Street", head.addressText.getText().toString());
    }

    // The overlay's Fail opens the app anew: once its home has loaded the route, the failure sheet of
    // the overlay's stop opens, and the picked reason reaches the server.
    @Test
    public void overlayFailOpensFailureSheetOnLoadedRoute() {
        Application app = RuntimeEnvironment.getApplication();
        overlay(app).chatHeadView.findViewById(R.id.directions_container).performClick();
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(opened.getComponent().getClassName()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        View sheet = AccountFragmentTest.shown(main.getSupportFragmentManager(), "FailedStopSheet").getView();
        AccountFragmentTest.row(sheet.findViewById(R.id.rec_reason), 0).findViewById(R.id.txt_chip_title).performClick();
        sheet.findViewById(R.id.btnsubmit).performClick();
        TestBackend.waitFor(() -> "failed".equals(TestBackend.serverStop(app, 1).get("order_status")));
        assertEquals("Customer not available", ((Map<?, ?>) TestBackend.serverStop(app, 1).get("route_stops_trips")).get("reason"));
    }

    // A drag of the chat head up and to the left moves it; like a drag the other way, it does not open or close its card.
    @Test
    public void draggingTheHeadUpLeftDoesNotToggleItsCard() {
        ChatHeadService head = overlay(RuntimeEnvironment.getApplication());
        View image = head.chatHeadView.findViewById(R.id.chatHeadImage);
        View card = head.chatHeadView.findViewById(R.id.details_card);
        int before = card.getVisibility();
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 600, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 400, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 400, 0));
        assertEquals(before, card.getVisibility());
    }

    /** The overlay that navigating to the first stop of a started route starts, with the overlay on. */
    private static ChatHeadService overlay(Application app) {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = TestBackend.homeWithStartedRoute(app, new JSONObject());
        PrefsHelper.putBoolean(app, "navigation_overlay", true);
        TestBackend.card(main, 1).findViewById(R.id.linearNavigation).performClick();
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!ChatHeadService.class.getName().equals(started.getComponent().getClassName()));
        return Robolectric.buildService(ChatHeadService.class, started).create().startCommand(0, 1).get();
    }
}
