/*
 * Defines a bare RecyclerView.ViewHolder subclass whose only constructor is protected, takes no
 * arguments and passes a null item view to the superclass.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import androidx.recyclerview.widget.RecyclerView;

public class LinkDeliveryFragment$FavouriteAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
    protected LinkDeliveryFragment$FavouriteAdapter$ItemViewHolder() {
        super(null);
    }
}
