/*
 * Fills the five text views of a NanoViewHolder from its result-row view and clears them again on
 * unbind; ButterKnife.bind on the holder finds this class through its name, so the holder's field
 * names and view types must match the ones assigned here.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class NanonetFragment$NanoResultAdapter$NanoViewHolder_ViewBinding implements Unbinder {
    public NanonetFragment.NanoResultAdapter.NanoViewHolder target;

    @UiThread
    public NanonetFragment$NanoResultAdapter$NanoViewHolder_ViewBinding(NanonetFragment.NanoResultAdapter.NanoViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or is not a TextView, so all
        // five views must exist in item_nanonets_result.
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
        target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
        target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
        target.txt_dot = Utils.findRequiredViewAsType(source, R.id.txt_dot, "field 'txt_dot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NanonetFragment.NanoResultAdapter.NanoViewHolder target = this.target;
        // A second unbind throws here, because the first call set target to null before clearing
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_address = null;
        target.txt_address_secondline = null;
        target.txt_customer_name = null;
        target.txt_customer_mobile = null;
        target.txt_dot = null;
    }
}
