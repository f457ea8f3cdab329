/*
 * Click handler for a stop row's "more" control. It holds the row's stop model, position, adapter
 * and holder from construction. On each click it builds a fresh popup menu anchored on the row's
 * imgMoreHome view, shows or hides the edit-place item depending on whether the stop has a place
 * id, and hands the selection to StopOptionsMenuListener.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.MenuItem;
import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;

import androidx.appcompat.widget.PopupMenu;

public class AddRouteFragment$StopAdapter$StopOptionsClickListener implements View.OnClickListener {
    /**
     * Fields are final and set once, so a listener always acts on the model and position it was
     * created with. If rows move without rebinding, position keeps its old value.
     */
    public final RoutesModel model;
    public final int position;
    public final AddRouteFragment.StopAdapter adapter;
    public final AddRouteFragment.StopAdapter.ItemViewHolder holder;

    public AddRouteFragment$StopAdapter$StopOptionsClickListener(AddRouteFragment.StopAdapter adapter,
                                                                 AddRouteFragment.StopAdapter.ItemViewHolder holder, RoutesModel model, int position) {
        this.model = model;
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // A new PopupMenu is built on every click, so the visibility of its items is worked out
        // afresh each time from the current model.
        PopupMenu popup = new PopupMenu(adapter.fragment.context, holder.imgMoreHome);
        popup.getMenuInflater().inflate(R.menu.stop_option_menu, popup.getMenu());
        AppConstant.prepareMenu(popup.getMenu(), adapter.fragment.context);
        MenuItem editPlaceItem = popup.getMenu().findItem(R.id.action_edit_google_place);

        // Hidden when the place id is null or empty. For example, "" hides the edit item and any
        // non-empty id shows it, which gives the menu listener's edit case a place id to use.
        if (model.getStop_place_id() == null || model.getStop_place_id().isEmpty()) {
            editPlaceItem.setVisible(false);
        } else {
            editPlaceItem.setVisible(true);
        }

        // Passes this listener so the menu handler can read model, position and adapter from it.
        popup.setOnMenuItemClickListener(new AddRouteFragment$StopAdapter$StopOptionsClickListener$StopOptionsMenuListener(AddRouteFragment$StopAdapter$StopOptionsClickListener.this));

        popup.show();
    }
}
