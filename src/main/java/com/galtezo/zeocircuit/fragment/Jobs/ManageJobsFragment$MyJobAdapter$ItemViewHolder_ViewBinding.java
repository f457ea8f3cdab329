/*
 * Binds the seven views of a posted-job row to the fields of ManageJobsFragment's ItemViewHolder
 * by resource id, and clears them again. The constructor looks up each view in the source view
 * with ButterKnife's Utils.findRequiredViewAsType, which throws when the id is absent or the view
 * has another type. unbind drops the target and nulls every field, and a second unbind throws.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ManageJobsFragment$MyJobAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ManageJobsFragment.MyJobAdapter.ItemViewHolder target;

  public ManageJobsFragment$MyJobAdapter$ItemViewHolder_ViewBinding(
      ManageJobsFragment.MyJobAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.txt_job_title = Utils.findRequiredViewAsType(source, R.id.txt_job_title, "field 'txt_job_title'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_applicant_counter = Utils.findRequiredViewAsType(source, R.id.txt_applicant_counter, "field 'txt_applicant_counter'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_full_time = Utils.findRequiredViewAsType(source, R.id.txt_full_time, "field 'txt_full_time'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.img_dot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'img_dot'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManageJobsFragment.MyJobAdapter.ItemViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind reaches the throw above.
    this.target = null;

    target.txt_job_title = null;
    target.txt_location = null;
    target.txt_applicant_counter = null;
    target.txt_amount = null;
    target.txt_full_time = null;
    target.linear_row = null;
    target.img_dot = null;
  }
}
