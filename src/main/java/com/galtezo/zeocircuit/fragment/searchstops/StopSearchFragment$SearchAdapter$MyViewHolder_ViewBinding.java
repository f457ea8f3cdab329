/*
 * ButterKnife binding for one search result row. The constructor looks up each annotated view of
 * MyViewHolder in the row view and assigns it to the matching field, and unbind sets those fields
 * back to null. Every lookup goes through Utils.findRequiredViewAsType, which throws with the
 * quoted field name when the id is absent or the view has another type. The layout ids and field
 * types must therefore stay in step with MyViewHolder.
 */
package com.galtezo.zeocircuit.fragment.searchstops;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StopSearchFragment$SearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public StopSearchFragment.SearchAdapter.MyViewHolder target;

  public StopSearchFragment$SearchAdapter$MyViewHolder_ViewBinding(
      StopSearchFragment.SearchAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.txtFullAddress = Utils.findRequiredViewAsType(source, R.id.txtFullAddress, "field 'txtFullAddress'", TextView.class);
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
    target.txt_customer_email = Utils.findRequiredViewAsType(source, R.id.txt_customer_email, "field 'txt_customer_email'", TextView.class);
    target.txt_note = Utils.findRequiredViewAsType(source, R.id.txt_note, "field 'txt_note'", TextView.class);
    target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", LinearLayout.class);
    target.txt_stop_number = Utils.findRequiredViewAsType(source, R.id.txt_stop_number, "field 'txt_stop_number'", TextView.class);
  }

  @Override
  public void unbind() {
    StopSearchFragment.SearchAdapter.MyViewHolder target = this.target;
    // A second call to unbind throws, because the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.txtFullAddress = null;
    target.txt_customer_name = null;
    target.txt_customer_mobile = null;
    target.txt_customer_email = null;
    target.txt_note = null;
    target.linear_row = null;
    target.txt_stop_number = null;
  }
}
