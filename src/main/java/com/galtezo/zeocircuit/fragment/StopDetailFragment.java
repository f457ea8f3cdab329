/*
 * Shows and edits one route stop: it copies a RoutesModel into local fields, paints labelled rows
 * for address, time slot, notes, customer, parcels, order number and coordinates, and loads a
 * static map preview. Toggles and bottom sheets change values, and the public setters store each
 * new value and repaint its row, so most edits live in the local fields until save. On save,
 * addStop validates the coordinates, hands the fields to whichever of HomeFragment,
 * AddStopFragment or AddRouteFragment is found by tag, then pops the back stack. populateViews
 * needs the bound views, and the map calls need the map-ready callback to have set googleMap.
 */
package com.galtezo.zeocircuit.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.happypath.ContactPickSheet;
import com.galtezo.zeocircuit.fragment.happypath.LatLongEditSheet;
import com.galtezo.zeocircuit.fragment.happypath.NoteEditSheet;
import com.galtezo.zeocircuit.fragment.happypath.OrderNumberSheet;
import com.galtezo.zeocircuit.fragment.happypath.ParcelDetailsSheet;
import com.galtezo.zeocircuit.fragment.happypath.TimeSlotEditSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import events.DeliveryCountChangedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Extends BaseFragment, whose listener field serves here as the host activity: it is cast to
 * MainActivity for analytics and supplies resources, theme and the support fragment manager.
 */
public class StopDetailFragment extends BaseFragment {

    /**
     * Views bound by ButterKnife in onCreateView; they are null before that, so every update
     * method below needs the view to exist.
     */
    @BindView(R.id.btn_add_stop)
    Button btn_add_stop;

    @BindView(R.id.lin_parent)
    LinearLayout lin_parent;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.txtAddress)
    TextView txtAddress;

    @BindView(R.id.lin_delivery_pickup)
    LinearLayout lin_delivery_pickup;

    @BindView(R.id.linearDelivery)
    LinearLayout linearDelivery;

    @BindView(R.id.txtDelivery)
    TextView txtDelivery;

    @BindView(R.id.linearPickup)
    LinearLayout linearPickup;

    @BindView(R.id.txtPickup)
    TextView txtPickup;

    @BindView(R.id.linearAsap)
    LinearLayout linearAsap;

    @BindView(R.id.txtAsap)
    TextView txtAsap;

    @BindView(R.id.linearNormal)
    LinearLayout linearNormal;

    @BindView(R.id.txtNormal)
    TextView txtNormal;

    @BindView(R.id.txt_address_secondline)
    TextView txt_address_secondline;

    @BindView(R.id.rel_link_delivery)
    RelativeLayout rel_link_delivery;

    @BindView(R.id.rel_link_deliveries)
    RelativeLayout rel_link_deliveries;

    @BindView(R.id.txt_time_icon)
    TextView txt_time_icon;

    @BindView(R.id.txt_time_slot)
    TextView txt_time_slot;

    @BindView(R.id.txt_timeslot_header)
    TextView txt_timeslot_header;


    @BindView(R.id.txt_lat_long)
    TextView txt_lat_long;

    @BindView(R.id.txt_latlong_header)
    TextView txt_latlong_header;

    @BindView(R.id.txt_note)
    TextView txt_note;

    @BindView(R.id.txt_note_icon)
    TextView txt_note_icon;

    @BindView(R.id.txt_note_header)
    TextView txt_note_header;

    @BindView(R.id.txt_customer_header)
    TextView txt_customer_header;

    @BindView(R.id.txt_customer_icon)
    TextView txt_customer_icon;

    @BindView(R.id.txt_latlong_icon)
    TextView txt_latlong_icon;

    @BindView(R.id.txt_customer_name_mobile)
    TextView txt_customer_name_mobile;

    @BindView(R.id.txt_parcel_count_position)
    TextView txt_parcel_count_position;

    @BindView(R.id.txt_order_number)
    TextView txt_order_number;

    @BindView(R.id.txt_order_number_icon)
    TextView txt_order_number_icon;

    @BindView(R.id.txt_order_number_header)
    TextView txt_order_number_header;

    @BindView(R.id.txt_parcel_icon)
    TextView txt_parcel_icon;

    @BindView(R.id.txt_remove_stop)
    TextView txt_remove_stop;


    @BindView(R.id.txt_parcel_header)
    TextView txt_parcel_header;

    /**
     * Set only by the map-ready callback in populateViews and cleared in onDestroyView; setMapType
     * checks it for null, but updateLocation uses it directly and so needs the map to be ready.
     */
    public GoogleMap googleMap;

    /**
     * Resolved from the theme's colorPrimary and colorSecondary attributes each time populateViews
     * runs.
     */
    public int themeColorPrimary;
    public int themeColorSecondary;



    /**
     * Time-slot bounds, compared ignoring case, so these defaults and the capitalised
     * "Now"/"Anytime"/"ASAP" set later all count as the open slot in updateTimeSlotView.
     */
    public String arriveStart = "now";
    public String arriveEnd = "anytime";


    public RoutesModel model;


    /**
     * Working coordinates changed by setLatLong and updateLocation; they reach the model only
     * through updateModelFromFields or as direct arguments to updateStop. A value of 0.0 counts as
     * unset in updateLatLongView and validateCoordinates.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    /**
     * The shown code assigns optimizeStatus only one of these two values; it is lower-cased before
     * being stored in or compared with the model.
     */
    public String optimizeNormal = "normal";
    public String optimizeAsap = "asap";
    public String optimizeStatus = optimizeNormal;

    /**
     * stopType is "delivery" or "pickup", set by the tab selectors and applyDeliveryCount.
     * stopDuration starts at 2 but populateViews replaces it from preferences or the model;
     * parcelPosition is a code string decoded by getParcelPositionText, with "" meaning not set.
     */
    public String stopType = "delivery";
    public long stopDuration = 2;
    public long parcelCount = 1;
    public String parcelPosition = "";
    public String boxPicture = "";

    public String notes = "";
    public String customerName = "";
    public String customerMobile = "";
    public String customerEmail = "";

    public String orderNumber = "";


    /**
     * Empty notes show the add-note prompt with icon and header in the inactive colour; any other
     * text is shown as is in the active colour. The order-number, parcel, customer and lat/long
     * rows follow the same two-state pattern.
     */
    public final void updateNoteView() {
        if (notes.isEmpty()) {
            txt_note.setText(getResources().getString(R.string.str_add_note));
            txt_note_icon.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
            txt_note_header.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
        } else {
            txt_note.setText(notes);
            txt_note_icon.setTextColor(getResources().getColor(R.color.colorActiveBlack));
            txt_note_header.setTextColor(getResources().getColor(R.color.colorActiveBlack));
        }
    }


    /**
     * The value is stored before the repaint so updateNoteView reads the new note; the other
     * setters keep the same store-then-repaint order.
     */
    public void setNotes(String notes) {
        this.notes = notes;
        updateNoteView();
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        updateOrderNumberView();
    }

    public final void updateOrderNumberView() {
        if (!orderNumber.isEmpty()) {
            txt_order_number.setText(orderNumber);
            txt_order_number_icon.setTextColor(getResources().getColor(R.color.colorActiveBlack));
            txt_order_number_header.setTextColor(getResources().getColor(R.color.colorActiveBlack));
        } else {
            txt_order_number.setText(getResources().getString(R.string.str_set_order_no_));
            txt_order_number_icon.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
            txt_order_number_header.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
        }
    }

    /**
     * The row counts as set only when a position code exists, whatever the count: count 3 with
     * position "R1C2" shows "3, " followed by the decoded labels, while an empty position shows
     * the prompt even for a count above 1.
     */
    public final void updateParcelView() {
        if (!parcelPosition.isEmpty()) {
            txt_parcel_count_position.setText(parcelCount + ", " + getParcelPositionText(parcelPosition));
            txt_parcel_icon.setTextColor(getResources().getColor(R.color.colorActiveBlack));
            txt_parcel_header.setTextColor(getResources().getColor(R.color.colorActiveBlack));
        } else {
            txt_parcel_count_position.setText(listener.getResources().getString(R.string.str_add_parcel_count_position));
            txt_parcel_icon.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
            txt_parcel_header.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
        }
    }

    /**
     * Decodes a position code into up to three labels, one per group: the first of R1C1, R1C2,
     * R1C3 found picks str_parcel_item1 to 3, then R2C1 or R2C2 picks item4 or 5, then R3C1 or
     * R3C2 picks item6 or 7. Matching uses contains, so several codes can sit in one string.
     * Example: "R1C3R3C2" gives item3 + " " + "" + " " + item7, leaving a double space for the
     * empty middle group.
     */
    private String getParcelPositionText(String parcelPosition) {
        String parcel1 = "", parcel2 = "", parcel3 = "";
        if (parcelPosition.equalsIgnoreCase("")) {
            return "";
        } else {
            // Within a group only the first matching branch wins, so a code holding both R1C1 and
            // R1C2 yields only item1.
            if (parcelPosition.contains("R1C1")) {
                parcel1 = getResources().getString(R.string.str_parcel_item1);
            } else if (parcelPosition.contains("R1C2")) {
                parcel1 = getResources().getString(R.string.str_parcel_item2);
            } else if (parcelPosition.contains("R1C3")) {
                parcel1 = getResources().getString(R.string.str_parcel_item3);
            } else {
                parcel1 = "";
            }

            if (parcelPosition.contains("R2C1")) {
                parcel2 = getResources().getString(R.string.str_parcel_item4);
            } else if (parcelPosition.contains("R2C2")) {
                parcel2 = getResources().getString(R.string.str_parcel_item5);
            } else {
                parcel2 = "";
            }

            if (parcelPosition.contains("R3C1")) {
                parcel3 = getResources().getString(R.string.str_parcel_item6);
            } else if (parcelPosition.contains("R3C2")) {
                parcel3 = getResources().getString(R.string.str_parcel_item7);
            } else {
                parcel3 = "";
            }
        }
        return parcel1 + " " + parcel2 + " " + parcel3;

    }

    /**
     * Stores count, position and picture and repaints the parcel row; they reach the model later
     * through updateModelFromFields or the updateStop arguments.
     */
    public void setParcelDetails(long parcelCount, String parcelPosition, String parcelDimension, String boxPicture) {
        this.parcelCount = parcelCount;
        this.parcelPosition = parcelPosition;
        this.boxPicture = boxPicture;
        updateParcelView();
    }

    /**
     * The open slot is start "Now" with end "Anytime" or "ASAP", ignoring case, shown as the
     * anytime label in the inactive colour. Anything else is shown literally, e.g. start "10:00"
     * and end "12:00" gives "10:00 - 12:00"; "Now" with end "12:00" also counts as a set slot.
     */
    public final void updateTimeSlotView() {
        if ((arriveStart.equalsIgnoreCase("Now") && (arriveEnd.equalsIgnoreCase("Anytime") || arriveEnd.equalsIgnoreCase("ASAP")))) {
            txt_time_slot.setText(getResources().getString(R.string.str_anytime));
            txt_time_icon.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
            txt_timeslot_header.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
        } else {
            txt_time_slot.setText(arriveStart + " - " + arriveEnd);
            txt_time_icon.setTextColor(getResources().getColor(R.color.colorActiveBlack));
            txt_timeslot_header.setTextColor(getResources().getColor(R.color.colorActiveBlack));
        }
    }

    /**
     * Set by the constructors: showLinkDeliveries decides whether the link-deliveries row can
     * appear on the pickup tab, fromAddStop loads the model's details in populateViews and sends
     * saves to the add-stop screens, and fromHome sends saves and deletes to HomeFragment.
     */
    public boolean showLinkDeliveries;
    public boolean fromAddStop;
    public boolean fromHome;
    /**
     * Only the five-argument constructor fills this, and hasChanges reads it on the home save
     * path.
     */
    public RoutesModel originalModel;  // Copy for change tracking
    /**
     * stopIndex is the position handed to the owner's update and delete calls; stopList holds
     * RoutesModel items, cast when read.
     */
    public int stopIndex;
    public ArrayList stopList;


    /**
     * Leaves model null, in which case populateViews pops back straight away.
     */
    public StopDetailFragment() {
    }

    /**
     * Entry used from home: the clone is taken here, before any edit, so hasChanges has a
     * baseline; model must be non-null since cloneRouteModel reads it. showLinkDeliveries is
     * forced to true and linkedStops starts empty.
     */
    public StopDetailFragment(RoutesModel model, ArrayList stopList, boolean fromValue, int stopIndex, boolean fromHome) {
        this.model = model;
        this.fromAddStop = fromValue;
        this.stopIndex = stopIndex;
        this.fromHome = fromHome;
        this.originalModel = cloneRouteModel();  // Clone for original
        this.showLinkDeliveries = true;
        this.stopList = stopList;
        this.linkedStops = new ArrayList();

    }

    /**
     * Stops already linked to this pickup, handed to AddStopFragment in onLinkDeliveryClick.
     */
    public ArrayList linkedStops;


    /**
     * Takes the link flag and linked stops from the caller; fromHome, allowEdit and originalModel
     * keep their defaults of false, false and null.
     */
    public StopDetailFragment(RoutesModel model, boolean fromValue, int stopIndex, boolean showLinkDeliveries, ArrayList stopList, ArrayList linkedStops) {
        super();
        this.model = model;
        this.fromAddStop = fromValue;
        this.stopIndex = stopIndex;
        this.showLinkDeliveries = showLinkDeliveries;
        this.stopList = stopList;
        this.linkedStops = linkedStops;

    }

    public boolean allowEdit;

    /**
     * Same as the previous constructor plus allowEdit, which is only forwarded to the
     * AddStopFragment opened from onLinkDeliveryClick.
     */
    public StopDetailFragment(RoutesModel model, boolean fromValue, int stopIndex, boolean showLinkDeliveries, ArrayList stopList, ArrayList linkedStops, boolean allowEdit) {
        super();
        this.model = model;
        this.fromAddStop = fromValue;
        this.stopIndex = stopIndex;
        this.showLinkDeliveries = showLinkDeliveries;
        this.stopList = stopList;
        this.linkedStops = linkedStops;
        this.allowEdit = allowEdit;

    }

    /**
     * Highlights the delivery tab, clears the pickup background and records the type, then colours
     * the pickup label by the APP_THEME preference: "0" inactive, "1" white, empty or "2"
     * following the system night mode. Any other stored value leaves the pickup text colour as it
     * was.
     */
    public final void selectDeliveryTab() {
        linearDelivery.setBackground(getResources().getDrawable(R.drawable.ic_black_shape));
        txtDelivery.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        linearPickup.setBackgroundColor(Color.TRANSPARENT);
        stopType = "delivery";

        if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("0")) {
            txtPickup.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("1")) {
            txtPickup.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("2")) {
            // Masking uiMode keeps only the night bits, giving UI_MODE_NIGHT_NO, YES or UNDEFINED;
            // UNDEFINED matches no case and changes nothing.
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    txtPickup.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    txtPickup.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
                    break;
            }
        }
    }

    /**
     * Mirror of selectDeliveryTab with the roles swapped; the pickup tab uses ic_header_shape
     * where delivery uses ic_black_shape.
     */
    public final void selectPickupTab() {
        linearPickup.setBackground(listener.getResources().getDrawable(R.drawable.ic_header_shape));
        txtPickup.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        linearDelivery.setBackgroundColor(Color.TRANSPARENT);
        stopType = "pickup";

        if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("0")) {
            txtDelivery.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("1")) {
            txtDelivery.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("2")) {
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    txtDelivery.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    txtDelivery.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
                    break;
            }
        }

    }

    /**
     * Replaces the stop location: the first argument becomes the model address and the third its
     * stop source, while the place id and every structured address part are cleared so
     * formatAddress and later saves cannot mix old components with the new point.
     */
    public void updateLocation(String placeId, LatLng latLng, String address) {
        model.setAddress(placeId);
        model.setLatitude(latLng.latitude);
        model.setLongitude(latLng.longitude);
        model.setStop_source(address);
        model.setStop_place_id("");
        model.setH_no("");
        model.setStreet("");
        model.setLocality("");
        model.setCity("");
        model.setPostal_code("");
        model.setState("");
        model.setCountry("");

        // The address labels are redrawn only for a non-empty first argument; otherwise they keep
        // their old text while coordinates and map still move.
        if (placeId != null && !placeId.isEmpty()) {
            txtAddress.setText(splitAddressLine(model.getAddress(), 1));
            String secondLineText = splitAddressLine(model.getAddress(), 2);

            if (!secondLineText.isEmpty()) {
                txt_address_secondline.setVisibility(View.VISIBLE);
                txt_address_secondline.setText(secondLineText);
            } else {
                txt_address_secondline.setVisibility(View.GONE);
            }
        }
        txt_lat_long.setText(model.getLatitude() + "," + model.getLongitude());
        // Copied into the working fields as well because addStop and updateModelFromFields read
        // these, not the model.
        latitude = model.getLatitude();
        longitude = model.getLongitude();
        // Zoom 17 matches the first camera set in the map-ready callback; googleMap is used
        // unchecked, so this must run only while the map is ready and the view alive.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 17.0f);
        googleMap.moveCamera(cameraUpdate);

    }


    /**
     * Save handler: nothing happens unless validateCoordinates passes, and after that the back
     * stack is popped whether or not a target fragment was found.
     */
    @OnClick(R.id.btn_add_stop)
    public void addStop() {
        if (validateCoordinates()) {
            // Home path: the fields are first written into model, then pickups go with stopList to
            // applyUpdatedStop and other types to updateStop with the hasChanges result.
            // hasChanges runs after updateModelFromFields, so model already holds the edits while
            // originalModel keeps the construction-time values.
            if (fromHome) {
                HomeFragment homeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("HomeFragment");
                if (homeFragment != null) {
                    // Get updated model from fields
                    RoutesModel updatedModel = updateModelFromFields();
                    if (updatedModel.getStop_type().equalsIgnoreCase("pickup")) {
                        homeFragment.applyUpdatedStop(stopIndex, updatedModel, stopList);
                    } else {
                        homeFragment.updateStop(stopIndex, updatedModel, hasChanges());
                    }
                    // The mode value records which save path ran (stack_menu, pickup_link,
                    // add_stop or save_optimise); the Amplitude event carries an empty payload.
                    Bundle params = new Bundle();
                    params.putLong("stop_id", model.getId());
                    params.putString("mode", "stack_menu");
                    ((MainActivity) listener).logFirebaseEvent("stop_detail_update", params);
                    JSONObject param = new JSONObject();
                    ((MainActivity) listener).logAmplitudeEvent("stop_detail_update_v1", param);
                }
            } else if (fromAddStop) {
                Fragment fragment = getFragmentManager().findFragmentByTag("AddStopLink");
                if (fragment != null) {
                    AddStopFragment maker = (AddStopFragment) fragment;
                    // Edited values (coordinates, notes, slot, type, customer, parcels, order
                    // number) come from this fragment's fields; address parts come from the model,
                    // which updateLocation may have rewritten.
                    maker.updateStop(model.getId(), model.getAddress(), latitude, longitude, notes, optimizeStatus.toLowerCase(), arriveStart, arriveEnd, stopDuration, stopIndex, stopType, customerName, customerMobile, model.getStreet(), model.getCity(), model.getState(), model.getCountry(), model.getPostal_code(), customerEmail, model.getStop_source(), model.getStop_place_id(), model.getH_no(), model.getLocality(), model.getCustomer_mobile_2(), parcelCount, parcelPosition, boxPicture, model.getShare_stop_id(), model.getAddressTyped(), model.getList_metadata(), initialStopDuration != stopDuration, orderNumber);
                    Bundle params = new Bundle();
                    params.putLong("stop_id", model.getId());
                    params.putString("mode", "pickup_link");
                    ((MainActivity) listener).logFirebaseEvent("stop_detail_update", params);
                    JSONObject param = new JSONObject();
                    ((MainActivity) listener).logAmplitudeEvent("stop_detail_update_v1", param);
                } else {
                    fragment = getFragmentManager().findFragmentByTag("AddStopFragment");
                    if (fragment != null) {
                        AddStopFragment maker = (AddStopFragment) fragment;
                        maker.updateStop(model.getId(), model.getAddress(), latitude, longitude, notes, optimizeStatus.toLowerCase(), arriveStart, arriveEnd, stopDuration, stopIndex, stopType, customerName, customerMobile, model.getStreet(), model.getCity(), model.getState(), model.getCountry(), model.getPostal_code(), customerEmail, model.getStop_source(), model.getStop_place_id(), model.getH_no(), model.getLocality(), model.getCustomer_mobile_2(), parcelCount, parcelPosition, boxPicture, model.getShare_stop_id(), model.getAddressTyped(), model.getList_metadata(), initialStopDuration != stopDuration, orderNumber);
                        Bundle params = new Bundle();
                        params.putLong("stop_id", model.getId());
                        params.putString("mode", "add_stop");
                        ((MainActivity) listener).logFirebaseEvent("stop_detail_update", params);
                        JSONObject param = new JSONObject();
                        ((MainActivity) listener).logAmplitudeEvent("stop_detail_update_v1", param);
                    }

                    fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                    if (fragment != null) {
                        AddRouteFragment maker = (AddRouteFragment) fragment;
                        maker.updateStop(model.getId(), model.getAddress(), latitude, longitude, notes, optimizeStatus.toLowerCase(), arriveStart, arriveEnd, stopDuration, stopIndex, stopType, customerName, customerMobile, model.getStreet(), model.getCity(), model.getState(), model.getCountry(), model.getPostal_code(), customerEmail, model.getStop_source(), model.getStop_place_id(), model.getH_no(), model.getLocality(), model.getCustomer_mobile_2(), parcelCount, parcelPosition, boxPicture, model.getShare_stop_id(), model.getAddressTyped(), model.getList_metadata(), initialStopDuration != stopDuration, orderNumber);
                        Bundle params = new Bundle();
                        params.putLong("stop_id", model.getId());
                        params.putString("mode", "save_optimise");
                        ((MainActivity) listener).logFirebaseEvent("stop_detail_update", params);
                        JSONObject param = new JSONObject();
                        ((MainActivity) listener).logAmplitudeEvent("stop_detail_update_v1", param);
                    }

                }

            }
            getFragmentManager().popBackStack();
        }
    }


    /**
     * Delivered on the main thread, and only between onStart and onStop while registered. It may
     * turn the stop into a pickup, then asks AddRouteFragment, if present, to refresh its stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDeliveryCount(DeliveryCountChangedEvent event) {
        applyDeliveryCount();
        Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
        if (fragment != null) {
            AddRouteFragment maker = (AddRouteFragment) fragment;
            maker.refreshStops();

        }
    }

    /**
     * The null check makes calls before the map is ready or after onDestroyView do nothing.
     */
    public void setMapType(int id) {
        if (googleMap != null) {
            googleMap.setMapType(id);
        }
    }

    /**
     * Makes the parent container transparent so it paints no background behind this layout;
     * getView() is non-null here because onCreateView has already returned the view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View fragContainer = (View) getView().getParent();
        fragContainer.setBackgroundColor(Color.TRANSPARENT);
    }


    /**
     * Selects ASAP optimisation and highlights its toggle; an end still reading "anytime" in any
     * case becomes "ASAP", so the slot stays open under the new mode. The normal label is then
     * coloured by APP_THEME exactly as in selectDeliveryTab.
     */
    @OnClick(R.id.linearAsap)
    public void onAsapClick() {
        linearAsap.setBackground(listener.getResources().getDrawable(R.drawable.ic_header_shape));
        txtAsap.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        linearNormal.setBackgroundColor(Color.TRANSPARENT);

        optimizeStatus = optimizeAsap;

        if (arriveEnd.equalsIgnoreCase("anytime")) {
            arriveEnd = "ASAP";
        }
        updateTimeSlotView();

        if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("0")) {
            txtNormal.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("1")) {
            txtNormal.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("2")) {
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    txtNormal.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    txtNormal.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
                    break;
            }
        }
    }


    /**
     * Used by cancel and by populateViews when there is no model to show.
     */
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }


    /**
     * Logs the close to both analytics back ends and leaves without writing any field back.
     */
    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {

        ((MainActivity) listener).logFirebaseEvent("stop_detail_close", new Bundle());

        JSONObject param = new JSONObject();
        ((MainActivity) listener).logAmplitudeEvent("stop_detail_close_v1", param);

        onBackPress();

    }

    /**
     * Binds views before anything touches them, forwards onCreate and onResume to the MapView by
     * hand, then fills the views. A failure while setting up the map is printed and the rest of
     * the setup still runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_stop_detail, container, false);
        ButterKnife.bind(this, view);


        try {
            mapView.onCreate(savedInstanceState);
            mapView.onResume();     // Event called to initialise maps.
            MapsInitializer.initialize(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must follow binding because it writes to the bound views and starts the asynchronous map
        // load.
        populateViews();
        return view;
    }

    /**
     * Opens the contact sheet with the current working values; setCustomerDetails is the setter
     * that stores new ones and repaints.
     */
    @OnClick(R.id.lin_customer_detail)
    public void onCustomerDetailClick() {
        ContactPickSheet contactPickSheet = new ContactPickSheet(customerName, customerMobile, customerEmail);
        contactPickSheet.show(getFragmentManager(), "CustomerInfoEditSheet");
    }


    /**
     * Delivery can be chosen only while the typed address reports zero deliveries; otherwise the
     * tap does nothing. The link-deliveries row is hidden because onLinkDeliveryClick acts only on
     * pickups.
     */
    @OnClick(R.id.linearDelivery)
    public void onDeliveryClick() {
        if (model.getAddressTyped().getDelivery_count() == 0) {
            rel_link_deliveries.setVisibility(View.GONE);
            selectDeliveryTab();
        }

    }

    /**
     * Teardown order: destroy the MapView, detach it from its parent and drop the reference, then
     * clear and drop the GoogleMap so setMapType afterwards sees null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }

        if (mapView != null) {
            ViewGroup parent = (ViewGroup) mapView.getParent();
            if (parent != null) {
                parent.removeView(mapView);
            }
            mapView = null;
        }

        if (googleMap != null) {
            googleMap.clear();
            googleMap = null;
        }

    }

    /**
     * Opens the coordinate sheet with the working values rather than the model's; setLatLong is
     * the setter that stores new ones.
     */
    @OnClick(R.id.lin_lat_long)
    public void onLatLongClick() {
        LatLongEditSheet latLongEditSheet = new LatLongEditSheet(latitude, longitude);
        latLongEditSheet.show(getFragmentManager(), "LatLongEditSheet");
    }

    /**
     * Opens AddStopFragment under the AddStopLink tag, only for pickups. addStop and
     * onRemoveStopClick look for that tag first, so while it is on the stack saves and deletes go
     * to it.
     */
    @OnClick(R.id.rel_link_deliveries)
    public void onLinkDeliveryClick() {
        if (stopType.equalsIgnoreCase("pickup")) {
            AddStopFragment fragment = new AddStopFragment("stop", stopList, linkedStops, model, fromHome, true, allowEdit);
            AppConstant.addFragment(listener.getSupportFragmentManager(), fragment, "AddStopLink");
        }
    }


    /**
     * Inverse of onAsapClick: an end of "asap" becomes "Anytime", keeping an open slot open under
     * normal optimisation, while a concrete end time is left unchanged.
     */
    @OnClick(R.id.linearNormal)
    public void onNormalClick() {
        linearNormal.setBackground(listener.getResources().getDrawable(R.drawable.ic_black_shape));
        txtNormal.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        linearAsap.setBackgroundColor(Color.TRANSPARENT);
        optimizeStatus = optimizeNormal;

        if (arriveEnd.equalsIgnoreCase("asap")) {
            arriveEnd = "Anytime";
        }
        updateTimeSlotView();


        if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("0")) {
            txtAsap.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("1")) {
            txtAsap.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
        } else if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("") || PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("2")) {
            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    txtAsap.setTextColor(listener.getResources().getColor(R.color.colorInactiveIcon));
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    txtAsap.setTextColor(listener.getResources().getColor(R.color.colorActiveWhite));
                    break;
            }
        }
    }

    /**
     * Each sheet opened below gets the current working value and is shown on this fragment's
     * manager under its own tag.
     */
    @OnClick(R.id.lin_note)
    public void onNoteClick() {
        NoteEditSheet noteEditSheet = new NoteEditSheet(notes);
        noteEditSheet.show(getFragmentManager(), "TripNoteEditSheet");
    }

    @OnClick(R.id.lin_order_number)
    public void onOrderNumberClick() {
        OrderNumberSheet orderNumberSheet = new OrderNumberSheet(orderNumber);
        orderNumberSheet.show(getFragmentManager(), "OrderNumberSheet");
    }

    @OnClick(R.id.lin_parcel_detail)
    public void onParcelDetailClick() {
        ParcelDetailsSheet parcelDetailsSheet = new ParcelDetailsSheet(true, parcelCount, parcelPosition, boxPicture);
        parcelDetailsSheet.show(getFragmentManager(), "ParcelDetailsSheet");
    }


    /**
     * Pickup can be chosen only for stops with no share_stop_id; the link-deliveries row appears
     * only when the constructor allowed it.
     */
    @OnClick(R.id.linearPickup)
    public void onPickupClick() {
        if (model.getShare_stop_id() == 0) {
            if (showLinkDeliveries)
                rel_link_deliveries.setVisibility(View.VISIBLE);
            selectPickupTab();
        }
    }

    /**
     * Opens the map address screen on the model's stored coordinates and address, not the working
     * latitude and longitude.
     */
    @OnClick({R.id.relAddressRoot, R.id.relAddressRel})
    public void onRelMapClick() {
        MapAddressFrag map = new MapAddressFrag("", model.getLatitude(), model.getLongitude(), model.getAddress());
        AppConstant.addFragment(getFragmentManager(), map, "MapAddressFrag");
    }

    /**
     * Confirms removal in a non-cancelable dialog so only its two buttons close it; the title-less
     * window with a transparent background lets the card layout draw its own shape.
     */
    @OnClick(R.id.txt_remove_stop)
    public void onRemoveStopClick() {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.zo_dialog_card_change);

        TextView lbl_common_one = dialog.findViewById(R.id.lbl_common_one);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnApply = (Button) dialog.findViewById(R.id.btnApply);

        lbl_common_one.setText(getResources().getString(R.string.str_stop_delete));

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete targets in order: AddStopLink, else AddRouteFragment followed by a
                // refresh of AddStopFragment's address list, else AddStopFragment plus
                // HomeFragment when fromHome. Every branch then pops this fragment. The first
                // lookup uses the parent fragment manager, the rest getFragmentManager.
                dialog.dismiss();
                Fragment fragment = getParentFragmentManager().findFragmentByTag("AddStopLink");
                if (fragment != null) {
                    AddStopFragment maker = (AddStopFragment) fragment;
                    maker.deleteStop(false, stopIndex);
                    getFragmentManager().popBackStack();
                } else {
                    fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                    if (fragment != null) {
                        AddRouteFragment maker = (AddRouteFragment) fragment;
                        maker.deleteStop(false, stopIndex);
                        fragment = getFragmentManager().findFragmentByTag("AddStopFragment");
                        if (fragment != null) {
                            AddStopFragment addStopFragment = (AddStopFragment) fragment;
                            addStopFragment.notifyAddressAdapter();
                        }
                    } else {
                        fragment = getFragmentManager().findFragmentByTag("AddStopFragment");
                        if (fragment != null) {
                            AddStopFragment maker = (AddStopFragment) fragment;
                            maker.deleteStop(false, stopIndex);
                        }
                        // HomeFragment receives the model with the working fields already written
                        // into it, so the delete carries the current edits.
                        if (fromHome) {
                            HomeFragment homeFragment = (HomeFragment) getFragmentManager().findFragmentByTag("HomeFragment");
                            if (homeFragment != null) {
                                RoutesModel updatedModel = updateModelFromFields();
                                homeFragment.deleteStop(stopIndex, updatedModel);
                            }
                        }
                    }
                    getFragmentManager().popBackStack();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Registering here and unregistering in onStop keeps notifyDeliveryCount silent while stopped;
     * EventBus rejects a second registration of the same subscriber, so the pair must stay
     * balanced.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Passes duration, slot bounds and optimisation status; setTimeSlot takes only the duration
     * and the two bounds.
     */
    @OnClick(R.id.lin_time_slot)
    public void onTimeSlotClick() {
        TimeSlotEditSheet timeSlotEditSheet = new TimeSlotEditSheet(stopDuration, arriveStart, arriveEnd, optimizeStatus);
        timeSlotEditSheet.show(getFragmentManager(), "TimeSlotEditSheet");

    }

    // Splits an address into two display lines at the last comma or space within the first 30 characters
    private String splitAddressLine(String address, int index) {
        // Null gives "". Text of 30 characters or less is line one in full with an empty line two.
        if (address != null) {
            if (address.length() > 30) {
                // Only a comma at index 1 to 29 counts. Example: a 45-character address whose last
                // early comma sits at index 22 gives line one as characters 0 to 21 and line two
                // as everything after the comma, trimmed.
                int lastCommaIndex = address.substring(0, 30).lastIndexOf(",");
                if (lastCommaIndex > 0) {
                    String firstLine = address.substring(0, lastCommaIndex);
                    if (address.length() > 30) {
                        String secondLine = address.substring(firstLine.length() + 1, address.length()).trim();
                        if (index == 1) {
                            return firstLine;
                        } else {
                            return secondLine;
                        }
                    }
                    return (index == 1) ? firstLine : "";
                }
                // With no usable comma the last space in the first 30 characters is used the same
                // way; with neither, line one is the whole long address and line two is empty.
                int lastSpaceIndex = address.substring(0, 30).lastIndexOf(" ");
                if (lastSpaceIndex > 0) {
                    String firstLine = address.substring(0, lastSpaceIndex);
                    if (address.length() > 30) {
                        String secondLine = address.substring(firstLine.length() + 1, address.length()).trim();
                        if (index == 1) {
                            return firstLine;
                        } else {
                            return secondLine;
                        }
                    }
                    return (index == 1) ? firstLine : "";
                }
            }
            return (index == 1) ? address : "";
        }
        return "";
    }


    /**
     * Joins the non-empty parts in the order address, house number, street, locality, city, state,
     * country, postal code with bare commas and strips the final comma. Example: only city "A" and
     * country "B" set gives "A,B"; nothing set gives "".
     */
    private String formatAddress(RoutesModel model) {
        String address = "";
        if (model.getAddress() != null && !model.getAddress().isEmpty()) {
            address = address + model.getAddress() + ",";
        }
        if (model.getH_no() != null && !model.getH_no().isEmpty()) {
            address = address + model.getH_no() + ",";
        }

        if (model.getStreet() != null && !model.getStreet().isEmpty()) {
            address = address + model.getStreet() + ",";
        }
        if (model.getLocality() != null && !model.getLocality().isEmpty()) {
            address = address + model.getLocality() + ",";
        }
        if (model.getCity() != null && !model.getCity().isEmpty()) {
            address = address + model.getCity() + ",";
        }
        if (model.getState() != null && !model.getState().isEmpty()) {
            address = address + model.getState() + ",";
        }
        if (model.getCountry() != null && !model.getCountry().isEmpty()) {
            address = address + model.getCountry() + ",";
        }
        if (model.getPostal_code() != null && !model.getPostal_code().isEmpty()) {
            address = address + model.getPostal_code() + ",";
        }
        if (!address.isEmpty()) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }

    /**
     * Base URL for Google APIs, replaced by the google_api_url preference when that is non-empty.
     */
    public String googleApiUrl = "https://maps.googleapis.com/";

    /**
     * With no model it leaves at once; the early return also keeps the analytics at the end from
     * reading a null model.
     */
    public void populateViews() {

        if (!PrefsHelper.getString2(listener, "google_api_url").isEmpty()) {
            googleApiUrl = PrefsHelper.getString2(listener, "google_api_url");
        }

        if (model == null) {
            onBackPress();
            return;
        } else {
            // One TypedValue is reused, so each colour is read from data straight after its own
            // resolve.
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = listener.getTheme();
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            themeColorPrimary = typedValue.data;
            theme.resolveAttribute(R.attr.colorSecondary, typedValue, true);
            themeColorSecondary = typedValue.data;

            // Default duration comes from preferences, 2 when unset; Long.parseLong throws on a
            // non-numeric stored value. For fromAddStop entries it is replaced below by the
            // model's own duration.
            if (PrefsHelper.getString2(listener, AppConstant.STOP_DURATION).isEmpty()) {
                stopDuration = 2;
            } else {
                stopDuration = Long.parseLong(PrefsHelper.getString2(listener, AppConstant.STOP_DURATION));
            }


            // Address label priority: the model address text; else non-zero coordinates as "lat,
            // lng" on one line; else the structured parts joined by formatAddress. The null checks
            // guard unboxing of the returned coordinate objects.
            if (model.getAddress() != null && !model.getAddress().isEmpty()) {
                txtAddress.setText(splitAddressLine(model.getAddress(), 1));
                String secondLineText = splitAddressLine(model.getAddress(), 2);

                if (!secondLineText.isEmpty()) {
                    txt_address_secondline.setVisibility(View.VISIBLE);
                    txt_address_secondline.setText(secondLineText);
                } else {
                    txt_address_secondline.setVisibility(View.GONE);
                }
            } else if (model.getLatitude() != null && model.getLatitude() != 0.0 && model.getLongitude() != null && model.getLongitude() != 0.0) {
                txtAddress.setText(model.getLatitude() + ", " + model.getLongitude());
                txt_address_secondline.setVisibility(View.GONE);
            } else {
                String address = formatAddress(model);
                txtAddress.setText(splitAddressLine(address, 1));
                String secondLineText = splitAddressLine(address, 2);

                if (!secondLineText.isEmpty()) {
                    txt_address_secondline.setVisibility(View.VISIBLE);
                    txt_address_secondline.setText(secondLineText);
                } else {
                    txt_address_secondline.setVisibility(View.GONE);
                }
            }

            // Working coordinates start as the model's even when zero, which leaves the lat/long
            // row inactive.
            txt_lat_long.setText(model.getLatitude() + "," + model.getLongitude());
            latitude = model.getLatitude();
            longitude = model.getLongitude();
            updateLatLongView(); // Initial load
            // Reset first; the toggle handlers below set the real status.
            optimizeStatus = optimizeNormal;
            // Only fromAddStop entries load the model's notes, customer, stop type, time slot,
            // duration, parcels and order number; other entries keep the field defaults.
            if (fromAddStop) {
                if (model.getNotes() != null) {
                    notes = model.getNotes();
                } else {
                    notes = "";
                }
                updateNoteView();
                // Copied only when non-empty, so a blank model value keeps the field's current
                // value.
                if (model.getCustomer_name() != null && !model.getCustomer_name().isEmpty()) {
                    customerName = model.getCustomer_name();
                }
                if (model.getCustomer_mobile_number() != null && !model.getCustomer_mobile_number().isEmpty()) {
                    customerMobile = model.getCustomer_mobile_number();
                }
                if (model.getCustomer_email() != null && !model.getCustomer_email().isEmpty()) {
                    customerEmail = model.getCustomer_email();
                }
                updateCustomerView();

                // Stops with a share_stop_id show the linked-delivery row in place of the
                // delivery/pickup tabs.
                if (model.getShare_stop_id() != 0) {
                    rel_link_delivery.setVisibility(View.VISIBLE);
                    lin_delivery_pickup.setVisibility(View.GONE);
                } else {
                    rel_link_delivery.setVisibility(View.GONE);
                    lin_delivery_pickup.setVisibility(View.VISIBLE);
                }


                // A null type selects no tab; empty or "delivery" goes through onDeliveryClick and
                // anything else through onPickupClick, so those handlers' guards still apply.
                if (model.getStop_type() != null) {
                    if (!model.getStop_type().isEmpty() && !model.getStop_type().equalsIgnoreCase("delivery")) {
                        onPickupClick();
                    } else {
                        onDeliveryClick();
                    }
                }

                // The click handlers run for their toggle styling and optimizeStatus; their
                // arriveEnd adjustment acts on the old values, which the model's start and end
                // then replace before updateTimeSlotView repaints. Only the words now, anytime and
                // asap are normalised to Now, Anytime and ASAP.
                if (model != null && model.getOptimize_status().equalsIgnoreCase("normal")) {
                    onNormalClick();
                    if (model.getArrive_start().equalsIgnoreCase("now")) {
                        arriveStart = "Now";
                    } else {
                        arriveStart = model.getArrive_start();
                    }
                    if (model.getArrive_end().equalsIgnoreCase("anytime")) {
                        arriveEnd = "Anytime";
                    } else {
                        arriveEnd = model.getArrive_end();
                    }
                } else {
                    onAsapClick();
                    if (model.getArrive_start().equalsIgnoreCase("now")) {
                        arriveStart = "Now";
                    } else {
                        arriveStart = model.getArrive_start();
                    }
                    if (model.getArrive_end().equalsIgnoreCase("asap")) {
                        arriveEnd = "ASAP";
                    } else {
                        arriveEnd = model.getArrive_end();
                    }
                }
                updateTimeSlotView();

                // The model duration overrides the preference value read above.
                stopDuration = model.getStop_duration(listener);

                parcelCount = model.getParcel_count();
                parcelPosition = model.getParcel_position();
                updateParcelView();

                // Picture and order number are copied only when non-empty, otherwise staying "".
                if (model.getBox_picture() != null && !model.getBox_picture().isEmpty()) {
                    boxPicture = model.getBox_picture();
                }

                if (model.getOrder_number() != null && !model.getOrder_number().isEmpty()) {
                    orderNumber = model.getOrder_number();
                }
            }

            // Runs for every entry so the order row is painted even when fromAddStop is false.
            updateOrderNumberView();

            // Baseline for spotting a duration edit in addStop and updateModelFromFields; it must
            // come after every duration assignment above.
            initialStopDuration = stopDuration;

            // The map loads asynchronously, and googleMap becomes non-null only inside this
            // callback.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap mMap) {
                    googleMap = mMap;
                    try {
                        // Style choice: "1" uses retro; empty or "2" uses retro in night mode and
                        // style_json otherwise; any other value uses style_json. A missing style
                        // resource is ignored and the default style stays.
                        if (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("1")) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.retro));
                        } else if ((listener != null) && (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equals("")) || (PrefsHelper.getString2(listener, AppConstant.APP_THEME).equalsIgnoreCase("2"))) {
                            int currentNightMode = listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                            if (currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.style_json));
                            } else {
                                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.retro));
                            }
                        } else if (listener != null) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.style_json));
                        }
                    } catch (Resources.NotFoundException e) {
                    }

                    try {

                        // The stored map type is offset by one, so preference 0 gives
                        // GoogleMap.MAP_TYPE_NORMAL (1) and 3 gives MAP_TYPE_HYBRID (4); any
                        // exception is printed and the current type stays.
                        setMapType(PrefsHelper.getInt2(listener, AppConstant.MAP_TYPE) + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With the compass off and every gesture disabled the map serves as a fixed
                    // preview.
                    googleMap.getUiSettings().setCompassEnabled(false);
                    googleMap.getUiSettings().setAllGesturesEnabled(false);

                    // Centres on the model coordinates, not the working fields.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(model.getLatitude(), model.getLongitude()), 17.0f);
                    googleMap.moveCamera(cameraUpdate);

                }
            });

            // From home, a pickup's remove option is hidden once any stop in stopList is done or
            // skipped; the loop stops at the first such stop.
            if (fromHome) {
                if (model.getStop_type().equalsIgnoreCase("pickup")) {
                    for (int i = 0; i < stopList.size(); i++) {
                        RoutesModel stop = (RoutesModel) stopList.get(i);
                        if (stop.isDone() || stop.is_skip) {
                            txt_remove_stop.setVisibility(View.GONE);
                            break;
                        }
                    }
                }
            }
        }

        // Logs the open with the stop id; the Amplitude part is wrapped because JSONObject.put
        // declares JSONException, and any failure there is ignored.
        Bundle params = new Bundle();
        params.putLong("stop_id", model.getId());
        ((MainActivity) listener).logFirebaseEvent("stop_detail_open", params);

        try {

            JSONObject param = new JSONObject();
            param.put("stop_id", model.getId());
            ((MainActivity) listener).logAmplitudeEvent("stop_detail_open_v1", param);


        } catch (Exception ex) {
        }
    }

    public long initialStopDuration;

    /**
     * Copies only the values hasChanges compares (address, coordinates, optimisation status, slot
     * bounds, duration) into a new RoutesModel; no other field is copied.
     */
    public final RoutesModel cloneRouteModel() {
        RoutesModel clone = new RoutesModel();
        // Copy key fields for change tracking
        clone.setAddress(model.getAddress());
        clone.setLatitude(model.getLatitude());
        clone.setLongitude(model.getLongitude());
        clone.setOptimize_status(model.getOptimize_status());
        clone.setArrive_start(model.getArrive_start());
        clone.setArrive_end(model.getArrive_end());
        clone.setStop_duration(model.getStop_duration());
        return clone;
    }

    /**
     * Writes the working fields into model itself and returns that same instance, so every holder
     * of model sees the edits. Address parts are not touched here; only updateLocation changes
     * them.
     */
    public final RoutesModel updateModelFromFields() {
        // Sync local fields to model
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setNotes(notes);
        model.setOptimize_status(optimizeStatus.toLowerCase());
        model.setArrive_start(arriveStart);
        model.setArrive_end(arriveEnd);
        model.setStop_duration(stopDuration);
        model.setStop_type(stopType);
        model.setCustomer_name(customerName);
        model.setCustomer_mobile_number(customerMobile);
        model.setCustomer_email(customerEmail);
        model.setCustomer_mobile_2(model.getCustomer_mobile_2());
        model.setParcel_count(parcelCount);
        model.setParcel_position(parcelPosition);
        model.setBox_picture(boxPicture);
        model.setOrder_number(orderNumber);

        // Duration change flag
        if (initialStopDuration != stopDuration) {
            model.stopDurationUpdated = true;
        }

        return model;
    }

    /**
     * True when any compared value differs from the construction-time copy: address and slot
     * bounds ignoring case, coordinates by their string form, duration against the working field,
     * status lower-cased. Example: original end "anytime" and working "Anytime" count as equal.
     * Notes, customer, parcels and order number are not compared.
     */
    public final boolean hasChanges() {
        return !originalModel.getAddress().equalsIgnoreCase(model.getAddress()) ||
                !String.valueOf(originalModel.getLatitude()).equals(String.valueOf(model.getLatitude())) ||
                !String.valueOf(originalModel.getLongitude()).equals(String.valueOf(model.getLongitude())) ||
                originalModel.getStop_duration() != stopDuration ||
                !originalModel.getArrive_start().equalsIgnoreCase(arriveStart) ||
                !originalModel.getArrive_end().equalsIgnoreCase(arriveEnd) ||
                !originalModel.getOptimize_status().equalsIgnoreCase(optimizeStatus.toLowerCase());
    }

    /**
     * Builds "name, mobile" in steps: name "A" alone gives "A, ", mobile "5" alone gives "5", both
     * give "A, 5". Only name and mobile decide whether the row is active; email does not appear in
     * this row.
     */
    public final void updateCustomerView() {
        if (customerName.isEmpty() && customerMobile.isEmpty()) {
            txt_customer_name_mobile.setText(getResources().getString(R.string.str_add_customer_detail));
            txt_customer_icon.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
            txt_customer_header.setTextColor(getResources().getColor(R.color.colorInactiveIcon));

        } else {
            if (!customerName.isEmpty()) {
                txt_customer_name_mobile.setText(customerName + ", ");
            } else {
                txt_customer_name_mobile.setText("");
            }
            if (!customerMobile.isEmpty()) {
                txt_customer_name_mobile.setText(txt_customer_name_mobile.getText() + customerMobile);
            }

            txt_customer_icon.setTextColor(getResources().getColor(R.color.colorActiveBlack));
            txt_customer_header.setTextColor(getResources().getColor(R.color.colorActiveBlack));

        }
    }

    public void setCustomerDetails(String customerName, String customerMobile, String customerEmail) {
        this.customerName = customerName;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
        updateCustomerView();
    }

    /**
     * A typed address with at least one delivery makes the stop a pickup in both the field and the
     * model; zero deliveries or no typed address leaves the type alone, and tab styling is not
     * touched.
     */
    public final void applyDeliveryCount() {
        if (model.getAddressTyped() != null) {
            if (model.getAddressTyped().getDelivery_count() > 0) {
                stopType = "pickup";
                model.setStop_type(stopType);
            }
        }
    }

    /**
     * t1 and t2 become the slot start and end exactly as given; later comparisons ignore case.
     */
    public void setTimeSlot(long stopDuration, String t1, String t2) {
        this.stopDuration = stopDuration;
        this.arriveStart = t1;
        this.arriveEnd = t2;
        updateTimeSlotView();
    }

    /**
     * Double.valueOf throws NumberFormatException on non-numeric text: a bad latitude throws
     * before anything changes, a bad longitude after latitude is stored. The label shows the
     * strings as given, not the parsed values.
     */
    public void setLatLong(String latitude, String longitude) {
        this.latitude = Double.valueOf(latitude);
        this.longitude = Double.valueOf(longitude);
        txt_lat_long.setText(latitude + "," + longitude);
        updateLatLongView();
    }

    /**
     * Both coordinates must be non-zero to count as set, so a point with either value exactly 0.0
     * shows as inactive.
     */
    public final void updateLatLongView() {
        if (latitude != 0.0 && longitude != 0.0) {
            txt_latlong_icon.setTextColor(getResources().getColor(R.color.colorActiveBlack));
            txt_latlong_header.setTextColor(getResources().getColor(R.color.colorActiveBlack));

        } else {
            txt_latlong_icon.setTextColor(getResources().getColor(R.color.colorInactiveIcon));
            txt_latlong_header.setTextColor(getResources().getColor(R.color.colorInactiveIcon));

        }
    }


    /**
     * Stops with id 0 always pass. For others a zero latitude shows the invalid-latitude snackbar
     * and a zero longitude the invalid-longitude one; latitude is checked first, so at most one
     * message appears per call.
     */
    public final boolean validateCoordinates() {

        if (model.getId() != 0L && (latitude == 0.0D || latitude == 0.0D)) {
            AppConstant.showSnackbar(lin_parent, this.getResources().getString(R.string.str_invalid_lat));
            return false;
        } else if (model.getId() != 0L && (longitude == 0.0D || longitude == 0.0D)) {
            AppConstant.showSnackbar(lin_parent, this.getResources().getString(R.string.str_invalid_lng));
            return false;
        }

        return true;
    }
}
