/*
 * Binds a RouteExperienceSheet to its views. The constructor looks up the reason list and the
 * snackbar coordinator by id and stores them on the target, then makes the cancel view call
 * onBackPress when tapped. unbind reverses all of this and may run only once for each binding.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RouteExperienceSheet_ViewBinding implements Unbinder {
  public RouteExperienceSheet target;

  /**
   * Kept so that unbind can remove the click listener from the cancel view.
   */
  public View backPressView;

  public RouteExperienceSheet_ViewBinding(final RouteExperienceSheet target, View source) {
    this.target = target;

    View view;
    target.rec_reason = Utils.findRequiredViewAsType(source, R.id.rec_reason, "field 'rec_reason'", RecyclerView.class);
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.txtCancel, "method 'onBackPress'");
    backPressView = view;
    // The debouncing listener drops rapid repeat taps, so onBackPress is not called several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    RouteExperienceSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_reason = null;
    target.coordinator_snack = null;

    backPressView.setOnClickListener(null);
    backPressView = null;
  }
}
