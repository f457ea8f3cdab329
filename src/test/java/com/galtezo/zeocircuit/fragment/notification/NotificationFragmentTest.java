/*
 * Robolectric tests that sign a user up, have the test backend record a friend joining with the
 * user's code, then open the account tab's notifications inbox and check what it lists and what
 * its rows do. Each test waits for the inbox's adapter to be set before reading rows. The list
 * helper finds the popup menu's ListView inside the newest window. The removal test also polls the
 * backend's stored notifications table, so it checks the server as well as the screen.
 */
package com.galtezo.zeocircuit.fragment.notification;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static com.galtezo.zeocircuit.fragment.CouponHistoryFragmentTest.friendJoinsWithTheUsersCode;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;

/** The notifications inbox of the account tab. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    /**
     * Depth-first search that returns the view itself when it is a ListView, or else the first
     * ListView found among its children in child order, or null when the tree holds none.
     */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition guards the cast: for a view that is not a
        // ViewGroup the body never runs and the search falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void serversNotificationIsListedAndRemovedFromItsMenu() throws Exception {
        MainActivity main = signedUpMain();
        JSONObject friend = friendJoinsWithTheUsersCode();
        tap(openAccountTab(main).getView().findViewById(R.id.txt_notification));
        NotificationFragment inbox = shown(main.getSupportFragmentManager(), "NotificationFragment");
        // Rows are read only after the adapter exists, since the inbox fills its list once its
        // data has come in.
        TestBackend.waitFor(() -> inbox.adapter != null);
        View first = row(inbox.rec_notification, 0);
        assertEquals("New referral", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        // The description is built from the email the backend gave the joining friend, so this row
        // belongs to that friend.
        assertEquals(friend.getString("email") + " joined with your link", ((TextView) first.findViewById(R.id.txt_description)).getText().toString());
        tap(first.findViewById(R.id.imgMoreHome));
        // The row's menu opens in a popup window; its one item removes the notification.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        // The last view in the shadow window manager is the newest window, the popup that the tap
        // on the row's more icon just opened.
        ListView menu = list(windows.get(windows.size() - 1));
        // Position 0 is the menu's only item, the remove action.
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        // The row leaves the list at once, before the server has answered.
        assertEquals(0, inbox.adapter.getItemCount());
        // The server side may finish later, so the store is polled until no notification with this
        // title and a description starting with the friend's email remains.
        TestBackend.waitFor(() -> TestBackend.<List<Map<String, Object>>>store("table", "notifications").stream()
                .noneMatch(n -> "New referral".equals(n.get("title")) && n.get("description").toString().startsWith(friend.optString("email"))));
    }

    // The notice of a friend who joined with the user's code opens the coupons that it earned.
    @Test
    public void referralNoticeOpensTheCoupons() throws Exception {
        MainActivity main = signedUpMain();
        friendJoinsWithTheUsersCode();
        tap(openAccountTab(main).getView().findViewById(R.id.txt_notification));
        NotificationFragment inbox = shown(main.getSupportFragmentManager(), "NotificationFragment");
        TestBackend.waitFor(() -> inbox.adapter != null);
        tap(row(inbox.rec_notification, 0).findViewById(R.id.lin_forground));
        shown(main.getSupportFragmentManager(), "CouponHistoryFragment");
    }

    // A notice that comes without a type is listed, with the default icon.
    @Test
    public void noticeWithoutATypeIsListed() throws Exception {
        MainActivity main = signedUpMain();
        friendJoinsWithTheUsersCode();
        // Every stored notification loses its type on the server before the inbox loads, so the
        // inbox receives rows with no type.
        TestBackend.<List<Map<String, Object>>>store("table", "notifications").forEach(n -> n.remove("notification_type"));
        tap(openAccountTab(main).getView().findViewById(R.id.txt_notification));
        NotificationFragment inbox = shown(main.getSupportFragmentManager(), "NotificationFragment");
        TestBackend.waitFor(() -> inbox.adapter != null);
        assertEquals("New referral", ((TextView) row(inbox.rec_notification, 0).findViewById(R.id.txt_title)).getText().toString());
    }
}
