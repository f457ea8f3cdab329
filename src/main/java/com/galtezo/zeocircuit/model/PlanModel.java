/*
 * Represents one payment plan or subscription record that Gson fills from JSON, with each
 * annotated field mapped to the key named in its SerializedName. The type nests itself: month and
 * year hold lists of plans, and stripePlans, products and plan each hold a single nested plan, so
 * one response can carry a whole tree of plans. Fields without annotations, such as the selection
 * flag, display names, extra discount and amount values and the manual-price settings, have
 * setters or are public or package-private, so calling code can set them directly.
 * getDiscount_amount combines amount with up to two percentage discounts to give a rounded price.
 * clone gives a shallow copy.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlanModel implements Cloneable {
    /**
     * Public and false by default, so a newly built plan starts unselected; isIs_selected and
     * setIs_selected read and write this same field.
     */
    public boolean is_selected = false;
    @SerializedName("google_plan_id")
    @Expose
    private String google_plan_id;
    @SerializedName("google_discount")
    @Expose
    private String google_discount;
    public boolean is_introductory_available = false;
    private String sub_display_name;
    private String display_name;
    @SerializedName("paypal")
    @Expose
    private boolean paypal;
    @SerializedName("pix_extra_amount")
    @Expose
    private int pix_extra_amount;
    /**
     * Starts as an empty list rather than null, so getMonth returns an empty list when the month
     * key is absent; setMonth stores the reference it is given, so passing null replaces the list
     * with null.
     */
    @SerializedName("month")
    @Expose
    private List<PlanModel> month = new ArrayList<>();
    /**
     * Has the same empty-list default as month, for the yearly plans.
     */
    @SerializedName("year")
    @Expose
    private List<PlanModel> year = new ArrayList<>();

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("discount_status")
    @Expose
    private boolean discount_status;
    @SerializedName("user_id")
    @Expose
    private long userId;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("plan_id")
    @Expose
    private String planId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_pg_name")
    @Expose
    private String productPgName;
    @SerializedName("stripe_product_id")
    @Expose
    private long stripeProductId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("discount")
    @Expose
    private long discount;
    /**
     * Has no serialization annotation and is not read by getDiscount_amount, which uses discount
     * instead; its getter and setter are the only code here that touches it.
     */
    private long default_discount;

    /**
     * Third and last choice for the second discount stage in getDiscount_amount: it applies only
     * when neither the user offer nor the extra referral branch matched, and only when it is above
     * zero.
     */
    private long discount_percentage;
    /**
     * Base price that every derived amount starts from; getMonth_amount divides it by twelve and
     * getDiscount_amount reduces it by percentages.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("amount_decimal")
    @Expose
    private String amountDecimal;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("interval")
    @Expose
    private String interval;
    @SerializedName("nickname")
    @Expose
    private String nickname;

    @SerializedName("api_call_name")
    @Expose
    private String apiCallName;
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("stripe")
    @Expose
    private boolean stripe;
    boolean is_enable;
    /**
     * Nested plans of the same type, null by default, so callers must check them before reading
     * through them; products and plan below behave the same way.
     */
    @SerializedName("stripe_plans")
    @Expose
    private PlanModel stripePlans;
    @SerializedName("products")
    @Expose
    private PlanModel products;

    /**
     * Declared as Object so Gson accepts any JSON value here, which may arrive as a string,
     * number, map, list, boolean or null; callers must check the runtime type before using it, and
     * customer_id, trial_period_days and cancel_at work the same way.
     */
    @SerializedName("subscription_id")
    @Expose
    private Object subscriptionId;
    @SerializedName("customer_id")
    @Expose
    private Object customerId;
    @SerializedName("trial_period_days")
    @Expose
    private Object trialPeriodDays;
    @SerializedName("galtezo_active")
    @Expose
    private boolean galtezoActive;
    @SerializedName("subscription_status")
    @Expose
    private String subscriptionStatus;

    @SerializedName("lasted_invoice_id")
    @Expose
    private String lasted_invoice_id;

    /**
     * The JSON key is latest_invoice_status rather than the field name, so the annotation value
     * decides what is read and written.
     */
    @SerializedName("latest_invoice_status")
    @Expose
    private String lasted_invoice_status;

    @SerializedName("current_period_start")
    @Expose
    private String currentPeriodStart;
    @SerializedName("current_period_end")
    @Expose
    private String currentPeriodEnd;

    @SerializedName("cancel_at")
    @Expose
    private Object cancelAt;
    @SerializedName("cancel_at_period_end")
    @Expose
    private boolean cancelAtPeriodEnd;

    @SerializedName("debit_option")
    @Expose
    private String debit_option;

    @SerializedName("credit_option")
    @Expose
    private String credit_option;
    @SerializedName("offer_tag")
    @Expose
    private String offer_tag;
    @SerializedName("offer_tag_extra")
    @Expose
    private String offer_tag_extra;

    /**
     * Unlike month and year, this list starts as null, so getPlanFeatures returns null when the
     * key is absent and callers need a null check.
     */
    @SerializedName("plan_products_features")
    @Expose
    private List<String> planFeatures = null;

    @SerializedName("platform_name")
    @Expose
    private String platformName;

    /**
     * Package-private with no annotation; this class never computes it, so it holds only what
     * setSaving_amount or code in this package stores.
     */
    double saving_amount;
    /**
     * getDiscount_amount declares a local variable with this same name, so it neither reads nor
     * updates this field; only setDiscount_amount writes it.
     */
    private double discount_amount;
    @SerializedName("offer_message")
    @Expose
    private String offer_message;
    /**
     * When this is true and user_offer_discount is above zero, the user offer takes the second
     * discount stage in getDiscount_amount and the referral and discount_percentage branches are
     * skipped.
     */
    @SerializedName("user_offer_flag")
    @Expose
    private boolean user_offer_flag;
    @SerializedName("user_offer_discount")
    @Expose
    private long user_offer_discount;
    @SerializedName("extra_referral_discount")
    @Expose
    private long extra_referral_discount;
    /**
     * Checked only when the user offer branch did not apply; when this is true and
     * extra_referral_discount is above zero, the referral takes the second discount stage.
     */
    @SerializedName("extra_referral_status")
    @Expose
    private boolean extra_referral_status;
    public double setManualPrice = 0.0;
    /**
     * When true, getDiscount_amount skips every percentage and returns amount, rounded to at most
     * two decimals.
     */
    public boolean setManualPercentage;
    public String coming_from = "";

    @SerializedName("plan")
    @Expose
    private PlanModel plan;

    /**
     * These purchase fields are public and have defaults. The class has only the implicit
     * no-argument constructor, which Gson uses, so the empty-string and false defaults remain for
     * any key missing from the JSON.
     */
    @SerializedName("order_id")
    @Expose
    public String order_id = "";

    @SerializedName("android_purchase_token")
    @Expose
    public String android_purchase_token = "";

    @SerializedName("android_purchase_time")
    @Expose
    public long android_purchase_time;

    @SerializedName("android_purchase_state")
    @Expose
    public int android_purchase_state;

    @SerializedName("google_purchase_status")
    @Expose
    public String google_purchase_status = "";

    @SerializedName("is_upgrade")
    @Expose
    public boolean is_upgrade = false;

    @SerializedName("old_plan_token")
    @Expose
    public String old_plan_token = "";

    @SerializedName("cancel_too_expensive")
    @Expose
    public boolean cancel_too_expensive = false;

    @SerializedName("show_powerup_popup")
    @Expose
    public boolean show_powerup_popup = false;

    @SerializedName("purchase_powerup_popup")
    @Expose
    public boolean purchase_powerup_popup = false;

    /**
     * Object.clone copies each field, so reassigning a field on the copy leaves the original
     * alone. The month and year lists, planFeatures and the nested plans are the same objects in
     * both, so changing one list also changes the original's list. Because the class implements
     * Cloneable, super.clone does not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Spreads the full amount evenly over twelve months, with no rounding and no discount: 120
     * gives 10 and 100 gives 8.333…, while zero takes the else branch and returns 0.
     */
    public double getMonth_amount() {
        if (this.amount != 0) {
            return this.amount / 12;
        } else {
            return this.amount;
        }
    }

    /**
     * Returns the price left after discounts, not the discount itself. Stage one takes discount
     * percent off amount. Stage two takes one more percentage off that reduced figure, chosen in
     * the order user offer, extra referral, discount_percentage; the first branch whose flag is
     * set and whose value is above zero wins. With amount 100, discount 20 and a user offer of 10,
     * 100 becomes 80, and then 80 loses 8, giving 72: the percentages compound instead of adding
     * up to 30. Zero or negative percentages are skipped.
     */
    public double getDiscount_amount() {

        double amount = this.amount;
        double discount_amount = 0;
        if (!setManualPercentage) {
            if (this.discount > 0) {
                discount_amount = (this.amount * this.discount) / 100;
                amount = this.amount - discount_amount;
            } else {
                // With no base discount, stage two starts from the full amount.
                amount = this.amount - 0;
            }
            if (user_offer_flag && this.user_offer_discount > 0) {
                discount_amount = (amount * this.user_offer_discount) / 100;
                amount = amount - discount_amount;

            } else if (extra_referral_status && extra_referral_discount > 0) {
                discount_amount = (amount * this.extra_referral_discount) / 100;
                amount = amount - discount_amount;

            } else if (discount_percentage > 0) {
                discount_amount = (amount * this.discount_percentage) / 100;
                amount = amount - discount_amount;
            }
        } else {
            // In manual percentage mode the amount passes through unchanged, and only the rounding
            // below applies.
            amount = this.amount - 0;
        }
        // The pattern keeps at most two decimals and drops trailing zeros, using DecimalFormat's
        // default half-even rounding, so 72.0 formats as 72 and 9.996 as 10.
        DecimalFormat decim = new DecimalFormat("##.##");
        // US symbols fix the decimal separator to a dot; in a default locale with a comma
        // separator, Double.parseDouble could not read the formatted text back.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
        otherSymbols.setDecimalSeparator('.');
        decim.setDecimalFormatSymbols(otherSymbols);

        // Parsing the formatted text back is what turns the two-decimal rounding into the returned
        // double.
        return Double.parseDouble(decim.format(amount));
    }

    public List<PlanModel> getMonth() {
        return month;
    }

    public void setMonth(List<PlanModel> month) {
        this.month = month;
    }

    public List<PlanModel> getYear() {
        return year;
    }

    public void setYear(List<PlanModel> year) {
        this.year = year;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getSub_display_name() {
        return sub_display_name;
    }

    public boolean isDiscount_status() {
        return discount_status;
    }

    public void setDiscount_status(boolean discount_status) {
        this.discount_status = discount_status;
    }

    public void setSub_display_name(String sub_display_name) {
        this.sub_display_name = sub_display_name;
    }

    public long getDefault_discount() {
        return default_discount;
    }

    public void setDefault_discount(long default_discount) {
        this.default_discount = default_discount;
    }

    public boolean isIs_introductory_available() {
        return is_introductory_available;
    }

    public void setIs_introductory_available(boolean is_introductory_available) {
        this.is_introductory_available = is_introductory_available;
    }

    public boolean isPaypal() {
        return paypal;
    }

    public void setPaypal(boolean paypal) {
        this.paypal = paypal;
    }

    public boolean isUser_offer_flag() {
        return user_offer_flag;
    }

    public int getPix_extra_amount() {
        return pix_extra_amount;
    }

    public void setPix_extra_amount(int pix_extra_amount) {
        this.pix_extra_amount = pix_extra_amount;
    }

    public void setUser_offer_flag(boolean user_offer_flag) {
        this.user_offer_flag = user_offer_flag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIs_enable() {
        return is_enable;
    }

    public void setIs_enable(boolean is_enable) {
        this.is_enable = is_enable;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPgName() {
        return productPgName;
    }

    public void setProductPgName(String productPgName) {
        this.productPgName = productPgName;
    }

    public long getStripeProductId() {
        return stripeProductId;
    }

    public void setStripeProductId(long stripeProductId) {
        this.stripeProductId = stripeProductId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAmountDecimal() {
        return amountDecimal;
    }

    public void setAmountDecimal(String amountDecimal) {
        this.amountDecimal = amountDecimal;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getApiCallName() {
        return apiCallName;
    }

    public void setApiCallName(String apiCallName) {
        this.apiCallName = apiCallName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isStripe() {
        return stripe;
    }

    public void setStripe(boolean stripe) {
        this.stripe = stripe;
    }

    public PlanModel getStripePlans() {
        return stripePlans;
    }

    public void setStripePlans(PlanModel stripePlans) {
        this.stripePlans = stripePlans;
    }

    public PlanModel getProducts() {
        return products;
    }

    public void setProducts(PlanModel products) {
        this.products = products;
    }

    public Object getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(Object subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public Object getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Object customerId) {
        this.customerId = customerId;
    }

    public Object getTrialPeriodDays() {
        return trialPeriodDays;
    }

    public void setTrialPeriodDays(Object trialPeriodDays) {
        this.trialPeriodDays = trialPeriodDays;
    }

    public boolean isGaltezoActive() {
        return galtezoActive;
    }

    public void setGaltezoActive(boolean galtezoActive) {
        this.galtezoActive = galtezoActive;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public void setSubscriptionStatus(String subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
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

    public Object getCancelAt() {
        return cancelAt;
    }

    public void setCancelAt(Object cancelAt) {
        this.cancelAt = cancelAt;
    }

    public boolean isCancelAtPeriodEnd() {
        return cancelAtPeriodEnd;
    }

    public void setCancelAtPeriodEnd(boolean cancelAtPeriodEnd) {
        this.cancelAtPeriodEnd = cancelAtPeriodEnd;
    }

    public String getDebit_option() {
        return debit_option;
    }

    public void setDebit_option(String debit_option) {
        this.debit_option = debit_option;
    }

    public String getCredit_option() {
        return credit_option;
    }

    public void setCredit_option(String credit_option) {
        this.credit_option = credit_option;
    }

    /**
     * Turns null into an empty string so callers can test or show the tag without a null check;
     * the field itself still holds null.
     */
    public String getOffer_tag() {
        if (offer_tag == null)
            return "";
        return offer_tag;
    }

    public void setOffer_tag(String offer_tag) {
        this.offer_tag = offer_tag;
    }

    public List<String> getPlanFeatures() {
        return planFeatures;
    }

    public void setPlanFeatures(List<String> planFeatures) {
        this.planFeatures = planFeatures;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }


    /**
     * Declared after its accessors; field position does not matter to Gson, which finds the field
     * by reflection under the plan_name key.
     */
    @SerializedName("plan_name")
    @Expose
    private String planName;

    public long getDiscount_percentage() {
        return discount_percentage;
    }

    public void setDiscount_percentage(long discount_percentage) {
        this.discount_percentage = discount_percentage;
    }


    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }


    public double getSaving_amount() {
        return saving_amount;
    }

    public void setSaving_amount(double saving_amount) {
        this.saving_amount = saving_amount;
    }

    /**
     * Returns the raw base percentage, which getDiscount_amount applies in its first stage.
     */
    public long getDiscount() {
        return discount;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public String getLasted_invoice_id() {
        return lasted_invoice_id;
    }

    public void setLasted_invoice_id(String lasted_invoice_id) {
        this.lasted_invoice_id = lasted_invoice_id;
    }

    public String getLasted_invoice_status() {
        return lasted_invoice_status;
    }

    public void setLasted_invoice_status(String lasted_invoice_status) {
        this.lasted_invoice_status = lasted_invoice_status;
    }

    public long getUser_offer_discount() {
        return user_offer_discount;
    }

    public void setUser_offer_discount(long user_offer_discount) {
        this.user_offer_discount = user_offer_discount;
    }

    public String getOffer_message() {
        return offer_message;
    }

    public void setOffer_message(String offer_message) {
        this.offer_message = offer_message;
    }

    public long getExtra_referral_discount() {
        return extra_referral_discount;
    }

    public void setExtra_referral_discount(long extra_referral_discount) {
        this.extra_referral_discount = extra_referral_discount;
    }

    public boolean isExtra_referral_status() {
        return extra_referral_status;
    }

    public void setExtra_referral_status(boolean extra_referral_status) {
        this.extra_referral_status = extra_referral_status;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isGoogle_pay() {
        return google_pay;
    }

    public void setGoogle_pay(boolean google_pay) {
        this.google_pay = google_pay;
    }

    @SerializedName("google_pay")
    @Expose
    private boolean google_pay;

    public String getGoogle_plan_id() {
        return google_plan_id;
    }

    public void setGoogle_plan_id(String google_plan_id) {
        this.google_plan_id = google_plan_id;
    }

    public String getGoogle_discount() {
        return google_discount;
    }

    public void setGoogle_discount(String google_discount) {
        this.google_discount = google_discount;
    }

    public String getAndroid_purchase_token() {
        return android_purchase_token;
    }

    public void setAndroid_purchase_token(String android_purchase_token) {
        this.android_purchase_token = android_purchase_token;
    }

    public long getAndroid_purchase_time() {
        return android_purchase_time;
    }

    public void setAndroid_purchase_time(long android_purchase_time) {
        this.android_purchase_time = android_purchase_time;
    }

    public int getAndroid_purchase_state() {
        return android_purchase_state;
    }

    public void setAndroid_purchase_state(int android_purchase_state) {
        this.android_purchase_state = android_purchase_state;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Follows the same null-to-empty rule as getOffer_tag.
     */
    public String getOffer_tag_extra() {
        if (offer_tag_extra == null)
            return "";
        return offer_tag_extra;
    }

    public void setOffer_tag_extra(String offer_tag_extra) {
        this.offer_tag_extra = offer_tag_extra;
    }

    public double getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(double original_amount) {
        this.original_amount = original_amount;
    }

    /**
     * Package-private with no annotation; no pricing method in this class reads it, so it holds
     * only what setOriginal_amount or code in this package stores.
     */
    double original_amount;
}
