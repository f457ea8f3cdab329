/*
 * Wires the five option rows of StopViaFragment's layout to its click methods and releases them on
 * unbind. The constructor finds each required view by ID and attaches a DebouncingOnClickListener
 * that forwards to one fragment method. Each view is kept here so unbind can remove its listener.
 * No fragment fields are assigned, so unbind only clears target and these views.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class StopViaFragment_ViewBinding implements Unbinder {
    public StopViaFragment target;
    /**
     * Views that hold listeners, one per handler. Each is set in the constructor and nulled in
     * unbind.
     */
    public View view2131362567;
    public View view2131362790;
    public View view2131362857;
    public View view2131362858;
    public View view2131362942;

    public StopViaFragment_ViewBinding(final StopViaFragment stopViaFragment, View view) {
        this.target = stopViaFragment;
        // The quoted text names only the method, because the fragment has no field for this view.
        // That text appears in the exception if linear_close is missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.linear_close, "method 'onBackPress'");
        this.view2131362567 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener forwards through the captured final fragment reference, so it keeps
                // the fragment reachable until unbind removes it.
                stopViaFragment.onBackPress();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.linear_search, "method 'onSearchClick'");
        this.view2131362942 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopViaFragment.onSearchClick();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.linear_import, "method 'onImportClick'");
        this.view2131362858 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopViaFragment.onImportClick();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.linear_image_scan, "method 'onImageScanClick'");
        this.view2131362857 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopViaFragment.onImageScanClick();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.linear_bar_scan, "method 'onBarCodeClick'");
        this.view2131362790 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopViaFragment.onBarCodeClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A non-null target means this binding has not been released yet. It is cleared first, so
        // a repeat call reaches the exception.
        if (this.target != null) {
            this.target = null;
            this.view2131362567.setOnClickListener(null);
            this.view2131362567 = null;
            this.view2131362942.setOnClickListener(null);
            this.view2131362942 = null;
            this.view2131362858.setOnClickListener(null);
            this.view2131362858 = null;
            this.view2131362857.setOnClickListener(null);
            this.view2131362857 = null;
            this.view2131362790.setOnClickListener(null);
            this.view2131362790 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
