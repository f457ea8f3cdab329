/*
 * Binds the four views of a stop number row holder by id into its fields, and clears those fields
 * again on unbind.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HomeFragment$StopNoAdapter$StopNoViewHolder_ViewBinding implements Unbinder {
    public HomeFragment.StopNoAdapter.StopNoViewHolder target;

    @UiThread
    public HomeFragment$StopNoAdapter$StopNoViewHolder_ViewBinding(HomeFragment.StopNoAdapter.StopNoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or has another view type;
        // the quoted text names the field in that error.
        target.img_current_stop = Utils.findRequiredViewAsType(source, R.id.img_current_stop, "field 'img_current_stop'", ImageView.class);
        target.lin_stop_bg = Utils.findRequiredViewAsType(source, R.id.lin_stop_bg, "field 'lin_stop_bg'", LinearLayout.class);
        target.txt_stop_number = Utils.findRequiredViewAsType(source, R.id.txt_stop_number, "field 'txt_stop_number'", TextView.class);
        target.img_stop_image = Utils.findRequiredViewAsType(source, R.id.img_stop_image, "field 'img_stop_image'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment.StopNoAdapter.StopNoViewHolder target = this.target;
        // A second unbind on the same binding throws instead of silently clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, so later unbind calls take the throwing branch
        // above.
        this.target = null;

        target.img_current_stop = null;
        target.lin_stop_bg = null;
        target.txt_stop_number = null;
        target.img_stop_image = null;
    }
}
