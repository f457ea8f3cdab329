// Stand-in for MoEngage's push worker service, which receives the cleared-notification intent.
package com.moengage.pushbase.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MoEPushWorker extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
