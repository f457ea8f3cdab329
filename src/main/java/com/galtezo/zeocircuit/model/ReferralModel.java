package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * One referral payout record. No field is validated or derived from another.
 */
public class ReferralModel {

    /**
     * A double, so adding several amounts can pick up binary rounding. The unit lives separately
     * in currency.
     */
    @a_2
    @c_2("amount")
    private double amount;
    @a_2
    @c_2("created_at")
    private String createdAt;
    @a_2
    @c_2("currency")
    private String currency;
    @a_2
    @c_2("id")
    private long id;
    @a_2
    @c_2("linked_table_id")
    private long linkedTableId;
    /**
     * A plain String. No fixed set of statuses is enforced here.
     */
    @a_2
    @c_2("status")
    private String status;
    /**
     * Typed as Object, so callers must check the runtime type before using it as a date.
     */
    @a_2
    @c_2("transfer_date")
    private Object transferDate;
    @a_2
    @c_2("transfer_type")
    private String transferType;
    @a_2
    @c_2("updated_at")
    private String updatedAt;
    @a_2
    @c_2("user_by")
    private long userBy;
    /**
     * Kept as its own value, not looked up from userBy, so the two can disagree if only one is
     * set.
     */
    @a_2
    @c_2("user_by_display_name")
    private String userByDisplayName;
    @a_2
    @c_2("user_id")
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
