/*
 * Holds the details of one stop as Gson-mapped fields: type, parcel count, duration, start and end
 * times, and notes. The string getters return an empty string for null. The two counts are
 * primitive longs that read as 0 when they are absent.
 */
package com.galtezo.zeocircuit.geminiocrmodel;

import com.google.gson.annotations.SerializedName;

public class StopDetails {
    @SerializedName("stop_type")
    private String stopType;

    @SerializedName("parcel_count")
    private long parcelCount;

    @SerializedName("duration_minutes")
    private long durationMinutes;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("notes")
    private String notes;

    /**
     * A primitive, so callers cannot tell a missing duration from an explicit zero.
     */
    public long getDurationMinutes() {
        return durationMinutes;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public String getNotes() {
        return notes == null ? "" : notes;
    }

    public long getParcelCount() {
        return parcelCount;
    }

    /**
     * Times are kept as plain strings exactly as received and are not parsed here.
     */
    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public String getStopType() {
        return stopType == null ? "" : stopType;
    }

    public void setDurationMinutes(long durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setParcelCount(long parcelCount) {
        this.parcelCount = parcelCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStopType(String stopType) {
        this.stopType = stopType;
    }
}
