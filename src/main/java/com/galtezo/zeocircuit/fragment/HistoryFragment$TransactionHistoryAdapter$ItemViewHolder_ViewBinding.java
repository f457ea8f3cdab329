/*
 * Fills the seven view fields of one payment-history row holder from the inflated row view, each
 * by id and with a cast to the field's type. unbind nulls them again along with the stored target,
 * so the holder no longer keeps the row's views.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HistoryFragment$TransactionHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public HistoryFragment.TransactionHistoryAdapter.ItemViewHolder target;

  public HistoryFragment$TransactionHistoryAdapter$ItemViewHolder_ViewBinding(
      HistoryFragment.TransactionHistoryAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.img_dot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'img_dot'", ImageView.class);
    // Field names and ids differ for the next two lookups: txtMembership comes from txt_membership
    // and txtValidTill from txt_vald_till. A rename on either side must change both the holder
    // field and this lookup.
    target.txtMembership = Utils.findRequiredViewAsType(source, R.id.txt_membership, "field 'txtMembership'", TextView.class);
    target.txtValidTill = Utils.findRequiredViewAsType(source, R.id.txt_vald_till, "field 'txtValidTill'", TextView.class);
    target.txtAmountPaid = Utils.findRequiredViewAsType(source, R.id.txt_amount_paid, "field 'txtAmountPaid'", TextView.class);
    target.txt_card = Utils.findRequiredViewAsType(source, R.id.txt_card, "field 'txt_card'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment.TransactionHistoryAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran once, and a second call throws instead of clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_row = null;
    target.txt_status = null;
    target.img_dot = null;
    target.txtMembership = null;
    target.txtValidTill = null;
    target.txtAmountPaid = null;
    target.txt_card = null;
  }
}
