package app.delivery.core.fragment.linkdelivery;

import android.app.Dialog;
import android.view.View;

import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.Stop;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.DeliveryCountChangedEvent;

/**
 * "Add again" for a place already linked to the pickup: it is linked once more.
 */
public class AddAgainClickListener implements View.OnClickListener {

    private final LinkDeliveryFragment fragment;
    private final Dialog dialog;
    private final Stop place;

    public AddAgainClickListener(LinkDeliveryFragment fragment, Dialog dialog, Stop place) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        addStop(fragment, place);
    }

    /**
     * Clears the search and links the place to the pickup as a delivery; its coordinates are then
     * looked up (web geocoding when "use_geocode_api" is set, else the device geocoder) and the
     * deliveries saved.
     */
    static void addStop(LinkDeliveryFragment fragment, Stop place) {
        fragment.searchEnabled = false;
        fragment.edt_search.setText("");
        place.parentId = fragment.stop.id;
        fragment.stopList.add(place);
        fragment.stopAdapter.notifyDataSetChanged();
        if (PrefsHelper.getBoolean(fragment.context, "use_geocode_api")) {
            fragment.new ApiGeocodeTask().execute(place);
        } else {
            fragment.new AddressLookupSaveTask().execute(place);
        }
        EventBus.getDefault().post(new DeliveryCountChangedEvent());
    }

    /**
     * The linked deliveries whose address equals the place's.
     */
    static List<Stop> sameAddress(List<Stop> stops, Stop place) {
        List<Stop> matches = new ArrayList<>();
        for (Stop stop : stops) {
            if (stop.getAddress().equals(place.getAddress())) {
                matches.add(stop);
            }
        }
        return matches;
    }
}
