/*
 * A map picker where the user pans the map or searches by text or voice, and the address under the
 * camera centre is shown and handed to a fragment found by tag. A 1300 ms poll started in onResume
 * watches the search box and runs PlaceSearcher, and picking a result row moves the camera. Each
 * camera stop stores the centre in selectedLat/selectedLng and reverse-geocodes it, first with the
 * device Geocoder on a single-thread executor and, once that fails or finds nothing, with the web
 * geocoding API through AsyncTasks. A web lookup at start-up fills countryCode, which is sent with
 * each search.
 */
package com.galtezo.zeocircuit.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.Jobs.JobRegistrationFragment;
import com.galtezo.zeocircuit.fragment.Jobs.PostJobFragment;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.fragment.onboarding.OnBoardingNineFrag;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;
import com.galtezo.zeocircuit.model.StatusModel;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.core.content.ContextCompat;

public class MapAddressFrag extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Chooses the save button label in setupView ("home", "end", "stop"), and "home" also skips
     * the country-code lookup. It stays empty unless the four-argument constructor sets it.
     */
    String addressType = "";
    /**
     * Camera-centre point. Wherever it is checked, 0 in either coordinate means "no position yet",
     * so both must be non-zero to count. It is seeded by the constructor or onConnected and then
     * overwritten on every camera stop.
     */
    double selectedLat = 0;
    double selectedLng = 0;
    /**
     * Bound to the thread that constructs the fragment. It runs the search poll and receives
     * camera moves posted from the Geocoder worker thread in bindAddressItem.
     */
    public Handler handler = new Handler();
    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.btn_save_address)
    Button btn_save_address;

    /**
     * Last fused location read in onConnected. It is null until then or without fine-location
     * permission, and while it is null the current-location button does nothing.
     */
    Location lastLocation;
    GoogleMap googleMap;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.lin_listview)
    LinearLayout lin_listview;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.linear_voice_search)
    LinearLayout linear_voice_search;

    List<RoutesModel> addressList;
    PickAddressAdapter adapter;
    PlaceSearcher searcher;
    SearchParams searchParams;
    /**
     * Initial search-box text, written into the box once the map has loaded if it is non-empty.
     */
    String selectedAddress = "";
    /**
     * Cleared by handleStatusResponse when the status response reports success.
     */
    public boolean mapProviderPending = false;
    /**
     * Self-reposting search poll built in setupView. onViewCreated runs before onResume, so it
     * already exists when onResume first posts it.
     */
    private Runnable refreshRunnable;
    private int viewMode;
    /**
     * Text of the last query issued or set from code. The poll searches only when the box text
     * differs from it.
     */
    String lastQuery = "";
    /**
     * One-shot switch set to false just before the box is cleared after a pick. The next
     * performSearch then empties the list and turns the switch back on instead of searching.
     */
    boolean searchEnabled = true;
    /**
     * True from the moment a search is sent until showSearchResults runs. While it is true,
     * neither the poll nor performSearch sends another search.
     */
    boolean searchInProgress = false;
    private GoogleApiClient apiClient;
    /**
     * One worker thread, so device-geocoder lookups run one at a time. onDestroyView shuts it
     * down, and from then on it rejects new tasks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Handle on the latest device-geocoder task, so that a newer camera stop can cancel it.
     */
    private Future geocodeFuture;

    /**
     * Country code of the start point, filled asynchronously by getCountryISO. It stays empty
     * until that task finishes and is passed with every search.
     */
    String countryCode = "";
    int attemptCount = 0;
    String pendingAddress = "";
    String placeAddress = "";
    String stopPlaceId = "";
    /**
     * Picks the reverse-geocode path on camera idle: true uses the device Geocoder, false uses the
     * web API. Both Geocode result runnables set it false when the device path fails or finds
     * nothing, and nothing here sets it back to true, so the switch is one-way for the fragment's
     * life.
     */
    boolean geocodeOnIdle = true;

    /**
     * Prefix for every web geocoding URL. "maps/api/geocode/json?..." is appended directly, so the
     * prefix must end with a slash. setupView replaces it with the "google_api_url" preference
     * when that preference is non-empty.
     */
    String apiBaseUrl = "https://maps.googleapis.com/";

    /**
     * Picks the point that biases searches. First choice is both selected coordinates when they
     * are non-zero, then the home address of AddRouteFragment if it has one, then the saved
     * LAT/LNG preferences, and otherwise (0,0). Example: selectedLat 0 with selectedLng 12.3 fails
     * the first test and falls through.
     */
    private LatLng getInitialLatLng() {
        LatLng latLng = new LatLng(0.0, 0.0);
        // Null when there is no fragment manager or no fragment tagged AddRouteFragment.
        AddRouteFragment addRouteFragment = getFragmentManager() != null && getFragmentManager().findFragmentByTag("AddRouteFragment") != null
                ? ((AddRouteFragment) getFragmentManager().findFragmentByTag("AddRouteFragment")) : null;

        // Priority 1: Use stored coordinates
        if (selectedLat != 0 && selectedLng != 0) {
            latLng = new LatLng(selectedLat, selectedLng);
            return latLng;
        }

        // Priority 2: Use route home address
        if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
            // The null check must come first because the comparisons that follow unbox the Double.
            if (addRouteFragment.homeAddressModel.getLatitude() != null &&
                    addRouteFragment.homeAddressModel.getLatitude() != 0.0 &&
                    addRouteFragment.homeAddressModel.getLongitude() != 0.0) {
                latLng = new LatLng(addRouteFragment.homeAddressModel.getLatitude(),
                        addRouteFragment.homeAddressModel.getLongitude());
                return latLng;
            }
            return latLng;
        }

        // Priority 3: Use saved user location
        if (!(PrefsHelper.getString2(listener, AppConstant.LAT).isEmpty())
                && !(PrefsHelper.getString2(listener, AppConstant.LNG).isEmpty())) {
            // The preferences hold strings, and Double.parseDouble throws NumberFormatException if
            // either one is not a number.
            latLng = new LatLng(Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LAT)),
                    Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.LNG)));
        }

        return latLng;
    }

    /**
     * Called through the poll. When search is enabled and nothing is running, it builds
     * SearchParams from the box text, the bias point and countryCode, then shows the spinner,
     * hides the list and starts PlaceSearcher. When search is disabled, it only empties the list
     * and re-enables searching.
     */
    private void performSearch() {
        if (searchEnabled) {
            if (!searchInProgress) {
                LatLng latLng = getInitialLatLng();

                searchParams = new SearchParams(
                        getActivity(),
                        edt_search.getText().toString(),
                        latLng.latitude,
                        latLng.longitude,
                        countryCode,
                        new ArrayList<>()
                );

                progress_bar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                // Set before the call so the poll cannot start a second search while this one
                // runs. showSearchResults clears it.
                searchInProgress = true;
                searcher.search(listener, searchParams);
            }
        } else {
            // The adapter reads addressList on every call, so replacing the list and notifying is
            // enough to empty the view.
            addressList = new ArrayList<>();
            adapter.notifyDataSetChanged();
            searchEnabled = true;
        }
    }

    public MapAddressFrag() {
    }

    /**
     * lat and lng must be non-null because they are unboxed into primitive fields. The other
     * constructors leave viewMode at 0 and addressType empty.
     */
    public MapAddressFrag(String addressType, final Double lat, final Double lng, final String address) {
        this.addressType = addressType;
        this.selectedLat = lat;
        this.selectedLng = lng;
        this.selectedAddress = address;
    }

    /**
     * viewMode is only compared with 3 in setupView and passed to OnBoardingNineFrag in
     * onDoneClick.
     */
    public MapAddressFrag(int viewMode) {
        this.viewMode = viewMode;
    }


    /**
     * Needs the fragment's view: Objects.requireNonNull throws NullPointerException without it. It
     * does nothing when listener is null.
     */
    public void hideKeyboard() {
        if (listener != null) {
            InputMethodManager imm = (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    /**
     * Runs once from onViewCreated, after ButterKnife has bound the views. It wires things in this
     * order: base URL, button label, search poll, voice button, result list, map callbacks,
     * searcher, and then the country-code lookup.
     */
    public void setupView() {

        if (!PrefsHelper.getString2(listener, "google_api_url").isEmpty()) {
            apiBaseUrl = PrefsHelper.getString2(listener, "google_api_url");
        }
        if (addressType.equals("home")) {
            btn_save_address.setText(getResources().getString(R.string.save_as_home));
        } else if (addressType.equals("end")) {
            btn_save_address.setText(getResources().getString(R.string.end_point));
        } else if (addressType.equals("stop")) {
            btn_save_address.setText(getResources().getString(R.string.stop));
        } else if (viewMode != 3) {
            lin_listview.setVisibility(View.GONE);
        }

        // On each tick, if no search is running and the box text differs from lastQuery, it
        // records the text and searches. It always reposts itself, so it keeps running until
        // onPause removes it. Keystrokes made between two ticks therefore produce one search, for
        // the text present at the second tick.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (!searchInProgress && !lastQuery.equals(edt_search.getText().toString())) {
                    lastQuery = edt_search.getText().toString();
                    triggerSearch(MapAddressFrag.this);
                }
                // The static accessor returns this same runnable, so the runnable reposts itself.
                getHandler(MapAddressFrag.this).postDelayed(getRefreshRunnable(MapAddressFrag.this), 1300);
            }
        };

        PackageManager pm = listener.getPackageManager();
        // The voice button is hidden when no installed activity handles speech recognition,
        // because startActivityForResult would have no target.
        List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            linear_voice_search.setVisibility(View.GONE);
        }

        // The result list gets the wrapper layout manager, and the item animator is switched off,
        // so list replacements appear at once.
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        recyclerView.setItemAnimator(null);
        addressList = new ArrayList<>();
        adapter = new PickAddressAdapter();
        recyclerView.setAdapter(adapter);

        // The callback runs once the map is ready. It applies the style and map type, then defers
        // the rest to the map-loaded callback.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
                try {
                    // MAP_THEME "1" always uses light_mode_map_theme. An empty value or "2"
                    // follows the system: night mode picks light_mode_map_theme and day mode picks
                    // map_theme. Any other value uses map_theme. A missing raw style resource is
                    // caught and leaves the default style.
                    if (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("1")) {
                        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.light_mode_map_theme));

                    } else if (listener != null && (PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equals("") || PrefsHelper.getString2(listener, AppConstant.MAP_THEME).equalsIgnoreCase("2"))) {
                        if ((listener.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.light_mode_map_theme));
                        } else {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_theme));
                        }

                    } else {
                        if (listener != null) {
                            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(listener, R.raw.map_theme));
                        }
                    }

                } catch (Resources.NotFoundException e) {
                }
                try {
                    // The stored map mode is zero-based, while GoogleMap map types start at
                    // MAP_TYPE_NORMAL = 1. So a stored 0 becomes normal and a stored 1 becomes
                    // satellite (2).
                    setMapType(PrefsHelper.getInt2(listener, AppConstant.MAP_MODE) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Waits until tiles have loaded, then fills the search box, places the camera, and
                // attaches the camera listeners.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {

                        googleMap.getUiSettings().setCompassEnabled(false);

                        // Prefill the search box with the initial address
                        if (!MapAddressFrag.getInitialAddress(MapAddressFrag.this).isEmpty()) {
                            // lastQuery is set to the same text so the poll does not treat the
                            // prefilled address as a new query and search for it.
                            lastQuery = MapAddressFrag.getInitialAddress(MapAddressFrag.this);
                            edt_search.setText(lastQuery);
                        }

                        // Starts at the selected point at zoom 17 when both coordinates are
                        // non-zero, otherwise at the saved LAT/LNG. With neither, the camera stays
                        // where the map placed it.
                        if (getSelectedLat(MapAddressFrag.this) != 0 && getSelectedLng(MapAddressFrag.this) != 0) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(getSelectedLat(MapAddressFrag.this),
                                    getSelectedLng(MapAddressFrag.this)), 17);
                            googleMap.moveCamera(cameraUpdate);

                        } else if (!PrefsHelper.getString2(getActivity(), AppConstant.LAT).isEmpty() && !PrefsHelper.getString2(getActivity(), AppConstant.LNG).isEmpty()) {
                            double lat = Double.parseDouble(PrefsHelper.getString2(getActivity(), AppConstant.LAT));
                            double lng = Double.parseDouble(PrefsHelper.getString2(getActivity(), AppConstant.LNG));
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17);
                            googleMap.moveCamera(cameraUpdate);
                        }


                        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                            @Override
                            public void onCameraIdle() {
                                // Each stop makes the camera target the selected point and
                                // reverse-geocodes it, and either path ends by writing
                                // txt_address.
                                CameraPosition cameraPosition = googleMap.getCameraPosition();
                                MapAddressFrag.setSelectedLat(MapAddressFrag.this, cameraPosition.target.latitude);
                                MapAddressFrag.setSelectedLng(MapAddressFrag.this, cameraPosition.target.longitude);
                                if (geocodeOnIdle) {
                                    triggerGeocode(MapAddressFrag.this, MapAddressFrag.getSelectedLat(MapAddressFrag.this), MapAddressFrag.getSelectedLng(MapAddressFrag.this));
                                } else {
                                    triggerAddressFetch(MapAddressFrag.this, MapAddressFrag.getSelectedLat(MapAddressFrag.this), MapAddressFrag.getSelectedLng(MapAddressFrag.this));
                                }
                            }
                        });
                        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
                            @Override
                            public void onCameraMoveStarted(int reason) {
                                // Removes every marker and overlay as soon as any camera move
                                // starts.
                                googleMap.clear();
                            }
                        });
                    }
                });
            }
        });

        // Initialize PlaceSearcher
        searcher = new PlaceSearcher();

        // The country-code lookup is skipped for home addresses, so countryCode stays empty there.
        // The start point follows getInitialLatLng's order, except that when AddRouteFragment has
        // a home model with zero coordinates no lookup runs at all.
        if (!addressType.equalsIgnoreCase("home")) {
            Fragment fragment = getFragmentManager().findFragmentByTag("AddRouteFragment");
            AddRouteFragment addRouteFragment = null;
            if (fragment != null)
                addRouteFragment = (AddRouteFragment) fragment;

            if (selectedLat != 0 && selectedLng != 0) {
                // Location needs a provider name. An empty one is enough because only the
                // coordinates are read.
                Location location = new Location("");
                location.setLatitude(selectedLat);
                location.setLongitude(selectedLng);
                new getCountryISO().execute(location);

            } else if (addRouteFragment != null && addRouteFragment.homeAddressModel != null) {
                if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0.0 && addRouteFragment.homeAddressModel.getLongitude() != 0.0) {
                    Location location = new Location("");
                    location.setLatitude(addRouteFragment.homeAddressModel.getLatitude());
                    location.setLongitude(addRouteFragment.homeAddressModel.getLongitude());
                    new getCountryISO().execute(location);
                }
            } else if (!PrefsHelper.getString2(listener, AppConstant.LAT).isEmpty() && !PrefsHelper.getString2(listener, AppConstant.LNG).isEmpty()) {
                String lat = PrefsHelper.getString2(listener, AppConstant.LAT);
                String lng = PrefsHelper.getString2(listener, AppConstant.LNG);
                Location location = new Location("");
                location.setLatitude(Double.parseDouble(lat));
                location.setLongitude(Double.parseDouble(lng));
                new getCountryISO().execute(location);
            }
        }
    }

    /**
     * Handles only apiType 164 and ignores any other value. On a true status it clears
     * mapProviderPending and stores the base URL and key. The web tasks read the key on every
     * request, but apiBaseUrl is reread only in setupView. A 401 code shows the server message
     * through MainActivity's dialog, and parse errors are printed and swallowed.
     */
    public void handleStatusResponse(int apiType, String response) {
        if (apiType == 164) {
            try {
                Gson gson = new Gson();

                StatusModel model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    mapProviderPending = false;
                    // Provider "other" (any case) sends geocoding to ApiEndpoints.BASE_URL.
                    // Anything else goes to the Google Maps host, with the key taken from
                    // AppConstant.decodeApiKey.
                    if (model.getMap_api_service_provider().equalsIgnoreCase("other")) {
                        PrefsHelper.putString(listener, "google_api_url", ApiEndpoints.BASE_URL);
                        PrefsHelper.putString(listener, AppConstant.KEY_GOOGLE_MAP, "YOUR_MAP_API_KEY");
                    } else {
                        PrefsHelper.putString(listener, "google_api_url", "https://maps.googleapis.com/");
                        PrefsHelper.putString(listener, AppConstant.KEY_GOOGLE_MAP, AppConstant.decodeApiKey(model.getGooleApiKey()));
                    }

                } else if (model.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a search. It always clears searchInProgress and hides the spinner, then either shows a
     * new list holding the results or hides the list. results must be non-null when show is true.
     */
    public void showSearchResults(ArrayList<RoutesModel> results, boolean show) {
        searchInProgress = false;
        progress_bar.setVisibility(View.GONE);
        if (show) {
            addressList = new ArrayList<>();
            addressList.addAll(results);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!result.isEmpty()) {
                        lastQuery = result.get(0);
                        edt_search.setText(lastQuery);
                        // Puts the cursor after the inserted phrase.
                        edt_search.setSelection(edt_search.getText().toString().length());
                        LatLng latLng = getInitialLatLng();
                        searchParams = new SearchParams(getActivity(), edt_search.getText().toString(), latLng.latitude, latLng.longitude, countryCode, new ArrayList<>());
                        progress_bar.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        searchInProgress = true;
                        searcher.search(listener, searchParams);
                    }
                }
                break;
        }
        // super runs for every request code, including 112.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.lin_listview)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.linear_current_location)
    public void onCurrentLocationClick() {
        if (lastLocation != null) {
            LatLng location = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 17);
            googleMap.moveCamera(cameraUpdate);
        }
    }

    @OnClick(R.id.linear_close_bottom)
    public void onCloseClick() {
        if (edt_search.getText().toString().isEmpty()) {
            getFragmentManager().popBackStack();
        } else {
            hideKeyboard();
            edt_search.setText("");
        }
    }

    @OnClick(R.id.btn_save_address)
    public void onDoneClick() {
        if (!txt_address.getText().toString().isEmpty() && selectedLat != 0 && selectedLng != 0) {
            Fragment routeDetailFragment;
            RoutesModel addressModel = new RoutesModel();
            Fragment stopDetailFragment = getFragmentManager().findFragmentByTag("StopDetailFragment");
            // StopDetailFragment gets the text and point directly with the source "pindrop", and
            // the RoutesModel built above is not filled on this path.
            if (stopDetailFragment != null) {
                ((StopDetailFragment) stopDetailFragment).updateLocation(txt_address.getText().toString().trim(), new LatLng(selectedLat, selectedLng), "pindrop");
            } else {
                addressModel.setAddress(txt_address.getText().toString().trim());
                addressModel.setLatitude(selectedLat);
                addressModel.setLongitude(selectedLng);
                Fragment fragment = getFragmentManager().findFragmentByTag("RefineAddressFragment");
                if (fragment != null) {
                    RefineAddressFragment refineAddressFragment = (RefineAddressFragment) fragment;
                    refineAddressFragment.applyRefinedAddress(addressModel);
                } else {
                    routeDetailFragment = getFragmentManager().findFragmentByTag("AddStopLink");
                    // AddStopLink takes the stop and the method returns early, leaving the picker
                    // on the back stack.
                    if (routeDetailFragment != null) {
                        ((AddStopFragment) routeDetailFragment).addNewStop(addressModel);
                        return;
                    } else {
                        routeDetailFragment = getFragmentManager().findFragmentByTag("AddStopLink");
                        AddStopFragment addStopFragment = (AddStopFragment) getFragmentManager().findFragmentByTag("AddStopFragment");
                        if (routeDetailFragment != null) {
                            ((AddStopFragment) routeDetailFragment).addNewStop(addressModel);
                        } else if (addStopFragment != null) {
                            addStopFragment.addNewStop(addressModel);
                        } else {
                            // OnBoardingNineFrag is notified without ending the chain, so a
                            // FavouriteFragment, PostJobFragment or JobRegistrationFragment
                            // present at the same time also receives the address.
                            Fragment onBoardingNineFrag = getFragmentManager().findFragmentByTag("OnBoardingNineFrag");
                            if (onBoardingNineFrag != null) {
                                ((OnBoardingNineFrag) onBoardingNineFrag).setLocation(addressModel, viewMode);
                            }
                            Fragment favouriteFragment = getFragmentManager().findFragmentByTag("FavouriteFragment");
                            if (favouriteFragment != null) {
                                FavouriteFragment favourites = (FavouriteFragment) favouriteFragment;
                                // For favourites, the picker is popped before the callback and the
                                // method returns, so the final pop does not run a second time.
                                getFragmentManager().popBackStack();
                                favourites.onAddressSelected(addressModel);
                                return;
                            }
                            Fragment postJobFragment = getFragmentManager().findFragmentByTag("PostJobFragment");
                            if (postJobFragment != null) {
                                ((PostJobFragment) postJobFragment).onRouteSelected(addressModel);
                            } else {

                                Fragment jobFragment = getFragmentManager().findFragmentByTag("JobRegistrationFragment");
                                if (jobFragment != null) {
                                    ((JobRegistrationFragment) jobFragment).onAddressSelected(addressModel);
                                }
                            }


                        }
                    }
                }
            }

            // Every path that reaches here pops once. With no matching fragment, the picker simply
            // closes.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(
                        apiClient);
                if (lastLocation != null && selectedLat == 0 && selectedLng == 0) {
                    selectedLat = lastLocation.getLatitude();
                    selectedLng = lastLocation.getLongitude();

                    if (googleMap != null) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(selectedLat,
                                selectedLng), 17);
                        googleMap.moveCamera(cameraUpdate);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_map_address_select, container, false);
        // Fills every @BindView field and wires the @OnClick handlers. setupView, which runs later
        // from onViewCreated, depends on these.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searcher != null) {
            searcher = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroy map view
        if (mapView != null) {
            mapView.onDestroy();
        }

        // Stop RecyclerView scrolling / binding
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        // Clear adapter
        if (adapter != null) {
            adapter = null;
        }

        // Remove views
        if (mapView != null && mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }

        if (googleMap != null) {
            googleMap = null;
        }

        // Stop background work
        executor.shutdownNow();
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        // Restarts the poll with its first tick 1300 ms from now.
        handler.postDelayed(refreshRunnable, 1300);
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public void onStart() {
        super.onStart();
        if (apiClient != null)
            apiClient.connect();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiClient = new GoogleApiClient.Builder(listener)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        try {
            mapView.onCreate(savedInstanceState);
            mapView.onResume();
            MapsInitializer.initialize(listener);

        } catch (Exception e) {
            e.printStackTrace();
        }

        setupView();
    }

    @OnClick(R.id.linear_voice_search)
    public void openVoiceSearch() {

        SharedPreferences preferences = listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        String[] languageList = getResources().getStringArray(R.array.language_list);
        String[] languageCodes = getResources().getStringArray(R.array.language_code);
        String languageCode = "en-US";
        for (int i = 0; i < languageList.length; i++) {
            if (preferences.getString("language_pref", "en").equalsIgnoreCase(languageList[i])) {
                languageCode = languageCodes[i];
                break;
            }

        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                languageCode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Voice searching...");
        startActivityForResult(intent, 112);

    }

    /**
     * Ignored until the map is ready.
     */
    public void setMapType(int mapType) {
        if (googleMap != null) {
            googleMap.setMapType(mapType);
        }
    }


    /**
     * Web reverse geocode of the start point, used only for its country code. onPreExecute creates
     * an empty model, and doInBackground fills it from the first result's address components
     * through AppConstant.applyAddressComponents. The model is returned even when the request
     * fails or the status is not OK.
     */
    private class getCountryISO extends AsyncTask<Location, Integer, RoutesModel> {
        RoutesModel addressModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            addressModel = new RoutesModel();
        }

        @Override
        protected RoutesModel doInBackground(Location... params) {
            StringBuilder result = new StringBuilder();
            try {
                String url = apiBaseUrl + "maps/api/geocode/json?latlng=" + params[0].getLatitude() + "," + params[0].getLongitude() + "&key=" + PrefsHelper.getString2(listener, AppConstant.KEY_GOOGLE_MAP);
                URL requestUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
                // Reads the whole body in 1024-char chunks. try-with-resources closes the reader,
                // and finally disconnects even if reading throws.
                try (InputStreamReader in = new InputStreamReader(conn.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = in.read(buff)) != -1) {
                        result.append(buff, 0, read);
                    }
                } finally {
                    conn.disconnect();
                }
                JSONObject object = new JSONObject(result.toString());
                // Only the first result is used. Any other status leaves the model as onPreExecute
                // built it.
                if (object.optString("status").equalsIgnoreCase("OK")) {
                    JSONArray array = object.getJSONArray("results");
                    JSONObject obj_0 = array.getJSONObject(0);
                    Gson gson = new Gson();

                    List<AddressComponents> components_array = gson.fromJson(
                            obj_0.getJSONArray("address_components").toString(),
                            new TypeToken<List<AddressComponents>>() {
                            }.getType());


                    AppConstant.applyAddressComponents(addressModel, components_array);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return addressModel;
        }

        @Override
        protected void onPostExecute(RoutesModel bundle) {
            super.onPostExecute(bundle);
            // Runs on the UI thread and overwrites countryCode with the model's code, which every
            // later search then sends.
            countryCode = bundle.getCountry_code();

        }
    }

    /**
     * Web fallback for reverse geocoding on camera idle. The passed model's address becomes the
     * first result's formatted_address and is shown in txt_address. After a failed request or a
     * non-OK status, the model comes back with its address unchanged.
     */
    private class ReverseGeocodeTask extends AsyncTask<RoutesModel, Integer, RoutesModel> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected RoutesModel doInBackground(RoutesModel... params) {
            StringBuilder result = new StringBuilder();
            try {
                String url = apiBaseUrl + "maps/api/geocode/json?latlng=" + params[0].getLatitude() + "," + params[0].getLongitude() + "&key=" + PrefsHelper.getString2(listener, AppConstant.KEY_GOOGLE_MAP);
                URL requestUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
                try (InputStreamReader in = new InputStreamReader(conn.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = in.read(buff)) != -1) {
                        result.append(buff, 0, read);
                    }
                } finally {
                    conn.disconnect();
                }
                JSONObject object = new JSONObject(result.toString());
                if (object.optString("status").equalsIgnoreCase("OK")) {
                    JSONArray array = object.getJSONArray("results");
                    JSONObject obj_0 = array.getJSONObject(0);
                    obj_0.optJSONObject("geometry");


                    String address = obj_0.optString("formatted_address");
                    params[0].setAddress(address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return params[0];
        }

        @Override
        protected void onPostExecute(RoutesModel bundle) {
            super.onPostExecute(bundle);
            txt_address.setText(bundle.getAddress());

        }
    }


    /**
     * Lists the enclosing fragment's addressList and keeps no copy, so the field must be replaced
     * or changed before notifyDataSetChanged is called.
     */
    class PickAddressAdapter extends RecyclerView.Adapter {


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_address_search_row, parent, false);

            return new ItemViewHolder(itemView);

        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindAddressItem((ItemViewHolder) holder, position);
        }

        void bindAddressItem(final ItemViewHolder holder, final int position) {
            final RoutesModel addressModel = addressList.get(position);
            holder.txtFullAddress.setText(addressModel.getAddress());
            // Overwritten on every bind, so stopPlaceId holds the place id of whichever row was
            // bound last.
            stopPlaceId = addressModel.getStop_place_id();

            // A tap resolves the row to coordinates and moves the camera there at zoom 17, and the
            // camera-idle listener then fills txt_address. MAP_SERVICE_PROVIDER 0 or 1 looks the
            // address up, 2 or 3 uses the row's own coordinates, and any other value does nothing.
            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();

                    if (PrefsHelper.getInt2(listener, AppConstant.MAP_SERVICE_PROVIDER) == 0 || PrefsHelper.getInt2(listener, AppConstant.MAP_SERVICE_PROVIDER) == 1) {

                        if (listener != null) {
                            // The "use_geocode_api" preference picks the web lookup. Otherwise the
                            // device Geocoder forward-geocodes on a new thread and posts the
                            // camera move back through handler.
                            if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                                AsyncPlaceDetail placeDetail = new AsyncPlaceDetail();
                                placeDetail.execute(addressModel);
                            } else {
                                // geocode lat long string
                                final Geocoder coder = new Geocoder(listener);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LatLng place = new LatLng(0, 0);

                                        List<Address> list;
                                        try {
                                            list = coder.getFromLocationName(addressModel.getAddress(), 5);
                                            if (list != null && (list.size() > 0)) {
                                                Address location = list.get(0);
                                                place = new LatLng(location.getLatitude(), location.getLongitude());
                                                final LatLng target = place;

                                                // Posted through handler so the map and view changes
                                                // run on the handler's thread, not on this worker.
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (googleMap != null) {
                                                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                                                    new LatLng(target.latitude, target.longitude), 17);
                                                            googleMap.moveCamera(cameraUpdate);

                                                            // Search is disabled before the box is cleared.
                                                            // Example: the box goes from "park st" to "", the
                                                            // next tick sees text different from lastQuery, and
                                                            // performSearch empties the list and re-enables
                                                            // search instead of searching for "".
                                                            searchEnabled = false;
                                                            edt_search.setText("");
                                                        }
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            place = new LatLng(0, 0);
                                        }
                                    }
                                }).start();
                            }
                        }
                    } else if (PrefsHelper.getInt2(listener, AppConstant.MAP_SERVICE_PROVIDER) == 2 || PrefsHelper.getInt2(listener, AppConstant.MAP_SERVICE_PROVIDER) == 3) {
                        // Rows from providers 2 and 3 already carry coordinates, so the camera
                        // moves without a lookup.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(addressModel.getLatitude(),
                                addressModel.getLongitude()), 17);
                        googleMap.moveCamera(cameraUpdate);

                        searchEnabled = false;
                        edt_search.setText("");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return addressList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_full_address)
            TextView txtFullAddress;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            /**
             * ButterKnife.bind fills txtFullAddress and linear_row from the inflated row.
             */
            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }
        }
    }

    /**
     * Web forward lookup for a tapped row. It builds a new model from the row's address plus the
     * result's coordinates, place id and address components. A thrown error yields an empty new
     * model, and a non-OK status leaves addressModel null, which onPostExecute ignores.
     */
    private class AsyncPlaceDetail extends AsyncTask<RoutesModel, Integer, RoutesModel> {
        RoutesModel addressModel;

        @Override
        protected RoutesModel doInBackground(RoutesModel... params) {
            StringBuilder result = new StringBuilder();
            try {
                String url;
                // Place ids of 50 or more characters are looked up by URL-encoded address text
                // unless the VALHALLA_LANGUAGE preference is "ar", and shorter ids use place_id.
                // Example: a 27-character id queries ...json?place_id=<id>&key=..., while a
                // 60-character id with language "en" queries ...json?address=<encoded
                // text>&key=.... A null place id throws here and ends in the catch.
                if (params[0].getStop_place_id().length() >= 50 && !PrefsHelper.getString2(listener, AppConstant.VALHALLA_LANGUAGE).equalsIgnoreCase("ar")) {
                    url = apiBaseUrl + "maps/api/geocode/json?" + "address=" + URLEncoder.encode(String.valueOf(params[0].getAddress()), "UTF-8") + "&key=" + PrefsHelper.getString2(listener, AppConstant.KEY_GOOGLE_MAP);
                } else {
                    url = apiBaseUrl + "maps/api/geocode/json?" + "place_id=" + params[0].getStop_place_id() + "&key=" + PrefsHelper.getString2(listener, AppConstant.KEY_GOOGLE_MAP);
                }

                URL requestUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
                try (InputStreamReader in = new InputStreamReader(conn.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = in.read(buff)) != -1) {
                        result.append(buff, 0, read);
                    }
                } finally {
                    conn.disconnect();
                }
                JSONObject object = new JSONObject(result.toString());
                if (object.optString("status").equalsIgnoreCase("OK")) {
                    JSONArray array = object.getJSONArray("results");
                    JSONObject obj_0 = array.getJSONObject(0);
                    JSONObject geometry = obj_0.optJSONObject("geometry");
                    // getJSONObject throws when location is absent. optJSONObject returns null
                    // when geometry is absent, so the call on geometry then throws
                    // NullPointerException. Either way the catch produces the empty model.
                    JSONObject location = geometry.getJSONObject("location");

                    addressModel = new RoutesModel();
                    addressModel.setAddress(params[0].getAddress());
                    addressModel.setLatitude(location.optDouble("lat"));
                    addressModel.setLongitude(location.optDouble("lng"));
                    addressModel.setStop_place_id(obj_0.optString("place_id"));
                    Gson gson = new Gson();
                    List<AddressComponents> components_array = gson.fromJson(
                            obj_0.getJSONArray("address_components").toString(),
                            new TypeToken<List<AddressComponents>>() {
                            }.getType());

                    AppConstant.applyAddressComponents(addressModel, components_array);

                }
            } catch (Exception e) {
                e.printStackTrace();
                addressModel = new RoutesModel();
            }

            return addressModel;
        }

        @Override
        protected void onPostExecute(RoutesModel addressModel) {
            super.onPostExecute(addressModel);
            if (addressModel != null) {
                // The camera moves only when both coordinates are non-zero. Success then disables
                // search and clears the box, just as the device-geocoder path does.
                if (addressModel.getLatitude() != 0.0 && addressModel.getLongitude() != 0.0) {


                    if (googleMap != null) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(addressModel.getLatitude(),
                                addressModel.getLongitude()), 17);
                        googleMap.moveCamera(cameraUpdate);
                    }

                    searchEnabled = false;
                    edt_search.setText("");
                }
            }
        }
    }

    /**
     * Static accessors that let the anonymous callbacks and the Geocode runnables reach this
     * fragment's members through an explicit instance.
     */
    public static void triggerSearch(MapAddressFrag mapAddressFrag) {
        mapAddressFrag.performSearch();
    }

    public static Runnable getRefreshRunnable(MapAddressFrag mapAddressFrag) {
        return mapAddressFrag.refreshRunnable;
    }

    public static List<RoutesModel> getAddressList(MapAddressFrag addressFrag) {
        return addressFrag.addressList;
    }

    public static Handler getHandler(MapAddressFrag mapAddressFrag) {
        return mapAddressFrag.handler;
    }


    public static GoogleMap getGoogleMap(MapAddressFrag mapAddressFrag) {
        return mapAddressFrag.googleMap;
    }

    public static GoogleMap setGoogleMap(MapAddressFrag mapAddressFrag, GoogleMap googleMap) {
        mapAddressFrag.googleMap = googleMap;
        return googleMap;
    }

    public static String getInitialAddress(MapAddressFrag mapAddressFrag) {
        return mapAddressFrag.selectedAddress;
    }

    public static double getSelectedLat(MapAddressFrag mapAddressFrag) {
        return mapAddressFrag.selectedLat;
    }

    /**
     * Writes the value and returns it, as does setSelectedLng.
     */
    public static double setSelectedLat(MapAddressFrag frag, double value) {
        frag.selectedLat = value;
        return value;
    }

    public static double getSelectedLng(MapAddressFrag mapAddressFrag) {
        return mapAddressFrag.selectedLng;
    }

    public static double setSelectedLng(MapAddressFrag frag, double value) {
        frag.selectedLng = value;
        return value;
    }

    /**
     * Device-Geocoder path, used on camera idle while geocodeOnIdle is true.
     */
    public static void triggerGeocode(MapAddressFrag mapAddressFrag, double lat, double lng) {
        mapAddressFrag.geocodeLocation(lat, lng);
    }

    /**
     * Web path, used on camera idle after geocodeOnIdle turns false and by both Geocode result
     * runnables when the device lookup fails or finds nothing.
     */
    public static void triggerAddressFetch(MapAddressFrag mapAddressFrag, double lat, double lng) {
        mapAddressFrag.fetchAddressForLocation(lat, lng);
    }

    /**
     * Cancels an unfinished earlier lookup, interrupting it if it is running, and queues a new
     * GeocodeRunnable. A stale position that has not started yet therefore never uses the single
     * worker.
     */
    private void geocodeLocation(double lat, double lng) {
        if (geocodeFuture != null && !geocodeFuture.isDone()) {
            geocodeFuture.cancel(true);
        }

        geocodeFuture = executor.submit(new GeocodeRunnable(this, lat, lng));
    }

    /**
     * Wraps the point in a RoutesModel and starts a new ReverseGeocodeTask, whose result replaces
     * txt_address when it finishes.
     */
    private void fetchAddressForLocation(double lat, double lng) {
        RoutesModel pickAddressModel = new RoutesModel();
        pickAddressModel.setLatitude(lat);
        pickAddressModel.setLongitude(lng);
        ReverseGeocodeTask reverseGeocodeTask = new ReverseGeocodeTask();
        reverseGeocodeTask.execute(pickAddressModel);
    }

}
