/*
 * Click handler for a route row's more button. After the same paid and expiry gate the row's other
 * actions use, it shows the history menu anchored on that button and sends choices to a
 * RouteMenuItemListener.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;

import androidx.appcompat.widget.PopupMenu;

public class RouteMoreClickListener implements View.OnClickListener {
    public final CalandarFragment.GeneralAdapter adapter;
    public final RoutesModel route;
    public final CalandarFragment.GeneralAdapter.RouteItemViewHolder holder;
    /**
     * Adapter position at bind time. ConfirmDeleteListener reads it later, when a deletion is
     * confirmed.
     */
    public final int position;

    public RouteMoreClickListener(CalandarFragment.GeneralAdapter adapter, RoutesModel route,
                                  CalandarFragment.GeneralAdapter.RouteItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.route = route;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // isPaid and noOfDays are read at click time, so a markAsPaid call takes effect on the
        // next tap.
        if (!adapter.fragment.isPaid && AppConstant.isExpired(route.getCreated_at(), adapter.fragment.noOfDays)) {
            CalandarFragment.openUnlockSheet(adapter.fragment);
            return;
        }
        PopupMenu popupMenu = new PopupMenu(adapter.fragment.listener, holder.imgMoreHome);
        popupMenu.getMenuInflater().inflate(R.menu.sort_menu_history, popupMenu.getMenu());
        AppConstant.setMenuIconTint(popupMenu.getMenu(), adapter.fragment.listener);
        // Routes that are not editable lose the optimize and delete entries. The other entries
        // stay as inflated.
        if (!route.isIs_editable()) {
            popupMenu.getMenu().findItem(R.id.action_optimize_route).setVisible(false);
            popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
        }
        popupMenu.setOnMenuItemClickListener(new RouteMenuItemListener(RouteMoreClickListener.this));
        popupMenu.show();
    }
}
