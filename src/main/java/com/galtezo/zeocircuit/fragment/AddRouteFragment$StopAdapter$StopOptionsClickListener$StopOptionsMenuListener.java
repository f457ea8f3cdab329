/*
 * Acts on the item picked from a stop's options popup. It reads the stop model, row position and
 * adapter that its StopOptionsClickListener captured when the row was bound, and calls the
 * matching AddRouteFragment method with them. Moving the stop to start or end copies it there
 * first and then removes it from the stop list at that position.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.MenuItem;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.PlaceModel;

import androidx.appcompat.widget.PopupMenu;

public class AddRouteFragment$StopAdapter$StopOptionsClickListener$StopOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Source of the stop model, position and adapter (and through it the fragment) used by every
     * menu action.
     */
    public final AddRouteFragment$StopAdapter$StopOptionsClickListener clickListener;

    public AddRouteFragment$StopAdapter$StopOptionsClickListener$StopOptionsMenuListener(AddRouteFragment$StopAdapter$StopOptionsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // An id not listed here falls through with no action but still returns true below.
        switch (item.getItemId()) {
            // The start address is set from the model before the stop is removed. The model is
            // held directly by the click listener, so removing the row does not change what was
            // passed. The position is the one captured when the listener was built.
            case R.id.set_to_home_location:
                clickListener.adapter.fragment.setStartAddress(clickListener.model, false);
                clickListener.adapter.fragment.removeStopAt(clickListener.position);
                break;
            // Same two-step move as the start case, using setEndAddress, then removal at the
            // captured position.
            case R.id.set_to_end_location:
                clickListener.adapter.fragment.setEndAddress(clickListener.model);
                clickListener.adapter.fragment.removeStopAt(clickListener.position);
                break;
            case R.id.action_delete:
                clickListener.adapter.fragment.deleteStop(true, clickListener.position);
                break;
            // The listener only shows this item when the stop has a non-empty place id, so
            // place_id here is taken from a stop that has one. pendingPosition is written before
            // the task starts, so it already holds this row's position when the task runs.
            case R.id.action_edit_google_place:
                PlaceModel model = new PlaceModel();
                model.place_name = clickListener.model.getAddress();
                model.place_id = clickListener.model.getStop_place_id();
                clickListener.adapter.fragment.pendingPosition = clickListener.position;
                clickListener.adapter.fragment.new AsyncPlaceDetail().execute(model);
                break;
        }
        // Returns true for every item, including unmatched ids, so the popup always treats the
        // click as handled.
        return true;
    }
}
