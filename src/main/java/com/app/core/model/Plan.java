package com.app.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A plan card of the payment flow sheet. The names, selection and yearly-saving fields are set
 * on the phone.
 */
public class Plan {

    @SerializedName("duration_type")
    public String durationType;
    @SerializedName("sku_id")
    public String skuId;
    public double price;
    public String currency;
    @SerializedName("offer_message")
    public String offerMessage;
    @SerializedName("free_flag")
    public int freeFlag;
    @SerializedName("google_play_plan")
    public boolean googlePlayPlan;
    @SerializedName("custom_offer")
    public boolean customOffer;
    /**
     * The plan's own percent off, or once discountApplied is set, its saving against monthly
     * payment.
     */
    @SerializedName("discount_percent")
    public long discountPercent;
    public String planName;
    public String planSubName;
    public boolean selected;
    public long keyDiscount;
    public boolean discountApplied;
    public double originalPrice;
    public long totalDiscountPercent;

    /**
     * The price after the plan's own percent off and the key discount. A saving against monthly
     * payment (discountApplied) is not taken off again, since price already holds it.
     */
    public double getDiscountPrice() {
        long percent = (discountApplied ? 0 : discountPercent) + keyDiscount;
        return price - price * percent / 100.0;
    }
}
