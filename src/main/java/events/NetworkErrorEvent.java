package events;

/**
 * A request got no response (status 0).
 */
public class NetworkErrorEvent {
}
