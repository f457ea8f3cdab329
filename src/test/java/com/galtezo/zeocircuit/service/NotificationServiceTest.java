package com.galtezo.zeocircuit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    // J4: a stop marked done while offline waits on the phone; once the network is back, the
    // location service's next fix is stored and sends the waiting stop to the server.
    @Test
    public void offlineDoneIsSyncedOnTheNextFixWhenOnline() {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = TestBackend.homeWithStartedRoute(app, new JSONObject());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        TestBackend.card(main, 1).findViewById(R.id.linearDone).performClick();
        TestBackend.waitFor(() -> true);
        assertEquals(1, DbHelper.getInstance(app).getDoneProgressArray().length());
        assertNull(TestBackend.serverStop(app, 1).get("route_stops_trips"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.505);
        fix.setLongitude(-0.121);
        shadowOf(locations).simulateLocation(fix);
        TestBackend.waitFor(() -> "done".equals(TestBackend.serverStop(app, 1).get("order_status")));
        TestBackend.waitFor(() -> DbHelper.getInstance(app).getDoneProgressArray().length() == 0);
        assertEquals("51.505", PrefsHelper.getString2(app, AppConstant.KEY_CURRENT_LATITUDE));
    }
}
