/*
 * Connects PaymentStartFragment to its layout for ButterKnife. It assigns thirteen view fields and
 * attaches debounced click listeners to four views: relative_blank calls blackClick, txt_day_pass
 * calls DailyPay, txt_view_all calls viewAllPlan and frame_payal calls quarterPay. Each required
 * lookup fails when its id is missing from the layout, and the quoted text names the field or
 * method in that error. unbind nulls the fields, detaches the four listeners and may run only
 * once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PaymentStartFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can null the fragment's fields; cleared on the first unbind.
     */
    public PaymentStartFragment target;

    /**
     * The four listener-bearing views are kept so unbind can detach each one.
     */
    public View relativeBlankView;

    public View dayPassView;

    public View viewAllView;

    public View quarterPayView;

    public PaymentStartFragment_ViewBinding(final PaymentStartFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click binding. castView then checks that
        // the view is a RelativeLayout before it is assigned.
        view = Utils.findRequiredView(source, R.id.relative_blank, "field 'relative_blank' and method 'blackClick'");
        target.relative_blank = Utils.castView(view, R.id.relative_blank, "field 'relative_blank'", RelativeLayout.class);
        relativeBlankView = view;
        // The debounced listener suppresses repeated taps in quick succession, and the anonymous
        // class keeps a reference to target until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blackClick();
            }
        });
        target.txt_upgrade = Utils.findRequiredViewAsType(source, R.id.txt_upgrade, "field 'txt_upgrade'", TextView.class);
        target.txt_route_with = Utils.findRequiredViewAsType(source, R.id.txt_route_with, "field 'txt_route_with'", TextView.class);
        target.txt_get_your = Utils.findRequiredViewAsType(source, R.id.txt_get_your, "field 'txt_get_your'", TextView.class);
        // Same pattern as relative_blank: one view is both the txt_day_pass field and the DailyPay
        // trigger.
        view = Utils.findRequiredView(source, R.id.txt_day_pass, "field 'txt_day_pass' and method 'DailyPay'");
        target.txt_day_pass = Utils.castView(view, R.id.txt_day_pass, "field 'txt_day_pass'", TextView.class);
        dayPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.DailyPay();
            }
        });
        target.txt_you_pay = Utils.findRequiredViewAsType(source, R.id.txt_you_pay, "field 'txt_you_pay'", TextView.class);
        // txt_view_all is likewise both a field and the trigger for viewAllPlan.
        view = Utils.findRequiredView(source, R.id.txt_view_all, "field 'txt_view_all' and method 'viewAllPlan'");
        target.txt_view_all = Utils.castView(view, R.id.txt_view_all, "field 'txt_view_all'", TextView.class);
        viewAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewAllPlan();
            }
        });
        target.lin_percentage_off = Utils.findRequiredViewAsType(source, R.id.lin_percentage_off, "field 'lin_percentage_off'", LinearLayout.class);
        target.txt_off_percentage = Utils.findRequiredViewAsType(source, R.id.txt_off_percentage, "field 'txt_off_percentage'", TextView.class);
        target.rel_count_down = Utils.findRequiredViewAsType(source, R.id.rel_count_down, "field 'rel_count_down'", RelativeLayout.class);
        target.txt_count_down = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'txt_count_down'", TextView.class);
        target.lin_google_creditcard = Utils.findRequiredViewAsType(source, R.id.lin_google_creditcard, "field 'lin_google_creditcard'", LinearLayout.class);
        target.txt_google_creditcard = Utils.findRequiredViewAsType(source, R.id.txt_google_creditcard, "field 'txt_google_creditcard'", TextView.class);
        // frame_payal has no field, only the quarterPay click, so unbind only clears its listener.
        view = Utils.findRequiredView(source, R.id.frame_payal, "method 'quarterPay'");
        quarterPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quarterPay();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentStartFragment target = this.target;
        // Guards against a second unbind; the target is cleared before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the thirteen fields assigned in the constructor, so the fragment holds no
        // views after unbinding.
        target.relative_blank = null;
        target.txt_upgrade = null;
        target.txt_route_with = null;
        target.txt_get_your = null;
        target.txt_day_pass = null;
        target.txt_you_pay = null;
        target.txt_view_all = null;
        target.lin_percentage_off = null;
        target.txt_off_percentage = null;
        target.rel_count_down = null;
        target.txt_count_down = null;
        target.lin_google_creditcard = null;
        target.txt_google_creditcard = null;

        // Removing the listeners drops their references to the fragment captured in the
        // constructor.
        relativeBlankView.setOnClickListener(null);
        relativeBlankView = null;
        dayPassView.setOnClickListener(null);
        dayPassView = null;
        viewAllView.setOnClickListener(null);
        viewAllView = null;
        quarterPayView.setOnClickListener(null);
        quarterPayView = null;
    }
}
