package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * The current delivery (child) stops of the stop being edited.
 */
public class ChildStopsEvent {

    public final List<RoutesModel> stops;

    public ChildStopsEvent(List<RoutesModel> stops) {
        this.stops = stops;
    }
}
