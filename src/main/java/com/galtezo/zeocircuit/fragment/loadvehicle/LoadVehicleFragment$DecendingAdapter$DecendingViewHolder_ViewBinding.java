/*
 * Looks up the sixteen child views of one stop row inside the given item view and stores each in
 * the matching field of the view holder, then clears those fields again on unbind. The constructor
 * does every lookup up front, so a row layout missing any of these ids fails when the holder is
 * built, not later when a field is first used. Unbind works only once: it drops its own reference
 * to the holder before nulling the fields, and a second call throws.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LoadVehicleFragment$DecendingAdapter$DecendingViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    public LoadVehicleFragment.DecendingAdapter.DecendingViewHolder target;

    public LoadVehicleFragment$DecendingAdapter$DecendingViewHolder_ViewBinding(LoadVehicleFragment.DecendingAdapter.DecendingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text only names the field in that error message.
        target.txt_number_single = Utils.findRequiredViewAsType(source, R.id.txt_number_single, "field 'txt_number_single'", TextView.class);
        target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_address_title, "field 'txtAddressTitle'", TextView.class);
        target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
        target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
        // view and view_parcel_separator are fetched without a type check because the holder
        // declares them as plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.lin_parcel_section = Utils.findRequiredViewAsType(source, R.id.lin_parcel_section, "field 'lin_parcel_section'", LinearLayout.class);
        target.lin_parcel_count = Utils.findRequiredViewAsType(source, R.id.lin_parcel_count, "field 'lin_parcel_count'", LinearLayout.class);
        target.txt_total_parcel = Utils.findRequiredViewAsType(source, R.id.txt_total_parcel, "field 'txt_total_parcel'", TextView.class);
        target.view_parcel_separator = Utils.findRequiredView(source, R.id.view_parcel_separator, "field 'view_parcel_separator'");
        target.lin_parcel_position = Utils.findRequiredViewAsType(source, R.id.lin_parcel_position, "field 'lin_parcel_position'", LinearLayout.class);
        target.txt_parcel_position = Utils.findRequiredViewAsType(source, R.id.txt_parcel_position, "field 'txt_parcel_position'", TextView.class);
        target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
        target.img_box_picture = Utils.findRequiredViewAsType(source, R.id.img_box_picture, "field 'img_box_picture'", ImageView.class);
        target.lin_customer_detail = Utils.findRequiredViewAsType(source, R.id.lin_customer_detail, "field 'lin_customer_detail'", LinearLayout.class);
        target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
        target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
    }

    @Override
    public void unbind() {
        LoadVehicleFragment.DecendingAdapter.DecendingViewHolder target = this.target;
        // A second call finds target already null and throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the row's views be released even if the holder object itself is
        // still referenced.
        target.txt_number_single = null;
        target.txtAddressTitle = null;
        target.txt_address_secondline = null;
        target.lin_row = null;
        target.view = null;
        target.lin_parcel_section = null;
        target.lin_parcel_count = null;
        target.txt_total_parcel = null;
        target.view_parcel_separator = null;
        target.lin_parcel_position = null;
        target.txt_parcel_position = null;
        target.img_check = null;
        target.img_box_picture = null;
        target.lin_customer_detail = null;
        target.txt_customer_name = null;
        target.txt_customer_mobile = null;
    }
}
