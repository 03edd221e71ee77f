package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

    private val optedInForPush = MutableLiveData(areNotificationsEnabled())

    /** The home row's switch: whether the user receives push notifications. */
    fun getOptedInForPush(): LiveData<Boolean> = optedInForPush

    /**
     * Switched on, the subscription is taken at once when the system lets notifications through;
     * otherwise the screen asks for the permission (API 33+) or for the app's notification settings.
     */
    fun setOptedInForPush(value: Boolean) {
        optedInForPush.value = value
        when {
            !value -> secureStorage.userSubscribedToNotification = false
            systemAllowsNotifications() -> setPermissionGranted(true)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> authResult.value = Event(AuthResult.Cancelled)
            else -> {
                secureStorage.userSubscribedToNotification = true
                authResult.value = Event(AuthResult.Loading)
            }
        }
    }

    /** The answer to the notification permission request. */
    fun setPermissionGranted(granted: Boolean) {
        optedInForPush.value = granted
        if (granted) {
            secureStorage.userSubscribedToNotification = true
            authResult.value = Event(AuthResult.Success)
        } else {
            authResult.value = Event(AuthResult.Idle)
        }
    }
}
