/*
 * Opens the overflow popup for one row of the main stop list. The popup is anchored to that row's
 * more view, styled through AppConstant.applyMenuStyle and wired to a StopMoreMenuItemListener.
 * The stop and position captured when the row was bound are the values the menu actions later
 * receive.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

import android.view.MenuItem;
import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;

import androidx.appcompat.widget.PopupMenu;

public class StopMoreMenuListener implements View.OnClickListener {
    public final StopSearchFragment.StopAdapter adapter;
    public final StopSearchFragment.StopAdapter.ItemViewHolder holder;
    public final RoutesModel stop;
    public final int position;

    public StopMoreMenuListener(StopSearchFragment.StopAdapter adapter, StopSearchFragment.StopAdapter.ItemViewHolder holder, RoutesModel stop, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.stop = stop;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The fragment's listener field serves as the popup's context.
        PopupMenu popup = new PopupMenu(adapter.fragment.listener, holder.imgMoreHome);

        popup.getMenuInflater().inflate(R.menu.home_more, popup.getMenu());
        AppConstant.applyMenuStyle(popup.getMenu(), adapter.fragment.listener);

        MenuItem saved = popup.getMenu().findItem(R.id.save_place);

        if (stop.getStop_place_id() != null && !stop.getStop_place_id().isEmpty()) {
            saved.setVisible(false);
        } else {
            saved.setVisible(false);
        }

        // Passing this lets the item listener reach the adapter, the stop and the position.
        popup.setOnMenuItemClickListener(new StopMoreMenuItemListener(this));
        popup.show();
    }
}
