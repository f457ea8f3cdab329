package com.galtezo.zeocircuit.model;

import O3.FieldMarker;
import O3.ApiKey;

/**
 * Two schedules, each with its own enabled flag. Nothing here ties a flag to its WorkHourModel, so
 * a flag may be true while its hours are null, or the reverse.
 */
public class UserWorksModel {
    @FieldMarker
    @ApiKey("shift_hours_enabled")
    private boolean shiftHoursEnabled;
    @FieldMarker
    @ApiKey("shift_timing_hours")
    private WorkHourModel shiftTimingHours;
    @FieldMarker
    @ApiKey("working_hours")
    private WorkHourModel workingHours;
    @FieldMarker
    @ApiKey("working_hours_enabled")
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
