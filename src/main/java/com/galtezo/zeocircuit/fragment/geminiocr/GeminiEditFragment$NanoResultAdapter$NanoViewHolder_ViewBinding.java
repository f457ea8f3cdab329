/*
 * Wires one edit-list row. The constructor finds each row view inside the given source view and
 * stores it in the matching field of the row holder, and unbind clears those fields again.
 * Construction must come before unbind, and unbind may run only once per binding because a second
 * call throws.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Holds the row holder only between construction and unbind; a null target marks the binding as
 * released.
 */
public class GeminiEditFragment$NanoResultAdapter$NanoViewHolder_ViewBinding implements Unbinder {
  public GeminiEditFragment.NanoResultAdapter.NanoViewHolder target;

  @UiThread
  public GeminiEditFragment$NanoResultAdapter$NanoViewHolder_ViewBinding(
      GeminiEditFragment.NanoResultAdapter.NanoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row layout or
    // the view is not of the expected class, so a layout change fails when the row is created
    // rather than later as a null field.
    target.lin_data = Utils.findRequiredViewAsType(source, R.id.lin_data, "field 'lin_data'", LinearLayout.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
    target.lin_three_dot = Utils.findRequiredViewAsType(source, R.id.lin_three_dot, "field 'lin_three_dot'", LinearLayout.class);
    target.check_address = Utils.findRequiredViewAsType(source, R.id.check_address, "field 'check_address'", CheckBox.class);
    target.lin_edit = Utils.findRequiredViewAsType(source, R.id.lin_edit, "field 'lin_edit'", LinearLayout.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    target.close_edit = Utils.findRequiredViewAsType(source, R.id.close_edit, "field 'close_edit'", ImageView.class);
    target.edt_customer_name = Utils.findRequiredViewAsType(source, R.id.edt_customer_name, "field 'edt_customer_name'", EditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the holder in hand while this.target is cleared first, so a second call
    // reaches the null check and throws instead of clearing twice.
    GeminiEditFragment.NanoResultAdapter.NanoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_data = null;
    target.txt_address = null;
    target.txt_address_secondline = null;
    target.txt_customer_name = null;
    target.txt_customer_mobile = null;
    target.lin_three_dot = null;
    target.check_address = null;
    target.lin_edit = null;
    target.edtAddress = null;
    target.close_edit = null;
    target.edt_customer_name = null;
    target.edt_mobile = null;
  }
}
