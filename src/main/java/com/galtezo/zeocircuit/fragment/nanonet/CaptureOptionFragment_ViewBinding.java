/*
 * Routes clicks on three views of a CaptureOptionFragment layout to its onBackClick,
 * onNanonetsClick and onOcrClick methods, and detaches them on unbind. No view is stored on the
 * fragment itself. The binding keeps the three views only so that it can remove their listeners
 * later.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CaptureOptionFragment_ViewBinding implements Unbinder {

    public CaptureOptionFragment target;

    public View backView;
    public View nanonetsView;
    public View ocrView;

    @UiThread
    public CaptureOptionFragment_ViewBinding(final CaptureOptionFragment target, final View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the method, if the id is missing from the source view.
        view = Utils.findRequiredView(source, R.id.onBackPress, "method 'onBackClick'");
        backView = view;
        // Debounced, so repeated quick clicks reach onBackClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.nanonets_ok, "method 'onNanonetsClick'");
        nanonetsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNanonetsClick();
            }
        });

        // Each click handler here captures the final target, which is why the listeners must be
        // removed in unbind.
        view = Utils.findRequiredView(source, R.id.ocr_ok, "method 'onOcrClick'");
        ocrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOcrClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is checked directly, since the fragment has no view fields to clear. Nulling
        // it makes any second call throw.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Detaching the listeners drops the views' references to the fragment captured by each
        // listener.
        backView.setOnClickListener(null);
        backView = null;
        nanonetsView.setOnClickListener(null);
        nanonetsView = null;
        ocrView.setOnClickListener(null);
        ocrView = null;
    }
}
