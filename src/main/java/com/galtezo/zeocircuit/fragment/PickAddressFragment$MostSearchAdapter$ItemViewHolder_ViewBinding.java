/*
 * Fills the txtTitle and linear_row fields of a most-searched row holder by looking each id up in
 * the row view with findRequiredViewAsType. That lookup fails, naming the quoted field, when a
 * view is absent or of another type. unbind leaves both fields set.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PickAddressFragment$MostSearchAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public PickAddressFragment$MostSearchAdapter$ItemViewHolder_ViewBinding(PickAddressFragment.MostSearchAdapter.ItemViewHolder itemViewHolder, View view) {
        itemViewHolder.txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        itemViewHolder.linear_row = Utils.findRequiredViewAsType(view, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
