/*
 * Assigns the sheet's snackbar container and result list from the inflated layout. It attaches
 * debounced click listeners that send img_back and btn_back to onBackClick and btn_addstop to
 * onAddStopClick. unbind reverses all of this: it nulls the two fields, detaches the three
 * listeners and drops the view references. Each lookup throws at construction if its id is missing
 * or the view has the wrong type.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OtherQRBottomSheet_ViewBinding implements Unbinder {
  public OtherQRBottomSheet target;

  public View imgBackView;

  public View btnBackView;

  public View btnAddstopView;

  @UiThread
  public OtherQRBottomSheet_ViewBinding(final OtherQRBottomSheet target, View source) {
    this.target = target;

    View view;
    target.viewSnack = Utils.findRequiredViewAsType(source, R.id.viewSnack, "field 'viewSnack'", CoordinatorLayout.class);
    // The view id is rec_results while the field is rec_result; the quoted name used in the error
    // message is the field's.
    target.rec_result = Utils.findRequiredViewAsType(source, R.id.rec_results, "field 'rec_result'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addstop, "method 'onAddStopClick'");
    btnAddstopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddStopClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherQRBottomSheet target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSnack = null;
    target.rec_result = null;

    // Detaching the listeners keeps these views from holding the sheet after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAddstopView.setOnClickListener(null);
    btnAddstopView = null;
  }
}
