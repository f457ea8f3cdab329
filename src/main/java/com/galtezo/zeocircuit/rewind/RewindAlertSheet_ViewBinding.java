/*
 * Connects the three clickable views of RewindAlertSheet to its handlers and undoes that on
 * unbind. lin_back and view_close both call onBackClick, and btn_watch_rewind calls onWatchRewind.
 * Each view is kept in a field so unbind can remove its listener. The listeners are ButterKnife
 * DebouncingOnClickListener instances, which drop rapid repeated clicks.
 */
package com.galtezo.zeocircuit.rewind;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class RewindAlertSheet_ViewBinding implements Unbinder {
  public RewindAlertSheet target;

  public View backView;

  public View closeView;

  public View watchRewindView;

  @UiThread
  public RewindAlertSheet_ViewBinding(final RewindAlertSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given handler, if the id is missing from the layout, so
    // a layout mismatch fails when the sheet is bound.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_close, "method 'onBackClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_watch_rewind, "method 'onWatchRewind'");
    watchRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchRewind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of running against views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means these views no longer call back into the sheet, and nulling the
    // fields drops the references to the views.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    watchRewindView.setOnClickListener(null);
    watchRewindView = null;
  }
}
