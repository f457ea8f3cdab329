/*
 * Connects a search-result row's views to the holder's fields and later releases them. The
 * constructor looks up seven child views of the row by id, casts each to its widget type and
 * stores it in the matching holder field, and unbind clears those fields again. The holder stays
 * referenced as target between the two calls, and unbind can succeed only once.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddressNotProperFragment$SearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public AddressNotProperFragment.SearchAdapter.MyViewHolder target;

    public AddressNotProperFragment$SearchAdapter$MyViewHolder_ViewBinding(AddressNotProperFragment.SearchAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the row layout lacks the id, the lookup throws and its
        // message names the field. The ids here must therefore match the inflated row.
        target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txt_fulladdress, "field 'txtFullAddress'", TextView.class);
        target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
        target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
        target.txt_customer_email = Utils.findRequiredViewAsType(source, R.id.txt_customer_email, "field 'txt_customer_email'", TextView.class);
        target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
        target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
        target.txt_stop_number = Utils.findRequiredViewAsType(source, R.id.txt_stop_number, "field 'txt_stop_number'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressNotProperFragment.SearchAdapter.MyViewHolder target = this.target;
        // target is read and nulled before the fields are cleared, so a second unbind finds null
        // and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtFullAddress = null;
        target.txt_customer_name = null;
        target.txt_customer_mobile = null;
        target.txt_customer_email = null;
        target.txt_note = null;
        target.linear_row = null;
        target.txt_stop_number = null;
    }
}
