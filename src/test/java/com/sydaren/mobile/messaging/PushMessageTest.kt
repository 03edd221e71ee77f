package com.sydaren.mobile.messaging

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.sydaren.mobile.messaging.model.MessageData
import com.sydaren.mobile.messaging.receiver.NotificationDismissedReceiver
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.activity.RoutingActivity
import com.sydaren.mobile.vasco.storage.apiJWTKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * A push about a pending transaction, delivered to the messaging service of an activated
 * device, shows one notification that opens the app; the server's dismiss message withdraws it.
 * A shown notification that the user dismisses hands its message data to its receiver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val service = Robolectric.buildService(MessagingService::class.java).create().get()
        .apply { secureStorage.apiJWTKey = byteArrayOf(1, 2, 3) }

    private fun push(action: String) = RemoteMessage(Bundle().apply {
        putString("type", "PendingTransaction")
        putString("action", action)
    })

    @Test
    fun pendingTransactionPushIsShownAndDismissed() {
        service.onMessageReceived(push("Notify"))
        assertEquals(1, notifications.allNotifications.size)
        // A tap opens the app at its launcher activity.
        val tap = shadowOf(notifications.allNotifications[0].contentIntent).savedIntent
        assertEquals(RoutingActivity::class.java.name, tap.component?.className)

        service.onMessageReceived(push("Dismiss"))
        assertEquals(0, notifications.allNotifications.size)
    }

    @Test
    fun dismissedNotificationHandsItsDataToItsReceiver() {
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "2")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Security")
        }))
        NotificationDismissedReceiver().onReceive(app, shadowOf(notifications.allNotifications[0].deleteIntent).savedIntent)

        val data = MessageData.fromMap(mapOf("type" to "2")).toString()
        assertTrue(ShadowLog.getLogsForTag("SydaRen").any { it.msg.endsWith(data) })
    }
}
