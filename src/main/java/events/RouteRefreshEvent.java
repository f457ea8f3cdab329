package events;

/**
 * The route should be reloaded.
 */
public class RouteRefreshEvent {
}
