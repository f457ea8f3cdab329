/*
 * Runs on the UI thread after the device Geocoder throws: it turns off on-device geocoding for
 * later camera stops and resolves the same point through the web service.
 */
package com.galtezo.zeocircuit.fragment;

public class GeocodeFailureRunnable implements Runnable {
    private final GeocodeRunnable parent;

    public GeocodeFailureRunnable(GeocodeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.geocodeOnIdle = false;
        MapAddressFrag.triggerAddressFetch(parent.fragment, parent.lat, parent.lng);
    }
}
