/*
 * Connects one language row's views to its ItemViewHolder. The constructor finds each view by id
 * in the inflated row and stores it in the holder's field. unbind clears those fields and the
 * stored target, and may run only once per binding.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LanguageFragment$GeneralAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public LanguageFragment.GeneralAdapter.ItemViewHolder target;

    /**
     * Each lookup throws an exception naming the field if the row layout lacks that id or the view
     * has another type, so cell_language must keep all five ids.
     */
    public LanguageFragment$GeneralAdapter$ItemViewHolder_ViewBinding(LanguageFragment.GeneralAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.txt_title = (TextView) Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.img_mark = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'img_mark'", ImageView.class);
        target.relative_row = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.relative_row, "field 'relative_row'", RelativeLayout.class);
        target.card_selected = (CardView) Utils.findRequiredViewAsType(source, R.id.card_selected, "field 'card_selected'", CardView.class);
        target.img_country = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_country, "field 'img_country'", ImageView.class);
    }

    @Override
    public void unbind() {
        LanguageFragment.GeneralAdapter.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txt_title = null;
        target.img_mark = null;
        target.relative_row = null;
        target.card_selected = null;
        target.img_country = null;
    }
}
