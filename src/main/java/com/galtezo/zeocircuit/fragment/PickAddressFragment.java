/*
 * Runs an address-picking screen: a search box fed by typing or voice, a result list ending in a
 * current-location row, a most-searched strip and, on the "stop" page, the route's stops drawn by
 * PickAdapter. runSearch (type 1) and the voice result build a SearchRequest for searchExecutor,
 * and isSearching blocks another search until showSearchResults clears it. Geocoding tasks, the
 * image upload and deleteStop change the shared stops list; the geocode updates and deleteStop
 * then ask the AddRouteFragment found by its class-name tag to refresh. onCreateView must run
 * before the search and list methods, and EventBus delivery spans onStart to onStop.
 */
package com.galtezo.zeocircuit.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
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

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;

import com.galtezo.zeocircuit.ApiConfig;
import app.core.shared.ResponseCallback;
import events.FavouritesChangedEvent;
import events.StopAddedEvent;
import events.DeliveryCountChangedEvent;
import app.core.shared.screens.AddAgainStopListener;
import app.core.shared.screens.AddCurrentLocationListener;
import app.core.shared.screens.AddParcelListener;
import app.core.shared.screens.AllowPermissionListener;
import app.core.shared.screens.DialogCancelListener;
import app.core.shared.screens.FavouriteIconClickListener;
import app.core.shared.screens.FavouriteTypeToken;
import app.core.shared.screens.GeocodeComponentsTypeToken;
import app.core.shared.screens.MostSearchClickListener;
import app.core.shared.screens.SearchRunnable;
import app.core.shared.screens.SearchTextWatcher;
import app.core.shared.screens.StopRowClickListener;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.AppConstant;
import app.core.shared.util.SearchExecutor;
import app.core.shared.model.ApiResponse;
import app.core.shared.model.SearchRequest;
import com.galtezo.zeocircuit.model.Stop;
import com.galtezo.zeocircuit.model.AddressTyped;

import app.support.helpers.views.ViewTinter;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.linkdelivery.PickAdapter;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PickAddressFragment extends BaseFragment {

    @BindView(R.id.rel_parent)
    public RelativeLayout rel_parent;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.stop_recycle)
    public RecyclerView stop_recycle;

    @BindView(R.id.edt_search)
    public EditText edt_search;

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    @BindView(R.id.card_search)
    public CardView card_search;

    @BindView(R.id.card_search_by)
    public CardView card_search_by;

    @BindView(R.id.txt_stop_counter)
    public TextView txt_stop_counter;

    @BindView(R.id.txt_typing)
    public TextView txt_typing;

    @BindView(R.id.linear_voice_search)
    public LinearLayout linear_voice_search;

    @BindView(R.id.txt_typing_img)
    public TextView txt_typing_img;

    @BindView(R.id.txt_pindrop)
    public TextView txt_pindrop;

    @BindView(R.id.txt_pindrop_img)
    public TextView txt_pindrop_img;

    @BindView(R.id.txt_latlong)
    public TextView txt_latlong;

    @BindView(R.id.txt_latlong_img)
    public TextView txt_latlong_img;

    @BindView(R.id.most_recycle)
    public RecyclerView most_recycle;

    @BindView(R.id.txt_hide_show)
    public TextView txt_hide_show;

    @BindView(R.id.favourite_recycle)
    public RecyclerView favourite_recycle;

    @BindView(R.id.nested_scroll)
    public NestedScrollView nested_scroll;

    @BindView(R.id.lin_post_code)
    public LinearLayout lin_post_code;

    @BindView(R.id.txt_postcode)
    public TextView txt_postcode;

    @BindView(R.id.txt_postcode_img)
    public TextView txt_postcode_img;

    @BindView(R.id.linear_home_address)
    public LinearLayout linear_home_address;

    @BindView(R.id.linear_stop_counter)
    public LinearLayout linear_stop_counter;

    @BindView(R.id.linear_end_location)
    public LinearLayout linear_end_location;

    @BindView(R.id.linear_start_location)
    public LinearLayout linear_start_location;

    /**
     * Created only on the "stop" page, where it lays out stop_recycle.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Built only on the "stop" page. notifyDeliveryCount, the two Update geocode tasks,
     * deleteStop, setLastStopTitle, the add paths of home_address, the picture upload and
     * getStopAdapter all read it, so they expect that page.
     */
    public PickAdapter stopAdapter;
    /**
     * Draws searchResults in recyclerView; runSearch and showSearchResults redraw it after
     * replacing that list.
     */
    public PickAddressAdapter addressAdapter;
    /**
     * Stays null when mostSearches is null or empty, because the adapter is then never created.
     */
    public MostSearchAdapter mostSearchAdapter;

    /**
     * The constructors keep the caller's list objects rather than copies, so removals and
     * additions made here, as in deleteStop or home_address, are seen by whoever passed them in.
     */
    public List<Stop> stops, favourites, mostSearches, childStops;
    /**
     * How many of stops the route already held when this screen opened; the counter shows only
     * the ones added here.
     */
    public int fixedStopCount;
    /**
     * Rows of the result list. PickAddressAdapter reads its size on every count, so it must not be
     * null once that adapter is attached.
     */
    public List<Stop> searchResults;

    public SearchExecutor searchExecutor;
    /**
     * Last stop finished by GeocodePlaceTask or GeocodeAddressTask, assigned on the main thread in
     * onPostExecute.
     */
    public Stop geocodeResult;
    public boolean unusedFlag;
    /**
     * Bound to the looper of the thread that constructs the fragment; it holds the delayed
     * searchRunnable posted in onResume.
     */
    public Handler handler = new Handler();
    /**
     * Most recent SearchRequest, replaced on every type-1 search and every voice search.
     */
    public SearchRequest searchTask;
    public Runnable searchRunnable;
    /**
     * True from the moment a search is sent until showSearchResults runs; runSearch does nothing
     * while it is set.
     */
    public boolean isSearching = false;
    /**
     * Set from the first voice match and from the text of each type-3 search.
     */
    public String lastSearchText = "";
    /**
     * When searchEnabled is false, the next runSearch empties the results and turns it back on
     * instead of searching; home_address clears it just before blanking the search box.
     * voiceSearching is set when the recogniser is launched and cleared when it returns without an
     * OK result.
     */
    public boolean searchEnabled = true, voiceSearching;
    public int mode = 0;
    /**
     * Chooses the runSearch branch: 1 builds a SearchRequest, 3 calls the remote lookup, and any
     * other value starts nothing.
     */
    public int searchType = 1;
    /**
     * onCreateView compares it with "stop", "end" and "home" ignoring case, while home_address
     * compares "home" and "end" exactly.
     */
    public String pageType = "";
    /**
     * Filled in by GeocodeCountryTask and sent with each SearchRequest; it stays empty until that
     * task finishes.
     */
    public String countryCode = "";
    /**
     * Color value resolved from the theme's text_gray attribute in onCreateView.
     */
    public int textGrayColor;

    /**
     * Leaves every list null; with pageType empty, onCreateView takes none of its "stop", "end" or
     * "home" branches.
     */
    public PickAddressFragment() {
        pageType = "";
    }

    /**
     * Stores no stop list, so stops stays null and fixedStopCount stays 0.
     */
    public PickAddressFragment(String pageType, List<Stop> favourites, List<Stop> mostSearches) {
        this.pageType = pageType;
        this.favourites = favourites;
        this.mostSearches = mostSearches;
    }

    /**
     * fixedStopCount is the size of stopList at construction, for example 3 for a three-stop list,
     * or 0 when stopList is null.
     */
    public PickAddressFragment(int mode, boolean unusedFlag, String pageType, List<Stop> stopList, List<Stop> favourites, List<Stop> mostSearches, List<Stop> childStops) {
        this.pageType = pageType;
        this.stops = stopList;
        this.fixedStopCount = stopList == null ? 0 : stopList.size();
        this.mode = mode;
        this.favourites = favourites;
        this.mostSearches = mostSearches;
        this.childStops = childStops;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pick_address, container, false);
        ButterKnife.bind(this, rootView);

        // Restores favourites from the "favourite_offline" JSON only when that pref is non-empty
        // and the passed list exists but is empty. A null list is left alone, and unparsable JSON
        // leaves an empty list.
        if (!PrefsHelper.getString(context, "favourite_offline").isEmpty() && favourites != null && favourites.size() == 0) {
            try {
                Gson gson = new Gson();
                this.favourites = gson.fromJson(PrefsHelper.getString(context, "favourite_offline"),
                        new FavouriteTypeToken(PickAddressFragment.this).getType());
            } catch (Exception e) {
                this.favourites = null;
                this.favourites = new ArrayList<Stop>();
            }
        }

        txt_hide_show.setText(Html.fromHtml(getResources().getString(R.string.show_all)));
        // Created before onResume posts it, because onPause and onResume rely on this one instance
        // to remove and repost it.
        searchRunnable = new SearchRunnable(PickAddressFragment.this);

        // On the "stop" page the stop list uses a reversed layout, so stop 0 sits at the bottom
        // and later stops stack above it. Item animations are off so the frequent
        // notifyDataSetChanged calls redraw at once.
        if (pageType.equalsIgnoreCase("stop")) {
            linear_stop_counter.setVisibility(View.VISIBLE);
            layoutManager = new LinearLayoutManagerWrapper(context);
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            stop_recycle.setLayoutManager(layoutManager);
            stop_recycle.setItemAnimator(null);
            // The adapter gets the same stops, favourites and childStops objects, so changes made
            // by this fragment appear after a notify call.
            stopAdapter = new PickAdapter(getActivity(), 1, stops, favourites, childStops);
            stop_recycle.setAdapter(stopAdapter);
        } else if (pageType.equalsIgnoreCase("end")) {
            linear_start_location.setVisibility(View.VISIBLE);
        }

        if (pageType.equalsIgnoreCase("home")) {
            linear_home_address.setVisibility(View.VISIBLE);
        } else {
            linear_home_address.setVisibility(View.GONE);
        }

        // The end-location row appears only when the AddRouteFragment tagged with its simple class
        // name already holds a non-empty end address.
        if (pageType.equalsIgnoreCase("end")) {
            Fragment fragment = getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
            if (fragment != null) {
                AddRouteFragment addRouteFragment = (AddRouteFragment) fragment;
                if (!addRouteFragment.endAddressText.isEmpty()) {
                    linear_end_location.setVisibility(View.VISIBLE);
                }
            }
        }

        // Voice search is hidden when no installed activity answers ACTION_RECOGNIZE_SPEECH, so
        // openVoiceSearch can only be tapped when a recogniser exists.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            linear_voice_search.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recyclerView.setItemAnimator(null);

        favourite_recycle.setLayoutManager(new LinearLayoutManagerWrapper(context));
        favourite_recycle.setItemAnimator(null);

        most_recycle.setLayoutManager(new LinearLayoutManagerWrapper(context));
        // PickAddressAdapter.getItemCount calls size() on searchResults, so this starting value
        // has to be a list, not null.
        searchResults = ViewTinter.getAdapterItems(most_recycle, null);
        addressAdapter = new PickAddressAdapter();
        recyclerView.setAdapter(addressAdapter);
        recyclerView.setItemAnimator(null);
        // The watcher is added after addressAdapter exists, so every edit from here on reaches a
        // fragment whose adapter is ready.
        edt_search.addTextChangedListener(new SearchTextWatcher(PickAddressFragment.this));

        // The most-searched strip gets an adapter and a snap helper only when it has at least one
        // entry.
        if (mostSearches != null && mostSearches.size() != 0) {
            mostSearchAdapter = new MostSearchAdapter();
            most_recycle.setAdapter(mostSearchAdapter);
            AppConstant.attachSnapHelper(most_recycle);
        }

        // Picks a position for the country lookup in this order: the AddRouteFragment's home
        // address when its latitude is non-null and both coordinates are non-zero; else the saved
        // "latitude"/"longitude" prefs; else the first stop when both its coordinates are above
        // zero. A home address that exists but has zero coordinates ends the choice with no
        // lookup. Nothing runs on the "home" page or when no AddRouteFragment is found.
        // currentLatLng follows the same order.
        if (!pageType.equalsIgnoreCase("home")) {
            Fragment fragment = getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
            if (fragment != null) {
                AddRouteFragment addRouteFragment = (AddRouteFragment) fragment;
                if (addRouteFragment.homeAddressModel != null) {
                    if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0 &&
                            addRouteFragment.homeAddressModel.getLongitude() != 0) {
                        GeocodeCountryTask geocodeCountryTask = new GeocodeCountryTask();
                        geocodeCountryTask.execute(new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude()));
                    }
                } else if (!PrefsHelper.getString(context, "latitude").isEmpty() &&
                        !PrefsHelper.getString(context, "longitude").isEmpty()) {
                    String latitude = PrefsHelper.getString(context, "latitude");
                    String longitude = PrefsHelper.getString(context, "longitude");
                    GeocodeCountryTask geocodeCountryTask = new GeocodeCountryTask();
                    // Both prefs must hold decimal text, because parseDouble throws on anything
                    // else.
                    geocodeCountryTask.execute(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                } else if (stops != null && stops.size() > 0) {
                    if (stops.get(0).getLatitude() != null && stops.get(0).getLatitude() > 0 &&
                            stops.get(0).getLongitude() != null && stops.get(0).getLongitude() > 0) {
                        GeocodeCountryTask geocodeCountryTask = new GeocodeCountryTask();
                        geocodeCountryTask.execute(new LatLng(stops.get(0).getLatitude(), stops.get(0).getLongitude()));
                    }
                }
            }
        }

        // resolveAttribute with resolveRefs true follows references, so data holds the final color
        // rather than a resource id.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.text_gray, typedValue, true);
        textGrayColor = typedValue.data;

        // runSearch and the voice branch of onActivityResult both submit to this executor, so they
        // need onCreateView to have run first.
        searchExecutor = new SearchExecutor();

        // The postcode row shows only when the "country_code" pref equals "UK" in any letter case.
        if (PrefsHelper.getString(context, "country_code").equalsIgnoreCase("UK")) {
            lin_post_code.setVisibility(View.VISIBLE);
        } else {
            lin_post_code.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Removing the pending search first keeps it from firing on a paused screen, and onResume
     * posts it again. requireNonNull throws if the view is already gone; otherwise the keyboard
     * tied to this view's window is hidden.
     */
    @Override
    public void onPause() {
        handler.removeCallbacks(searchRunnable);
        super.onPause();
        if (context != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }

    /**
     * Each resume schedules one search run 1300 ms later, and the removal in onPause keeps these
     * posts from piling up.
     */
    @Override
    public void onResume() {
        handler.postDelayed(searchRunnable, 1300L);
        super.onResume();
    }

    /**
     * Looks a stop up over HTTP on the geocode JSON endpoint under the saved "google_api_url",
     * using the saved key, and fills the passed Stop in place with its coordinates, place id,
     * source tag and address components. Any failure, such as a null place id, an unreadable
     * response or a bad JSON shape, is caught and printed, and the stop comes back holding
     * whatever it had. onPostExecute hands the stop to geocodeResult on the main thread.
     */
    public class GeocodePlaceTask extends AsyncTask<Stop, Stop, Stop> {

        @Override
        protected Stop doInBackground(Stop... strings) {
            Stop stop = strings[0];
            StringBuilder response = new StringBuilder();
            try {
                String urlString = "";
                // A place id shorter than 50 characters is sent as place_id, and longer ones fall
                // back to a UTF-8 URL-encoded address query: a 27-character id takes the first
                // form, a 60-character id the second.
                if (stop.getPlaceId().length() < 50) {
                    urlString = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?place_id="
                            + stop.getPlaceId() + "&key=" + PrefsHelper.getString(context, "google_api_key");
                } else {
                    urlString = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?address="
                            + URLEncoder.encode(String.valueOf(stop.getAddress()), "UTF-8")
                            + "&key=" + PrefsHelper.getString(context, "google_api_key");
                }
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // try-with-resources closes the reader and finally disconnects the connection,
                // both even when reading fails; the body is gathered 1024 characters at a time.
                try (InputStreamReader isr = new InputStreamReader(urlConnection.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = isr.read(buff)) != -1) {
                        response.append(buff, 0, read);
                    }
                } finally {
                    urlConnection.disconnect();
                }

                JSONObject resultsObj = new JSONObject(response.toString());
                // Only an "OK" status copies data, and only from the first result; any other
                // status leaves the stop unchanged.
                if (resultsObj.optString("status").equalsIgnoreCase("OK")) {
                    JSONObject itemObj = resultsObj.getJSONArray("results").getJSONObject(0);
                    JSONObject geometryObj = itemObj.optJSONObject("geometry");
                    JSONObject locationObj = geometryObj.getJSONObject("location");
                    // optDouble yields NaN when lat or lng is missing from the location object.
                    stop.latitude = locationObj.optDouble("lat");
                    stop.longitude = locationObj.optDouble("lng");
                    stop.placeId = itemObj.optString("place_id");
                    stop.geocodeSource = "android_geocode_api";

                    Gson gson = new Gson();
                    // The components array is serialised again and parsed by Gson into the list
                    // that AppConstant.applyAddressComponents writes onto the stop.
                    String componentsJson = itemObj.getJSONArray("address_components").toString();
                    List geocodeComponents = gson.fromJson(componentsJson,
                            new GeocodeComponentsTypeToken(GeocodePlaceTask.this).getType());
                    AppConstant.applyAddressComponents(stop, geocodeComponents);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return stop;
        }

        @Override
        protected void onPostExecute(Stop result) {
            super.onPostExecute(result);
            geocodeResult = result;
        }
    }

    /**
     * Fills the passed stop from the platform Geocoder through fillLocationFromName off the main
     * thread, then stores it in geocodeResult.
     */
    public class GeocodeAddressTask extends AsyncTask<Stop, Stop, Stop> {

        @Override
        protected Stop doInBackground(Stop... strings) {
            Stop stop = strings[0];
            fillLocationFromName(PickAddressFragment.this, stop.getAddress(), stop);
            return stop;
        }

        @Override
        protected void onPostExecute(Stop stop) {
            super.onPostExecute(stop);
            geocodeResult = stop;
        }
    }

    /**
     * Runs the same HTTP lookup as GeocodePlaceTask, but onPostExecute writes the result into the
     * last slot of stops, redraws the stop list and refreshes the AddRouteFragment. It therefore
     * needs a non-empty stops list and the "stop" page's adapter when it finishes.
     */
    public class UpdateStopGeocodeTask extends AsyncTask<Stop, Stop, Stop> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Stop doInBackground(Stop... strings) {
            Stop stop = strings[0];
            StringBuilder response = new StringBuilder();
            try {
                String urlString = "";
                // Same rule as GeocodePlaceTask: ids under 50 characters go as place_id, longer
                // ones as an encoded address.
                if (stop.getPlaceId().length() < 50) {
                    urlString = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?place_id="
                            + stop.getPlaceId() + "&key=" + PrefsHelper.getString(context, "google_api_key");
                } else {
                    urlString = PrefsHelper.getString(context, "google_api_url") + "maps/api/geocode/json?address="
                            + URLEncoder.encode(String.valueOf(stop.getAddress()), "UTF-8")
                            + "&key=" + PrefsHelper.getString(context, "google_api_key");
                }
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try (InputStreamReader isr = new InputStreamReader(urlConnection.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    while ((read = isr.read(buff)) != -1) {
                        response.append(buff, 0, read);
                    }
                } finally {
                    urlConnection.disconnect();
                }

                JSONObject resultsObj = new JSONObject(response.toString());
                if (resultsObj.optString("status").equalsIgnoreCase("OK")) {
                    JSONObject itemObj = resultsObj.getJSONArray("results").getJSONObject(0);
                    JSONObject geometryObj = itemObj.optJSONObject("geometry");
                    JSONObject locationObj = geometryObj.getJSONObject("location");
                    stop.latitude = locationObj.optDouble("lat");
                    stop.longitude = locationObj.optDouble("lng");
                    stop.placeId = itemObj.optString("place_id");
                    stop.geocodeSource = "android_geocode_api";

                    Gson gson = new Gson();
                    String componentsJson = itemObj.getJSONArray("address_components").toString();
                    List geocodeComponents = gson.fromJson(componentsJson,
                            new GeocodeComponentsTypeToken(UpdateStopGeocodeTask.this).getType());
                    AppConstant.applyAddressComponents(stop, geocodeComponents);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return stop;
        }

        @Override
        protected void onPostExecute(Stop result) {
            super.onPostExecute(result);
            // The result replaces whatever stop is last when the task finishes; no stop is looked
            // up by identity.
            stops.set(stops.size() - 1, result);
            stopAdapter.notifyDataSetChanged();
            // getFragmentManager returns null once the fragment is detached, and in that case the
            // refresh is skipped.
            if (getFragmentManager() != null) {
                Fragment fragment = getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
                if (fragment != null) {
                    ((AddRouteFragment) fragment).refreshStops();
                }
            }
        }
    }

    /**
     * Platform-Geocoder counterpart of UpdateStopGeocodeTask: fillLocationFromName fills the stop
     * in the background, then it replaces the last stop and triggers the same redraw and refresh.
     */
    public class UpdateAddressGeocodeTask extends AsyncTask<Stop, Stop, Stop> {

        @Override
        protected Stop doInBackground(Stop... strings) {
            Stop stop = strings[0];
            fillLocationFromName(PickAddressFragment.this, stop.getAddress(), stop);
            return stop;
        }

        @Override
        protected void onPostExecute(Stop stop) {
            super.onPostExecute(stop);
            stops.set(stops.size() - 1, stop);
            stopAdapter.notifyDataSetChanged();
            if (getFragmentManager() != null) {
                Fragment fragment = getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
                if (fragment != null) {
                    ((AddRouteFragment) fragment).refreshStops();
                }
            }
        }
    }

    /**
     * Resets the stop to the given address at coordinates 0, 0, then asks the platform Geocoder
     * for up to five matches and copies only the first, turning null fields into empty strings. No
     * context, no match or an IOException all return the stop with zero coordinates. The Geocoder
     * call blocks, so the tasks above run this method in doInBackground.
     */
    public static Stop fillLocationFromName(PickAddressFragment fragment, String address, Stop stop) {
        stop.address = address;
        stop.latitude = 0d;
        stop.longitude = 0d;
        if (fragment.context != null) {
            Geocoder geocoder = new Geocoder(fragment.context);
            try {
                List<Address> addresses = geocoder.getFromLocationName(address, 5);
                if (addresses != null && addresses.size() > 0) {
                    Address location = addresses.get(0);
                    stop.latitude = location.getLatitude();
                    stop.longitude = location.getLongitude();
                    stop.addressLine = location.getAddressLine(0) != null ? location.getAddressLine(0) : "";
                    stop.subAdminArea = location.getSubAdminArea() != null ? location.getSubAdminArea() : "";
                    stop.adminArea = location.getAdminArea() != null ? location.getAdminArea() : "";
                    stop.postalCode = location.getPostalCode() != null ? location.getPostalCode() : "";
                    stop.countryName = location.getCountryName() != null ? location.getCountryName() : "";
                    stop.geocodeSource = "android_geocode_class";
                }
            } catch (IOException e) {
            }
        }

        return stop;
    }

    /**
     * Both the close icon and the back row pop this screen off the back stack.
     */
    @OnClick({R.id.img_close, R.id.linear_back})
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    /**
     * Launches free-form speech recognition with request code 111, which onActivityResult matches;
     * voiceSearching marks the wait for that result.
     */
    @OnClick(R.id.linear_voice_search)
    public void openVoiceSearch() {
        Intent intent_voice = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent_voice.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent_voice.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...");
        startActivityForResult(intent_voice, 111);
        voiceSearching = true;
    }

    /**
     * Asks whether to add again a stop that already appears count times, reusing the delete-route
     * dialog layout with its confirm button relabelled. A count of 1 shows the added-once text.
     * Any other count replaces "###" in the already-added text, so 3 puts "3" in its place.
     * Confirm goes to AddAgainStopListener with the place, and cancel goes to
     * DialogCancelListener.
     */
    public static void showAddAgainDialog(PickAddressFragment stopSearchActivity, Stop place, int count) {
        Dialog dialog = new Dialog(stopSearchActivity.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            ViewTinter.applyWindowStyle(0, dialog.getWindow());
        }

        TextView txt_message = (TextView) ViewTinter.inflateDialogContent(dialog, false,
                R.layout.delete_route_dialog, R.id.txt_message);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
        btnLogout.setText(stopSearchActivity.getResources().getString(R.string.add_again));

        if (count == 1) {
            txt_message.setText(stopSearchActivity.getResources().getString(R.string.added_oncs));
        } else {
            txt_message.setText(stopSearchActivity.getResources().getString(R.string.stop_already_added).replace("###", "" + count));
        }

        btnLogout.setOnClickListener(new AddAgainStopListener(stopSearchActivity, dialog, place));
        btnCancel.setOnClickListener(new DialogCancelListener(stopSearchActivity, dialog));
        dialog.show();
    }

    /**
     * Shows searchResults followed by one extra current-location row; row and icon taps go to
     * listener objects holding the bound place and position.
     */
    public class PickAddressAdapter extends RecyclerView.Adapter<PickAddressAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewTinter.inflate(parent,
                    R.layout.row_pick_address, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // the row after the last result offers the current location
            if (position == searchResults.size()) {
                ViewTinter.setContextLabel(context, R.string.mycurrentlocation, holder.txtTitle);
                holder.txtFullAddress.setVisibility(View.GONE);
                holder.txt_fav_icon.setVisibility(View.GONE);
                holder.txt_fav_icon_left.setVisibility(View.GONE);
                holder.img_pin.setVisibility(View.VISIBLE);
                holder.img_pin.setImageResource(R.drawable.ic_current_location);
                holder.linear_row.setOnClickListener(new AddCurrentLocationListener(PickAddressFragment.this));
            } else {
                Stop place = searchResults.get(position);

                // Favourites show the left favourite icon and no pin, while other results show the
                // pin and the right favourite icon.
                if (place.type.equals("favourite")) {
                    holder.img_pin.setVisibility(View.GONE);
                    holder.txt_fav_icon.setVisibility(View.GONE);
                    holder.txt_fav_icon_left.setVisibility(View.VISIBLE);
                } else {
                    holder.img_pin.setVisibility(View.VISIBLE);
                    holder.txt_fav_icon.setVisibility(View.VISIBLE);
                    holder.txt_fav_icon_left.setVisibility(View.GONE);
                }

                // The title is the text before the first comma, so "12 High St, Leeds" gives "12
                // High St"; an address with no comma is used whole.
                String AddressText = place.getAddress().split(",")[0];
                holder.txtTitle.setText(AddressText);

                holder.txtFullAddress.setText(place.getAddress());
                holder.txtFullAddress.setVisibility(View.VISIBLE);
                holder.img_pin.setImageResource(R.drawable.map_pin);

                // For favourites, the match tag names the first field that contains the search
                // text, tested in this order: customer name, mobile, note, nickname, email. Every
                // test but the mobile one ignores case, and a null note is skipped. An empty
                // search box matches the customer name at once, because every string contains the
                // empty string.
                if (place.type.equals("favourite")) {

                    if (place.getCustomerName().toLowerCase().contains(edt_search.getText().toString().toLowerCase())) {
                        holder.txt_match_tag.setText(getResources().getString(R.string.customer_name) +
                                ": " + place.getCustomerName());
                    } else if (place.getCustomerMobile().contains(edt_search.getText().toString())) {
                        holder.txt_match_tag.setText(getResources().getString(R.string.customer_mobile) +
                                ": " + place.getCustomerMobile());
                    } else if (place.getNote() != null && place.getNote().toLowerCase().contains(edt_search.getText().toString().toLowerCase())) {
                        holder.txt_match_tag.setText(getResources().getString(R.string.note) +
                                ": " + place.getNote());
                    } else if (place.getNickName().toLowerCase().contains(edt_search.getText().toString().toLowerCase())) {
                        holder.txt_match_tag.setText(getResources().getString(R.string.nick_name) +
                                ": " + place.getNickName());
                    } else if (place.getCustomerEmail().toLowerCase().contains(edt_search.getText().toString().toLowerCase())) {
                        holder.txt_match_tag.setText(getResources().getString(R.string.customer_email) +
                                ": " + place.getCustomerEmail());
                    } else {
                        holder.txt_match_tag.setText("");
                    }

                    // A non-empty tag is made visible here; the empty case sets no visibility.
                    if (!holder.txt_match_tag.getText().toString().isEmpty()) {
                        holder.txt_match_tag.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.txt_match_tag.setVisibility(View.GONE);
                }

                // Both listeners capture this place and this adapter position at bind time.
                holder.txt_fav_icon.setOnClickListener(new FavouriteIconClickListener(PickAddressFragment.this, place, position));
                holder.linear_row.setOnClickListener(new StopRowClickListener(PickAddressFragment.this, place));
            }
        }

        @Override
        public int getItemCount() {
            // The current-location row is added only when there are results: 4 results give 5 rows
            // with the extra row at position 4, and 0 results give 0 rows.
            return searchResults.size() > 0 ? searchResults.size() + 1 : searchResults.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txtTitle)
            public TextView txtTitle;

            @BindView(R.id.txt_match_tag)
            public TextView txt_match_tag;

            @BindView(R.id.txtFullAddress)
            public TextView txtFullAddress;

            @BindView(R.id.linear_row)
            public LinearLayout linear_row;

            @BindView(R.id.txt_fav_icon)
            public TextView txt_fav_icon;

            @BindView(R.id.img_pin)
            public ImageView img_pin;

            @BindView(R.id.txt_fav_icon_left)
            public TextView txt_fav_icon_left;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Redraws the whole stop list on the main thread when a delivery count changes. It needs
     * stopAdapter, so it suits only the "stop" page, and it arrives only between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDeliveryCount(DeliveryCountChangedEvent stopListUpdatedEvent) {
        stopAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favouriteCRUD(FavouritesChangedEvent favouritesChangedEvent) {
        throw null;
    }

    /**
     * A successful voice result (request 111) puts the first match into the search box, moves the
     * cursor to its end and starts a search at once. That search uses the current position, the
     * country code and favourites, and sets isSearching just as runSearch does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            final ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (!matches.isEmpty()) {
                lastSearchText = matches.get(0);
                edt_search.setText(lastSearchText);
                edt_search.setSelection(edt_search.getText().toString().length());

                LatLng locationLatLng = currentLatLng();

                searchTask = new SearchRequest(getActivity(), edt_search.getText().toString(), locationLatLng.latitude,
                        locationLatLng.longitude, countryCode, favourites);

                progress_bar.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                isSearching = true;

                searchExecutor.execute(context, searchTask);
            }
        } else if (requestCode == 111) {
            voiceSearching = false;
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                File pickedFile = AppConstant.getFileFromUri(context, data.getData());
                try {
                    // scale the picked image into the cache folder before uploading it
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    // The copy goes to an images folder in the cache directory under the picked
                    // file's name, and that folder is created first when missing.
                    // PrefsHelper.decodeScaledBitmap receives 612 and 816, and the result is
                    // written as JPEG at quality 80. The finally block flushes and closes the
                    // stream even when compressing fails.
                    String imageDir = context.getCacheDir().getPath() + File.separator + "images";
                    String imagePath = imageDir + File.separator + pickedFile.getName();
                    File parentFile = new File(imagePath).getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(imagePath);
                        PrefsHelper.decodeScaledBitmap(pickedFile, 612, 816).compress(format, 80, outputStream);
                    } finally {
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }
                    }
                    // When the copy exists, the last stop first points at the local file and its
                    // row is redrawn; uploadBoxPicture later swaps in the uploaded address.
                    File file = new File(imagePath);
                    if (file.exists()) {
                        stops.get(stops.size() - 1).imageUrl = file.getAbsolutePath();
                        stopAdapter.notifyItemChanged(stops.size() - 1);
                        uploadBoxPicture(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // super runs for every request code, after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scrolls so the search card comes to the top. The target is the top of the card's grandparent
     * plus the card's top within its parent, so 400 and 24 give 424, reached by a 250 ms smooth
     * scroll.
     */
    public static void scrollToSearch(PickAddressFragment stopSearchActivity) {
        int tabTop = ((View) stopSearchActivity.card_search.getParent().getParent()).getTop();
        int top = tabTop + stopSearchActivity.card_search.getTop();
        NestedScrollView scrollView = stopSearchActivity.nested_scroll;
        scrollView.smoothScrollTo(0, top, 250);
    }

    /**
     * Runs one search for the given fragment. While searchEnabled is false, the call only empties
     * the results, redraws and re-enables searching, so exactly one run is skipped. While
     * isSearching is true, nothing happens. Otherwise searchType picks the branch, and a branch
     * that sends a request first shows the progress bar and hides the list.
     */
    public static void runSearch(PickAddressFragment stopSearchActivity) {
        if (stopSearchActivity.searchEnabled) {
            if (!stopSearchActivity.isSearching) {
                // search type 1 looks up places, 3 queries the remote lookup service
                if (stopSearchActivity.searchType == 1) {

                    LatLng locationLatLng = stopSearchActivity.currentLatLng();

                    stopSearchActivity.searchTask = new SearchRequest(stopSearchActivity.getActivity(), stopSearchActivity.edt_search.getText().toString(),
                            locationLatLng.latitude, locationLatLng.longitude, stopSearchActivity.countryCode, stopSearchActivity.favourites);

                    stopSearchActivity.progress_bar.setVisibility(View.VISIBLE);
                    stopSearchActivity.recyclerView.setVisibility(View.GONE);
                    stopSearchActivity.isSearching = true;

                    stopSearchActivity.searchExecutor.execute(stopSearchActivity.context, stopSearchActivity.searchTask);

                } else if (stopSearchActivity.searchType == 3) {
                    // The remote lookup needs more than four characters after trimming, so "AB12"
                    // is skipped and "AB12C" goes ahead. Without a network nothing changes and
                    // isSearching stays false.
                    if (stopSearchActivity.edt_search.getText().toString().trim().length() > 4) {
                        stopSearchActivity.lastSearchText = ViewTinter.getText(stopSearchActivity.edt_search);
                        if (AppConstant.isNetworkAvailable(stopSearchActivity.context)) {
                            stopSearchActivity.progress_bar.setVisibility(View.VISIBLE);
                            stopSearchActivity.recyclerView.setVisibility(View.GONE);
                            stopSearchActivity.isSearching = true;

                            MainActivity mainActivity = (MainActivity) stopSearchActivity.getActivity();
                            String text = ViewTinter.getText(stopSearchActivity.edt_search);
                            // The timeout is sixty seconds. The search text becomes the path
                            // segment after ApiConfig.baseUrl, followed by the api-key parameter.
                            // The reply goes to ResponseCallback together with the activity and a
                            // fresh empty list.
                            AsyncHttpClient httpClient = new AsyncHttpClient();
                            httpClient.setTimeout(60000);

                            final ArrayList stopList = new ArrayList<>();
                            try {
                                httpClient.get(ApiConfig.baseUrl + text + "?api-key=" +
                                                ApiConfig.apiKey,
                                        new ResponseCallback(mainActivity, stopList));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            stopSearchActivity.searchResults = new ArrayList<>();
            stopSearchActivity.addressAdapter.notifyDataSetChanged();
            stopSearchActivity.searchEnabled = true;
        }
    }

    /**
     * Ends a search: isSearching is cleared and the progress bar hidden in every case. With
     * animate true, the results are replaced by a copy of places and the list is shown. With
     * false, the list is hidden and the previous results stay in memory.
     */
    public void showSearchResults(ArrayList<Stop> places, boolean animate) {
        isSearching = false;
        progress_bar.setVisibility(View.GONE);
        if (animate) {
            searchResults = new ArrayList<>();
            searchResults.addAll(places);
            addressAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Lists mostSearches. Each title is AppConstant.formatAddressLine applied to the address with
     * argument 1, and a tap goes to MostSearchClickListener.
     */
    public class MostSearchAdapter extends RecyclerView.Adapter<MostSearchAdapter.ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewTinter.inflate(parent,
                    R.layout.row_most_search_item, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            Stop place = PickAddressFragment.this.mostSearches.get(position);
            holder.txtTitle.setText(AppConstant.formatAddressLine(place.getAddress(), 1));
            holder.linear_row.setOnClickListener(new MostSearchClickListener(PickAddressFragment.this, place));
        }

        @Override
        public int getItemCount() {
            // Reads mostSearches directly; the adapter is only attached when that list is
            // non-empty.
            return mostSearches.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txtTitle)
            public TextView txtTitle;

            @BindView(R.id.linear_row)
            public LinearLayout linear_row;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Offers three choices for a stop already on the route: cancel, add a parcel through
     * AddParcelListener with the given stop list, or add again through AddAgainStopListener. The
     * message follows the same count rule as showAddAgainDialog.
     */
    public static void showDuplicateStopDialog(PickAddressFragment stopSearchActivity, Stop place, int count, List<Stop> stopArrayList) {
        Dialog dialog = new Dialog(stopSearchActivity.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            ViewTinter.applyWindowStyle(0, dialog.getWindow());
        }

        TextView txt_message = (TextView) ViewTinter.inflateDialogContent(dialog, false,
                R.layout.duplicate_stop_dialog, R.id.txt_message);

        if (count == 1) {
            txt_message.setText(stopSearchActivity.getResources().getString(R.string.added_oncs));
        } else {
            txt_message.setText(stopSearchActivity.getResources().getString(R.string.stop_already_added).replace("###", "" + count));
        }

        dialog.findViewById(R.id.txt_no).setOnClickListener(new DialogCancelListener(stopSearchActivity, dialog));
        dialog.findViewById(R.id.txt_add_parcel).setOnClickListener(new AddParcelListener(stopSearchActivity, dialog, stopArrayList));
        dialog.findViewById(R.id.txt_add_again).setOnClickListener(new AddAgainStopListener(stopSearchActivity, dialog, place));
        dialog.show();
    }

    /**
     * Reverse-geocodes one position with the platform Geocoder and stores the first match's
     * country code in the fragment field. No context, no match or an IOException yield the empty
     * string, which still overwrites the field.
     */
    public class GeocodeCountryTask extends AsyncTask<LatLng, String, String> {
        @Override
        protected String doInBackground(LatLng... strings) {
            // This local shadows the field of the same name, which is why onPostExecute reaches
            // the field through PickAddressFragment.this.
            String countryCode = "";
            if (context != null) {
                Geocoder geocoder = new Geocoder(context);
                try {
                    List<Address> addresses = geocoder.getFromLocation(strings[0].latitude, strings[0].longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        countryCode = addresses.get(0).getCountryCode();
                    }
                } catch (IOException e) {
                }
            }

            return countryCode;
        }

        @Override
        protected void onPostExecute(String countryCode) {
            super.onPostExecute(countryCode);
            PickAddressFragment.this.countryCode = countryCode;
        }
    }

    /**
     * Uploads the picture to S3 only when the file exists and a network is available, showing a
     * progress dialog meanwhile. Credentials come from prefs, the client uses the AP_SOUTH_1
     * region, and the object is stored with public-read access under the box-picture prefix for
     * the saved "tracking_user_id". On completion, whichever stop is last at that moment gets the
     * public address, its row is redrawn and a StopAddedEvent with that stop and its index is
     * posted. On error the dialog closes and the local path stays.
     */
    public final void uploadBoxPicture(File file) {
        if (file.exists() && AppConstant.isNetworkAvailable(context)) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            progressDialog.show();

            String accessKey = PrefsHelper.getString(context, "aws_access_key");
            String secretKey = PrefsHelper.getString(context, "aws_secret_key");

            AmazonS3 s3 = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
            Region region = Region.getRegion(Regions.AP_SOUTH_1);
            s3.setRegion(region);

            TransferUtility transferUtility = new TransferUtility(s3, context);

            Calendar mCal = Calendar.getInstance();
            int mHour = mCal.get(Calendar.HOUR_OF_DAY);
            String deviceId = PrefsHelper.getString(context, "device_id");
            String sessionName = PrefsHelper.getBoolean(context, "guest_login") ? deviceId :
                    PrefsHelper.getLong(context, "user_id") + "";
            // The time part joins hour, minute and second zero-padded. 14:05:09 gives "140509".
            // The session part is the device id for guest logins and the user id otherwise.
            String key = AppConstant.getTimestamp() + "_" + String.format(Locale.ENGLISH, "%02d%02d%02d", mHour, mCal.get(Calendar.MINUTE),
                    mCal.get(Calendar.SECOND)) + "_" + sessionName + "_BoxPicture";

            final TransferObserver observer = transferUtility.upload("media-bucket/box-picture/"
                            + PrefsHelper.getLong(context, "tracking_user_id"), key,
                    file, CannedAccessControlList.PublicRead);

            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == TransferState.COMPLETED) {
                        // Returns before touching the dialog or any view once the fragment no
                        // longer has a context.
                        if (PickAddressFragment.this.context == null) return;
                        progressDialog.dismiss();
                        String audioUrl = "https://media-bucket.example/box-picture/"
                                + PrefsHelper.getLong(getActivity(), "tracking_user_id") + "/" + observer.getKey();
                        stops.get(stops.size() - 1).imageUrl = audioUrl;
                        stopAdapter.notifyItemChanged(stops.size() - 1);
                        EventBus.getDefault().post(new StopAddedEvent(stops.get(stops.size() - 1), stops.size() - 1));
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the stop to the favourites endpoint as JSON with stop_favorite_id and status false,
     * under request code 121, which handleResponse matches. Nothing is sent when offline, and an
     * exception while building or sending is dropped.
     */
    public void postAddress(Stop stop, long stopFavouriteId) {

        if (AppConstant.isNetworkAvailable(context)) {
            final ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(121,
                    PickAddressFragment.this, false);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("address", stop.getAddress());
                jsonObject.put("latitude", stop.getLatitude());
                jsonObject.put("longitude", stop.getLongitude());
                jsonObject.put("stop_favorite_id", stopFavouriteId);
                jsonObject.put("place_id", stop.getPlaceId());
                jsonObject.put("status", false);
                jsonObject.put("app_name", "circuit");
                apiRequest.sendPostJson(context, ApiUrls.stopFavourite, jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Handles only request code 121. A successful reply whose stop is marked saved is appended to
     * favourites. A failed reply with code 401 goes to MainActivity.handleUnauthorized with the
     * server message. Parse errors are printed and ignored.
     */
    public void handleResponse(int apiRequestCode, String jsonResponse) {
        if (apiRequestCode == 121) {
            try {
                ApiResponse apiResponse = new Gson().fromJson(jsonResponse, ApiResponse.class);
                if (apiResponse.status) {
                    Stop stop = apiResponse.data.stop;
                    if (stop.saved) {
                        favourites.add(stop);
                        throw null;
                    }
                } else {
                    if (apiResponse.code == 401) {
                        ((MainActivity) context).handleUnauthorized(apiResponse.message, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the device location once Dexter reports the fine-location permission granted. On the
     * "home" or "end" page it hands AddRouteFragment a start or end stop marked
     * user_current_location and closes this screen. On other pages it builds a stop from the saved
     * address and coordinates, or reverse-geocodes the saved coordinates, then either warns about
     * duplicates or adds the stop. A permanent denial opens the settings prompt, and a plain
     * denial does nothing.
     */
    @OnClick(R.id.linear_home_address)
    public void home_address() {
        Dexter.withContext(context)
                .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // The request continues without showing a rationale first.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permission) {
                        if (pageType.equals("home")) {
                            Fragment fragment = PickAddressFragment.this.getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
                            if (fragment != null) {
                                Stop startPlace = new Stop();
                                startPlace.startSource = "user_current_location";
                                ((AddRouteFragment) fragment).setStartLocation(startPlace);
                            }
                            onBackPress();
                        } else if (pageType.equals("end")) {
                            Fragment fragment = PickAddressFragment.this.getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
                            if (fragment != null) {
                                Stop endPlace = new Stop();
                                endPlace.endSource = "user_current_location";
                                ((AddRouteFragment) fragment).setEndLocation(endPlace);
                            }
                            onBackPress();
                        } else {
                            Fragment fragment = PickAddressFragment.this.getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
                            Stop place = new Stop();
                            // With no saved "current_address", the stop is reverse-geocoded from
                            // the saved coordinates. Otherwise the address and coordinates come
                            // straight from prefs, whose latitude and longitude must then hold
                            // decimal text for Double.valueOf.
                            if (PrefsHelper.getString(context, "current_address").isEmpty()) {
                                place = fillLocationFromLatLng(place);
                            } else {
                                place.address = PrefsHelper.getString(context, "current_address");
                                place.latitude = Double.valueOf(PrefsHelper.getString(context, "latitude"));
                                place.longitude = Double.valueOf(PrefsHelper.getString(context, "longitude"));
                            }
                            String stopAddress = place.getAddress();
                            // searchEnabled is cleared before the box is blanked, so the next
                            // runSearch empties the results instead of searching.
                            searchEnabled = false;
                            edt_search.setText("");
                            if (fragment != null) {
                                // Counts stops whose address equals this one exactly. Stops at A,
                                // B, A with address A give 2, which shows the already-added text
                                // with "2".
                                int numberOfDuplicates = CollectionUtils.countMatches(stops, new Predicate() {
                                    @Override
                                    public boolean evaluate(Object o) {
                                        return stopAddress.equals(((Stop) o).getAddress());
                                    }
                                });

                                if (numberOfDuplicates > 0) {
                                    Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    if (dialog.getWindow() != null) {
                                        ViewTinter.applyWindowStyle(0, dialog.getWindow());
                                    }

                                    TextView txt_message = (TextView) ViewTinter.inflateDialogContent(dialog, false,
                                            R.layout.delete_route_dialog, R.id.txt_message);
                                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                    final Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
                                    btnLogout.setText(getResources().getString(R.string.add_again));

                                    if (numberOfDuplicates == 1) {
                                        txt_message.setText(getResources().getString(R.string.added_oncs));
                                    } else {
                                        txt_message.setText(getResources().getString(R.string.stop_already_added).replace("###", "" + numberOfDuplicates));
                                    }

                                    btnLogout.setOnClickListener(new AddAgainStopListener(PickAddressFragment.this, dialog, place));

                                    btnCancel.setOnClickListener(new DialogCancelListener(PickAddressFragment.this, dialog));
                                    dialog.show();
                                } else {
                                    ((AddRouteFragment) fragment).addStop(new Stop(0L, place.getAddress(),
                                            place.getLatitude(),
                                            place.getLongitude(),
                                            "",
                                            "normal", "now", "anytime",
                                            PrefsHelper.getString(context, "stop_time").isEmpty() ? 2L :
                                                    Long.parseLong(PrefsHelper.getString(context, "stop_time")),
                                            "delivery", "", "", "", "",
                                            "", "", "", "",
                                            "user_current_location", "", "", "", "",
                                            1L, "", "", 0L,
                                            new AddressTyped()).toRoutesModel());

                                    // The stop adapter is set to expanded and not collapsing
                                    // before the full redraw.
                                    stopAdapter.stopExpanded = true;
                                    stopAdapter.collapsing = false;
                                    stopAdapter.notifyDataSetChanged();
                                }
                            } else if (getFragmentManager().findFragmentByTag("HomeFragment") != null) {
                                // In both add paths the stop time is the saved "stop_time" pref
                                // parsed as a long, or 2 when that pref is empty.
                                Stop newStop = new Stop(0L, place.getAddress(),
                                        place.getLatitude(),
                                        place.getLongitude(),
                                        "",
                                        "normal", "now", "anytime",
                                        PrefsHelper.getString(context, "stop_time").isEmpty() ? 2L :
                                                Long.parseLong(PrefsHelper.getString(context, "stop_time")),
                                        "delivery", "", "", "", "",
                                        "", "", "", "",
                                        "user_current_location", "", "",
                                        "", "", 1L,
                                        "", "", 0L,
                                        new AddressTyped());
                                stops.add(newStop);
                                stopAdapter.stopExpanded = true;
                                stopAdapter.collapsing = false;
                                stopAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permission) {
                        // Only a permanent denial opens the dialog that leads to app settings.
                        if (permission.isPermanentlyDenied()) {
                            showPermissionDialog(PickAddressFragment.this);
                        }
                    }
                }).check();
    }

    /**
     * Resets the stop to an empty address at 0, 0, then reverse-geocodes the saved
     * "latitude"/"longitude" prefs, asking for five matches and copying the first. On a match,
     * address and addressLine both take the first address line, null fields become empty strings,
     * and subLocality and locality are set empty. Missing prefs, no context, no match or an
     * IOException return the reset stop.
     */
    private Stop fillLocationFromLatLng(Stop stop) {
        stop.address = "";
        stop.latitude = 0d;
        stop.longitude = 0d;
        if (!PrefsHelper.getString(context, "latitude").isEmpty() &&
                !PrefsHelper.getString(context, "longitude").isEmpty()) {
            if (context != null) {
                Geocoder geocoder = new Geocoder(context);
                try {
                    List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(PrefsHelper.getString(context, "latitude")),
                            Double.parseDouble(PrefsHelper.getString(context, "longitude")), 5);
                    if (addresses != null && addresses.size() > 0) {
                        Address location = addresses.get(0);
                        stop.latitude = location.getLatitude();
                        stop.longitude = location.getLongitude();
                        stop.address = location.getAddressLine(0) != null ? location.getAddressLine(0) : "";
                        stop.addressLine = location.getAddressLine(0) != null ? location.getAddressLine(0) : "";
                        stop.subAdminArea = location.getSubAdminArea() != null ? location.getSubAdminArea() : "";
                        stop.adminArea = location.getAdminArea() != null ? location.getAdminArea() : "";
                        stop.postalCode = location.getPostalCode() != null ? location.getPostalCode() : "";
                        stop.countryName = location.getCountryName() != null ? location.getCountryName() : "";
                        stop.subLocality = "";
                        stop.locality = "";
                    }
                } catch (IOException e) {
                }
            }
        }

        return stop;
    }

    /**
     * Removes the stop at position: at once when confirm is false, or after a yes in a
     * confirmation dialog when it is true. Only the immediate path logs a Delete_Stop event. Both
     * paths drop the stop's child stops when its route id is above zero and save childStops and
     * stops to prefs as JSON, storing an empty string when no stops remain. Both then redraw and
     * refresh the AddRouteFragment.
     */
    public void deleteStop(boolean confirm, final int position) {

        if (confirm) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (dialog.getWindow() != null) {
                ViewTinter.applyWindowStyle(0, dialog.getWindow());
            }

            TextView txt_message = (TextView) ViewTinter.inflateDialogContent(dialog, false,
                    R.layout.delete_route_dialog, R.id.txt_message);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
            txt_message.setText(getResources().getString(R.string.deletestop));

            btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    if (stops.get(position).getRoute().id > 0) {
                        // Walks backwards so that a removal never shifts an index still to be
                        // visited: matches at 1 and 2 are removed as 2, then 1, and neither is
                        // skipped.
                        for (int i = childStops.size() - 1; i >= 0; i--) {
                            if (childStops.get(i).parentStopId == stops.get(position).stopId) {
                                childStops.remove(i);
                            }
                        }
                        PrefsHelper.putString(context, "child_stop_list", new Gson().toJson(childStops));
                    }

                    stops.remove(position);

                    if (stops.size() > 0) {
                        PrefsHelper.putString(context, "stop_list", new Gson().toJson(stops));
                    } else {
                        PrefsHelper.putString(context, "stop_list", "");
                    }

                    stopAdapter.notifyDataSetChanged();
                    Fragment fragment = getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
                    if (fragment != null) {
                        ((AddRouteFragment) fragment).refreshStops();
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
        } else {

            if (stops.get(position).getRoute().id > 0) {
                for (int i = childStops.size() - 1; i >= 0; i--) {
                    if (childStops.get(i).parentStopId == stops.get(position).stopId) {
                        childStops.remove(i);
                    }
                }
                PrefsHelper.putString(context, "child_stop_list", new Gson().toJson(childStops));
            }

            // The log bundle records the stop id, a route id of 0 and the zero-based position as
            // Stop_No.
            Bundle bundle = ViewTinter.bundleOf("screen_name", "StopDetailFragment");
            bundle.putLong("Stop_ID", stops.get(position).stopId);
            bundle.putLong("Route_ID", 0);
            bundle.putLong("Stop_No", position);
            ((MainActivity) context).logEvent("Delete_Stop", bundle);

            stops.remove(position);

            if (stops.size() > 0) {
                PrefsHelper.putString(context, "stop_list", new Gson().toJson(stops));
            } else {
                PrefsHelper.putString(context, "stop_list", "");
            }

            stopAdapter.notifyDataSetChanged();
            Fragment fragment = getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
            if (fragment != null) {
                ((AddRouteFragment) fragment).refreshStops();
            }
        }
    }

    /**
     * Retitles the last stop and redraws only that row; it needs a non-empty stops list and the
     * stop adapter.
     */
    public void setLastStopTitle(String title) {
        stops.get(stops.size() - 1).title = title;
        stopAdapter.notifyItemChanged(stops.size() - 1);
    }

    /**
     * Says the app needs a permission, reusing the delete-route layout with the confirm button
     * relabelled allow. AllowPermissionListener handles allow and DialogCancelListener handles
     * cancel.
     */
    public static void showPermissionDialog(PickAddressFragment stopSearchActivity) {
        Dialog dialog = new Dialog(stopSearchActivity.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            ViewTinter.applyWindowStyle(0, dialog.getWindow());
        }

        TextView txt_message = (TextView) ViewTinter.inflateDialogContent(dialog, false,
                R.layout.delete_route_dialog, R.id.txt_message);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnLogout = (Button) dialog.findViewById(R.id.btnLogout);
        btnLogout.setText(stopSearchActivity.getResources().getString(R.string.allow));
        txt_message.setText(stopSearchActivity.getResources().getString(R.string.app_name) + " "
                + stopSearchActivity.getResources().getString(R.string.needpermission));
        btnLogout.setOnClickListener(new AllowPermissionListener(stopSearchActivity, dialog));
        btnCancel.setOnClickListener(new DialogCancelListener(stopSearchActivity, dialog));
        dialog.show();
    }

    /**
     * Opens this app's system details page through a package URI. Request code 101 has no branch
     * in onActivityResult, so its result only reaches super.
     */
    public static void openAppSettings(PickAddressFragment stopSearchActivity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", stopSearchActivity.context.getPackageName(), null);
        intent.setData(uri);
        stopSearchActivity.startActivityForResult(intent, 101);
    }

    /**
     * Returns null unless the "stop" page built the adapter.
     */
    public static PickAdapter getStopAdapter(PickAddressFragment stopSearchActivity) {
        return stopSearchActivity.stopAdapter;
    }

    /**
     * Writes nothing into the saved-state bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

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
     * Returns the position sent with each SearchRequest, or 0, 0 when none is found. With an
     * AddRouteFragment present, a null home address falls back to the saved prefs, then to the
     * first stop with both coordinates above zero. A home address with non-null latitude and
     * non-zero coordinates is used, while one with zero coordinates gives 0, 0. Without that
     * fragment, the prefs and then the first stop are tried.
     */
    public final LatLng currentLatLng() {
        LatLng locationLatLng = new LatLng(0d, 0d);
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName()) != null) {
            AddRouteFragment addRouteFragment = (AddRouteFragment) getFragmentManager().findFragmentByTag(AddRouteFragment.class.getSimpleName());
            if (addRouteFragment.homeAddressModel == null) {
                if (!PrefsHelper.getString(context, "latitude").isEmpty() &&
                        !PrefsHelper.getString(context, "longitude").isEmpty()) {
                    String latitude = PrefsHelper.getString(context, "latitude");
                    String longitude = PrefsHelper.getString(context, "longitude");
                    locationLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } else if (stops != null && stops.size() > 0) {
                    if (stops.get(0).getLatitude() != null && stops.get(0).getLatitude() > 0 &&
                            stops.get(0).getLongitude() != null && stops.get(0).getLongitude() > 0) {
                        locationLatLng = new LatLng(stops.get(0).getLatitude(), stops.get(0).getLongitude());
                    }
                }
            } else if (addRouteFragment.homeAddressModel.getLatitude() != null && addRouteFragment.homeAddressModel.getLatitude() != 0 &&
                    addRouteFragment.homeAddressModel.getLongitude() != 0) {
                locationLatLng = new LatLng(addRouteFragment.homeAddressModel.getLatitude(), addRouteFragment.homeAddressModel.getLongitude());
            }
        } else if (!PrefsHelper.getString(context, "latitude").isEmpty() &&
                !PrefsHelper.getString(context, "longitude").isEmpty()) {
            String latitude = PrefsHelper.getString(context, "latitude");
            String longitude = PrefsHelper.getString(context, "longitude");
            locationLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } else if (stops != null && stops.size() > 0) {
            if (stops.get(0).getLatitude() != null && stops.get(0).getLatitude() > 0 &&
                    stops.get(0).getLongitude() != null && stops.get(0).getLongitude() > 0) {
                locationLatLng = new LatLng(stops.get(0).getLatitude(), stops.get(0).getLongitude());
            }
        }

        return locationLatLng;
    }
}
