/*
 * Wires the seven views of an applicant list row to the fields of ApplicantListFragment's
 * ItemViewHolder and clears them again. ButterKnife.bind in the holder's constructor finds this
 * class by name and runs its constructor, which looks up each view by id in the inflated row.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ApplicantListFragment$JobAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ApplicantListFragment.JobAdapter.ItemViewHolder target;

  public ApplicantListFragment$JobAdapter$ItemViewHolder_ViewBinding(
      ApplicantListFragment.JobAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or holds a view of another type, so the
    // row layout must contain all seven ids.
    target.txt_job_title = Utils.findRequiredViewAsType(source, R.id.txt_job_title, "field 'txt_job_title'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_full_time = Utils.findRequiredViewAsType(source, R.id.txt_full_time, "field 'txt_full_time'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.img_favourite = Utils.findRequiredViewAsType(source, R.id.img_favourite, "field 'img_favourite'", ImageView.class);
  }

  @Override
  public void unbind() {
    ApplicantListFragment.JobAdapter.ItemViewHolder target = this.target;
    // A second unbind throws here; target is nulled first so any later call sees the cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_job_title = null;
    target.txt_location = null;
    target.txt_time = null;
    target.txt_amount = null;
    target.txt_full_time = null;
    target.linear_row = null;
    target.img_favourite = null;
  }
}
