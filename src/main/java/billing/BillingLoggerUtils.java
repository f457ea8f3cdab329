/*
 * Builds logging payloads for billing events and formats exceptions as short strings, logging
 * through zzc.zzo and returning null when building throws. createEventPayload copies a
 * BillingResult's response code, debug message and optional fields into a zzig builder, then wraps
 * it in a zzhx payload with an event code and optional zzil action. createActionPayload builds the
 * smaller zzib payload from just the code and action. Class initialization reads EventLogger
 * first, so registerBroadcastActions has run before any method here executes.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzbj;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzhv;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzhz;
import com.google.android.gms.internal.play_billing.zzib;
import com.google.android.gms.internal.play_billing.zzic;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzig;
import com.google.android.gms.internal.play_billing.zzil;
import com.android.billingclient.api.BillingResult;

public abstract class BillingLoggerUtils {
    /**
     * This is a blank final assigned in the static block, so it is not a compile-time constant,
     * and reading it from another class triggers this class's initialization.
     */
    public static final int NO_EVENT;

    static {
        // LOG_VERSION is set by a method call rather than a literal, so it is not a constant
        // either, and the read below does force EventLogger to initialize.
        NO_EVENT = 0;
        // Reading the field initializes EventLogger, which registers the broadcast actions
        int logVersion = EventLogger.LOG_VERSION;
    }

    public static String getExceptionInfo(Exception exception) {
        // If the exception does not exist, then return null
        if (exception == null) {
            return null;
        }
        try {
            // Exception type and message, separated by ':'
            String exceptionInfo = exception.getClass().getSimpleName() + ":" + zzbj.zzb(exception.getMessage());
            // The value read here is not used
            int helperValue = zzc.zza;
            // If the exception string is longer than 40 characters, truncate it
            if (exceptionInfo.length() > 40) {
                // For example, a 55-character string keeps indices 0 to 39, and a string of
                // exactly 40 characters is returned whole.
                return exceptionInfo.substring(0, 40);
            }
            return exceptionInfo;
        } catch (Throwable throwable) {
            // If anything went wrong while trying to create the exception string, log it and return null
            zzc.zzo("BillingLogger", "Unable to get truncated exception info", throwable);
            return null;
        }
    }

    /**
     * A null result or broadcastAction throws inside the try and also ends in null. clientInfo and
     * extraMessage may be null and are then left unset.
     */
    public static zzhx createEventPayload(
            zzie clientInfo,
            int eventCode,
            BillingResult result,
            String extraMessage,
            zzil broadcastAction) {

        try {
            zzic responseCodeInfo = zzig.zzc();
            responseCodeInfo.zzo(result.getResponseCode());
            responseCodeInfo.zzl(result.getDebugMessage());
            // A sub-response code of 0 counts as absent and is not written.
            if (result.getOnPurchasesUpdatedSubResponseCode() != 0) {
                responseCodeInfo.zzm(result.getOnPurchasesUpdatedSubResponseCode());
            }
            if (clientInfo != null) {
                responseCodeInfo.zzn(clientInfo);
            }
            if (extraMessage != null) {
                responseCodeInfo.zza(extraMessage);
            }
            zzhv eventPayloadBuilder = zzhx.zzc();
            eventPayloadBuilder.zzl(responseCodeInfo);
            eventPayloadBuilder.zzp(eventCode);
            // zzil.zza is never attached; only other actions are set on the payload.
            if (!broadcastAction.equals(zzil.zza)) {
                eventPayloadBuilder.zza(broadcastAction);
            }
            return (zzhx) eventPayloadBuilder.zze();
        } catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to create logging payload", throwable);
            return null;
        }
    }

    public static zzib createActionPayload(int eventCode, zzil broadcastAction) {
        try {
            zzhz iabEventPayloadBuilder = zzib.zzc();
            iabEventPayloadBuilder.zzo(eventCode);
            if (!broadcastAction.equals(zzil.zza)) {
                iabEventPayloadBuilder.zza(broadcastAction);
            }
            return (zzib) iabEventPayloadBuilder.zze();
        } catch (Exception exception) {
            // Only Exception is caught here, so an Error propagates, whereas createEventPayload
            // catches any Throwable.
            zzc.zzo("BillingLogger", "Unable to create logging payload", exception);
            return null;
        }
    }
}
