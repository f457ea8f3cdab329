/*
 * Binds the chip TextView of a top-level reason row holder. findRequiredViewAsType throws if the
 * row layout lacks txt_chip_title or it is not a TextView, so a layout mismatch shows up when the
 * holder is created.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class EmployementDetailFragment$ReasonAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
    public EmployementDetailFragment.ReasonAdapter.ReasonViewHolder target;

    public EmployementDetailFragment$ReasonAdapter$ReasonViewHolder_ViewBinding(
            EmployementDetailFragment.ReasonAdapter.ReasonViewHolder target, View source) {
        this.target = target;

        target.txt_chip_title = Utils.findRequiredViewAsType(source, R.id.txt_chip_title, "field 'txt_chip_title'", TextView.class);
    }

    @Override
    public void unbind() {
        EmployementDetailFragment.ReasonAdapter.ReasonViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the holder's field, so any later unbind call hits the guard
        // above.
        this.target = null;

        target.txt_chip_title = null;
    }
}
