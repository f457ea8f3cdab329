package events;

/**
 * The device location changed.
 */
public class LocationChangeEvent {
}
