/*
 * Maps a payment-status response from JSON through Gson: whether a new payment is needed, its
 * title, description and type, the store owner, the nested owner route settings, and an editable
 * flag. Only getNeedPaymentType replaces null. The owner and settings getters return whatever was
 * parsed, which may be null.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInfoModel {

    /**
     * Parsed as a nested StoreOwnerModel object; it stays null if the key is absent.
     */
    @Expose
    @SerializedName("store_owner")
    private StoreOwnerModel storeOwner;
    @Expose
    @SerializedName("need_payment_new_title")
    private String needPaymentNewTitle;
    @Expose
    @SerializedName("need_payment_new_description")
    private String needPaymentNewDescription;
    @Expose
    @SerializedName("need_payment_type")
    private String needPaymentType;
    /**
     * Defaults to false when the key is missing, so an absent value reads as no payment needed.
     */
    @Expose
    @SerializedName("need_payment_new")
    private boolean needPaymentNew;

    /**
     * A nested OwnerRouteSettings, whose own getters supply defaults for their fields. This
     * reference itself may still be null.
     */
    @Expose
    @SerializedName("owner_route_settings")
    private OwnerRouteSettings owner_route_settings;
    @Expose
    @SerializedName("is_editable")
    private boolean is_editable;

    /**
     * Uses a get prefix on a boolean, unlike the is-style getter for is_editable.
     */
    public boolean getNeedPaymentNew() {
        return needPaymentNew;
    }

    public String getNeedPaymentNewDescription() {
        return needPaymentNewDescription;
    }

    public String getNeedPaymentNewTitle() {
        return needPaymentNewTitle;
    }

    /**
     * A missing need_payment_type becomes "", so callers can compare strings without a null check.
     */
    public String getNeedPaymentType() {
        if (needPaymentType == null) return "";
        return needPaymentType;
    }

    public StoreOwnerModel getStoreOwner() {
        return storeOwner;
    }

    /**
     * Returns null when the JSON had no owner_route_settings, so callers must check it before
     * using that object's default-filling getters.
     */
    public OwnerRouteSettings getOwner_route_settings() {
        return owner_route_settings;
    }

    public boolean isIs_editable() {
        return is_editable;
    }

    public void setIs_editable(boolean is_editable) {
        this.is_editable = is_editable;
    }

    public void setNeedPaymentNew(boolean needPaymentNew) {
        this.needPaymentNew = needPaymentNew;
    }

    public void setNeedPaymentNewDescription(String needPaymentNewDescription) {
        this.needPaymentNewDescription = needPaymentNewDescription;
    }

    public void setNeedPaymentNewTitle(String needPaymentNewTitle) {
        this.needPaymentNewTitle = needPaymentNewTitle;
    }

    public void setNeedPaymentType(String needPaymentType) {
        this.needPaymentType = needPaymentType;
    }

    public void setOwner_route_settings(OwnerRouteSettings owner_route_settings) {
        this.owner_route_settings = owner_route_settings;
    }

    public void setStoreOwner(StoreOwnerModel storeOwner) {
        this.storeOwner = storeOwner;
    }

}
