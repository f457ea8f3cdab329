/*
 * Attaches SuggestQuarterPlan's seven view fields to a layout and sets debouncing click listeners
 * on the switch, view-all and stick-same views, each calling the matching handler. The three
 * clickable views are kept in fields only so that unbind can remove their listeners. unbind also
 * nulls the fragment's fields and throws if called twice. Each ButterKnife.bind call creates a new
 * instance, so rebinding after a configuration change points the fields at the newly inflated
 * views.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SuggestQuarterPlan_ViewBinding implements Unbinder {
  public SuggestQuarterPlan target;

  /**
   * Kept so that unbind can remove the switch button's click listener.
   */
  public View switchView;

  public View viewAllView;

  public View stickSameView;

  public SuggestQuarterPlan_ViewBinding(final SuggestQuarterPlan target, View source) {
    this.target = target;

    // One local is reused for all three clickable lookups, and each is then copied into its own
    // field.
    View view;
    target.txt_dialog_title = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txt_dialog_title'", TextView.class);
    target.txt_dialog_desc = Utils.findRequiredViewAsType(source, R.id.txt_dialog_desc, "field 'txt_dialog_desc'", TextView.class);
    target.txt_offer_message = Utils.findRequiredViewAsType(source, R.id.txt_offer_message, "field 'txt_offer_message'", TextView.class);
    // findRequiredView throws if the id is not in the layout, and the description string ends up
    // in that error message.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btn_switch' and method 'onSwitchClick'");
    // castView checks that the found view really is a Button before assigning it.
    target.btn_switch = Utils.castView(view, R.id.btn_switch, "field 'btn_switch'", Button.class);
    switchView = view;
    // A debouncing listener drops extra clicks that arrive while one is still being handled, so a
    // double tap does not run onSwitchClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick();
      }
    });
    target.txt_stick_with = Utils.findRequiredViewAsType(source, R.id.txt_stick_with, "field 'txt_stick_with'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_view_all, "field 'txt_view_all' and method 'onViewAllClick'");
    target.txt_view_all = Utils.castView(view, R.id.txt_view_all, "field 'txt_view_all'", TextView.class);
    viewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAllClick();
      }
    });
    target.img_saving = Utils.findRequiredViewAsType(source, R.id.img_saving, "field 'img_saving'", ImageView.class);
    // The stick-same button has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.btn_stick_same, "method 'onStickSameClick'");
    stickSameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStickSameClick();
      }
    });
  }

  @Override
  public void unbind() {
    SuggestQuarterPlan target = this.target;
    // target is cleared right after this check, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_dialog_title = null;
    target.txt_dialog_desc = null;
    target.txt_offer_message = null;
    target.btn_switch = null;
    target.txt_stick_with = null;
    target.txt_view_all = null;
    target.img_saving = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // click callbacks.
    switchView.setOnClickListener(null);
    switchView = null;
    viewAllView.setOnClickListener(null);
    viewAllView = null;
    stickSameView.setOnClickListener(null);
    stickSameView = null;
  }
}
