/*
 * Robolectric tests that feed the messaging service hand-built remote messages and check the
 * notifications it posts and the intents those notifications carry. The push helper gives each
 * message three data fields: the text, a fixed title and a JSON "notification" payload whose
 * event_type selects the handling. Each test sets up the state the service reads: a signed-up user
 * from TestBackend and the is_app_in_background preference. Results are read through Robolectric
 * shadows of the NotificationManager and of each notification's PendingIntent, without firing
 * anything.
 */
package com.galtezo.zeocircuit.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.chat.ChatConversationFragment;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.fragment.connections.ConnectFragmentTest;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The Robolectric application; the notification manager and the preferences the service
     * consults are both reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String message, String notification) {
        // A fresh service is set up for every push, and onMessageReceived is called directly, so
        // no FCM delivery is involved and nothing carries over on the service instance between
        // pushes.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("server@fcm")
                .addData("message", message).addData("title", "Zeo").addData("notification", notification).build());
    }

    /**
     * The shadow of this manager lists every notification the service has posted so far, in the
     * order the tests read them.
     */
    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    // A route assigned by the owner shows a notification that opens the app on that route.
    @Test
    public void routeAssignmentPushShowsANotificationThatOpensTheRoute() {
        // The push arrives with a user signed up; the next test shows that without one an app
        // message posts nothing.
        TestBackend.signedUpUser(app);
        push("A route was assigned to you", "{\"event_type\":\"route_assignment\",\"route_id\":42}");

        // Only one push was sent, so the first posted notification is the one it produced.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("A route was assigned to you", shadowOf(shown).getContentText());
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so its target and extras
        // can be checked without a tap.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The route id arrives in the payload as the JSON number 42 but must reach the activity as
        // the string "42".
        assertEquals("42", open.getStringExtra("redirect_link"));
        assertEquals("route_assignment", open.getStringExtra("event_type"));
    }

    // Route changes notify only while the app is in the background; app messages only a logged-in user.
    @Test
    public void pushesNotifyOnlyWhenTheirRuleAllows() {
        // No user is signed up and is_app_in_background is unset, so neither push may notify: the
        // route change because the app counts as in front, the "{}" message because no one is
        // logged in.
        push("Route 7 changed", "{\"event_type\":\"route_updated\",\"route_id\":7}");
        push("Hello", "{}");
        assertEquals(0, shadowOf(notifications()).size());

        // With only the flag changed, the same route push now posts exactly one notification; the
        // "{}" push is not repeated, so the count comes from the route push alone.
        com.galtezo.zeocircuit.helper.PrefsHelper.putBoolean(app, "is_app_in_background", true);
        push("Route 7 changed", "{\"event_type\":\"route_updated\",\"route_id\":7}");
        assertEquals(1, shadowOf(notifications()).size());
    }

    // Two notifications: each one's tap opens its own screen (the route's, then the chat's), not the first one's.
    @Test
    public void eachNotificationOpensItsOwnScreen() {
        TestBackend.signedUpUser(app);
        PrefsHelper.putBoolean(app, "is_app_in_background", true);
        push("Gate code 1234", "{\"event_type\":\"chat_message\",\"sender\":{\"id\":1,\"name\":\"Avery Owner\"},\"chat_message\":{\"msg_type\":\"text\"}}");
        push("Route 7 changed", "{\"event_type\":\"route_updated\",\"route_id\":7}");
        // Each notification's intent must match its own content text: "Route 7 changed" must carry
        // route_updated and the chat one chat_message, so intents that take on another
        // notification's extras fail here.
        for (Notification shown : shadowOf(notifications()).getAllNotifications()) {
            assertEquals(shadowOf(shown).getContentText().equals("Route 7 changed") ? "route_updated" : "chat_message",
                    shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("event_type"));
        }
    }

    // FCM's token is kept, and Home's device info takes it to the server.
    @Test
    public void theTokenFromFcmReachesTheServer() {
        // The returned email is the key under which the server keeps this user's record, read back
        // at the end.
        String email = TestBackend.signedUpUser(app);
        // The token is handed over before MainActivity starts, so it must be kept until Home sends
        // the device info.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("fcm-token-1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls until the server's user record, looked up by email, carries the token under
        // firebase_user_token.
        TestBackend.waitFor(() -> "fcm-token-1".equals(TestBackend.<Map<String, Object>>store("byEmail", email).get("firebase_user_token")));
    }

    // A chat push while the app is in the background notifies; its tap opens the app on that owner's conversation.
    @Test
    public void backgroundChatPushNotifiesAndItsTapOpensTheConversation() {
        TestBackend.signedUpUser(app);
        // The owner's id comes from an accepted invitation, so the chat sender is an owner the
        // driver is connected to.
        Object owner = ConnectFragmentTest.invitation("Avery Owner", "accepted").get("store_owner_id");
        PrefsHelper.putBoolean(app, "is_app_in_background", true);
        push("Gate code 1234", "{\"event_type\":\"chat_message\",\"sender\":{\"id\":" + owner
                + ",\"name\":\"Avery Owner\"},\"chat_message\":{\"msg_type\":\"text\",\"message\":\"Gate code 1234\"}}");
        // The saved intent is not fired; building MainActivity from it below stands for the user's
        // tap.
        Intent open = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // shown waits until a fragment with this tag has been added before returning it.
        ChatConversationFragment chat = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ChatConversationFragment");
        // The conversation's header must name the sender given in the push.
        assertEquals("Avery Owner", chat.getView().<TextView>findViewById(R.id.txt_agentName).getText().toString());
    }
}
