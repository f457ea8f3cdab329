// Stand-in for Google Play services' LocationListener (Play services absent here).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}
