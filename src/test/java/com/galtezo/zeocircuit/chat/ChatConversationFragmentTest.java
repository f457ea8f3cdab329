/*
 * Tests the driver's chat with a linked store owner against the local server.
 * ConnectFragmentTest.invitation creates an accepted link to a named owner. Owner messages are
 * either seeded straight into the backend's messages table or posted to its chat/event endpoint
 * under an owner token. The conversation is opened either from the account tab's owner list, as
 * conversation does for the attach tests, or from a push handled by MyFirebaseMessagingService,
 * whose "notification" field is a JSON string carrying the owner's id. JobListFragmentTest.row
 * finds a recycler row by its text, and calling it also serves as the check that a message is
 * listed.
 */
package com.galtezo.zeocircuit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fcm.MyFirebaseMessagingService;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.Jobs.JobListFragmentTest;
import com.galtezo.zeocircuit.fragment.connections.ConnectFragmentTest;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Chat with the store owner (dispatcher) the driver is linked to. */
@RunWith(RobolectricTestRunner.class)
public class ChatConversationFragmentTest {

    // The owner list counts the owner's unread message; the conversation shows it on the owner's side; the reply shows
    // live, sent back by the server's Pusher channel, and so does the owner's answer posted to the server (no owner app here).
    @Test
    public void driverReadsOwnerMessageAndReplies() throws Exception {
        MainActivity main = AccountFragmentTest.signedUpMain();
        Map<String, Object> connection = ConnectFragmentTest.invitation("Jordan Owner", "accepted");
        // The seeded message joins the connection's user and owner ids, comes "from" the owner and
        // is unread, which gives the owner row its expected unread count of "1".
        TestBackend.store("insert", "messages", new HashMap<>(Map.of("user_id", connection.get("user_id"), "user_store_owner_id", connection.get("store_owner_id"),
                "from", "owner", "is_read", false, "content", Map.of("message", "Pick up at 9", "msg_type", "text", "msg_date_time", AppConstant.getCurrentDateTime()))));
        AccountFragmentTest.tap(AccountFragmentTest.openAccountTab(main).getView().findViewById(R.id.lin_chat));
        OwnerListChatFragment owners = AccountFragmentTest.shown(main.getSupportFragmentManager(), "OwnerListChatFragment");
        View row = JobListFragmentTest.row(owners.recycle_user, R.id.txt_username, "Jordan Owner");
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_unread_count)).getText().toString());
        row.findViewById(R.id.lin_row).performClick();
        ChatConversationFragment chat = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ChatConversationFragment");
        View message = JobListFragmentTest.row(chat.recycle_message, R.id.txtmsg, "Pick up at 9");
        // Owner messages carry the owner's name on their row, which is how the test checks the
        // side a message sits on.
        assertEquals("Jordan Owner", ((TextView) message.findViewById(R.id.txt_user_name)).getText().toString());
        // The reply is sent only after chat.subscribed is true, so the copy echoed back over the
        // Pusher channel has a subscriber to reach.
        TestBackend.waitFor(() -> chat.subscribed);
        chat.edt_input_msg.setText("On my way");
        AccountFragmentTest.tap(chat.getView().findViewById(R.id.send));
        // The row lookup alone checks that the sent reply appears in the list.
        JobListFragmentTest.row(chat.recycle_message, R.id.txtmsg, "On my way");
        // The stored owner record gets a token, so the event below can be posted with that token
        // in the owner's name.
        TestBackend.<Map<String, Object>>store("byId", "store_owners", connection.get("store_owner_id")).put("_auth_token", "owner-token");
        // The owner's answer goes through the server and not through the fragment, so its arrival
        // in the list shows the live channel delivering it.
        TestBackend.post("chat/event", new JSONObject().put("auth_token", "owner-token").put("user_id", connection.get("user_id")).put("event_name", "client-message")
                .put("payload", new JSONObject().put("message", "Thanks").put("msg_type", "text").put("msg_date_time", AppConstant.getCurrentDateTime())));
        // "Thanks" shown under the owner's name places the answer on the owner's side.
        View reply = JobListFragmentTest.row(chat.recycle_message, R.id.txtmsg, "Thanks");
        assertEquals("Jordan Owner", ((TextView) reply.findViewById(R.id.txt_user_name)).getText().toString());
    }

    // A chat push shows the message over the current screen; tapping it opens that owner's conversation.
    @Test
    public void chatPushOpensOwnersConversation() {
        MainActivity main = AccountFragmentTest.signedUpMain();
        Object owner = ConnectFragmentTest.invitation("Avery Owner", "accepted").get("store_owner_id");
        // onMessageReceived is called directly on a service set up by Robolectric, as FCM would
        // call it on delivery. The "notification" field names event_type chat_message and the
        // linked owner's id as sender.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("server@fcm")
                .addData("message", "Gate code 1234").addData("title", "Avery Owner").addData("notification", "{\"event_type\":\"chat_message\",\"sender\":{\"id\":"
                        + owner + ",\"name\":\"Avery Owner\",\"profile_pic\":\"\",\"phone_no\":\"\"},\"chat_message\":{\"msg_type\":\"text\",\"message\":\"Gate code 1234\"}}").build());
        // The in-app alert shows asynchronously, so its visibility is polled before its text is
        // read.
        TestBackend.waitFor(() -> main.chat_alert_view.getVisibility() == View.VISIBLE);
        assertEquals("Gate code 1234", main.txt_chat_msg.getText().toString());
        AccountFragmentTest.tap(main.chat_alert_view);
        ChatConversationFragment chat = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ChatConversationFragment");
        // The conversation's title is checked against the sender name carried in the push.
        assertEquals("Avery Owner", chat.txt_agentName.getText().toString());
    }

    // A chat notification tapped while a route is on ride: the conversation it opens stays open while Home reloads the route.
    @Test
    public void chatNotificationOpensTheConversationOverTheRouteOnRide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // homeWithStartedRoute puts a started route on the home screen before the push arrives.
        TestBackend.homeWithStartedRoute(app, new JSONObject());
        Object owner = ConnectFragmentTest.invitation("Avery Owner", "accepted").get("store_owner_id");
        // The background flag is set before the push; the test then takes the first system
        // notification posted through NotificationManager.
        PrefsHelper.putBoolean(app, "is_app_in_background", true);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("server@fcm")
                .addData("message", "Gate code 1234").addData("title", "Avery Owner").addData("notification", "{\"event_type\":\"chat_message\",\"sender\":{\"id\":"
                        + owner + "},\"chat_message\":{\"msg_type\":\"text\",\"message\":\"Gate code 1234\"}}").build());
        // Sending the notification's contentIntent records an activity start on the application,
        // which the next line builds into a new MainActivity.
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ChatConversationFragment chat = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ChatConversationFragment");
        // The wait ends once HomeFragment's routeStops holds more than 3 entries. isAdded is then
        // checked so that the reload has left the conversation in place.
        TestBackend.waitFor(() -> ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment")).routeStops.size() > 3);
        assertTrue(chat.isAdded());
    }

    /** The conversation of a new driver with an owner they are linked to, opened from the owner list. */
    static ChatConversationFragment conversation(MainActivity main) {
        // Opens the chat by tapping the owner's row, so the fragment returned is the one the
        // attach tests work on.
        ConnectFragmentTest.invitation("Jordan Owner", "accepted");
        AccountFragmentTest.tap(AccountFragmentTest.openAccountTab(main).getView().findViewById(R.id.lin_chat));
        OwnerListChatFragment owners = AccountFragmentTest.shown(main.getSupportFragmentManager(), "OwnerListChatFragment");
        JobListFragmentTest.row(owners.recycle_user, R.id.txt_username, "Jordan Owner").findViewById(R.id.lin_row).performClick();
        return AccountFragmentTest.shown(main.getSupportFragmentManager(), "ChatConversationFragment");
    }

    // The attach button opens its sheet over the conversation, expanded.
    @Test
    public void attachSheetOpensExpanded() {
        ChatConversationFragment chat = conversation(AccountFragmentTest.signedUpMain());
        AccountFragmentTest.tap(chat.getView().findViewById(R.id.rel_attach));
        ChatAttachBottomSheet sheet = AccountFragmentTest.shown(chat.getParentFragmentManager(), "ChatAttachBottomSheet");
        // The sheet's state is read from the behavior attached to its bottomSheetLayout.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet.bottomSheetLayout).getState());
    }

    // The attach sheet's camera option opens the camera.
    @Test
    public void attachSheetCameraOptionOpensTheCamera() {
        MainActivity main = AccountFragmentTest.signedUpMain();
        ChatConversationFragment chat = conversation(main);
        AccountFragmentTest.tap(chat.getView().findViewById(R.id.rel_attach));
        AccountFragmentTest.tap(AccountFragmentTest.shown(main.getSupportFragmentManager(), "ChatAttachBottomSheet").getView().findViewById(R.id.lin_camera_chat));
        // getNextStartedActivityForResult shows that the camera was launched for a result, with
        // action ACTION_IMAGE_CAPTURE.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }
}
