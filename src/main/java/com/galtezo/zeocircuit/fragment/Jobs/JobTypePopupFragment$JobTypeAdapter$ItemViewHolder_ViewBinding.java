/*
 * Links a job type row holder's text and row container to their views by id, and clears them on
 * unbind. Lookups are required, so a missing id fails when the holder is built. A second unbind
 * throws because target is already null.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class JobTypePopupFragment$JobTypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public JobTypePopupFragment.JobTypeAdapter.ItemViewHolder target;

    public JobTypePopupFragment$JobTypeAdapter$ItemViewHolder_ViewBinding(JobTypePopupFragment.JobTypeAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.txt_job_type = Utils.findRequiredViewAsType(source, R.id.txt_job_type, "field 'txt_job_type'", TextView.class);
        target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        JobTypePopupFragment.JobTypeAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_job_type = null;
        target.linear_row = null;
    }
}
