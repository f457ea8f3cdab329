package billing;

/**
 * Receives the outcome of a purchase request through a single callback.
 */
public interface PurchaseResultListener {
    void onResult(com.android.billingclient.api.a_2 result);
}
