/*
 * Acts on a choice from the notification popup. Only the remove item does anything: it sends a
 * delete request for the row's id through the fragment, then drops the row locally and refreshes
 * the adapter.
 */
package com.galtezo.zeocircuit.fragment.notification;

import android.view.MenuItem;

import com.galtezo.zeocircuit.R;

import androidx.appcompat.widget.PopupMenu;

public class MoreMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MoreMenuClickListener clickListener;

    public MoreMenuItemClickListener(MoreMenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        if (menuId == R.id.menuRemove) {
            deleteNotification(clickListener);
        }
        // Returns true for every item, so the popup treats the click as handled even when nothing
        // was done.
        return true;
    }

    private void deleteNotification(MoreMenuClickListener clickListener) {
        // The id must be read before the entry is removed, because removal shifts later rows into
        // this index.
        clickListener.adapter.fragment.deleteNotificationOf(clickListener.adapter.fragment, clickListener.adapter.fragment.notifications.get(clickListener.position).getId());
        // Remove from local list
        clickListener.adapter.fragment.notifications.remove(clickListener.position);
        clickListener.adapter.notifyDataSetChanged();
    }

}
