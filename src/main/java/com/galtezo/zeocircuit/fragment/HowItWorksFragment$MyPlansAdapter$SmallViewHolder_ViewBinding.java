/*
 * Binds the title, message and counter text views of a how-it-works step row into the holder, and
 * nulls them again on unbind.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HowItWorksFragment$MyPlansAdapter$SmallViewHolder_ViewBinding implements Unbinder {
    public HowItWorksFragment.MyPlansAdapter.SmallViewHolder target;

    @UiThread
    public HowItWorksFragment$MyPlansAdapter$SmallViewHolder_ViewBinding(HowItWorksFragment.MyPlansAdapter.SmallViewHolder target, View source) {
        this.target = target;

        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_message = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txt_message'", TextView.class);
        target.txt_counter = Utils.findRequiredViewAsType(source, R.id.txt_counter, "field 'txt_counter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HowItWorksFragment.MyPlansAdapter.SmallViewHolder target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txt_title = null;
        target.txt_message = null;
        target.txt_counter = null;
    }
}
