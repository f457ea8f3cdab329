/*
 * Tests NotificationService, the location service. The first test marks a stop done while offline
 * and checks that it waits in DbHelper's done-progress array. After the network is restored, a
 * simulated GPS fix sends the stop to the server, empties the array and stores the latitude. The
 * second test feeds two fixes with equal timestamps into onLocationChanged and reads the pushed
 * speed from Firebase's in-memory tree through live().
 */
package com.galtezo.zeocircuit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtezo.zeocircuit.ApiConfig;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    // A stop marked done while offline waits on the phone; once the network is back, the
    // location service's next fix is stored and sends the waiting stop to the server.
    @Test
    public void offlineDoneIsSyncedOnTheNextFixWhenOnline() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = TestBackend.homeWithStartedRoute(app, new JSONObject());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        TestBackend.card(main, 1).findViewById(R.id.linearDone).performClick();
        TestBackend.waitFor(() -> true);
        assertEquals(1, DbHelper.getInstance(app).getDoneProgressArray().length());
        // While offline the done stop is queued locally; the server's stop has no
        // route_stops_trips yet.
        assertNull(TestBackend.serverStop(app, 1).get("route_stops_trips"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The service is created and started with flags 0 and start id 1, so it can receive the
        // simulated fix.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.505);
        fix.setLongitude(-0.121);
        shadowOf(locations).simulateLocation(fix);
        TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(app, 1).get("order_status")));
        TestBackend.waitFor(() -> DbHelper.getInstance(app).getDoneProgressArray().length() == 0);
        // The fix's latitude is stored as the string "51.505".
        assertEquals("51.505", PrefsHelper.getString2(app, AppConstant.KEY_CURRENT_LATITUDE));
    }

    // Two fixes handed on less than a second apart (as in a batch) push speed 0 live, not the
    // largest int that dividing by zero seconds gave.
    @Test
    public void fixesWithinASecondPushSpeedZero() {
        Context app = RuntimeEnvironment.getApplication();
        TestBackend.signedUpUser(app);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        Location first = new Location(LocationManager.GPS_PROVIDER);
        first.setLatitude(51.50);
        first.setLongitude(-0.12);
        // The copy constructor copies the time as well, so both fixes share a timestamp and zero
        // seconds pass between them.
        Location next = new Location(first);
        next.setLatitude(51.52);
        service.onLocationChanged(first);
        service.onLocationChanged(next);
        // Waiting for the second fix's latitude ensures its speed has been written too.
        TestBackend.waitFor(() -> Double.valueOf(51.52).equals(live(app, "latitude")));
        assertEquals(0, live(app, "speed_level"));
    }

    // A key of the user's own live-location node in the in-memory Firebase tree.
    @SuppressWarnings("unchecked")
    private static Object live(Context app, String key) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The tree is walked while holding the database object's monitor.
        synchronized (database) {
            // The in-memory tree is read from the database's private root field.
            Object node = ReflectionHelpers.getField(database, "root");
            String user = "" + PrefsHelper.getLong(app, "user_id");
            // The path is the live-location node, then the user id twice, then the key.
            for (String child : new String[]{ApiConfig.LIVE_LOCATION_NODE, user, user, key}) {
                // Any level that is missing or is not a map yields null, so live returns null
                // instead of throwing.
                node = node instanceof Map ? ((Map<String, Object>) node).get(child) : null;
            }
            return node;
        }
    }
}
