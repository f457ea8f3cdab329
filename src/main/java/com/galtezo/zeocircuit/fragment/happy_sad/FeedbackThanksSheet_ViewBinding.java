/*
 * Connects the thank-you sheet's countdown label and Done button to the views in its layout. The
 * constructor sets the label field and routes clicks to onDoneClick, and unbind clears both once
 * and throws on a second call.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FeedbackThanksSheet_ViewBinding implements Unbinder {
    public FeedbackThanksSheet target;

    public View doneView;

    @UiThread
    public FeedbackThanksSheet_ViewBinding(FeedbackThanksSheet target, View source) {
        this.target = target;

        View view;
        // This throws if the layout has no txt_remain_sec TextView.
        target.txt_remain_sec = Utils.findRequiredViewAsType(source, R.id.txt_remain_sec, "field 'txt_remain_sec'", TextView.class);
        // The Done button is kept only for its listener, with no field on the target.
        view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackThanksSheet target = this.target;
        // A second unbind throws instead of failing on a doneView that is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_remain_sec = null;

        // Removing the listener drops the reference it holds back to the sheet.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
