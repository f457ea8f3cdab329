package com.galtezo.zeocircuit.fragment;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import com.galtezo.zeocircuit.fcm.MyFirebaseMessagingService;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/** The ride screen with a route in progress. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static final String STOPS = "{\"id\":1,\"address\":\"Far Street 9\",\"latitude\":52.53,\"longitude\":13.43},"
            + "{\"id\":2,\"address\":\"Near Street 1\",\"latitude\":52.51,\"longitude\":13.41},"
            + "{\"id\":3,\"address\":\"Mid Street 5\",\"latitude\":52.52,\"longitude\":13.42},"
            + "{\"id\":4,\"address\":\"Last Street 2\",\"latitude\":52.54,\"longitude\":13.44}";

    String token;
    long routeId;
    ActivityController<MainActivity> controller;

    /**
     * A signed-up driver whose route "Monday" (from a depot, four stops, optimised "complete" or kept
     * as added) is in progress on this phone: the app opens on it.
     */
    HomeFragment routeInProgress(String type, String stops) throws Exception {
        return routeInProgress(type, stops, null);
    }

    /** The same, with the driver's settings (user/update_settings, e.g. {"is_support_multiple_sku":true}) saved first. */
    HomeFragment routeInProgress(String type, String stops, String settings) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signedUpUser(app);
        token = PrefsHelper.getString2(app, "auth_token");
        if (settings != null) {
            send(ApiEndpoints.UPDATE_SETTINGS_URL, settings);
        }
        routeId = send(ApiEndpoints.ADD_ROUTE, "{\"route_name\":\"Monday\",\"start_address\":\"Depot\",\"start_latitude\":52.5,"
                + "\"start_longitude\":13.4,\"orginal\":" + type.equals("as_added") + ",\"stops\":[" + stops + "]}")
                .getAsJsonObject("data").getAsJsonObject("route").get("id").getAsLong();
        send(ApiEndpoints.apiBaseUrl + "delivery_app_v2/" + routeId + "/optimize_routes_v5", "{\"type\":\"" + type + "\",\"stop_ids\":\"\"}");
        send(ApiEndpoints.ROUTE_START_URL, "{\"route_start_flag\":true,\"route_id\":" + routeId + "}");
        PrefsHelper.putLong(app, "latest_route_id", routeId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        HomeFragment home = shown(main.getSupportFragmentManager(), "HomeFragment");
        TestBackend.waitFor(() -> home.isCallPending && home.routeStops.size() > 1);
        return home;
    }

    /** A JSON request of the signed-in user to the local server (GET when body is null); the reply. */
    JsonObject send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(body == null ? url + "?auth_token=" + token : url).openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"auth_token\":\"" + token + "\"," + body.substring(1)).getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonObject serverRoute() throws Exception {
        return send(ApiEndpoints.BASE_URL + "delivery_app_v2/" + routeId, null).getAsJsonObject("data").getAsJsonObject("route");
    }

    public static <T extends Fragment> T shown(FragmentManager manager, String tag) {
        TestBackend.waitFor(() -> manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag).getView() != null);
        return (T) manager.findFragmentByTag(tag);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The address titles of the ride screen's rows, start and end included. */
    public static List<String> addresses(HomeFragment home) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < home.rvRoute.getAdapter().getItemCount(); i++) {
            out.add(text(row(home.rvRoute, i), R.id.txtAddressTitle));
        }
        return out;
    }

    /** What Home's map keeps (markers and lines), in the order drawn. */
    @SuppressWarnings("unchecked")
    static List<Object> drawn(HomeFragment home) throws Exception {
        Field shapes = GoogleMap.class.getDeclaredField("shapes");
        shapes.setAccessible(true);
        return (List<Object>) shapes.get(home.googleMap);
    }

    // A route in progress reopens on the ride screen in its optimised order, with start, stop and end markers and the
    // legs drawn on the map; starting it reaches the server.
    @Test
    public void routeInProgressReopensInOrderAndItsStartIsStored() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        assertEquals(List.of("Depot", "Near Street 1", "Mid Street 5", "Far Street 9", "Last Street 2"), addresses(home));
        assertEquals("Monday", home.txtRouteName.getText().toString());
        assertEquals("4", home.txtStopsCount.getText().toString());
        // Its map keeps the start's, each stop's and the end's marker (tagged with their rows) and the lines of the legs.
        TestBackend.waitFor(() -> home.polylines != null && home.polylines.size() == 5);
        List<Object> drawn = drawn(home);
        List<Object> tags = new ArrayList<>();
        List<LatLng> positions = new ArrayList<>();
        for (Object shape : drawn) {
            if (shape instanceof Marker) {
                tags.add(((Marker) shape).getTag());
                positions.add(((Marker) shape).getPosition());
            }
        }
        assertEquals(List.of(0, 1, 2, 3, 4), tags);
        assertEquals(new LatLng(52.5, 13.4), positions.get(0));
        assertEquals(new LatLng(52.54, 13.44), positions.get(4));
        assertTrue(drawn.containsAll(home.polylines));

        home.getView().findViewById(R.id.btn_start_route).performClick();
        TestBackend.waitFor(() -> {
            try {
                return !serverRoute().get("driver_route_start_datetime").getAsString().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
    }

    // A route kept as added is optimised from the route menu: the list shows the server's nearest-neighbour order.
    @Test
    public void optimiseFromTheMenuShowsTheNearestNeighbourOrder() throws Exception {
        HomeFragment home = routeInProgress("as_added", STOPS);
        assertEquals(List.of("Depot", "Far Street 9", "Near Street 1", "Mid Street 5", "Last Street 2"), addresses(home));

        home.imgMoreHome.performClick();
        home.popupWindow.getContentView().findViewById(R.id.optimize_route).performClick();
        TestBackend.waitFor(() -> home.routeStops.size() == 5 && ((RoutesModel) home.routeStops.get(1)).getAddress().equals("Near Street 1"));
        assertEquals(List.of("Depot", "Near Street 1", "Mid Street 5", "Far Street 9", "Last Street 2"), addresses(home));
    }

    // The route menu's sheet (landscape) recreated by the system (rotation, process restore) has lost Home's route and stops, so it closes.
    @Test
    public void recreatedRouteOptionsSheetCloses() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        home.autoRefresh = true;
        home.imgMoreHome.performClick();
        FragmentManager fragments = home.getParentFragmentManager();
        TestBackend.recreate(fragments, shown(fragments, "RouteOptionsSheet"), "RouteOptionsSheet");
        TestBackend.waitFor(() -> fragments.findFragmentByTag("RouteOptionsSheet") == null);
    }

    // Optimising a route kept as added shows on Home the saved time, distance and money of the server's saving widget.
    @Test
    public void optimisedRouteShowsItsSavingsOnHome() throws Exception {
        HomeFragment home = routeInProgress("as_added", STOPS);
        home.imgMoreHome.performClick();
        home.popupWindow.getContentView().findViewById(R.id.optimize_route).performClick();
        TestBackend.waitFor(() -> home.linear_save_detail.isShown());
        JsonObject saving = send(ApiEndpoints.ROUTE_URL + routeId + "/route_saving_widget", null).getAsJsonObject("data").getAsJsonObject("saving_widget");
        // The widget gives seconds and metres.
        assertEquals(saving.get("time_saving").getAsLong() / 60 + " min", home.txt_saved_min.getText().toString());
        assertEquals(saving.get("distance_saving").getAsLong() / 1000 + " kms", home.txt_saved_kms.getText().toString());
        assertEquals(saving.get("symbol").getAsString() + " " + saving.get("fule_cost_saving_currency_wise").getAsLong(), home.txt_saved_dollar.getText().toString());
    }

    // The groups drawn on the group map go with the optimisation (GroupMapFragment.optimiseGroups): a group's stops come one after another.
    @Test
    public void optimiseVisitsADrawnGroupInOneGo() throws Exception {
        // West and east stops alternate going north, so the nearest next stop zig-zags between them.
        HomeFragment home = routeInProgress("complete", "{\"id\":1,\"address\":\"West 1\",\"latitude\":52.51,\"longitude\":13.39},"
                + "{\"id\":2,\"address\":\"East 1\",\"latitude\":52.52,\"longitude\":13.41},"
                + "{\"id\":3,\"address\":\"West 2\",\"latitude\":52.53,\"longitude\":13.39},"
                + "{\"id\":4,\"address\":\"East 2\",\"latitude\":52.55,\"longitude\":13.41}");
        assertEquals(List.of("Depot", "West 1", "East 1", "West 2", "East 2"), addresses(home));
        JSONArray west = new JSONArray().put(((RoutesModel) home.routeStops.get(1)).getId()).put(((RoutesModel) home.routeStops.get(3)).getId());
        home.optimizeRoutes("complete", "", new JSONObject().put("group1", west));
        TestBackend.waitFor(() -> ((RoutesModel) home.routeStops.get(2)).getAddress().equals("West 2"));
        assertEquals(List.of("Depot", "West 1", "West 2", "East 1", "East 2"), addresses(home));
    }

    // A stop the server cannot locate is left out of the order (unassigned) and shown with its error.
    @Test
    public void stopWithoutCoordinatesIsUnassignedAndShowsWhy() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS + ",{\"id\":5,\"address\":\"Nowhere Lane 77\"}");
        assertEquals(List.of("Depot", "Near Street 1", "Mid Street 5", "Far Street 9", "Nowhere Lane 77", "Last Street 2"), addresses(home));
        View unassigned = row(home.rvRoute, 4);
        assertEquals(View.VISIBLE, unassigned.findViewById(R.id.txt_error).getVisibility());
        assertEquals("The address could not be located", text(unassigned, R.id.txt_error));
        assertEquals(View.GONE, row(home.rvRoute, 1).findViewById(R.id.txt_error).getVisibility());
    }

    // Navigate on the next stop hands its coordinates to the navigation app.
    @Test
    public void navigateHandsTheNextStopToGoogleMaps() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        assertFalse(row(home.rvRoute, 0).findViewById(R.id.linearNavigation).isShown());
        View next = row(home.rvRoute, 1);
        assertEquals(View.VISIBLE, next.findViewById(R.id.linearNavigation).getVisibility());
        next.findViewById(R.id.linearNavigation).performClick();

        Intent navigation = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        assertEquals("google.navigation:q=52.51,13.41&mode=d", navigation.getData().toString());
    }

    // The route is edited from the route menu and saved: the form closes on the refreshed ride screen.
    @Test
    public void editedRouteReturnsToTheRideScreen() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        home.imgMoreHome.performClick();
        home.popupWindow.getContentView().findViewById(R.id.reposition_route_stops).performClick();
        AddRouteFragment form = shown(home.getParentFragmentManager(), "AddRouteFragment");
        form.getView().findViewById(R.id.btn_optimise).performClick();

        TestBackend.waitFor(() -> home.getParentFragmentManager().findFragmentByTag("AddRouteFragment") == null && home.routeStops.size() == 5);
        assertEquals(List.of("Depot", "Near Street 1", "Mid Street 5", "Far Street 9", "Last Street 2"), addresses(home));
    }

    // A stop moved in its details reaches the server, and the route is planned again with it.
    @Test
    public void stopMovedInItsDetailsIsPlannedAgain() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        RoutesModel moved = (RoutesModel) home.routeStops.get(1);
        moved.setLatitude(52.55);
        moved.setLongitude(13.45);
        home.updateStop(1, moved, true);
        TestBackend.waitFor(() -> home.routeStops.size() == 5 && ((RoutesModel) home.routeStops.get(1)).getAddress().equals("Mid Street 5"));
        assertEquals(List.of("Depot", "Mid Street 5", "Far Street 9", "Last Street 2", "Near Street 1"), addresses(home));
    }

    // A route_updated push while the app is open: the sheet's button shows the route as the server now has it.
    @Test
    public void routeUpdatedOnTheServerReloadsFromThePushSheet() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        send(ApiEndpoints.RENAME_ROUTE, "{\"route_id\":" + routeId + ",\"route_name\":\"Tuesday east\"}");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("server@fcm").addData("title", "Route")
                .addData("message", "Your route was updated").addData("notification", "{\"event_type\":\"route_updated\",\"route_id\":" + routeId + "}").build());
        shown(home.getParentFragmentManager(), "RouteCrudSheet").getView().findViewById(R.id.btn_accept_all).performClick();
        TestBackend.waitFor(() -> home.txtRouteName.getText().toString().equals("Tuesday east"));
    }

    // A stop removed through the delete sheet leaves the list and the server's route.
    @Test
    public void removedStopLeavesTheListAndTheServer() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        row(home.rvRoute, 2).findViewById(R.id.relativeMain).performLongClick();
        DeleteStopSheet sheet = shown(home.getParentFragmentManager(), "DeleteStopSheet");
        sheet.getView().findViewById(R.id.card_cash).performClick();

        TestBackend.waitFor(() -> home.rvRoute.getAdapter().getItemCount() == 4);
        assertEquals(List.of("Depot", "Near Street 1", "Far Street 9", "Last Street 2"), addresses(home));
        JsonArray stops = serverRoute().getAsJsonArray("route_stops");
        assertEquals(3, stops.size());
        assertFalse(stops.toString().contains("Mid Street 5"));
    }

    // The route is renamed from its title (shown and stored) and its progress link is shared.
    @Test
    public void renamedRouteIsShownStoredAndShared() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        home.txtRouteName.performClick();
        ChangeRouteNameFragment rename = shown(home.getParentFragmentManager(), "ChangeRouteNameFragment");
        ((EditText) rename.getView().findViewById(R.id.edt_route_name)).setText("Tuesday north");
        rename.getView().findViewById(R.id.btn_save).performClick();

        TestBackend.waitFor(() -> home.getParentFragmentManager().findFragmentByTag("ChangeRouteNameFragment") == null);
        assertEquals("Tuesday north", home.txtRouteName.getText().toString());
        TestBackend.waitFor(() -> {
            try {
                return serverRoute().get("route_name").getAsString().equals("Tuesday north");
            } catch (Exception e) {
                return false;
            }
        });

        home.imgMoreHome.performClick();
        home.popupWindow.getContentView().findViewById(R.id.share_route_progress).performClick();
        Intent share = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("route-progress?q=" + serverRoute().get("share_code").getAsString()));
    }

    // Leaving the ride screen stops its location updates; coming back to it asks for them again.
    @Test
    public void pausedRideScreenStopsItsLocationUpdates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        routeInProgress("complete", STOPS);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        assertFalse(gps.getLocationUpdateListeners().isEmpty());
        controller.pause();
        assertEquals(List.of(), gps.getLocationUpdateListeners());
        controller.resume();
        assertFalse(gps.getLocationUpdateListeners().isEmpty());
    }

    // A stop without a QR code is sent one from its actions: the code the server made is kept on that stop.
    @Test
    public void sentQrCodeIsKeptOnItsStop() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS.replace("\"Mid Street 5\",", "\"Mid Street 5\",\"customer_mobile_number\":\"+17700900123\","));
        row(home.rvRoute, 2).findViewById(R.id.relativeMain).performClick();
        RecyclerView actions = shown(home.getParentFragmentManager(), "StopCardActionSheet").getView().findViewById(R.id.rec_stopcard_action);
        for (int i = 0; i < actions.getAdapter().getItemCount(); i++) {
            if (text(row(actions, i), R.id.txt_action_name).equals(home.getString(R.string.send_qr))) {
                row(actions, i).findViewById(R.id.lin_action).performClick();
            }
        }
        TestBackend.waitFor(() -> !((RoutesModel) home.routeStops.get(2)).getAddressTyped().getQr_otp_code().isEmpty());
        JsonObject mid = serverRoute().getAsJsonArray("route_stops").asList().stream().map(JsonElement::getAsJsonObject)
                .filter(stop -> stop.get("address").getAsString().equals("Mid Street 5")).findFirst().get();
        assertEquals(mid.getAsJsonObject("address_typed").get("qr_otp_code").getAsString(),
                ((RoutesModel) home.routeStops.get(2)).getAddressTyped().getQr_otp_code());
    }

    // A break in the legs of a partial reorder (appended to the stored list) is kept on the stop the leg leaves from.
    @Test
    public void breakOfAPartialReorderIsKeptOnItsStop() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        long now = AppConstant.getCurrentSeconds();
        String leg = "{\"stop_id\":\"\",\"overview_polyline\":\"\",\"arr_time\":" + now + ",\"end_time\":" + (now + 120)
                + ",\"distance\":{\"value\":900},\"duration\":{\"value\":60},\"end_location\":{\"lat\":52.55,\"lng\":13.45}";
        home.handleApiResponse(130, "{\"code\":200,\"data\":{\"optimized\":true,\"routes\":[{\"unassigned_legs\":[],\"legs\":["
                + leg + ",\"end_address\":\"Extra Lane 3\",\"break_object\":{\"arr_time\":" + (now + 3600) + ",\"end_time\":" + (now + 4500) + "}},"
                + leg + ",\"end_address\":\"Depot\"}]}]}}");
        TestBackend.waitFor(() -> home.routeStops.size() == 7);
        List<String> breaks = new ArrayList<>();
        for (Object stored : DbHelper.getInstance(home.getActivity()).getOptimizeRoutes()) {
            RoutesModel stop = (RoutesModel) stored;
            if (!stop.getBreakTimeJson().isEmpty()) {
                breaks.add(stop.getAddress() + " " + new JSONObject(stop.getBreakTimeJson()).getLong("duration"));
            }
        }
        assertEquals(List.of("Last Street 2 900"), breaks);
    }

    // Mark as next held back for the payment check is done once the server answers that no payment is due.
    @Test
    public void markAsNextHeldForThePaymentCheckIsDoneAfterIt() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        PrefsHelper.putBoolean(home.getActivity(), AppConstant.PAYMENT_REQUIRED, true);
        home.markStopAsNext(3);
        TestBackend.waitFor(() -> addresses(home).get(1).equals("Far Street 9"));
    }

    // The driver ends a break: the route is sent again with its own stops and planned anew.
    @Test
    public void endedBreakPlansTheRouteAgain() throws Exception {
        HomeFragment home = routeInProgress("complete", STOPS);
        long now = AppConstant.getCurrentSeconds();
        home.showBreakSheet(now - 60, now + 900);
        List<RoutesModel> before = home.routeStops;
        shown(home.getChildFragmentManager(), "BreakStartedBottomSheet").getView().findViewById(R.id.btn_continue).performClick();
        TestBackend.waitFor(() -> home.routeStops != before && home.routeStops.size() == 5);
        assertEquals(List.of("Depot", "Near Street 1", "Mid Street 5", "Far Street 9", "Last Street 2"), addresses(home));
        assertEquals(4, serverRoute().getAsJsonArray("route_stops").size());
    }
}
