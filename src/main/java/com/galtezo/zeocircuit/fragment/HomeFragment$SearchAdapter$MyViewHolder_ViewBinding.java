/*
 * Binds the six view fields of the item holder of HomeFragment's SearchAdapter to the views under
 * one row's root, and releases them again. The constructor stores the holder and looks each id up
 * with a class check. unbind refuses a second call, forgets the holder, then nulls those same six
 * fields.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HomeFragment$SearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public HomeFragment.SearchAdapter.MyViewHolder target;

  public HomeFragment$SearchAdapter$MyViewHolder_ViewBinding(
      HomeFragment.SearchAdapter.MyViewHolder target, View source) {
    this.target = target;

    // If any of these ids is missing from the row layout or not of the named class, the
    // constructor throws IllegalStateException. Lookups run in order, so earlier fields may
    // already be set when a later one fails.
    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
    target.txt_customer_email = Utils.findRequiredViewAsType(source, R.id.txt_customer_email, "field 'txt_customer_email'", TextView.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
    // linear_row is the only container binding and is cast to LinearLayout.
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment.SearchAdapter.MyViewHolder target = this.target;
    // A second unbind, or one after outside code set target to null, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in binding order after target is dropped, so a holder used again needs a
    // new binding.
    target.txtFullAddress = null;
    target.txt_customer_name = null;
    target.txt_customer_mobile = null;
    target.txt_customer_email = null;
    target.txt_note = null;
    target.linear_row = null;
  }
}
