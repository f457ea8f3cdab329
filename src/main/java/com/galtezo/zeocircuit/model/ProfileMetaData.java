/*
 * Holds per-user settings that Gson reads from JSON keys such as side_of_road, buffer_time_in_min
 * and show_closer_alert. Most string getters turn a missing value into a default so callers can
 * use the result directly: an empty string for side of road, mile tracking date and favorite
 * order, and the text 0 for the fuel amount. The fields after the accessors keep plain Java
 * defaults, except show_closer_alert, which starts as true.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileMetaData {
    @Expose
    @SerializedName("is_support_multiple_sku")
    private boolean is_support_multiple_sku;

    @Expose
    @SerializedName("side_of_road")
    private String side_of_road;

    @Expose
    @SerializedName("fuel_per_mi_km_amount")
    private String fuel_per_mi_km_amount;

    /**
     * Kept as raw text; no date parsing happens here, so the value keeps whatever format the JSON
     * supplies.
     */
    @Expose
    @SerializedName("mile_tracking_enable_date")
    private String mile_tracking_enable_date;

    public boolean isIs_support_multiple_sku() {
        return is_support_multiple_sku;
    }

    public void setIs_support_multiple_sku(boolean is_support_multiple_sku) {
        this.is_support_multiple_sku = is_support_multiple_sku;
    }

    public String getSide_of_road() {
        if(side_of_road == null)
            return "";
        return side_of_road;
    }

    public void setSide_of_road(String side_of_road) {
        this.side_of_road = side_of_road;
    }

    public String getMile_tracking_enable_date() {
        if(mile_tracking_enable_date == null)
            return "";
        return mile_tracking_enable_date;
    }

    public void setMile_tracking_enable_date(String mile_tracking_enable_date) {
        this.mile_tracking_enable_date = mile_tracking_enable_date;
    }

    /**
     * Returns the string 0 rather than an empty string when unset, so a caller that parses it as a
     * number gets zero instead of a parse error.
     */
    public String getFuel_per_mi_km_amount() {
        if(fuel_per_mi_km_amount == null)
            return "0";
        return fuel_per_mi_km_amount;
    }

    public void setFuel_per_mi_km_amount(String fuel_per_mi_km_amount) {
        this.fuel_per_mi_km_amount = fuel_per_mi_km_amount;
    }

    public long getBuffer_time_in_min() {
        return buffer_time_in_min;
    }

    public void setBuffer_time_in_min(long buffer_time_in_min) {
        this.buffer_time_in_min = buffer_time_in_min;
    }

    public boolean isShow_unique_id() {
        return show_unique_id;
    }

    public void setShow_unique_id(boolean show_unique_id) {
        this.show_unique_id = show_unique_id;
    }

    public boolean isShow_closer_alert() {
        return show_closer_alert;
    }

    public void setShow_closer_alert(boolean show_closer_alert) {
        this.show_closer_alert = show_closer_alert;
    }

    /**
     * Unlike the other string getters, this one returns null when the key is absent.
     */
    public String getCustomLocationMessage() {
        return customLocationMessage;
    }

    public void setCustomLocationMessage(String customLocationMessage) {
        this.customLocationMessage = customLocationMessage;
    }

    public boolean isAsk_industry() {
        return ask_industry;
    }

    public void setAsk_industry(boolean ask_industry) {
        this.ask_industry = ask_industry;
    }

    public String getFavorite_order() {
        if(favorite_order == null)
            return "";
        return favorite_order;
    }

    public void setFavorite_order(String favorite_order) {
        this.favorite_order = favorite_order;
    }

    @Expose
    @SerializedName("show_unique_id")
    private boolean show_unique_id;
    @Expose
    @SerializedName("buffer_time_in_min")
    private long buffer_time_in_min;
    /**
     * Defaults to true. Gson builds the object with the implicit no-argument constructor, so the
     * alert stays on when show_closer_alert is missing from the JSON.
     */
    @Expose
    @SerializedName("show_closer_alert")
    private boolean show_closer_alert = true;
    @Expose
    @SerializedName("ask_industry")
    private boolean ask_industry;
    @Expose
    @SerializedName("custom_location_message")
    private String customLocationMessage;
    @Expose
    @SerializedName("favorite_order")
    private String favorite_order;
}
