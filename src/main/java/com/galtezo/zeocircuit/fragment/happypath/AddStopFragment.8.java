package com.galtezo.zeocircuit.fragment.happypath;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.ImportAddressFragment;
import com.galtezo.zeocircuit.fragment.nanonet.BestPracticeSheet;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import events.ChildStopsEvent;
import events.StopListEvent;
import org.json.JSONObject;

/**
 * Screen for adding stops, deliveries or home and end addresses by search, map pin, coordinates,
 * voice or file import.
 */
public class AddStopFragment extends BaseFragment {

    public File imageFile, importFile;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.stop_recycle)
    RecyclerView stop_recycle;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_done)
    Button btn_done;

    @BindView(R.id.txt_import_sheet)
    TextView txt_import_sheet;
    @BindView(R.id.txt_img_import)
    TextView txt_img_import;
    @BindView(2131364172)
    TextView txt_img_scan;
    @BindView(2131362683)
    TextView img_scan_premium_icon;
    @BindView(2131362796)
    LinearLayout lin_by_instop;
    @BindView(2131362797)
    LinearLayout lin_by_latlong;
    @BindView(2131362798)
    LinearLayout lin_by_postalcode;
    @BindView(2131362799)
    LinearLayout lin_bymap;
    @BindView(2131362849)
    LinearLayout lin_general_stop;
    @BindView(2131362870)
    LinearLayout lin_link_stops;
    @BindView(2131363047)
    LinearLayout linear_bottom;
    @BindView(2131363153)
    LinearLayout linear_voice_search;
    @BindView(2131363416)
    RecyclerView rec_instop;
    @BindView(2131363466)
    RelativeLayout rel_barcode_card;
    @BindView(2131363495)
    RelativeLayout rel_excel_card;
    @BindView(2131363507)
    RelativeLayout rel_image_card;
    @BindView(2131363842)
    TextView txtAddressTitle;
    @BindView(2131363957)
    TextView txt_address_secondline;
    @BindView(2131364058)
    TextView txt_delivery_count;
    @BindView(2131364145)
    TextView txt_hide_show;

    public ArrayList<RoutesModel> stops, allStops, deliveryStops, childStopList, existingAddresses;
    public boolean interactive = false;
    public int editIndex = 0;
    public String stopType;
    public List<RoutesModel> searchResults;
    public RoutesModel routeModel;
    public PlaceSearcher searchHelper;
    public PickAddressAdapter pickAddressAdapter;
    public InStopAdapter inStopAdapter;
    public AddAddressAdapter addAddressAdapter;
    public int countValue = 0;
    /**
     * Setup checks 2 for coordinate entry and 5 for filtering stops.
     */
    public int mode = 1;
    public GoogleMap googleMap;
    public LatLngBounds.Builder boundsBuilder;
    public boolean detached;
    public boolean searching = false;
    public String searchQuery = "";
    public boolean autoSearchEnabled = true;
    public Runnable pendingRunnable;
    public Handler handler = new Handler();
    public LinearLayoutManager layoutManager;
    public int stopIndex;
    public int imageRotation = 0;
    public String addressFilter = "";
    public String cityText = "";
    public String countryText = "";
    public boolean addressFound = true;
    public boolean isFirstLoad = true;
    public boolean editMode;
    public String launchAction = "";
    public String mapsBaseUrl = "https://maps.googleapis.com/";
    public boolean alwaysSync;


    /**
     * Launch from a picked file: always type "stop" with syncing on, and fresh lists for stops,
     * child stops and known addresses.
     */
    public AddStopFragment(File selectedFile) {
        importFile = selectedFile;
        stopType = "stop";
        alwaysSync = true;
        stops = new ArrayList<>();
        childStopList = new ArrayList<>();
        existingAddresses = new ArrayList<>();
    }

    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops) {
        this.stopType = stopType;
        this.allStops = allStops;
        existingAddresses = new ArrayList<>();
    }

    /**
     * The allStops argument is kept as stops here, not in allStops.
     */
    public AddStopFragment(int editIndex, boolean interactive, String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> childStopList, boolean editMode) {
        this.stopType = stopType;
        this.stops = allStops;
        this.interactive = interactive;
        this.editIndex = editIndex;
        this.childStopList = childStopList;
        this.editMode = editMode;
        existingAddresses = new ArrayList<>();
    }

    /**
     * Delivery setup: the allStops argument becomes deliveryStops, and the caller's address list
     * is used as given.
     */
    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> existingAddresses, RoutesModel routeModel, boolean detached, boolean editMode, boolean alwaysSync) {
        this.stopType = stopType;
        this.deliveryStops = allStops;
        this.existingAddresses = existingAddresses;
        this.routeModel = routeModel;
        this.detached = detached;
        this.editMode = editMode;
        this.alwaysSync = alwaysSync;
    }

    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> childStopList, boolean alwaysSync) {
        this.stopType = stopType;
        this.stops = allStops;
        this.childStopList = childStopList;
        this.alwaysSync = alwaysSync;
        existingAddresses = new ArrayList<>();
    }

    /**
     * Like the four-argument form, plus a launch action read during setup.
     */
    public AddStopFragment(String stopType, ArrayList<RoutesModel> allStops, ArrayList<RoutesModel> childStopList, boolean alwaysSync, String flag) {
        this.stopType = stopType;
        this.stops = allStops;
        this.childStopList = childStopList;
        this.alwaysSync = alwaysSync;
        existingAddresses = new ArrayList<>();
        this.launchAction = flag;
    }

    public void initViews() {
        // A stored API base URL overrides the default only when non-empty.
        if (!PrefsHelper.getString2(listener, "google_api_url").isEmpty()) {
            mapsBaseUrl = PrefsHelper.getString2(listener, "google_api_url");
        }
        AppConstant.loadSettings(listener);

        // Location permission is asked only for an empty list; a null list skips it.
        if (existingAddresses != null && existingAddresses.size() == 0) {
            requestLocationPermission();
        }

        // Offline favourites load only into an empty list; a bad stored value leaves an empty
        // list.
        if (!PrefsHelper.getString2(listener, "favourite_offline").isEmpty() && existingAddresses != null && existingAddresses.size() == 0) {
            try {
                Gson gson = new Gson();
                Type userType = new TypeToken<List<RoutesModel>>() {
                }.getType();
                existingAddresses = gson.fromJson(PrefsHelper.getString2(listener, "favourite_offline"), userType);
            } catch (Exception e) {
                existingAddresses = null;
                existingAddresses = new ArrayList<>();
            }
        }

        searchResults = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        pickAddressAdapter = new PickAddressAdapter();
        recyclerView.setAdapter(pickAddressAdapter);

        if (allStops == null) {
            allStops = new ArrayList<>();
        }
        rec_instop.setLayoutManager(new LinearLayoutManager(listener));
        inStopAdapter = new InStopAdapter();

        txt_hide_show.setText(Html.fromHtml(listener.getResources().getString(2131953597)));

        // Polls the search box and starts a search whenever its text has changed
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                if (!searching && !searchQuery.equals(edt_search.getText().toString())) {
                    searchQuery = edt_search.getText().toString();
                    startSearch(AddStopFragment.this);
                }
                // Reschedules itself every 1300 ms whether or not a search started, and never
                // starts a new one while a search is still running.
                getHandler(AddStopFragment.this).postDelayed(getPendingRunnable(AddStopFragment.this), 1300);
            }
        };

        // Stored lists replace the passed ones only when syncing and not editing; the child list
        // is read only if its stored text is non-empty, so stops may already be replaced when a
        // child parse fails.
        if (alwaysSync && !editMode && !PrefsHelper.getString2(listener, "stop_list").isEmpty()) {
            try {
                Gson gson = new Gson();
                Type userType = new TypeToken<List<RoutesModel>>() {
                }.getType();
                stops = gson.fromJson(PrefsHelper.getString2(listener, "stop_list"), userType);

                if (!PrefsHelper.getString2(listener, "child_stop_list").isEmpty()) {
                    childStopList = gson.fromJson(PrefsHelper.getString2(listener, "child_stop_list"), userType);
                }
            } catch (Exception e) {
                // On any parse failure, a StopListEvent and a ChildStopsEvent, each carrying an
                // empty list, are passed on.
                Z7.c_2.c().k(new StopListEvent(new ArrayList<>()));
                Z7.c_2.c().k(new ChildStopsEvent(new ArrayList<>()));
            }
        }

        // Only the "stop" type gets the stop list and bottom bar; other types hide the bottom bar.
        if (stopType.equalsIgnoreCase("stop")) {
            layoutManager = new LinearLayoutManagerWrapper(listener);
            layoutManager.W(true);
            layoutManager.X(true);
            stop_recycle.setLayoutManager(layoutManager);
            stop_recycle.setItemAnimator(null);

            if (editMode) {
                updateBottomViews();
                btn_done.setText(getResources().getString(2131952738));
                lin_general_stop.setVisibility(View.GONE);
                lin_link_stops.setVisibility(View.VISIBLE);

                // An id of 0 marks a stop with no id yet; it gets the current time in
                // milliseconds, and the fragment tagged "AddStopFragment" and any AddRouteFragment
                // are then told to repost and refresh.
                if (routeModel.getId() == 0) {
                    routeModel.setId(System.currentTimeMillis());
                    final Fragment homeFragment = getFragmentManager().findFragmentByTag("AddStopFragment");
                    if (homeFragment != null) {
                        ((AddStopFragment) homeFragment).postAddedStops();
                    }

                    final Fragment homeFragment2 = getFragmentManager().findFragmentByTag("AddRouteFragment");
                    if (homeFragment2 != null) {
                        ((AddRouteFragment) homeFragment2).refreshStops();
                    }
                }

                // Edit mode uses adapter kind 2 over delivery stops and the route model; the other
                // branch uses kind 1 over stops and child stops.
                addAddressAdapter = new AddAddressAdapter(getActivity(), 2, deliveryStops, existingAddresses, routeModel, alwaysSync);
                stop_recycle.setAdapter(addAddressAdapter);

                txt_delivery_count.setText(updateDeliveryCount() + "");

                String address = AppConstant.getAddressLine(routeModel);
                if (!address.isEmpty()) {
                    txtAddressTitle.setText(AppConstant.getAddressPart(address, 1));
                    String secondLine = AppConstant.getAddressPart(address, 2);
                    if (!secondLine.isEmpty()) {
                        txt_address_secondline.setVisibility(View.VISIBLE);
                        txt_address_secondline.setText(secondLine);
                    } else {
                        txt_address_secondline.setVisibility(View.GONE);
                    }
                } else if (routeModel.getLatitude() != null && routeModel.getLatitude() != 0.0 && routeModel.getLongitude() != null && routeModel.getLongitude() != 0.0) {
                    txtAddressTitle.setText(routeModel.getLatitude() + ", " + routeModel.getLongitude());
                    txt_address_secondline.setVisibility(View.GONE);
                }

                ((MainActivity) listener).logFirebaseEvent("add_delivery_screen", new Bundle());
                ((MainActivity) listener).logEvent2("add_delivery_screen_v1", new JSONObject());
            } else {
                updateBottomViews();
                btn_done.setText(getResources().getString(2131952146));
                lin_general_stop.setVisibility(View.VISIBLE);
                lin_link_stops.setVisibility(View.GONE);
                addAddressAdapter = new AddAddressAdapter(getActivity(), 1, stops, existingAddresses, childStopList, alwaysSync);
                stop_recycle.setAdapter(addAddressAdapter);

                ((MainActivity) listener).logFirebaseEvent("add_stop_screen", new Bundle());
                ((MainActivity) listener).logEvent2("add_stop_screen_v1", new JSONObject());
            }
        } else {
            linear_bottom.setVisibility(View.GONE);
        }

        // Empty action opens auto search, "map" pin drop, "latlong" coordinate entry; the import
        // and scan actions are handled at the end of setup.
        if (launchAction.isEmpty()) {
            onAutoSearchClick();
        } else if (launchAction.equals("map")) {
            onSearchByPinDrop();
        } else if (launchAction.equals("latlong")) {
            onLatLongSearch();
        }

        // The voice row is hidden when no installed activity handles speech recognition.
        PackageManager pm = listener.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            linear_voice_search.setVisibility(View.GONE);
        }

        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (mode == 2) {
                    // Accepts "lat,long" with optional minus signs, decimals and spaces after the
                    // comma, e.g. "12.5, -0.25" or "12,34"; "12.5" alone or "12.5,abc" do not
                    // match.
                    Pattern pattern = Pattern.compile("^(-?\\d+(\\.\\d+)?),\\s*(-?\\d+(\\.\\d+)?)$");
                    if (pattern.matcher(s.toString()).matches()) {
                        updateStatusBridge(AddStopFragment.this, s.toString());
                    } else {
                        if (edt_search.getText().toString().isEmpty()) {
                            // Clearing the box in mode 2 turns auto search off.
                            autoSearchEnabled = false;
                        }
                    }
                } else if (mode == 5) {
                    // Mode 5 refilters on every edit, using the trimmed text.
                    filterStopsBridge(AddStopFragment.this, edt_search.getText().toString().trim());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Seeds the country lookup from the first source present: the route model, else the last
        // stop, else the home address, else the saved location. A route model with unusable
        // coordinates stops the chain with no fallback.
        if (!stopType.equalsIgnoreCase("home")) {
            Fragment homeFragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            AddRouteFragment addRouteFragment = null;
            if (homeFragment != null) {
                addRouteFragment = (AddRouteFragment) homeFragment;
            }

            if (routeModel != null) {
                // Both coordinates must be above zero here and for the last stop, while the home
                // address only needs them to be non-zero.
                if (routeModel.getLatitude() != null && routeModel.getLatitude() > 0.0 && routeModel.getLongitude() != null && routeModel.getLongitude() > 0.0) {
                    reverseGeocodeCountry(new LatLng(routeModel.getLatitude(), routeModel.getLongitude()));
                }
            } else {
                if (stops != null && stops.size() > 0) {
                    if (stops.get(stops.size() - 1).getLatitude() != null && stops.get(stops.size() - 1).getLatitude() > 0.0 && stops.get(stops.size() - 1).getLongitude() != null && stops.get(stops.size() - 1).getLongitude() > 0.0) {
                        reverseGeocodeCountry(new LatLng(stops.get(stops.size() - 1).getLatitude(), stops.get(stops.size() - 1).getLongitude()));
                    }
                } else if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
                    if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0.0 && addRouteFragment.homeAddressModel.getLongitude() != 0.0) {
                        reverseGeocodeCountry(new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude()));
                    }
                } else {
                    if (!PrefsHelper.getString2(listener, AppConstant.LAT_KEY).isEmpty() && !PrefsHelper.getString2(listener, AppConstant.LNG_KEY).isEmpty()) {
                        String lati = PrefsHelper.getString2(listener, AppConstant.LAT_KEY);
                        String longi = PrefsHelper.getString2(listener, AppConstant.LNG_KEY);
                        reverseGeocodeCountry(new LatLng(Double.parseDouble(lati), Double.parseDouble(longi)));
                    }
                }
            }
        }

        // stopIndex receives the raw data of a theme attribute, not a list position.
        TypedValue outValue = new TypedValue();
        listener.getTheme().resolveAttribute(2130970096, outValue, true);
        stopIndex = outValue.data;

        searchHelper = new PlaceSearcher();

        // The postal-code row shows only for a saved country of "GB", case ignored; the non-stop
        // branch below hides it again, so this check must stay before that one.
        if (PrefsHelper.getString2(listener, AppConstant.COUNTRY_KEY).equalsIgnoreCase("GB")) {
            lin_by_postalcode.setVisibility(View.VISIBLE);
        } else {
            lin_by_postalcode.setVisibility(View.GONE);
        }

        if (stopType.equalsIgnoreCase("stop")) {
            lin_bymap.setVisibility(View.VISIBLE);
            lin_by_latlong.setVisibility(View.VISIBLE);
            lin_by_instop.setVisibility(View.GONE);
        } else {
            lin_bymap.setVisibility(View.GONE);
            lin_by_latlong.setVisibility(View.GONE);
            lin_by_postalcode.setVisibility(View.GONE);
            lin_by_instop.setVisibility(View.VISIBLE);
        }

        // Extensions match only in all lower or all upper case, so ".Csv" falls through to the
        // toast; KML is uploaded directly rather than opened in ImportAddressFragment.
        if (importFile != null && importFile.exists()) {
            if (importFile.getName().endsWith(".xls") || importFile.getName().endsWith(".XLS")) {
                AppConstant.showFragment(getFragmentManager(), new ImportAddressFragment(getParentRouteId(), importFile, ".xls", ""), "ImportAddressFragment");
            } else if (importFile.getName().endsWith(".xlsx") || importFile.getName().endsWith(".XLSX")) {
                AppConstant.showFragment(getFragmentManager(), new ImportAddressFragment(getParentRouteId(), importFile, ".xlsx", ""), "ImportAddressFragment");
            } else if (importFile.getName().endsWith(".csv") || importFile.getName().endsWith(".CSV")) {
                AppConstant.showFragment(getFragmentManager(), new ImportAddressFragment(getParentRouteId(), importFile, ".csv", ""), "ImportAddressFragment");
            } else if (importFile.getName().endsWith(".kml") || importFile.getName().endsWith(".KML")) {
                uploadSpreadsheet(importFile);
            } else {
                Toast.makeText(listener, getResources().getString(2131953231), Toast.LENGTH_SHORT).show();
            }
        }

        // Editing an existing stop hides every import and scan entry.
        if (editMode) {
            txt_import_sheet.setVisibility(View.GONE);
            txt_img_import.setVisibility(View.GONE);
            img_scan_premium_icon.setVisibility(View.GONE);
            txt_img_scan.setVisibility(View.GONE);
            rel_excel_card.setVisibility(View.GONE);
            rel_image_card.setVisibility(View.GONE);
            rel_barcode_card.setVisibility(View.GONE);
        }

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap gm) {
                setGoogleMap(AddStopFragment.this, gm);
                try {
                    // "1" uses the same style as night mode; any other non-empty value except "2"
                    // uses the day-mode style; empty or "2" follows the system night setting.
                    if (PrefsHelper.getString2(listener, AppConstant.MAP_STYLE_KEY).equalsIgnoreCase("1")) {
                        getGoogleMap(AddStopFragment.this).setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886105));
                    } else if (!PrefsHelper.getString2(listener, AppConstant.MAP_STYLE_KEY).equals("") && !PrefsHelper.getString2(listener, AppConstant.MAP_STYLE_KEY).equalsIgnoreCase("2")) {
                        if (listener != null) {
                            getGoogleMap(AddStopFragment.this).setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886106));
                        }
                    } else {
                        if (listener != null) {
                            if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                                getGoogleMap(AddStopFragment.this).setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886105));
                            } else {
                                getGoogleMap(AddStopFragment.this).setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, 2131886106));
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                try {
                    // The stored map type is shifted by one before use, e.g. a stored 0 becomes 1.
                    setMapType(PrefsHelper.getInt2(listener, AppConstant.MAP_TYPE_KEY) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getGoogleMap(AddStopFragment.this).setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        getGoogleMap(AddStopFragment.this).getUiSettings().setCompassEnabled(false);
                        if (!PrefsHelper.getString2(getActivity(), AppConstant.LAT_KEY).isEmpty() && !PrefsHelper.getString2(getActivity(), AppConstant.LNG_KEY).isEmpty()) {
                            // Centres on the saved location at zoom 17; both saved strings must be
                            // non-empty.
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(PrefsHelper.getString2(getActivity(), AppConstant.LAT_KEY)), Double.parseDouble(PrefsHelper.getString2(getActivity(), AppConstant.LNG_KEY))), 17);
                            getGoogleMap(AddStopFragment.this).moveCamera(cameraUpdate);
                        } else if (addressFound) {
                            addressFound = false;
                        }

                        // The first idle after the saved-location camera move is skipped while
                        // addressFound is still true; after that, and always when no location is
                        // saved, every idle adds a stop from the map centre.
                        getGoogleMap(AddStopFragment.this).setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                            @Override
                            public void onCameraIdle() {
                                if (addressFound) {
                                    addressFound = false;
                                } else {
                                    CameraPosition cameraPosition = getGoogleMap(AddStopFragment.this).getCameraPosition();
                                    addStopFromAddress("", "", cameraPosition.target.latitude, cameraPosition.target.longitude);
                                }
                            }
                        });
                    }
                });
            }
        });

        // Import and scan actions run their pending step instead of focusing the search box; map
        // launches get no keyboard.
        if (launchAction.equals("excel") || launchAction.equals("nanonet") || launchAction.equals("scanimage")) {
            runPendingAction();
        } else if (stopType.equals("stop") && alwaysSync && !launchAction.equals("map")) {
            edt_search.requestFocus();
            showKeyboard();
        } else if (stopType.equals("home") || stopType.equals("end")) {
            edt_search.requestFocus();
            showKeyboard();
        }
    }

    public void showBestPractice() {
        hideKeyboard();
        BestPracticeSheet sheet = new BestPracticeSheet();
        sheet.show(getParentFragmentManager(), "BestPracticeSheet");
        // Counts how often the best-practice sheet has been shown; the stored count rises by one
        // on each call.
        int practiceCount = PrefsHelper.getInt2(listener, "practice_count");
        practiceCount++;
        PrefsHelper.putInt(listener, "practice_count", practiceCount);
    }

    public void saveFavouriteStop(RoutesModel stop, long folderId) {
        // Does nothing when offline; a JSON error is swallowed, so no request is sent.
        if (AppConstant.isOnline(listener)) {
            // Responses come back to this fragment under request code 312.
            ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(312, this, false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("address", stop.getAddress());
                jsonObject.put("latitude", stop.getLatitude());
                jsonObject.put("longitude", stop.getLongitude());
                jsonObject.put("stop_favorite_id", folderId);
                jsonObject.put("place_id", stop.getStop_place_id());
                // New favourites are always posted with status false.
                jsonObject.put("status", false);
                jsonObject.put("app_name", "circuit");
                apiRequest.sendPostJson(listener, ApiEndpoints.SAVE_FAVOURITE_STOP, jsonObject);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }
}
