package com.sydaren.mobile.impl

import com.sydaren.mobile.utils.Constant
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.google.firebase.messaging.RemoteMessage
import com.sydaren.mobile.R
import com.sydaren.mobile.messaging.model.MessageData
import com.sydaren.mobile.messaging.receiver.NotificationDismissedReceiver
import com.sydaren.mobile.ui.start.MainActivity
import java.util.Locale
import strings.StringDecoder

/**
 * Helper class to create and display notifications.
 *
 */
class NotificationHelper(override val context: Context) : NotificationBase() {

    /**
     * Set once per instance. Every notification built by this helper uses the same value.
     */
    override val flags: Int = 768

    override val channelId: String = ChannelRegistry.Default.channelIdFor(context)

    /**
     * Builds and displays a notification.
     *
     * @param message The [RemoteMessage.Notification] containing display content.
     * @param data Raw message data map holding the link URL and the message data.
     */
    fun showNotification(
        message: RemoteMessage.Notification,
        data: Map<String, String>
    ) {
        // This can be null or malformed. The parse below catches any exception and treats the link
        // as absent.
        val uriData = data[Constant.Notification.Key.URL.keyName]

        val uri = try {
            Uri.parse(uriData)
        } catch (e: Exception) {
            null
        }
        // A missing or unparsable link counts as invalid, so the notification opens the main
        // screen instead.
        val isValid = uri?.isValidLTSecurityUri() ?: false

        // Only https links whose host is allowed get a direct view intent. It is one-shot, so it
        // fires at most once.
        val pendingIntent = if (isValid) {
            PendingIntent.getActivity(
                context,
                3,
                Intent(Intent.ACTION_VIEW, uri),
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            TaskStackBuilder.create(context)
                .addNextIntent(Intent(context, MainActivity::class.java))
                .getPendingIntent(3, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        // The dismissal broadcast carries the parsed message data under the key its receiver reads.
        val notificationIntent = PendingIntent.getBroadcast(
            context, System.currentTimeMillis().toInt(),
            Intent(context, NotificationDismissedReceiver::class.java)
                .putExtra(StringDecoder.decode(30251), MessageData.fromMap(data)),
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val channel = ChannelRegistry.Default.notificationChannelFor(context)
        val iconId = R.drawable.ic_notification
        val color = context.getColor(R.color.lt_charon_blue_text)
        val title = message.title
        val text = message.body
        val style = NotificationCompat.BigTextStyle().bigText(message.body)

        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(iconId)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(style)
            .setColor(color)
            .setAutoCancel(true)
            .setPriority(2)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
            .setDeleteIntent(notificationIntent)


        postNotification(builder)
    }

    companion object {

        /**
         * Creates an instance of [NotificationHelper].
         */
        fun create(context: Context) : NotificationHelper {
            // Stores the application context so the helper does not keep a short-lived context
            // such as an Activity alive.
            return NotificationHelper(context.applicationContext)
        }

        /**
         * Validates whether the given URI uses HTTPS and its host is one of the allowed hosts or a subdomain of one.
         */
        fun Uri.isValidLTSecurityUri() : Boolean {
            val allowedHosts = Constant.Endpoints.names
            // A URI without a host is never valid. Hosts are lowercased with Locale.ROOT so case
            // differences do not matter.
            val uriHost = this.host?.lowercase(Locale.ROOT) ?: return false
            return allowedHosts.any { host ->
                val allowed = host.toString().lowercase(Locale.ROOT)
                // Empty entries never match. The leading dot lets "a.example.com" match
                // "example.com" but rejects "badexample.com".
                allowed.isNotEmpty() && (uriHost == allowed || uriHost.endsWith(".$allowed"))
            } && scheme?.lowercase(Locale.getDefault()) == "https"
        }

        /**
         * Returns a view intent for the link URL carried by [intent] if it is valid, otherwise null.
         */
        fun getValidatedIntent(intent: Intent): Intent? {
            val data = try {
                Uri.parse(intent.extras?.getString(Constant.Notification.Key.URL.keyName))
            } catch (e: Exception) {
                null
            }
            // Returns null for an absent, unparsable or disallowed link. It never opens a link
            // that failed the host and scheme check.
            return if (data != null && data.isValidLTSecurityUri()) {
                Intent(Intent.ACTION_VIEW, data)
            } else null
        }
    }
}
