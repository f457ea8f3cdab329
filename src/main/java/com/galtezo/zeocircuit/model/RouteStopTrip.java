/*
 * Data holder for one stop within one route trip as read from or written to JSON by Gson: its ids,
 * timing, progress, payment, proof-of-delivery links and the user's position. Some getters replace
 * null with an empty string and others return the field as stored, as each method below notes.
 * Gson builds this class through its implicit no-arg constructor, so the "" initializers apply
 * when a key is missing. An explicit JSON null still overwrites them with null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteStopTrip {

    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("delivery_note")
    private String delivery_note;
    @Expose
    @SerializedName("done_status")
    private boolean doneStatus;
    @Expose
    @SerializedName("end_datetime")
    private String endDatetime;
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Public, so code can write it directly and bypass setPayment_type. Its "" default lasts only
     * until the JSON supplies a value, which can be null, and getPayment_type does not guard
     * against null.
     */
    @Expose
    @SerializedName("payment_type")
    public String payment_type = "";

    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("route_id")
    private int routeId;
    @Expose
    @SerializedName("route_stop_id")
    private int routeStopId;
    @Expose
    @SerializedName("route_trip_id")
    private int routeTripId;
    /**
     * Public and possibly null when the JSON omits it. Its getter returns it unchanged, so callers
     * must check for null before reading the nested fields.
     */
    @Expose
    @SerializedName("route_stop_trip_metadata")
    public RouteStopTripMetadata route_stop_trip_metadata;
    @Expose
    @SerializedName("start_datetime")
    private String startDatetime;
    @Expose
    @SerializedName("stop_progress")
    private String stop_progress;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Primitive doubles, so a missing position reads as 0.0 and cannot be told apart from a real
     * coordinate of zero.
     */
    @Expose
    @SerializedName("user_current_latitude")
    private double userCurrentLatitude;
    @Expose
    @SerializedName("user_current_longitude")
    private double userCurrentLongitude;

    /**
     * Returns the field as stored. That is "" when the key was absent, but null after a JSON null
     * or setSignatureUrl(null).
     */
    public String getSignatureUrl() {
        return signatureUrl;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    @Expose
    @SerializedName("signature_url")
    private String signatureUrl="";


    /**
     * Guards null as well as starting at "", so the result is "" both when the key is missing and
     * when it arrived as null.
     */
    public String getPhotoUrl() {
        return photoUrl==null?"":photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Expose
    @SerializedName("photo_url")
    private String photoUrl="";

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDelivery_note() {
        return delivery_note;
    }

    public void setDelivery_note(String delivery_note) {
        this.delivery_note = delivery_note;
    }

    public boolean isDoneStatus() {
        return doneStatus;
    }

    public void setDoneStatus(boolean doneStatus) {
        this.doneStatus = doneStatus;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    /**
     * Null becomes "". The field itself has no initializer, so a missing key also yields "" here.
     */
    public String getReason() {
        return reason==null?"":reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getRouteId() {
        return routeId;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public int getRouteStopId() {
        return routeStopId;
    }

    public void setRouteStopId(int routeStopId) {
        this.routeStopId = routeStopId;
    }

    public int getRouteTripId() {
        return routeTripId;
    }

    public void setRouteTripId(int routeTripId) {
        this.routeTripId = routeTripId;
    }

    public RouteStopTripMetadata getRoute_stop_trip_metadata() {
        return route_stop_trip_metadata;
    }

    public void setRoute_stop_trip_metadata(RouteStopTripMetadata routeStopTripMetadata) {
        this.route_stop_trip_metadata = routeStopTripMetadata;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    /**
     * Same null-to-empty rule as getReason, so callers can test the text without a null check.
     */
    public String getStop_progress() {
        return stop_progress==null?"":stop_progress;
    }

    public void setStop_progress(String stop_progress) {
        this.stop_progress = stop_progress;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public double getUserCurrentLatitude() {
        return userCurrentLatitude;
    }

    public void setUserCurrentLatitude(double userCurrentLatitude) {
        this.userCurrentLatitude = userCurrentLatitude;
    }

    public double getUserCurrentLongitude() {
        return userCurrentLongitude;
    }

    public void setUserCurrentLongitude(double userCurrentLongitude) {
        this.userCurrentLongitude = userCurrentLongitude;
    }

}
