package app.core.shared.screens;

import android.view.View;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;

/**
 * The "my current location" row: uses the device location as the picked place.
 */
public class AddCurrentLocationListener implements View.OnClickListener {

    private final PickAddressFragment fragment;

    public AddCurrentLocationListener(PickAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.home_address();
    }
}
