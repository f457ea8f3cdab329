/*
 * Connects three views of an ImportGoogleBottom layout to its click handlers: the back image to
 * onBackClick, the pick-file row to linPickFile and the how-it-works text to onHowitWorks. The
 * constructor looks each view up in source, keeps it in a field and installs a listener, and
 * unbind later detaches those listeners. unbind may run only once.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ImportGoogleBottom_ViewBinding implements Unbinder {
  public ImportGoogleBottom target;

  public View backView;

  public View pickFileView;

  public View howItWorksView;

  public ImportGoogleBottom_ViewBinding(final ImportGoogleBottom target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBackTrips, "method 'onBackClick'");
    backView = view;
    // Each listener calls the constructor's final target parameter rather than the field. Nulling
    // the field alone would therefore not release the target; only clearing the listener in unbind
    // does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linPickFile, "method 'linPickFile'");
    pickFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.linPickFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtHowItWorks, "method 'onHowitWorks'");
    howItWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHowitWorks();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    backView.setOnClickListener(null);
    backView = null;
    pickFileView.setOnClickListener(null);
    pickFileView = null;
    howItWorksView.setOnClickListener(null);
    howItWorksView = null;
  }
}
