/*
 * Connects ManageRequestFragment to its inflated layout. It assigns the six view fields, attaches
 * click listeners that forward to onAllClick, onReferralClick, onTipsClick and onBackPress, and
 * keeps each clicked view so unbind can detach its listener. The constructor runs first; unbind
 * clears the fragment's fields and the listeners and may run only once.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ManageRequestFragment_ViewBinding implements Unbinder {
    public ManageRequestFragment target;

    /**
     * Kept only so unbind can remove the listener. The back button has no field in the fragment,
     * so backView is the only reference to it held here.
     */
    public View showAllView;

    public View referralsView;

    public View tipsView;

    public View backView;

    @UiThread
    public ManageRequestFragment_ViewBinding(final ManageRequestFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout, and castView throws if
        // the class differs; the quoted text names the field or method in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.linear_transaction_not_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_not_available, "field 'linear_transaction_not_available'", LinearLayout.class);
        target.linear_transaction_available = Utils.findRequiredViewAsType(source, R.id.linear_transaction_available, "field 'linear_transaction_available'", LinearLayout.class);
        // One lookup serves both the field and the click binding, as the description string shows.
        view = Utils.findRequiredView(source, R.id.txt_show_all, "field 'txt_show_all' and method 'onAllClick'");
        target.txt_show_all = Utils.castView(view, R.id.txt_show_all, "field 'txt_show_all'", TextView.class);
        showAllView = view;
        // The library's debouncing listener calls doClick, which forwards the tap to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_referrals, "field 'txt_referrals' and method 'onReferralClick'");
        target.txt_referrals = Utils.castView(view, R.id.txt_referrals, "field 'txt_referrals'", TextView.class);
        referralsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReferralClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_tips, "field 'txt_tips' and method 'onTipsClick'");
        target.txt_tips = Utils.castView(view, R.id.txt_tips, "field 'txt_tips'", TextView.class);
        tipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackPress'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        ManageRequestFragment target = this.target;
        // A second unbind fails here instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.linear_transaction_not_available = null;
        target.linear_transaction_available = null;
        target.txt_show_all = null;
        target.txt_referrals = null;
        target.txt_tips = null;

        // Detaching the listeners stops the views from referring back to the fragment through the
        // anonymous listeners, which capture target.
        showAllView.setOnClickListener(null);
        showAllView = null;
        referralsView.setOnClickListener(null);
        referralsView = null;
        tipsView.setOnClickListener(null);
        tipsView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
