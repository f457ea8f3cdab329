package com.galtezo.zeocircuit.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PreferenceStore;
import com.galtezo.zeocircuit.model.LegsModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    public String noteKey;
    public boolean isFirstLoad = true;
    public LinearLayoutManager layoutManager;

    public RoutesModel currentRoute;
    public List polylines;
    public CountDownTimer countDownTimer;
    public DbHelper dbHelper;

    public double currentLatitude;

    public int currentIndex = 0;
    public boolean isLoading = false;
    public boolean isDialogShown = false;
    public boolean isRefreshing = false;


    // Rebuilds the route's stop list from the optimizer's legs and unassigned stops and stores it.
    public class AsyncRearrangePoints extends AsyncTask<LegsModel, Void, Void> {

        public JSONArray legs, originalPoints;

        public ProgressDialog progressDialog;
        public boolean isCompleted;
        public boolean hasChanges;

        public JSONArray optimizedRoute;

        public List pointList = new ArrayList<RoutesModel>();

        @Override
        public Void doInBackground(LegsModel... voids) {
            // Only the first argument is read, and calling with none throws
            // ArrayIndexOutOfBoundsException.
            legs = voids[0].legs;
            originalPoints = voids[0].unassign_legs;
            isCompleted = (voids[0].is_from_optimize);
            // This may be null, and the status step after the save is then skipped.
            optimizedRoute = voids[0].temp_route_stops;
            hasChanges = voids[0].need_pending_action;

            // This is the number of unassigned stops. The last leg uses it to find the entry that
            // receives its distance and duration.
            int size = originalPoints.length();

            // When true, the whole list is rebuilt with currentRoute as the start entry. Otherwise
            // the optimizer's legs are appended to the list already stored.
            if (isCompleted) {
                pointList.add(currentRoute);
                try {
                    if (legs.length()>0) {
                        for (int k = 0; k < legs.length(); k++) {

                            JSONObject legsObject = new JSONObject();

                            legsObject = legs.getJSONObject(k);

                            RoutesModel routesModel = new RoutesModel();

                            // a break is attached to the stop added before this leg
                            if(legsObject.has("break_object") && !legsObject.isNull("break_object")) {
                                JSONObject breakObject = legsObject.getJSONObject("break_object");
                                if (breakObject != null && breakObject.length() > 0 && pointList.size() > 0) {
                                    try {
                                        JSONObject breakObject1 = new JSONObject();
                                        breakObject1.put("arr_time", breakObject.optLong("arr_time"));
                                        breakObject1.put("end_time", breakObject.optLong("end_time"));
                                        // Duration is end_time minus arr_time; arr_time 1000 and
                                        // end_time 1900 give 900. A missing key reads as 0 through
                                        // optLong, so a break with only end_time gets a duration
                                        // equal to end_time.
                                        breakObject1.put("duration", breakObject.optLong("end_time") - breakObject.optLong("arr_time"));

                                        // For leg 0 the last entry is currentRoute itself, so a
                                        // break on the first leg is written onto currentRoute.
                                        RoutesModel routesModelOld = new RoutesModel();
                                        routesModelOld = (RoutesModel) pointList.get(pointList.size() - 1);


                                        routesModelOld.setBreakTimeJson(breakObject1.toString());
                                        pointList.set(pointList.size() - 1, routesModelOld);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // For a JSON null, getString returns the text "null", hence the string
                            // comparison. Such ids and empty ids become 0. A missing stop_id
                            // throws JSONException and a non-numeric one NumberFormatException,
                            // and either ends the rebuild through the outer catch.
                            if (legsObject.getString("stop_id") != null && !legsObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !legsObject.getString("stop_id").isEmpty())
                                routesModel.setId(Long.parseLong(legsObject.getString("stop_id")));
                            else
                                routesModel.setId(0);
                            // overview_polyline, arr_time and end_time are required. The other
                            // timing fields fall back to 0 or empty through the opt calls.
                            routesModel.setPoints_string(legsObject.getString("overview_polyline"));
                            routesModel.setArr_time(legsObject.getLong("arr_time"));
                            routesModel.setEnd_time(legsObject.getLong("end_time"));
                            routesModel.setOrder_status(legsObject.optString("order_status"));
                            routesModel.setWaiting_time(legsObject.optLong("waiting_time"));
                            routesModel.setPreparation_time(legsObject.optLong("preparation_time"));
                            routesModel.setEarliest(legsObject.optLong("earliest"));
                            routesModel.setLatest(legsObject.optLong("latest"));

                            // Every leg but the last adds a stop at its end_location. The last
                            // leg's end_location becomes the end entry, placed after the
                            // unassigned stops. The order is therefore start, assigned stops,
                            // unassigned stops, end.
                            if (k != legs.length() - 1) {

                                routesModel.setAddress(legsObject.getString("end_address"));
                                routesModel.setLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));
                                pointList.add(routesModel);

                                // Leg k starts from the entry at index k: the start entry for k =
                                // 0, then the stop added by leg k - 1. The distance and duration
                                // are stored on that departing entry, not on the stop just added.
                                JSONObject distance = legsObject.getJSONObject("distance");
                                ((RoutesModel) pointList.get(k)).setDistance(distance.getLong("value"));

                                JSONObject duration = legsObject.getJSONObject("duration");
                                ((RoutesModel) pointList.get(k)).setDuration(duration.getLong("value"));

                            } else {
                                // Each unassigned stop here requires arr_time, end_time, address,
                                // lat, lng and error. A missing key throws and ends the rebuild.
                                for (int i = 0; i < originalPoints.length(); i++) {

                                    JSONObject unassignedObject = originalPoints.getJSONObject(i);

                                    RoutesModel unAssignroutesModel = new RoutesModel();

                                    if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                            && !unassignedObject.getString("stop_id").isEmpty())
                                        unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                                    else
                                        unAssignroutesModel.setId(0);
                                    unAssignroutesModel.setArr_time(unassignedObject.getLong("arr_time"));
                                    unAssignroutesModel.setEnd_time(unassignedObject.getLong("end_time"));
                                    unAssignroutesModel.setOrder_status(unassignedObject.optString("order_status"));
                                    unAssignroutesModel.setWaiting_time(unassignedObject.optLong("waiting_time"));
                                    unAssignroutesModel.setPreparation_time(unassignedObject.optLong("preparation_time"));
                                    unAssignroutesModel.setEarliest(unassignedObject.optLong("earliest"));
                                    unAssignroutesModel.setLatest(unassignedObject.optLong("latest"));
                                    unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                                    unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                                    unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                                    unAssignroutesModel.setError(unassignedObject.getString("error"));
                                    pointList.add(unAssignroutesModel);
                                }

                                // The end point is kept in the end_* fields, not in the stop
                                // address fields.
                                routesModel.setEndAddress(legsObject.getString("end_address"));
                                routesModel.setEndLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setEndLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));

                                // Before the unassigned stops were appended the list held k + 1
                                // entries. Index k + size is therefore the departing stop only
                                // when size is 0; otherwise it is the last unassigned stop.
                                // Example: k = 2 and size = 3 put the values on index 5, the third
                                // unassigned stop.
                                JSONObject distance = legsObject.getJSONObject("distance");
                                ((RoutesModel) pointList.get(k + size)).setDistance(distance.getLong("value"));

                                JSONObject duration = legsObject.getJSONObject("duration");
                                ((RoutesModel) pointList.get(k + size)).setDuration(duration.getLong("value"));


                                // add end points
                                pointList.add(routesModel);


                            }

                        }
                    }
                    else
                    {
                        // With no legs, unassigned stops read only id, address, coordinates and
                        // error, and their timing fields stay at defaults.
                        for (int i = 0; i < originalPoints.length(); i++) {

                            JSONObject unassignedObject = originalPoints.getJSONObject(i);

                            RoutesModel unAssignroutesModel = new RoutesModel();

                            if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !unassignedObject.getString("stop_id").isEmpty())
                                unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                            else
                                unAssignroutesModel.setId(0);
                            unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                            unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                            unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                            unAssignroutesModel.setError(unassignedObject.getString("error"));
                            pointList.add(unAssignroutesModel);
                        }
                        // With no legs, the end entry is copied from currentRoute's end fields,
                        // even when the route has no end address.
                        RoutesModel routesModel = new RoutesModel();
                        routesModel.setEndAddress(currentRoute.getEndAddress());
                        routesModel.setEndLatitude(currentRoute.getEndLatitude());
                        routesModel.setEndLongitude(currentRoute.getEndLongitude());
                        routesModel.setEnd_address_source(currentRoute.getEnd_address_source());
                        routesModel.setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                        routesModel.setEnd_h_no(currentRoute.getEnd_h_no());
                        routesModel.setEnd_street(currentRoute.getEnd_street());
                        routesModel.setEnd_locality(currentRoute.getEnd_locality());
                        routesModel.setEnd_city(currentRoute.getEnd_city());
                        routesModel.setEnd_state(currentRoute.getEnd_state());
                        routesModel.setEnd_country(currentRoute.getEnd_country());
                        routesModel.setEnd_postal_code(currentRoute.getEnd_postal_code());

                        // add end points
                        pointList.add(routesModel);
                    }

                } catch (Exception ex) {
                    // A failure on any leg leaves pointList with the entries built so far, and the
                    // merge and save below still run on that partial list. Index 0 always holds
                    // the start entry, so the copying below never meets an empty list.
                    ex.printStackTrace();
                }

                ((RoutesModel) pointList.get(0)).setId(currentRoute.getId());
                ((RoutesModel) pointList.get(0)).setNotes(currentRoute.getNotes());
                ((RoutesModel) pointList.get(0)).setOptimize_status(currentRoute.getOptimize_status());
                ((RoutesModel) pointList.get(0)).setArrive_start(currentRoute.getArrive_start());
                ((RoutesModel) pointList.get(0)).setArrive_end(currentRoute.getArrive_end());
                ((RoutesModel) pointList.get(0)).setStop_duration(currentRoute.getStop_duration(listener));
                ((RoutesModel) pointList.get(0)).setStart_address_source(currentRoute.getStart_address_source());


                // The last entry takes the route's id and end details only when the route has an
                // end address. Otherwise it is left as built and is included in the merge loop.
                if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setId(currentRoute.getId());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setNotes(currentRoute.getNotes());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setOptimize_status(currentRoute.getOptimize_status());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_start(currentRoute.getArrive_start());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_end(currentRoute.getArrive_end());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setStop_duration(currentRoute.getStop_duration(listener));
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_address_source(currentRoute.getEnd_address_source());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_h_no(currentRoute.getEnd_h_no());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_street(currentRoute.getEnd_street());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_locality(currentRoute.getEnd_locality());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_city(currentRoute.getEnd_city());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_state(currentRoute.getEnd_state());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_country(currentRoute.getEnd_country());
                    ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_postal_code(currentRoute.getEnd_postal_code());

                }

                // size1 leaves the end entry out of the merge when the route has an end address,
                // and the loop starts at 1 to skip the start entry. Example: 6 entries with an end
                // address merge indices 1 to 4.
                int size1 = 0;
                if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty())
                    size1 = pointList.size() - 1;
                else
                    size1 = pointList.size();

                for (int j = 1; j < size1; j++) {


                    // This nested scan costs entries times route stops. The first route stop with
                    // a matching id supplies notes, customer, address and delivery details.
                    // Positions and times from the legs are kept, and the parent and dont_show
                    // fields are reset to 0.
                    for (int k = 0; k < currentRoute.getRouteStopsList().size(); k++) {

                        RoutesModel routesModel = (RoutesModel) currentRoute.getRouteStopsList().get(k);
                        RoutesModel optimizeModel = (RoutesModel) pointList.get(j);
                        // Stops are matched by id alone. Entries given id 0 above pick up the data
                        // of a route stop whose id is 0, if there is one.
                        if (routesModel.getId() == optimizeModel.getId()) {
                            ((RoutesModel) pointList.get(j)).setId(routesModel.getId());
                            ((RoutesModel) pointList.get(j)).setNotes(routesModel.getNotes());
                            ((RoutesModel) pointList.get(j)).setOptimize_status(routesModel.getOptimize_status());
                            ((RoutesModel) pointList.get(j)).setArrive_start(routesModel.getArrive_start());
                            ((RoutesModel) pointList.get(j)).setArrive_end(routesModel.getArrive_end());
                            ((RoutesModel) pointList.get(j)).setStop_duration(routesModel.getStop_duration(listener));
                            ((RoutesModel) pointList.get(j)).setStop_type(routesModel.getStop_type());
                            ((RoutesModel) pointList.get(j)).setCustomer_name(routesModel.getCustomer_name());
                            ((RoutesModel) pointList.get(j)).setCustomer_mobile_number(routesModel.getCustomer_mobile_number());
                            ((RoutesModel) pointList.get(j)).setStreet(routesModel.getStreet());
                            ((RoutesModel) pointList.get(j)).setCity(routesModel.getCity());
                            ((RoutesModel) pointList.get(j)).setState(routesModel.getState());
                            ((RoutesModel) pointList.get(j)).setCountry(routesModel.getCountry());
                            ((RoutesModel) pointList.get(j)).setPostal_code(routesModel.getPostal_code());
                            ((RoutesModel) pointList.get(j)).setList_metadata(routesModel.getList_metadata());
                            ((RoutesModel) pointList.get(j)).setCustomer_email(routesModel.getCustomer_email());
                            ((RoutesModel) pointList.get(j)).setStop_source(routesModel.getStop_source());
                            ((RoutesModel) pointList.get(j)).setOcr_img_id(routesModel.getOcr_img_id());
                            ((RoutesModel) pointList.get(j)).setStop_place_id(routesModel.getStop_place_id());
                            ((RoutesModel) pointList.get(j)).setH_no(routesModel.getH_no());
                            ((RoutesModel) pointList.get(j)).setLocality(routesModel.getLocality());
                            ((RoutesModel) pointList.get(j)).setCustomer_mobile_2(routesModel.getCustomer_mobile_2());
                            ((RoutesModel) pointList.get(j)).setParcel_count(routesModel.getParcel_count());
                            ((RoutesModel) pointList.get(j)).signature_url = routesModel.signature_url;
                            ((RoutesModel) pointList.get(j)).photo_url = routesModel.photo_url;
                            ((RoutesModel) pointList.get(j)).delivery_note = routesModel.delivery_note;
                            ((RoutesModel) pointList.get(j)).setParcel_position(routesModel.getParcel_position());
                            ((RoutesModel) pointList.get(j)).setBox_picture(routesModel.getBox_picture());
                            ((RoutesModel) pointList.get(j)).setShare_stop_id(routesModel.getShare_stop_id());
                            ((RoutesModel) pointList.get(j)).setAddressTyped(routesModel.getAddressTyped());
                            ((RoutesModel) pointList.get(j)).payment_type = routesModel.payment_type;
                            ((RoutesModel) pointList.get(j)).setRoute_stop_trip_metadata(routesModel.getRoute_stop_trip_metadata());
                            ((RoutesModel) pointList.get(j)).setOrder_number(routesModel.getOrder_number());
                            ((RoutesModel) pointList.get(j)).parent_activity_count = 0L;
                            ((RoutesModel) pointList.get(j)).parent_stop_id = 0L;
                            ((RoutesModel) pointList.get(j)).dont_show = 0L;

                            break;
                        }


                    }


                }

                noteKey = "";
                // The stored optimized list is cleared first so the save below leaves only this
                // rebuild in the table.
                dbHelper.deleteAllOptimizeRoutes();

                // This runs only for routes with store owner id 0, both multiple-SKU preferences
                // on, and not marked original. It runs before the save, so any change it makes to
                // pointList is persisted.
                if(currentRoute.getStore_owner_id() == 0 && PreferenceStore.getBoolean2(listener, "is_support_multiple_sku") && PreferenceStore.getBoolean2( listener, "is_my_multiple_sku_on") && !currentRoute.isOrginal()) {

                    HomeFragment.updateRouteList(HomeFragment.this, pointList);
                }
                dbHelper.saveOptimizeRouteList(listener, pointList, currentRoute);
                // pointList is replaced by what the database returns, so the status step works on
                // stored rows rather than the objects built above.
                pointList = new ArrayList<RoutesModel>();
                pointList =dbHelper.getOptimizeRoutes();
                if (optimizedRoute != null) {
                    // TypeToken keeps the generic element type Gson needs to build RoutesModel
                    // objects rather than maps.
                    Type type = new TypeToken<List<RoutesModel>>() {
                    }.getType();
                    List<RoutesModel> list = new Gson().fromJson(optimizedRoute.toString(), type);


                    // Statuses from temp_route_stops are applied to the stored rows and the list
                    // is reread. Any failure is ignored, and pointList keeps the rows read before.
                    try {
                        dbHelper.applyStopStatuses(pointList, list);
                        pointList=dbHelper.getOptimizeRoutes();
                    } catch (Exception e) {
                        // ignore
                    }

                    // The optimize time is stamped only on the first load and only when some
                    // stored stop is done or skipped. This runs even if applying the statuses
                    // failed.
                    if (dbHelper.hasDoneOrSkippedStopsAny() && isFirstLoad) {
                        PreferenceStore.putLong(listener, "optimize_time_unix", AppConstant.currentUnixTime());
                    }
                }

            } else {

                List pointList1 = new ArrayList<RoutesModel>();
                // These are the entries already stored. New legs are appended to them instead of
                // rebuilding from currentRoute.
                pointList1= dbHelper.getOptimizeRoutes();
                // the stored end point becomes a regular stop before new legs are appended
                if(pointList1.size()>1 && ((RoutesModel) pointList1.get(pointList1.size()-1)).getType().equals("end"))
                {
                    // A list of one entry holds only the start and is left untouched. Only the
                    // end_* fields are moved and blanked here; the type value is not changed.
                    RoutesModel routesModel=(RoutesModel)pointList1.get(pointList1.size()-1);
                    routesModel.setAddress(routesModel.getEndAddress());
                    routesModel.setLatitude(routesModel.getEndLatitude());
                    routesModel.setLongitude(routesModel.getEndLongitude());
                    routesModel.setStreet(routesModel.getEnd_street());
                    routesModel.setCity(routesModel.getEnd_city());
                    routesModel.setState(routesModel.getEnd_state());
                    routesModel.setCountry(routesModel.getEnd_country());
                    routesModel.setPostal_code(routesModel.getEnd_postal_code());
                    routesModel.setH_no(routesModel.getEnd_h_no());
                    routesModel.setLocality(routesModel.getEnd_locality());
                    routesModel.setStop_source(routesModel.getEnd_address_source());
                    routesModel.setStop_place_id(routesModel.getEnd_google_place_id());
                    routesModel.setEndAddress("");
                    routesModel.setEndLatitude(0.0);
                    routesModel.setEndLongitude(0.0);
                    routesModel.setEnd_street("");
                    routesModel.setEnd_city("");
                    routesModel.setEnd_state("");
                    routesModel.setEnd_country("");
                    routesModel.setEnd_postal_code("");
                    routesModel.setEnd_h_no("");
                    routesModel.setEnd_locality("");
                    routesModel.setEnd_address_source("");
                    routesModel.setEnd_google_place_id("");
                    pointList1.set(pointList1.size()-1,routesModel);

                }

                try {

                    if (legs.length()>0) {

                        for (int k = 0; k < legs.length(); k++) {

                            JSONObject legsObject = new JSONObject();

                            legsObject = legs.getJSONObject(k);

                            RoutesModel routesModel = new RoutesModel();

                            if(legsObject.has("break_object") && !legsObject.isNull("break_object")) {
                                JSONObject breakObject = legsObject.getJSONObject("break_object");
                                if (breakObject != null && breakObject.length() > 0 && pointList.size() > 0) {
                                    try {
                                        JSONObject breakObject1 = new JSONObject();
                                        breakObject1.put("arr_time", breakObject.optLong("arr_time"));
                                        breakObject1.put("end_time", breakObject.optLong("end_time"));
                                        breakObject1.put("duration", breakObject.optLong("end_time") - breakObject.optLong("arr_time"));

                                        RoutesModel routesModelOld = new RoutesModel();
                                        routesModelOld = (RoutesModel) pointList.get(pointList.size() - 1);
                                        routesModelOld.setBreakTimeJson( breakObject1.toString());
                                        pointList.set(pointList.size() - 1, routesModelOld);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (legsObject.getString("stop_id") != null && !legsObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !legsObject.getString("stop_id").isEmpty())
                                routesModel.setId(Long.parseLong(legsObject.getString("stop_id")));
                            else
                                routesModel.setId(0);
                            routesModel.setPoints_string(legsObject.getString("overview_polyline"));
                            routesModel.setArr_time(legsObject.getLong("arr_time"));
                            routesModel.setEnd_time(legsObject.getLong("end_time"));
                            routesModel.setOrder_status(legsObject.optString("order_status"));
                            routesModel.setWaiting_time(legsObject.optLong("waiting_time"));
                            routesModel.setPreparation_time(legsObject.optLong("preparation_time"));
                            routesModel.setEarliest(legsObject.optLong("earliest"));
                            routesModel.setLatest(legsObject.optLong("latest"));

                            if (k != legs.length() - 1) {

                                routesModel.setAddress(legsObject.getString("end_address"));
                                routesModel.setLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));
                                pointList1.add(routesModel);

                                // The new stop is now the last entry, so size - 2 is the entry
                                // this leg departs from. If the stored list was empty this index
                                // is -1, and the outer catch ends the rebuild before anything is
                                // saved.
                                JSONObject distance = legsObject.getJSONObject("distance");
                                ((RoutesModel) pointList1.get(pointList1.size() - 2)).setDistance(distance.getLong("value"));

                                JSONObject duration = legsObject.getJSONObject("duration");
                                ((RoutesModel) pointList1.get(pointList1.size() - 2)).setDuration(duration.getLong("value"));

                            } else {
                                // In this path unassigned stops read no timing fields, unlike the
                                // no-legs path below.
                                for (int i = 0; i < originalPoints.length(); i++) {

                                    JSONObject unassignedObject = originalPoints.getJSONObject(i);

                                    RoutesModel unAssignroutesModel = new RoutesModel();

                                    if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                            && !unassignedObject.getString("stop_id").isEmpty())
                                        unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                                    else
                                        unAssignroutesModel.setId(0);
                                    unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                                    unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                                    unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                                    unAssignroutesModel.setError(unassignedObject.getString("error"));
                                    pointList1.add(unAssignroutesModel);
                                }

                                routesModel.setEndAddress(legsObject.getString("end_address"));
                                routesModel.setEndLatitude(legsObject.getJSONObject("end_location").getDouble("lat"));
                                routesModel.setEndLongitude(legsObject.getJSONObject("end_location").getDouble("lng"));


                                JSONObject distance = legsObject.getJSONObject("distance");


                                try {
                                    // After the unassigned stops are appended, the last leg's
                                    // distance and duration go to index pointList1.size() - 1 +
                                    // size when there are no unassigned stops, which is the stop
                                    // this leg departs from. Otherwise the index is
                                    // pointList1.size() - 2 + size. With one unassigned stop that
                                    // is the unassigned stop itself. With two or more it lies past
                                    // the end, and the empty catch lets the end point still be
                                    // appended.
                                    if (size == 0) {


                                        ((RoutesModel) pointList1.get(pointList1.size() - 1 + size)).setDistance(distance.getLong("value"));
                                        JSONObject duration = legsObject.getJSONObject("duration");
                                        ((RoutesModel) pointList1.get(pointList1.size() - 1 + size)).setDuration(duration.getLong("value"));
                                    } else {

                                        ((RoutesModel) pointList1.get(pointList1.size() - 2 + size)).setDistance(distance.getLong("value"));
                                        JSONObject duration = legsObject.getJSONObject("duration");
                                        ((RoutesModel) pointList1.get(pointList1.size() - 2 + size)).setDuration(duration.getLong("value"));
                                    }
                                }catch (Exception e)
                                {

                                }


                                // add end points
                                pointList1.add(routesModel);


                            }

                        }
                    }
                    else
                    {
                        for (int i = 0; i < originalPoints.length(); i++) {

                            JSONObject unassignedObject = originalPoints.getJSONObject(i);

                            RoutesModel unAssignroutesModel = new RoutesModel();

                            if (unassignedObject.getString("stop_id") != null && !unassignedObject.getString("stop_id").equalsIgnoreCase("null")
                                    && !unassignedObject.getString("stop_id").isEmpty())
                                unAssignroutesModel.setId(Long.parseLong(unassignedObject.getString("stop_id")));
                            else
                                unAssignroutesModel.setId(0);
                            unAssignroutesModel.setArr_time(unassignedObject.getLong("arr_time"));
                            unAssignroutesModel.setEnd_time(unassignedObject.getLong("end_time"));
                            unAssignroutesModel.setOrder_status(unassignedObject.optString("order_status"));
                            unAssignroutesModel.setWaiting_time(unassignedObject.optLong("waiting_time"));
                            unAssignroutesModel.setPreparation_time(unassignedObject.optLong("preparation_time"));
                            unAssignroutesModel.setEarliest(unassignedObject.optLong("earliest"));
                            unAssignroutesModel.setLatest(unassignedObject.optLong("latest"));
                            unAssignroutesModel.setAddress(unassignedObject.getString("address"));
                            unAssignroutesModel.setLatitude(unassignedObject.getDouble("lat"));
                            unAssignroutesModel.setLongitude(unassignedObject.getDouble("lng"));
                            unAssignroutesModel.setError(unassignedObject.getString("error"));
                            pointList1.add(unAssignroutesModel);
                        }

                        RoutesModel routesModel = new RoutesModel();
                        routesModel.setEndAddress(currentRoute.getEndAddress());
                        routesModel.setEndLatitude(currentRoute.getEndLatitude());
                        routesModel.setEndLongitude(currentRoute.getEndLongitude());
                        routesModel.setEnd_address_source(currentRoute.getEnd_address_source());
                        routesModel.setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                        routesModel.setEnd_h_no(currentRoute.getEnd_h_no());
                        routesModel.setEnd_street(currentRoute.getEnd_street());
                        routesModel.setEnd_locality(currentRoute.getEnd_locality());
                        routesModel.setEnd_city(currentRoute.getEnd_city());
                        routesModel.setEnd_state(currentRoute.getEnd_state());
                        routesModel.setEnd_country(currentRoute.getEnd_country());
                        routesModel.setEnd_postal_code(currentRoute.getEnd_postal_code());

                        // add end points
                        pointList1.add(routesModel);
                    }


                    // pointList is still empty here, so after addAll it holds the stored entries
                    // followed by the new stops, the unassigned stops and the end entry.
                    pointList.addAll(pointList1);

                    ((RoutesModel) pointList.get(0)).setId(currentRoute.getId());
                    ((RoutesModel) pointList.get(0)).setNotes(currentRoute.getNotes());
                    ((RoutesModel) pointList.get(0)).setOptimize_status(currentRoute.getOptimize_status());
                    ((RoutesModel) pointList.get(0)).setArrive_start(currentRoute.getArrive_start());
                    ((RoutesModel) pointList.get(0)).setArrive_end(currentRoute.getArrive_end());
                    ((RoutesModel) pointList.get(0)).setStop_duration(currentRoute.getStop_duration(listener));
                    ((RoutesModel) pointList.get(0)).setStart_address_source(currentRoute.getStart_address_source());
                    // Besides the end details, the end entry also takes currentRoute's signature,
                    // photo, note, parcel, payment and order fields.
                    if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty()) {
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setId(currentRoute.getId());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setNotes(currentRoute.getNotes());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setOptimize_status(currentRoute.getOptimize_status());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_start(currentRoute.getArrive_start());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setArrive_end(currentRoute.getArrive_end());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setStop_duration(currentRoute.getStop_duration(listener));
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_address_source(currentRoute.getEnd_address_source());

                        ((RoutesModel) pointList.get(pointList.size() - 1)).signature_url = currentRoute.signature_url;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).photo_url = currentRoute.photo_url;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).delivery_note = currentRoute.delivery_note;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setParcel_position(currentRoute.getParcel_position());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setBox_picture(currentRoute.getBox_picture());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).payment_type = currentRoute.payment_type;
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setRoute_stop_trip_metadata(currentRoute.getRoute_stop_trip_metadata());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setOrder_number(currentRoute.getOrder_number());

                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_address_source(currentRoute.getEnd_address_source());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_google_place_id(currentRoute.getEnd_google_place_id());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_h_no(currentRoute.getEnd_h_no());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_street(currentRoute.getEnd_street());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_locality(currentRoute.getEnd_locality());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_city(currentRoute.getEnd_city());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_state(currentRoute.getEnd_state());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_country(currentRoute.getEnd_country());
                        ((RoutesModel) pointList.get(pointList.size() - 1)).setEnd_postal_code(currentRoute.getEnd_postal_code());

                    }


                    // The bounds are the same as in the completed branch. Index 0 is the stored
                    // start entry, and the end entry is skipped when the route has an end address.
                    int size1 = 0;
                    if (currentRoute.getEndAddress() != null && !currentRoute.getEndAddress().isEmpty())
                        size1 = pointList.size() - 1;
                    else
                        size1 = pointList.size();

                    // Unlike the completed branch, this scan has no break. When several route
                    // stops share an id, the last one's fields win.
                    for (int j = 1; j < size1; j++) {


                        for (int k = 0; k < currentRoute.getRouteStopsList().size(); k++) {

                            RoutesModel routesModel = (RoutesModel) currentRoute.getRouteStopsList().get(k);
                            RoutesModel optimizeModel = (RoutesModel) pointList.get(j);
                            if (routesModel.getId() == optimizeModel.getId()) {
                                ((RoutesModel) pointList.get(j)).setId(routesModel.getId());
                                ((RoutesModel) pointList.get(j)).setNotes(routesModel.getNotes());
                                ((RoutesModel) pointList.get(j)).setOptimize_status(routesModel.getOptimize_status());
                                ((RoutesModel) pointList.get(j)).setArrive_start(routesModel.getArrive_start());
                                ((RoutesModel) pointList.get(j)).setArrive_end(routesModel.getArrive_end());
                                ((RoutesModel) pointList.get(j)).setStop_duration(routesModel.getStop_duration(listener));
                                ((RoutesModel) pointList.get(j)).setStop_type(routesModel.getStop_type());
                                ((RoutesModel) pointList.get(j)).setCustomer_name(routesModel.getCustomer_name());
                                ((RoutesModel) pointList.get(j)).setCustomer_mobile_number(routesModel.getCustomer_mobile_number());
                                ((RoutesModel) pointList.get(j)).setStreet(routesModel.getStreet());
                                ((RoutesModel) pointList.get(j)).setCity(routesModel.getCity());
                                ((RoutesModel) pointList.get(j)).setState(routesModel.getState());
                                ((RoutesModel) pointList.get(j)).setCountry(routesModel.getCountry());
                                ((RoutesModel) pointList.get(j)).setPostal_code(routesModel.getPostal_code());
                                ((RoutesModel) pointList.get(j)).setList_metadata(routesModel.getList_metadata());
                                ((RoutesModel) pointList.get(j)).setCustomer_email(routesModel.getCustomer_email());
                                ((RoutesModel) pointList.get(j)).setStop_source(routesModel.getStop_source());
                                ((RoutesModel) pointList.get(j)).setOcr_img_id(routesModel.getOcr_img_id());
                                ((RoutesModel) pointList.get(j)).setStop_place_id(routesModel.getStop_place_id());
                                ((RoutesModel) pointList.get(j)).setH_no(routesModel.getH_no());
                                ((RoutesModel) pointList.get(j)).setLocality(routesModel.getLocality());
                                ((RoutesModel) pointList.get(j)).setCustomer_mobile_2(routesModel.getCustomer_mobile_2());
                                ((RoutesModel) pointList.get(j)).setParcel_count(routesModel.getParcel_count());
                                ((RoutesModel) pointList.get(j)).signature_url = routesModel.signature_url;
                                ((RoutesModel) pointList.get(j)).photo_url = routesModel.photo_url;
                                ((RoutesModel) pointList.get(j)).delivery_note = routesModel.delivery_note;
                                ((RoutesModel) pointList.get(j)).setParcel_position(routesModel.getParcel_position());
                                ((RoutesModel) pointList.get(j)).setBox_picture(routesModel.getBox_picture());
                                ((RoutesModel) pointList.get(j)).setShare_stop_id(routesModel.getShare_stop_id());
                                ((RoutesModel) pointList.get(j)).setAddressTyped(routesModel.getAddressTyped());
                                ((RoutesModel) pointList.get(j)).payment_type = routesModel.payment_type;
                                ((RoutesModel) pointList.get(j)).setRoute_stop_trip_metadata(routesModel.getRoute_stop_trip_metadata());
                                ((RoutesModel) pointList.get(j)).setOrder_number(routesModel.getOrder_number());
                                ((RoutesModel) pointList.get(j)).parent_activity_count = 0L;
                                ((RoutesModel) pointList.get(j)).parent_stop_id = 0L;
                                ((RoutesModel) pointList.get(j)).dont_show = 0L;
                            }


                        }


                    }

                    noteKey = "";

                    dbHelper.deleteAllOptimizeRoutes();
                    if(currentRoute.getStore_owner_id() == 0 && PreferenceStore.getBoolean2(listener, "is_support_multiple_sku") && PreferenceStore.getBoolean2( listener, "is_my_multiple_sku_on") && !currentRoute.isOrginal()) {

                        HomeFragment.updateRouteList(HomeFragment.this, pointList);
                    }
                    dbHelper.saveOptimizeRouteList(listener, pointList, currentRoute);
                    pointList = new ArrayList<RoutesModel>();
                    pointList =dbHelper.getOptimizeRoutes();


                } catch (Exception ex) {

                    // In this branch a failure skips the merge and the save entirely, so the
                    // stored list is left as it was unless the failure comes after the delete.
                    ex.printStackTrace();
                }
            }

            return null;
        }
    }
}
