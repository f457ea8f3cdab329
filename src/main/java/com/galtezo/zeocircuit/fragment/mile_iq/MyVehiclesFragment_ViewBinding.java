/*
 * Wires the vehicle list screen for ButterKnife: fills the fragment's list and count-label fields
 * and routes the back and add views to onBackPress and addVehicle. unbind clears those fields and
 * detaches both listeners, and may run only once.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class MyVehiclesFragment_ViewBinding implements Unbinder {
  public MyVehiclesFragment target;

  /**
   * Kept only so unbind can remove the listener set on the back view.
   */
  public View backButton;

  public View addButton;

  public MyVehiclesFragment_ViewBinding(final MyVehiclesFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txt_saved_vehicles = Utils.findRequiredViewAsType(source, R.id.txt_saved_vehicles, "field 'txt_saved_vehicles'", TextView.class);
    // findRequiredView throws if imgBack is absent; the quoted method name appears in that error.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPress'");
    backButton = view;
    // The debouncing listener ignores a second click arriving before the first has finished being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_vehicle, "method 'addVehicle'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVehicle();
      }
    });
  }

  @Override
  public void unbind() {
    MyVehiclesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_saved_vehicles = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    backButton.setOnClickListener(null);
    backButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
