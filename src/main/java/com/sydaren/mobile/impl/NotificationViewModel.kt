package com.sydaren.mobile.impl

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userSubscribedToNotification

/**
 * The notifications item of the home: whether push messages about pending transactions reach the
 * user, and what turning them on asks for. [getAuthResult] posts [AuthResult.Loading] when the
 * user subscribed but the system blocks the app's notifications (the screen offers the system
 * settings), [AuthResult.Success] once the user granted them, [AuthResult.Idle] when refused.
 */
class NotificationViewModel(
    private val context: Context,
    private val secureStorage: SecureStorage,
) : ViewModel() {
    private val authResult = EventLiveData<Event<AuthResult>>()

    fun getAuthResult(): LiveData<Event<AuthResult>> = authResult

    private fun systemAllowsNotifications(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** The user subscribed and the system lets the app's notifications through. */
    fun areNotificationsEnabled(): Boolean = secureStorage.userSubscribedToNotification && systemAllowsNotifications()

    /** Checks, once the screen shows, whether a subscription is blocked by the system. */
    fun start() {
        if (secureStorage.userSubscribedToNotification && !systemAllowsNotifications()) {
            authResult.value = Event(AuthResult.Loading)
        }
    }

    fun refresh() = start()

    /** The answer to the notification permission request. */
    fun setPermissionGranted(granted: Boolean) {
        if (granted) {
            secureStorage.userSubscribedToNotification = true
            authResult.value = Event(AuthResult.Success)
        } else {
            authResult.value = Event(AuthResult.Idle)
        }
    }
}
