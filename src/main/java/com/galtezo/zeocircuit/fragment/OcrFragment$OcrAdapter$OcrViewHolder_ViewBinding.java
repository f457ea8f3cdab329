/*
 * Binds the seven child views of an OCR list row to the matching fields of its view holder by
 * resource id, and unbind later sets those fields and its own reference back to null.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OcrFragment$OcrAdapter$OcrViewHolder_ViewBinding implements Unbinder {
    public OcrFragment.OcrAdapter.OcrViewHolder target;

    /**
     * Each lookup searches the row view by id and casts the view to the stated class. ButterKnife
     * throws if the id is absent, and the quoted field name goes into that error message.
     */
    public OcrFragment$OcrAdapter$OcrViewHolder_ViewBinding(OcrFragment.OcrAdapter.OcrViewHolder target, View source) {
        this.target = target;

        target.img_merge = Utils.findRequiredViewAsType(source, R.id.img_merge, "field 'img_merge'", ImageView.class);
        target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
        target.edt_line_value = Utils.findRequiredViewAsType(source, R.id.edt_line_value, "field 'edt_line_value'", EditText.class);
        target.lin_forground = Utils.findRequiredViewAsType(source, R.id.lin_forground, "field 'lin_forground'", LinearLayout.class);
        target.lin_address = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'lin_address'", LinearLayout.class);
        target.img_barcode = Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'img_barcode'", ImageView.class);
        target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        OcrFragment.OcrAdapter.OcrViewHolder target = this.target;
        // The first unbind nulls target, so a second call stops here with an exception instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the holder outlive its row without keeping the row's
        // views reachable.
        target.img_merge = null;
        target.check_box = null;
        target.edt_line_value = null;
        target.lin_forground = null;
        target.lin_address = null;
        target.img_barcode = null;
        target.frame_layout = null;
    }
}
