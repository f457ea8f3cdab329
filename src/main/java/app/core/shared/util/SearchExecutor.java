package app.core.shared.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;
import com.galtezo.zeocircuit.helper.PlaceSearcher;

import java.util.ArrayList;

import app.core.shared.model.SearchRequest;

/**
 * Runs a place search in the background and hands the places to the picker that is showing
 * (PickAddressFragment or LinkDeliveryFragment); a failed search hides their result list.
 */
public class SearchExecutor extends PlaceSearcher {

    public void execute(Context context, SearchRequest request) {
        activity = (FragmentActivity) context;
        new SearchTask() {
            @Override
            public void deliverResults(ArrayList result) {
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof PickAddressFragment) {
                        ((PickAddressFragment) fragment).showSearchResults(result, result != null);
                    } else if (fragment instanceof LinkDeliveryFragment) {
                        ((LinkDeliveryFragment) fragment).showSearchResults(result, result != null);
                    }
                }
            }
        }.execute(request);
    }
}
