/*
 * Bundles org.json arrays and two flags in public fields with no accessors, so callers read and
 * write them directly.
 */
package com.galtezo.zeocircuit.model;

import org.json.JSONArray;

public class LegsModel {

    public JSONArray legs;
    public boolean need_pending_action;
    public boolean is_from_optimize;
    public JSONArray unassign_legs;
    public JSONArray temp_route_stops;
}
