// Stand-in for the Google Maps Polygon (play-services-maps can't run here): an area kept on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<Object> shapes;
    private final List<LatLng> points;

    public Polygon(List<Object> shapes, PolygonOptions options) {
        this.shapes = shapes;
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        shapes.remove(this);
    }
}
