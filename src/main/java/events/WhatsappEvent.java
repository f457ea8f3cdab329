package events;

import com.galtezo.zeocircuit.model.RoutesModel;

/**
 * One address read from a WhatsApp message.
 */
public class WhatsappEvent {

    public final RoutesModel address;

    public WhatsappEvent(RoutesModel address) {
        this.address = address;
    }
}
