package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * Holds plan, payment type and address state as strings with no defaults, so every getter may
 * return null.
 */
public class Pagbrasil {

    @a_2
    @c_2("plan_id")
    private String planId;
    @a_2
    @c_2("payment_type")
    private String paymentType;
    @a_2
    @c_2("address_state")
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
