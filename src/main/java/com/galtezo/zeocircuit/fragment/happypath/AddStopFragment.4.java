package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.util.ArrayList;
import java.util.List;

import events.ChildStopsEvent;
import events.DeliveryCountChangedEvent;
import events.StopAddedEvent;
import events.StopListEvent;
import org.json.JSONObject;

// Stop list, parcel and notes updates, and the dialogs that confirm new stops.
public class AddStopFragment extends BaseFragment {

    public AddAddressAdapter addAddressAdapter;
    public GoogleMap googleMap;
    public PickAddressAdapter pickAddressAdapter;
    public Handler handler = new Handler();
    public String mapsBaseUrl;
    public List searchResults;
    public Runnable pendingRunnable;
    public RoutesModel newStop;
    public PlaceSearcher searchHelper;
    public boolean addressFound;
    public boolean usePlaceGeocode;
    public boolean voiceSearchEnabled;
    public ArrayList<RoutesModel> deliveryStops;
    public ArrayList<RoutesModel> stops;
    public String stopType;
    public boolean editMode;
    public RoutesModel routeModel;

    @BindView(R.id.linear_bottom)
    LinearLayout linear_bottom;
    @BindView(R.id.lin_expands)
    LinearLayout lin_expands;
    @BindView(R.id.lin_nostops)
    LinearLayout lin_nostops;
    @BindView(R.id.lin_no_delivery)
    LinearLayout lin_no_delivery;
    @BindView(R.id.linear_stops_area)
    LinearLayout linear_stops_area;
    @BindView(R.id.txt_lable)
    TextView txt_lable;
    @BindView(R.id.btn_done)
    Button btn_done;
    @BindView(R.id.btn_add_update)
    Button btn_add_update;
    @BindView(R.id.txt_nostop_description)
    TextView txt_nostop_description;
    public InStopAdapter inStopAdapter;
    @BindView(R.id.rel_mapArea)
    RelativeLayout rel_mapArea;
    public int mode;
    public boolean alwaysSync;
    public boolean pendingRefresh;
    public boolean detached;
    public LinearLayoutManager layoutManager;

    /**
     * Refreshes the bottom panel for the current mode. Does nothing unless stopType is "stop".
     * Mode 4 shows only the map area; otherwise edit mode works on deliveryStops and the normal
     * flow works on stops.
     */
    public final void updateBottomViews() {
        if (stopType.equals("stop")) {
            if (mode == 4) {
                rel_mapArea.setVisibility(View.VISIBLE);
                linear_bottom.setVisibility(View.GONE);
                linear_stops_area.setVisibility(View.GONE);
                lin_nostops.setVisibility(View.GONE);
                // Mode 4 returns early, so the done button and the empty-state panels keep
                // whatever state they last had.
                return;
            }
            rel_mapArea.setVisibility(View.GONE);
            linear_bottom.setVisibility(View.VISIBLE);
            if (stopType == "stop")
                linear_stops_area.setVisibility(View.VISIBLE);

            if (editMode) {
                // With no delivery stops, done stays disabled and the parent address is shown. The
                // no-stops panel appears only while the search list is also empty, so it never
                // covers search results.
                if (deliveryStops.size() <= 0) {
                    btn_done.setEnabled(false);
                    btn_done.setTextColor(Color.parseColor("#3693FF"));
                    lin_no_delivery.setVisibility(View.VISIBLE);
                    txt_nostop_description.setText(routeModel.getAddress());
                    linear_stops_area.setVisibility(View.GONE);
                    if (searchResults.size() == 0)
                        lin_nostops.setVisibility(View.VISIBLE);
                    else lin_nostops.setVisibility(View.GONE);


                } else {
                    // This runs on every refresh while the list holds exactly one item, so the
                    // first-delivery event can be logged more than once.
                    if (deliveryStops.size() == 1) {

                        Bundle params = new Bundle();
                        params.putString("stop_source", deliveryStops.get(0).getStop_source());
                        ((MainActivity) listener).logFirebaseEvent("first_delivery_added", params);

                        // Analytics failures are swallowed so they never stop the panel from
                        // updating.
                        try {
                            JSONObject eventParams = new JSONObject();
                            eventParams.put("stop_source", deliveryStops.get(0).getStop_source());
                            ((MainActivity) listener).logEvent2("first_delivery_added_v1", eventParams);
                        } catch (Exception e) {

                        }

                    }
                    // From here on at least one delivery stop exists, so the done button can
                    // finish the flow.
                    btn_done.setEnabled(true);
                    btn_done.setTextColor(Color.parseColor("#FFFFFF"));
                    linear_stops_area.setVisibility(View.VISIBLE);
                    lin_nostops.setVisibility(View.GONE);

                }
            } else {
                // Same empty and non-empty rules as the edit branch, but for stops. The
                // parent-address panel is hidden because there is no parent route here.
                if (stops.size() <= 0) {
                    btn_done.setEnabled(false);
                    btn_done.setTextColor(Color.parseColor("#3693FF"));
                    lin_no_delivery.setVisibility(View.GONE);
                    linear_stops_area.setVisibility(View.GONE);
                    if (searchResults.size() == 0)
                        lin_nostops.setVisibility(View.VISIBLE);
                    else lin_nostops.setVisibility(View.GONE);

                } else {
                    // Like the delivery branch, this logs again on every refresh while exactly one
                    // stop exists.
                    if (stops.size() == 1) {

                        Bundle params = new Bundle();
                        params.putString("stop_source", stops.get(0).getStop_source());
                        ((MainActivity) listener).logFirebaseEvent("first_stop_added", params);

                        try {
                            JSONObject eventParams = new JSONObject();
                            eventParams.put("stop_source", stops.get(0).getStop_source());
                            ((MainActivity) listener).logEvent2("first_stop_added_v1", eventParams);
                        } catch (Exception e) {

                        }
                    }
                    btn_done.setEnabled(true);
                    btn_done.setTextColor(Color.parseColor("#FFFFFF"));
                    linear_stops_area.setVisibility(View.VISIBLE);
                    lin_nostops.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds a pending stop from typed text, or from coordinates when the text is empty. It never
     * adds to a list; a confirm dialog does that.
     */
    public void addStopFromAddress(final String address, final String sessionToken, final double lattitude, final double longitude) {
        if (address.isEmpty()) {

            // Coordinates are passed to the task as strings, together with the session token.
            if (usePlaceGeocode) {
                new GeocodeAddressTask().execute("" + lattitude, "" + longitude, sessionToken);
            } else {
                RoutesModel routeObj = new RoutesModel();
                routeObj.setLatitude(lattitude);
                routeObj.setLongitude(longitude);

                reverseGeocodeStop(routeObj);
            }
        } else {
            Geocoder coder = new Geocoder(listener);

            try {
                // Asks for up to 5 matches but only uses the first. A null or empty result returns
                // quietly, leaving the form and addressFound as they were.
                List<Address> addressS = coder.getFromLocationName(address, 5);
                if (addressS == null || addressS.size() == 0) {
                    return;
                }

                // Set before the stop is built, so a later exception in this block still leaves it
                // true.
                addressFound = true;

                Address location = addressS.get(0);

                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom 17 brings the camera in close on the matched point.
                CameraUpdate zoom_third = CameraUpdateFactory.newLatLngZoom(latLng, 17);
                googleMap.moveCamera(zoom_third);

                // In edit mode the new stop carries the parent route id; otherwise it carries 0.
                // It is held in newStop until the user confirms.
                newStop = new RoutesModel(0, address, location.getLatitude(), location.getLongitude(), "", "normal", "now", "anytime", 2, "delivery", "", "", "", "", "", "", "", "", "pindrop", sessionToken, "", "", "", 1, "", "", editMode ? routeModel.getId() : 0, new AddressTyped());
                txt_lable.setVisibility(View.GONE);
                lin_expands.setVisibility(View.VISIBLE);
                setStopDetailVisible(false);
                btn_add_update.setBackgroundResource(2131230887);
                btn_add_update.setTextColor(getResources().getColor(2131100704));
                btn_add_update.setEnabled(true);

                refreshStopView();

            } catch (Exception e) {
                logCoderFailure(e.getMessage() + " addtoloc");
            }
        }
    }

    /**
     * Mode 4 edits the pending newStop. Other modes edit the last item of the active list, so that
     * list must not be empty.
     */
    public void updateNotes(RoutesModel routesModel) {

        if (mode == 4) {
            newStop.setNotes(routesModel.getNotes());
            refreshStopView();
            return;
        }

        if (editMode) {
            deliveryStops.get(deliveryStops.size() - 1).setNotes(routesModel.getNotes());
            addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);

            // Sync events go out only while the fragment is attached and syncing is allowed. Each
            // one carries the whole list, not just the changed item.
            if (detached == false && shouldSync())
                Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
        } else {
            stops.get(stops.size() - 1).setNotes(routesModel.getNotes());
            addAddressAdapter.notifyItemChanged(stops.size() - 1);

            // false marks this as an update to an existing stop; the add paths pass true.
            Z7.c_2.c().k(new StopAddedEvent(false, stops.get(stops.size() - 1), stops.size() - 1));

            if (detached == false && shouldSync())
                Z7.c_2.c().k(new StopListEvent(stops));
        }
    }

    /**
     * Confirms a stop taken from the current location. The dialog cannot be cancelled, so only its
     * two buttons close it.
     */
    public final void showAddStopDialog(final RoutesModel stop, final int count) {

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(2131558523);

        TextView txt_header = dialog.findViewById(2131364215);
        Button btn_cancel = dialog.findViewById(2131361928);
        Button btn_done = dialog.findViewById(2131361939);
        btn_done.setText(getResources().getString(2131951665));

        // A count of 1 uses the singular text. Any other count replaces "###" in the plural text,
        // so a count of 3 puts "3" in the header.
        String message = count == 1 ? getResources().getString(2131951704) : getResources().getString(2131953679).replace("###", count + "");

        txt_header.setText(message);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editMode) {
                    // The default stop duration is 2 unless the preference is set. When set, it
                    // must parse as a long, or Long.parseLong throws inside the click handler.
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", "user_current_location",
                            "", stop.getH_no(), stop.getLocality(), "", 1, "", "", routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);

                    // The delivery count is recomputed after the add, so it includes the new stop,
                    // before listeners are told it changed.
                    routeModel.getAddressTyped().setDelivery_count(calculateDeliveryStopsCount(AddStopFragment.this));

                    Z7.c_2.c().k(new DeliveryCountChangedEvent());

                    refreshBottomViews(AddStopFragment.this);
                    updateStopView(AddStopFragment.this);

                    if (detached == false && canSync(AddStopFragment.this))
                        Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                } else {
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", "user_current_location",
                            "", stop.getH_no(), stop.getLocality(), "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    // The adapter is expanded and fully rebound because the insert changes the
                    // list length.
                    getAddAddressAdapter(AddStopFragment.this).is_expanded = true;
                    getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                    // The list sync is posted before the per-stop added event. In the edit branch,
                    // the sync comes after the view refresh.
                    if (detached == false && canSync(AddStopFragment.this))
                        Z7.c_2.c().k(new StopListEvent(stops));

                    Z7.c_2.c().k(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));
                    refreshBottomViews(AddStopFragment.this);
                    updateStopView(AddStopFragment.this);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Same targeting rule as updateNotes: mode 4 edits newStop; otherwise the last stop of the
     * active list is updated.
     */
    public void updateParcelDetails(long parcelCount, String deliveryEntrance, String stopnotes, String picture) {

        if (mode == 4) {
            newStop.setParcel_position(deliveryEntrance);
            newStop.setParcel_count(parcelCount);
            newStop.setBox_picture(picture);
            refreshStopView();
            return;
        }

        if (editMode) {

            deliveryStops.get(deliveryStops.size() - 1).setParcel_position(deliveryEntrance);
            deliveryStops.get(deliveryStops.size() - 1).setParcel_count(parcelCount);
            deliveryStops.get(deliveryStops.size() - 1).setBox_picture(picture);
            addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);

            if (detached == false && shouldSync())
                Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
        } else {
            stops.get(stops.size() - 1).setParcel_count(parcelCount);
            stops.get(stops.size() - 1).setParcel_position(deliveryEntrance);
            stops.get(stops.size() - 1).setBox_picture(picture);
            addAddressAdapter.notifyItemChanged(stops.size() - 1);

            Z7.c_2.c().k(new StopAddedEvent(false, stops.get(stops.size() - 1), stops.size() - 1));

            if (detached == false && shouldSync())
                Z7.c_2.c().k(new StopListEvent(stops));
        }
    }

    /**
     * Confirms the pending newStop built by addStopFromAddress. newStop must be set before this
     * dialog is shown.
     */
    public final void showConfirmStopDialog(final int count) {

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(2131558523);

        TextView txt_header = dialog.findViewById(2131364215);
        Button btn_cancel = dialog.findViewById(2131361928);
        Button btn_done = dialog.findViewById(2131361939);
        btn_done.setText(getResources().getString(2131951665));

        String message = count == 1 ? getResources().getString(2131951704) : getResources().getString(2131953679).replace("###", count + "");

        txt_header.setText(message);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (editMode) {
                    // The list stores the newStop object itself, so later changes made through
                    // newStop also appear in the list until newStop is reassigned.
                    deliveryStops.add(newStop);

                    routeModel.getAddressTyped().setDelivery_count(calculateDeliveryStopsCount(AddStopFragment.this));

                    Z7.c_2.c().k(new DeliveryCountChangedEvent());

                    // The marker number is the new list size, which is the 1-based position of the
                    // stop just added.
                    if (mode == 4)
                        new AddMarkerTask(deliveryStops.size(), deliveryStops.get(deliveryStops.size() - 1), 0).execute();

                    refreshBottomViews(AddStopFragment.this);
                    updateStopView(AddStopFragment.this);

                    if (detached == false && canSync(AddStopFragment.this))
                        Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                } else {
                    stops.add(newStop);
                    getAddAddressAdapter(AddStopFragment.this).is_expanded = true;
                    getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                    if (detached == false && canSync(AddStopFragment.this))
                        Z7.c_2.c().k(new StopListEvent(stops));

                    Z7.c_2.c().k(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));

                    if (mode == 4)
                        new AddMarkerTask(stops.size(), stops.get(stops.size() - 1), 0).execute();

                    refreshBottomViews(AddStopFragment.this);
                    updateStopView(AddStopFragment.this);
                }
                // Runs after either branch, once the stop is in its list.
                onStopConfirmed(AddStopFragment.this);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Always updates the last stop of the active list, whatever the mode, so that list must not be
     * empty.
     */
    public void updateParcelPosition(String delivery_entrance, String stopType) {

        if (editMode) {
            deliveryStops.get(deliveryStops.size() - 1).setParcel_position(delivery_entrance);
            addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);

            if (detached == false && shouldSync())
                Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
        } else {
            stops.get(stops.size() - 1).setParcel_position(delivery_entrance);
            addAddressAdapter.notifyItemChanged(stops.size() - 1);

            Z7.c_2.c().k(new StopAddedEvent(false, stops.get(stops.size() - 1), stops.size() - 1));

            if (detached == false && shouldSync())
                Z7.c_2.c().k(new StopListEvent(stops));
        }
    }

    /**
     * Confirms a stop picked from place search. Unlike the current-location dialog, it keeps the
     * stop's source and place id.
     */
    public final void showAddStopFromPlace(final RoutesModel stop, final int count) {

        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(2131558523);

        TextView txt_header = dialog.findViewById(2131364215);
        Button btn_cancel = dialog.findViewById(2131361928);
        Button btn_done = dialog.findViewById(2131361939);
        btn_done.setText(getResources().getString(2131951665));

        String message = count == 1 ? getResources().getString(2131951704) : getResources().getString(2131953679).replace("###", count + "");

        txt_header.setText(message);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (editMode) {
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", stop.getStop_source(),
                            stop.getStop_place_id(), stop.getH_no(), stop.getLocality(), "", 1, "", "", routeModel.getId(), new AddressTyped());
                    deliveryStops.add(model);
                    routeModel.getAddressTyped().setDelivery_count(calculateDeliveryStopsCount(AddStopFragment.this));

                    Z7.c_2.c().k(new DeliveryCountChangedEvent());

                    refreshBottomViews(AddStopFragment.this);
                    updateStopView(AddStopFragment.this);

                    // The stop is already in its list before geocoding starts. The preference
                    // chooses between the two geocoding paths.
                    if (PrefsHelper.getBoolean2(listener, "use_geocode_api"))
                        geocodeStop(AddStopFragment.this, model);
                    else
                        new GeocodeStopTask().execute(model);
                } else {
                    RoutesModel model = new RoutesModel(0, stop.getAddress(), stop.getLatitude(), stop.getLongitude(), "", "normal", "now",
                            "anytime", PrefsHelper.getString2(listener, AppConstant.defaultStopDuration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.defaultStopDuration)), "delivery", "", "", stop.getStreet(), stop.getCity(),
                            stop.getState(), stop.getCountry(), stop.getPostal_code(), "", stop.getStop_source(),
                            stop.getStop_place_id(), stop.getH_no(), stop.getLocality(), "", 1, "", "", 0, new AddressTyped());
                    stops.add(model);
                    getAddAddressAdapter(AddStopFragment.this).is_expanded = true;
                    getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();

                    if (detached == false && canSync(AddStopFragment.this))
                        Z7.c_2.c().k(new StopListEvent(stops));

                    Z7.c_2.c().k(new StopAddedEvent(true, stops.get(stops.size() - 1), stops.size() - 1));

                    refreshBottomViews(AddStopFragment.this);
                    updateStopView(AddStopFragment.this);

                    if (PrefsHelper.getBoolean2(listener, "use_geocode_api"))
                        geocodeStop(AddStopFragment.this, model);
                    else
                        new GeocodeStopTask().execute(model);
                }
                // Voice search reopens after either button, so the user can dictate the next stop.
                if (voiceSearchEnabled)
                    openVoiceSearch();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (voiceSearchEnabled)
                    openVoiceSearch();

            }
        });
        dialog.show();
    }
}
