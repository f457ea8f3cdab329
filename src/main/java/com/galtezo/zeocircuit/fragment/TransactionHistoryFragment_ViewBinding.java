/*
 * Creates the link between TransactionHistoryFragment and its inflated layout, in the form the
 * ButterKnife library uses. The constructor looks up the list, the empty-state text and the parent
 * layout, stores them in the fragment's fields, and wires the back icon to the fragment's
 * onBackPress. unbind reverses this and may run only once per instance.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TransactionHistoryFragment_ViewBinding implements Unbinder {
    public TransactionHistoryFragment target;

    public View viewBackIcon;

    public TransactionHistoryFragment_ViewBinding(final TransactionHistoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text goes into that exception's message.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
        target.lin_parent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'lin_parent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackPress'");
        viewBackIcon = view;
        // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double
        // tap calls onBackPress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        TransactionHistoryFragment target = this.target;
        // target doubles as the "still bound" flag, so a second unbind fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.txt_no_data = null;
        target.lin_parent = null;

        // The listener is detached so the view no longer refers to the fragment once it is
        // unbound.
        viewBackIcon.setOnClickListener(null);
        viewBackIcon = null;
    }
}
