package app.core.shared.screens;

import android.app.Dialog;
import android.view.View;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.Stop;

import java.util.ArrayList;
import java.util.List;

/**
 * "Add again" for a place already in the stop list: the place is added once more.
 */
public class AddAgainStopListener implements View.OnClickListener {

    private final PickAddressFragment fragment;
    private final Dialog dialog;
    private final Stop place;

    public AddAgainStopListener(PickAddressFragment fragment, Dialog dialog, Stop place) {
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
     * Clears the search and appends the place to the stops; its coordinates are then looked up
     * (web geocoding when "use_geocode_api" is set, else the device geocoder), which refreshes
     * the last stop on the route screen.
     */
    static void addStop(PickAddressFragment fragment, Stop place) {
        fragment.searchEnabled = false;
        fragment.edt_search.setText("");
        fragment.stops.add(place);
        fragment.stopAdapter.notifyDataSetChanged();
        if (PrefsHelper.getBoolean(fragment.context, "use_geocode_api")) {
            fragment.new UpdateStopGeocodeTask().execute(place);
        } else {
            fragment.new UpdateAddressGeocodeTask().execute(place);
        }
    }

    /**
     * The stops whose address equals the place's.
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
