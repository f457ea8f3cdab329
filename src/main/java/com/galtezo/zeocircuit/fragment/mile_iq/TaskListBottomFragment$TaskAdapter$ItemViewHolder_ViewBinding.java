/*
 * Wires the three views of one task row into an ItemViewHolder and clears them again. The
 * constructor looks up each view by id in the row's root view and stores it on the holder. unbind
 * nulls the same fields and works only once, because it clears its holder reference first.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TaskListBottomFragment$TaskAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public TaskListBottomFragment.TaskAdapter.ItemViewHolder holder;

  @UiThread
  public TaskListBottomFragment$TaskAdapter$ItemViewHolder_ViewBinding(
      TaskListBottomFragment.TaskAdapter.ItemViewHolder holder, View source) {
    this.holder = holder;
    // Each required lookup throws, naming the field in its message, if the id is absent from the
    // row layout or the view has another type.
    holder.txt_img = Utils.findRequiredViewAsType(source, R.id.txt_img,"field 'txt_img'", TextView.class);
    holder.txt_task_name = Utils.findRequiredViewAsType(source, R.id.txt_task_name,"field 'txt_task_name'" ,TextView.class);
    holder.relative_row = Utils.findRequiredViewAsType(source, R.id.relative_row,"field 'relative_row'" ,RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskListBottomFragment.TaskAdapter.ItemViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means any second unbind hits the check
    // above and throws.
    this.holder = null;

    holder.txt_img=null;
    holder.txt_task_name=null;
    holder.relative_row=null;
  }
}
