/*
 * Binds the six text fields of one stop row's holder to the matching views inside that row, and
 * clears them again on unbind. The constructor looks up each id under the given row root and casts
 * it to TextView; ButterKnife's required lookup fails if a view is absent. Construction and
 * unbind() share the target field, which is the only state kept here.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DelayStopBottomSheet$DelayAdapter$DelayViewHolder_ViewBinding implements Unbinder {
    public DelayStopBottomSheet.DelayAdapter.DelayViewHolder target;

    public DelayStopBottomSheet$DelayAdapter$DelayViewHolder_ViewBinding(DelayStopBottomSheet.DelayAdapter.DelayViewHolder target, View source) {
        this.target = target;

        target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
        target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
        target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
        target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
        target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
        target.txtETA = Utils.findRequiredViewAsType(source, R.id.txtETA, "field 'txtETA'", TextView.class);
    }

    @Override
    public void unbind() {
        DelayStopBottomSheet.DelayAdapter.DelayViewHolder target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the row views be released even if the holder outlives them.
        target.txtAddressTitle = null;
        target.txt_address_secondline = null;
        target.txt_stop_type = null;
        target.txt_delivery_type = null;
        target.txt_time_mode = null;
        target.txtETA = null;
    }
}
