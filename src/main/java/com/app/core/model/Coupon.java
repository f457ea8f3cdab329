package com.app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon earned by referring, valid for validityDays.
 */
public class Coupon {

    public String code;
    @SerializedName("validity_days")
    public int validityDays;
}
