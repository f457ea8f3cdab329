package app.core.shared.screens;

import android.app.Dialog;
import android.view.View;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.model.Stop;

import java.util.List;

/**
 * "Add parcel" for a place already in the stop list: the latest of those stops gets one more
 * parcel instead of a new stop.
 */
public class AddParcelListener implements View.OnClickListener {

    private final PickAddressFragment fragment;
    private final Dialog dialog;
    private final List<Stop> matches;

    public AddParcelListener(PickAddressFragment fragment, Dialog dialog, List<Stop> matches) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.matches = matches;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        matches.get(matches.size() - 1).parcelCount++;
        fragment.stopAdapter.notifyDataSetChanged();
    }
}
