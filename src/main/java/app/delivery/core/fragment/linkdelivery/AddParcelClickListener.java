package app.delivery.core.fragment.linkdelivery;

import android.app.Dialog;
import android.view.View;

import com.galtezo.zeocircuit.fragment.linkdelivery.LinkDeliveryFragment;
import com.galtezo.zeocircuit.model.Stop;

import java.util.List;

/**
 * "Add parcel" for a place already linked: the latest of those deliveries gets one more parcel
 * instead of a new delivery.
 */
public class AddParcelClickListener implements View.OnClickListener {

    private final LinkDeliveryFragment fragment;
    private final Dialog dialog;
    private final List<Stop> matches;

    public AddParcelClickListener(LinkDeliveryFragment fragment, Dialog dialog,
            List<Stop> matches) {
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
