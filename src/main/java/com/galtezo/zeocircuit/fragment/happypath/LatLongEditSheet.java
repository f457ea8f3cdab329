package com.galtezo.zeocircuit.fragment.happypath;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;

/**
 * Bottom sheet for typing a stop's latitude and longitude. Save hands both, as typed, to the
 * fragment tagged "StopDetailFragment"; text that is not a number is not saved.
 */
public class LatLongEditSheet extends BottomSheetDialogFragment {

    public double latitude;
    public double longitude;
    public EditText edt_latitude, edt_longitude;

    /**
     * Used when the system recreates the sheet: the fields then get back the text they held.
     */
    public LatLongEditSheet() {
    }

    public LatLongEditSheet(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_lat_long, container, false);
        edt_latitude = view.findViewById(R.id.edt_latitude);
        edt_longitude = view.findViewById(R.id.edt_longitude);
        edt_latitude.setText(String.valueOf(latitude));
        edt_longitude.setText(String.valueOf(longitude));
        view.findViewById(R.id.img_back).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_save).setOnClickListener(v -> onSave());
        return view;
    }

    public void onSave() {
        String latitudeText = edt_latitude.getText().toString().trim();
        String longitudeText = edt_longitude.getText().toString().trim();
        Fragment fragment = getParentFragmentManager().findFragmentByTag("StopDetailFragment");
        try {
            Double.parseDouble(latitudeText);
            Double.parseDouble(longitudeText);
        } catch (NumberFormatException e) {
            return;
        }
        if (fragment != null) {
            ((StopDetailFragment) fragment).setLatLong(latitudeText, longitudeText);
            dismiss();
        }
    }
}
