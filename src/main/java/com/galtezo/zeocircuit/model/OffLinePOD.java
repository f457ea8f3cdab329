/*
 * Holds an offline record's file path, route and stop ids, URL and type in public fields with no
 * accessors.
 */
package com.galtezo.zeocircuit.model;

public class OffLinePOD {

    public String file_path;
    public long route_id;
    public long stop_id;
    public String web_url;
    public String type;
}
