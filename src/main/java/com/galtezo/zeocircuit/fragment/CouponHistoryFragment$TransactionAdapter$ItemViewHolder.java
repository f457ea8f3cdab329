package com.galtezo.zeocircuit.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A subclass hands on its row's view, which ViewHolder requires.
 */
public abstract class CouponHistoryFragment$TransactionAdapter$ItemViewHolder extends RecyclerView.ViewHolder {
  protected CouponHistoryFragment$TransactionAdapter$ItemViewHolder(View itemView) {
    super(itemView);
  }
}
