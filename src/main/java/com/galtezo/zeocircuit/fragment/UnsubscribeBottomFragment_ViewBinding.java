/*
 * Links UnsubscribeBottomFragment to its layout, in the form the ButterKnife library uses. The
 * constructor looks up the eight option views, the note field, the back icon and the cancel
 * button, stores the views the fragment declares in its fields, and gives each clickable one a
 * listener that calls the matching fragment method. Each clicked view is also kept in a field
 * here, so unbind can detach its listener later. unbind clears all of this and can run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class UnsubscribeBottomFragment_ViewBinding implements Unbinder {
    public UnsubscribeBottomFragment target;

    /**
     * Each reason view is kept here as well as in the fragment, because unbind clears the
     * fragment's fields first and still needs these views to remove their listeners.
     */
    public View viewReason1;
    public View viewReason2;
    public View viewReason3;
    public View viewReason4;
    public View viewReason5;
    public View viewReason6;
    public View viewReason7;
    public View viewReason8;
    /**
     * The back icon and the cancel button have no fragment field, so these fields are their only
     * reference.
     */
    public View viewBackIcon;
    public View viewCancelPlan;

    /**
     * Every lookup is required, so a layout missing any of these ids throws here, while the
     * fragment creates its view.
     */
    public UnsubscribeBottomFragment_ViewBinding(final UnsubscribeBottomFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; the quoted text names both for
        // the error message.
        view = Utils.findRequiredView(source, R.id.txt_reason_1, "field 'txt_reason_1' and method 'reason1'");
        // castView throws if the view at this id is not a TextView.
        target.txt_reason_1 = Utils.castView(view, R.id.txt_reason_1, "field 'txt_reason_1'", TextView.class);
        viewReason1 = view;
        // The debouncing listener ignores a second tap that comes too quickly, so reason1 is not
        // run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason1();
            }
        });
        // Options 2 to 8 repeat the same lookup, cast, store and listener steps, each calling its
        // own reasonN.
        view = Utils.findRequiredView(source, R.id.txt_reason_2, "field 'txt_reason_2' and method 'reason2'");
        target.txt_reason_2 = Utils.castView(view, R.id.txt_reason_2, "field 'txt_reason_2'", TextView.class);
        viewReason2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason2();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reason_3, "field 'txt_reason_3' and method 'reason3'");
        target.txt_reason_3 = Utils.castView(view, R.id.txt_reason_3, "field 'txt_reason_3'", TextView.class);
        viewReason3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason3();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reason_4, "field 'txt_reason_4' and method 'reason4'");
        target.txt_reason_4 = Utils.castView(view, R.id.txt_reason_4, "field 'txt_reason_4'", TextView.class);
        viewReason4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason4();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reason_5, "field 'txt_reason_5' and method 'reason5'");
        target.txt_reason_5 = Utils.castView(view, R.id.txt_reason_5, "field 'txt_reason_5'", TextView.class);
        viewReason5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason5();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reason_6, "field 'txt_reason_6' and method 'reason6'");
        target.txt_reason_6 = Utils.castView(view, R.id.txt_reason_6, "field 'txt_reason_6'", TextView.class);
        viewReason6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason6();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reason_7, "field 'txt_reason_7' and method 'reason7'");
        target.txt_reason_7 = Utils.castView(view, R.id.txt_reason_7, "field 'txt_reason_7'", TextView.class);
        viewReason7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason7();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_reason_8, "field 'txt_reason_8' and method 'reason8'");
        target.txt_reason_8 = Utils.castView(view, R.id.txt_reason_8, "field 'txt_reason_8'", TextView.class);
        viewReason8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reason8();
            }
        });
        // The note field only supplies a value, so it gets a field and no listener.
        target.edt_note = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edt_note'", EditText.class);
        // The back icon is bound only for its click, which calls onBackPress.
        view = Utils.findRequiredView(source, R.id.back_icon, "method 'onBackPress'");
        viewBackIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPress();
            }
        });
        // The cancel button calls callCancelPlan, which decides whether the fragment leaves.
        view = Utils.findRequiredView(source, R.id.btn_cancel_plan, "method 'callCancelPlan'");
        viewCancelPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callCancelPlan();
            }
        });
    }

    /**
     * Reverses the constructor and must run only once per binding.
     */
    @Override
    public void unbind() {
        UnsubscribeBottomFragment target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields means the fragment no longer refers to the old views after
        // unbinding.
        target.txt_reason_1 = null;
        target.txt_reason_2 = null;
        target.txt_reason_3 = null;
        target.txt_reason_4 = null;
        target.txt_reason_5 = null;
        target.txt_reason_6 = null;
        target.txt_reason_7 = null;
        target.txt_reason_8 = null;
        target.edt_note = null;

        // Each stored view gets a null listener before its field is cleared, so later taps on it
        // call nothing in the fragment.
        viewReason1.setOnClickListener(null);
        viewReason1 = null;
        viewReason2.setOnClickListener(null);
        viewReason2 = null;
        viewReason3.setOnClickListener(null);
        viewReason3 = null;
        viewReason4.setOnClickListener(null);
        viewReason4 = null;
        viewReason5.setOnClickListener(null);
        viewReason5 = null;
        viewReason6.setOnClickListener(null);
        viewReason6 = null;
        viewReason7.setOnClickListener(null);
        viewReason7 = null;
        viewReason8.setOnClickListener(null);
        viewReason8 = null;
        viewBackIcon.setOnClickListener(null);
        viewBackIcon = null;
        viewCancelPlan.setOnClickListener(null);
        viewCancelPlan = null;
    }
}
