/*
 * Attaches the import screen's views: the constructor sets the fragment's list and button fields
 * and gives the proceed and back views debounced listeners. It keeps those two views so that
 * unbind can detach their listeners after clearing the fields.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the two slot lists and the proceed button; proceed runs proceedClick() and the back view
 * onBackPress().
 */
public class ImportAddressFragment_ViewBinding implements Unbinder {
  public ImportAddressFragment target;

  public View proceedView;

  public View backView;

  public ImportAddressFragment_ViewBinding(final ImportAddressFragment target, View source) {
    this.target = target;

    View view;
    target.rec_address = Utils.findRequiredViewAsType(source, R.id.rec_address, "field 'rec_address'", RecyclerView.class);
    target.rec_lat_long = Utils.findRequiredViewAsType(source, R.id.rec_lat_long, "field 'rec_lat_long'", RecyclerView.class);
    // The proceed view is fetched once, cast to Button for the field and kept as proceedView. A
    // view of another type makes castView throw.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btn_proceed' and method 'proceedClick'");
    target.btn_proceed = Utils.castView(view, R.id.btn_proceed, "field 'btn_proceed'", Button.class);
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceedClick();
      }
    });
    // The back view has no fragment field, so backView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    ImportAddressFragment target = this.target;
    // A second unbind throws, and the target field is nulled before the views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_address = null;
    target.rec_lat_long = null;
    target.btn_proceed = null;
    proceedView.setOnClickListener(null);
    proceedView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
