/*
 * Foreground location service. Once started, it connects a GoogleApiClient and asks the fused
 * provider for balanced-power fixes about once a minute. Each fix is saved as the current
 * coordinates and reverse-geocoded on the device, with a web geocode fallback; a single background
 * thread then pushes location, battery and speed to Firebase for a logged-in user, appends the fix
 * to the local trip log, and uploads queued trips and POD files. Setup happens in onStartCommand,
 * and onDestroy removes updates, disconnects and shuts the executor down.
 */
package com.galtezo.zeocircuit.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.ApiConfig;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressComponents;
import com.galtezo.zeocircuit.model.OffLinePOD;
import com.galtezo.zeocircuit.model.RouteTrip;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import events.SyncSuccessEvent;

import tracking.UserLocationModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

public class NotificationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String TAG = NotificationService.class.getSimpleName();
    /**
     * Built in onStartCommand; onConnected registers updates on it, and onDestroy removes them and
     * disconnects it.
     */
    public GoogleApiClient apiClient;
    /**
     * One request object; onStartCommand sets its interval and priority before the client
     * connects.
     */
    public LocationRequest locationRequest = new LocationRequest();
    public boolean isFetchingLocation = false;
    /**
     * Root of the Firebase database, assigned in onStartCommand; processLocationUpdate and
     * uploadLocation write through it.
     */
    public DatabaseReference databaseRef;
    /**
     * A single worker thread, so the background work for each fix runs one after another, in the
     * order the fixes arrive, off the main thread.
     */
    public ExecutorService executor;
    public boolean isLocationSaving = false;
    /**
     * Only ReverseGeocodeTask.onPostExecute clears this, and nothing sets it back to true. So the
     * web geocode fallback runs at most once per service instance.
     */
    public boolean canLookupPlace = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppConstant.prepareContext(this);

        // Created at creation rather than per start command, so every start shares the one worker.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {

        // Errors while tearing down the client are caught so the executor below is still shut
        // down.
        try {
            if (apiClient != null) {
                if (apiClient.isConnected()) {
                    // Updates can only be removed through a connected client.
                    LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                }
                apiClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (executor != null) {
            // shutdown lets an already queued task finish but refuses new ones; onLocationChanged
            // checks isShutdown and also catches the rejection.
            executor.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // From Android Q the foreground type is passed as location, which must be among the
            // types the manifest declares for this service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                        NotificationHelper.getNotificationId(),
                        NotificationHelper.buildForegroundNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(
                        NotificationHelper.getNotificationId(),
                        NotificationHelper.buildForegroundNotification(this));
            }

            // The client is only connected here; location updates are requested later, in
            // onConnected.
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            // Interval 60000 ms (one minute) and fastest 30000 ms, so this service gets fixes no
            // more than every 30 seconds even when other apps ask for faster ones.
            locationRequest.setInterval(1 * 60 * 1000);
            locationRequest.setFastestInterval(30 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

            apiClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set on each start command, and only read when a fix is processed.
        databaseRef = FirebaseDatabase.getInstance().getReference();

        // START_NOT_STICKY: a killed process does not bring the service back, so location tracking
        // stays off until it is started again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        this.stopSelf();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Continues if either fine or coarse permission is granted. With neither, the client stays
        // connected but no updates are requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "== Error On onConnected() Permission not granted");
            //Permission not granted by user so cancel the further execution.

            return;
        }

        // Fixes are delivered to onLocationChanged on this service.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

        Log.d(TAG, "Connected to Google API");
    }

    /*
     * Called when the Google API Service was suspended
     * */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "Connection suspended");
    }

    /*
     * Called when the Google API Service encountered an error
     * */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Failed to connect to Google API");
    }

    /*
     * Called when Location has changed
     * */
    @Override
    public void onLocationChanged(Location location) {
        isFetchingLocation = false;
        if (location != null) {
            /*
             * Save Current Location Start
             * */
            PrefsHelper.putString(getApplicationContext(), AppConstant.KEY_CURRENT_LATITUDE, location.getLatitude() + "");
            PrefsHelper.putString(getApplicationContext(), AppConstant.KEY_CURRENT_LONGITUDE, location.getLongitude() + "");
            // A new geocode task runs for each fix. It only updates address preferences, and when
            // the device geocoder finds no address line it may start the web fallback.
            new ReverseGeocodeTask().execute(location);
            /*
             * Save Current Location End
             * */

            if (executor != null && !executor.isShutdown()) {
                try {
                    executor.execute(() -> {

                        // Each step has its own try so a failure in one does not stop the steps
                        // after it.
                        try {
                            // The Firebase upload runs only when is_login is set and is_hao does
                            // not equal the fixed value. Local saving and the queued uploads below
                            // run either way.
                            if (PrefsHelper.getBoolean(getApplicationContext(), "is_login") && !PrefsHelper.getString(getApplicationContext(), "is_hao").equals("edcYHNokn")) {
                                processLocationUpdate(location);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            saveLocationLocally(location);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Only the trip upload is posted to the main thread; the POD upload below
                        // stays on the worker thread.
                        try {
                            // On the main thread: the dispatcher builds a dialog, which needs a looper.
                            new Handler(Looper.getMainLooper()).post(NotificationService.this::uploadOfflineTrips);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            uploadOfflinePods();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    });
                } catch (RejectedExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing without a network. Otherwise, for each queued row of type signature, photo or
     * podpayment, it calls the matching AppConstant upload if the file still exists and discards
     * the row if the file is gone. Rows of any other type stay in the queue untouched.
     */
    private void uploadOfflinePods() {
        if (!AppConstant.isNetworkAvailable(getApplicationContext())) {
            return;
        }
        DbHelper dbHelper = DbHelper.getInstance(getApplicationContext());
        List<OffLinePOD> offLinePODS = dbHelper.getOffLinePods();

        if (offLinePODS.size() > 0) {

            for (int i = 0; i < offLinePODS.size(); i++) {

                if (offLinePODS.get(i).type.equals("signature")) {

                    if (new File(offLinePODS.get(i).file_path).exists()) {
                        AppConstant.uploadSignature(getApplicationContext(), new File(offLinePODS.get(i).file_path), offLinePODS.get(i).web_url, true, offLinePODS.get(i).route_id);
                    } else {
                        AppConstant.discardOfflinePod(getApplicationContext(), offLinePODS.get(i), dbHelper);
                    }

                } else if (offLinePODS.get(i).type.equals("photo")) {

                    if (new File(offLinePODS.get(i).file_path).exists()) {
                        AppConstant.uploadPhoto(getApplicationContext(), new File(offLinePODS.get(i).file_path), offLinePODS.get(i).web_url, true, offLinePODS.get(i).route_id);
                    } else {
                        AppConstant.discardOfflinePod(getApplicationContext(), offLinePODS.get(i), dbHelper);
                    }

                } else if (offLinePODS.get(i).type.equals("podpayment")) {

                    if (new File(offLinePODS.get(i).file_path).exists()) {
                        AppConstant.uploadPaymentPhoto(getApplicationContext(), new File(offLinePODS.get(i).file_path), offLinePODS.get(i).web_url, true, offLinePODS.get(i).route_id);
                    } else {
                        AppConstant.discardOfflinePod(getApplicationContext(), offLinePODS.get(i), dbHelper);
                    }

                }

            }

        }
    }

    /**
     * Sends all stored done-progress entries in one body of the form {"trips": [...]}. A null or
     * empty array sends nothing, and any exception is logged and swallowed.
     */
    private void uploadOfflineTrips() {
        try {
            JSONArray array = DbHelper.getInstance(getApplicationContext()).getDoneProgressArray();
            if (array != null && array.length() > 0) {
                JSONObject object = new JSONObject();
                object.put("trips", array);
                // The route id is read from preferences as a long, so 42 gives a path ending in
                // delivery_app/42/offline_add_trip_history.
                new ApiRequestDispatcher(383, this, false).sendPostJson(getApplicationContext(), ApiEndpoints.BASE_URL + "delivery_app/" + PrefsHelper.getLong(getApplicationContext(), "latest_route_id") + "/offline_add_trip_history", object);
            }
        } catch (Exception e) {
            Log.d("exception", "exception");
        }
    }

    /**
     * Appends the fix to the local trip log. Any database error is ignored so the remaining steps
     * still run.
     */
    public final void saveLocationLocally(Location location) {
        try {
            DbHelper.getInstance(getApplicationContext()).appendTripLocation(location);
        } catch (Exception ignore) {

        }
    }

    /**
     * Works out speed from the previous stored fix, then writes the fix under each store owner id
     * and then under the user's own id in Firebase.
     */
    public final void processLocationUpdate(Location location) {
        isLocationSaving = false;
        /*
         * Save User Location In Database by background thread start
         * */
        int speedLevel = 0;
        try {
            // First fix, with no prev_lat stored: it becomes the baseline and speed stays 0.
            if (PrefsHelper.getString(this, "prev_lat").isEmpty()) {
                PrefsHelper.putString(this, "prev_lat", "" + location.getLatitude());
                PrefsHelper.putString(this, "prev_lng", "" + location.getLongitude());
                PrefsHelper.putLong(this, "prev_update_at", System.currentTimeMillis());
            } else {
                Location locationA = new Location("locationA");
                locationA.setLatitude(Double.parseDouble(PrefsHelper.getString(this, "prev_lat")));
                locationA.setLongitude(Double.parseDouble(PrefsHelper.getString(this, "prev_lng")));
                Location locationB = new Location("locationB");
                locationB.setLatitude(location.getLatitude());
                locationB.setLongitude(location.getLongitude());
                // Rounded to two decimals; a fixed locale keeps the text parseable
                double distance = Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", (locationA.distanceTo(locationB)) / 1000.0));
                long currentTimeMillis = System.currentTimeMillis();
                long prevTimeMillis = PrefsHelper.getLong(this, "prev_update_at");
                long timeDiffInMilli = currentTimeMillis - prevTimeMillis;
                long timeDiffInSeconds = timeDiffInMilli / 1000;
                // Speed in km/h from kilometres per whole second times 3600: 0.50 km over 60 s
                // gives 0.5 / 60 * 3600 = 30. A gap under one second gives 0 instead of dividing
                // by zero, and the int cast truncates.
                speedLevel = timeDiffInSeconds > 0 ? (int) ((distance / timeDiffInSeconds) * 60 * 60) : 0;
                // The current fix becomes the baseline for the next one.
                PrefsHelper.putString(this, "prev_lat", "" + location.getLatitude());
                PrefsHelper.putString(this, "prev_lng", "" + location.getLongitude());
                PrefsHelper.putLong(this, "prev_update_at", System.currentTimeMillis());
            }
        } catch (Exception e) {
            // A stored value that will not parse is logged and speed stays 0, but the rest of the
            // update still runs.
            e.printStackTrace();
        }

        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a whole percentage.
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        UserLocationModel userLocationModel = new UserLocationModel(location.getLatitude(), location.getLongitude(), AppConstant.getUtcTime(), batLevel, speedLevel);
        /*
         * Save online location for each store owner
         * */
        if (PrefsHelper.getString(this, "store_owner_ids") != null && !PrefsHelper.getString(this, "store_owner_ids").isEmpty()) {
            List<Long> tmpIds = new Gson().fromJson(PrefsHelper.getString(this, "store_owner_ids"), new TypeToken<List<Long>>() {
            }.getType());
            if (tmpIds != null && tmpIds.size() > 0) {
                for (int i = 0; i < tmpIds.size(); i++) {
                    DatabaseReference userRef = databaseRef.child(ApiConfig.LIVE_LOCATION_NODE).child("" + tmpIds.get(i)).child("" + PrefsHelper.getLong(this, "user_id"));
                    Map<String, Object> map = new HashMap<>();
                    map.put("latitude", location.getLatitude());
                    map.put("longitude", location.getLongitude());
                    map.put("updated_UTC", AppConstant.getUtcTime());
                    map.put("battery_level", batLevel);
                    map.put("speed_level", speedLevel);
                    // updateChildren merges these five fields and leaves other children of the
                    // node alone. The write is not awaited.
                    userRef.updateChildren(map);
                }
            }
        }
        // The same reading is also written under the user's own id.
        uploadLocation(userLocationModel);
    }

    public final void uploadLocation(UserLocationModel userLocationModel) {

        // Builds the path LIVE_LOCATION_NODE/<user_id>/<user_id>; for user 17 that is .../17/17.
        // The timestamp is taken fresh here, not from the model.
        String remoteKey = "" + PrefsHelper.getLong(this, "user_id");
        DatabaseReference ref = databaseRef.child(ApiConfig.LIVE_LOCATION_NODE).child(remoteKey).child("" + PrefsHelper.getLong(this, "user_id"));
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", userLocationModel.latitude);
        map.put("longitude", userLocationModel.longitude);
        map.put("updated_UTC", AppConstant.getUtcTime());
        map.put("battery_level", userLocationModel.battery_level);
        map.put("speed_level", userLocationModel.speed);
        ref.updateChildren(map);

    }

    /*
     * Get address from latitude & longitude
     * */
    public class ReverseGeocodeTask extends AsyncTask {
        public Location location;

        private ReverseGeocodeTask() {
        }

        /**
         * The fix is kept in location so that onPostExecute can pass it to the web fallback.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            this.location = (Location) objects[0];
            // Returns the device geocoder's first address line, or "" when there is none or the
            // lookup fails.
            return reverseGeocodeFor(location);
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Only an empty string starts the web fallback. A found address needs nothing more,
            // because reverseGeocodeFor already stored it.
            if (o instanceof String) {
                if (((String) o).isEmpty()) {
                    if (canLookupPlace) {
                        new AsyncPlaceLatLongDetail().execute(location);
                        canLookupPlace = false;
                    }
                }
            }
        }
    }

    /*
     * Get place details from latitude & longitude
     * */
    public class AsyncPlaceLatLongDetail extends AsyncTask {

        /**
         * A new RoutesModel for each task, created in onPreExecute and filled in doInBackground.
         * It is returned even when the request fails.
         */
        public RoutesModel tmp;

        private AsyncPlaceLatLongDetail() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            tmp = new RoutesModel();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Location location = ((Location) objects[0]);
            StringBuilder responseBody = new StringBuilder();
            try {
                // The base URL comes from the google_api_url preference, or the public Maps host
                // when that is empty. It must end with a slash, since "maps" is appended directly.
                String url = (PrefsHelper.getString(NotificationService.this, "google_api_url").isEmpty() ? "https://maps.googleapis.com/" : PrefsHelper.getString(NotificationService.this, "google_api_url")) + "maps" +
                        "/api" +
                        "/geocode/json?latlng=" + location.getLatitude() + "," + location.getLongitude()
                        + "&key=" + PrefsHelper.getString(NotificationService.this, AppConstant.KEY_GOOGLE_API_KEY);
                URL requestUrl = new URL(url);
                // The connection is wrapped for Firebase Performance monitoring before it is read.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
                try (InputStreamReader in = new InputStreamReader(urlConnection.getInputStream())) {
                    int read;
                    char[] buff = new char[1024];
                    // Reads in 1024-char chunks until end of stream; the finally block disconnects
                    // even if reading throws.
                    while ((read = in.read(buff)) != -1) {
                        responseBody.append(buff, 0, read);
                    }
                } finally {
                    urlConnection.disconnect();
                }

                JSONObject jsonObject = new JSONObject(responseBody.toString());
                // Only an OK status is parsed, and only its first result is used. Any other status
                // returns tmp unfilled.
                if (jsonObject.optString("status").equalsIgnoreCase("OK")) {
                    JSONObject firstResult = jsonObject.getJSONArray("results").getJSONObject(0);
                    JSONObject geometry = firstResult.optJSONObject("geometry");

                    tmp.setAddress(firstResult.optString("formatted_address"));

                    JSONObject loc = geometry.getJSONObject("location");
                    tmp.setLatitude(loc.optDouble("lat"));
                    tmp.setLongitude(loc.optDouble("lng"));

                    Gson gson = new Gson();
                    String s = firstResult.getJSONArray("address_components").toString();
                    // Gson turns the components array into AddressComponents objects, which are
                    // then applied to tmp.
                    List<AddressComponents> addressComponents = gson.fromJson(s, new TypeToken<List<AddressComponents>>() {
                    }.getType());

                    AppConstant.fillAddressComponents(tmp, addressComponents);

                }

            } catch (Exception e) {
                // Network, JSON and Gson errors are logged, and the partly filled model is still
                // returned.
                e.printStackTrace();
            }
            return tmp;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                RoutesModel tmp = (RoutesModel) o;
                // Each preference is overwritten only when the model holds a value for it, so a
                // failed lookup leaves the stored values in place. Exceptions here are logged.
                if (!tmp.getAddress().isEmpty()) {
                    PrefsHelper.putString(NotificationService.this, "current_address", tmp.getAddress());
                }
                if (tmp.getPostal_code() != null) {
                    PrefsHelper.putString(NotificationService.this, AppConstant.KEY_POSTAL_CODE, tmp.getPostal_code());
                }
                if (!tmp.getCountry_code().isEmpty()) {
                    PrefsHelper.putString(NotificationService.this, AppConstant.KEY_COUNTRY_CODE, tmp.getCountry_code());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks the platform Geocoder for up to five addresses but uses only the first. It stores
     * postal code, country code and address line in preferences, and returns the address line, or
     * "" when there is none or the lookup throws.
     */
    public final String reverseGeocodeFor(Location location) {
        String cAddress = "";
        Geocoder geocoder = new Geocoder(this);
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                if (address.getPostalCode() != null) {
                    PrefsHelper.putString(this, AppConstant.KEY_POSTAL_CODE, address.getPostalCode());
                }
                if (address.getCountryCode() != null && !address.getCountryCode().isEmpty()) {
                    PrefsHelper.putString(this, AppConstant.KEY_COUNTRY_CODE, address.getCountryCode());
                }
                if (address.getAddressLine(0) != null && !address.getAddressLine(0).isEmpty()) {
                    PrefsHelper.putString(this, "current_address", address.getAddressLine(0));
                    cAddress = address.getAddressLine(0);
                }
            }
        } catch (Exception e) {
        }
        return cAddress;
    }

    /**
     * On a true status it clears the offline sync preference, deletes the route's done-progress
     * rows for the stops the server reports, and posts SyncSuccessEvent. On a false status it
     * shows the raw response as a toast.
     */
    public void handleStatusResponse(String jsonResponse) {
        try {
            Gson gson = new Gson();
            StatusModel statusModel = gson.fromJson(jsonResponse, StatusModel.class);
            if (statusModel.getStatus()) {
                PrefsHelper.putString(getApplicationContext(), AppConstant.KEY_OFFLINE_SYNC_DATA, "");
                RouteTrip tripHistoryModel = statusModel.getDataModel().getRouteTrip();
                // Deletion is skipped when the server reports no done stops.
                if (tripHistoryModel.getDone_stop_ids().size() > 0) {
                    DbHelper.getInstance(getApplicationContext()).deleteDoneProgressForStops(tripHistoryModel.getRoute_id(), tripHistoryModel.getDone_stop_ids());
                }
                EventBus.getDefault().post(new SyncSuccessEvent());
            } else {
                Toast.makeText(getApplicationContext(), jsonResponse, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
