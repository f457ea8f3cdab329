/*
 * Wires the seven views of a search-result row to the public fields of PickAddressFragment's
 * PickAddressAdapter holder: the title and full-address texts, the clickable row, the pin image,
 * the match tag and the two favourite icons. Each lookup uses findRequiredViewAsType. A layout
 * that lacks any of these ids, or holds a different view type, fails at construction with the
 * quoted field name. unbind leaves the fields set.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PickAddressFragment$PickAddressAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public PickAddressFragment$PickAddressAdapter$ItemViewHolder_ViewBinding(PickAddressFragment.PickAddressAdapter.ItemViewHolder itemViewHolder, View view) {
        itemViewHolder.txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        itemViewHolder.txtFullAddress = Utils.findRequiredViewAsType(view, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
        itemViewHolder.linear_row = Utils.findRequiredViewAsType(view, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
        itemViewHolder.txt_fav_icon = Utils.findRequiredViewAsType(view, R.id.txt_fav_icon, "field 'txt_fav_icon'", TextView.class);
        itemViewHolder.img_pin = Utils.findRequiredViewAsType(view, R.id.img_pin, "field 'img_pin'", ImageView.class);
        itemViewHolder.txt_match_tag = Utils.findRequiredViewAsType(view, R.id.txt_match_tag, "field 'txt_match_tag'", TextView.class);
        itemViewHolder.txt_fav_icon_left = Utils.findRequiredViewAsType(view, R.id.txt_fav_icon_left, "field 'txt_fav_icon_left'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
