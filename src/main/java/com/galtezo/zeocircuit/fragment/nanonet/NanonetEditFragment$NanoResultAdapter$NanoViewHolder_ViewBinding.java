/*
 * Connects the widgets of one inflated edit-list row to the matching fields of a row holder, and
 * later disconnects them. The constructor looks up each view by id and assigns it. It fails at
 * once if a view is missing or has the wrong type. Unbind clears the holder's references and may
 * run only once per binding.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

/**
 * Holds the bound holder until unbind; a null target marks the binding as already cleared.
 */
public class NanonetEditFragment$NanoResultAdapter$NanoViewHolder_ViewBinding implements Unbinder {
   public NanonetEditFragment.NanoResultAdapter.NanoViewHolder target;

   /**
    * Each lookup is required: a row layout that lacks one of these ids, or has a different widget
    * type under it, makes construction throw instead of leaving a field null.
    */
   public NanonetEditFragment$NanoResultAdapter$NanoViewHolder_ViewBinding(NanonetEditFragment.NanoResultAdapter.NanoViewHolder target, View view) {
      this.target = target;
      target.lin_data = Utils.findRequiredViewAsType(view, R.id.lin_data, "field 'lin_data'", LinearLayout.class);
      target.txt_address = Utils.findRequiredViewAsType(view, R.id.txt_address, "field 'txt_address'", TextView.class);
      target.txt_address_secondline = Utils.findRequiredViewAsType(view, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
      target.txt_customer_name = Utils.findRequiredViewAsType(view, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
      target.txt_customer_mobile = Utils.findRequiredViewAsType(view, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
      target.lin_three_dot = Utils.findRequiredViewAsType(view, R.id.lin_three_dot, "field 'lin_three_dot'", LinearLayout.class);
      target.check_address = Utils.findRequiredViewAsType(view, R.id.check_address, "field 'check_address'", CheckBox.class);
      target.lin_edit = Utils.findRequiredViewAsType(view, R.id.lin_edit, "field 'lin_edit'", LinearLayout.class);
      target.edtAddress = Utils.findRequiredViewAsType(view, R.id.edtAddress, "field 'edtAddress'", EditText.class);
      target.close_edit = Utils.findRequiredViewAsType(view, R.id.close_edit, "field 'close_edit'", ImageView.class);
      target.edt_customer_name = Utils.findRequiredViewAsType(view, R.id.edt_customer_name, "field 'edt_customer_name'", EditText.class);
      target.edt_mobile = Utils.findRequiredViewAsType(view, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
   }

   @Override
   public void unbind() {
      // Reading target into a local first lets the method clear the field and still reach the
      // holder.
      NanonetEditFragment.NanoResultAdapter.NanoViewHolder holder = this.target;
      if (holder != null) {
         // Clearing target before the fields means a second unbind call reaches the else branch
         // and throws.
         this.target = null;
         // Nulling each widget field stops the holder from keeping these views reachable through
         // its own fields after unbind.
         holder.lin_data = null;
         holder.txt_address = null;
         holder.txt_address_secondline = null;
         holder.txt_customer_name = null;
         holder.txt_customer_mobile = null;
         holder.lin_three_dot = null;
         holder.check_address = null;
         holder.lin_edit = null;
         holder.edtAddress = null;
         holder.close_edit = null;
         holder.edt_customer_name = null;
         holder.edt_mobile = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
