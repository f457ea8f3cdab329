package com.galtezo.zeocircuit.fragment.customcalendar;

import java.util.Calendar;

/**
 * The date format and day comparisons of the custom calendar.
 */
public final class CalendarFormats {

    /**
     * Layout of the dates the calendar's events carry and the date picker hands back.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    private CalendarFormats() {
    }

    /**
     * The day the calendar marks with its event colour: today.
     */
    public static boolean isEventDay(Calendar date) {
        Calendar today = Calendar.getInstance();
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }
}
