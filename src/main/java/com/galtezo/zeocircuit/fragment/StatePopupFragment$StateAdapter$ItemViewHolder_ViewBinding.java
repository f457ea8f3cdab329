/*
 * Binds the two row views of a state list item onto its view holder and releases them later. The
 * constructor looks up each view by ID and fails if one is absent or of the wrong type; unbind
 * nulls both fields, and only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StatePopupFragment$StateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public StatePopupFragment.StateAdapter.ItemViewHolder target;

    public StatePopupFragment$StateAdapter$ItemViewHolder_ViewBinding(StatePopupFragment.StateAdapter.ItemViewHolder itemViewHolder, View view) {
        this.target = itemViewHolder;
        itemViewHolder.txt_job_type = Utils.findRequiredViewAsType(view, R.id.txt_job_type, "field 'txt_job_type'", TextView.class);
        itemViewHolder.linear_row = Utils.findRequiredViewAsType(view, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StatePopupFragment.StateAdapter.ItemViewHolder itemViewHolder = this.target;
        if (itemViewHolder != null) {
            this.target = null;
            itemViewHolder.txt_job_type = null;
            itemViewHolder.linear_row = null;
            return;
        }
        // A second unbind call lands here, because the first call already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
