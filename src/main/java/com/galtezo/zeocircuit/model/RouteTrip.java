package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

import java.util.ArrayList;

public class RouteTrip {

    /**
     * When the field is null, each call returns a new empty list that is not stored. Adding to it
     * does not change this object; use setDone_stop_ids to keep values.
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

    @a_2
    @c_2("done_stop_ids")
    private ArrayList<Long> done_stop_ids;

    @a_2
    @c_2("route_id")
    private int route_id;


}
