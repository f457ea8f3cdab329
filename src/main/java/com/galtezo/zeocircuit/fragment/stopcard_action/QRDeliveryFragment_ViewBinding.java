/*
 * Finds QRDeliveryFragment's views by id in a root view, casts them, and stores them in the
 * fragment's fields. It also attaches debounced click listeners that call onBackPress and
 * onResendClick, and keeps the two clickable views. unbind uses those saved views to detach the
 * listeners, then nulls every field it set.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class QRDeliveryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the bindings as already released.
   */
  public QRDeliveryFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  public View viewImgBack;

  public View viewBtnResend;

  @UiThread
  public QRDeliveryFragment_ViewBinding(final QRDeliveryFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with this description in the message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onBackPress'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener drops rapid repeat clicks before calling back into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    // Looked up by type in one step, since this view needs no listener.
    target.txt_counter = Utils.findRequiredViewAsType(source, R.id.txt_counter, "field 'txt_counter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btn_resend' and method 'onResendClick'");
    target.btn_resend = Utils.castView(view, R.id.btn_resend, "field 'btn_resend'", Button.class);
    viewBtnResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick();
      }
    });
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRDeliveryFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so it no longer holds these views after unbinding.
    target.img_back = null;
    target.txt_counter = null;
    target.btn_resend = null;
    target.coordinator_snack = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnResend.setOnClickListener(null);
    viewBtnResend = null;
  }
}
