/*
 * Holds one payment-related JSON record for Gson, binding each snake_case key through
 * @SerializedName to a field and offering plain getters and setters with no logic or validation.
 * The same type serves several response shapes: a status and message reply, a subscription with
 * its billing period and cancel flags, a transaction history row, card expiry details and referral
 * data, so any one record usually fills only some fields. A nested payment_intent object is parsed
 * into another instance of this class. Keys missing from the JSON leave fields at their Java
 * defaults of null, false or 0.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentModel {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("lasted_invoice_id")
    private String lasted_invoice_id;
    /**
     * Bound to the key latest_invoice_status, although the field and its accessors are spelled
     * lasted, so code reading that JSON key must go through getLasted_invoice_status.
     */
    @Expose
    @SerializedName("latest_invoice_status")
    private String lasted_invoice_status;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON value: a string stays a
     * String, a number such as 42 becomes the Double 42.0, and a nested object becomes a Map.
     */
    @Expose
    @SerializedName("customer_id")
    private Object customerId;
    @Expose
    @SerializedName("current_period_start")
    private String currentPeriodStart;
    @Expose
    @SerializedName("current_period_end")
    private String currentPeriodEnd;

    /**
     * A primitive, so an absent key reads as false rather than unknown.
     */
    @Expose
    @SerializedName("cancel_at_period_end")
    private boolean cancelAtPeriodEnd;
    /**
     * Also Object, filled by the same value-driven rule as customerId; null when the key is absent
     * or null.
     */
    @Expose
    @SerializedName("cancel_at")
    private Object cancelAt;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("client_secret")
    private String client_secret;

    @Expose
    @SerializedName("product_pg_name")
    private String product_pg_name;
    @Expose
    @SerializedName("currency")
    private String currency;
    /**
     * Kept as text because Gson's String adapter also accepts a JSON number, so 9.99 arrives as
     * the string 9.99 with no float rounding; callers parse it themselves.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("pg_name")
    private String pg_name;


    /**
     * The class is nested inside itself, so Gson recurses into the inner object with these same
     * key bindings; the chain ends where a payment_intent key is absent or null.
     */
    @Expose
    @SerializedName("payment_intent")
    private PaymentModel payment_intent;

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Primitive long, so an absent key reads as 0 and 0 cannot be told apart from missing.
     */
    @Expose
    @SerializedName("payment_plan_product_id")
    private long paymentPlanProductId;
    @Expose
    @SerializedName("user_id")
    private long userId;
    @Expose
    @SerializedName("payment_status")
    private String paymentStatus;
    /**
     * The JSON key is payment_frequnecy exactly as spelled; a payload sending payment_frequency
     * would leave this null.
     */
    @Expose
    @SerializedName("payment_frequnecy")
    private String paymentFrequnecy;

    @Expose
    @SerializedName("txn_date")
    private String txnDate;
    @Expose
    @SerializedName("valid_till_date")
    private String validTillDate;
    @Expose
    @SerializedName("txn_id")
    private String txnId;
    @Expose
    @SerializedName("paid_amount")
    private String paidAmount;

    @Expose
    @SerializedName("platform_name")
    private String platform_name;

    @Expose
    @SerializedName("plan_name")
    private String planName;

    @Expose
    @SerializedName("hosted_invoice_url")
    private String hosted_invoice_url;

    @Expose
    @SerializedName("invoice_url")
    private String invoice_url;

    /**
     * Bound to the key payment_id, not payment_method_id, so the Java name and the wire name
     * differ.
     */
    @Expose
    @SerializedName("payment_id")
    private String payment_method_id;

    @Expose
    @SerializedName("exp_year")
    private String exp_year;

    @Expose
    @SerializedName("exp_month")
    private String exp_month;

    @Expose
    @SerializedName("last_4_digit")
    private String last_4_digit;

    /**
     * Boolean flag paired with the name and email strings below; being primitive it defaults to
     * false when the key is missing.
     */
    @Expose
    @SerializedName("referred_by")
    private boolean referred_by;

    @Expose
    @SerializedName("referred_by_name")
    private String referred_by_name;

    @Expose
    @SerializedName("referred_by_email")
    private String referred_by_email;

    @Expose
    @SerializedName("subscription_id")
    private String subscription_id;
    private String history_type;

    public String getLasted_invoice_status() {
        return lasted_invoice_status;
    }

    public void setLasted_invoice_status(String lasted_invoice_status) {
        this.lasted_invoice_status = lasted_invoice_status;
    }

    public String getLasted_invoice_id() {
        return lasted_invoice_id;
    }

    public void setLasted_invoice_id(String lasted_invoice_id) {
        this.lasted_invoice_id = lasted_invoice_id;
    }

    public String getProduct_pg_name() {
        return product_pg_name;
    }

    public void setProduct_pg_name(String product_pg_name) {
        this.product_pg_name = product_pg_name;
    }

    public String getPg_name() {
        return pg_name;
    }

    public void setPg_name(String pg_name) {
        this.pg_name = pg_name;
    }

    public PaymentModel getPayment_intent() {
        return payment_intent;
    }

    /**
     * Gson serializes the nested reference by following it, so the chain of intents must end in
     * null; an instance pointing back to itself or an ancestor would recurse without end.
     */
    public void setPayment_intent(PaymentModel payment_intent) {
        this.payment_intent = payment_intent;
    }

    public String getExp_year() {
        return exp_year;
    }

    public void setExp_year(String exp_year) {
        this.exp_year = exp_year;
    }

    public String getExp_month() {
        return exp_month;
    }

    public void setExp_month(String exp_month) {
        this.exp_month = exp_month;
    }

    public String getLast_4_digit() {
        return last_4_digit;
    }

    public void setLast_4_digit(String last_4_digit) {
        this.last_4_digit = last_4_digit;
    }

    public boolean isReferred_by() {
        return referred_by;
    }

    public void setReferred_by(boolean referred_by) {
        this.referred_by = referred_by;
    }

    public String getReferred_by_name() {
        return referred_by_name;
    }

    public void setReferred_by_name(String referred_by_name) {
        this.referred_by_name = referred_by_name;
    }

    public String getReferred_by_email() {
        return referred_by_email;
    }

    public void setReferred_by_email(String referred_by_email) {
        this.referred_by_email = referred_by_email;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public String getHistory_type() {
        return history_type;
    }

    public void setHistory_type(String history_type) {
        this.history_type = history_type;
    }

    public String getHosted_invoice_url() {
        return hosted_invoice_url;
    }

    public void setHosted_invoice_url(String hosted_invoice_url) {
        this.hosted_invoice_url = hosted_invoice_url;
    }

    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    public String getPlatform_name() {
        return platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPayment_method_id() {
        return payment_method_id;
    }

    public void setPayment_method_id(String payment_method_id) {
        this.payment_method_id = payment_method_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentFrequnecy() {
        return paymentFrequnecy;
    }

    public void setPaymentFrequnecy(String paymentFrequnecy) {
        this.paymentFrequnecy = paymentFrequnecy;
    }

    public String getTxnDate() {
        return txnDate;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getValidTillDate() {
        return validTillDate;
    }

    public void setValidTillDate(String validTillDate) {
        this.validTillDate = validTillDate;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getPaymentPlanProductId() {
        return paymentPlanProductId;
    }

    public void setPaymentPlanProductId(long paymentPlanProductId) {
        this.paymentPlanProductId = paymentPlanProductId;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Callers must check the runtime type before casting, since the value may be a String, Double,
     * Map or null depending on the payload.
     */
    public Object getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Object customerId) {
        this.customerId = customerId;
    }

    public String getCurrentPeriodStart() {
        return currentPeriodStart;
    }

    public void setCurrentPeriodStart(String currentPeriodStart) {
        this.currentPeriodStart = currentPeriodStart;
    }

    public String getCurrentPeriodEnd() {
        return currentPeriodEnd;
    }

    public void setCurrentPeriodEnd(String currentPeriodEnd) {
        this.currentPeriodEnd = currentPeriodEnd;
    }

    public boolean isCancelAtPeriodEnd() {
        return cancelAtPeriodEnd;
    }

    public void setCancelAtPeriodEnd(boolean cancelAtPeriodEnd) {
        this.cancelAtPeriodEnd = cancelAtPeriodEnd;
    }

    /**
     * The same runtime-type rule as getCustomerId applies to the returned value.
     */
    public Object getCancelAt() {
        return cancelAt;
    }

    public void setCancelAt(Object cancelAt) {
        this.cancelAt = cancelAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
