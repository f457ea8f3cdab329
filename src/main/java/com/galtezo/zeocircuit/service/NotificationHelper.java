/*
 * Builds the ongoing notification that both services pass to startForeground, and supplies the id
 * they post it under. Each build makes sure the notification channel exists on Android O and
 * later, picks a demo or normal message from a preference, and opens MainActivity when tapped.
 */
package com.galtezo.zeocircuit.service;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import android.app.NotificationChannel;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

/**
 * Holds only static members, so callers never create an instance.
 */
public abstract class NotificationHelper {
    public static Notification buildForegroundNotification(Context context) {

        final Intent notificationIntent = new Intent(context, MainActivity.class);

        // Request code 0 with no update flag: an existing matching PendingIntent for MainActivity
        // is reused as it is.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every build; creating a channel whose id already exists does not add a
            // second one. The id here must equal the one given to the builder below.
            notificationManager.createNotificationChannel(new NotificationChannel("channel-02", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
        }

        String message = "";

        // The demo-mode preference picks which of the two message strings is shown.
        if (PrefsHelper.getBoolean(context, AppConstant.KEY_DEMO_MODE)) {
            message = context.getResources().getString(R.string.tracking_demo_message);
        } else {
            message = context.getResources().getString(R.string.tracking_message);
        }

        // setOngoing keeps the user from swiping the notification away while the service holding
        // it runs in the foreground.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "channel-02")
                .setContentTitle(context.getResources().getString(R.string.notification_title))
                .setTicker(context.getResources().getString(R.string.notification_title))
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        return builder.build();
    }

    public static int getNotificationId() {
        // Both services post under this one id, so their foreground notifications share a single
        // slot.
        return 333;
    }
}
