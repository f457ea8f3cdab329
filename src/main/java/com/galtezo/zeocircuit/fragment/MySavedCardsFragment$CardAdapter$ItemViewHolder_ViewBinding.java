/*
 * Binds the six views of one saved-card row to the fields of
 * MySavedCardsFragment.CardAdapter.ItemViewHolder, whose constructor triggers this through
 * ButterKnife.bind. Each lookup throws if the row layout lacks the id or the view has another
 * type.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * ButterKnife finds this class by the holder's binary class name plus _ViewBinding, which is why
 * the name holds dollar signs.
 */
public class MySavedCardsFragment$CardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public MySavedCardsFragment$CardAdapter$ItemViewHolder_ViewBinding(MySavedCardsFragment.CardAdapter.ItemViewHolder target, View view) {
        target.txt_card_brand = Utils.castView(Utils.findRequiredView(view, R.id.txt_card_brand, "field 'txt_card_brand'"), R.id.txt_card_brand, "field 'txt_card_brand'", TextView.class);
        target.txt_last_4 = Utils.castView(Utils.findRequiredView(view, R.id.txt_last_4, "field 'txt_last_4'"), R.id.txt_last_4, "field 'txt_last_4'", TextView.class);
        target.img_dots = Utils.castView(Utils.findRequiredView(view, R.id.img_dots, "field 'img_dots'"), R.id.img_dots, "field 'img_dots'", ImageView.class);
        target.img_cards = Utils.castView(Utils.findRequiredView(view, R.id.img_cards, "field 'img_cards'"), R.id.img_cards, "field 'img_cards'", ImageView.class);
        target.card_row = Utils.castView(Utils.findRequiredView(view, R.id.card_row, "field 'card_row'"), R.id.card_row, "field 'card_row'", CardView.class);
        target.txt_primary = Utils.castView(Utils.findRequiredView(view, R.id.txt_primary, "field 'txt_primary'"), R.id.txt_primary, "field 'txt_primary'", TextView.class);
    }

    /**
     * Releases nothing: this binding sets no listeners, and the holder keeps its view references
     * for its whole life.
     */
    @Override
    public void unbind() {
    }
}
