package events;

/**
 * A route was assigned to the driver by push.
 */
public class RouteAssignEvent {

    public final String routeId;

    public RouteAssignEvent(String routeId) {
        this.routeId = routeId;
    }
}
