/*
 * Binds the row view holder's seven widget fields to views inside a row layout and later releases
 * them. The constructor looks up each view by id in the given source view, casts it to the field's
 * type and keeps the holder so unbind can clear the same fields. unbind is meant to run once per
 * binding, because a second call finds no stored holder and throws.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ImportAddressFragment$AddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as released.
   */
  public ImportAddressFragment.AddressAdapter.AddressViewHolder target;

  @UiThread
  public ImportAddressFragment$AddressAdapter$AddressViewHolder_ViewBinding(ImportAddressFragment.AddressAdapter.AddressViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, and
    // the quoted text names the field in that error.
    target.lin_not_selected = Utils.findRequiredViewAsType(source, R.id.lin_not_selected, "field 'lin_not_selected'", LinearLayout.class);
    target.txt_column_name = Utils.findRequiredViewAsType(source, R.id.txt_column_name, "field 'txt_column_name'", TextView.class);
    target.lin_selected = Utils.findRequiredViewAsType(source, R.id.lin_selected, "field 'lin_selected'", LinearLayout.class);
    target.txt_column_name_selected = Utils.findRequiredViewAsType(source, R.id.txt_column_name_selected, "field 'txt_column_name_selected'", TextView.class);
    target.txt_few_entry = Utils.findRequiredViewAsType(source, R.id.txt_few_entry, "field 'txt_few_entry'", TextView.class);
    target.rel_remove = Utils.findRequiredViewAsType(source, R.id.rel_remove, "field 'rel_remove'", RelativeLayout.class);
    target.lin_orsection = Utils.findRequiredViewAsType(source, R.id.lin_orsection, "field 'lin_orsection'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read and cleared before its fields are nulled, so a repeated call fails at the
    // null check instead of touching the holder again.
    ImportAddressFragment.AddressAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_not_selected = null;
    target.txt_column_name = null;
    target.lin_selected = null;
    target.txt_column_name_selected = null;
    target.txt_few_entry = null;
    target.rel_remove = null;
    target.lin_orsection = null;
  }
}
