/*
 * Wires EmployementDetailFragment to its layout. The constructor finds each annotated view in
 * source, stores it on the fragment, and attaches debounced click listeners that forward to the
 * fragment's handler methods. The five clickable views are also kept in fields so unbind can
 * detach their listeners after it nulls the fragment's view fields. Construction must finish
 * before the fragment touches any bound view, and unbind may run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class EmployementDetailFragment_ViewBinding implements Unbinder {
    public EmployementDetailFragment target;

    /**
     * These clickable views are held so unbind can remove their listeners; img_back, txt_terms,
     * img_done and go_back have no matching field on the fragment.
     */
    public View viewSubmit;

    public View viewBack;

    public View viewTerms;

    public View viewDone;

    public View viewGoBack;

    public EmployementDetailFragment_ViewBinding(final EmployementDetailFragment target, View source) {
        this.target = target;

        // view is reused for each clickable lookup, so each listener is attached before the
        // variable is reassigned.
        View view;
        target.txt_emp_message = Utils.findRequiredViewAsType(source, R.id.txt_emp_message, "field 'txt_emp_message'", TextView.class);
        // Only the field is bound here; the checkbox's click listener is set in the fragment's
        // initViews.
        target.check_dontshow = Utils.findRequiredViewAsType(source, R.id.check_dontshow, "field 'check_dontshow'", CheckBox.class);
        // btnsubmit is both a field and a click target, so it is found once as a View and then
        // cast, and the same reference is stored and given a listener.
        view = Utils.findRequiredView(source, R.id.btnsubmit, "field 'btnsubmit' and method 'onSubmitClick'");
        target.btnsubmit = Utils.castView(view, R.id.btnsubmit, "field 'btnsubmit'", Button.class);
        viewSubmit = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so a rapid double tap calls onSubmitClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.linear_main = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linear_main'", LinearLayout.class);
        target.txt_selection_value = Utils.findRequiredViewAsType(source, R.id.txt_selection_value, "field 'txt_selection_value'", TextView.class);
        target.rec_reason = Utils.findRequiredViewAsType(source, R.id.rec_reason, "field 'rec_reason'", RecyclerView.class);
        target.rec_sub_reason = Utils.findRequiredViewAsType(source, R.id.rec_sub_reason, "field 'rec_sub_reason'", RecyclerView.class);
        target.lin_other = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'lin_other'", LinearLayout.class);
        target.linear_delivery_and_home = Utils.findRequiredViewAsType(source, R.id.linear_delivery_and_home, "field 'linear_delivery_and_home'", LinearLayout.class);
        target.edt_other = Utils.findRequiredViewAsType(source, R.id.edt_other, "field 'edt_other'", EditText.class);
        // Views with only a method binding are found with findRequiredView and are not stored on
        // the fragment.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_terms, "method 'onTermsConditionsClick'");
        viewTerms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTermsConditionsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_done, "method 'onDoneClick'");
        viewDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.go_back, "method 'goBack'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        EmployementDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any repeated unbind throw above.
        this.target = null;

        target.txt_emp_message = null;
        target.check_dontshow = null;
        target.btnsubmit = null;
        target.linear_main = null;
        target.txt_selection_value = null;
        target.rec_reason = null;
        target.rec_sub_reason = null;
        target.lin_other = null;
        target.linear_delivery_and_home = null;
        target.edt_other = null;

        // Each listener captures the fragment, so removing it stops the views from keeping the
        // fragment reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTerms.setOnClickListener(null);
        viewTerms = null;
        viewDone.setOnClickListener(null);
        viewDone = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
    }
}
