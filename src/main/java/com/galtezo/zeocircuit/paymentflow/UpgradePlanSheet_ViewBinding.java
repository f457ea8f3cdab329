/*
 * Connects an UpgradePlanSheet to its inflated layout. The constructor fills eight view fields by
 * id. For btn_contact_ok and rel_back it finds each view once, stores it cast to its type and
 * attaches its click handler, onContactClick or onBackClick. unbind, which may run only once,
 * clears every field and removes both listeners.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class UpgradePlanSheet_ViewBinding implements Unbinder {
  public UpgradePlanSheet target;

  public View contactView;

  public View backView;

  public UpgradePlanSheet_ViewBinding(UpgradePlanSheet target, View source) {
    this.target = target;

    target.txt_trying_plan = Utils.findRequiredViewAsType(source, R.id.txt_trying_plan, "field 'txt_trying_plan'", TextView.class);
    target.txt_upper_country = Utils.findRequiredViewAsType(source, R.id.txt_upper_country, "field 'txt_upper_country'", TextView.class);
    target.txt_contact_owner = Utils.findRequiredViewAsType(source, R.id.txt_contact_owner, "field 'txt_contact_owner'", TextView.class);
    target.lin_driver_price = Utils.findRequiredViewAsType(source, R.id.lin_driver_price, "field 'lin_driver_price'", LinearLayout.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextView.class);
    // One lookup serves both the field and the listener; castView throws if the view is not a
    // Button.
    contactView = Utils.findRequiredView(source, R.id.btn_contact_ok, "field 'btn_contact_ok' and method 'onContactClick'");
    target.btn_contact_ok = Utils.castView(contactView, R.id.btn_contact_ok, "field 'btn_contact_ok'", Button.class);
    // The debouncing listener drops a repeat tap that arrives before it re-enables itself, which
    // guards onContactClick against quick double taps.
    contactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
    backView = Utils.findRequiredView(source, R.id.rel_back, "field 'rel_back' and method 'onBackClick'");
    target.rel_back = Utils.castView(backView, R.id.rel_back, "field 'rel_back'", RelativeLayout.class);
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradePlanSheet target = this.target;
    // Calling unbind a second time throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_trying_plan = null;
    target.txt_upper_country = null;
    target.txt_contact_owner = null;
    target.lin_driver_price = null;
    target.txt_amount = null;
    target.txt_duration = null;
    target.btn_contact_ok = null;
    target.rel_back = null;

    // Removing the listeners drops their references to target along with the fields.
    contactView.setOnClickListener(null);
    contactView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
