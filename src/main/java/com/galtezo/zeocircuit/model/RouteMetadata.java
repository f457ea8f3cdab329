/*
 * Holds two route flags read from JSON by Gson. Both are package-visible booleans that default to
 * false when their keys are absent, and the accessors return them unchanged.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteMetadata {

    @Expose
    @SerializedName("is_sample_route")
    boolean is_sample_route;

    public boolean isIs_sample_route() {
        return is_sample_route;
    }

    public void setIs_sample_route(boolean is_sample_route) {
        this.is_sample_route = is_sample_route;
    }

    public boolean isRoute_start_auto() {
        return route_start_auto;
    }

    public void setRoute_start_auto(boolean route_start_auto) {
        this.route_start_auto = route_start_auto;
    }

    @Expose
    @SerializedName("route_start_auto")
    boolean route_start_auto;
}
