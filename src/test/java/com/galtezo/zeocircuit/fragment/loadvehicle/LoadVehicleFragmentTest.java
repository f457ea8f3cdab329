/*
 * Tests of the vehicle-loading screen and the group map, each on a fresh MainActivity whose home
 * shows a route already started by TestBackend. The parcel tests either go through the parcel
 * sheet from the load list or call applyParcelUpdate directly, then check the list row, Home's
 * routeStops and the server's copy of the stop. The map test turns drawing on and strokes across
 * the map. TestBackend.waitFor holds each assertion until the screen or server has caught up.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.model.RoutesModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadVehicleFragmentTest {

    // Loading the vehicle, the driver gives a stop three parcels on the front shelf; the load
    // list and the route's stop carry them.
    @Test
    public void parcelsGivenWhileLoadingShowOnTheStop() {
        // An empty JSONObject passes no extra settings for the started route.
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        main.findViewById(R.id.relative_load_vehicle).performClick();
        LoadVehicleFragment load = AccountFragmentTest.shown(main.getSupportFragmentManager(), "LoadVehicleFragment");
        RecyclerView list = load.getView().findViewById(R.id.rec_loaded_stops);
        // Row 1, the second row, is the stop edited here; routeStops index 1 and serverStop 1 are
        // checked against it below.
        View tapped = AccountFragmentTest.row(list, 1).findViewById(R.id.lin_row);
        // The row's tap area holds the stop, so it has room to be tapped.
        assertTrue(tapped.getHeight() > 0);
        tapped.performClick();
        View sheet = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ParcelDetailsSheet").getView();
        ((EditText) sheet.findViewById(R.id.edt_parcel_count)).setText("2");
        sheet.findViewById(R.id.txt_plus).performClick();
        // With an always-true condition, this call only serves as a step between the taps.
        TestBackend.waitFor(() -> true);
        // The first position option fills one shelf slot per parcel, giving the three positions
        // asserted at the end.
        sheet.findViewById(R.id.txt_option_1).performClick();
        TestBackend.waitFor(() -> true);
        sheet.findViewById(R.id.btn_save).performClick();
        // The row is read only after the sheet is gone, so it reflects the saved values.
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ParcelDetailsSheet") == null);
        View row = AccountFragmentTest.row(list, 1);
        assertEquals("+3", ((TextView) row.findViewById(R.id.txt_total_parcel)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lin_parcel_position).getVisibility());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        RoutesModel stop = (RoutesModel) home.routeStops.get(1);
        assertEquals(3, stop.getParcel_count());
        assertEquals("R1C1 R2C1 R3C1", stop.getParcel_position());
    }

    // The parcels given while loading reach the server's stop (the next optimisation takes the stops from there).
    @Test
    public void parcelsGivenWhileLoadingReachTheServer() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        main.findViewById(R.id.relative_load_vehicle).performClick();
        LoadVehicleFragment load = AccountFragmentTest.shown(main.getSupportFragmentManager(), "LoadVehicleFragment");
        // selectedPosition is set first so that the update goes to stop 1.
        load.selectedPosition = 1;
        load.applyParcelUpdate(4, "R1C2 R2C1 R3C1", "");
        // String.valueOf matches the count whether the server stores it as a number or as text.
        TestBackend.waitFor(() -> "4".equals(String.valueOf(TestBackend.serverStop(main, 1).get("parcel_count"))));
        assertEquals("R1C2 R2C1 R3C1", TestBackend.serverStop(main, 1).get("parcel_position"));
    }

    // With drawing on, a finger stroke across the group map draws a group there.
    @Test
    public void strokeAcrossTheGroupMapDrawsAGroup() {
        MainActivity main = TestBackend.homeWithStartedRoute(RuntimeEnvironment.getApplication(), new JSONObject());
        AccountFragmentTest.tap(main.findViewById(R.id.txt_reorganize));
        // The intro sheet must be dismissed with Got it before the group map opens.
        AccountFragmentTest.tap(AccountFragmentTest.shown(main.getSupportFragmentManager(), "ReorganizeSheet").getView().findViewById(R.id.txt_draw_group));
        AccountFragmentTest.tap(AccountFragmentTest.shown(main.getSupportFragmentManager(), "DrawGroupIntroSheet").getView().findViewById(R.id.btn_got_it));
        GroupMapFragment group = AccountFragmentTest.shown(main.getSupportFragmentManager(), "GroupMapFragment");
        // Drawing is switched on before the stroke; the test expects exactly one polygon from it.
        AccountFragmentTest.tap(group.getView().findViewById(R.id.rel_enable));
        TestBackend.stroke(group.getView().findViewById(R.id.fram_map));
        assertEquals(1, group.groupPolygons.size());
    }
}
