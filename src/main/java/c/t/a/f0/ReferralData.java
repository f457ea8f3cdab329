package c.t.a.f0;

/**
 * The user's referral link, shared from the payment flow sheet.
 */
public class ReferralData {

    public String shareLink;
}
