/*
 * Holds one calendar event's note, date, background colour and type as strings; only the date and
 * the colour have getters.
 */
package com.galtezo.zeocircuit.fragment.customcalendar;

public class EventModel {



        private String note;
        private String date;
        private String bgColor;
        private String eventType;

         public String getBgColor() {
                return bgColor;
         }

         public String getDate() {
                return date;
         }

}
