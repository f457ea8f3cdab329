/*
 * A LinearLayoutManager that disables predictive item animations. In onLayoutChildren it catches
 * an IndexOutOfBoundsException thrown by the normal layout pass and logs it instead of letting it
 * propagate. Two of its three constructors switch auto-measure off, and so does every layout pass
 * that finishes without throwing.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        // Unlike the other two constructors, this one leaves auto-measure at its default until the
        // first successful layout.
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(false);
    }
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView run a single simple layout pass per change instead of
        // pre- and post-layout passes.
        return false;
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
            setAutoMeasureEnabled(false);
        } catch (IndexOutOfBoundsException e) {
            // When this is reached the layout pass has stopped partway, and the error is only
            // logged.
            Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
        }
    }
}
