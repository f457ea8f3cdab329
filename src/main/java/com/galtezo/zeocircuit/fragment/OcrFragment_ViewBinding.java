/*
 * Binds the OCR screen's fields and attaches one shared debounced listener to ten views, which
 * picks the handler from the tapped view's id. Because of this, the order of clickViews does not
 * matter. Adding a tappable view needs both an entry in the array and a branch in doClick.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the scanned image, the two address lists, the counter and the action buttons, and routes
 * each tap to its handler on the fragment through debouncing listeners.
 */
public class OcrFragment_ViewBinding implements Unbinder {
    public OcrFragment target;

    public View[] clickViews;

    public OcrFragment_ViewBinding(final OcrFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted description if the id is absent. Where the view is
        // also a click target, the description names its tap handler too.
        target.img_scane = Utils.findRequiredViewAsType(source, R.id.img_scane, "field 'img_scane' and method 'viewImageClick'", ImageView.class);
        target.rec_ocr = Utils.findRequiredViewAsType(source, R.id.rec_ocr, "field 'rec_ocr'", RecyclerView.class);
        target.rec_validate = Utils.findRequiredViewAsType(source, R.id.rec_validate, "field 'rec_validate'", RecyclerView.class);
        target.txt_stop_counter = Utils.findRequiredViewAsType(source, R.id.txt_stop_counter, "field 'txt_stop_counter' and method 'onLinValidateClick'", TextView.class);
        target.lin_validated = Utils.findRequiredViewAsType(source, R.id.lin_validated, "field 'lin_validated'", LinearLayout.class);
        target.rel_img_result = Utils.findRequiredViewAsType(source, R.id.rel_img_result, "field 'rel_img_result'", RelativeLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
        target.btn_previous = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'btn_previous' and method 'onPreviousClick'", Button.class);
        target.btn_merge = Utils.findRequiredViewAsType(source, R.id.btn_merge, "field 'btn_merge' and method 'mergeSelected'", Button.class);
        target.btn_select_all = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btn_select_all' and method 'onSelectAllClick'", Button.class);
        target.btn_validate = Utils.findRequiredViewAsType(source, R.id.btn_validate, "field 'btn_validate' and method 'onAddrouteClick'", Button.class);
        // Six of the ten views are bound fields. The last four exist only as click targets, so
        // this array is the binding's only reference to them and is what unbind() walks.
        clickViews = new View[] {target.btn_validate, target.btn_merge, target.btn_select_all, target.btn_previous, target.img_scane,
                target.txt_stop_counter,
                Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'"),
                Utils.findRequiredView(source, R.id.btn_scane_more, "method 'onScaneMore'"),
                Utils.findRequiredView(source, R.id.btn_filter, "method 'onFilterClick'"),
                Utils.findRequiredView(source, R.id.btn_previous_page, "method 'onBackPress'")};
        // A single listener instance is shared, so the handler is chosen from the view's id rather
        // than from which listener fired.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Ids are compared in an if chain rather than a switch, which also works when R
                // ids are not compile-time constants.
                int id = p0.getId();
                if (id == R.id.btn_validate) {
                    target.onAddrouteClick();
                } else if (id == R.id.btn_merge) {
                    target.mergeSelected();
                } else if (id == R.id.btn_select_all) {
                    target.onSelectAllClick();
                } else if (id == R.id.btn_previous) {
                    target.onPreviousClick();
                } else if (id == R.id.img_scane) {
                    target.viewImageClick();
                } else if (id == R.id.txt_stop_counter) {
                    target.onLinValidateClick();
                } else if (id == R.id.btn_done) {
                    target.onDoneClick();
                } else if (id == R.id.btn_scane_more) {
                    target.onScaneMore();
                } else if (id == R.id.btn_filter) {
                    target.onFilterClick();
                } else {
                    target.onBackPress();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared first. A second unbind()
        // therefore throws, even though the fragment's fields are cleared afterwards through the
        // local.
        OcrFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_scane = null;
        target.rec_ocr = null;
        target.rec_validate = null;
        target.txt_stop_counter = null;
        target.lin_validated = null;
        target.rel_img_result = null;
        target.topLayout = null;
        target.btn_previous = null;
        target.btn_merge = null;
        target.btn_select_all = null;
        target.btn_validate = null;
        // Listeners come off after the fields are nulled, which still reaches every tapped view
        // because clickViews holds all of them, including the four with no field.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
