/*
 * Connects the stop detail layout to StopDetailFragment. The constructor finds each required view
 * by ID, stores it in the fragment's fields, and wires click handlers that forward to fragment
 * methods. Views that carry a listener are also kept in this object's own fields, so unbind can
 * remove those listeners later. unbind reverses the work once: it clears the fragment's view
 * fields, then detaches and drops each listener; a second call throws.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galtezo.zeocircuit.R;

public class StopDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It becomes null after unbind, and that is how a repeated unbind is
     * detected.
     */
    public StopDetailFragment target;
    /**
     * This field and the fifteen below each hold one view that was given a click listener. They
     * are kept only so unbind can detach those listeners.
     */
    public View view2131361954;
    public View view2131361959;
    public View view2131362814;
    public View view2131362865;
    public View view2131362889;
    public View view2131362904;
    public View view2131362911;
    public View view2131362976;
    public View view2131363004;
    public View view2131363008;
    public View view2131363019;
    public View view2131363021;
    public View view2131363353;
    public View view2131363491;
    public View view2131363517;
    public View view2131364376;

    /**
     * view is the root to search. Every lookup is required, so a missing ID or a wrong view type
     * makes ButterKnife's Utils throw, with the quoted field or method text in the message.
     */
    public StopDetailFragment_ViewBinding(final StopDetailFragment stopDetailFragment, View view) {
        this.target = stopDetailFragment;
        // Plain fields are looked up and cast in one step with findRequiredViewAsType.
        stopDetailFragment.txtAddress = Utils.findRequiredViewAsType(view, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        stopDetailFragment.txt_address_secondline = Utils.findRequiredViewAsType(view, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
        // For a view with both a field and a handler, the view is found once, cast into the
        // fragment field, saved here, and then given its listener. The field and the listener
        // therefore refer to the same view.
        View findRequiredView = Utils.findRequiredView(view, R.id.linearNormal, "field 'linearNormal' and method 'onNormalClick'");
        stopDetailFragment.linearNormal = Utils.castView(findRequiredView, R.id.linearNormal, "field 'linearNormal'", LinearLayout.class);
        this.view2131363019 = findRequiredView;
        // ButterKnife's DebouncingOnClickListener filters out clicks that arrive in quick
        // succession before handing a click to doClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The fragment parameter is final so the anonymous listener can call back into it.
                // The listener keeps that reference until unbind removes it.
                stopDetailFragment.onNormalClick();
            }
        });
        // linearDelivery, linearPickup and linearAsap below repeat the same pattern and forward to
        // onDeliveryClick, onPickupClick and onAsapClick.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.linearDelivery, "field 'linearDelivery' and method 'onDeliveryClick'");
        stopDetailFragment.linearDelivery = Utils.castView(findRequiredView2, R.id.linearDelivery, "field 'linearDelivery'", LinearLayout.class);
        this.view2131363008 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onDeliveryClick();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.linearPickup, "field 'linearPickup' and method 'onPickupClick'");
        stopDetailFragment.linearPickup = Utils.castView(findRequiredView3, R.id.linearPickup, "field 'linearPickup'", LinearLayout.class);
        this.view2131363021 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onPickupClick();
            }
        });
        // These labels get no listener, so unbind only nulls their fields.
        stopDetailFragment.txtDelivery = Utils.findRequiredViewAsType(view, R.id.txtDelivery, "field 'txtDelivery'", TextView.class);
        stopDetailFragment.txtPickup = Utils.findRequiredViewAsType(view, R.id.txtPickup, "field 'txtPickup'", TextView.class);
        stopDetailFragment.txtNormal = Utils.findRequiredViewAsType(view, R.id.txtNormal, "field 'txtNormal'", TextView.class);
        View findRequiredView4 = Utils.findRequiredView(view, R.id.linearAsap, "field 'linearAsap' and method 'onAsapClick'");
        stopDetailFragment.linearAsap = Utils.castView(findRequiredView4, R.id.linearAsap, "field 'linearAsap'", LinearLayout.class);
        this.view2131363004 = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onAsapClick();
            }
        });
        stopDetailFragment.txtAsap = Utils.findRequiredViewAsType(view, R.id.txtAsap, "field 'txtAsap'", TextView.class);
        // rel_link_deliveries carries the onLinkDeliveryClick handler. rel_link_delivery further
        // down is a separate ID that is bound only as a field.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.rel_link_deliveries, "field 'rel_link_deliveries' and method 'onLinkDeliveryClick'");
        stopDetailFragment.rel_link_deliveries = Utils.castView(findRequiredView5, R.id.rel_link_deliveries, "field 'rel_link_deliveries'", RelativeLayout.class);
        this.view2131363517 = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onLinkDeliveryClick();
            }
        });
        // The time slot, note, customer, lat/long, parcel and order number rows each get icon,
        // header and value TextViews. These are bound as plain fields with no handler.
        stopDetailFragment.txt_time_icon = Utils.findRequiredViewAsType(view, R.id.txt_time_icon, "field 'txt_time_icon'", TextView.class);
        stopDetailFragment.txt_timeslot_header = Utils.findRequiredViewAsType(view, R.id.txt_timeslot_header, "field 'txt_timeslot_header'", TextView.class);
        stopDetailFragment.txt_time_slot = Utils.findRequiredViewAsType(view, R.id.txt_time_slot, "field 'txt_time_slot'", TextView.class);
        stopDetailFragment.txt_note_icon = Utils.findRequiredViewAsType(view, R.id.txt_note_icon, "field 'txt_note_icon'", TextView.class);
        stopDetailFragment.txt_note_header = Utils.findRequiredViewAsType(view, R.id.txt_note_header, "field 'txt_note_header'", TextView.class);
        stopDetailFragment.txt_note = Utils.findRequiredViewAsType(view, R.id.txt_note, "field 'txt_note'", TextView.class);
        stopDetailFragment.txt_customer_icon = Utils.findRequiredViewAsType(view, R.id.txt_customer_icon, "field 'txt_customer_icon'", TextView.class);
        stopDetailFragment.txt_customer_header = Utils.findRequiredViewAsType(view, R.id.txt_customer_header, "field 'txt_customer_header'", TextView.class);
        stopDetailFragment.txt_customer_name_mobile = Utils.findRequiredViewAsType(view, R.id.txt_customer_name_mobile, "field 'txt_customer_name_mobile'", TextView.class);
        stopDetailFragment.txt_latlong_icon = Utils.findRequiredViewAsType(view, R.id.txt_latlong_icon, "field 'txt_latlong_icon'", TextView.class);
        stopDetailFragment.txt_latlong_header = Utils.findRequiredViewAsType(view, R.id.txt_latlong_header, "field 'txt_latlong_header'", TextView.class);
        stopDetailFragment.txt_lat_long = Utils.findRequiredViewAsType(view, R.id.txt_lat_long, "field 'txt_lat_long'", TextView.class);
        // The field name mapView differs from its layout ID my_map. The quoted text names the
        // field, so a lookup failure points at mapView.
        stopDetailFragment.mapView = Utils.findRequiredViewAsType(view, R.id.my_map, "field 'mapView'", MapView.class);
        stopDetailFragment.lin_parent = Utils.findRequiredViewAsType(view, R.id.lin_parent, "field 'lin_parent'", LinearLayout.class);
        stopDetailFragment.txt_parcel_icon = Utils.findRequiredViewAsType(view, R.id.txt_parcel_icon, "field 'txt_parcel_icon'", TextView.class);
        stopDetailFragment.txt_parcel_header = Utils.findRequiredViewAsType(view, R.id.txt_parcel_header, "field 'txt_parcel_header'", TextView.class);
        stopDetailFragment.txt_parcel_count_position = Utils.findRequiredViewAsType(view, R.id.txt_parcel_count_position, "field 'txt_parcel_count_position'", TextView.class);
        stopDetailFragment.rel_link_delivery = Utils.findRequiredViewAsType(view, R.id.rel_link_delivery, "field 'rel_link_delivery'", RelativeLayout.class);
        stopDetailFragment.lin_delivery_pickup = Utils.findRequiredViewAsType(view, R.id.lin_delivery_pickup, "field 'lin_delivery_pickup'", LinearLayout.class);
        stopDetailFragment.txt_order_number_icon = Utils.findRequiredViewAsType(view, R.id.txt_order_number_icon, "field 'txt_order_number_icon'", TextView.class);
        stopDetailFragment.txt_order_number_header = Utils.findRequiredViewAsType(view, R.id.txt_order_number_header, "field 'txt_order_number_header'", TextView.class);
        stopDetailFragment.txt_order_number = Utils.findRequiredViewAsType(view, R.id.txt_order_number, "field 'txt_order_number'", TextView.class);
        // btn_add_stop is cast to Button, so a different view type under this ID makes castView
        // throw.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.btn_add_stop, "field 'btn_add_stop' and method 'addStop'");
        stopDetailFragment.btn_add_stop = Utils.castView(findRequiredView6, R.id.btn_add_stop, "field 'btn_add_stop'", Button.class);
        this.view2131361954 = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.addStop();
            }
        });
        // txt_remove_stop is a TextView that is also clickable through onRemoveStopClick.
        View findRequiredView7 = Utils.findRequiredView(view, R.id.txt_remove_stop, "field 'txt_remove_stop' and method 'onRemoveStopClick'");
        stopDetailFragment.txt_remove_stop = Utils.castView(findRequiredView7, R.id.txt_remove_stop, "field 'txt_remove_stop'", TextView.class);
        this.view2131364376 = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onRemoveStopClick();
            }
        });
        // From here on, views are found only to attach handlers. The fragment has no field for
        // them, so unbind clears nothing on the fragment for these IDs.
        View findRequiredView8 = Utils.findRequiredView(view, R.id.lin_parcel, "method 'onParcelDetailClick'");
        this.view2131362911 = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onParcelDetailClick();
            }
        });
        // lin_customer forwards to onCustomerDetailClick. Like lin_parcel, its view is held here
        // only so unbind can reach it.
        View findRequiredView9 = Utils.findRequiredView(view, R.id.lin_customer, "method 'onCustomerDetailClick'");
        this.view2131362814 = findRequiredView9;
        findRequiredView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onCustomerDetailClick();
            }
        });
        // rel_map and rel_value_map both call onRelMapClick, so a tap on either area runs the same
        // fragment method. Each still has its own stored view and its own listener.
        View findRequiredView10 = Utils.findRequiredView(view, R.id.rel_map, "method 'onRelMapClick'");
        this.view2131363353 = findRequiredView10;
        findRequiredView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onRelMapClick();
            }
        });
        View findRequiredView11 = Utils.findRequiredView(view, R.id.rel_value_map, "method 'onRelMapClick'");
        this.view2131363491 = findRequiredView11;
        findRequiredView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onRelMapClick();
            }
        });
        // Each remaining block follows the same steps: find the view, store it here, and attach a
        // listener that forwards to one fragment method.
        View findRequiredView12 = Utils.findRequiredView(view, R.id.lin_latlong, "method 'onLatLongClick'");
        this.view2131362865 = findRequiredView12;
        findRequiredView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onLatLongClick();
            }
        });
        View findRequiredView13 = Utils.findRequiredView(view, R.id.lin_order_number, "method 'onOrderNumberClick'");
        this.view2131362904 = findRequiredView13;
        findRequiredView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onOrderNumberClick();
            }
        });
        View findRequiredView14 = Utils.findRequiredView(view, R.id.lin_timeslot, "method 'onTimeSlotClick'");
        this.view2131362976 = findRequiredView14;
        findRequiredView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onTimeSlotClick();
            }
        });
        View findRequiredView15 = Utils.findRequiredView(view, R.id.lin_note, "method 'onNoteClick'");
        this.view2131362889 = findRequiredView15;
        findRequiredView15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onNoteClick();
            }
        });
        // btn_cancel is the last handler bound. The constructor attaches sixteen listeners in
        // total, one for each view field declared above.
        View findRequiredView16 = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onCancelClick'");
        this.view2131361959 = findRequiredView16;
        findRequiredView16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                stopDetailFragment.onCancelClick();
            }
        });
    }

    /**
     * Copies target into a local first, so the null check and the field clearing work on the same
     * reference even after this.target is set to null.
     */
    @Override
    public void unbind() {
        StopDetailFragment stopDetailFragment = this.target;
        if (stopDetailFragment != null) {
            // Setting target to null before clearing marks this binding as used, so any later
            // unbind call fails the check above.
            this.target = null;
            // Clears every fragment field the constructor assigned, so the fragment no longer
            // holds views from the released layout.
            stopDetailFragment.txtAddress = null;
            stopDetailFragment.txt_address_secondline = null;
            stopDetailFragment.linearNormal = null;
            stopDetailFragment.linearDelivery = null;
            stopDetailFragment.linearPickup = null;
            stopDetailFragment.txtDelivery = null;
            stopDetailFragment.txtPickup = null;
            stopDetailFragment.txtNormal = null;
            stopDetailFragment.linearAsap = null;
            stopDetailFragment.txtAsap = null;
            stopDetailFragment.rel_link_deliveries = null;
            stopDetailFragment.txt_time_icon = null;
            stopDetailFragment.txt_timeslot_header = null;
            stopDetailFragment.txt_time_slot = null;
            stopDetailFragment.txt_note_icon = null;
            stopDetailFragment.txt_note_header = null;
            stopDetailFragment.txt_note = null;
            stopDetailFragment.txt_customer_icon = null;
            stopDetailFragment.txt_customer_header = null;
            stopDetailFragment.txt_customer_name_mobile = null;
            stopDetailFragment.txt_latlong_icon = null;
            stopDetailFragment.txt_latlong_header = null;
            stopDetailFragment.txt_lat_long = null;
            stopDetailFragment.mapView = null;
            stopDetailFragment.lin_parent = null;
            stopDetailFragment.txt_parcel_icon = null;
            stopDetailFragment.txt_parcel_header = null;
            stopDetailFragment.txt_parcel_count_position = null;
            stopDetailFragment.rel_link_delivery = null;
            stopDetailFragment.lin_delivery_pickup = null;
            stopDetailFragment.txt_order_number_icon = null;
            stopDetailFragment.txt_order_number_header = null;
            stopDetailFragment.txt_order_number = null;
            stopDetailFragment.btn_add_stop = null;
            stopDetailFragment.txt_remove_stop = null;
            // Removing each listener detaches the anonymous class that captures the fragment, and
            // then the stored view is dropped. This relies on the constructor having filled every
            // view field.
            this.view2131363019.setOnClickListener(null);
            this.view2131363019 = null;
            this.view2131363008.setOnClickListener(null);
            this.view2131363008 = null;
            this.view2131363021.setOnClickListener(null);
            this.view2131363021 = null;
            this.view2131363004.setOnClickListener(null);
            this.view2131363004 = null;
            this.view2131363517.setOnClickListener(null);
            this.view2131363517 = null;
            this.view2131361954.setOnClickListener(null);
            this.view2131361954 = null;
            this.view2131364376.setOnClickListener(null);
            this.view2131364376 = null;
            this.view2131362911.setOnClickListener(null);
            this.view2131362911 = null;
            this.view2131362814.setOnClickListener(null);
            this.view2131362814 = null;
            this.view2131363353.setOnClickListener(null);
            this.view2131363353 = null;
            this.view2131363491.setOnClickListener(null);
            this.view2131363491 = null;
            this.view2131362865.setOnClickListener(null);
            this.view2131362865 = null;
            this.view2131362904.setOnClickListener(null);
            this.view2131362904 = null;
            this.view2131362976.setOnClickListener(null);
            this.view2131362976 = null;
            this.view2131362889.setOnClickListener(null);
            this.view2131362889 = null;
            // Listeners are released in the same order the constructor attached them, ending with
            // btn_cancel.
            this.view2131361959.setOnClickListener(null);
            this.view2131361959 = null;
            // Returning skips the exception below. A completed unbind leaves this object with no
            // references to the fragment or to any view.
            return;
        }
        // Reached only when target is already null, meaning unbind already ran on this object.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
