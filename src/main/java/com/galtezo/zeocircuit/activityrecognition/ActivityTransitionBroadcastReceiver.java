/*
 * Turns activity-transition broadcasts into trip records in the local database. An enter event
 * starts a trip: it saves the current millisecond time under TRIP_ID in preferences and inserts a
 * row with the start time, address, coordinates and activity label. An exit event ends a trip: it
 * reads TRIP_ID, updates that row with the end fields, and resets the key to 0. A successful
 * update then uploads all stored trips as one JSON POST when the network is available. The start
 * and end events share state only through preferences, so an end depends on an earlier start
 * having set TRIP_ID.
 */
package com.galtezo.zeocircuit.activityrecognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.TripModel;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityTransitionBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a transition result are ignored. Events are handled in list order, and
        // transition types other than enter and exit are skipped.
        if (ActivityTransitionResult.hasResult(intent)) {
            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            // Throws NullPointerException if extraction yields null even though hasResult returned
            // true.
            Objects.requireNonNull(result);
            for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                    // Activity entered (start)
                    recordTransition(context, event.getActivityType(), "start");
                } else if (event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_EXIT) {
                    // Activity exited (end)
                    recordTransition(context, event.getActivityType(), "end");
                }
            }
        }
    }

    /**
     * event is matched case-insensitively, and any value other than start or end does nothing.
     */
    public final void recordTransition(Context context, int activityType, String event) {

        DbHelper dbHelper = DbHelper.getInstance(context);

        if (event.equalsIgnoreCase("start")) {

            TripModel tripModel = new TripModel();
            // This millisecond timestamp is what the later end event uses as the trip id when it
            // updates the row.
            PrefsHelper.putLong(context, "TRIP_ID", System.currentTimeMillis());
            tripModel.setStartTime(AppConstant.getCurrentTime());
            tripModel.setStartAddress(PrefsHelper.getString(context, "current_address"));
            // An empty stored latitude or longitude becomes 0.0. A non-empty value that is not
            // numeric makes parseDouble throw NumberFormatException, which is not caught here.
            tripModel.setStartLatitude(PrefsHelper.getString(context, AppConstant.KEY_LATITUDE).isEmpty() ? 0.0 : Double.parseDouble(PrefsHelper.getString(context, AppConstant.KEY_LATITUDE)));
            tripModel.setStartLongitude(PrefsHelper.getString(context, AppConstant.KEY_LONGITUDE).isEmpty() ? 0.0 : Double.parseDouble(PrefsHelper.getString(context, AppConstant.KEY_LONGITUDE)));

            // If the activity type matches none of these branches, the label is left unset and the
            // trip is still inserted.
            if (activityType == DetectedActivity.IN_VEHICLE) {

                tripModel.setActivity_type("VEHICLE");
            } else if (activityType == DetectedActivity.ON_BICYCLE) {

                tripModel.setActivity_type("BICYCLE");
            } else if (activityType == DetectedActivity.ON_FOOT) {

                tripModel.setActivity_type("FOOT");
            } else if (activityType == 3) {

                tripModel.setActivity_type("STILL");
            } else if (activityType == 4) {

                tripModel.setActivity_type("UNKNOWN");
            } else if (activityType == 5) {

                tripModel.setActivity_type("TILTING");
            } else if (activityType == DetectedActivity.WALKING) {

                tripModel.setActivity_type("WALKING");
            } else if (activityType == DetectedActivity.RUNNING) {

                tripModel.setActivity_type("RUNNING");
            }


            dbHelper.insertTrip(tripModel);

        } else if (event.equalsIgnoreCase("end")) {

            TripModel tripModel = new TripModel();

            // The row to close is chosen by the TRIP_ID value saved when the trip started.
            tripModel.setId(PrefsHelper.getLong(context, "TRIP_ID"));
            tripModel.setEndTime(AppConstant.getCurrentTime());

            tripModel.setEndAddress(PrefsHelper.getString(context, "current_address"));
            tripModel.setEndLatitude(PrefsHelper.getString(context, AppConstant.KEY_LATITUDE).isEmpty() ? 0.0 : Double.parseDouble(PrefsHelper.getString(context, AppConstant.KEY_LATITUDE)));
            tripModel.setEndLongitude(PrefsHelper.getString(context, AppConstant.KEY_LONGITUDE).isEmpty() ? 0.0 : Double.parseDouble(PrefsHelper.getString(context, AppConstant.KEY_LONGITUDE)));

            // Only a result above zero leads to uploadTrips.
            long result = dbHelper.updateTripEnd(tripModel);

            // TRIP_ID is reset whether or not the update matched a row.
            PrefsHelper.putInt(context, "TRIP_ID", 0);

            if (result > 0) {

                uploadTrips(context);
            }
        }
    }

    /**
     * Sends every stored trip in a single POST, but only when the network is available and at
     * least one trip exists. Nothing is deleted from the database here.
     */
    public void uploadTrips(Context context) {

        if (AppConstant.isNetworkAvailable(context)) {

            DbHelper dbHelper = DbHelper.getInstance(context);

            List<TripModel> trips = dbHelper.getTrips();

            if (trips.size() > 0) {

                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(260, context, false);

                JSONObject jsonObject = new JSONObject();

                JSONArray jsonArray = new JSONArray();

                try {

                    for (int i = 0; i < trips.size(); i++) {

                        TripModel tripModel = trips.get(i);

                        JSONObject jsonObjectData = new JSONObject();

                        // Each trip becomes one JSON object with fourteen keys, appended to the
                        // array in list order.
                        jsonObjectData.put("amount_in_dollars", tripModel.getAmountInDollars());
                        jsonObjectData.put("start_latitude", tripModel.getStartLatitude());
                        jsonObjectData.put("start_longitude", tripModel.getStartLongitude());
                        jsonObjectData.put("start_address", tripModel.getStartAddress());
                        jsonObjectData.put("end_latitude", tripModel.getEndLatitude());
                        jsonObjectData.put("end_longitude", tripModel.getEndLongitude());
                        jsonObjectData.put("end_address", tripModel.getEndAddress());
                        jsonObjectData.put("date", tripModel.getDate());
                        jsonObjectData.put("distance_in_km", tripModel.getDistanceInKm());
                        jsonObjectData.put("start_time", tripModel.getStartTime());
                        jsonObjectData.put("end_time", tripModel.getEndTime());
                        jsonObjectData.put("activity_type", tripModel.getActivity_type());
                        jsonObjectData.put("duration_in_minutes", tripModel.getDurationInMinutes());
                        jsonObjectData.put("json_response", tripModel.getJson_response());
                        jsonArray.put(jsonObjectData);
                    }

                    // The array sits under all_trips next to status, user_id and timezone. For
                    // example, two stored trips give all_trips with two objects plus those three
                    // top-level keys.
                    jsonObject.put("all_trips", jsonArray);
                    jsonObject.put("status", PrefsHelper.getBoolean2(context, AppConstant.KEY_STATUS));
                    jsonObject.put("user_id", PrefsHelper.getLong(context, "user_id"));
                    jsonObject.put("timezone", AppConstant.getTimeZone());

                    apiRequestDispatcher.sendPostJson(
                            context,
                            ApiEndpoints.UPLOAD_TRIPS,
                            jsonObject);

                } catch (Exception e) {

                    // Any exception while building the body or sending it stops this upload
                    // attempt, and the message is only logged.
                    Log.d("DATA", e.getMessage());
                }
            }
        }
    }
}
