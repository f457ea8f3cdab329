/*
 * Fills DeliveryProofFragment's ten @BindView fields from the view tree passed as source, and
 * clears them again on unbind. The fragment calls ButterKnife.bind from both onCreateView and
 * onConfigurationChanged, so a new binding is made against each freshly inflated layout.
 * refreshViews relies on all of these fields being set first. No click listeners are attached, so
 * unbind only nulls fields.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DeliveryProofFragment_ViewBinding implements Unbinder {
  public DeliveryProofFragment target;

  public DeliveryProofFragment_ViewBinding(DeliveryProofFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the ID or the view has a different type. A
    // layout that drops one of these IDs therefore fails at bind time, not later in refreshViews.
    target.lin_signature = Utils.findRequiredViewAsType(source, R.id.lin_signature, "field 'lin_signature'", LinearLayout.class);
    target.lin_photograph = Utils.findRequiredViewAsType(source, R.id.lin_photograph, "field 'lin_photograph'", LinearLayout.class);
    target.lin_delivery_note = Utils.findRequiredViewAsType(source, R.id.lin_delivery_note, "field 'lin_delivery_note'", LinearLayout.class);
    target.lin_payment_collect = Utils.findRequiredViewAsType(source, R.id.lin_payment_collect, "field 'lin_payment_collect'", LinearLayout.class);
    target.img_signature = Utils.findRequiredViewAsType(source, R.id.img_signature, "field 'img_signature'", ImageView.class);
    target.img_photograph = Utils.findRequiredViewAsType(source, R.id.img_photograph, "field 'img_photograph'", ImageView.class);
    target.txt_delivery_note = Utils.findRequiredViewAsType(source, R.id.txt_delivery_note, "field 'txt_delivery_note'", TextView.class);
    target.txt_payment_type = Utils.findRequiredViewAsType(source, R.id.txt_payment_type, "field 'txt_payment_type'", TextView.class);
    target.txt_payment_note = Utils.findRequiredViewAsType(source, R.id.txt_payment_note, "field 'txt_payment_note'", TextView.class);
    target.img_pod_payment = Utils.findRequiredViewAsType(source, R.id.img_pod_payment, "field 'img_pod_payment'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeliveryProofFragment target = this.target;
    // Clearing target makes any repeat call on this binding throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_signature = null;
    target.lin_photograph = null;
    target.lin_delivery_note = null;
    target.lin_payment_collect = null;
    target.img_signature = null;
    target.img_photograph = null;
    target.txt_delivery_note = null;
    target.txt_payment_type = null;
    target.txt_payment_note = null;
    target.img_pod_payment = null;
  }
}
