package events;

import com.galtezo.zeocircuit.model.RoutesModel;

/**
 * A route whose optimising was refused, with the server's message.
 */
public class RouteRestrictedEvent {

    private final RoutesModel route;
    private final String message;

    public RouteRestrictedEvent(RoutesModel route, String message) {
        this.route = route;
        this.message = message;
    }

    public RoutesModel getRoute() {
        return route;
    }

    public String getMessage() {
        return message;
    }
}
