/*
 * Holds one trip record exchanged as JSON through Gson, with each annotated field bound to a
 * snake_case key. Gson fills the private fields directly, and the rest of the program reads and
 * changes them through the getters and setters. Six string getters turn null into an empty string,
 * and three of them do so by writing the empty string back into the field. The public fields
 * record_type, is_show, current_selection and show_all carry no annotations, so a Gson instance
 * that honours only @Expose skips them and they keep their initial values. Equality and hashing
 * rest on id alone, so an instance holding only an id can stand in for a full trip when searching
 * collections.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Any key missing from the JSON leaves its private field at the Java default: 0 for long, 0.0 for
 * double, false for boolean and null for String or JSONObject.
 */
public class TripModel {

    @Expose
    @SerializedName("activity_type")
    private String activity_type;
    @Expose
    @SerializedName("business_type")
    private long businessType;
    @Expose
    @SerializedName("personal_type")
    private long personalType;
    @Expose
    @SerializedName("saving")
    private double saving;
    @Expose
    @SerializedName("end_address")
    private String endAddress;
    @Expose
    @SerializedName("end_latitude")
    private double endLatitude;
    @Expose
    @SerializedName("end_longitude")
    private double endLongitude;
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("start_address")
    private String startAddress;
    @Expose
    @SerializedName("start_latitude")
    private double startLatitude;
    @Expose
    @SerializedName("start_longitude")
    private double startLongitude;
    @Expose
    @SerializedName("trip_type")
    private String tripType;
    @Expose
    @SerializedName("unclassified_type")
    private long unclassifiedType;
    @Expose
    @SerializedName("user_id")
    private long userId;
    /**
     * Holds an org.json JSONObject rather than a value parsed into typed fields, and its getter
     * and setter pass the same reference in and out, so changes made through one holder show up in
     * the other.
     */
    @Expose
    @SerializedName("json_response")
    private JSONObject json_response;
    @Expose
    @SerializedName("platform_name")
    private String platformName;
    /**
     * Dates, times and timestamps in this class stay as the raw strings from the JSON, and nothing
     * here parses them or checks their format.
     */
    @Expose
    @SerializedName("start_date")
    private String start_date;
    @Expose
    @SerializedName("end_date")
    private String end_date;

    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("duration_in_minutes")
    private double durationInMinutes;
    @Expose
    @SerializedName("distance_in_km")
    private double distanceInKm;
    @Expose
    @SerializedName("month_name")
    private String monthName;

    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("vehicle_id")
    private String vehicleId;
    @Expose
    @SerializedName("vehicle_name")
    private String vehicle_name;
    @Expose
    @SerializedName("user_trip_type")
    private String userTripType;
    @Expose
    @SerializedName("task_name")
    private String task_name;
    @Expose
    @SerializedName("task_id")
    private String taskId;
    @Expose
    @SerializedName("status")
    private boolean status;

    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("total_distance")
    private double totalDistance;
    @Expose
    @SerializedName("polyline")
    private String polyline;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("amount_in_dollars")
    private double amountInDollars;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    public int record_type = 0;
    public boolean is_show;
    public int current_selection = 0;
    public int show_all = 0;

    @Expose
    @SerializedName("potential_saving")
    private double potentialSaving;

    @Expose
    @SerializedName("total_trips")
    private long totalTrips;

    public long getTotalTrips() {
        return totalTrips;
    }

    public void setTotalTrips(long totalTrips) {
        this.totalTrips = totalTrips;
    }

    public double getPotentialSaving() {
        return potentialSaving;
    }

    public void setPotentialSaving(double potentialSaving) {
        this.potentialSaving = potentialSaving;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(long businessType) {
        this.businessType = businessType;
    }

    public long getPersonalType() {
        return personalType;
    }

    public void setPersonalType(long personalType) {
        this.personalType = personalType;
    }

    public double getSaving() {
        return saving;
    }

    public void setSaving(double saving) {
        this.saving = saving;
    }

    public double getAmountInDollars() {
        return amountInDollars;
    }

    public void setAmountInDollars(double amountInDollars) {
        this.amountInDollars = amountInDollars;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getTripType() {
        // Returns an empty string for a null trip type but leaves the field itself null, so the
        // object's state does not change.
        return tripType == null ? "" : tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public long getUnclassifiedType() {
        return unclassifiedType;
    }

    public void setUnclassifiedType(long unclassifiedType) {
        this.unclassifiedType = unclassifiedType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public JSONObject getJson_response() {
        return json_response;
    }

    public void setJson_response(JSONObject json_response) {
        this.json_response = json_response;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getDurationInMinutes() {
        return durationInMinutes;
    }

    public void setDurationInMinutes(double durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    public double getDistanceInKm() {
        return distanceInKm;
    }

    public void setDistanceInKm(double distanceInKm) {
        this.distanceInKm = distanceInKm;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVehicle_name() {

        // Unlike getTripType, this stores the empty string in the field, so the first read changes
        // the object. After that read, Gson writes "" for vehicle_name where it would otherwise
        // leave the key out as null.
        if (vehicle_name == null)
            vehicle_name = "";
        return vehicle_name;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public String getUserTripType() {
        return userTripType;
    }

    public void setUserTripType(String userTripType) {
        this.userTripType = userTripType;
    }

    public String getTaskId() {
        // Same write-back as getVehicle_name: on first read, a null task id becomes a stored empty
        // string.
        if (taskId == null)
            taskId = "";
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getVehicleId() {
        // Turns null into an empty string only in the returned value, as getTripType does, and the
        // field stays null.
        return vehicleId == null ? "" : vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTask_name() {
        // Stores the empty string back into task_name on first read, like getTaskId and
        // getVehicle_name.
        if (task_name == null)
            task_name = "";
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getNotes() {
        // Returns an empty string for null notes without storing it, so the field and any later
        // serialization still see null.
        if (notes == null)
            return "";
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getPolyline() {
        return polyline;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public int getCurrent_selection() {
        return current_selection;
    }

    public void setCurrent_selection(int current_selection) {
        this.current_selection = current_selection;
    }

    /**
     * Leaves every field at its default or initializer, and Gson can call it to create the object
     * before it fills the fields.
     */
    public TripModel() {

    }

    /**
     * Sets only the id, which is the one field equals and hashCode read. Such an instance
     * therefore works as a key for contains, indexOf or remove on a collection of fully loaded
     * trips.
     */
    public TripModel(long id) {
        this.id = id;
    }

    // Trips are considered equal when their ids match.
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check. A
        // subclass instance with the same id also counts as equal.
        if (!(obj instanceof TripModel)) {
            return false;
        }
        // Every other field, such as addresses, coordinates or dates, is ignored here, so two
        // trips with the same id but different contents match, and collections treat them as
        // duplicates.
        return this.id == ((TripModel) obj).id;
    }

    @Override
    public int hashCode() {
        // Casting the long id to int keeps only its low 32 bits, so ids 1 and 4294967297 both hash
        // to 31 + 1 = 32. equals still tells them apart, and equal ids always give equal hashes,
        // which keeps hash-based sets and maps consistent.
        return 31 + (int) this.id;
    }
}
