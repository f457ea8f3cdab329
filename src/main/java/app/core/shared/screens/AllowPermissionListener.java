/*
 * Closes the location permission dialog and opens the app's system settings page through the
 * fragment.
 */
package app.core.shared.screens;

import android.app.Dialog;
import android.view.View;

import com.galtezo.zeocircuit.fragment.PickAddressFragment;

/**
 * "Allow" on the location permission dialog: opens the app's system settings.
 */
public class AllowPermissionListener implements View.OnClickListener {

    private final PickAddressFragment fragment;
    private final Dialog dialog;

    public AllowPermissionListener(PickAddressFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before settings open, so it is already gone when the user comes
        // back.
        dialog.dismiss();
        PickAddressFragment.openAppSettings(fragment);
    }
}
