/*
 * Single-method callback that receives a BillingResult through onResult.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface PurchaseResultListener {
    void onResult(BillingResult result);
}
