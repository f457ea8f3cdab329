package app.push.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import org.json.JSONObject

object NotificationUtils {

    /**
     * Whether a notification channel with this id exists. Before Android O there are no channels,
     * so every id counts as existing.
     */
    fun channelExists(context: Context, channelId: String?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return channelId != null && notificationManager.getNotificationChannel(channelId) != null
    }

    /**
     * Opens the app's launch screen with the push payload and the notification id.
     */
    fun getClickActionIntent(context: Context, payload: Bundle, notificationId: Int): Intent {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        intent.putExtras(payload)
        intent.putExtra("MOE_NOTIFICATION_ID", notificationId)
        return intent
    }

    /**
     * The click intent of a "remind later" button, marked with that action.
     */
    fun getRemindLaterIntent(context: Context, payload: Bundle, notificationId: Int): Intent {
        return getClickActionIntent(context, payload, notificationId).setAction("remindLater")
    }

    /**
     * Scales a big picture to the screen width, keeping its aspect ratio.
     */
    fun scaleBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null || bitmap.width == 0) {
            return bitmap
        }
        val width = context.resources.displayMetrics.widthPixels
        val height = bitmap.height * width / bitmap.width
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * A rich push names its rich content in the "richPush" entry of its "moeFeatures" JSON.
     */
    fun isRichPush(payload: Bundle): Boolean {
        val features = payload.getString("moeFeatures") ?: return false
        return try {
            JSONObject(features).has("richPush")
        } catch (e: Exception) {
            false
        }
    }
}
