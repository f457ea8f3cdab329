/*
 * Carries extra details for an address read from JSON: a nickname, a code, a verification flag, a
 * location type and a delivery count. Its three string getters turn null into an empty string. The
 * primitive fields default to false and 0 when their keys are missing.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressTyped {


    @Expose
    @SerializedName("nick_name")
    private String nick_name;

    @Expose
    @SerializedName("qr_otp_code")
    private String qr_otp_code;

    @Expose
    @SerializedName("is_verified")
    private boolean is_verified;

    @Expose
    @SerializedName("geocode_location_type")
    private String geocode_location_type;

    /**
     * A long, so an absent delivery_count reads as 0 and looks the same as a real count of zero.
     */
    @Expose
    @SerializedName("delivery_count")
    private long delivery_count ;

    public long getDelivery_count() {
        return delivery_count;
    }

    public String getGeocode_location_type() {
        if (geocode_location_type==null){
            return "";
        }else {
            return geocode_location_type;
        }
    }

    public String getNick_name() {
        if (nick_name==null){
            return "";
        }else {
            return nick_name;
        }
    }

    /**
     * Uses an early return instead of if/else, but it behaves like the other string getters here:
     * null becomes an empty string.
     */
    public String getQr_otp_code() {
        if (qr_otp_code==null){
            return "";
        }
        return qr_otp_code;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public void setDelivery_count(long delivery_count) {
        this.delivery_count = delivery_count;
    }

    public void setGeocode_location_type(String geocode_location_type) {
        this.geocode_location_type = geocode_location_type;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setQr_otp_code(String qr_otp_code) {
        this.qr_otp_code = qr_otp_code;
    }
}
