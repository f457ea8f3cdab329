/*
 * Bundles user, route and stop ids with a type, file path, web URL, report time, time zone and app
 * version details. The fields are public and have no serialization annotations. The no-argument
 * constructor leaves every field at its Java default, and the full constructor assigns each
 * argument to the field of the same name.
 */
package com.galtezo.zeocircuit.model;

public class PodNotExistModel {
    public long user_id;
    public long route_id;
    public long stop_id;
    public String type;
    public String file_path;
    public String web_url;
    public String reported_at;
    public String time_zone;
    public String app_version;
    public int version_code;
    public String env;

    public PodNotExistModel(){
        super();
    }

    public PodNotExistModel(long user_id, long route_id, long stop_id, String type,String file_path, String web_url,
                            String reported_at, String time_zone, String app_version, int version_code, String env) {
        this.user_id = user_id;
        this.route_id = route_id;
        this.stop_id = stop_id;
        this.type = type;
        this.file_path = file_path;
        this.web_url = web_url;
        this.reported_at = reported_at;
        this.time_zone = time_zone;
        this.app_version = app_version;
        this.version_code = version_code;
        this.env = env;
    }
}
