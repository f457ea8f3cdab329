/*
 * Holds either a route or a single stop of a route as a Gson-mapped data object. route_stops nests
 * further RoutesModel instances, so a route and its stops share this one class. Route-level fields
 * (route name, dates, start and end coordinates, stop counts) sit beside stop-level fields
 * (address parts, customer contact, arrival window, parcels, timings), and an instance carries
 * whichever ones its JSON filled. Many getters turn a null field into a default such as "", 0.0,
 * "now", "anytime", "Delivery" or a new metadata object, while the matching setters store values
 * unchanged. equals and hashCode look only at the done, skip, type and address fields, so a model
 * built with the four-argument constructor can be matched against full stops.
 */
package com.galtezo.zeocircuit.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class RoutesModel {

    /**
     * The stop position and these selection flags carry no JSON annotation, so they start at 0 and
     * false on every new instance and change only through their setters or direct field writes.
     */
    public int stop_position;
    public boolean is_select;
    public boolean is_refine;

    /**
     * Unlike the public flags around it, this flag is private and exposed to JSON, so code outside
     * this class can reach it only through isIs_editable and setIs_editable.
     */
    @SerializedName("is_editable")
    @Expose
    private boolean is_editable;

    /**
     * Has no accessor, so callers read and write this flag directly on the field.
     */
    public boolean is_address_notProper;

    public RoutesModel() {
    }

    public int getStop_position() {
        return stop_position;
    }

    public void setStop_position(int stop_position) {
        this.stop_position = stop_position;
    }

    public boolean isIs_refine() {
        return is_refine;
    }

    public void setIs_refine(boolean is_refine) {
        this.is_refine = is_refine;
    }

    public boolean isIs_editable() {
        return is_editable;
    }

    public void setIs_editable(boolean is_editable) {
        this.is_editable = is_editable;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    /**
     * Reads is_selected, a flag separate from is_select above, so setting one leaves the other
     * unchanged. The field is declared below its accessors, which Java allows because class
     * members may appear in any order.
     */
    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean is_selected;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Returns "" when name is null, so callers can call string methods on the result without a
     * null check. The other getters here that end in ?"" or check for null follow the same
     * pattern, and each setter still stores a null as given.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The JSON key is spelled "favorite_type" while the field is favourite_type. The mapping
     * depends only on the annotation string, so the field can be renamed freely, but editing that
     * string changes which key is read.
     */
    @SerializedName("favorite_type")
    @Expose
    private String favourite_type;

    /**
     * The annotation string must match the server's key exactly as spelled for Gson to fill this
     * field. A key that differs in any letter leaves the field null.
     */
    @SerializedName("assinged_by_owner")
    @Expose
    private String assinged_by_owner;

    /**
     * Package-private and possibly null when the JSON has no metadata key. The getter below
     * returns the same list object, so changes made through it alter this model.
     */
    @SerializedName("metadata")
    @Expose
    List<MetaModel> list_metadata;

    public List<MetaModel> getList_metadata() {
        return list_metadata;
    }

    public void setList_metadata(List<MetaModel> list_metadata) {
        this.list_metadata = list_metadata;
    }

    /**
     * The end_* address parts mirror the start_* ones further down. Their getters return the raw
     * field, so unlike getAddress or getPostal_code they can hand back null.
     */
    @SerializedName("end_city")
    @Expose
    private String end_city;

    @SerializedName("end_postal_code")
    @Expose
    private String end_postal_code;

    @SerializedName("end_country")
    @Expose
    private String end_country;

    @SerializedName("end_address_source")
    @Expose
    private String end_address_source;

    @SerializedName("end_google_place_id")
    @Expose
    private String end_google_place_id;

    @SerializedName("end_h_no")
    @Expose
    private String end_h_no;

    @SerializedName("end_street")
    @Expose
    private String end_street;

    @SerializedName("end_state")
    @Expose
    private String end_state;

    @SerializedName("end_locality")
    @Expose
    private String end_locality;

    @SerializedName("start_address_source")
    @Expose
    private String start_address_source;

    @SerializedName("start_google_place_id")
    @Expose
    private String start_google_place_id;

    @SerializedName("start_h_no")
    @Expose
    private String start_h_no;

    @SerializedName("start_street")
    @Expose
    private String start_street;

    @SerializedName("start_city")
    @Expose
    private String start_city;

    @SerializedName("start_postal_code")
    @Expose
    private String start_postal_code;

    @SerializedName("start_country")
    @Expose
    private String start_country;

    @SerializedName("start_state")
    @Expose
    private String start_state;

    @SerializedName("start_locality")
    @Expose
    private String start_locality;

    @SerializedName("order_number")
    @Expose
    private String order_number;

    @SerializedName("order_status")
    @Expose
    private String order_status;

    /**
     * Plain counters that start at 0 and have no JSON annotation. history_type has no initializer,
     * so getHistory_type returns null until it is set.
     */
    public long parent_activity_count=0;
    private String history_type;
    /**
     * Read from the "route_id" key. It defaults to 0, which is also what it holds when that key is
     * missing.
     */
    @SerializedName("route_id")
    @Expose
    private long routeId;
    public long dont_show =0;

    @SerializedName("start_time")
    @Expose
    private String start_time;

    /**
     * A null start_time becomes "", so a missing key and an empty value look the same to callers.
     */
    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIs_completed_done_time() {
        return is_completed_done_time;
    }

    public void setIs_completed_done_time(String is_completed_done_time) {
        this.is_completed_done_time = is_completed_done_time;
    }

    /**
     * Package-private and declared after its accessors. Its getter passes null through unchanged.
     */
    @SerializedName("is_completed_done_time")
    @Expose
    String is_completed_done_time;
    /**
     * These fields have no JSON annotation. start_datetime and end_datetime begin as "", but their
     * getters return the field as is, so a null stored through a setter comes back as null.
     */
    public long parent_stop_id = 0;
    public String start_datetime="";
    public String end_datetime="";
    public int onRidePosition = 0;
    public boolean stopDurationUpdated = false;

    /**
     * Public and exposed to JSON, so a value read by Gson can later be overwritten by a direct
     * field write without going through setIs_completed.
     */
    @SerializedName("is_completed")
    @Expose
    public boolean is_completed;

    public boolean isIs_completed() {
        return is_completed;
    }

    public void setIs_completed(boolean is_completed) {
        this.is_completed = is_completed;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public void setStart_datetime(String start_datetime) {
        this.start_datetime = start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(String end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getEnd_google_place_id() {
        return end_google_place_id;
    }

    public void setEnd_google_place_id(String end_google_place_id) {
        this.end_google_place_id = end_google_place_id;
    }

    public String getEnd_h_no() {
        return end_h_no;
    }

    public void setEnd_h_no(String end_h_no) {
        this.end_h_no = end_h_no;
    }

    public String getEnd_street() {
        return end_street;
    }

    public void setEnd_street(String end_street) {
        this.end_street = end_street;
    }

    public String getEnd_locality() {
        return end_locality;
    }

    public void setEnd_locality(String end_locality) {
        this.end_locality = end_locality;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getEnd_state() {
        return end_state;
    }

    public void setEnd_state(String end_state) {
        this.end_state = end_state;
    }

    public String getEnd_postal_code() {
        return end_postal_code;
    }

    public void setEnd_postal_code(String end_postal_code) {
        this.end_postal_code = end_postal_code;
    }

    public String getEnd_country() {
        return end_country;
    }

    public void setEnd_country(String end_country) {
        this.end_country = end_country;
    }

    public String getStart_google_place_id() {
        return start_google_place_id;
    }

    public void setStart_google_place_id(String start_google_place_id) {
        this.start_google_place_id = start_google_place_id;
    }

    public String getStart_h_no() {
        return start_h_no;
    }

    public void setStart_h_no(String start_h_no) {
        this.start_h_no = start_h_no;
    }

    public String getStart_street() {
        return start_street;
    }

    public void setStart_street(String start_street) {
        this.start_street = start_street;
    }

    public String getStart_locality() {
        return start_locality;
    }

    public void setStart_locality(String start_locality) {
        this.start_locality = start_locality;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getStart_state() {
        return start_state;
    }

    public void setStart_state(String start_state) {
        this.start_state = start_state;
    }

    public String getStart_postal_code() {
        return start_postal_code;
    }

    public void setStart_postal_code(String start_postal_code) {
        this.start_postal_code = start_postal_code;
    }

    public String getStart_country() {
        return start_country;
    }

    public void setStart_country(String start_country) {
        this.start_country = start_country;
    }

    public String getEnd_address_source() {
        return end_address_source;
    }

    public void setEnd_address_source(String end_address_source) {
        this.end_address_source = end_address_source;
    }

    public String getStart_address_source() {
        return start_address_source;
    }

    public void setStart_address_source(String start_address_source) {
        this.start_address_source = start_address_source;
    }

    /**
     * The key is spelled "orginal", exactly as the server must send it.
     */
    @SerializedName("orginal")
    @Expose
    private boolean orginal;

    /**
     * Java runs all field initializers, including those declared below this constructor, before
     * this body. The arguments then overwrite defaults such as notes="" or
     * optimize_status="normal". A null passed here is stored as null, and the getters' null
     * fallbacks apply from then on. Fields not listed, such as routeId, latitude-independent route
     * data and timings, keep their initializer values.
     */
    public RoutesModel(long id, String address, double latitude, double longitude, String notes, String optimize_status,
                String arrive_start, String arrive_end, long stop_duration, String stop_type,
                String customer_name, String customer_mobile_number, String street, String city,
                String state, String country, String postal_code, String customer_email,
                String stop_source, String stop_place_id, String h_no, String locality,
                String customer_mobile_2, long parcel_count, String parcel_position, String box_picture, long share_stop_id, AddressTyped address_typed) {

        this.id = id;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.notes = notes;
        this.optimize_status = optimize_status;
        this.arrive_start = arrive_start;
        this.arrive_end = arrive_end;
        this.stop_duration = stop_duration;
        this.stop_type = stop_type;
        this.customer_mobile_number = customer_mobile_number;
        this.customer_name = customer_name;
        this.street = street;
        this.city = city;
        this.state = state;
        this.country = country;
        this.postal_code = postal_code;
        this.customer_email = customer_email;
        this.stop_source = stop_source;
        this.stop_place_id = stop_place_id;

        this.h_no = h_no;
        this.locality = locality;
        this.customer_mobile_2 = customer_mobile_2;
        this.parcel_count = parcel_count;
        this.parcel_position = parcel_position;
        this.box_picture = box_picture;
        this.share_stop_id = share_stop_id;

        this.address_typed = address_typed;

    }

    /**
     * Builds a sparse model holding only the four fields that equals compares. Every other field
     * keeps its initializer default, for example routeName "My First Route" and optimize_status
     * "normal".
     */
    public RoutesModel(boolean isDone, boolean is_skip, String type, String address) {
        this.isDone = isDone;
        this.is_skip = is_skip;
        this.type = type;
        this.address = address;
    }


    /**
     * None of these three fields is annotated, so they come only from the four-argument
     * constructor or the setters, never from Gson key renaming.
     */
    private boolean isDone;
    public boolean is_skip;
    private String type;

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null. The address check treats an empty address on this side as
        // matching any address, and otherwise compares ignoring case. this.address must not be
        // null, because isEmpty is called on it; a null other.address makes equalsIgnoreCase
        // return false. Example: a probe (false, false, "home", "") against a stop (false, false,
        // "work", "12 Main St") has equal booleans, different types and an empty probe address, so
        // equals returns true.
        if (!(obj instanceof RoutesModel)) {
            return false;
        }
        RoutesModel other = (RoutesModel) obj;
        // A typed probe such as "home" matches stops of any other type (RouteProgressUtils,
        // AddAddressAdapter); an untyped model matches untyped ones.
        return isDone == other.isDone &&
                is_skip == other.is_skip &&
                (type == null ? other.type == null : !type.equalsIgnoreCase(other.type)) &&
                (address.isEmpty() || address.equalsIgnoreCase(other.address));
    }

    @Override
    public int hashCode() {
        // The hash is built from isDone and is_skip only, the fields that models equal by equals
        // always share: an empty address matches any address and addresses compare ignoring case.
        // The two booleans are added rather than weighted, so (true, false) and (false, true) hash
        // the same. Example: isDone true, is_skip false gives 31 + 1 + 0 = 32.
        int result = 31 + (isDone ? 1 : 0) + (is_skip ? 1 : 0);
        return result;
    }

    /**
     * Gson reads this field from either "google_place_id" or "place_id" and writes it as
     * "google_place_id". If both keys appear in one object, the one read last wins.
     */
    @SerializedName(value = "google_place_id", alternate = "place_id")
    @Expose
    private String stop_place_id;

    /**
     * Returns the raw field. It starts as "normal" but can be null after a JSON null or a null
     * set.
     */
    public String getOptimize_status() {
        return optimize_status;
    }

    public boolean isOrginal() {
        return orginal;
    }

    public void setOrginal(boolean orginal) {
        this.orginal = orginal;
    }

    public void setOptimize_status(String optimize_status) {
        this.optimize_status = optimize_status;
    }

    @SerializedName("route_stops_trips")
    @Expose
    private RouteStopTrip route_stops_trips;

    public RouteStopTrip getRoute_stops_trips() {
        return route_stops_trips;
    }

    public void setRoute_stops_trips(RouteStopTrip route_stops_trips) {
        this.route_stops_trips = route_stops_trips;
    }

    @SerializedName("route_stop_trip_metadata")
    @Expose
    public RouteStopTripMetadata route_stop_trip_metadata;

    /**
     * When the field is null, this returns a new, empty RouteStopTripMetadata on each call without
     * storing it. Changes made to that returned object are therefore lost; call the setter to keep
     * them.
     */
    public RouteStopTripMetadata getRoute_stop_trip_metadata() {
        return route_stop_trip_metadata==null?new RouteStopTripMetadata():route_stop_trip_metadata;
    }

    public void setRoute_stop_trip_metadata(RouteStopTripMetadata route_stop_trip_metadata) {
        this.route_stop_trip_metadata = route_stop_trip_metadata;
    }

    /**
     * Has no JSON annotation and defaults to 0, so it is unset until assigned by its setter or a
     * direct field write.
     */
    public int database_id;

    public int getDatabase_id() {
        return database_id;
    }

    public void setDatabase_id(int database_id) {
        this.database_id = database_id;
    }

    @SerializedName("share_code")
    @Expose
    private String share_code;

    /**
     * Returns "" for a null share_code_url, while getShare_code below returns null as is.
     */
    public String getShare_code_url() {
        return share_code_url==null?"":share_code_url;
    }

    public void setShare_code_url(String share_code_url) {
        this.share_code_url = share_code_url;
    }

    @SerializedName("share_code_url")
    @Expose
    private String share_code_url;

    public String getShare_code() {
        return share_code;
    }

    public void setShare_code(String share_code) {
        this.share_code = share_code;
    }

    @SerializedName("owner_route_settings")
    @Expose
    private OwnerRouteSettings owner_route_settings;

    /**
     * Like getRoute_stop_trip_metadata, a null field yields a fresh OwnerRouteSettings on each
     * call that is never stored.
     */
    public OwnerRouteSettings getOwner_route_settings() {
        return owner_route_settings==null?new OwnerRouteSettings():owner_route_settings;
    }

    public void setOwner_route_settings(OwnerRouteSettings owner_route_settings) {
        this.owner_route_settings = owner_route_settings;
    }

    @SerializedName("parcel_position")
    @Expose
    private String parcel_position;

    public String getFavourite_type() {
        return favourite_type==null?"":favourite_type;
    }

    public void setFavourite_type(String favourite_type) {
        this.favourite_type = favourite_type;
    }

    /**
     * These exposed strings start as "", and a JSON null can overwrite that. Only getPayment_type
     * converts null back to ""; the delivery note, photo and signature getters return the field
     * unchanged.
     */
    @SerializedName("signature_url")
    @Expose
    public String signature_url="";

    @SerializedName("photo_url")
    @Expose
    public String photo_url="";

    @SerializedName("delivery_note")
    @Expose
    public String delivery_note="";

    @SerializedName("payment_type")
    @Expose
    public String payment_type="";

    public String getPayment_type() {
        return payment_type==null?"":payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getDelivery_note() {
        return delivery_note;
    }

    public void setDelivery_note(String delivery_note) {
        this.delivery_note = delivery_note;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getSignature_url() {
        return signature_url;
    }

    public void setSignature_url(String signature_url) {
        this.signature_url = signature_url;
    }

    /**
     * Returns "" for null, so code comparing parcel positions does not have to handle null.
     */
    public String getParcel_position() {
        if(parcel_position!=null){
            return parcel_position;
        }
        return "";
    }

    @SerializedName("ocr_img_id")
    @Expose
    private String ocr_img_id;

    public String getOcr_img_id() {
        return ocr_img_id;
    }

    public void setOcr_img_id(String ocr_img_id) {
        this.ocr_img_id = ocr_img_id;
    }

    /**
     * Holds JSON text as a plain String and has no annotation. The getter turns null into "" so
     * the text can be passed to a parser without a null check.
     */
    private String breakTimeJson;

    public String getBreakTimeJson() {
        return breakTimeJson==null?"":breakTimeJson;
    }

    public void setBreakTimeJson(String breakTimeJson) {
        this.breakTimeJson = breakTimeJson;
    }

    public void setParcel_position(String parcel_position) {
        this.parcel_position = parcel_position;
    }

    @SerializedName("box_picture")
    @Expose
    private String box_picture;

    /**
     * These are raw long values from JSON, 0 when absent. getDisPreparation and getBigWaiting
     * derive displayed whole numbers from them by dividing by 60.
     */
    @SerializedName("preparation_time")
    @Expose
    private long preparation_time;

    @SerializedName("waiting_time")
    @Expose
    private long waiting_time;

    /**
     * Package-private with an initializer of 0, which it keeps when the key is absent.
     */
    @SerializedName("share_stop_id")
    @Expose
    long share_stop_id=0;

    public long getPreparation_time() {
        return preparation_time;
    }

    /**
     * Returns a value only when preparation_time is positive and strictly greater than
     * waiting_time; otherwise it returns 0. The integer division truncates. Example: preparation
     * 150 and waiting 60 give 150/60 = 2. Preparation 150 and waiting 200 give 0. Preparation 59
     * and waiting 0 also give 0 after truncation.
     */
    public long getDisPreparation(){
        if(preparation_time>0){
            if(preparation_time>waiting_time){
                return preparation_time/60;
            }
        }
        return 0;
    }

    public void setPreparation_time(long preparation_time) {
        this.preparation_time = preparation_time;
    }

    public long getWaiting_time() {
        return waiting_time;
    }

    public void setWaiting_time(long waiting_time) {
        this.waiting_time = waiting_time;
    }

    /**
     * Divides the larger of the two times by 60 with truncation. A tie goes to the else branch,
     * which gives the same number. Example: preparation 90 and waiting 300 give 300/60 = 5;
     * preparation 300 and waiting 90 also give 5.
     */
    public long getBigWaiting(){
        if(preparation_time>waiting_time){
            return preparation_time/60;
        }else{
            return waiting_time/60;
        }
    }

    public String getAssinged_by_owner() {
        return assinged_by_owner;
    }

    public void setAssinged_by_owner(String assinged_by_owner) {
        this.assinged_by_owner = assinged_by_owner;
    }

    public long getShare_stop_id() {
        return share_stop_id;
    }

    public void setShare_stop_id(long share_stop_id) {
        this.share_stop_id = share_stop_id;
    }

    /**
     * Defaults to 0 and keeps that value when the key is missing. The setter appears much further
     * down.
     */
    @SerializedName("id")
    @Expose
    private long id=0;

    public long getId() {
        return id;
    }

    /**
     * A stored 0 is reported as 1, so a stop saved with no parcel count still counts as one
     * parcel. Example: after setParcel_count(0) the getter returns 1, while setParcel_count(3)
     * returns 3. Negative values pass through unchanged.
     */
    public long getParcel_count() {
        return parcel_count==0?1:parcel_count;
    }

    public void setParcel_count(long parcel_count) {
        this.parcel_count = parcel_count;
    }

    /**
     * RoutesModel has a no-argument constructor, so Gson builds instances through it and
     * initializer defaults like this name remain when the key is missing. A JSON null still
     * overwrites them with null.
     */
    @SerializedName("route_name")
    @Expose
    private String routeName = "My First Route";

    @SerializedName("route_date")
    @Expose
    private String route_date = "";

    /**
     * Has no annotation and starts as "". The getter returns null if a null was set.
     */
    private String search_type = "";

    @SerializedName("route_update_date")
    @Expose
    private String route_update_date ="";

    @SerializedName("route_end_date")
    @Expose
    private String route_end_date;

    @SerializedName("route_end_time")
    @Expose
    private String route_end_time;

    @SerializedName("route_metadata")
    @Expose
    private RouteMetadata route_metadata;

    /**
     * Returns a fresh RouteMetadata that is not stored when the field is null, so edits to it are
     * not kept.
     */
    public RouteMetadata getRoute_metadata() {
        return route_metadata==null?new RouteMetadata():route_metadata;
    }

    public void setRoute_metadata(RouteMetadata route_metadata) {
        this.route_metadata = route_metadata;
    }

    public String getRoute_update_date() {
        return route_update_date == null ? "" : route_update_date;
    }

    public void setRoute_update_date(String route_update_date) {
        this.route_update_date = route_update_date;
    }

    public String getRoute_end_date() {
        return route_end_date == null ? "" : route_end_date;
    }

    public void setRoute_end_date(String route_end_date) {
        this.route_end_date = route_end_date;
    }

    public String getRoute_end_time() {
        return route_end_time == null ? "" : route_end_time;
    }

    public void setRoute_end_time(String route_end_time) {
        this.route_end_time = route_end_time;
    }

    /**
     * Coordinates are boxed Doubles, so null can mean the key was absent. Their getters report
     * null as 0.0, which looks the same as a real zero coordinate.
     */
    @SerializedName("start_longitude")
    @Expose
    private Double startLongitude;

    @SerializedName("start_latitude")
    @Expose
    private Double startLatitude;

    @SerializedName("start_address")
    @Expose
    private String startAddress = "";

    /**
     * This server-sent count is kept separately from routeStopsList, and this class never syncs
     * the two, so the count can differ from the list's size.
     */
    @SerializedName("route_stops_count")
    @Expose
    private long route_stops_count;

    public long getRoute_stops_count() {
        return route_stops_count;
    }

    public void setRoute_stops_count(long route_stops_count) {
        this.route_stops_count = route_stops_count;
    }

    /**
     * Starts as an empty ArrayList, so a model built without route_stops returns an empty list,
     * not null. A JSON null or a null passed to the setter replaces it with null.
     */
    @SerializedName("route_stops")
    @Expose
    private List<RoutesModel> routeStopsList = new ArrayList<>();

    @SerializedName("created_at")
    @Expose
    private String created_at="";

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("latitude")
    @Expose
    private Double latitude;

    @SerializedName("longitude")
    @Expose
    private Double longitude;

    @SerializedName("notes")
    @Expose
    private String notes="";

    /**
     * These defaults match the fallbacks in getArrive_start and getArrive_end. getOptimize_status
     * has no such fallback, so a null set there stays null.
     */
    @SerializedName("optimize_status")
    @Expose
    private String optimize_status = "normal";

    @SerializedName("arrive_start")
    @Expose
    private String arrive_start = "now";

    @SerializedName("arrive_end")
    @Expose
    private String arrive_end = "anytime";

    /**
     * A boxed Long that stays null until it is filled. Unboxing a null value into a long throws
     * NullPointerException.
     */
    @SerializedName("optimize_order")
    @Expose
    Long optimize_order;

    /**
     * Package-private, unannotated and starting as "". It is set only through its setter or by
     * code in this package.
     */
    String points_string="";

    /**
     * Raw long values from JSON that stay 0 when the keys are absent. The class never checks that
     * earliest is less than or equal to latest.
     */
    @SerializedName("earliest")
    @Expose
    private long earliest;

    @SerializedName("latest")
    @Expose
    private long latest;

    @SerializedName("optimize_stage")
    @Expose
    public String optimize_stage;

    /**
     * These public values have no JSON annotation and start at 0. They change only through their
     * setters or direct writes.
     */
    public long duration;

    public long distance;

    public long eta;

    /**
     * Four separate timestamps from JSON. The updated_* pair is stored independently, and nothing
     * here copies or compares it with arr_time and end_time.
     */
    @SerializedName("arr_time")
    @Expose
    private long arr_time;

    @SerializedName("end_time")
    @Expose
    private long end_time;

    @SerializedName("updated_arr_time")
    @Expose
    private long updated_arr_time;

    @SerializedName("updated_end_time")
    @Expose
    private long updated_end_time;

    @SerializedName("stop_duration")
    @Expose
    private long stop_duration;

    @SerializedName("stop_count")
    @Expose
    private long stop_count;

    @SerializedName("store_owner_id")
    @Expose
    private long store_owner_id;

    /**
     * Starts as "", and getStop_type turns only null into "Delivery". An empty string therefore
     * comes back as "", while a null from JSON or the setter comes back as "Delivery".
     */
    @SerializedName("stop_type")
    @Expose
    private String stop_type = "";

    @SerializedName("stop_source")
    @Expose
    private String stop_source;

    @SerializedName("customer_name")
    @Expose
    private String customer_name="";

    @SerializedName("customer_mobile_number")
    @Expose
    private String customer_mobile_number="";

    @SerializedName("saving_widget")
    @Expose
    private SavingModel saving_widget;

    /**
     * Defaults to true, so a response without this key reads as optimized.
     */
    @SerializedName("optimized")
    @Expose
    private boolean optimized = true;


    /**
     * Three separate error holders: error from the "error" key, error_list from "errors", and
     * error_string with no annotation. None of them is derived from another.
     */
    @SerializedName("error")
    @Expose
    private String error = "";

    @SerializedName("errors")
    @Expose
    private List<String> error_list;

    @SerializedName("updated_at")
    @Expose
    private String updated_at = "";

    /**
     * A raw long from JSON with no conversion done in this class.
     */
    @SerializedName("start_time_seconds")
    @Expose
    private long start_time_seconds;

    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * Address parts start as "", but only getPostal_code turns a later null back into "". The
     * street, city, state and country getters return null as is.
     */
    @SerializedName("street")
    @Expose
    private String street = "";

    @SerializedName("postal_code")
    @Expose
    private String postal_code = "";

    @SerializedName("city")
    @Expose
    private String city = "";

    @SerializedName("state")
    @Expose
    private String state = "";

    @SerializedName("country")
    @Expose
    private String country = "";

    @SerializedName("customer_email")
    @Expose
    private String customer_email = "";

    /**
     * Has no annotation, so it is filled only through setCountry_code or by Gson under its field
     * name.
     */
    private String country_code = "";

    @SerializedName("h_no")
    @Expose
    String h_no;

    @SerializedName("locality")
    @Expose
    String locality;

    @SerializedName("customer_mobile_2")
    @Expose
    private String customer_mobile_2;

    @SerializedName("parcel_count")
    @Expose
    private long parcel_count;

    /**
     * Public extra contact fields starting as "" with plain accessors and no JSON annotation.
     */
    public String extra_mobileno = "";
    public String extra_email = "";
    public String extra_message = "";

    public String getExtra_mobileno() {
        return extra_mobileno;
    }

    public void setExtra_mobileno(String extra_mobileno) {
        this.extra_mobileno = extra_mobileno;
    }

    public String getExtra_email() {
        return extra_email;
    }

    public void setExtra_email(String extra_email) {
        this.extra_email = extra_email;
    }

    public String getExtra_message() {
        return extra_message;
    }

    public void setExtra_message(String extra_message) {
        this.extra_message = extra_message;
    }

    /**
     * Unlike the metadata getters, this one stores the new AddressTyped it creates. Later calls
     * return that same object, so edits made through it are kept.
     */
    public AddressTyped getAddressTyped() {
        if (address_typed != null) {
            return address_typed;
        } else {
            // Lazily create and keep an empty instance
            address_typed = new AddressTyped();
            return address_typed;
        }
    }

    public void setAddressTyped(AddressTyped address_typed) {
        this.address_typed = address_typed;
    }

    @SerializedName("address_typed")
    @Expose
    private AddressTyped address_typed;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<String> getError_list() {
        return error_list;
    }

    public void setError_list(List<String> error_list) {
        this.error_list = error_list;
    }

    public SavingModel getSaving_widget() {
        return saving_widget;
    }

    public void setSaving_widget(SavingModel saving_widget) {
        this.saving_widget = saving_widget;
    }

    /**
     * Package-private list of map points with no annotation and no initializer, so it is null
     * until set.
     */
    public List<LatLng> getTemp_lat_long() {
        return temp_lat_long;
    }

    public void setTemp_lat_long(List<LatLng> temp_lat_long) {
        this.temp_lat_long = temp_lat_long;
    }

    List<LatLng> temp_lat_long;

    public String getPoints_string() {
        return points_string;
    }

    public void setPoints_string(String points_string) {
        this.points_string = points_string;
    }

    public boolean isOptimized() {
        return optimized;
    }

    public void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    String error_string = "";

    public String getError_string() {
        return error_string;
    }

    public void setError_string(String error_string) {
        this.error_string = error_string;
    }

    public String getCustomer_email() {
        return customer_email == null ? "" : customer_email;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
    }

    /**
     * Both a null and an empty country_code come back as "", so callers see a single empty form.
     */
    public String getCountry_code() {
        return country_code == null || country_code.isEmpty() ? "" : country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostal_code() {
        return postal_code == null ? "" : postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }


    @SerializedName("end_longitude")
    @Expose
    private Double endLongitude;

    @SerializedName("end_latitude")
    @Expose
    private Double endLatitude;

    @SerializedName("end_address")
    @Expose
    private String endAddress;


    public String getUpdated_at() {
        return updated_at == null ? "" : updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public long getStart_time_seconds() {
        return start_time_seconds;
    }

    public void setStart_time_seconds(long start_time_seconds) {
        this.start_time_seconds = start_time_seconds;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getCustomer_mobile_number() {
        return customer_mobile_number == null ? "" : customer_mobile_number;
    }

    public void setCustomer_mobile_number(String customer_mobile_number) {
        this.customer_mobile_number = customer_mobile_number;
    }

    public String getCustomer_name() {
        return customer_name == null ? "" : customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    /**
     * See stop_type: only null becomes "Delivery", while "" is returned unchanged.
     */
    public String getStop_type() {
        return stop_type == null ? "Delivery" : stop_type;
    }

    public void setStop_type(String stop_type) {
        this.stop_type = stop_type;
    }


    public long getStop_count() {
        return stop_count;
    }

    public void setStop_count(long stop_count) {
        this.stop_count = stop_count;
    }

    public long getStore_owner_id() {
        return store_owner_id;
    }

    public void setStore_owner_id(long store_owner_id) {
        this.store_owner_id = store_owner_id;
    }

    /**
     * Returns a boxed 0.0 when the field is null, so callers can unbox the result safely.
     */
    public Double getLongitude() {
        if (longitude == null) {
            return 0.0;
        }
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        if (latitude == null) {
            return 0.0;
        }
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns "" for null, while equals reads the field directly and calls isEmpty on it, so
     * equals gets no such protection.
     */
    public String getAddress() {
        if (address == null) {
            return "";
        }

        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoute_date() {
        if (route_date == null) {
            return "";
        }
        return route_date;
    }

    /**
     * A null becomes "now", the same value as the initializer, so callers see "now" whether the
     * key was missing or set to null.
     */
    public String getArrive_start() {
        if (arrive_start == null) {
            return "now";
        } else {
            return arrive_start;
        }

    }

    public void setArrive_start(String arrive_start) {
        this.arrive_start = arrive_start;
    }

    public void setArrive_end(String arrive_end) {
        this.arrive_end = arrive_end;
    }

    public void setRoute_date(String route_date) {
        this.route_date = route_date;
    }

    /**
     * This call writes the fallback into stop_duration, so afterwards the plain getStop_duration()
     * also returns it and later calls skip the preference read. Example: a stored preference of
     * "5" sets and returns 5. An empty preference gives 2. A non-numeric preference makes
     * Long.parseLong throw NumberFormatException, and stop_duration stays 0.
     */
    public long getStop_duration(Context context) {
        // Fall back to the saved default stop duration, or 2 if none is saved
        if (stop_duration == 0) {
            if (PrefsHelper.getString2(context, AppConstant.DEFAULT_STOP_DURATION).isEmpty()) {
                stop_duration = 2;
            } else {
                stop_duration = Long.parseLong(PrefsHelper.getString2(context, AppConstant.DEFAULT_STOP_DURATION));
            }
        }


        return stop_duration;
    }

    public void setStop_duration(long stop_duration) {
        this.stop_duration = stop_duration;
    }

    /**
     * Returns the raw field with no preference fallback, so it returns 0 until the Context
     * overload or a setter has filled it.
     */
    public long getStop_duration() {
        return stop_duration;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getEta() {
        return eta;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public Double getStartLongitude() {
        if (startLongitude == null) {
            return 0.0;
        }
        return startLongitude;
    }

    public void setStartLongitude(Double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public Double getStartLatitude() {
        if (startLatitude == null) {
            return 0.0;
        }
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public Double getEndLongitude() {
        if (endLongitude == null) {
            return 0.0;
        }

        return endLongitude;
    }

    public void setEndLongitude(Double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public Double getEndLatitude() {
        if (endLatitude == null) {
            return 0.0;
        }

        return endLatitude;
    }

    public void setEndLatitude(Double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public long getArr_time() {
        return arr_time;
    }

    public void setArr_time(long arr_time) {
        this.arr_time = arr_time;
    }

    public long getEarliest() {
        return earliest;
    }

    public void setEarliest(long earliest) {
        this.earliest = earliest;
    }

    public long getLatest() {
        return latest;
    }

    public void setLatest(long latest) {
        this.latest = latest;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }


    public long getUpdated_arr_time() {
        return updated_arr_time;
    }

    public void setUpdated_arr_time(long updated_arr_time) {
        this.updated_arr_time = updated_arr_time;
    }

    public long getUpdated_end_time() {
        return updated_end_time;
    }

    public void setUpdated_end_time(long updated_end_time) {
        this.updated_end_time = updated_end_time;
    }

    /**
     * Public flag with no annotation. failed_reason likewise has no annotation, and its getter
     * turns null into "".
     */
    public boolean is_deleted;

    private String failed_reason;

    public boolean isIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getFailed_reason() {
        return failed_reason == null ? "" : failed_reason;
    }

    public void setFailed_reason(String failed_reason) {
        this.failed_reason = failed_reason;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing stops through it changes
     * this route.
     */
    public List<RoutesModel> getRouteStopsList() {
        return routeStopsList;
    }

    public void setRouteStopsList(List<RoutesModel> routeStopsList) {
        this.routeStopsList = routeStopsList;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Can return null; see optimize_order.
     */
    public Long getOptimize_order() {
        return optimize_order;
    }

    public void setOptimize_order(Long optimize_order) {
        this.optimize_order = optimize_order;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNotes() {
        return notes == null ? "" : notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * A null becomes "anytime", matching the initializer.
     */
    public String getArrive_end() {
        if (arrive_end == null) {
            return "anytime";
        }

        return arrive_end;
    }

    public String getStop_source() {
        return stop_source == null ? "" : stop_source;
    }

    public void setStop_source(String stop_source) {
        this.stop_source = stop_source;
    }

    /**
     * Returns "" for null whichever JSON key filled the field.
     */
    public String getStop_place_id() {
        return stop_place_id == null ? "" : stop_place_id;
    }

    public void setStop_place_id(String stop_place_id) {
        this.stop_place_id = stop_place_id;
    }

    /**
     * h_no and locality are package-private, and their getters can return null.
     */
    public String getH_no() {
        return h_no;
    }

    public void setH_no(String h_no) {
        this.h_no = h_no;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getCustomer_mobile_2() {
        return customer_mobile_2;
    }

    public void setCustomer_mobile_2(String customer_mobile_2) {
        this.customer_mobile_2 = customer_mobile_2;
    }

    public String getOwner_name() {
        return owner_name == null ? "" : owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOrder_number() {
        return order_number == null ? "" : order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_status() {
        return order_status == null ? "" : order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    /**
     * Public flag with no accessor and no annotation.
     */
    public boolean is_favourite;

    @SerializedName("owner_name")
    @Expose
    private String owner_name;

    public String getHistory_type() {
        return history_type;
    }

    public void setHistory_type(String history_type) {
        this.history_type = history_type;
    }

    public String getBox_picture() {
        return box_picture == null ? "" : box_picture;
    }

    public void setBox_picture(String box_picture) {
        this.box_picture = box_picture;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getOptimize_stage() {
        return optimize_stage == null ? "" : optimize_stage;
    }

    public void setOptimize_stage(String optimize_stage) {
        this.optimize_stage = optimize_stage;
    }

    /**
     * Reads the private isDone flag that equals and hashCode compare. Changing it while the model
     * is inside a hash-based collection moves it to a different bucket.
     */
    public boolean isDone() {
        return this.isDone;
    }

    public void setDone(boolean done) {
        this.isDone = done;
    }


    /**
     * Returns type exactly as stored, which is null unless the four-argument constructor or
     * setType filled it.
     */
    public String getType() {
        return this.type;
    }



    public void setType(String type) {
        this.type = type;
    }


}
