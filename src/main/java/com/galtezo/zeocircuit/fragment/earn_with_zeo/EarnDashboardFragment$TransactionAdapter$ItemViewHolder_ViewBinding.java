/*
 * Binds the transaction row holder's five view fields from its row view and clears them again on
 * unbind; ButterKnife.bind in ItemViewHolder creates this binding, which fails as soon as any
 * expected id is absent.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class EarnDashboardFragment$TransactionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public EarnDashboardFragment.TransactionAdapter.ItemViewHolder target;

    public EarnDashboardFragment$TransactionAdapter$ItemViewHolder_ViewBinding(EarnDashboardFragment.TransactionAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another class, and
        // the quoted field name goes into that error message.
        target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
        target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
        target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
        target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
        target.card_row = Utils.findRequiredViewAsType(source, R.id.card_row, "field 'card_row'", CardView.class);
    }

    @Override
    public void unbind() {
        EarnDashboardFragment.TransactionAdapter.ItemViewHolder target = this.target;
        // unbind works once per binding: the first call nulls target, so a second call throws
        // instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_email = null;
        target.txt_date = null;
        target.txt_type = null;
        target.txt_amount = null;
        target.card_row = null;
    }
}
