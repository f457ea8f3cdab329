/*
 * Callback receiving a BillingResult through onResult, plus a separate no-argument onDisconnected
 * notice.
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConnectionListener {
    void onResult(BillingResult result);

    void onDisconnected();
}
