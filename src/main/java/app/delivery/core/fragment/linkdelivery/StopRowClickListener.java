/*
 * Resolves the row's place, looks for stops in the fragment's stop list with the same address, and
 * then either adds the place at once or opens the duplicate dialog with the matches. Subclasses
 * change only which place is picked, by overriding place().
 */
package app.delivery.core.fragment.linkdelivery;

import android.view.View;

import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;
import com.galtezo.zeocircuit.model.Stop;

import java.util.List;

/**
 * A tapped search result: linked to the pickup as a delivery, after asking when the address is
 * already linked.
 */
public class StopRowClickListener implements View.OnClickListener {

    protected final LinkDeliveryFragment fragment;
    private final Stop place;

    public StopRowClickListener(LinkDeliveryFragment fragment, Stop place) {
        this.fragment = fragment;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        pick(place());
    }

    /**
     * Hook for subclasses. By default it returns the stored place; a subclass may build one at
     * click time, so the constructor's place can then be null.
     */
    protected Stop place() {
        return place;
    }

    private void pick(Stop place) {
        List<Stop> matches = AddAgainClickListener.sameAddress(fragment.stopList, place);
        // No stop at that address yet, so it is added as a new delivery without asking.
        if (matches.isEmpty()) {
            AddAgainClickListener.addStop(fragment, place);
        } else {
            LinkDeliveryFragment.showDuplicateStopDialog(fragment, place, matches.size(), matches);
        }
    }
}
