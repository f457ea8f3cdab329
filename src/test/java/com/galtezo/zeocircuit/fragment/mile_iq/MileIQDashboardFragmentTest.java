package com.galtezo.zeocircuit.fragment.mile_iq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.fragment.Jobs.JobListFragmentTest;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.TripModel;
import com.galtezo.zeocircuit.service.ActivityRecognisationService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mileage dashboard: turn tracking on, see the month's drives, classify them. */
@RunWith(RobolectricTestRunner.class)
public class MileIQDashboardFragmentTest {

    // A driver turns tracking on, sees the uploaded drive and classifies it as business: it counts in the savings.
    @Test
    public void driveClassifiedAsBusinessCountsInSavings() throws Exception {
        MainActivity main = AccountFragmentTest.signedUpMain();
        String today = LocalDate.now().toString();
        // A drive as the tracking service uploads it: 10 km at the app's rate of 0.348 a km.
        JSONObject trip = AccountFragmentTest.http("POST", "mileage/upload_trips", "start_address=1 Depot Road&end_address=9 Market Street"
                + "&distance_in_km=10&amount_in_dollars=3.48&date=" + today + "&start_time=" + today + " 08:00:00&end_time=" + today + " 08:30:00")
                .getJSONObject("data").getJSONArray("user_trip_array").getJSONObject(0);
        AccountFragmentTest.tap(AccountFragmentTest.openAccountTab(main).getView().findViewById(R.id.lin_send_logs));
        // A first visit starts with the intro slides; their start button, then skip, lead to the dashboard.
        AccountFragmentTest.tap(AccountFragmentTest.<MileSliderFragment>shown(main.getSupportFragmentManager(), "MileSliderFragment").getView().findViewById(R.id.start));
        AccountFragmentTest.tap(AccountFragmentTest.<Mile_Intro1_Fragment>shown(main.getSupportFragmentManager(), "Mile_Intro1_Fragment").getView().findViewById(R.id.back_mile_intro));
        MileIQDashboardFragment dashboard = AccountFragmentTest.shown(main.getSupportFragmentManager(), "MileIQDashboardFragment");
        assertEquals(View.VISIBLE, dashboard.binding.layoutI.getVisibility());
        dashboard.binding.secondaryButton.performClick();
        // The server's reply hides the tracking offer and shows the next panel, layoutE, with Show trips.
        TestBackend.waitFor(() -> dashboard.binding.layoutI.getVisibility() == View.GONE);
        dashboard.binding.primaryButton.performClick();
        JobListFragmentTest.row(dashboard.binding.itemList, R.id.txtHomeAddress, "1 Depot Road").findViewById(R.id.txtBusiness).performClick();
        TestBackend.waitFor(() -> "USD3.48".contentEquals(dashboard.binding.detailBold.getText()));
        assertEquals("business", AccountFragmentTest.http("GET", "mileage/trips?trip_type=business", null).getJSONObject("data")
                .getJSONArray("user_trip_array").getJSONObject(0).getString("trip_type"));
        assertEquals(trip.getLong("id"), AccountFragmentTest.http("GET", "mileage/trips?trip_type=business", null).getJSONObject("data")
                .getJSONArray("user_trip_array").getJSONObject(0).getLong("id"));
    }

    // A drive recorded while offline waits in the phone's trip table; the dashboard sends it first, then lists it and clears the table.
    @Test
    public void offlineDriveIsSyncedBeforeTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper trips = DbHelper.getInstance(app);
        PrefsHelper.putLong(app, "TRIP_ID", 7L);
        TripModel trip = new TripModel();
        trip.setStartTime(LocalDate.now() + " 07:00:00");
        trip.setStartAddress("2 Yard Lane");
        trip.setStartLatitude(51.50);
        trip.setStartLongitude(-0.12);
        trips.insertTrip(trip);
        Location on = new Location("");
        on.setLatitude(51.60);
        on.setLongitude(-0.12);
        trips.appendTripLocation(on);
        trip.setId(7L);
        trip.setEndTime(LocalDate.now() + " 07:25:00");
        trip.setEndAddress("5 Shop Street");
        trip.setEndLatitude(51.60);
        trip.setEndLongitude(-0.12);
        trips.updateTripEnd(trip);
        MileIQDashboardFragment dashboard = dashboardOfTrackingDriver(null);
        View row = JobListFragmentTest.row(dashboard.binding.itemList, R.id.txtHomeAddress, "2 Yard Lane");
        // 11.1 km between the two points, at 0.348 a km.
        assertEquals("USD3.87", ((TextView) row.findViewById(R.id.txt_saved_cost)).getText().toString());
        assertEquals(0, trips.getTrips().size());
        // Shown in miles (km / 1.6) while the mileage settings' metric switch is off, in km once it is on.
        assertEquals("6.95 Miles", ((TextView) row.findViewById(R.id.txt_saved_kms)).getText().toString());
        assertEquals("Miles total", dashboard.binding.detailText.getText().toString());
        AccountFragmentTest.tap(dashboard.binding.actionIcon);
        MileSettingsFragment settings = AccountFragmentTest.shown(dashboard.getParentFragmentManager(), "MileSettingsFragment");
        AccountFragmentTest.tap(settings.getView().findViewById(R.id.switch_measure_value));
        row = JobListFragmentTest.row(dashboard.binding.itemList, R.id.txtHomeAddress, "2 Yard Lane");
        assertEquals("11.13 Km", ((TextView) row.findViewById(R.id.txt_saved_kms)).getText().toString());
        assertEquals("Km total", dashboard.binding.detailText.getText().toString());
        AccountFragmentTest.tap(row.findViewById(R.id.linearMain));
        MileIQDetailFragment detail = AccountFragmentTest.shown(dashboard.getParentFragmentManager(), "MileIQDetailFragment");
        assertEquals("11.13 Km", detail.txt_detail_miles.getText().toString());
    }

    // A drive still under way while the dashboard sends a waiting one stays in the phone's trip table, so its end is recorded.
    @Test
    public void driveUnderWayOutlastsTheSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbHelper trips = DbHelper.getInstance(app);
        TripModel trip = new TripModel();
        trip.setStartTime(LocalDate.now() + " 07:00:00");
        trip.setStartAddress("3 Waiting Lane");
        PrefsHelper.putLong(app, "TRIP_ID", 7L);
        trips.insertTrip(trip);
        trip.setId(7L);
        trip.setEndTime(LocalDate.now() + " 07:25:00");
        trips.updateTripEnd(trip);
        PrefsHelper.putLong(app, "TRIP_ID", 8L);
        trips.insertTrip(trip);
        MileIQDashboardFragment dashboard = dashboardOfTrackingDriver(null);
        JobListFragmentTest.row(dashboard.binding.itemList, R.id.txtHomeAddress, "3 Waiting Lane");
        trip.setId(8L);
        assertEquals(1, trips.updateTripEnd(trip));
    }

    // The monthly report counts the drives of each month of this year, their distance in the user's unit (miles: km / 1.6) and saving rounded to hundredths; classifying a month lists that month's drives on the dashboard.
    @Test
    public void monthlyReportLeadsToTheMonthsDrives() throws Exception {
        int year = LocalDate.now().getYear();
        MileIQDashboardFragment dashboard = dashboardOfTrackingDriver("start_address=3 Old Road&distance_in_km=4.3&amount_in_dollars=1.39&date=" + year + "-03-10&start_time=" + year + "-03-10 08:00:00");
        AccountFragmentTest.http("POST", "mileage/upload_trips", "start_address=4 Old Road&distance_in_km=6.1&amount_in_dollars=2.09&date=" + year + "-03-12&start_time=" + year + "-03-12 08:00:00");
        AccountFragmentTest.http("POST", "user/update_settings", "km_miles=mile");
        dashboard.binding.monthlyReportText.performClick();
        MonthlyReportFragment report = AccountFragmentTest.shown(dashboard.getParentFragmentManager(), "MonthlyReportFragment");
        View march = JobListFragmentTest.row(report.binding.itemList, R.id.txtTripMonth, "March");
        assertEquals("2", ((TextView) march.findViewById(R.id.pageImageExample)).getText().toString());
        assertEquals("6.5", ((TextView) march.findViewById(R.id.txtTotalMiles)).getText().toString());
        assertEquals("USD3.48", ((TextView) march.findViewById(R.id.txt_total_savings)).getText().toString());
        march.findViewById(R.id.linear_classify).performClick();
        TestBackend.waitFor(() -> ("March " + year).contentEquals(dashboard.binding.titleText.getText()));
        JobListFragmentTest.row(dashboard.binding.itemList, R.id.txtHomeAddress, "4 Old Road");
    }

    // A drive's row swiped from right to left classifies the drive as personal (on a phone-sized screen, where the row fits above the tab bar).
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void driveSwipedLeftIsClassifiedAsPersonal() throws Exception {
        String today = LocalDate.now().toString();
        MileIQDashboardFragment dashboard = dashboardOfTrackingDriver("start_address=6 Swipe Road&distance_in_km=2&date=" + today + "&start_time=" + today + " 09:00:00");
        TestBackend.stroke(JobListFragmentTest.row(dashboard.binding.itemList, R.id.txtHomeAddress, "6 Swipe Road").findViewById(R.id.swipeLayout));
        TestBackend.waitFor(() -> TestBackend.<List<Map<String, Object>>>store("table", "trips").stream()
                .anyMatch(trip -> "6 Swipe Road".equals(trip.get("start_address")) && "personal".equals(trip.get("trip_type"))));
    }

    // Tracking that was switched on starts trip detection again when the app starts.
    @Test
    public void trackingThatIsOnStartsTripDetectionWithTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signedUpUser(app);
        PrefsHelper.putBoolean(app, AppConstant.KEY_MILEAGE_ENABLED, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitFor(() -> shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> ActivityRecognisationService.class.getName().equals(i.getComponent().getClassName())));
    }

    // A free user tracking for over a week gets the maps unlock sheet instead of the dashboard; recreated by the system
    // (rotation, process restore), it still shows the maps texts.
    @Test
    @SuppressWarnings("unchecked")
    public void unlockSheetKeepsItsMapsTextsWhenRecreated() throws Exception {
        String email = TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        Map<String, Object> user = TestBackend.<List<Map<String, Object>>>store("table", "users").stream()
                .filter(u -> email.equals(u.get("email"))).findFirst().get();
        ((Map<String, Object>) user.get("metadata")).put("mile_tracking_enable_date", LocalDate.now().minusDays(10).toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountFragmentTest.tap(AccountFragmentTest.openAccountTab(main).getView().findViewById(R.id.lin_send_logs));
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment sheet = AccountFragmentTest.shown(fragments, "UnlockHistorySheet");
        Fragment recreated = TestBackend.recreate(fragments, sheet, "UnlockHistorySheet");
        assertEquals(main.getString(R.string.maps), ((TextView) recreated.getView().findViewById(R.id.txt_title)).getText().toString());
    }

    /** The dashboard of a driver who turned tracking on and has seen the intro, with a drive uploaded (form fields) if one is given. */
    static MileIQDashboardFragment dashboardOfTrackingDriver(String drive) throws Exception {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        AccountFragmentTest.http("POST", "mileage/settings", "enable_tracking_flag=true");
        AccountFragmentTest.http("POST", "user/mile_intro", "show_mile_intro=false");
        if (drive != null) {
            AccountFragmentTest.http("POST", "mileage/upload_trips", drive);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountFragmentTest.tap(AccountFragmentTest.openAccountTab(main).getView().findViewById(R.id.lin_send_logs));
        return AccountFragmentTest.shown(main.getSupportFragmentManager(), "MileIQDashboardFragment");
    }

    // A drive's task list, recreated by the system (rotation, process restore), still lists the driver's tasks, and
    // the task picked from it goes to that drive.
    @Test
    public void taskPickedFromARecreatedTaskListGoesToTheDrive() throws Exception {
        String today = LocalDate.now().toString();
        MileIQDashboardFragment dashboard = dashboardOfTrackingDriver("start_address=8 Task Road&distance_in_km=2&date=" + today + "&start_time=" + today + " 09:00:00");
        Map<String, Object> drive = TestBackend.<List<Map<String, Object>>>store("table", "trips").stream()
                .filter(trip -> "8 Task Road".equals(trip.get("start_address"))).findFirst().get();
        Map<String, Object> task = TestBackend.store("insert", "tasks", new HashMap<>(Map.of("user_id", drive.get("user_id"), "name", "Site visit", "task_type", "business")));
        dashboard.binding.unclassifiedTab.performClick();
        TestBackend.waitFor(() -> dashboard.tasks != null && !dashboard.tasks.isEmpty());
        JobListFragmentTest.row(dashboard.binding.itemList, R.id.txtHomeAddress, "8 Task Road").findViewById(R.id.txtMore).performClick();
        FragmentManager fragments = dashboard.getParentFragmentManager();
        Fragment sheet = AccountFragmentTest.shown(fragments, "TaskListBottomFragment");
        Fragment recreated = TestBackend.recreate(fragments, sheet, "TaskListBottomFragment");
        View row = AccountFragmentTest.row(recreated.getView().findViewById(R.id.recycle_task), 0);
        assertEquals("Site visit", ((TextView) row.findViewById(R.id.txt_task_name)).getText().toString());
        row.findViewById(R.id.relative_row).performClick();
        TestBackend.waitFor(() -> String.valueOf(task.get("id")).equals(String.valueOf(drive.get("task_id"))));
    }
}
