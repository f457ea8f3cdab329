/*
 * Copies the two child views that NanoImageViewHolder declares with @BindView out of its item
 * view, and sets them back to null on unbind; ButterKnife.bind on the holder reaches this class
 * through its name.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class NanonetFragment$NanoNetsImgAdapter$NanoImageViewHolder_ViewBinding implements Unbinder {
    public NanonetFragment.NanoNetsImgAdapter.NanoImageViewHolder target;

    @UiThread
    public NanonetFragment$NanoNetsImgAdapter$NanoImageViewHolder_ViewBinding(NanonetFragment.NanoNetsImgAdapter.NanoImageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row layout or the view has
        // another type, and it names the field in the message.
        target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
        target.lin_remove_img = Utils.findRequiredViewAsType(source, R.id.lin_remove_img, "field 'lin_remove_img'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NanonetFragment.NanoNetsImgAdapter.NanoImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_scan = null;
        target.lin_remove_img = null;
    }
}
