/*
 * Checks that the open home screen turns connectivity broadcasts into InternetChangeEvent posts on
 * the default EventBus. network() sets the shadow ConnectivityManager's active network, either
 * connected Wi-Fi or none, then sends CONNECTIVITY_ACTION. A Listener registered on the bus counts
 * the events that arrive.
 */
package com.galtezo.zeocircuit.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import events.InternetChangeEvent;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    public static class Listener {
        public int events;

        @Subscribe
        public void onInternetChange(InternetChangeEvent event) {
            events++;
        }
    }

    private static void network(Application app, boolean connected) {
        // A null active network is how the offline case is set up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is already true, so this returns on its first check; the counts asserted
        // afterwards rely on the broadcast having been handled by then.
        TestBackend.waitFor(() -> true);
    }

    // While the home screen is open, the network coming back is reported once per change, not the state at start.
    @Test
    public void homeScreenHearsWhenTheNetworkComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signedUpUser(app);
        // The activity is set up only after the user is signed up, so the home screen is the one
        // that is open.
        Robolectric.buildActivity(MainActivity.class).setup();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);

        network(app, false);
        network(app, false);
        // Two offline broadcasts in a row produce no event, including the first one after start.
        assertEquals(0, listener.events);
        network(app, true);
        assertEquals(1, listener.events);
        // The default bus is shared across tests, so the listener is removed before the test ends.
        EventBus.getDefault().unregister(listener);
    }
}
