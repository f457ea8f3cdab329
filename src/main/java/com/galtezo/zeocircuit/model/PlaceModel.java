/*
 * Public-field place record; place_id starts empty, place_name null.
 */
package com.galtezo.zeocircuit.model;

public class PlaceModel {
    public String place_name, place_id = "";
    public double latitude, longitute;
    public boolean is_favourite;
}
