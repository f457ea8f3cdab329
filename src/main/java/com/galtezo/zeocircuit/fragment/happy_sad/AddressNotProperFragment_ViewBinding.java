/*
 * Connects the address-stop feedback screen's fields and buttons to the views in its inflated
 * layout. The constructor looks up each required view, stores the list, search box, title and
 * submit button on the target, and attaches click listeners that call the target's onSubmitClick
 * and onClick. unbind reverses this, and it may run only once per binding.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AddressNotProperFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind clears it, and the second-call check in unbind relies
     * on this field.
     */
    public AddressNotProperFragment target;

    public View submitView;
    public View clickView;

    @UiThread
    public AddressNotProperFragment_ViewBinding(AddressNotProperFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the source view or names a view of another
        // type, and the quoted text goes into that error message.
        target.rec_stops = Utils.findRequiredViewAsType(source, R.id.rec_stops, "field 'rec_stops'", RecyclerView.class);
        target.rec_search = Utils.findRequiredViewAsType(source, R.id.rec_search, "field 'rec_search'", RecyclerView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.txt_page_title = Utils.findRequiredViewAsType(source, R.id.txt_page_title, "field 'txt_page_title'", TextView.class);
        // The submit view is found as a plain View, so the same object can be cast for the field
        // and also given a listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClick'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        submitView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a quick double tap calls onSubmitClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
        // The clear button gets a listener only and no field on the target, but it is kept here so
        // unbind can detach that listener.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressNotProperFragment target = this.target;
        // A second unbind throws instead of failing on the views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec_stops = null;
        target.rec_search = null;
        target.edt_search = null;
        target.txt_page_title = null;
        target.btn_submit = null;

        // Listeners are removed as well, so the views no longer point back to the fragment through
        // the anonymous listeners.
        submitView.setOnClickListener(null);
        submitView = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
