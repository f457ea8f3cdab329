package com.galtezo.zeocircuit.fragment.happypath;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.ImportAddressFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;
import com.galtezo.zeocircuit.model.StatusModel;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import events.ChildStopsEvent;
import events.DeliveryCountChangedEvent;
import events.FavouritesChangedEvent;
import events.StopAddedEvent;
import events.StopListEvent;
import kml.KmlDocument;
import kml.KmlHandler;
import kml.KmlPlacemark;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AddStopFragment extends BaseFragment {
    public GoogleMap googleMap;
    public RoutesModel newStop;
    public LatLngBounds.Builder boundsBuilder;
    public File imageFile;
    public SearchParams searchParams;
    public PlaceSearcher searchHelper;
    public ProgressDialog progressDialog;
    @BindView(R.id.btn_add_update)
    Button btn_add_update;
    public List searchResults;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.lin_expands)
    LinearLayout lin_expands;
    public ArrayList<RoutesModel> matchedStops;
    public PickAddressAdapter pickAddressAdapter;
    public InStopAdapter inStopAdapter;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    public AddAddressAdapter addAddressAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rel_parent)
    RelativeLayout rel_parent;
    @BindView(R.id.stop_recycle)
    RecyclerView stop_recycle;
    @BindView(R.id.txt_lable)
    TextView txt_lable;
    @BindView(R.id.txt_stop_count_map)
    TextView txt_stop_count_map;
    public Handler handler = new Handler();
    public boolean searching = false;
    public boolean autoSearchEnabled = true;
    public int mode;
    public boolean editing;
    public boolean addressFound;
    public String stopType;
    public ArrayList<RoutesModel> stops;
    public ArrayList<RoutesModel> childStopList;
    public boolean editMode;
    public ArrayList<RoutesModel> existingAddresses;
    public boolean alwaysSync;
    public ArrayList<RoutesModel> deliveryStops;
    public RoutesModel routeModel;
    public boolean detached;

    /**
     * Shows the active list's size (deliveryStops in edit mode, stops otherwise), collapses the
     * detail views and greys out and disables the add/update button.
     */
    public final void updateStopCount() {
        txt_stop_count_map.setText((editMode ? deliveryStops.size() : stops.size()) + "");

        txt_lable.setVisibility(View.VISIBLE);
        lin_expands.setVisibility(View.GONE);
        setStopDetailVisible(false);

        btn_add_update.setBackgroundResource(R.drawable.btn_grey);
        btn_add_update.setTextColor(getResources().getColor(R.color.txt_color));
        btn_add_update.setEnabled(false);
    }

    /**
     * Both capture entry points record add_stop_method 2 and log the "Image Capture" mode; they
     * differ only in the call chained before i(104).
     */
    public void startImageCapture() {
        PrefsHelper.putInt(listener, "add_stop_method", 2);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AddRouteFragment");
        bundle.putString("Mode", "Image Capture");
        ((MainActivity) listener).logFirebaseEvent("Add_Stop_Button", bundle);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Mode", "Image Capture");
            ((MainActivity) getActivity()).logEvent2("Add_Stop_Button_v1", jsonObject);
        } catch (Exception e) {
        }

        b2.a_2.a(this).e().i(104);
    }

    public void startImportCapture() {
        PrefsHelper.putInt(listener, "add_stop_method", 2);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "AddRouteFragment");
        bundle.putString("Mode", "Image Capture");
        ((MainActivity) listener).logFirebaseEvent("Add_Stop_Button", bundle);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Mode", "Image Capture");
            ((MainActivity) getActivity()).logEvent2("Add_Stop_Button_v1", jsonObject);
        } catch (Exception e) {
        }

        b2.a_2.a(this).f().i(104);
    }

    public void handleStatusResponse(int requestCode, String response) {
        // 312 answers a favourite toggle: the favourite is appended only when its own status is
        // true. 344 answers the KML upload: the returned url is passed to parseKmlFile as the
        // reference id for the stops.
        if (requestCode == 312) {
            try {
                StatusModel stopModel = new Gson().fromJson(response, StatusModel.class);
                if (stopModel.getStatus()) {
                    if(stopModel.getDataModel().getStop_favorite().isStatus()) {
                        existingAddresses.add(stopModel.getDataModel().getStop_favorite());
                        // Favourites listeners are notified only in edit mode.
                        if(editMode) {
                            Z7.c_2.c().k(new FavouritesChangedEvent());
                        }
                    }
                } else {
                    int code = stopModel.getCode();
                    // Only 401 is surfaced here; other failure codes are silently ignored.
                    if (code == 401) {
                        ((MainActivity) listener).showMessageDialog(stopModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 344) {
            try {
                StatusModel model = new Gson().fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    DataModel dataModel = model.getDataModel();
                    parseKmlFile(imageFile, dataModel.getUrl());
                } else {
                    int code = model.getCode();
                    if (code == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void handleFavoritesResponse(int requestCode, String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            boolean status = jObject.getBoolean("status");
            if (status) {
                JSONObject jsonObject = jObject.getJSONObject("data");

                Gson gson = new Gson();
                // Both lists are replaced wholesale, not merged; on any parse error the catch
                // leaves the previous lists untouched.
                existingAddresses = gson.fromJson(jsonObject.getJSONArray("stop_favorites").toString(), new TypeToken<List<RoutesModel>>() {
                }.getType());
                matchedStops = gson.fromJson(jsonObject.getJSONArray("most_recent_searches").toString(), new TypeToken<List<RoutesModel>>() {
                }.getType());
                // Favourites are cached under "favourite_offline" so they remain readable without
                // a network response.
                PrefsHelper.putString(listener, "favourite_offline", new Gson().toJson(existingAddresses));
            } else {
                int code = jObject.getInt("code");
                // 401 opens a message dialog; every other failure code is shown as a snackbar.
                if (code == 401) {
                    ((MainActivity) listener).showMessageDialog(jObject.getString("message"), true);
                } else {
                    AppConstant.showSnackbar(rel_parent, jObject.getString("message"));
                }
            }
        } catch (Exception e) {

        }
    }

    public void openImportAddress(String fileType) {
        ImportAddressFragment fragment = new ImportAddressFragment(getParentRouteId(),null,"",fileType);
        AppConstant.addFragment(getFragmentManager(), fragment, "ImportAddressFragment");
    }

    /**
     * Draws markers only for stops that are neither skipped nor done.
     */
    public final void geocodeAllStops() {
        long total = editMode ? deliveryStops.size() : stops.size();
        // The bounds builder is recreated and the map cleared on every call, so markers and bounds
        // reflect only the current list.
        boundsBuilder = new LatLngBounds.Builder();
        if (googleMap != null)
            googleMap.clear();
        if (total > 0) {
            List<RoutesModel> currentStops = editMode ? deliveryStops : stops;
            for (int i = 0; i < currentStops.size(); i++) {
                if (!currentStops.get(i).is_skip && !currentStops.get(i).isDone()) {
                    // A stop with latitude or longitude exactly 0 gets no marker.
                    if ((currentStops.get(i).getLatitude() != 0 && currentStops.get(i).getLongitude() != 0)) {
                        // Marker numbers are positions in the full list (i + 1), so skipped and
                        // done stops leave gaps in the numbering, and total counts all stops, not
                        // just those drawn.
                        new AddMarkerTask(i + 1, currentStops.get(i), total).execute();
                    }
                }
            }
        }
    }

    /**
     * Builds stops tagged with source "kml" from each placemark of the file, starting from an
     * empty address and 0.0 coordinates.
     */
    public final void parseKmlFile(File file, String ref_id) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Imported files must not pull in external entities
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            XMLReader reader = factory.newSAXParser().getXMLReader();
            KmlHandler handler = new KmlHandler();
            reader.setContentHandler(handler);

            FileInputStream fileInputStream = new FileInputStream(file);
            InputSource inputSource = new InputSource(fileInputStream);
            reader.parse(inputSource);
            KmlDocument document = handler.getDocument();

            List<RoutesModel> stops = new ArrayList<>();

            for (int j = 0; j < document.getPlacemarks().size(); j++) {

                KmlPlacemark placemark = (KmlPlacemark) document.getPlacemarks().get(j);
                RoutesModel stop = new RoutesModel();

                // Default values
                stop.setAddress("");
                stop.setLatitude(0.0);
                stop.setLongitude(0.0);
                stop.setStop_source("kml");

                if (placemark.getAddress() != null && !placemark.getAddress().isEmpty()) {
                    stop.setAddress(placemark.getAddress());
                }

                if (placemark.getCoordinates() != null && !placemark.getCoordinates().isEmpty()) {

                    // KML writes coordinates as longitude,latitude[,altitude], so index 1 is
                    // latitude and index 0 is longitude; a tuple with fewer than two parts throws
                    // and ends the whole import through the outer catch.
                    String[] values = placemark.getCoordinates().split(",");
                    stop.setLatitude(Double.parseDouble(values[1]));

                    stop.setLongitude(Double.parseDouble(values[0]));
                }

                // Add to list only if address OR coordinates exist
                if (!stop.getAddress().isEmpty() || stop.getLatitude() != 0.0) {
                    stops.add(stop);
                }
            }

            addStopsWithSuffix(stops, ref_id);

        } catch (Exception e) {
        }

        // Runs after the catch too, so the dialog is dismissed whether parsing succeeded or
        // failed; a failed parse adds no stops.
        progressDialog.dismiss();
    }

    public final boolean shouldSync() {
        boolean isClose = ((MainActivity) listener).isAddRouteClosable();
        // Changes are pushed out when alwaysSync is set or the add-route screen reports it can be
        // closed; otherwise edits stay local to this fragment.
        boolean canSync = alwaysSync || isClose;
        return canSync;
    }

    public void addNewStop(RoutesModel stop) {
        // "home" and "end" hand the address to the AddRouteFragment and leave this screen; any
        // other stopType appends it to the active stop list.
        if (stopType.equals("home")) {
            Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (routeFragment != null) {
                AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                stop.setStart_address_source(stop.getStop_source());

                // The new start address is also stored in preferences as strings, e.g. a latitude
                // of 12.5 is saved as "12.5".
                PrefsHelper.putString(listener, "new_home_address", stop.getAddress());
                PrefsHelper.putString(listener, "new_home_lat", stop.getLatitude() + "");
                PrefsHelper.putString(listener, "new_home_long", stop.getLongitude() + "");

                addRouteFragment.setStartAddress(stop, true);
            }
            onBackPress();
        } else if (stopType.equals("end")) {
            Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            if (routeFragment != null) {
                AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                stop.setEnd_address_source(stop.getStop_source());
                addRouteFragment.setEndAddress(stop);
            }
            onBackPress();
        } else {
            if (editMode) {
                // Edit mode builds a delivery stop tied to routeModel's id and leaves the second
                // mobile field empty; the plain branch below copies getCustomer_mobile_2() and
                // passes 0 instead of a route id.
                RoutesModel stopModel = new RoutesModel(
                        0,
                        stop.getAddress(),
                        stop.getLatitude(),
                        stop.getLongitude(),
                        "",
                        "normal",
                        "now",
                        "anytime",
                        PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration)),
                        "delivery",
                        "",
                        "",
                        stop.getStreet(),
                        stop.getCity(),
                        stop.getState(),
                        stop.getCountry(),
                        stop.getPostal_code(),
                        "",
                        stop.getStop_source(),
                        stop.getStop_place_id(),
                        stop.getH_no(),
                        stop.getLocality(),
                        "",
                        1,
                        "",
                        "",
                        routeModel.getId(),
                        new AddressTyped()

                );

                // The delivery count on routeModel is recomputed after every add so the posted
                // DeliveryCountChangedEvent sees the new total.
                deliveryStops.add(stopModel);
                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                Z7.c_2.c().k(new DeliveryCountChangedEvent());
                updateBottomViews();

                scrollToLastStop();
                // The flag is lowered before the search field is cleared, so anything reading it
                // during the text change sees it off.
                autoSearchEnabled = false;
                edt_search.setText("");
                if (!detached && shouldSync()) {
                    Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                }
            }else {
                RoutesModel stopModel = new RoutesModel(
                        0,
                        stop.getAddress(),
                        stop.getLatitude(),
                        stop.getLongitude(),
                        "",
                        "normal",
                        "now",
                        "anytime",
                        PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration).isEmpty() ? 2 : Long.parseLong(PrefsHelper.getString2(listener, AppConstant.pref_default_stop_duration)),
                        "delivery",
                        "",
                        "",
                        stop.getStreet(),
                        stop.getCity(),
                        stop.getState(),
                        stop.getCountry(),
                        stop.getPostal_code(),
                        "",
                        stop.getStop_source(),
                        stop.getStop_place_id(),
                        stop.getH_no(),
                        stop.getLocality(),
                        stop.getCustomer_mobile_2(),
                        1,
                        "",
                        "",
                        0,
                        new AddressTyped()

                );

                stops.add(stopModel);
                addAddressAdapter.expanded = true;
                addAddressAdapter.notifyDataSetChanged();
                if (!detached && shouldSync()) {
                    Z7.c_2.c().k(new StopListEvent(stops));
                }
                // Posted after the sync event, with the index of the stop just appended, e.g.
                // index 4 when the list now holds 5 stops.
                Z7.c_2.c().k(new StopAddedEvent(true ,stops.get(stops.size() - 1), stops.size() - 1));
                updateBottomViews();

                scrollToLastStop();
                autoSearchEnabled = false;
                edt_search.setText("");
            }
        }
    }

    public final void logCoderFailure(String message) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "AddStopFragment");
            bundle.putString("message_data", message);
            ((MainActivity) listener).logFirebaseEvent("coder_failed", bundle);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message_data", message);
                ((MainActivity) listener).logEvent2("coder_failed_v1", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * addRouteFrag true asks for confirmation first; false deletes at once and logs the deletion.
     * position must be a valid index into the active list.
     */
    public void deleteStop(boolean addRouteFrag,int position) {
        if (addRouteFrag) {
            Dialog dialogs = new Dialog(listener);
            dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialogs.getWindow() != null)
                dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so only the two buttons close the dialog.
            dialogs.setCancelable(false);
            dialogs.setContentView(R.layout.dialog_exit);

            TextView txt_msg = (TextView) dialogs.findViewById(R.id.txt_msg);
            Button btn_cancel = (Button) dialogs.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) dialogs.findViewById(R.id.btn_ok);


            txt_msg.setText(getResources().getString(R.string.delete_stop));

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();

                    if (editMode) {
                        deliveryStops.remove(position);
                        routeModel.getAddressTyped().setDelivery_count(accessDeliveryCount(AddStopFragment.this));
                        Z7.c_2.c().k(new DeliveryCountChangedEvent());
                        accessUpdateBottomViews(AddStopFragment.this);
                        // Sync is skipped once the fragment is detached, even when shouldSync()
                        // allows it.
                        if (!detached && accessShouldSync(AddStopFragment.this)) {
                            Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                        }
                    } else {

                        // Child stops are pruned before stops.remove(position) because the match
                        // reads stops.get(position).getId(); removing first would compare against
                        // the next stop.
                        if(stops.get(position).getAddressTyped().getDelivery_count() > 0) {
                            // The i-- steps back after a removal so the element shifted into slot
                            // i is still checked; without it adjacent matches would be skipped.
                            for (int i = 0; i < childStopList.size(); i++) {
                                if (childStopList.get(i).getShare_stop_id() == stops.get(position).getId()) {
                                    childStopList.remove(i);
                                    i--;
                                }
                            }
                            if (!detached && accessShouldSync(AddStopFragment.this)) {
                                Z7.c_2.c().k(new ChildStopsEvent(childStopList));
                            }
                        }
                        stops.remove(position);

                        if (!detached && accessShouldSync(AddStopFragment.this)) {
                            // Both branches send an empty list when stops is empty; the else
                            // branch sends a fresh ArrayList rather than the live list.
                            if(stops.size()>0){
                                Z7.c_2.c().k(new StopListEvent(stops));
                            }else{
                                Z7.c_2.c().k(new StopListEvent(new ArrayList<>()));
                            }
                        }
                        getAddAddressAdapter(AddStopFragment.this).notifyDataSetChanged();
                        accessUpdateBottomViews(AddStopFragment.this);

                        Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                        if (routeFragment != null) {
                            AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                            addRouteFragment.onStopsChanged();
                        }
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogs.dismiss();
                }
            });

            dialogs.show();
        } else {
            if (editMode) {
                deliveryStops.remove(position);
                routeModel.getAddressTyped().setDelivery_count(updateDeliveryCount());
                Z7.c_2.c().k(new DeliveryCountChangedEvent());
                updateBottomViews();
                if (!detached && shouldSync()) {
                    Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                }
            } else {
                // Must run before the removal below, as must the logging bundle, since both read
                // stops.get(position).
                if(stops.get(position).getAddressTyped().getDelivery_count() > 0) {
                    for (int i = 0; i < childStopList.size(); i++) {
                        if (childStopList.get(i).getShare_stop_id() == stops.get(position).getId()) {
                            childStopList.remove(i);
                            i--;
                        }
                    }
                    if (!detached && shouldSync()) {
                        Z7.c_2.c().k(new ChildStopsEvent(childStopList));
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", "StopDetailFragment");
                bundle.putLong("Stop_ID", stops.get(position).getId());
                bundle.putLong("Route_ID", getParentRouteId());
                // Stop_No is the 0-based position, not the displayed stop number.
                bundle.putLong("Stop_No", position);
                ((MainActivity) listener).logFirebaseEvent("Delete_Stop", bundle);
                ((MainActivity) listener).logEvent2("delete_stop_v1", new JSONObject());
                stops.remove(position);
                if (!detached && shouldSync()) {
                    if(stops.size()>0){
                        Z7.c_2.c().k(new StopListEvent(stops));
                    }else{
                        Z7.c_2.c().k(new StopListEvent(new ArrayList<>()));
                    }
                }
                addAddressAdapter.notifyDataSetChanged();
                updateBottomViews();
                Fragment routeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
                if (routeFragment != null) {
                    AddRouteFragment addRouteFragment = (AddRouteFragment) routeFragment;
                    addRouteFragment.onStopsChanged();
                }
            }
        }
    }

    /**
     * For an empty list the target index is -1; an ArrayIndexOutOfBoundsException from the scroll
     * is swallowed so nothing happens.
     */
    public final void scrollToLastStop() {
        try {
            if (editMode) {
                stop_recycle.m1(deliveryStops.size() - 1);
            } else {
                stop_recycle.m1(stops.size() - 1);
            }
        } catch (ArrayIndexOutOfBoundsException indexOutOfBoundsException) {

        }
    }

    public final void startSearch() {
        // With no network nothing is shown and searching keeps its previous value.
        if (AppConstant.isNetworkAvailable(listener)) {
            progress_bar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searching = true;
            ((MainActivity) getActivity()).searchPlaces(edt_search.getText().toString().trim());
        }
    }

    public void updateCustomerInfo(RoutesModel ref_stop) {
        // Mode 4 edits the single stop being built; any other mode edits the last stop of the
        // active list, which must not be empty.
        if (mode == 4) {
            newStop.setCustomer_name(ref_stop.getCustomer_name());
            newStop.setCustomer_email(ref_stop.getCustomer_email());
            newStop.setCustomer_mobile_number(ref_stop.getCustomer_mobile_number());
            refreshStopView();
        } else {
            if (editMode) {
                deliveryStops.get(deliveryStops.size() - 1).setCustomer_name(ref_stop.getCustomer_name());
                deliveryStops.get(deliveryStops.size() - 1).setCustomer_email(ref_stop.getCustomer_email());
                deliveryStops.get(deliveryStops.size() - 1).setCustomer_mobile_number(ref_stop.getCustomer_mobile_number());
                addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);
                if (!detached && shouldSync()) {
                    Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                }
            } else {
                stops.get(stops.size() - 1).setCustomer_name(ref_stop.getCustomer_name());
                stops.get(stops.size() - 1).setCustomer_email(ref_stop.getCustomer_email());
                stops.get(stops.size() - 1).setCustomer_mobile_number(ref_stop.getCustomer_mobile_number());
                addAddressAdapter.notifyItemChanged(stops.size() - 1);
                // false marks this as an update of the stop already announced by addNewStop rather
                // than a new addition.
                Z7.c_2.c().k(new StopAddedEvent( false ,stops.get(stops.size() - 1), stops.size() - 1));
                if (!detached && shouldSync()) {
                    Z7.c_2.c().k(new StopListEvent(stops));
                }
            }
        }
    }

    public void updateStopTiming(RoutesModel ref_stop) {
        // Same split as updateCustomerInfo: mode 4 edits newStop, otherwise the last stop of the
        // active list, which must not be empty.
        if (mode == 4) {
            newStop.setStop_duration(ref_stop.getStop_duration());
            newStop.setArrive_start(ref_stop.getArrive_start());
            newStop.setArrive_end(ref_stop.getArrive_end());
            refreshStopView();
        } else {
            if (editMode) {
                deliveryStops.get(deliveryStops.size() - 1).setStop_duration(ref_stop.getStop_duration());
                deliveryStops.get(deliveryStops.size() - 1).setArrive_start(ref_stop.getArrive_start());
                deliveryStops.get(deliveryStops.size() - 1).setArrive_end(ref_stop.getArrive_end());
                addAddressAdapter.notifyItemChanged(deliveryStops.size() - 1);
                if (!detached && shouldSync()) {
                    Z7.c_2.c().k(new ChildStopsEvent(deliveryStops));
                }
            } else {
                stops.get(stops.size() - 1).setStop_duration(ref_stop.getStop_duration());
                stops.get(stops.size() - 1).setArrive_start(ref_stop.getArrive_start());
                stops.get(stops.size() - 1).setArrive_end(ref_stop.getArrive_end());
                addAddressAdapter.notifyItemChanged(stops.size() - 1);
                Z7.c_2.c().k(new StopAddedEvent( false ,stops.get(stops.size() - 1), stops.size() - 1));
                if (!detached && shouldSync()) {
                    Z7.c_2.c().k(new StopListEvent(stops));
                }
            }
        }
    }

    public void setMapType(int mapType) {
        if (googleMap != null)
            googleMap.setMapType(mapType);
    }

    public void showSearchResults(ArrayList results) {
        searching = false;
        progress_bar.setVisibility(View.GONE);
        // Non-empty results replace the list with a fresh copy; an empty result clears the
        // existing list in place, which therefore must already exist.
        if (results.size() > 0) {
            searchResults = new ArrayList<>();
            searchResults.addAll(results);
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            searchResults.clear();
            pickAddressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.GONE);
        }
        updateBottomViews();
    }
}
