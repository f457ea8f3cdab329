/*
 * Connects FailedStopSheet to its layout through ButterKnife. The constructor looks up each
 * required view by id, which fails fast if one is missing, and assigns it to the sheet's field. It
 * also wires the submit, back and attach-photo clicks to their sheet methods through debouncing
 * listeners that ignore rapid repeat taps. unbind nulls every field and detaches the three
 * listeners, and it may run only once.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class FailedStopSheet_ViewBinding implements Unbinder {
    public FailedStopSheet target;

    public View backView;

    public View attachPhotoView;

    public View submitView;

    public FailedStopSheet_ViewBinding(FailedStopSheet target, View source) {
        this.target = target;

        View view;
        target.rec_reason = Utils.findRequiredViewAsType(source, R.id.rec_reason, "field 'rec_reason'", RecyclerView.class);
        target.lin_other = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'lin_other'", LinearLayout.class);
        target.edt_other = Utils.findRequiredViewAsType(source, R.id.edt_other, "field 'edt_other'", EditText.class);
        // The submit view is both stored on the sheet as btnsubmit and kept here as submitView, so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btnsubmit, "field 'btnsubmit' and method 'onSubmitClick'");
        target.btnsubmit = Utils.castView(view, R.id.btnsubmit, "field 'btnsubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
        target.img_photo_done = Utils.findRequiredViewAsType(source, R.id.img_photo_done, "field 'img_photo_done'", ImageView.class);
        // The back and photo-box views are not fields on the sheet; they are kept only so unbind
        // can clear their click handlers.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_photo_box, "method 'onAttachPhotoClick'");
        attachPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachPhotoClick();
            }
        });
    }

    @Override
    public void unbind() {
        FailedStopSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec_reason = null;
        target.lin_other = null;
        target.edt_other = null;
        target.btnsubmit = null;
        target.coordinator_snack = null;
        target.img_photo_done = null;

        // Removes the listeners so the views no longer hold a reference to the sheet after
        // unbinding.
        submitView.setOnClickListener(null);
        submitView = null;
        backView.setOnClickListener(null);
        backView = null;
        attachPhotoView.setOnClickListener(null);
        attachPhotoView = null;
    }
}
