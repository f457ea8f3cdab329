/*
 * Opens the per-row popup menu in the edit list, anchored on the row's three-dot view. It hands
 * the chosen item to ThreeDotMenuListener, which reads the adapter, item and position kept here.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.geminiocrmodel.GeminiDataModel;
import com.galtezo.zeocircuit.helper.AppConstant;

import androidx.appcompat.widget.PopupMenu;

public class ThreeDotClickListener implements View.OnClickListener {

    public final GeminiEditFragment.NanoResultAdapter adapter;
    public final GeminiEditFragment.NanoResultAdapter.NanoViewHolder holder;
    public final GeminiDataModel model;
    /**
     * The index captured when the row was bound; the menu actions use it as it is, not the
     * holder's current position.
     */
    public final int position;

    public ThreeDotClickListener(GeminiEditFragment.NanoResultAdapter adapter, GeminiEditFragment.NanoResultAdapter.NanoViewHolder holder, GeminiDataModel model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        PopupMenu popup = new PopupMenu(adapter.fragment.listener, holder.lin_three_dot);
        popup.getMenuInflater().inflate(R.menu.gemini_item, popup.getMenu());
        AppConstant.styleMenu(popup.getMenu(), adapter.fragment.listener);
        popup.setOnMenuItemClickListener(new ThreeDotMenuListener(this));
        popup.show();

    }



}
