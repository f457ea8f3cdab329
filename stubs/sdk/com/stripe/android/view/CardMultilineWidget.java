// Stand-in for the Stripe SDK's CardMultilineWidget: card number, expiry (MM/YY) and CVC fields that give a card only when all are valid.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.PaymentMethodCreateParams;

import java.util.Calendar;

/**
 * The checks are generic rather than per brand: 12 to 19 digits passing Luhn, a CVC of 3 or 4
 * digits, and an expiry not before this month. Stripe's widget checks lengths by card brand.
 */
public class CardMultilineWidget extends LinearLayout {

    final EditText numberField;
    final EditText expiryField;
    final EditText cvcField;

    public CardMultilineWidget(Context context) {
        this(context, null);
    }

    public CardMultilineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        numberField = addField("Card number");
        expiryField = addField("MM/YY");
        cvcField = addField("CVC");
    }

    private EditText addField(String hint) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(field);
        return field;
    }

    public void setCardHint(String cardHint) {
        numberField.setHint(cardHint);
    }

    /** This form has no postal code field. */
    public void setShouldShowPostalCode(boolean shouldShowPostalCode) {
    }

    /** The entered card, or null when a field is not valid. */
    public PaymentMethodCreateParams.Card getPaymentMethodCard() {
        String number = numberField.getText().toString().replaceAll("[ -]", "");
        String[] expiry = expiryField.getText().toString().trim().split("/");
        String cvc = cvcField.getText().toString().trim();
        if (!number.matches("\\d{12,19}") || !passesLuhn(number) || !cvc.matches("\\d{3,4}")
                || expiry.length != 2 || !expiry[0].trim().matches("\\d{1,2}") || !expiry[1].trim().matches("\\d{2}")) {
            return null;
        }
        int month = Integer.parseInt(expiry[0].trim());
        int year = 2000 + Integer.parseInt(expiry[1].trim());
        Calendar now = Calendar.getInstance();
        int thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12 || year * 12 + month < thisMonth) {
            return null;
        }
        return new PaymentMethodCreateParams.Card(number, month, year, cvc);
    }

    /** The entered card with no billing details, or null when a field is not valid. */
    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        PaymentMethodCreateParams.Card card = getPaymentMethodCard();
        return card == null ? null : PaymentMethodCreateParams.create(card, null);
    }

    private static boolean passesLuhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            // Luhn starts from the rightmost digit: every second digit is doubled, less 9 when
            // above 9. For "18", 8 + 2 = 10, which passes.
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
