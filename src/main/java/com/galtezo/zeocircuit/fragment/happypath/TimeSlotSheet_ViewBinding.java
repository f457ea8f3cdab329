/*
 * ButterKnife binding found by class name when TimeSlotSheet calls ButterKnife.bind: it fills the
 * sheet's edt_stop_time, txt_start_time and txt_end_time fields and routes clicks on txt_minus,
 * txt_plus, rel_start, rel_end, lin_back and btn_save to the sheet's handlers. It can set the
 * package-private fields because both classes share a package. unbind reverses all of this and may
 * be called once.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class TimeSlotSheet_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as spent.
     */
    public TimeSlotSheet target;

    public View viewBack;

    public View viewMinus;

    public View viewPlus;

    public View viewEnd;

    public View viewStart;

    public View viewSave;

    public TimeSlotSheet_ViewBinding(TimeSlotSheet target, View source) {
        this.target = target;
        // A missing id makes findRequiredViewAsType throw, as does a view of another type, naming
        // the field in the message.
        target.edt_stop_time = Utils.findRequiredViewAsType(source, R.id.edt_stop_time, "field 'edt_stop_time'", EditText.class);
        target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
        target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
        // Clicked views are kept so unbind can remove their listeners.
        View view = Utils.findRequiredView(source, R.id.txt_minus, "method 'onMinusClick'");
        this.viewMinus = view;
        // The debouncing listener ignores a click arriving before the previous click's re-enable
        // has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMinusClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.txt_plus, "method 'onPlusClick'");
        this.viewPlus = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlusClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rel_start, "method 'onStartClick'");
        this.viewStart = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rel_end, "method 'onEndClick'");
        this.viewEnd = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEndClick();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackClick'");
        this.viewBack = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.btn_save, "method 'onBtnSave'");
        this.viewSave = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnSave();
            }
        });
    }

    @Override
    public void unbind() {
        TimeSlotSheet target = this.target;
        // A second unbind throws rather than touching the nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, then its three fields are nulled and all six listeners
        // removed.
        this.target = null;
        target.edt_stop_time = null;
        target.txt_start_time = null;
        target.txt_end_time = null;
        this.viewMinus.setOnClickListener(null);
        this.viewMinus = null;
        this.viewPlus.setOnClickListener(null);
        this.viewPlus = null;
        this.viewStart.setOnClickListener(null);
        this.viewStart = null;
        this.viewEnd.setOnClickListener(null);
        this.viewEnd = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewSave.setOnClickListener(null);
        this.viewSave = null;
    }
}
