/*
 * Binds StopCardActionSheet's list view and its dismiss area from a root view. It stores the
 * RecyclerView in the sheet's field and routes debounced clicks on lin_sheet to onBackClick.
 * unbind clears the field and detaches the listener, and throws if it is called a second time.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StopCardActionSheet_ViewBinding implements Unbinder {
  public StopCardActionSheet target;

  public View viewLinSheet;

  @UiThread
  public StopCardActionSheet_ViewBinding(final StopCardActionSheet target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no rec_stopcard_action view.
    target.rec_stopcard_action = Utils.findRequiredViewAsType(source, R.id.rec_stopcard_action, "field 'rec_stopcard_action'", RecyclerView.class);
    // lin_sheet is looked up only for its listener, so no field on the sheet receives it.
    view = Utils.findRequiredView(source, R.id.lin_sheet, "method 'onBackClick'");
    viewLinSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StopCardActionSheet target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_stopcard_action = null;

    // Detaching the listener stops it from calling into the sheet after unbinding.
    viewLinSheet.setOnClickListener(null);
    viewLinSheet = null;
  }
}
