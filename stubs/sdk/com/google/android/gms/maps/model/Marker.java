// Stand-in for the Google Maps Marker (play-services-maps can't run here): a marker kept on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Object> shapes;
    private final MarkerOptions options;
    private Object tag;

    public Marker(List<Object> shapes, MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.shapes = shapes;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void remove() {
        shapes.remove(this);
    }
}
