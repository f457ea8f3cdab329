/*
 * Links a ReorganizeSheet to its layout: it stores the reverse-order row in the sheet's field and
 * attaches click listeners to four views that call the sheet's handlers. Each clicked view is kept
 * in its own field so unbind can detach that listener later. Unbind works only once.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ReorganizeSheet_ViewBinding implements Unbinder {
    public ReorganizeSheet target;

    public View viewReverseOrder;
    public View viewBack;
    public View viewRearrange;
    public View viewDrawGroup;

    public ReorganizeSheet_ViewBinding(final ReorganizeSheet target, View source) {
        this.target = target;

        View view;
        // One lookup serves both as the stored field and as the click source; the message names
        // both uses for the error raised if the id is missing.
        view = Utils.findRequiredView(source, R.id.lin_reverse_order, "field 'lin_reverse_order' and method 'onReverseOrder'");
        // castView throws if the found view is not a LinearLayout.
        target.lin_reverse_order = Utils.castView(view, R.id.lin_reverse_order, "field 'lin_reverse_order'", LinearLayout.class);
        viewReverseOrder = view;
        // The debouncing listener ignores repeated taps that arrive in quick succession, so one
        // tap runs a handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReverseOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close_sheet, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_rearrange, "method 'onRearrange'");
        viewRearrange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRearrange();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_draw_group, "method 'onDrawGroupClick'");
        viewDrawGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDrawGroupClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReorganizeSheet target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lin_reverse_order = null;

        // Detaching each listener drops its reference to the sheet before the view field is
        // cleared.
        viewReverseOrder.setOnClickListener(null);
        viewReverseOrder = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRearrange.setOnClickListener(null);
        viewRearrange = null;
        viewDrawGroup.setOnClickListener(null);
        viewDrawGroup = null;
    }
}
