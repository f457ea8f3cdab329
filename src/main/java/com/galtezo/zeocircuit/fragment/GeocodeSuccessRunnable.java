/*
 * Applies a device-geocoder result on the UI thread by putting the first address line of the first
 * match into the fragment's address label. A null or empty list counts as a miss and takes the
 * same path as GeocodeFailureRunnable.
 */
package com.galtezo.zeocircuit.fragment;

import android.location.Address;

import java.util.List;

public class GeocodeSuccessRunnable implements Runnable {
    private final GeocodeRunnable parent;
    private final List addresses;

    public GeocodeSuccessRunnable(GeocodeRunnable parent, List addresses) {
        this.parent = parent;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        if (addresses != null && addresses.size() > 0) {
            parent.fragment.txt_address.setText(((Address) addresses.get(0)).getAddressLine(0));
        } else {
            // Fall back to the geocoding web service when no address was found
            parent.fragment.geocodeOnIdle = false;
            MapAddressFrag.triggerAddressFetch(parent.fragment, parent.lat, parent.lng);

        }
    }
}
