/*
 * Every test starts a three-stop route with TestBackend.homeWithStartedRoute, remembers its id
 * from the latest_route_id pref, and marks all stops done with finishStops, after which the
 * summary and the HowRouteBottomSheet appear. Feedback then runs either straight through the happy
 * button, or through sad, then the reason list, then the wrong-address stop list. Each sheet is
 * looked up by tag, some are replaced with TestBackend.recreate first, and the result is read from
 * the server's route_feedback rows. Rows are read at the list size taken just before the tap, so
 * earlier rows never decide the outcome.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.happy_sad.AddressNotProperFragment;
import com.galtezo.zeocircuit.fragment.happy_sad.HowRouteBottomSheet;
import com.galtezo.zeocircuit.fragment.happy_sad.RouteExperienceSheet;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The summary of a finished route and the driver's feedback on it. */
@RunWith(RobolectricTestRunner.class)
public class SummaryFragmentTest {

    /**
     * Covers the whole happy path in one go: summary text, happy tap, the thanks sheet and the
     * stored feedback row.
     */
    @Test
    public void finishedRouteShowsItsSummaryAndTheFeedbackReachesTheServer() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        // Read before the stops are finished, as this id is what every stored feedback row is
        // matched against.
        long routeId = PrefsHelper.getLong(main, "latest_route_id");
        finishStops(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        SummaryFragment summary = shown(fragments, "SummaryFragment");
        // The summary text is filled after the fragment opens, so it is polled rather than read at
        // once.
        TestBackend.waitFor(() -> summary.txt_complete_text.getText().toString().contains("Drive test"));

        HowRouteBottomSheet feedback = shown(fragments, "HowRouteBottomSheet");
        tap(feedback.getView().findViewById(R.id.btn_happy));
        TestBackend.waitFor(() -> fragments.findFragmentByTag("FeedbackThanksSheet") != null);
        List<Map<String, Object>> sent = TestBackend.store("table", "route_feedback");
        // Both ids are turned into strings so a stored number of another boxed type, say an
        // Integer 7, still equals the long 7.
        assertTrue(sent.stream().anyMatch(row -> ("" + routeId).equals("" + row.get("route_id")) && "happy".equals(row.get("feedback_type"))));
    }

    // Recreated by the system (rotation, process restore) while shown, the feedback sheet still rates its own route.
    @Test
    public void recreatedFeedbackSheetRatesItsOwnRoute() throws Exception {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        long routeId = PrefsHelper.getLong(main, "latest_route_id");
        finishStops(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The feedback sheet is recreated before anything is tapped, so the tap below runs
        // entirely on the new instance.
        HowRouteBottomSheet feedback = TestBackend.recreate(fragments, shown(fragments, "HowRouteBottomSheet"), "HowRouteBottomSheet");
        List<Map<String, Object>> sent = TestBackend.store("table", "route_feedback");
        // The size is taken before the tap, so the row this tap adds sits at index before.
        int before = sent.size();
        tap(feedback.getView().findViewById(R.id.btn_happy));
        TestBackend.waitFor(() -> sent.size() > before);
        assertEquals("" + routeId, "" + sent.get(before).get("route_id"));
    }

    // Recreated by the system (rotation, process restore) while shown, the reason sheet still sends its route's feedback.
    @Test
    public void recreatedReasonSheetSendsItsOwnRoute() throws Exception {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        long routeId = PrefsHelper.getLong(main, "latest_route_id");
        finishStops(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        // The explicit type argument is needed because the result is chained straight into
        // getView, which leaves inference no target type.
        tap(AccountFragmentTest.<HowRouteBottomSheet>shown(fragments, "HowRouteBottomSheet").getView().findViewById(R.id.btn_sad));
        RouteExperienceSheet reasons = TestBackend.recreate(fragments, shown(fragments, "RouteExperienceSheet"), "RouteExperienceSheet");
        List<Map<String, Object>> sent = TestBackend.store("table", "route_feedback");
        int before = sent.size();
        // Row 1 of the reason list is the one the check below expects to send feedback_type "not
        // good".
        tap(row(reasons.getView().findViewById(R.id.rec_reason), 1).findViewById(R.id.lin_row));
        TestBackend.waitFor(() -> sent.size() > before);
        // Route id and feedback type are joined into one string so a single assertion checks both;
        // for route 12 it reads "12 not good".
        assertEquals(routeId + " not good", sent.get(before).get("route_id") + " " + sent.get(before).get("feedback_type"));
    }

    // Recreated by the system (rotation, process restore) while shown, the wrong-address sheet still sends the stop ticked.
    @Test
    public void recreatedAddressSheetSendsTheTickedStop() throws Exception {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        finishStops(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        tap(AccountFragmentTest.<HowRouteBottomSheet>shown(fragments, "HowRouteBottomSheet").getView().findViewById(R.id.btn_sad));
        RouteExperienceSheet reasons = shown(fragments, "RouteExperienceSheet");
        // Reason row 2 leads on to the sheet listing the route's stops for a wrong address.
        tap(row(reasons.getView().findViewById(R.id.rec_reason), 2).findViewById(R.id.lin_row));
        AddressNotProperFragment stops = TestBackend.recreate(fragments, shown(fragments, "AddressNotProperFragment"), "AddressNotProperFragment");
        // The tick is made only after recreation, so submit must take it from the new instance's
        // list.
        tap(row(stops.getView().findViewById(R.id.rec_stops), 0).findViewById(R.id.check_box_not));
        List<Map<String, Object>> sent = TestBackend.store("table", "route_feedback");
        int before = sent.size();
        tap(stops.getView().findViewById(R.id.btn_submit));
        TestBackend.waitFor(() -> sent.size() > before);
        // stop_ids ends in a comma even with one stop, so for server stop id 5 the joined string
        // reads "wrong_address 5,".
        assertEquals("wrong_address " + TestBackend.serverStop(main, 1).get("id") + ",", sent.get(before).get("reason") + " " + sent.get(before).get("stop_ids"));
    }

    /** Marks the three stops of the started route (homeWithStartedRoute) done, as the driver does; the summary opens. */
    static void finishStops(MainActivity main) {
        // Stops go 1 to 3 in order, each confirmed done on the server before the next card is
        // tapped; the summary opens after the last.
        for (int n = 1; n <= 3; n++) {
            // A copy of n is needed because the lambda below can only capture an effectively final
            // local.
            int stop = n;
            TestBackend.card(main, stop).findViewById(R.id.linearDone).performClick();
            TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(main, stop).get("order_status")));
        }
    }
}
