package events;

import com.galtezo.zeocircuit.model.RoutesModel;

/**
 * A route that needs no optimising is ready to be shown.
 */
public class RouteReadyEvent {

    private final RoutesModel route;

    public RouteReadyEvent(RoutesModel route) {
        this.route = route;
    }

    public RoutesModel getRoute() {
        return route;
    }
}
