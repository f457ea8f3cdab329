package calendarview;

import com.galtezo.zeocircuit.fragment.customcalendar.DayView2;

/**
 * Styles a day of the calendar each time it is drawn.
 */
public interface DayDecorator {

    void decorate(DayView2 dayView);
}
