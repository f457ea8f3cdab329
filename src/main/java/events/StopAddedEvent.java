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
        this(false, new RoutesModel(stop.id, stop.address, stop.latitude, stop.longitude,
                stop.notes, stop.priority, stop.startTime, stop.endTime, stop.stopTime,
                stop.stopType, stop.customerName, stop.customerMobile, stop.street, stop.city,
                stop.state, stop.country, stop.postalCode, stop.customerEmail, stop.sourceType,
                stop.placeId, stop.houseNumber, stop.locality, stop.customerPhone,
                stop.parcelCount, stop.parcelPosition, stop.boxPicture, stop.parentId,
                stop.options), index);
    }

    public StopAddedEvent(boolean isNewStop, RoutesModel stop, int index) {
        this.isNewStop = isNewStop;
        this.stop = stop;
        this.index = index;
    }
}
