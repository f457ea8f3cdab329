/*
 * Assigns the fragment's RecyclerView from the inflated layout and makes the back image pop the
 * fragment manager's back stack, which closes the address list screen.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galtezo.zeocircuit.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QRAddressListFrag_ViewBinding implements Unbinder {
  public QRAddressListFrag_ViewBinding(final QRAddressListFrag target, View source) {
    target.rec_qr = Utils.findRequiredViewAsType(source, R.id.rec_qr, "field 'rec_qr'", RecyclerView.class);
    View view;
    // The imgBack view is required but is not stored in a field; only its click listener is kept.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getFragmentManager().popBackStack();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
