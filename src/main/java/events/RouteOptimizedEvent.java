package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An optimised route: either the raw optimise reply, or its legs, unassigned legs and stops with
 * the route's start and end (seconds). optimizeTime is the route start ("route_start_in_sec").
 */
public class RouteOptimizedEvent {

    private final RoutesModel route;
    public String response;
    public JSONArray legs;
    public JSONArray unassignedLegs;
    public JSONArray stops;
    public long optimizeTime;
    public long routeEndTime;

    public RouteOptimizedEvent(RoutesModel route, String response) {
        this.route = route;
        this.response = response;
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            optimizeTime = data != null ? data.optLong("route_start_in_sec") : 0L;
        } catch (Exception e) {
            optimizeTime = 0L;
        }
    }

    public RouteOptimizedEvent(RoutesModel route, JSONArray legs, JSONArray unassignedLegs,
            JSONArray stops, long optimizeTime, long routeEndTime) {
        this.route = route;
        this.legs = legs;
        this.unassignedLegs = unassignedLegs;
        this.stops = stops;
        this.optimizeTime = optimizeTime;
        this.routeEndTime = routeEndTime;
    }

    public RoutesModel getRoute() {
        return route;
    }
}
