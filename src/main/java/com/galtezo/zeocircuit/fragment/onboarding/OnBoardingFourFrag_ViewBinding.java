/*
 * Connects OnBoardingFourFrag to its layout. The constructor fetches the two map labels and two
 * map images into the fragment's fields, and wires the images, the back image and the next button
 * to the fragment's click handlers. unbind is allowed once; it nulls those fields and detaches
 * every listener, keeping the views it needs for that in its own fields.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingFourFrag_ViewBinding implements Unbinder {
    /**
     * The constructor sets this, and unbind clears it first, so null means the binding was already
     * released.
     */
    public OnBoardingFourFrag target;

    public View viewNormalClick;

    public View viewSetelliteClick;

    public View viewBackPress;

    /**
     * Kept only so unbind can detach the listener, because the fragment has no field for the next
     * button.
     */
    public View viewNext;

    public OnBoardingFourFrag_ViewBinding(final OnBoardingFourFrag target, View source) {
        this.target = target;

        View view;
        // The labels are only recolored and take no listener, so each needs just a lookup with a
        // type check.
        target.txt_normal_map = Utils.findRequiredViewAsType(source, R.id.txt_normal_map, "field 'txt_normal_map'", TextView.class);
        // The image is both a field and the source of onNormalClick, so one lookup serves both.
        // The description text is what findRequiredView reports if the id is absent.
        view = Utils.findRequiredView(source, R.id.img_normal, "field 'img_normal' and method 'onNormalClick'");
        target.img_normal = Utils.castView(view, R.id.img_normal, "field 'img_normal'", ImageView.class);
        viewNormalClick = view;
        // Debouncing drops a repeat click that arrives before the previous one is handled, so a
        // double tap posts one MapTypeEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNormalClick();
            }
        });
        target.txt_setelite_map = Utils.findRequiredViewAsType(source, R.id.txt_setelite_map, "field 'txt_setelite_map'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_setellite, "field 'img_setellite' and method 'onSetelliteClick'");
        target.img_setellite = Utils.castView(view, R.id.img_setellite, "field 'img_setellite'", ImageView.class);
        viewSetelliteClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetelliteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        viewBackPress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
        viewNext = view;
        // Debouncing here keeps a double tap on next from opening OnBoardingFiveFrag twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
    }

    @Override
    public void unbind() {
        OnBoardingFourFrag target = this.target;
        // A second call throws here instead of reaching the stored views, which the first call set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_normal_map = null;
        target.img_normal = null;
        target.txt_setelite_map = null;
        target.img_setellite = null;

        // Listeners are removed through the stored views, because the fragment's image fields were
        // nulled just above.
        viewNormalClick.setOnClickListener(null);
        viewNormalClick = null;
        viewSetelliteClick.setOnClickListener(null);
        viewSetelliteClick = null;
        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
