/*
 * Opens the overflow popup for one notification row. A click on the row's more button inflates the
 * notification menu anchored to that button and makes its icons visible. Item clicks are handed to
 * a MoreMenuItemClickListener, which reads the adapter, holder and position stored here.
 */
package com.galtezo.zeocircuit.fragment.notification;

import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;

import androidx.appcompat.widget.PopupMenu;

public class MoreMenuClickListener implements View.OnClickListener {
    public final NotificationFragment.NotificationAdapter adapter;
    public final NotificationFragment.NotificationAdapter.ItemViewHolder holder;
    /**
     * Row index captured when the row was bound. The remove action uses it to look up the
     * notification's id and then to drop that entry from the list.
     */
    public final int position;

    public MoreMenuClickListener(NotificationFragment.NotificationAdapter adapter, NotificationFragment.NotificationAdapter.ItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.fragment.listener, holder.imgMoreHome);
        popupMenu.getMenuInflater().inflate(R.menu.menu_more_notification, popupMenu.getMenu());
        AppConstant.showMenuIcons(popupMenu.getMenu(), adapter.fragment.listener);
        popupMenu.setOnMenuItemClickListener(new MoreMenuItemClickListener(this));
        popupMenu.show();
    }
}
