/*
 * Binds UnlockImageScanSheet's three text fields to the views under a given root. It sends
 * back-row taps to onBackClick and explore-plans taps to onExplorePlan. unbind nulls the fields,
 * detaches both listeners and may run only once.
 */
package com.galtezo.zeocircuit.fragment.freeroute;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class UnlockImageScanSheet_ViewBinding implements Unbinder {
  /**
   * The sheet being bound. unbind clears it so that a repeat call is detected.
   */
  public UnlockImageScanSheet target;

  /**
   * Back row, kept so unbind can remove its listener.
   */
  public View backView;

  /**
   * Explore-plans button, kept so unbind can remove its listener.
   */
  public View explorePlanView;

  @UiThread
  public UnlockImageScanSheet_ViewBinding(UnlockImageScanSheet target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or the view has a different type. The label names the field or
    // method in the error.
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_top_title_one = Utils.findRequiredViewAsType(source, R.id.txt_top_title_one, "field 'txt_top_title_one'", TextView.class);
    target.txt_desc_1 = Utils.findRequiredViewAsType(source, R.id.txt_desc_1, "field 'txt_desc_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackClick'");
    backView = view;
    // Each listener is debounced, so a quick double tap runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_explore_plan, "method 'onExplorePlan'");
    explorePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExplorePlan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockImageScanSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_customer_name = null;
    target.txt_top_title_one = null;
    target.txt_desc_1 = null;

    // Both listeners are removed so the views stop calling into the discarded sheet.
    backView.setOnClickListener(null);
    backView = null;
    explorePlanView.setOnClickListener(null);
    explorePlanView = null;
  }
}
