/*
 * Connects SelectedColumnFrag to its layout. It stores the RecyclerView into the fragment and
 * wires the back, reorder and apply controls to onBackPress, onReorderClick and onApplyClick
 * through debounced listeners. The three control views are kept here so unbind can detach their
 * listeners. unbind clears everything and throws if called a second time.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class SelectedColumnFrag_ViewBinding implements Unbinder {
  public SelectedColumnFrag target;

  public View viewBack;

  public View viewReorder;

  public View viewApply;

  @UiThread
  public SelectedColumnFrag_ViewBinding(final SelectedColumnFrag target, View source) {
    this.target = target;

    View view;
    // Must exist and be a RecyclerView, or binding throws before any listener is set.
    target.rec_report_column = Utils.findRequiredViewAsType(source, R.id.rec_report_column, "field 'rec_report_column'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_back, "method 'onBackPress'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.reorder, "method 'onReorderClick'");
    viewReorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReorderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onApplyClick'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedColumnFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_report_column = null;

    // The listeners capture the fragment, so each one is removed before its reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReorder.setOnClickListener(null);
    viewReorder = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
