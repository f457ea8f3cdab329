/*
 * Wires SubStopsFragment's header text and routes RecyclerView to the layout, and sends debounced
 * taps on cl_back to target.onBackPress(). unbind clears those fields, removes that listener and
 * throws if called a second time.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SubStopsFragment_ViewBinding implements Unbinder {
  public SubStopsFragment target;

  public View backPressView;

  public SubStopsFragment_ViewBinding(final SubStopsFragment target, View source) {
    this.target = target;

    View view;
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.rvRoute = Utils.findRequiredViewAsType(source, R.id.rvRoute, "field 'rvRoute'", RecyclerView.class);
    // The quoted text names the method, not a field, so a missing cl_back id reports the click
    // handler that could not be wired.
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onBackPress'");
    backPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    SubStopsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_header = null;
    target.rvRoute = null;

    // The listener is removed before the reference is nulled. Swapping these two lines would throw
    // NullPointerException.
    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
