/*
 * Holds one list of strings per attribute, read from JSON keys that mostly contain spaces, such as
 * "full address" and "customer mobile". Every field starts as null and stays null when its key is
 * absent, and no getter supplies a default, so callers must null-check each list. Getters and
 * setters pass the list reference straight through with no copy, so changes a caller makes to a
 * returned list also show in the model.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoMapModel {


    /**
     * The serialized name contains a space, so the JSON key must be exactly "full address". The
     * Java field name has no effect on parsing, and the same applies to every spaced key below.
     */
    @Expose
    @SerializedName("full address")
    private List<String> fullAddress = null;
    @Expose
    @SerializedName("house number")
    private List<String> houseNumber = null;

    @Expose
    @SerializedName("street address")
    private List<String> streetAddress = null;

    @Expose
    @SerializedName("city")
    private List<String> city = null;

    @Expose
    @SerializedName("pincode")
    private List<String> pincode = null;

    @Expose
    @SerializedName("locality")
    private List<String> locality = null;

    @Expose
    @SerializedName("state")
    private List<String> state = null;

    @Expose
    @SerializedName("country")
    private List<String> country = null;

    /**
     * Latitude and longitude are kept as lists of strings, not numbers, so any conversion to
     * double, and handling of bad text, is left to whoever reads them.
     */
    @Expose
    @SerializedName("latitude")
    private List<String> latitude = null;

    @Expose
    @SerializedName("longitude")
    private List<String> longitude = null;

    @Expose
    @SerializedName("customer name")
    private List<String> customerName = null;

    @Expose
    @SerializedName("customer mobile")
    private List<String> customerMobile = null;

    @Expose
    @SerializedName("customer email")
    private List<String> customerEmail = null;

    @Expose
    @SerializedName("notes")
    private List<String> notes = null;

    /**
     * Start time, end time and stop duration are also raw strings; nothing here checks their
     * format or that a start comes before an end.
     */
    @Expose
    @SerializedName("start time")
    private List<String> startTime = null;

    @Expose
    @SerializedName("end time")
    private List<String> endTime = null;

    @Expose
    @SerializedName("stop duration")
    private List<String> stopDuration = null;

    @Expose
    @SerializedName("stop type")
    private List<String> stopType = null;

    /**
     * Starts with a capital letter, unlike the other fields. Gson still maps it through the
     * "parcel count" key, because only the annotation decides the JSON name.
     */
    @Expose
    @SerializedName("parcel count")
    private List<String> ParcelCount = null;

    /**
     * Capitalized like ParcelCount; the JSON key "linked stop" is what binds it.
     */
    @Expose
    @SerializedName("linked stop")
    private List<String> LinkedStop = null;

    @Expose
    @SerializedName("order number")
    private List<String> orderNumber = null;


    /**
     * Keyed as the single word "nickname", unlike the spaced keys above, so a JSON key written as
     * "nick name" would not fill it.
     */
    @Expose
    @SerializedName("nickname")
    private List<String> nickname = null;

    /**
     * Like every getter in this class, returns the stored list reference, or null when the key was
     * absent.
     */
    public List<String> getCity() {
        return city;
    }

    public List<String> getCountry() {
        return country;
    }

    public List<String> getCustomerEmail() {
        return customerEmail;
    }

    public List<String> getCustomerMobile() {
        return customerMobile;
    }

    public List<String> getCustomerName() {
        return customerName;
    }

    public List<String> getEndTime() {
        return endTime;
    }

    public List<String> getFullAddress() {
        return fullAddress;
    }

    public List<String> getHouseNumber() {
        return houseNumber;
    }

    public List<String> getLatitude() {
        return latitude;
    }

    /**
     * Reads the capitalized LinkedStop field, which may be null.
     */
    public List<String> getLinkedStop() {
        return LinkedStop;
    }

    public List<String> getLocality() {
        return locality;
    }

    public List<String> getLongitude() {
        return longitude;
    }

    public List<String> getNickname() {
        return nickname;
    }

    public List<String> getNotes() {
        return notes;
    }

    public List<String> getOrderNumber() {
        return orderNumber;
    }

    public List<String> getParcelCount() {
        return ParcelCount;
    }

    public List<String> getPincode() {
        return pincode;
    }

    public List<String> getStartTime() {
        return startTime;
    }

    public List<String> getState() {
        return state;
    }

    public List<String> getStopDuration() {
        return stopDuration;
    }

    public List<String> getStopType() {
        return stopType;
    }

    public List<String> getStreetAddress() {
        return streetAddress;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public void setCountry(List<String> country) {
        this.country = country;
    }

    public void setCustomerEmail(List<String> customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerMobile(List<String> customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(List<String> customerName) {
        this.customerName = customerName;
    }

    public void setEndTime(List<String> endTime) {
        this.endTime = endTime;
    }

    public void setFullAddress(List<String> fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setHouseNumber(List<String> houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setLatitude(List<String> latitude) {
        this.latitude = latitude;
    }

    /**
     * The parameter linkedStop is lower-case and the field LinkedStop is capitalized, so the plain
     * assignment needs no this. qualifier and nothing is shadowed.
     */
    public void setLinkedStop(List<String> linkedStop) {
        LinkedStop = linkedStop;
    }

    public void setLocality(List<String> locality) {
        this.locality = locality;
    }

    public void setLongitude(List<String> longitude) {
        this.longitude = longitude;
    }

    public void setNickname(List<String> nickname) {
        this.nickname = nickname;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    public void setOrderNumber(List<String> orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Same pattern as setLinkedStop: parcelCount and ParcelCount differ only in case, so the
     * assignment reaches the field directly.
     */
    public void setParcelCount(List<String> parcelCount) {
        ParcelCount = parcelCount;
    }

    public void setPincode(List<String> pincode) {
        this.pincode = pincode;
    }

    public void setStartTime(List<String> startTime) {
        this.startTime = startTime;
    }

    public void setState(List<String> state) {
        this.state = state;
    }

    public void setStopDuration(List<String> stopDuration) {
        this.stopDuration = stopDuration;
    }

    public void setStopType(List<String> stopType) {
        this.stopType = stopType;
    }

    public void setStreetAddress(List<String> streetAddress) {
        this.streetAddress = streetAddress;
    }
}
