/*
 * Holds work-hour data read from JSON by Gson, using one recursive type at every level of the
 * structure. An instance can carry a week (the seven day fields), a day (the active flag and the
 * array list), a range (from and to) or a point (time and timezone). Which fields are filled
 * depends only on the JSON node the instance was parsed from; the rest stay null or false. get
 * picks one day out of a week-level instance, and the other accessors read or write single fields.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkHourModel {
    @Expose
    @SerializedName("active")
    private boolean active;
    @Expose
    @SerializedName("FRI")
    private WorkHourModel fri;
    @Expose
    @SerializedName("MON")
    private WorkHourModel mon;
    @Expose
    @SerializedName("SAT")
    private WorkHourModel sat;
    @Expose
    @SerializedName("SUN")
    private WorkHourModel sun;
    @Expose
    @SerializedName("THU")
    private WorkHourModel thu;
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("timezone")
    private String timezone;
    @Expose
    @SerializedName("TUE")
    private WorkHourModel tue;
    @Expose
    @SerializedName("WED")
    private WorkHourModel wed;
    /**
     * Unlike the fields above, array, from and to are package-private, so code in the same package
     * can reach them without the accessors below.
     */
    @Expose
    @SerializedName("array")
    List<WorkHourModel> array;
    @Expose
    @SerializedName("from")
    WorkHourModel from;
    @Expose
    @SerializedName("to")
    WorkHourModel to;

    // 1 = Monday ... 6 = Saturday, anything else = Sunday
    public WorkHourModel get(int i) {
        // Any value outside 1 to 6, including 0, 7 or a negative number, falls through to Sunday,
        // so get(7) and get(0) both return sun. The result is null when that day's key was absent
        // from the JSON.
        if (i == 1) {
            return getMon();
        }
        if (i == 2) {
            return getTue();
        }
        if (i == 3) {
            return getWed();
        }
        if (i == 4) {
            return getThu();
        }
        if (i == 5) {
            return getFri();
        }
        if (i == 6) {
            return getSat();
        }
        return getSun();
    }

    public void setTo(WorkHourModel to) {
        this.to = to;
    }

    public WorkHourModel getTo() {
        return to;
    }

    public void setFrom(WorkHourModel from) {
        this.from = from;
    }

    public WorkHourModel getFrom() {
        return from;
    }

    public void setArray(List<WorkHourModel> array) {
        this.array = array;
    }

    public List<WorkHourModel> getArray() {
        return array;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public WorkHourModel getSat() {
        return sat;
    }

    public void setSat(WorkHourModel sat) {
        this.sat = sat;
    }

    public WorkHourModel getSun() {
        return sun;
    }

    public void setSun(WorkHourModel sun) {
        this.sun = sun;
    }

    public WorkHourModel getWed() {
        return wed;
    }

    public void setWed(WorkHourModel wed) {
        this.wed = wed;
    }

    public WorkHourModel getThu() {
        return thu;
    }

    public void setThu(WorkHourModel thu) {
        this.thu = thu;
    }

    public WorkHourModel getTue() {
        return tue;
    }

    public void setTue(WorkHourModel tue) {
        this.tue = tue;
    }

    public WorkHourModel getFri() {
        return fri;
    }

    public void setFri(WorkHourModel fri) {
        this.fri = fri;
    }

    public WorkHourModel getMon() {
        return mon;
    }

    public void setMon(WorkHourModel mon) {
        this.mon = mon;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
