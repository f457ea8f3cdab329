package app.delivery.core.fragment.linkdelivery;

import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;
import com.galtezo.zeocircuit.model.Stop;

/**
 * The "my current location" row: the device's saved location is picked like a search result.
 */
public class CurrentLocationClickListener extends StopRowClickListener {

    public CurrentLocationClickListener(LinkDeliveryFragment fragment) {
        super(fragment, null);
    }

    @Override
    protected Stop place() {
        return LinkDeliveryFragment.buildCurrentLocationStop(fragment);
    }
}
