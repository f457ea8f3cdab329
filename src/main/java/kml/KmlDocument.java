package kml;

import java.util.ArrayList;
import java.util.List;

/**
 * The placemarks of a KML file, in file order, folders flattened.
 */
public class KmlDocument {

    final List<KmlPlacemark> placemarks = new ArrayList<>();

    public List<KmlPlacemark> getPlacemarks() {
        return placemarks;
    }
}
