package app.push.notification

import analytics.PushPayloadHelper
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import logging.Logger
import registry.InstanceRegistry
import sdk.SdkInstance
import tasks.SdkTask
import utils.PushIntentUtils
import worker.PushWorkerHandler

class PushHelper {

    private val tag = "PushBase_6.1.1_PushHelper"

    /**
     * Creates a given channel based on channel ID, channel name, vibration request and sound request
     * with default importance, unless the channel already exists.
     */
    fun createChannel(context: Context, channelId: String, channelName: String,
                      vibrate: Boolean, muteSound: Boolean) {

        // Channels exist only from Android O. An existing channel keeps its current vibration and
        // sound settings, because it is not recreated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                NotificationUtils.channelExists(context, channelId)) {
            return
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            enableVibration(vibrate)
            // When muteSound is false, the channel keeps the default notification sound.
            if (muteSound) {
                setSound(null, null)
            }
        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Creates the default and the rich content notification channels.
     *
     * @param context     application context
     */
    fun createMoEngageChannels(context: Context) {
        try {
            Logger.print {
                "$tag createMoEngageChannels() : "
            }
            // These ids are the ones PushNotificationBuilder.setChannelId switches to. The default
            // channel vibrates with sound, and the rich channel is silent without vibration.
            createChannel(
                    context,
                    "moe_default_channel",
                    "General",
                    true, false
            )
            createChannel(
                    context,
                    "moe_rich_content",
                    "Rich Notification",
                    false,
                    true
            )
        } catch (e: Exception) {
            Logger.print(1, e) {
                "$tag createMoEngageChannels() : "
            }
        }
    }

    /**
     * Returns a SdkInstance based on the AppId from a bundle.
     *
     * @param pushPayload bundle from push payload.
     * @return [SdkInstance]
     */
    fun getSdkInstance(pushPayload: Bundle): SdkInstance? {
        // A payload without an app id yields null, and processBundle then drops it without
        // dispatching any work.
        val appId = PushPayloadHelper.getAppId(pushPayload)
                ?: return null

        return InstanceRegistry.getInstanceForAppId(appId)
    }

    /**
     * Processes the push payload, moving the work to a background task when called on the main thread.
     *
     * @param sdkInstance SDK Instance.
     * @param pushPayload Bundle from push payload.
     */
    fun dispatchPushWork(context: Context, sdkInstance: SdkInstance, pushPayload: Bundle) {
        // Payload work never runs on the main thread. The call re-enters itself inside an SdkTask
        // and returns, and it proceeds only when invoked from another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sdkInstance.taskHandler.execute(SdkTask("PUSH_BASE_PUSH_WORKER_TASK", false) {
                dispatchPushWork(context, sdkInstance, pushPayload)
            })
            return
        }

        PushWorkerHandler.getInstance().getHandler(sdkInstance).processPushPayload(context, pushPayload)
    }

    /**
     * Proceeds to handle the push notifications.
     *
     * @param context push context.
     * @param pushPayload push notification payload.
     */
    fun processBundle(context: Context, pushPayload: Bundle) {
        getSdkInstance(pushPayload)?.let { sdkInstance ->
            dispatchPushWork(context, sdkInstance, pushPayload)
        }
    }

    /**
     * Handles the push payload received from MoEngage.
     *
     * @param context Context for any operation
     * @param pushPayload received push payload
     */
    fun handlePushPayload(context: Context, pushPayload: Map<*, *>) {
        // Conversion, logging and processing failures are only logged, never rethrown to the
        // caller.
        try {
            val bundle = PushIntentUtils.convertMapToBundle(pushPayload)
            PushIntentUtils.logBundle(tag, bundle)
            processBundle(context, bundle)
        } catch (expected: Exception) {
            Logger.print(1, expected) {
                "$tag handlePushPayload() : "
            }
        }

    }

    companion object {

        private var instance: PushHelper? = null

        fun getInstance(): PushHelper {
            // The fast path reads the field without locking. Inside the lock it is read again, so
            // a caller that waited reuses the instance created by the first.
            return instance
                    ?: synchronized(PushHelper::class.java) {
                        val helper = instance ?: PushHelper()
                        instance = helper
                        helper
                    }
        }

    }
}
