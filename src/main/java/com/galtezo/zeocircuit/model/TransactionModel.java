package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * Holds one payment transaction. Only getCurrency alters its value on the way out; every other
 * getter returns the stored value and may return null.
 */
public class TransactionModel {

    @c_2("id")
    @a_2
    private long id;

    @c_2("user_id")
    @a_2
    private long userId;

    /**
     * Kept as a String, not a number, so it must be parsed before any arithmetic, and parsing can
     * fail on a malformed value.
     */
    @c_2("amount")
    @a_2
    private String amount;

    @c_2("payment_type")
    @a_2
    private String paymentType;

    @c_2("payment_intent_id")
    @a_2
    private String paymentIntentId;

    @c_2("payment_intent_status")
    @a_2
    private String paymentIntentStatus;

    @c_2("payment_intent_client_id")
    @a_2
    private String paymentIntentClientId;

    /**
     * Typed Object so that any nested structure can be held. Callers must check the runtime type
     * before casting, and the value may be null.
     */
    @c_2("payment_intent_response")
    @a_2
    private Object paymentIntentResponse;

    @c_2("payment_confirm_response")
    @a_2
    private Object paymentConfirmResponse;

    @c_2("created_at")
    @a_2
    private String createdAt;

    @c_2("updated_at")
    @a_2
    private String updatedAt;

    @c_2("currency")
    @a_2
    private String currency;

    @c_2("email")
    @a_2
    private String email;

    @c_2("phone_number")
    @a_2
    private String phoneNumber;

    public String getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Upper-cased with the default locale, so a stored "usd" reads as "USD". Null gives "", unlike
     * StatusModel.getCurrency, which falls back to "USD".
     */
    public String getCurrency() {
        return currency != null ? currency.toUpperCase() : "";
    }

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
     * Stored as given; upper-casing happens only on read.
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

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
