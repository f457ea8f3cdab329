/*
 * Tests for making a new route: stops are picked through AddStopFragment's search, the start is
 * set on the AddRouteFragment form, and optimising hands the route to the server and back to Home.
 * pick and routeForm build that form for each test, and for some tests the route starts from the
 * history tab or from the remaining stops of a route already in progress. Server state is checked
 * through a HomeFragmentTest used as an API client (token and route id set by hand) and through
 * TestBackend's stored records.
 */
package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.addresses;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragmentTest;
import com.galtezo.zeocircuit.fragment.happypath.RouteScheduleSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A new route from the driver's stops and start, saved and optimised by the server. */
@RunWith(RobolectricTestRunner.class)
public class AddRouteFragmentTest {

    /**
     * count is the size the stop list must reach after this pick; the wait also needs a nonzero
     * latitude on the newest stop, so the picked place has been resolved before the next step. For
     * example, the first pick waits for one stop, the second for two.
     */
    static void pick(AddStopFragment screen, String typed, int count) {
        row(AddStopFragmentTest.search(screen, typed), 0).findViewById(R.id.linear_row).performClick();
        TestBackend.waitFor(() -> screen.stops.size() == count && screen.stops.get(count - 1).getLatitude() != 0);
    }

    /** The route form of a new route: two stops searched (the far one first), then its start. */
    static AddRouteFragment routeForm() {
        // Starts from the stop screen of a brand-new route that AddStopFragmentTest opens.
        return routeForm(AddStopFragmentTest.newRouteStops());
    }

    static AddRouteFragment routeForm(AddStopFragment stops) {
        FragmentManager screens = stops.getParentFragmentManager();
        // The far stop, 52.53, is picked first, so optimising must reorder it: Home later lists
        // 52.5 (start), 52.51, then 52.53.
        pick(stops, "52.53, 13.43", 1);
        pick(stops, "52.51, 13.41", 2);
        stops.getView().findViewById(R.id.btn_done).performClick();
        AddRouteFragment form = shown(screens, "AddRouteFragment");

        // Row 0 of the form holds the start location; its tap opens the stop search again, this
        // time in "home" mode for the start.
        row(form.rvStops, 0).findViewById(R.id.lin_start_location).performClick();
        AddStopFragment start = shown(screens, "AddStopFragment");
        assertEquals("home", start.stopType);
        row(AddStopFragmentTest.search(start, "52.50, 13.40"), 0).findViewById(R.id.linear_row).performClick();
        TestBackend.waitFor(() -> screens.findFragmentByTag("AddStopFragment") == null);
        // The typed "52.50, 13.40" comes back as "52.5, 13.4", without trailing zeros.
        assertEquals("52.5, 13.4", form.startAddressText);
        return form;
    }

    /** The signed-in driver's routes on the server. */
    static int serverRoutes(HomeFragmentTest server) throws Exception {
        // Counts the routes in the server's route list reply for the token set on the client.
        return server.send(ApiEndpoints.ROUTE_LIST, null).getAsJsonObject("data").getAsJsonArray("routes").size();
    }

    @Test
    public void newRouteIsSavedOptimisedAndListedOnTheRideScreen() throws Exception {
        AddRouteFragment form = routeForm();
        FragmentManager screens = form.getParentFragmentManager();
        // A new route's date can be set: its opener shows while no time is set yet.
        assertTrue(row(form.rvStops, 0).findViewById(R.id.txt_icon_start_time).isShown());
        form.getView().findViewById(R.id.btn_optimise).performClick();

        HomeFragment home = (HomeFragment) screens.findFragmentByTag("HomeFragment");
        // Waits until the form has closed and Home reports its call pending, after which it lists
        // the optimised route.
        TestBackend.waitFor(() -> screens.findFragmentByTag("AddRouteFragment") == null && home.isCallPending);
        assertEquals(List.of("52.5, 13.4", "52.51, 13.41", "52.53, 13.43"), addresses(home));
        HomeFragmentTest server = new HomeFragmentTest();
        // The client's token and route id are taken from the app's preferences, so the route
        // checked is the one the app just saved.
        server.token = PrefsHelper.getString2(home.getActivity(), "auth_token");
        server.routeId = PrefsHelper.getLong(home.getActivity(), "latest_route_id");
        // The server keeps the two stops apart from the start, which it stores as start_address.
        assertEquals(2, server.serverRoute().getAsJsonArray("route_stops").size());
        assertEquals("52.5, 13.4", server.serverRoute().get("start_address").getAsString());
        // The summary of this route will ask how it went.
        assertTrue(PrefsHelper.getBoolean(home.getActivity(), "show_happy_sad_popup"));
    }

    // A route set for tomorrow from 3 pm is optimised from that time: its first ETA follows it, not the time it was made.
    @Test
    public void fixedStartTimeSetsTheEtas() throws Exception {
        AddRouteFragment form = routeForm();
        tap(row(form.rvStops, 0).findViewById(R.id.txt_icon_start_time));
        RouteScheduleSheet sheet = shown(form.getParentFragmentManager(), "RouteScheduleSheet");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        for (int date : new int[]{R.id.lin_start_date, R.id.lin_end_date}) {
            tap(sheet.getView().findViewById(date));
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
            tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        tap(sheet.getView().findViewById(R.id.lin_start_time));
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(15, 0);
        tap(((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(sheet.getView().findViewById(R.id.btn_save));
        form.getView().findViewById(R.id.btn_optimise).performClick();

        HomeFragment home = (HomeFragment) form.getParentFragmentManager().findFragmentByTag("HomeFragment");
        TestBackend.waitFor(() -> home.isCallPending && home.routeStops.size() == 3);
        // Row 1 is the first stop after the start; its ETA of 3:01 PM follows the set start time
        // rather than the time the route was made.
        assertEquals("3:01 PM", text(row(home.rvRoute, 1), R.id.txtETA));
    }

    // A route made over the history tab (its Create, as a summary's New route) closes "Optimization in progress" once optimised.
    @Test
    public void routeMadeOverHistoryClosesItsProgressDialog() {
        MainActivity main = (MainActivity) AddStopFragmentTest.newRouteStops().getActivity();
        tap(main.findViewById(R.id.linear_history));
        // The history tab's Create opens the stop search of a new route, which routeForm then
        // fills in.
        tap(shown(main.getSupportFragmentManager(), "HistoryFragment").getView().findViewById(R.id.relOpenroute));
        tap(routeForm(shown(main.getSupportFragmentManager(), "AddStopFragment")).getView().findViewById(R.id.btn_optimise));

        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        TestBackend.waitFor(() -> home.isVisible() && home.routeStops.size() == 3);
        // Home has shown the optimised route, so the progress dialog must be closed by then.
        assertFalse(main.loadingDialog.isShowing());
    }

    // The free plan's daily route limit: the server answers 416 and the upgrade sheet shows; no route is made.
    @Test
    public void freePlanRouteLimitShowsTheUpgradeSheetInsteadOfARoute() throws Exception {
        AddRouteFragment form = routeForm();
        HomeFragmentTest server = new HomeFragmentTest();
        server.token = PrefsHelper.getString2(form.getActivity(), "auth_token");
        // Ten routes sent straight to the server use up the free plan's daily limit, so the app's
        // next route is refused.
        for (int i = 0; i < 10; i++) {
            server.send(ApiEndpoints.ADD_ROUTE, "{\"route_name\":\"Earlier " + i + "\",\"stops\":[]}");
        }
        form.getView().findViewById(R.id.btn_optimise).performClick();

        // The refusal opens the upgrade sheet while the form stays open underneath it.
        assertNotNull(shown(form.getParentFragmentManager(), "UpgradePlanSheet"));
        assertNotNull(form.getParentFragmentManager().findFragmentByTag("AddRouteFragment"));
        // The server still has only the ten routes sent above, so the refused route was not saved.
        assertEquals(10, serverRoutes(server));
    }

    // After a skip, route menu > reposition > "edit remaining stops"; a stop added there joins the route after the skipped one.
    @Test
    public void stopAddedToTheRemainingStopsJoinsTheRoute() throws Exception {
        HomeFragmentTest server = new HomeFragmentTest();
        HomeFragment home = server.routeInProgress("complete", HomeFragmentTest.STOPS);
        // Skipping a stop leaves stops remaining, which is what the reposition menu's option acts
        // on.
        home.skipStop(2);
        Map<String, Object> route = TestBackend.store("byId", "routes", server.routeId);
        // Waits until the server records progress on some stop, so the skip has been stored before
        // the route is edited.
        TestBackend.waitFor(() -> TestBackend.<List<Map<String, Object>>>store("stops", route).stream().anyMatch(stop -> !Long.valueOf(0).equals(stop.get("stop_progress"))));
        home.imgMoreHome.performClick();
        home.popupWindow.getContentView().findViewById(R.id.reposition_route_stops).performClick();
        shown(home.getParentFragmentManager(), "EditRouteOptionSheet").getView().findViewById(R.id.btn_edit_remaining_stop).performClick();
        AddRouteFragment form = shown(home.getParentFragmentManager(), "AddRouteFragment");
        row(form.rvStops, 0).findViewById(R.id.txt_add).performClick();
        AddStopFragment added = shown(home.getParentFragmentManager(), "AddStopFragment");
        // The expected count is the current number of stops plus the one picked now.
        pick(added, "52.55, 13.45", added.stops.size() + 1);
        tap(added.getView().findViewById(R.id.btn_done));
        form.getView().findViewById(R.id.btn_optimise).performClick();

        // Optimising closes the form and Home reloads the route from the server.
        TestBackend.waitFor(() -> home.getParentFragmentManager().findFragmentByTag("AddRouteFragment") == null && home.isCallPending);
        JsonArray stops = server.serverRoute().getAsJsonArray("route_stops");
        // The new stop is last at index 4, behind "Mid Street 5" at index 0, so it joins after the
        // stops already on the route.
        assertEquals(5, stops.size());
        assertEquals("Mid Street 5", stops.get(0).getAsJsonObject().get("address").getAsString());
        assertEquals("52.55, 13.45", stops.get(4).getAsJsonObject().get("address").getAsString());
    }
}
