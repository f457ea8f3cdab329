/*
 * Binds a SelectedColumnFrag report row holder to its item view. The constructor fills the
 * holder's row layout, column-name text and check-image fields from the view by id, and unbind
 * sets them back to null. No click listeners are attached, so only the field references need
 * clearing.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class SelectedColumnFrag$ReportColumnAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  public SelectedColumnFrag.ReportColumnAdapter.ReportViewHolder target;

  @UiThread
  public SelectedColumnFrag$ReportColumnAdapter$ReportViewHolder_ViewBinding(
      SelectedColumnFrag.ReportColumnAdapter.ReportViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the item view lacks the id or holds a view of a different type than
    // the one given.
    target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
    target.txt_column_name = Utils.findRequiredViewAsType(source, R.id.txt_column_name, "field 'txt_column_name'", TextView.class);
    target.img_check_uncheck = Utils.findRequiredViewAsType(source, R.id.img_check_uncheck, "field 'img_check_uncheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedColumnFrag.ReportColumnAdapter.ReportViewHolder target = this.target;
    // A second unbind call throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_row = null;
    target.txt_column_name = null;
    target.img_check_uncheck = null;
  }
}
