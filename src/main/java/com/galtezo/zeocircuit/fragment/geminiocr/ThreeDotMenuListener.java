/*
 * Carries out the row menu choice. Delete removes the item from the shared list and refreshes both
 * lists, while Edit switches the item to edit mode and redraws only its row.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.MenuItem;

import com.galtezo.zeocircuit.R;

import androidx.appcompat.widget.PopupMenu;

public class ThreeDotMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ThreeDotClickListener threeDotClickListener;

    public ThreeDotMenuListener(ThreeDotClickListener threeDotClickListener) {
        this.threeDotClickListener = threeDotClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_item_delete:
                // remove is given an int, so it drops the element at that index rather than a
                // matching object.
                threeDotClickListener.adapter.fragment.items.remove(threeDotClickListener.position);
                threeDotClickListener.adapter.notifyDataSetChanged();
                threeDotClickListener.adapter.fragment.geminiFragment.refreshStopList();
                break;

            case R.id.menu_item_edit:
                threeDotClickListener.model.set_edit_on(true);
                threeDotClickListener.adapter.notifyItemChanged(threeDotClickListener.position);
                break;

        }
        // Returning true marks every click as handled, including ids not matched above.
        return true;
    }
}
