package com.galtezo.zeocircuit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.connections.StoreOwnerSmsLimitSheet;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomerNotifyTest {

    // Sharing the ETA from the next stop's card asks a new driver for a name and number first,
    // then the server texts the stop's customer the arrival in minutes (the app sends the leg's seconds), and the
    // snackbar names that customer.
    @Test
    public void etaIsTextedToCustomerAfterDriverDetails() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TestBackend.homeWithStartedRoute(app, new JSONObject());
        shareEtaOfNextStop(main);
        TestBackend.waitFor(() -> TestBackend.<List<Map<String, Object>>>store("table", "sms").stream()
                .anyMatch(m -> "07700900101".equals(m.get("phone")) && ((String) m.get("message")).matches("Hi Customer 1, your delivery arrives in about \\d+ minutes?")));
        TestBackend.waitFor(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertTrue(((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString().endsWith(" Customer 1"));
    }

    // The call button of a stop with one number opens the dialler on that number.
    @Test
    public void callOpensDiallerOnCustomerNumber() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TestBackend.homeWithStartedRoute(app, new JSONObject());
        TestBackend.card(main, 2).findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:07700900102", dial.getDataString());
    }

    // On a store owner's route, an ETA past the day's text limit opens the owner's sheet; when the
    // system recreates that sheet (rotation, process restore) it still names the owner.
    @Test
    public void smsLimitSheetShowsTheOwnerAfterRecreation() throws Exception {
        Map<String, Object> owner = TestBackend.store("insert", "store_owners", new HashMap<>(Map.of("name", "Depot Ltd",
                "owner_route_settings", Map.of("owner_details", Map.of("name", "Depot Ltd", "phone_no", "07700900555")))));
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject().put("store_owner_id", owner.get("id")));
        Object userId = TestBackend.<Map<String, Object>>store("byId", "routes", PrefsHelper.getLong(main, "latest_route_id")).get("user_id");
        for (int i = 0; i < 50; i++) {
            TestBackend.store("insert", "sms", new HashMap<>(Map.of("user_id", userId, "phone", "07700900101", "message", "earlier")));
        }
        shareEtaOfNextStop(main);
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment sheet = AccountFragmentTest.shown(fragments, "StoreOwnerSmsLimitSheet");
        Fragment recreated = TestBackend.recreate(fragments, sheet, "StoreOwnerSmsLimitSheet");
        assertEquals("Depot Ltd", ((TextView) recreated.getView().findViewById(R.id.txt_owner_name)).getText().toString());
    }

    // A stop with two numbers offers both in a sheet; recreated by the system (rotation, process restore), the sheet
    // still shows them.
    @Test
    public void callSheetKeepsBothNumbersWhenRecreated() throws Exception {
        HomeFragment home = new HomeFragmentTest().routeInProgress("complete", "{\"address\":\"Two Phones Road\",\"latitude\":52.51,\"longitude\":13.41,"
                + "\"customer_mobile_number\":\"07700900201\",\"customer_mobile_2\":\"07700900202\"},{\"address\":\"Far Street 9\",\"latitude\":52.53,\"longitude\":13.43}");
        MainActivity main = (MainActivity) home.getActivity();
        TestBackend.card(main, 1).findViewById(R.id.img_call).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment sheet = AccountFragmentTest.shown(fragments, "CallCustomersSheet");
        Fragment recreated = TestBackend.recreate(fragments, sheet, "CallCustomersSheet");
        assertEquals("07700900202", ((TextView) recreated.getView().findViewById(R.id.mobile_secondary_text)).getText().toString());
    }

    // The text-the-customer sheet recreated by the system (rotation, process restore) has lost the stop it writes to,
    // so it closes.
    @Test
    public void recreatedMessageSheetWithoutItsStopCloses() throws Exception {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        TestBackend.card(main, 2).findViewById(R.id.relativeMain).performClick();
        FragmentManager fragments = main.getSupportFragmentManager();
        RecyclerView actions = AccountFragmentTest.shown(fragments, "StopCardActionSheet").getView().findViewById(R.id.rec_stopcard_action);
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            View row = AccountFragmentTest.row(actions, i);
            if (main.getString(R.string.text_customer).equals(((TextView) row.findViewById(R.id.txt_action_name)).getText().toString())) {
                row.findViewById(R.id.lin_action).performClick();
            }
        }
        Fragment sheet = AccountFragmentTest.shown(fragments, "MessageSendFragment");
        TestBackend.recreate(fragments, sheet, "MessageSendFragment");
        TestBackend.waitFor(() -> fragments.findFragmentByTag("MessageSendFragment") == null);
    }

    /** From a fix near the route, the next stop's ETA share, with the driver's name and number given. */
    private static void shareEtaOfNextStop(MainActivity main) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.505);
        fix.setLongitude(-0.12);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TestBackend.waitFor(() -> true);
        TestBackend.card(main, 1).findViewById(R.id.img_send_location).performClick();
        View agent = AccountFragmentTest.shown(main.getSupportFragmentManager(), "DeliveryAgentFrag").getView();
        ((EditText) agent.findViewById(R.id.edt_name)).setText("Dan Driver");
        ((EditText) agent.findViewById(R.id.edt_mobile)).setText("07700900999");
        agent.findViewById(R.id.btn_update).performClick();
    }
}
