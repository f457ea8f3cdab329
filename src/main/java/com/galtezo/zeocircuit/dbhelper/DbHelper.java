/*
 * Stores one route, its optimized stop order, recorded trips, queued pod file records and per-stop
 * progress JSON in a single SQLite database behind a shared SQLiteOpenHelper. route_master holds
 * the planned route as a home row, stop rows and an end row. optimize_route_master holds the
 * optimized copy and tracks progress in isDone: 0 is pending, 1 is done, and 2 is skipped or
 * failed, told apart by failed_reason. Writers go through insertRouteMasterRow and
 * insertOptimizeRouteRow, and readers map cursor columns back to RoutesModel by fixed position, so
 * the create statements and the reads must agree column for column. Route path points are kept in
 * shared preferences keyed by row position, not in a table.
 */
package com.galtezo.zeocircuit.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AddressTyped;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.OffLinePOD;
import com.galtezo.zeocircuit.model.OwnerRouteSettings;
import com.galtezo.zeocircuit.model.RouteMetadata;
import com.galtezo.zeocircuit.model.RouteStopTripMetadata;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.TripModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getInstance hands out one shared helper built on the application context. Calling the public
 * constructor directly creates a separate helper over the same database file. Every table is
 * reached through this class's methods, and several of them open their own transactions, so nested
 * work goes through the helpers that take an SQLiteDatabase argument.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Filled lazily by getInstance. Because it is static it lives as long as the process, which is
     * why it holds the application context rather than an Activity.
     */
    public static DbHelper instance;
    /**
     * saveOptimizeRouteList writes path points through its Context argument, while
     * getOptimizeRoutes, insertTrip and appendTripLocation reach preferences through this field.
     * Both contexts must therefore lead to the same preferences for a saved path to be found
     * again.
     */
    public Context context;

    /**
     * The column order fixes the cursor positions getRoute reads, from route_id at 0 to
     * order_number at 51. In this table stop_type holds a stop's optimize status and
     * delivery_stop_type holds its stop type, following the mapping in insertRouteMasterRow.
     * route_id holds the route id on home and end rows and the stop's own id on stop rows, so
     * updates by route_id reach different rows depending on the id passed.
     */
    public String createRouteMasterSql = "create table route_master (route_id integer, route_name text, address text, place_id text, latitude double, longitude double, type text, stop_note text, stop_type text, stop_start_time text, stop_end_time text, stop_service_mints text, share_code_url text, delivery_stop_type text, customer_name text, customer_mobile text,street text,city text,state text,country text,postal_code text,metadata text,orginal integer,customer_email text,start_address_source text,end_address_source text,stop_source text,ocr_img_id text,signature_url text,photo_url text,stop_place_id text,route_start_time text,h_no text,locality text,start_place_id text,end_place_id text,customer_mobile_2 text,parcel_count text,delivery_note text,parcel_position text,box_picture text,route_metadata text,share_stop_id integer,address_typed text,store_owner_id integer,owner_route_settings text,is_editable text,route_end_date text,route_end_time text,payment_type text,route_stop_trip_metadata text,order_number text)";
    /**
     * getOptimizeRoutes reads positions 0 to 65 in this order, for example isDone at 18,
     * database_id at 22, metadata at 31 and breakTimeJson at 65. Inserting a column anywhere but
     * the end shifts every later position read there. database_id is the only key and
     * autoincrements from 1, so it follows insertion order; single-row updates use it, while
     * route_id updates can match several rows.
     */
    public String createOptimizeRouteMasterSql = "create table optimize_route_master (route_id integer, route_name text, address text, place_id text, latitude double, longitude double, type text, stop_note text, stop_type text, stop_start_time text, stop_end_time text, stop_service_mints text, share_code_url text, error text, errors text, is_selected integer, start_datetime text, end_datetime text, isDone integer, distance long, duration long, points text, database_id integer primary key autoincrement, delivery_stop_type text, customer_name text, customer_mobile text,street text,city text,state text,country text,postal_code text,metadata text,orginal integer,customer_email text,signature_url text,photo_url text,stop_place_id text,stop_source text,arr_time long, end_time long,h_no text,locality text,start_place_id text,end_place_id text,customer_mobile_2 text,parcel_count text,delivery_note text,parcel_position text,box_picture text,share_stop_id integer,address_typed text,failed_reason text,order_status text,payment_type text,route_stop_trip_metadata text,order_number text,waiting_time long,preparation_time long,earliest long, latest long,updated_arr_time long,updated_end_time long,parent_activity_count long,dont_show long,parent_stop_id integer,breakTimeJson text)";
    /**
     * trip_id autoincrements, but later lookups match user_id, which insertTrip fills from the
     * TRIP_ID preference. An end_time of "-" marks a trip that has not ended. Coordinates are text
     * that getTrips parses back with Double.parseDouble. location_json stays "" until
     * appendTripLocation writes the first point.
     */
    public String createTripMasterSql = "create table trip_master (trip_id integer primary key autoincrement, start_time text, end_time text, start_latitude text, start_longitude text, start_address text, end_latitude text, end_longitude text, end_address text, user_id text, activity_type text,location_json text)";
    /**
     * getOffLinePods reads positions 1 to 5, stop_id through type. pod_id is only the row key and
     * is not read back.
     */
    public String createPodMasterSql = "create table pod_master (pod_id integer primary key autoincrement, stop_id integer, route_id integer, file_path text, web_url text, type text)";
    /**
     * There is no unique constraint on route_id and stop_id, so inserting the same pair twice
     * leaves two rows. deleteDoneProgress then removes both of them.
     */
    public String createDoneProgressMasterSql = "create table done_progress_master (main_id integer primary key autoincrement, route_id integer, stop_id integer, stop_json text)";

    /**
     * These are used only by onUpgrade. "if exists" lets each statement run even when a table is
     * absent from the file.
     */
    public String dropRouteMasterSql = "drop table if exists route_master";
    public String dropOptimizeRouteMasterSql = "drop table if exists optimize_route_master";
    public String dropTripMasterSql = "drop table if exists trip_master";
    public String dropPodMasterSql = "drop table if exists pod_master";
    public String dropDoneProgressMasterSql = "drop table if exists done_progress_master";

    /**
     * Raising the version number above the installed one makes Android call onUpgrade on the next
     * open, and onUpgrade drops and recreates every table.
     */
    public DbHelper(Context context) {
        super(context, "ZeoCircuit.db", null, 44);
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both see null and build two helpers. Storing the
     * application context keeps the singleton from holding an Activity alive.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created. The order of the five statements
        // does not matter because no table references another.
        db.execSQL(createRouteMasterSql);
        db.execSQL(createOptimizeRouteMasterSql);
        db.execSQL(createTripMasterSql);
        db.execSQL(createPodMasterSql);
        db.execSQL(createDoneProgressMasterSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On an upgrade every stored route, trip, pod record and progress row is discarded and the
        // five tables are rebuilt with the current layout; nothing is migrated. Path points in
        // preferences are not touched, so they can outlive the rows they were saved for.
        db.execSQL(dropRouteMasterSql);
        db.execSQL(dropOptimizeRouteMasterSql);
        db.execSQL(dropTripMasterSql);
        db.execSQL(dropPodMasterSql);
        db.execSQL(dropDoneProgressMasterSql);
        db.execSQL(createRouteMasterSql);
        db.execSQL(createOptimizeRouteMasterSql);
        db.execSQL(createTripMasterSql);
        db.execSQL(createPodMasterSql);
        db.execSQL(createDoneProgressMasterSql);
    }

    /**
     * Stores the optimized route rows; each row's path points are kept in preferences under its position.
     */
    public void saveOptimizeRouteList(Context context, List routeList, RoutesModel routeMetadata) {
        // Rows are appended without clearing the table first. Callers replacing a route clear it
        // through deleteAllOptimizeRoutes or clearAllRoutes beforehand; otherwise old rows remain
        // and shift the positions getOptimizeRoutes uses as preference keys. The inserts share one
        // transaction: if one throws, endTransaction without setTransactionSuccessful rolls every
        // row back, but preference writes already made stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < routeList.size(); i++) {
                RoutesModel model = (RoutesModel) routeList.get(i);
                // Stays "" rather than "[]" when the list is null or empty. getOptimizeRoutes
                // turns "" back into an empty list for stop rows.
                String metadata = "";
                if (model.getList_metadata() != null && model.getList_metadata().size() > 0) {
                    metadata = new Gson().toJson(model.getList_metadata());
                }
                // The list position decides the row type. Index 0 becomes a home row from the
                // start-address fields, the last index an end row, and every index in between a
                // stop row. A one-element list yields only a home row. The home row gets empty
                // customer extras, a fresh AddressTyped and an empty RouteStopTripMetadata instead
                // of the model's own.
                if (i == 0) {
                    // The preference key is the decimal position, here "0". The points column gets
                    // the same string, so a row's path can be found again through its position.
                    PrefsHelper.putString(context, "" + i, model.getPoints_string());
                    insertOptimizeRouteRow(
                            db,
                            model.getId(),
                            model.getRouteName(),
                            model.getStartAddress(),
                            model.getStartLatitude(),
                            model.getStartLongitude(),
                            "home",
                            model.getNotes(),
                            model.getOptimize_status(),
                            model.getArrive_start(),
                            model.getArrive_end(),
                            "" + model.getStop_duration(context),
                            model.getShare_code_url(),
                            model.getError(),
                            "",
                            model.is_selected,
                            model.start_datetime,
                            model.end_datetime,
                            model.isDone(),
                            model.getDistance(),
                            model.getDuration(),
                            "" + i,
                            model.getStop_type(),
                            model.getCustomer_name(),
                            model.getCustomer_mobile_number(),
                            model.getStart_street(),
                            model.getStart_city(),
                            model.getStart_state(),
                            model.getStart_country(),
                            model.getStart_postal_code(),
                            metadata,
                            routeMetadata.isOrginal(),
                            model.getCustomer_email(),
                            "",
                            "",
                            model.is_skip,
                            model.getStart_google_place_id(),
                            model.getStart_address_source(),
                            model.getArr_time(),
                            model.getEnd_time(),
                            model.getStart_h_no(),
                            model.getStart_locality(),
                            model.getStart_google_place_id(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0,
                            new Gson().toJson(new AddressTyped()),
                            "",
                            "",
                            "",
                            new Gson().toJson(new RouteStopTripMetadata()),
                            "",
                            model.getWaiting_time(),
                            model.getPreparation_time(),
                            model.getEarliest(),
                            model.getLatest(),
                            model.getUpdated_arr_time(),
                            model.getUpdated_end_time(),
                            model.parent_activity_count,
                            model.dont_show,
                            model.parent_stop_id,
                            model.getBreakTimeJson()
                    );
                } else if (i == routeList.size() - 1) {
                    // The key is the last index, for example "4" in a five-element list. This
                    // branch writes an end row whatever the element holds.
                    PrefsHelper.putString(context, "" + i, model.getPoints_string());
                    // With an end address on routeMetadata, street, city, place ids, source, house
                    // number and locality come from the model's end-address getters. Otherwise the
                    // else branch takes them from the model's stop getters, while address and
                    // coordinates still come from the end getters. This branch stores
                    // failed_reason and order_status as "".
                    if (routeMetadata.getEndAddress() != null && !routeMetadata.getEndAddress().isEmpty()) {
                        insertOptimizeRouteRow(
                                db,
                                model.getId(),
                                model.getRouteName(),
                                model.getEndAddress(),
                                model.getEndLatitude(),
                                model.getEndLongitude(),
                                "end",
                                model.getNotes(),
                                model.getOptimize_status(),
                                model.getArrive_start(),
                                model.getArrive_end(),
                                "" + model.getStop_duration(context),
                                model.getShare_code_url(),
                                model.getError(),
                                "",
                                model.is_selected,
                                model.start_datetime,
                                model.end_datetime,
                                model.isDone(),
                                model.getDistance(),
                                model.getDuration(),
                                "" + i,
                                model.getStop_type(),
                                model.getCustomer_name(),
                                model.getCustomer_mobile_number(),
                                model.getEnd_street(),
                                model.getEnd_city(),
                                model.getEnd_state(),
                                model.getEnd_country(),
                                model.getEnd_postal_code(),
                                metadata,
                                routeMetadata.isOrginal(),
                                model.getCustomer_email(),
                                model.signature_url,
                                model.photo_url,
                                model.is_skip,
                                model.getEnd_google_place_id(),
                                model.getEnd_address_source(),
                                model.getArr_time(),
                                model.getEnd_time(),
                                model.getEnd_h_no(),
                                model.getEnd_locality(),
                                "",
                                model.getEnd_google_place_id(),
                                model.getCustomer_mobile_2(),
                                "" + model.getParcel_count(),
                                model.delivery_note,
                                model.getParcel_position(),
                                model.getBox_picture(),
                                model.getShare_stop_id(),
                                new Gson().toJson(model.getAddressTyped()),
                                "",
                                "",
                                model.payment_type,
                                new Gson().toJson(model.getRoute_stop_trip_metadata()),
                                model.getOrder_number(),
                                model.getWaiting_time(),
                                model.getPreparation_time(),
                                model.getEarliest(),
                                model.getLatest(),
                                model.getUpdated_arr_time(),
                                model.getUpdated_end_time(),
                                model.parent_activity_count,
                                model.dont_show,
                                model.parent_stop_id,
                                model.getBreakTimeJson()
                        );
                    } else {
                        // Unlike the branch above, this one carries the model's failed reason and
                        // order status into the end row.
                        insertOptimizeRouteRow(
                                db,
                                model.getId(),
                                model.getRouteName(),
                                model.getEndAddress(),
                                model.getEndLatitude(),
                                model.getEndLongitude(),
                                "end",
                                model.getNotes(),
                                model.getOptimize_status(),
                                model.getArrive_start(),
                                model.getArrive_end(),
                                "" + model.getStop_duration(context),
                                model.getShare_code_url(),
                                model.getError(),
                                "",
                                model.is_selected,
                                model.start_datetime,
                                model.end_datetime,
                                model.isDone(),
                                model.getDistance(),
                                model.getDuration(),
                                "" + i,
                                model.getStop_type(),
                                model.getCustomer_name(),
                                model.getCustomer_mobile_number(),
                                model.getStreet(),
                                model.getCity(),
                                model.getState(),
                                model.getCountry(),
                                model.getPostal_code(),
                                metadata,
                                routeMetadata.isOrginal(),
                                model.getCustomer_email(),
                                model.signature_url,
                                model.photo_url,
                                model.is_skip,
                                model.getStop_place_id(),
                                model.getStop_source(),
                                model.getArr_time(),
                                model.getEnd_time(),
                                model.getH_no(),
                                model.getLocality(),
                                "",
                                model.getStop_place_id(),
                                model.getCustomer_mobile_2(),
                                "" + model.getParcel_count(),
                                model.delivery_note,
                                model.getParcel_position(),
                                model.getBox_picture(),
                                model.getShare_stop_id(),
                                new Gson().toJson(model.getAddressTyped()),
                                model.getFailed_reason(),
                                model.getOrder_status(),
                                model.payment_type,
                                new Gson().toJson(model.getRoute_stop_trip_metadata()),
                                model.getOrder_number(),
                                model.getWaiting_time(),
                                model.getPreparation_time(),
                                model.getEarliest(),
                                model.getLatest(),
                                model.getUpdated_arr_time(),
                                model.getUpdated_end_time(),
                                model.parent_activity_count,
                                model.dont_show,
                                model.parent_stop_id,
                                model.getBreakTimeJson()
                        );
                    }
                } else {
                    // Middle positions become stop rows from the general address getters and carry
                    // every stop field: failed reason, order status, trip metadata and break time.
                    // start_place_id and end_place_id are left "".
                    PrefsHelper.putString(context, "" + i, model.getPoints_string());
                    insertOptimizeRouteRow(
                            db,
                            model.getId(),
                            model.getRouteName(),
                            model.getAddress(),
                            model.getLatitude(),
                            model.getLongitude(),
                            "stop",
                            model.getNotes(),
                            model.getOptimize_status(),
                            model.getArrive_start(),
                            model.getArrive_end(),
                            model.getStop_duration(context) + "",
                            model.getShare_code_url(),
                            model.getError(),
                            "",
                            model.is_selected,
                            model.start_datetime,
                            model.end_datetime,
                            model.isDone(),
                            model.getDistance(),
                            model.getDuration(),
                            "" + i,
                            model.getStop_type(),
                            model.getCustomer_name(),
                            model.getCustomer_mobile_number(),
                            model.getStreet(),
                            model.getCity(),
                            model.getState(),
                            model.getCountry(),
                            model.getPostal_code(),
                            metadata,
                            routeMetadata.isOrginal(),
                            model.getCustomer_email(),
                            model.signature_url,
                            model.photo_url,
                            model.is_skip,
                            model.getStop_place_id(),
                            model.getStop_source(),
                            model.getArr_time(),
                            model.getEnd_time(),
                            model.getH_no(),
                            model.getLocality(),
                            "",
                            "",
                            model.getCustomer_mobile_2(),
                            "" + model.getParcel_count(),
                            model.delivery_note,
                            model.getParcel_position(),
                            model.getBox_picture(),
                            model.getShare_stop_id(),
                            new Gson().toJson(model.getAddressTyped()),
                            model.getFailed_reason(),
                            model.getOrder_status(),
                            model.payment_type,
                            new Gson().toJson(model.getRoute_stop_trip_metadata()),
                            model.getOrder_number(),
                            model.getWaiting_time(),
                            model.getPreparation_time(),
                            model.getEarliest(),
                            model.getLatest(),
                            model.getUpdated_arr_time(),
                            model.getUpdated_end_time(),
                            model.parent_activity_count,
                            model.dont_show,
                            model.parent_stop_id,
                            model.getBreakTimeJson()
                    );
                }
            }
            // Reached only if no insert threw. SQLiteDatabase.insert reports constraint errors by
            // returning -1 rather than throwing, so a rejected row does not stop the commit of the
            // others.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads the optimized route rows, restoring each row's path points from preferences.
     */
    public List getOptimizeRoutes() {
        // Uses the loop counter i as the preference key, so the row at cursor position i is paired
        // with the path saved under "i". This lines up with saveOptimizeRouteList as long as the
        // unordered SELECT returns rows in insertion order and the table holds only one saved
        // list. A single unreadable row throws out of the method, and nothing is returned.
        List optimizeRouteList = new ArrayList();

        SQLiteDatabase database = this.getReadableDatabase();
        // SELECT * keeps the declared column order, and every fixed index below depends on it.
        Cursor cursor = database.rawQuery("SELECT * FROM optimize_route_master", null);

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            RoutesModel routesModel = new RoutesModel();
            // Column 6 is type and picks the mapping. Home rows fill start fields, end rows fill
            // end fields plus customer and delivery data, and any other value fills stop fields. A
            // null type would throw here; the writers in this class pass the literal "home", "end"
            // or "stop".
            if (cursor.getString(6).equals("home")) {
                routesModel.setId(cursor.getLong(0));
                routesModel.setRouteName(cursor.getString(1));
                routesModel.setStartAddress(cursor.getString(2));
                routesModel.setStartLatitude(cursor.getDouble(4));
                routesModel.setStartLongitude(cursor.getDouble(5));
                routesModel.setType(cursor.getString(6));
                routesModel.setNotes(cursor.getString(7));
                routesModel.setOptimize_status(cursor.getString(8));
                routesModel.setArrive_start(cursor.getString(9));
                routesModel.setArrive_end(cursor.getString(10));
                // An empty service-minutes string falls back to 2. Any other text is parsed as a
                // long, so a value such as "2.5" throws NumberFormatException and ends the read.
                if (cursor.getString(11).isEmpty()) {
                    routesModel.setStop_duration(2);
                } else {
                    routesModel.setStop_duration(Long.parseLong(cursor.getString(11)));
                }
                routesModel.setShare_code_url(cursor.getString(12));
                routesModel.setError(cursor.getString(13));
                // errors is expected to be a JSON array of strings. saveOptimizeRouteList writes
                // "", so rows it stored come back with an empty error list.
                if (!cursor.getString(14).isEmpty()) {
                    List<String> error_list = new Gson().fromJson(cursor.getString(14), new TypeToken<List<String>>() {
                    }.getType());
                    routesModel.setError_list(error_list);
                } else {
                    routesModel.setError_list(new ArrayList());
                }
                // Stored as 1 or 0 by the writers. Any value other than 1 reads as false.
                if (cursor.getInt(15) == 1) {
                    routesModel.is_selected = true;
                } else {
                    routesModel.is_selected = false;
                }

                routesModel.start_datetime = cursor.getString(16);
                routesModel.end_datetime = cursor.getString(17);
                // isDone is decoded three ways. 1 means done. 2 means not done with is_skip set,
                // covering both skipped and failed stops, which differ only by failed_reason.
                // Anything else means pending.
                if (cursor.getInt(18) == 1) {
                    routesModel.setDone(true);
                } else if (cursor.getInt(18) == 2) {
                    routesModel.setDone(false);
                    routesModel.is_skip = true;
                } else {
                    routesModel.setDone(false);
                }
                routesModel.setDistance(cursor.getLong(19));
                routesModel.setDuration(cursor.getLong(20));

                // The path comes from preferences under the row's position. It is parsed only when
                // it looks like a JSON array of pairs, starting with "[[" and ending with "]]".
                // For example, [[12.5,77.1],[12.6,77.2]] yields two LatLng points in that order.
                String path = PrefsHelper.getString2(context, "" + i);
                if (!path.isEmpty() && path.startsWith("[[") && path.endsWith("]]")) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(path);
                        List<LatLng> list = new ArrayList<>();
                        for (int k = 0; k < array.length(); k++) {
                            // Each inner array is read as latitude, then longitude. A pair lacking
                            // its second element throws JSONException, which is caught below and
                            // leaves temp_lat_long unset.
                            double pointLat = array.getJSONArray(k).getDouble(0);
                            double pointLon = array.getJSONArray(k).getDouble(1);
                            list.add(new LatLng(pointLat, pointLon));
                        }
                        routesModel.setTemp_lat_long(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The raw preference string is stored even if it did not parse, so points_string
                // comes back exactly as it was saved.
                routesModel.setPoints_string(path);
                routesModel.database_id = cursor.getInt(22);
                // orginal is true only for the stored value 1.
                routesModel.setOrginal(cursor.getInt(32) == 1);
                routesModel.setStart_address_source(cursor.getString(37));
                routesModel.setArr_time(cursor.getLong(38));
                routesModel.setEnd_time(cursor.getLong(39));
                // start_place_id at 42 is the column saveOptimizeRouteList fills from the model's
                // start place id getter for the home row.
                routesModel.setStart_google_place_id(cursor.getString(42));
                // A home row reuses the shared street, city, state, country and postal code
                // columns (26 to 30) for its start address parts.
                routesModel.setStart_street(cursor.getString(26));
                routesModel.setStart_city(cursor.getString(27));
                routesModel.setStart_state(cursor.getString(28));
                routesModel.setStart_country(cursor.getString(29));
                routesModel.setStart_postal_code(cursor.getString(30));

                routesModel.setStart_h_no(cursor.getString(40));
                routesModel.setStart_locality(cursor.getString(41));

                // The scheduling values at 56 to 61 and the break JSON at 65 are read for every
                // row type. The parent link columns at 62 to 64 are read only for end and stop
                // rows.
                routesModel.setWaiting_time(cursor.getLong(56));
                routesModel.setPreparation_time(cursor.getLong(57));

                routesModel.setEarliest(cursor.getLong(58));
                routesModel.setLatest(cursor.getLong(59));

                routesModel.setUpdated_arr_time(cursor.getLong(60));
                routesModel.setUpdated_end_time(cursor.getLong(61));
                routesModel.setBreakTimeJson(cursor.getString(65));
            } else if (cursor.getString(6).equals("end")) {
                // An end row carries customer contact, signature, photo and parcel data because
                // saveOptimizeRouteList copies them from the last list element into it.
                routesModel.setId(cursor.getLong(0));
                routesModel.setRouteName(cursor.getString(1));
                routesModel.setEndAddress(cursor.getString(2));
                routesModel.setEndLatitude(cursor.getDouble(4));
                routesModel.setEndLongitude(cursor.getDouble(5));
                routesModel.setType(cursor.getString(6));
                routesModel.setNotes(cursor.getString(7));
                routesModel.setOptimize_status(cursor.getString(8));
                routesModel.setArrive_start(cursor.getString(9));
                routesModel.setArrive_end(cursor.getString(10));
                if (cursor.getString(11).isEmpty()) {
                    routesModel.setStop_duration(2);
                } else {
                    routesModel.setStop_duration(Long.parseLong(cursor.getString(11)));
                }
                routesModel.setShare_code_url(cursor.getString(12));
                routesModel.setError(cursor.getString(13));
                if (!cursor.getString(14).isEmpty()) {
                    List<String> error_list = new Gson().fromJson(cursor.getString(14), new TypeToken<List<String>>() {
                    }.getType());
                    routesModel.setError_list(error_list);
                } else {
                    routesModel.setError_list(new ArrayList());
                }
                if (cursor.getInt(15) == 1) {
                    routesModel.is_selected = true;
                } else {
                    routesModel.is_selected = false;
                }
                routesModel.start_datetime = cursor.getString(16);
                routesModel.end_datetime = cursor.getString(17);
                if (cursor.getInt(18) == 1) {
                    routesModel.setDone(true);
                } else if (cursor.getInt(18) == 2) {
                    routesModel.is_skip = true;
                    routesModel.setDone(false);
                } else {
                    routesModel.setDone(false);
                }
                routesModel.setDistance(cursor.getLong(19));
                routesModel.setDuration(cursor.getLong(20));

                // The same position-keyed path lookup as for the home row.
                String path = PrefsHelper.getString2(context, "" + i);
                if (!path.isEmpty() && path.startsWith("[[") && path.endsWith("]]")) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(path);
                        List<LatLng> list = new ArrayList<>();
                        for (int k = 0; k < array.length(); k++) {
                            double pointLat = array.getJSONArray(k).getDouble(0);
                            double pointLon = array.getJSONArray(k).getDouble(1);
                            list.add(new LatLng(pointLat, pointLon));
                        }
                        routesModel.setTemp_lat_long(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                routesModel.setPoints_string(path);
                routesModel.database_id = cursor.getInt(22);
                routesModel.setOrginal(cursor.getInt(32) == 1);
                routesModel.setCustomer_name(cursor.getString(24));
                routesModel.setCustomer_mobile_number(cursor.getString(25));
                routesModel.setCustomer_email(cursor.getString(33));
                routesModel.signature_url = cursor.getString(34);
                routesModel.photo_url = cursor.getString(35);
                routesModel.setEnd_address_source(cursor.getString(37));
                routesModel.setArr_time(cursor.getLong(38));
                routesModel.setEnd_time(cursor.getLong(39));
                // end_place_id at 43 is the column both end branches of saveOptimizeRouteList
                // fill.
                routesModel.setEnd_google_place_id(cursor.getString(43));
                routesModel.setEnd_street(cursor.getString(26));
                routesModel.setEnd_city(cursor.getString(27));
                routesModel.setEnd_state(cursor.getString(28));
                routesModel.setEnd_country(cursor.getString(29));
                routesModel.setEnd_postal_code(cursor.getString(30));
                routesModel.setEnd_h_no(cursor.getString(40));
                routesModel.setEnd_locality(cursor.getString(41));

                routesModel.setCustomer_mobile_2(cursor.getString(44));
                // An empty parcel count means one parcel. Any other text is parsed as a long.
                if (cursor.getString(45).isEmpty()) {
                    routesModel.setParcel_count(1);
                } else {
                    routesModel.setParcel_count(Long.parseLong(cursor.getString(45)));
                }
                routesModel.delivery_note = cursor.getString(46);
                routesModel.setParcel_position(cursor.getString(47));
                routesModel.setBox_picture(cursor.getString(48));
                routesModel.setShare_stop_id(cursor.getLong(49));
                // Both JSON columns are turned back into objects with Gson. Text that is not valid
                // JSON for the target type throws and ends the read.
                routesModel.setAddressTyped(new Gson().fromJson(cursor.getString(50), AddressTyped.class));
                routesModel.setFailed_reason(cursor.getString(51));

                routesModel.setOrder_status(cursor.getString(52));
                routesModel.setPayment_type(cursor.getString(53));
                routesModel.setRoute_stop_trip_metadata(new Gson().fromJson(cursor.getString(54), RouteStopTripMetadata.class));
                routesModel.setOrder_number(cursor.getString(55));

                routesModel.setWaiting_time(cursor.getLong(56));
                routesModel.setPreparation_time(cursor.getLong(57));

                routesModel.setEarliest(cursor.getLong(58));
                routesModel.setLatest(cursor.getLong(59));

                routesModel.setUpdated_arr_time(cursor.getLong(60));
                routesModel.setUpdated_end_time(cursor.getLong(61));

                routesModel.parent_activity_count = cursor.getLong(62);
                routesModel.dont_show = cursor.getLong(63);
                routesModel.parent_stop_id = cursor.getLong(64);
                routesModel.setBreakTimeJson(cursor.getString(65));

            } else {
                // A stop row reads the full set of stop columns. Unlike home and end rows, it also
                // turns metadata at 31 back into a MetaModel list.
                routesModel.setId(cursor.getLong(0));
                routesModel.setRouteName(cursor.getString(1));
                routesModel.setAddress(cursor.getString(2));
                routesModel.setLatitude(cursor.getDouble(4));
                routesModel.setLongitude(cursor.getDouble(5));
                routesModel.setType(cursor.getString(6));
                routesModel.setNotes(cursor.getString(7));
                routesModel.setOptimize_status(cursor.getString(8));
                routesModel.setArrive_start(cursor.getString(9));
                routesModel.setArrive_end(cursor.getString(10));
                if (cursor.getString(11).isEmpty()) {
                    routesModel.setStop_duration(2);
                } else {
                    routesModel.setStop_duration(Long.parseLong(cursor.getString(11)));
                }
                routesModel.setShare_code_url(cursor.getString(12));
                routesModel.setError(cursor.getString(13));
                if (!cursor.getString(14).isEmpty()) {
                    List<String> error_list = new Gson().fromJson(cursor.getString(14), new TypeToken<List<String>>() {
                    }.getType());
                    routesModel.setError_list(error_list);
                } else {
                    routesModel.setError_list(new ArrayList());
                }
                if (cursor.getInt(15) == 1) {
                    routesModel.is_selected = true;
                } else {
                    routesModel.is_selected = false;
                }
                routesModel.start_datetime = cursor.getString(16);
                routesModel.end_datetime = cursor.getString(17);
                if (cursor.getInt(18) == 1) {
                    routesModel.setDone(true);
                } else if (cursor.getInt(18) == 2) {
                    routesModel.is_skip = true;
                    routesModel.setDone(false);
                } else {
                    routesModel.setDone(false);
                }
                routesModel.setDistance(cursor.getLong(19));
                routesModel.setDuration(cursor.getLong(20));

                String path = PrefsHelper.getString2(context, "" + i);
                if (!path.isEmpty() && path.startsWith("[[") && path.endsWith("]]")) {
                    JSONArray array = null;
                    try {
                        array = new JSONArray(path);
                        List<LatLng> list = new ArrayList<>();
                        for (int k = 0; k < array.length(); k++) {
                            double pointLat = array.getJSONArray(k).getDouble(0);
                            double pointLon = array.getJSONArray(k).getDouble(1);
                            list.add(new LatLng(pointLat, pointLon));
                        }
                        routesModel.setTemp_lat_long(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                routesModel.setPoints_string(path);
                routesModel.database_id = cursor.getInt(22);
                routesModel.setStop_type(cursor.getString(23));
                routesModel.setCustomer_name(cursor.getString(24));
                routesModel.setCustomer_mobile_number(cursor.getString(25));
                routesModel.setStreet(cursor.getString(26));
                routesModel.setCity(cursor.getString(27));
                routesModel.setState(cursor.getString(28));
                routesModel.setCountry(cursor.getString(29));
                routesModel.setPostal_code(cursor.getString(30));
                // Empty metadata gives an empty list, matching the "" the writers store for stops
                // without metadata.
                if (cursor.getString(31).isEmpty()) {
                    routesModel.setList_metadata(new ArrayList<>());
                } else {
                    List<MetaModel> metadataList =
                            new Gson().fromJson(
                                    cursor.getString(31),
                                    new TypeToken<ArrayList<MetaModel>>() {
                                    }.getType()
                            );
                    routesModel.setList_metadata(metadataList);
                }
                routesModel.setOrginal(cursor.getInt(32) == 1);
                routesModel.setCustomer_email(cursor.getString(33));
                routesModel.signature_url = cursor.getString(34);
                routesModel.photo_url = cursor.getString(35);
                // Column 37 is read as the address source for home and end rows and as the stop
                // source for stop rows.
                routesModel.setStop_place_id(cursor.getString(36));
                routesModel.setStop_source(cursor.getString(37));
                routesModel.setArr_time(cursor.getLong(38));
                routesModel.setEnd_time(cursor.getLong(39));

                routesModel.setH_no(cursor.getString(40));
                routesModel.setLocality(cursor.getString(41));

                routesModel.setCustomer_mobile_2(cursor.getString(44));
                if (cursor.getString(45).isEmpty()) {
                    routesModel.setParcel_count(1);
                } else {
                    routesModel.setParcel_count(Long.parseLong(cursor.getString(45)));
                }
                routesModel.delivery_note = cursor.getString(46);
                routesModel.setParcel_position(cursor.getString(47));
                routesModel.setBox_picture(cursor.getString(48));
                routesModel.setShare_stop_id(cursor.getLong(49));
                routesModel.setAddressTyped(new Gson().fromJson(cursor.getString(50), AddressTyped.class));
                routesModel.setFailed_reason(cursor.getString(51));
                routesModel.setOrder_status(cursor.getString(52));
                routesModel.setPayment_type(cursor.getString(53));
                routesModel.setRoute_stop_trip_metadata(new Gson().fromJson(cursor.getString(54), RouteStopTripMetadata.class));
                routesModel.setOrder_number(cursor.getString(55));

                routesModel.setWaiting_time(cursor.getLong(56));
                routesModel.setPreparation_time(cursor.getLong(57));

                routesModel.setEarliest(cursor.getLong(58));
                routesModel.setLatest(cursor.getLong(59));

                routesModel.setUpdated_arr_time(cursor.getLong(60));
                routesModel.setUpdated_end_time(cursor.getLong(61));

                routesModel.parent_activity_count = cursor.getLong(62);
                routesModel.dont_show = cursor.getLong(63);
                routesModel.parent_stop_id = cursor.getLong(64);
                routesModel.setBreakTimeJson(cursor.getString(65));

            }
            // The list follows cursor order. When the table holds one list written by
            // saveOptimizeRouteList, the home row is at position 0 and the end row is last, and
            // the rebuild methods rely on this when they skip index 0.
            optimizeRouteList.add(routesModel);
        }
        cursor.close();


        return optimizeRouteList;
    }

    public void saveRouteMaster(Context context, RoutesModel routesModel) {
        // Writes the planned route in one transaction. A home row is keyed by the route id, one
        // stop row is written per entry of getRouteStopsList keyed by that stop's id, and an end
        // row is keyed by the route id again. Existing rows are not removed first. An exception is
        // logged, and the transaction then ends without being marked successful, so nothing from
        // this call is kept.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // The home row holds the route-level values: route metadata JSON, store owner id,
            // owner settings JSON, the editable flag and the end date and time. The route's start
            // time goes into route_start_time, which getRoute reads back from this row.
            insertRouteMasterRow(
                    db,
                    routesModel.getId(),
                    routesModel.getRouteName(),
                    routesModel.getStartAddress(),
                    "",
                    routesModel.getStartLatitude(),
                    routesModel.getStartLongitude(),
                    "home",
                    "",
                    "",
                    "",
                    "",
                    "",
                    routesModel.getShare_code_url(),
                    routesModel.getStop_type(),
                    routesModel.getCustomer_name(),
                    routesModel.getCustomer_mobile_number(),
                    routesModel.getStart_street(),
                    routesModel.getStart_city(),
                    routesModel.getStart_state(),
                    routesModel.getStart_country(),
                    routesModel.getStart_postal_code(),
                    "",
                    routesModel.isOrginal(),
                    routesModel.getCustomer_email(),
                    routesModel.getStart_address_source(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    routesModel.getStart_google_place_id(),
                    routesModel.getStart_time(),
                    routesModel.getStart_h_no(),
                    routesModel.getStart_locality(),
                    routesModel.getStart_google_place_id(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    new Gson().toJson(routesModel.getRoute_metadata()),
                    0,
                    new Gson().toJson(new AddressTyped()),
                    routesModel.getStore_owner_id(),
                    new Gson().toJson(routesModel.getOwner_route_settings()),
                    routesModel.isIs_editable(),
                    routesModel.getRoute_end_date(),
                    routesModel.getRoute_end_time(),
                    "",
                    new Gson().toJson(new RouteStopTripMetadata()),
                    "");
            // Each stop row repeats route-level values (name, share code url, start time, owner
            // settings, editable flag, end date and time), so a stop row read alone still carries
            // them.
            for (int i = 0; i < routesModel.getRouteStopsList().size(); i++) {
                RoutesModel model = routesModel.getRouteStopsList().get(i);
                // Stays "" when the list is null or empty. getRoute turns "" back into an empty
                // list.
                String metadata = "";
                if (model.getList_metadata() != null && model.getList_metadata().size() > 0) {
                    metadata = new Gson().toJson(model.getList_metadata());
                }
                insertRouteMasterRow(
                        db,
                        model.getId(),
                        routesModel.getRouteName(),
                        model.getAddress(),
                        "",
                        model.getLatitude(),
                        model.getLongitude(),
                        "stop",
                        model.getNotes(),
                        model.getOptimize_status(),
                        model.getArrive_start(),
                        model.getArrive_end(),
                        model.getStop_duration(context) + "",
                        routesModel.getShare_code_url(),
                        model.getStop_type(),
                        model.getCustomer_name(),
                        model.getCustomer_mobile_number(), model.getStreet(), model.getCity(), model.getState(), model.getCountry(), model.getPostal_code(),
                        metadata, routesModel.isOrginal(), model.getCustomer_email(), "", "", model.getStop_source(), model.getOcr_img_id(), model.signature_url, model.photo_url, model.getStop_place_id(), routesModel.getStart_time(), model.getH_no(), model.getLocality(),
                        "", "", model.getCustomer_mobile_2(), "" + model.getParcel_count(), model.delivery_note, model.getParcel_position(), model.getBox_picture(), "", model.getShare_stop_id(),
                        new Gson().toJson(model.getAddressTyped()),
                        routesModel.getStore_owner_id(),
                        new Gson().toJson(routesModel.getOwner_route_settings()),
                        routesModel.isIs_editable(),
                        routesModel.getRoute_end_date(),
                        routesModel.getRoute_end_time(),
                        model.payment_type,
                        new Gson().toJson(model.getRoute_stop_trip_metadata()),
                        model.getOrder_number()
                );
            }
            // The end row takes the route's end-address fields and its own signature, photo,
            // delivery note, parcel position and box picture. share_stop_id is 0 and AddressTyped
            // is a fresh object.
            insertRouteMasterRow(
                    db,
                    routesModel.getId(),
                    routesModel.getRouteName(),
                    routesModel.getEndAddress(),
                    "",
                    routesModel.getEndLatitude(),
                    routesModel.getEndLongitude(),
                    "end",
                    "",
                    "",
                    "",
                    "",
                    "",
                    routesModel.getShare_code_url(),
                    routesModel.getStop_type(),
                    routesModel.getCustomer_name(),
                    routesModel.getCustomer_mobile_number(),
                    routesModel.getEnd_street(),
                    routesModel.getEnd_city(),
                    routesModel.getEnd_state(),
                    routesModel.getEnd_country(),
                    routesModel.getEnd_postal_code(),
                    "",
                    routesModel.isOrginal(),
                    routesModel.getCustomer_email(), "", routesModel.getEnd_address_source(), "", "", routesModel.signature_url, routesModel.photo_url, routesModel.getEnd_google_place_id(), routesModel.getStart_time(),
                    routesModel.getEnd_h_no(),
                    routesModel.getEnd_locality(), "", routesModel.getEnd_google_place_id(), "", "", routesModel.delivery_note, routesModel.getParcel_position(), routesModel.getBox_picture(), "", 0,
                    new Gson().toJson(new AddressTyped()),
                    routesModel.getStore_owner_id(),
                    new Gson().toJson(routesModel.getOwner_route_settings()),
                    routesModel.isIs_editable(),
                    routesModel.getRoute_end_date(),
                    routesModel.getRoute_end_time(),
                    routesModel.payment_type,
                    new Gson().toJson(routesModel.getRoute_stop_trip_metadata()),
                    routesModel.getOrder_number()
            );
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The failure is only logged and the method returns normally, so a caller cannot tell
            // a rolled-back save from a successful one.
            Log.d("Exception", "" + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Opens a trip row. user_id gets the current TRIP_ID preference so appendTripLocation and
     * updateTripEnd can find the row again. end_time is set to "-" to mark the trip open, and
     * location_json starts as "". Coordinates are stored as text through concatenation, so 12.5
     * becomes "12.5". Returns the new trip_id, -1 if SQLite rejects the row, or 0 if an exception
     * is thrown.
     */
    public long insertTrip(TripModel tripModel) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", PrefsHelper.getLong(context, "TRIP_ID"));
            contentValues.put("start_time", tripModel.getStartTime());
            contentValues.put("start_latitude", tripModel.getStartLatitude() + "");
            contentValues.put("start_longitude", tripModel.getStartLongitude() + "");
            contentValues.put("start_address", tripModel.getStartAddress());
            contentValues.put("end_time", "-");
            contentValues.put("activity_type", tripModel.getActivity_type());
            contentValues.put("location_json", "");
            return database.insert("trip_master", null, contentValues);
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
            return 0;
        }
    }

    /**
     * Update trip model
     */
    public long updateTripEnd(TripModel tripModel) {
        // Matches rows whose user_id equals tripModel.getId(), the column insertTrip fills from
        // TRIP_ID, and writes the end time, coordinates and address. Once end_time is no longer
        // "-", the row appears in getTrips and is removed by deleteTrips. Returns the number of
        // rows changed, or 0 on an exception.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("end_time", tripModel.getEndTime());
            contentValues.put("end_latitude", tripModel.getEndLatitude() + "");
            contentValues.put("end_longitude", tripModel.getEndLongitude() + "");
            contentValues.put("end_address", tripModel.getEndAddress());
            return db.update("trip_master", contentValues, "user_id=?", new String[]{"" + tripModel.getId()});
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
            return 0;
        }
    }

    /**
     * Clears the ended trips, those getTrips gives for upload; an open trip (end_time "-") stays
     * for its end. The given id is not used.
     */
    public long deleteTrips(long tripId) {
        // Returns the number of deleted rows, or 0 if an exception is thrown.
        try {
            return getWritableDatabase().delete("trip_master", "end_time!=?", new String[]{"-"});
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
            return 0;
        }
    }

    /**
     * Adds one timestamped point to the location_json of the trip whose user_id is the current
     * TRIP_ID preference. The first point creates an object of the form {"locations":[...]}. The
     * first matching row is read, its JSON is extended in memory, and the whole string is written
     * back to every row with that user_id. Returns the number of rows updated, or 0 when no row
     * matches or a step throws.
     */
    public long appendTripLocation(Location location) {
        SQLiteDatabase database = getReadableDatabase();
        String where = "user_id=?";
        String[] values = {PrefsHelper.getLong(context, "TRIP_ID") + ""};
        Cursor cursor = database.query("trip_master", null, where, values, null, null, null, null);
        // With no matching trip, for example before insertTrip has run for this TRIP_ID, control
        // falls through to close the cursor and return 0.
        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            // Column 11 is location_json. The cursor is closed before the write, so the read
            // handle is released first.
            String json = cursor.getString(11);
            cursor.close();
            long count = 0;
            // Empty means no point has been logged yet, so a new object is built with a
            // one-element locations array. Each call adds one entry, so after three calls the
            // array holds three points in call order.
            if (json.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject object = new JSONObject();
                    object.put("time_stamp", AppConstant.getCurrentDateTime());
                    object.put("latitude", location.getLatitude());
                    object.put("longitude", location.getLongitude());
                    jsonArray.put(object);
                    jsonObject.put("locations", jsonArray);
                    SQLiteDatabase db = getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("location_json", jsonObject.toString());
                    count = db.update("trip_master", contentValues, "user_id=?", new String[]{"" + PrefsHelper.getLong(context, "TRIP_ID")});
                } catch (Exception e) {
                    Log.d("Exception", "" + e.getMessage());
                    return 0;
                }
                return count;
            } else {
                try {
                    // A stored value that is not JSON, or that lacks a locations array, throws
                    // here. The method then returns 0 and the stored string is left as it was.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("locations");
                    JSONObject object = new JSONObject();
                    object.put("time_stamp", AppConstant.getCurrentDateTime());
                    object.put("latitude", location.getLatitude());
                    object.put("longitude", location.getLongitude());
                    jsonArray.put(object);
                    jsonObject.put("locations", jsonArray);
                    SQLiteDatabase db = getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("location_json", jsonObject.toString());
                    count = db.update("trip_master", contentValues, "user_id=?", new String[]{"" + PrefsHelper.getLong(context, "TRIP_ID")});
                } catch (Exception e) {
                    Log.d("Exception", "" + e.getMessage());
                    return 0;
                }
                return count;
            }
        }
        cursor.close();
        return 0;
    }

    /**
     * Queues one file record. getOffLinePods lists the queued records and deletePodByUrl removes
     * them by web url. A failed insert is logged and rolled back, and the caller gets no result.
     */
    public void insertPod(long stop_id, long route_id, String file_path, String web_url, String type) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("stop_id", stop_id);
            contentValues.put("route_id", route_id);
            contentValues.put("file_path", file_path);
            contentValues.put("web_url", web_url);
            contentValues.put("type", type);
            database.insert("pod_master", null, contentValues);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Get all trip history
     */
    public List getTrips() {
        // Returns only ended trips, whose end_time is not "-", in unordered SELECT order. Trips
        // with location JSON also get distance, amount and duration; the others keep those fields
        // at their defaults. An exception outside the distance block ends the loop, and the trips
        // collected so far are returned.
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query("trip_master", null, "end_time!=?", new String[]{"-"}, null, null, null, null);
            while (cursor.moveToNext()) {
                TripModel tripModel = new TripModel();
                tripModel.setId(cursor.getLong(0));
                tripModel.setStartTime(cursor.getString(1));
                tripModel.setEndTime(cursor.getString(2));
                // Start and end coordinates are parsed back from text. A null or non-numeric value
                // throws, and through the outer catch the read stops with the trips gathered so
                // far.
                tripModel.setStartLatitude(Double.parseDouble(cursor.getString(3)));
                tripModel.setStartLongitude(Double.parseDouble(cursor.getString(4)));
                tripModel.setStartAddress(cursor.getString(5));
                tripModel.setEndLatitude(Double.parseDouble(cursor.getString(6)));
                tripModel.setEndLongitude(Double.parseDouble(cursor.getString(7)));
                tripModel.setEndAddress(cursor.getString(8));
                // date is filled from start_time, the same string as the start time.
                tripModel.setDate(cursor.getString(1));
                tripModel.setActivity_type(cursor.getString(10));
                String json_response = cursor.getString(11);
                if (!json_response.isEmpty()) {

                    // Text that is not a JSON object throws JSONException here, outside the inner
                    // try, so the outer catch ends the whole read.
                    JSONObject jsonObject = new JSONObject(json_response);
                    tripModel.setJson_response(jsonObject);

                    //calculate distance start
                    try {
                        // A missing locations array or a malformed point is caught by the empty
                        // handler below. The trip is still listed, but without distance, amount or
                        // duration.
                        JSONArray jsonArray = jsonObject.getJSONArray("locations");
                        float totaldistance = 0;
                        List<LatLng> points = new ArrayList<>();
                        double prevLat = 0;
                        double prevLong = 0;
                        // Distance is summed over legs. The first leg starts at the trip's start
                        // position, each later leg starts where the previous one ended, and the
                        // last leg ends at the trip's end position instead of the last logged
                        // point. With points L0, L1 and L2 the legs are start to L0, L0 to L1 and
                        // L1 to end, so L2 is not used. With a single point the only leg is start
                        // to end.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Location startLocation = new Location("");
                            Location endLocation = new Location("");
                            if (i == 0) {
                                startLocation.setLatitude(Double.parseDouble(cursor.getString(3)));
                                startLocation.setLongitude(Double.parseDouble(cursor.getString(4)));
                            } else {
                                startLocation.setLatitude(prevLat);
                                startLocation.setLongitude(prevLong);
                            }

                            if (i == jsonArray.length() - 1) {
                                endLocation.setLatitude(Double.parseDouble(cursor.getString(6)));
                                endLocation.setLongitude(Double.parseDouble(cursor.getString(7)));
                            } else {
                                JSONObject object = jsonArray.getJSONObject(i);
                                prevLat = object.getDouble("latitude");
                                prevLong = object.getDouble("longitude");
                                endLocation.setLatitude(prevLat);
                                endLocation.setLongitude(prevLong);
                            }
                            points.add(new LatLng(startLocation.getLatitude(), startLocation.getLongitude()));
                            // Location.distanceTo returns metres, and dividing by 1000 gives
                            // kilometres, so a 2500 m leg adds 2.5.
                            totaldistance += (startLocation.distanceTo(endLocation)) / 1000;
                        }
                        tripModel.setDistanceInKm(totaldistance);
                        // The amount is kilometres times 0.348, so 10 km gives 3.48.
                        tripModel.setAmountInDollars(totaldistance * 0.348d);
                        // Duration comes from AppConstant.getDurationInMinutes applied to the
                        // stored start and end time strings.
                        tripModel.setDurationInMinutes(AppConstant.getDurationInMinutes(tripModel.getStartTime(), tripModel.getEndTime()));
                    } catch (Exception ignored) {
                    }
                    //calculate distance end
                }
                list.add(tripModel);
            }
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Loads the stored route with its stops
     */
    public RoutesModel getRoute() {
        // Rebuilds the planned route from route_master. Home and end rows fill the returned
        // model's start and end fields, and every other row becomes an entry in its stop list, in
        // cursor order. An empty table yields a model with default fields and an empty stop list.
        // The transaction is opened on the read handle and is marked successful once the loop
        // finishes.
        RoutesModel activeRouteMetadata = new RoutesModel();
        List<RoutesModel> activeRouteList = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        Cursor cursor = database.rawQuery("SELECT * FROM route_master", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            // Column 6 picks the target. Any value other than "home" or "end", including "stop",
            // goes into the stop list.
            if (cursor.getString(6).equals("home")) {
                activeRouteMetadata.setId(cursor.getLong(0));
                activeRouteMetadata.setRouteName(cursor.getString(1));
                activeRouteMetadata.setType(cursor.getString(6));
                activeRouteMetadata.setStartAddress(cursor.getString(2));
                activeRouteMetadata.setStartLatitude(cursor.getDouble(4));
                activeRouteMetadata.setStartLongitude(cursor.getDouble(5));
                // share_code_url is read only from the home row; the end branch does not set it.
                activeRouteMetadata.setShare_code_url(cursor.getString(12));
                // Both home and end rows set id and orginal, and the row read later overwrites
                // them. With saveRouteMaster's insertion order that is the end row, which carries
                // the same route id.
                activeRouteMetadata.setOrginal(cursor.getInt(22) == 1);
                activeRouteMetadata.setStart_address_source(cursor.getString(24));
                // route_start_time at 31 becomes the route's start time. saveRouteMaster and the
                // rebuild methods write it into every row.
                activeRouteMetadata.setStart_time(cursor.getString(31));
                activeRouteMetadata.setStart_google_place_id(cursor.getString(34));
                activeRouteMetadata.setStart_street(cursor.getString(16));
                activeRouteMetadata.setStart_city(cursor.getString(17));
                activeRouteMetadata.setStart_state(cursor.getString(18));
                activeRouteMetadata.setStart_country(cursor.getString(19));
                activeRouteMetadata.setStart_postal_code(cursor.getString(20));

                activeRouteMetadata.setStart_h_no(cursor.getString(32));
                activeRouteMetadata.setStart_locality(cursor.getString(33));
                // Route metadata, store owner id, owner settings and the editable flag are taken
                // only from the home row. Each JSON value is turned back into its object with
                // Gson.
                activeRouteMetadata.setRoute_metadata(new Gson().fromJson(cursor.getString(41), RouteMetadata.class));
                activeRouteMetadata.setStore_owner_id(cursor.getLong(44));
                activeRouteMetadata.setOwner_route_settings(new Gson().fromJson(cursor.getString(45), OwnerRouteSettings.class));
                // insertRouteMasterRow and updateOwnerSettings store the text "yes" or "no".
                // Anything other than "yes" reads as not editable.
                if (cursor.getString(46).equals("yes")) {
                    activeRouteMetadata.setIs_editable(true);
                } else {
                    activeRouteMetadata.setIs_editable(false);
                }
                activeRouteMetadata.setRoute_end_date(cursor.getString(47));
                activeRouteMetadata.setRoute_end_time(cursor.getString(48));
            } else if (cursor.getString(6).equals("end")) {
                activeRouteMetadata.setId(cursor.getLong(0));
                activeRouteMetadata.setRouteName(cursor.getString(1));
                activeRouteMetadata.setType(cursor.getString(6));
                activeRouteMetadata.setEndAddress(cursor.getString(2));
                activeRouteMetadata.setEndLatitude(cursor.getDouble(4));
                activeRouteMetadata.setEndLongitude(cursor.getDouble(5));
                activeRouteMetadata.setOrginal(cursor.getInt(22) == 1);
                activeRouteMetadata.setEnd_address_source(cursor.getString(25));

                activeRouteMetadata.signature_url = cursor.getString(28);
                activeRouteMetadata.photo_url = cursor.getString(29);

                activeRouteMetadata.setEnd_google_place_id(cursor.getString(35));
                activeRouteMetadata.setEnd_street(cursor.getString(16));
                activeRouteMetadata.setEnd_city(cursor.getString(17));
                activeRouteMetadata.setEnd_state(cursor.getString(18));
                activeRouteMetadata.setEnd_country(cursor.getString(19));
                activeRouteMetadata.setEnd_postal_code(cursor.getString(20));
                activeRouteMetadata.setEnd_h_no(cursor.getString(32));
                activeRouteMetadata.setEnd_locality(cursor.getString(33));


                // The end row's delivery note becomes the route's delivery note.
                activeRouteMetadata.delivery_note = cursor.getString(38);

            } else {
                RoutesModel activeRouteStops = new RoutesModel();
                activeRouteStops.setId(cursor.getLong(0));
                // A stop row also sets the route name on the returned model, so the last row read
                // supplies the name.
                activeRouteMetadata.setRouteName(cursor.getString(1));
                activeRouteStops.setType(cursor.getString(6));
                activeRouteStops.setAddress(cursor.getString(2));
                activeRouteStops.setLatitude(cursor.getDouble(4));
                activeRouteStops.setLongitude(cursor.getDouble(5));
                activeRouteStops.setNotes(cursor.getString(7));
                activeRouteStops.setOptimize_status(cursor.getString(8));
                activeRouteStops.setArrive_start(cursor.getString(9));
                activeRouteStops.setArrive_end(cursor.getString(10));
                if (cursor.getString(11).isEmpty()) {
                    activeRouteStops.setStop_duration(2);
                } else {
                    activeRouteStops.setStop_duration(Long.parseLong(cursor.getString(11)));
                }
                // delivery_stop_type at 13 holds the stop type, while column 8, named stop_type,
                // holds the optimize status read above.
                activeRouteStops.setStop_type(cursor.getString(13));
                activeRouteStops.setCustomer_name(cursor.getString(14));
                activeRouteStops.setCustomer_mobile_number(cursor.getString(15));
                activeRouteStops.setStreet(cursor.getString(16));
                activeRouteStops.setCity(cursor.getString(17));
                activeRouteStops.setState(cursor.getString(18));
                activeRouteStops.setCountry(cursor.getString(19));
                activeRouteStops.setPostal_code(cursor.getString(20));
                // "" becomes an empty list. Any other value is parsed by Gson into a MetaModel
                // list.
                if (cursor.getString(21).isEmpty()) {
                    activeRouteStops.setList_metadata(new ArrayList<>());
                } else {
                    List<MetaModel> metadataList =
                            new Gson().fromJson(
                                    cursor.getString(21),
                                    new TypeToken<ArrayList<MetaModel>>() {
                                    }.getType()
                            );
                    activeRouteStops.setList_metadata(metadataList);
                }
                activeRouteStops.setOrginal(cursor.getInt(22) == 1);
                activeRouteStops.setCustomer_email(cursor.getString(23));
                activeRouteStops.setStop_source(cursor.getString(26));
                activeRouteStops.setOcr_img_id(cursor.getString(27));
                activeRouteStops.signature_url = cursor.getString(28);
                activeRouteStops.photo_url = cursor.getString(29);
                activeRouteStops.setStop_place_id(cursor.getString(30));

                activeRouteStops.setH_no(cursor.getString(32));
                activeRouteStops.setLocality(cursor.getString(33));

                activeRouteStops.setCustomer_mobile_2(cursor.getString(36));
                // An empty parcel count falls back to one parcel.
                if (cursor.getString(37).isEmpty()) {
                    activeRouteStops.setParcel_count(1);
                } else {
                    activeRouteStops.setParcel_count(Long.parseLong(cursor.getString(37)));
                }
                activeRouteStops.delivery_note = cursor.getString(38);

                activeRouteStops.setParcel_position(cursor.getString(39));
                activeRouteStops.setBox_picture(cursor.getString(40));
                // share_stop_id links a stop to another stop's id. countShareStops counts these
                // links to recompute a pickup's delivery count.
                activeRouteStops.setShare_stop_id(cursor.getLong(42));
                activeRouteStops.setAddressTyped(new Gson().fromJson(cursor.getString(43), AddressTyped.class));


                activeRouteStops.setPayment_type(cursor.getString(49));
                activeRouteStops.setRoute_stop_trip_metadata(new Gson().fromJson(cursor.getString(50), RouteStopTripMetadata.class));
                activeRouteStops.setOrder_number(cursor.getString(51));


                activeRouteList.add(activeRouteStops);
            }
        }
        // Stops are attached after the loop, in the order their rows were read.
        activeRouteMetadata.setRouteStopsList(activeRouteList);
        database.setTransactionSuccessful();
        database.endTransaction();
        cursor.close();
        return activeRouteMetadata;
    }

    /**
     * True when the route id has a done row, or a row with isDone 2 and a non-empty failed_reason.
     * A NULL reason does not satisfy != '' and is not counted. A reason made only of spaces does
     * count here, because no TRIM is applied.
     */
    public boolean hasDoneOrFailedStops(long routeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                "optimize_route_master",
                null,
                "route_id=? AND (isDone=1 OR (isDone=2 AND failed_reason != ''))",
                new String[]{routeId + ""},
                null, null, null, null
        );
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True for any row of the id with isDone 1 or 2, so skipped and failed rows both count.
     */
    public boolean hasDoneOrSkippedStops(long routeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                "optimize_route_master",
                null,
                "route_id=? AND (isDone=? OR isDone=?)",
                new String[]{String.valueOf(routeId), "1", "2"},
                null, null, null, null
        );
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when any row matched by this route_id has isDone 1.
     */
    public boolean hasDoneStopsForRoute(long routeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                "optimize_route_master",
                null,
                "route_id=? AND isDone=?",
                new String[]{String.valueOf(routeId), "1"},
                null, null, null, null
        );
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * A failed stop is one with isDone 2 and a reason that is non-NULL and not blank after
     * trimming, so a reason of "  " does not count.
     */
    public boolean hasFailedStopForRoute(long routeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                "optimize_route_master",
                null,
                "route_id=? AND isDone=? AND failed_reason IS NOT NULL AND TRIM(failed_reason) != ''",
                new String[]{String.valueOf(routeId), "2"},
                null, null, null, null
        );
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * failed_reason is not checked here, so a failed stop of the route counts as skipped as well.
     */
    public boolean hasSkippedStopForRoute(long routeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("optimize_route_master", null,
                "route_id=? AND isDone=?", new String[]{String.valueOf(routeId), "2"},
                null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Checks the whole table, not one route. Skipped means isDone 2 with a NULL or empty reason,
     * compared without trimming.
     */
    public boolean hasSkippedStops() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("optimize_route_master", null,
                "isDone=? AND (failed_reason IS NULL OR failed_reason='')", new String[]{"2"},
                null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Any row in the table with isDone 1, home and end rows included.
     */
    public boolean hasDoneStops() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("optimize_route_master", null,
                "isDone=?", new String[]{"1"},
                null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Any row in the table with isDone 1 or 2.
     */
    public boolean hasDoneOrSkippedStopsAny() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                "optimize_route_master", null,
                "isDone=? OR isDone=?",
                new String[]{"1", "2"},
                null, null, null, null
        );
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Stores the stop's JSON for getDoneProgressArray. Existing rows for the same route and stop
     * are not checked, so repeated calls add duplicates. Errors are logged and the insert is
     * rolled back.
     */
    public void insertDoneProgress(long routeId, long stopId, String stopJson) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("route_id", routeId);
            cv.put("stop_id", stopId);
            cv.put("stop_json", stopJson);
            database.insert("done_progress_master", null, cv);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("Exception", e.getMessage() + "");
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every progress row for this route and stop pair, duplicates included.
     */
    public void deleteDoneProgress(long routeId, long stopId) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            database.delete("done_progress_master", "route_id = ? AND stop_id = ?", new String[]{String.valueOf(routeId), String.valueOf(stopId)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("Exception", e.getMessage() + "");
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes progress for several stops in one transaction. Null elements are skipped. An element
     * that is not a Long throws ClassCastException, which is logged, and the deletions already
     * made in this call are rolled back. A stop id of 0 removes both rows stored with stop_id 0
     * and rows whose stop_id equals the route id.
     */
    public void deleteDoneProgressForStops(long routeId, java.util.ArrayList stopIds) {
        if (stopIds == null || stopIds.isEmpty()) return;
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            for (Object o : stopIds) {
                if (o == null) continue;
                long stopId = (Long) o;
                // For example, routeId 42 with stopIds [0, 7] deletes the pairs (42, 0), (42, 42)
                // and (42, 7).
                if (stopId == 0L) {
                    database.delete(
                            "done_progress_master",
                            "route_id = ? AND (stop_id = 0 OR stop_id = ?)",
                            new String[]{String.valueOf(routeId), String.valueOf(routeId)}
                    );
                } else {
                    database.delete(
                            "done_progress_master",
                            "route_id = ? AND stop_id = ?",
                            new String[]{String.valueOf(routeId), String.valueOf(stopId)}
                    );
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("Exception", e.getMessage() + "");
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Collects every stored stop_json, in table order, into one JSONArray; two rows give an array
     * of two objects. A row whose text is not a JSON object is skipped with a log line. Any other
     * failure returns what was gathered so far, and an empty table gives an empty array.
     */
    public JSONArray getDoneProgressArray() {
        JSONArray out = new JSONArray();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT stop_json FROM done_progress_master", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String jsonStr = cursor.getString(cursor.getColumnIndexOrThrow("stop_json"));
                    try {
                        JSONObject obj = new JSONObject(jsonStr);
                        out.put(obj);
                    } catch (Exception e) {
                        Log.d("invalid", "invalid");
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("Exception", e.getMessage() + "");
        } finally {
            if (cursor != null) cursor.close();
        }
        return out;
    }

    /**
     * One aggregate row answers three counts over the whole table: no done rows, no failed rows
     * (isDone 2 with a non-blank reason) and at least one skipped row (isDone 2 with a NULL or
     * blank reason). On an empty table the sums are NULL, the comparisons are not true, and the
     * result is false. Rows with isDone 0, then 2 with reason "", then 0 give true; adding one row
     * with isDone 1 makes it false.
     */
    public boolean isOnlySkipPresent() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql =
                "SELECT " +
                        "CASE WHEN " +
                        "  SUM(CASE WHEN isDone = 1 THEN 1 ELSE 0 END) = 0 AND " +
                        "  SUM(CASE WHEN isDone = 2 AND failed_reason IS NOT NULL AND TRIM(failed_reason) != '' THEN 1 ELSE 0 END) = 0 AND " +
                        "  SUM(CASE WHEN isDone = 2 AND (failed_reason IS NULL OR TRIM(failed_reason) = '') THEN 1 ELSE 0 END) > 0 " +
                        "THEN 1 ELSE 0 END AS only_skip_present " +
                        "FROM optimize_route_master";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0) == 1;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return false;
    }

    /**
     * Counts rows across the whole table with isDone 0. Home and end rows count as well when they
     * are pending.
     */
    public int countPendingStops() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("optimize_route_master", null,
                "isDone=?", new String[]{"0"}, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts done rows across the whole table. The int from getCount widens to the long return
     * type.
     */
    public long countCompletedStops() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("optimize_route_master", null,
                "isDone=?", new String[]{"1"}, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * With no WHERE clause, every row in both tables is renamed. The returned count covers
     * optimize_route_master only, not route_master.
     */
    public long updateRouteName(String routeName) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("route_name", routeName);
        long value = database.update("optimize_route_master", contentValues, null, null);
        database.update("route_master", contentValues, null, null);
        return value;
    }

    /**
     * Matches on route_id, which on stop rows is the stop's own id. Passing the route's id instead
     * changes the home and end rows of route_master. The returned count covers the optimized table
     * only.
     */
    public long updateStopNotes(RoutesModel routesModel) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("stop_note", routesModel.getNotes());
        long value = database.update("optimize_route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        database.update("route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        return value;
    }

    /**
     * Copies the editable contact and parcel fields onto rows with this id in both tables. The
     * parcel count is put as a number, and the column's text affinity stores it as text, so 3
     * becomes "3", which the readers parse back.
     */
    public long updateStopContact(Context context, RoutesModel routesModel) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("stop_note", routesModel.getNotes());
        contentValues.put("delivery_stop_type", routesModel.getStop_type());
        contentValues.put("customer_name", routesModel.getCustomer_name());
        contentValues.put("customer_mobile", routesModel.getCustomer_mobile_number());
        contentValues.put("customer_email", routesModel.getCustomer_email());

        contentValues.put("customer_mobile_2", routesModel.getCustomer_mobile_2());
        contentValues.put("parcel_count", routesModel.getParcel_count());
        contentValues.put("parcel_position", routesModel.getParcel_position());
        contentValues.put("box_picture", routesModel.getBox_picture());

        long value = database.update("optimize_route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        database.update("route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        return value;
    }

    /**
     * Writes the completion details of one optimized row, chosen by database_id. done maps to
     * isDone 1 and otherwise to 0, so calling with done false also returns a skipped or failed row
     * (2) to pending. route_stop_trip_metadata is expected as an already serialized JSON string.
     */
    public long updateStopDetails(long db_id, boolean isSelected, String startDatetime,
                                  String endDatetime, boolean done, String signatureUrl, String photoUrl, String deliveryNote, String paymentType, String routeStopTripMetadata) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        if (isSelected) {
            contentValues.put("is_selected", 1);
        } else {
            contentValues.put("is_selected", 0);
        }
        contentValues.put("start_datetime", startDatetime);
        contentValues.put("end_datetime", endDatetime);
        contentValues.put("signature_url", signatureUrl);
        contentValues.put("photo_url", photoUrl);
        contentValues.put("delivery_note", deliveryNote);
        contentValues.put("payment_type", paymentType);
        contentValues.put("route_stop_trip_metadata", routeStopTripMetadata);
        if (done) {
            contentValues.put("isDone", 1);
        } else {
            contentValues.put("isDone", 0);
        }
        long value = database.update("optimize_route_master", contentValues, "database_id=?", new String[]{db_id + ""});
        return value;
    }

    /**
     * For each pickup stop whose AddressTyped delivery count is above zero, recounts how many
     * stops of the stored route link to it through share_stop_id. The updated AddressTyped JSON is
     * then written to rows with that stop id in both tables. The route is read through getRoute
     * before the write transaction opens. A pickup with a count of 0 is skipped, so no count rises
     * from zero here.
     */
    public void updateDeliveryCounts() {
        RoutesModel routeModelFromDB = getRoute();
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        List<RoutesModel> activeRouteStops = routeModelFromDB.getRouteStopsList();
        for (int i = 0; i < activeRouteStops.size(); i++) {
            RoutesModel model = activeRouteStops.get(i);
            // equalsIgnoreCase also lets "Pickup" or "PICKUP" match.
            if (model.getStop_type().equalsIgnoreCase("pickup") && model.getAddressTyped().getDelivery_count() > 0) {
                long count = countShareStops(model, activeRouteStops);
                model.getAddressTyped().setDelivery_count(count);

                ContentValues contentValues = new ContentValues();
                contentValues.put("address_typed", new Gson().toJson(model.getAddressTyped()));
                database.update("optimize_route_master", contentValues, "route_id=?", new String[]{model.getId() + ""});
                database.update("route_master", contentValues, "route_id=?", new String[]{model.getId() + ""});
            }
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Counts entries of activeRouteStops whose share_stop_id equals routeModel's id, using Commons
     * Collections countMatches. A pickup with id 7, among stops whose share ids are 7, 7 and 3,
     * gets 2. The list is not filtered by type, so any entry that links to the id counts.
     */
    public final long countShareStops(RoutesModel routeModel, List activeRouteStops) {
        long c = CollectionUtils.countMatches(activeRouteStops, new Predicate() {
            @Override
            public boolean evaluate(Object obj) {
                RoutesModel model = (RoutesModel) obj;
                return routeModel.getId() == model.getShare_stop_id();
            }
        });
        return c;
    }

    /**
     * Writes only address_typed, as Gson JSON, to rows with this id in both tables, and returns
     * the count for the optimized table.
     */
    public long updateAddressTyped(RoutesModel routesModel) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("address_typed", new Gson().toJson(routesModel.getAddressTyped()));
        long value = database.update("optimize_route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        database.update("route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        return value;
    }

    /**
     * stopId is compared with route_id, so a stop id changes that stop's rows in both tables,
     * while a route id would change the home and end rows of route_master.
     */
    public long updateCustomerInfo(long stopId, String customer_name, String customer_mobile, String customer_email) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("customer_name", customer_name);
        contentValues.put("customer_mobile", customer_mobile);
        contentValues.put("customer_email", customer_email);
        long value = database.update("optimize_route_master", contentValues, "route_id=?", new String[]{stopId + ""});
        database.update("route_master", contentValues, "route_id=?", new String[]{stopId + ""});
        return value;
    }

    /**
     * isDone is written as given. The queries above read 2 with a non-blank reason as failed and 2
     * with an empty or NULL reason as skipped, so the reason passed decides which of the two this
     * row becomes.
     */
    public long updateStopFailure(long db_id, int isDone, String failedReason, String photoUrl) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isDone", isDone);
        contentValues.put("failed_reason", failedReason);
        contentValues.put("photo_url", photoUrl);
        long value = database.update("optimize_route_master", contentValues, "database_id=?", new String[]{db_id + ""});
        return value;
    }

    /**
     * Uses the writers' rule for empty metadata: a null or empty list is stored as "", which the
     * readers turn into an empty list.
     */
    public long updateMetadata(RoutesModel routesModel) {
        String metadata = "";
        if (routesModel.getList_metadata() != null && routesModel.getList_metadata().size() > 0) {
            metadata = new Gson().toJson(routesModel.getList_metadata());
        }
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("metadata", metadata);
        long value = database.update("optimize_route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        database.update("route_master", contentValues, "route_id=?", new String[]{routesModel.getId() + ""});
        return value;
    }

    //optimize route db start
    public void deleteAllOptimizeRoutes() {
        // Empties the optimized table without a transaction. Path points in preferences are left
        // in place until the next saveOptimizeRouteList overwrites the same position keys.
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("optimize_route_master", null, null);
    }

    /**
     * Clears both route tables together in one transaction. Trips, pod records and progress rows
     * stay.
     */
    public void clearAllRoutes() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        database.delete("optimize_route_master", null, null);
        database.delete("route_master", null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Counts rows tied to the parent, either children through parent_stop_id or the parent row
     * itself through route_id, that are done, skipped or failed. A done parent 5 with two children
     * whose parent_stop_id is 5, one done and one pending, gives 2.
     */
    public int countActiveChildStops(long parentId) {
        SQLiteDatabase database = this.getReadableDatabase();
        String sql = "SELECT COUNT(*) AS count FROM optimize_route_master WHERE " +
                "(parent_stop_id=? OR route_id=?) AND (isDone=? OR isDone=?)";
        String[] args = {parentId + "", parentId + "", "1", "2"};
        Cursor cursor = database.rawQuery(sql, args);
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Writes recomputed arrival, end, waiting and break values back to each row by database_id in
     * one transaction. The list must therefore carry the database_id values getOptimizeRoutes
     * fills. An entry whose database_id is 0 matches no row, because the key starts at 1.
     */
    public void updateStopTimes(List activeRouteStops) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < activeRouteStops.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("updated_arr_time", ((RoutesModel) activeRouteStops.get(i)).getUpdated_arr_time());
            contentValues.put("updated_end_time", ((RoutesModel) activeRouteStops.get(i)).getUpdated_end_time());
            contentValues.put("waiting_time", ((RoutesModel) activeRouteStops.get(i)).getWaiting_time());
            contentValues.put("breakTimeJson", ((RoutesModel) activeRouteStops.get(i)).getBreakTimeJson());
            database.update("optimize_route_master", contentValues, "database_id=?", new String[]{((RoutesModel) activeRouteStops.get(i)).database_id + ""});
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Counts rows across the whole table whose latitude and longitude both equal the given values
     * exactly. Home and end rows at the same position count as well.
     */
    public int countStopsAtLocation(double lat, double lng) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("optimize_route_master", null,
                "latitude=? AND longitude=? ", new String[]{lat + "", lng + ""},
                null, null, null, null);
        int count = cursor.getCount();

        cursor.close();
        return count;
    }

    /**
     * Resets the grouping fields on rows with this stop id. parent_activity_count takes the given
     * value, while dont_show and parent_stop_id go back to 0. With parent_stop_id at 0,
     * countActiveChildStops no longer counts the row as a child of its former parent.
     */
    public void resetStopFlags(RoutesModel stop, int upOrDownActiveCount) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("parent_activity_count", upOrDownActiveCount);
        contentValues.put("dont_show", 0);
        contentValues.put("parent_stop_id", 0);

        database.update("optimize_route_master", contentValues, "route_id=?",
                new String[]{stop.getId() + ""});
    }

    /**
     * Takes the caller's handle so the delete runs inside the caller's open transaction; it opens
     * none of its own.
     */
    public final void deleteOptimizeRouteById(SQLiteDatabase database, long stop_id) {
        database.delete("optimize_route_master", "route_id=?", new String[]{stop_id + ""});
    }
    //optimize route db end


    //pod db start
    public List getOffLinePods() {
        // Lists every queued pod row in table order. pod_id is not read, so deletePodByUrl works
        // by web url and removes every row that shares that url.
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM pod_master", null);
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                OffLinePOD pod = new OffLinePOD();
                pod.stop_id = cursor.getLong(1);
                pod.route_id = cursor.getLong(2);
                pod.file_path = cursor.getString(3);
                pod.web_url = cursor.getString(4);
                pod.type = cursor.getString(5);
                list.add(pod);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Deletes all pod rows with this web url in one short transaction.
     */
    public void deletePodByUrl(String web_url) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        database.delete("pod_master", "web_url=?", new String[]{web_url});
        database.setTransactionSuccessful();
        database.endTransaction();
    }
    //pod db end

    public void updateOwnerSettings(long store_owner_id, OwnerRouteSettings ownerRouteSettings,
                                    boolean is_edittable) {
        // With no WHERE clause, the owner id, settings JSON and the yes or no editable text go
        // into every route_master row. getRoute reads them back from the home row.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("store_owner_id", store_owner_id);
        contentValues.put("owner_route_settings",
                new Gson().toJson(ownerRouteSettings));
        if (is_edittable) {
            contentValues.put("is_editable",
                    "yes");
        } else {
            contentValues.put("is_editable",
                    "no");
        }
        database.update("route_master", contentValues,
                null, null);
    }

    /**
     * Sets the route end date and time on every route_master row and returns how many rows
     * changed.
     */
    public long updateRouteEndDateTime(String routeEndDate, String routeEndTime) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("route_end_date", routeEndDate);
        contentValues.put("route_end_time", routeEndTime);
        long value = database.update("route_master", contentValues, null, null);
        return value;
    }

    /**
     * Deletes the rows for each id from both tables in one transaction. Ids are bound in their
     * string form, so a Long 12 and an Integer 12 both match "12".
     */
    public void deleteRoutesByIds(List ids) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();

        for (int i = 0; i < ids.size(); i++) {
            database.delete("optimize_route_master", "route_id=?", new String[]{ids.get(i) + ""});
            database.delete("route_master", "route_id=?", new String[]{ids.get(i) + ""});
        }

        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Copies the progress reported in apiList onto the stored optimized rows in one transaction.
     * For each stored row, the first apiList entry with the same id decides the update. "done"
     * marks it done with the API times, signature, photo, note, payment and metadata. "skip" sets
     * isDone 2 with an empty reason and photo. "failed" sets isDone 2 with the API reason and
     * photo. Other values, or a missing trip record, leave the row unchanged.
     */
    public void applyStopStatuses(List optimizeList, List apiList) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < optimizeList.size(); i++) {
                RoutesModel dbModel = (RoutesModel) optimizeList.get(i);
                for (int j = 0; j < apiList.size(); j++) {
                    RoutesModel apiModel = (RoutesModel) apiList.get(j);
                    if (dbModel.getId() != apiModel.getId()) {
                        continue;
                    }
                    if (apiModel.getRoute_stops_trips() != null
                            && apiModel.getRoute_stops_trips().getStop_progress() != null
                            && apiModel.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("done")) {
                        // Both times default to now. They are replaced only when the API value
                        // contains "T"; the "T" then becomes a space and "Z" is removed, so a
                        // value of the form dateTtimeZ becomes "date time".
                        String start = AppConstant.getCurrentDateTime();
                        String end = AppConstant.getCurrentDateTime();
                        if (apiModel.getRoute_stops_trips().getStartDatetime() != null) {
                            if (apiModel.getRoute_stops_trips().getStartDatetime().contains("T")) {
                                String trim = apiModel.getRoute_stops_trips().getStartDatetime().replace("T", " ").replace("Z", "");
                                start = trim;
                            }
                        }
                        if (apiModel.getRoute_stops_trips().getEndDatetime() != null) {
                            if (apiModel.getRoute_stops_trips().getEndDatetime().contains("T")) {
                                String trim = apiModel.getRoute_stops_trips().getEndDatetime().replace("T", " ").replace("Z", "");
                                end = trim;
                            }
                        }
                        updateStopDone(database, dbModel.database_id,
                                true,
                                start,
                                end,
                                true,
                                apiModel.getRoute_stops_trips().getSignatureUrl(),
                                apiModel.getRoute_stops_trips().getPhotoUrl(),
                                apiModel.getRoute_stops_trips().getDelivery_note(),
                                apiModel.getRoute_stops_trips().getPayment_type(),
                                new Gson().toJson(apiModel.getRoute_stops_trips().getRoute_stop_trip_metadata()));
                    } else if (apiModel.getRoute_stops_trips() != null
                            && apiModel.getRoute_stops_trips().getStop_progress() != null
                            && apiModel.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("skip")) {
                        updateStopSkipOrFail(database, dbModel.database_id, 2, "", "");
                    } else if (apiModel.getRoute_stops_trips() != null
                            && apiModel.getRoute_stops_trips().getStop_progress() != null
                            && apiModel.getRoute_stops_trips().getStop_progress().equalsIgnoreCase("failed")) {
                        updateStopSkipOrFail(database, dbModel.database_id, 2, apiModel.getRoute_stops_trips().getReason(), apiModel.getRoute_stops_trips().getPhotoUrl());
                    }
                    // Stops at the first entry with a matching id, so later apiList entries with
                    // the same id are ignored.
                    break;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes the same columns as updateStopDetails, but on the caller's handle, so it runs inside
     * applyStopStatuses's transaction.
     */
    public final void updateStopDone(SQLiteDatabase database, long dbId, boolean selected,
                                     String startDatetime, String endDatetime, boolean doneFlag,
                                     String signatureUrl, String photoUrl, String deliveryNote,
                                     String paymentType, String routeStopTripMetadata) {
        ContentValues cv = new ContentValues();
        if (selected) {
            cv.put("is_selected", 1);
        } else {
            cv.put("is_selected", 0);
        }
        cv.put("start_datetime", startDatetime);
        cv.put("end_datetime", endDatetime);
        cv.put("signature_url", signatureUrl);
        cv.put("photo_url", photoUrl);
        cv.put("delivery_note", deliveryNote);
        cv.put("payment_type", paymentType);
        cv.put("route_stop_trip_metadata", routeStopTripMetadata);
        if (doneFlag) {
            cv.put("isDone", 1);
        } else {
            cv.put("isDone", 0);
        }
        database.update("optimize_route_master", cv, "database_id=?", new String[]{dbId + ""});
    }

    /**
     * Writes isDone, reason and photo on the caller's handle. With isDone 2, a "" reason reads
     * back as skipped and a non-blank one as failed.
     */
    public final void updateStopSkipOrFail(SQLiteDatabase database, long dbId, int isDone, String failedReason, String photoUrl) {
        ContentValues cv = new ContentValues();
        cv.put("isDone", isDone);
        cv.put("failed_reason", failedReason);
        cv.put("photo_url", photoUrl);
        database.update("optimize_route_master", cv,
                "database_id=?", new String[]{dbId + ""});
    }

    /**
     * Rewrites route_master from an edited route while keeping finished work. The stored route and
     * optimized rows are read first. Then one transaction deletes the optimized rows of
     * routesToDelete, clears route_master and the pending optimized rows, and writes a home row,
     * one stop row per incoming stop that has an address, and an end row when end coordinates
     * exist.
     */
    public String rebuildRouteFromList(Context context, RoutesModel routesModel, List routesToDelete) {
        // Both reads finish before the write transaction begins, so they reflect the state before
        // any deletion. getRoute opens and closes its own transaction on the same helper.
        RoutesModel modelFromDB = getRoute();
        List optimizeListFromDB = getOptimizeRoutes();

        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        String lastExistId = "";
        String newIds = "";
        try {
            for (int i = 0; i < routesToDelete.size(); i++) {
                RoutesModel stop = (RoutesModel) routesToDelete.get(i);
                deleteOptimizeRouteById(database, stop.getId());
            }

            // Runs after the targeted deletes; clearRoutesForRebuild decides which optimized rows
            // survive.
            clearRoutesForRebuild(database, modelFromDB);

            // The home row combines stored values (address, coordinates, place ids, share url,
            // address parts) with incoming route-level values (original flag, start time, route
            // metadata, owner settings, editable flag, end date and time).
            insertRouteMasterRow(
                    database,
                    modelFromDB.getId(),
                    modelFromDB.getRouteName(),
                    modelFromDB.getStartAddress(),
                    "",
                    modelFromDB.getStartLatitude(),
                    modelFromDB.getStartLongitude(),
                    "home",
                    "",
                    "",
                    "",
                    "",
                    "",
                    modelFromDB.getShare_code_url(),
                    modelFromDB.getStop_type(),
                    modelFromDB.getCustomer_name(),
                    modelFromDB.getCustomer_mobile_number(),
                    modelFromDB.getStart_street(),
                    modelFromDB.getStart_city(),
                    modelFromDB.getStart_state(),
                    modelFromDB.getStart_country(),
                    modelFromDB.getStart_postal_code(),
                    "",
                    routesModel.isOrginal(),
                    modelFromDB.getCustomer_email(),
                    modelFromDB.getStart_address_source(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    modelFromDB.getStart_google_place_id(),
                    routesModel.getStart_time(),
                    modelFromDB.getStart_h_no(),
                    modelFromDB.getStart_locality(),
                    modelFromDB.getStart_google_place_id(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    new Gson().toJson(routesModel.getRoute_metadata()),
                    0,
                    new Gson().toJson(new AddressTyped()),
                    routesModel.getStore_owner_id(),
                    new Gson().toJson(routesModel.getOwner_route_settings()),
                    routesModel.isIs_editable(),
                    routesModel.getRoute_end_date(),
                    routesModel.getRoute_end_time(),
                    "",
                    new Gson().toJson(new RouteStopTripMetadata()),
                    ""
            );

            for (int i = 0; i < routesModel.getRouteStopsList().size(); i++) {
                RoutesModel model = routesModel.getRouteStopsList().get(i);
                // A stop with a null or empty address is left out of the rebuilt route and is not
                // reported as new.
                if (model.getAddress() == null || model.getAddress().isEmpty()) {
                    continue;
                }
                boolean existence = false;
                RoutesModel optimizeOne = null;

                // A stored stop with the same id is kept when it is done, or skipped and listed for deletion
                for (int j = 1; j < optimizeListFromDB.size(); j++) {
                    // j starts at 1 to skip position 0, which holds the home row in
                    // getOptimizeRoutes order. A stop that shares the route's id is therefore not
                    // matched against the home row.
                    optimizeOne = (RoutesModel) optimizeListFromDB.get(j);
                    if (model.getId() != optimizeOne.getId()) {
                        continue;
                    }
                    if (optimizeOne.isDone() || (optimizeOne.is_skip && AppConstant.isStopInList(routesToDelete, optimizeOne.getId()))) {
                        existence = true;
                        // Overwritten each time a stop is kept, so it ends as the last kept stop
                        // in incoming order.
                        lastExistId = model.getId() + "";
                        break;
                    }
                }
                if (existence) {
                    String metadata = "";
                    if (optimizeOne.getList_metadata() != null && optimizeOne.getList_metadata().size() > 0) {
                        metadata = new Gson().toJson(optimizeOne.getList_metadata());
                    }
                    // A stored match whose address sits only in the end fields, as
                    // getOptimizeRoutes fills them for an end row, is written as a stop from its
                    // end-address values.
                    if (optimizeOne.getAddress().isEmpty() && !optimizeOne.getEndAddress().isEmpty()) {
                        insertRouteMasterRow(
                                database,
                                optimizeOne.getId(),
                                modelFromDB.getRouteName(),
                                optimizeOne.getEndAddress(),
                                "",
                                optimizeOne.getEndLatitude(),
                                optimizeOne.getEndLongitude(),
                                "stop",
                                optimizeOne.getNotes(),
                                optimizeOne.getOptimize_status(),
                                optimizeOne.getArrive_start(),
                                optimizeOne.getArrive_end(),
                                "" + optimizeOne.getStop_duration(context),
                                modelFromDB.getShare_code_url(),
                                optimizeOne.getStop_type(),
                                optimizeOne.getCustomer_name(),
                                optimizeOne.getCustomer_mobile_number(),
                                optimizeOne.getEnd_street(),
                                optimizeOne.getEnd_city(),
                                optimizeOne.getEnd_state(),
                                optimizeOne.getEnd_country(),
                                optimizeOne.getEnd_postal_code(),
                                metadata,
                                routesModel.isOrginal(),
                                optimizeOne.getCustomer_email(),
                                "",
                                "",
                                optimizeOne.getEnd_address_source(),
                                optimizeOne.getOcr_img_id(),
                                optimizeOne.signature_url,
                                optimizeOne.photo_url,
                                optimizeOne.getEnd_google_place_id(),
                                modelFromDB.getStart_time(),
                                optimizeOne.getEnd_h_no(),
                                optimizeOne.getEnd_locality(),
                                "",
                                "",
                                optimizeOne.getCustomer_mobile_2(),
                                optimizeOne.getParcel_count() + "",
                                optimizeOne.delivery_note,
                                optimizeOne.getParcel_position(),
                                optimizeOne.getBox_picture(),
                                "",
                                optimizeOne.getShare_stop_id(),
                                new Gson().toJson(optimizeOne.getAddressTyped()),
                                modelFromDB.getStore_owner_id(),
                                new Gson().toJson(modelFromDB.getOwner_route_settings()),
                                modelFromDB.isIs_editable(),
                                modelFromDB.getRoute_end_date(),
                                modelFromDB.getRoute_end_time(),
                                optimizeOne.payment_type,
                                new Gson().toJson(optimizeOne.getRoute_stop_trip_metadata()),
                                optimizeOne.getOrder_number()
                        );
                    } else {
                        insertRouteMasterRow(
                                database,
                                optimizeOne.getId(),
                                modelFromDB.getRouteName(),
                                optimizeOne.getAddress(),
                                "",
                                optimizeOne.getLatitude(),
                                optimizeOne.getLongitude(),
                                "stop",
                                optimizeOne.getNotes(),
                                optimizeOne.getOptimize_status(),
                                optimizeOne.getArrive_start(),
                                optimizeOne.getArrive_end(),
                                "" + optimizeOne.getStop_duration(context),
                                modelFromDB.getShare_code_url(),
                                optimizeOne.getStop_type(),
                                optimizeOne.getCustomer_name(),
                                optimizeOne.getCustomer_mobile_number(),
                                optimizeOne.getStreet(),
                                optimizeOne.getCity(),
                                optimizeOne.getState(),
                                optimizeOne.getCountry(),
                                optimizeOne.getPostal_code(),
                                metadata,
                                routesModel.isOrginal(),
                                optimizeOne.getCustomer_email(),
                                "",
                                "",
                                optimizeOne.getStop_source(),
                                optimizeOne.getOcr_img_id(),
                                optimizeOne.signature_url,
                                optimizeOne.photo_url,
                                optimizeOne.getStop_place_id(),
                                modelFromDB.getStart_time(),
                                optimizeOne.getH_no(),
                                optimizeOne.getLocality(),
                                "",
                                "",
                                optimizeOne.getCustomer_mobile_2(),
                                optimizeOne.getParcel_count() + "",
                                optimizeOne.delivery_note,
                                optimizeOne.getParcel_position(),
                                optimizeOne.getBox_picture(),
                                "",
                                optimizeOne.getShare_stop_id(),
                                new Gson().toJson(optimizeOne.getAddressTyped()),
                                modelFromDB.getStore_owner_id(),
                                new Gson().toJson(modelFromDB.getOwner_route_settings()),
                                modelFromDB.isIs_editable(),
                                modelFromDB.getRoute_end_date(),
                                modelFromDB.getRoute_end_time(),
                                optimizeOne.payment_type,
                                new Gson().toJson(optimizeOne.getRoute_stop_trip_metadata()),
                                optimizeOne.getOrder_number()
                        );
                    }
                } else {
                    // Ids are appended with a trailing comma, so stops 12 and 15 give "12,15,".
                    newIds += model.getId() + ",";
                    String metadata = "";
                    if (model.getList_metadata() != null && model.getList_metadata().size() > 0) {
                        metadata = new Gson().toJson(model.getList_metadata());
                    }
                    insertRouteMasterRow(
                            database,
                            model.getId(),
                            modelFromDB.getRouteName(),
                            model.getAddress(),
                            "",
                            model.getLatitude(),
                            model.getLongitude(),
                            "stop",
                            model.getNotes(),
                            model.getOptimize_status(),
                            model.getArrive_start(),
                            model.getArrive_end(),
                            model.getStop_duration(context) + "",
                            modelFromDB.getShare_code_url(),
                            model.getStop_type(),
                            model.getCustomer_name(),
                            model.getCustomer_mobile_number(), model.getStreet(), model.getCity(), model.getState(), model.getCountry(), model.getPostal_code(),
                            metadata,
                            routesModel.isOrginal(),
                            model.getCustomer_email(), "", "", model.getStop_source(), model.getOcr_img_id(), model.signature_url, model.photo_url, model.getStop_place_id(), modelFromDB.getStart_time(),
                            model.getH_no(), model.getLocality(), "", "", model.getCustomer_mobile_2(),
                            model.getParcel_count() + "",
                            model.delivery_note,
                            model.getParcel_position(), model.getBox_picture(), "", model.getShare_stop_id(),
                            new Gson().toJson(model.getAddressTyped()),
                            modelFromDB.getStore_owner_id(),
                            new Gson().toJson(modelFromDB.getOwner_route_settings()),
                            modelFromDB.isIs_editable(),
                            modelFromDB.getRoute_end_date(),
                            modelFromDB.getRoute_end_time(),
                            model.payment_type,
                            new Gson().toJson(model.getRoute_stop_trip_metadata()),
                            model.getOrder_number()
                    );
                }
            }

            // If either end coordinate is null, no end row is written and the rebuilt route ends
            // at its last stop.
            if (routesModel.getEndLatitude() != null && routesModel.getEndLongitude() != null) {
                insertRouteMasterRow(
                        database,
                        modelFromDB.getId(),
                        modelFromDB.getRouteName(),
                        routesModel.getEndAddress(),
                        "",
                        routesModel.getEndLatitude(),
                        routesModel.getEndLongitude(),
                        "end",
                        "",
                        "",
                        "",
                        "",
                        "",
                        modelFromDB.getShare_code_url(),
                        modelFromDB.getStop_type(),
                        modelFromDB.getCustomer_name(),
                        modelFromDB.getCustomer_mobile_number(),
                        routesModel.getEnd_street(),
                        routesModel.getEnd_city(),
                        routesModel.getEnd_state(),
                        routesModel.getEnd_country(),
                        routesModel.getEnd_postal_code(),
                        "",
                        routesModel.isOrginal(),
                        modelFromDB.getCustomer_email(),
                        "",
                        routesModel.getEnd_address_source(),
                        "",
                        "",
                        "",
                        "",
                        routesModel.getEnd_google_place_id(),
                        modelFromDB.getStart_time(),
                        routesModel.getEnd_h_no(),
                        routesModel.getEnd_locality(),
                        "",
                        routesModel.getEnd_google_place_id(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0,
                        new Gson().toJson(new AddressTyped()),
                        modelFromDB.getStore_owner_id(),
                        new Gson().toJson(modelFromDB.getOwner_route_settings()),
                        modelFromDB.isIs_editable(),
                        modelFromDB.getRoute_end_date(),
                        modelFromDB.getRoute_end_time(),
                        "",
                        new Gson().toJson(new RouteStopTripMetadata()),
                        ""
                );
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Result is the new stop ids (comma terminated), then "~" and the last kept stop id when there is one
        String newString = "";
        // New stops 12 and 15 with last kept stop 9 give "12,15,~9". With nothing kept the result
        // is "12,15,", and with nothing new but 9 kept it is "~9".
        if (lastExistId.isEmpty()) {
            newString = newIds;
        } else {
            newString = newIds + "~" + lastExistId;
        }
        return newString;
    }

    /**
     * Clears route_master entirely and removes the optimized rows that will be rebuilt. When the
     * stored route has an end address, pending stops (type stop, isDone 0) go, and every end row
     * goes whatever its status. Without one, every pending row that is not home goes. Rows home,
     * done stop, pending stop and pending end therefore leave home and the done stop in both
     * cases.
     */
    public final void clearRoutesForRebuild(SQLiteDatabase db, RoutesModel route) {
        db.delete("route_master", null, null);
        if (route.getEndAddress() != null && !route.getEndAddress().isEmpty()) {
            db.delete("optimize_route_master", "(type=? AND isDone=?) OR type=?", new String[]{"stop", "0", "end"});
        } else {
            db.delete("optimize_route_master", "type!=? AND isDone=?", new String[]{"home", "0"});
        }
    }

    /**
     * Maps parameters one to one onto optimize_route_master columns, with some renames:
     * optimizeStatus goes to stop_type, stopType to delivery_stop_type, errorCsv to errors and
     * addressSource to stop_source. place_id is set to "N". database_id is left out so SQLite
     * assigns the next key. The insert runs on the caller's handle and joins its transaction.
     */
    public final void insertOptimizeRouteRow(SQLiteDatabase db, long id, String routeName, String address,
                                             double latitude, double longitude, String type, String notes,
                                             String optimizeStatus, String arriveStart, String arriveEnd,
                                             String stopDuration, String shareCodeUrl, String error, String errorCsv,
                                             boolean isSelected, String startDatetime, String endDatetime,
                                             boolean isDone, long distance, long duration, String points,
                                             String stopType, String customerName, String customerMobile,
                                             String street, String city, String state, String country,
                                             String postalCode, String metadata, boolean isOriginal,
                                             String customerEmail, String signatureUrl, String photoUrl,
                                             boolean isSkip, String stopPlaceId, String addressSource,
                                             long arrTime, long endTime, String hNo, String locality,
                                             String startPlaceId, String endPlaceId, String customerMobile2,
                                             String parcelCount, String deliveryNote, String parcelPosition,
                                             String boxPicture, long shareStopId, String addressTypedJson,
                                             String failedReason, String orderStatus, String paymentType,
                                             String routeStopTripMetadata, String orderNumber,
                                             long waitingTime, long preparationTime, long earliest,
                                             long latest, long updatedArrTime, long updatedEndTime,
                                             long parentActivityCount, long dontShow, long parentStopId,
                                             String breakTimeJson) {
        ContentValues cv = new ContentValues();
        cv.put("route_id", id);
        cv.put("route_name", routeName);
        cv.put("address", address);
        cv.put("place_id", "N");
        // Coordinates are put as text. The column's REAL affinity stores numeric text as a number,
        // which getDouble reads back.
        cv.put("latitude", latitude + "");
        cv.put("longitude", longitude + "");
        cv.put("type", type);
        cv.put("stop_note", notes);
        cv.put("stop_type", optimizeStatus);
        cv.put("stop_start_time", arriveStart);
        cv.put("stop_end_time", arriveEnd);
        cv.put("stop_service_mints", stopDuration);
        cv.put("share_code_url", shareCodeUrl);
        cv.put("error", error);
        cv.put("errors", errorCsv);
        if (isSelected) cv.put("is_selected", 1);
        else cv.put("is_selected", 0);
        cv.put("start_datetime", startDatetime);
        cv.put("end_datetime", endDatetime);
        // isSkip is applied after isDone and overrides it. isDone true with isSkip true is stored
        // as 2, isDone true alone as 1, and neither as 0.
        if (isDone) cv.put("isDone", 1);
        else cv.put("isDone", 0);
        if (isSkip) cv.put("isDone", 2);
        cv.put("distance", distance);
        cv.put("duration", duration);
        cv.put("points", points);
        cv.put("delivery_stop_type", stopType);
        cv.put("customer_name", customerName);
        cv.put("customer_mobile", customerMobile);
        cv.put("street", street);
        cv.put("city", city);
        cv.put("state", state);
        cv.put("country", country);
        cv.put("postal_code", postalCode);
        cv.put("metadata", metadata);
        cv.put("orginal", isOriginal ? 1 : 0);
        cv.put("customer_email", customerEmail);
        cv.put("signature_url", signatureUrl);
        cv.put("photo_url", photoUrl);
        cv.put("stop_place_id", stopPlaceId);
        cv.put("stop_source", addressSource);
        cv.put("arr_time", arrTime);
        cv.put("end_time", endTime);
        cv.put("h_no", hNo);
        cv.put("locality", locality);
        cv.put("start_place_id", startPlaceId);
        cv.put("end_place_id", endPlaceId);
        cv.put("customer_mobile_2", customerMobile2);
        cv.put("parcel_count", parcelCount);
        cv.put("delivery_note", deliveryNote);
        cv.put("parcel_position", parcelPosition);
        cv.put("box_picture", boxPicture);
        cv.put("share_stop_id", shareStopId);
        cv.put("address_typed", addressTypedJson);
        cv.put("failed_reason", failedReason);
        cv.put("order_status", orderStatus);
        cv.put("payment_type", paymentType);
        cv.put("route_stop_trip_metadata", routeStopTripMetadata);
        cv.put("order_number", orderNumber);
        cv.put("waiting_time", waitingTime);
        cv.put("preparation_time", preparationTime);
        cv.put("earliest", earliest);
        cv.put("latest", latest);
        cv.put("updated_arr_time", updatedArrTime);
        cv.put("updated_end_time", updatedEndTime);
        cv.put("parent_activity_count", parentActivityCount);
        cv.put("dont_show", dontShow);
        cv.put("parent_stop_id", parentStopId);
        cv.put("breakTimeJson", breakTimeJson);
        db.insert("optimize_route_master", null, cv);
    }

    /**
     * Maps parameters onto route_master with the same pattern as insertOptimizeRouteRow: stopType
     * holds the optimize status for stop_type, deliveryStopType goes to delivery_stop_type, and
     * place_id is set to "N". isEditable becomes the text "yes" or "no". Exceptions are caught and
     * logged, so a bad row neither aborts the caller's transaction nor reaches the caller.
     */
    public final void insertRouteMasterRow(SQLiteDatabase db, long routeId, String routeName, String address,
                                           String placeId, double latitude, double longitude, String type,
                                           String stopNote, String stopType, String startTime, String endTime,
                                           String serviceMints, String shareCodeUrl, String deliveryStopType,
                                           String customerName, String customerMobile, String street,
                                           String city, String state, String country, String postalCode,
                                           String metadata, boolean isOriginal, String customerEmail,
                                           String startAddressSource, String endAddressSource,
                                           String stopSource, String ocrImgId, String signatureUrl,
                                           String photoUrl, String stopPlaceId, String routeStartTime,
                                           String hNo, String locality, String startPlaceId, String endPlaceId,
                                           String customerMobile2, String parcelCount, String deliveryNote,
                                           String parcelPosition, String boxPicture, String routeMetadata,
                                           long shareStopId, String addressTypedJson, long storeOwnerId,
                                           String ownerRouteSettingsJson, boolean isEditable,
                                           String routeEndDate, String routeEndTime, String paymentType,
                                           String routeStopTripMetadata, String orderNumber) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("route_id", routeId);
            cv.put("route_name", routeName);
            cv.put("address", address);
            cv.put("place_id", "N");
            cv.put("latitude", latitude + "");
            cv.put("longitude", longitude + "");
            cv.put("type", type);
            cv.put("stop_note", stopNote);
            cv.put("stop_type", stopType);
            cv.put("stop_start_time", startTime);
            cv.put("stop_end_time", endTime);
            cv.put("stop_service_mints", serviceMints);
            cv.put("share_code_url", shareCodeUrl);
            cv.put("delivery_stop_type", deliveryStopType);
            cv.put("customer_name", customerName);
            cv.put("customer_mobile", customerMobile);
            cv.put("street", street);
            cv.put("city", city);
            cv.put("state", state);
            cv.put("country", country);
            cv.put("postal_code", postalCode);
            cv.put("metadata", metadata);
            cv.put("orginal", isOriginal ? 1 : 0);
            cv.put("customer_email", customerEmail);
            cv.put("start_address_source", startAddressSource);
            cv.put("end_address_source", endAddressSource);
            cv.put("stop_source", stopSource);
            cv.put("ocr_img_id", ocrImgId);
            cv.put("signature_url", signatureUrl);
            cv.put("photo_url", photoUrl);
            cv.put("stop_place_id", stopPlaceId);
            cv.put("route_start_time", routeStartTime);
            cv.put("h_no", hNo);
            cv.put("locality", locality);
            cv.put("start_place_id", startPlaceId);
            cv.put("end_place_id", endPlaceId);
            cv.put("customer_mobile_2", customerMobile2);
            cv.put("parcel_count", parcelCount);
            cv.put("delivery_note", deliveryNote);
            cv.put("parcel_position", parcelPosition);
            cv.put("box_picture", boxPicture);
            cv.put("route_metadata", routeMetadata);
            cv.put("share_stop_id", shareStopId);
            cv.put("address_typed", addressTypedJson);
            cv.put("store_owner_id", storeOwnerId);
            cv.put("owner_route_settings", ownerRouteSettingsJson);
            if (isEditable) cv.put("is_editable", "yes");
            else cv.put("is_editable", "no");
            cv.put("route_end_date", routeEndDate);
            cv.put("route_end_time", routeEndTime);
            cv.put("payment_type", paymentType);
            cv.put("route_stop_trip_metadata", routeStopTripMetadata);
            cv.put("order_number", orderNumber);
            db.insert("route_master", null, cv);
        } catch (Exception e) {
            Log.d("Exception", "" + e.getMessage());
        }
    }

    /**
     * Counts the rows whose database_id is below that of the first row with a non-blank
     * breakTimeJson, which is that row's zero-based position in database_id order. Ids 1 to 5 with
     * a break on id 4 give 3. With no break row the subquery yields NULL, no row compares true and
     * the count is 0, so 0 also covers a break on the first row. -1 is returned only when the
     * query throws.
     */
    public int getIndexBeforeFirstBreak() {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        int count = -1;
        try {
            String sql = "SELECT COUNT(*) FROM optimize_route_master " +
                    "WHERE database_id < (" +
                    "SELECT MIN(database_id) FROM optimize_route_master " +
                    "WHERE breakTimeJson IS NOT NULL AND TRIM(breakTimeJson) != ''" +
                    ")";

            cursor = database.rawQuery(sql, null);

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Rebuilds route_master the same way as rebuildRouteFromList, but skipStopId chooses which
     * optimized rows to drop first. -1 removes every skipped, not failed, stop from the optimized
     * table while keeping those stops in the rebuilt route. A positive id removes only that stop's
     * optimized rows. 0 or another negative value removes nothing beyond what
     * clearRoutesForRebuild does. The returned string has the same format.
     */
    public String rebuildRouteSkipping(Context context, RoutesModel routesModel, long skipStopId) {
        RoutesModel modelFromDB = getRoute();
        List optimizeListFromDB = getOptimizeRoutes();

        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        String lastExistId = "";
        String newIds = "";
        try {
            List routesToSkip = new ArrayList();

            // The skipped rows are deleted inside this transaction, but optimizeListFromDB was
            // read before and still holds them. That is what lets the matching loop below find and
            // keep them.
            if (skipStopId == -1) {
                routesToSkip = extractSkippedStops(optimizeListFromDB, database);
            } else if (skipStopId > 0) {
                // After this delete the matching loop treats the chosen stop as new unless it is
                // done, so its id appears in the returned new-id list.
                deleteOptimizeRouteById(database, skipStopId);
            }

            clearRoutesForRebuild(database, modelFromDB);
            insertRouteMasterRow(
                    database,
                    modelFromDB.getId(),
                    modelFromDB.getRouteName(),
                    modelFromDB.getStartAddress(),
                    "",
                    modelFromDB.getStartLatitude(),
                    modelFromDB.getStartLongitude(),
                    "home",
                    "",
                    "",
                    "",
                    "",
                    "",
                    modelFromDB.getShare_code_url(),
                    modelFromDB.getStop_type(),
                    modelFromDB.getCustomer_name(),
                    modelFromDB.getCustomer_mobile_number(),
                    modelFromDB.getStart_street(),
                    modelFromDB.getStart_city(),
                    modelFromDB.getStart_state(),
                    modelFromDB.getStart_country(),
                    modelFromDB.getStart_postal_code(),
                    "",
                    routesModel.isOrginal(),
                    modelFromDB.getCustomer_email(),
                    modelFromDB.getStart_address_source(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    modelFromDB.getStart_google_place_id(),
                    routesModel.getStart_time(),
                    modelFromDB.getStart_h_no(),
                    modelFromDB.getStart_locality(),
                    modelFromDB.getStart_google_place_id(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    new Gson().toJson(routesModel.getRoute_metadata()),
                    0,
                    new Gson().toJson(new AddressTyped()),
                    routesModel.getStore_owner_id(),
                    new Gson().toJson(routesModel.getOwner_route_settings()),
                    routesModel.isIs_editable(),
                    routesModel.getRoute_end_date(),
                    routesModel.getRoute_end_time(),
                    "",
                    new Gson().toJson(new RouteStopTripMetadata()),
                    ""
            );

            for (int i = 0; i < routesModel.getRouteStopsList().size(); i++) {
                RoutesModel model = routesModel.getRouteStopsList().get(i);
                if (model.getAddress() == null || model.getAddress().isEmpty()) {
                    continue;
                }
                boolean existence = false;
                RoutesModel optimizeOne = null;

                // A stored stop with the same id is kept when it is done, or a skipped stop that qualifies
                for (int j = 1; j < optimizeListFromDB.size(); j++) {
                    optimizeOne = (RoutesModel) optimizeListFromDB.get(j);
                    if (model.getId() != optimizeOne.getId()) {
                        continue;
                    }
                    // A non-empty skip list means the -1 path ran. Otherwise done stops are kept,
                    // along with every stored skipped stop whose id is not skipStopId.
                    if (routesToSkip.size() > 0) {
                        if (optimizeOne.isDone() || (optimizeOne.is_skip && AppConstant.isStopInList(routesToSkip, optimizeOne.getId()))) {
                            existence = true;
                            lastExistId = model.getId() + "";
                            break;
                        }
                    } else if (optimizeOne.isDone() || (optimizeOne.is_skip && optimizeOne.getId() != skipStopId)) {
                        existence = true;
                        lastExistId = model.getId() + "";
                        break;
                    }
                }
                if (existence) {
                    String metadata = "";
                    if (optimizeOne.getList_metadata() != null && optimizeOne.getList_metadata().size() > 0) {
                        metadata = new Gson().toJson(optimizeOne.getList_metadata());
                    }
                    // The same end-field case as in rebuildRouteFromList: a stored match with only
                    // end-address values is written as a stop from them.
                    if (optimizeOne.getAddress().isEmpty() && !optimizeOne.getEndAddress().isEmpty()) {
                        insertRouteMasterRow(
                                database,
                                optimizeOne.getId(),
                                modelFromDB.getRouteName(),
                                optimizeOne.getEndAddress(),
                                "",
                                optimizeOne.getEndLatitude(),
                                optimizeOne.getEndLongitude(),
                                "stop",
                                optimizeOne.getNotes(),
                                optimizeOne.getOptimize_status(),
                                optimizeOne.getArrive_start(),
                                optimizeOne.getArrive_end(),
                                "" + optimizeOne.getStop_duration(context),
                                modelFromDB.getShare_code_url(),
                                optimizeOne.getStop_type(),
                                optimizeOne.getCustomer_name(),
                                optimizeOne.getCustomer_mobile_number(),
                                optimizeOne.getEnd_street(),
                                optimizeOne.getEnd_city(),
                                optimizeOne.getEnd_state(),
                                optimizeOne.getEnd_country(),
                                optimizeOne.getEnd_postal_code(),
                                metadata, routesModel.isOrginal(), optimizeOne.getCustomer_email(), "", "", optimizeOne.getEnd_address_source(),
                                optimizeOne.getOcr_img_id(), optimizeOne.signature_url, optimizeOne.photo_url, optimizeOne.getEnd_google_place_id(), modelFromDB.getStart_time(),
                                optimizeOne.getEnd_h_no(), optimizeOne.getEnd_locality(), "", "", optimizeOne.getCustomer_mobile_2(), optimizeOne.getParcel_count() + "",
                                optimizeOne.delivery_note, optimizeOne.getParcel_position(),
                                optimizeOne.getBox_picture(), "",
                                optimizeOne.getShare_stop_id(),
                                new Gson().toJson(optimizeOne.getAddressTyped()),
                                modelFromDB.getStore_owner_id(),
                                new Gson().toJson(modelFromDB.getOwner_route_settings()),
                                modelFromDB.isIs_editable(),
                                modelFromDB.getRoute_end_date(),
                                modelFromDB.getRoute_end_time(),
                                optimizeOne.payment_type,
                                new Gson().toJson(optimizeOne.getRoute_stop_trip_metadata()),
                                optimizeOne.getOrder_number()
                        );
                    } else {
                        insertRouteMasterRow(
                                database,
                                optimizeOne.getId(),
                                modelFromDB.getRouteName(),
                                optimizeOne.getAddress(),
                                "",
                                optimizeOne.getLatitude(),
                                optimizeOne.getLongitude(),
                                "stop",
                                optimizeOne.getNotes(),
                                optimizeOne.getOptimize_status(),
                                optimizeOne.getArrive_start(),
                                optimizeOne.getArrive_end(),
                                "" + optimizeOne.getStop_duration(context),
                                modelFromDB.getShare_code_url(),
                                optimizeOne.getStop_type(),
                                optimizeOne.getCustomer_name(),
                                optimizeOne.getCustomer_mobile_number(),
                                optimizeOne.getStreet(),
                                optimizeOne.getCity(),
                                optimizeOne.getState(),
                                optimizeOne.getCountry(),
                                optimizeOne.getPostal_code(),
                                metadata, routesModel.isOrginal(), optimizeOne.getCustomer_email(), "", "", optimizeOne.getStop_source(),
                                optimizeOne.getOcr_img_id(), optimizeOne.signature_url, optimizeOne.photo_url, optimizeOne.getStop_place_id(), modelFromDB.getStart_time(),
                                optimizeOne.getH_no(), optimizeOne.getLocality(), "", "", optimizeOne.getCustomer_mobile_2(), optimizeOne.getParcel_count() + "",
                                optimizeOne.delivery_note, optimizeOne.getParcel_position(),
                                optimizeOne.getBox_picture(), "",
                                optimizeOne.getShare_stop_id(),
                                new Gson().toJson(optimizeOne.getAddressTyped()),
                                modelFromDB.getStore_owner_id(),
                                new Gson().toJson(modelFromDB.getOwner_route_settings()),
                                modelFromDB.isIs_editable(),
                                modelFromDB.getRoute_end_date(),
                                modelFromDB.getRoute_end_time(),
                                optimizeOne.payment_type,
                                new Gson().toJson(optimizeOne.getRoute_stop_trip_metadata()),
                                optimizeOne.getOrder_number()
                        );
                    }
                } else {
                    // Unmatched stops, and the stop removed through skipStopId, are reported as
                    // new, for example "15," for stop 15.
                    newIds += model.getId() + ",";
                    String metadata = "";
                    if (model.getList_metadata() != null && model.getList_metadata().size() > 0) {
                        metadata = new Gson().toJson(model.getList_metadata());
                    }
                    insertRouteMasterRow(
                            database,
                            model.getId(),
                            modelFromDB.getRouteName(),
                            model.getAddress(),
                            "",
                            model.getLatitude(),
                            model.getLongitude(),
                            "stop",
                            model.getNotes(),
                            model.getOptimize_status(),
                            model.getArrive_start(),
                            model.getArrive_end(),
                            model.getStop_duration(context) + "",
                            modelFromDB.getShare_code_url(),
                            model.getStop_type(),
                            model.getCustomer_name(),
                            model.getCustomer_mobile_number(),
                            model.getStreet(),
                            model.getCity(),
                            model.getState(),
                            model.getCountry(),
                            model.getPostal_code(), metadata,
                            routesModel.isOrginal(),
                            model.getCustomer_email(),
                            "", "",
                            model.getStop_source(),
                            model.getOcr_img_id(),
                            model.signature_url,
                            model.photo_url,
                            model.getStop_place_id(), modelFromDB.getStart_time(),
                            model.getH_no(), model.getLocality(),
                            "", "",
                            model.getCustomer_mobile_2(), model.getParcel_count() + "", model.delivery_note, model.getParcel_position(),
                            model.getBox_picture(), "", model.getShare_stop_id(),
                            new Gson().toJson(model.getAddressTyped()),
                            modelFromDB.getStore_owner_id(),
                            new Gson().toJson(modelFromDB.getOwner_route_settings()),
                            modelFromDB.isIs_editable(),
                            modelFromDB.getRoute_end_date(),
                            modelFromDB.getRoute_end_time(),
                            model.payment_type,
                            new Gson().toJson(model.getRoute_stop_trip_metadata()),
                            model.getOrder_number()
                    );
                }
            }

            // The end row is written only when both end coordinates are present.
            if (routesModel.getEndLatitude() != null && routesModel.getEndLongitude() != null) {
                insertRouteMasterRow(
                        database,
                        modelFromDB.getId(),
                        modelFromDB.getRouteName(),
                        routesModel.getEndAddress(),
                        "",
                        routesModel.getEndLatitude(),
                        routesModel.getEndLongitude(),
                        "end",
                        "",
                        "",
                        "",
                        "",
                        "",
                        modelFromDB.getShare_code_url(),
                        modelFromDB.getStop_type(),
                        modelFromDB.getCustomer_name(),
                        modelFromDB.getCustomer_mobile_number(),
                        routesModel.getEnd_street(),
                        routesModel.getEnd_city(),
                        routesModel.getEnd_state(),
                        routesModel.getEnd_country(),
                        routesModel.getEnd_postal_code(),
                        "",
                        routesModel.isOrginal(),
                        modelFromDB.getCustomer_email(),
                        "",
                        routesModel.getEnd_address_source(),
                        "",
                        "",
                        "",
                        "",
                        routesModel.getEnd_google_place_id(),
                        modelFromDB.getStart_time(),
                        routesModel.getEnd_h_no(),
                        routesModel.getEnd_locality(),
                        "",
                        routesModel.getEnd_google_place_id(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0,
                        new Gson().toJson(new AddressTyped()),
                        modelFromDB.getStore_owner_id(),
                        new Gson().toJson(modelFromDB.getOwner_route_settings()),
                        modelFromDB.isIs_editable(),
                        modelFromDB.getRoute_end_date(),
                        modelFromDB.getRoute_end_time(),
                        "",
                        new Gson().toJson(new RouteStopTripMetadata()),
                        ""
                );
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Result is the new stop ids (comma terminated), then "~" and the last kept stop id when there is one
        String newString = "";
        // Skipping pending stop 15 while done stop 9 is kept gives "15,~9".
        if (lastExistId.isEmpty()) {
            newString = newIds;
        } else {
            newString = newIds + "~" + lastExistId;
        }
        return newString;
    }

    /**
     * Picks the stored rows that are skipped and have an empty failed_reason, deletes their
     * optimized rows by id on the caller's handle, and returns them in list order. Failed stops,
     * which have a non-empty reason, stay in the table and are not returned.
     */
    public final List extractSkippedStops(List optimizeListFromDB, SQLiteDatabase database) {
        List routesToSkip = new ArrayList();
        for (int i = 0; i < optimizeListFromDB.size(); i++) {
            if (((RoutesModel) optimizeListFromDB.get(i)).is_skip && ((RoutesModel) optimizeListFromDB.get(i)).getFailed_reason().isEmpty()) {
                routesToSkip.add((RoutesModel) optimizeListFromDB.get(i));
                deleteOptimizeRouteById(database, ((RoutesModel) optimizeListFromDB.get(i)).getId());
            }
        }
        return routesToSkip;
    }
}
