/*
 * Shows the saved favourite stops as a server-paged list and lets the user search places, add,
 * edit, delete, sort, import and export favourites. Server calls go through ApiRequestDispatcher,
 * each created with a numeric request code, and handleResponse switches on that code, mostly
 * reloading the list from page 0 after a change. While the fragment is resumed, a Handler runnable
 * polls the place search field every 1300 ms and passes new text to PlaceSearcher;
 * showSearchResults then clears the searching flag and shows the result list. Picking a result
 * starts a background geocode into geocodedRoute and opens ChangeFavouriteNameFragment, and
 * saveFavouriteDetails later merges geocodedRoute into the new favourite. Shared fields such as
 * searching, searchMode, pageOffset and pageLoading keep these flows in step.
 */
package com.galtezo.zeocircuit.fragment;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.PickGeneralBottomFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PlaceSearcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.GeneralModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;
import com.galtezo.zeocircuit.model.StatusModel;

import contacts.ContactReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import androidx.appcompat.widget.PopupMenu;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

public class FavouriteFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.linear_voice_search)
    LinearLayout linear_voice_search;
    @BindView(R.id.rel_fav_parent)
    RelativeLayout rel_fav_parent;


    @BindView(R.id.img_three_dot)
    ImageView img_three_dot;
    @BindView(R.id.edt_search_favourite)
    EditText edt_search_favourite;
    @BindView(R.id.txt_favourite_count)
    TextView txt_favourite_count;

    /**
     * Replaced by a new instance each time page 0 of the list arrives in handleResponse; later
     * pages only notify this existing adapter.
     */
    public FavouriteAdapter favouriteAdapter;
    /**
     * Holds RoutesModel entries. On page 0 it is replaced by the list parsed from the response,
     * and later pages are appended to that same list.
     */
    public List favourites;


    /**
     * Runs searchRunnable. onResume schedules it and onPause removes it, so polling only happens
     * while the fragment is resumed.
     */
    public Handler handler = new Handler();
    public Runnable searchRunnable;
    /**
     * Set when a place search starts and cleared in showSearchResults. While it is true, neither
     * the poller nor performSearch starts another search.
     */
    public boolean searching = false;
    /**
     * The text that last triggered a search. The poller compares the field against it, so text
     * that has not changed is not searched again.
     */
    public String lastSearchText = "";
    /**
     * Result of the most recent background geocode of a picked search result. saveFavouriteDetails
     * copies its coordinates and address parts into a new favourite and then sets this back to
     * null.
     */
    public RoutesModel geocodedRoute;
    public SearchParams searchParams;
    public PickAddressAdapter pickAdapter;
    public PlaceSearcher searchHelper;
    public List searchResults;
    /**
     * Becomes false once a result is picked. The next poll sees the cleared field as a change, and
     * performSearch then empties the results and sets this back to true instead of searching.
     */
    public boolean searchMode = true;
    public int unusedCounter = 0;
    public boolean mapApiPending;
    public String pendingAddress = "";
    public String pendingName = "";
    /**
     * Page counter sent as the offset query parameter. Value 0 is the first page, whose reply
     * replaces the list; FavouriteAdapter.bindItem adds 1 for each further page.
     */
    public int pageOffset = 0;
    /**
     * Taken from the page-0 reply. Paging stops once favourites holds this many entries.
     */
    public long totalRecords = 0;
    /**
     * Stops a second next-page request from going out while one is pending; handleResponse clears
     * it when the code 139 reply arrives.
     */
    private boolean pageLoading = false;

    /**
     * Theme colorAccent, resolved in setupViews and used to tint the icon of search results that
     * are not already favourites.
     */
    public int accentColor;
    /**
     * Base URL for the direct geocoding HTTP call. setupViews replaces it with the stored
     * "google_api_url" preference when that preference is not empty.
     */
    public String apiBaseUrl = "https://maps.googleapis.com/";
    @BindView(R.id.relative_favourite_search)
    RelativeLayout relative_favourite_search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_layout, container, false);
        // Views must be bound before setupViews runs, because setupViews uses them straight away.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }


    @OnClick(R.id.img_back)
    public void onBackPress() {
        // Back first clears a non-empty place search and hides the keyboard; the back stack is
        // popped only when the field is already empty.
        if (edt_search.getText().toString().isEmpty()) {
            getFragmentManager().popBackStack();
        } else {
            hideKeyboard();
            edt_search.setText("");
        }
    }

    public void hideKeyboard() {
        // Returns early when listener is null. getView must still exist, because requireNonNull
        // throws otherwise.
        if (listener == null) return;
        InputMethodManager inputManager = (InputMethodManager) listener.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
    }

    /**
     * Looks up the address with the platform Geocoder and fills resultModel from the first of up
     * to five matches. The coordinates are reset to 0.0 first, so a null listener, no match or an
     * IOException leaves the model holding the address with latitude and longitude 0,0. Null
     * address parts become empty strings. The call blocks, so GeocodeRouteTask runs it on a
     * background thread.
     */
    private RoutesModel geocodeAddress(String address, RoutesModel resultModel) {
        resultModel.setAddress(address);

        resultModel.setLatitude(0.0);
        resultModel.setLongitude(0.0);

        if (listener == null) return resultModel;

        Geocoder coder = new Geocoder(listener);
        try {
            List<Address> geoResults = coder.getFromLocationName(address, 5);
            if (geoResults != null && geoResults.size() > 0) {
                Address a = geoResults.get(0);
                resultModel.setLatitude(a.getLatitude());
                resultModel.setLongitude(a.getLongitude());

                resultModel.setStreet(a.getAddressLine(0) != null ? a.getAddressLine(0) : "");
                resultModel.setCity(a.getSubAdminArea() != null ? a.getSubAdminArea() : "");
                resultModel.setState(a.getAdminArea() != null ? a.getAdminArea() : "");
                resultModel.setPostal_code(a.getPostalCode() != null ? a.getPostalCode() : "");
                resultModel.setCountry(a.getCountryName() != null ? a.getCountryName() : "");

                // These markers record that the values came from the on-device geocoder;
                // AsyncFavoritePlaceDetail sets different values on its API path.
                resultModel.setStop_source("android_geocode_class");
                resultModel.getAddressTyped().setGeocode_location_type("android_free_class");
            }
        } catch (IOException ignored) {
        }

        return resultModel;
    }


    /**
     * Opens this app's system details screen, where a permanently denied permission can still be
     * granted. onActivityResult has no branch for request code 101 and passes it straight to
     * super.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", listener.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Used only after the contacts permission has been permanently denied. The dialog cannot be
     * cancelled from outside, so the user must choose either opening settings or cancel. The
     * description joins two strings with a space.
     */
    private void showPermissionDialog() {
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_warning);
        TextView txt_description = dialog.findViewById(R.id.txt_description);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        Button btn_allow = dialog.findViewById(R.id.btn_allow);
        btn_allow.setText(getResources().getString(R.string.open_settings));
        txt_description.setText(getResources().getString(R.string.permission_contact_required) + " " + getResources().getString(R.string.permanently_denied_contact));
        btn_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAppSettings();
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

    public void setupViews() {
        // A stored API URL, when present, overrides the default base used by
        // AsyncFavoritePlaceDetail.
        if (!PrefsHelper.getString2(listener, "google_api_url").isEmpty()) {
            apiBaseUrl = PrefsHelper.getString2(listener, "google_api_url");
        }
        recycler.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        favourites = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        // With no item animator, the full refreshes on every filter keystroke and page append
        // redraw without change animations.
        recycler.setItemAnimator(null);
        // Offset 0 makes the first reply replace the list, and true shows the dispatcher's loading
        // indicator for this first load.
        pageOffset = 0;
        loadFavourites(true);

        // Polls the search field and starts a place search whenever its text has changed
        searchRunnable = new Runnable() {
            @Override
            public void run() {

                // A new search starts only when none is running and the text differs from the last
                // searched text. For example, if "ab" becomes "abc" between two ticks, only "abc"
                // is searched.
                if (!searching && !lastSearchText.equals(edt_search.getText().toString())) {

                    lastSearchText = edt_search.getText().toString();
                    performSearch();
                }

                // The runnable reposts itself every time, so polling continues until onPause
                // removes the pending callback.
                handler.postDelayed(searchRunnable, 1300);
            }

        };

        // Voice search is hidden when no activity handles ACTION_RECOGNIZE_SPEECH, because
        // startActivityForResult in openVoiceSearch would throw ActivityNotFoundException with
        // nothing to start.
        PackageManager pm = listener.getPackageManager();
        List activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            linear_voice_search.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        recyclerView.setItemAnimator(null);

        searchResults = new ArrayList<>();
        pickAdapter = new PickAddressAdapter();
        recyclerView.setAdapter(pickAdapter);
        // The favourite filter has no delay. Each text change empties the shown list at once and
        // requests page 0 with the new term, so every keystroke sends a request.
        edt_search_favourite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (favourites != null && favouriteAdapter != null) {
                    favourites.clear();
                    favouriteAdapter.notifyDataSetChanged();
                }
                pageOffset = 0;
                loadFavourites(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchHelper = new PlaceSearcher();
        final TypedValue typedValue = new TypedValue();
        listener.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        accentColor = typedValue.data;

    }


    /**
     * Runs geocodeAddress off the main thread and stores the result in geocodedRoute on the main
     * thread. The model passed in is changed in place and returned.
     */
    public class GeocodeRouteTask extends AsyncTask<RoutesModel, Void, RoutesModel> {

        @Override
        protected RoutesModel doInBackground(RoutesModel... models) {
            return models[0] = geocodeAddress(models[0].getAddress(), models[0]);
        }

        @Override
        protected void onPostExecute(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            geocodedRoute = routesModel;
        }

    }

    /**
     * Geocodes a picked search result through the HTTP geocoding API and stores the model in
     * geocodedRoute. It queries by place_id, except when the id is 50 or more characters long and
     * the locale preference is not "ar"; in that case it queries by the URL-encoded address. Only
     * a reply with status OK changes the model. Any other status, or any exception, returns the
     * model as it came in.
     */
    public class AsyncFavoritePlaceDetail extends AsyncTask<RoutesModel, Void, RoutesModel> {
        @Override
        protected RoutesModel doInBackground(RoutesModel... models) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                final String baseUrl = apiBaseUrl
                        + "maps/api/geocode/json?place_id=" + models[0].getStop_place_id()
                        + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_MAP_KEY);
                String googleMapUrl;
                if (models[0].getStop_place_id().length() >= 50 && !PrefsHelper.getString2(listener, AppConstant.LOCALE).equalsIgnoreCase("ar")) {
                    googleMapUrl = apiBaseUrl + "/maps/api/geocode/json?address=" + URLEncoder.encode(String.valueOf(models[0].getAddress()), "UTF-8") + "&key=" + PrefsHelper.getString2(listener, AppConstant.GOOGLE_MAP_KEY);
                } else {
                    googleMapUrl = baseUrl;
                }
                URL url = new URL(googleMapUrl);
                // The connection is wrapped for Firebase Performance monitoring. The body is read
                // in 1 KB chunks, and the connection is disconnected in finally even if reading
                // fails.
                HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                try (InputStreamReader in = new InputStreamReader(conn.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = in.read(buff)) != -1) {
                        stringBuilder.append(buff, 0, read);
                    }
                } finally {
                    conn.disconnect();
                }

                JSONObject jsonObject = new JSONObject(stringBuilder.toString());

                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    // Only the first result is used. Its location, place_id and location_type
                    // overwrite the model's values, and the source marker records the API path.
                    JSONObject results = jsonObject.getJSONArray("results").getJSONObject(0);
                    JSONObject geometry = results.optJSONObject("geometry");
                    JSONObject location = geometry.getJSONObject("location");
                    models[0].setLatitude(location.optDouble("lat"));
                    models[0].setLongitude(location.optDouble("lng"));
                    models[0].setStop_place_id(results.optString("place_id"));
                    models[0].setStop_source("android_geocode_api");
                    models[0].getAddressTyped().setGeocode_location_type(geometry.optString("location_type"));

                    // Gson turns the address_components array into AddressComponents objects, and
                    // AppConstant.setAddressComponents applies them to the model.
                    Gson gson = new Gson();
                    List<AddressComponents> addressComponentsList = gson.fromJson(results.getJSONArray("address_components").toString(), new TypeToken<List<AddressComponents>>() {
                    }.getType());
                    AppConstant.setAddressComponents(models[0], addressComponentsList);
                }
                return models[0];
            } catch (Exception e) {
                e.printStackTrace();
                return models[0];
            }
        }

        @Override
        protected void onPostExecute(RoutesModel routesModel) {
            super.onPostExecute(routesModel);
            geocodedRoute = routesModel;
        }
    }


    /**
     * Posts all the given RoutesModel items in one request as a "stops" array, under request code
     * 272. Nothing is sent when offline. The id is sent only when it is not 0, a null place id
     * becomes "", and coordinates are sent as strings. The fixed fields give each stop the same
     * default status, type and time window. Any exception while building or sending is swallowed.
     */
    public void uploadStops(List items, String favouriteType) {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(272, this, true);
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    RoutesModel model = (RoutesModel) items.get(i);
                    JSONObject jsonObject = new JSONObject();
                    if (model.getId() != 0) {
                        jsonObject.put("id", model.getId());
                    }
                    jsonObject.put("address", model.getAddress());
                    jsonObject.put("latitude", "" + model.getLatitude());
                    jsonObject.put("longitude", "" + model.getLongitude());
                    jsonObject.put("stop_favorite_id", 0);
                    jsonObject.put("place_id", (model.getStop_place_id() == null) ? "" : model.getStop_place_id());
                    jsonObject.put("status", false);
                    jsonObject.put("name", model.getName());
                    jsonObject.put("favorite_type", "stop");
                    jsonObject.put("notes", model.getNotes());
                    jsonObject.put("optimize_status", "normal");
                    jsonObject.put("arrive_start", "now");
                    jsonObject.put("arrive_end", "anytime");
                    jsonObject.put("stop_duration", model.getStop_duration(listener));
                    jsonObject.put("customer_name", model.getCustomer_name());
                    jsonObject.put("customer_mobile_number", model.getCustomer_mobile_number());
                    jsonObject.put("customer_email", model.getCustomer_email());
                    jsonObject.put("app_name", "circuit");
                    jsonArray.put(jsonObject);
                }
                JSONObject mainParams = new JSONObject();
                mainParams.put("stops", jsonArray);

                apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.ADD_FAVOURITE_STOPS, mainParams);

            } catch (Exception e) {
            }
        }
    }


    /**
     * Reads the device contacts off the main thread. A progress dialog is shown in onPreExecute
     * and dismissed in onPostExecute, and the list then goes to MainActivity.uploadStops rather
     * than to this fragment's uploadStops. onImportContacts checks READ_CONTACTS before this task
     * is started.
     */
    public class ContactsImportTask extends AsyncTask<Void, Void, Void> {

        public ArrayList contacts;
        public ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            ContactReader contactReader = new ContactReader(requireActivity());
            contacts = contactReader.readContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            ((MainActivity) listener).uploadStops(contacts, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(listener);
            progressDialog.setMessage(listener.getResources().getString(R.string.loading_contacts));
            progressDialog.show();
        }
    }

    /**
     * Stores the current time, formatted as "yyyy-MM-dd HH:mm", under "contact_sync_date" before
     * the import starts, so it is saved even if reading the contacts then fails. Nothing happens
     * when offline.
     */
    public final void syncContacts() {
        if (AppConstant.isNetworkAvailable(listener)) {
            Date currentTime = new Date();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formattedDate = dateFormat.format(currentTime);
            PrefsHelper.putString(listener, "contact_sync_date", formattedDate);
            new ContactsImportTask().execute();
        }
    }


    /**
     * Maps the stored language preference (default "en") to a recognizer locale through the
     * parallel arrays language_keys and language_values, matching case-insensitively. The first
     * match wins, and "en-US" is used when there is no match. The result comes back to
     * onActivityResult under code 113.
     */
    @OnClick(R.id.linear_voice_search)
    public void openVoiceSearch() {
        SharedPreferences languageSettingPref = listener.getSharedPreferences("LANGUAGE_SETTING", Context.MODE_PRIVATE);
        String[] language_keys = getResources().getStringArray(R.array.language_keys);
        String[] language_values = getResources().getStringArray(R.array.language_values);

        String pickedLang = "en-US";

        for (int i = 0; i < language_keys.length; i++) {
            if (languageSettingPref.getString("language_pref", "en").equalsIgnoreCase(language_keys[i])) {
                pickedLang = language_values[i];
                break;
            }
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, pickedLang);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.voice_ask_speak));
        startActivityForResult(intent, 113);

    }

    /**
     * In search mode, this builds SearchParams from the field text and getSearchLocation, shows
     * the progress bar, hides the result list and sets searching before handing off to
     * PlaceSearcher. A call made while searching is true does nothing. Outside search mode it only
     * resets the results and turns search mode back on.
     */
    public final void performSearch() {

        if (searchMode) {
            if (!searching) {
                LatLng latLngSearch = getSearchLocation();
                searchParams = new SearchParams(getActivity(), edt_search.getText().toString(),
                        latLngSearch.latitude, latLngSearch.longitude, "",
                        new ArrayList<>());


                progress_bar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                searching = true;
                searchHelper.search(listener, searchParams);
            }
        } else {

            searchResults = new ArrayList<>();
            // Notifying after the reassignment is enough, because PickAddressAdapter reads the
            // searchResults field on every call.
            pickAdapter.notifyDataSetChanged();
            searchMode = true;
        }
    }


    /**
     * Picks the point that biases the search. It uses the stored current location when both stored
     * strings are non-empty; otherwise the home address of the fragment tagged "AddRouteFragment",
     * if found with non-zero coordinates; otherwise (0,0). A non-numeric stored value makes
     * Double.parseDouble throw NumberFormatException.
     */
    public final LatLng getSearchLocation() {

        LatLng searchLoc = new LatLng(0, 0);

        if (!PrefsHelper.getString2(listener, AppConstant.CURRENT_LATITUDE).isEmpty() && !PrefsHelper.getString2(listener, AppConstant.CURRENT_LONGITUDE).isEmpty()
        ) {

            searchLoc = new LatLng(
                    Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.CURRENT_LATITUDE)),
                    Double.parseDouble(PrefsHelper.getString2(listener, AppConstant.CURRENT_LONGITUDE))
            );
        } else {
            if (getFragmentManager() != null) {
                if (getFragmentManager().findFragmentByTag("AddRouteFragment") != null) {
                    AddRouteFragment addRouteFragment = (AddRouteFragment) getFragmentManager().findFragmentByTag("AddRouteFragment");

                    if (addRouteFragment.homeAddressModel != null) {

                        // A home point with latitude or longitude equal to 0 counts as unset and
                        // leaves the (0,0) default in place.
                        if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0
                                && addRouteFragment.homeAddressModel.getLongitude() != 0) {
                            searchLoc = new LatLng(
                                    addRouteFragment.homeAddressModel.getLatitude(),
                                    addRouteFragment.homeAddressModel.getLongitude()
                            );
                        }

                    }
                }
            }
        }


        return searchLoc;


    }


    /**
     * Lists searchResults by reading the fragment field each time, so it follows the field when it
     * is reassigned. Results already saved as favourites get a red icon; the others use
     * accentColor.
     */
    public class PickAddressAdapter extends RecyclerView.Adapter<PickAddressAdapter.ItemViewHolder> {


        PickAddressAdapter() {
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .pick_address_item, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(PickAddressAdapter.ItemViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return searchResults.size();
        }

        public void bindItem(final ItemViewHolder holder, final int position) {
            final RoutesModel item = (RoutesModel) searchResults.get(position);
            // The title is the text before the first comma: "A, B, C" shows "A". An address
            // without a comma shows in full.
            holder.txtTitle.setText(item.getAddress().split(",")[0]);
            holder.txtFullAddress.setText(item.getAddress());

            // is_favourite is set in showSearchResults by comparing addresses with the loaded
            // favourites, ignoring case.
            if (item.is_favourite) {
                holder.txt_fav_icon.setTextColor(listener.getResources().getColor(R.color.color_E21F3D));
            } else {
                holder.txt_fav_icon.setTextColor(accentColor);
            }


            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((MainActivity) listener).logFirebaseEvent("favourite_searched", new Bundle());
                    // A tap hides the list, leaves search mode and clears the field, then builds
                    // the candidate favourite 400 ms later.
                    hideKeyboard();
                    recyclerView.setVisibility(View.GONE);
                    searchMode = false;
                    edt_search.setText("");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            RoutesModel fixedModel = null;

                            // For LOCATION_API_TYPE 0 or 1, a copy with only the address and place
                            // id is geocoded in the background: through the HTTP API when
                            // "use_geocode_api" is set, and through the platform Geocoder
                            // otherwise. The name dialog opens while that runs. Types 2 and 3 take
                            // the result's own coordinates and leave the address parts empty. Any
                            // other value leaves fixedModel null, so nothing further happens.
                            if (PrefsHelper.getInt2(listener, AppConstant.LOCATION_API_TYPE) == 0 || PrefsHelper.getInt2(listener, AppConstant.LOCATION_API_TYPE) == 1) {
                                RoutesModel routesModel = new RoutesModel();
                                routesModel.setAddress(item.getAddress());
                                routesModel.setStop_place_id(item.getStop_place_id());
                                fixedModel = routesModel;

                                if (PrefsHelper.getBoolean2(listener, "use_geocode_api")) {
                                    new AsyncFavoritePlaceDetail().execute(fixedModel);
                                } else {
                                    new GeocodeRouteTask().execute(fixedModel);
                                }
                            } else if (PrefsHelper.getInt2(listener, AppConstant.LOCATION_API_TYPE) == 2 || PrefsHelper.getInt2(listener, AppConstant.LOCATION_API_TYPE) == 3) {
                                RoutesModel routesModel = new RoutesModel();
                                routesModel.setAddress(item.getAddress());
                                routesModel.setLatitude(item.getLatitude());
                                routesModel.setLongitude(item.getLongitude());
                                routesModel.setStreet("");
                                routesModel.setCity("");
                                routesModel.setState("");
                                routesModel.setPostal_code("");
                                routesModel.setCountry("");
                                fixedModel = routesModel;
                            }

                            if (fixedModel != null) {

                                final String pickedAddress = fixedModel.getAddress();
                                // An exact, case-sensitive address match against the favourites
                                // loaded so far blocks a duplicate and shows a message instead of
                                // the dialog.
                                if (CollectionUtils.countMatches(favourites, new Predicate() {
                                    @Override
                                    public boolean evaluate(Object object) {
                                        return pickedAddress.equals(((RoutesModel) object).getAddress());
                                    }
                                }) > 0) {
                                    AppConstant.showMessage(rel_fav_parent, getResources().getString(R.string.already_fav));
                                } else {
                                    // false tells the dialog this is a new favourite. position is
                                    // the index of the search result, not of a favourite.
                                    ChangeFavouriteNameFragment changeFavouriteNameFragment = new ChangeFavouriteNameFragment(
                                            false,
                                            "Set Favourite Name & Type",
                                            fixedModel, position
                                    );
                                    AppConstant.addFragment(getFragmentManager(), changeFavouriteNameFragment,
                                            "ChangeFavouriteNameFragment");
                                }
                            }

                        }
                    }, 400);


                }
            });

        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtTitle)
            TextView txtTitle;
            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.txt_fav_icon)
            TextView txt_fav_icon;


            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first recognised phrase is stored in lastSearchText before it goes into the field,
        // so the poller sees no change and does not search the same text a second time. The search
        // is started here directly instead.
        if (requestCode == 113 && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!result.isEmpty()) {
                lastSearchText = result.get(0);
                edt_search.setText(lastSearchText);
                edt_search.setSelection(edt_search.getText().toString().length());
                LatLng latLngSearch = getSearchLocation();
                searchParams = new SearchParams(getActivity(), edt_search.getText().toString(),
                        latLngSearch.latitude, latLngSearch.longitude, "",
                        new ArrayList<>());
                progress_bar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                searching = true;
                searchHelper.search(listener, searchParams);
            }
        } else if (resultCode == RESULT_OK && requestCode == 100) {

            // Import from launchFilePicker (code 100). The picked document is copied into
            // filesDir/MyDownload under a fixed name that keeps only the extension: "stops.CSV"
            // becomes "app_import_file.CSV". A name without a dot is kept as it is. Any existing
            // file with that name is deleted first.
            String filename = getFileName(data.getData());

            File pathKTPFolder = new File(listener.getFilesDir() + "/MyDownload/");
            if (!pathKTPFolder.exists()) {
                pathKTPFolder.mkdirs();
            }

            File file;

            if (filename.contains(".")) {
                filename = filename.substring(filename.lastIndexOf("."));
                file = new File(pathKTPFolder, "app_import_file" + filename);
                if (file.exists()) file.delete();
            } else {
                file = new File(pathKTPFolder, filename);
                if (file.exists()) file.delete();
            }

            try {
                file = copyUriToFile(data.getData(), file);

                if (file.exists()) {
                    // Files are routed by extension, matching only all-lower or all-upper case, so
                    // ".Csv" falls through to the invalid-type toast. Each spreadsheet kind opens
                    // ImportAddressFragment with the file and its extension, and ".kml" opens
                    // nothing.
                    if (file.getName().endsWith(".xls") || file.getName().endsWith(".XLS")) {
                        AppConstant.addFragment(getFragmentManager(), new ImportAddressFragment(0, file, ".xls", ""),
                                "ImportAddressFragment");
                    } else if (file.getName().endsWith(".xlsx") || file.getName().endsWith(".XLSX")) {
                        AppConstant.addFragment(getFragmentManager(), new ImportAddressFragment(0, file, ".xlsx", ""),
                                "ImportAddressFragment");
                    } else if (file.getName().endsWith(".csv") || file.getName().endsWith(".CSV")) {

                        AppConstant.addFragment(getFragmentManager(), new ImportAddressFragment(0, file, ".csv", ""),
                                "ImportAddressFragment");

                    } else if (file.getName().endsWith(".kml") || file.getName().endsWith(".KML")) {
                        // KML files are accepted but not opened here
                    } else {
                        Toast.makeText(listener, getResources().getString(R.string.invalid_file_type), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(listener, getResources().getString(R.string.error_load_file_storage), Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns DISPLAY_NAME from the first row of the content resolver query. It throws
     * IllegalArgumentException when the cursor has no rows, and getColumnIndexOrThrow throws when
     * the column is absent.
     */
    public final String getFileName(Uri uri) {
        Cursor cursor = listener.getContentResolver().query(uri, null, null, null, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            throw new IllegalArgumentException("Can't obtain file name, cursor is empty");
        }
        cursor.moveToFirst();
        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        cursor.close();
        return fileName;
    }

    /**
     * Streams the URI's content into file in 25 KB chunks, replacing any existing content because
     * append is false. try-with-resources closes both streams even on failure. The same File
     * object is returned.
     */
    public final File copyUriToFile(Uri uri, File file) throws IOException {
        InputStream inputStream = listener.getContentResolver().openInputStream(uri);
        if (inputStream == null) throw new IOException("Unable to obtain input stream from URI");

        try (InputStream source = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
            int read;
            byte[] buffers = new byte[25 * 1024];
            while ((read = inputStream.read(buffers)) != -1) {
                fileOutputStream.write(buffers, 0, read);
            }
        }
        return file;
    }


    public void launchFilePicker() {
        String[] mimeTypes = {
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
                "text/plain", "text/csv", "text/comma-separated-values",
                "application/vnd.google-earth.kml+xml"
        };

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 100);
    }


    @OnClick(R.id.img_three_dot)
    public void onExportClick() {
        PopupMenu ppMenuWrapper = new PopupMenu(listener, img_three_dot);
        ppMenuWrapper.getMenuInflater().inflate(R.menu.menu_popup_favourite, ppMenuWrapper.getMenu());
        AppConstant.applyMenuStyle(ppMenuWrapper.getMenu(), listener);
        ppMenuWrapper.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only nav_export is handled, and only when online. The code 330 reply passes its
                // CSV file URL to MainActivity.downloadXlsxReport. Every menu click returns true,
                // handled or not.
                switch (item.getItemId()) {
                    case R.id.nav_export:
                        if (AppConstant.isNetworkAvailable(listener)) {
                            ((MainActivity) listener).logFirebaseEvent("favourite_export", new Bundle());
                            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(330, FavouriteFragment.this, true);
                            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.EXPORT_FAVOURITES, true);
                        }
                }
                return true;
            }
        });
        ppMenuWrapper.show();
    }

    @OnClick(R.id.linear_import)
    public void onImportClick() {
        ((MainActivity) listener).logFirebaseEvent("import_favourite_click", new Bundle());
        new ImportStopsBottom().show(getFragmentManager(), "ImportStopsBottom");
    }

    public void openFilePicker() {
            launchFilePicker();
    }

    @OnClick(R.id.linear_import_contact)
    public void onImportContacts() {
        ((MainActivity) listener).logFirebaseEvent("import_contacts_click", new Bundle());
        // Dexter checks READ_CONTACTS. Granting it runs syncContacts, and a permanent denial shows
        // the settings dialog. A plain denial does nothing, and when a rationale is due the
        // request simply continues without showing one.
        Dexter.withContext(listener)
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        syncContacts();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }


    @OnClick({R.id.lonear_add_new_favourite, R.id.img_add_new_favourite})
    public void onOpenMapView() {
        ((MainActivity) listener).logFirebaseEvent("add_new_favourite_click", new Bundle());
        AppConstant.addFragment(getFragmentManager(), new MapAddressFrag(3),
                "MapAddressFrag");

    }


    /**
     * Requests one page of up to 50 favourites at pageOffset, filtered by the text of the
     * favourite search field, under code 139. showLoading is passed on to the dispatcher. Nothing
     * is sent when offline.
     */
    public void loadFavourites(boolean showLoading) {

        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(139, FavouriteFragment.this, showLoading);
            apiRequestDispatcher.sendGetRequest(listener,
                    ApiEndpoints.FAVOURITE_LIST + "?offset=" + pageOffset + "&limit=50&term=" + edt_search_favourite.getText().toString(), false);
        }

    }

    /**
     * Removal is a post to SAVE_FAVOURITE with status false and the favourite's id, under code
     * 141. The code 141 reply reloads the list from page 0 rather than removing the row locally.
     */
    public void removeFavourite(RoutesModel routeModel, long favouriteId) {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(141, FavouriteFragment.this, true);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("address", routeModel.getAddress());
                jsonObject.put("latitude", routeModel.getLatitude());
                jsonObject.put("longitude", routeModel.getLongitude());
                jsonObject.put("stop_favorite_id", favouriteId);
                jsonObject.put("place_id", routeModel.getStop_place_id());
                jsonObject.put("status", false);
                jsonObject.put("app_name", "circuit");
                apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.SAVE_FAVOURITE, jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * With isFav true, this edits the loaded favourite at position in place, refreshes that row
     * and sends a PUT to UPDATE_FAVOURITE followed by the model id (code 140). With isFav false,
     * routeModel becomes a new favourite posted with stop_favorite_id 0 (code 141, no loading
     * indicator). Either reply reloads page 0.
     */
    public void saveFavouriteDetails(RoutesModel routeModel, boolean isFav, String name, int position, final String type, String notes, String optimize_status, String arrive_start, String arrive_end, long stop_duration, String customer_name, String customer_mobile_number, String customer_email) {
        RoutesModel fixedModel = isFav ? (RoutesModel) favourites.get(position) : routeModel;

        // The geocode result is copied only into new favourites, and only if a background geocode
        // has already finished; otherwise the model keeps the values it has. Clearing
        // geocodedRoute afterwards stops one pick's result from reaching a later save.
        if (geocodedRoute != null && !isFav) {
            fixedModel.setLatitude(geocodedRoute.getLatitude());
            fixedModel.setLongitude(geocodedRoute.getLongitude());
            fixedModel.setStreet(geocodedRoute.getStreet());
            fixedModel.setCity(geocodedRoute.getCity());
            fixedModel.setState(geocodedRoute.getState());
            fixedModel.setPostal_code(geocodedRoute.getPostal_code());
            fixedModel.setCountry(geocodedRoute.getCountry());
        }
        geocodedRoute = null;
        fixedModel.setName(name);
        fixedModel.setFavourite_type(type);
        fixedModel.setNotes(notes);
        fixedModel.setOptimize_status(optimize_status);
        fixedModel.setArrive_start(arrive_start);
        fixedModel.setArrive_end(arrive_end);
        fixedModel.setStop_duration(stop_duration);
        fixedModel.setCustomer_name(customer_name);
        fixedModel.setCustomer_mobile_number(customer_mobile_number);
        fixedModel.setCustomer_email(customer_email);

        if (isFav) {
            favourites.set(position, fixedModel);
            favouriteAdapter.notifyItemChanged(position);
            if (AppConstant.isNetworkAvailable(listener)) {
                try {
                    ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(140, FavouriteFragment.this, true);
                    RequestParams params = new RequestParams();
                    // The auth token is added to these form params by hand, unlike the JSON posts
                    // elsewhere in this class.
                    params.put("auth_token", PrefsHelper.getString2(listener, "auth_token"));
                    params.put("name", name);
                    params.put("favorite_type", type);
                    params.put("notes", notes);
                    params.put("optimize_status", optimize_status);
                    params.put("arrive_start", arrive_start);
                    params.put("arrive_end", arrive_end);
                    params.put("stop_duration", stop_duration);
                    params.put("customer_name", customer_name);
                    params.put("customer_mobile_number", customer_mobile_number);
                    params.put("customer_email", customer_email);
                    params.put("app_name", "circuit");
                    apiRequestDispatcher.sendPutWithParams(listener, ApiEndpoints.UPDATE_FAVOURITE + fixedModel.getId(), params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (AppConstant.isNetworkAvailable(listener)) {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(141, FavouriteFragment.this, false);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("address", fixedModel.getAddress());
                    jsonObject.put("latitude", fixedModel.getLatitude());
                    jsonObject.put("longitude", fixedModel.getLongitude());
                    jsonObject.put("stop_favorite_id", 0);
                    jsonObject.put("place_id", fixedModel.getStop_place_id());
                    jsonObject.put("status", false);
                    jsonObject.put("name", name);
                    jsonObject.put("favorite_type", type);
                    jsonObject.put("notes", notes);
                    jsonObject.put("optimize_status", optimize_status);
                    jsonObject.put("arrive_start", arrive_start);
                    jsonObject.put("arrive_end", arrive_end);
                    jsonObject.put("stop_duration", stop_duration);
                    jsonObject.put("customer_name", customer_name);
                    jsonObject.put("customer_mobile_number", customer_mobile_number);
                    jsonObject.put("customer_email", customer_email);
                    jsonObject.put("app_name", "circuit");
                    apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.SAVE_FAVOURITE, jsonObject);
                } catch (Exception e) {
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback stops the self-reposting poll while the fragment is paused.
        handler.removeCallbacks(searchRunnable);
    }

    @Override
    public void onResume() {
        // The first poll runs 1300 ms after resume. searchRunnable already exists because
        // setupViews runs in onCreateView, before onResume.
        handler.postDelayed(searchRunnable, 1300);
        super.onResume();
    }

    /**
     * Handles a server reply according to the request code the dispatcher was created with. Codes
     * 140 and 141 reload page 0 without parsing the reply, and 373 reloads only after success. A
     * failure with code 401 goes to MainActivity.showMessageDialog. Some branches show other
     * failure messages in the view, and a parse exception is only printed.
     */
    public void handleResponse(int requestCode, String response) {
        if (requestCode == 141) {
            pageOffset = 0;
            loadFavourites(true);
        } else if (requestCode == 140) {
            pageOffset = 0;
            loadFavourites(true);
        } else if (requestCode == 139) {
            pageLoading = false;
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {

                    // A page-0 reply sets the count header to totalRecords in parentheses,
                    // replaces favourites and attaches a new adapter.
                    if (pageOffset == 0) {
                        totalRecords = statusModel.getDataModel().getTotalRecords();
                        txt_favourite_count.setText(listener.getResources().getString(R.string.favourites) + " (" + totalRecords + ")");
                        favourites = statusModel.getDataModel().getStop_favourite_list();
                        favouriteAdapter = new FavouriteAdapter(favourites);
                        recycler.setAdapter(favouriteAdapter);
                    } else {
                        List<RoutesModel> stopFavouriteList = statusModel.getDataModel().getStop_favourite_list();
                        // A later page is appended. An empty page leaves the list as it is, but
                        // favourites.size() is still below totalRecords, so the next bind of the
                        // last row can request another page.
                        if (stopFavouriteList.size() > 0) {
                            favourites.addAll(stopFavouriteList);
                            favouriteAdapter.notifyDataSetChanged();
                        }
                    }


                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        AppConstant.showMessage(rel_fav_parent, statusModel.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 165) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // On success this stores the map service settings. The "other" provider points
                    // google_api_url at the app's own BASE_URL with a fixed key; any other
                    // provider uses the public maps host with the returned key passed through
                    // AppConstant.decodeApiKey. apiBaseUrl is not changed here, because it is read
                    // from the preference only in setupViews.
                    mapApiPending = false;
                    if (statusModel.getMap_api_service_provider().equalsIgnoreCase("other")) {
                        PrefsHelper.putString(listener, "google_api_url", ApiEndpoints.BASE_URL);
                        PrefsHelper.putString(listener, AppConstant.GOOGLE_MAP_KEY, "YOUR_MAP_API_KEY");
                    } else {
                        PrefsHelper.putString(listener, "google_api_url", "https://maps.googleapis.com/");
                        PrefsHelper.putString(listener, AppConstant.GOOGLE_MAP_KEY, AppConstant.decodeApiKey(statusModel.getGooleApiKey()));
                    }
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 272) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // Stops the server rejected open RefineAddressFragment with that list.
                    // Otherwise the list reloads and a message reports how many stops succeeded,
                    // using a different string when that count is 0.
                    if (statusModel.getDataModel().getList_error_stops().size() > 0) {
                        AppConstant.addFragment(getFragmentManager(),
                                new RefineAddressFragment(statusModel.getDataModel().getList_error_stops(), 1),
                                "RefineAddressFragment");
                    } else {
                        pageOffset = 0;
                        loadFavourites(true);
                        if (statusModel.getDataModel().getList_success_stops().size() == 0) {
                            AppConstant.showMessage(rel_fav_parent, statusModel.getDataModel().getList_success_stops().size() + " " + listener.getResources().getString(R.string.address_quality_duplicate) + " " + listener.getResources().getString(R.string.success_import));
                        } else {
                            AppConstant.showMessage(rel_fav_parent, statusModel.getDataModel().getList_success_stops().size() + " " + listener.getResources().getString(R.string.replaces_addresses_success_import) + " " + listener.getResources().getString(R.string.success_import));

                        }

                    }
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        AppConstant.showMessage(rel_fav_parent, statusModel.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 330) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    ((MainActivity) listener).downloadXlsxReport(statusModel.getDataModel().getCsv_file_url());
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 373) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    pageOffset = 0;
                    loadFavourites(true);
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the import screen with no file and an empty extension, passing only the address text.
     */
    public void openImportAddress(String address) {
        AppConstant.addFragment(getFragmentManager(), new ImportAddressFragment(0, null, "", address),
                "ImportAddressFragment");
    }

    /**
     * Applies the same exact-address duplicate check as a search pick, then opens the name dialog
     * for a new favourite with position 0. A null model is ignored.
     */
    public void onAddressSelected(RoutesModel routesmodel) {
        if (routesmodel != null) {
            final String pickedAddress = routesmodel.getAddress();
            if (CollectionUtils.countMatches(favourites, new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    return pickedAddress.equals(((RoutesModel) object).getAddress());
                }
            }) > 0) {
                AppConstant.showMessage(rel_fav_parent, getResources().getString(R.string.already_fav));
            } else {
                ChangeFavouriteNameFragment changeFavaouriteNameFragment = new ChangeFavouriteNameFragment(
                        false,
                        "Set Favourite Name & Type",
                        routesmodel, 0
                );
                AppConstant.addFragment(getFragmentManager(), changeFavaouriteNameFragment, "ChangeFavouriteNameFragment");
            }
        }
    }


    /**
     * Ends the running search. With manualMode, it copies the results, marks each one whose
     * address matches a loaded favourite ignoring case, shows the list and hides the favourite
     * filter bar. Clearing the filter text goes through its TextWatcher, which reloads page 0
     * without a term. Without manualMode the list stays hidden.
     */
    public void showSearchResults(ArrayList routesModels, boolean manualMode) {
        searching = false;
        progress_bar.setVisibility(View.GONE);

        if (manualMode) {
            searchResults = new ArrayList<>();
            searchResults.addAll(routesModels);
            for (int i = 0; i < searchResults.size(); i++) {
                final RoutesModel item = (RoutesModel) searchResults.get(i);
                if (CollectionUtils.countMatches(favourites, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return item.getAddress().toLowerCase().equals(((RoutesModel) object).getAddress().toLowerCase());
                    }
                }) > 0) {
                    item.is_favourite = true;
                }
            }
            pickAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            edt_search_favourite.setText("");
            relative_favourite_search.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // An empty search field hides the list regardless, for example when results arrive after
        // the user has already cleared the field.
        if (edt_search.getText().toString().trim().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Item count and binding read the fragment's favourites field, so rows that handleResponse
     * appends appear after notifyDataSetChanged.
     */
    public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ItemViewHolder> {

        public List items;

        public FavouriteAdapter(List items) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
        }


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .favourite_item, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FavouriteAdapter.ItemViewHolder holder, final int position) {
            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return favourites.size();
        }

        public void bindItem(final ItemViewHolder holder, final int position) {
            // Request the next page once the last loaded item is shown
            if (position == (favourites.size() - 1)) {
                // For example, with totalRecords 120 and 50 rows loaded, binding row 49 sets
                // pageLoading, moves pageOffset from 0 to 1 and requests the next page.
                // pageLoading blocks repeat requests until the reply arrives.
                if (favourites.size() < totalRecords && !pageLoading) {
                    pageLoading = true;
                    pageOffset = pageOffset + 1;
                    loadFavourites(false);
                }
            }


            final RoutesModel item = (RoutesModel) favourites.get(position);

            // The title is the name, the "labelled" string and the type when both are present,
            // otherwise whichever of the two is non-empty, and "--" when neither is.
            if ((item.getFavourite_type() != null && !item.getFavourite_type().isEmpty()) && (item.getName() != null && !item.getName().isEmpty())) {
                holder.txtTitle.setText(item.getName() + " " + getResources().getString(R.string.labelled) + " " + item.getFavourite_type());
            } else if (item.getFavourite_type() != null && !item.getFavourite_type().isEmpty()) {
                holder.txtTitle.setText(item.getFavourite_type());
            } else if (item.getName() != null && !item.getName().isEmpty()) {
                holder.txtTitle.setText(item.getName());
            } else {
                holder.txtTitle.setText("--");
            }
            holder.txtFullAddress.setText(item.getAddress());

            // The icon asks for confirmation before anything is removed.
            holder.txt_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(item);
                }
            });

            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true marks this as an edit of an existing favourite. position is the row
                    // index that saveFavouriteDetails uses to look up favourites.
                    ChangeFavouriteNameFragment changeFavouriteNameFragment = new ChangeFavouriteNameFragment(
                            true,
                            "Set Favourite Name & Type",
                            item, position
                    );
                    AppConstant.addFragment(getFragmentManager(), changeFavouriteNameFragment, "ChangeFavouriteNameFragment");
                }
            });
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtTitle)
            TextView txtTitle;
            @BindView(R.id.txtFullAddress)
            TextView txtFullAddress;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.txt_favourite)
            TextView txt_favourite;


            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }


        }
    }

    /**
     * Reuses the dialog_warning layout as a removal confirmation that cannot be cancelled from
     * outside. Remove calls removeFavourite with the model's own id, and cancel only dismisses.
     */
    public final void showDeleteDialog(final RoutesModel routeModel) {
        final Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_warning);

        TextView txt_description = (TextView) dialog.findViewById(R.id.txt_description);

        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_allow = (Button) dialog.findViewById(R.id.btn_allow);
        btn_allow.setText(listener.getResources().getString(R.string.remove));
        txt_description.setText(listener.getResources().getString(R.string.sure_remove_fav));

        btn_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeFavourite(routeModel, routeModel.getId());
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
     * 0 stores "chronological" and any other value stores "alphabetical". The preference is saved
     * locally first and then posted under code 373, whose success reloads the list. When offline,
     * neither happens.
     */
    public void saveSortOrder(int isNameOrder) {
        if (AppConstant.isNetworkAvailable(listener)) {
            if (isNameOrder == 0) {
                PrefsHelper.putString(listener, "favourite_order", "chronological");
            } else {
                PrefsHelper.putString(listener, "favourite_order", "alphabetical");
            }
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(373, FavouriteFragment.this, true);
            RequestParams params = new RequestParams();
            params.put("favorite_order", PrefsHelper.getString2(listener, "favourite_order"));
            apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.FAVOURITE_ORDER, params);
        }
    }


    @OnClick(R.id.linear_order)
    public void onOrderByClick() {
        List<GeneralModel> generalValues = new ArrayList<>();

        GeneralModel generalModel = new GeneralModel();
        generalModel.name = getResources().getString(R.string.chronological);
        // Chronological is preselected when no order is stored yet or when "chronological" is
        // stored; alphabetical is preselected only when it is stored.
        if (PrefsHelper.getString2(listener, "favourite_order").isEmpty() || PrefsHelper.getString2(listener, "favourite_order").equalsIgnoreCase("chronological")) {
            generalModel.is_selected = true;
        }
        generalValues.add(generalModel);

        generalModel = new GeneralModel();
        generalModel.name = getResources().getString(R.string.alphabetical);
        if (PrefsHelper.getString2(listener, "favourite_order").equalsIgnoreCase("alphabetical")) {
            generalModel.is_selected = true;
        }
        generalValues.add(generalModel);
        new PickGeneralBottomFragment(
                getResources().getString(R.string.favourite_order),
                generalValues, false).show(getParentFragmentManager(), "PickGeneralBottomFragment");
    }


    @OnClick(R.id.img_search_favourite)
    public void favouriteSearch() {
        relative_favourite_search.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.lonear_close_search)
    public void lonearCloseSearch() {
        // Hiding the bar also clears the filter text, and the TextWatcher then reloads the
        // unfiltered list from page 0.
        relative_favourite_search.setVisibility(View.GONE);
        edt_search_favourite.setText("");
    }
}
