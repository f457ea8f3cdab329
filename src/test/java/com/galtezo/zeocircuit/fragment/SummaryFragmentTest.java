package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.happy_sad.HowRouteBottomSheet;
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

    @Test
    public void finishedRouteShowsItsSummaryAndTheFeedbackReachesTheServer() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        long routeId = PrefsHelper.getLong(main, "latest_route_id");
        for (int n = 1; n <= 3; n++) {
            int stop = n;
            TestBackend.card(main, stop).findViewById(R.id.linearDone).performClick();
            TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(main, stop).get("order_status")));
        }
        FragmentManager fragments = main.getSupportFragmentManager();
        SummaryFragment summary = shown(fragments, "SummaryFragment");
        TestBackend.waitFor(() -> summary.txt_complete_text.getText().toString().contains("Drive test"));

        HowRouteBottomSheet feedback = shown(fragments, "HowRouteBottomSheet");
        tap(feedback.getView().findViewById(R.id.btn_happy));
        TestBackend.waitFor(() -> fragments.findFragmentByTag("FeedbackThanksSheet") != null);
        List<Map<String, Object>> sent = TestBackend.store("table", "route_feedback");
        assertTrue(sent.stream().anyMatch(row -> ("" + routeId).equals("" + row.get("route_id")) && "happy".equals(row.get("feedback_type"))));
    }
}
