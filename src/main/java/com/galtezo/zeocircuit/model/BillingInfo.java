/*
 * Holds billing and customer details bound to JSON keys, including a nested Pagbrasil object under
 * the pagbrasil key and an integer amount under amount_brl. Every member is a plain getter or
 * setter with no validation. String fields stay null when their keys are missing, and the amount
 * stays 0.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillingInfo {


    /**
     * A string bound to the utf8 key, passed through unchanged like action, controller and commit
     * below.
     */
    @Expose
    @SerializedName("utf8")
    private String utf8;

    @Expose
    @SerializedName("customer_taxid")
    private String customerTaxid;

    @Expose
    @SerializedName("customer_phone")
    private String customerPhone;

    @Expose
    @SerializedName("customer_name")
    private String customerName;

    @Expose
    @SerializedName("address_zip")
    private String addressZip;

    @Expose
    @SerializedName("address_city")
    private String addressCity;

    @Expose
    @SerializedName("address_street")
    private String addressStreet;

    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * Stored and returned exactly as it arrives in the authenticity_token key, with no change by
     * this class.
     */
    @Expose
    @SerializedName("authenticity_token")
    private String authenticityToken;

    /**
     * Gson builds a Pagbrasil instance from this key when it holds a JSON object, and the field
     * stays null when the key is absent.
     */
    @Expose
    @SerializedName("pagbrasil")
    private Pagbrasil pagbrasil;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("controller")
    private String controller;

    @Expose
    @SerializedName("commit")
    private String commit;

    /**
     * An int, so a missing key leaves 0. A fractional JSON value such as 12.5 cannot be read as an
     * int and makes Gson fail to parse the object.
     */
    @Expose
    @SerializedName("amount_brl")
    private int amountBrl;

    /**
     * Both id and user_id are strings, so Gson reads a numeric JSON value such as 42 as the text
     * "42".
     */
    @Expose
    @SerializedName("id")
    private String id;

    public String getAction() {
        return action;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressStreet() {
        return addressStreet;
    }

    public String getAddressZip() {
        return addressZip;
    }

    public int getAmountBrl() {
        return amountBrl;
    }

    public String getAuthenticityToken() {
        return authenticityToken;
    }

    public String getCommit() {
        return commit;
    }

    public String getController() {
        return controller;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerTaxid() {
        return customerTaxid;
    }

    public String getId() {
        return id;
    }

    public Pagbrasil getPagbrasil() {
        return pagbrasil;
    }

    public String getUserId() {
        return userId;
    }

    public String getUtf8() {
        return utf8;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressStreet(String addressStreet) {
        this.addressStreet = addressStreet;
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    public void setAmountBrl(int amountBrl) {
        this.amountBrl = amountBrl;
    }

    public void setAuthenticityToken(String authenticityToken) {
        this.authenticityToken = authenticityToken;
    }

    public void setCommit(String commit) {
        this.commit = commit;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerTaxid(String customerTaxid) {
        this.customerTaxid = customerTaxid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPagbrasil(Pagbrasil pagbrasil) {
        this.pagbrasil = pagbrasil;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtf8(String utf8) {
        this.utf8 = utf8;
    }
}
