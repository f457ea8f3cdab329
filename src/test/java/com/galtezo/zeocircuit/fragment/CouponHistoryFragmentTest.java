/*
 * Robolectric tests of the refer-and-earn screen, driven through the app's views against
 * TestBackend. Each test signs a user up with signedUpMain and reaches CouponHistoryFragment from
 * the account tab's earn entry. It waits for the fragment's dataModel before reading any view.
 * friendJoinsWithTheUsersCode registers a second account over HTTP and applies the first user's
 * referral code, which gives the server a referral to list. Checks read both the screen and the
 * backend's stored tables, polled with TestBackend.waitFor because loading is asynchronous.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.http;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.started;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Refer and earn: a friend who joins with the user's code shows up, with a coupon, and can be reminded. */
@RunWith(RobolectricTestRunner.class)
public class CouponHistoryFragmentTest {

    /** A friend signs up and applies the code of the app's user; returns the friend's account. */
    public static JSONObject friendJoinsWithTheUsersCode() throws Exception {
        // Reads the signed-up user's own referral code from data.user.referral_code of the user
        // details response.
        String code = http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user").getString("referral_code");
        // System.nanoTime() in the address gives every call a different e-mail, so repeated
        // registrations in one run do not clash; %40 is the URL-encoded '@' in the form body.
        JSONObject friend = http("POST", "auth/register?auth_token=", "email=friend" + System.nanoTime() + "%40example.com&password=secret12")
                .getJSONObject("data").getJSONObject("user");
        // The friend's own auth_token authorises this request, so the code is applied by the
        // friend's account, not by the app's user.
        http("POST", "user/referral?auth_token=" + friend.getString("auth_token"), "referral_code=" + code);
        return friend;
    }

    @Test
    public void friendWhoJoinedWithTheCodeIsListedAndReminded() throws Exception {
        MainActivity main = signedUpMain();
        JSONObject friend = friendJoinsWithTheUsersCode();
        tap(openAccountTab(main).getView().findViewById(R.id.lin_earn_with_zeo));
        CouponHistoryFragment earn = shown(main.getSupportFragmentManager(), "CouponHistoryFragment");
        // dataModel is null until the fragment's load finishes; the views below are read only
        // after it has been set.
        TestBackend.waitFor(() -> earn.dataModel != null);
        // With exactly one friend joined, the total coupons count reads "1".
        assertEquals("1", earn.txt_total_coupons.getText().toString());
        // Row 0 is the only referred friend in this setup.
        View friendRow = row(earn.recyclerView, 0);
        assertEquals(friend.getString("email"), ((TextView) friendRow.findViewById(R.id.txtEmail)).getText().toString());
        tap(friendRow.findViewById(R.id.btnRemindNow));
        // The reminder is checked on the backend: the wait ends once the notifications table holds
        // a row for the friend's id with type referral_pass, and keeps polling otherwise.
        TestBackend.waitFor(() -> {
            for (Map<String, Object> notification : TestBackend.<List<Map<String, Object>>>store("table", "notifications")) {
                if (notification.get("user_id").equals(friend.optLong("id")) && "referral_pass".equals(notification.get("notification_type"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void redeemedCouponLeavesThePage() throws Exception {
        MainActivity main = signedUpMain();
        friendJoinsWithTheUsersCode();
        // Creates and optimises a route dated today for the signed-up user before the earn page is
        // opened.
        HistoryFragmentTest.route("Bastille", Calendar.getInstance());
        tap(openAccountTab(main).getView().findViewById(R.id.lin_earn_with_zeo));
        CouponHistoryFragment earn = shown(main.getSupportFragmentManager(), "CouponHistoryFragment");
        TestBackend.waitFor(() -> earn.dataModel != null);
        tap(row(earn.recycleView_availbale, 0).findViewById(R.id.txt_redeem));
        // Redeeming the first available coupon must end with linear_coupons hidden (GONE).
        TestBackend.waitFor(() -> earn.linear_coupons.getVisibility() == View.GONE);
    }

    // The app sends the user's own code when it reloads a planned route (HomeFragment.applyReferralCode): the server takes it.
    @Test
    public void usersOwnCodeSentByTheAppIsTaken() throws Exception {
        signedUpMain();
        String code = http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user").getString("referral_code");
        // The path carries no auth_token parameter; the assertion needs status true in the
        // response.
        assertTrue(http("POST", "user/referral", "referral_code=" + code).getBoolean("status"));
    }

    @Test
    public void howItWorksSharesTheReferralMessageWithTheCode() throws Exception {
        MainActivity main = signedUpMain();
        String code = http("GET", "user/user_details", null).getJSONObject("data").getJSONObject("user").getString("referral_code");
        tap(openAccountTab(main).getView().findViewById(R.id.lin_earn_with_zeo));
        CouponHistoryFragment earn = shown(main.getSupportFragmentManager(), "CouponHistoryFragment");
        TestBackend.waitFor(() -> earn.dataModel != null);
        tap(earn.getView().findViewById(R.id.img_how_it_work));
        HowItWorksFragment steps = shown(main.getSupportFragmentManager(), "HowItWorksFragment");
        tap(steps.getView().findViewById(R.id.btn_share_code));
        // started picks the launched intent whose action is ACTION_CHOOSER; the shared text sits
        // in the intent wrapped in its EXTRA_INTENT, not on the chooser itself.
        Intent chooser = started(main, next -> Intent.ACTION_CHOOSER.equals(next.getAction()));
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Passing message as the assertion message prints the shared text when the code is missing
        // from it.
        assertTrue(message, message.contains(code));
    }
}
