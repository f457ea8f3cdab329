/*
 * Connects the schedule sheet's layout to its fields and click handlers. The constructor finds
 * each view by id in the inflated root and assigns the label and container views to the sheet's
 * fields. It also attaches debouncing click listeners that call the matching sheet method. The
 * clicked views are kept in fields so unbind can detach their listeners and null every reference;
 * unbinding twice throws.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class RouteScheduleSheet_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  public RouteScheduleSheet target;

  public View viewBack;

  public View viewStartDate;

  public View viewStartTime;

  public View viewEndDate;

  public View viewEndTime;

  public View viewSave;

  /**
   * Each lookup requires the id to exist in source; the description string names the field or
   * method for the error raised otherwise.
   */
  public RouteScheduleSheet_ViewBinding(final RouteScheduleSheet target, View source) {
    this.target = target;

    View view;
    target.txt_start_date = Utils.findRequiredViewAsType(source, R.id.txt_start_date, "field 'txt_start_date'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_end_date = Utils.findRequiredViewAsType(source, R.id.txt_end_date, "field 'txt_end_date'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.lin_start_area = Utils.findRequiredViewAsType(source, R.id.lin_start_area, "field 'lin_start_area'", LinearLayout.class);
    // rel_back is both a bound field and a click target, so it is found once and then cast to its
    // field type.
    view = Utils.findRequiredView(source, R.id.rel_back, "field 'rel_back' and method 'onBackClick'");
    target.rel_back = Utils.castView(view, R.id.rel_back, "field 'rel_back'", RelativeLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The start date container is wired to onCustomClick, which opens the start date picker.
    view = Utils.findRequiredView(source, R.id.lin_start_date, "method 'onCustomClick'");
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_start_time, "method 'onStartTimeClick'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_end_date, "method 'onEndDateSelect'");
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_end_time, "method 'onEndTimeSelect'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the target first so a repeated call fails at the check. It then nulls the sheet's
    // view fields and removes every listener so neither object keeps references to the other.
    RouteScheduleSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_start_date = null;
    target.txt_time = null;
    target.txt_end_date = null;
    target.txt_end_time = null;
    target.lin_start_area = null;
    target.rel_back = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
