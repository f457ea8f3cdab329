/*
 * Connects a MileIQDetailFragment to its inflated layout through ButterKnife. The constructor
 * looks up each required view under `source` and stores it in the fragment's fields. It then
 * attaches debounced click listeners that forward taps on four views to setPersonal, setBusiness,
 * openTask and updateTrip. Those four clickable views are also kept in this object's own fields,
 * so that unbind can detach their listeners later. Construction needs the already inflated layout,
 * and unbind may run once per instance; a second call throws IllegalStateException because target
 * is already null.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galtezo.zeocircuit.R;

public class MileIQDetailFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets it to null, and that null is the marker that
     * the bindings are already cleared.
     */
    public MileIQDetailFragment target;

    /**
     * Kept only so unbind can clear this view's click listener.
     */
    public View viewLinearLeft;

    public View viewLinearRight;

    /**
     * linear_task and btn_update have no field on the fragment, so these two fields are the only
     * references this class keeps to them.
     */
    public View viewLinearTask;

    public View viewBtnUpdate;

    public MileIQDetailFragment_ViewBinding(final MileIQDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from `source` or the view has another type. A layout edit that drops or retypes one of
        // these ids therefore fails at bind time rather than later with a null field.
        target.txtTripName = Utils.findRequiredViewAsType(source, R.id.txt_trip_name, "field 'txtTripName'", TextView.class);
        target.txt_saved_time = Utils.findRequiredViewAsType(source, R.id.txt_saved_time, "field 'txt_saved_time'", TextView.class);
        target.txt_saved_cost = Utils.findRequiredViewAsType(source, R.id.txt_saved_cost, "field 'txt_saved_cost'", TextView.class);
        target.txtHomeAddress = Utils.findRequiredViewAsType(source, R.id.tx_home_address, "field 'txtHomeAddress'", TextView.class);
        target.txtEndAddress = Utils.findRequiredViewAsType(source, R.id.txt_end_name, "field 'txtEndAddress'", TextView.class);
        target.txtEndTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
        target.txtStartTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txtStartTime'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.txtPersonal = Utils.findRequiredViewAsType(source, R.id.txt_personal, "field 'txtPersonal'", TextView.class);
        target.txtPersonalIcon = Utils.findRequiredViewAsType(source, R.id.txt_personal_icon, "field 'txtPersonalIcon'", TextView.class);
        target.txtBusiness = Utils.findRequiredViewAsType(source, R.id.txt_business, "field 'txtBusiness'", TextView.class);
        target.txtBusinessIcon = Utils.findRequiredViewAsType(source, R.id.txt_business_icon, "field 'txtBusinessIcon'", TextView.class);
        target.linear_note = Utils.findRequiredViewAsType(source, R.id.linear_note, "field 'linear_note'", LinearLayout.class);
        target.edt_note = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edt_note'", EditText.class);
        target.linear_vehicle = Utils.findRequiredViewAsType(source, R.id.linear_vehicle, "field 'linear_vehicle'", LinearLayout.class);
        target.recycle_vehicle = Utils.findRequiredViewAsType(source, R.id.recycle_vehicle, "field 'recycle_vehicle'", RecyclerView.class);
        target.txtTask = Utils.findRequiredViewAsType(source, R.id.txt_task, "field 'txtTask'", TextView.class);
        // For a view that is both a field and a click target, the view is found once as a plain
        // View and then cast for the field, so the same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.linear_left, "field 'linear_left' and method 'setPersonal'");
        target.linear_left = Utils.castView(view, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
        viewLinearLeft = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its next
        // posted task, so a fast double tap calls setPersonal once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPersonal();
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_right, "field 'linear_right' and method 'setBusiness'");
        target.linear_right = Utils.castView(view, R.id.linear_right, "field 'linear_right'", LinearLayout.class);
        viewLinearRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBusiness();
            }
        });
        target.txt_detail_miles = Utils.findRequiredViewAsType(source, R.id.txt_detail_miles, "field 'txt_detail_miles'", TextView.class);
        // linear_task is only a click target; the fragment holds no field for it, so only
        // findRequiredView is used and no cast.
        view = Utils.findRequiredView(source, R.id.linear_task, "method 'openTask'");
        viewLinearTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update, "method 'updateTrip'");
        viewBtnUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateTrip();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and cleared before the rest of the work, so a repeated
        // call hits the check below and throws instead of nulling fields a second time.
        MileIQDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment code that touches these view fields after unbind will see null.
        target.txtTripName = null;
        target.txt_saved_time = null;
        target.txt_saved_cost = null;
        target.txtHomeAddress = null;
        target.txtEndAddress = null;
        target.txtEndTime = null;
        target.txtStartTime = null;
        target.mapView = null;
        target.txtPersonal = null;
        target.txtPersonalIcon = null;
        target.txtBusiness = null;
        target.txtBusinessIcon = null;
        target.linear_note = null;
        target.edt_note = null;
        target.linear_vehicle = null;
        target.recycle_vehicle = null;
        target.txtTask = null;
        target.linear_left = null;
        target.linear_right = null;
        target.txt_detail_miles = null;

        // Each anonymous listener captures the fragment as `target`; removing the listeners stops
        // the views from keeping the fragment reachable.
        viewLinearLeft.setOnClickListener(null);
        viewLinearLeft = null;
        viewLinearRight.setOnClickListener(null);
        viewLinearRight = null;
        viewLinearTask.setOnClickListener(null);
        viewLinearTask = null;
        viewBtnUpdate.setOnClickListener(null);
        viewBtnUpdate = null;
    }
}
