package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stops whose address the server could not place, so each can be put right on the map.
 * Mode 0 holds all the stops of a route that came back unoptimised (only those with errors are
 * listed); mode 1 holds the favourites that failed to import. Done hands the stops back: to
 * AddRouteFragment, which optimises again, or to FavouriteFragment, which imports them again.
 */
public class RefineAddressFragment extends BaseFragment {

    public List<RoutesModel> stops;
    public int mode;
    /**
     * Indexes into stops of the rows shown.
     */
    public List<Integer> errorIndexes = new ArrayList<>();
    /**
     * The stop whose pin is being placed on the map; -1 until a row is tapped.
     */
    public int selectedIndex = -1;
    public RecyclerView rec_stops;
    public StopAdapter stopAdapter;

    public RefineAddressFragment() {
        this.stops = new ArrayList<>();
    }

    public RefineAddressFragment(List<RoutesModel> stops, int mode) {
        this.stops = stops;
        this.mode = mode;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refine_address, container, false);
        for (int i = 0; i < stops.size(); i++) {
            List<String> errors = stops.get(i).getError_list();
            if (mode == 1 || (errors != null && errors.size() > 0)) {
                errorIndexes.add(i);
            }
        }
        rec_stops = view.findViewById(R.id.rec_stops);
        rec_stops.setLayoutManager(new LinearLayoutManager(listener));
        stopAdapter = new StopAdapter();
        rec_stops.setAdapter(stopAdapter);
        view.findViewById(R.id.img_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        view.findViewById(R.id.btn_done).setOnClickListener(v -> onDoneClick());
        return view;
    }

    /**
     * Opens the pin-drop map on the stop; MapAddressFrag finds this screen by its tag and calls
     * applyRefinedAddress with the spot chosen.
     */
    public void openMap(int index) {
        selectedIndex = index;
        RoutesModel stop = stops.get(index);
        AppConstant.addFragment(getFragmentManager(), new MapAddressFrag("stop",
                stop.getLatitude() == null ? 0.0 : stop.getLatitude(),
                stop.getLongitude() == null ? 0.0 : stop.getLongitude(), stop.getAddress()), "MapAddressFrag");
    }

    /**
     * The stop takes the address and coordinates chosen on the map, and its errors are cleared.
     */
    public void applyRefinedAddress(RoutesModel addressModel) {
        if (selectedIndex < 0 || selectedIndex >= stops.size()) {
            return;
        }
        RoutesModel stop = stops.get(selectedIndex);
        stop.setAddress(addressModel.getAddress());
        stop.setLatitude(addressModel.getLatitude());
        stop.setLongitude(addressModel.getLongitude());
        stop.setError_list(new ArrayList<>());
        stopAdapter.notifyDataSetChanged();
    }

    public void onDoneClick() {
        getFragmentManager().popBackStack();
        if (mode == 0) {
            Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (fragment != null) {
                ((AddRouteFragment) fragment).applyOptimisedStops(stops);
            }
        } else {
            Fragment fragment = getFragmentManager().findFragmentByTag("FavouriteFragment");
            if (fragment != null) {
                ((FavouriteFragment) fragment).uploadStops(stops, "stop");
            }
        }
    }

    public class StopAdapter extends RecyclerView.Adapter<StopAdapter.StopViewHolder> {

        @NonNull
        @Override
        public StopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_refine_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StopViewHolder holder, int position) {
            int index = errorIndexes.get(position);
            RoutesModel stop = stops.get(index);
            holder.txt_address.setText(stop.getAddress());
            List<String> errors = stop.getError_list();
            if (errors != null && errors.size() > 0) {
                holder.txt_error.setText(TextUtils.join(", ", errors));
            } else {
                holder.txt_error.setText(stop.getError());
            }
            holder.itemView.setOnClickListener(v -> openMap(index));
        }

        @Override
        public int getItemCount() {
            return errorIndexes.size();
        }

        public class StopViewHolder extends RecyclerView.ViewHolder {
            TextView txt_address;
            TextView txt_error;

            public StopViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_address = itemView.findViewById(R.id.txt_address);
                txt_error = itemView.findViewById(R.id.txt_error);
            }
        }
    }
}
