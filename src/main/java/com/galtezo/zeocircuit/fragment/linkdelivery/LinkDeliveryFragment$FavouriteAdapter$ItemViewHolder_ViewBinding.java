/*
 * Looks up the favourite row's views in ButterKnife's binding style: the constructor fetches the
 * required txtTitle TextView from the source view. unbind has no stored references to clear.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LinkDeliveryFragment$FavouriteAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public LinkDeliveryFragment$FavouriteAdapter$ItemViewHolder_ViewBinding(LinkDeliveryFragment$FavouriteAdapter$ItemViewHolder target,
            View source) {
        // findRequiredViewAsType throws an exception naming field 'txtTitle' when the source view
        // has no R.id.txtTitle or that view is not a TextView.
        TextView txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        // Nothing is held to release.
    }
}
