/*
 * Wires the three views of an applicant job history row to its ItemViewHolder fields and clears
 * them again. The constructor looks each view up by id in the inflated row, and unbind drops the
 * references once.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ApplicantDetailFragment$JobHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public ApplicantDetailFragment.JobHistoryAdapter.ItemViewHolder target;

  public ApplicantDetailFragment$JobHistoryAdapter$ItemViewHolder_ViewBinding(
      ApplicantDetailFragment.JobHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has the wrong
    // type, and the quoted field name goes into that message.
    target.txtCompanyName = Utils.findRequiredViewAsType(source, R.id.txt_company_name, "field 'txtCompanyName'", TextView.class);
    target.txtJobPeriod = Utils.findRequiredViewAsType(source, R.id.txt_job_period, "field 'txtJobPeriod'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApplicantDetailFragment.JobHistoryAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCompanyName = null;
    target.txtJobPeriod = null;
    target.linear_row = null;
  }
}
