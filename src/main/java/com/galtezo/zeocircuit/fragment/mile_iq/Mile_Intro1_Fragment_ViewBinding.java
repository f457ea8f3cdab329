/*
 * Connects a Mile_Intro1_Fragment to its layout and disconnects it. The constructor fills the
 * background image field and attaches debounced click listeners: back_mile_intro goes to
 * onSkipIntroClick and prev goes to onPrevClick. unbind clears these listeners and the field, and
 * a second call throws.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class Mile_Intro1_Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which treats null as already released.
     */
    public Mile_Intro1_Fragment target;
    public View skipIntroView;
    public View prevView;

    /**
     * A missing id in the layout makes the lookup fail here, with the quoted description naming
     * the field or method.
     */
    public Mile_Intro1_Fragment_ViewBinding(final Mile_Intro1_Fragment target, View source) {
        this.target = target;
        target.img_background = (ImageView) Utils.findRequiredViewAsType(source, R.id.img_background, "field 'img_background'", ImageView.class);
        // The view id back_mile_intro is wired to the skip handler, not to a back handler.
        View view = Utils.findRequiredView(source, R.id.back_mile_intro, "method 'onSkipIntroClick'");
        this.skipIntroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSkipIntroClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.prev, "method 'onPrevClick'");
        this.prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onPrevClick();
            }
        });
    }

    @Override 
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable for field clearing after this.target is
        // nulled.
        Mile_Intro1_Fragment target = this.target;
        if (target != null) {
        this.target = null;
            target.img_background = null;
        this.skipIntroView.setOnClickListener(null);
        this.skipIntroView = null;
        this.prevView.setOnClickListener(null);
        this.prevView = null;
            return;
        }
        // Reached only on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
