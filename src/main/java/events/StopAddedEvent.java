package events;

import com.galtezo.zeocircuit.model.RoutesModel;

/**
 * The stop at index was added (isNewStop) or edited; AddRouteFragment puts it into its list.
 */
public class StopAddedEvent {

    public final boolean isNewStop;
    public final RoutesModel stop;
    public final int index;

    public StopAddedEvent(RoutesModel stop, int index) {
        this(false, stop, index);
    }

    public StopAddedEvent(boolean isNewStop, RoutesModel stop, int index) {
        this.isNewStop = isNewStop;
        this.stop = stop;
        this.index = index;
    }
}
