/*
 * Generated view binding for a stop type row holder: the constructor finds the required
 * txt_stop_type view in the row and assigns it to the holder's txt_type field, and unbind clears
 * both that field and the held reference.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ChangeFavouriteNameFragment$StopTypeAdapter$StopViewHolder_ViewBinding implements Unbinder {
    public ChangeFavouriteNameFragment.StopTypeAdapter.StopViewHolder holder;

    public ChangeFavouriteNameFragment$StopTypeAdapter$StopViewHolder_ViewBinding(ChangeFavouriteNameFragment.StopTypeAdapter.StopViewHolder holder, View source) {
        this.holder = holder;
        holder.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_type'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeFavouriteNameFragment.StopTypeAdapter.StopViewHolder holder = this.holder;
        if (holder != null) {
            this.holder = null;
            holder.txt_type = null;
            return;
        }
        // A second unbind call finds holder already null, so it reaches this throw.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
