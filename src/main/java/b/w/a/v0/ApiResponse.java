package b.w.a.v0;

import com.galtezo.zeocircuit.model.PaymentModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A payment reply: {status, code, message, data}, where data carries the payment intent, a
 * validated coupon or the customer's billing details.
 */
public class ApiResponse {

    private boolean status;
    private int code;
    private String message;
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("payment_intent")
        private PaymentModel paymentIntent;
        @SerializedName("coupon_type")
        private String couponType;
        private long discount;
        private List<Coupon> coupons;
        @SerializedName("billing_info")
        private CustomerBillingInfo billingInfo;

        public PaymentModel getPaymentIntent() {
            return paymentIntent;
        }

        public String getCouponType() {
            return couponType;
        }

        /**
         * A referral coupon's discount, in hundredths of the currency.
         */
        public long getDiscount() {
            return discount;
        }

        public List<Coupon> getCoupons() {
            return coupons;
        }

        public CustomerBillingInfo getBillingInfo() {
            return billingInfo;
        }
    }

    public static class Coupon {

        private long amount;

        /**
         * The coupon's amount, in hundredths of the currency.
         */
        public long getAmount() {
            return amount;
        }
    }
}
