/*
 * Pairs a route id with the ids of its finished stops, as read from JSON by Gson. The list getter
 * never returns null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RouteTrip {

    /**
     * When the field is null, a new empty list comes back each call and is not stored. Adding to
     * that list therefore changes nothing here, and setDone_stop_ids must be used to keep ids.
     */
    public ArrayList<Long> getDone_stop_ids() {
        if(done_stop_ids==null){
            return new ArrayList<>();
        }
        return done_stop_ids;
    }

    public void setDone_stop_ids(ArrayList<Long> done_stop_ids) {
        this.done_stop_ids = done_stop_ids;
    }

    public int getRoute_id() {
        return route_id;
    }

    public void setRoute_id(int route_id) {
        this.route_id = route_id;
    }

    @Expose
    @SerializedName("done_stop_ids")
    private ArrayList<Long> done_stop_ids;

    @Expose
    @SerializedName("route_id")
    private int route_id;


}
