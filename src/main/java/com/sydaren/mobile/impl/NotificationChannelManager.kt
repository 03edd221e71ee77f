package com.sydaren.mobile.impl

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.SydaRenMobile.R

/** The app's one notification channel, created on first use, and the tag of its notifications. */
object NotificationChannelManager {
    private const val CHANNEL_ID = "sydaren_messages"

    /** Creates the channel if it does not exist yet and returns its id. */
    fun ensureNotificationChannel(context: Context): String {
        val manager = NotificationManagerCompat.from(context)
        if (manager.getNotificationChannelCompat(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                    .setName(context.getString(R.string.notification_channel_name))
                    .build()
            )
        }
        return CHANNEL_ID
    }

    fun createChannels(context: Context) {
        ensureNotificationChannel(context)
    }

    fun getChannelId(context: Context): String = ensureNotificationChannel(context)

    fun getNotificationTag(context: Context): String = context.packageName
}

/** The channels the notification helpers post on. */
enum class ChannelRegistry {
    Default;

    fun channelIdFor(context: Context): String = NotificationChannelManager.getChannelId(context)

    fun notificationChannelFor(context: Context): String = NotificationChannelManager.ensureNotificationChannel(context)
}
