/*
 * Binds and clears the text view of one reason chip row. The constructor looks up txt_chip_title
 * in the row view and stores it on the holder. unbind nulls that reference, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FailedStopSheet$ReasonAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
    public FailedStopSheet.ReasonAdapter.ReasonViewHolder target;

    public FailedStopSheet$ReasonAdapter$ReasonViewHolder_ViewBinding(FailedStopSheet.ReasonAdapter.ReasonViewHolder target, View source) {
        this.target = target;

        target.txt_chip_title = Utils.findRequiredViewAsType(source, R.id.txt_chip_title, "field 'txt_chip_title'", TextView.class);
    }

    @Override
    public void unbind() {
        FailedStopSheet.ReasonAdapter.ReasonViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_chip_title = null;
    }
}
