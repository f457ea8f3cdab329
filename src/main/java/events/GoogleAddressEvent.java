package events;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

/**
 * Addresses fetched from outside the app (a shared place or a WhatsApp message), to be added as
 * stops.
 */
public class GoogleAddressEvent {

    public final List<RoutesModel> addresses;

    public GoogleAddressEvent(List<RoutesModel> addresses) {
        this.addresses = addresses;
    }
}
