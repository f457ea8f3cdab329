package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One slide of the year's rewind: a figure and the line under it, both shown as text.
 */
public class RewindModel {

    @Expose
    @SerializedName("count")
    private String count;

    @Expose
    @SerializedName("message")
    private String message;

    public String getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }
}
