/*
 * Binds PlaceInVehicleFragment's seven option views and its close and clear icons for ButterKnife.
 * Each option is looked up once, cast to TextView into the fragment's matching field and given a
 * debouncing listener that calls reasonN with the same number. The icons get listeners only, with
 * no fragment field. unbind nulls the fragment's fields, detaches all nine listeners and throws if
 * it is called a second time.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class PlaceInVehicleFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses the null value to detect a repeated call.
     */
    public PlaceInVehicleFragment target;

    /**
     * Kept only so that unbind can remove their listeners; option N leads to reasonN.
     */
    public View option1View;
    public View option2View;
    public View option3View;
    public View option4View;
    public View option5View;
    public View option6View;
    public View option7View;
    /**
     * The icons are bound for clicks alone, since the fragment declares no fields for them.
     */
    public View closeView;
    public View clearView;

    public PlaceInVehicleFragment_ViewBinding(final PlaceInVehicleFragment target, View source) {
        this.target = target;

        View view;
        // Throws when txt_option_1 is missing from source, and the message names both the field
        // and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.txt_option_1, "field 'txt_option_1' and method 'reason1'");
        // castView throws if the found view is not a TextView.
        target.txt_option_1 = Utils.castView(view, R.id.txt_option_1, "field 'txt_option_1'", TextView.class);
        option1View = view;
        // The debouncing listener ignores rapid repeat taps, so one tap selects option 1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reason1();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_option_2, "field 'txt_option_2' and method 'reason2'");
        target.txt_option_2 = Utils.castView(view, R.id.txt_option_2, "field 'txt_option_2'", TextView.class);
        option2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reason2();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_option_3, "field 'txt_option_3' and method 'reason3'");
        target.txt_option_3 = Utils.castView(view, R.id.txt_option_3, "field 'txt_option_3'", TextView.class);
        option3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reason3();
            }
        });
        // Options 4 and 5 make up row 2, and their handlers change only row2Code and row2Text.
        view = Utils.findRequiredView(source, R.id.txt_option_4, "field 'txt_option_4' and method 'reason4'");
        target.txt_option_4 = Utils.castView(view, R.id.txt_option_4, "field 'txt_option_4'", TextView.class);
        option4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reason4();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_option_5, "field 'txt_option_5' and method 'reason5'");
        target.txt_option_5 = Utils.castView(view, R.id.txt_option_5, "field 'txt_option_5'", TextView.class);
        option5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reason5();
            }
        });
        // Options 6 and 7 make up row 3, and their handlers change only row3Code and row3Text.
        view = Utils.findRequiredView(source, R.id.txt_option_6, "field 'txt_option_6' and method 'reason6'");
        target.txt_option_6 = Utils.castView(view, R.id.txt_option_6, "field 'txt_option_6'", TextView.class);
        option6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reason6();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_option_7, "field 'txt_option_7' and method 'reason7'");
        target.txt_option_7 = Utils.castView(view, R.id.txt_option_7, "field 'txt_option_7'", TextView.class);
        option7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reason7();
            }
        });
        // close reports the current selection to whichever AddStopFragment tag it finds first.
        closeView = Utils.findRequiredView(source, R.id.img_close, "method 'close'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        // clear reports empty code and text strings through the same lookup as close.
        clearView = Utils.findRequiredView(source, R.id.img_clear, "method 'clear'");
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });
    }

    @Override
    public void unbind() {
        PlaceInVehicleFragment target = this.target;
        // Guards against a second unbind; target is cleared before anything else, so a repeated
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removes the fragment's references to the option views so they are not kept after the
        // layout is gone.
        target.txt_option_1 = null;
        target.txt_option_2 = null;
        target.txt_option_3 = null;
        target.txt_option_4 = null;
        target.txt_option_5 = null;
        target.txt_option_6 = null;
        target.txt_option_7 = null;

        // Each stored view drops its listener and is then released, so no listener still refers
        // back to the fragment.
        option1View.setOnClickListener(null);
        option1View = null;
        option2View.setOnClickListener(null);
        option2View = null;
        option3View.setOnClickListener(null);
        option3View = null;
        option4View.setOnClickListener(null);
        option4View = null;
        option5View.setOnClickListener(null);
        option5View = null;
        option6View.setOnClickListener(null);
        option6View = null;
        option7View.setOnClickListener(null);
        option7View = null;
        closeView.setOnClickListener(null);
        closeView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
