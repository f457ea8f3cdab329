/*
 * Holds one payment transaction decoded from JSON by Gson, covering ids, amount, payment type,
 * intent id, status and client id, raw intent and confirm responses, timestamps, currency and
 * contact details. Getters return their fields unchanged except getCurrency, which upper-cases the
 * code and maps null to "", and setters store values as given.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionModel {

    @SerializedName("id")
    @Expose
    private long id;

    /**
     * Bound to the JSON key user_id; a primitive long that reads 0 when the key is absent.
     */
    @SerializedName("user_id")
    @Expose
    private long userId;

    /**
     * Kept as the server's string, so no numeric parsing or rounding happens here; callers that
     * compute with it must parse it.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    @SerializedName("payment_intent_id")
    @Expose
    private String paymentIntentId;

    @SerializedName("payment_intent_status")
    @Expose
    private String paymentIntentStatus;

    @SerializedName("payment_intent_client_id")
    @Expose
    private String paymentIntentClientId;

    /**
     * Declared as Object, so Gson fills it with generic values, such as a map for a JSON object,
     * rather than a typed class; readers must check the type and cast.
     */
    @SerializedName("payment_intent_response")
    @Expose
    private Object paymentIntentResponse;

    @SerializedName("payment_confirm_response")
    @Expose
    private Object paymentConfirmResponse;

    /**
     * Timestamps stay unparsed strings.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("currency")
    @Expose
    private String currency;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Upper-cases a present code, so "usd" becomes "USD", and returns "" for null;
     * StatusModel.getCurrency instead defaults to "USD" and keeps the case.
     */
    public String getCurrency() {
        return currency != null ? currency.toUpperCase() : "";
    }

    /**
     * Unlike getCurrency, this and the other string getters may return null.
     */
    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public Object getPaymentConfirmResponse() {
        return paymentConfirmResponse;
    }

    public String getPaymentIntentClientId() {
        return paymentIntentClientId;
    }

    public String getPaymentIntentId() {
        return paymentIntentId;
    }

    public Object getPaymentIntentResponse() {
        return paymentIntentResponse;
    }

    public String getPaymentIntentStatus() {
        return paymentIntentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Stores the value unchanged, so its case is normalized only when getCurrency reads it.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPaymentConfirmResponse(Object paymentConfirmResponse) {
        this.paymentConfirmResponse = paymentConfirmResponse;
    }

    public void setPaymentIntentClientId(String paymentIntentClientId) {
        this.paymentIntentClientId = paymentIntentClientId;
    }

    public void setPaymentIntentId(String paymentIntentId) {
        this.paymentIntentId = paymentIntentId;
    }

    /**
     * Accepts any object; nothing checks that it matches the shape Gson would produce.
     */
    public void setPaymentIntentResponse(Object paymentIntentResponse) {
        this.paymentIntentResponse = paymentIntentResponse;
    }

    public void setPaymentIntentStatus(String paymentIntentStatus) {
        this.paymentIntentStatus = paymentIntentStatus;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Sets the id bound to the JSON key user_id.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }
}
