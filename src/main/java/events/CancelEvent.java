/*
 * A mutable carrier posted from a cancel sheet. The sheet sets the reason, note or alternative
 * name and the shareApp flag, and the plan fields are filled in later. No field is checked or
 * parsed: each String starts null and shareApp starts false until something sets them.
 */
package events;

/**
 * A request to cancel the subscription, from one of the cancel sheets: a reason and note, an
 * alternative name, or shareApp to share the app afterwards. AccountFragment adds the plan's
 * details before it sends and logs the cancellation.
 */
public class CancelEvent {

    /**
     * Unlike the other fields, shareApp is public and has no accessors, so it is read and written
     * directly.
     */
    public boolean shareApp;
    /**
     * cancelReason, cancelNote and alternativeName come from different sheets, so for any one
     * event some of them may stay null.
     */
    private String cancelReason;
    private String cancelNote;
    private String alternativeName;
    /**
     * subscriptionId through productPgName describe the subscription being cancelled rather than
     * the user's answers, and are null until set.
     */
    private String subscriptionId;
    private String planId;
    private String planName;
    /**
     * Held as text, so no number format, rounding or currency rule is applied here; whatever
     * string is set is what the getter returns.
     */
    private String amount;
    private String currency;
    private String productPgName;

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelNote() {
        return cancelNote;
    }

    public void setCancelNote(String cancelNote) {
        this.cancelNote = cancelNote;
    }

    public String getAlternativeName() {
        return alternativeName;
    }

    public void setAlternativeName(String alternativeName) {
        this.alternativeName = alternativeName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductPgName() {
        return productPgName;
    }

    public void setProductPgName(String productPgName) {
        this.productPgName = productPgName;
    }
}
