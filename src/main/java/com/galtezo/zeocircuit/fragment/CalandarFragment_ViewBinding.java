/*
 * Connects CalandarFragment's calendar view, list and date label to the layout through
 * ButterKnife, and routes taps on the back button to its onBackPress. The constructor fails if a
 * view with one of these ids is missing or has the wrong type. unbind nulls the fields and removes
 * the click listener, and it may be called only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.customcalendar.CustomCalendarView2;

public class CalandarFragment_ViewBinding implements Unbinder {
  public CalandarFragment target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  public View backView;

  @UiThread
  public CalandarFragment_ViewBinding(CalandarFragment target, View source) {
    this.target = target;

    View view;
    target.calendar_view = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar_view'", CustomCalendarView2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBackPress'");
    backView = view;
    // DebouncingOnClickListener drops taps that follow too quickly after the first, so onBackPress
    // runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalandarFragment target = this.target;
    // A second unbind finds target already null and throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar_view = null;
    target.recyclerView = null;
    target.txt_date = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
