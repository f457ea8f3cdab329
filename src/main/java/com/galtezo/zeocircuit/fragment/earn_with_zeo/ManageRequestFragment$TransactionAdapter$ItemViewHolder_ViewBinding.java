/*
 * Looks up the six views of one transaction row inside a given row view and stores them in the
 * holder's fields, then sets them back to null on unbind. The constructor must run before the
 * holder's fields are read, and unbind may run only once.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ManageRequestFragment$TransactionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the holder; it is null after unbind.
     */
    public ManageRequestFragment.TransactionAdapter.ItemViewHolder target;

    @UiThread
    public ManageRequestFragment$TransactionAdapter$ItemViewHolder_ViewBinding(ManageRequestFragment.TransactionAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // given class; the quoted text names the field in that error.
        target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
        target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
        target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
        target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
        target.card_row = Utils.findRequiredViewAsType(source, R.id.card_row, "field 'card_row'", CardView.class);
        target.txt_symbol = Utils.findRequiredViewAsType(source, R.id.txt_symbol, "field 'txt_symbol'", TextView.class);
    }

    @Override
    public void unbind() {
        ManageRequestFragment.TransactionAdapter.ItemViewHolder target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_email = null;
        target.txt_date = null;
        target.txt_type = null;
        target.txt_amount = null;
        target.card_row = null;
        target.txt_symbol = null;
    }
}
