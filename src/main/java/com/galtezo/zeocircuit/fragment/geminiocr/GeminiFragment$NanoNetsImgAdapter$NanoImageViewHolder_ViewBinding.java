/*
 * Connects one preview-strip row holder to its image view and remove button by id, and later
 * clears both fields so the row's views are no longer held.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class GeminiFragment$NanoNetsImgAdapter$NanoImageViewHolder_ViewBinding implements Unbinder {
    public GeminiFragment.NanoNetsImgAdapter.NanoImageViewHolder holder;

    public GeminiFragment$NanoNetsImgAdapter$NanoImageViewHolder_ViewBinding(GeminiFragment.NanoNetsImgAdapter.NanoImageViewHolder target, View source) {
        this.holder = target;
        // findRequiredViewAsType throws, naming the quoted field, when the row layout lacks that
        // id or the view has another type.
        target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
        target.lin_remove_img = Utils.findRequiredViewAsType(source, R.id.lin_remove_img, "field 'lin_remove_img'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GeminiFragment.NanoNetsImgAdapter.NanoImageViewHolder target = this.holder;
        // holder is nulled on the first unbind, so any later call reaches the exception below.
        if (!(target == null)) {
            this.holder = null;
            target.img_scan = null;
            target.lin_remove_img = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
