package app.core.shared.screens;

import android.view.View;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.model.Stop;

/**
 * The star of a search result: saves the place as a favourite.
 */
public class FavouriteIconClickListener implements View.OnClickListener {

    private final PickAddressFragment fragment;
    private final Stop place;

    public FavouriteIconClickListener(PickAddressFragment fragment, Stop place, int position) {
        this.fragment = fragment;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        fragment.postAddress(place, 0L);
    }
}
