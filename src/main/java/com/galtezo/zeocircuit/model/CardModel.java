package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

/**
 * Card details. It may nest another CardModel under the same type, so readers may need to check
 * both levels.
 */
public class CardModel {


    @a_2
    @c_2("id")
    private String id;

    /**
     * Long, and 0 when never set, so 0 shows a missing expiry year.
     */
    @a_2
    @c_2("exp_year")
    private long expYear;

    @a_2
    @c_2("country")
    private String country;

    @a_2
    @c_2("funding")
    private String funding;

    /**
     * Package-private and self-typed, so each level can hold another level or null.
     */
    @a_2
    @c_2("card")
    CardModel card;

    /**
     * Typed Object, so callers must check the runtime type before casting.
     */
    @a_2
    @c_2("wallet")
    private Object wallet;

    @a_2
    @c_2("fingerprint")
    private String fingerprint;

    /**
     * Like expYear, this reads 0 when never set, which is not a valid month.
     */
    @a_2
    @c_2("exp_month")
    private long expMonth;

    @a_2
    @c_2("brand")
    private String brand;

    /**
     * Typed Object like wallet, so the same type check applies.
     */
    @a_2
    @c_2("generated_from")
    private Object generatedFrom;

    /**
     * A String, so leading zeros are kept, for example "0042".
     */
    @a_2
    @c_2("last4")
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
