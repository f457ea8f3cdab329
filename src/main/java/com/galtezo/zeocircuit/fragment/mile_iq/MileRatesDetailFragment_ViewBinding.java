/*
 * Binds MileRatesDetailFragment's recycler view, and routes a debounced tap on the back control to
 * onBackPress. The back control is kept only in this class, so unbind can remove its listener. The
 * recycler must be bound before the fragment calls initList right after binding. A missing id
 * throws IllegalStateException, as does a second unbind.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MileRatesDetailFragment_ViewBinding implements Unbinder {
    public MileRatesDetailFragment target;

    public View viewBackPress;

    public MileRatesDetailFragment_ViewBinding(final MileRatesDetailFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.backPress, "method 'onBackPress'");
        viewBackPress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        MileRatesDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
    }
}
