/*
 * Robolectric tests of the history tab. They cover reopening a past route on Home, picking a
 * calendar day, paging the calendar a year ahead, and deleting a route from a row's menu. route
 * creates routes directly on the test backend by posting a two-stop route and then calling its
 * optimise endpoint. deliverFirstStop posts trip history that marks one stop done. openHistoryTab
 * taps the history entry and waits until tripList holds the expected count, and stop finds a
 * HomeFragment stop by address. Loading is asynchronous, so checks go through TestBackend.waitFor.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/** The history tab, its calendar, and a past route opened again. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /** A route of the signed-up user, on the given day, with stops "1 name Street" and "2 name Street", optimised. */
    static long route(String name, Calendar day) throws Exception {
        // Uses the token stored at sign-up, so a user must already be signed up, e.g. through
        // signedUpMain.
        String token = PrefsHelper.getString2(RuntimeEnvironment.getApplication(), "auth_token");
        JSONArray stops = new JSONArray();
        // For i = 1 and 2 this builds ids -1 and -2, addresses "1 <name> Street" and "2 <name>
        // Street", and latitudes 51.51 and 51.52 at the depot's longitude -0.12.
        for (int i = 1; i <= 2; i++) {
            stops.put(new JSONObject().put("id", -i).put("address", i + " " + name + " Street").put("latitude", 51.5 + i / 100.0).put("longitude", -0.12));
        }
        // The date is formatted with Locale.US, so the yyyy-MM-dd string keeps ASCII digits
        // whatever the default locale.
        JSONObject route = new JSONObject().put("route_name", name).put("route_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()))
                .put("start_address", "Depot").put("start_latitude", 51.5).put("start_longitude", -0.12).put("stops", stops).put("auth_token", token);
        long id = new JSONObject(TestBackend.post("delivery_app", route)).getJSONObject("data").getJSONObject("route").getLong("id");
        // Optimises the new route with type "complete" right after creating it.
        TestBackend.post("delivery_app_v2/" + id + "/optimize_routes_v5", new JSONObject().put("type", "complete").put("auth_token", token));
        return id;
    }

    /** Marks a route's first stop delivered on the server (1 done). */
    static void deliverFirstStop(long routeId) throws Exception {
        // Reads the route's stops from the backend store; the first one in that list is the stop
        // marked.
        List<Map<String, Object>> stops = TestBackend.store("stops", TestBackend.<Map<String, Object>>store("byId", "routes", routeId));
        // stop_progress 1 marks that single stop delivered.
        TestBackend.post("delivery_app/" + routeId + "/add_trip_history", new JSONObject().put("auth_token", PrefsHelper.getString2(RuntimeEnvironment.getApplication(), "auth_token"))
                .put("route_stops", new JSONArray().put(new JSONObject().put("id", stops.get(0).get("id")).put("stop_progress", 1))));
    }

    static HistoryFragment openHistoryTab(MainActivity main, int routes) {
        tap(main.findViewById(R.id.linear_history));
        HistoryFragment history = shown(main.getSupportFragmentManager(), "HistoryFragment");
        // Waits for an exact count, so callers pass the number of routes they created.
        TestBackend.waitFor(() -> history.tripList.size() == routes);
        return history;
    }

    static RoutesModel stop(HomeFragment home, String address) {
        // Returns null when no stop has the address; the tests poll on this until the route's
        // stops have loaded.
        return (RoutesModel) home.routeStops.stream().filter(stop -> address.equals(((RoutesModel) stop).getAddress())).findFirst().orElse(null);
    }

    @Test
    public void pastRouteOpensOnTheHomeScreenWithItsDeliveredStopDone() throws Exception {
        MainActivity main = signedUpMain();
        long id = route("Harbour", Calendar.getInstance());
        deliverFirstStop(id);
        HistoryFragment history = openHistoryTab(main, 1);
        View past = row(history.rv_common_recycle, 0);
        // The ride-again button is not shown on this row.
        assertFalse(past.findViewById(R.id.btn_ride_again).isShown());
        tap(past);

        HomeFragment home = shown(main.getSupportFragmentManager(), "HomeFragment");
        // Home counts as ready only once it is visible and has loaded the first stop.
        TestBackend.waitFor(() -> home.isVisible() && stop(home, "1 Harbour Street") != null);
        // Opening a past route makes it the latest_route_id.
        assertEquals(id, PrefsHelper.getLong(main, "latest_route_id"));
        assertTrue(stop(home, "1 Harbour Street").isDone());
        // Exactly one of the route's stops is done: the one delivered above.
        assertEquals(1, home.routeStops.stream().filter(stop -> ((RoutesModel) stop).isDone()).count());
    }

    @Test
    public void calendarDayListsOnlyThatDaysRoutes() throws Exception {
        MainActivity main = signedUpMain();
        Calendar today = Calendar.getInstance();
        Calendar otherDay = Calendar.getInstance();
        // Picks day 1, or day 2 when today is the 1st, so the other day is never today and stays
        // in the month the calendar opens on.
        otherDay.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        route("Today", today);
        route("Other", otherDay);
        HistoryFragment history = openHistoryTab(main, 2);

        tap(history.getView().findViewById(R.id.img_calender));
        CalandarFragment calendar = shown(main.getSupportFragmentManager(), "CalandarFragment");
        // It opens on today's routes.
        TestBackend.waitFor(() -> calendar.adapter != null && calendar.adapter.items.size() == 1);
        // Walks the 42 day cells tagged dayOfMonthText1 to 42. Only a visible cell with the other
        // day's number is tapped, and the search stops at the first match.
        for (int cell = 1; cell <= 42; cell++) {
            TextView day = calendar.calendar_view.findViewWithTag("dayOfMonthText" + cell);
            if (day.getVisibility() == View.VISIBLE && day.getText().toString().equals("" + otherDay.get(Calendar.DAY_OF_MONTH))) {
                tap(calendar.calendar_view.findViewWithTag("dayOfMonthContainer" + cell));
                break;
            }
        }
        // The list must switch to exactly one item named "Other".
        TestBackend.waitFor(() -> calendar.adapter.items.size() == 1 && "Other".equals(((RoutesModel) calendar.adapter.items.get(0)).getRouteName()));
        assertEquals("Other", ((TextView) row(calendar.recyclerView, 0).findViewById(R.id.txtRouteName)).getText().toString());
    }

    // Twelve taps on the calendar's next arrow show the same month a year on, across the turn of the year.
    @Test
    public void calendarNextArrowCrossesIntoTheNextYear() throws Exception {
        MainActivity main = signedUpMain();
        HistoryFragment history = openHistoryTab(main, 0);
        tap(history.getView().findViewById(R.id.img_calender));
        CalandarFragment calendar = shown(main.getSupportFragmentManager(), "CalandarFragment");
        Calendar today = Calendar.getInstance();
        // Twelve taps move the view one year forward.
        for (int i = 0; i < 12; i++) {
            tap(calendar.calendar_view.findViewById(R.id.calendar_move_right));
        }
        // The month matches today's and the year is one higher; e.g. starting in March, the view
        // ends on March of next year, crossing January on the way.
        assertEquals(today.get(Calendar.MONTH), calendar.calendar_view.getCurrentCalendar().get(Calendar.MONTH));
        assertEquals(today.get(Calendar.YEAR) + 1, calendar.calendar_view.getCurrentCalendar().get(Calendar.YEAR));
    }

    // A route deleted from its row's More menu leaves the others listed once each (on a phone-sized screen, where
    // the last row shows and asks for the next page), and Home, which showed it, with no route.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void deletedRouteLeavesJustTheRemainingRoutesListed() throws Exception {
        MainActivity main = signedUpMain();
        route("Alpha", Calendar.getInstance());
        route("Beta", Calendar.getInstance());
        route("Gamma", Calendar.getInstance());
        // Row 0 is the Gamma route, the one of the three not left in the list after the delete.
        // Opening it puts it on Home.
        tap(row(openHistoryTab(main, 3).rv_common_recycle, 0));
        HomeFragment home = shown(main.getSupportFragmentManager(), "HomeFragment");
        TestBackend.waitFor(() -> home.isVisible() && stop(home, "1 Gamma Street") != null);
        // Reopening the tab should still list all three routes.
        HistoryFragment history = openHistoryTab(main, 3);

        tap(row(history.rv_common_recycle, 0).findViewById(R.id.img_more_home));
        // The row's More menu is read from the latest popup window; the delete entry is found by
        // item id, not by position.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.menu_delete) {
                menu.performItemClick(null, i, i);
            }
        }
        // Taps btn_no on the dialog that follows the delete choice.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_no));
        // The pages the list asks for after the delete have arrived.
        long settled = System.currentTimeMillis() + 2000;
        // This wait has no condition of its own: it ends once two seconds of wall-clock time have
        // passed.
        TestBackend.waitFor(() -> System.currentTimeMillis() > settled);
        // Checks the exact order Beta then Alpha, so a duplicated row or a left-over Gamma fails.
        assertEquals(Arrays.asList("Beta", "Alpha"), history.tripList.stream().map(RoutesModel::getRouteName).collect(Collectors.toList()));
        tap(main.findViewById(R.id.linear_ride));
        // With its route deleted, Home offers creating a first route and hides the route name and
        // the start-trip card.
        assertTrue(home.btn_create_first_route.isShown());
        assertFalse(home.txtRouteName.isShown());
        assertFalse(home.card_start_trip_area.isShown());
    }
}
