/*
 * Connects the sheet's list view and back button to a TaskListBottomFragment and undoes that on
 * unbind. The constructor stores the RecyclerView on the fragment and routes back-button clicks to
 * onBackPress. It keeps the button so that unbind can remove the listener.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TaskListBottomFragment_ViewBinding implements Unbinder {
  public TaskListBottomFragment target;

  public View backView;

  @UiThread
  public TaskListBottomFragment_ViewBinding(final TaskListBottomFragment target, View source) {
    this.target = target;

    View view;
    target.recycleTask = Utils.findRequiredViewAsType(source, R.id.recycle_task, "field 'recycleTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onBackPress'");
    backView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap calls onBackPress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    TaskListBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleTask = null;

    // Removing the listener drops the view's reference to the fragment, which the anonymous
    // listener captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
