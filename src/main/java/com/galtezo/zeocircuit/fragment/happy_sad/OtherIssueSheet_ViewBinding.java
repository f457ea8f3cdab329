/*
 * Connects the free-text issue sheet's description field, snackbar host, and Back and Feedback
 * buttons to its layout. The constructor sets both view fields and routes the two clicks to
 * onBackClick and onFeedbackClick through debouncing listeners, and unbind clears the fields and
 * detaches the listeners, which may be done only once.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OtherIssueSheet_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which clears it and uses the null value to reject a second call.
     */
    public OtherIssueSheet target;

    public View backView;
    public View feedbackView;

    @UiThread
    public OtherIssueSheet_ViewBinding(OtherIssueSheet target, View source) {
        this.target = target;

        View view;
        // onFeedbackClick reads this field on every press, so binding must finish before the first
        // click.
        target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edt_description'", EditText.class);
        // The id must name a CoordinatorLayout in the inflated layout, or binding throws.
        target.viewSnack = Utils.findRequiredViewAsType(source, R.id.viewSnack, "field 'viewSnack'", CoordinatorLayout.class);
        // The Back button has no field on the target and is kept here only so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // Debouncing stops a fast double tap from calling onFeedbackClick twice, which could
        // submit feedback twice.
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onFeedbackClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherIssueSheet target = this.target;
        // A second unbind throws instead of failing on views that were already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the fragment no longer holds its views after unbind.
        target.edt_description = null;
        target.viewSnack = null;

        // Listeners are detached so the views stop pointing back at the fragment.
        backView.setOnClickListener(null);
        backView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
