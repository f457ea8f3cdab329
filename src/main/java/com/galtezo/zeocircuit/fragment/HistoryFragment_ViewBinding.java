/*
 * Wires a HistoryFragment to its layout with ButterKnife. The constructor looks up six views by id
 * into the fragment's fields. It also attaches debounced click listeners that forward clicks on
 * five views to fragment methods, and keeps each of those five views in a field here. unbind()
 * must follow the constructor and may run only once; it nulls the fragment's fields, then detaches
 * and drops every listener view.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() call is detected.
   */
  public HistoryFragment target;

  /**
   * Each of these five view fields holds a view whose click listener was set in the constructor,
   * so unbind() can remove it.
   */
  public View calendarView;

  public View clearSearchView;

  public View moreMainView;

  public View historyTypeView;

  public View openRouteView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the description string names the field in that error.
    target.rel_parent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'rel_parent'", RelativeLayout.class);
    target.spinner_history_type = Utils.findRequiredViewAsType(source, R.id.spinner_history_type, "field 'spinner_history_type'", Spinner.class);
    target.rv_common_recycle = Utils.findRequiredViewAsType(source, R.id.rv_common_recycle, "field 'rv_common_recycle'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // img_more_main is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.img_more_main, "field 'img_more_main' and method 'showPopup'");
    target.img_more_main = Utils.castView(view, R.id.img_more_main, "field 'img_more_main'", ImageView.class);
    moreMainView = view;
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself, so a quick
    // double tap reaches showPopup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPopup();
      }
    });
    target.lin_no_data = Utils.findRequiredViewAsType(source, R.id.lin_no_data, "field 'lin_no_data'", LinearLayout.class);
    // relOpenroute is bound only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.relOpenroute, "method 'open_route'");
    openRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.open_route();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_history_type, "method 'onHisTypeClick'");
    historyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHisTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear_search, "method 'clearSearch'");
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_calender, "method 'openCalendarFragment'");
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openCalendarFragment();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind() fails here instead of reaching the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel_parent = null;
    target.spinner_history_type = null;
    target.rv_common_recycle = null;
    target.edt_search = null;
    target.img_more_main = null;
    target.lin_no_data = null;

    // Removing the listeners drops each anonymous class's reference to target, so views that
    // outlive the binding do not keep the fragment reachable.
    moreMainView.setOnClickListener(null);
    moreMainView = null;
    openRouteView.setOnClickListener(null);
    openRouteView = null;
    historyTypeView.setOnClickListener(null);
    historyTypeView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
  }
}
