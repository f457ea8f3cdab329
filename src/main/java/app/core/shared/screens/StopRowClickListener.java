package app.core.shared.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.model.Stop;

import java.util.List;

/**
 * A tapped search result. On the home and end pages it becomes the route's start or end and the
 * picker closes; otherwise it is added as a stop, after asking when the address is already in the
 * stop list.
 */
public class StopRowClickListener implements View.OnClickListener {

    protected final PickAddressFragment fragment;
    protected final Stop place;

    public StopRowClickListener(PickAddressFragment fragment, Stop place) {
        this.fragment = fragment;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        if (fragment.pageType.equals("home") || fragment.pageType.equals("end")) {
            Fragment route = fragment.getFragmentManager()
                    .findFragmentByTag(AddRouteFragment.class.getSimpleName());
            if (route != null && fragment.pageType.equals("home")) {
                ((AddRouteFragment) route).setStartLocation(place);
            } else if (route != null) {
                ((AddRouteFragment) route).setEndLocation(place);
            }
            fragment.onBackPress();
            return;
        }
        List<Stop> matches = AddAgainStopListener.sameAddress(fragment.stops, place);
        if (matches.isEmpty()) {
            AddAgainStopListener.addStop(fragment, place);
        } else {
            askAboutDuplicate(matches);
        }
    }

    /**
     * Offers no, add a parcel to the existing stop, or add again.
     */
    protected void askAboutDuplicate(List<Stop> matches) {
        PickAddressFragment.showDuplicateStopDialog(fragment, place, matches.size(), matches);
    }
}
