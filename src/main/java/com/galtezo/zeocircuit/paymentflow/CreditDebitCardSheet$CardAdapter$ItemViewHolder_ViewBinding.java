/*
 * Looks up each view of a saved-card row by its resource ID, casts it to the expected widget type
 * and stores it in the matching field of the row's ItemViewHolder, so the holder's text views and
 * card container are ready before the adapter binds data. It sets no click listeners, and unbind
 * does nothing.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CreditDebitCardSheet$CardAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public CreditDebitCardSheet$CardAdapter$ItemViewHolder_ViewBinding(CreditDebitCardSheet.CardAdapter.ItemViewHolder target,
      View source) {
    // The quoted field name only labels the error ButterKnife raises when the ID is absent from
    // the row layout or the view has another type.
    target.txt_card_brand = Utils.castView(Utils.findRequiredView(source, R.id.txt_card_brand, "field 'txt_card_brand'"), R.id.txt_card_brand, "field 'txt_card_brand'", TextView.class);
    target.txt_last_4 = Utils.castView(Utils.findRequiredView(source, R.id.txt_last_4, "field 'txt_last_4'"), R.id.txt_last_4, "field 'txt_last_4'", TextView.class);
    target.txt_month = Utils.castView(Utils.findRequiredView(source, R.id.txt_month, "field 'txt_month'"), R.id.txt_month, "field 'txt_month'", TextView.class);
    target.txt_cvv = Utils.castView(Utils.findRequiredView(source, R.id.txt_cvv, "field 'txt_cvv'"), R.id.txt_cvv, "field 'txt_cvv'", TextView.class);
    target.card_row = Utils.castView(Utils.findRequiredView(source, R.id.card_row, "field 'card_row'"), R.id.card_row, "field 'card_row'", CardView.class);
  }

  @Override
  public void unbind() {
  }
}
