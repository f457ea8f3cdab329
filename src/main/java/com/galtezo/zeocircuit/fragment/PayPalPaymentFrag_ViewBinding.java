/*
 * Connects PayPalPaymentFrag to its layout for ButterKnife. It sets the webview field and makes
 * the frame view call onBackPress through a debounced click listener. unbind reverses both steps
 * and may run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PayPalPaymentFrag_ViewBinding implements Unbinder {
    public PayPalPaymentFrag target;

    /**
     * Kept so unbind can remove the click listener, which holds the fragment through the captured
     * target.
     */
    public View backPressView;

    public PayPalPaymentFrag_ViewBinding(final PayPalPaymentFrag target, View source) {
        this.target = target;

        View view;
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        // Only a method is bound to this id, so no fragment field is assigned.
        view = Utils.findRequiredView(source, R.id.frame, "method 'onBackPress'");
        backPressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        PayPalPaymentFrag target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;

        backPressView.setOnClickListener(null);
        backPressView = null;
    }
}
