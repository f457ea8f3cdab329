/*
 * Lists the user's saved vehicles from the server, shows how many there are, and opens a screen to
 * add another. onCreateView inflates the layout, binds its views and click handlers through
 * ButterKnife, then setupRecycler creates the list and adapter and sends the request.
 * handleResponse appends the returned vehicles, refreshes the adapter and rewrites the count
 * label. The adapter reads vehicles straight from the fragment and turns each vehicle's type text
 * into a label and an icon glyph.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.VehicleModel;

import java.util.ArrayList;
import java.util.List;

public class MyVehiclesFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_saved_vehicles)
    TextView txt_saved_vehicles;
    /**
     * Raw list of VehicleModel shared with the adapter; created in setupRecycler and only appended
     * to afterwards.
     */
    public List vehicles;
    public VehicleAdapter adapter;

    @OnClick(R.id.add_vehicle)
    public void addVehicle() {
        // Opens the add screen through AppConstant.addFragment under its own tag.
        AddVehicleFragment addVehicleFragment = new AddVehicleFragment();
        AppConstant.addFragment(getFragmentManager(), addVehicleFragment, "AddVehicleFragment");
    }

    public void setupRecycler() {
        // List and adapter exist before the request goes out, so a reply always has somewhere to
        // land.
        vehicles = new ArrayList();
        adapter = new VehicleAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        callApi();
    }

    private void callApi() {
        if (AppConstant.isNetworkAvailable(this.listener)) {
            // Nothing is sent when offline, leaving the list empty and the count label unchanged.
            // Request id 282 is what handleResponse checks for.
            new ApiRequestDispatcher(282, this, true).sendGetRequest(this.listener, ApiUrls.MY_VEHICLES + "?user_id=" + PrefsHelper.getLong(getActivity(), "user_id"), false);
        }
    }

    /**
     * On success appends the vehicles, refreshes and sets the count; on 401 passes the message to
     * the activity's unauthorized handler; other failures show nothing. Parse errors and null data
     * are caught and printed.
     */
    public void handleResponse(int requestId, String response) {
        if (requestId == 282) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // addAll appends rather than replaces, so a second successful reply would add
                    // its vehicles after the first ones.
                    vehicles.addAll(statusModel.getDataModel().getVehicles());
                    adapter.notifyDataSetChanged();
                    // The string resource holds a ### placeholder swapped for the list size, so 3
                    // vehicles turn ### into 3.
                    txt_saved_vehicles.setText(getResources().getString(R.string.saved_vehicles_count).replace("###", "" + vehicles.size()));
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) this.listener).handleUnauthorized(statusModel.getMessage(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.imgBack)
    public void onBackPress() {
        // getFragmentManager returns null when the fragment is not attached, and the pop is
        // skipped then.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_vehicles, container, false);
        // Must come before setupRecycler, which uses the recyclerView bound here.
        ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    public class VehicleAdapter extends RecyclerView.Adapter {

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.relative_row)
            RelativeLayout relative_row;
            @BindView(R.id.txt_vehicle_image)
            TextView txt_vehicle_image;
            @BindView(R.id.txt_vehicle_name)
            TextView txt_vehicle_name;
            @BindView(R.id.txt_vehicle_type)
            TextView txt_vehicle_type;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Matches the type text case-insensitively against four known names, setting a label and
         * an icon glyph for each. A null type gets the two-wheeler label; a non-null type matching
         * none of the four leaves both texts untouched.
         */
        public void bindVehicle(ItemViewHolder itemViewHolder, final int position) {
            VehicleModel model = (VehicleModel) MyVehiclesFragment.this.vehicles.get(position);
            if (model.getVehicle_type() != null) {
                if (model.getVehicle_type().equalsIgnoreCase("Two wheeler")) {
                    itemViewHolder.txt_vehicle_type.setText(MyVehiclesFragment.this.getResources().getString(R.string.vehicle_two_wheeler));
                    itemViewHolder.txt_vehicle_image.setText("\uf21c");
                } else if (model.getVehicle_type().equalsIgnoreCase("Car")) {
                    itemViewHolder.txt_vehicle_type.setText(MyVehiclesFragment.this.getResources().getString(R.string.vehicle_car));
                    itemViewHolder.txt_vehicle_image.setText("\uf5e4");
                } else if (model.getVehicle_type().equalsIgnoreCase("Delivery truck")) {
                    itemViewHolder.txt_vehicle_type.setText(MyVehiclesFragment.this.getResources().getString(R.string.vehicle_delivery_truck));
                    itemViewHolder.txt_vehicle_image.setText("\uf0d1");
                } else if (model.getVehicle_type().equalsIgnoreCase("Pickup truck")) {
                    itemViewHolder.txt_vehicle_type.setText(MyVehiclesFragment.this.getResources().getString(R.string.vehicle_pickup_truck));
                    itemViewHolder.txt_vehicle_image.setText("\uf63c");
                }
            } else {
                itemViewHolder.txt_vehicle_type.setText(MyVehiclesFragment.this.getResources().getString(R.string.vehicle_two_wheeler));
                itemViewHolder.txt_vehicle_image.setText("\uf63c");
            }
            itemViewHolder.relative_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each row inflates row_vehicle without attaching it; RecyclerView adds it.
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_vehicle, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return MyVehiclesFragment.this.vehicles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder makes only ItemViewHolder.
            bindVehicle((ItemViewHolder) holder, position);
        }
    }
}
