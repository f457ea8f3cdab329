package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * Routes read from a shared message.
 */
public class RouteListEvent {

    public final List<RoutesModel> routes;

    public RouteListEvent(List<RoutesModel> routes) {
        this.routes = routes;
    }
}
