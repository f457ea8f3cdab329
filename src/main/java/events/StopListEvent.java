package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * The current stop list of a route being built; an empty list means it was cleared.
 */
public class StopListEvent {

    public final List<RoutesModel> stops;

    public StopListEvent(List<RoutesModel> stops) {
        this.stops = stops;
    }
}
