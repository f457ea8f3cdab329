package com.galtezo.zeocircuit.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Passing null to ViewHolder makes every construction of a subclass throw.
 */
public abstract class CouponHistoryFragment$TransactionAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
  protected CouponHistoryFragment$TransactionAdapter$ItemViewHolder() {
    super(null);
  }
}
