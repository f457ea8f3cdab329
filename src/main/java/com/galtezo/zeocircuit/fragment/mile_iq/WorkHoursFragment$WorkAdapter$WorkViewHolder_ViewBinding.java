/*
 * Connects a day row holder's fields to the views in its row layout: the day label, the
 * single-time area and its two times, and the shift area with its nested list and add button.
 * ButterKnife.bind in WorkViewHolder's constructor finds this class by the holder's class name
 * plus "_ViewBinding" and calls the constructor, which looks up each view by id and casts it to
 * the field's type. unbind reverses this and may be called only once, because it clears target
 * first.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WorkHoursFragment$WorkAdapter$WorkViewHolder_ViewBinding implements Unbinder {
  public WorkHoursFragment.WorkAdapter.WorkViewHolder target;

  @UiThread
  public WorkHoursFragment$WorkAdapter$WorkViewHolder_ViewBinding(
      WorkHoursFragment.WorkAdapter.WorkViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type. The row
    // layout must therefore contain both the single-time and shift areas, since the adapter only
    // switches their visibility.
    target.txt_day = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txt_day'", TextView.class);
    target.lin_time_area = Utils.findRequiredViewAsType(source, R.id.lin_time_area, "field 'lin_time_area'", LinearLayout.class);
    target.lin_shift_area = Utils.findRequiredViewAsType(source, R.id.lin_shift_area, "field 'lin_shift_area'", LinearLayout.class);
    // The nested list is a RecyclerView that WorkAdapter fills with a ShiftAdapter in shift mode.
    target.rec_shift = Utils.findRequiredViewAsType(source, R.id.rec_shift, "field 'rec_shift'", RecyclerView.class);
    target.txt_add_shift = Utils.findRequiredViewAsType(source, R.id.txt_add_shift, "field 'txt_add_shift'", TextView.class);
    target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkHoursFragment.WorkAdapter.WorkViewHolder target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.txt_day = null;
    target.lin_time_area = null;
    target.lin_shift_area = null;
    target.rec_shift = null;
    target.txt_add_shift = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
  }
}
