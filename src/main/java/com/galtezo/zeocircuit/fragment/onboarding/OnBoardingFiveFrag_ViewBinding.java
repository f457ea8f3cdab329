/*
 * Connects OnBoardingFiveFrag to its layout. The constructor looks up each required view by id,
 * fills the fragment's view fields, and wires clicks on the three vehicle rows, the back image and
 * the next button to the fragment's handlers. unbind is allowed once; it nulls those fields and
 * removes every listener the constructor attached.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingFiveFrag_ViewBinding implements Unbinder {
    /**
     * The constructor sets this, and unbind clears it first, so null means the binding was already
     * released.
     */
    public OnBoardingFiveFrag target;

    public View viewBikeClick;

    public View viewCarClick;

    public View viewTruckClick;

    public View viewBackPress;

    /**
     * Like viewBackPress, this is kept only for unbind, because the fragment has no field for the
     * next button.
     */
    public View viewNextClick;

    public OnBoardingFiveFrag_ViewBinding(final OnBoardingFiveFrag target, View source) {
        this.target = target;

        View view;
        // Each row view is both a field and a click source, so one lookup feeds both, and the view
        // is remembered for unbind. The description text is what findRequiredView reports if the
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.lin_bike, "field 'lin_bike' and method 'onBikeClick'");
        target.lin_bike = Utils.castView(view, R.id.lin_bike, "field 'lin_bike'", LinearLayout.class);
        viewBikeClick = view;
        // Debouncing drops a repeat click that arrives before the previous one is handled. On a
        // row, this means one preference write and one restyle per quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBikeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_car, "field 'lin_car' and method 'onCarClick'");
        target.lin_car = Utils.castView(view, R.id.lin_car, "field 'lin_car'", LinearLayout.class);
        viewCarClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_truck, "field 'lin_truck' and method 'onTruckClick'");
        target.lin_truck = Utils.castView(view, R.id.lin_truck, "field 'lin_truck'", LinearLayout.class);
        viewTruckClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTruckClick();
            }
        });
        // These text views are only recolored and take no listener, so each needs just a lookup
        // with a type check.
        target.txt_bike = Utils.findRequiredViewAsType(source, R.id.txt_bike, "field 'txt_bike'", TextView.class);
        target.txt_car = Utils.findRequiredViewAsType(source, R.id.txt_car, "field 'txt_car'", TextView.class);
        target.txt_truck = Utils.findRequiredViewAsType(source, R.id.txt_truck, "field 'txt_truck'", TextView.class);
        target.txt_bike_icon = Utils.findRequiredViewAsType(source, R.id.txt_bike_icon, "field 'txt_bike_icon'", TextView.class);
        target.txt_car_icon = Utils.findRequiredViewAsType(source, R.id.txt_car_icon, "field 'txt_car_icon'", TextView.class);
        target.txt_truck_icon = Utils.findRequiredViewAsType(source, R.id.txt_truck_icon, "field 'txt_truck_icon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
        viewBackPress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onNextClick'");
        viewNextClick = view;
        // Debouncing here keeps a double tap on next from opening OnBoardingSixFrag twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        OnBoardingFiveFrag target = this.target;
        // A second call throws here instead of reaching the stored views, which the first call set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lin_bike = null;
        target.lin_car = null;
        target.lin_truck = null;
        target.txt_bike = null;
        target.txt_car = null;
        target.txt_truck = null;
        target.txt_bike_icon = null;
        target.txt_car_icon = null;
        target.txt_truck_icon = null;

        // Listeners are removed through the stored views, not the fragment fields, because those
        // fields were nulled above and two of the views have no field.
        viewBikeClick.setOnClickListener(null);
        viewBikeClick = null;
        viewCarClick.setOnClickListener(null);
        viewCarClick = null;
        viewTruckClick.setOnClickListener(null);
        viewTruckClick = null;
        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
        viewNextClick.setOnClickListener(null);
        viewNextClick = null;
    }
}
