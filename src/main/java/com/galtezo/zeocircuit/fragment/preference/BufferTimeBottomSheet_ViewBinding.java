/*
 * The constructor finds three views in the source view. It stores the seek bar on the target and
 * wires the two buttons to the target's onBackPress and onUpdateBufferClick. The button views are
 * kept in fields so that unbind can detach their listeners. unbind may run only once, because it
 * clears target and a second call finds it empty and throws.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binds the buffer time sheet's seek bar and its back and update buttons. unbind() reverses all
 * of it.
 */
public class BufferTimeBottomSheet_ViewBinding implements Unbinder {
    public BufferTimeBottomSheet target;

    public View backView;

    public View updateView;

    @UiThread
    public BufferTimeBottomSheet_ViewBinding(final BufferTimeBottomSheet target, View source) {
        this.target = target;

        // A missing view id throws at bind time, with the quoted description naming the field or
        // method the view was meant for.
        target.indicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.buffer_indicator_seekbar_frag, "field 'indicatorSeekBar'", IndicatorSeekBar.class);
        backView = Utils.findRequiredView(source, R.id.iv_back_pref, "method 'onBackPress'");
        // DebouncingOnClickListener drops a tap that comes right after another, so a double tap
        // reaches the target once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        updateView = Utils.findRequiredView(source, R.id.update_buffer_time, "method 'onUpdateBufferClick'");
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateBufferClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.indicatorSeekBar = null;
        // Clearing target here is what makes a second unbind throw.
        target = null;

        backView.setOnClickListener(null);
        backView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
