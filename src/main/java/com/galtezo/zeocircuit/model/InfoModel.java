/*
 * Holds a payment or subscription info record from JSON: created and paid flags, a title, a
 * message, an amount with its currency, and two date strings. Every accessor passes its field
 * through unchanged, so absent keys give false, 0.0 or null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoModel {

    /**
     * created and paid are primitive booleans, so a missing key cannot be told apart from an
     * explicit false.
     */
    @Expose
    @SerializedName("created")
    private boolean created;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("paid")
    private boolean paid;

    @Expose
    @SerializedName("subscribed_date")
    private String subscribedDate;

    /**
     * A binary double, so a value such as 0.1 is held only approximately. Read it together with
     * currency, which may be null.
     */
    @Expose
    @SerializedName("amount")
    private double amount;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("created_date")
    private String createdDate;

    public double getAmount() {
        return amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMessage() {
        return message;
    }

    public String getSubscribedDate() {
        return subscribedDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setSubscribedDate(String subscribedDate) {
        this.subscribedDate = subscribedDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
