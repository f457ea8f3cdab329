// Stand-in for Google Play services' legacy FusedLocationApi (Play services absent here): fixes from LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A class whose calls return nothing here; Play services declares an interface whose calls return
 * a PendingResult.
 */
public final class FusedLocationProviderApi {

    private Context context;
    private FusedLocationProviderClient client;

    private FusedLocationProviderClient client(GoogleApiClient apiClient) {
        Context app = apiClient.getContext().getApplicationContext();
        if (app != context) {
            context = app;
            client = new FusedLocationProviderClient(app);
        }
        return client;
    }

    public Location getLastLocation(GoogleApiClient apiClient) {
        return client(apiClient).lastLocation();
    }

    public void requestLocationUpdates(GoogleApiClient apiClient, LocationRequest request, LocationListener listener) {
        client(apiClient).requestUpdates(listener, request, listener::onLocationChanged, apiClient.getLooper());
    }

    public void removeLocationUpdates(GoogleApiClient apiClient, LocationListener listener) {
        client(apiClient).removeUpdates(listener);
    }
}
