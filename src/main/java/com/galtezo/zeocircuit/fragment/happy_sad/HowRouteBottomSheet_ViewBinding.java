/*
 * Routes clicks on the route-rating sheet's happy, sad and good buttons to their handler methods.
 * No view fields are set on the target, so binding only attaches three debouncing listeners and
 * keeps their views, and unbind detaches them once.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HowRouteBottomSheet_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and it checks the field to reject a second call.
     */
    public HowRouteBottomSheet target;

    public View happyView;
    public View sadView;
    public View goodView;

    @UiThread
    public HowRouteBottomSheet_ViewBinding(HowRouteBottomSheet target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView throws if the layout lacks that id, so the layout must contain all
        // three buttons.
        view = Utils.findRequiredView(source, R.id.btn_happy, "method 'onHappyClick'");
        happyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHappyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sad, "method 'onSadClick'");
        sadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSadClick();
            }
        });
        // The method text and the call match the handler's spelling, onGoodCLick, exactly.
        view = Utils.findRequiredView(source, R.id.btn_good, "method 'onGoodCLick'");
        goodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoodCLick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HowRouteBottomSheet target = this.target;
        // A second call throws instead of failing on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only listeners are cleared, since this binding set no fields on the target.
        happyView.setOnClickListener(null);
        happyView = null;
        sadView.setOnClickListener(null);
        sadView = null;
        goodView.setOnClickListener(null);
        goodView = null;
    }
}
