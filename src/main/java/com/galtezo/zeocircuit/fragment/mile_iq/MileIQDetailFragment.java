/*
 * onCreateView fills every view from the TripModel it was given, starts the map asynchronously and
 * lists the vehicles as a horizontal row of tiles. Edits change that same TripModel object and the
 * shown views at once. A personal or business choice is sent to the dashboard right away, while
 * task, vehicle and note are sent only when updateTrip runs, which also leaves the screen. Each
 * request first finds the dashboard through getDashboard, which also sets the dashboard's
 * selectedPosition to this trip's row.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.TaskModel;
import com.galtezo.zeocircuit.model.TripModel;
import com.galtezo.zeocircuit.model.VehicleModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One trip of the mileage dashboard: its map, times, places, distance and value, and the edits the
 * dashboard's row offers (personal or business, task, vehicle, note). The requests go out through
 * MileIQDashboardFragment (tag "MileIQDashboardFragment"), pointed at this trip's row.
 */
public class MileIQDetailFragment extends BaseFragment implements OnMapReadyCallback {

    public TextView txtTripName, txt_saved_time, txt_saved_cost, txtHomeAddress, txtEndAddress, txtEndTime, txtStartTime;
    public TextView txtPersonal, txtPersonalIcon, txtBusiness, txtBusinessIcon, txtTask, txt_detail_miles;
    public MapView mapView;
    public LinearLayout linear_note, linear_vehicle, linear_left, linear_right;
    public EditText edt_note;
    public RecyclerView recycle_vehicle;

    public String currency;
    /**
     * Same object the caller passed in, so every edit on this screen is made directly on it.
     */
    public TripModel trip;
    /**
     * The dashboard's lists: vehicles ends with its "add vehicle" tile.
     */
    public List vehicles, tasks;
    /**
     * Row of this trip in the dashboard's list; getDashboard writes it into the dashboard's
     * selectedPosition, and openTask passes it on to the task sheet.
     */
    public int position;

    public MileIQDetailFragment(String currency, TripModel trip, List vehicles, List tasks, int position) {
        this.currency = currency;
        this.trip = trip;
        this.vehicles = vehicles;
        this.tasks = tasks;
        this.position = position;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mile_iq_detail, container, false);
        ButterKnife.bind(this, view);
        // The MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause and
        // onDestroy in the matching callbacks below.
        mapView.onCreate(savedInstanceState);
        // onMapReady runs later, once the map exists, so no markers are drawn while the view is
        // being created.
        mapView.getMapAsync(this);
        showTrip();
        recycle_vehicle.setLayoutManager(new LinearLayoutManager(listener, RecyclerView.HORIZONTAL, false));
        recycle_vehicle.setAdapter(new VehicleAdapter());
        return view;
    }

    public void showTrip() {
        boolean km = PrefsHelper.getBoolean2(listener, AppConstant.PREF_METRIC_UNIT);
        // Miles come from kilometres divided by 1.6, e.g. 16 km shows as 10 miles; in km mode the
        // stored value is shown unchanged.
        double distance = km ? trip.getDistanceInKm() : trip.getDistanceInKm() / 1.6;
        // "##.##" prints at most two decimals and drops trailing zeros, e.g. 10.456 shows as
        // "10.46" and 7.0 as "7".
        txt_detail_miles.setText(new DecimalFormat("##.##").format(distance) + " "
                + getResources().getString(km ? R.string.km : R.string.miles));
        // The currency string goes straight before the amount with no space, e.g. "$" and 4.5 give
        // "$4.5".
        txt_saved_cost.setText(currency + new DecimalFormat("##.##").format(trip.getAmountInDollars()));
        // Minutes are rounded to the nearest whole number, e.g. 12.5 shows as 13.
        txt_saved_time.setText(Math.round(trip.getDurationInMinutes()) + " " + getResources().getString(R.string.minutes));
        txtTripName.setText(AppConstant.formatTripDate(listener, trip.getDate()));
        txtHomeAddress.setText(trip.getStartAddress());
        txtEndAddress.setText(trip.getEndAddress());
        txtStartTime.setText(AppConstant.formatTime(listener, trip.getStartTime()));
        txtEndTime.setText(AppConstant.formatTime(listener, trip.getEndTime()));
        txtTask.setText(trip.getTask_name());
        edt_note.setText(trip.getNotes());
        showTripType();
    }

    public void showTripType() {
        // Only the matching type (case ignored) gets its colour; the other one, and both when the
        // type is neither value, use black_medium.
        int personal = getResources().getColor(trip.getTripType().equalsIgnoreCase("personal") ? R.color.btn_blue : R.color.black_medium);
        int business = getResources().getColor(trip.getTripType().equalsIgnoreCase("business") ? R.color.btn_turq : R.color.black_medium);
        txtPersonal.setTextColor(personal);
        txtPersonalIcon.setTextColor(personal);
        txtBusiness.setTextColor(business);
        txtBusinessIcon.setTextColor(business);
    }

    public MileIQDashboardFragment getDashboard() {
        Fragment fragment = getParentFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (fragment != null) {
            ((MileIQDashboardFragment) fragment).selectedPosition = position;
        }
        return (MileIQDashboardFragment) fragment;
    }

    public void setPersonal() {
        classify("personal");
    }

    public void setBusiness() {
        classify("business");
    }

    public void classify(String tripType) {
        MileIQDashboardFragment dashboard = getDashboard();
        // Tapping the type the trip already has sends nothing, and when no dashboard is found the
        // trip's type stays as it was.
        if (dashboard != null && !trip.getTripType().equalsIgnoreCase(tripType)) {
            dashboard.classifyTrip(trip.getId(), tripType);
            // classifyTrip's result is not checked here; the trip and the colours change right
            // after the call.
            trip.setTripType(tripType);
            showTripType();
        }
    }

    public void openTask() {
        new TaskListBottomFragment(trip.getTripType(), tasks, position, trip.getId())
                .show(getParentFragmentManager(), "TaskListBottomFragment");
    }

    /**
     * Called by TaskListBottomFragment with the task picked for this trip.
     */
    public void onTaskSelected(int position, TaskModel task) {
        trip.setTask_name(task.getName());
        // Task ids are kept as text, so the numeric id is stored in its string form, e.g. 42
        // becomes "42".
        trip.setTaskId("" + task.getId());
        txtTask.setText(task.getName());
    }

    public void updateTrip() {
        MileIQDashboardFragment dashboard = getDashboard();
        if (dashboard != null) {
            trip.setNotes(edt_note.getText().toString().trim());
            // Task, vehicle and note travel together in one call, and the note is trimmed onto the
            // trip just before it.
            dashboard.updateTrip(trip.getId(), trip.getTaskId(), trip.getVehicleId(), trip.getNotes(), true);
            // The screen closes only when the dashboard was found; otherwise the edits stay on the
            // trip object and the screen stays open.
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        MileIQDashboardFragment dashboard = getDashboard();
        if (dashboard != null) {
            // MapMarkerTask is an inner class of the dashboard, so it is created through the
            // dashboard instance; with no dashboard nothing is drawn from here.
            dashboard.new MapMarkerTask(trip, googleMap).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed together with the view, matching the view created in onCreateView.
        mapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * The trip's vehicle is marked; a tap picks another one, and the last tile adds a vehicle.
     */
    public class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Every entry, the last one included, is read as a VehicleModel.
            VehicleModel vehicle = (VehicleModel) vehicles.get(position);
            // Ids are compared as text, ignoring case, e.g. a trip vehicle id of "7" marks the
            // vehicle whose id is 7.
            boolean selected = trip.getVehicleId().equalsIgnoreCase("" + vehicle.getId());
            holder.txt_vehicle_name.setText(vehicle.getNickname());
            holder.txt_select.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.itemView.setBackgroundResource(selected ? R.drawable.bg_vehicle_selected : R.drawable.bg_vehicle_default);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than at bind time. The last position
                // opens AddVehicleFragment instead of selecting a vehicle, e.g. with 3 entries a
                // tap at position 2 adds a vehicle.
                if (holder.getBindingAdapterPosition() == vehicles.size() - 1) {
                    AppConstant.addFragment(getParentFragmentManager(), new AddVehicleFragment(), "AddVehicleFragment");
                } else {
                    // Only the trip object changes here; the choice is sent to the server when
                    // updateTrip runs.
                    trip.setVehicleId("" + vehicle.getId());
                    trip.setVehicle_name(vehicle.getNickname());
                    // The whole list is bound again, so the old tile loses its mark and the new
                    // one gains it.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no tiles.
            return vehicles == null ? 0 : vehicles.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_vehicle_name, txt_select;

            public ItemViewHolder(View itemView) {
                super(itemView);
                txt_vehicle_name = itemView.findViewById(R.id.txt_vehicle_name);
                txt_select = itemView.findViewById(R.id.txt_select);
            }
        }
    }
}
