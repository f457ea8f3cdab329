package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * Fetched addresses the user chose to start a new stop list with.
 */
public class AddressSelectedEvent {

    public final List<RoutesModel> addresses;

    public AddressSelectedEvent(List<RoutesModel> addresses) {
        this.addresses = addresses;
    }
}
