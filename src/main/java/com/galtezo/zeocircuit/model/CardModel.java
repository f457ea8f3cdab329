/*
 * Represents card data from JSON, such as brand, last four digits, expiry and a fingerprint. It
 * may also hold a second CardModel under the card key. Because of this nesting, the same class can
 * read both an outer object and its inner card object, so callers may need getCard() to reach the
 * fields they want.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardModel {


    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Expiry year and month are longs, so a missing key leaves 0, which cannot be told apart from
     * a real zero.
     */
    @Expose
    @SerializedName("exp_year")
    private long expYear;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("funding")
    private String funding;

    /**
     * Package-private, unlike the other fields, and of this class's own type, so Gson recurses one
     * level for each nested card object. It is null when the key is absent.
     */
    @Expose
    @SerializedName("card")
    CardModel card;

    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds. For example, a JSON object
     * becomes a map, a number becomes a Double, and null stays null; generatedFrom below works the
     * same way.
     */
    @Expose
    @SerializedName("wallet")
    private Object wallet;

    @Expose
    @SerializedName("fingerprint")
    private String fingerprint;

    @Expose
    @SerializedName("exp_month")
    private long expMonth;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("generated_from")
    private Object generatedFrom;

    @Expose
    @SerializedName("last4")
    private String last4;

    public String getBrand() {
        return brand;
    }

    public CardModel getCard() {
        return card;
    }

    public String getCountry() {
        return country;
    }

    public long getExpMonth() {
        return expMonth;
    }

    public long getExpYear() {
        return expYear;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getFunding() {
        return funding;
    }

    public Object getGeneratedFrom() {
        return generatedFrom;
    }

    public String getId() {
        return id;
    }

    public String getLast4() {
        return last4;
    }

    public Object getWallet() {
        return wallet;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCard(CardModel card) {
        this.card = card;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExpMonth(long expMonth) {
        this.expMonth = expMonth;
    }

    public void setExpYear(long expYear) {
        this.expYear = expYear;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setFunding(String funding) {
        this.funding = funding;
    }

    public void setGeneratedFrom(Object generatedFrom) {
        this.generatedFrom = generatedFrom;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public void setWallet(Object wallet) {
        this.wallet = wallet;
    }
}
