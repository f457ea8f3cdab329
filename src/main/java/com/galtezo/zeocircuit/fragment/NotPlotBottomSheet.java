package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stops of the route that could not be placed on the map (not done, with an error from the
 * geocoding), one "address : error" line each. HomeFragment.showNotPlottedSheet opens it.
 */
public class NotPlotBottomSheet extends BottomSheetDialogFragment {

    public List<RoutesModel> stops;

    public NotPlotBottomSheet() {
        this.stops = new ArrayList<>();
    }

    public NotPlotBottomSheet(List<RoutesModel> stops) {
        this.stops = stops;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_not_plot, container, false);
        LinearLayout lin_stops = view.findViewById(R.id.lin_stops);
        for (RoutesModel stop : stops) {
            TextView line = new TextView(getContext());
            line.setText(stop.getAddress() + " : " + stop.getError());
            lin_stops.addView(line);
        }
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
