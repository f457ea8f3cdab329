package events;

/**
 * The map zoom finished; HomeFragment frames the next stop.
 */
public class ZoomDoneEvent {
}
