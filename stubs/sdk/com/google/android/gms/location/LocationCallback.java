// Stand-in for Google Play services' LocationCallback (Play services absent here).
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
