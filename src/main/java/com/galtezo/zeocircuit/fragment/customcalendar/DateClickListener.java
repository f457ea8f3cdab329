/*
 * Callback for a tap or a long press on a calendar date.
 */
package com.galtezo.zeocircuit.fragment.customcalendar;

import java.util.Date;

public interface DateClickListener {
    void onDateClick(Date date);

    void onDateLongClick(Date date);
}
