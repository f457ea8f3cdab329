package events;

import com.galtezo.zeocircuit.model.RoutesModel;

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

    /** The edited route with its stops, which the reorder rebuilds the stored route from. */
    public RoutesModel getStops() {
        return route;
    }
}
