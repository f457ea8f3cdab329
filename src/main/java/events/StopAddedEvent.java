package events;

import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.Stop;

/**
 * The stop at index was added (isNewStop) or edited; AddRouteFragment puts it into its list.
 */
public class StopAddedEvent {

    public final boolean isNewStop;
    public final RoutesModel stop;
    public final int index;

    /**
     * A stop edited in a picker (PickAdapter), handed on as the route stop it stands for.
     */
    public StopAddedEvent(Stop stop, int index) {
        this(false, stop.toRoutesModel(), index);
    }

    public StopAddedEvent(boolean isNewStop, RoutesModel stop, int index) {
        this.isNewStop = isNewStop;
        this.stop = stop;
        this.index = index;
    }
}
