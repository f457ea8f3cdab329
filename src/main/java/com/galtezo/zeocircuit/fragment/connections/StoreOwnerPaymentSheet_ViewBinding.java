/*
 * Connects a StoreOwnerPaymentSheet to its inflated layout: the constructor looks up each required
 * view in source, stores it on the sheet's fields and routes taps on five views to the sheet's
 * handlers. unbind reverses this. It nulls the sheet's fields, detaches every listener it set and
 * drops its own view references. The binding can be cleared only once, because a second unbind
 * throws.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class StoreOwnerPaymentSheet_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and nulled by unbind; null here is how unbind detects that the bindings
   * were already cleared.
   */
  public StoreOwnerPaymentSheet target;

  /**
   * Kept apart from the sheet's fields so unbind can still detach the listeners after those fields
   * are nulled.
   */
  public View messageView;
  public View callNowView;
  public View changeOwnerView;
  public View switchSelfView;

  /**
   * btn_done has no field on the sheet, so this reference is the only way unbind can reach it.
   */
  public View doneView;

  /**
   * Each quoted description names the field or method the view serves, for the error Utils raises
   * when the id is missing or the view has another type.
   */
  public StoreOwnerPaymentSheet_ViewBinding(final StoreOwnerPaymentSheet target, View source) {
    this.target = target;

    View view;
    target.txt_dialog_title = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txt_dialog_title'", TextView.class);
    target.txt_dialog_desc = Utils.findRequiredViewAsType(source, R.id.txt_dialog_desc, "field 'txt_dialog_desc'", TextView.class);
    target.txt_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_owner_name, "field 'txt_owner_name'", TextView.class);
    target.txt_owner_mobile = Utils.findRequiredViewAsType(source, R.id.txt_owner_mobile, "field 'txt_owner_mobile'", TextView.class);
    // One lookup serves both the rel_message field and the click route, so the field and the
    // clickable view are always the same object.
    view = Utils.findRequiredView(source, R.id.rel_message, "field 'rel_message' and method 'onWhatsAppClick'");
    target.rel_message = Utils.castView(view, R.id.rel_message, "field 'rel_message'", RelativeLayout.class);
    messageView = view;
    // The debouncing listener drops a second tap that arrives before it has re-enabled itself, so
    // a quick double tap reaches onWhatsAppClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_callnow, "field 'rel_callnow' and method 'onCallClick'");
    target.rel_callnow = Utils.castView(view, R.id.rel_callnow, "field 'rel_callnow'", RelativeLayout.class);
    callNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change_owner, "field 'txt_change_owner' and method 'onOwnerChangeClick'");
    target.txt_change_owner = Utils.castView(view, R.id.txt_change_owner, "field 'txt_change_owner'", TextView.class);
    changeOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOwnerChangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_self, "field 'btn_switch_self' and method 'onSelfSubsClick'");
    target.btn_switch_self = Utils.castView(view, R.id.btn_switch_self, "field 'btn_switch_self'", Button.class);
    switchSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelfSubsClick();
      }
    });
    // Bound only for its click, so unbind clears nothing on the sheet for it.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoreOwnerPaymentSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that even a partly finished unbind counts as done.
    this.target = null;

    target.txt_dialog_title = null;
    target.txt_dialog_desc = null;
    target.txt_owner_name = null;
    target.txt_owner_mobile = null;
    target.rel_message = null;
    target.rel_callnow = null;
    target.txt_change_owner = null;
    target.btn_switch_self = null;

    // Removing each listener lets the views stop referencing the sheet through the anonymous
    // listener.
    messageView.setOnClickListener(null);
    messageView = null;
    callNowView.setOnClickListener(null);
    callNowView = null;
    changeOwnerView.setOnClickListener(null);
    changeOwnerView = null;
    switchSelfView.setOnClickListener(null);
    switchSelfView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
