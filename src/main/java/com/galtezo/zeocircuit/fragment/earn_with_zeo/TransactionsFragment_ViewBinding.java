/*
 * Connects the transactions screen to its layout. The constructor fills the fragment's list,
 * container and filter button fields. It also attaches debounced click listeners that call
 * onAllClick, onReferralClick, onTipsClick and onBackPress. unbind nulls every view field,
 * detaches the four listeners, and throws if it is called again.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TransactionsFragment_ViewBinding implements Unbinder {
    public TransactionsFragment target;

    public View viewTxtShowAll;

    public View viewTxtReferrals;

    public View viewTxtTips;

    public View viewImgBack;

    public TransactionsFragment_ViewBinding(final TransactionsFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linear_transaction_not_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_not_available, "field 'linear_transaction_not_available'", LinearLayout.class);
        target.linear_transaction_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_available, "field 'linear_transaction_available'", LinearLayout.class);
        // The description names both the field and the method, so the error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.txt_show_all, "field 'txt_show_all' and method 'onAllClick'");
        // castView checks that the found view is a TextView before assigning it to the field.
        target.txt_show_all = Utils.castView(view, R.id.txt_show_all, "field 'txt_show_all'", TextView.class);
        // Each view is kept in its own field so unbind can remove its listener.
        viewTxtShowAll = view;
        // Debouncing drops a tap that arrives before the main thread has run the re-enable posted
        // by the previous click, so a quick double tap restyles and refreshes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_referrals, "field 'txt_referrals' and method 'onReferralClick'");
        target.txt_referrals = Utils.castView(view, R.id.txt_referrals, "field 'txt_referrals'", TextView.class);
        viewTxtReferrals = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReferralClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_tips, "field 'txt_tips' and method 'onTipsClick'");
        target.txt_tips = Utils.castView(view, R.id.txt_tips, "field 'txt_tips'", TextView.class);
        viewTxtTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipsClick();
            }
        });
        // The back image is only a click target, so no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        TransactionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeated unbind fails at the check above.
        this.target = null;

        target.recyclerView = null;
        target.linear_transaction_not_available = null;
        target.linear_transaction_available = null;
        target.txt_show_all = null;
        target.txt_referrals = null;
        target.txt_tips = null;

        // The stored views are how the listeners get removed; the back image has no fragment field
        // to reach it by.
        viewTxtShowAll.setOnClickListener(null);
        viewTxtShowAll = null;
        viewTxtReferrals.setOnClickListener(null);
        viewTxtReferrals = null;
        viewTxtTips.setOnClickListener(null);
        viewTxtTips = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
    }
}
