/*
 * Connects a MileSliderFragment to its layout and disconnects it. The constructor fills the
 * fragment's pager and two dot fields, then attaches debounced click listeners that forward to
 * onBackPress and onStartClick. The two clicked views are kept here so that unbind can detach
 * them. unbind works once and throws on a second call.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class MileSliderFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value here marks the binding as already released.
     */
    public MileSliderFragment target;
    public View backView;
    public View startView;

    /**
     * Each lookup fails at once if its id is missing from the layout, naming the field or method
     * in the message.
     */
    public MileSliderFragment_ViewBinding(final MileSliderFragment target, View source) {
        this.target = target;
        target.viewPager_intro = (ViewPager) Utils.findRequiredViewAsType(source, R.id.viewPager_intro, "field 'viewPager_intro'", ViewPager.class);
        target.img_d1 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_d1, "field 'img_d1'", ImageView.class);
        target.img_d2 = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_d2, "field 'img_d2'", ImageView.class);
        // The view is stored before the local variable is reused for the start button.
        View view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.start, "method 'onStartClick'");
        this.startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onStartClick();
            }
        });
    }

    @Override 
    @CallSuper
    public void unbind() {
        // The reference is copied locally so the fragment's fields can still be cleared after
        // this.target is nulled.
        MileSliderFragment target = this.target;
        if (target != null) {
        this.target = null;
            target.viewPager_intro = null;
            target.img_d1 = null;
            target.img_d2 = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.startView.setOnClickListener(null);
        this.startView = null;
            return;
        }
        // Thrown only when unbind is called again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
