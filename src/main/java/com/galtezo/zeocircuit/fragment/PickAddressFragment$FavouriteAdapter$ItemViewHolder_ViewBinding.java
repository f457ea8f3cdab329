/*
 * Looks up the required txtTitle TextView in a favourite row through ButterKnife's
 * findRequiredViewAsType, which names that field in its error when the view is absent. unbind has
 * nothing to release.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PickAddressFragment$FavouriteAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public PickAddressFragment$FavouriteAdapter$ItemViewHolder_ViewBinding(PickAddressFragment$FavouriteAdapter$ItemViewHolder itemViewHolder, View view) {
        TextView txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
