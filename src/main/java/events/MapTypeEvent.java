package events;

/**
 * The map type chosen in the settings (GoogleMap.MAP_TYPE_NORMAL or MAP_TYPE_SATELLITE).
 */
public class MapTypeEvent {

    private final int mapType;

    public MapTypeEvent(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }
}
