package com.galtezo.zeocircuit.fragment.happypath;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding a stop by searching its address (places and geocoding answered by the local server). */
@RunWith(RobolectricTestRunner.class)
public class AddStopFragmentTest {

    /** A signed-up driver on the new-route screen, once the app config has pointed place search at the server. */
    public static AddStopFragment newRouteStops() {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> !PrefsHelper.getString2(main, "google_api_url").isEmpty());
        main.findViewById(R.id.btn_create_first_route).performClick();
        return shown(main.getSupportFragmentManager(), "AddStopFragment");
    }

    /** Types the text in the search field and returns the suggestion list once it has answers. */
    public static RecyclerView search(AddStopFragment screen, String typed) {
        ((EditText) screen.getView().findViewById(R.id.edt_search)).setText(typed);
        RecyclerView results = screen.getView().findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 1);
        return results;
    }

    /** The new-route screen once a searched address is added as its one stop. */
    static AddStopFragment oneStopAdded() {
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "Alexanderplatz 1, 10178 Berlin", "lat", 52.5219, "lng", 13.4132)));
        AddStopFragment screen = newRouteStops();
        row(search(screen, "alexanderpl"), 0).findViewById(R.id.linear_row).performClick();
        TestBackend.waitFor(() -> screen.stops.size() == 1 && screen.stops.get(0).getLatitude() != 0);
        return screen;
    }

    @Test
    public void typedAddressIsSuggestedAndAddedWithItsCoordinates() {
        Map<String, Object> place = new HashMap<>(Map.of("address", "Alexanderplatz 1, 10178 Berlin", "lat", 52.5219, "lng", 13.4132,
                "street", "Alexanderplatz", "city", "Berlin", "postal_code", "10178", "country", "Germany"));
        TestBackend.store("insert", "places", place);
        AddStopFragment screen = newRouteStops();

        View suggestion = row(search(screen, "alexanderpl"), 0);
        assertEquals("Alexanderplatz 1", text(suggestion, R.id.txtTitle));
        assertEquals("Alexanderplatz 1, 10178 Berlin", text(suggestion, R.id.txtFullAddress));
        suggestion.findViewById(R.id.linear_row).performClick();

        TestBackend.waitFor(() -> screen.stops.size() == 1 && screen.stops.get(0).getLatitude() != 0);
        assertEquals(52.5219, screen.stops.get(0).getLatitude(), 1e-9);
        assertEquals(13.4132, screen.stops.get(0).getLongitude(), 1e-9);
        assertEquals("Alexanderplatz 1", text(row(screen.getView().findViewById(R.id.stop_recycle), 0), R.id.txtAddressTitle));
    }

    // The photo import sheet (after the free photo route is claimed): its camera choice opens the camera.
    @Test
    public void photoImportCameraChoiceOpensTheCamera() {
        AddStopFragment screen = newRouteStops();
        AccountFragmentTest.tap(screen.getView().findViewById(R.id.rel_image_card));
        AccountFragmentTest.tap(((DialogFragment) shown(screen.getParentFragmentManager(), "ClaimNanonetsRouteSheet")).getView().findViewById(R.id.btn_claim));
        AccountFragmentTest.tap(((DialogFragment) shown(screen.getParentFragmentManager(), "BestPracticeSheet")).getView().findViewById(R.id.camera_image));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(screen.getActivity()).getNextStartedActivityForResult().intent.getAction());
    }

    // The time-slot sheet edits the opener's own stop; recreated by the system (rotation, process
    // restore) without it, the sheet closes as its Back does.
    @Test
    public void recreatedTimeSlotSheetCloses() throws Exception {
        AddStopFragment screen = oneStopAdded();
        row(screen.getView().findViewById(R.id.stop_recycle), 0).findViewById(R.id.rel_time_slot).performClick();
        FragmentManager fragments = screen.requireActivity().getSupportFragmentManager();
        Fragment sheet = shown(fragments, "TimeSlotSheet");
        TestBackend.recreate(fragments, sheet, "TimeSlotSheet");
        TestBackend.waitFor(() -> fragments.findFragmentByTag("TimeSlotSheet") == null);
    }

    // A cleared stop duration on the time-slot sheet, stepped up with plus, counts from the
    // duration the field started with.
    @Test
    public void clearedStopDurationSteppedUpCountsFromTheStopsDuration() throws Exception {
        AddStopFragment screen = oneStopAdded();
        row(screen.getView().findViewById(R.id.stop_recycle), 0).findViewById(R.id.rel_time_slot).performClick();
        View sheet = shown(screen.requireActivity().getSupportFragmentManager(), "TimeSlotSheet").getView();
        long started = Long.parseLong(text(sheet, R.id.edt_stop_time));
        ((EditText) sheet.findViewById(R.id.edt_stop_time)).setText("");
        sheet.findViewById(R.id.txt_plus).performClick();
        assertEquals("" + (started + 1), text(sheet, R.id.edt_stop_time));
    }

    // A cleared stop duration on the time-slot sheet, stepped down with minus, counts from the
    // duration the field started with, here raised to 5.
    @Test
    public void clearedStopDurationSteppedDownCountsFromTheStopsDuration() throws Exception {
        AddStopFragment screen = oneStopAdded();
        row(screen.getView().findViewById(R.id.stop_recycle), 0).findViewById(R.id.rel_time_slot).performClick();
        View sheet = shown(screen.requireActivity().getSupportFragmentManager(), "TimeSlotSheet").getView();
        ((EditText) sheet.findViewById(R.id.edt_stop_time)).setText("4");
        AccountFragmentTest.tap(sheet.findViewById(R.id.txt_plus));
        ((EditText) sheet.findViewById(R.id.edt_stop_time)).setText("");
        sheet.findViewById(R.id.txt_minus).performClick();
        assertEquals("4", text(sheet, R.id.edt_stop_time));
    }

    // A stop's order number sheet, recreated by the system (rotation, process restore), still
    // shows the number the stop's details gave it.
    @Test
    public void recreatedOrderNumberSheetKeepsTheNumber() throws Exception {
        AddStopFragment screen = oneStopAdded();
        row(screen.getView().findViewById(R.id.stop_recycle), 0).findViewById(R.id.rel_stop_area).performClick();
        FragmentManager fragments = screen.requireActivity().getSupportFragmentManager();
        View details = shown(fragments, "StopDetailFragment").getView();
        details.findViewById(R.id.lin_order_number).performClick();
        View form = shown(fragments, "OrderNumberSheet").getView();
        ((EditText) form.findViewById(R.id.etInput)).setText("A-17");
        form.findViewById(R.id.button).performClick();
        TestBackend.waitFor(() -> fragments.findFragmentByTag("OrderNumberSheet") == null);
        details.findViewById(R.id.lin_order_number).performClick();
        Fragment sheet = shown(fragments, "OrderNumberSheet");
        Fragment recreated = TestBackend.recreate(fragments, sheet, "OrderNumberSheet");
        assertEquals("A-17", text(recreated.getView(), R.id.etInput));
    }

    // An address added twice offers to count parcels instead; that sheet, recreated by the system (rotation, process
    // restore), has lost the stop it counts for, so it closes as its Back does.
    @Test
    public void recreatedParcelCountSheetWithoutItsStopCloses() throws Exception {
        TestBackend.store("insert", "places", new HashMap<>(Map.of("address", "Rosa Street 4, 10178 Berlin", "lat", 52.5231, "lng", 13.4051,
                "street", "Rosa Street", "city", "Berlin", "postal_code", "10178", "country", "Germany")));
        AddStopFragment screen = newRouteStops();
        row(search(screen, "rosa str"), 0).findViewById(R.id.linear_row).performClick();
        TestBackend.waitFor(() -> screen.stops.size() == 1 && screen.stops.get(0).getLatitude() != 0);
        row(search(screen, "rosa stre"), 0).findViewById(R.id.linear_row).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDelete) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnDelete).performClick();
        FragmentManager fragments = screen.getParentFragmentManager();
        Fragment sheet = shown(fragments, "UpdateParcelCountFrag");
        TestBackend.recreate(fragments, sheet, "UpdateParcelCountFrag");
        TestBackend.waitFor(() -> fragments.findFragmentByTag("UpdateParcelCountFrag") == null);
    }
}
