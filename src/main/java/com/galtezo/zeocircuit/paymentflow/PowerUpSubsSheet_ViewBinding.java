/*
 * Looks up the upgrade message TextView in a PowerUpSubsSheet's layout by id, using ButterKnife's
 * required-view lookup, which throws IllegalStateException if the view is missing or is not a
 * TextView.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PowerUpSubsSheet_ViewBinding implements Unbinder {
  @UiThread
  public PowerUpSubsSheet_ViewBinding(PowerUpSubsSheet target, View source) {
    TextView txt_upgrade_to_msg = Utils.findRequiredViewAsType(source, R.id.txt_upgrade_to_msg, "field 'txt_upgrade_to_msg'", TextView.class);
    // the target class has no field to receive this view
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
