/*
 * Connects one report-column row's views to its holder fields, and disconnects them again. The
 * constructor looks up the row container, the name label and the check icon in the row view by id,
 * and stores the holder. It fails if any of the three views is absent or has the wrong type.
 * unbind then clears the stored holder and the three fields.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ReportAllColumnFrag$ReportColumnAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  public ReportAllColumnFrag.ReportColumnAdapter.ReportViewHolder target;

  public ReportAllColumnFrag$ReportColumnAdapter$ReportViewHolder_ViewBinding(
      ReportAllColumnFrag.ReportColumnAdapter.ReportViewHolder target, View source) {
    this.target = target;

    target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
    target.txt_column_name = Utils.findRequiredViewAsType(source, R.id.txt_column_name, "field 'txt_column_name'", TextView.class);
    target.img_check_uncheck = Utils.findRequiredViewAsType(source, R.id.img_check_uncheck, "field 'img_check_uncheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportAllColumnFrag.ReportColumnAdapter.ReportViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_row = null;
    target.txt_column_name = null;
    target.img_check_uncheck = null;
  }
}
