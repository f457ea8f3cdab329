// Stand-in for the Google Maps Polyline (play-services-maps can't run here): a line kept on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Object> shapes;
    final PolylineOptions options;

    public Polyline(List<Object> shapes, PolylineOptions options) {
        this.shapes = shapes;
        this.options = options;
    }

    public void remove() {
        shapes.remove(this);
    }
}
