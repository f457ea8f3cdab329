/*
 * Replaces Android's Geocoder in Robolectric so that reverse lookups go over HTTP to the local
 * test server's geocode endpoint and come back as Address objects. isPresent always answers true,
 * and getFromLocation reads the reply's "results" array, mapping each entry's formatted address,
 * coordinates and typed address components onto one Address.
 */
package com.galtezo.zeocircuit;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Android's Geocoder on this host (robolectric.properties): a point is looked up in the local server's reverse
 * geocoding, as a phone's Geocoder asks its provider; without the server it fails as offline.
 */
@Implements(Geocoder.class)
public class ShadowLocalGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> addresses = new ArrayList<>();
        // The coordinates go into the query as Java's double text, e.g. 51.51 and -0.12 give
        // latlng=51.51,-0.12. If the server is down, openStream throws IOException, which is the
        // offline failure callers see.
        try (InputStream in = new URL(TestBackend.start() + "maps/api/geocode/json?latlng=" + latitude + "," + longitude).openStream()) {
            JSONArray results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray("results");
            // A reply without "results" gives an empty list, and at most maxResults entries become
            // addresses, in the reply's order.
            for (int i = 0; results != null && i < results.length() && i < maxResults; i++) {
                JSONObject result = results.getJSONObject(i);
                Address address = new Address(Locale.getDefault());
                address.setAddressLine(0, result.getString("formatted_address"));
                address.setLatitude(result.getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
                address.setLongitude(result.getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                JSONArray parts = result.getJSONArray("address_components");
                for (int j = 0; j < parts.length(); j++) {
                    String name = parts.getJSONObject(j).getString("long_name");
                    // Only a component's first type picks its field. A component whose first type
                    // is not listed is dropped, and a later component of the same type overwrites
                    // an earlier one.
                    switch (parts.getJSONObject(j).getJSONArray("types").getString(0)) {
                        case "street_number": address.setSubThoroughfare(name); break;
                        case "route": address.setThoroughfare(name); break;
                        case "sublocality": address.setSubLocality(name); break;
                        case "locality": address.setLocality(name); break;
                        case "administrative_area_level_1": address.setAdminArea(name); break;
                        case "country": address.setCountryName(name); address.setCountryCode(parts.getJSONObject(j).getString("short_name")); break;
                        case "postal_code": address.setPostalCode(name); break;
                        default: break;
                    }
                }
                addresses.add(address);
            }
        } catch (JSONException e) {
            // Malformed or incomplete JSON surfaces as IOException, the same checked failure that
            // Geocoder callers already handle.
            throw new IOException(e);
        }
        return addresses;
    }
}
