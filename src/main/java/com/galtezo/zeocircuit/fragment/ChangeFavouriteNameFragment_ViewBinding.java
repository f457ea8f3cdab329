/*
 * The constructor must run after the layout is inflated. It looks up each view, stores it in the
 * target fragment's fields, and then wires 14 clickable views to the target's handlers. The
 * description strings name the field or method a view is for, and Utils uses them in its error
 * when a required view is missing. clickViews keeps the wired views so unbind can remove their
 * listeners. target is cleared last, which makes a second unbind throw.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the favourite name and type screen's fields, type list and click handlers to the inflated
 * layout. unbind() reverses all of it.
 */
public class ChangeFavouriteNameFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and null after unbind. Its null state is how unbind knows the
     * bindings are already cleared.
     */
    public ChangeFavouriteNameFragment target;

    /**
     * Views with click handlers, in the same order as the clicks array built in the constructor.
     * Index i in one array pairs with index i in the other.
     */
    public View[] clickViews;

    @UiThread
    public ChangeFavouriteNameFragment_ViewBinding(final ChangeFavouriteNameFragment target, View source) {
        this.target = target;

        // A description that also names a method marks a view that reappears in clickViews.
        target.lin_customer_collaps = Utils.findRequiredViewAsType(source, R.id.lin_customer_collaps, "field 'lin_customer_collaps' and method 'onCustomerInfoClick'", LinearLayout.class);
        target.lin_customerinfo = Utils.findRequiredViewAsType(source, R.id.lin_customerinfo, "field 'lin_customerinfo'", LinearLayout.class);
        target.edtCustomerName = Utils.findRequiredViewAsType(source, R.id.edt_customer_name, "field 'edtCustomerName'", EditText.class);
        target.edtCustomerMobile = Utils.findRequiredViewAsType(source, R.id.edt_customer_mobile, "field 'edtCustomerMobile'", EditText.class);
        target.edtCustomerEmail = Utils.findRequiredViewAsType(source, R.id.edt_customer_email, "field 'edtCustomerEmail'", EditText.class);
        target.spinner_country_code = Utils.findRequiredViewAsType(source, R.id.spinner_country_code, "field 'spinner_country_code'", Spinner.class);
        target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linearNormal, "field 'linearNormal' and method 'onNormalClick'", LinearLayout.class);
        target.txtNormal = Utils.findRequiredViewAsType(source, R.id.txtNormal, "field 'txtNormal'", TextView.class);
        target.linearAsap = Utils.findRequiredViewAsType(source, R.id.linearAsap, "field 'linearAsap' and method 'onAsapClick'", LinearLayout.class);
        target.txtAsap = Utils.findRequiredViewAsType(source, R.id.txtAsap, "field 'txtAsap'", TextView.class);
        target.edtStartTime = Utils.findRequiredViewAsType(source, R.id.edtStartTime, "field 'edtStartTime'", TextView.class);
        target.edtEndTime = Utils.findRequiredViewAsType(source, R.id.edtEndTime, "field 'edtEndTime'", TextView.class);
        target.txt_delivery_prioriry = Utils.findRequiredViewAsType(source, R.id.txt_delivery_priority, "field 'txt_delivery_prioriry' and method 'deliveryPriority'", TextView.class);
        target.linear_delivery_priority = Utils.findRequiredViewAsType(source, R.id.linear_delivery_priority, "field 'linear_delivery_priority'", LinearLayout.class);
        target.txt_delivery_slot = Utils.findRequiredViewAsType(source, R.id.txt_delivery_slot, "field 'txt_delivery_slot' and method 'onDeliverySlotClick'", TextView.class);
        target.linear_delivery_slot = Utils.findRequiredViewAsType(source, R.id.linear_delivery_slot, "field 'linear_delivery_slot'", LinearLayout.class);
        target.edtNotes = Utils.findRequiredViewAsType(source, R.id.edtNotes, "field 'edtNotes'", EditText.class);
        target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration' and method 'onDurationClick'", TextView.class);
        target.edt_stop_time = Utils.findRequiredViewAsType(source, R.id.edt_stop_time, "field 'edt_stop_time'", EditText.class);
        target.linear_stop_duration = Utils.findRequiredViewAsType(source, R.id.linear_stop_duration, "field 'linear_stop_duration'", LinearLayout.class);
        target.rec_stoptype = Utils.findRequiredViewAsType(source, R.id.rec_stoptype, "field 'rec_stoptype'", RecyclerView.class);
        target.txt_remove = Utils.findRequiredViewAsType(source, R.id.txt_remove, "field 'txt_remove' and method 'onRemoveClick'", TextView.class);
        target.linear_first = Utils.findRequiredViewAsType(source, R.id.linear_first, "field 'linear_first' and method 'onStartTimeClick'", LinearLayout.class);
        target.linear_second = Utils.findRequiredViewAsType(source, R.id.linear_second, "field 'linear_second' and method 'onEndTimeClick'", LinearLayout.class);
        target.edt_time = Utils.findRequiredViewAsType(source, R.id.edt_time, "field 'edt_time'", EditText.class);
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        // Five entries are looked up only here because no field holds them: btnSave, btnBack,
        // img_pick, txt_pick_contact and txt_save. img_pick and txt_pick_contact both lead to
        // onPickContactClick.
        clickViews = new View[]{Utils.findRequiredView(source, R.id.btnSave, "method 'btnSave'"), Utils.findRequiredView(source, R.id.btnBack, "method 'onBackPress'"),
                target.txt_delivery_prioriry, target.lin_customer_collaps, target.txt_delivery_slot, target.txt_duration, target.linear_second,
                target.linearNormal, target.linearAsap, Utils.findRequiredView(source, R.id.img_pick, "method 'onPickContactClick'"),
                Utils.findRequiredView(source, R.id.txt_pick_contact, "method 'onPickContactClick'"), target.txt_remove, target.linear_first,
                Utils.findRequiredView(source, R.id.txt_save, "method 'saveTime'")};
        // The method references are bound to target now. Each handler must sit at the same index
        // as its view, and if this array is shorter than clickViews, the loop throws
        // ArrayIndexOutOfBoundsException.
        Runnable[] clicks = {target::btnSave, target::onBackPress, target::deliveryPriority, target::onCustomerInfoClick, target::onDeliverySlotClick,
                target::onDurationClick, target::onEndTimeClick, target::onNormalClick, target::onAsapClick, target::onPickContactClick,
                target::onPickContactClick, target::onRemoveClick, target::onStartTimeClick, target::saveTime};
        for (int i = 0; i < clickViews.length; i++) {
            // The handler is copied into a final local so the anonymous listener can capture it.
            final Runnable click = clicks[i];
            // ButterKnife's DebouncingOnClickListener drops a click that arrives before the
            // previous one has been let through again, so a quick double tap runs the handler
            // once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    click.run();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Calling unbind a second time lands here, because target was set to null the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Listeners are removed first, while clickViews still holds the views, so those views stop
        // calling into the fragment after unbinding.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
        // Nulling each field stops the fragment from holding the old view tree once its view is
        // gone.
        target.lin_customer_collaps = null;
        target.lin_customerinfo = null;
        target.edtCustomerName = null;
        target.edtCustomerMobile = null;
        target.edtCustomerEmail = null;
        target.spinner_country_code = null;
        target.linearNormal = null;
        target.txtNormal = null;
        target.linearAsap = null;
        target.txtAsap = null;
        target.edtStartTime = null;
        target.edtEndTime = null;
        target.txt_delivery_prioriry = null;
        target.linear_delivery_priority = null;
        target.txt_delivery_slot = null;
        target.linear_delivery_slot = null;
        target.edtNotes = null;
        target.txt_duration = null;
        target.edt_stop_time = null;
        target.linear_stop_duration = null;
        target.rec_stoptype = null;
        target.txt_remove = null;
        target.linear_first = null;
        target.linear_second = null;
        target.edt_time = null;
        target.txt_address = null;
        // target is cleared last, and this is what marks the bindings as cleared.
        target = null;
    }
}
