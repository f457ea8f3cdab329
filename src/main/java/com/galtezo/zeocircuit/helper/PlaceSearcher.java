/*
 * Looks up address suggestions for a search string on a background thread and hands them to
 * whichever search screen is showing. search stores the activity and starts a SearchTask. Its
 * background step, fetchPlaces, takes one of two paths. A one-character search only filters the
 * saved favourites. A longer search builds a request for the provider chosen by the
 * SUGGESTION_LIST_SOURCE preference, reads the JSON reply and turns each entry into a RoutesModel,
 * with up to two matching favourites first. On the main thread, deliverResults passes the list to
 * the first matching fragment it finds by tag, and may report a provider error to MainActivity.
 * The outer fields are shared by every task started from one instance.
 */
package com.galtezo.zeocircuit.helper;

import org.greenrobot.eventbus.EventBus;
import events.ApiErrorEvent;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.fragment.FavouriteFragment;
import com.galtezo.zeocircuit.fragment.MapAddressFrag;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.SearchParams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceSearcher {
    /**
     * Host prefix for the Google autocomplete request. Before each Google search it is replaced
     * when the google_api_url preference is non-empty. It then keeps that value for later searches
     * on this instance, even if the preference becomes empty again.
     */
    public String baseUrl = "https://maps.googleapis.com/";

    /**
     * Set by search and read by both the background step and the main-thread step. It must be a
     * MainActivity, because both steps cast it to one.
     */
    public FragmentActivity activity;
    /**
     * Counts provider errors reported to the activity, and reporting stops after five. This class
     * only ever increments it.
     */
    public int retryCount = 0;

    /**
     * Status and error_message of the last Google reply whose status was neither OK nor
     * ZERO_RESULTS. deliverResults reports them and then sets both back to empty.
     */
    public String errorStatus="";
    public  String errorMessage="";

    /**
     * URL of the most recent request, which is sent with each ApiErrorEvent. If the new URL fails
     * to parse, it still holds the previous request's URL, because it is assigned only after new
     * URL succeeds.
     */
    public String lastRequestUrl = "";

    /**
     * Each call starts a new task with only params. The task gets the activity, the base URL and
     * the error state from this instance's shared fields.
     */
    public void search(final FragmentActivity activity, final SearchParams params) {
        this.activity = activity;
        new SearchTask().execute(params);
    }

    /**
     * The result is null when the request fails, when a Google status is not OK, or when the JSON
     * cannot be parsed; otherwise it is a list of RoutesModel.
     */
    public class SearchTask extends AsyncTask<SearchParams, Integer, ArrayList> {
        /**
         * Built anew by fetchPlaces. On the network path it is still null if the connection or
         * read fails, so the catch blocks below return null.
         */
        public ArrayList results = null;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public ArrayList doInBackground(SearchParams... params) {
            return fetchPlaces(params);
        }

        @Override
        public void onPostExecute(ArrayList arrayList) {
            deliverResults(arrayList);
        }

        /**
         * Reads only params[0]. A one-character search never touches the network. An empty or
         * longer search calls the provider, and only searches longer than one character add
         * favourites. For example, five favourite matches and three predictions give a list of 2 +
         * 3 = 5 items.
         */
        public ArrayList fetchPlaces(SearchParams... params) {
            HttpURLConnection conn = null;
            StringBuilder jsonResults = new StringBuilder();
            try {

                // One-character path: every matching favourite is returned, without the two-item
                // cap used below.
                if (params[0].search.length() == 1) {
                    results = new ArrayList<>();
                    final Predicate filter = new Predicate() {
                        public boolean evaluate(Object obj) {
                            RoutesModel model = (RoutesModel) obj;
                            // The favourite tag is set on each model while it is tested, so models
                            // that fail the match are changed in the caller's list too.
                            model.setSearch_type("favourite");
                            // Case-insensitive substring match on address, name, customer name,
                            // mobile, email and notes. The favourite type counts only when it is
                            // not "stop". Every getter here must return non-null for toLowerCase
                            // to run.
                            if (model.getAddress().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getName().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getCustomer_name().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getCustomer_mobile_number().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getCustomer_email().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getNotes().toLowerCase().contains(params[0].search.toLowerCase())
                                    || (!model.getFavourite_type().toLowerCase().equals("stop") && model.getFavourite_type().toLowerCase().contains(params[0].search.toLowerCase()))) {
                                return true;
                            } else {
                                return false;
                            }
                        }

                    };
                    // CollectionUtils.select keeps the favourites in their stored order.
                    Collection favourite_routes = CollectionUtils.select(params[0].favourite_list, filter);
                    results.addAll(favourite_routes);
                    return results;
                }

                StringBuilder sb = null;
                // source 0 and 1 use Google, 2 Mapbox, 3 TomTom
                if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 0
                        || PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 1) {

                    // A non-empty google_api_url preference overrides the default host.
                    if (!PrefsHelper.getString2(params[0].context, "google_api_url").isEmpty()) {
                        setBaseUrl(PrefsHelper.getString2(params[0].context, "google_api_url"));
                    }
                    sb = new StringBuilder(getBaseUrl() + "maps/api/place/autocomplete/json");
                    sb.append("?key=" + PrefsHelper.getString2(params[0].context, AppConstant.GOOGLE_PLACES_KEY));
                    // The search text is encoded as UTF-8 so spaces and symbols survive the query
                    // string.
                    sb.append("&input=" + URLEncoder.encode(params[0].search, "utf8"));

                    // if location passed in
                    if (params[0].latitude.doubleValue() != 0 && params[0].longitude.doubleValue() != 0) {
                        // Reached only when both coordinates are non-zero; for example, latitude 0
                        // with any longitude adds no bias. Google takes latitude first, with a
                        // fixed radius of 10000 metres.
                        sb.append("&location=" + params[0].latitude + "," + params[0].longitude + "&radius=10000");
                    }
                    // if country code passed in
                    if (params[0].IOS2 != null && !params[0].IOS2.isEmpty()) {
                        sb.append("&components=country:" + params[0].IOS2);
                    }
                } else if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 2) {
                    // Mapbox takes the encoded search in the URL path rather than as a query
                    // parameter.
                    sb = new StringBuilder("https://api.mapbox.com/geocoding/v5/mapbox.places/" + URLEncoder.encode(params[0].search, "utf8")
                            + ".json" + "?access_token=" + PrefsHelper.getString2(params[0].context, AppConstant.MAPBOX_ACCESS_TOKEN));
                    // if location passed in
                    if (params[0].latitude.doubleValue() != 0 && params[0].longitude.doubleValue() != 0) {
                        // Mapbox proximity takes longitude first, which is the reverse of the
                        // Google order above.
                        sb.append("&proximity=" + params[0].longitude + "," + params[0].latitude);
                    }
                    // if country code passed in
                    if (params[0].IOS2 != null && !params[0].IOS2.isEmpty()) {
                        sb.append("&country=" + params[0].IOS2);
                    }
                } else if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 3) {
                    // TomTom also puts the encoded search in the path and adds its key as a query
                    // parameter.
                    sb = new StringBuilder("https://api.tomtom.com/search/2/search/" + URLEncoder.encode(params[0].search, "utf8")
                            + ".json" + "?key=" + PrefsHelper.getString2(params[0].context, AppConstant.TOMTOM_API_KEY));
                    // if location passed in
                    if (params[0].latitude.doubleValue() != 0 && params[0].longitude.doubleValue() != 0) {
                        // TomTom takes the point as separate lat and lon parameters.
                        sb.append("&lat=" + params[0].latitude + "&lon=" + params[0].longitude);
                    }
                    // if country code passed in
                    if (params[0].IOS2 != null && !params[0].IOS2.isEmpty()) {
                        sb.append("&countrySet=" + params[0].IOS2);
                    }
                }

                URL url = new URL(sb.toString());
                // Recorded before connecting, so any error event below carries this request's URL.
                lastRequestUrl = sb.toString();

                // Firebase Performance wraps the connection so the request is timed. The reader
                // decodes the body with the platform default charset.
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                InputStreamReader in = new InputStreamReader(conn.getInputStream());

                // Load the results into a StringBuilder
                int read;
                char[] buff = new char[1024];
                // Reads in 1024-character chunks until end of stream, appending only the number of
                // characters actually read.
                while ((read = in.read(buff)) != -1) {
                    jsonResults.append(buff, 0, read);
                }
            } catch (MalformedURLException e) {
                // The error is posted on EventBus; results is still null here, so the task
                // delivers null.
                EventBus.getDefault().post(new ApiErrorEvent(e.getMessage(),lastRequestUrl));
                return results;
            } catch (IOException e) {
                EventBus.getDefault().post(new ApiErrorEvent( e.getMessage(),lastRequestUrl));
                return results;
            } finally {
                // Runs on both the success and error paths, so the connection is released before
                // parsing starts.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            try {
                // A fresh list replaces results, so favourites and provider entries end up in one
                // list.
                results = new ArrayList<RoutesModel>();
                if (params[0].search.length() > 1) {
                    final Predicate filter = new Predicate() {
                        public boolean evaluate(Object obj) {
                            RoutesModel model = (RoutesModel) obj;
                            model.setSearch_type("favourite");
                            if (model.getAddress().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getName().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getCustomer_name().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getCustomer_mobile_number().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getCustomer_email().toLowerCase().contains(params[0].search.toLowerCase())
                                    || model.getNotes().toLowerCase().contains(params[0].search.toLowerCase())
                                    || (!model.getFavourite_type().toLowerCase().equals("stop") && model.getFavourite_type().toLowerCase().contains(params[0].search.toLowerCase()))) {
                                return true;
                            } else {
                                return false;
                            }
                        }

                    };
                    List favourite_list = new ArrayList<>(CollectionUtils.select(params[0].favourite_list, filter));

                    // Keeps at most the first two matching favourites; for example, four matches
                    // add only the first two.
                    if (favourite_list.size() > 2) {
                        results.addAll(favourite_list.subList(0, 2));
                    } else {
                        results.addAll(favourite_list);
                    }
                }
                // The whole body must be one JSON object, or JSONException sends the task to the
                // catch below.
                JSONObject jsonObj = new JSONObject(jsonResults.toString());
                if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 0
                        || PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 1) {
                    // Google only: any status other than OK yields null, which drops the
                    // favourites gathered above. ZERO_RESULTS is a silent empty search, while any
                    // other status is kept for deliverResults to report. A reply that gets past
                    // this point clears the activity's isMapKeyRefreshNeeded, which lets a later
                    // error be reported again.
                    if (!jsonObj.optString("status").equalsIgnoreCase("OK")) {
                        if (!jsonObj.optString("status").equalsIgnoreCase("ZERO_RESULTS")) {
                            errorStatus = jsonObj.optString("status");
                            errorMessage = jsonObj.optString("error_message");
                        }
                        return null;
                    }
                }
                ((MainActivity) activity).isMapKeyRefreshNeeded = false;
                // Each provider wraps its entries under a different key: predictions, features or
                // results.
                JSONArray predsJsonArray = null;
                // Extract the Place descriptions from the results
                if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 0
                        || PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 1) {
                    predsJsonArray = jsonObj.getJSONArray("predictions");
                } else if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 2) {
                    predsJsonArray = jsonObj.getJSONArray("features");
                } else if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 3) {
                    predsJsonArray = jsonObj.getJSONArray("results");
                }

                // put each result into the list
                for (int i = 0; i < predsJsonArray.length(); i++) {
                    // Google entries carry only a place id and a description, with no coordinates.
                    // Mapbox and TomTom entries carry coordinates but no place id.
                    RoutesModel model = new RoutesModel();
                    if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 0
                            || PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 1) {
                        model.setStop_place_id(predsJsonArray.getJSONObject(i).getString("place_id"));
                        model.setAddress(predsJsonArray.getJSONObject(i).getString("description"));
                    } else if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 2) {
                        // Mapbox coordinates are ordered longitude then latitude, so index 1 is
                        // the latitude.
                        JSONArray points = predsJsonArray.getJSONObject(i).getJSONObject("geometry").getJSONArray("coordinates");
                        model.setAddress(predsJsonArray.getJSONObject(i).getString("place_name"));
                        model.setLatitude(points.getDouble(1));
                        model.setLongitude(points.getDouble(0));
                    } else if (PrefsHelper.getInt2(params[0].context, AppConstant.SUGGESTION_LIST_SOURCE) == 3) {
                        // TomTom gives the point in a position object and the display text in
                        // address.freeformAddress.
                        JSONObject points = predsJsonArray.getJSONObject(i).getJSONObject("position");
                        model.setAddress(predsJsonArray.getJSONObject(i).getJSONObject("address").getString("freeformAddress"));
                        model.setLatitude(points.getDouble("lat"));
                        model.setLongitude(points.getDouble("lon"));
                    }
                    results.add(model);
                }

            } catch (JSONException e) {
                // A missing key or a malformed body is posted like a network error, and null is
                // returned rather than the partial list.
                EventBus.getDefault().post(new ApiErrorEvent(e.getMessage(), lastRequestUrl));
                return null;
            }
            return results;
        }

        /**
         * Runs on the main thread from onPostExecute. Fragments are checked in this order:
         * MapAddressFrag, AddStopLink, AddStopFragment, FavouriteFragment, and only the first one
         * found receives the results. Both AddStopFragment tags turn null into an empty list. The
         * map and favourite screens get null together with a false flag.
         */
        public void deliverResults(ArrayList result) {
            super.onPostExecute(result);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MapAddressFrag");
            Fragment addStopLink = activity.getSupportFragmentManager().findFragmentByTag("AddStopLink");
            Fragment addStop = activity.getSupportFragmentManager().findFragmentByTag("AddStopFragment");
            Fragment favourite = activity.getSupportFragmentManager().findFragmentByTag("FavouriteFragment");
            if (fragment != null) {
                // return the search results
                MapAddressFrag mapAddressFrag = (MapAddressFrag) fragment;
                if (result != null) {
                    mapAddressFrag.showSearchResults(result, true);
                } else {
                    mapAddressFrag.showSearchResults(result, false);
                }
            } else if (addStopLink != null) {
                // return the search results
                AddStopFragment addStopFragment = (AddStopFragment) addStopLink;
                if (result != null) {
                    addStopFragment.showSearchResults(result);
                } else {
                    addStopFragment.showSearchResults(new ArrayList());
                }
            } else if (addStop != null) {
                // return the search results
                AddStopFragment addStopFragment = (AddStopFragment) addStop;
                if (result != null) {
                    addStopFragment.showSearchResults(result);
                } else {
                    addStopFragment.showSearchResults(new ArrayList());
                }
            } else if (favourite != null) {
                // return the search results
                FavouriteFragment favouriteFragment = (FavouriteFragment) favourite;
                if (result != null) {
                    favouriteFragment.showSearchResults(result, true);
                } else {
                    favouriteFragment.showSearchResults(result, false);
                }
            }

            // Reports only when the result is null, a Google status was kept, and the activity is
            // not already waiting for a key refresh. Setting the flag blocks further reports until
            // a reply passes the status check.
            if (result == null && !errorStatus.isEmpty() && !((MainActivity) activity).isMapKeyRefreshNeeded) {
                // At most five reports per PlaceSearcher. After that, the kept status and message
                // are left in place.
                if (retryCount < 5) {
                    ((MainActivity) activity).isMapKeyRefreshNeeded = true;
                    retryCount = retryCount + 1;

                    //reporting error
                    ((MainActivity) activity).reportPlacesError(errorStatus, errorMessage);
                    // Cleared so the same stored error is not reported again on a later null
                    // result.
                    errorStatus = "";
                    errorMessage = "";
                }
            }

        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return baseUrl;
    }
}
