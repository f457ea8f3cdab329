package events;

/**
 * Asks HomeFragment to reconnect the route.
 */
public class ConnectRequestEvent {
}
