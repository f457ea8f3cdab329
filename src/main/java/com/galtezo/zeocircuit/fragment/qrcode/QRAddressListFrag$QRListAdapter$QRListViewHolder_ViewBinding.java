/*
 * Fills one address row holder's txt_address and lin_delete from the row view, and nulls both in
 * unbind. ButterKnife.bind in the holder's constructor creates it; unbind may run only once, since
 * a second call finds target null and throws.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class QRAddressListFrag$QRListAdapter$QRListViewHolder_ViewBinding implements Unbinder {
  public QRAddressListFrag.QRListAdapter.QRListViewHolder target;

  public QRAddressListFrag$QRListAdapter$QRListViewHolder_ViewBinding(
      QRAddressListFrag.QRListAdapter.QRListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has another type,
    // so layout and fields must stay in step.
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.lin_delete = Utils.findRequiredViewAsType(source, R.id.lin_delete, "field 'lin_delete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QRAddressListFrag.QRListAdapter.QRListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_address = null;
    target.lin_delete = null;
  }
}
