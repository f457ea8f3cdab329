/*
 * Fills the seven public view fields of PickAddressAdapter.ItemViewHolder from a row view, one
 * required lookup per field. Because every lookup is required, a row missing any of these ids, or
 * holding a view of the wrong type under one, fails while the holder is being built rather than
 * later in onBindViewHolder. unbind clears nothing, so the holder keeps its view references for as
 * long as it lives.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LinkDeliveryFragment$PickAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Writes straight into the holder's public fields, so renaming a field, changing its type or
     * making it private in ItemViewHolder has to be matched here.
     */
    public LinkDeliveryFragment$PickAddressAdapter$ItemViewHolder_ViewBinding(final LinkDeliveryFragment.PickAddressAdapter.ItemViewHolder target, View source) {
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
        target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
        target.txt_fav_icon = Utils.findRequiredViewAsType(source, R.id.txt_fav_icon, "field 'txt_fav_icon'", TextView.class);
        target.img_pin = Utils.findRequiredViewAsType(source, R.id.img_pin, "field 'img_pin'", ImageView.class);
        target.txt_match_tag = Utils.findRequiredViewAsType(source, R.id.txt_match_tag, "field 'txt_match_tag'", TextView.class);
        target.txt_fav_icon_left = Utils.findRequiredViewAsType(source, R.id.txt_fav_icon_left, "field 'txt_fav_icon_left'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing is held to release.
    }

}
