/*
 * Binds close_btn to close() on the target fragment with a debouncing listener; unbind detaches
 * that listener and releases the references.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class JobNotificationSettingFragment_ViewBinding implements Unbinder {
  public JobNotificationSettingFragment target;

  public View closeView;

  public JobNotificationSettingFragment_ViewBinding(
      final JobNotificationSettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no close_btn view.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
