/*
 * Connects DelayStopBottomSheet's counter text and stop list to their views, and wires the
 * continue, reoptimise and close views to the sheet's matching methods. Each click goes through
 * ButterKnife's debouncing listener, which suppresses rapid repeat clicks. unbind() clears the
 * sheet's fields and detaches the three listeners, using the view references kept from
 * construction.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DelayStopBottomSheet_ViewBinding implements Unbinder {
    public DelayStopBottomSheet target;

    /**
     * Kept only so that unbind can remove the click listeners these views hold.
     */
    public View continueButton;
    public View reoptimiseButton;
    public View closeButton;

    public DelayStopBottomSheet_ViewBinding(final DelayStopBottomSheet target, View source) {
        this.target = target;

        target.txt_delay_counter = Utils.findRequiredViewAsType(source, R.id.txt_delay_counter, "field 'txt_delay_counter'", TextView.class);
        target.rec_stops = Utils.findRequiredViewAsType(source, R.id.rec_stops, "field 'rec_stops'", RecyclerView.class);
        continueButton = Utils.findRequiredView(source, R.id.btnContinue, "method 'onBtnContinue'");
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnContinue();
            }
        });
        reoptimiseButton = Utils.findRequiredView(source, R.id.txt_reoptimiseText, "method 'onReoptimiseClick'");
        reoptimiseButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onReoptimiseClick();
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.close, "method 'close'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        DelayStopBottomSheet target = this.target;
        // A second call throws, so the bindings are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_delay_counter = null;
        target.rec_stops = null;

        // Detaching the listeners stops later clicks from reaching a sheet whose views are gone.
        continueButton.setOnClickListener(null);
        continueButton = null;
        reoptimiseButton.setOnClickListener(null);
        reoptimiseButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
