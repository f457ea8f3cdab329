package calendarview;

import java.util.Date;

/**
 * Told when a day of the calendar is picked and when another month is shown.
 */
public interface CalendarListener {

    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
