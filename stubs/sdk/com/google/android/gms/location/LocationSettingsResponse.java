// Stand-in for Google Play services' LocationSettingsResponse (Play services absent here): the settings suit.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
}
