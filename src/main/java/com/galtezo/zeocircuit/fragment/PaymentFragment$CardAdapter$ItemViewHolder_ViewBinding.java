/*
 * Fills the five row-view fields of a saved-card ItemViewHolder by finding each view by id in the
 * inflated row and casting it to its field's type; ButterKnife.bind in the holder's constructor
 * runs this.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.galtezo.zeocircuit.R;

import butterknife.internal.Utils;

public class PaymentFragment$CardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public PaymentFragment$CardAdapter$ItemViewHolder_ViewBinding(
      PaymentFragment.CardAdapter.ItemViewHolder target, View source) {
    // A missing id or a view of the wrong type makes these helpers throw, so layout edits fail as
    // soon as a row is bound.
    target.txt_card_brand = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_brand, "field 'txt_card_brand'"), R.id.txt_card_brand, "field 'txt_card_brand'", TextView.class);
    target.txt_last_4 = Utils.castView(Utils.findRequiredView(source, R.id.txt_last_4, "field 'txt_last_4'"), R.id.txt_last_4, "field 'txt_last_4'", TextView.class);
    target.txt_month = Utils.castView(Utils.findRequiredView(source, R.id.txt_month, "field 'txt_month'"), R.id.txt_month, "field 'txt_month'", TextView.class);
    target.txt_cvv = Utils.castView(Utils.findRequiredView(source, R.id.txt_cvv, "field 'txt_cvv'"), R.id.txt_cvv, "field 'txt_cvv'", TextView.class);
    target.card_row = Utils.castView(Utils.findRequiredView(source, R.id.card_row, "field 'card_row'"), R.id.card_row, "field 'card_row'", CardView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
