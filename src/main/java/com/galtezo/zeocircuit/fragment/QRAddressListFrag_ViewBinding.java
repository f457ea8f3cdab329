package com.galtezo.zeocircuit.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galtezo.zeocircuit.R;

import f.b.b;
import f.b.c_2;

/**
 * Binds the list and wires the back image; both rec_qr and imgBack must exist in
 * qraddresslist_frag.
 */
public class QRAddressListFrag_ViewBinding implements Unbinder {
  public QRAddressListFrag_ViewBinding(final QRAddressListFrag target, View source) {
    target.rec_qr = c_2.b(source, R.id.rec_qr, "field 'rec_qr'", RecyclerView.class);
    View view;
    view = c_2.a(source, R.id.imgBack, "method 'onBackPress'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.getFragmentManager().popBackStack();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
