/*
 * Wires the five views of an applied job row to the ItemViewHolder fields of
 * AppliedJobListFragment. Each view is looked up by id when the holder binds, and unbind nulls
 * them all.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AppliedJobListFragment$AppliedJobAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public AppliedJobListFragment.AppliedJobAdapter.ItemViewHolder target;

  public AppliedJobListFragment$AppliedJobAdapter$ItemViewHolder_ViewBinding(
      AppliedJobListFragment.AppliedJobAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txt_job_title = Utils.findRequiredViewAsType(source, R.id.txt_job_title, "field 'txt_job_title'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    // The lookups throw when an id is missing or its view has another type, so the inflated
    // row_applied_job layout must contain every one of these ids.
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    AppliedJobListFragment.AppliedJobAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_job_title = null;
    target.txt_location = null;
    target.txt_time = null;
    target.linear_row = null;
    target.img_share = null;
  }
}
