/*
 * Holds a fleet membership record read from JSON: numeric ids, company and contact details, a
 * status, timestamps, two Boolean flags and a nested RedeemedModel under the coupon key. Three
 * string getters, for contact name, designation and company name, turn null into an empty string.
 * The rest return their fields as stored, including null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FleetUserModel {


    /**
     * Both ids are primitive longs, so a missing key reads as 0.
     */
    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("fleet_company_name")
    private String fleetCompanyName;

    @Expose
    @SerializedName("designation")
    private String designation;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * created_at and updated_at are kept as raw strings, and nothing here parses or compares them.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("contact_phone_number")
    private String contactPhoneNumber;

    @Expose
    @SerializedName("contact_email")
    private String contactEmail;

    @Expose
    @SerializedName("contact_name")
    private String contactName;

    /**
     * A boxed Boolean rather than a boolean, so it is null when the key is absent. Unboxing it in
     * a condition such as if (getReferenceFlag()) would then throw NullPointerException;
     * couponFlag has the same risk.
     */
    @Expose
    @SerializedName("reference_flag")
    private Boolean referenceFlag;

    @Expose
    @SerializedName("coupon_flag")
    private Boolean couponFlag;

    /**
     * The field name differs from the JSON key coupon. Gson uses the annotation, so renaming the
     * field does not change parsing, but changing the annotation does. Unlike the other fields, it
     * is package-private.
     */
    @Expose
    @SerializedName("coupon")
    RedeemedModel redeemedModel;


    public String getContactEmail() {
        return contactEmail;
    }

    /**
     * Null-safe, unlike getContactEmail and getContactPhoneNumber, which may return null.
     */
    public String getContactName() {
        if (contactName==null){
            return "";
        } else {
            return contactName;
        }
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public Boolean getCouponFlag() {
        return couponFlag;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDesignation() {
        if (designation==null){
            return "";
        }else {
            return designation;
        }

    }

    public String getFleetCompanyName() {
        if (fleetCompanyName==null){
            return "";
        }else {
            return fleetCompanyName;
        }

    }

    public long getId() {
        return id;
    }

    public RedeemedModel getRedeemedModel() {
        return redeemedModel;
    }

    public Boolean getReferenceFlag() {
        return referenceFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhoneNumber(String contactPhoneNumber) {
        this.contactPhoneNumber = contactPhoneNumber;
    }

    public void setCouponFlag(Boolean couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setFleetCompanyName(String fleetCompanyName) {
        this.fleetCompanyName = fleetCompanyName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRedeemedModel(RedeemedModel redeemedModel) {
        this.redeemedModel = redeemedModel;
    }

    public void setReferenceFlag(Boolean referenceFlag) {
        this.referenceFlag = referenceFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
