/*
 * Looks up the two views of one address row by id in the inflated item view and assigns them to
 * the holder's text and delete-control fields. Each lookup is a required one, so an item layout
 * without either id fails when the holder is bound.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galtezo.zeocircuit.R;

import butterknife.internal.Utils;

public class QRAddressListFrag$QRListAdapter$QRListViewHolder_ViewBinding implements Unbinder {
  public QRAddressListFrag$QRListAdapter$QRListViewHolder_ViewBinding(QRAddressListFrag.QRListAdapter.QRListViewHolder target,
      View source) {
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.lin_delete = Utils.findRequiredViewAsType(source, R.id.lin_delete, "field 'lin_delete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
