package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * Mixes primitive ids with boxed Boolean flags. Only three getters turn null Strings into "".
 */
public class FleetUserModel {


    /**
     * Both ids are primitive longs and read 0 when never set.
     */
    @a_2
    @c_2("user_id")
    private long userId;

    @a_2
    @c_2("id")
    private long id;

    @a_2
    @c_2("fleet_company_name")
    private String fleetCompanyName;

    @a_2
    @c_2("designation")
    private String designation;

    @a_2
    @c_2("status")
    private String status;

    @a_2
    @c_2("created_at")
    private String createdAt;

    @a_2
    @c_2("updated_at")
    private String updatedAt;

    @a_2
    @c_2("contact_phone_number")
    private String contactPhoneNumber;

    @a_2
    @c_2("contact_email")
    private String contactEmail;

    @a_2
    @c_2("contact_name")
    private String contactName;

    /**
     * Boxed Boolean, so it can be null. Unboxing it directly, as in if (getReferenceFlag()),
     * throws NullPointerException.
     */
    @a_2
    @c_2("reference_flag")
    private Boolean referenceFlag;

    /**
     * Same null risk as referenceFlag.
     */
    @a_2
    @c_2("coupon_flag")
    private Boolean couponFlag;

    /**
     * Package-private, filled from the "coupon" key, and may be null.
     */
    @a_2
    @c_2("coupon")
    RedeemedModel redeemedModel;


    /**
     * Has no "" fallback, unlike contactName, so it can return null.
     */
    public String getContactEmail() {
        return contactEmail;
    }

    /**
     * Never returns null.
     */
    public String getContactName() {
        if (contactName==null){
            return "";
        } else {
            return contactName;
        }
    }

    /**
     * Can return null, like contactEmail.
     */
    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    /**
     * Can return null. See the note at referenceFlag.
     */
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

    /**
     * Can return null. Compare it as "x".equals(getStatus()).
     */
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
