package com.sydaren.mobile.impl

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.SydaRenMobile.R

/**
 * Posts a helper's notifications on its channel. [flags] is the id under which the helper posts,
 * so a new notification of the helper replaces its previous one.
 */
abstract class NotificationBase {
    abstract val context: Context
    abstract val flags: Int
    open val channelId: String get() = ChannelRegistry.Default.channelIdFor(context)

    protected fun postNotification(builder: NotificationCompat.Builder) {
        val manager = NotificationManagerCompat.from(context)
        // Without the notification permission nothing is shown.
        if (!manager.areNotificationsEnabled()) return
        try {
            manager.notify(NotificationChannelManager.getNotificationTag(context), flags, builder.build())
        } catch (e: SecurityException) {
            Logger.error(e, "notification not allowed")
        }
    }

    /** Posts [text] under the app's name; a tap starts the app as its launcher icon does. */
    protected fun postMessage(text: String) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        val intent = PendingIntent.getActivity(
            context, flags,
            launch.setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        postNotification(
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getColor(R.color.lt_charon_blue_text))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(intent)
        )
    }

    /** Removes the notification this helper posted. */
    fun clear() {
        NotificationManagerCompat.from(context).cancel(NotificationChannelManager.getNotificationTag(context), flags)
    }
}
