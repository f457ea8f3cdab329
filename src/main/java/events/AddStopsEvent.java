package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * Stops to add to the route being edited.
 */
public class AddStopsEvent {

    public final List<RoutesModel> stops;

    public AddStopsEvent(List<RoutesModel> stops) {
        this.stops = stops;
    }
}
