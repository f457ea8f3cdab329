/*
 * Tests cancelling and resuming a subscription through the account tab's sheets.
 * subscribeInTheServersStore writes a plan and a subscription into the signed-in user's record in
 * the backend's users table and returns that same subscription map. The tests then poll that map
 * for the fields the server sets: cancel_at_period_end, cancel_reason and cancel_note. Screens are
 * reached by tapping through AccountFragment, ManageSubscriptionBottomFragment,
 * CancelPlanAlertSheet and UnsubscribeReasonSheet with helpers shared from AccountFragmentTest;
 * reasonSheet repeats that path and picks one reason row. planLine reads the account tab's plan
 * date line.
 */
package com.galtezo.zeocircuit.cancelsubs;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.ManageSubscriptionBottomFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cancelling a running subscription from the account tab. */
@RunWith(RobolectricTestRunner.class)
public class UnsubscribeReasonSheetTest {

    /**
     * The one place a plan is granted without a store: the test writes the monthly Stripe plan
     * and its subscription into the local server's account, as a confirmed payment would.
     */
    public static Map<String, Object> subscribeInTheServersStore(MainActivity main, boolean endsWithItsPeriod) {
        // The signed-in user is found by matching this token against each stored user's
        // auth_token; if none matches, the loop ends in the AssertionError below.
        String token = PrefsHelper.getString2(main, "auth_token");
        for (Map<String, Object> user : TestBackend.<List<Map<String, Object>>>store("table", "users")) {
            if (token.equals(user.get("auth_token"))) {
                // The LinkedHashMap copies are mutable, which Map.of results are not, so the
                // server can later write cancellation fields into the same objects.
                Map<String, Object> subscription = new LinkedHashMap<>(Map.of("id", "sub_1", "subscription_id", "sub_1", "pg_name", "stripe",
                        "cancel_at_period_end", endsWithItsPeriod, "current_period_end", "2030-01-31", "latest_invoice_status", "paid"));
                user.put("plan", new LinkedHashMap<>(Map.of("id", 2L, "plan_id", "pro_month", "plan_name", "Pro monthly",
                        "product_pg_name", "stripe", "platform_name", "android", "interval", "month", "amount", 15.0, "currency", "USD")));
                user.put("subscription", subscription);
                user.put("paid", true);
                // Returning the map that sits in the store lets a test watch the server's edits to
                // it directly, with no need to fetch the account again.
                return subscription;
            }
        }
        throw new AssertionError("no account");
    }

    @Test
    public void cancelledPlanRunsToTheEndOfItsPeriod() {
        MainActivity main = signedUpMain();
        Map<String, Object> subscription = subscribeInTheServersStore(main, false);
        FragmentManager fragments = main.getSupportFragmentManager();
        AccountFragment account = openAccountTab(main);
        tap(account.getView().findViewById(R.id.txt_manage));
        ManageSubscriptionBottomFragment manage = shown(fragments, "ManageSubscriptionBottomFragment");
        tap(manage.getView().findViewById(R.id.txt_cancel_subscription));
        CancelPlanAlertSheet alert = shown(fragments, "CancelPlanAlertSheet");
        tap(alert.getView().findViewById(R.id.btn_cancel));
        UnsubscribeReasonSheet reasons = shown(fragments, "UnsubscribeReasonSheet");
        tap(row(reasons.rec_reason, 0).findViewById(R.id.lin_row));
        tap(reasons.getView().findViewById(R.id.btn_cancel));
        // The server sets cancel_at_period_end on the stored map itself, so polling that map waits
        // for the cancellation. Row 0 is then expected to have been recorded as
        // "no_longer_needed".
        TestBackend.waitFor(() -> Boolean.TRUE.equals(subscription.get("cancel_at_period_end")));
        assertEquals("no_longer_needed", subscription.get("cancel_reason"));
        // current_period_end "2030-01-31" is expected on the account tab as "31 Jan 2030" after
        // the plan_ends_apply_on text, once the tab has reloaded.
        TestBackend.waitFor(() -> planLine(account).equals(main.getString(R.string.plan_ends_apply_on) + " 31 Jan 2030"));
    }

    // The cancel alert and the reason sheet, recreated by the system (rotation, process restore), still state the period's end and list the reasons.
    @Test
    public void recreatedCancelSheetsStillStateThePeriodEndAndListTheReasons() throws Exception {
        MainActivity main = signedUpMain();
        subscribeInTheServersStore(main, false);
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).getView().findViewById(R.id.txt_manage));
        tap(((ManageSubscriptionBottomFragment) shown(fragments, "ManageSubscriptionBottomFragment")).getView().findViewById(R.id.txt_cancel_subscription));
        // recreate returns a new instance of the sheet under the same tag, so the message checked
        // comes from its rebuilt state, not the original instance.
        CancelPlanAlertSheet alert = TestBackend.recreate(fragments, shown(fragments, "CancelPlanAlertSheet"), "CancelPlanAlertSheet");
        assertTrue(alert.txt_cancel_msg.getText().toString().contains("31 Jan 2030"));
        tap(alert.getView().findViewById(R.id.btn_cancel));
        UnsubscribeReasonSheet reasons = TestBackend.recreate(fragments, shown(fragments, "UnsubscribeReasonSheet"), "UnsubscribeReasonSheet");
        // The rebuilt reason list must still hold one row for each entry of arr_cancel_reason.
        assertEquals(main.getResources().getStringArray(R.array.arr_cancel_reason).length, reasons.rec_reason.getAdapter().getItemCount());
    }

    @Test
    public void otherReasonAndItsNoteReachTheServerFromTheShareSheet() {
        MainActivity main = signedUpMain();
        Map<String, Object> subscription = subscribeInTheServersStore(main, false);
        // Row 6 is recorded as "other", and its note is taken from edt_other before the reason is
        // confirmed.
        UnsubscribeReasonSheet reasons = reasonSheet(main, 6);
        reasons.edt_other.setText("Moving abroad");
        tap(reasons.getView().findViewById(R.id.btn_cancel));
        // For this reason the flow goes on to CancelAndShareSheet, and its btnCancel sends the
        // reason and the note.
        tap(((CancelAndShareSheet) shown(main.getSupportFragmentManager(), "CancelAndShareSheet")).getView().findViewById(R.id.btnCancel));
        TestBackend.waitFor(() -> "Moving abroad".equals(subscription.get("cancel_note")));
        assertEquals("other", subscription.get("cancel_reason"));
    }

    @Test
    public void reasonReachesTheServerFromTheAlternativeNameSheet() {
        MainActivity main = signedUpMain();
        Map<String, Object> subscription = subscribeInTheServersStore(main, false);
        // Row 2 leads to AlternativeNameSheet instead, and the server records "switching_app" once
        // btnSave is tapped.
        tap(reasonSheet(main, 2).getView().findViewById(R.id.btn_cancel));
        AlternativeNameSheet name = shown(main.getSupportFragmentManager(), "AlternativeNameSheet");
        name.edt_alternative.setText("Team A");
        tap(name.getView().findViewById(R.id.btnSave));
        TestBackend.waitFor(() -> "switching_app".equals(subscription.get("cancel_reason")));
    }

    /**
     * Taps the same chain as the first test and selects the row at index reason. It returns the
     * sheet with that choice made but not yet confirmed.
     */
    static UnsubscribeReasonSheet reasonSheet(MainActivity main, int reason) {
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(openAccountTab(main).getView().findViewById(R.id.txt_manage));
        tap(((ManageSubscriptionBottomFragment) shown(fragments, "ManageSubscriptionBottomFragment")).getView().findViewById(R.id.txt_cancel_subscription));
        tap(((CancelPlanAlertSheet) shown(fragments, "CancelPlanAlertSheet")).getView().findViewById(R.id.btn_cancel));
        UnsubscribeReasonSheet reasons = shown(fragments, "UnsubscribeReasonSheet");
        tap(row(reasons.rec_reason, reason).findViewById(R.id.lin_row));
        return reasons;
    }

    @Test
    public void planSetToEndIsResumedFromTheManageSheet() {
        MainActivity main = signedUpMain();
        // true marks the plan as already ending with its period, so the account tab shows the end
        // date and the manage sheet offers resume.
        Map<String, Object> subscription = subscribeInTheServersStore(main, true);
        AccountFragment account = openAccountTab(main);
        assertEquals(main.getString(R.string.plan_ends_apply_on) + " 31 Jan 2030", planLine(account));
        tap(account.getView().findViewById(R.id.txt_manage));
        ManageSubscriptionBottomFragment manage = shown(main.getSupportFragmentManager(), "ManageSubscriptionBottomFragment");
        // For a plan already set to end, the cancel entry is hidden.
        assertEquals(View.GONE, manage.getView().findViewById(R.id.txt_cancel_subscription).getVisibility());
        tap(manage.getView().findViewById(R.id.txt_resume_subscription));
        TestBackend.waitFor(() -> planLine(account).equals(main.getString(R.string.plan_renews_on) + " 31 Jan 2030"));
        // Resuming sets the flag on the stored map back to false and turns the line to
        // plan_renews_on.
        assertEquals(false, subscription.get("cancel_at_period_end"));
    }

    /**
     * The line is a string resource followed by the formatted date, which is why tests compare it
     * against getString plus " 31 Jan 2030".
     */
    static String planLine(AccountFragment account) {
        return ((TextView) account.getView().findViewById(R.id.txt_plan_expire_date)).getText().toString();
    }
}
