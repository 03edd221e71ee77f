/*
 * Each extension on LocalBroadcastManager logs, then sends an action-only Intent within the app,
 * so receivers registered for that exact action handle transaction, security, auto-launch or scan
 * notifications.
 */
package com.sydaren.mobile.impl

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal fun LocalBroadcastManager.broadcastTransactionNotification() {
    Logger.instance.log("Notification has been received so launching the LocalBroadcastManager")
    sendBroadcast(Intent("notificationTransactionReceived"))
}

internal fun LocalBroadcastManager.broadcastSecurityNotification() {
    Logger.instance.log("Notification has been received so launching the LocalBroadcastManager")
    sendBroadcast(Intent("notificationSecurityReceived"))
}

internal fun LocalBroadcastManager.broadcastAutoLaunch() {
    Logger.instance.log(dch.aa.b(16181))

    // Receivers must register for the action string that dch.aa.b(16182) returns; the Intent
    // carries no extras.
    sendBroadcast(Intent(dch.aa.b(16182)))
}

internal fun LocalBroadcastManager.broadcastAutoLaunchScan() {
    Logger.instance.log("Notification has been received so launching the LocalBroadcastManager")
    sendBroadcast(Intent("AUTO_LAUNCH_SCAN"))
}
