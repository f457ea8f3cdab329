package events;

import org.json.JSONObject;

/**
 * A route change pushed by the server: action 1 route deleted, 2 route updated, 3 a customer's
 * delivery note, with the notification in data.
 */
public class RouteEvent {

    public final long routeId;
    public final int action;
    public final JSONObject data;

    public RouteEvent(long routeId, int action, JSONObject data) {
        this.routeId = routeId;
        this.action = action;
        this.data = data;
    }
}
