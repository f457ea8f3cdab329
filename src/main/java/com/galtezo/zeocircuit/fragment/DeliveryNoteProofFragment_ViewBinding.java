/*
 * Connects a DeliveryNoteProofFragment to its inflated layout. The constructor looks up the note
 * input and the snackbar host by ID and stores them on the fragment, then wires the complete
 * button to the fragment's onCompleteClick. unbind reverses this by clearing both fields and the
 * button's listener, and it may run only once per binding.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DeliveryNoteProofFragment_ViewBinding implements Unbinder {
    public DeliveryNoteProofFragment target;

    public View viewOnCompleteClick;

    public DeliveryNoteProofFragment_ViewBinding(final DeliveryNoteProofFragment target, View source) {
        this.target = target;

        View view;
        target.edt_delivery_note = Utils.findRequiredViewAsType(source, R.id.edt_delivery_note, "field 'edt_delivery_note'", EditText.class);
        target.viewSnack = Utils.findRequiredViewAsType(source, R.id.viewSnack, "field 'viewSnack'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onCompleteClick'");
        viewOnCompleteClick = view;
        // DebouncingOnClickListener ignores further clicks until the next main-thread frame, so a
        // quick double tap reaches onCompleteClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        DeliveryNoteProofFragment target = this.target;
        // The first unbind nulls target, so a second call on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_delivery_note = null;
        target.viewSnack = null;

        viewOnCompleteClick.setOnClickListener(null);
        viewOnCompleteClick = null;
    }
}
