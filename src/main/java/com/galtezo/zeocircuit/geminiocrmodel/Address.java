/*
 * Holds one parsed address as Gson-mapped fields: each text part starts as an empty string, and
 * confidence is a nullable number.
 */
package com.galtezo.zeocircuit.geminiocrmodel;

import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("full_address")
    public String full_address = "";
    @SerializedName("house_no")
    public String house_no = "";
    @SerializedName("street")
    public String street = "";
    @SerializedName("locality")
    public String locality = "";
    @SerializedName("city")
    public String city = "";
    @SerializedName("state")
    public String state = "";
    @SerializedName("country")
    public String country = "";
    @SerializedName("postal_code")
    public String postal_code = "";
    /**
     * A boxed Double, so it stays null when no confidence is given rather than reading as 0.
     */
    @SerializedName("confidence")
    public Double confidence;

}
