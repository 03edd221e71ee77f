/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. onCreate injects the
 * storage and API fields, and the other callbacks rely on them. Incoming messages are dropped
 * until an API JWT key is stored. Otherwise ANY2PUSH and BLE data messages are routed by their
 * action, and any other category is shown as a system notification. Each path that shows or
 * handles a message then sends a local broadcast so that in-app screens can react. A new token is
 * sent to the backend only for a subscribed user, and topic subscriptions are renewed every time.
 */
package com.sydaren.mobile.messaging.service

import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.generated.models.LTEnumNotificationCategory
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.AppConfig2.Message.Action
import com.sydaren.mobile.impl.AppConfig2.Message.Category
import com.sydaren.mobile.impl.AppConfig2.Message.Topic
import com.sydaren.mobile.impl.DismissHandler
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.NotificationHelper
import com.sydaren.mobile.impl.NotificationPresenter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydaren.mobile.impl.broadcastAutoLaunch
import com.sydaren.mobile.impl.broadcastSecurityNotification
import com.sydaren.mobile.impl.broadcastTransactionNotification
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.persistAfterBlock
import com.sydaren.mobile.vasco.storage.userSubscribedToNotification
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Keep2
class MessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Returns the validated intent only when the intent's category is SECURITY; every other
         * category, including an unrecognised one, yields null.
         */
        fun buildSecurityIntent(intent: Intent): Intent? {
            val category = Category.fromIntent(intent)
            return when (category) {
                Category.SECURITY -> NotificationHelper.getValidatedIntent(
                    intent
                )
                else -> null
            }
        }

        fun subscribeToTopics() {
            // Both topic subscriptions are issued without waiting for a result, so a failure here
            // is not observed.
            FirebaseMessaging.getInstance().subscribeToTopic(Topic.GENERAL.value)
            FirebaseMessaging.getInstance().subscribeToTopic(Topic.SECURITY.value)
        }

        fun deleteFirebaseToken() {
            FirebaseMessaging.getInstance().deleteToken()
        }
    }

    @Inject
    lateinit var secureStorage: SecureStorage

    @Inject
    lateinit var registrationService: AuthenticatedApi

    override fun onCreate() {
        super.onCreate()
        Logger.instance.log("notification: messaging service onCreate")
        // This fills the lateinit fields; reading secureStorage before this runs would throw
        // UninitializedPropertyAccessException.
        SydaRenApp.getComponent(this).register(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val log = Logger.instance
        log.log("notification: message received from: ${remoteMessage.from}")

        // Without a stored JWT key, no message of any category is handled, shown or broadcast.
        if (secureStorage.apiJWTKey == null) {
            log.log("notification: the client is not activated or not updated to use notification, ignore any notifications")
            return
        }

        val data = remoteMessage.data
        log.log("notification: data message with 'data': $data")

        when (Category.fromMap(data)) {
            Category.ANY2PUSH -> handleAny2PushMessage(data)
            Category.BLE -> handleBleMessage(data)
            else -> {
                // A message with no notification payload in these categories is only logged,
                // because there is no text to display.
                remoteMessage.notification?.let {
                    showNotification(it, data)
                } ?: log.log("notification: need text for display': $data")
            }
        }
    }

    /**
     * Called when pending messages were dropped, so every shown notification is cleared instead of
     * being left stale.
     */
    override fun onDeletedMessages() {
        dismissNotifications()
    }

    fun handleAny2PushMessage(data: Map<String, String>) {
        when (Action.fromMap(data)) {
            Action.NOTIFY -> {
                // The data goes to DismissHandler before the broadcast, so listeners react after
                // it has been handled.
                DismissHandler[this].handle(data)
                LocalBroadcastManager.getInstance(applicationContext).broadcastTransactionNotification()
            }
            Action.DISMISS -> dismissNotifications()
            else -> Logger.instance.log("Nothing, cause no acton")
        }
    }

    fun handleBleMessage(data: Map<String, String>) {
        when (Action.fromMap(data)) {
            Action.NOTIFY -> {
                // BLE notify messages are presented and then trigger the auto-launch broadcast.
                NotificationPresenter[this].present(data)
                LocalBroadcastManager.getInstance(applicationContext).broadcastAutoLaunch()
            }
            Action.DISMISS -> dismissNotifications()
            else -> Logger.instance.log("Nothing, cause no acton")
        }
    }

    fun showNotification(
        notification: RemoteMessage.Notification,
        data: Map<String, String>
    ) {
        NotificationHelper.create(this).showNotification(notification, data)
        LocalBroadcastManager.getInstance(applicationContext).broadcastSecurityNotification()
    }

    fun dismissNotifications() {
        DismissHandler[this].dismissAll()
    }

    override fun onNewToken(token: String) {
        Logger.instance.log("notification: refreshed token")
        // Both conditions must hold, so a token refresh for an unactivated or unsubscribed user
        // skips the backend call.
        if (secureStorage.apiJWTKey != null && secureStorage.userSubscribedToNotification) {
            // Registers the new token; notifications are turned off when that fails.
            GlobalScope.launch {
                // Every LTEnumNotificationCategory value is sent, so the new token is registered
                // for all categories at once.
                val result =
                    registrationService.updateNotificationPreferences(token, LTEnumNotificationCategory.values().toList())

                if (result !is ApiResult.Success) {
                    // Any non-Success result, including an error, turns the user's subscription
                    // flag off.
                    secureStorage.persistAfterBlock {
                        it.userSubscribedToNotification = false
                    }
                }

            }
        }
        // This runs outside the if, so topics are subscribed on every refresh even when
        // registration was skipped.
        subscribeToTopics()
    }
}
