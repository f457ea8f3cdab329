/*
 * Click handler made per search result that hands its stored place to the fragment's
 * favourite-saving method. The saving itself happens in the fragment; this class only carries the
 * place there.
 */
package app.delivery.core.fragment.linkdelivery;

import android.view.View;

import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;
import com.galtezo.zeocircuit.model.Stop;

/**
 * The star of a search result: saves the place as a favourite.
 */
public class FavouriteStopClickListener implements View.OnClickListener {

    private final LinkDeliveryFragment fragment;
    private final Stop place;

    public FavouriteStopClickListener(LinkDeliveryFragment fragment, Stop place, int position) {
        this.fragment = fragment;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        // The second argument is always a fixed zero; the fragment decides what that value means.
        fragment.addFavouriteStop(place, 0L);
    }
}
