/*
 * Fills the three TextViews of a rate list row holder from its item view, and clears them on
 * unbind. img_icon is bound as a TextView, matching how the adapter sets its text and colour. A
 * missing id throws IllegalStateException at bind time, and so does a second unbind.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MileRatesDetailFragment$TaskAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public MileRatesDetailFragment.TaskAdapter.ItemViewHolder target;

    public MileRatesDetailFragment$TaskAdapter$ItemViewHolder_ViewBinding(MileRatesDetailFragment.TaskAdapter.ItemViewHolder target,
            View source) {
        this.target = target;

        target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", TextView.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_value = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txt_value'", TextView.class);
    }

    @Override
    public void unbind() {
        MileRatesDetailFragment.TaskAdapter.ItemViewHolder target = this.target;
        // A null target means unbind already ran once for this holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_icon = null;
        target.txt_name = null;
        target.txt_value = null;
    }
}
