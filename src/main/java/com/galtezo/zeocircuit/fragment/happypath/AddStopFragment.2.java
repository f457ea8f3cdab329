package com.galtezo.zeocircuit.fragment.happypath;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.maps.model.LatLng;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import events.FavouritesChangedEvent;
import events.StopListEvent;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// Add-stop screen: geocoding, map marker bitmaps, saving stops and analytics.
public class AddStopFragment extends BaseFragment {

    public PlaceSearcher searchHelper;
    public LinearLayoutManager layoutManager;
    public File importFile;
    public String cityText;
    public String countryText;
    public AddAddressAdapter addAddressAdapter;
    public PickAddressAdapter pickAddressAdapter;
    public InStopAdapter inStopAdapter;
    public RoutesModel routeModel, editingStop;
    /**
     * Holds RoutesModel entries. saveStop reads and replaces them by index in edit mode.
     */
    public ArrayList existingAddresses;
    /**
     * Holds RoutesModel entries. getDefaultLatLng casts its last element, and it is sent as-is in
     * StopListEvent.
     */
    public ArrayList stops;
    public boolean interactive, editMode, isLoading, flagY, editing;
    public int editIndex;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    public Handler handler = new Handler();
    public Runnable pendingRunnable;
    public boolean searching = false;
    public String searchQuery = "";
    public ArrayList matchedStops;
    public boolean autoSearchEnabled = true;
    public boolean detached;

    public void notifyAddressAdapter() {
        addAddressAdapter.notifyDataSetChanged();
    }

    /**
     * Starts as 0, 0 with an empty address. It is filled only when both stored coordinate strings
     * are non-empty and reverse geocoding returns at least one match.
     */
    private RoutesModel createDefaultModel() {
        RoutesModel model = new RoutesModel();
        model.setLatitude(0.0);
        model.setLongitude(0.0);
        model.setAddress("");
        if (!PreferenceStore.getString2(listener, AppConstant.e).isEmpty()&&!PreferenceStore.getString2(listener, AppConstant.f).isEmpty()&&listener!=null) {
            Geocoder geocoder = new Geocoder(listener);
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(
                        Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.e)),
                        Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.f)),
                        5);
                if (addresses != null && addresses.size() > 0) {
                    Address a = addresses.get(0);
                    model.setLatitude(a.getLatitude());
                    model.setLongitude(a.getLongitude());
                    model.setAddress(a.getAddressLine(0) != null ? a.getAddressLine(0) : "");
                    model.setStreet(a.getAddressLine(0) != null ? a.getAddressLine(0) : "");
                    model.setCity(a.getSubAdminArea() != null ? a.getSubAdminArea() : "");
                    model.setState(a.getAdminArea() != null ? a.getAdminArea() : "");
                    model.setPostal_code(a.getPostalCode() != null ? a.getPostalCode() : "");
                    model.setCountry(a.getCountryName() != null ? a.getCountryName() : "");
                    model.setH_no("");
                    model.setLocality("");

                }
            } catch (IOException e) {
            }
        }
        return model;
    }

    /**
     * Returns an empty string when the query gives no cursor or no rows. A cursor without a
     * _display_name column throws instead.
     */
    private String getDisplayName(Uri uri) {
        Cursor cursor = listener.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return "";
        }
        if (cursor.getCount() <= 0) {
            cursor.close();
            return "";
        }
        // The cursor is closed on every path that returns normally.
        cursor.moveToFirst();
        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
        cursor.close();
        return displayName;
    }

    /**
     * Unlike the other add methods, this logs no analytics and does not change cityText or
     * countryText.
     */
    public void addFetchedStops(List<RoutesModel> fetched) {
        stops.addAll(fetched);
        // Expanding the adapter before notifying makes the newly added stops visible in the list.
        addAddressAdapter.expanded = true;
        addAddressAdapter.notifyDataSetChanged();
        if (!detached && shouldSync()) {
            EventBus.getDefault().post(new StopListEvent(stops));
        }
        updateBottomViews();
        Fragment addRouteFragment = getFragmentManager().h0("AddRouteFragment");
        if (addRouteFragment != null) {
            ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
        }
    }

    private LatLng getDefaultLatLng() {
        LatLng default_latlng = new LatLng(0, 0);
        AddRouteFragment addRouteFragment = null;
        if(getFragmentManager()!=null && getFragmentManager().h0("AddRouteFragment")!=null)
            addRouteFragment = (AddRouteFragment) getFragmentManager().h0("AddRouteFragment");

        // Priority order: the route being edited, then the last stop, then the home address from
        // AddRouteFragment, then the stored coordinate pair. If none qualify, the result is 0, 0.
        if (routeModel != null) {
            // Route and last-stop coordinates count only when both are strictly positive, so a
            // point with a negative latitude or longitude falls through to the next source.
            if (routeModel.getLatitude() != null && routeModel.getLatitude() > 0 && routeModel.getLongitude() != null && routeModel.getLongitude() > 0) {
                default_latlng = new LatLng(routeModel.getLatitude(), routeModel.getLongitude());
            }else if(!PreferenceStore.getString2(listener, AppConstant.e).isEmpty()&&!PreferenceStore.getString2(listener, AppConstant.f).isEmpty()){
                default_latlng = new LatLng(Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.e)),Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.f)));
            }
        }else {
            if (stops != null && stops.size() > 0) {
                RoutesModel lastStop = (RoutesModel) stops.get(stops.size() - 1);
                if (lastStop.getLatitude() != null && lastStop.getLatitude() > 0 && lastStop.getLongitude() != null && lastStop.getLongitude() > 0) {
                    default_latlng = new LatLng(lastStop.getLatitude(), lastStop.getLongitude());
                } else if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
                    // A home address only needs a nonzero latitude and longitude, so negative
                    // values are accepted here.
                    if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0 && addRouteFragment.homeAddressModel.getLongitude() != 0) {
                        default_latlng = new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude());
                    }
                } else if(!PreferenceStore.getString2(listener, AppConstant.e).isEmpty()&&!PreferenceStore.getString2(listener, AppConstant.f).isEmpty()){
                    default_latlng = new LatLng(Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.e)),Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.f)));
                }
            } else {
                if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
                    if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0 && addRouteFragment.homeAddressModel.getLongitude() != 0) {
                        default_latlng = new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude());
                    }
                } else if(!PreferenceStore.getString2(listener, AppConstant.e).isEmpty()&&!PreferenceStore.getString2(listener, AppConstant.f).isEmpty()){
                    default_latlng = new LatLng(Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.e)),Double.parseDouble(PreferenceStore.getString2(listener, AppConstant.f)));
                }
            }
        }

        return default_latlng;
    }

    /**
     * Coordinates are reset to 0, 0 first, so an empty result or an IOException leaves the stop at
     * 0, 0 with only the typed address set.
     */
    private RoutesModel geocodeAddress(String address, RoutesModel model) {
        model.setAddress(address);
        model.setLatitude(0.0);
        model.setLongitude(0.0);

        if (listener != null) {
            Geocoder geocoder = new Geocoder(listener);
            List<Address> addresses = null;
            try {
                // Up to five matches are requested but only the first is used. The source fields
                // are marked only when a match is found.
                addresses = geocoder.getFromLocationName(address, 5);
                if (addresses != null && addresses.size() > 0) {
                    Address a = addresses.get(0);
                    model.setLatitude(a.getLatitude());
                    model.setLongitude(a.getLongitude());
                    model.setStreet(a.getAddressLine(0) != null ? a.getAddressLine(0) : "");
                    model.setCity(a.getSubAdminArea() != null ? a.getSubAdminArea() : "");
                    model.setState(a.getAdminArea() != null ? a.getAdminArea() : "");
                    model.setPostal_code(a.getPostalCode() != null ? a.getPostalCode() : "");
                    model.setCountry(a.getCountryName() != null ? a.getCountryName() : "");
                    model.setStop_source("android_geocode_class");
                    model.getAddressTyped().setGeocode_location_type("android_free_class");
                }
            } catch (IOException e) {
            }
        }
        return model;
    }

    // Renders a map marker layout into a bitmap; "0" and "0.1" use fixed layouts, any other label is drawn on a numbered marker.
    private Bitmap createMarkerBitmap(String label, String status, boolean selected, boolean completed) {
        try {
            View view;
            if (label.equals("0")) {
                view = ((LayoutInflater) listener.getSystemService("layout_inflater")).inflate(2131558794, null);
            } else if (label.equals("0.1")) {
                view = ((LayoutInflater) listener.getSystemService("layout_inflater")).inflate(2131558793, null);
            } else {
                view = ((LayoutInflater) listener.getSystemService("layout_inflater")).inflate(2131558795, null);
                TextView tvLabel = (TextView) view.findViewById(2131364258);
                ImageView ivMarker = (ImageView) view.findViewById(2131362576);
                tvLabel.setText(label);
                // An empty status gives the plain marker image with no tint; any other status
                // tints the marker image and draws the label in a contrasting colour.
                if (status.isEmpty()) {
                    tvLabel.setTextColor(-16777216);
                    ivMarker.setColorFilter(null);
                    ivMarker.setImageResource(2131231034);
                    tvLabel.setTextColor(getResources().getColor(2131099718));
                } else {
                    tvLabel.setTextColor(-1);
                    ivMarker.setColorFilter(ContextCompat.getColor(listener, 2131100633), PorterDuff.Mode.SRC_IN);
                }
            }
            // Measuring with 0, 0 (an unspecified size) lets the layout take its natural size; the
            // view must be measured and laid out before the bitmap size can be read and the view
            // drawn.
            view.measure(0, 0);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(-1, PorterDuff.Mode.SRC_IN);
            Drawable background = view.getBackground();
            if (background != null) {
                background.draw(canvas);
            }
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Analytics events are logged before the stop is added, so a failure in logging stops the stop
     * from being added.
     */
    public void addStopAndTrack(RoutesModel model) {
        Bundle bundle5 = new Bundle();
        bundle5.putString("screen_name", "AddRouteFragment");
        bundle5.putString("Mode", model.getStop_source());
        bundle5.putString("StartTimeslot", model.getArrive_start());
        bundle5.putString("EndTimeslot", model.getArrive_end());
        bundle5.putString("Stop_Type", model.getStop_type());
        bundle5.putString("Customer_name", model.getCustomer_name() != null && !model.getCustomer_name().isEmpty() ? "Set" : "Not set");
        bundle5.putString("Customer_Phone", model.getCustomer_mobile_number() != null && !model.getCustomer_mobile_number().isEmpty() ? "Set" : "Not set");
        bundle5.putString("Customer_Email", model.getCustomer_email() != null && !model.getCustomer_email().isEmpty() ? "Set" : "Not set");
        bundle5.putString("Place_in_Vehicle", model.getParcel_position());
        bundle5.putString("Photo_in_vehicle", model.getBox_picture());
        bundle5.putLong("Parcel_Count", model.getParcel_count());
        bundle5.putLong("Stop_Duration", model.getStop_duration());
        // Stop_ID is always 0 here because the stop has no server id yet.
        bundle5.putLong("Stop_ID", 0);
        bundle5.putLong("Route_ID", getParentRouteId());
        ((MainActivity) listener).logFirebaseEvent("Stop_Added", bundle5);
        ((MainActivity) listener).logEvent2("stop_added_v1", new JSONObject());
        Bundle bundle4 = new Bundle();
        bundle4.putString("screen_name", "AddStopFragment");
        bundle4.putString("event_id","event_facebook_25");
        ((MainActivity) listener).logTrackerEvent("Stop_Added", bundle4);
        stops.add(model);
        addAddressAdapter.expanded = true;
        addAddressAdapter.notifyDataSetChanged();
        // The stop list is broadcast only while attached and when shouldSync allows it. The list
        // itself is passed, not a copy made here.
        if (!detached && shouldSync())
            EventBus.getDefault().post(new StopListEvent(stops));
        updateBottomViews();
        // The spreadsheet info is pushed to AddRouteFragment after every add, so it reflects the
        // latest cityText and countryText.
        Fragment addRouteFragment = getFragmentManager().h0("AddRouteFragment");
        if (addRouteFragment != null) {
            ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
        }
    }

    /**
     * Only the first new stop is described in the analytics bundle, and one Stop_Added event is
     * logged per batch whatever its size. An empty list changes nothing.
     */
    public void addStopsWithSuffix(List<RoutesModel> newStops, String suffix) {
        if (newStops.size() > 0) {
            // Adds a trailing comma after each suffix, e.g. "A," plus suffix "B" gives "A,B,".
            cityText = cityText + suffix + ",";
            Bundle bundle5 = new Bundle();
            bundle5.putString("screen_name", "AddRouteFragment");
            bundle5.putString("Mode", newStops.get(0).getStop_source());
            bundle5.putString("StartTimeslot", newStops.get(0).getArrive_start());
            bundle5.putString("EndTimeslot", newStops.get(0).getArrive_end());
            bundle5.putString("Stop_Type", newStops.get(0).getStop_type());
            bundle5.putString("Customer_name", newStops.get(0).getCustomer_name() != null && !newStops.get(0).getCustomer_name().isEmpty() ? "Set" : "Not set");
            bundle5.putString("Customer_Phone", newStops.get(0).getCustomer_mobile_number() != null && !newStops.get(0).getCustomer_mobile_number().isEmpty() ? "Set" : "Not set");
            bundle5.putString("Customer_Email", newStops.get(0).getCustomer_email() != null && !newStops.get(0).getCustomer_email().isEmpty() ? "Set" : "Not set");
            bundle5.putString("Place_in_Vehicle", newStops.get(0).getParcel_position());
            bundle5.putString("Photo_in_vehicle", newStops.get(0).getBox_picture());
            bundle5.putLong("Parcel_Count", newStops.get(0).getParcel_count());
            bundle5.putLong("Stop_Duration", newStops.get(0).getStop_duration());
            bundle5.putLong("Stop_ID", 0);
            bundle5.putLong("Route_ID", getParentRouteId());
            ((MainActivity) listener).logFirebaseEvent("Stop_Added", bundle5);
            ((MainActivity) listener).logEvent2("stop_added_v1", new JSONObject());
            Bundle bundle4 = new Bundle();
            bundle4.putString("screen_name", "AddStopFragment");
            bundle4.putString("event_id","event_facebook_25");
            ((MainActivity) listener).logTrackerEvent("Stop_Added", bundle4);
            stops.addAll(newStops);
            addAddressAdapter.expanded = true;
            addAddressAdapter.notifyDataSetChanged();
            if (!detached && shouldSync())
                EventBus.getDefault().post(new StopListEvent(stops));
            updateBottomViews();
            Fragment addRouteFragment = getFragmentManager().h0("AddRouteFragment");
            if (addRouteFragment != null) {
                ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
            }
        }
    }

    /**
     * Accepts a null list. The suffix is appended to countryText with no separator, e.g. "X" plus
     * "Y" gives "XY".
     */
    public void appendStopsToText(List<RoutesModel> stopsToAppend, String suffix) {
        if (stopsToAppend != null && stopsToAppend.size() > 0) {
            countryText = countryText + suffix;
            Bundle bundle5 = new Bundle();
            bundle5.putString("screen_name", "AddRouteFragment");
            bundle5.putString("Mode", stopsToAppend.get(0).getStop_source());
            bundle5.putString("StartTimeslot", stopsToAppend.get(0).getArrive_start());
            bundle5.putString("EndTimeslot", stopsToAppend.get(0).getArrive_end());
            bundle5.putString("Stop_Type", stopsToAppend.get(0).getStop_type());
            bundle5.putString("Customer_name", stopsToAppend.get(0).getCustomer_name() != null && !stopsToAppend.get(0).getCustomer_name().isEmpty() ? "Set" : "Not set");
            bundle5.putString("Customer_Phone", stopsToAppend.get(0).getCustomer_mobile_number() != null && !stopsToAppend.get(0).getCustomer_mobile_number().isEmpty() ? "Set" : "Not set");
            bundle5.putString("Customer_Email", stopsToAppend.get(0).getCustomer_email() != null && !stopsToAppend.get(0).getCustomer_email().isEmpty() ? "Set" : "Not set");
            bundle5.putString("Place_in_Vehicle", stopsToAppend.get(0).getParcel_position());
            bundle5.putString("Photo_in_vehicle", stopsToAppend.get(0).getBox_picture());
            bundle5.putLong("Parcel_Count", stopsToAppend.get(0).getParcel_count());
            bundle5.putLong("Stop_Duration", stopsToAppend.get(0).getStop_duration());
            bundle5.putLong("Stop_ID", 0);
            bundle5.putLong("Route_ID", getParentRouteId());
            ((MainActivity) listener).logFirebaseEvent("Stop_Added", bundle5);
            ((MainActivity) listener).logEvent2("stop_added_v1", new JSONObject());
            Bundle bundle4 = new Bundle();
            bundle4.putString("screen_name", "AddStopFragment");
            bundle4.putString("event_id","event_facebook_25");
            ((MainActivity) listener).logTrackerEvent("Stop_Added", bundle4);
            stops.addAll(stopsToAppend);
            addAddressAdapter.expanded = true;
            addAddressAdapter.notifyDataSetChanged();
            if (!detached && shouldSync())
                EventBus.getDefault().post(new StopListEvent(stops));
            updateBottomViews();
            Fragment addRouteFragment = getFragmentManager().h0("AddRouteFragment");
            if (addRouteFragment != null) {
                ((AddRouteFragment) addRouteFragment).setSpreadsheetInfo(cityText,countryText);
            }
        }
    }

    public void saveStop(RoutesModel data, boolean isEdit, String name, int index, String favType, String notes,
                         String constraints, String start, String end,
                         long dur, String custName, String custPhone, String custMail) {
        // When editing, the stored favourite at index is changed in place. Otherwise the passed
        // model is used.
        RoutesModel stop = isEdit ? (RoutesModel) existingAddresses.get(index) : data;
        // --- Handle address editing ---
        if (editingStop != null) {
            stop.setLatitude(editingStop.getLatitude());
            stop.setLongitude(editingStop.getLongitude());
            stop.setStreet(editingStop.getStreet());
            stop.setCity(editingStop.getCity());
            stop.setState(editingStop.getState());
            stop.setPostal_code(editingStop.getPostal_code());
            stop.setCountry(editingStop.getCountry());
            editingStop = null; // reset
        }

        // --- Set Metadata ---
        stop.setName(name);
        stop.setFavourite_type(favType);
        stop.setNotes(notes);
        stop.setOptimize_status(constraints);
        stop.setArrive_start(start);
        stop.setArrive_end(end);
        stop.setStop_duration(dur);
        stop.setCustomer_name(custName);
        stop.setCustomer_mobile_number(custPhone);
        stop.setCustomer_email(custMail);

        if (isEdit) {
            // The same object is written back to the list, so index must still point at the entry
            // read above.
            existingAddresses.set(index, stop);
            // Favourites listeners are told about the change only in edit mode, and before the
            // network call.
            if (editMode) {
                EventBus.getDefault().post(new FavouritesChangedEvent());
            }

            // Update API call
            if (AppConstant.t0(listener)) {
                // Any failure while building or sending the request is only printed. The local
                // change made above stays.
                try {
                    ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(311, this, true);
                    RequestParams params = new RequestParams();
                    params.put("auth_token", PreferenceStore.getString2(listener, "auth_token"));
                    params.put("name", name);
                    params.put("favorite_type", favType);
                    params.put("notes", notes);
                    params.put("optimize_status", constraints);
                    params.put("arrive_start", start);
                    params.put("arrive_end", end);
                    params.put("stop_duration", dur);
                    params.put("customer_name", custName);
                    params.put("customer_mobile_number", custPhone);
                    params.put("customer_email", custMail);
                    params.put("app_name", "circuit");
                    apiRequest.sendPutWithParams(listener, ApiEndpoints.B + stop.getId(), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // --- Add Mode ---
            if (AppConstant.t0(listener)) {
                ApiRequestDispatcher apiRequest1 = new ApiRequestDispatcher(312, this, false);
                JSONObject rootObject = new JSONObject();
                try {
                    rootObject.put("address", stop.getAddress());
                    rootObject.put("latitude", stop.getLatitude());
                    rootObject.put("longitude", stop.getLongitude());
                    // A new favourite is sent with id 0 and status false, together with its
                    // address, coordinates and place id.
                    rootObject.put("stop_favorite_id", 0);
                    rootObject.put("place_id", stop.getStop_place_id());
                    rootObject.put("status", false);
                    rootObject.put("name", name);
                    rootObject.put("favorite_type", favType);
                    rootObject.put("notes", notes);
                    rootObject.put("optimize_status", constraints);
                    rootObject.put("arrive_start", start);
                    rootObject.put("arrive_end", end);
                    rootObject.put("stop_duration", dur);
                    rootObject.put("customer_name", custName);
                    rootObject.put("customer_mobile_number", custPhone);
                    rootObject.put("customer_email", custMail);
                    rootObject.put("app_name", "circuit");

                    apiRequest1.sendPostJson(listener, ApiEndpoints.n, rootObject);
                } catch (Exception e) {
                }
            }
        }
    }

}
