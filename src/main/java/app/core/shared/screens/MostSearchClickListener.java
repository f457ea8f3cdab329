package app.core.shared.screens;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.model.Stop;

import java.util.List;

/**
 * A tapped "most searched" place: picked like a search result, but a duplicate only asks whether
 * to add it again.
 */
public class MostSearchClickListener extends StopRowClickListener {

    public MostSearchClickListener(PickAddressFragment fragment, Stop place) {
        super(fragment, place);
    }

    @Override
    protected void askAboutDuplicate(List<Stop> matches) {
        PickAddressFragment.showAddAgainDialog(fragment, place, matches.size());
    }
}
