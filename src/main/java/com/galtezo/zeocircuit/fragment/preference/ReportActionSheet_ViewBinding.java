/*
 * Connects four views of the action sheet's layout to onBack, onArrangetop, onArrangebottom and
 * onDelete through debounced click listeners, and keeps each view in a field. unbind removes the
 * listeners and drops the views once, and it throws if called again.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ReportActionSheet_ViewBinding implements Unbinder {
    public ReportActionSheet target;

    public View viewDelete;

    public View viewArrangeBottom;

    public View viewArrangeTop;

    public View viewBack;

    public ReportActionSheet_ViewBinding(final ReportActionSheet target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws at construction, naming the method, if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBack'");
        viewBack = view;
        // A second tap that arrives before an earlier debounced click has finished is dropped, so
        // the sheet is not dismissed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.textArtange_top, "method 'onArrangetop'");
        viewArrangeTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrangetop();
            }
        });
        view = Utils.findRequiredView(source, R.id.textArtange_bottom, "method 'onArrangebottom'");
        viewArrangeBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrangebottom();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "method 'onDelete'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the first call gets past this check, because target doubles as the cleared marker.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // The listeners captured the constructor's final target parameter, so removing them is
        // what stops these views from holding the sheet.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewArrangeTop.setOnClickListener(null);
        viewArrangeTop = null;
        viewArrangeBottom.setOnClickListener(null);
        viewArrangeBottom = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
