/*
 * Binds ReorderColumnFrag's RecyclerView and three-dot image into its fields, and wires the
 * three-dot image, the back view and the save view to the fragment's click handlers through
 * debounced listeners. unbind sets the two fields to null, removes the three listeners and drops
 * the view references, and it throws if called a second time.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ReorderColumnFrag_ViewBinding implements Unbinder {
    public ReorderColumnFrag target;

    public View viewThreeDot;

    public View viewSave;

    public View viewBack;

    public ReorderColumnFrag_ViewBinding(final ReorderColumnFrag target, View source) {
        this.target = target;

        View view;
        // Throws at construction if the layout lacks the id or if the view is not a RecyclerView.
        target.rec_report_column = Utils.findRequiredViewAsType(source, R.id.rec_report_column, "field 'rec_report_column'", RecyclerView.class);
        // One lookup serves both the img_three_dot field and its click handler. castView then
        // checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.img_three_dot, "field 'img_three_dot' and method 'onThreeDotClick'");
        target.img_three_dot = Utils.castView(view, R.id.img_three_dot, "field 'img_three_dot'", ImageView.class);
        viewThreeDot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThreeDotClick();
            }
        });
        // Only a handler is attached here; no field of the fragment holds this view.
        view = Utils.findRequiredView(source, R.id.cl_back, "method 'onBackPress'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtSave, "method 'onSaveClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps a handle for clearing the fragment's fields after this.target is
        // set to null as the cleared marker.
        ReorderColumnFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rec_report_column = null;
        target.img_three_dot = null;

        // The listeners captured the constructor's final target, so removing them is what releases
        // the fragment from these views.
        viewThreeDot.setOnClickListener(null);
        viewThreeDot = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
