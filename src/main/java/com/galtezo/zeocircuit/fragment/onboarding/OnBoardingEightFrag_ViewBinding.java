/*
 * Connects OnBoardingEightFrag to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and attaches click listeners that call onLightClick,
 * onDarkClick and onBackPress. unbind reverses this exactly once, clearing the fragment's view
 * fields and removing the listeners so the old layout stops calling into the fragment.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingEightFrag_ViewBinding implements Unbinder {
    /**
     * The constructor sets this, and unbind clears it first, so null means the binding was already
     * released.
     */
    public OnBoardingEightFrag target;

    public View viewLightClick;

    public View viewDarkClick;

    /**
     * Kept only so unbind can detach its listener, because the fragment has no field for img_back.
     */
    public View viewBackPress;

    public OnBoardingEightFrag_ViewBinding(final OnBoardingEightFrag target, View source) {
        this.target = target;

        View view;
        // One lookup serves as both the rel_light field and the onLightClick source.
        // findRequiredView reports the description text if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.rel_light, "field 'rel_light' and method 'onLightClick'");
        target.rel_light = Utils.castView(view, R.id.rel_light, "field 'rel_light'", RelativeLayout.class);
        viewLightClick = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled, so a quick double tap does not open OnBoardingNineFrag twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_dark, "field 'rel_dark' and method 'onDarkClick'");
        target.rel_dark = Utils.castView(view, R.id.rel_dark, "field 'rel_dark'", RelativeLayout.class);
        viewDarkClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDarkClick();
            }
        });
        target.txt_light_mode = Utils.findRequiredViewAsType(source, R.id.txt_light_mode, "field 'txt_light_mode'", TextView.class);
        target.txt_dark_mode = Utils.findRequiredViewAsType(source, R.id.txt_dark_mode, "field 'txt_dark_mode'", TextView.class);
        target.rbtn_light = Utils.findRequiredViewAsType(source, R.id.rbtn_light, "field 'rbtn_light'", RadioButton.class);
        target.rbtn_dark = Utils.findRequiredViewAsType(source, R.id.rbtn_dark, "field 'rbtn_dark'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        viewBackPress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
    }

    @Override
    public void unbind() {
        OnBoardingEightFrag target = this.target;
        // A second call throws here instead of reaching the view fields, which were nulled by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rel_light = null;
        target.rel_dark = null;
        target.txt_light_mode = null;
        target.txt_dark_mode = null;
        target.rbtn_light = null;
        target.rbtn_dark = null;

        // Listeners are removed through the stored views because the fragment fields were nulled
        // just above, and img_back has no field at all.
        viewLightClick.setOnClickListener(null);
        viewLightClick = null;
        viewDarkClick.setOnClickListener(null);
        viewDarkClick = null;
        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
    }
}
