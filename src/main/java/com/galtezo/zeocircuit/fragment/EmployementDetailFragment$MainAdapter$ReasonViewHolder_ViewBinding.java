/*
 * Binds the single chip TextView of a sub-reason row holder. The constructor finds txt_chip_title
 * inside the row view and assigns it to the holder, and unbind later drops that reference.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class EmployementDetailFragment$MainAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
    public EmployementDetailFragment.MainAdapter.ReasonViewHolder target;

    public EmployementDetailFragment$MainAdapter$ReasonViewHolder_ViewBinding(
            EmployementDetailFragment.MainAdapter.ReasonViewHolder target, View source) {
        this.target = target;

        target.txt_chip_title = Utils.findRequiredViewAsType(source, R.id.txt_chip_title, "field 'txt_chip_title'", TextView.class);
    }

    @Override
    public void unbind() {
        EmployementDetailFragment.MainAdapter.ReasonViewHolder target = this.target;
        // A null target means unbind already ran once, so a second call fails at once instead of
        // passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txt_chip_title = null;
    }
}
