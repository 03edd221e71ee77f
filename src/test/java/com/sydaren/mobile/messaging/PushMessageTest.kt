package com.sydaren.mobile.messaging

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.ui.activity.RoutingActivity
import com.sydaren.mobile.vasco.storage.apiJWTKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J23: a push about a pending transaction, delivered to the messaging service of an activated
 * device, shows one notification that opens the app; the server's dismiss message withdraws it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class)
class PushMessageTest {
    private fun push(action: String) = RemoteMessage(Bundle().apply {
        putString("type", "PendingTransaction")
        putString("action", action)
    })

    @Test
    fun pendingTransactionPushIsShownAndDismissed() {
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.secureStorage.apiJWTKey = byteArrayOf(1, 2, 3)
        val notifications = shadowOf(
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        )

        service.onMessageReceived(push("Notify"))
        assertEquals(1, notifications.allNotifications.size)
        // A tap opens the app at its launcher activity.
        val tap = shadowOf(notifications.allNotifications[0].contentIntent).savedIntent
        assertEquals(RoutingActivity::class.java.name, tap.component?.className)

        service.onMessageReceived(push("Dismiss"))
        assertEquals(0, notifications.allNotifications.size)
    }
}
