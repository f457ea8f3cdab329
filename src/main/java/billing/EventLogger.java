/*
 * Declares the sink for billing log payloads. The event variants take zzhx payloads like those
 * from BillingLoggerUtils.createEventPayload, and the status, timed-status and error variants take
 * zzib payloads like those from createActionPayload. Feature, payment and session variants take
 * their own payload types. Initializing the interface runs its field initializers in order:
 * LOG_VERSION becomes 0, then registerBroadcastActions passes three vending billing action
 * strings, each paired with a zzil value, to zzbw.zzc.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzbw;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzij;
import com.google.android.gms.internal.play_billing.zzil;
import com.google.android.gms.internal.play_billing.zzjo;
import com.google.android.gms.internal.play_billing.zzjs;

public interface EventLogger {
    int LOG_VERSION = logVersion();

    static int logVersion() {
        return 0;
    }

    /**
     * Kept so the registration call runs exactly once, during interface initialization; the stored
     * value is always true.
     */
    boolean broadcastActionsRegistered = registerBroadcastActions();

    static boolean registerBroadcastActions() {
        // Register the broadcast actions here
        zzbw.zzc("com.android.vending.billing.PURCHASES_UPDATED", zzil.zzb,
        "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED", zzil.zzc,
        "com.android.vending.billing.ALTERNATIVE_BILLING", zzil.zzd);
        return true;
    }

    void logEvent(
            zzhx eventPayload,
            int requestCode,
            long durationMillis,
            boolean timedEndEvent);

    void logClientEvent(zzhx clientEventPayload);

    void logFeatureEvent(zzij featureInfoPayload);

    void logStatusEvent(zzib iabEventPayload, int statusCode);

    void logPaymentEvent(zzjo paymentInfoPayload);

    void logTimedStatusEvent(
            zzib iabEventPayload,
            long durationMillis,
            boolean useHighResolution);

    void logTimedClientEvent(
            zzhx clientEventPayload,
            long durationMillis,
            boolean useHighResolution);

    void logErrorEvent(zzib iabEventPayload);

    void logSessionEvent(zzjs sessionInfoPayload);

    void logTimedEvent(
            zzhx eventPayload,
            int metadata,
            long durationMillis);

    void logCodedEvent(zzhx eventPayload, int extra);
}
