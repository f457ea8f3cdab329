/*
 * Adapts a zzp to the zzav callback type by passing each event code received in zza straight to
 * the delegate's zzb.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzav;
import com.google.android.gms.internal.play_billing.zzp;

public final class PurchaseEventForwarder extends zzav {
    public final zzp delegate;

    public PurchaseEventForwarder(zzp delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(int eventCode) {
        delegate.zzb(eventCode);
    }
}
