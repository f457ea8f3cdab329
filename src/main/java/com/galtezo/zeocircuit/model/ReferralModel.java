/*
 * Data holder for one referral payout or credit entry as read from or written to JSON by Gson:
 * amount, currency, status, transfer details and the users involved. Every accessor reads or
 * writes its field unchanged. Absent String keys stay null and absent numeric keys stay 0, with no
 * defaults applied here, unlike the empty-string getters in RedeemedModel.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralModel {

    /**
     * Kept as a double as parsed, with no rounding. Any formatting to currency precision must
     * happen where the value is shown.
     */
    @Expose
    @SerializedName("amount")
    private double amount;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("id")
    private long id;
    @Expose
    @SerializedName("linked_table_id")
    private long linkedTableId;
    /**
     * A free-form String with no check against a fixed set of values, so comparisons elsewhere
     * must match the server's text exactly.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Declared as Object, so its runtime type follows the JSON value (for example a String, a
     * Number or null). Callers must check before casting.
     */
    @Expose
    @SerializedName("transfer_date")
    private Object transferDate;
    @Expose
    @SerializedName("transfer_type")
    private String transferType;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_by")
    private long userBy;
    @Expose
    @SerializedName("user_by_display_name")
    private String userByDisplayName;
    @Expose
    @SerializedName("user_id")
    private long userId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLinkedTableId() {
        return linkedTableId;
    }

    public void setLinkedTableId(long linkedTableId) {
        this.linkedTableId = linkedTableId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Object transferDate) {
        this.transferDate = transferDate;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public long getUserBy() {
        return userBy;
    }

    public void setUserBy(long userBy) {
        this.userBy = userBy;
    }

    public String getUserByDisplayName() {
        return userByDisplayName;
    }

    public void setUserByDisplayName(String userByDisplayName) {
        this.userByDisplayName = userByDisplayName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
