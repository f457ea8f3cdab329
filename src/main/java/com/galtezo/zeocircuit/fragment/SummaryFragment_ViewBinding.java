/*
 * Wires SummaryFragment's route name, distance, duration, savings and completion texts, its route
 * RecyclerView and its MapView to the layout. It also connects four tappable views to the
 * fragment's back, download, new-route and share handlers. Each tappable view is kept in its own
 * field so that unbind can remove exactly the listener it set. Clicks go through
 * DebouncingOnClickListener, which ignores further debounced clicks until a re-enable step it
 * posts has run, so a quick double tap does not run a handler twice. unbind nulls the fields,
 * detaches all four listeners and throws if called again.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galtezo.zeocircuit.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  public SummaryFragment target;

  /**
   * Kept only so that unbind can clear this view's click listener. The fragment itself is never
   * given this reference.
   */
  public View backPressView;

  public View downloadExcelView;

  public View createNewRouteView;

  public View shareClickView;

  /**
   * target is final so the anonymous listeners below can call it. Those listeners keep the
   * fragment reachable through their views until unbind removes them.
   */
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    target.txt_route_name = Utils.findRequiredViewAsType(source, R.id.txt_route_name, "field 'txt_route_name'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txtDistance, "field 'txtDistance'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.rvRoute = Utils.findRequiredViewAsType(source, R.id.rvRoute, "field 'rvRoute'", RecyclerView.class);
    // mapView is only found and stored. This binding makes none of the MapView lifecycle calls.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.linear_saving = Utils.findRequiredViewAsType(source, R.id.linear_saving, "field 'linear_saving'", LinearLayout.class);
    target.txt_saved_kms = Utils.findRequiredViewAsType(source, R.id.txt_saved_kms, "field 'txt_saved_kms'", TextView.class);
    target.txt_saved_time = Utils.findRequiredViewAsType(source, R.id.txt_saved_time, "field 'txt_saved_time'", TextView.class);
    target.txt_saved_cost = Utils.findRequiredViewAsType(source, R.id.txt_saved_cost, "field 'txt_saved_cost'", TextView.class);
    target.txt_complete_text = Utils.findRequiredViewAsType(source, R.id.txt_complete_text, "field 'txt_complete_text'", TextView.class);
    target.lin_tripcomplete = Utils.findRequiredViewAsType(source, R.id.lin_tripcomplete, "field 'lin_tripcomplete'", LinearLayout.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    target.txt_google = Utils.findRequiredViewAsType(source, R.id.txt_google, "field 'txt_google'", TextView.class);
    // The single local view is reused for every handler lookup. That is why each one is copied
    // into its own field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
    backPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    // Same steps as for the back control: look up the id, store the view, then attach a debounced
    // listener that calls the fragment's no-argument handler and ignores the clicked View.
    view = Utils.findRequiredView(source, R.id.txtDownload, "method 'downloadExcel'");
    downloadExcelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadExcel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_create_newroute, "method 'createNewRoute'");
    createNewRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createNewRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClick'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_route_name = null;
    target.txtDistance = null;
    target.txtDuration = null;
    target.rvRoute = null;
    target.mapView = null;
    target.linear_saving = null;
    target.txt_saved_kms = null;
    target.txt_saved_time = null;
    target.txt_saved_cost = null;
    target.txt_complete_text = null;
    target.lin_tripcomplete = null;
    target.txt_powered_by = null;
    target.txt_google = null;

    // Each of the four listeners is detached before its field is nulled. After unbind, a tap on
    // imgBack, txtDownload, txt_create_newroute or btn_share no longer reaches the fragment.
    backPressView.setOnClickListener(null);
    backPressView = null;
    downloadExcelView.setOnClickListener(null);
    downloadExcelView = null;
    createNewRouteView.setOnClickListener(null);
    createNewRouteView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
