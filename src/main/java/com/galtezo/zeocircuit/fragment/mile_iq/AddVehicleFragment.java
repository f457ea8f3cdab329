/*
 * Builds a new vehicle from the form and posts it as request 280 to the vehicles endpoint, along
 * with the user id from preferences. On success the vehicle the server returns is added to
 * MyVehiclesFragment's list and to MileIQDashboardFragment, when those are on the stack and ready,
 * and then the form is popped. On failure the form stays open with its input, and 401 replies go
 * to MainActivity's message dialog.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.VehicleModel;

import org.json.JSONObject;

/**
 * Form for a new vehicle of the mileage log: its type (the four types the vehicle lists show) and
 * make, model, year, nickname, odometer and notes. Saved with request 280; the vehicle the server
 * returns joins the lists of MyVehiclesFragment and MileIQDashboardFragment, and the form closes.
 */
public class AddVehicleFragment extends BaseFragment {

    /**
     * Read only when saving, through vehicleType.
     */
    public RadioGroup radio_vehicle_type;
    public EditText edt_make, edt_model, edt_year, edt_nickname, edt_odometer, edt_notes;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_vehicle, container, false);
        radio_vehicle_type = view.findViewById(R.id.radio_vehicle_type);
        edt_make = view.findViewById(R.id.edt_make);
        edt_model = view.findViewById(R.id.edt_model);
        edt_year = view.findViewById(R.id.edt_year);
        edt_nickname = view.findViewById(R.id.edt_nickname);
        edt_odometer = view.findViewById(R.id.edt_odometer);
        edt_notes = view.findViewById(R.id.edt_notes);
        view.findViewById(R.id.img_back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        view.findViewById(R.id.btn_save).setOnClickListener(v -> saveVehicle());
        return view;
    }

    /**
     * The type is sent as the list's label: "Two wheeler", "Car", "Delivery truck" or "Pickup
     * truck".
     */
    public String vehicleType() {
        // getCheckedRadioButtonId gives -1 when nothing is checked; that, like the car button,
        // falls through to "Car".
        int checked = radio_vehicle_type.getCheckedRadioButtonId();
        if (checked == R.id.radio_two_wheeler) return "Two wheeler";
        if (checked == R.id.radio_delivery_truck) return "Delivery truck";
        if (checked == R.id.radio_pickup_truck) return "Pickup truck";
        return "Car";
    }

    public void saveVehicle() {
        // Offline, nothing is sent and the form stays open.
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                JSONObject params = new JSONObject();
                // The user id is read from preferences as a long each time the form is saved.
                params.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                params.put("vehicle_type", vehicleType());
                // Every text field is sent trimmed and as a string, year and odometer included; an
                // untouched field goes as "".
                params.put("make", edt_make.getText().toString().trim());
                params.put("model", edt_model.getText().toString().trim());
                params.put("year", edt_year.getText().toString().trim());
                params.put("nickname", edt_nickname.getText().toString().trim());
                params.put("odometer", edt_odometer.getText().toString().trim());
                params.put("notes", edt_notes.getText().toString().trim());
                // Request code 280 is what handleAddVehicleResponse receives with the reply.
                new ApiRequestDispatcher(280, this, true).sendPostJson(listener, ApiUrls.MY_VEHICLES, params);
            } catch (Exception e) {
                // If building the JSON fails, the error is only logged and no request goes out.
                e.printStackTrace();
            }
        }
    }

    public void handleAddVehicleResponse(int requestCode, String response) {
        try {
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            if (statusModel.getStatus()) {
                // The vehicle used is the one the server returns, not one rebuilt from the form.
                VehicleModel vehicle = statusModel.getDataModel().getVehicle();
                Fragment myVehicles = getParentFragmentManager().findFragmentByTag("MyVehiclesFragment");
                // The list is changed only when MyVehiclesFragment is found by tag and its list
                // exists; otherwise that screen is left as it is.
                if (myVehicles != null && ((MyVehiclesFragment) myVehicles).vehicles != null) {
                    ((MyVehiclesFragment) myVehicles).vehicles.add(vehicle);
                    ((MyVehiclesFragment) myVehicles).adapter.notifyDataSetChanged();
                }
                Fragment dashboard = getParentFragmentManager().findFragmentByTag("MileIQDashboardFragment");
                // A non-null vehicleAdapter is taken as the sign that the dashboard's vehicle list
                // is set up before addVehicle is called.
                if (dashboard != null && ((MileIQDashboardFragment) dashboard).vehicleAdapter != null) {
                    ((MileIQDashboardFragment) dashboard).addVehicle(vehicle);
                }
                // The form closes only after both screens have been updated.
                getParentFragmentManager().popBackStack();
            } else if (statusModel.getCode() == 401) {
                ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
            } else {
                // Non-401 failures show the server's message and keep the form open for another
                // try.
                Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Unparsable replies are only logged; the form stays open and no list changes.
            e.printStackTrace();
        }
    }
}
