// Stand-in for MoEngage's push worker: payloads are logged, no MoEngage campaign is shown.
package worker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import sdk.SdkInstance;

public class PushWorkerHandler {

    private static final PushWorkerHandler INSTANCE = new PushWorkerHandler();

    public static PushWorkerHandler getInstance() {
        return INSTANCE;
    }

    public PushWorkerHandler getHandler(SdkInstance sdkInstance) {
        return this;
    }

    public void processPushPayload(Context context, Bundle pushPayload) {
        Log.d("MoEngage", "push payload " + pushPayload.keySet());
    }
}
