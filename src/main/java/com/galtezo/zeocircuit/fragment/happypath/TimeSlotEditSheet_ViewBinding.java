/*
 * Wires a TimeSlotEditSheet's views by hand: the constructor looks up three views into the
 * target's fields and attaches click handlers to six others that call the matching target methods.
 * Each handler is a DebouncingOnClickListener, which ignores a click arriving before the previous
 * click's re-enable has run on the main thread. The six clicked views are kept here so unbind can
 * detach their listeners; unbind also nulls the target's fields and may run only once.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class TimeSlotEditSheet_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this doubles as the already-cleared marker.
     */
    public TimeSlotEditSheet target;

    public View viewBack;

    public View viewMinus;

    public View viewPlus;

    public View viewEnd;

    public View viewStart;

    public View viewSave;

    public TimeSlotEditSheet_ViewBinding(TimeSlotEditSheet target, View source) {
        this.target = target;
        // findRequired calls throw if the id is absent from source, so the layout must contain all
        // nine views; the quoted text names the member in that error.
        target.edt_stop_time = Utils.findRequiredViewAsType(source, R.id.edt_stop_time, "field 'edt_stop_time'", EditText.class);
        target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
        target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
        // Only clicked views are stored, since only their listeners need removing later.
        View view = Utils.findRequiredView(source, R.id.txt_minus, "method 'onMinusClick'");
        this.viewMinus = view;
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
        TimeSlotEditSheet target = this.target;
        // A second unbind throws here instead of failing on the nulled views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, then its fields are nulled and each listener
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
