package com.app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The plans and referral reply of the payment flow sheet (also cached as "referal_message").
 */
public class ApiResponse {

    @SerializedName("status")
    public boolean success;
    @SerializedName("code")
    public int statusCode;
    public String message;
    public UserData data;
}
