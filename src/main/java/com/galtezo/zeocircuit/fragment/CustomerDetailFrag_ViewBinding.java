/*
 * Connects CustomerDetailFrag's four annotated views and links the update button to
 * onProfileUpdateClick through a debouncing listener, so a quick double tap does not send two
 * updates. unbind nulls those fields and detaches the listener, and it may run only once.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class CustomerDetailFrag_ViewBinding implements Unbinder {
    public CustomerDetailFrag target;

    public View updateView;

    /**
     * Each lookup fails with an exception if its id is missing from the inflated layout or has a
     * different view type.
     */
    public CustomerDetailFrag_ViewBinding(final CustomerDetailFrag target, View source) {
        this.target = target;

        View view;
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.spinner_country_code = Utils.findRequiredViewAsType(source, R.id.spinner_country_code, "field 'spinner_country_code'", Spinner.class);
        target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
        target.viewSnack = Utils.findRequiredViewAsType(source, R.id.viewSnack, "field 'viewSnack'", CoordinatorLayout.class);

        view = Utils.findRequiredView(source, R.id.updateNavigation, "method 'onProfileUpdateClick'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfileUpdateClick();
            }
        });

    }

    @Override
    public void unbind() {
        CustomerDetailFrag target = this.target;
        // A second unbind throws because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.edt_name = null;
        target.spinner_country_code = null;
        target.edt_mobile = null;
        target.viewSnack = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
