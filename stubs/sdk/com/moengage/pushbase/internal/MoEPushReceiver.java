// Stand-in for MoEngage's push receiver: an auto-dismiss broadcast cancels its notification.
package com.moengage.pushbase.internal;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any action other than auto-dismiss is ignored here.
 */
public class MoEPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("MOE_ACTION_NOTIFICATION_AUTO_DISMISS".equals(intent.getAction())) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(intent.getIntExtra("MOE_ACTION_NOTIFICATION_AUTO_DISMISS", -1));
        }
    }
}
