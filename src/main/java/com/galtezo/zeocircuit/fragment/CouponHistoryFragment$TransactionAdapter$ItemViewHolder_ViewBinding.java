/*
 * Butter Knife binding for the transaction row holder. The constructor performs a required lookup
 * of the txtEmail TextView in the row view, and unbind throws IllegalStateException on every call.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CouponHistoryFragment$TransactionAdapter$ItemViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public CouponHistoryFragment$TransactionAdapter$ItemViewHolder_ViewBinding(
      CouponHistoryFragment$TransactionAdapter$ItemViewHolder target, View source) {
    TextView emailView = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
