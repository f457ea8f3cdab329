/*
 * Fills the five view fields of a language row holder from the inflated row layout. Each lookup is
 * required, so a row layout that lacks any of these ids, or uses a different view type, fails with
 * an exception instead of leaving a field null.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LanguageFragment$GeneralAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public LanguageFragment$GeneralAdapter$ItemViewHolder_ViewBinding(LanguageFragment.GeneralAdapter.ItemViewHolder target,
      View source) {
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_mark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'img_mark'", ImageView.class);
    target.relative_row = Utils.findRequiredViewAsType(source, R.id.relative_row, "field 'relative_row'", RelativeLayout.class);
    target.card_selected = Utils.findRequiredViewAsType(source, R.id.card_selected, "field 'card_selected'", CardView.class);
    target.img_country = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'img_country'", ImageView.class);
  }

  /**
   * Nothing is released here; the holder's fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
