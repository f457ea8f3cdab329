/*
 * Binds the seven view fields of a payment history row holder to the views in its inflated layout,
 * and clears them on unbind. Each field is looked up by id and cast to the declared widget class.
 * TransactionItemViewHolder's ButterKnife.bind call creates this binding.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CalandarFragment$GeneralAdapter$TransactionItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor; unbind sets it to null.
   */
  public CalandarFragment.GeneralAdapter.TransactionItemViewHolder target;

  public CalandarFragment$GeneralAdapter$TransactionItemViewHolder_ViewBinding(
      CalandarFragment.GeneralAdapter.TransactionItemViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here and aborts the holder's construction.
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.img_dot = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'img_dot'", ImageView.class);
    target.txtMembership = Utils.findRequiredViewAsType(source, R.id.txtMembership, "field 'txtMembership'", TextView.class);
    target.txtValidTill = Utils.findRequiredViewAsType(source, R.id.txtValidTill, "field 'txtValidTill'", TextView.class);
    target.txtAmountPaid = Utils.findRequiredViewAsType(source, R.id.txtAmountPaid, "field 'txtAmountPaid'", TextView.class);
    target.txt_card = Utils.findRequiredViewAsType(source, R.id.txt_card, "field 'txt_card'", TextView.class);
  }

  /**
   * Allowed once. target becomes null before the fields are cleared, so a second call hits the
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    CalandarFragment.GeneralAdapter.TransactionItemViewHolder target = this.target;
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
