/*
 * Connects the sheet's four text fields and three click targets to views found in the inflated
 * layout, and undoes that wiring in unbind. Each lookup fails at construction if its id is missing
 * or the view has the wrong type, naming the field or method in the message. Both img_back and
 * btn_back call onBackClick, and btn_addstop calls onDoneClick. Every listener is debounced, so
 * taps fired in quick succession run the handler once.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FedexBottomSheet_ViewBinding implements Unbinder {
  public FedexBottomSheet target;

  /**
   * Kept so that unbind can detach this view's listener later.
   */
  public View imgBackView;

  public View btnBackView;

  public View btnAddstopView;

  @UiThread
  public FedexBottomSheet_ViewBinding(final FedexBottomSheet target, View source) {
    this.target = target;

    View view;
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_tracking_id = Utils.findRequiredViewAsType(source, R.id.txt_tracking_id, "field 'txt_tracking_id'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.btn_addstop, "method 'onDoneClick'");
    btnAddstopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FedexBottomSheet target = this.target;
    // unbind may run only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the sheet's references to views of a layout that is going away.
    target.txt_customer_name = null;
    target.txt_customer_mobile = null;
    target.txt_address = null;
    target.txt_tracking_id = null;

    // Removing each listener stops these views from holding the sheet through the anonymous
    // listener classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAddstopView.setOnClickListener(null);
    btnAddstopView = null;
  }
}
