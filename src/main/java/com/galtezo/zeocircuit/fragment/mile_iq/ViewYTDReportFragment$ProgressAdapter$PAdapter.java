/*
 * An abstract RecyclerView view holder whose only constructor passes a null item view to its
 * superclass.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewYTDReportFragment$ProgressAdapter$PAdapter extends RecyclerView.ViewHolder {
  protected ViewYTDReportFragment$ProgressAdapter$PAdapter() {
    super(null);
  }
}
