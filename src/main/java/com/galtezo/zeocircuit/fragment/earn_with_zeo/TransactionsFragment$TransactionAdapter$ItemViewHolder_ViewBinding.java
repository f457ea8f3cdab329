/*
 * Puts the five views of one transaction row into the holder's fields and releases them. Each
 * lookup by id throws if the row layout lacks that view or the view has another type. unbind nulls
 * every field and throws if it is called a second time.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TransactionsFragment$TransactionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public TransactionsFragment.TransactionAdapter.ItemViewHolder target;

    public TransactionsFragment$TransactionAdapter$ItemViewHolder_ViewBinding(TransactionsFragment.TransactionAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
        target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
        target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
        target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
        // card_row is the view whose visibility the adapter toggles to filter rows.
        target.card_row = Utils.findRequiredViewAsType(source, R.id.card_row, "field 'card_row'", CardView.class);
    }

    @Override
    public void unbind() {
        TransactionsFragment.TransactionAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields marks the binding as cleared for any later unbind call.
        this.target = null;

        target.txt_email = null;
        target.txt_date = null;
        target.txt_type = null;
        target.txt_amount = null;
        target.card_row = null;
    }
}
