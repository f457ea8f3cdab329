/*
 * Binds the feedback row holder's radio button, reason text and row layout from an inflated item
 * view, and clears them again later. The constructor looks up each view by id and fails if any
 * view is missing or has the wrong type. unbind may be called only once.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class NanonetFeedbackSheet$FeedBackAdapter$FeedBackViewHolder_ViewBinding implements Unbinder {
    public NanonetFeedbackSheet.FeedBackAdapter.FeedBackViewHolder target;

    @UiThread
    public NanonetFeedbackSheet$FeedBackAdapter$FeedBackViewHolder_ViewBinding(NanonetFeedbackSheet.FeedBackAdapter.FeedBackViewHolder target, View source) {
        this.target = target;

        target.rbtn_check = Utils.findRequiredViewAsType(source, R.id.rbtn_check, "field 'rbtn_check'", RadioButton.class);
        target.txt_feedback_reason = Utils.findRequiredViewAsType(source, R.id.txt_feedback_reason, "field 'txt_feedback_reason'", TextView.class);
        target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NanonetFeedbackSheet.FeedBackAdapter.FeedBackViewHolder target = this.target;
        // A second unbind finds the target already cleared and fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the holder's view fields are cleared; this binding sets no listeners for the row,
        // so there are none to detach.
        target.rbtn_check = null;
        target.txt_feedback_reason = null;
        target.lin_row = null;
    }
}
