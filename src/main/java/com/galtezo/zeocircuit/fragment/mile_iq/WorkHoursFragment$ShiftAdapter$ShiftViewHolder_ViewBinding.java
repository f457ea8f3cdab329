/*
 * Connects a shift row holder's view fields to the views in its row layout, and later disconnects
 * them. ButterKnife.bind in ShiftViewHolder's constructor locates this class by the holder's class
 * name plus "_ViewBinding" and calls this constructor. unbind clears the same fields and may run
 * only once per binding.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WorkHoursFragment$ShiftAdapter$ShiftViewHolder_ViewBinding implements Unbinder {
  public WorkHoursFragment.ShiftAdapter.ShiftViewHolder target;

  @UiThread
  public WorkHoursFragment$ShiftAdapter$ShiftViewHolder_ViewBinding(
      WorkHoursFragment.ShiftAdapter.ShiftViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or it is not a TextView; the quoted field name is
    // used in that error.
    target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.txt_delete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txt_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkHoursFragment.ShiftAdapter.ShiftViewHolder target = this.target;
    // target is set to null on the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_start_time = null;
    target.txt_end_time = null;
    target.txt_delete = null;
  }
}
