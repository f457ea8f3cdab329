/*
 * Handles a choice from a main-list stop's overflow menu. It passes the stop and its bound
 * position to the fragment found under the tag "AddRouteFragment", which sets that stop as the
 * start, sets it as the end, or asks to confirm its deletion. The fragment is looked up again on
 * every click through the search fragment's fragment manager, so nothing is cached between clicks.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.model.PlaceModel;

import androidx.appcompat.widget.PopupMenu;

public class StopMoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final StopMoreMenuListener menuListener;

    public StopMoreMenuItemListener(StopMoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        int id = menuitem.getItemId();
        // When no fragment carries this tag, f is null and the start, end and delete choices do
        // nothing.
        Fragment f = menuListener.adapter.fragment.getFragmentManager().findFragmentByTag("AddRouteFragment");
        switch (id) {
            case R.id.set_start:
                if (f != null) {
                    ((AddRouteFragment) f).setStartAndRemoveStop(menuListener.stop, menuListener.position);
                }
                break;

            case R.id.set_end:
                if (f != null) {
                    ((AddRouteFragment) f).setEndAndRemoveStop(menuListener.stop, menuListener.position);
                }
                break;
            case R.id.delete:
                if (f != null) {
                    ((AddRouteFragment) f).confirmDeleteStop(menuListener.position);
                }
                break;
            case R.id.save_place:
                PlaceModel savedModel = new PlaceModel();
                savedModel.place_name = menuListener.stop.getAddress();
                savedModel.place_id = menuListener.stop.getStop_place_id();
                break;
        }
        // Returns true for every item id, so the popup treats each click as handled.
        return true;
    }
}
