package com.app.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's plan status, the plans offered, and the referral state with its coupon.
 */
public class UserData {

    @SerializedName("is_paid")
    public boolean paid;
    @SerializedName("is_subscribed")
    public boolean subscribed;
    @SerializedName("trial_active")
    public boolean trialActive;
    /**
     * Percent off that a validated key gives on the plans.
     */
    @SerializedName("key_discount")
    public long keyDiscount;
    public List<Plan> plans;
    @SerializedName("referral_info")
    public ReferralInfo referralInfo;
    public Coupon coupon;
    @SerializedName("referral_days")
    public int referralDays;
    @SerializedName("referral_months")
    public int referralMonths;
}
