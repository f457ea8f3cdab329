// Stand-in for Google Play services' fused location client (Play services absent here): fixes from LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER};

    private final LocationManager manager;
    private final Map<Object, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of the device's providers, or null. */
    @SuppressLint("MissingPermission")
    Location lastLocation() {
        Location last = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getAllProviders().contains(provider) ? manager.getLastKnownLocation(provider) : null;
            if (location != null && (last == null || location.getElapsedRealtimeNanos() > last.getElapsedRealtimeNanos())) last = location;
        }
        return last;
    }

    /** Starts with the last known fix, if any, then hands on each fix of the providers. */
    @SuppressLint("MissingPermission")
    void requestUpdates(Object key, LocationRequest request, android.location.LocationListener listener, Looper looper) {
        removeUpdates(key);
        listeners.put(key, listener);
        Looper target = looper != null ? looper : Looper.myLooper();
        for (String provider : PROVIDERS) {
            // Uses the fastest interval and ignores priority, unlike Play services, which runs at
            // the request's interval and priority.
            if (manager.getAllProviders().contains(provider)) manager.requestLocationUpdates(provider, request.fastestInterval, 0f, listener, target);
        }
        Location last = lastLocation();
        if (last != null) new Handler(target).post(() -> {
            if (listeners.get(key) == listener) listener.onLocationChanged(last);
        });
    }

    void removeUpdates(Object key) {
        android.location.LocationListener listener = listeners.remove(key);
        if (listener != null) manager.removeUpdates(listener);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Each fix is wrapped as a one-location result; Play services may batch several fixes into
        // one.
        requestUpdates(callback, request, location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location))), looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeUpdates(callback);
        return Tasks.forResult(null);
    }
}
