package com.galtezo.zeocircuit.model;

import O3.a_2;
import O3.c_2;

import java.util.List;

/**
 * Holds account flags, a QR code string, a payment link and message templates. Every getter
 * returns the raw field, with no defaults substituted.
 */
public class AccountStatusModel {

    @c_2("account_status")
    @a_2
    private boolean accountStatus;

    @c_2("qrcode")
    @a_2
    private String qrcode;

    @c_2("show_tip_flag")
    @a_2
    private boolean show_tip_flag;

    @c_2("show_refer_flag")
    @a_2
    private boolean show_refer_flag;

    @c_2("stripe_connect_details_submitted")
    @a_2
    private boolean stripe_connect_details_submitted;

    @c_2("stripe_connect_tip_flag")
    @a_2
    private boolean stripeConnectTipFlag;

    @c_2("payment_link")
    @a_2
    private String payment_link;

    /**
     * Starts null, not empty, so callers must null-check before iterating.
     */
    @c_2("message_templates")
    @a_2
    private List<MessageTemplateModel> messageTemplates_list = null;

    /**
     * Returns the stored list itself, so changes made through it change this model.
     */
    public List<MessageTemplateModel> getMessageTemplates_list() {
        return messageTemplates_list;
    }

    /**
     * May return null. Unlike the AddressTyped getters, there is no fallback to "".
     */
    public String getPayment_link() {
        return payment_link;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * Primitive booleans read false if never set, so an absent value and an explicit false can't
     * be told apart.
     */
    public boolean isAccountStatus() {
        return accountStatus;
    }

    public boolean isShow_refer_flag() {
        return show_refer_flag;
    }

    public boolean isShow_tip_flag() {
        return show_tip_flag;
    }

    public boolean isStripeConnectTipFlag() {
        return stripeConnectTipFlag;
    }

    public boolean isStripe_connect_details_submitted() {
        return stripe_connect_details_submitted;
    }

    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setMessageTemplates_list(List<MessageTemplateModel> messageTemplates_list) {
        this.messageTemplates_list = messageTemplates_list;
    }

    public void setPayment_link(String payment_link) {
        this.payment_link = payment_link;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setShow_refer_flag(boolean show_refer_flag) {
        this.show_refer_flag = show_refer_flag;
    }

    public void setShow_tip_flag(boolean show_tip_flag) {
        this.show_tip_flag = show_tip_flag;
    }

    public void setStripeConnectTipFlag(boolean stripeConnectTipFlag) {
        this.stripeConnectTipFlag = stripeConnectTipFlag;
    }

    public void setStripe_connect_details_submitted(boolean stripe_connect_details_submitted) {
        this.stripe_connect_details_submitted = stripe_connect_details_submitted;
    }
}
