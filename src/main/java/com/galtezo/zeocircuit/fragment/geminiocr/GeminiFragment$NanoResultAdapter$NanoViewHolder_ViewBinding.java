/*
 * Connects one stop-row holder to its address, second address line, customer name, mobile and dot
 * text views by id, and clears all five fields again on unbind so the row's views are no longer
 * held.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class GeminiFragment$NanoResultAdapter$NanoViewHolder_ViewBinding implements Unbinder {
    public GeminiFragment.NanoResultAdapter.NanoViewHolder holder;

    public GeminiFragment$NanoResultAdapter$NanoViewHolder_ViewBinding(GeminiFragment.NanoResultAdapter.NanoViewHolder target, View source) {
        this.holder = target;
        // Each lookup throws, naming the quoted field, if routes_item lacks that id or the view
        // there is not a TextView.
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
        target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
        target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
        target.txt_dot = Utils.findRequiredViewAsType(source, R.id.txt_dot, "field 'txt_dot'", TextView.class);
    }

    @Override
    public void unbind() {
        GeminiFragment.NanoResultAdapter.NanoViewHolder target = this.holder;
        // Clearing holder first makes a second unbind call throw instead of clearing the fields
        // twice.
        if (!(target == null)) {
            this.holder = null;
            target.txt_address = null;
            target.txt_address_secondline = null;
            target.txt_customer_name = null;
            target.txt_customer_mobile = null;
            target.txt_dot = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
