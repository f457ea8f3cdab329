package app.push.notification

import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.moengage.pushbase.internal.MoEPushReceiver
import com.moengage.pushbase.internal.MoEPushWorker
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payload.NotificationPayload
import pushmodel.ActionButton
import pushmodel.ContentText
import sdk.SdkInstance
import utils.PushIntentUtils

class PushNotificationBuilder(
        private val context: Context,
        private val sdkInstance: SdkInstance,
        private val notificationPayload: NotificationPayload,
        private val notificationId: Int,
        private val actionIntent: Intent
) {

    private val tag = "PushBase_6.1.1_NotificationBuilder"

    /**
     * This is computed once at construction, so later changes to the payload text are not
     * reflected.
     */
    private val textContent: ContentText = createTextContent()

    /**
     * Checks for all the action items from the notification
     * and adds it to the notification builder as action button
     */
    private fun addActionButtons(builder: NotificationCompat.Builder) {
        if (notificationPayload.actionButtons.isEmpty()) {
            return
        }
        try {
            for (index in notificationPayload.actionButtons.indices) {
                val actionButton = notificationPayload.actionButtons[index] as ActionButton

                // only buttons with a click action are added
                actionButton.action?.let { clickAction ->
                    val actionIntent = when (clickAction.getString("name")) {
                        "remindLater" -> NotificationUtils.getRemindLaterIntent(
                                context,
                                notificationPayload.payload,
                                notificationId
                        )
                        else -> NotificationUtils.getClickActionIntent(
                                context,
                                notificationPayload.payload,
                                notificationId
                        )
                    }.also { actionIntent ->
                        actionIntent.putExtra(
                                "moe_action_id",
                                actionButton.actionId
                        )
                        // The single click action is sent in the wrapActions shape: {"name":"x"}
                        // becomes {"actions":[{"name":"x"}]}.
                        actionIntent.putExtra(
                                "moe_action",
                                wrapActions(actionButton.action).toString()
                        )
                    }
                    // offset keeps the request code of each button distinct from the click intent
                    val pendingActionIntent = PushIntentUtils.getPendingIntentActivity(
                            context,
                            notificationId + (index + 1000),
                            actionIntent
                    )
                    builder.addAction(
                            NotificationCompat.Action(
                                    0,
                                    actionButton.title,
                                    pendingActionIntent
                            )
                    )
                }
            }
        } catch (e: Exception) {
            // A failure only stops adding buttons; the notification is still built with whatever
            // buttons were added before it.
            sdkInstance.logger.log(1, e) {
                "$tag addActionButtonToNotification() : "
            }
        }
    }

    /**
     * Wraps the click action in a JSON object under the "actions" key.
     */
    @Throws(JSONException::class)
    fun wrapActions(clickAction: JSONObject?): JSONObject {
        val jsonArray = JSONArray()
        jsonArray.put(clickAction)
        val actions = JSONObject()
        actions.put("actions", jsonArray)
        return actions
    }

    /**
     * Configures the Auto Dismiss feature
     *
     * Process
     *
     * - Create an intent to dismiss the notification
     * - Schedule a pending intent using Alarm Manager
     */
    fun addAutoDismissIfAny() {
        // A value of -1 means the payload asks for no auto dismiss, so no alarm is scheduled.
        if (notificationPayload.addOnFeatures.autoDismissTime == -1L) {
            return
        }
        sdkInstance.logger.log {
            "$tag addAutoDismissIfAny() : Dismiss time: ${notificationPayload.addOnFeatures.autoDismissTime}"
        }
        val dismissIntent = Intent(context, MoEPushReceiver::class.java)
        dismissIntent.putExtra(
                "MOE_ACTION_NOTIFICATION_AUTO_DISMISS",
                notificationId
        )
        dismissIntent.action = "MOE_ACTION_NOTIFICATION_AUTO_DISMISS"
        // The notification id is the request code, so each notification gets its own dismiss
        // intent, and the receiver gets the same id as an extra.
        val pendingIntent = PushIntentUtils.getPendingIntentBroadcast(context, notificationId, dismissIntent)
        val alarmManager: AlarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP takes an absolute wall-clock time in milliseconds, so autoDismissTime is read
        // as epoch seconds; a value of 60 becomes 60000 ms.
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                notificationPayload.addOnFeatures.autoDismissTime * 1000,
                pendingIntent
        )
    }

    /**
     * Adds a delete intent and a click intent to the builder
     *
     * @param builder builder of the notification on which changes is to be made.
     */
    fun addDeleteIntent(builder: NotificationCompat.Builder) {
        // Add the delete intent, which simply call MoEPushWorker
        val deleteIntent = Intent(context, MoEPushWorker::class.java).apply {
            this.putExtras(notificationPayload.payload)
            this.action = "ACTION_NOTIFICATION_CLEARED"
        }
        val pendingIntent = PushIntentUtils.getPendingIntentService(
                context,
                notificationId or 501,
                deleteIntent
        )
        builder.setDeleteIntent(pendingIntent)

        // Add the click intent, clicking which it takes you to the concerned activity
        val clickIntent = PushIntentUtils.getPendingIntentActivity(context, notificationId, actionIntent)
        builder.setContentIntent(clickIntent)
    }

    /**
     * Add Big Picture to notification builder if the payload has an image
     *
     * @param builder Notification builder for the notifications
     * @return Updated notification builder
     */
    fun addBigPicture(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        if (notificationPayload.imageUrl != null) {
            var bigPicture = PushIntentUtils.getBitmapFromUrl(notificationPayload.imageUrl)
            // Up to Android R the bitmap is scaled first, and a null result leaves the builder
            // without a big picture style.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                bigPicture = NotificationUtils.scaleBitmap(context, bigPicture)
                if (bigPicture == null) {
                    return builder
                }
            }
            if (bigPicture == null) {
                return builder
            }

            val style = NotificationCompat.BigPictureStyle().bigPicture(bigPicture)
            style.setBigContentTitle(textContent.title)
            when {
                // From Android N the message is always used here. Older versions prefer a
                // non-blank summary and fall back to the message.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> style.setSummaryText(textContent.message)
                else -> style.setSummaryText(if (textContent.summary.isBlank()) textContent.message else textContent.summary)
            }
            builder.setStyle(style)
                    .setChannelId("moe_rich_content")
        }
        return builder
    }

    fun build(): NotificationCompat.Builder {
        // This must run before the builder is created, because the builder is constructed with the
        // channel id this may rewrite.
        setChannelId()
        val builder = NotificationCompat.Builder(context, notificationPayload.channelId).apply {
            //Set Title and Message of notification
            setContentTitle(textContent.title).setContentText(textContent.message)
            // Set summary
            if (!textContent.summary.isBlank()) {
                // A blank summary is never set, so the summary line stays empty.
                this.setSubText(textContent.summary)
            }
            //Add Small Icon
            addSmallIcon(this)
            //Add Large Icon
            addLargeIcon(this)

            val colorInfo = sdkInstance.initConfig.push.meta.notificationColor
            // -1 means no notification color is configured, and the builder's default is kept.
            if (colorInfo != -1) {
                setColor(context.resources.getColor(colorInfo))
            }
        }

        val bigTextStyle = NotificationCompat.BigTextStyle()
                .setBigContentTitle(textContent.title)
                .bigText(textContent.message)
        //If summary exists update BigTextStyle
        if (!textContent.summary.isBlank()) {
            bigTextStyle.setSummaryText(textContent.summary)
        }
        builder.setStyle(bigTextStyle)

        //Add Action buttons
        addActionButtons(builder)

        return builder
    }

    private fun createTextContent(): ContentText {
        return when {
            // For HTML or rich text, all three texts go through HtmlCompat.fromHtml. A null or blank summary
            // becomes "" and is not passed through it.
            notificationPayload.addOnFeatures.hasHtmlContent || notificationPayload.addOnFeatures.isRichText -> ContentText(
                    HtmlCompat.fromHtml(notificationPayload.text.title, HtmlCompat.FROM_HTML_MODE_COMPACT),

                    HtmlCompat.fromHtml(notificationPayload.text.message, HtmlCompat.FROM_HTML_MODE_COMPACT),

                    if (notificationPayload.text.summary.isNullOrBlank()) "" else HtmlCompat.fromHtml(notificationPayload.text.summary, HtmlCompat.FROM_HTML_MODE_COMPACT)
            )
            else -> ContentText(
                    notificationPayload.text.title,
                    notificationPayload.text.message,
                    notificationPayload.text.summary
            )
        }

    }

    private fun addLargeIcon(builder: NotificationCompat.Builder) {
        if (sdkInstance.initConfig.push.meta.isLargeIconDisplayEnabled) {
            val bitmap: Bitmap? =
                    when {
                        // A non-blank icon URL takes precedence over the configured resource, and
                        // -1 means no resource is configured. A null bitmap adds no large icon.
                        !notificationPayload.addOnFeatures.largeIconUrl.isBlank() -> PushIntentUtils.getBitmapFromUrl(

                                notificationPayload.addOnFeatures.largeIconUrl

                        )
                        sdkInstance.initConfig.push.meta.largeIcon != -1 -> BitmapFactory.decodeResource(

                                context.resources, sdkInstance.initConfig.push.meta.largeIcon, null

                        )
                        else -> null
                    }
            bitmap?.apply {
                builder.setLargeIcon(bitmap)
            }
        }
    }

    private fun addSmallIcon(builder: NotificationCompat.Builder) {
        val smallIcon = sdkInstance.initConfig.push.meta.smallIcon
        if (smallIcon != -1) {
            builder.setSmallIcon(smallIcon)
        }
    }

    private fun setChannelId() {
        // The rich push check comes first, so a rich push goes to the rich content channel even
        // when its requested channel exists.
        when {
            // rich content always goes to the rich content channel
            NotificationUtils.isRichPush(notificationPayload.payload) -> notificationPayload.channelId = "moe_rich_content"
            // fall back to the default channel when the requested one does not exist
            !NotificationUtils.channelExists(context, notificationPayload.channelId) -> notificationPayload.channelId = "moe_default_channel"
        }
    }
}
