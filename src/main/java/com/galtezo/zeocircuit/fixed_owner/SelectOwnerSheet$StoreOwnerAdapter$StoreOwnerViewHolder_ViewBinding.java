/*
 * Connects the views of one owner row to the fields of a StoreOwnerViewHolder by id, and clears
 * those fields again on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, naming the field in its message.
 */
package com.galtezo.zeocircuit.fixed_owner;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SelectOwnerSheet$StoreOwnerAdapter$StoreOwnerViewHolder_ViewBinding implements Unbinder {
  public SelectOwnerSheet.StoreOwnerAdapter.StoreOwnerViewHolder target;

  public SelectOwnerSheet$StoreOwnerAdapter$StoreOwnerViewHolder_ViewBinding(
      SelectOwnerSheet.StoreOwnerAdapter.StoreOwnerViewHolder target, View source) {
    this.target = target;

    target.radio_owner = Utils.findRequiredViewAsType(source, R.id.radio_owner, "field 'radio_owner'", RadioButton.class);
    target.txt_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_owner_name, "field 'txt_owner_name'", TextView.class);
    target.txt_owner_email = Utils.findRequiredViewAsType(source, R.id.txt_owner_email, "field 'txt_owner_email'", TextView.class);
    target.constrain_row = Utils.findRequiredViewAsType(source, R.id.constrain_row, "field 'constrain_row'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectOwnerSheet.StoreOwnerAdapter.StoreOwnerViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind finds it gone and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio_owner = null;
    target.txt_owner_name = null;
    target.txt_owner_email = null;
    target.constrain_row = null;
  }
}
