package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * A started route was edited; HomeFragment reorders it again, from the start when fromStart is
 * set.
 */
public class RouteUpdatedEvent {

    private final RoutesModel route;
    public final boolean fromStart;

    public RouteUpdatedEvent(RoutesModel route, boolean fromStart) {
        this.route = route;
        this.fromStart = fromStart;
    }

    public List<RoutesModel> getStops() {
        return route.getRouteStopsList();
    }
}
