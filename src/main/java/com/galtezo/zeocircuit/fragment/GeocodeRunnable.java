/*
 * Background task for the fragment's single-thread executor that reverse-geocodes one point with
 * the Android Geocoder, asking for up to five matches. The list goes to GeocodeSuccessRunnable and
 * any exception to GeocodeFailureRunnable. Both are posted to the UI thread because they touch
 * views and fragment state.
 */
package com.galtezo.zeocircuit.fragment;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

public class GeocodeRunnable implements Runnable {
    final MapAddressFrag fragment;
    final double lat;
    final double lng;

    public GeocodeRunnable(MapAddressFrag fragment, double lat, double lng) {
        this.fragment = fragment;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public void run() {
        try {
            Geocoder geocoder = new Geocoder(fragment.requireContext());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 5);

            fragment.requireActivity().runOnUiThread(new GeocodeSuccessRunnable(this, addresses));

        } catch (Exception e) {
            fragment.requireActivity().runOnUiThread(new GeocodeFailureRunnable(this));

        }
    }
}
