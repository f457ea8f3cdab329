/*
 * Attaches the work-hours screen's two switches, two status texts and timing list to a
 * WorkHoursFragment. Clicks on the back and save views are routed to its onBackPress and
 * saveSettings methods through debounced listeners. The two clickable views are kept in fields
 * only so that unbind can detach their listeners. unbind nulls target first, so a second call
 * throws.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WorkHoursFragment_ViewBinding implements Unbinder {

    public WorkHoursFragment target;

    public View backView;

    public View saveView;

    @UiThread
    public WorkHoursFragment_ViewBinding(final WorkHoursFragment target, View source) {

        this.target = target;

        View view;
        // Each required lookup throws, naming the field in its message, if the id is missing from
        // the layout or the view is of a different type.
        target.switch_work = Utils.findRequiredViewAsType(source,R.id.switch_work,"field 'switch_work'",SwitchCompat.class);
        target.txt_working_enable = Utils.findRequiredViewAsType(source,R.id.txt_working_enable,"field 'txt_working_enable'",TextView.class);
        target.switch_shift = Utils.findRequiredViewAsType(source,R.id.switch_shift,"field 'switch_shift'",SwitchCompat.class);
        target.txt_shift_enable = Utils.findRequiredViewAsType(source,R.id.txt_shift_enable,"field 'txt_shift_enable'",TextView.class);
        target.rec_timing = Utils.findRequiredViewAsType(source,R.id.rec_timing,"field 'rec_timing'",RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_view, "method 'onBackPress'");
        backView = view;
        // The listener captures the final target and ignores repeated clicks in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {target.onBackPress();}});
        // The local view variable is reused. The save view is stored in its own field before the
        // local is overwritten by nothing further, so unbind can still reach both views.
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'saveSettings'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {@Override
        public void doClick(View view) {target.saveSettings();}});}

    @Override
    public void unbind() {

        WorkHoursFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields so that any later unbind call fails at the check above.
        this.target = null;
        target.switch_work = null;
        target.txt_working_enable=null;
        target.switch_shift=null;
        target.txt_shift_enable=null;
        target.rec_timing=null;
        // Detaching each listener releases the captured fragment from the views, which may outlive
        // the binding.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;

    }
}
