/*
 * Completes every stop of a started route from its cards and reads the savings row of the summary
 * that then opens, first in kilometres and then in miles. Both tests build the route from
 * HomeFragmentTest.STOPS, whose fixed coordinates give the expected figures of 5 km and 7 minutes.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The summary of a finished route shows what the optimised order saved against the order the stops were added in. */
@RunWith(RobolectricTestRunner.class)
public class RouteSavingTest {

    @Test
    public void summaryShowsTheDistanceAndTimeSaved() throws Exception {
        HomeFragment home = new HomeFragmentTest().routeInProgress("complete", HomeFragmentTest.STOPS);
        MainActivity main = (MainActivity) home.getActivity();
        Map<String, Object> route = TestBackend.store("byId", "routes", home.currentRoute.getId());
        // Stops 1 to 4 are marked done in order, and the loop waits for the server to count n done
        // stops before the next click, so no two completions overlap.
        for (int n = 1; n <= 4; n++) {
            // The loop counter is copied into an effectively final local so that the lambda below
            // can read it.
            long done = n;
            TestBackend.card(main, n).findViewById(R.id.linearDone).performClick();
            TestBackend.waitFor(() -> TestBackend.<List<Map<String, Object>>>store("stops", route).stream().filter(s -> "done".equals(s.get("order_status"))).count() == done);
        }
        SummaryFragment summary = shown(main.getSupportFragmentManager(), "SummaryFragment");
        // The savings row becomes visible only after the saving is worked out, so the texts are
        // read after that point.
        TestBackend.waitFor(() -> summary.linear_saving.getVisibility() == View.VISIBLE);
        assertEquals("5 kms", summary.txt_saved_kms.getText().toString());
        assertEquals("7 min", summary.txt_saved_time.getText().toString());
    }

    // In miles the same 5 km saved reads 5 / 1.609344.
    @Test
    public void summaryShowsTheDistanceSavedInMiles() throws Exception {
        HomeFragment home = new HomeFragmentTest().routeInProgress("complete", HomeFragmentTest.STOPS);
        MainActivity main = (MainActivity) home.getActivity();
        // The unit is set before any stop is done, so it is already saved when the summary is
        // built.
        PrefsHelper.putString(main, AppConstant.KEY_DISTANCE_UNIT, "mi");
        Map<String, Object> route = TestBackend.store("byId", "routes", home.currentRoute.getId());
        for (int n = 1; n <= 4; n++) {
            long done = n;
            TestBackend.card(main, n).findViewById(R.id.linearDone).performClick();
            TestBackend.waitFor(() -> TestBackend.<List<Map<String, Object>>>store("stops", route).stream().filter(s -> "done".equals(s.get("order_status"))).count() == done);
        }
        SummaryFragment summary = shown(main.getSupportFragmentManager(), "SummaryFragment");
        TestBackend.waitFor(() -> summary.linear_saving.getVisibility() == View.VISIBLE);
        // 5 / 1.609344 = 3.1069 miles, which is shown with two decimals as 3.11.
        assertEquals("3.11 mi", summary.txt_saved_kms.getText().toString());
    }
}
