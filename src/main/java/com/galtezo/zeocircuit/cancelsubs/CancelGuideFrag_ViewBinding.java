/*
 * Connects a CancelGuideFrag to its inflated views and later disconnects it. The constructor finds
 * four required views by id and stores them on the target. It then gives the back row and the
 * cancel button debounced listeners that forward to onBackPress and onCancelClick. unbind may run
 * only once; it nulls the target's view fields and removes both listeners.
 */
package com.galtezo.zeocircuit.cancelsubs;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.galtezo.zeocircuit.R;

public class CancelGuideFrag_ViewBinding implements Unbinder {
  public CancelGuideFrag target;

  /**
   * Held only so unbind can remove the back row's listener.
   */
  public View view2131362567;

  /**
   * Held only so unbind can remove the cancel button's listener.
   */
  public View view2131361959;

  public CancelGuideFrag_ViewBinding(CancelGuideFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout mismatch fails at bind time; the quoted text names the field in that error.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.viewPager_steps = Utils.findRequiredViewAsType(source, R.id.viewPager_steps, "field 'viewPager_steps'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.txt_bottom_title = Utils.findRequiredViewAsType(source, R.id.txt_bottom_title, "field 'txt_bottom_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    view2131362567 = view;
    // The debounced listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancelClick'");
    view2131361959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    CancelGuideFrag target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.viewPager_steps = null;
    target.tabLayout = null;
    target.txt_bottom_title = null;

    view2131362567.setOnClickListener(null);
    view2131362567 = null;
    view2131361959.setOnClickListener(null);
    view2131361959 = null;
  }
}
