/*
 * Maps a work-history entry from JSON: a company name plus start and end dates.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExperienceModel {

    @Expose
    @SerializedName("company_name")
    private String company_name;

    /**
     * The dates stay as unparsed strings, so nothing here checks their format or that end_date
     * comes after start_date. Either one may be null.
     */
    @Expose
    @SerializedName("start_date")
    private String start_date;

    @Expose
    @SerializedName("end_date")
    private String end_date;

    public String getCompany_name() {
        return company_name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
