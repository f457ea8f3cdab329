/*
 * Wires the add-card sheet's layout to its fields and click handlers, and unbind undoes that
 * wiring. The constructor runs on the inflated view through ButterKnife.bind in
 * AddCardBottomFragment.onCreateView, so the fields are unset before then.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stripe.android.view.CardMultilineWidget;
import com.galtezo.zeocircuit.R;

public class AddCardBottomFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields. The two views are kept so their listeners
     * can be removed.
     */
    private AddCardBottomFragment target;
    private View viewImgBack;
    private View viewProceedToPay1;

    public AddCardBottomFragment_ViewBinding(AddCardBottomFragment target, View view) {
        this.target = target;
        // findRequiredView throws if the layout lacks the id, and castView throws if the view has
        // another type; each error message names the field.
        target.chk_primary = Utils.castView(Utils.findRequiredView(view, R.id.chk_primary, "field 'chk_primary'"), R.id.chk_primary, "field 'chk_primary'", CheckBox.class);
        target.cardInputWidget = Utils.castView(Utils.findRequiredView(view, R.id.cardInputWidget, "field 'cardInputWidget'"), R.id.cardInputWidget, "field 'cardInputWidget'", CardMultilineWidget.class);
        viewImgBack = Utils.findRequiredView(view, R.id.imgBack, "method 'close'");
        // The debouncing listener drops a tap that arrives before clicks are re-enabled after the
        // previous one. Two quick taps therefore run close or callPaymentFlow once.
        viewImgBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        viewProceedToPay1 = Utils.findRequiredView(view, R.id.proceed_to_pay_1, "method 'callPaymentFlow'");
        viewProceedToPay1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callPaymentFlow();
            }
        });
    }

    /**
     * Clears the bound fields and detaches the click listeners.
     */
    @Override
    public void unbind() {
        AddCardBottomFragment target = this.target;
        // A second call finds target null and returns, so unbinding twice does nothing more.
        if (target == null) {
            return;
        }
        this.target = null;
        target.chk_primary = null;
        target.cardInputWidget = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewProceedToPay1.setOnClickListener(null);
        viewProceedToPay1 = null;
    }
}
