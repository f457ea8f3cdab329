/*
 * Connects an UnlockHistorySheet to its inflated layout. The constructor looks up seven views by
 * id into the sheet's fields and wires three clickable views to its handlers: the back row to
 * onBackClick and both upgrade controls to onupgradeClick. unbind reverses this once, clearing the
 * fields and listeners so the views no longer reach the sheet.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class UnlockHistorySheet_ViewBinding implements Unbinder {
  public UnlockHistorySheet target;

  public View backView;

  public View upgradeView;

  public View upgradeTextView;

  public UnlockHistorySheet_ViewBinding(UnlockHistorySheet target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field named in the
    // message.
    target.txt_free_plan_msg = Utils.findRequiredViewAsType(source, R.id.txt_free_plan_msg, "field 'txt_free_plan_msg'", TextView.class);
    target.txt_unlimited_stops = Utils.findRequiredViewAsType(source, R.id.txt_unlimited_stops, "field 'txt_unlimited_stops'", TextView.class);
    target.txt_image_scan = Utils.findRequiredViewAsType(source, R.id.txt_image_scan, "field 'txt_image_scan'", TextView.class);
    target.txt_mile_tracking = Utils.findRequiredViewAsType(source, R.id.txt_mile_tracking, "field 'txt_mile_tracking'", TextView.class);
    target.txt_extend_route = Utils.findRequiredViewAsType(source, R.id.txt_extend_route, "field 'txt_extend_route'", TextView.class);
    target.img_popup_top = Utils.findRequiredViewAsType(source, R.id.img_popup_top, "field 'img_popup_top'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.cl_back, "method 'onBackClick'");
    // DebouncingOnClickListener drops a repeat tap that arrives before it re-enables itself, which
    // guards the handler against quick double taps.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // go_unlimited and txt_view_all_plans both lead to onupgradeClick, each through its own
    // listener.
    upgradeView = Utils.findRequiredView(source, R.id.go_unlimited, "method 'onupgradeClick'");
    upgradeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onupgradeClick();
      }
    });
    upgradeTextView = Utils.findRequiredView(source, R.id.txt_view_all_plans, "method 'onupgradeClick'");
    upgradeTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onupgradeClick();
      }
    });
  }

  @Override
  public void unbind() {
    UnlockHistorySheet target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_free_plan_msg = null;
    target.txt_unlimited_stops = null;
    target.txt_image_scan = null;
    target.txt_mile_tracking = null;
    target.txt_extend_route = null;
    target.img_popup_top = null;
    target.txt_title = null;

    // Listeners are removed as well as the fields, since each listener refers to target.
    backView.setOnClickListener(null);
    backView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    upgradeTextView.setOnClickListener(null);
    upgradeTextView = null;
  }
}
