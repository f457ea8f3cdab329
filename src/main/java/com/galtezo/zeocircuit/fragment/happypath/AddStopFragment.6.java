package com.galtezo.zeocircuit.fragment.happypath;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cropper.CropHelper;
import com.galtezo.zeocircuit.cropper.CropImageView;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.ImportAddressFragment;
import com.galtezo.zeocircuit.fragment.geminiocr.GeminiFragment;
import com.galtezo.zeocircuit.fragment.nanonet.NanonetFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ResponseCallback;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import events.AutoSearchFailedEvent;
import events.ChildStopsEvent;
import events.DeliveryCountChangedEvent;
import events.StopAddedEvent;
import events.StopListEvent;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for adding a stop by search, voice, pin or file import. In edit mode new stops go into
 * deliveryStops of routeModel; otherwise they go into stops.
 */
public class AddStopFragment extends BaseFragment{
    public GoogleMap googleMap;
    public RoutesModel editingStop;
    public int stopIndex;
    public RoutesModel newStop;
    public File imageFile;
    public boolean voiceSearchEnabled;
    public SearchParams searchParams;
    public PlaceSearcher searchHelper;
    @BindView(R.id.btn_add_update) Button btn_add_update;
    public List searchResults;
    @BindView(R.id.edt_search) EditText edt_search;
    @BindView(R.id.lin_expands) LinearLayout lin_expands;
    @BindView(R.id.linear_end_location) LinearLayout linear_end_location;
    @BindView(R.id.linear_home_address) LinearLayout linear_home_address;
    @BindView(R.id.linear_start_location) LinearLayout linear_start_location;
    @BindView(R.id.mapView) MapView mapView;
    public PickAddressAdapter pickAddressAdapter;
    public InStopAdapter inStopAdapter;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    public AddAddressAdapter addAddressAdapter;
    @BindView(R.id.rec_instop) RecyclerView rec_instop;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.stop_recycle) RecyclerView stop_recycle;
    @BindView(R.id.txt_hide_show) TextView txt_hide_show;
    @BindView(R.id.txt_lable) TextView txt_lable;
    public boolean stopSelected;
    public boolean searching = false;
    public String searchQuery = "";
    public boolean autoSearchEnabled = true;
    public int selectedPosition;
    public int mode;
    public int countValue;
    public String addressFilter;
    public boolean loaded;
    public String launchFlag;
    public String mapsBaseUrl;
    public String stopType;
    public ArrayList stops;
    public boolean editMode;
    public ArrayList existingAddresses;
    public ArrayList deliveryStops;
    public RoutesModel routeModel;
    public boolean detached;

    /**
     * Sends a KML file to the upload endpoint under a generated name. Nothing happens when the
     * network is unavailable, and any exception is only printed.
     */
    public final void uploadSpreadsheet(File file) {
        try {
            if (AppConstant.isNetworkAvailable(listener)) {
                // The file is kept in imageFile for the code that runs once the upload request
                // completes.
                imageFile = file;
                String className = AppConstant.getFileNamePrefix(listener,"spreadsheet");
                String name = className + AppConstant.getFileNameSuffix(listener, ".kml");
                ApiRequestDispatcher dispatcher =
                        new ApiRequestDispatcher(344, this, true);
                RequestParams params = new RequestParams();
                params.put("files", file);
                params.put("file_name", name);
                dispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_FILE, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_hide_show)
    public void hideShow(){
        // The label shows the action the next tap will take: "load more" while the list is
        // limited, "shrink" once it is expanded.
        if(addAddressAdapter.limitVisible){
            addAddressAdapter.limitVisible = false;
            txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.f_load_more)));
        }else{
            addAddressAdapter.limitVisible = true;
            txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.f_shrink)));
        }
        addAddressAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.linear_home_address)
    public void home_address() {
        // Without fine location permission this tap does nothing. No permission request is made
        // here.
        if (ContextCompat.checkSelfPermission(listener, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            addCurrentLocation();
        }
    }

    /**
     * Fills in coordinates, place id, source and address components for a stop from the geocode
     * web API. The stop object is changed in place.
     */
    public final void geocodeStopPlace(RoutesModel stop) {
        String url = null;
        // Place ids of 50 or more characters are looked up by the address text, unless the app
        // language is Arabic. Shorter ids, or any id under Arabic, are looked up by place_id.
        if (stop.getStop_place_id().length() >= 50 && !PrefsHelper.getString2(listener, AppConstant.LANGUAGE).equalsIgnoreCase("ar")) {
            String encodedAddress = stop.getAddress();
            try {
                // If encoding fails, the raw address goes into the URL.
                encodedAddress = URLEncoder.encode(encodedAddress, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = mapsBaseUrl + "maps/api/geocode/json?address="
                    + encodedAddress + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        } else {
            // Use google geocode api
            url = mapsBaseUrl + "maps/api/geocode/json?place_id="
                    + stop.getStop_place_id() + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        }
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray array = jObject.getJSONArray("results");
                        // An OK status with an empty results array throws here. The catch below
                        // leaves the stop unchanged.
                        JSONObject object = array.getJSONObject(0);
                        JSONObject geometryObject = object.optJSONObject("geometry");
                        JSONObject locationObject = geometryObject.getJSONObject("location");
                        stop.setLatitude(locationObject.optDouble("lat"));
                        stop.setLongitude(locationObject.optDouble("lng"));
                        stop.setStop_place_id(object.optString("place_id"));
                        stop.setStop_source("android_geocode_api");

                        stop.getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                        List<AddressComponents> addressComponentsList = new Gson().fromJson(object.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {}.getType());
                        AppConstant.applyAddressComponents(stop, addressComponentsList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // editingStop is set even when the lookup failed, so it may hold the stop with its
                // original fields.
                editingStop = stop;
            }
        });
    }

    /**
     * Reverse geocodes a point and shows it as the only search result. That result replaces the
     * previous list even when the lookup failed, so the list then holds an empty RoutesModel with
     * no address.
     */
    public final void reverseGeocodeAndAdd(double latitude, double longitude) {
        RoutesModel stop = new RoutesModel();
        String url = mapsBaseUrl + "maps/api/geocode/json?latlng="
                + latitude + "," + longitude
                + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray array = jObject.getJSONArray("results");
                        JSONObject object = array.getJSONObject(0);
                        JSONObject geometryObject = object.optJSONObject("geometry");
                        String address = object.optString("formatted_address");
                        stop.setAddress(address);

                        JSONObject locationObject = geometryObject.getJSONObject("location");
                        stop.setLatitude(locationObject.optDouble("lat"));
                        stop.setLongitude(locationObject.optDouble("lng"));

                        stop.setStop_source("android_geocode_api");
                        stop.getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                        stop.setStop_place_id(object.optString("place_id"));

                        List<AddressComponents> addressComponentsList = new Gson().fromJson(object.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {}.getType());
                        AppConstant.applyAddressComponents(stop, addressComponentsList);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This block runs after the fields are released in onDestroyView. The catch
                    // absorbs the null view references if the response arrives after that.
                    AddStopFragment.setSearchResults(AddStopFragment.this, new ArrayList<>());
                    AddStopFragment.getSearchResults(AddStopFragment.this).add(stop);
                    AddStopFragment.getPickAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                    searching = false;
                    autoSearchEnabled = true;
                    progress_bar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    AddStopFragment.refreshBottomViews(AddStopFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reverse geocodes a dropped pin and builds newStop from it. Latitude and longitude are kept
     * from the pin; only the address, place id and location type come from the response.
     */
    public final void reverseGeocodeStop(RoutesModel stop) {
        String url = mapsBaseUrl + "maps/api/geocode/json?latlng="
                + stop.getLatitude() + "," + stop.getLongitude()
                + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_API_KEY);
        ApiRequestDispatcher.postWithCallback(listener, url, false, new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.optString("status").equalsIgnoreCase("OK")) {
                        JSONArray array = jObject.getJSONArray("results");
                        JSONObject object = array.getJSONObject(0);
                        JSONObject geometryObject = object.optJSONObject("geometry");
                        String address = object.optString("formatted_address");
                        stop.setAddress(address);

                        JSONObject locationObject = geometryObject.getJSONObject("location");
                        stop.setStop_place_id(object.optString("place_id"));
                        stop.getAddressTyped().setGeocode_location_type(geometryObject.optString("location_type"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skipped once the fragment is no longer attached to its listener.
                if (listener != null) {
                    // The address is empty when the lookup failed and the stop had none before. In
                    // that case the add button is disabled instead of building a stop.
                    if (!stop.getAddress().isEmpty()) {
                        // A pin-dropped delivery stop. The parent id is the edited route's id in
                        // edit mode and 0 otherwise.
                        newStop = new RoutesModel(
                                (long)0,
                                stop.getAddress(),
                                stop.getLatitude(),
                                stop.getLongitude(),
                                "",
                                "normal",
                                "now",
                                "anytime",
                                (long)2,
                                "delivery",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "pindrop",
                                stop.getStop_place_id(),
                                "",
                                "",
                                "",
                                (long)1,
                                "",
                                "",
                                editMode ? routeModel.getId() : 0L,
                                stop.getAddressTyped()
                        );
                        txt_lable.setVisibility(View.GONE);
                        lin_expands.setVisibility(View.VISIBLE);
                        AddStopFragment.setUpdateMode(AddStopFragment.this, false);
                        btn_add_update.setBackgroundResource(R.drawable.solid_btn_bg);
                        btn_add_update.setTextColor(listener.getResources().getColor(R.color.black));
                        btn_add_update.setEnabled(true);
                        AddStopFragment.refreshStopView(AddStopFragment.this);
                    } else {
                        txt_lable.setVisibility(View.VISIBLE);
                        lin_expands.setVisibility(View.GONE);
                        AddStopFragment.setUpdateMode(AddStopFragment.this, false);
                        btn_add_update.setBackgroundResource(R.drawable.add_btn_bg);
                        btn_add_update.setTextColor(listener.getResources().getColor(R.color.bike));
                        btn_add_update.setEnabled(false);
                    }
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDeliveryCount(DeliveryCountChangedEvent event) {
        // In edit mode this event is ignored, even though the edit-mode add path posts it itself.
        if (!editMode) {
            addAddressAdapter.expanded = true;
            addAddressAdapter.notifyDataSetChanged();

            // The stop list is broadcast only while attached and when shouldSync() allows it.
            if (!detached) {
                if (shouldSync()) {
                    EventBus.getDefault().post(new StopListEvent(stops));
                }
            }
            Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (fragment != null) {
                ((AddRouteFragment) fragment).refreshStops();
            }
        }
    }

    /**
     * Expects "lat,lng", for example "12.97,77.59" gives latitude 12.97 and longitude 77.59. Up to
     * 5 addresses come from the platform Geocoder.
     */
    public final void geocodeLatLngString(String addr) {
        progress_bar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        searching = true;
        Geocoder geocoder = new Geocoder(listener);
        List<android.location.Address> addresses;
        List<RoutesModel> stopLists = new ArrayList<>();
        try {
            // A missing comma or a non-numeric part throws here. The catch at the end hides the
            // spinner and shows nothing new.
            addresses = geocoder.getFromLocation(Double.valueOf(addr.split(",")[0]),
                    Double.valueOf(addr.split(",")[1]), 5);
            if (addresses != null && addresses.size() > 0) {
                for (int i = 0; i < addresses.size(); i++) {
                    android.location.Address address = addresses.get(i);
                    RoutesModel routesModel = new RoutesModel();
                    routesModel.setAddress(address.getAddressLine(0));
                    routesModel.setLatitude(address.getLatitude());
                    routesModel.setLongitude(address.getLongitude());
                    routesModel.setStreet(address.getAddressLine(0) != null ? address.getAddressLine(0) : "");
                    routesModel.setCity(address.getSubAdminArea() != null ? address.getSubAdminArea() : "");
                    routesModel.setState(address.getAdminArea() != null ? address.getAdminArea() : "");
                    routesModel.setPostal_code(address.getPostalCode() != null ? address.getPostalCode() : "");
                    routesModel.setCountry(address.getCountryName() != null ? address.getCountryName() : "");
                    routesModel.setStop_source("android_geocode_class");
                    routesModel.getAddressTyped().setGeocode_location_type("android_free_class");
                    routesModel.setStop_place_id("");
                    stopLists.add(routesModel);
                }
                searchResults = new ArrayList();
                searchResults.addAll(stopLists);
                pickAddressAdapter.notifyDataSetChanged();
                searching = false;
                progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                updateBottomViews();
            } else {
                // No platform result falls back to the web reverse geocode. That call clears the
                // spinner and searching flag itself.
                RoutesModel latLng = new RoutesModel();
                latLng.setLatitude(Double.valueOf(addr.split(",")[0]));
                latLng.setLongitude(Double.valueOf(addr.split(",")[1]));
                reverseGeocodeAndAdd(latLng.getLatitude(), latLng.getLongitude());
            }
        } catch (Exception e) {
            // Geocoder can also throw IOException when no geocoding backend is reachable. Only the
            // loading state is reset here.
            searching = false;
            progress_bar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Voice search result. The first recognized phrase becomes the query and is searched
        // around the default location.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null && !result.isEmpty()) {
                searchQuery = result.get(0);
                edt_search.setText(searchQuery);
                edt_search.setSelection(edt_search.getText().toString().length());
                LatLng center = getDefaultLatLng();
                searchParams = new SearchParams(
                        getActivity(),
                        edt_search.getText().toString(),
                        center.latitude, center.longitude,
                        addressFilter,
                        existingAddresses
                );
                progress_bar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                searching = true;
                searchHelper.search(listener, searchParams);
            }
        } else if (requestCode == 111) {
            // A cancelled or failed voice request turns voice search off.
            voiceSearchEnabled = false;
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            // File picked for import. An empty display name aborts with an error toast.
            String myFile = getDisplayName(data.getData());
            if (myFile.isEmpty()) {
                Toast.makeText(listener, getResources().getString(R.string.f_something_wrong),
                        Toast.LENGTH_LONG).show();
                return;
            }
            File dir = new File(listener.getFilesDir() + "/MyDownload/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = null;
            // Files with an extension are saved as zeo_import_file plus that extension, so
            // "stops.xlsx" becomes zeo_import_file.xlsx. Any earlier import with the same
            // extension is deleted first, and only one copy per extension is kept.
            if (myFile.contains(".")) {
                String ext = myFile.substring(myFile.lastIndexOf("."));
                file = new File(dir, "zeo_import_file" + ext);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                file = new File(dir, myFile);
                if (file.exists()) {
                    file.delete();
                }
            }
            try {
                File returnedFile = copyUriToFile(data.getData(), file);
                if (returnedFile.exists()) {
                    // Extensions match only in all lower or all upper case. Any other name gets
                    // the unsupported-format toast.
                    if (returnedFile.getName().endsWith(".xls") || returnedFile.getName().endsWith(".XLS")) {
                        ImportAddressFragment importAddressFragment;
                        importAddressFragment = new ImportAddressFragment(getParentRouteId(), returnedFile, ".xls", "");
                        AppConstant.addFragment(getFragmentManager(), importAddressFragment, "ImportAddressFragment");
                    } else if (returnedFile.getName().endsWith(".xlsx") || returnedFile.getName().endsWith(".XLSX")) {
                        ImportAddressFragment importAddressFragment;
                        importAddressFragment = new ImportAddressFragment(getParentRouteId(), returnedFile, ".xlsx", "");
                        AppConstant.addFragment(getFragmentManager(), importAddressFragment, "ImportAddressFragment");
                    } else if (returnedFile.getName().endsWith(".csv") || returnedFile.getName().endsWith(".CSV")) {
                        ImportAddressFragment importAddressFragment;
                        importAddressFragment = new ImportAddressFragment(getParentRouteId(), returnedFile, ".csv", "");
                        AppConstant.addFragment(getFragmentManager(), importAddressFragment, "ImportAddressFragment");
                    } else if (returnedFile.getName().endsWith(".kml") || returnedFile.getName().endsWith(".KML")) {
                        // KML is uploaded to the server instead of being parsed locally.
                        uploadSpreadsheet(returnedFile);
                    } else {
                        Toast.makeText(listener, getResources().getString(R.string.f_import_formats),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(listener, getResources().getString(R.string.f_something_wrong),
                            Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The orientation is read from the returned URI path before the image is
                // processed.
                countValue = AppConstant.getOrientation(data.getData().getPath());
                new ImageProcessTask().execute(data.getData());
            }

        }else if (requestCode == 203){
            // The crop result is read before resultCode is checked, so it is also available on the
            // failure branch.
            CropImageView.CropResult result = CropHelper.getResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Crop was successful
                Uri croppedImageUri = result.getUri();
                File file = new File(croppedImageUri.getPath());
                try {
                    if (file.exists()){
                        // An "ocr_service" preference of "AI" in any case sends the crop to
                        // Gemini. Any other value sends it to Nanonet.
                        if (PrefsHelper.getString2(listener, "ocr_service").equalsIgnoreCase("AI")) {
                            AppConstant.addFragment(getParentFragmentManager(), new GeminiFragment(file), "GeminiFragment");
                        } else {
                            AppConstant.addFragment(getParentFragmentManager(), new NanonetFragment(file), "NanonetFragment");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                // Crop failed
                result.getError();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_Auto)
    public void onAutoSearchClick() {

        // The search box is reset only when switching into mode 1. Later clicks only refresh the
        // start, end and home rows.
        if (mode != 1) {
            mode = 1;
            autoSearchEnabled = false;
            edt_search.setText("");
            edt_search.setHint(listener.getResources().getString(R.string.f_enter_stop_address));
            recyclerView.setVisibility(View.GONE);

            updateTabStyles();
            updateBottomViews();
        }

        // Extra shortcut rows appear only for end or home stop types. The end-location row needs
        // AddRouteFragment to exist with a non-empty end address.
        if(!stopType.equals("stop")){
            if(stopType.equalsIgnoreCase("end")){
                linear_start_location.setVisibility(View.VISIBLE);
                Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                if (fragment != null) {
                    if(!((AddRouteFragment) fragment).endAddressText.isEmpty()){
                        linear_end_location.setVisibility(View.VISIBLE);
                    }
                }
            }
            if(stopType.equalsIgnoreCase("home")){
                linear_home_address.setVisibility(View.VISIBLE);
            }
        }
        rec_instop.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoSearchFailed(AutoSearchFailedEvent event) {
        DatabaseReference mFirebaseInstance =
                FirebaseDatabase.getInstance().getReference();
        // Each event is pushed under a unique key below a node keyed by the stored user id.
        long userId = PrefsHelper.getLong(listener, "user_id");
        DatabaseReference autoSearchFailed =
                mFirebaseInstance.child(
                        "new_auto_search_failed_master"
                ).child(userId + "");
        autoSearchFailed.push().setValue(event)
                .addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d("Firebase", "Stored auto search failed event for user ");
            } else {
                Log.e("Firebase", "Failed to store auto search failed event",
                        task.getException());
            }
        });
    }

    public void onBackPress() {
        getFragmentManager().V0();
    }

    @OnClick(R.id.btn_add_update)
    public void onBtnAddStopClick() {
        // Duplicates are matched by exact address string. A match only shows the confirm dialog
        // with the match count; nothing is added here in that case.
        if (!newStop.getAddress().isEmpty()) {
            final String address = newStop.getAddress();
            if (editMode) {
                Predicate predicate = new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return address.equals(((RoutesModel) object).getAddress());
                    }
                };
                int count = CollectionUtils.countMatches(deliveryStops, predicate);
                if (count > 0) {
                    showConfirmStopDialog(count);
                } else {
                    deliveryStops.add(newStop);
                    // The delivery count is recomputed after the add, so it includes the new stop.
                    routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                    EventBus.getDefault().post(new DeliveryCountChangedEvent());
                    // The marker number is the 1-based position: a fourth stop gets marker 4.
                    new AddMarkerTask(deliveryStops.size(),
                            (RoutesModel) deliveryStops.get(deliveryStops.size() - 1), 0L).execute();
                    updateBottomViews();
                    scrollToLastStop();
                    if (!detached) {
                        if (shouldSync()) {
                            EventBus.getDefault().post(
                                    new ChildStopsEvent(deliveryStops)
                            );
                        }
                    }
                    updateStopCount();
                }
            } else {
                Predicate predicate = new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return address.equals(((RoutesModel) object).getAddress());
                    }
                };
                int count = CollectionUtils.countMatches(stops, predicate);
                if (count > 0) {
                    showConfirmStopDialog(count);
                } else {
                    // Non-edit add. The stop is appended, broadcast if allowed, then announced
                    // with its 0-based index. For example, with 3 stops before the add, the new
                    // stop has index 3 and marker 4.
                    stops.add(newStop);
                    addAddressAdapter.expanded = true;
                    addAddressAdapter.notifyDataSetChanged();
                    if (!detached) {
                        if (shouldSync()) {
                            EventBus.getDefault().post(
                                    new StopListEvent(stops)
                            );
                        }
                    }
                    EventBus.getDefault().post(new StopAddedEvent(true,
                            (RoutesModel) stops.get(stops.size() - 1), stops.size() - 1));

                    new AddMarkerTask(stops.size(), (RoutesModel) stops.get(stops.size() - 1), 0L).execute();
                    updateBottomViews();
                    scrollToLastStop();
                    updateStopCount();
                }
            }
        }
    }


    @OnClick(R.id.imv_close)
    public void onCloseClick() {
        // The first tap with text only clears it. A tap on an empty box closes the screen.
        if (edt_search.getText().toString().isEmpty()) {
            getFragmentManager().V0();
        } else {
            edt_search.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_stop, container, false);
        ButterKnife.bind(this, view);
        try {
            // onResume is called here directly, so the map starts as soon as the view is created.
            // A map failure is only printed, and the rest of the view still initializes.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            MapsInitializer.initialize(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleanup MapView
        if (mapView != null) {
            // The map is destroyed before it is detached and the field is nulled. Callbacks that
            // use mapView afterward must check for null.
            mapView.onDestroy();
        }

        // Remove MapView from the view hierarchy to avoid memory leaks
        if (mapView != null) {
            ViewGroup parent = (ViewGroup) mapView.getParent();
            if (parent != null) {
                parent.removeView(mapView);
            }
            mapView = null;
        }

        // Cleanup GoogleMap instance
        if (googleMap != null) {
            googleMap.clear();
            googleMap = null;
        }


        // Clear adapters to release references
        recyclerView.setAdapter(null);
        // Adapters are detached before the view fields are nulled. After this, any code touching
        // recyclerView, stop_recycle or rec_instop gets null.
        stop_recycle.setAdapter(null);
        rec_instop.setAdapter(null);

        // Release view references
        recyclerView = null;
        stop_recycle = null;
        rec_instop = null;
    }
}
