package kml;

/**
 * One KML Placemark: its address element and its first coordinates ("longitude,latitude[,
 * altitude]"); either may be null when the file has none.
 */
public class KmlPlacemark {

    String address;
    String coordinates;

    public String getAddress() {
        return address;
    }

    public String getCoordinates() {
        return coordinates;
    }
}
