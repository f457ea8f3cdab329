// Stand-in for the Stripe SDK's PaymentMethodCreateParams: a card and its billing details.
package com.stripe.android.model;

/**
 * Only a holder. Billing details may be null, since the card widget passes none.
 */
public class PaymentMethodCreateParams {

    public final Card card;
    public final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        this.card = card;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }

    public static class Card {

        public final String number;
        public final Integer expiryMonth;
        public final Integer expiryYear;
        public final String cvc;

        public Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvc = cvc;
        }
    }
}
