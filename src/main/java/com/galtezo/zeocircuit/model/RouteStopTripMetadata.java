/*
 * Holds two payment proof values for a stop, read from JSON by Gson. Both getters turn null into
 * an empty string. The fields are public, though, so direct reads still see null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteStopTripMetadata {

    @Expose
    @SerializedName("pod_payment_photo_url")
    public String pod_payment_photo_url;

    /**
     * Returns "" for null, whether the key was absent, arrived as null or was set to null.
     */
    public String getPod_payment_type_note() {
        return pod_payment_type_note==null?"":pod_payment_type_note;
    }

    public void setPod_payment_type_note(String pod_payment_type_note) {
        this.pod_payment_type_note = pod_payment_type_note;
    }

    @Expose
    @SerializedName("pod_payment_type_note")
    public String pod_payment_type_note;

    public String getPod_payment_photo_url() {
        return pod_payment_photo_url==null?"":pod_payment_photo_url;
    }

    public void setPod_payment_photo_url(String pod_payment_photo_url) {
        this.pod_payment_photo_url = pod_payment_photo_url;
    }

}
