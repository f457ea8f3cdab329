package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;

import dialogs.HostActivity;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment  {

    public RoutesModel currentRoute;

    public boolean isDetailsVisible = false;



    public  List<RoutesModel> allStops, routeStops;



    /**
     * Posts work onto the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public GoogleMap googleMap;

    public final void resetRoute() {
        try {
            ((MainActivity) getActivity()).showLoadingDialog(getResources().getString(R.string.updating_route), true);
            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(145, this, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("auth_token", PrefsHelper.getString2(listener, "auth_token"));


            jsonObject.put("start_address",currentRoute.getStartAddress());
            jsonObject.put("start_latitude",  currentRoute.getStartLatitude());
            jsonObject.put("start_longitude", currentRoute.getStartLongitude());
            jsonObject.put("start_street", currentRoute.getStart_street());
            jsonObject.put("start_city", currentRoute.getStart_city());
            jsonObject.put("start_state", currentRoute.getStart_state());
            jsonObject.put("start_country", currentRoute.getStart_country());
            jsonObject.put("start_postal_code", currentRoute.getStart_postal_code());
            jsonObject.put("start_address_source", currentRoute.getStart_address_source());
            jsonObject.put("start_google_place_id", currentRoute.getStart_google_place_id());
            jsonObject.put("start_h_no", currentRoute.getStart_h_no());
            jsonObject.put("start_locality", currentRoute.getStart_locality());

            if(currentRoute.getEndAddress()!=null && !currentRoute.getEndAddress().isEmpty()){
                jsonObject.put("end_address",currentRoute.getEndAddress());
                jsonObject.put("end_latitude",  currentRoute.getEndLatitude());
                jsonObject.put("end_longitude", currentRoute.getEndLongitude());
                jsonObject.put("end_street", currentRoute.getEnd_street());
                jsonObject.put("end_city", currentRoute.getEnd_city());
                jsonObject.put("end_state", currentRoute.getEnd_state());
                jsonObject.put("end_country", currentRoute.getEnd_country());
                jsonObject.put("end_postal_code", currentRoute.getEnd_postal_code());
                jsonObject.put("end_address_source", currentRoute.getEnd_address_source());
                jsonObject.put("end_google_place_id", currentRoute.getEnd_google_place_id());
                jsonObject.put("end_h_no", currentRoute.getEnd_h_no());
                jsonObject.put("end_locality", currentRoute.getEnd_locality());
            }else{
                jsonObject.put("end_address","");
                jsonObject.put("end_latitude", "0.0");
                jsonObject.put("end_longitude", "0.0");
                jsonObject.put("end_street","");
                jsonObject.put("end_city", "");
                jsonObject.put("end_state", "");
                jsonObject.put("end_country", "");
                jsonObject.put("end_postal_code", "");
                jsonObject.put("end_address_source", "");
                jsonObject.put("end_google_place_id", "");
                jsonObject.put("end_h_no", "");
                jsonObject.put("end_locality", "");
            }

            String metaData ="";
            String routeTime ="";
            metaData = new Gson().toJson(currentRoute.getRoute_metadata());
            // With a stored start time, auto start is true only when the metadata says so. Without
            // one, empty metadata means auto start.
            if(currentRoute.getStart_time()!=null &&!currentRoute.getStart_time().isEmpty()) {
                routeTime = currentRoute.getStart_time();
                // Gson gives "{}" for metadata with nothing to serialise and "null" for null
                // metadata. With no start time and null metadata, route_start_auto is left out of
                // the request.
                if(metaData.equalsIgnoreCase("{}")){
                    jsonObject.put("route_start_auto", false);
                }
                else if(currentRoute.getRoute_metadata()!=null && currentRoute.getRoute_metadata().isRoute_start_auto()){
                    jsonObject.put("route_start_auto", true);
                }
                else{
                    jsonObject.put("route_start_auto", false);
                }

            }
            else{
                if(metaData.equalsIgnoreCase("{}")){
                    jsonObject.put("route_start_auto", true);
                }
            }

            // With no stored start time the current local time is sent without zero padding.
            // Example: 9:05 goes out as "9:5".
            if(routeTime.isEmpty()){
                Calendar calser = Calendar.getInstance();
                jsonObject.put("start_time",calser.get(Calendar.HOUR_OF_DAY)+":"+ calser.get(Calendar.MINUTE));
                jsonObject.put("start_time_seconds","");
            }else{
                Calendar cal = Calendar.getInstance();
                // routeTime must have the form H:mm. Otherwise parseInt throws, and that exception
                // is not a JSONException.
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(routeTime.split(":")[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(routeTime.split(":")[1]));
                cal.set(Calendar.SECOND, 0);
                long timeInMillis = cal.getTimeInMillis();
                long startFrom  =  System.currentTimeMillis();
                jsonObject.put("start_time", routeTime);
                jsonObject.put("start_time_seconds","");
            }

            jsonObject.put("route_name", currentRoute.getRouteName());
            // The route date comes from prefs, not from currentRoute.
            jsonObject.put("route_date", PrefsHelper.getString2(listener,"latest_route_date"));
            jsonObject.put("route_end_date", currentRoute.getRoute_end_date());
            jsonObject.put("route_end_time", currentRoute.getRoute_end_time());
            jsonObject.put("app_name", "circuit");
            jsonObject.put("device_id", PrefsHelper.getString2(listener,"device_id"));


            jsonObject.put("spreadsheet_url","");
            jsonObject.put("orginal",currentRoute.isOrginal());
            jsonObject.put("return_to_depot",false);
            jsonObject.put("store_owner_id",currentRoute.getStore_owner_id());
            long averageTime = 0L;
            // The average stop time comes from the store-owner list cached as JSON in prefs. The
            // first entry with a matching id wins. It stays 0 when the route has no owner, the
            // cache is empty, or no entry matches.
            if(currentRoute.getStore_owner_id() !=0 && !PrefsHelper.getString2(listener,"fixed_store_owners").isEmpty()){
                Type listType = new TypeToken<List<StoreOwnerModel>>() {
                }.getType();
                List<StoreOwnerModel> storeOwnerModels = new Gson().fromJson(PrefsHelper.getString2(listener,"fixed_store_owners"),listType);
                for (int i = 0; i < storeOwnerModels.size(); i++) {
                    if (storeOwnerModels.get(i).getId() == currentRoute.getStore_owner_id()) {
                        averageTime = storeOwnerModels.get(i).getAverage_time_at_stop();
                        break;
                    }
                }
            }
            JSONArray stops = new JSONArray();
            for (int j = 0; j < allStops.size(); j++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // stop_order is the 1-based position in allStops, so the list order is the
                    // order sent to the server.
                    jsonObject1.put("stop_order", j + 1);
                    // Pickup stops that have no server id yet (0) get an id from createUniqueId.
                    // Any other stop with id 0 is sent with 0.
                    jsonObject1.put("id", allStops.get(j).getStop_type().equalsIgnoreCase("pickup") && allStops.get(j).getId() == 0 ?createUniqueId() :allStops.get(j).getId());
                    jsonObject1.put("address", allStops.get(j).getAddress());
                    jsonObject1.put("latitude", allStops.get(j).getLatitude());
                    jsonObject1.put("longitude", allStops.get(j).getLongitude());
                    jsonObject1.put("notes", allStops.get(j).getNotes());
                    // An empty stop type is sent as "delivery".
                    jsonObject1.put("stop_type", allStops.get(j).getStop_type().isEmpty()?"delivery":allStops.get(j).getStop_type());
                    jsonObject1.put("customer_name", allStops.get(j).getCustomer_name());
                    jsonObject1.put("customer_mobile_number", allStops.get(j).getCustomer_mobile_number());
                    jsonObject1.put("street", allStops.get(j).getStreet());
                    jsonObject1.put("city", allStops.get(j).getCity());
                    jsonObject1.put("state", allStops.get(j).getState());
                    jsonObject1.put("country", allStops.get(j).getCountry());
                    jsonObject1.put("postal_code", allStops.get(j).getPostal_code());
                    jsonObject1.put("customer_email", allStops.get(j).getCustomer_email());
                    jsonObject1.put("stop_source", allStops.get(j).getStop_source());
                    jsonObject1.put("ocr_img_id", allStops.get(j).getOcr_img_id());
                    jsonObject1.put("google_place_id", allStops.get(j).getStop_place_id());
                    jsonObject1.put("h_no", allStops.get(j).getH_no());
                    jsonObject1.put("locality", allStops.get(j).getLocality());
                    jsonObject1.put("customer_mobile_2", allStops.get(j).getCustomer_mobile_2());
                    // A parcel count of 0 is sent as 1.
                    jsonObject1.put("parcel_count", allStops.get(j).getParcel_count()==0?1:allStops.get(j).getParcel_count());
                    jsonObject1.put("parcel_position", allStops.get(j).getParcel_position());
                    jsonObject1.put("box_picture", allStops.get(j).getBox_picture());
                    jsonObject1.put("share_stop_id", allStops.get(j).getShare_stop_id());
                    jsonObject1.put("order_number", allStops.get(j).getOrder_number());
                    if (allStops.get(j).getAddressTyped() != null) {
                        JSONObject addressTyped = new JSONObject();
                        addressTyped.put("delivery_count", allStops.get(j).getAddressTyped().getDelivery_count());
                        addressTyped.put("qr_otp_code", allStops.get(j).getAddressTyped().getQr_otp_code());
                        addressTyped.put("is_verified", allStops.get(j).getAddressTyped().isIs_verified());
                        addressTyped.put("nick_name", allStops.get(j).getAddressTyped().getNick_name());
                        addressTyped.put("geocode_location_type", allStops.get(j).getAddressTyped().getGeocode_location_type());
                        jsonObject1.put("address_typed", addressTyped);
                    }

                    // metadata is always sent as an array, empty when the stop has none.
                    if (allStops.get(j).getList_metadata() != null && allStops.get(j).getList_metadata().size() != 0) {
                        Gson gson = new Gson();
                        String metaDataString = gson.toJson(allStops.get(j).getList_metadata());
                        JSONArray metadataArray = new JSONArray(metaDataString);
                        jsonObject1.put("metadata", metadataArray);

                    } else {
                        JSONArray metadataArray = new JSONArray();
                        Gson gson = new Gson();
                        String metaDataString = gson.toJson(allStops.get(j).getList_metadata());
                        jsonObject1.put("metadata", metadataArray);
                    }
                    // Missing optimize status and arrival bounds get the defaults "normal", "now"
                    // and "anytime". Present values are lowercased.
                    if (allStops.get(j).getOptimize_status()!=null){
                        jsonObject1.put("optimize_status", allStops.get(j).getOptimize_status().toLowerCase());
                    }else{
                        jsonObject1.put("optimize_status", "normal");
                    }
                    if(allStops.get(j).getArrive_start()!=null){
                        jsonObject1.put("arrive_start", allStops.get(j).getArrive_start().toLowerCase());
                    }
                    else{
                        jsonObject1.put("arrive_start", "now");
                    }
                    if(allStops.get(j).getArrive_end()!=null){
                        jsonObject1.put("arrive_end",allStops.get(j).getArrive_end().toLowerCase());
                    }else{
                        jsonObject1.put("arrive_end", "anytime");
                    }
                    // The store owner's average stop time applies only to new stops (id 0) whose
                    // duration was not changed by hand. It is written into the model, so it stays
                    // on allStops after this call.
                    if(averageTime > 0 && allStops.get(j).getId() == 0 &&!allStops.get(j).stopDurationUpdated) {
                        allStops.get(j).setStop_duration(averageTime);
                    }
                    jsonObject1.put("stop_duration",allStops.get(j).getStop_duration(this.listener) );
                    // Times are sent as seconds from now. Both sides open ("now" with "anytime" or
                    // "ASAP") gives earliest 0 and latest 0. Non-open values must read as H:mm.
                    if (allStops.get(j).getArrive_start().equalsIgnoreCase("now")  && (allStops.get(j).getArrive_end().equalsIgnoreCase("anytime") ||allStops.get(j).getArrive_end().equalsIgnoreCase("ASAP"))) {
                        jsonObject1.put("earliest", 0);
                        jsonObject1.put("latest", 0);

                    } else {
                        long differenceSeconds1 = 0;
                        if (allStops.get(j).getArrive_start().equalsIgnoreCase("now") || allStops.get(j).getArrive_end().equalsIgnoreCase("anytime") ||allStops.get(j).getArrive_end().equalsIgnoreCase("ASAP")) {
                            if (allStops.get(j).getArrive_start().equalsIgnoreCase("now")) {
                                try {
                                    // Earliest is written before parsing, so a bad arrive_end
                                    // still leaves earliest 0 on the stop.
                                    jsonObject1.put("earliest", 0);
                                    String time = allStops.get(j).getArrive_end();
                                    Calendar currentDate = Calendar.getInstance();
                                    currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                                    currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                                    currentDate.set(Calendar.SECOND, 0);

                                    Calendar future = Calendar.getInstance();
                                    future.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                    future.set(Calendar.MINUTE, new Date().getMinutes());
                                    // Seconds are set to 1 here but to 0 on the end time, so
                                    // latest comes out one second short. Example: now 14:30, end
                                    // 16:00 gives 5400 - 1 = 5399. An end of 09:00 gives -19801 +
                                    // 86400 = 66599, i.e. tomorrow 09:00.
                                    future.set(Calendar.SECOND, 1);

                                    long time1 = currentDate.getTimeInMillis();
                                    long time2 = future.getTimeInMillis();
                                    differenceSeconds1 = (time1 - time2) / 1000L;
                                    // end time already passed today: it refers to tomorrow
                                    if (differenceSeconds1 < 0) {
                                        differenceSeconds1 = differenceSeconds1 + 86400;
                                    }
                                    jsonObject1.put("latest", differenceSeconds1);
                                } catch (Exception ex) {
                                    // unparsable time: the stop is sent without a time window
                                }
                            } else {
                                try {
                                    String time = allStops.get(j).getArrive_start();
                                    Calendar currentDate = Calendar.getInstance();
                                    currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                                    currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                                    currentDate.set(Calendar.SECOND, 0);

                                    Calendar future = Calendar.getInstance();
                                    future.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                    future.set(Calendar.MINUTE, new Date().getMinutes());
                                    future.set(Calendar.SECOND, 0);

                                    long time1 = currentDate.getTimeInMillis();
                                    long time2 = future.getTimeInMillis();
                                    differenceSeconds1 = (time1 - time2) / 1000L;

                                    // A start that has already passed is clamped to 0 rather than
                                    // moved to tomorrow, as the end time is in the other branch.
                                    differenceSeconds1 = differenceSeconds1<0 ?0 :differenceSeconds1;
                                    jsonObject1.put("earliest", differenceSeconds1);
                                    jsonObject1.put("latest", 0);
                                } catch (Exception ex) {
                                    // unparsable time: the stop is sent without a time window
                                }
                            }
                        } else {
                            try {
                                String time = allStops.get(j).getArrive_start();
                                Calendar currentDate = Calendar.getInstance();
                                currentDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                                currentDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                                currentDate.set(Calendar.SECOND, 0);

                                Calendar future = Calendar.getInstance();
                                future.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                future.set(Calendar.MINUTE, new Date().getMinutes());
                                future.set(Calendar.SECOND, 0);

                                long time1 = currentDate.getTimeInMillis();
                                long time2 = future.getTimeInMillis();
                                differenceSeconds1 = (time1 - time2) / 1000L;
                                // Sign of the offset to arrive_start: -1 when the start time has
                                // already passed today, 0 when it is the current minute, 1 when it
                                // is still ahead.
                                int isNumNegative = differenceSeconds1 < 0 ? -1 : (differenceSeconds1 == 0 ? 0 : 1);
                                // start time already passed today: it refers to tomorrow
                                long differenceSeconds = isNumNegative<0 ?differenceSeconds1+86400 :differenceSeconds1;
                                String time5 = allStops.get(j).getArrive_end();
                                Calendar currentDate1 = Calendar.getInstance();
                                currentDate1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time5.split(":")[0]));
                                currentDate1.set(Calendar.MINUTE, Integer.parseInt(time5.split(":")[1]));
                                currentDate1.set(Calendar.SECOND, 0);

                                Calendar future1 = Calendar.getInstance();
                                future1.set(Calendar.HOUR_OF_DAY, new Date().getHours());
                                future1.set(Calendar.MINUTE, new Date().getMinutes());
                                future1.set(Calendar.SECOND, 0);

                                long cur = future1.getTimeInMillis();
                                long time6 = currentDate1.getTimeInMillis();
                                differenceSeconds1 = (time6 - cur) / 1000L;
                                // Start and end have both passed today, so the end moves to
                                // tomorrow. The start, also moved a day ahead, is sent as earliest
                                // only if it comes before that end; otherwise the window counts as
                                // already open and earliest is 0.
                                if (differenceSeconds1 < 0 && isNumNegative<0) {
                                    differenceSeconds1 = differenceSeconds1 + 86400;
                                    if(differenceSeconds  <  differenceSeconds1){
                                        jsonObject1.put("earliest", differenceSeconds);
                                    }else{
                                        jsonObject1.put("earliest", 0);
                                    }
                                    jsonObject1.put("latest", differenceSeconds1);

                                } else if(isNumNegative<0 && differenceSeconds1 >300){
                                    jsonObject1.put("earliest", isNumNegative<0 ? 0 : differenceSeconds);
                                    jsonObject1.put("latest", differenceSeconds1);
                                }else if(isNumNegative<0){
                                    jsonObject1.put("earliest", differenceSeconds);
                                    jsonObject1.put("latest", differenceSeconds1 + 86400);
                                }else{


                                    // Start still ahead today, so earliest is its offset. An end
                                    // earlier than the start on the clock means the window crosses
                                    // midnight. Example: now 20:00, window 22:00-02:00 gives
                                    // earliest 7200 and latest -64800 + 86400 = 21600.
                                    jsonObject1.put("earliest", isNumNegative<0 ? 0 : differenceSeconds);
                                    jsonObject1.put("latest", differenceSeconds1);
                                    if(differenceSeconds1 < 0){
                                        jsonObject1.put("latest", differenceSeconds1+86400);
                                    }

                                }
                            } catch (Exception ex) {
                                // unparsable time: the stop is sent without a time window
                            }


                        }
                    }
                }catch(JSONException es){
                    es.printStackTrace();
                }
                stops.put(jsonObject1);
            }
            jsonObject.put("stops", stops);
            jsonObject.put("is_login",!PrefsHelper.getBoolean2(listener,"guest_login"));
            // The PUT goes to UPDATE_ROUTE_URL followed by the route id. The analytics events
            // below are logged as soon as the request is dispatched, whatever its result.
            requestDispatcher.sendPutJson(listener, ApiEndpoints.UPDATE_ROUTE_URL+currentRoute.getId(), jsonObject, true);
            Bundle bundle2 = new Bundle();
            bundle2.putString("screen_name", "AddRouteFragment");
            bundle2.putString("Mode", "Edit Route");
            bundle2.putLong("Route_ID", currentRoute.getId());
            if(currentRoute.isOrginal()){
                bundle2.putString("Type", "Navigate as original");
            }
            else {
                bundle2.putString("Type", "Normal Edit");
            }
            ((MainActivity) listener).logFirebaseEvent("Edit_Route", bundle2);
            JSONObject jobj = new JSONObject();
            jobj.put("Mode", "Edit Route");
            jobj.put("Route_ID",  currentRoute.getId());
            if(currentRoute.isOrginal()){
                jobj.put("Type", "Navigate as original");
            }
            else {
                jobj.put("Type", "Normal Edit");
            }
            ((MainActivity) listener).logEvent2("edit_route_v1", jobj);

        }
        catch(JSONException e){e.printStackTrace();
        }
    }



    /**
     * Returns 0 instead of throwing when the route or its stop list is missing.
     */
    public long getStopCount() {
        long numberOfStops = 0;
        try {
            numberOfStops = currentRoute.getRouteStopsList().size();
        } catch (Exception e) {
            return 0;
        }
        return numberOfStops;
    }



    /**
     * Index 0 and the last index of routeStops never get a numbered marker, and neither do skipped
     * or done stops. The label is the list index.
     */
    public final void addStopMarker(int index, boolean isSelected) {
        MarkerOptions markerOptions = null;
        if (index != 0 && index != routeStops.size() - 1) {
            LatLng marker;
            marker = new LatLng(routeStops.get(index).getLatitude(), routeStops.get(index).getLongitude());
            if(!routeStops.get(index).is_skip &&!routeStops.get(index).isDone() ) {
                Bitmap icon;
                if ((icon = createMarkerBitmap(String.valueOf(index), isSelected)) != null) {
                    markerOptions = new MarkerOptions()
                            .position(marker)
                            .title(routeStops.get(index).getAddress().split(",")[0])
                            .snippet(routeStops.get(index).getAddress())
                            .icon(BitmapDescriptorFactory.fromBitmap(icon));
                    icon.recycle();
                }
            }
        }
        if (markerOptions != null) {
            // The tag stores the index into routeStops on the marker.
            googleMap.addMarker(markerOptions).setTag(index);
        }
    }


    /**
     * The ETA task runs only when there is at least one stop.
     */
    public void startCalculation(){
        if(routeStops != null && routeStops.size() > 0) {
            new EtaUpdateTask().execute();
        }
    }




    /**
     * Renders layout_marker into a bitmap with the title as its label. It returns null on any
     * exception, and the caller then adds no marker.
     */
    public final Bitmap createMarkerBitmap(String title, boolean isSelected) {
        try {
            HostActivity activity = listener;
            if (activity == null) {
                listener = activity;
            }
            View marker = ((LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_marker, null);
            TextView txt = marker.findViewById(R.id.markerTxt);
            ImageView imageView = marker.findViewById(R.id.marker_image);
            txt.setText(title);
            txt.setTextColor(Color.BLACK);
            imageView.setColorFilter(null);
            // Side effect: the selected marker's number is stored as search_marker_position, and
            // any unselected one resets it to 0. The last call wins. When isSelected is true the
            // title must be an integer.
            if (isSelected) {
                imageView.setImageResource(R.drawable.ic_location_selected);
                txt.setTextColor(getResources().getColor(R.color.green));
                PrefsHelper.putInt(listener, "search_marker_position", Integer.valueOf(title));
            } else {
                imageView.setImageResource(R.drawable.ic_location_disabled);
                txt.setTextColor(getResources().getColor(R.color.color_orange));
                PrefsHelper.putInt(listener, "search_marker_position", 0);
            }
            // measure(0, 0) uses unspecified specs, so the view takes its natural size. The bitmap
            // is sized to match.
            marker.measure(0, 0);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            marker.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
            Drawable drawable = marker.getBackground();
            if (drawable != null)
                drawable.draw(canvas);
            marker.draw(canvas);
            return bitmap;
        } catch (Exception er) {
            return null;
        }
    }

    /**
     * pos is used as the activity request code. On Xiaomi devices the MIUI permission editor is
     * opened whether or not the permission is already granted. If that fails, the system overlay
     * screen is started and a second MIUI editor is also tried, so two screens may open.
     */
    public final void requestOverlayPermission(int pos) {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", listener.getPackageName());
                startActivityForResult(intent, pos);
            } catch (Exception e) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + listener.getPackageName())), pos);

                try {
                    Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    localIntent.setClassName("com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                    localIntent.putExtra("extra_pkgname", listener.getPackageName());
                    startActivityForResult(localIntent, pos);
                } catch (Exception ex) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + listener.getPackageName())), pos);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(listener)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + listener.getPackageName())), pos);
            }
        }
    }



}
