/*
 * Carries three payment fields (plan id, payment type and address state) mapped to JSON keys
 * through Gson. It has plain accessors and no checks.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagbrasil {

    /**
     * Every field is a String, so a missing key gives null from its getter, not "".
     */
    @Expose
    @SerializedName("plan_id")
    private String planId;
    @Expose
    @SerializedName("payment_type")
    private String paymentType;
    @Expose
    @SerializedName("address_state")
    private String addressState;

    public String getAddressState() {
        return addressState;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPlanId() {
        return planId;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
