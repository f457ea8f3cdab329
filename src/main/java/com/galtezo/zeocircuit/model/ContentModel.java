package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A content page; its description is HTML.
 */
public class ContentModel {

    @Expose
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }
}
