/*
 * Holds an account-status response parsed by Gson. The @SerializedName on each field binds it to a
 * JSON key, and @Expose keeps that field in play when Gson is built to honour only exposed fields.
 * The getters and setters just read and write those fields, with no checks or defaults.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountStatusModel {

    /**
     * A primitive boolean, so a missing account_status key leaves it false, and callers cannot
     * tell that apart from an explicit false. The same holds for the other boolean flags below.
     */
    @SerializedName("account_status")
    @Expose
    private boolean accountStatus;

    /**
     * Stays null if the key is absent, and getQrcode returns that null rather than an empty
     * string; payment_link below behaves the same way.
     */
    @SerializedName("qrcode")
    @Expose
    private String qrcode;

    @SerializedName("show_tip_flag")
    @Expose
    private boolean show_tip_flag;

    @SerializedName("show_refer_flag")
    @Expose
    private boolean show_refer_flag;

    @SerializedName("stripe_connect_details_submitted")
    @Expose
    private boolean stripe_connect_details_submitted;

    /**
     * Bound to the stripe_connect_tip_flag key, which is separate from show_tip_flag above. The
     * Java names mix camelCase and underscores, but only the serialized names matter to the JSON.
     */
    @SerializedName("stripe_connect_tip_flag")
    @Expose
    private boolean stripeConnectTipFlag;

    @SerializedName("payment_link")
    @Expose
    private String payment_link;

    /**
     * Stays null when the response has no message_templates key. getMessageTemplates_list hands
     * back that null as is, so callers must check it before iterating.
     */
    @SerializedName("message_templates")
    @Expose
    private List<MessageTemplateModel> messageTemplates_list = null;

    public List<MessageTemplateModel> getMessageTemplates_list() {
        return messageTemplates_list;
    }

    public String getPayment_link() {
        return payment_link;
    }

    public String getQrcode() {
        return qrcode;
    }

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
