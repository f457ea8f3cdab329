/*
 * Maps one vehicle record from JSON through Gson and identifies vehicles by id alone. equals and
 * hashCode look only at id, so instances sharing an id but differing in make, notes or selection
 * compare equal and collide in hash sets and maps. The long constructor builds a bare instance for
 * lookups, such as list.indexOf(new VehicleModel(7)).
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleModel {
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("id")
    private long id;
    public boolean is_selected;

    @Expose
    @SerializedName("make")
    private String make;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("nickname")
    private String nickname;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("odometer")
    private String odometer;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_id")
    private long userId;
    @Expose
    @SerializedName("vehicle_display_name")
    private String vehicle_display_name;
    private String vehicle_icon;
    @Expose
    @SerializedName("vehicle_type")
    private String vehicle_type;
    @Expose
    @SerializedName("year")
    private String year;

    public String getYear() {
        return year;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVehicle_icon() {
        return vehicle_icon;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public String getOdometer() {
        return odometer;
    }

    public String getNotes() {
        return notes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getModel() {
        return model;
    }

    public String getMake() {
        return make;
    }

    public long getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getVehicle_display_name() {
        return vehicle_display_name;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public void setVehicle_display_name(String vehicle_display_name) {
        this.vehicle_display_name = vehicle_display_name;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    /**
     * Gson can call this when deserializing. Declaring the long constructor removes the implicit
     * no-argument one, so this one is what keeps it available.
     */
    public VehicleModel(){}
    public VehicleModel(long id){
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check. A
        // subclass instance with the same id also compares equal.
        if (!(o instanceof VehicleModel)) {
            return false;
        }
        VehicleModel u = (VehicleModel) o;
        return id == u.id;
    }

    @Override
    public int hashCode() {
        int result = 31;
        // Adds id to 31 and truncates to int, so equal ids always hash equally, as equals
        // requires. Ids differing by a multiple of 2^32 also collide: 1 and 4294967297 both give
        // 32.
        return (int)(result + id);
    }
}
