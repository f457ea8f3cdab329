/*
 * Receives Firebase Cloud Messaging tokens and data messages, turns app payloads into EventBus
 * events, and posts system notifications for them. onMessageReceived reads the "message", "title",
 * "link" and "redirect_link" data keys and parses the JSON in the "notification" key to get an
 * event type. Stored preference flags then decide whether showNotification runs. showNotification
 * logs an analytics event, may download an image, and posts a notification on channel
 * "channel-01". Tapping that notification opens MainActivity with the redirect link and event type
 * as extras.
 */
package com.galtezo.zeocircuit.fcm;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.freshchat.consumer.sdk.Freshchat;
import android.app.NotificationChannel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.floating_widget.ChatHeadService;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.MsgContent;
import com.galtezo.zeocircuit.model.StoreOwnerModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import events.AddDriverEvent;
import events.RouteAssignEvent;
import events.RouteEvent;
import events.ChatMessageEvent;
import events.OwnerPaymentEvent;

import org.json.JSONObject;

import com.moengage.pushbase.MoEPushHelper;
import com.moengage.firebase.MoEFireBaseHelper;

/**
 * Handles incoming FCM messages. Freshchat messages and those accepted by MoEPushHelper are handed off first
 * and never reach the app's own handling, so the order of checks in onMessageReceived decides
 * which code owns a message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Kept for the device info and the route requests, which send it to the server.
        PrefsHelper.putString(getApplicationContext(), "fcm_token", token);
        // The same token also goes to the MoEngage helper, so both registrations follow each
        // refresh.
        MoEFireBaseHelper.getInstance().passPushToken(getApplicationContext(), token);
    }

    /**
     * Looks for ChatHeadService among running services by class name; onMessageReceived uses this
     * to hold back delivery-note notifications while that service runs. From Android 8 the call
     * reports only this app's own services, which still includes ChatHeadService.
     */
    public final boolean isChatHeadServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ChatHeadService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts one notification per call. A null imageLink or redirectLink becomes an empty string,
     * so the analytics bundle, the intent extras and the image check never see null. An empty link
     * skips the download and uses BigTextStyle; a non-empty link fetches the image and uses
     * BigPictureStyle.
     */
    public final void showNotification(
            String title,
            String body,
            String imageLink,
            String redirectLink,
            String eventType
    ) {
        String link = imageLink == null ? "" : imageLink;
        String redirect = redirectLink == null ? "" : redirectLink;

        // The analytics event is logged outside the try block, so it is recorded even when
        // building or posting the notification later fails.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("message_title", title);
        bundle.putString("message_name", body);
        bundle.putString("message_time", AppConstant.getCurrentTime());
        bundle.putString("message_device_time", AppConstant.getDeviceTime());
        bundle.putString("link", link);
        bundle.putString("redirect_link", redirect);
        bundle.putString("event_type", eventType);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("receive_notification", bundle);
        }
        try {
            Intent intent;
            Bitmap bitmap = null;
            if (link.isEmpty()) {
                intent = new Intent(this, MainActivity.class);
            } else if (!link.isEmpty()) {
                // The link points to an image shown in the notification
                try (InputStream imageStream = FirebasePerfUrlConnection.openStream(new URL(link))) {
                    // The image is read on the calling thread, and onMessageReceived runs on a
                    // background thread. If the download throws, bitmap stays null and the
                    // big-picture notification is still built, just without a picture.
                    bitmap = BitmapFactory.decodeStream(imageStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }

            intent.putExtra("redirect_link", redirect);
            intent.putExtra("event_type", eventType);
            // If MainActivity is already in the task, the activities above it are finished so the
            // tap lands on it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later require an explicit mutability flag. FLAG_ONE_SHOT lets the
            // intent fire only once.
            // The notification's own id is the request code, so each notification keeps its own intent.
            long notificationTime = System.currentTimeMillis();
            // Casting the millisecond time to int keeps only its low 32 bits. For example,
            // 1,700,000,000,000 becomes -807,049,216. Two notifications posted in the same
            // millisecond get the same id, and the second replaces the first.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) notificationTime, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification notification = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from Android 8. Re-creating an existing channel id only
                // updates its name, so repeating this for every notification is allowed.
                // IMPORTANCE_HIGH lets the notification appear as a heads-up.
                notificationManager.createNotificationChannel(new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH));
            }

            if (!link.isEmpty()) {
                notification = new NotificationCompat.Builder(this, "channel-01")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setLargeIcon(bitmap).setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .bigLargeIcon(bitmap))
                        .build();
            } else {
                // Without an image, BigTextStyle shows the full body when expanded instead of a
                // single truncated line.
                notification = new NotificationCompat.Builder(this, "channel-01")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(body))
                        .build();
            }

            // The notification plays the default sound and is removed when tapped.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify((int) notificationTime, notification);

        } catch (Exception e) {
            // Any exception while building or posting only logs its message, so the notification
            // is dropped without further notice.
            Log.d("DATA", "" + e.getMessage());
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);
            return;
        }
        if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.getData())) {
            MoEFireBaseHelper.Companion.getInstance().passPushPayload(getApplicationContext(), remoteMessage.getData());
            return;
        }
        // Only payloads with a non-null "message" key reach the app's own handling; the rest are
        // ignored after the two SDK checks. The "message" value becomes the notification body,
        // while the title is read later from the "title" key.
        if (remoteMessage.getData().size() > 0 && !remoteMessage.getData().toString().isEmpty() && remoteMessage.getData().get("message") != null) {
            try {
                String notificationTitle = remoteMessage.getData().get("message");
                String image = remoteMessage.getData().get("link");
                String redirectLink = remoteMessage.getData().get("redirect_link");
                String eventType = "";

                try {
                    // If the "notification" key is missing or not valid JSON, the catch below
                    // leaves eventType empty, and the message goes to the is_login branch at the
                    // end. An exception thrown later inside a branch keeps whatever eventType had
                    // already been read.
                    JSONObject notifyObject = new JSONObject(remoteMessage.getData().get("notification"));
                    eventType = notifyObject.optString("event_type");
                    if (eventType.equalsIgnoreCase("add_driver_notification")) {
                        EventBus.getDefault().post(new AddDriverEvent());
                    } else if (eventType.equalsIgnoreCase("route_assignment")) {
                        // For route events the redirect link is replaced by the route id, which
                        // MainActivity receives as the redirect_link extra.
                        redirectLink = notifyObject.optString("route_id");
                        EventBus.getDefault().post(new RouteAssignEvent(notifyObject.optString("route_id")));
                    } else if (eventType.equalsIgnoreCase("route_deleted")) {
                        redirectLink = notifyObject.optString("route_id");
                        // RouteEvent carries a numeric code: 1 for deleted, 2 for updated and 3
                        // for a delivery note. optLong yields 0 when route_id is absent or not a
                        // number.
                        EventBus.getDefault().post(new RouteEvent(notifyObject.optLong("route_id"), 1, new JSONObject()));
                    } else if (eventType.equalsIgnoreCase("route_updated")) {
                        redirectLink = notifyObject.optString("route_id");
                        EventBus.getDefault().post(new RouteEvent(notifyObject.optLong("route_id"), 2, new JSONObject()));
                    } else if (notifyObject.optString("event_type").equalsIgnoreCase("customer_added_delivery_note")) {
                        // For delivery notes the whole notification JSON becomes the redirect
                        // link, for example
                        // {"event_type":"customer_added_delivery_note","route_id":5}. The same
                        // object also travels on the event.
                        redirectLink = notifyObject.toString();
                        EventBus.getDefault().post(new RouteEvent(notifyObject.optLong("route_id"), 3, notifyObject));
                    } else if (notifyObject.optString("event_type").equalsIgnoreCase("owner_payment_done")) {
                        // The payment flag is cleared only when the stored pending payment type is
                        // the owner's. Any other type keeps NEED_PAYMENT set, but the event is
                        // posted either way.
                        String paymentNeedType = PrefsHelper.getString(getApplicationContext(), "need_payment_type");
                        if (paymentNeedType.equalsIgnoreCase("owner")) {
                            PrefsHelper.putBoolean(getApplicationContext(), AppConstant.NEED_PAYMENT, Boolean.FALSE);
                            PrefsHelper.putString(getApplicationContext(), "need_payment_type", "");
                        }
                        EventBus.getDefault().post(new OwnerPaymentEvent());
                    } else if (eventType.equalsIgnoreCase("chat_message")) {
                        // The event is posted before the sender and message are parsed, so
                        // listeners receive it even if the Gson parsing below throws.
                        EventBus.getDefault().post(new ChatMessageEvent(remoteMessage));
                        // The redirect link becomes the sender's id as text, for example "42".
                        redirectLink = "" + new Gson().fromJson(notifyObject.getJSONObject("sender").toString(), StoreOwnerModel.class).getId();
                        MsgContent msgContent = new Gson().fromJson(notifyObject.getJSONObject("chat_message").toString(), MsgContent.class);
                        // For image messages the image URL moves into the link, so a picture
                        // notification is built, and the body becomes the sent_an_image string.
                        if (msgContent.getMsgType().equalsIgnoreCase("image")) {
                            image = msgContent.getMessage();
                            notificationTitle = getApplicationContext().getResources().getString(R.string.sent_an_image);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These four types show a notification only while the is_app_in_background flag is
                // set, and delivery notes also need ChatHeadService to be stopped. Route
                // assignment, driver, owner payment and unrecognised types show one whenever
                // is_login is set. For example, a route_updated message with the app in the
                // foreground only posts its RouteEvent.
                if (eventType.equalsIgnoreCase("route_deleted") || eventType.equalsIgnoreCase("route_updated") || eventType.equalsIgnoreCase("customer_added_delivery_note") || eventType.equalsIgnoreCase("chat_message")) {
                    if (eventType.equalsIgnoreCase("chat_message") && PrefsHelper.getBoolean(getApplicationContext(), "is_app_in_background")) {
                        showNotification(remoteMessage.getData().get("title"), notificationTitle, image, redirectLink, eventType);
                    } else if (eventType.equalsIgnoreCase("customer_added_delivery_note") && PrefsHelper.getBoolean(getApplicationContext(), "is_app_in_background") && !isChatHeadServiceRunning()) {
                        showNotification(remoteMessage.getData().get("title"), notificationTitle, "", redirectLink, eventType);
                    } else {
                        if ((eventType.equalsIgnoreCase("route_updated") || eventType.equalsIgnoreCase("route_deleted")) && PrefsHelper.getBoolean(getApplicationContext(), "is_app_in_background")) {
                            showNotification(remoteMessage.getData().get("title"), notificationTitle, "", redirectLink, eventType);
                        }
                    }
                } else if (PrefsHelper.getBoolean(getApplicationContext(), "is_login")) {
                    showNotification(remoteMessage.getData().get("title"), notificationTitle, image, redirectLink, eventType);
                }
            } catch (Exception e) {
                // Any exception during parsing or display drops the message and logs a fixed line
                // without the exception itself.
                Log.d("Notification Error", "Error");
            }
        }
    }

}
