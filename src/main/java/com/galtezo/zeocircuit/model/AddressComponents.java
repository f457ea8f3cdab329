/*
 * Maps one address component from JSON: a long name, a short name and a list of type tags.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AddressComponents {

    @SerializedName("long_name")
    @Expose
    private String longName;
    @SerializedName("short_name")
    @Expose
    private String shortName;
    @SerializedName("types")
    @Expose
    private List<String> types = null;

    /**
     * Returns an empty string instead of null, so callers can compare or concatenate without a
     * check. getShortName has no such guard and may return null.
     */
    public String getLongName() {
        if (longName==null){
            return "";
        } else {
            return longName;
        }
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * When types is null, this returns a new empty ArrayList on each call, so anything added to
     * that list is not kept in the model.
     */
    public List<String> getTypes() {
        if (types==null){
            return new ArrayList<>();
        } else {
            return types;
        }

    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

}
