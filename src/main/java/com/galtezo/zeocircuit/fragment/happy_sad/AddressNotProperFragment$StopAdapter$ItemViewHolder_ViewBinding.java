/*
 * Connects a stop row's ten child views, including its checkbox, to the stop holder's fields, and
 * clears them again. The constructor fetches each view from the row by id, casts it to TextView,
 * LinearLayout or CheckBox, and assigns the matching holder field. unbind nulls those same fields
 * once the row is no longer needed. The holder stays referenced as target until unbind, which can
 * succeed only once.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddressNotProperFragment$StopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public AddressNotProperFragment.StopAdapter.ItemViewHolder target;

    public AddressNotProperFragment$StopAdapter$ItemViewHolder_ViewBinding(AddressNotProperFragment.StopAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // A missing id in the row layout makes the required lookup throw, with the field name in
        // its message, so every id used here must exist in the inflated row.
        target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_address_title, "field 'txtAddressTitle'", TextView.class);
        target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
        target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
        target.linear_error = Utils.findRequiredViewAsType(source, R.id.linear_error, "field 'linear_error'", LinearLayout.class);
        target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
        target.txt_delivery_type = Utils.findRequiredViewAsType(source, R.id.txt_delivery_type, "field 'txt_delivery_type'", TextView.class);
        target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
        target.txt_time_mode = Utils.findRequiredViewAsType(source, R.id.txt_time_mode, "field 'txt_time_mode'", TextView.class);
        target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
        target.check_box_not = Utils.findRequiredViewAsType(source, R.id.check_box_not, "field 'check_box_not'", CheckBox.class);
    }

    @Override
    public void unbind() {
        AddressNotProperFragment.StopAdapter.ItemViewHolder target = this.target;
        // Reading and clearing target first turns a repeated unbind into an IllegalStateException
        // rather than a silent second pass over the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAddressTitle = null;
        target.txt_address_secondline = null;
        target.linearMain = null;
        target.linear_error = null;
        target.txt_error = null;
        target.txt_delivery_type = null;
        target.txt_stop_type = null;
        target.txt_time_mode = null;
        target.txt_note = null;
        target.check_box_not = null;
    }
}
