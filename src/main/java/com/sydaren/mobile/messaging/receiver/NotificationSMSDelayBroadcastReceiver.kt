/*
 * Shows a delayed warning notification for SMS link verification, driven by an exact alarm.
 * scheduleReminder cancels any earlier alarm and arms a new one that sends a broadcast to this
 * receiver after the retry-policy delay, carrying its trigger time as an extra. onReceive either
 * posts the notification under the tag from NotificationChannelManager and id 770, or removes that
 * same notification when the user taps, swipes or presses OK.
 */
package com.sydaren.mobile.messaging.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.NotificationChannelManager
import com.sydaren.mobile.utils.Constant
import java.util.concurrent.TimeUnit
import strings.StringTable

internal class NotificationSMSDelayBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.log(StringTable.get(24793) + intent?.action)

        if (context == null) {
            return
        }

        when (intent?.action) {
            // This action is set by the cancel intent built below. Cancelling needs the same tag
            // and id 770 that notify uses, or it would not match the posted notification.
            StringTable.get(24794) -> {
                NotificationManagerCompat.from(context)
                        .cancel(NotificationChannelManager.getNotificationTag(context), 770)
            }
            StringTable.get(24795) -> {
                val timeOfTrigger = System.currentTimeMillis()
                // Drops a broadcast whose carried time is more than five minutes old. For example,
                // an extra stamped 10:00 and received at 10:06 is 6 minutes old, which is over 5,
                // so nothing is shown. With the extra missing, the default equals now, the
                // difference is 0, and the notification is posted.
                if (timeOfTrigger - (intent.getLongExtra(StringTable.get(24796), timeOfTrigger)) > TimeUnit.MINUTES.toMillis(5)) {
                    // predate intent
                    return
                }

                // Request code 0 keeps this distinct from the alarm's request code 1.
                // FLAG_ONE_SHOT allows one send, which suffices because tap, swipe and OK each
                // dismiss the notification.
                val pendingCancelIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, NotificationSMSDelayBroadcastReceiver::class.java).apply {
                        action = StringTable.get(24794)
                    },
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )

                val channelId = NotificationChannelManager.getChannelId(context)
                val notification = NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.lt_application_logo_png)
                        .setContentTitle(context.getString(R.string.sms_link_verification_warning_notification_title))
                        .setContentText(context.getString(R.string.sms_link_verification_warning_notification_text))
                        .setColor(context.getColor(R.color.tint_notification))
                        .setStyle(
                            NotificationCompat.BigTextStyle()
                                .bigText(context.getString(R.string.sms_link_verification_warning_notification_text))
                        )
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingCancelIntent)
                        .setDeleteIntent(pendingCancelIntent)
                        .addAction(
                            R.drawable.lt_application_logo_png,
                            context.getString(R.string.action_ok_title),
                            pendingCancelIntent
                        )

                val notificationTag = NotificationChannelManager.getNotificationTag(context)
                NotificationManagerCompat.from(context).notify(
                    notificationTag,
                    770,
                    notification.build()
                )
            }
        }
    }

    companion object {

        private fun getTriggerTimeMillis(): Long {
            // For example, a delay of 3 minutes gives now + 3 × 60 × 1000 = now + 180000 ms. The
            // 60L literal keeps the product a Long.
            return System.currentTimeMillis() + Constant.RetryPolicy.delayInMinutes() * 60L * 1000L
        }

        /**
         * The component, the action and request code 1 identify the alarm. PendingIntent matching
         * ignores extras, so cancelReminder finds the scheduled alarm even though it passes a
         * newer trigger time.
         */
        private fun createPendingIntent(triggerTime: Long, context: Context): PendingIntent {
            val intent = Intent(context, NotificationSMSDelayBroadcastReceiver::class.java).apply {
                action = StringTable.get(1414)
                putExtra(StringTable.get(1415), triggerTime)
            }
            return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
        }

        fun scheduleReminder(context: Context) {
            NotificationChannelManager.ensureNotificationChannel(context)

            // If the AlarmManager service is unavailable, nothing is scheduled. Otherwise any
            // pending reminder is cancelled first, so only one stays armed.
            ContextCompat.getSystemService(context, AlarmManager::class.java)
                ?.let { alarmManager ->
                    cancelReminder(context)

                    // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time even
                    // in Doze. The time in the extra and the alarm time come from separate
                    // getTriggerTimeMillis calls, so they can differ by a few milliseconds.
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        getTriggerTimeMillis(),
                        createPendingIntent(getTriggerTimeMillis(), context)
                    )
                }
        }

        fun cancelReminder(context: Context): Unit? {
            // Returns null when the AlarmManager service is unavailable, otherwise Unit after
            // cancelling.
            return ContextCompat.getSystemService(context, AlarmManager::class.java)
                ?.cancel(createPendingIntent(getTriggerTimeMillis(), context))
        }
    }
}
