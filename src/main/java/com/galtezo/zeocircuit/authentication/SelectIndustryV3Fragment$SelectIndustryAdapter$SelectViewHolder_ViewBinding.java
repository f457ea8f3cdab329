/*
 * Puts the industry-name text view of one list row into its view holder's field, and clears that
 * field on unbind; a second unbind throws because target is already null.
 */
package com.galtezo.zeocircuit.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SelectIndustryV3Fragment$SelectIndustryAdapter$SelectViewHolder_ViewBinding implements Unbinder {
  public SelectIndustryV3Fragment.SelectIndustryAdapter.SelectViewHolder target;

  public SelectIndustryV3Fragment$SelectIndustryAdapter$SelectViewHolder_ViewBinding(
      SelectIndustryV3Fragment.SelectIndustryAdapter.SelectViewHolder target, View source) {
    this.target = target;

    // The row layout must contain txt_industry_name as a TextView, or the lookup throws.
    target.txt_industry_name = Utils.findRequiredViewAsType(source, R.id.txt_industry_name, "field 'txt_industry_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectIndustryV3Fragment.SelectIndustryAdapter.SelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_industry_name = null;
  }
}
