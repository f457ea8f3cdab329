/*
 * Declares an empty RecyclerView view holder whose only constructor is protected and takes no
 * arguments.
 */
package com.galtezo.zeocircuit.fragment;

import androidx.recyclerview.widget.RecyclerView;

public class PickAddressFragment$FavouriteAdapter$ItemViewHolder extends RecyclerView.ViewHolder {

    protected PickAddressFragment$FavouriteAdapter$ItemViewHolder() {
        super(null);
    }
}
