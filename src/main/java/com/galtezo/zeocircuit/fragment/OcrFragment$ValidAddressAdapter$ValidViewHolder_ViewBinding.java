/*
 * Binds the delete icon and address field of a validated-address row to its view holder by
 * resource id, and unbind nulls them again, failing on a repeated call.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OcrFragment$ValidAddressAdapter$ValidViewHolder_ViewBinding implements Unbinder {
    public OcrFragment.ValidAddressAdapter.ValidViewHolder target;

    public OcrFragment$ValidAddressAdapter$ValidViewHolder_ViewBinding(OcrFragment.ValidAddressAdapter.ValidViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the row layout lacks the id or the view has another class, and the
        // message names the field.
        target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
        target.edt_line_value = Utils.findRequiredViewAsType(source, R.id.edt_line_value, "field 'edt_line_value'", EditText.class);
    }

    @Override
    public void unbind() {
        OcrFragment.ValidAddressAdapter.ValidViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_delete = null;
        target.edt_line_value = null;
    }
}
