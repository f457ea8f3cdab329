/*
 * Holds an id and two date-time strings that start empty, not null.
 */
package com.galtezo.zeocircuit.model;

public class TimeModel {

    public long id;
    public String start_datetime = "";
    public String end_datetime = "";

}
