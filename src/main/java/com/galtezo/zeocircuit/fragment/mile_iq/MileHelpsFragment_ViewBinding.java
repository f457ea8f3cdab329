/*
 * Wires five views of the MileHelpsFragment layout to the fragment's @OnClick methods:
 * imgBackTrips to onBackPress, and the four help rows to showSetting, showDetect, showDetermine
 * and needBluetooth. Each view is kept in a field so unbind can find it again, remove its listener
 * and drop the reference. unbind runs once; a second call throws.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MileHelpsFragment_ViewBinding implements Unbinder {
  public MileHelpsFragment target;

  public View backView;

  public View settingView;

  public View detectView;

  public View determineView;

  public View bluetoothView;

  public MileHelpsFragment_ViewBinding(final MileHelpsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and its message includes the
    // quoted method name. Views found before the failure already carry listeners.
    view = Utils.findRequiredView(source, R.id.imgBackTrips, "method 'onBackPress'");
    backView = view;
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks. A quick double tap therefore opens one WebViewFragment, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCheckDeviceSettings, "method 'showSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDriveDetectionPractices, "method 'showDetect'");
    detectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDetect();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtWhatDetermineDrive, "method 'showDetermine'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDetermine();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDoINeedBTWiFi, "method 'needBluetooth'");
    bluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.needBluetooth();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    backView.setOnClickListener(null);
    backView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    detectView.setOnClickListener(null);
    detectView = null;
    determineView.setOnClickListener(null);
    determineView = null;
    bluetoothView.setOnClickListener(null);
    bluetoothView = null;
  }
}
