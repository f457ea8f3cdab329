/*
 * Carries two work-hour schedules from JSON, each beside its own boolean flag, mapped by Gson
 * through the @SerializedName keys. Nothing here links a flag to its schedule, so a flag can be
 * true while its WorkHourModel is null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserWorksModel {
    /**
     * Primitive flag: a missing or null key leaves false.
     */
    @Expose
    @SerializedName("shift_hours_enabled")
    private boolean shiftHoursEnabled;
    @Expose
    @SerializedName("shift_timing_hours")
    private WorkHourModel shiftTimingHours;
    @Expose
    @SerializedName("working_hours")
    private WorkHourModel workingHours;
    @Expose
    @SerializedName("working_hours_enabled")
    private boolean workingHoursEnabled;

    public boolean isShiftHoursEnabled() {
        return shiftHoursEnabled;
    }

    public void setShiftHoursEnabled(boolean shiftHoursEnabled) {
        this.shiftHoursEnabled = shiftHoursEnabled;
    }

    public boolean isWorkingHoursEnabled() {
        return workingHoursEnabled;
    }

    public void setWorkingHoursEnabled(boolean workingHoursEnabled) {
        this.workingHoursEnabled = workingHoursEnabled;
    }

    /**
     * Returns null when the JSON had no "shift_timing_hours" object.
     */
    public WorkHourModel getShiftTimingHours() {
        return shiftTimingHours;
    }

    public void setShiftTimingHours(WorkHourModel shiftTimingHours) {
        this.shiftTimingHours = shiftTimingHours;
    }

    public WorkHourModel getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(WorkHourModel workingHours) {
        this.workingHours = workingHours;
    }
}
