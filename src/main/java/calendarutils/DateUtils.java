package calendarutils;

import java.util.Calendar;

/**
 * Date comparisons for the calendar screens.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Whether both calendars fall on the same day of the same year, whatever their times.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
